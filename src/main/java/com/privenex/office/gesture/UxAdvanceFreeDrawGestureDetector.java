/*
 * Replaces the general onTouch: it feeds only the scale detector and never the gesture detector,
 * so taps, flings and long presses are never reported, and every one-finger move goes straight to
 * onTouchDrag with no slop test.
 */
package com.privenex.office.gesture;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * The touch listener for drawing with the pen: every move of one finger is a stroke point, with no
 * touch slop, long press or double tap; two fingers pan or pinch.
 */
public class UxAdvanceFreeDrawGestureDetector extends UxAdvanceGestureDetector
{
	public UxAdvanceFreeDrawGestureDetector(Context context, View view, OnEvGestureListener listener)
	{
		super(context, view, listener);
		mDetector.setIsLongpressEnabled(false);
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		if (view != mView || mDetector == null || mListener == null)
			return false;

		mScaleDetector.onTouchEvent(event);

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = event.getX();
			mLastMotionY = event.getY();
			if (mCurrentDownEvent != null)
				mCurrentDownEvent.recycle();
			// The event is copied because the passed one may be reused after dispatch; the copy is
			// the first event of each drag, and the old copy is recycled first.
			mCurrentDownEvent = MotionEvent.obtain(event);
			return mListener.onTouchDown(event);

		case MotionEvent.ACTION_POINTER_DOWN:
			if (mCurrentDownEvent != null)
				mCurrentDownEvent.recycle();
			// A second finger replaces the stored down, so later drags start from that
			// pointer-down event.
			mCurrentDownEvent = MotionEvent.obtain(event);
			return mListener.onMultiTouchDown(event);

		case MotionEvent.ACTION_MOVE: {
			// Deltas are last minus current, so a move of 10 px to the right gives a dx of -10.
			final float dx = mLastMotionX - event.getX(), dy = mLastMotionY - event.getY();
			mLastMotionX = event.getX();
			mLastMotionY = event.getY();
			return mListener.onTouchDrag(mCurrentDownEvent, event, dx, dy);
		}

		case MotionEvent.ACTION_POINTER_UP:
			return mListener.onMultiTouchUp(event);

		case MotionEvent.ACTION_UP:
			return mListener.onTouchUp(event);

		case MotionEvent.ACTION_CANCEL:
			cancel();
			return false;

		default:
			return false;
		}
	}
}
