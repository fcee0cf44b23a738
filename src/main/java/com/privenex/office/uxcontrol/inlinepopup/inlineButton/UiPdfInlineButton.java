/*
 * Answers, for each inline popup function index, whether a PDF viewer shows it and whether it is
 * enabled, using the activity's hyperlink and read-only state. Every action is reported not
 * visible, while isEnableFunction and checkEnable apply the same read-only and phone rules;
 * isEnableFunction also allows RUN_HYPERLINK when the activity reports a hyperlink.
 */
package com.privenex.office.uxcontrol.inlinepopup.inlineButton;

import android.view.View;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.privenex.util.DeviceUtil;

public class UiPdfInlineButton extends UiInlineButton {

	public UiPdfInlineButton(UxPdfViewerActivity activity, View.OnClickListener onClickListener) {
		super(activity, onClickListener);
	}

	@Override
	protected boolean checkVisiable(int action) {
		return false;
	}

	@Override
	protected int convertDocType() {
		return 5;
	}

	@Override
	protected boolean isEnableFunction(int action) {
		// The action is a FunctionType ordinal; a value outside 0 to values().length-1 throws
		// ArrayIndexOutOfBoundsException.
		UiInlineFunction.FunctionType function = UiInlineFunction.FunctionType.values()[action];

		switch (function) {
		case RUN_HYPERLINK:
			return ((UxDocViewerBase)mActivity).getbHyperLink();
		case COPY:
		case ANNOTATION_NOTE:
			return true;
		case CUT:
		case ANNOTATION_DELETE:
			return !((UxDocViewerBase)mActivity).isReadOnly();
		case ANNOTATION_ATTRIBUTES:
		case ANNOTATION_DRAWING_PROPERTY:
			// On a read-only document this case falls out of the switch to the final return false;
			// otherwise the answer is whether the device is a phone.
			if( !((UxDocViewerBase)mActivity).isReadOnly() )
				return DeviceUtil.isPhone( mActivity );
		}
		return false;
	}
	
	@Override
	protected boolean checkEnable(int action) {
		UiInlineFunction.FunctionType function = UiInlineFunction.FunctionType.values()[action];

		switch (function) {
		case COPY:
		case ANNOTATION_NOTE:
			return true;
		case CUT:
		case ANNOTATION_DELETE:
			return !((UxDocViewerBase)mActivity).isReadOnly();
		case ANNOTATION_ATTRIBUTES:
		case ANNOTATION_DRAWING_PROPERTY:
			if( !((UxDocViewerBase)mActivity).isReadOnly() )
				return DeviceUtil.isPhone( mActivity );
		}
		return false;
	}
}
