/*
 * Configures and positions the inline popup shown over the PDF viewer. The constructor installs
 * the PDF button set and keeps the object processor as an EvViewerObjectProc, which supplies the
 * anchor points read in onCalculatePosition. create adds a touch interceptor that dismisses the
 * popup when a press lands outside it. canShow lets the popup appear in every state.
 */
package com.privenex.office.uxcontrol.inlinepopup;

import android.view.MotionEvent;
import android.view.View;

import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.EvViewerObjectProc;
import com.privenex.office.uxcontrol.inlinepopup.inlineButton.UiPdfInlineButton;
import com.privenex.office.viewer.UxPdfViewerActivity;

public class UiPdfInlinePopup extends UiBaseInlinePopup
{
	private EvViewerObjectProc mViewerObjectProc;

    public UiPdfInlinePopup( UxPdfViewerActivity activity, EvObjectProc objectProc )
	{
		super( activity, objectProc );
		this.mInlineButton = new UiPdfInlineButton(activity, mMenuClickListener);
		// The caller must pass an EvViewerObjectProc; any other EvObjectProc makes this cast throw
		// a ClassCastException.
		this.mViewerObjectProc = (EvViewerObjectProc)objectProc;
	}
	
	//===================================================================
	// protected Override Function
	//===================================================================
	@Override
	public boolean create( int inlineType )
	{
		boolean bRet = super.create(inlineType);
		if( bRet == true )
		{
			mMainPopup.setOutsideTouchable(true);
			// Only ACTION_DOWN is examined, and its coordinates are relative to the popup. A
			// negative x or y, or one past the popup's width or height, counts as outside and
			// dismisses the popup. Returning false leaves the event unconsumed in every case.
			mMainPopup.setTouchInterceptor(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if( event.getAction() != MotionEvent.ACTION_DOWN )
						return false;
					
					if( event.getX() < 0 || event.getY() < 0 ||
						event.getX() > mMainPopup.getWidth() || event.getY() > mMainPopup.getHeight())
					{
						mMainPopup.setFocusable(false);
						mMainPopup.setTouchable(true);
						mMainPopup.setOutsideTouchable(true);
						mMainPopup.dismiss();
					}
					return false;
				}
			});
		}
		return bRet;
	}
	
	@Override
	protected void onCalculatePosition()
	{
		this.onCalculatePosition( false );
	}
	
	@Override
	protected void onCalculatePosition( boolean isTouch )
	{
		int nObjectType = mViewerObjectProc.getObjectType();
		
		// object type codes as reported by the engine
		switch( nObjectType)
		{
		case 0:
			// Type 0 and type 113 both anchor at the touch position, while types 19 and 9 anchor
			// at the centre-top point the viewer processor reports for the object.
			initTouchPointPopupLocation(mViewerObjectProc.getTouchPosition());
			break;

		case 6:
			initObjectPopupLocation();
			break;

		case 19:
			initTouchPointPopupLocation( mViewerObjectProc.getRectObjectCenterTopPosition() );
			break;

		case 9:
			initTouchPointPopupLocation( mViewerObjectProc.getLineObjectCenterTopPointion() );
			break;

		case 113:
			initTouchPointPopupLocation( mViewerObjectProc.getTouchPosition() );
			break;

		// Object types not listed here use the base class placement.
		default :
			super.onCalculatePosition(isTouch);
			break;	
		}
	}

	@Override
	protected boolean canShow()
	{
		return true;
	}
}
