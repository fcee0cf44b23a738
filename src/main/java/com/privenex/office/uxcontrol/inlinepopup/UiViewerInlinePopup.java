/*
 * Places the inline popup for the HWP editor activity, using the viewer button set. create rejects
 * inline type -1 and otherwise defers to the base class; the no-argument onCalculatePosition
 * forwards with isTouch false. Non-zero object types use the base placement, and type 0 anchors at
 * the touch point or the caret.
 */
package com.privenex.office.uxcontrol.inlinepopup;

import com.privenex.office.common.EvObjectProc;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.hwp.UxHwpEditorActivity;
import com.privenex.office.uxcontrol.inlinepopup.inlineButton.UiViewerInlineButton;
import com.privenex.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;

public class UiViewerInlinePopup extends UiBaseInlinePopup
{
	public UiViewerInlinePopup( UxHwpEditorActivity activity, EvObjectProc objectProc )
	{
		super( activity, objectProc );
		this.mInlineButton = new UiViewerInlineButton(activity, mMenuClickListener);
	}
	
	//===================================================================
	// protected Override Function
	//===================================================================
	@Override
	public boolean create(int inlineType)
	{
		if(inlineType == -1)
			return false;

		final int CELL_SELECT = CoCoreFunctionInterface.getInstance().getBWPCellStatusInfo() & 0x100;
		final boolean bTableCellSelected = (CELL_SELECT == UiInlineFunction.InlineType.TABLE_CELL.ordinal());

		return super.create( inlineType );
	}
	
	@Override
	protected void onCalculatePosition()
	{
		this.onCalculatePosition( false );
	}
	
	@Override
	protected void onCalculatePosition( boolean isTouch )
	{
		if( mObjectProc.getObjectType() != 0 )
		{
			super.onCalculatePosition(isTouch);
		}
		else
		{
			int inlineId = mInlineButton.getInlineId();
			EV.CARET_INFO caretInfo = CoCoreFunctionInterface.getInstance().getCaretInfo();
			
			// The touch point is used when the current inline id equals NONE's ordinal or the
			// engine reports bCaret as 0.
			if(inlineId == UiInlineFunction.InlineType.NONE.ordinal() || caretInfo.bCaret == 0)
			{
				initTouchPointPopupLocation( mObjectProc.getTouchPosition() );
			}
			else
			{
				// Caret info with a positive height is stored on the object processor before the
				// caret placement. The surface view is then invalidated so it redraws.
				if(caretInfo.nHeight > 0)
					mObjectProc.setCaretInfo(caretInfo);
				
				initCaretPopupLocation(caretInfo);
				mActivity.getSurfaceView().invalidate();
			}
		}
	}
}
