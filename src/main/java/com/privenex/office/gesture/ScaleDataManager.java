/*
 * Samples fill in order up to five, and later ones are dropped until clear() resets the count, so
 * evaluation always compares the first kept sample with the last.
 */
package com.privenex.office.gesture;

import android.view.ScaleGestureDetector;

/**
 * Tells a two-finger pan from a pinch: it keeps the first few scale samples and compares how far
 * the fingers' middle moved with how much their distance changed.
 */
public class ScaleDataManager
{
	private static final int SAMPLE_COUNT = 5;

	private final float[] mSpan = new float[SAMPLE_COUNT];
	private final float[] mFocusX = new float[SAMPLE_COUNT];
	private final float[] mFocusY = new float[SAMPLE_COUNT];
	private int mCount = 0;

	public void add(ScaleGestureDetector detector)
	{
		if (mCount >= SAMPLE_COUNT)
			return;
		mSpan[mCount] = detector.getCurrentSpan();
		mFocusX[mCount] = detector.getFocusX();
		mFocusY[mCount] = detector.getFocusY();
		mCount++;
	}

	public void clear()
	{
		mCount = 0;
	}

	public boolean isFilled()
	{
		return mCount >= SAMPLE_COUNT;
	}

	/** GESTURE_PEN_PANNING when the fingers moved together more than apart, else GESTURE_PEN_PINCH_ZOOM. */
	public int evaluation(int currentStatus)
	{
		// With fewer than two samples there is nothing to compare, so the caller's status stands.
		if (mCount < 2)
			return currentStatus;
		int last = mCount - 1;
		float spanChange = Math.abs(mSpan[last] - mSpan[0]);
		float focusMove = (float) Math.hypot(mFocusX[last] - mFocusX[0], mFocusY[last] - mFocusY[0]);
		// For example, a focus move of 30 px against a span change of 12 px gives panning; a tie
		// goes to pinch zoom.
		return focusMove > spanChange ? UxGestureDetector.GESTURE_PEN_PANNING : UxGestureDetector.GESTURE_PEN_PINCH_ZOOM;
	}
}
