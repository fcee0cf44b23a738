/*
 * Decides whether the selection can be rotated. With an EvEditorObjectProc handler, the answer
 * comes entirely from the handler and the base rule is skipped. Any other handler falls back to
 * the base rule.
 */
package com.privenex.office.ribbon.rule.checker;

import com.privenex.office.common.EvEditorObjectProc;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.ribbon.rule.RibbonCommandActivationManager;
import com.privenex.office.ribbon.rule.RibbonGroupEnableRuleSet;

/***************************
 * 개체인 경우 회전이 가능한 상태인지 체크
 ***************************/
public class ObjectRotationChecker extends RibbonGroupEnableRuleSet.SimpleConditionChecker {
	public ObjectRotationChecker(RibbonCommandActivationManager manager) {
		super(manager);
	}

	@Override
	public final boolean check() {
		UxDocEditorBase oEditor = (UxDocEditorBase)m_oManager.getEditor();

		if(oEditor.getObjectHandler() instanceof EvEditorObjectProc) {
			EvEditorObjectProc objHandler = (EvEditorObjectProc) oEditor.getObjectHandler();
			//다중 선택에서 회전 불가능 할 경우
			if (!objHandler.isMultiRotatable())
				return false;

			// The isMultiRotatable veto above runs first. After it, a selection of more than one
			// object needs only one rotatable member, while a single object uses its own rotate
			// flag.
			if (objHandler.getMultiObjCount() > 1)
				return objHandler.getMultiInfo().hasRotatableObject();

			return objHandler.getIsRotateEnable();
		}
		return super.check();
	}
}
