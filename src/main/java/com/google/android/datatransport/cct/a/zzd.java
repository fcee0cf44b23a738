package com.google.android.datatransport.cct.a;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read access shared by the messages of this package (zza, zzc) and their builders.
 */
public interface zzd extends MessageLiteOrBuilder {
}
