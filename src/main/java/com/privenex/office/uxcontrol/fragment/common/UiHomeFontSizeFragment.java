/*
 * Builds a checked list of font sizes filtered by document type and marks the current size. On
 * selection it applies the chosen size, refreshes the ribbon unit's text and closes the popup. The
 * current size comes from the text editor's preferences when the edit viewer is the text editor,
 * and from the engine otherwise. mSizes is filled in the same order as the list items, so an
 * item's index maps to its size. The ribbon's TextView arrives through sendData and is refreshed
 * whenever the ribbon calls isEnable.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.CommonContext;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonDataAccessExtension;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 리본의 글자 크기 목록 (FONT_SIZE, TXT_SIZE). 고르면 text 편집기는 설정과 엔진에, 그 밖의 문서는 엔진에 크기를 준다.
 * 리본 유닛에는 현재 크기를 보여 준다. 크기 범위는 UiFontSizePanelLayout 과 같다.
 */
public class UiHomeFontSizeFragment extends UiCommonBaseFragment implements RibbonDataAccessExtension<TextView>, UiUnitView.OnCommandListener {

	/**
	 * Ascending candidate sizes; onCreateView keeps only those within the document type's bounds.
	 */
	private static final int[] FONT_SIZES = { 1, 2, 4, 6, 8, 9, 10, 11, 12, 14, 16, 18, 20, 22, 24, 26, 28, 36, 48, 72, 96 };

	private UiUnit_ListControl m_oListControl;
	private final List<Integer> mSizes = new ArrayList<Integer>();
	private TextView m_oRibbonTextView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		List<UiUnit_ListControl.Item> items = new ArrayList<UiUnit_ListControl.Item>();
		mSizes.clear();
		int current = getFontSize();
		int docType = getDocType();
		// Bounds by document type: 2 or 6 give 6 to 72, 1 gives 8 to 72, 3 gives 8 to 96, and any
		// other type gives 1 to 72. Example: type 3 keeps 8 through 96, which is 17 entries.
		int min = (docType == 2 || docType == 6) ? 6 : (docType == 1 || docType == 3) ? 8 : 1;
		int max = (docType == 3) ? 96 : 72;
		for (int size : FONT_SIZES) {
			if (size < min || size > max)
				continue;
			UiUnit_ListControl.Item item = new UiUnit_ListControl.Item(String.valueOf(size));
			item.setCheckedResource(R.drawable.p7_pop_ico_colorcheck);
			// Only an exact match is checked, so a current size that is not in the list leaves
			// nothing checked.
			item.setChecked(size == current);
			items.add(item);
			mSizes.add(size);
		}
		m_oListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_commonfragment_listitem, items);
		m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
		m_oListControl.registerCommandListener(this);

		View rootView = inflater.inflate(R.layout.frame_common_fragment_container_layout, container, false);
		((LinearLayout) rootView.findViewById(R.id.fragment_container)).addView(m_oListControl.getNativeView());
		return rootView;
	}

	private static int getDocType() {
		if (CommonContext.getEditViewer() instanceof UxOfficeBaseActivity)
			return ((UxOfficeBaseActivity) CommonContext.getEditViewer()).getDocType();
		// Returns 0 when the edit viewer is not an office activity, which selects the widest
		// range.
		return 0;
	}

	private static int getFontSize() {
		if (CommonContext.getEditViewer() instanceof UxTextEditorActivity)
			return ((UxTextEditorActivity) CommonContext.getEditViewer()).getPrefFontSize();
		return CoCoreFunctionInterface.getInstance().getFontSize();
	}

	@Override
	public void onCommand(UiUnitView view, UiEnum.EUnitCommand command, Object... args) {
		if (command != UiEnum.EUnitCommand.eUC_ItemSelect)
			return;
		// args[0] is the selected item's index, and mSizes at that index holds the size shown by
		// that item.
		int size = mSizes.get((Integer) args[0]);
		// The text editor also stores the size in its preferences, so getFontSize, which reads
		// them for that activity, sees the new value. The engine is set in every case.
		if (CommonContext.getEditViewer() instanceof UxTextEditorActivity)
			((UxTextEditorActivity) CommonContext.getEditViewer()).setPrefFontSize(size);
		CoCoreFunctionInterface.getInstance().setFontSize(size);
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
		// Refreshes the ribbon text whenever the ribbon checks enablement, so it stays current
		// after the size changes elsewhere.
		setRibbonData();
		return super.isEnable(event);
	}

	private void setRibbonData() {
		if (m_oRibbonTextView != null && CommonContext.getEditViewer() != null)
			m_oRibbonTextView.setText(String.valueOf(getFontSize()));
	}

	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.string_ui_font_size);
	}

	@Override
	protected int getPopupFragmentWidthFromChild() {
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}
}
