/*
 * Returns the base rule's result whatever the document type, because both paths call
 * super.check().
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;

public class SheetbarNotRenameModeChecker extends RibbonGroupEnableRuleSet.SimpleConditionChecker {
	public SheetbarNotRenameModeChecker(RibbonCommandActivationManager manager) {
		super(manager);
	}

	@Override
	public boolean check() {
		// The cast still requires the editor to be a UxDocEditorBase, even though both branches
		// return the same base result.
		if(((UxDocEditorBase)m_oManager.getEditor()).getDocType() == 2) {
			return super.check();
		}
		return super.check();
	}
}
