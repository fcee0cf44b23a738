/*
 * Holds one protocol-buffer lite message with an int32 field, sixteen string fields and a repeated
 * string field, and converts it to and from the wire format. writeTo and getSerializedSize walk
 * the fields in the same field-number order and skip any field still at its default value (zero or
 * empty string), so the reported size matches the bytes written. dynamicMethod is the single entry
 * point the protobuf runtime calls to create instances, builders and the parser, and to merge or
 * parse. Messages are built through the nested builder, which copies on write before each setter
 * stores a value through a static access method.
 */
package com.google.android.datatransport.cct.a;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * zzt is the shared default instance, frozen in the static block, and every builder and the parser
 * start from it.
 */
public final class zza extends
    GeneratedMessageLite<
        zza, zza.zza_2> implements
    zzd {
  /**
   * Created on the first GET_PARSER request; volatile so the double-checked lock publishes a fully
   * built parser to other threads.
   */
  private static volatile Parser<zza> zzu;
  private static final zza zzt = new zza();
  private int zza_4;
  private int zzb;
  /**
   * An empty string doubles as unset: writeTo and getSerializedSize omit it, and the access
   * setters below throw on null, so these fields stay non-null.
   */
  private String zzc = "";
  private String zzd = "";
  private String zze = "";
  private String zzf = "";
  private String zzg = "";
  private String zzh = "";
  private String zzi = "";
  private String zzj = "";
  private String zzk = "";
  private String zzl = "";
  private String zzm = "";
  private String zzn = "";
  private String zzo = "";
  private String zzp = "";
  private String zzq = "";
  private String zzr = "";
  /**
   * Repeated field 31; it starts as the shared immutable empty list, so parsing copies it before
   * the first add.
   */
  private Internal.ProtobufList<String> zzs = GeneratedMessageLite.emptyProtobufList();

  static {
    // Freezing runs MAKE_IMMUTABLE, which locks the list so shared holders of the default instance
    // cannot change it.
    zzt.makeImmutable();
  }

  private zza() {
  }

  @Override
  public final void writeTo(CodedOutputStream output) throws IOException {
    // Fields go out in ascending field-number order, not member order: zzg and zzh (6, 7) come
    // before zze and zzf (8, 9). An int of 0 counts as unset and is not written.
    if (zzb != 0) {
      output.writeInt32(3, zzb);
    }
    if (!zzc.isEmpty()) {
      output.writeString(4, zzc);
    }
    if (!zzd.isEmpty()) {
      output.writeString(5, zzd);
    }
    if (!zzg.isEmpty()) {
      output.writeString(6, zzg);
    }
    if (!zzh.isEmpty()) {
      output.writeString(7, zzh);
    }
    if (!zze.isEmpty()) {
      output.writeString(8, zze);
    }
    if (!zzf.isEmpty()) {
      output.writeString(9, zzf);
    }
    if (!zzi.isEmpty()) {
      output.writeString(10, zzi);
    }
    if (!zzj.isEmpty()) {
      output.writeString(11, zzj);
    }
    if (!zzk.isEmpty()) {
      output.writeString(12, zzk);
    }
    if (!zzl.isEmpty()) {
      output.writeString(13, zzl);
    }
    if (!zzm.isEmpty()) {
      output.writeString(14, zzm);
    }
    if (!zzn.isEmpty()) {
      output.writeString(15, zzn);
    }
    if (!zzo.isEmpty()) {
      output.writeString(16, zzo);
    }
    if (!zzp.isEmpty()) {
      output.writeString(17, zzp);
    }
    if (!zzq.isEmpty()) {
      output.writeString(26, zzq);
    }
    if (!zzr.isEmpty()) {
      output.writeString(27, zzr);
    }
    // Each element becomes its own field-31 record, so an empty list writes nothing and duplicate
    // strings are written once per occurrence.
    for (int i = 0; i < zzs.size(); i++) {
      output.writeString(31, zzs.get(i));
    }
  }

  @Override
  public final int getSerializedSize() {
    // -1 means not yet computed; later calls reuse the cached total, which relies on the message
    // not changing after the first size request.
    int size = this.memoizedSerializedSize;
    if (size != -1) {
      return size;
    }
    size = 0;
    // Each check here must mirror writeTo, or the size the runtime sizes its buffer from would not
    // match the bytes written.
    if (zzb != 0) {
      size += CodedOutputStream.computeInt32Size(3, zzb);
    }
    if (!zzc.isEmpty()) {
      size += CodedOutputStream.computeStringSize(4, zzc);
    }
    if (!zzd.isEmpty()) {
      size += CodedOutputStream.computeStringSize(5, zzd);
    }
    if (!zzg.isEmpty()) {
      size += CodedOutputStream.computeStringSize(6, zzg);
    }
    if (!zzh.isEmpty()) {
      size += CodedOutputStream.computeStringSize(7, zzh);
    }
    if (!zze.isEmpty()) {
      size += CodedOutputStream.computeStringSize(8, zze);
    }
    if (!zzf.isEmpty()) {
      size += CodedOutputStream.computeStringSize(9, zzf);
    }
    if (!zzi.isEmpty()) {
      size += CodedOutputStream.computeStringSize(10, zzi);
    }
    if (!zzj.isEmpty()) {
      size += CodedOutputStream.computeStringSize(11, zzj);
    }
    if (!zzk.isEmpty()) {
      size += CodedOutputStream.computeStringSize(12, zzk);
    }
    if (!zzl.isEmpty()) {
      size += CodedOutputStream.computeStringSize(13, zzl);
    }
    if (!zzm.isEmpty()) {
      size += CodedOutputStream.computeStringSize(14, zzm);
    }
    if (!zzn.isEmpty()) {
      size += CodedOutputStream.computeStringSize(15, zzn);
    }
    if (!zzo.isEmpty()) {
      size += CodedOutputStream.computeStringSize(16, zzo);
    }
    if (!zzp.isEmpty()) {
      size += CodedOutputStream.computeStringSize(17, zzp);
    }
    if (!zzq.isEmpty()) {
      size += CodedOutputStream.computeStringSize(26, zzq);
    }
    if (!zzr.isEmpty()) {
      size += CodedOutputStream.computeStringSize(27, zzr);
    }
    // For the list ["ab"], computeStringSizeNoTag gives 3 (one length byte plus two characters),
    // and the field-31 tag (31 << 3 | 2 = 250) is over 127 so it takes two varint bytes, making 5
    // in all.
    int listSize = 0;
    for (int i = 0; i < zzs.size(); i++) {
      listSize += CodedOutputStream.computeStringSizeNoTag(zzs.get(i));
    }
    // Every element of field 31 carries its own two-byte tag.
    size += listSize + zzs.size() * 2;
    this.memoizedSerializedSize = size;
    return size;
  }

  /**
   * Returns a fresh builder seeded from the empty default instance.
   */
  public static zza_2 zza() {
    return zzt.toBuilder();
  }

  @Override
  protected final Object dynamicMethod(
      GeneratedMessageLite.MethodToInvoke method,
      Object arg0, Object arg1) {
    // Cases that break out of the switch fall through to the return at the end, which hands back
    // the default instance.
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new zza();
      }
      case IS_INITIALIZED: {
        // Answers with the non-null default instance regardless of field values.
        return zzt;
      }
      case MAKE_IMMUTABLE: {
        // Only the list needs freezing; the int and strings are immutable values already.
        zzs.makeImmutable();
        return null;
      }
      case NEW_BUILDER: {
        return new zza_2((byte) 0);
      }
      case VISIT: {
        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
        zza other = (zza) arg1;
        // With the merge visitor, each field of other that is set (nonzero or non-empty) replaces
        // this one's, and visitList appends other's list elements after this one's.
        zzb = visitor.visitInt(zzb != 0, zzb, other.zzb != 0, other.zzb);
        zzc = visitor.visitString(!zzc.isEmpty(), zzc, !other.zzc.isEmpty(), other.zzc);
        zzd = visitor.visitString(!zzd.isEmpty(), zzd, !other.zzd.isEmpty(), other.zzd);
        zze = visitor.visitString(!zze.isEmpty(), zze, !other.zze.isEmpty(), other.zze);
        zzf = visitor.visitString(!zzf.isEmpty(), zzf, !other.zzf.isEmpty(), other.zzf);
        zzg = visitor.visitString(!zzg.isEmpty(), zzg, !other.zzg.isEmpty(), other.zzg);
        zzh = visitor.visitString(!zzh.isEmpty(), zzh, !other.zzh.isEmpty(), other.zzh);
        zzi = visitor.visitString(!zzi.isEmpty(), zzi, !other.zzi.isEmpty(), other.zzi);
        zzj = visitor.visitString(!zzj.isEmpty(), zzj, !other.zzj.isEmpty(), other.zzj);
        zzk = visitor.visitString(!zzk.isEmpty(), zzk, !other.zzk.isEmpty(), other.zzk);
        zzl = visitor.visitString(!zzl.isEmpty(), zzl, !other.zzl.isEmpty(), other.zzl);
        zzm = visitor.visitString(!zzm.isEmpty(), zzm, !other.zzm.isEmpty(), other.zzm);
        zzn = visitor.visitString(!zzn.isEmpty(), zzn, !other.zzn.isEmpty(), other.zzn);
        zzo = visitor.visitString(!zzo.isEmpty(), zzo, !other.zzo.isEmpty(), other.zzo);
        zzp = visitor.visitString(!zzp.isEmpty(), zzp, !other.zzp.isEmpty(), other.zzp);
        zzq = visitor.visitString(!zzq.isEmpty(), zzq, !other.zzq.isEmpty(), other.zzq);
        zzr = visitor.visitString(!zzr.isEmpty(), zzr, !other.zzr.isEmpty(), other.zzr);
        zzs = visitor.visitList(zzs, other.zzs);
        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
          zza_4 |= other.zza_4;
        }
        return this;
      }
      case MERGE_FROM_STREAM: {
        CodedInputStream input = (CodedInputStream) arg0;
        boolean done = false;
        while (!done) {
          try {
            // Tags are (field number << 3) | wire type: 24 is field 3 as a varint, 34 is field 4
            // length-delimited, 130 is field 16, and 0 marks the end of input.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 24:
                zzb = input.readInt32();
                break;
              case 34:
                // A repeated occurrence of a singular field simply replaces the earlier value;
                // invalid UTF-8 throws InvalidProtocolBufferException.
                zzc = input.readStringRequireUtf8();
                break;
              case 42:
                zzd = input.readStringRequireUtf8();
                break;
              case 50:
                zzg = input.readStringRequireUtf8();
                break;
              case 58:
                zzh = input.readStringRequireUtf8();
                break;
              case 66:
                zze = input.readStringRequireUtf8();
                break;
              case 74:
                zzf = input.readStringRequireUtf8();
                break;
              case 82:
                zzi = input.readStringRequireUtf8();
                break;
              case 90:
                zzj = input.readStringRequireUtf8();
                break;
              case 98:
                zzk = input.readStringRequireUtf8();
                break;
              case 106:
                zzl = input.readStringRequireUtf8();
                break;
              case 114:
                zzm = input.readStringRequireUtf8();
                break;
              case 122:
                zzn = input.readStringRequireUtf8();
                break;
              case 130:
                zzo = input.readStringRequireUtf8();
                break;
              case 138:
                zzp = input.readStringRequireUtf8();
                break;
              case 210:
                zzq = input.readStringRequireUtf8();
                break;
              case 218:
                zzr = input.readStringRequireUtf8();
                break;
              case 250: {
                String value = input.readStringRequireUtf8();
                // The list may still be the shared empty list or a frozen one, so it is copied
                // before the first append.
                if (!zzs.isModifiable()) {
                  zzs = GeneratedMessageLite.mutableCopy(zzs);
                }
                zzs.add(value);
                break;
              }
              default:
                // Unknown tags are skipped, not kept; skipField returns false on an end-group tag,
                // which also ends the loop.
                if (!input.skipField(tag)) {
                  done = true;
                }
                break;
            }
          } catch (InvalidProtocolBufferException e) {
            // Parse errors leave as a RuntimeException wrapping InvalidProtocolBufferException
            // with the partly filled message attached; a plain IOException is converted to that
            // type first.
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
        // The volatile read avoids locking once the parser exists, and the second check inside the
        // lock stops two threads from each creating one.
        if (zzu == null) {
          synchronized (zza.class) {
            if (zzu == null) {
              zzu = new GeneratedMessageLite.DefaultInstanceBasedParser<zza>(zzt);
            }
          }
        }
        return zzu;
      }
      default:
        throw new UnsupportedOperationException();
    }
    // Reached after MERGE_FROM_STREAM and GET_DEFAULT_INSTANCE.
    return zzt;
  }

  public static zza zzb() {
    return zzt;
  }

  public static Parser<zza> zzc() {
    return zzt.getParserForType();
  }

  /**
   * Static setters give the builder access to private fields; each throws NullPointerException on
   * null before storing.
   */
  static void access$36100(zza message, String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    message.zzc = value;
  }

  static void access$38000(zza message, String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    message.zzd = value;
  }

  static void access$40300(zza message, String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    message.zze = value;
  }

  static void access$41400(zza message, String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    message.zzf = value;
  }

  static void access$42900(zza message, String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    message.zzg = value;
  }

  static void access$44200(zza message, String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    message.zzl = value;
  }

  static void access$45500(zza message, String value) {
    if (value == null) {
      throw new NullPointerException();
    }
    message.zzp = value;
  }

  public static final class zza_2 extends
      GeneratedMessageLite.Builder<
        zza, zza_2> implements
      zzd {
    /**
     * The dummy byte parameter lets NEW_BUILDER reach the private no-argument constructor.
     */
    zza_2(byte ignored) {
      this();
    }

    private zza_2() {
      // Starts from the default instance; the first setter copies it before any write.
      super(zza.zzt);
    }

    public final zza_2 zza(int value) {
      // copyOnWrite must run first so neither the shared default instance nor an already built
      // message is altered.
      copyOnWrite();
      instance.zzb = value;
      return this;
    }

    /**
     * Setters map to fields out of letter order: zza(String) sets field 4, zzb field 5, zzc field
     * 8, zzd field 9, zze field 6, zzf field 13, zzg field 17.
     */
    public final zza_2 zza(String value) {
      copyOnWrite();
      zza.access$36100(instance, value);
      return this;
    }

    public final zza_2 zzb(String value) {
      copyOnWrite();
      zza.access$38000(instance, value);
      return this;
    }

    public final zza_2 zzc(String value) {
      copyOnWrite();
      zza.access$40300(instance, value);
      return this;
    }

    public final zza_2 zzd(String value) {
      copyOnWrite();
      zza.access$41400(instance, value);
      return this;
    }

    public final zza_2 zze(String value) {
      copyOnWrite();
      zza.access$42900(instance, value);
      return this;
    }

    public final zza_2 zzf(String value) {
      copyOnWrite();
      zza.access$44200(instance, value);
      return this;
    }

    public final zza_2 zzg(String value) {
      copyOnWrite();
      zza.access$45500(instance, value);
      return this;
    }
  }
}
