/*
 * Switches between normal and mobile view and shows the current mode as text on its ribbon unit.
 * The list is built with a check mark on the mode the viewer reports, and choosing a row turns
 * mobile view on only for index 1. The ribbon passes its TextView in through sendData.
 * setRibbonData rewrites that text from the viewer's state whenever the mode changes or the ribbon
 * asks isEnable. Indexes 0 and 1 of VIEW_MODE_TITLES double as the mode numbers throughout.
 */
package com.privenex.office.uxcontrol.fragment.word;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonDataAccessExtension;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Word/HWP 보기 방식 목록 (VIEW_MODE_LIST): 0 기본 보기, 1 모바일 보기.
 * 고르면 문서 화면의 setMobileViewMode 를 부르고, 리본 유닛에 현재 보기 방식을 보여 준다.
 */
public class UiViewModeFragment extends UiCommonBaseFragment implements RibbonDataAccessExtension<TextView>, UiUnitView.OnCommandListener {

	/**
	 * The index is the mode: 0 normal, 1 mobile. Both the list and the ribbon text read titles by
	 * this index.
	 */
	private static final int[] VIEW_MODE_TITLES = { R.string.string_ui_view_mode_normal, R.string.string_ui_view_mode_mobile };

	private UiUnit_ListControl m_oListControl;
	/**
	 * Ribbon text view supplied by sendData. It stays null until then, which makes setRibbonData
	 * do nothing.
	 */
	private TextView m_oRibbonTextView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		UxDocViewerBase viewer = (UxDocViewerBase) UiNavigationController.getInstance().getActivity();
		// Current mode as a list index, used to place the single check mark.
		int current = viewer.isMobileViewMode() ? 1 : 0;
		List<UiUnit_ListControl.Item> items = new ArrayList<UiUnit_ListControl.Item>();
		for (int i = 0; i < VIEW_MODE_TITLES.length; i++) {
			UiUnit_ListControl.Item item = new UiUnit_ListControl.Item(getString(VIEW_MODE_TITLES[i]));
			item.setCheckedResource(R.drawable.p7_pop_ico_colorcheck);
			item.setChecked(i == current);
			items.add(item);
		}
		m_oListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_commonfragment_listitem, items);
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
		UxDocViewerBase viewer = (UxDocViewerBase) UiNavigationController.getInstance().getActivity();
		// Row 1 turns mobile view on and row 0 turns it off, matching the title order.
		viewer.setMobileViewMode((Integer) args[0] == 1);
		// The ribbon text is rewritten before the ribbon state refresh and dismissal, so it
		// already shows the new mode.
		setRibbonData();
		updateRibbonUnitState();
		UiNavigationController.getInstance().dismiss();
	}

	@Override
	public void sendData(RibbonCommandEvent event, TextView ribbonText) {
		m_oRibbonTextView = ribbonText;
		setRibbonData();
	}

	@Override
	public boolean isEnable(RibbonCommandEvent event) {
		// Each enable query from the ribbon also refreshes the shown mode, so the text follows the
		// viewer's state whenever the ribbon polls it.
		setRibbonData();
		return super.isEnable(event);
	}

	private void setRibbonData() {
		// Skipped until the ribbon has supplied its text view. Also skipped when the current
		// activity is not a document viewer, because the cast below would then fail.
		if (m_oRibbonTextView == null || !(UiNavigationController.getInstance().getActivity() instanceof UxDocViewerBase))
			return;
		UxDocViewerBase viewer = (UxDocViewerBase) UiNavigationController.getInstance().getActivity();
		m_oRibbonTextView.setText(VIEW_MODE_TITLES[viewer.isMobileViewMode() ? 1 : 0]);
	}

	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.string_ui_view_mode);
	}

	@Override
	protected int getPopupFragmentWidthFromChild() {
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}
}
