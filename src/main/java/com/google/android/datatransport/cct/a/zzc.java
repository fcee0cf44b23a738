/*
 * Wraps the message from zza.java as field 2 of a small protocol-buffer lite message whose field 1
 * is an enum stored as a raw int. writeTo and getSerializedSize skip field 1 when it equals
 * UNKNOWN (0) and field 2 when no nested message is set, caching the size after the first call.
 * dynamicMethod handles creation, merging and parsing, reading the nested message through zza's
 * parser. The nested builder sets both fields through static access methods that reject null.
 */
package com.google.android.datatransport.cct.a;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class zzc extends
    GeneratedMessageLite<
        zzc, zzc.zza> implements
    zzd {
  private static volatile Parser<zzc> zzd;
  private static final zzc zzc_3 = new zzc();
  private int zza_4;
  /**
   * Null means field 2 is unset; zze() substitutes the default instance for reads, but presence
   * checks test this field directly.
   */
  private com.google.android.datatransport.cct.a.zza zzb_3;

  static {
    zzc_3.makeImmutable();
  }

  private zzc() {
  }

  // Returns the default message when field 2 is unset.
  private com.google.android.datatransport.cct.a.zza zze() {
    if (zzb_3 == null) {
      return com.google.android.datatransport.cct.a.zza.zzb();
    }
    return zzb_3;
  }

  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {
    // The enum is kept as its number, so a number read from the stream that zzb does not name is
    // still written back unchanged.
    if (zza_4 != zzb.UNKNOWN.getNumber()) {
      output.writeEnum(1, zza_4);
    }
    if (zzb_3 != null) {
      output.writeMessage(2, zze());
    }
  }

  @Override
  public final int getSerializedSize() {
    int size = this.memoizedSerializedSize;
    if (size != -1) {
      return size;
    }
    size = 0;
    if (zza_4 != zzb.UNKNOWN.getNumber()) {
      size += CodedOutputStream.computeEnumSize(1, zza_4);
    }
    if (zzb_3 != null) {
      size += CodedOutputStream.computeMessageSize(2, zze());
    }
    this.memoizedSerializedSize = size;
    return size;
  }

  public static zza zza() {
    return zzc_3.toBuilder();
  }

  @Override
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new zzc();
      }
      case IS_INITIALIZED: {
        return zzc_3;
      }
      case MAKE_IMMUTABLE: {
        return null;
      }
      case NEW_BUILDER: {
        return new zza((byte) 0);
      }
      case VISIT: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        zzc other = (zzc) arg1;
        // With the merge visitor a nonzero enum in other replaces this one, and visitMessage
        // merges the two nested messages field by field when both are present.
        zza_4 = visitor.visitInt(zza_4 != 0, zza_4, other.zza_4 != 0, other.zza_4);
        zzb_3 = visitor.visitMessage(zzb_3, other.zzb_3);
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
        boolean done = false;
        while (!done) {
          try {
            int tag = input.readTag();
            // Tag 8 is field 1 as a varint (1 << 3 | 0) and tag 18 is field 2 length-delimited (2
            // << 3 | 2).
            if (tag == 0) {
              done = true;
            } else if (tag == 8) {
              zza_4 = input.readEnum();
            } else if (tag == 18) {
              // When field 2 appears more than once, the newly read message is merged into the
              // earlier one instead of replacing it, so later non-empty strings win and list
              // elements accumulate.
              com.google.android.datatransport.cct.a.zza.zza_2 subBuilder = null;
              if (zzb_3 != null) {
                subBuilder = zzb_3.toBuilder();
              }
              zzb_3 = input.readMessage(
                  com.google.android.datatransport.cct.a.zza.zzc(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(zzb_3);
                zzb_3 = subBuilder.buildPartial();
              }
            } else if (!input.skipField(tag)) {
              done = true;
            }
          } catch (InvalidProtocolBufferException e) {
            throw new RuntimeException(e.setUnfinishedMessage(this));
          } catch (IOException e) {
            throw new RuntimeException(
                new InvalidProtocolBufferException(e.getMessage())
                    .setUnfinishedMessage(this));
          }
        }
        break;
      }
      case GET_DEFAULT_INSTANCE: {
        break;
      }
      case GET_PARSER: {
        if (zzd == null) {
          synchronized (zzc.class) {
            if (zzd == null) {
              zzd = new GeneratedMessageLite.DefaultInstanceBasedParser<zzc>(zzc_3);
            }
          }
        }
        return zzd;
      }
      default:
        throw new UnsupportedOperationException();
    }
    return zzc_3;
  }

  public static zzc zzb() {
    return zzc_3;
  }

  public static Parser<zzc> zzc() {
    return zzc_3.getParserForType();
  }

  /**
   * Stores only the enum's number; the builder's zza(zzb) calls this.
   */
  static void access$30600(zzc message, zzb value) {
    if (value == null) {
      throw new NullPointerException();
    }
    message.zza_4 = value.getNumber();
  }

  static void access$36100(zzc message, com.google.android.datatransport.cct.a.zza value) {
    if (value == null) {
      throw new NullPointerException();
    }
    message.zzb_3 = value;
  }

  public static final class zza extends
      GeneratedMessageLite.Builder<
        zzc, zza> implements
      zzd {
    zza(byte ignored) {
      this();
    }

    private zza() {
      super(zzc.zzc_3);
    }

    /**
     * Each setter copies the instance before storing through a static access method.
     */
    public final zza zza(zzb value) {
      copyOnWrite();
      zzc.access$30600(instance, value);
      return this;
    }

    public final zza zza(com.google.android.datatransport.cct.a.zza value) {
      copyOnWrite();
      zzc.access$36100(instance, value);
      return this;
    }
  }

  /**
   * Values of field 1; zza(int) maps a wire number back to a constant and returns null for any
   * other number, including -1.
   */
  public enum zzb
      implements Internal.EnumLite {
    UNKNOWN(0),
    ANDROID(4),
    UNRECOGNIZED(-1),
    ;

    static {
      new Internal.EnumLiteMap() {
        @Override
        public final Internal.EnumLite findValueByNumber(int number) {
          return zzb.zza(number);
        }
      };
    }

    private final int zzd;

    @Override
    public final int getNumber() {
      return zzd;
    }

    public static zzb zza(int number) {
      switch (number) {
        case 0: return UNKNOWN;
        case 4: return ANDROID;
        default: return null;
      }
    }

    zzb(int number) {
      this.zzd = number;
    }
  }
}
