/*
 * Extends ScrollView with two hooks. Every scroll-position change is forwarded to one optional
 * listener. The space key can be consumed without scrolling when setScrollByKeyEvent(false) is
 * called; space scrolling is on by default.
 */
package com.privenex.office.uxcontrol.customwidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {

    public static interface OnScrollListener {
        public void onScrollChanged(ObservableScrollView scrollView);
    }

    private OnScrollListener mScrollListener;
    private boolean mScrollByKeyEvent = true;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	@Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Fires after the superclass has applied the change, and gets the view itself rather than
        // the offsets.
        if (mScrollListener != null) {
            mScrollListener.onScrollChanged(this);
        }
    }

    public boolean isScrollPossible() {
        // Content range 1200 with height 800 gives true; equal range and height give false.
        return computeVerticalScrollRange() > getHeight();
    }

    public void setOnScrollListener(OnScrollListener scrollListener) {
        mScrollListener = scrollListener;
    }

    public OnScrollListener getOnScrollListener() {
        return mScrollListener;
    }

    /**
     * Sets whether the space key scrolls this view.
     */
    public void setScrollByKeyEvent(boolean value) {
    	mScrollByKeyEvent = value;
    }

    @Override
    public boolean executeKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_SPACE) {
            if (!mScrollByKeyEvent) {
                // Returning true marks the space key handled, so ScrollView never pages on it;
                // other keys still go to the superclass.
                return true;
            }
        }

        return super.executeKeyEvent(event);
    }
}
