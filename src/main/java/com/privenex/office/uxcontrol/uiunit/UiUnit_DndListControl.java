/*
 * Sets the shared drag-and-drop list base to vertical, so items scroll and can be dragged only up
 * or down.
 */
package com.privenex.office.uxcontrol.uiunit;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;

/** 세로 drag & drop 목록. nLayoutResId 와 oData 는 쓰지 않는다 (adapter 가 항목을 준다). */
public class UiUnit_DndListControl extends UiUnit_DndListControlBase {

	public UiUnit_DndListControl(Activity oActivity, int nLayoutResId, Object oData) {
		super(oActivity, LinearLayoutManager.VERTICAL);
	}
}
