/*
 * In document type 1, text wrap type 1 returns false whatever the object type, and any other wrap
 * type is left to the base rule. Other document types use the base rule alone.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;

/***************************
 * 텍스트줄과 함께 이동을 지원하지 않은 체크
 ***************************/
public class TextWrapNotInlineWithLineChecker extends RibbonGroupEnableRuleSet.SimpleConditionChecker {
	public TextWrapNotInlineWithLineChecker(RibbonCommandActivationManager manager) {
		super(manager);
	}

	@Override
	public final boolean check() {
		if( m_oManager.getDocType() == 1 ) {
			int nTextWrapType = mCoreInterface.getTextWrapType();
		    if ( nTextWrapType != 1 ) {
		    	return super.check();
		    }
		    // Wrap type 1 reaches this line, and the base rule is skipped for it.
		    return false;
		}
		return super.check();
	}
}
