/*
 * A TextView that, when turned on through setDrawDoubleUnderline, draws two horizontal lines
 * across its full width at the bottom, after the normal text drawing.
 */
package com.privenex.office.uxcontrol.uicontrol.common.pendrawing;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

public class DoubleUnderlineTextView extends TextView {
	
	boolean mDrawDoubleUndlerline = false;

	public DoubleUnderlineTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public DoubleUnderlineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DoubleUnderlineTextView(Context context) {
		super(context);
	}
	
	public void setDrawDoubleUnderline(boolean bDoubleLine) {
		mDrawDoubleUndlerline = bDoubleLine;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if( mDrawDoubleUndlerline ) {
			// The lines sit one and three pixels above the bottom edge, two pixels apart, and
			// reuse the text paint so they take its colour and stroke.
			canvas.drawLine(0, canvas.getHeight() -1, canvas.getWidth(), canvas.getHeight() -1, getPaint());;
			canvas.drawLine(0, canvas.getHeight() -3, canvas.getWidth(), canvas.getHeight() -3, getPaint());;
		}	
	}
	
}
