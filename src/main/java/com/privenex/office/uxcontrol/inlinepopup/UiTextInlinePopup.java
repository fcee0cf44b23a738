/*
 * Places the inline popup for the plain-text editor. create rejects inline type -1 before
 * delegating to the base class. onCalculatePosition chooses the anchor: the touch point for
 * touch-driven requests, the base placement for non-zero object types, and for type 0 either the
 * touch point or the caret.
 */
package com.privenex.office.uxcontrol.inlinepopup;

import com.privenex.office.common.EvObjectProc;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.uxcontrol.inlinepopup.inlineButton.UiTextInlineButton;
import com.privenex.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;

public class UiTextInlinePopup extends UiBaseInlinePopup
{
    public UiTextInlinePopup( UxTextEditorActivity activity, EvObjectProc objectProc )
	{
		super( activity, objectProc );
		this.mInlineButton = new UiTextInlineButton(activity, mMenuClickListener);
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
	protected void onCalculatePosition( boolean isTouch )
	{
		// A touch-driven request skips the object-type checks and anchors at the touch position at
		// once.
		if(isTouch)
		{
			initTouchPointPopupLocation( mObjectProc.getTouchPosition() );
			return;
		}
		
		if( mObjectProc.getObjectType() != 0 )
		{
			super.onCalculatePosition(isTouch);
		}
		else
		{
			EV.CARET_INFO caretInfo = CoCoreFunctionInterface.getInstance().getCaretInfo();
			int inlineId =  UiInlineFunction.InlineType.NONE.ordinal() ;
			
			if(inlineId == 0 || caretInfo.bCaret == 0)
			{
				initTouchPointPopupLocation( mObjectProc.getTouchPosition() );
			}
			else
			{
				// Only a caret with positive height is stored on the object processor. The popup
				// is then placed at the caret, and the surface view is invalidated so it redraws.
				if(caretInfo.nHeight > 0)
					mObjectProc.setCaretInfo(caretInfo);
				
				initCaretPopupLocation(caretInfo);
				mActivity.getSurfaceView().invalidate();
			}
		}
	}
}
