/*
 * FrameLayout with a checked flag that it exposes as android state_checked, so a state-list
 * background or child drawable can show the checked look; setChecked and toggle change the flag
 * and refresh the drawable state.
 */
package com.privenex.office.uxcontrol.customwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.FrameLayout;

/**
 * 체크 상태를 drawable state(state_checked)로 알리는 FrameLayout (색, 질감, 그라데이션 격자의 항목).
 * com.privenex.akaribbon.rule.ui.CheckableLinearLayout 과 같은 방식이다.
 */
public class CheckableFrameLayout extends FrameLayout implements Checkable {

	private boolean mChecked = false;
	private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

	public CheckableFrameLayout(Context context) {
		super(context);
	}

	public CheckableFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CheckableFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected int[] onCreateDrawableState(int extraSpace) {
		// Asks for one extra slot, which mergeDrawableStates fills with state_checked while the
		// flag is set.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked())
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		return drawableState;
	}

	@Override
	public boolean isChecked() {
		return mChecked;
	}

	@Override
	public void setChecked(boolean checked) {
		mChecked = checked;
		// Without this refresh the drawables keep the old look until some other state change
		// happens.
		refreshDrawableState();
	}

	@Override
	public void toggle() {
		setChecked(!mChecked);
	}
}
