/*
 * Enables a ribbon group only while inner text of the manager's current object type is being
 * edited, and only if the base rule also agrees.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;

/***************************
 * 캐럿이 활성화 상태에서 enable된 상태
 ***************************/
public class CaretEnabledChecker extends RibbonGroupEnableRuleSet.SimpleConditionChecker {
	public CaretEnabledChecker(RibbonCommandActivationManager manager) {
		super(manager);
	}
	
	@Override
	public boolean check() {
		UxDocEditorBase oDocEidtor = (UxDocEditorBase)m_oManager.getEditor();
		// Starts at true, so an editor without a toolbar updater is judged by the base rule alone.
		// The cast above requires the editor to be a UxDocEditorBase.
		boolean bEnable = true;
		if(oDocEidtor.getToolBarUpdater() != null)
			bEnable = oDocEidtor.getToolBarUpdater().isEditingInnerText(m_oManager.getObjType());

		return bEnable && super.check();
	}
}
