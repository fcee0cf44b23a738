/*
 * In document type 1 with text wrap type 1, allows the group only for object types 0 and 3, which
 * still need the base rule. Every other case uses the base rule alone.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;

/***************************
 * 텍스트줄과 함께 이동을 지원하는지 체크
 ***************************/
public class TextWrapInlineWithLineChecker extends RibbonGroupEnableRuleSet.SimpleConditionChecker {
	public TextWrapInlineWithLineChecker(RibbonCommandActivationManager manager) {
		super(manager);
	}
	
	@Override
	public final boolean check() {
		if( m_oManager.getDocType() == 1 ) {
			int nTextWrapType = mCoreInterface.getTextWrapType();
		    if ( nTextWrapType != 1 ) 
		        return super.check();
			
		    // For example, object type 5 with wrap type 1 returns false, and the base rule is
		    // skipped.
		    if( m_oManager.getObjType() != 0 && m_oManager.getObjType() != 3 ){
        		return false;
        	}
		    return super.check();
		}
		return super.check();
	}
}
