/*
 * Keeps one offscreen bitmap and copies it onto this SurfaceView's surface. A renderer calls
 * getBitmap with the size it wants, draws into the returned bitmap, then calls drawAllContents to
 * post it. getBitmap reallocates only when the size changes, and it returns null once
 * EnableEndMode has been called. surfaceChanged reports the first size and later size changes to
 * the registered listener. It redraws after the first report and when the size is unchanged, but a
 * resize only notifies. destory recycles the bitmap and clears the field.
 */
package com.privenex.office.uxcontrol.uicontrol.slide;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.privenex.common.CoLog;

public class SlideShowSurfaceView extends SurfaceView implements SurfaceHolder.Callback
{
	private final String LOG_CAT = "SlideShowSurfaceView";
	protected static final int SCREEN_SIZE_MISMATCH = 0;
	protected Context m_oContext;
	private final SurfaceHolder mSurfaceHolder;
	private boolean bSurfaceCreated = false;
	protected Bitmap mBitmap = null;
	
	private int mWidth = 0;
	private int mHeight = 0;
	
	private boolean mEnterEndMode = false;
	
	/**
	 * Handler bound to the thread that created the view. SCREEN_SIZE_MISMATCH only logs the
	 * surface size next to the bitmap size. mBitmap is read once into a local so the null check
	 * and the log use the same object.
	 */
	protected final Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message message)
		{
			switch (message.what)
			{
				case SCREEN_SIZE_MISMATCH :
					Bitmap bitmap = mBitmap;
					if (mWidth != 0 && mHeight != 0 && bitmap != null)
					{
						CoLog.d(LOG_CAT, "bitmap sizes are different mWidth=" + mWidth + " mHeight=" + mHeight + " bitmapW="  + bitmap.getWidth() + " bitmapH=" + bitmap.getHeight());
					}					
					break;
				default :
					break;
			}
			super.handleMessage(message);
		}
	};
	
	public interface SlideShowSurfaceViewListener
	{
		void onSurfaceCreated(int width, int height);
		void onSurfaceChanged(int width, int height);
		void onSurfaceDestroy();
	}

	private SlideShowSurfaceViewListener mListener;
	public void setSlideShowSurfaceViewListener(SlideShowSurfaceViewListener listener)
	{
		mListener = listener;
	}
	public void destory()
	{
		if (mBitmap != null)
		{
			mBitmap.recycle();
			mBitmap = null;
		}
	}
	
	public void EnableEndMode()
	{
		mEnterEndMode = true;
	}
	/**
	 * Returns a bitmap of exactly width x height, reusing the held one when its size already
	 * matches. Example: with a 1080x1920 bitmap held, a call for 1080x1920 returns it unchanged,
	 * while a call for 720x1280 recycles it and allocates a new one. A non-positive width or
	 * height skips allocation and returns whatever is held, possibly null. An OutOfMemoryError
	 * also yields null, so callers must check the result.
	 */
	public Bitmap getBitmap(int width, int height, Bitmap.Config config)
	{
		if ( mEnterEndMode == true )
		{
			return null;
		}		
		if (width > 0 && height > 0 && ( mBitmap == null || mBitmap.getWidth() != width || mBitmap.getHeight() != height))
		{
			// Posts the logging message when the requested size differs from the last size
			// recorded by surfaceChanged.
			if (mWidth != width || mHeight != height)
			{
				mHandler.sendEmptyMessage(SCREEN_SIZE_MISMATCH);
			}
			// Recycling before allocating frees the old pixels first, so the old and new buffers
			// are not held at the same time.
			if (mBitmap != null)
			{
				mBitmap.recycle();
				mBitmap = null;
			}
			
			try
			{
				mBitmap = Bitmap.createBitmap(width, height, config);
			}
			catch (OutOfMemoryError e)
			{
				mBitmap = null;
			}
		}
		return mBitmap;
	}

	public SlideShowSurfaceView(Context context)
	{
		this(context, null);
	}

	public SlideShowSurfaceView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public SlideShowSurfaceView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);

		mSurfaceHolder = getHolder();
		mSurfaceHolder.addCallback(this);
		
		bSurfaceCreated = false;
		m_oContext = context;
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public SlideShowSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);

		mSurfaceHolder = getHolder();
		mSurfaceHolder.addCallback(this);

		bSurfaceCreated = false;
		m_oContext = context;
	}
	
	/**
	 * Locks the surface, copies the bitmap at the origin and posts it. A null mBitmap makes
	 * drawBitmap throw NullPointerException, which is swallowed. The finally block still unlocks
	 * any locked canvas, so the surface is not left locked.
	 */
	public void drawAllContents()
	{
		Canvas canvas = null;

		try
		{
			synchronized (mSurfaceHolder)
			{
				canvas = mSurfaceHolder.lockCanvas();

				if (canvas != null)
					canvas.drawBitmap(mBitmap, 0, 0, null);
			}
		}
		catch (NullPointerException e)
		{
		}
		finally
		{
			if (canvas != null)
				mSurfaceHolder.unlockCanvasAndPost(canvas);
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		try
		{
			if (canvas != null)
			{
				canvas.drawBitmap(mBitmap, 0, 0, null);
			}
		} catch (NullPointerException e)
		{
		}
	}

	/**
	 * The first call after construction is treated as creation: it reports onSurfaceCreated,
	 * stores the size and falls through to draw. Later calls with a new size report
	 * onSurfaceChanged, store the size and return without drawing. Calls with the same size only
	 * redraw. bSurfaceCreated is never reset, so a surface created again goes through the
	 * later-call branches.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder arg0, int format, int width, int height)
	{
		if (!bSurfaceCreated)
		{
			CoLog.d(LOG_CAT, "surfaceChanged_create width=" + width + ", height=" + height);
			
			if (mListener != null)
				mListener.onSurfaceCreated(width, height);

			mWidth = width;
			mHeight = height;
			bSurfaceCreated = true;
		}
		else if (mWidth != width || mHeight != height)
		{
			CoLog.d(LOG_CAT, "surfaceChanged_resize width=" + width + ", height=" + height);

			if (mListener != null)
				mListener.onSurfaceChanged(width, height);

			mWidth = width;
			mHeight = height;
			return;
		}
		drawAllContents();
	}

	@Override
	public void surfaceCreated(SurfaceHolder arg0)
	{
		CoLog.d(LOG_CAT, "surfaceCreated");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder arg0)
	{
		CoLog.d(LOG_CAT, "surfaceDestroyed");
	}
}
