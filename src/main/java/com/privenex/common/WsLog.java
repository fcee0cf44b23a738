/*
 * Debug level only; the tag and message pass through unchanged.
 */
package com.privenex.common;

/**
 * Log of the web storage (cloud) modules; it goes to CoLog like the rest of the app.
 */
public class WsLog
{
	public static void d(String tag, String msg)
	{
		CoLog.d(tag, msg);
	}
}
