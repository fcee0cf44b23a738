/*
 * Enables a ribbon group only when isPasswordDoc returns false on the core interface. The base
 * rule is never consulted, so its result has no effect here.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;

public class EditableDocChecker extends RibbonGroupEnableRuleSet.SimpleConditionChecker {
	public EditableDocChecker(RibbonCommandActivationManager manager) {
		super(manager);
	}

	@Override
	public boolean check() {
		return !mCoreInterface.isPasswordDoc();
	}
}
