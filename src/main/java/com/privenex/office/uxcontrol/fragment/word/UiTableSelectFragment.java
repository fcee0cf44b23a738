/*
 * Offers cell, row, column and whole-table selection for the table at the caret and applies the
 * choice through the engine. SELECT_MENU holds each row's title and two flags. The list is built
 * from the titles in the same order, and onCommand indexes back into SELECT_MENU with the selected
 * position. After the engine call, the ribbon state is refreshed and the popup closes.
 */
package com.privenex.office.uxcontrol.fragment.word;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 표 "선택" (OBJECT_SELECT): 캐럿이 있는 칸, 그 행, 그 열, 표 전체 중 하나를 고르면 엔진의 표 선택
 * (행 포함 여부, 열 포함 여부) 으로 넘긴다.
 */
public class UiTableSelectFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener {

	/** 줄마다 { 제목, 행 전체, 열 전체 } */
	private static final int[][] SELECT_MENU = {
			{ R.string.string_ui_table_select_cell, 0, 0 },
			{ R.string.string_ui_table_select_row, 1, 0 },
			{ R.string.string_ui_table_select_column, 0, 1 },
			{ R.string.string_ui_table_select_table, 1, 1 } };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		List<UiUnit_ListControl.Item> items = new ArrayList<UiUnit_ListControl.Item>();
		// Only the title column goes into the list. The flags stay in SELECT_MENU and are read
		// back by position.
		for (int[] row : SELECT_MENU)
			items.add(new UiUnit_ListControl.Item(getString(row[0])));
		UiUnit_ListControl listControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_commonfragment_listitem, items);
		listControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		listControl.registerCommandListener(this);

		View rootView = inflater.inflate(R.layout.frame_common_fragment_container_layout, container, false);
		((LinearLayout) rootView.findViewById(R.id.fragment_container)).addView(listControl.getNativeView());
		return rootView;
	}

	@Override
	public void onCommand(UiUnitView view, UiEnum.EUnitCommand command, Object... args) {
		if (command != UiEnum.EUnitCommand.eUC_ItemSelect)
			return;
		// The row position indexes SELECT_MENU directly, so the list order and the table order
		// must match. For example, position 2 gives { column, 0, 1 } and calls
		// setTableSelection(0, 1), while the table entry passes (1, 1).
		int[] row = SELECT_MENU[(Integer) args[0]];
		CoCoreFunctionInterface.getInstance().setTableSelection(row[1], row[2]);
		// Ribbon unit state is refreshed after the selection changes and before the popup closes.
		updateRibbonUnitState();
		UiNavigationController.getInstance().dismiss();
	}

	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.string_common_button_select);
	}

	@Override
	protected int getPopupFragmentWidthFromChild() {
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}
}
