/*
 * Splits input between a mouse handler and a keyboard handler, both built in the constructor, and
 * reports whether either one consumed an event. Generic motion events reach the mouse handler only
 * when there is a single mouse pointer. Key events go to the mouse handler first and reach the
 * keyboard handler only if the mouse handler declines them.
 */
package com.privenex.office.uxcontrol.accessory;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class AccessoryManager {

	private KeyboardHandler m_oKeyboardHandler;
	private MouseHandler m_oMouseHandler;
	
	public AccessoryManager( Activity act ) {
		
		m_oMouseHandler = new MouseHandler( act );
		m_oKeyboardHandler = new KeyboardHandler( act );
		
	}
	
	public KeyboardHandler getKeyboardHandler() {
		return m_oKeyboardHandler;
	}
	
	public MouseHandler getMouseHandler() {
		return m_oMouseHandler;
	}
	
	public boolean dispatchGenericMotionEvent( MotionEvent event ) {
		
		// Only a single mouse pointer is handled
		if( event.getPointerCount() == 1 && event.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE ) {
			if( m_oMouseHandler.dispatchGenericMotionEvent(event) ) {
				return true;
			}
		}
				
		return false;
	}
	
	public boolean dispatchKeyEvent( KeyEvent event ) {

		if( m_oMouseHandler.dispatchKeyEvent(event) ) {
			return true;
		}
		
		if( m_oKeyboardHandler.dispatchKeyEvent(event) ) {
			return true;
		}
		
		return false;
	}
}
