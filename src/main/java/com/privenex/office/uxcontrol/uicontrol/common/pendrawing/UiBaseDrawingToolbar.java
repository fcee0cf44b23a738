/*
 * A base class for drawing toolbars that puts the subclass's contents view into a holder layout
 * inflated from a view stub in the host activity. The holder is inflated during construction, so
 * it exists before show changes its visibility. Hiding runs onDummyViewShow at once and posts the
 * visibility change and onDummyViewHide to run later on the UI thread.
 */
package com.privenex.office.uxcontrol.uicontrol.common.pendrawing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privenex.common.objects.ShapeDrawingView;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.word.office.document.word.reader.R;

public abstract class UiBaseDrawingToolbar {
	
	/**
	 * This field is static and each inflateDrawingToolbar call reassigns it, so isShowing,
	 * getToolbarHeight and show on any instance act on the holder inflated most recently.
	 */
	protected static LinearLayout m_oDrawingToolbar = null;
	protected final Activity m_oActivity;
	
	protected ImageView m_oDummyScreenView = null;
	protected Bitmap m_oFullDummyBitmap = null;
	protected OnDismissListenr m_oDismissListener;
	
	public abstract void onDummyViewShow();
	public abstract void onDummyViewHide();
	public abstract View getContentsView();
	
	public abstract void setPenColor(int nPenColor);
	public abstract ShapeDrawingView getShapeDrawingView();
	
	public int getPenMode() { 
		return 0;
	}
	
	public boolean isTableDrawingMode() {
		return false;
	}
	
	public boolean isShapeDrawingMode() {
		return false;
	}
	
	/**
	 * inflateDrawingToolbar, and through it the subclass's getContentsView, runs before the
	 * subclass's field initialisers and constructor body, so getContentsView cannot rely on
	 * subclass fields.
	 */
	public UiBaseDrawingToolbar( final Activity activity ) {
		m_oActivity = activity;
		inflateDrawingToolbar();
	}
	
	public void inflateDrawingToolbar() {
		ViewStub drawingParent = (ViewStub)m_oActivity.findViewById( R.id.stub_drawing_toolbar);
		
		// A ViewStub is replaced once it is inflated, so later calls find no stub and reuse the
		// holder already in the layout.
		if(drawingParent !=null) 
			drawingParent.inflate();
		
		m_oDrawingToolbar = (LinearLayout)m_oActivity.findViewById(R.id.holder_toolbar_drawing);
		
		m_oDrawingToolbar.addView(getContentsView());
	}
	

	public boolean isShowing() {
		if(m_oDrawingToolbar != null  && m_oDrawingToolbar.isShown() )
			return true;
		
		return false;
	}
	
	public int getToolbarHeight() {
		if( m_oDrawingToolbar != null && m_oDrawingToolbar.isShown() )
			return m_oDrawingToolbar.getHeight();
		else
			return 0;
			
	}
	
	public void setOnDismissListenr(OnDismissListenr listener) {
		m_oDismissListener = listener;
	}

	public interface OnDismissListenr {
		public void onDismiss();
	}
	
	public void show(boolean bShow) {
		if(m_oDrawingToolbar==null)
			return;
		
		if(bShow == true)
		{
			m_oDrawingToolbar.setVisibility(View.VISIBLE);
		} else {
			// When hiding, onDummyViewShow runs now, while the GONE change and onDummyViewHide are
			// posted to the dummy view's message queue, so they run on a later pass of the UI
			// loop.
			onDummyViewShow();
			
			if( m_oDummyScreenView== null )
				m_oDummyScreenView = (ImageView)m_oActivity.findViewById( R.id.full_screen_dummy);
			
			
			m_oDummyScreenView.post( new Runnable() {
				@Override
				public void run() {
					onDummyViewHide();
					m_oDrawingToolbar.setVisibility(View.GONE);
				}
			});
		}
	}
	
	protected void sendEmptyPressEvent(){
		if(m_oActivity == null){
			return;
		}
		else if(m_oActivity instanceof UxSheetEditorActivity){
			CoCoreFunctionInterface.getInstance().sendSheetEmptyPressEvent();
		} else {
			 CoCoreFunctionInterface.getInstance().sendEmptyPressEvent();
		}
	}
}
