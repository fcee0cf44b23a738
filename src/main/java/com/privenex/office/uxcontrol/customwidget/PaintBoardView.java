/*
 * Draws slideshow annotations on a surface that repaints the inherited mBitmap. The mode is VIEW,
 * POINTER, MARKER or ERASER, and VIEW ignores touches. In POINTER mode touches build a local
 * smoothed path, draw() places a pointer icon at its last point, and the trail is erased 1000 ms
 * after lift. In MARKER and ERASER modes touches go to the core engine as HID events, or as
 * batched pen positions for four document types. Pen and highlighter widths and colors are kept in
 * SharedPreferences: widths are stored divided by 7 and multiplied by 7 on load.
 */
package com.privenex.office.uxcontrol.customwidget;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.slide.UxSlideShowActivity;
import com.privenex.office.slide.UxSlideShowActivity.PenMode;
import com.privenex.office.uxcontrol.uicontrol.slide.SlideShowSurfaceView;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

public class PaintBoardView extends SlideShowSurfaceView implements SurfaceHolder.Callback, E.EV_KEY_TYPE, E.EV_SCROLL_COMMAND_TYPE, E.EV_SCROLL_FACTOR_TYPE, E.EV_ZOOM_TYPE {

	/**
	 * Name of the preferences file, followed by the keys read by initMarkerSetting and written by
	 * setPenWidth and setPenColor.
	 */
	public static final String SLIDE_SHOW_PAINTER = "slide_show_painter";
	public static final String SLIDE_SHOW_PEN_WIDTH = "slide_show_pen_width";
	public static final String SLIDE_SHOW_HIGHLIGHTER_WIDTH = "slide_show_highlighter_width";
	public static final String SLIDE_SHOW_PEN_COLOR = "slide_show_pen_color";
	public static final String SLIDE_SHOW_HIGHLIGHTER_COLOR = "slide_show_highlighter_color";
	/**
	 * Defaults are in stored units, so the width in use is seven times larger: pen 5 becomes 35
	 * and highlighter 31 becomes 217.
	 */
	private static final int DEFAULT_WIDTH_FOR_PEN = 5;
	private static final int DEFAULT_WIDTH_FOR_HIGHLIGHTER = 31;
	private static final int DEFAULT_WIDTH_FOR_POINTER = 2;
	private static final int PEN_DEFAULT_COLOR = Color.RED;
	private static final int HIGHLIGHTER_DEFAULT_COLOR = Color.YELLOW;
	/**
	 * Equals Color.rgb(0xe6, 0x0f, 0x0f), the red key registered in the constructor, so the first
	 * pointer drawable lookup finds an entry.
	 */
	private static final int DEFAULT_COLOR = 0xffe60f0f;

	public interface OnPaintBoardSurfaceViewChangedListener {
		void OnPaintBoardSurfaceViewChanged(int w, int h);
	}
	public interface OnPaintBoardDrawListener {
		void OnDrawStart();
		void OnDrawStop();
	}
	public interface OnPaintBoardUpdateListener
	{
		void OnPaintBoardUpdate();
	}



	// MotionEvent action -> core HID event code
	private static final SparseIntArray UI_TO_CORE_EVENT_MAP = new SparseIntArray();
	static {
		// Core codes are 0 for press, 1 for move and 2 for release; pointer-1 down and up reuse
		// the press and release codes. Actions missing from the map, such as ACTION_CANCEL, are
		// dropped in onTouchEvent by the indexOfKey check.
		UI_TO_CORE_EVENT_MAP.append(MotionEvent.ACTION_DOWN, 0);
		UI_TO_CORE_EVENT_MAP.append(MotionEvent.ACTION_UP, 2);
		UI_TO_CORE_EVENT_MAP.append(MotionEvent.ACTION_MOVE, 1);

		// for multi touch
		UI_TO_CORE_EVENT_MAP.append(MotionEvent.ACTION_POINTER_1_DOWN, 0);
		UI_TO_CORE_EVENT_MAP.append(MotionEvent.ACTION_POINTER_1_UP, 2);

	}

	private Handler 				mHandler = new Handler();
	private OnPaintBoardDrawListener m_OnPaintBoardDrawListener;
	private OnPaintBoardSurfaceViewChangedListener m_OnPaintBoardSurfaceViewChangedListener;
	private OnPaintBoardUpdateListener m_oOnPaintBoardUpdateListener;
	private final SparseArray<Drawable> 	mColorToDrawableMap = new SparseArray<Drawable>();
	private SurfaceHolder mSurfaceHolder = null;
	/**
	 * Reusable buffers for the historical samples of one move event, passed to the core with a
	 * count. They are filled only while the history size is under 100.
	 */
	private int[]		m_nX = new int[256];
	private int[]		m_nY = new int[256];
	private int[]		mPenDragTime = new int[256];
	private int[]		mPenPressure = new int[256];
	private UxSlideShowActivity.PenMode 		mMode;
	private Paint 			mPaint;
	private Path			mPath 		= null;
	private Drawable		mPointerDrawable;
	private float			mLastMoveX;
	private float			mLastMoveY;
	private boolean			mMoving;
	/**
	 * Resets the pointer path and repaints, so the icon disappears. It is posted on lift and
	 * removed by clear().
	 */
	private Runnable		mTrailEater;
	private boolean			mIsPainted = false;
	private int				mPenWidth;
	private int				mPenColor;
	private int				mHighlighterWidth;
	private int				mHighlighterColor;	
	private int         m_nDocExtensionType;
	protected float m_fDistPre = 0;
	protected ScaleGestureDetector mScaleDetector;
	protected int m_nMultiTouchBeginScale = 0;
	private boolean mMultiPoint;
	/**
	 * True from a DOWN forwarded to the core until the next forwarded non-move action or
	 * cancelDrawing(). Marker moves and releases are swallowed while it is false.
	 */
	private boolean m_bTouchDownNotCanceled = false;
	private CoCoreFunctionInterface mCoreInterface = CoCoreFunctionInterface.getInstance();
	private int mEdgeWidth = 0;
	private int mEdgeHeight = 0;

	/**
	 * Registers for surface callbacks and starts in VIEW mode, so onTouchEvent returns false until
	 * setMode picks another mode.
	 */
	public PaintBoardView( Context context, AttributeSet attrs ) {
		super( context, attrs );

		mSurfaceHolder = getHolder();
		mSurfaceHolder.addCallback( this );

		mMode = PenMode.VIEW;

		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setColor(DEFAULT_COLOR);
		mPaint.setStrokeWidth(DEFAULT_WIDTH_FOR_POINTER);

		mPath = new Path();

		// registering drawables which will be used mPointerDrawable
		mColorToDrawableMap.append(Color.rgb(0xe6, 0x0f, 0x0f), getResources().getDrawable(R.drawable.pointer_red));
		mColorToDrawableMap.append(Color.rgb(0xff, 0xcc, 0x00), getResources().getDrawable(R.drawable.pointer_yellow));
		mColorToDrawableMap.append(Color.rgb(0x44, 0xa0, 0x00), getResources().getDrawable(R.drawable.pointer_green));
		mColorToDrawableMap.append(Color.rgb(0x00, 0x5d, 0xd1), getResources().getDrawable(R.drawable.pointer_blue));
		mColorToDrawableMap.append(Color.rgb(0xa5, 0x00, 0xdb), getResources().getDrawable(R.drawable.pointer_purple));
		
		mPointerDrawable = mColorToDrawableMap.get(DEFAULT_COLOR);


		// Runs on mHandler, which is bound to the thread that built the view.
		mTrailEater = new Runnable() {
			@Override
			public void run() {
				mPath.reset();
				draw();
			}
		};
	}
	
	/**
	 * Loads saved widths multiplied by 7, so a stored 4 becomes 28. It needs the inherited
	 * m_oContext to be set.
	 */
	public void initMarkerSetting()
	{
		// The stored pen color is pushed to the core once the preferences below are read.
		SharedPreferences preferences = m_oContext.getSharedPreferences(SLIDE_SHOW_PAINTER, Context.MODE_PRIVATE);
		mPenWidth = preferences.getInt(SLIDE_SHOW_PEN_WIDTH, DEFAULT_WIDTH_FOR_PEN) * 7;
		mHighlighterWidth = preferences.getInt(SLIDE_SHOW_HIGHLIGHTER_WIDTH, DEFAULT_WIDTH_FOR_HIGHLIGHTER) * 7;
		mPenColor = preferences.getInt(SLIDE_SHOW_PEN_COLOR, PEN_DEFAULT_COLOR);
		mHighlighterColor = preferences.getInt(SLIDE_SHOW_HIGHLIGHTER_COLOR, HIGHLIGHTER_DEFAULT_COLOR);
		mCoreInterface.setSlideShowPenColor(mPenColor);
	}
	
	public void setOnPaintBoardUpdateListener ( OnPaintBoardUpdateListener listner)
	{
		m_oOnPaintBoardUpdateListener = listner;
	}
	
	public void setOnPaintBoardSurfaceViewChangedListener( OnPaintBoardSurfaceViewChangedListener listner) {
		m_OnPaintBoardSurfaceViewChangedListener = listner;
	}

	public void setOnPaintBoardDrawListener( OnPaintBoardDrawListener listner) {
		m_OnPaintBoardDrawListener = listner;
	}

	/**
	 * A nonzero stored width is returned only in MARKER mode when the core pen mode is 2 (pen) or
	 * 5 (highlighter); every other case reaches the final return of 0.
	 */
	public int getPenWidth()
	{
		if (mMode == PenMode.POINTER)
			mPaint.getStrokeWidth();
		else if (mMode == PenMode.MARKER)
		{
			if(CoCoreFunctionInterface.getInstance().getPenMode() == 2)
				return mPenWidth;
			else if (CoCoreFunctionInterface.getInstance().getPenMode() == 5)
				return mHighlighterWidth;
		}
		
		return 0;
	}

	/**
	 * In MARKER mode the core always gets the width, and the value is saved divided by 7 so
	 * initMarkerSetting restores it. Integer division truncates: 40 is saved as 5 and reloads as
	 * 35.
	 */
	public void setPenWidth(int width)
	{
		if (mMode != PenMode.POINTER && mMode == PenMode.MARKER)
		{
			mCoreInterface.setSlideShowPenSize(width);
			SharedPreferences.Editor editor = m_oContext.getSharedPreferences(SLIDE_SHOW_PAINTER, Context.MODE_PRIVATE).edit();
			if (CoCoreFunctionInterface.getInstance().getPenMode() == 2)
			{
				mPenWidth = width;
				editor.putInt(SLIDE_SHOW_PEN_WIDTH, mPenWidth / 7);
			}
			else if (CoCoreFunctionInterface.getInstance().getPenMode() == 5)
			{
				mHighlighterWidth = width;
				editor.putInt(SLIDE_SHOW_HIGHLIGHTER_WIDTH, mHighlighterWidth / 7);
			}
			editor.commit();
		}
	}

	/**
	 * POINTER mode reports the paint color. MARKER mode reports the stored color for core pen mode
	 * 2 or 5, and anything else returns 0.
	 */
	public int getPenColor()
	{
		if (mMode == PenMode.POINTER)
			return mPaint.getColor();
		else if (mMode == PenMode.MARKER)
		{
			if(CoCoreFunctionInterface.getInstance().getPenMode() == 2)
				return mPenColor;
			else if (CoCoreFunctionInterface.getInstance().getPenMode() == 5)
				return mHighlighterColor;
		}
		
		return 0;
	}

	/**
	 * In POINTER mode the icon comes from mColorToDrawableMap; only the five registered colors
	 * have entries, and other colors map to null. In MARKER mode the color goes to the core and is
	 * persisted under the key for the current core pen mode.
	 */
	public void setPenColor(int color)
	{
		if (mMode == PenMode.POINTER)
		{
			mPaint.setColor(color);
			mPointerDrawable = mColorToDrawableMap.get(color);
		}
		else if (mMode == PenMode.MARKER)
		{
			mCoreInterface.setSlideShowPenColor(color);
			SharedPreferences.Editor editor = m_oContext.getSharedPreferences(SLIDE_SHOW_PAINTER, Context.MODE_PRIVATE).edit();
			if (CoCoreFunctionInterface.getInstance().getPenMode() == 2)
			{
				mPenColor = color;
				editor.putInt(SLIDE_SHOW_PEN_COLOR, mPenColor);
			}
			else if (CoCoreFunctionInterface.getInstance().getPenMode() == 5)
			{
				mHighlighterColor = color;
				editor.putInt(SLIDE_SHOW_HIGHLIGHTER_COLOR, mHighlighterColor);
			}
			editor.commit();
		}
	}

	/**
	 * Same core update and field choice as setPenWidth, but with no mode check and nothing written
	 * to preferences.
	 */
	public void setMarkerPenWidth(int width)
	{
		mCoreInterface.setSlideShowPenSize(width);
		if (CoCoreFunctionInterface.getInstance().getPenMode() == 2)
			mPenWidth = width;
		else if (CoCoreFunctionInterface.getInstance().getPenMode() == 5)
			mHighlighterWidth = width;
	}

	/**
	 * Like setPenColor's MARKER branch, but in any mode and without persisting.
	 */
	public void setMarkerPenColor(int color)
	{
		mCoreInterface.setSlideShowPenColor(color);
		if (CoCoreFunctionInterface.getInstance().getPenMode() == 2)
			mPenColor = color;
		else if (CoCoreFunctionInterface.getInstance().getPenMode() == 5)
			mHighlighterColor = color;
	}

	public void setPointerPenColor(int color)
	{
		mPaint.setColor(color);
		mPointerDrawable = mColorToDrawableMap.get(color);
	}

	/**
	 * Returning false in VIEW mode lets the touch reach views beneath this one.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if( mMode == PenMode.VIEW )
			return false;

		// The draw listener hears DOWN and UP for every non-VIEW mode, before the mode-specific
		// handling.
		if(m_OnPaintBoardDrawListener != null ) {
			if ( event.getAction() == MotionEvent.ACTION_DOWN )
				m_OnPaintBoardDrawListener.OnDrawStart();
			else if( event.getAction() == MotionEvent.ACTION_UP )
				m_OnPaintBoardDrawListener.OnDrawStop();
		}

		float eventX = event.getX();
		float eventY = event.getY();
		if (mMode == PenMode.POINTER) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					// A new press drops the previous trail and cancels its pending erase.
					clear();
					mPath.moveTo(eventX, eventY);
					mLastMoveX = eventX;
					mLastMoveY = eventY;
					mMoving = true;
					break;
				case MotionEvent.ACTION_UP:
					if (! mMoving) {
						return false;
					}

					// Ends the trail at the last accepted point, not the lift point.
					mPath.lineTo(mLastMoveX, mLastMoveY);
					mMoving = false;
					mMultiPoint = false;
					mHandler.postDelayed(mTrailEater, 1000);
					break;
				case MotionEvent.ACTION_MOVE:
					if (mMultiPoint) {
						return false;
					}
					if (! mMoving) {
						return false;
					}
					float dx = Math.abs(eventX - mLastMoveX);
					float dy = Math.abs(eventY - mLastMoveY);
					// Moves under 4 px on both axes are ignored. Accepted moves curve toward the
					// midpoint: from (10,10) to (20,10), the control point is (10,10) and the end
					// is (15,10).
					if ((dx >= 4) || (dy >= 4)) {
						mPath.quadTo(mLastMoveX, mLastMoveY, (mLastMoveX + eventX) / 2, (mLastMoveY + eventY) / 2);
						mLastMoveX = eventX;
						mLastMoveY = eventY;
					}
					break;
			}
			draw();
		}
		else if ( ( mMode == PenMode.MARKER || mMode == PenMode.ERASER) ) {
		
			int nX;
			int nY;
			int event_action = event.getAction(); 
			if ((event_action == MotionEvent.ACTION_MOVE )) {
				
				// 처음 보낸 값에 대한 응답이 없는 상태에서 마구 보내는 것을 막음.
				if( !m_bTouchDownNotCanceled )
						return true;
				
				// For these document types, moves go through setPenPosition with their history.
				// Other types send one HID move event carrying the current point.
				if (m_nDocExtensionType == 1 
					|| m_nDocExtensionType == 19
					|| m_nDocExtensionType == 39 
					|| m_nDocExtensionType == 40) 
				{
					int nMoveCount = event.getHistorySize();
					// With 1 to 99 historical samples, each one is sent, and the current sample is
					// left out. With no history, or 100 or more, only the current point is sent.
					if (nMoveCount > 0 && nMoveCount < 100) {
						for (int i = 0; i < nMoveCount; i++) {
							m_nX[i] = (int) event.getHistoricalX(i);
							m_nY[i] = (int) event.getHistoricalY(i);
							mPenDragTime[i] = (int) event.getHistoricalEventTime(i);
							mPenPressure[i] = EditorUtil.getPressure(event, i);
						}
						
						onTouchMarkerMove( m_nX, m_nY, mPenDragTime, mPenPressure, nMoveCount);
					}
					else if(nMoveCount == 0) {
						// history가 없으면 현재 좌표를 사용한다.
						m_nX[0] = (int) event.getX();
						m_nY[0] = (int) event.getY();
						mPenDragTime[0] = (int) event.getEventTime();
						mPenPressure[0] = EditorUtil.getPressure(event, -1);
																	
						onTouchMarkerMove(m_nX, m_nY, mPenDragTime, mPenPressure, 1);
					}
					else {	
						m_nX[0] = (int) event.getX();
						m_nY[0] = (int) event.getY();
						mPenDragTime[0] = (int) event.getEventTime();
						mPenPressure[0] = EditorUtil.getPressure(event, -1);
						
						onTouchMarkerMove( m_nX, m_nY, mPenDragTime, mPenPressure, 1);
					}
				}
				// 그이외의경우 처리 되도록 함.
				else
				{
						nX = (int) event.getX();
						nY = (int) event.getY();
						
						mCoreInterface.sendCommonHIDEvent( UI_TO_CORE_EVENT_MAP.get(event.getAction())
								, nX, nY
								, 0, (int)event.getEventTime()
								,EditorUtil.getPressure(event, -1));
	
						mCoreInterface.getCurrentZoomRatio();
				}
			}
			else 
			{	
				// The press goes to the core as code 0 and arms m_bTouchDownNotCanceled, which
				// lets later moves and the release through.
				if (event_action == MotionEvent.ACTION_DOWN)
				{
					nX = (int) eventX;
					nY = (int) eventY;
					
					mCoreInterface.sendCommonHIDEvent(UI_TO_CORE_EVENT_MAP.get(event.getAction())
						, nX, nY
						, 0, (int)event.getEventTime()
						, EditorUtil.getPressure(event,-1));
					
					m_bTouchDownNotCanceled = true;
				}
				else
				{   
				    // mIsPainted is set before the armed check, so a MARKER release counts as
				    // painting even when it is not forwarded.
				    if (event.getAction() == MotionEvent.ACTION_UP)
				    {
				        if (mMode == PenMode.MARKER)
				            mIsPainted = true;
                    }
					
					//ACTION_UP 이벤트가 down의 응답없이 올라오면 무시해야 한다.
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if( !m_bTouchDownNotCanceled )
							return true;
					}
					// Actions with no core code are consumed here, so nothing reaches the engine.
					if (UI_TO_CORE_EVENT_MAP.indexOfKey(event.getAction()) < 0)
						return true;
					
					nX = (int) eventX;
					nY = (int) eventY;
					
					mCoreInterface.sendCommonHIDEvent(UI_TO_CORE_EVENT_MAP.get(event.getAction())
						, nX, nY
						, 0, (int)event.getEventTime()
						,EditorUtil.getPressure(event, -1));
					
					// Any forwarded release disarms the flag, so further moves are swallowed until
					// the next press.
					m_bTouchDownNotCanceled = false;
				}
			}
		}
		else {
			return false;
		}

		return true;
	}

	/**
	 * Copies the surface bitmap and then notifies the update listener. A NullPointerException
	 * skips both steps silently.
	 */
	@Override
	protected void onDraw( Canvas canvas ) {
        try
        {
    		canvas.drawBitmap( mBitmap, 0, 0, null );
    		if(m_oOnPaintBoardUpdateListener != null)
    		{
    			m_oOnPaintBoardUpdateListener.OnPaintBoardUpdate();
    		}
        }
        catch (NullPointerException e)
        {
            //do nothing
        }
	}

	/**
	 * Replays an event on the pointer trail and acts only in POINTER mode. Unlike onTouchEvent, it
	 * handles CANCEL by wiping the trail at once, skips the mMoving and mMultiPoint checks, and
	 * does not call the draw listener.
	 */
	public void onDrawPoint(MotionEvent event) {
		float eventX = event.getX();
		float eventY = event.getY();

		if (mMode == PenMode.POINTER) {
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					clear();
					mPath.moveTo(eventX, eventY);
					mLastMoveX = eventX;
					mLastMoveY = eventY;
					mMoving = true;
					break;
				case MotionEvent.ACTION_UP:
					mPath.lineTo(mLastMoveX, mLastMoveY);
					mMoving = false;
					mHandler.postDelayed(mTrailEater, 1000);
					break;
				case MotionEvent.ACTION_CANCEL:
					mMoving = false;
					mPath.reset();
					draw();
					break;
				case MotionEvent.ACTION_MOVE:
					float dx = Math.abs(eventX - mLastMoveX);
					float dy = Math.abs(eventY - mLastMoveY);
					if ((dx >= 4) || (dy >= 4)) {
						mPath.quadTo(mLastMoveX, mLastMoveY, (mLastMoveX + eventX) / 2, (mLastMoveY + eventY) / 2);
						mLastMoveX = eventX;
						mLastMoveY = eventY;
					}
					break;
			}
			draw();
		}
	}



	/**
	 * The arrays can hold more entries than nMoveCount; only the first nMoveCount are meaningful.
	 */
	private void onTouchMarkerMove( int[] nX, int[] nY, int[] nDragTime, int[] nPressure, int nMoveCount) 
	{
		// ACTION_MOVE 좌표는 set pen position으로 엔진에 전달한다.
		mCoreInterface.setPenPosition( nX, nY, nDragTime, nPressure, nMoveCount);
	}




	public PenMode getMode() {
		return mMode;
	}

	/**
	 * Changing mode wipes any pointer trail and repaints.
	 */
	public void setMode(PenMode mode) {
		mMode = mode;
		clear();
	}

	/**
	 * Removes the pending erase before resetting, so a queued mTrailEater cannot clear a later
	 * trail.
	 */
	public void clear() {
		mHandler.removeCallbacks(mTrailEater);
		mPath.reset();
		draw();
	}

	/**
	 * Locks the surface while holding mSurfaceHolder's monitor. If the canvas or bitmap is missing
	 * it returns early, but finally still posts any locked canvas. A NullPointerException is
	 * swallowed, and the canvas is posted with whatever was drawn.
	 */
	public void draw() {
		Canvas canvas = null;
		try {
			synchronized (mSurfaceHolder) {
				canvas = mSurfaceHolder.lockCanvas();
				if (canvas == null)
					return;
				if (mBitmap == null)
					return;
				canvas.drawBitmap(mBitmap, 0, 0, null);
				if (mMode == PenMode.POINTER) {
					if (!mPath.isEmpty()) {
						// The icon shows its pressed state while a touch is in progress.
						mPointerDrawable.setState(mMoving ? PRESSED_ENABLED_STATE_SET : EMPTY_STATE_SET);
						// Centers the icon on the last point: a 40×40 drawable at (100,100) gets
						// bounds (80,80)–(120,120).
						int halfWidth = mPointerDrawable.getIntrinsicWidth()/2;
						int halfHeight = mPointerDrawable.getIntrinsicHeight()/2;
						mPointerDrawable.setBounds(
							(int)mLastMoveX - halfWidth, (int)mLastMoveY - halfHeight,
							(int)mLastMoveX + halfWidth, (int)mLastMoveY + halfHeight
						);
						mPointerDrawable.draw(canvas);
					}
				}
			}
		} catch (NullPointerException e) {
		} finally {
			if (canvas != null)
				mSurfaceHolder.unlockCanvasAndPost(canvas);
		}
	}
	
	/**
	 * The value chosen here decides whether marker moves are batched in onTouchEvent.
	 */
	public void setExtentionDoctype(int nType) {
		m_nDocExtensionType = nType;
	}
	
	public boolean isPainted() {
		return mIsPainted;
	}

	public void setPainted( boolean tf ) {
		mIsPainted = tf;
	}
	
	/**
	 * Uses the same four values that choose batched pen positions in onTouchEvent.
	 */
	public boolean isSlideDocument() {
		return ( m_nDocExtensionType == 1 || 
				 m_nDocExtensionType == 19 || 
				 m_nDocExtensionType == 39 ||
				 m_nDocExtensionType == 40);
	}

	/**
	 * The listener gets the new size before the superclass handles the change.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if( m_OnPaintBoardSurfaceViewChangedListener != null) {
			m_OnPaintBoardSurfaceViewChangedListener.OnPaintBoardSurfaceViewChanged(width, height);
		}
		super.surfaceChanged(holder, format, width, height);
	}

	/**
	 * In marker modes it sends core code 5 with zero arguments and disarms the touch flag. In
	 * POINTER mode it wipes the trail at once without removing a pending mTrailEater.
	 */
	public void cancelDrawing() {
        if ((mMode == PenMode.MARKER) || (mMode == PenMode.ERASER))
        {
            mCoreInterface.sendCommonHIDEvent(5, 0, 0, 0, 0, 0);
            m_bTouchDownNotCanceled = false;
        }
        else if (mMode == PenMode.POINTER) {
			mMoving = false;
			mPath.reset();
			draw();
		}
	}

	/**
	 * Only stores the values.
	 */
	public void setEdge(int width, int height) {
		mEdgeWidth = width;
		mEdgeHeight = height;
	}
}
