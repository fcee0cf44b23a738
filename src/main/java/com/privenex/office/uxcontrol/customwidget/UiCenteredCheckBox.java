/*
 * Provides a CheckBox that draws its check mark centred horizontally instead of at the start. The
 * constructor keeps the button drawable from the CompoundButton attributes and sets a transparent
 * button, so the base class draws none. onDraw then draws the kept drawable at the computed
 * position. As a key listener, it toggles the CheckBox it is attached to when Space is pressed.
 */
package com.privenex.office.uxcontrol.customwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;

import com.word.office.document.word.reader.R;

public class UiCenteredCheckBox extends CheckBox implements View.OnKeyListener
{
	private Drawable mButtonDrawable;

	public UiCenteredCheckBox(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CompoundButton);
		mButtonDrawable = a.getDrawable(0);

		// A transparent button stops the base class drawing the mark a second time at the start.
		setButtonDrawable(android.R.color.transparent);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		Drawable buttonDrawable = mButtonDrawable;

		if (buttonDrawable != null) {
			// Copying the view's state lets the drawable show the checked and pressed appearance.
			buttonDrawable.setState(getDrawableState());
	
			final int verticalGravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
	
			final int height = buttonDrawable.getIntrinsicHeight();
	
			// Top, or any other vertical gravity, leaves y at 0. With a view height of 48 and a
			// drawable height of 32, CENTER_VERTICAL gives y = 8 and BOTTOM gives y = 16.
			int y = 0;

			switch (verticalGravity)
			{
				case Gravity.BOTTOM:
					y = getHeight() - height;
					break;
				case Gravity.CENTER_VERTICAL:
					y = (getHeight() - height) / 2;
					break;
			}

			final int width = buttonDrawable.getIntrinsicWidth();
			// With a view width of 100 and a drawable width of 32, x = 34.
			final int x = (getWidth() - width) / 2;
	
			buttonDrawable.setBounds(x, y, x + width, y + height);
			buttonDrawable.draw(canvas);
		}
	}
	
	
	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnKeyListener#onKey(android.view.View, int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		// Only a Space key-down is consumed; it toggles v, which must be a CheckBox. Every other
		// key and action returns false so normal handling continues.
		switch (event.getAction())
		{
			case KeyEvent.ACTION_DOWN:
				switch (keyCode)
				{
					case KeyEvent.KEYCODE_SPACE:
						CheckBox checkBox = (CheckBox)v;
						checkBox.setChecked(!checkBox.isChecked());
						return true;
				}
				break;
		}
		return false;
	}
}
