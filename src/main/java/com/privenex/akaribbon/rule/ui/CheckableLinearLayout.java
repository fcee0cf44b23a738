/*
 * LinearLayout that holds a checked flag and exposes it as the platform state_checked drawable
 * state, so state-list backgrounds can reflect it. setChecked refreshes the drawable state, and a
 * click flips the flag before normal click handling runs.
 */
package com.privenex.akaribbon.rule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class CheckableLinearLayout extends LinearLayout implements Checkable {

	private boolean mChecked ;
	private static final int[] CHECKED_STATE_SET = {
	    android.R.attr.state_checked
	};
	public CheckableLinearLayout(Context context) {
		super(context);
		mChecked = false;
	}

	public CheckableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mChecked = false;
	}

	public CheckableLinearLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mChecked = false;
	}
	
	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
	    // Asks for one extra slot so mergeDrawableStates has room to append state_checked.
	    final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
	    if (isChecked()) {
	        mergeDrawableStates(drawableState, CHECKED_STATE_SET);
	    }
	    return drawableState;
	}

	@Override
	public boolean isChecked() {
		return mChecked;
	}

	@Override
	public void setChecked(boolean checked) {
		mChecked = checked;
		refreshDrawableState();
	}

	@Override
	public void toggle() {
		mChecked = !mChecked;
	}


	@Override
	public boolean performClick() {
		// Toggling first lets click listeners reached through super.performClick read the new
		// checked value.
		toggle();
	    return super.performClick();
	}
}
