/*
 * RadioButton that hides the standard button drawable and draws its own copy centred in the view,
 * on top of what super.onDraw drew.
 */
package com.privenex.office.uxcontrol.customwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.word.office.document.word.reader.R;

/**
 * 버튼 그림을 가로 가운데에 그리는 RadioButton (UiCenteredCheckBox 와 같은 방식).
 */
public class UiCenteredRadioButton extends RadioButton {
	private Drawable mButtonDrawable;

	public UiCenteredRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CompoundButton);
		// Takes the drawable at index 0 of the CompoundButton styleable before the transparent
		// button replaces it.
		mButtonDrawable = a.getDrawable(0);
		a.recycle();
		setButtonDrawable(android.R.color.transparent);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mButtonDrawable == null)
			return;
		// The view's drawable state is copied on each draw so checked and pressed looks follow; a
		// 40 px drawable in a 100 px wide view starts at x 30.
		mButtonDrawable.setState(getDrawableState());
		int width = mButtonDrawable.getIntrinsicWidth();
		int height = mButtonDrawable.getIntrinsicHeight();
		int x = (getWidth() - width) / 2;
		int y = (getHeight() - height) / 2;
		mButtonDrawable.setBounds(x, y, x + width, y + height);
		mButtonDrawable.draw(canvas);
	}
}
