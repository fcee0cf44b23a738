/*
 * Forwards info and debug messages to android.util.Log only while the private DEBUG flag is true.
 */
package com.privenex.akaribbon.util;

import android.util.Log;

public class CoLog {

    private static boolean DEBUG = false; // true 일 때만 log 출력

    public static void i(String tag, String str) {
        if(DEBUG) Log.i(tag, str);
    }

    public static void d(String tag, String str) {
        if(DEBUG) Log.d(tag, str);
    }
}
