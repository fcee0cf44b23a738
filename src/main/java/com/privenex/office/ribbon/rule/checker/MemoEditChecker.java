/*
 * Enables memo editing when a memo is active for document types 1 and 3, or when comment text
 * exists for type 2. Each case also requires the base rule, and other types use the base rule
 * alone.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;

/***************************
 * 메모를 편집할 수 있는지 체크
 ***************************/
public class MemoEditChecker extends RibbonGroupEnableRuleSet.SimpleConditionChecker {
	public MemoEditChecker(RibbonCommandActivationManager manager) {
		super(manager);
	}

	@Override
	public boolean check() {
		if( m_oManager.getDocType() == 1 || m_oManager.getDocType() == 3) {
			// An activated memo id of -1 turns the group off before the base rule is evaluated.
			return mCoreInterface.getActivatedMemoId() != -1 && super.check();
		}
		else if( m_oManager.getDocType() == 2 ) {
			return mCoreInterface.getCommentText() != null && super.check();
		}
		return super.check();
	}
}
