/*
 * Returns true in every case. Both the branch for an editor that is not a UxDocEditorBase and the
 * fall-through return true, and the base rule is never consulted.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;

public class OnlyMainTextMarkChecker extends RibbonGroupEnableRuleSet.SimpleConditionChecker {
	public OnlyMainTextMarkChecker(RibbonCommandActivationManager manager) {
		super(manager);
	}
	
	@Override
	public boolean check() {
		if(!(m_oManager.getEditor() instanceof UxDocEditorBase))
			return true;
		
		return true;
	}
}
