/*
 * Disables a ribbon group while the surface view reports either of two particular header/footer
 * edit modes. Every other mode, and any editor that is not a UxDocViewerBase, is left to the base
 * rule.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;

public class HeaderFooterModeChecker extends RibbonGroupEnableRuleSet.SimpleConditionChecker {
	public HeaderFooterModeChecker(RibbonCommandActivationManager manager) {
		super(manager);
	}
	
	@Override
	public final boolean check() {
		boolean ret;
		if( m_oManager.getEditor() instanceof UxDocViewerBase ) {
    		int mode = ((UxDocViewerBase)m_oManager.getEditor()).getSurfaceView().getHedaerFooterEditMode();
    		switch( mode ) {
    			// Either of these two mode values forces the group off without asking the base
    			// rule. Any other value, including zero, falls to the default branch.
    			case 67108864:
    			case 134217728:
    				ret = false;
    				break;
    			default :
    				ret = super.check();
    				break;
    		}
    		return ret;
    	}
		return super.check();
	}
}
