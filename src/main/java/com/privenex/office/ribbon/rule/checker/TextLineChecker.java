/*
 * For document type 1, disables line commands when the text wrap type is 0, 2, 3 or 6. Other wrap
 * types and other document types are left to the base rule.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;

/***************************
 * 
 * 줄 관련 기능들(들여쓰기, 여백조절) 동작 가능 상태 체크
 *
 ***************************/

public class TextLineChecker extends RibbonGroupEnableRuleSet.SimpleConditionChecker {
	public TextLineChecker(RibbonCommandActivationManager manager) {
		super(manager);
	}

	@Override
	public boolean check() {
		// 워드문서 처리
		if( m_oManager.getDocType() == 1 ) {
			int nWrapType = mCoreInterface.getTextWrapType();
			// For example, wrap type 1 passes to the base rule, while wrap type 6 returns false
			// without consulting it.
			if( nWrapType == 2 || nWrapType == 3 ||
					nWrapType == 0 || nWrapType == 6 ) {
				return false;
			}
			else {
				return super.check();
			}
		}

		return super.check();
	}
}
