/*
 * In document type 1 with a UxWordEditorActivity editor, disables a ribbon group in header/footer
 * mode when the object type is 3 or bCaret equals 1. All other cases are left to the base rule.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;
import com.privenex.office.word.UxWordEditorActivity;

public class TextCaretHeaderFooterModeChecker extends RibbonGroupEnableRuleSet.SimpleConditionChecker {
	public TextCaretHeaderFooterModeChecker(RibbonCommandActivationManager manager) {
		super(manager);
	}
	
	@Override
	public final boolean check() {
    	// Because || short-circuits, caret info is queried only when the object type is not 3.
    	if( (m_oManager.getObjType() == 3 || mCoreInterface.getCaretInfo().bCaret == 1) && m_oManager.getDocType() == 1 && m_oManager.getEditor() instanceof UxWordEditorActivity ) {
    		if (((UxWordEditorActivity)m_oManager.getEditor()).IsHeaderFooterMode()) {
    			return false;
    		}
    	}
		return super.check();
	}
}
