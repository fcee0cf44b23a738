/*
 * The starting size is read once, at construction. Every text change, and every change of width,
 * recomputes the size downward from that ceiling.
 */
package com.privenex.common;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line TextView that shrinks its text size until the text fits the width (not below half of
 * the size it was given).
 */
public class FontFitTextView extends TextView
{
	private float mMaxTextSize;

	public FontFitTextView(Context context)
	{
		super(context);
		// Later refits lower the text size, so the original must be kept as the starting point;
		// shrinking from the current size would only ratchet downward.
		mMaxTextSize = getTextSize();
	}

	public FontFitTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mMaxTextSize = getTextSize();
	}

	private void refitText(String text, int width)
	{
		int available = width - getPaddingLeft() - getPaddingRight();
		// Before layout the width is 0, so nothing is fitted until onSizeChanged reports a real
		// width.
		if( available <= 0 )
			return;

		// Measures with a copy of the paint, so trial sizes never touch the view's own paint.
		Paint paint = new Paint(getPaint());
		float size = mMaxTextSize;
		float min = mMaxTextSize / 2;
		paint.setTextSize(size);
		// Steps down 1 px at a time. For example, at 40 px with the text 260 px wide and 200 px
		// available, the loop stops once the text fits or at the 20 px floor.
		while( size > min && paint.measureText(text) > available ) {
			size -= 1;
			paint.setTextSize(size);
		}
		setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter)
	{
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		refitText(text.toString(), getWidth());
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		// A change in height alone leaves the size as it is.
		if( w != oldw )
			refitText(getText().toString(), w);
	}
}
