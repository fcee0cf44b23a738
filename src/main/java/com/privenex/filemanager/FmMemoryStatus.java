/*
 * Reports how many bytes are free on the primary shared storage volume.
 */
package com.privenex.filemanager;

import android.os.Environment;
import android.os.StatFs;

/**
 * Free space of the device's shared storage.
 */
public class FmMemoryStatus {
	/** Bytes free on external (shared) storage, 0 when it is not mounted. */
	public static long getAvailableExternalMemorySize() {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			return 0;
		try {
			StatFs oStat = new StatFs(Environment.getExternalStorageDirectory().getPath());
			// Free blocks times block size; for example, 1000 blocks of 4096 bytes give 4096000
			// bytes.
			return oStat.getAvailableBlocksLong() * oStat.getBlockSizeLong();
		} catch (IllegalArgumentException e) {
			return 0;
		}
	}
}
