/*
 * An EditText that offers each key event to an optional listener before the input method sees it.
 * If the listener returns true, the event counts as handled; otherwise the usual EditText handling
 * decides.
 */
package com.privenex.office.uxcontrol.customwidget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;

public class PreImeEditText extends AppCompatEditText {
		
	protected OnKeyPreImeListener	m_oOnKeyPreImeListener;

	public PreImeEditText(Context context) {
		super(context);
	}

	public PreImeEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PreImeEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {

    	if (m_oOnKeyPreImeListener != null) {
    		
    		boolean bReturn = m_oOnKeyPreImeListener.onKeyPreIme(keyCode, event);
    		
    		if (bReturn == true)
    			return true;
    	}

    	return super.onKeyPreIme(keyCode, event);
    }
    
  	/**
  	 * Passing null restores the plain EditText behavior.
  	 */
  	public void setOnKeyPreImeListener(OnKeyPreImeListener listener) {
  		m_oOnKeyPreImeListener = listener;
  	}
	
	@Override
    protected void onSelectionChanged(int selStart, int selEnd) {
		super.onSelectionChanged(selStart, selEnd);
    }
}
