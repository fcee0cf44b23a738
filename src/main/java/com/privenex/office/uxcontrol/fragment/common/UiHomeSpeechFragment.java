/*
 * Ribbon command that opens the viewer's TTS panel directly instead of showing a popup fragment.
 * It reports FUNCTION as its category and does its work in execute.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.view.ViewGroup;

import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.word.office.document.word.reader.R;

/**
 * 리본의 "텍스트 읽기"(TTS). 누르면 문서 화면의 TTS 패널을 연다. 따로 띄우는 화면은 없다.
 */
public class UiHomeSpeechFragment extends UiCommonBaseFragment {

	@Override
	public RibbonCommandCategory getCommandCategory(RibbonCommandEvent event) {
		return RibbonCommandCategory.FUNCTION;
	}

	@Override
	public boolean execute(RibbonCommandCategory category, RibbonCommandEvent event, Object... params) {
		// The activity comes from UiNavigationController, so it is null before setActivity, and
		// execute then returns false.
		Activity activity = UiNavigationController.getInstance().getActivity();
		if (!(activity instanceof UxDocViewerBase))
			return false;
		UxDocViewerBase viewer = (UxDocViewerBase) activity;
		// When TTS mode is already on, nothing is opened and false is returned, so a second press
		// does not open the panel again.
		if (viewer.isTTSMode())
			return false;
		viewer.onContextMenuTTSSelect();
		return true;
	}

	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.string_ribbon_unit_name_text_to_speech);
	}

	@Override
	protected int getPopupFragmentWidthFromChild() {
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}
}
