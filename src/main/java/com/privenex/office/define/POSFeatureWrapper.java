/*
 * Wraps two optional platform features reached by reflection: a writing-buddy toggle on EditText
 * and a clipboard key code on KeyEvent. Each lookup runs once, on first use, and its result is
 * cached in static fields, so later calls skip the search. turnOnWritingBuddy and
 * turnOffWritingBuddy both ask checkSupportedWritingBuddy first and invoke the cached Method only
 * when it reports support. Any invocation failure clears the support flag, so later calls stop
 * trying.
 */
package com.privenex.office.define;

import android.view.KeyEvent;
import android.widget.EditText;

import com.privenex.common.util.CMLog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class POSFeatureWrapper {

	

	static final boolean LOG = true;

	private static POSFeatureWrapper mInstance;

	

	// EditText WritingBuddy

	private static Method mMethod_EditText_setWritingBuddyEnabled;

	/**
	 * Set on the first support check so the reflective method search runs at most once.
	 */
	private static boolean mCheckedSupporting = false;

	/**
	 * Cached result of the lookup; an invocation exception also sets it false, which turns both
	 * toggles into no-ops from then on.
	 */
	private static boolean mSupported = false;

	

	// Cliboard Key code

	private static boolean mCheckedClipboardKeycode = false;

	/**
	 * Holds the clipboard key code once found; it stays 0, the int default, if the field is absent
	 * or unreadable.
	 */
	public static int m_nKeyCode;

	private static Field mMethod_ClipBoard;

    

	public static POSFeatureWrapper getInstance() {

		if (mInstance == null)

			mInstance = new POSFeatureWrapper();

		return mInstance;

	}

	

	public void turnOffWritingBuddy(EditText input) {
		
		//turn off writing buddy through reflection, if the platform supports it
		
		log("turnOffWritingBuddy");

		if (checkSupportedWritingBuddy())
		{
			Object[] args = { false };
			
			try {
				
				log("invoke method");
	
				mMethod_EditText_setWritingBuddyEnabled.invoke(input, args);
				
			} catch (IllegalArgumentException e) {
	
				log("exception  invoke");
	
				e.printStackTrace();

				mSupported = false;
				
			} catch (IllegalAccessException e) {
	
				log("exception  invoke");
	
				e.printStackTrace();

				mSupported = false;
				
			} catch (InvocationTargetException e) {
	
				log("exception  invoke");
	
				e.printStackTrace();

				mSupported = false;
				
			}
			
		}
		
	}

	public void turnOnWritingBuddy(EditText input) {

		//turn on writing buddy through reflection, if the platform supports it

		log("turnOnWritingBuddy");

		if (checkSupportedWritingBuddy())
		{
			Object[] args = { true };

			try {

				log("invoke method");

				mMethod_EditText_setWritingBuddyEnabled.invoke(input, args);

			} catch (IllegalArgumentException e) {

				log("exception  invoke");

				e.printStackTrace();

				mSupported = false;

			} catch (IllegalAccessException e) {

				log("exception  invoke");

				e.printStackTrace();

				mSupported = false;

			} catch (InvocationTargetException e) {

				log("exception  invoke");

				e.printStackTrace();

				mSupported = false;

			}

		}

	}


	private boolean checkSupportedWritingBuddy() {
		
		// Only the first call searches for setWritingBuddyEnabled(boolean); if that method is
		// missing, this and every later call report false because mSupported is never set to true.
		if(!mCheckedSupporting)
		{
			mCheckedSupporting = true;
			
			Class[] args = { boolean.class };
			
			try {
				
				log("get EditText.setWritingBuddyEnabled method");
				
				mMethod_EditText_setWritingBuddyEnabled = EditText.class.getMethod("setWritingBuddyEnabled", args);

			} catch (NoSuchMethodException e) {
				
				log("Failed getting EditText.setWritingBuddyEnabled method");
				
				e.printStackTrace();
				
				return false;
			}
			
			mSupported = true;
		}
		
		
		return mSupported;
	}
	
	private void log(String string) {
		CMLog.d("POSFeatureWrapper", string);
	}
	
	
	public int getClipboardKeyCode(){

		if(!mCheckedClipboardKeycode){
			mCheckedClipboardKeycode = true;

			try {
				mMethod_ClipBoard = KeyEvent.class.getField("KEYCODE_CLIPBOARD");
				// The field is static, so getInt is given null instead of an instance.
				m_nKeyCode = mMethod_ClipBoard.getInt(null);
		    } catch (NoSuchFieldException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
			    		
		}

		return m_nKeyCode;
	}
}
