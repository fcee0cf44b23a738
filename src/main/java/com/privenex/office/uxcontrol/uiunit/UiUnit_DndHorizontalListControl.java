/*
 * Sets the shared drag-and-drop list base to horizontal, so items scroll sideways and can be
 * dragged only left or right.
 */
package com.privenex.office.uxcontrol.uiunit;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;

/** 가로 drag & drop 목록. nLayoutResId 와 oData 는 쓰지 않는다 (adapter 가 항목을 준다). */
public class UiUnit_DndHorizontalListControl extends UiUnit_DndListControlBase {

	public UiUnit_DndHorizontalListControl(Activity oActivity, int nLayoutResId, Object oData) {
		super(oActivity, LinearLayoutManager.HORIZONTAL);
	}
}
