/*
 * Decides enablement of inline popup functions in the spreadsheet editor, adding hyperlink and
 * paste rules read from the activity and its toolbar status helper. isEnableFunction first
 * computes an answer for each function, falling back to the base class for the others, then
 * overrides that answer whenever the current sheet is protected or holds a pivot table. Visibility
 * is delegated unchanged to the base class.
 */
package com.privenex.office.uxcontrol.inlinepopup.inlineButton;

import android.view.View;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.sheet.UxSheetCoreStatusHelper;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;

public class UiSheetInlineButton extends UiEditorInlineButton {

	public UiSheetInlineButton(UxSheetEditorActivity activity, View.OnClickListener onClickListener) {
		super(activity, onClickListener);
	}
	
	@Override
	protected int convertDocType() {
		return 2;
	}
	
	@Override
	protected boolean checkVisiable(int action) {
		return super.checkVisiable(action);
	}
	@Override
	protected boolean isEnableFunction(int action) {
		boolean Enter = false;
		
		UxSheetCoreStatusHelper statusHelper = (UxSheetCoreStatusHelper)((UxSheetEditorActivity)mActivity).getToolBarUpdater();
		UxSheetEditorActivity activity = (UxSheetEditorActivity)mActivity; 
		// Without a status helper every function is treated as enabled, before the action index is
		// even looked up.
		if(statusHelper == null)
			return true;
		
		UiInlineFunction.FunctionType function = UiInlineFunction.FunctionType.values()[action];
		
		switch (function) {
		case RUN_HYPERLINK:
			Enter = activity.getbHyperLink();
			break;
		case REMOVE_HYPERLINK:
			// Removal needs a hyperlink that is not automatic and not reported by
			// isHeyperLinkFunction; editing additionally excludes bookmark hyperlinks.
			if(activity.getbHyperLink() && !activity.getbAutoHyperLink() && 
					!activity.isHeyperLinkFunction())
				Enter = true;
			break;
		case EDIT_HYPERLINK:
			if( activity.getbHyperLink() && !activity.getbAutoHyperLink() && 
					!activity.isBookmarkHyperLink() && !activity.isHeyperLinkFunction()) 
				Enter = true;
			break;
		case FORMAT_PASTE:
			if(activity.getbCanPasteFormatCell()) {
				Enter = true;
			}
			else
				Enter = false;
			break;
		case PASTE_VALUE:
		case PASTE_FORMULA:
			Enter = statusHelper.canPasteCell();
			break;
		default:
			Enter = super.isEnableFunction(action);
			break;
		}
		
		boolean bProtect = CoCoreFunctionInterface.getInstance().isCurrentSheetProtected();
		boolean bPivot = activity.IsPivotTableInSheet();
		// The override works on the enum ordinal: ordinal 6 keeps the value computed above,
		// ordinals 1 and 4 become enabled unconditionally, and every other function is disabled,
		// so a function enabled by the switch above is still turned off here unless its ordinal is
		// 6, 1 or 4.
		if(bProtect || bPivot)
		{
			// protected or pivot sheets: decided by FunctionType ordinal
			switch(function.ordinal()){
			case 6:
				break;
			case 1:
			case 4:
				Enter = true;
				break;
			default:
				Enter = false;
			}
		}
		
		return Enter; 
	}
}
