/*
 * For document types 1 and 3, enables a ribbon group only when the caret info's bCaret equals 1
 * and the base rule agrees. Any other bCaret value returns false, and other document types use the
 * base rule alone.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;

public class NoneObjectTextWrapChecker extends RibbonGroupEnableRuleSet.SimpleConditionChecker {
	public NoneObjectTextWrapChecker(RibbonCommandActivationManager manager) {
		super(manager);
	}
	
	@Override
	public boolean check() {
		if( m_oManager.getDocType() == 3 || m_oManager.getDocType() == 1 ) {
			if( mCoreInterface.getCaretInfo().bCaret == 1 ) {
				return super.check();
			}
			// 객체 모드...
			else {
				return false;
			}
		}
		else {
        	return super.check();
		}
	}
}
