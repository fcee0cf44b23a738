/*
 * Adds one method that scrolls a descendant into view once the current layout pass is done.
 */
package com.privenex.common;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView that can bring a selected child (at any depth) into view.
 */
public class ScrollView2 extends ScrollView
{
	public ScrollView2(Context context)
	{
		super(context);
	}

	public ScrollView2(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public ScrollView2(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/** Scrolls the least needed to show the view whole; a view not laid out yet is shown once it is. */
	public void setSelectedView(final View view)
	{
		if( view == null )
			return;

		// Posted, so the measurement runs after any pending layout and sees the view's final
		// position.
		post(new Runnable() {
			@Override
			public void run() {
				Rect rect = new Rect();
				view.getDrawingRect(rect);
				// Converts the child's rectangle into this ScrollView's coordinates; the view must
				// be a descendant, or Android throws IllegalArgumentException.
				offsetDescendantRectToMyCoords(view, rect);
				int delta = computeScrollDeltaToGetChildRectOnScreen(rect);
				// Zero means the view is already fully visible, so no scroll is started.
				if( delta != 0 )
					smoothScrollBy(0, delta);
			}
		});
	}
}
