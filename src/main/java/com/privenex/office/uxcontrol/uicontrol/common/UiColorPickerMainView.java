/*
 * Shows a color field and reports the color under a tapped point. Init stores the listener, loads
 * the background and indicator bitmaps, and fills a 256-entry table that runs from white to a base
 * color. onSizeChanged allocates an offscreen bitmap and paints each table entry as a column that
 * fades to black downward. A tap inside the field moves the selection point, samples that pixel
 * and passes it to the listener. A new base color given to UpdateMainColors repaints the field and
 * re-reports the color at the same point.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

public class UiColorPickerMainView extends View implements GestureDetector.OnGestureListener{

	public interface OnColorPickerMainListener
	{
		public void OnChangeColorAndValue(int nColor);
	}
	
	private GestureDetector mGestureDetector;
	
	private Point	mTouchPoint			= new Point();
	/**
	 * Top color of each of the 256 columns: index 0 is white and index 255 is the base color.
	 */
	private int[]	mMainColors			= new int[256];
	
	private Rect	mMainViewBgRect		= new Rect();
	private Rect	mMainViewRect		= new Rect();
	private Rect	mMainViewBlackRect	= new Rect();
	
	private Canvas	mMainViewCanvas		= null;
	private Bitmap	mMainViewBitmap		= null;
	private NinePatch	mMainViewBg		= null;
	private Bitmap	mPoint				= null;
	private Paint mPaint;
	
	private OnColorPickerMainListener	mListener = null;
	
	////////////////////////////////////////////////////////////////////////////////////////
	// Constructor
	public UiColorPickerMainView(Context context) {
		super(context);
	}
	
	public UiColorPickerMainView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public UiColorPickerMainView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public UiColorPickerMainView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}
	
	
	/**
	 * Must run before the first onSizeChanged, because the drawing and reporting triggered there
	 * use mPaint and mListener, which are set only here.
	 */
	public void Init(OnColorPickerMainListener listener, int nColor)
	{
		mListener = listener;
		mGestureDetector	= new GestureDetector(this);
		mPaint = new Paint();
		
		
		Bitmap bmBg = BitmapFactory.decodeResource(getResources(), R.drawable.popup_colorpicker_colorbg);
		byte[] chunk = bmBg.getNinePatchChunk();
		mMainViewBg 		= new NinePatch(bmBg, chunk, "");
		
		mPoint 	= BitmapFactory.decodeResource(getResources(), R.drawable.popup_colorpicker_indi_color);
		UpdateMainColors(nColor);
	}
	
	public void UpdateMainColors(int nColor)
	{
		// Each channel moves linearly from 255 toward the base channel. For a base red of 0, i =
		// 128 gives 255 - 255*128/255 = 127, and i = 255 gives exactly the base value.
		for ( int i = 0; i < 256; i++)
		{
			int nRed = 255 - (255 - Color.red(nColor)) * i / 255;
			int nGreen = 255 - (255 - Color.green(nColor)) * i / 255;
			int nBlue = 255 - (255 - Color.blue(nColor)) * i / 255;
			
			mMainColors[i] = Color.rgb(nRed, nGreen, nBlue);
		}
		// Before the first size change no canvas exists, so this only refreshes the table and
		// painting waits for onSizeChanged.
		DrawMainView();
	}
	
	private void DrawMainView()
	{
		if ( mMainViewCanvas != null )
		{
			// Spreads the 256 columns across the field; a field 255 pixels wide gives 256/256 =
			// 1.0 per column.
			float fLength = (mMainViewRect.width() + 1) / 256f;
			mPaint.setStrokeWidth(fLength);
			
			for (int i = 0; i < 256; i++)
			{
				int[] nColors = { mMainColors[i], Color.BLACK};
				// Runs vertically from the column's table color to black, so x picks the
				// white-to-base blend and y the darkening.
				Shader lg = new LinearGradient(0, 0, 0, mMainViewRect.height(), nColors, null, Shader.TileMode.REPEAT);
				mPaint.setShader(lg);
				mMainViewCanvas.drawLine(fLength * i, 0, fLength * i, mMainViewRect.height(), mPaint);
				
			}
			
			ChangeMainViewColor();
			invalidate();
		}
		
	}
	
	private void ChangeMainViewColor()
	{
		// Samples only when the point lies in the field; coordinates are shifted because the
		// offscreen bitmap's origin is mMainViewRect's top-left corner.
		if ( mMainViewRect.contains(mTouchPoint.x, mTouchPoint.y) )
		{
			int nColor = mMainViewBitmap.getPixel(mTouchPoint.x - mMainViewRect.left, mTouchPoint.y - mMainViewRect.top);
			mListener.OnChangeColorAndValue(nColor);
		}
	}
	/////////////////////////////////////////////////////////////////////////////////
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) 
	{
		final int PADDING_VALUE = (int) EditorUtil.dipToPx(getContext(),4);
		final int BLACK_WIDTH = (int) EditorUtil.dipToPx(getContext(),133.33f);
		final int BLACK_HEIGHT = (int) EditorUtil.dipToPx(getContext(),118.67f);
		
		mMainViewBgRect.set(getPaddingLeft(), getPaddingTop(), w - getPaddingRight(), h - getPaddingBottom());
		mMainViewRect.set(mMainViewBgRect);
		mMainViewRect.inset(PADDING_VALUE, PADDING_VALUE);
		
		mMainViewBlackRect.set(mMainViewRect.left, mMainViewRect.top, mMainViewRect.left + BLACK_WIDTH, mMainViewRect.top + BLACK_HEIGHT);
			
		// Each size change resets the selection to the view center, which the DrawMainView call
		// below reports as the first color.
		mTouchPoint.set(w/2, h/2);
		
		mMainViewBitmap = Bitmap.createBitmap(mMainViewRect.width(), mMainViewRect.height(), Bitmap.Config.ARGB_8888);
		mMainViewCanvas = new Canvas(mMainViewBitmap);
		
		
		DrawMainView();
		
		super.onSizeChanged(w, h, oldw, oldh);
	}
	
	/////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	protected void onDraw(Canvas canvas)
	{
		mMainViewBg.draw(canvas, mMainViewBgRect);
		
		canvas.drawBitmap(mMainViewBitmap, mMainViewRect.left, mMainViewRect.top, null);
		
		if ( mMainViewRect.contains(mTouchPoint.x, mTouchPoint.y) )
		{
			// Places the indicator's top-left corner, not its center, at the selection point.
			canvas.drawBitmap(mPoint, mTouchPoint.x, mTouchPoint.y, null);
		}
	}

	
	
	
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) 
	{
		mGestureDetector.onTouchEvent(event);
		
		// Every touch is fed to the gesture detector and consumed here. Only onSingleTapUp acts on
		// it, so drags, flings and long presses leave the selection unchanged.
		return true;
	}
	
	
	public boolean onSingleTapUp(MotionEvent e)
	{
		int nX = (int) e.getX();
		int nY = (int) e.getY();
		
		if ( mMainViewRect.contains(nX, nY) )
		{
			mTouchPoint.set(nX, nY);
			ChangeMainViewColor();
			invalidate();
		}
		return true;
	}



	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}



	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}



	@Override
	public void onLongPress(MotionEvent e) {		
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}



	@Override
	public void onShowPress(MotionEvent e) {
	}
}
