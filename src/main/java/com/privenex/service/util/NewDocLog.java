/*
 * Wraps android.util.Log so that each message gets a tag and a suffix naming the file, line,
 * method and class of the code that logged it. The caller is found by indexing the stack of a new
 * Exception. Every public method first checks the static mIsEnable flag and does nothing while it
 * is false. The level methods combine getTag and getMessage; trace prints a span of the current
 * stack, and convertObjectToString dumps an object's fields at info level.
 */
package com.privenex.service.util;

import android.util.Log;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class NewDocLog
{
	private static boolean mIsEnable;
	
	protected static int DEFAULT_TRACE_DEPTH = 10;
	public static final String LOG_TAG = "NEWDOC";
	protected static int CURR_STACK_POS = 2;
	
	//
	// Log wrapping
	//
	public static void v(String message) {
		if(isEnable())	Log.v(getTag(null), getMessage(message));
	}
	
	public static void v(String tag, String message) {
		if(isEnable())	Log.v(getTag(tag), getMessage(message));
	}
	
	public static void d(String message) {
		if(isEnable())	Log.d(getTag(null), getMessage(message));
	}
	
	public static void d(String tag, String message) {
		if(isEnable())	Log.d(getTag(tag), getMessage(message));
	}
	
	public static void i(String message) {
		if(isEnable())	Log.i(getTag(null), getMessage(message));
	}
	
	public static void i(String tag, String message) {
		if(isEnable())	Log.i(getTag(tag), getMessage(message));
	}
	
	public static void w(String message) {
		if(isEnable())	Log.w(getTag(null), getMessage(message));
	}
	
	public static void w(String tag, String message) {
		if(isEnable())	Log.w(getTag(tag), getMessage(message));
	}

	public static void e(String message) {
		if(isEnable())	Log.e(getTag(null), getMessage(message));
	}
	
	public static void e(String tag, String message) {
		if(isEnable())	Log.e(getTag(tag), getMessage(message));
	}
	
	protected static String getTag(String str) {
		if (!NewDocLog.isEnable())
			return "";
		
	    // A null or empty tag falls back to LOG_TAG, so d("x") and d("", "x") both log under
	    // NEWDOC.
	    if (str == null || str.equals("")) {
	    	str = LOG_TAG;
	    	return str;
	    }
	    return str;
	}

	//
	// Log stack show.
	//
	
	public static void trace() {
		if (!NewDocLog.isEnable())
			return;
		
		trace(DEFAULT_TRACE_DEPTH);
	}
	
	public static void trace(int requestStackDepth) {
		if (!NewDocLog.isEnable())
			return;
		
		trace(LOG_TAG, requestStackDepth);
	}
	
	public static void trace(String tag, int requestStackDepth) {
		if (!NewDocLog.isEnable())
			return;
		
		StackTraceElement[] curr_ts = new Exception().getStackTrace();
		
		if(requestStackDepth < 1) {	
			Log.e(null, "-- requestStackDepth = " + requestStackDepth + "  --curr_ts.length = " + curr_ts.length);	    
			return;
		}	    
		
		Log.d(getTag(tag), ">> Show stack trace");	    
		// Frame 0 is this method, so printing starts at 1 and stops after requestStackDepth frames
		// or at the stack's end. Through trace(), frames 1 and 2 are the trace(int) and trace()
		// overloads, so with the default depth of 10 the real caller appears from index 3.
		for (int i = 1; (i < (requestStackDepth + 1)) && (i < curr_ts.length); i++) {
			StackTraceElement ste = curr_ts[i];
			String line = "[" + i + "] " + 
					ste.getFileName() + ' ' +
					ste.getLineNumber() + ", " +
					ste.getMethodName() + "()" +
					" in " + ste.getClassName();
			Log.d(getTag(tag), line);
		}
		Log.d(getTag(tag), ">> Show stack trace end");
	}
		
	//
	// Log message editing.
	//
	
	//Caution: message 작성은 다른 method들에서 사용되므로 절대로 Log method를 call하면 안됨.

	protected static String getMessage(String message) {
		if (!NewDocLog.isEnable())
			return "";
		
		// The stack built in getMessage(String, int) holds that method at 0, this method at 1, the
		// level wrapper such as d at 2 and its caller at 3. CURR_STACK_POS + 1 = 3 therefore names
		// the code that asked to log, and calling this method along any other path shifts that
		// count.
		return getMessage(message, CURR_STACK_POS + 1);
	}
	
	protected static String getMessage(String message, int stack_pos) {
		if (!NewDocLog.isEnable())
			return "";
		
		StackTraceElement[] curr_ts = new Exception().getStackTrace();
		
		// A position past the stack's end logs both counts and yields an empty suffix instead of
		// throwing.
		if(stack_pos >= curr_ts.length) {
			Log.e(null, "-- stack_pos = " + stack_pos + "  --curr_ts.length = " + curr_ts.length);
			return "";
		}	    
		
		StackTraceElement callerFrame = curr_ts[stack_pos];
		if(message == null) {
			message = "";
		}
		
		String curr_stack = message + " [[ at " +
				callerFrame.getFileName() + ' ' +
				callerFrame.getLineNumber() + ", " +
				callerFrame.getMethodName() + "()" +
				" in " + callerFrame.getClassName() + " ]]";

		return curr_stack;
	}
	
	/**
	 * Position 0 is this method itself, so callers pass how many frames above it the wanted method
	 * lies; the result reads like ">>onCreate() at Foo.java 42 in com.x.Foo".
	 */
	protected static String getMessageOfFunction(int stack_pos) {
		if (!NewDocLog.isEnable())
			return "";	    
		StackTraceElement[] curr_ts = new Exception().getStackTrace();
		
		if(stack_pos >= curr_ts.length) {	    
			Log.e(null, "-- stack_pos = " + stack_pos + "  --curr_ts.length = " + curr_ts.length);
			return "";
		}	    
		
		StackTraceElement callerFrame = curr_ts[stack_pos];
		String curr_stack = ">>" + callerFrame.getMethodName() + "()" +
								" at " + callerFrame.getFileName() + ' ' +
								callerFrame.getLineNumber() +
								" in " + callerFrame.getClassName();
	
		return curr_stack;
	}

	public static boolean isEnable()
	{
		return mIsEnable;
	}

	public static void convertObjectToString(Object _object)
	{ 
		if(!NewDocLog.isEnable()){ return; }
		
		String objectToStringMsg = null; 
		
		try 
		{ 
			ArrayList<Object> arrayToString = new ArrayList<Object>(); 
			// A null object throws at getClass, which the catch turns into a printed stack trace
			// and no log line.
			convertToString(_object, _object.getClass(), arrayToString);
			// The class name is joined to the list's toString, giving for example
			// "com.x.Point[x=1, y=2]".
			objectToStringMsg = _object.getClass().getName().concat(arrayToString.toString()); 
		} 
		catch(Exception e) 
		{  
			e.printStackTrace(); 
			objectToStringMsg = null;
		} 
		
		if(objectToStringMsg != null)
		{
			Log.i(LOG_TAG, objectToStringMsg);
		}
	}
	
	private static void convertToString(Object _object, Class<?> _objectClass, List<Object> _array)
	{ 
		try 
		{ 
			// Declared fields include private and static ones; setAccessible lets get read the
			// private ones.
			Field from[] = _objectClass.getDeclaredFields(); 
			AccessibleObject.setAccessible(from, true); 
			 
			for(int i=0; i< from.length; i++) 
			{ 
				_array.add(from[i].getName() + "=" + from[i].get(_object)); 
			} 
			
			// Recursion climbs while the parent class has a parent of its own, so superclass
			// fields follow the subclass's and those of Object are never read.
			if(_objectClass.getSuperclass().getSuperclass() != null) 
			{ 
				convertToString(_object, _objectClass.getSuperclass(), _array); 
			} 
		} 
		catch(Exception e) 
		{ 
			e.printStackTrace(); 
		} 
	}
}
