/*
 * Static logging helpers that forward to android.util.Log only while DEBUG_EXTRACT is true. Every
 * message goes out under the tag "[EvUI]" with the caller's label in brackets, so d("Viewer",
 * "open") logs "[Viewer] open". The flag starts false and is switched on by checkOuterLogEnabler
 * when a marker file exists, or by setting the public field directly; nothing here turns it back
 * off.
 */
package com.privenex.common;

import android.os.Environment;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;

/**
 * Log 파일 정보를 출력한다.   
 */
public class CoLog
{
	public static boolean DEBUG_EXTRACT = false; 
	static final String TAG = "[EvUI]";

	/** Debug log 출력 */
    public static void d(String TC, String message)
    {
    	if(DEBUG_EXTRACT) Log.d(TAG, "[" + TC + "] " + message);
    }
    
    /** Error log 출력 */
    public static void e(String TC, String message)
    {
    	if(DEBUG_EXTRACT) Log.e(TAG, "[" + TC + "] " + message);
    }
    
    /** Error log 출력  Error throw */
    public static void e(String TC, String message, Throwable error)
    {
    	if(DEBUG_EXTRACT) Log.e(TAG, "[" + TC + "] " + message, error);
    }
    
    /** Verbose log 출력  가장 낮은 단계의 로그 */
    public static void v(String TC, String message)
    {
    	if(DEBUG_EXTRACT) Log.v(TAG, "[" + TC + "] " + message);
    }
    
    /** Information log 출력 */
    public static void i(String TC, String message)
    {
    	if(DEBUG_EXTRACT) Log.i(TAG, "[" + TC + "] " + message);
    }

    /** Warning log 출력 */
    public static void w(String TC, String message)
    {
    	if(DEBUG_EXTRACT) Log.w(TAG, "[" + TC + "] " + message);
    }
    
    public static void debugStackTrace()
    {
    	try
    	{
    		// Throwing and catching a fresh exception captures the current call stack, which
    		// CoLog.e logs with the uptime in the message; nothing appears while logging is off.
    		throw new Exception("[" + SystemClock.uptimeMillis() + "]" + "[" + "debug stack trace" + "]");
    	}
    	catch(Exception e)
    	{
    		CoLog.e("DocViewer_d", e.getMessage(), e);
    	}
    }
    
    public static void checkOuterLogEnabler()
    {
    	try
    	{
	    	String path = Environment.getExternalStorageDirectory() + "/polarisoffice_colog_enabler";
	    	File nomedia = new File(path);
	    	
	    	if(nomedia.exists() == true)
	    	{
	    		DEBUG_EXTRACT = true;
	    	}
    	}
    	catch (Exception e) {
    		e.printStackTrace();
		}
    }
}
