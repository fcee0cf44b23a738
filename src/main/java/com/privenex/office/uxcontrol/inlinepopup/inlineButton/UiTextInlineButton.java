/*
 * Decides enablement of inline popup functions in the plain text editor, taking format paste and
 * cut availability from the core engine singleton and leaving all other functions to the editor
 * base class. Visibility is delegated to the base class.
 */
package com.privenex.office.uxcontrol.inlinepopup.inlineButton;

import android.view.View;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.texteditor.UxTextCoreStatusHelper;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;

public class UiTextInlineButton extends UiEditorInlineButton {
	/**
	 * Typed reference to the text editor activity, set after super() so this class can call its
	 * methods without casting; within this class it hides the inherited field of the same name.
	 */
	UxTextEditorActivity mActivity;

	public UiTextInlineButton(UxTextEditorActivity activity, View.OnClickListener onClickListener) {
		super(activity, onClickListener);
		mActivity = activity;
	}
	
	@Override
	protected int convertDocType() {
		return 4;
	}

	@Override
	protected boolean checkVisiable(int action) {
		UiInlineFunction.FunctionType function = UiInlineFunction.FunctionType.values()[action];
		return super.checkVisiable(action);
	}
	
	@Override
	protected boolean isEnableFunction(int action) {
		boolean Enter = false;
		
		UxTextCoreStatusHelper statusHelper = (UxTextCoreStatusHelper)mActivity.getToolBarUpdater();
		// A missing status helper means every function is reported enabled; the helper is only
		// checked for null, not queried.
		if(statusHelper == null)
			return true;
		
		UiInlineFunction.FunctionType function = UiInlineFunction.FunctionType.values()[action];
		
		switch (function) {
		case FORMAT_PASTE:
			Enter = CoCoreFunctionInterface.getInstance().canFormatPaste();
			break;
		case CUT:
			Enter = CoCoreFunctionInterface.getInstance().canCut();
			break;
		default:
			Enter = super.isEnableFunction(action);
			break;
		}
		return Enter; 
	}
}
