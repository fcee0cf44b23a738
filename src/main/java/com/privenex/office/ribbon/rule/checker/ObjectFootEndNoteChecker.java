/*
 * Enables note commands unconditionally when the object handler reports type 5. Otherwise they are
 * enabled only when canNote is true and the base rule agrees.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;

public class ObjectFootEndNoteChecker extends RibbonGroupEnableRuleSet.SimpleConditionChecker {
	public ObjectFootEndNoteChecker(RibbonCommandActivationManager manager) {
		super(manager);
	}
	
	@Override
	public boolean check() {
    	// The cast requires the editor to be a UxDocEditorBase, or a ClassCastException is thrown
    	// before any test runs.
    	int type = ((UxDocEditorBase)m_oManager.getEditor()).getObjectHandler().getObjectType();
    	
    	// 개체 타입 5는 항상 허용
    	if (type == 5)
    		return true;
    	
		if( !mCoreInterface.canNote() ) {
			return false;
		}
		else {
			return super.check();
		}
	}
}
