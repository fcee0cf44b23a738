/*
 * Disables a ribbon group when the object type is 5 and a UxWordEditorActivity editor is in
 * header/footer mode. Every other combination is left to the base rule.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;
import com.privenex.office.word.UxWordEditorActivity;

public class ImageObjectHeaderFooterModeChecker extends RibbonGroupEnableRuleSet.SimpleConditionChecker {

	public ImageObjectHeaderFooterModeChecker(RibbonCommandActivationManager manager) {
		super(manager);
	}
	
	@Override
	public final boolean check() {
    	// The instanceof test guards the cast below, so other editor classes never reach the
    	// header/footer query.
    	if( m_oManager.getObjType() == 5 && m_oManager.getEditor() instanceof UxWordEditorActivity) {
    		if (((UxWordEditorActivity)m_oManager.getEditor()).IsHeaderFooterMode()) {
    			return false;
    		}
    	}
		return super.check();
	}
}
