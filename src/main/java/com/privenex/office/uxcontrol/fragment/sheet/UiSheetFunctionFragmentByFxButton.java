/*
 * Builds the tablet list of function categories and opens the matching function list on top of it
 * through UiNavigationController. Each TITLES entry becomes a row with an arrow icon, and
 * selection events from UiUnit_ListControl come back through onCommand. Row 0 opens the recently
 * used list. Every other row opens UiSheetMoreFunctionContentFragment with the row index minus one
 * as its category. The phone activity reuses TITLES, so this order defines both screens.
 */
package com.privenex.office.uxcontrol.fragment.sheet;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 태블릿에서 수식 입력줄의 fx 버튼이 띄우는 함수 분류 목록. 최근 사용한 함수와 "더 많은 함수"의 분류
 * (수학, 통계, 데이터베이스, 정보) 가운데 하나를 고르면 그 목록을 한 단계 위에 띄운다.
 */
public class UiSheetFunctionFragmentByFxButton extends UiCommonBaseFragment implements UiUnitView.OnCommandListener {

	/** 목록 순서: 최근, 그리고 UiSheetMoreFunctionContentFragment 의 분류 번호 순서 */
	static final int[] TITLES = { R.string.string_ui_function_recent, R.string.string_ui_function_math, R.string.string_ui_function_statistical,
			R.string.string_ui_function_database, R.string.string_ui_function_information };

	private UiUnit_ListControl m_oListControl;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		List<UiUnit_ListControl.Item> items = new ArrayList<UiUnit_ListControl.Item>();
		for (int title : TITLES)
			items.add(new UiUnit_ListControl.Item(getString(title), -1, R.drawable.p7_pop_ico_listarrow));
		m_oListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_commonfragment_listitem, items);
		// Row selections are mapped to the eUC_ItemSelect command, the only command onCommand acts
		// on.
		m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		m_oListControl.registerCommandListener(this);
		View rootView = inflater.inflate(R.layout.frame_common_fragment_container_layout, container, false);
		((LinearLayout) rootView.findViewById(R.id.fragment_container)).addView(m_oListControl.getNativeView());
		return rootView;
	}

	@Override
	public void onCommand(UiUnitView view, UiEnum.EUnitCommand command, Object... args) {
		if (command != UiEnum.EUnitCommand.eUC_ItemSelect)
			return;
		// The first argument is the selected row position, an index into TITLES.
		int position = (Integer) args[0];
		// Example: row 3 opens category 2, titled with TITLES[3], the database list.
		if (position == 0)
			UiNavigationController.getInstance().show(UiSheetRecentlyUsedFragment.newInstance(null, false));
		else
			UiNavigationController.getInstance().show(UiSheetMoreFunctionContentFragment.newInstance(null, false, position - 1, getString(TITLES[position])));
	}

	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.string_sheet_contextmenu_insert_function);
	}

	@Override
	protected int getPopupFragmentWidthFromChild() {
		// The popup is sized to its content rather than stretched.
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}
}
