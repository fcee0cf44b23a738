/*
 * Decides visibility and enablement of inline popup functions for the editor activity passed in,
 * combining the toolbar status helper, the core engine's caret info and the activity's hyperlink
 * flag. In both checkVisiable and checkEnable, format copy needs bCaret equal to 1 and format
 * paste needs bCaret equal to 2; other functions fall back to the editor base class. A missing
 * status helper hides and disables functions in checkVisiable and checkEnable but enables
 * everything in isEnableFunction.
 */
package com.privenex.office.uxcontrol.inlinepopup.inlineButton;

import android.view.View;

import com.privenex.office.common.UxCoreStatusHelper;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.hwp.UxHwpCoreStatusHelper;
import com.privenex.office.hwp.UxHwpEditorActivity;
import com.privenex.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;

public class UiViewerInlineButton extends UiEditorInlineButton {
	/**
	 * Typed reference to the editor activity, kept alongside the inherited field so
	 * getToolBarUpdater and getbHyperLink need no cast.
	 */
	UxHwpEditorActivity mActivity;

	public UiViewerInlineButton(UxHwpEditorActivity activity, View.OnClickListener onClickListener) {
		super(activity, onClickListener);
		mActivity = activity;
	}
	
	@Override
	protected int convertDocType() {
		return 1;
	}
	
	@Override
	protected boolean checkVisiable(int action) {

		UxCoreStatusHelper statusHelper = (UxCoreStatusHelper)(mActivity.getToolBarUpdater());
		if(statusHelper == null)
			return false;
		
		EV.CARET_INFO caretInfo;
		boolean Enter = false;
		UiInlineFunction.FunctionType function = UiInlineFunction.FunctionType.values()[action];
		switch (function) {
			case FORMAT_COPY:
				caretInfo = CoCoreFunctionInterface.getInstance().getCaretInfo();
				// Both checks must hold: the helper must allow format copy and the caret info must
				// report bCaret as 1. Format paste below requires bCaret 2 instead, so the two are
				// never visible for the same caret state.
				Enter = statusHelper.canFormatCopy() && (caretInfo.bCaret == 1);
				break;
			case FORMAT_PASTE:
				caretInfo = CoCoreFunctionInterface.getInstance().getCaretInfo();
				Enter = statusHelper.canFormatPaste() && (caretInfo.bCaret == 2);
				break;
			default:
				// Other functions return the base class answer directly, bypassing Enter.
				return super.checkVisiable(action);
		}
		return Enter;
	}

	@Override
	protected boolean isEnableFunction(int action) {
		boolean Enter = false;
		
		UxHwpCoreStatusHelper statusHelper = (UxHwpCoreStatusHelper)(mActivity.getToolBarUpdater());
		if(statusHelper == null)
			return true;
		
		UiInlineFunction.FunctionType function = UiInlineFunction.FunctionType.values()[action];
		
		// decided by FunctionType ordinal
		switch (function.ordinal()) {
			case 5:
				Enter = CoCoreFunctionInterface.getInstance().canFormatPaste();
				break;
			case 4:
				EV.CARET_INFO caretInfo = CoCoreFunctionInterface.getInstance().getCaretInfo();
				Enter = statusHelper.canFormatCopy() && (caretInfo.bCaret == 1);
				break;
			case 2:
				Enter = CoCoreFunctionInterface.getInstance().canCut();
				break;
			case 6:
				Enter = mActivity.getbHyperLink();
				break;
			default:
				Enter = super.isEnableFunction(action);
				break;
		}
		return Enter; 
	}
	
	@Override
	protected boolean checkEnable(int action) {
		
		UxCoreStatusHelper statusHelper = (UxCoreStatusHelper)(mActivity.getToolBarUpdater());
		if(statusHelper == null)
			return false;
		
		EV.CARET_INFO caretInfo;
		boolean Enter = false;
		UiInlineFunction.FunctionType function = UiInlineFunction.FunctionType.values()[action];
		switch (function) {
			case CUT:
			case COPY:
				// Cut and copy share one helper check, so both are enabled or disabled together.
				Enter = statusHelper.canCopyCut();
				break;
			case PASTE:
				Enter = statusHelper.canPaste();
				break;
			case FORMAT_COPY:
				caretInfo = CoCoreFunctionInterface.getInstance().getCaretInfo();
				Enter = statusHelper.canFormatCopy() && (caretInfo.bCaret == 1);
				break;
			case FORMAT_PASTE:
				caretInfo = CoCoreFunctionInterface.getInstance().getCaretInfo();
				Enter = statusHelper.canFormatPaste() && (caretInfo.bCaret == 2);
				break;
			default:
				return super.checkEnable(action);
		}
		return Enter;
	}
}
