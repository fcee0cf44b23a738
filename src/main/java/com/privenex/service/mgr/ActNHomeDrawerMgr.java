/*
 * Builds the home screen's sliding-pane layout from three fragments: a file browser as the
 * content, a full navigator 320dp wide and a mini navigator 56dp wide. createLayout must run
 * before any other method, since each one delegates to mSlidingPaneHelper, which it creates. Panel
 * open, close and slide events are relayed to an optional DrawerLayout.DrawerListener, so callers
 * can handle the pane through drawer callbacks. Saving state and opening or closing the pane also
 * go through the helper.
 */
package com.privenex.service.mgr;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SlidingPaneLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.polink.UIOuterAppData;
import com.privenex.office.link.minidrawer.SlidingPane;
import com.privenex.service.fragment.FmtHomeFileBrowser;
import com.privenex.service.fragment.FmtHomeNavigator;
import com.privenex.service.fragment.FmtHomeNavigatorMini;
import com.privenex.service.inf.UIHomeControllerChannel;
import com.privenex.util.DeviceUtil;

public class ActNHomeDrawerMgr {
    private static final int MAX_DRAWER_WIDTH = 320;
    private static final int MIN_DRAWER_WIDTH = 56;

	private final AppCompatActivity mActivity;
	private final UIHomeControllerChannel mUIController; 
	/**
	 * Null until setDrawerListener is called; each relay checks for null. It is read when an event
	 * fires, so it may be set before or after createLayout.
	 */
	DrawerLayout.DrawerListener mDrawerListener;

    SlidingPane mSlidingPaneHelper;

	public ActNHomeDrawerMgr(AppCompatActivity activity, UIHomeControllerChannel uiHomeControllerChannel) {
		mActivity = activity;
		mUIController = uiHomeControllerChannel; 
	}
	

	public void createLayout(View layout, Bundle savedInstanceState, UIOuterAppData outerData, boolean isRestoreActivity) {
	    FmtHomeNavigator navigator = new FmtHomeNavigator();
	    FmtHomeNavigatorMini mini_navigator = new FmtHomeNavigatorMini();

	    mUIController.getUIStatus().getStorageType();
		FmtPOCloudBase contents = new FmtHomeFileBrowser();
		String contentFragmentTag = FmtHomeFileBrowser.TAG;

		// On restore, both the navigator and the content fragment receive the saved state. On a
		// fresh start only the content fragment gets a new bundle. That bundle copies
		// KEY_REGIST_FROM_APP from savedInstanceState, or false when it is null, and marks the
		// fragment as initial. It carries the outer app data only when the action is nonzero.
		if ( isRestoreActivity ) {
            navigator.OnRestoreActivitySavedInstanceState(savedInstanceState);
            contents.OnRestoreActivitySavedInstanceState(savedInstanceState);
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("KEY_REGIST_FROM_APP", savedInstanceState != null ? savedInstanceState.getBoolean("KEY_REGIST_FROM_APP") : false);
            bundle.putBoolean("KEY_INITIAL_FRAGMENT", true);
            if ( outerData != null && outerData.getAction() != 0 ) {
                bundle.putParcelable("KEY_OUTER_APP_DATA", outerData);
            }
            contents.OnRestoreActivitySavedInstanceState(bundle);
        }

        // Converted from dp to pixels and truncated to int.
        int minSize =  (int) DeviceUtil.convertDpToPixel(MIN_DRAWER_WIDTH);
        int maxSize =  (int) DeviceUtil.convertDpToPixel(MAX_DRAWER_WIDTH);

        // The saved state also goes to the builder, whatever isRestoreActivity is.
        mSlidingPaneHelper = new SlidingPane.Builder()
                                    .withContentFragment(contents, layout, contentFragmentTag)
                                    .withDefaultFragment(navigator, maxSize, FmtHomeNavigator.TAG)
                                    .withMiniFragment(mini_navigator, minSize, FmtHomeNavigatorMini.TAG)
                                    .withSavedInstanceState(savedInstanceState)
                                    .setPaneBackgroundColor(Color.rgb(245, 245, 245)).build(mActivity);

        // Open maps to onDrawerOpened, close to onDrawerClosed and slide to onDrawerSlide;
        // onDrawerStateChanged is never called from here.
        mSlidingPaneHelper.setPanelSlideListener(new SlidingPaneLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View view, float v) {
                if (mDrawerListener != null) {
                    mDrawerListener.onDrawerSlide(view, v);
                }
            }

            @Override
            public void onPanelOpened(View view) {
                if (mDrawerListener != null) {
                    mDrawerListener.onDrawerOpened(view);
                }
            }

            @Override
            public void onPanelClosed(View view) {
                if (mDrawerListener != null) {
                    mDrawerListener.onDrawerClosed(view);
                }
            }
        });
	}

    public void setDrawerListener(DrawerLayout.DrawerListener listener) {
        mDrawerListener = listener;
    }

    /**
     * Delegates the pane state to the helper; createLayout must have run, or mSlidingPaneHelper is
     * null.
     */
    public void onSaveInstanceState(Bundle outState) {
        mSlidingPaneHelper.onSaveInstanceState(outState);
    }

    public int getContentLayoutId() {
        return mSlidingPaneHelper.getContentLayoutId();
    }

    public int getDefaultLayoutId() {
        return mSlidingPaneHelper.getDefaultLayoutId();
    }

    public int getMiniLayoutId() {
        return mSlidingPaneHelper.getMiniLayoutId();
    }

    public boolean isDrawerOpened() {
        return mSlidingPaneHelper.isDrawerOpened();
    }

    public void openDrawer() {
        mSlidingPaneHelper.openDrawer();
    }

    public void closeDrawer() {
        mSlidingPaneHelper.closeDrawer();
    }
}
