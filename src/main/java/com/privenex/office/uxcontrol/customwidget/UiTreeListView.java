/*
 * A plain ListView with only the standard constructors; all expand and collapse logic lives in its
 * adapter.
 */
package com.privenex.office.uxcontrol.customwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** UiTreeListAdapter 를 보여 주는 목록 (PDF 목차). */
public class UiTreeListView extends ListView {

	public UiTreeListView(Context context) {
		super(context);
	}

	public UiTreeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
