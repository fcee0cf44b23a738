/*
 * In document type 2 with object type 1, 11 or 12, disables a ribbon group while inner text of
 * that object type is being edited. Every other case is left to the base rule.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;

/***************************
 * 셀이 수정 모드가 아닌 상태인지 체크
 ***************************/
public class SheetCellNotInEditModeChecker extends RibbonGroupEnableRuleSet.SimpleConditionChecker {
	public SheetCellNotInEditModeChecker(RibbonCommandActivationManager manager) {
		super(manager);
	}

	@Override
	public boolean check() {
		// 시트에서 개체 타입 1, 12, 11 인 경우 처리
		if(m_oManager.getDocType() == 2 && (m_oManager.getObjType() == 1 || m_oManager.getObjType() == 12 || m_oManager.getObjType() == 11)) {
			// The toolbar updater is used here without a null check, so it must be set whenever
			// this branch runs.
			return !((UxDocEditorBase)m_oManager.getEditor()).getToolBarUpdater().isEditingInnerText(m_oManager.getObjType()) && super.check();
		}

		return super.check();
	}
}
