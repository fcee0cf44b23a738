/*
 * ImageView that previews an ink stroke. It builds a fixed cubic curve once; each setter then
 * updates the shared Paint and redraws the curve into a fresh 210x44 dp bitmap, which becomes the
 * image. Colour, pen size and opacity are kept in fields, and the opacity percentage is turned
 * into a 0–255 alpha.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.privenex.util.EditorUtil;

public class UiStrokePreview extends ImageView {

	protected Context m_oContext = null;
	
	protected Path m_oPreviewPath = null;
	protected Paint m_oPaint = null;
	protected Canvas m_oCanvas = null;
	
	private int m_nPenSize = 5;
	private int m_nCurColor = Color.RED; 	
	private int m_nOpacity = 100; 			//percent	
	
	private final int PREVIEW_WIDTH = 210;
	private final int PREVIEW_HEIGHT = 44;
	
	public UiStrokePreview( Context context)
	{
		this(context, null);
		m_oContext = context;
	}
	
	
	public UiStrokePreview(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		m_oContext = context;
	}
	
	
	public UiStrokePreview(Context context, AttributeSet attrs, int defStyle) {
    	super(context, attrs, defStyle);
    	m_oContext = context;
    	initPreview();
    	initPaintandCanvas();
    }

    @TargetApi(21)
	public UiStrokePreview(Context context, AttributeSet attrs, int defStyle, int defaultStyle) {
    	super(context, attrs, defStyle, defaultStyle);
    	m_oContext = context;
    	initPreview();
    	initPaintandCanvas();
    }
    
  protected void initPreview()
  {
  	m_oPreviewPath = new Path();
  	m_oPreviewPath.reset();
  	// Coordinates are in dp and converted to pixels. The curve runs from (8,26) to (200,16) dp
  	// inside the 210x44 dp bitmap, and its control points pull it above and below that line.
  	m_oPreviewPath.moveTo((int)EditorUtil.dipToPx( m_oContext, (float)8 ), (int)EditorUtil.dipToPx( m_oContext, (float)26));
  	m_oPreviewPath.cubicTo((int)EditorUtil.dipToPx( m_oContext, (float)100 ), (int)EditorUtil.dipToPx( m_oContext, (float)-14),  
  			(int)EditorUtil.dipToPx( m_oContext, (float)130 ), (int)EditorUtil.dipToPx( m_oContext, (float)66), 
  			(int)EditorUtil.dipToPx( m_oContext, (float)200 ), (int)EditorUtil.dipToPx( m_oContext, (float)16));
  }
  
 private void initPaintandCanvas()
 {
 	m_oPaint = new Paint();
 	m_oPaint.setStrokeCap(Paint.Cap.ROUND);
 	m_oPaint.setAntiAlias(true); 	
 	
 	m_oCanvas = new Canvas();
 }

 public void updatePreview(){
		
		// A new bitmap on each call means every preview starts transparent instead of painting
		// over the previous stroke.
		Bitmap oBit = Bitmap.createBitmap((int)EditorUtil.dipToPx(m_oContext, PREVIEW_WIDTH), 
						  (int)EditorUtil.dipToPx(m_oContext, PREVIEW_HEIGHT), Bitmap.Config.ARGB_8888);
		
	 	// The stroke width is the pen size in dp divided by 2.5, so the default 5 gives 2 dp. This
	 	// replaces the raw width that setPenSize sets.
	 	m_oPaint.setStrokeWidth((float)(EditorUtil.dipToPx( m_oContext, m_nPenSize)/2.5));
	 	m_oPaint.setStyle(Paint.Style.STROKE);
	 	
		m_oCanvas.setBitmap(oBit);
		m_oCanvas.drawPath(m_oPreviewPath, m_oPaint);

		setImageBitmap(oBit);
		
		this.invalidate();
	}
	
	public void setCurColor(int nColor)
	{
		m_nCurColor = nColor;
		// setColor also takes the alpha from the colour, so the alpha is reapplied from m_nOpacity
		// afterwards. For example, opacity 50 gives (int)(255 * 0.5) = 127.
		m_oPaint.setColor(m_nCurColor);
		float fRatio  = (float)m_nOpacity / 100;
		m_oPaint.setAlpha((int) ( 255 * fRatio) );
		updatePreview();
	}
	
	public int getCurColor()
	{
		return m_nCurColor;
	}
	
	public void setPenSize(int penWidth)
	{
		m_nPenSize = penWidth;
		m_oPaint.setStrokeWidth(m_nPenSize);
		updatePreview();
	}
	
	public void setOpacity(int ratio)
	{
		m_nOpacity = ratio;
		// Opacity is a percentage: 100 gives alpha 255 and 0 gives a fully transparent stroke.
		float fRatio  = (float)m_nOpacity / 100;
		m_oPaint.setAlpha((int) ( 255 * fRatio) );
		updatePreview();
	}
	
	public int getPenSize(){
		return m_nPenSize;
	}
	
	public int getPenColor(){
		return m_nCurColor;
	}
	
}
