/*
 * Container fragment that holds a ribbon dropdown popup as a child fragment and sizes and places
 * itself according to the controller's fragment UI type. Callers set the popup and the anchor
 * position, then showPopupFragment adds the popup to the child back stack, with or without the
 * enter animation. Layout is reapplied on view creation and on every configuration change, and
 * onStart re-adds the popup if the child manager no longer has it. On phone UI the dismiss methods
 * move the container off the bottom and ask the controller to dismiss. Back presses are forwarded
 * to the popup.
 */
package com.privenex.office.uxcontrol.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import com.privenex.akaribbon.util.Utils;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.uxcontrol.customwidget.recyclerview.RecyclerListViewFragment;
import com.privenex.util.DeviceUtil;
import com.word.office.document.word.reader.R;

public class UiDummyRibbonDropdownFragment extends Fragment {

    public static UiDummyRibbonDropdownFragment newInstance() {
        UiDummyRibbonDropdownFragment dummyFragment = new UiDummyRibbonDropdownFragment();
        return dummyFragment;
    }
    ///////////////////////////////////////////////////////////////////////////
    // Variable
    ///////////////////////////////////////////////////////////////////////////
    private UiBaseRibbonDropdownFragment showingPopupFragment;
    private View selfView;
    /**
     * Anchor position in pixels, used only by the anchored popover layout.
     */
    private int x = 0;
    private int y = 0;

    public void setShowingPosition(int p_x, int p_y) {
        x = p_x;
        y = p_y;
    }

    public void setShowingPopupFragment(UiBaseRibbonDropdownFragment p_fragment) {
        showingPopupFragment = p_fragment;
    }
    public UiBaseRibbonDropdownFragment getShowingPopupFragment() {
        return showingPopupFragment;
    }

    private void setLayoutParams() {
        FrameLayout.LayoutParams layoutParam = null;

        // fragment UI type 2: centered popup, 0: phone, otherwise: anchored popover
        if( UiNavigationController.getInstance().getFragmentUiType() == 2) {
            layoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParam.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
            selfView.setBackgroundColor(Color.WHITE);
        } else if ( UiNavigationController.getInstance().getFragmentUiType() == 0 ) {
            // Phone layout: full width pinned to the bottom, as tall as the phone ribbon plus the
            // panel navigation bar, plus the system navigation bar in view mode. The host activity
            // must be a UxDocViewerBase for this cast.
            int navigationBarHeight = 0;
            if(((UxDocViewerBase)getActivity()).isViewMode()) {
                navigationBarHeight = DeviceUtil.getNavigationBarHeight(getActivity());
            }
            int ribbonHeight = (int) getActivity().getResources().getDimension(com.privenex.akaribbon.R.dimen.base_ribbon_phone_layout_height);
            ribbonHeight += navigationBarHeight;
            ribbonHeight += (int) getActivity().getResources().getDimension(R.dimen.panel_navigation_bar_height);
            layoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ribbonHeight);
            layoutParam.gravity = Gravity.BOTTOM;
            selfView.setBackgroundColor(Color.WHITE);
        } else {
            Activity activity = UiNavigationController.getInstance().getActivity();
            // Shadow margins drawn around the popover card by the background drawable.
            int side = (int) activity.getResources().getDimension(R.dimen.popup_popover_dropshadow_area_side);
            int bottom = (int) activity.getResources().getDimension(R.dimen.popup_popover_dropshadow_area_bottom);
            layoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParam.gravity = Gravity.LEFT | Gravity.TOP;
            // Shifts left by the shadow width so the visible card lines up with x, clamped at 0;
            // e.g. x=20 and side=12 give 8, x=5 gives 0.
            layoutParam.leftMargin = Math.max(x - side, 0);
            layoutParam.topMargin = y;

            // Without a popup this returns before padding, background and setLayoutParams, so the
            // view keeps its inflated params.
            if(getShowingPopupFragment() == null || getShowingPopupFragment().getShowingFragment() == null) {
                return;
            }

            int width = getShowingPopupFragment().getShowingFragment().getPopupFragmentWidth();
            // Width counts the shadow on both sides, matching the padding set below.
            width += side * 2;

            Display display = UiNavigationController.getInstance().getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);

            // A popover that would run past the screen's right edge is pinned to the right
            // instead; e.g. screen width 1280, margin 1000 and width 344 give 1344 > 1280, so it
            // is right-aligned.
            if(layoutParam.leftMargin + width > size.x) {
                layoutParam.gravity = Gravity.RIGHT | Gravity.TOP;
                layoutParam.leftMargin = 0;
            }

            // Recycler list popups get a fixed 400dp height in portrait and wrap their content in
            // landscape.
            if(getShowingPopupFragment().getShowingFragment() instanceof RecyclerListViewFragment) {
                if(activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    layoutParam.height = Utils.dipToPixel(getActivity(), 400);
                } else {
                    layoutParam.height = FrameLayout.LayoutParams.WRAP_CONTENT;
                }
            }

            selfView.setPadding(side, 0, side, bottom);
            selfView.setBackgroundResource(R.drawable.material_shadow_z1);
        }

        selfView.setLayoutParams(layoutParam);
    }

    public UiDummyRibbonDropdownFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        selfView = inflater.inflate(R.layout.common_dummy_popup_fragment, container, false);
        setLayoutParams();
        return selfView;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setLayoutParams();
    }

    /**
     * Does nothing if the popup or its inner fragment is missing. Both branches add the popup to
     * dummyArea in a back-stack transaction tagged with the inner fragment's simple class name;
     * the flag only chooses whether the enter animation plays.
     */
    public void showPopupFragment(boolean p_isForNavigationAnimation) {
        if(showingPopupFragment == null || showingPopupFragment.getShowingFragment() == null)
            return;
        if(p_isForNavigationAnimation) {
            getChildFragmentManager().beginTransaction().
                    addToBackStack(showingPopupFragment.getShowingFragment().getClass().getSimpleName()).
                    setCustomAnimations(
                            com.privenex.akaribbon.R.anim.navigation_enter,
                            com.privenex.akaribbon.R.anim.navigation_none,
                            com.privenex.akaribbon.R.anim.navigation_none,
                            com.privenex.akaribbon.R.anim.navigation_hide
                    ).
                    add(R.id.dummyArea, showingPopupFragment, showingPopupFragment.getShowingFragment().getClass().getSimpleName()).commit();
        } else {
            getChildFragmentManager().beginTransaction().
                    addToBackStack(showingPopupFragment.getShowingFragment().getClass().getSimpleName()).
                    setCustomAnimations(
                            com.privenex.akaribbon.R.anim.navigation_none,
                            com.privenex.akaribbon.R.anim.navigation_none,
                            com.privenex.akaribbon.R.anim.navigation_none,
                            com.privenex.akaribbon.R.anim.navigation_none
                    ).
                    add(R.id.dummyArea, showingPopupFragment, showingPopupFragment.getShowingFragment().getClass().getSimpleName()).commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        //이미 이전 상태로 복귀될 떄 Fragment가 사라져 있는 경우는 Fragment를 재복귀 하여줌.
        try {
            Fragment fragment = getChildFragmentManager().findFragmentByTag(showingPopupFragment.getShowingFragment().getClass().getSimpleName());
            if(fragment == null) {
                showPopupFragment(false);
            }
        } catch (NullPointerException e) {
            // A missing popup or inner fragment throws here, and the whole host back stack is
            // popped so the empty container is removed; any other exception is ignored.
            UiNavigationController.getInstance().getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } catch (Exception e) {
        }
    }

    /**
     * Any detach of this container tells the controller that all fragments are gone.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        UiNavigationController.getInstance().onDetachedAllFragment();
    }

    /**
     * Slides the container down by its measured height after a 100ms delay using the shared
     * navigation duration, and dismisses only once the animation ends.
     */
    public void dismissToBottomForPhoneUI() {
        selfView.animate().translationY(selfView.getMeasuredHeight())
                .setDuration(selfView.getContext().getResources().getInteger(com.privenex.akaribbon.R.integer.navigation_animation_duration))
                .setInterpolator(new AccelerateInterpolator())
                .setStartDelay(100)
        .setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                UiNavigationController.getInstance().dismiss();
            }
	    });
    }

    /**
     * Moves off-screen at once and dismisses from a posted runnable, after the current call has
     * returned.
     */
    public void dismissNoAnimationPhoneUI() {
        selfView.setTranslationY(selfView.getMeasuredHeight());
        selfView.post(new Runnable() {
            @Override
            public void run() {
                UiNavigationController.getInstance().dismiss();
            }
        });
    }

    /**
     * Returns false when no popup is set, leaving the back press to the caller.
     */
    public boolean onBackButtonPressed() {
        if(showingPopupFragment != null) {
            return showingPopupFragment.onBackButtonPressed();
        }
        return false;
    }
}
