/*
 * Decides enablement of inline popup functions in the presentation editor: format paste asks the
 * core engine, running a hyperlink asks the activity, and every other function defers to the
 * editor base class. Visibility and checkEnable are inherited unchanged.
 */
package com.privenex.office.uxcontrol.inlinepopup.inlineButton;

import android.view.View;

import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.slide.UxSlideCoreStatusHelper;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;

public class UiSlideInlineButton extends UiEditorInlineButton {

	public UiSlideInlineButton(UxSlideEditorActivity activity, View.OnClickListener onClickListener) {
		super(activity, onClickListener);
	}
	
	@Override
	protected int convertDocType() {
		return 3;
	}
	
	@Override
	protected boolean isEnableFunction(int action) {
		boolean Enter = false;
		
		UxSlideCoreStatusHelper statusHelper = (UxSlideCoreStatusHelper)((UxSlideEditorActivity)mActivity).getToolBarUpdater();
		// With no toolbar status helper every function is reported enabled; the helper is only
		// checked for null and not queried further.
		if(statusHelper == null)
			return true;
		
		UiInlineFunction.FunctionType function = UiInlineFunction.FunctionType.values()[action];
		
		switch (function) {
		case FORMAT_PASTE:
			Enter = CoCoreFunctionInterface.getInstance().canFormatPaste();
			break;
		case RUN_HYPERLINK:
			Enter = ((UxDocEditorBase)mActivity).getbHyperLink();
			break;
		default:
			Enter =  super.isEnableFunction(action);
			break;
		}
		return Enter; 
	}
}
