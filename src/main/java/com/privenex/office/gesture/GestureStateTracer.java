/*
 * Keeps two flags and posts on the main-thread handler: a gesture opens once on touch down or
 * fling and closes once on touch up, unless a fling is running, in which case only the delayed end
 * task closes it.
 */
package com.privenex.office.gesture;

import android.os.Handler;
import android.os.Looper;

/**
 * Follows a touch gesture from the first touch to its end, a fling included: the listener hears
 * when a gesture starts and when the document has come to rest again.
 */
public class GestureStateTracer
{
	public interface GestureStateListener
	{
		void onGestureDetect();
		void onGestureRelease();
	}

	/** A fling counts as over when no fling frame came for this long. */
	private static final int FLING_END_DELAY = 500;

	private final GestureStateListener mListener;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private boolean mIsGesture = false;
	private boolean mIsFling = false;

	private final Runnable mFlingEnd = new Runnable() {
		@Override
		public void run() {
			mIsFling = false;
			release();
		}
	};

	public GestureStateTracer(GestureStateListener listener)
	{
		mListener = listener;
	}

	public void detectTouchDown()
	{
		// A new touch cancels any pending fling end, so the document is not reported at rest while
		// a finger is down.
		mHandler.removeCallbacks(mFlingEnd);
		mIsFling = false;
		if (!mIsGesture) {
			mIsGesture = true;
			mListener.onGestureDetect();
		}
	}

	public void detectTouchUp()
	{
		if (!mIsFling)
			release();
	}

	/** A fling started or moved on: the gesture lasts until its frames stop. */
	public void detectFling()
	{
		if (!mIsGesture) {
			mIsGesture = true;
			mListener.onGestureDetect();
		}
		mIsFling = true;
		mHandler.removeCallbacks(mFlingEnd);
		// Each fling frame pushes the end back, so the release fires half a second after the last
		// frame.
		mHandler.postDelayed(mFlingEnd, FLING_END_DELAY);
	}

	public boolean isGestureFling()
	{
		return mIsFling;
	}

	private void release()
	{
		if (mIsGesture) {
			mIsGesture = false;
			mListener.onGestureRelease();
		}
	}
}
