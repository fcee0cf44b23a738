/*
 * RelativeLayout that keeps a checked flag and reports it as the platform state_checked drawable
 * state for state-list drawables. Only setChecked refreshes the drawable state. Unlike the
 * LinearLayout variant, it does not override performClick, so a click leaves the flag unchanged.
 */
package com.privenex.akaribbon.rule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;

public class CheckableRelativeLayout extends RelativeLayout implements Checkable {

	private boolean mChecked ;
	private static final int[] CHECKED_STATE_SET = {
	    android.R.attr.state_checked
	};
	public CheckableRelativeLayout(Context context) {
		super(context);
		mChecked = false;
	}

	public CheckableRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		mChecked = false;
	}

	public CheckableRelativeLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		mChecked = false;
	}
	
	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
	    // Reserves one extra slot for state_checked before merging it into the array returned by
	    // the parent.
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
}
