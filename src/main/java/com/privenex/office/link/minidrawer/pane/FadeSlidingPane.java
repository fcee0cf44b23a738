/*
 * Builds the drawer by inflating a SlidingPaneLayout, swapping it into the Builder's replacement
 * container, sizing the panels and filling each container with a fragment or a view. An internal
 * slide listener turns the slide offset into a cross-fade: the full panel's alpha follows the
 * offset, the mini panel's follows one minus it, and the inner shadow moves with the panel edge.
 * build must run before the other methods, which use the views it looks up. The open state is
 * saved under one bundle key and restored after the hierarchy is attached.
 */
package com.privenex.office.link.minidrawer.pane;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SlidingPaneLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.privenex.office.link.minidrawer.SlidingPane;
import com.privenex.uilibrary.R;

public class FadeSlidingPane extends SlidingPane {
    /**
     * Shared by onSaveInstanceState and build; both must use this same string for the open state
     * to survive recreation.
     */
    private static final String KEY_SLIDE_OPENED = "KEY_SLIDE_OPENEND";

    private SlidingPaneLayout mSlidingPane;
    private RelativeLayout mContentContainer;
    private FrameLayout mContentView;
    private FrameLayout mPaneView;
    private FrameLayout mPaneDefaultView;
    private FrameLayout mPaneMiniView;
    private View mPaneInnerShadow;
    private View mPaneOuterShadow;

    /**
     * Closed and open panel widths in pixels, copied from the Builder so setOffset can place the
     * shadow.
     */
    private int minWidth =0;
    private int maxWidth =0;

    public FadeSlidingPane(AppCompatActivity activity){
        super(activity);
    }

    @Override
    public SlidingPane build(SlidingPane.Builder builder) {
        mSlidingPane = (SlidingPaneLayout) LayoutInflater.from(mActivity).inflate(R.layout.layout_support_mini_drawer, null);
        mContentContainer = (RelativeLayout) mSlidingPane.findViewById(R.id.panelContainer);
        mContentView = (FrameLayout) mSlidingPane.findViewById(R.id.panelContent);
        mPaneView = (FrameLayout) mSlidingPane.findViewById(R.id.panelLeft);
        mPaneDefaultView = (FrameLayout) mSlidingPane.findViewById(R.id.panelLeftDefault);
        mPaneMiniView = (FrameLayout) mSlidingPane.findViewById(R.id.panelLeftMini);
        mPaneInnerShadow = mSlidingPane.findViewById(R.id.panelInnerShadow);
        mPaneOuterShadow = mSlidingPane.findViewById(R.id.panelOuterShadow);

        // 액티비티 레이아웃 새로 추가한 레이아웃으로 교체
        ((ViewGroup)builder.replaceView).removeAllViews();
        ((ViewGroup)builder.replaceView).addView(mSlidingPane);

        minWidth = builder.miniViewWidth;
        maxWidth = builder.defaultViewWidth;

        // The outer panel and its full child both take the full width, while the mini child takes
        // the narrower width inside it.
        setWidth(mPaneView, builder.defaultViewWidth);
        setWidth(mPaneDefaultView, builder.defaultViewWidth);
        setWidth(mPaneMiniView, builder.miniViewWidth);
        setLeftMargin(mContentContainer, builder.miniViewWidth);
        setInnerShadow(builder.innerShadow);
        setOuterShadow(builder.outerShadow);
        setBackgroundColor(mPaneView, builder.backgroundColor);

        // 각 뷰에 대한 레이아웃 등록
        setupLayout(mContentView, builder.contentFragment, builder.contentFragmentTag, builder.contentView, -1);
        // Content passes -1, which equals MATCH_PARENT, so a content view fills the width; the
        // panel views get their configured pixel widths.
        setupLayout(mPaneDefaultView, builder.defaultFragment, builder.defaultFragmentTag, builder.defaultView, builder.defaultViewWidth);
        setupLayout(mPaneMiniView, builder.miniFragment, builder.miniFragmentTag, builder.miniView, builder.miniViewWidth);

        // Passing null installs only the internal fade listener; a caller can later wrap its own
        // listener around it.
        setPanelSlideListener(null);
        final boolean openStatus = builder.savedInstanceState == null ? false : builder.savedInstanceState.getBoolean(KEY_SLIDE_OPENED, false);
        // A fade color of 0 is transparent, so the content is not dimmed while the panel slides
        // over it.
        mSlidingPane.setSliderFadeColor(0);
        // Posted so that it runs after the new hierarchy is attached; it restores the fade for the
        // saved state, for example the full panel opaque and the mini panel hidden when the drawer
        // was saved open.
        mSlidingPane.post(new Runnable() {
            @Override
            public void run() {
                setOffset(openStatus ? 1.0f : 0.0f);
            }
        });

        return this;
    }

    public void setInnerShadow(boolean isInnerShadow) {
        mPaneInnerShadow.setVisibility(isInnerShadow ? View.VISIBLE : View.GONE);
    }

    public void setOuterShadow(boolean isOuterShadow) {
        mPaneOuterShadow.setVisibility(isOuterShadow ? View.VISIBLE : View.GONE);
    }

    public boolean hasShadow() {
        return (mPaneInnerShadow.getVisibility() == View.VISIBLE);
    }

    /**
     * The offset runs from 0 (closed) to 1 (open). With minWidth 100, maxWidth 300 and 12dp equal
     * to 24px, offset 0 puts the shadow at x 76, offset 0.5 at 176 and offset 1 at 276, always
     * 12dp left of the panel's current edge.
     */
    private void setOffset(float offset) {
        ViewCompat.setAlpha(mPaneDefaultView, offset);
        ViewCompat.setAlpha(mPaneMiniView, 1-offset);

        if(hasShadow())
            mPaneInnerShadow.setX((maxWidth-minWidth)*offset + (minWidth - convertDpToPixel(12)));
    }

    private void setWidth(View view, int w) {
        ViewGroup.LayoutParams contentViewLayoutParam = view.getLayoutParams();
        contentViewLayoutParam.width = w;
        view.setLayoutParams(contentViewLayoutParam);
    }

    private void setLeftMargin(View view, int margin) {
        // The cast needs the container's params to be SlidingPaneLayout.LayoutParams, as a
        // SlidingPaneLayout parent provides; any other params type throws ClassCastException.
        SlidingPaneLayout.LayoutParams contentViewLayoutParam = (SlidingPaneLayout.LayoutParams)view.getLayoutParams();
        contentViewLayoutParam.leftMargin = margin;
        view.setLayoutParams(contentViewLayoutParam);
    }

    private void setBackgroundColor(View view, int color) {
        view.setBackgroundColor(color);
    }

    /**
     * Fills one container: a fragment takes precedence and is placed by the container's id;
     * otherwise the view is added with the given width and full height. With neither, it throws.
     */
    private void setupLayout(FrameLayout container, Fragment fragment, String tag, View view, int width) {
        if(fragment == null &&  view == null)
            throw new NullPointerException("SlidingPaneHelper initialize fail, target is null");

        if(fragment != null) {
            FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
            transaction.replace(container.getId(), fragment, tag);
            // Allowing state loss avoids an exception when building after the activity has saved
            // its state; the commit is asynchronous, so the fragment is not yet attached when
            // build returns.
            transaction.commitAllowingStateLoss();


        } else if(view != null) {
            container.addView(view, width, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public boolean isDrawerOpened(){
        return mSlidingPane.isOpen();
    }

    @Override
    public void openDrawer(){
        // Posting defers the open until queued UI work has run, so it also works right after
        // build; closeDrawer acts at once.
        mSlidingPane.post(new Runnable() {
            @Override
            public void run() {
                mSlidingPane.openPane();
                // The fade jumps to fully open at once; slide callbacks then overwrite it with
                // intermediate offsets as the pane moves.
                setOffset(1.0f);
            }
        });
    }

    @Override
    public void closeDrawer(){
        mSlidingPane.closePane();
        setOffset(0.0f);
    }

    @Override
    public int getContentLayoutId(){
        return mContentView.getId();
    }

    @Override
    public int getDefaultLayoutId(){
        return mPaneDefaultView.getId();
    }

    @Override
    public int getMiniLayoutId() {
        return mPaneMiniView.getId();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_SLIDE_OPENED, mSlidingPane.isOpen());
    }

    @Override
    public void setPanelSlideListener(final SlidingPaneLayout.PanelSlideListener listener) {
        // Before build there is no layout to attach to, so the call does nothing.
        if(mSlidingPane == null)
            return;

        if(listener == null)
            mSlidingPane.setPanelSlideListener(mSlideListener);
        else {
            // Wraps the caller's listener so the internal fade always runs first, followed by the
            // caller's callback.
            mSlidingPane.setPanelSlideListener(new SlidingPaneLayout.PanelSlideListener() {
                @Override
                public void onPanelSlide(View panel, float slideOffset) {
                    mSlideListener.onPanelSlide(panel, slideOffset);
                    listener.onPanelSlide(panel, slideOffset);
                }

                @Override
                public void onPanelOpened(View panel) {
                    mSlideListener.onPanelOpened(panel);
                    listener.onPanelOpened(panel);
                }

                @Override
                public void onPanelClosed(View panel) {
                    mSlideListener.onPanelClosed(panel);
                    listener.onPanelClosed(panel);
                }
            });
        }
    }

    private SlidingPaneLayout.PanelSlideListener mSlideListener = new SlidingPaneLayout.PanelSlideListener() {

        @Override
        public void onPanelSlide(View view, float offset) {
            setOffset(offset);
        }

        @Override
        public void onPanelOpened(View panel) {
            setOffset(1.0f);

        }

        @Override
        public void onPanelClosed(View panel) {
            setOffset(0.0f);
        }
    };

    /**
     * Converts using the display density and truncates to int; for example, 12dp at density 2.0
     * gives 24px.
     */
    private int convertDpToPixel(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mActivity.getResources().getDisplayMetrics());
    }
}
