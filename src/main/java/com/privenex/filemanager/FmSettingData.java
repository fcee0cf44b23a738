/*
 * Reads file manager settings from private shared preferences.
 */
package com.privenex.filemanager;

import android.content.Context;

/**
 * File manager settings kept in the "FmSetting" preferences.
 */
public class FmSettingData {
	/** Whether a backup copy is made when a document is saved over. */
	public static boolean getFmSetting_BackupFile(Context context) {
		// Returns false when the key has never been written.
		return context.getSharedPreferences(FmFileDefine.Settingkey.FM_SETTING, Context.MODE_PRIVATE)
				.getBoolean(FmFileDefine.Settingkey.SETTING_BACKUP_KEY, false);
	}
}
