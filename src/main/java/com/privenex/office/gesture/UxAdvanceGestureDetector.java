/*
 * Each event goes first to the platform gesture detector, whose callbacks set the long-press and
 * double-tap flags, and to the scale detector; a switch on the action then reports touch events
 * itself. One-finger moves are held back until they leave the touch slop, after which misScrolling
 * marks a scroll that touch up or cancel ends once through endScroll. The stored down event is
 * owned here and recycled on replacement or finalize.
 */
package com.privenex.office.gesture;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * The touch listener of a document view. It turns the view's touch events into the document
 * gestures its listener handles: touch down and up, drag, tap, double tap, long press, fling,
 * two-finger touches and pinch, and tells its scroll listener when a scroll ends. A long press or
 * double tap is confirmed when its finger lifts.
 */
public class UxAdvanceGestureDetector implements View.OnTouchListener
{
	public interface OnEvGestureListener extends ScaleGestureDetector.OnScaleGestureListener
	{
		boolean onTouchDown(MotionEvent e);
		boolean onTouchUp(MotionEvent e);
		boolean onSingleTapConfirmed(MotionEvent e);
		boolean onTouchDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);
		boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
		void onLongPress(MotionEvent e);
		void onLongPressConfirmed(MotionEvent e);
		boolean onDoubleTap(MotionEvent e);
		boolean onDoubleTapConfirmed(MotionEvent e);
		boolean onMultiTouchDown(MotionEvent e);
		boolean onMultiTouchDrag(MotionEvent e);
		boolean onMultiTouchUp(MotionEvent e);
	}

	public interface OnEvScrollListener
	{
		void onScrollEnd();
	}

	protected View mView;
	protected OnEvGestureListener mListener;
	protected OnEvScrollListener mScrollListener;
	protected GestureDetector mDetector;
	protected ScaleGestureDetector mScaleDetector;
	protected MotionEvent mCurrentDownEvent;
	protected float mLastMotionX, mLastMotionY;
	/**
	 * While misScrolling is true, moves skip the slop test; mForceScrollFlagChange, set from
	 * outside, stops moves from turning it on, and each touch down clears it.
	 */
	public boolean misScrolling = false;
	public boolean mForceScrollFlagChange = false;

	private final int mTouchSlopSquare;
	protected boolean mLongPressed = false;
	private boolean mDoubleTapped = false;
	private boolean mMultiTouch = false;

	public UxAdvanceGestureDetector(Context context, View view, OnEvGestureListener listener)
	{
		mView = view;
		mListener = listener;
		int slop = ViewConfiguration.get(context).getScaledTouchSlop();
		mTouchSlopSquare = slop * slop;

		GestureDetector.SimpleOnGestureListener gestures = new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				return mListener != null && mListener.onSingleTapConfirmed(e);
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				mDoubleTapped = true;
				return mListener != null && mListener.onDoubleTap(e);
			}

			@Override
			public void onLongPress(MotionEvent e) {
				mLongPressed = true;
				if (mListener != null)
					mListener.onLongPress(e);
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// Flings are dropped once a second finger has touched during the gesture, so
				// lifting from a two-finger touch reports no fling.
				return !mMultiTouch && mListener != null && mListener.onFling(e1, e2, velocityX, velocityY);
			}
		};
		mDetector = new GestureDetector(context, gestures);
		mDetector.setOnDoubleTapListener(gestures);
		// The scale detector reports straight to the same listener, which is why
		// OnEvGestureListener extends OnScaleGestureListener.
		mScaleDetector = new ScaleGestureDetector(context, listener);
	}

	public void setEvScrollListener(OnEvScrollListener listener)
	{
		mScrollListener = listener;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event)
	{
		if (view != mView || mDetector == null)
			return false;

		// A new touch forgets the last double tap before the detector sees its down, which may be
		// the second tap of a new one.
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN)
			mDoubleTapped = false;
		// Both detectors see the event before the switch, so a callback such as onDoubleTap on the
		// second down sets its flag before this method handles that event.
		mDetector.onTouchEvent(event);
		mScaleDetector.onTouchEvent(event);

		final float x = event.getX();
		final float y = event.getY();

		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = x;
			mLastMotionY = y;
			mLongPressed = false;
			mMultiTouch = false;
			mForceScrollFlagChange = false;
			if (mCurrentDownEvent != null)
				mCurrentDownEvent.recycle();
			mCurrentDownEvent = MotionEvent.obtain(event);
			return mListener != null && mListener.onTouchDown(event);

		case MotionEvent.ACTION_POINTER_DOWN:
			mMultiTouch = true;
			return mListener != null && mListener.onMultiTouchDown(event);

		case MotionEvent.ACTION_MOVE: {
			// With more than one finger the move goes to onMultiTouchDrag, and the one-finger last
			// position is left unchanged.
			if (event.getPointerCount() > 1)
				return mListener != null && mListener.onMultiTouchDrag(event);
			final float dx = mLastMotionX - x, dy = mLastMotionY - y;
			if (!misScrolling && mCurrentDownEvent != null) {
				float mx = x - mCurrentDownEvent.getX(), my = y - mCurrentDownEvent.getY();
				// With a slop of 8 the square is 64, so a move of 5 and 6 px (61) is swallowed but
				// 6 and 6 px (72) starts the drag; the delta then covers all movement since the
				// down.
				if (mx * mx + my * my < mTouchSlopSquare)
					return true;
			}
			if (!mForceScrollFlagChange)
				misScrolling = true;
			mLastMotionX = x;
			mLastMotionY = y;
			return mListener != null && mListener.onTouchDrag(mCurrentDownEvent, event, dx, dy);
		}

		case MotionEvent.ACTION_POINTER_UP:
			return mListener != null && mListener.onMultiTouchUp(event);

		case MotionEvent.ACTION_UP: {
			boolean handled = mListener != null && mListener.onTouchUp(event);
			if (mListener != null) {
				// Long press wins when both flags are set, and either confirmation comes after
				// onTouchUp.
				if (mLongPressed)
					mListener.onLongPressConfirmed(event);
				else if (mDoubleTapped)
					mListener.onDoubleTapConfirmed(event);
			}
			// endScroll runs after the touch-up callbacks, so the listener sees the lift before
			// the scroll end.
			endScroll();
			return handled;
		}

		case MotionEvent.ACTION_CANCEL:
			cancel();
			return false;

		default:
			return false;
		}
	}

	private void endScroll()
	{
		// The flag makes the end reported once per scroll, even when both up and cancel arrive.
		if (misScrolling) {
			misScrolling = false;
			if (mScrollListener != null)
				mScrollListener.onScrollEnd();
		}
	}

	/** The gesture was taken away: forget the touch. */
	public void cancel()
	{
		mLongPressed = false;
		mDoubleTapped = false;
		mMultiTouch = false;
		endScroll();
	}

	/** This listener is being replaced: it lets go of its view and detectors. */
	public void AdvanceGesturefinalize()
	{
		// With mDetector null, onTouch returns false for any later event, since it checks
		// mDetector first.
		if (mCurrentDownEvent != null) {
			mCurrentDownEvent.recycle();
			mCurrentDownEvent = null;
		}
		mDetector = null;
		mListener = null;
		mScrollListener = null;
	}
}
