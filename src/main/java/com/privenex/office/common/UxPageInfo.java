/*
 * Draws a translucent rounded box near the bottom centre of the canvas, holding either the current
 * page and page count or the zoom rate, both read from the engine singleton on every onDraw.
 * setPageInfoTimer chooses what to show and restarts a main-thread timer. When the timer fires,
 * the runnable clears the type and redraws the surface, so the box is gone on the next pass.
 */
package com.privenex.office.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.util.EditorUtil;

/**
 * The page number ("3 / 10") or zoom rate ("150%") shown for a moment over the document after a
 * page move, a scroll or a zoom.
 */
public class UxPageInfo
{
	private static final int INFO_NONE = 0, INFO_PAGE = 1, INFO_ZOOM = 2;
	/**
	 * Delay in milliseconds given to postDelayed; the box stays up this long after the last
	 * setPageInfoTimer call.
	 */
	private static final int SHOW_TIME = 1500;

	private final UxDocViewerBase mViewer;
	private final UxSurfaceView mSurfaceView;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mInfoType = INFO_NONE;

	private final Runnable mHideRunnable = new Runnable() {
		@Override
		public void run() {
			mInfoType = INFO_NONE;
			mSurfaceView.drawAllContents();
		}
	};

	public UxPageInfo(UxDocViewerBase viewer, UxSurfaceView surfaceView)
	{
		mViewer = viewer;
		mSurfaceView = surfaceView;
		mTextPaint.setColor(Color.WHITE);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mTextPaint.setTextSize(EditorUtil.dipToPixel(viewer, 14));
		mBoxPaint.setColor(0xB0000000);
	}

	/** Shows the page number (1) or the zoom rate (2) for a moment. */
	public void setPageInfoTimer(int infoType)
	{
		mInfoType = infoType;
		// Drops any pending hide first, so calls in quick succession keep the box up until 1500 ms
		// after the last one.
		mHandler.removeCallbacks(mHideRunnable);
		mHandler.postDelayed(mHideRunnable, SHOW_TIME);
	}

	/** Shows the page number while the document is scrolled. */
	public void setScrollBarInfoTimer(int infoType)
	{
		setPageInfoTimer(INFO_PAGE);
	}

	public void killPageInfoTimer()
	{
		mHandler.removeCallbacks(mHideRunnable);
		mInfoType = INFO_NONE;
	}

	public void onDraw(Canvas canvas, Bitmap bitmap)
	{
		if (mInfoType == INFO_NONE)
			return;
		CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
		// The engine ratio is divided by 100 with integer division, so 15000 shows as "150%" and
		// 12550 as "125%".
		String text = mInfoType == INFO_ZOOM ? (core.getCurrentZoomRatio() / 100) + "%"
				: core.getCurrentPageNumber() + " / " + core.getPageCount();
		float width = mTextPaint.measureText(text) + EditorUtil.dipToPixel(mViewer, 24);
		float height = mTextPaint.getTextSize() * 2;
		// The box is centred horizontally, and its bottom edge sits one box height above the
		// canvas bottom, because top is the canvas height minus two box heights.
		float left = (canvas.getWidth() - width) / 2, top = canvas.getHeight() - height * 2;
		canvas.drawRoundRect(new RectF(left, top, left + width, top + height), height / 2, height / 2, mBoxPaint);
		// Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
		// and centres the glyphs vertically on the box's middle line.
		canvas.drawText(text, canvas.getWidth() / 2f, top + height / 2 - (mTextPaint.ascent() + mTextPaint.descent()) / 2, mTextPaint);
	}
}
