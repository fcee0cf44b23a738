/*
 * Decides enablement from the object handler's type alone and never consults the base rule.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;

public class TableDrawedtablechecker extends RibbonGroupEnableRuleSet.SimpleConditionChecker {
	public TableDrawedtablechecker(RibbonCommandActivationManager manager) {
		super(manager);
	}

	@Override
	public boolean check() {
		int type = ((UxDocEditorBase)m_oManager.getEditor()).getObjectHandler().getObjectType();
		// For type 4, returns true in lasso mode or when multi-selection is off. For example,
		// multi-selection outside lasso mode returns false.
		if (type == 4) {
			int multiselection = ((UxDocEditorBase)m_oManager.getEditor()).getObjectHandler().isMultiselectionMode() ? 1 : 0;
			if (CoCoreFunctionInterface.getInstance().isLassoMode() || multiselection == 0) 
				return true;
			else 
				return false; // 셀 선택 후 다중 선택하여 병합 및 분할에 대한 활성화
		} else {
			// Every other object type is enabled except 113.
			if( type != 113 )
				return true;
			else
				return false;
		}
	}
}
