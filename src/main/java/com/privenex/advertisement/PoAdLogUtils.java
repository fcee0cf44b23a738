/*
 * Static logging helpers that tag advertisement messages with the "[Advertisement]" prefix. Debug
 * logs and toasts are written only while LOG_ENABLE is set, which only checkOuterLogEnabler can
 * do. Info, warning and error logs are always written, and the verbose methods do nothing.
 */
package com.privenex.advertisement;

import android.content.Context;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

public class PoAdLogUtils {

	private static final String LOG_PREFIX = "[Advertisement]";
	private static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();
	private static final int MAX_LOG_TAG_LENGTH = 23;
	
	/**
	 * Starts false and gates LOGD and makeToast. Nothing resets it, so once enabled it stays on
	 * until the process ends.
	 */
	private static boolean LOG_ENABLE = false;
	private PoAdLogUtils() {
	}
	
	/**
	 * Keeps the whole tag within 23 characters. The prefix takes 15, which leaves 8 for the name.
	 * A longer name is cut to 7 characters, so "InterstitialProgress" becomes
	 * "[Advertisement]Interst" (22 characters), while a name of up to 8 characters is kept whole.
	 * A null string throws.
	 */
	public static String makeLogTag(String str) {
		if (str.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
			return LOG_PREFIX + str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1);
		}
		return LOG_PREFIX + str;
	}

	public static String makeLogTag(Class<?> cls) {
		return makeLogTag(cls.getSimpleName());
	}
	
	public static void LOGV(String tag, String msg) {
	}

	public static void LOGV(String tag, String msg, Throwable tr) {
	}

    public static void LOGD(String tag, String msg) {
		if(LOG_ENABLE) {
			Log.d(tag, "[Advertisement]" + msg);
		}
	}

    public static void LOGD(String tag, String msg, Throwable tr) {
		if(LOG_ENABLE) {
			Log.d(tag, "[Advertisement]" + msg, tr);
		}
	}

    public static void LOGI(String tag, String msg) {
		Log.i(tag, "[Advertisement]" +msg);
	}

    public static void LOGI(String tag, String msg, Throwable tr) {
		Log.i(tag, msg, tr);
	}

    public static void LOGW(String tag, String msg) {
		Log.w(tag, "[Advertisement]" + msg);
	}

    public static void LOGW(String tag, String msg, Throwable tr) {
		Log.w(tag, "[Advertisement]" + msg, tr);
	}

    public static void LOGE(String tag, String msg) {
		Log.e(tag, "[Advertisement]" + msg);
	}

    public static void LOGE(String tag, String msg, Throwable tr) {
		Log.e(tag, "[Advertisement]" + msg, tr);
	}
    
	/**
	 * Both the toast and the debug log appear only while logging is enabled.
	 */
	public static void makeToast(Context context, String tag, String msg) {
		if(LOG_ENABLE) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			LOGD(tag, "[Advertisement]" + msg);
		}
	}

	// Debug logging is turned on when a marker file exists on external storage
	public static void checkOuterLogEnabler(){
		String dataPath = "";
		String enablePath = "";
		// Any exception while reading storage is printed and leaves LOG_ENABLE unchanged.
		try {
			dataPath = Environment.getExternalStorageDirectory()+"";
			enablePath = dataPath+"/polarisoffice_adlog_enabler";
			File file = new File(enablePath);
			if(file.exists()) {
				LOG_ENABLE = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
}
}
