/*
 * Decides visibility and enablement of inline popup functions in the word processing editor.
 * Format paste and cut availability come from the core engine. Running a hyperlink needs both the
 * activity's hyperlink flag and a current object type other than two excluded codes. All remaining
 * functions defer to the editor base class, as visibility does.
 */
package com.privenex.office.uxcontrol.inlinepopup.inlineButton;

import android.view.View;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;
import com.privenex.office.word.UxWordCoreStatusHelper;
import com.privenex.office.word.UxWordEditorActivity;

public class UiWordInlineButton extends UiEditorInlineButton {
	/**
	 * Typed reference to the word editor activity, used to read the hyperlink flag without
	 * casting.
	 */
	UxWordEditorActivity m_oWordActivity;

	public UiWordInlineButton(UxWordEditorActivity activity, View.OnClickListener onClickListener) {
		super(activity, onClickListener);
		m_oWordActivity = activity;
	}
	
	@Override
	protected int convertDocType() {
		return 1;
	}
	
	@Override
	protected boolean checkVisiable(int action) {
		UiInlineFunction.FunctionType function = UiInlineFunction.FunctionType.values()[action];
		return super.checkVisiable(action);
	}
	@Override
	protected boolean isEnableFunction(int action) {
		boolean Enter = false;
		
		UxWordCoreStatusHelper statusHelper = (UxWordCoreStatusHelper)(((UxWordEditorActivity)mActivity).getToolBarUpdater());
		// No status helper means every function is reported enabled.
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
		case RUN_HYPERLINK:
			Enter = m_oWordActivity.getbHyperLink();
			// these object types never allow running a hyperlink from here
			int type = CoCoreFunctionInterface.getInstance().getCurrentObjectType( );
			// The object type check runs after the hyperlink flag and can only turn Enter off: a
			// hyperlink on an object of type 0x16 or 0x08 still yields false.
			if( type == 0x16
					|| type == 0x08 )
			{
				Enter = false;
			}
			break;
		default:
			Enter = super.isEnableFunction(action);
			break;
		}
		return Enter; 
	}
}
