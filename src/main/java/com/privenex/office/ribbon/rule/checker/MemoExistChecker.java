/*
 * Enables a ribbon group only when memos exist. For document types 1 and 3, getFirstMemoId must
 * not be -1; for type 2, the current sheet must report comments. Each case also requires the base
 * rule, and other types use the base rule alone.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;

/***************************
 * 메모가 존재하는지 체크
 ***************************/
public class MemoExistChecker extends RibbonGroupEnableRuleSet.SimpleConditionChecker {
	public MemoExistChecker(RibbonCommandActivationManager manager) {
		super(manager);
	}

	@Override
	public boolean check() {
		if( m_oManager.getDocType() == 1 || m_oManager.getDocType() == 3 ) {
			return mCoreInterface.getFirstMemoId() != -1 && super.check();
		}
		// 셀 메모일 경우 현재시트에 메모가 존재해야함
		else if( m_oManager.getDocType() == 2 ) {
			return mCoreInterface.hasCurSheetComments() && super.check();
		}
		return super.check();
	}
}
