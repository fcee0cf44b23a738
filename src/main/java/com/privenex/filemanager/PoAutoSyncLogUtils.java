/*
 * Wraps android.util.Log and adds a fixed prefix to tags and to most messages. Debug output stays
 * off until checkOuterLogEnabler finds a marker file in external storage. Verbose calls do
 * nothing, and info, warning and error calls print whether or not the flag is set.
 */
package com.privenex.filemanager;

import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import java.io.File;

/**
 * <b> 프로그램 로그를 출력하는 클래스</b>
 * 
 * 로그의 level 구분 없이 로그의 on/off 스위치로도 사용됨
 * 
 */

public class PoAutoSyncLogUtils {
	
	/**
	 * Upper bound for a whole tag built by makeLogTag, prefix included.
	 */
	private static final int MAX_LOG_TAG_LENGTH = 23;
	
	private static final String LOG_PREFIX = "[AutoSync]";	
	
	private static final int LOG_PREFIX_LENGTH = LOG_PREFIX.length();
	
	///< 로그를 출력 유무를 결정하는 변수
	private static boolean LOG_ENABLE = false;
	
	private PoAutoSyncLogUtils() {}

	public static String makeLogTag(String str) {
		// The prefix is 10 characters, so names longer than 13 characters are cut.
		if (str.length() > MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH) {
			// Keeps the first 12 characters, so a 20-character class name yields a 22-character
			// tag.
			return LOG_PREFIX + str.substring(0, MAX_LOG_TAG_LENGTH - LOG_PREFIX_LENGTH - 1);
		}

		return LOG_PREFIX + str;
	}

	public static String makeLogTag(Class<?> cls) {
		return makeLogTag(cls.getSimpleName());
	}

	public static void LOGD(String tag, String message) {
		if(LOG_ENABLE) {
			Log.d(tag, LOG_PREFIX + message);
		}
	}

	public static void LOGD(String tag, String message, Throwable cause) {
		if(LOG_ENABLE) {
			Log.d(tag, LOG_PREFIX + message, cause);
		}
	}	

	public static void LOGV(String tag, String message) {
	}

	public static void LOGV(String tag, String message, Throwable cause) {
	}
	
	public static void LOGI(String tag, String message) {
		Log.i(tag, LOG_PREFIX + message);
	}

	public static void LOGI(String tag, String message, Throwable cause) {
		Log.i(tag, message, cause);
	}	

	public static void LOGW(String tag, String message) {
		Log.w(tag, LOG_PREFIX + message);
	}

	public static void LOGW(String tag, String message, Throwable cause) {
		Log.w(tag, LOG_PREFIX + message, cause);
	}

	public static void LOGE(String tag, String message) {
		Log.e(tag, LOG_PREFIX + message);
	}

	public static void LOGE(String tag, String message, Throwable cause) {
		Log.e(tag, LOG_PREFIX + message, cause);
	}
	
    public static Toast mToast;

    ///< 외부 저장소에 enabler 파일이 있으면 로그 출력을 켠다.
    public static void checkOuterLogEnabler() {
        try {
            // Only the file's existence is checked and its content is never read; nothing here
            // sets LOG_ENABLE back to false.
            String filePath_IsLogEnable = Environment.getExternalStorageDirectory() + "/polarisoffice_synclog_enabler";
            File logFile = new File(filePath_IsLogEnable);
            if(logFile.exists()) {
            	LOG_ENABLE = true;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	
}
