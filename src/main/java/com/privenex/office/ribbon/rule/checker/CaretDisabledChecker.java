package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;

/***************************
 * 캐럿이 활성화 상태에서 disable된 상태
 ***************************/
public class CaretDisabledChecker extends RibbonGroupEnableRuleSet.SimpleConditionChecker {
	public CaretDisabledChecker(RibbonCommandActivationManager manager) {
		super(manager);
	}

	@Override
	public boolean check() {
		// Disabled while inner text is being edited for the current object type; otherwise the
		// base rule decides. Without a toolbar updater yet, no inner text is being edited.
		UxDocEditorBase editor = (UxDocEditorBase)m_oManager.getEditor();
		if (editor.getToolBarUpdater() == null)
			return super.check();
		return !editor.getToolBarUpdater().isEditingInnerText(m_oManager.getObjType()) && super.check();
	}
}
