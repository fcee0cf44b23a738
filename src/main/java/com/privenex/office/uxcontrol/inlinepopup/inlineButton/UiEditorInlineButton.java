/*
 * Decides, for the editor, which inline-popup functions are listed, enabled or visible. It checks
 * each function's ordinal against the editor's toolbar status helper, its clipboard, its hyperlink
 * flags and the translation helper. The base class first filters a function list through
 * isEnableFunction, then calls checkEnable on each remaining entry to enable or hide its button.
 * Every check indexes FunctionType.values() with the given int, so an out-of-range index throws
 * ArrayIndexOutOfBoundsException.
 */
package com.privenex.office.uxcontrol.inlinepopup.inlineButton;

import android.os.Build;
import android.view.View;

import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.office.common.UxCoreStatusHelper;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;

public class UiEditorInlineButton extends UiInlineButton {

	/**
	 * Passing the editor as the base Activity lets every check here cast mActivity back to
	 * UxDocEditorBase.
	 */
	public UiEditorInlineButton(UxDocEditorBase a_editorView, View.OnClickListener a_focusListener) {
		super(a_editorView, a_focusListener);
	}

	@Override
	protected int convertDocType() {
		// The value is handed to InlineType's getFunctionList and getMoreFunctionList to pick this
		// editor's lists.
		return 0;
	}
	@Override
	protected boolean checkEnable(int a_functionIndex) {
		UxCoreStatusHelper coreStatusData = ((UxDocEditorBase)mActivity).getToolBarUpdater();
		// With no status data nothing can be judged, so the function is disabled and its main
		// button ends up hidden.
		if (coreStatusData == null)
			return false;
		
		UiInlineFunction.FunctionType functionType = UiInlineFunction.FunctionType.values()[a_functionIndex];
		// the object state is queried but does not restrict these functions
		isObjectEnable();
		((UxDocEditorBase)mActivity).getObjectHandler().getObjectType();
		boolean result = false;
		// Only select-all and the clipboard functions depend on core status; copy and cut share
		// canCopyCut, and any other type stays enabled.
		switch (functionType) {
		case SELECT_ALL:
			result = coreStatusData.canSelectAll();
			break;
		case COPY:
			result = coreStatusData.canCopyCut();
			break;
		case CUT:
			result = coreStatusData.canCopyCut();
			break;
		case PASTE:
			result = coreStatusData.canPaste();
			break;
		default:
			result = true;
			break;
		}
		return result;
	}
	
	@Override
	protected boolean checkVisiable(int a_functionIndex){
		 
		 UxCoreStatusHelper coreStatusData = ((UxDocEditorBase)mActivity).getToolBarUpdater();
		 
		 // Missing status data leaves the function visible here, the opposite default to
		 // checkEnable.
		 if (coreStatusData == null)
			return true;
		 
		 UiInlineFunction.FunctionType functionType = UiInlineFunction.FunctionType.values()[a_functionIndex];
		 boolean result = false;
		 ((UxDocEditorBase)mActivity).getObjectHandler().getObjectType();
		 
		 // cases are function type ordinals
		 switch (functionType.ordinal()) {
		 case 0:
			 result = coreStatusData.canSelectAll();
			 break;
		 case 4:
			 result = coreStatusData.canFormatCopy();
			 break;
		 case 5:
			 result = coreStatusData.canFormatPaste();
			 break;
		 // Ordinals 10 and 11 share the same canPasteCell check.
		 case 10:
		 case 11:
			 result = coreStatusData.canPasteCell();
			 break;
		 default:
			 result = true;
			 break;
		 }
		 return result;
	 }

	@Override
	protected boolean isEnableFunction(int a_functionIndex) {
		boolean result = false;
		((UxDocEditorBase)mActivity).getObjectHandler().getObjectType();
		UxCoreStatusHelper coreStatusData = ((UxDocEditorBase)mActivity).getToolBarUpdater();

		UiInlineFunction.FunctionType functionType = UiInlineFunction.FunctionType.values()[a_functionIndex];
		// cases are function type ordinals
		switch (functionType.ordinal()) {
		case 0:
			result = (((UxDocEditorBase)mActivity).getToolBarUpdater().canSelectAll() == true);
			break;
		case 3:
			// available only when the clipboard holds pastable object data
			result = true;
			if (mActivity != null && mActivity instanceof UxDocEditorBase) {
				IClipboardHelper clipboardManager = ((UxDocEditorBase)mActivity).getClipboardManager();
				result = (clipboardManager.hasClipboardData() && clipboardManager.supportObjectPaste());
			}
			break;
		case 4:
			 result = coreStatusData.canFormatCopy();
			 break;
		// hyperlink functions
		case 6:
			result = ((UxDocViewerBase)mActivity).getbHyperLink();
			break;
		// Ordinal 7 needs a hyperlink that is neither auto-detected nor a bookmark link, while
		// ordinal 8 only rules out auto-detected links.
		case 7:
			result = ((UxDocViewerBase)mActivity).getbHyperLink()
					&& !((UxDocViewerBase)mActivity).getbAutoHyperLink()
					&& !((UxDocViewerBase)mActivity).isBookmarkHyperLink();
			break;
		case 8:
			result = ((UxDocViewerBase)mActivity).getbHyperLink()
					&& !((UxDocViewerBase)mActivity).getbAutoHyperLink();
			break;
		// translation
		case 17:
			// Translation info is initialized before the support check, and the function also
			// needs API level 21 or higher.
			mTranslationHelper.initTranslationInfo();
			result = mTranslationHelper.isTranslationSupportedActivities() && Build.VERSION.SDK_INT >= 21;
			break;
		default:
			result = true;
			break;
		}

		return result;
	}
	
	/**
	 * Returns true for object types 1, 2 and 3 and false for any other type.
	 */
	private boolean isObjectEnable(){
		int iType = ((UxDocEditorBase)mActivity).getObjectHandler().getObjectType();
		boolean result;
		switch (iType) {
		case 1:
		case 2:
		case 3:
			result = true;
			break;
		default:
			result = false;
		}
		return result;
	}
};
