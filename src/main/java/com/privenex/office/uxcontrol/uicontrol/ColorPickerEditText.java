/*
 * An EditText that reports a released back key to an optional listener before the input method
 * handles it. The event is never consumed here, so the normal back behavior still follows the
 * callback.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

public class ColorPickerEditText extends EditText {

	public interface OnEditTextBackPressedListener {
		void onEditTextBackPressed(EditText mEditText);
	}

	OnEditTextBackPressedListener listener = null;

	public void setOnEditTextBackPressedListener(OnEditTextBackPressedListener listener) {
		this.listener = listener;
	}

	public ColorPickerEditText(Context context) {
		super(context);
	}

	public ColorPickerEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColorPickerEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onKeyPreIme(int keyCode, KeyEvent event) {
		// Only the ACTION_UP of the back key fires the callback, so one press notifies once rather
		// than on both down and up.
		if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
			if (listener != null) {
				listener.onEditTextBackPressed(this);
			}
		}
		return false;
	}
}
