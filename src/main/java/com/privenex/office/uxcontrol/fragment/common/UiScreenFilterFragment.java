/*
 * Shows the screen filter controls in a popup fragment. Each new view is a common container frame
 * that holds the screen filter view supplied by the activity's screen manager. The popup fills the
 * full width of its parent.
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

public class UiScreenFilterFragment extends UiCommonBaseFragment {

	private UiScreenManager mScreenManager;
	
	@Override
	public String getTitleString(Activity activity) 
	{
		return activity.getResources().getString(R.string.str_screen_filter);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// The activity comes from the navigation controller, not from this fragment's own host,
		// and it must be a UxDocViewerBase or the cast fails.
		UxDocViewerBase mainActivity = (UxDocViewerBase)UiNavigationController.getInstance().getActivity();
		mScreenManager = mainActivity.getScreenManager();
		View frame = inflater.inflate(R.layout.frame_common_fragment_container_layout, container, false);
		LinearLayout contentLayout = (LinearLayout)frame.findViewById(R.id.fragment_container);
		// The filter view is built and owned by the screen manager; this fragment only places it
		// inside the freshly inflated frame.
		contentLayout.addView(mScreenManager.getScreenFilterContainer());
		return frame;
	}

	@Override
	protected int getPopupFragmentWidthFromChild() {
		return LinearLayout.LayoutParams.MATCH_PARENT;
	}
}
