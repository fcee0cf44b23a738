/*
 * Disables a ribbon group when the caret's frame type is 3 or 17. Any other frame type is left to
 * the base rule.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.evengine.EV;
import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;

/***************************
 * word/pdf - 텍스트 caret - 미주 미포함
 ***************************/
public class TextFootEndNoteModeChecker extends RibbonGroupEnableRuleSet.SimpleConditionChecker {
	public TextFootEndNoteModeChecker(RibbonCommandActivationManager manager) {
		super(manager);
	}
	
	@Override
	public final boolean check() {
		// The caret info is fetched once, so both frame-type tests read the same object.
		EV.CARET_INFO extCaretInfo = mCoreInterface.getCaretInfo();
        if( extCaretInfo.nFrameType == 3 ) {
        	return false;
        }
        
        if( extCaretInfo.nFrameType == 17 ) {
        	return false;
        }
        return super.check();
	}
}
