/*
 * Decides whether a memo can be added, choosing the test by document type. Other document types
 * use the base rule.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;

/***************************
 * 메모 추가 가능한 상태인지 체크
 ***************************/
public class MemoAddChecker extends RibbonGroupEnableRuleSet.SimpleConditionChecker {
	public MemoAddChecker(RibbonCommandActivationManager manager) {
		super(manager);
	}

	@Override
	public boolean check() {
		// 문서타입별 처리
		if( m_oManager.getDocType() == 1 )
			return mCoreInterface.canMemoInsert();
		// 셀 메모일 경우
		else if( m_oManager.getDocType() == 2 ) {
			// Type 2 allows adding only when getCommentText returns null. Types 1 and 2 both
			// bypass the base rule, so its result never applies to them.
			return mCoreInterface.getCommentText() != null ? false : true;
		}
		return super.check();
	}
}
