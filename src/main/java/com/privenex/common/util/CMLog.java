/*
 * Forwards each log level to CoLog unchanged, with the same tag and message. It adds two helpers:
 * a trace that logs the caller's class, method and line under a given mark, and a formatter for
 * the start of a short array.
 */
package com.privenex.common.util;

import com.privenex.common.CoLog;

/**
 * The app's log: the levels go to CoLog (silent until CoLog.DEBUG_EXTRACT is set), plus a trace
 * mark (f) that names the calling method, and a dump of a short array for the engine logs.
 */
public class CMLog
{
	public static void d(String tag, String msg)
	{
		CoLog.d(tag, msg);
	}

	public static void e(String tag, String msg)
	{
		CoLog.e(tag, msg);
	}

	public static void i(String tag, String msg)
	{
		CoLog.i(tag, msg);
	}

	public static void v(String tag, String msg)
	{
		CoLog.v(tag, msg);
	}

	public static void w(String tag, String msg)
	{
		CoLog.w(tag, msg);
	}

	/** 호출한 위치(class.method:line)를 mark 와 함께 남긴다. */
	public static void f(String mark)
	{
		// The Throwable and its stack are built only when extract logging is on.
		if( !CoLog.DEBUG_EXTRACT )
			return;

		StackTraceElement[] stack = new Throwable().getStackTrace();
		// Element 0 of the stack is f itself, so element 1 is its caller. If the stack has no
		// caller entry, an empty string is logged.
		String caller = stack.length > 1 ? stack[1].getClassName() + "." + stack[1].getMethodName() + ":" + stack[1].getLineNumber() : "";
		CoLog.i(mark, caller);
	}

	/** The first len values of arr as "[a, b, c]"; len is clipped to the array. */
	public static String ArraytoString(short[] arr, int len)
	{
		if( arr == null )
			return "null";

		StringBuilder sb = new StringBuilder("[");
		// A negative len makes count negative, so the loop never runs and "[]" is returned.
		int count = Math.min(len, arr.length);
		for( int i = 0; i < count; i++ )
		{
			if( i > 0 )
				sb.append(", ");
			sb.append(arr[i]);
		}
		return sb.append("]").toString();
	}
}
