/*
 * A base class for toolbar popups: a subclass supplies the content view, and this class wraps it
 * in an untitled, transparent, non-dimming Dialog anchored at the top-left. The popup is placed
 * under the toolbar beside the view whose id is given. The dialog is built in the constructor, so
 * a subclass's onCreateView runs before that subclass's own field initializers. show() displays
 * the dialog and then positions it from the anchor's current on-screen rectangle.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.privenex.util.DeviceUtil;

public abstract class UiToolbarDropdown implements DialogInterface.OnDismissListener{
	
	/**
	 * Gap in dp, converted to pixels in setDialogPosition.
	 */
	private final int POPUP_POSITION_MARGIN_LEFT_TO_SELCTED_VIEW = 6; 
	
    protected Activity m_oActivity;
    protected Dialog mDialog;      
    protected boolean isPrimium;
    /**
     * -1 keeps the window's default height.
     */
    private int m_nDialogHeight = -1;
    
    private int m_nSectedViewId;
    private int m_nDialogWidth;
    private int mContentViewPaddingTop;
    private int mContentViewPaddingLeft;
    
	public UiToolbarDropdown(Activity activity, int nSectedViewId, int nPixelDialogWidth) {
		m_oActivity = activity;
		m_nDialogWidth = nPixelDialogWidth;
		m_nSectedViewId = nSectedViewId; 
	    onCreateDialog();    	
	}	
		
	public UiToolbarDropdown(Activity activity, int nSectedViewId, int nPixelDialogWidth, int nPixelDialogHeight) {
		m_oActivity = activity;
		m_nDialogWidth = nPixelDialogWidth;
		m_nDialogHeight = nPixelDialogHeight;
		m_nSectedViewId = nSectedViewId;		
	    onCreateDialog();       
	}
	
	protected abstract View onCreateView();

	public void setDialogPosition() {
		View selectedView = m_oActivity.findViewById(m_nSectedViewId);
		mDialog.getWindow().getAttributes().width = m_nDialogWidth;	
		if (m_nDialogHeight != -1)
			mDialog.getWindow().getAttributes().height = m_nDialogHeight;	
		
		Rect rtSelectedViewRect = new Rect();
		selectedView.getGlobalVisibleRect(rtSelectedViewRect);
		
		int nPopupTopPosition = 0;
		int nMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						POPUP_POSITION_MARGIN_LEFT_TO_SELCTED_VIEW, m_oActivity.getResources().getDisplayMetrics());
		// The anchor's left edge minus the margin and minus the content's left padding. Example:
		// left 300, a 6 dp margin at density 2 giving 12, and padding 8 give 280.
		int nPopupLeftPosition = rtSelectedViewRect.left - nMargin - mContentViewPaddingLeft;
		
		Display display = m_oActivity.getWindowManager().getDefaultDisplay(); 
		Point size = new Point();
		display.getSize(size);
		final int screenWidth = size.x;
	        
		// Shifts the popup left so its right edge does not pass the screen width.
		if ((nPopupLeftPosition + m_nDialogWidth) > screenWidth)
			nPopupLeftPosition = screenWidth - m_nDialogWidth;		

		// The activity must be an AppCompatActivity for this cast.
		final ActionBar actionBar = ((AppCompatActivity)m_oActivity).getSupportActionBar();
		// Top is the toolbar height plus the action bar height when it is showing, minus the
		// content's top padding. The PDF viewer also subtracts the status bar height. Any other
		// activity keeps top 0.
		if (this.getActivity() instanceof UxDocEditorBase) {
			int rtvtHeight = ((UxDocEditorBase)m_oActivity).getToolbarHeight(); 

			if (actionBar.isShowing() == true)
				rtvtHeight += actionBar.getHeight();
			nPopupTopPosition = rtvtHeight - mContentViewPaddingTop;
		}
		if (this.getActivity() instanceof UxPdfViewerActivity) {
			int rtvtHeight = ((UxPdfViewerActivity)m_oActivity).getToolbarHeight(); 
			if (actionBar.isShowing() == true)
				rtvtHeight += actionBar.getHeight();
			nPopupTopPosition = rtvtHeight - mContentViewPaddingTop - DeviceUtil.getStatusBarHeight(m_oActivity);
		}

		WindowManager.LayoutParams layoutParams = mDialog.getWindow().getAttributes();			
		layoutParams.x = nPopupLeftPosition;
		layoutParams.y = nPopupTopPosition;
		// Setting the attributes again applies the width, height, x and y changes to the window.
		mDialog.getWindow().setAttributes(layoutParams);
	}	

	private void onCreateDialog() {	
		mDialog = new Dialog(m_oActivity);
		mDialog.getWindow().setGravity(Gravity.TOP | Gravity.LEFT);
		// requestWindowFeature must come before setContentView, which follows below.
		mDialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
		mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));		
		mDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);  
		
		final View oRootView = onCreateView();
		// The paddings are kept so setDialogPosition can line up the content itself, not its
		// padding, with the anchor.
		mContentViewPaddingTop = oRootView.getPaddingTop();
		mContentViewPaddingLeft = oRootView.getPaddingLeft();
		mDialog.setContentView(oRootView);
		// onDismiss is not implemented here, so each concrete subclass must provide it.
		mDialog.setOnDismissListener(this);
	}
	
	protected Dialog getDialogView(){
		return mDialog;
	}
	
	/**
	 * Positioning runs on each show, using where the anchor currently sits.
	 */
	public void show(){
		mDialog.show();
		setDialogPosition();
	}
	
	public void dismiss(){		
		mDialog.dismiss();
	}
	
	protected Activity getActivity(){
		return m_oActivity;
	}
}
