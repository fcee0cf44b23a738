/*
 * Draws a sample pen stroke into a fresh bitmap and shows it as this view's image, so that the
 * current pen settings can be previewed. Each setter stores its value and redraws at once through
 * updatePreview(). Pen mode 8 draws a straight line, and other modes use the curved path from
 * initPreview(). The paint, canvas, context and curved path are inherited.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;

import com.privenex.util.EditorUtil;

public class UiViewerDrawingStrokePreView extends UiStrokePreview 
{
	private static final int VIEWER_PREVIEW_WIDTH = 	244;	
	private static final int VIEWER_PREVIEW_HEIGHT = 	54;
	private int mPreviewWidth;
	private int mPreviewHeight;
	
	/**
	 * Factor that turns pen size into stroke width, computed once in init().
	 */
	private float mResulutionControl;
	
	/**
	 * Defaults to 0, which the paint draws as a one-pixel hairline until a size is set.
	 */
	private int m_nPenSize;
	private int m_nPenTransparency = 255;
	private int m_nPenMode = 0;
	private float m_EnableOpacity = 1;
	
	private Path m_oPreviewPathLinear = null;
	
	public UiViewerDrawingStrokePreView(Context context) 
	{
		super(context, null);
		init();
	}
	
	public UiViewerDrawingStrokePreView(Context context, AttributeSet attrs) 
	{
		super(context, attrs, 0);
		init();
	}

	public UiViewerDrawingStrokePreView(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
		init();
	}
	
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public UiViewerDrawingStrokePreView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	private void init()
	{
		mPreviewWidth = (int) EditorUtil.dipToPx(m_oContext,VIEWER_PREVIEW_WIDTH);
		mPreviewHeight = (int) EditorUtil.dipToPx(m_oContext,VIEWER_PREVIEW_HEIGHT);
		// The division is between ints before the 0.5 factor: a 488 px width gives 488 / 244 = 2
		// and a factor of 1.0, while 366 px gives 1 and 0.5.
		mResulutionControl = (mPreviewWidth / VIEWER_PREVIEW_WIDTH)*0.5f; 
	}

	protected void initPreview()
	{
		m_oPreviewPath = new Path();
		m_oPreviewPath.reset();
		m_oPreviewPath.moveTo((int) EditorUtil.dipToPx(m_oContext,30), (int) EditorUtil.dipToPx(m_oContext,23) );
		// An S-shaped wave from (30, 23) to (230, 23) dp, with one control point above that height
		// and one below, spanning most of the 244 dp width.
		m_oPreviewPath.cubicTo((int) EditorUtil.dipToPx(m_oContext,100), (int) EditorUtil.dipToPx(m_oContext,-9), (int) EditorUtil.dipToPx(m_oContext,160), (int) EditorUtil.dipToPx(m_oContext,56), (int) EditorUtil.dipToPx(m_oContext,230), (int) EditorUtil.dipToPx(m_oContext,23));
	}
	
	public void updatePreview()
	{
		Bitmap bgBitmap = null;
		
		// Each redraw gets a new bitmap sized to the preview, so the stroke always starts on a
		// transparent background.
		bgBitmap = Bitmap.createBitmap(mPreviewWidth, mPreviewHeight, Bitmap.Config.ARGB_8888);
		m_oPaint.setStrokeWidth ( m_nPenSize * mResulutionControl );
		m_oPaint.setStyle(Paint.Style.STROKE);
		// The disabled opacity scales the alpha: a transparency of 200 with opacity 0.7 gives 140.
		m_oPaint.setAlpha( (int) (m_nPenTransparency * m_EnableOpacity) );	
		m_oCanvas.setBitmap ( bgBitmap );
		
		// pen mode 8 draws a straight line
		if (m_nPenMode == 8)
		{
			// The straight path is built on first use and kept for later redraws.
			if (m_oPreviewPathLinear == null)
				makePreviewPathLinear();
			m_oCanvas.drawPath( m_oPreviewPathLinear, m_oPaint );
		}
		else
			m_oCanvas.drawPath( m_oPreviewPath, m_oPaint );
		setImageBitmap( bgBitmap );
		invalidate();
	}
	
	private void makePreviewPathLinear()
	{
		m_oPreviewPathLinear = new Path();
		m_oPreviewPathLinear.reset();
		m_oPreviewPathLinear.moveTo((int) EditorUtil.dipToPx(m_oContext,30), (int) EditorUtil.dipToPx(m_oContext,23) );
		m_oPreviewPathLinear.lineTo( (int) EditorUtil.dipToPx(m_oContext,230), (int) EditorUtil.dipToPx(m_oContext,23) );
	}

	public void setPenSize(int size)
	{
		m_nPenSize = size;
		updatePreview();
	}
	
	public int getPenSize()
	{
		return m_nPenSize;
	}
		
	public void setPenTransparency(int colorAlpha) 
	{
		m_nPenTransparency = colorAlpha;
		updatePreview();
	}

	public int getPenTransparency()
	{
		return m_nPenTransparency;
	}
	
	public void setPenMode(int nMode)
	{
		m_nPenMode = nMode;
		
		// The enabled state is read only here, so a change to it reaches the stroke at the next
		// setPenMode call; when disabled, the view alpha of 0.3 dims the whole preview on top of
		// the stroke's 0.7.
		if (isEnabled() == false)
		{
			m_EnableOpacity = 0.7f;
			setAlpha(0.3f);
		}
		else
		{
			m_EnableOpacity = 1;
			setAlpha(1f);
		}
		updatePreview();
	}



}
