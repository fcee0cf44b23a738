/*
 * For UxDocEditorBase editors, enables a ribbon group only when the core singleton reports that
 * cells can be merged and the base rule agrees. Other editors use the base rule alone.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;

public class MultiCellMarkingCheck extends RibbonGroupEnableRuleSet.SimpleConditionChecker{
	public MultiCellMarkingCheck(RibbonCommandActivationManager oManager) {
		super(oManager);
	}
	
	public boolean check() {
		if( m_oManager.getEditor() instanceof UxDocEditorBase) {
			int nMarkingCnt = ((UxDocEditorBase)m_oManager.getEditor()).getObjectHandler().getObjectInfo().nObjectMarkingCnt;
			// sheet에서 병합상태일때는 병합버튼 활성화
			boolean canMerge = CoCoreFunctionInterface.getInstance().canMergeCell();
			// A false canMergeCell returns false at once, so the base rule is never evaluated in
			// that case.
			if( !canMerge ) {
				return false;
			}
			else {
				return super.check();
			}
		}
		else {
			return super.check();
		}
	}
}
