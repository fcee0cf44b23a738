/*
 * Shows the screen manager's brightness control inside the common popup frame. The view is not
 * built here. onCreateView borrows the single view that UiScreenManager holds, moves it into this
 * fragment's container, and asks for a full-width popup.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.screenfilter.UiScreenManager;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.word.office.document.word.reader.R;

/**
 * 태블릿 리본의 화면 밝기 메뉴. 화면 관리자의 밝기 조절 view 를 띄운다 (UiScreenFilterFragment 와 같은 방식).
 */
public class UiScreenBrightFragment extends UiCommonBaseFragment {

	private UiScreenManager mScreenManager;

	@Override
	public String getTitleString(Activity activity)
	{
		return activity.getResources().getString(R.string.str_screen_bright);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// The host activity must be a UxDocViewerBase. Any other activity makes this cast throw
		// ClassCastException.
		UxDocViewerBase mainActivity = (UxDocViewerBase)UiNavigationController.getInstance().getActivity();
		mScreenManager = mainActivity.getScreenManager();
		View frame = inflater.inflate(R.layout.frame_common_fragment_container_layout, container, false);
		LinearLayout contentLayout = (LinearLayout)frame.findViewById(R.id.fragment_container);
		View brightView = mScreenManager.getScreenBrightContainer();
		// The brightness view is reused across popups, and addView throws IllegalStateException
		// for a view that already has a parent, so the view is detached from its previous
		// container first.
		if (brightView.getParent() != null)
			((ViewGroup)brightView.getParent()).removeView(brightView);
		contentLayout.addView(brightView);
		return frame;
	}

	@Override
	protected int getPopupFragmentWidthFromChild() {
		return LinearLayout.LayoutParams.MATCH_PARENT;
	}
}
