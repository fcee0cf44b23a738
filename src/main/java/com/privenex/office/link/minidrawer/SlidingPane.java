/*
 * Abstract base for the drawer, plus the Builder that gathers its configuration. Callers set the
 * content, the full ("default") panel and the narrow ("mini") panel, each as a Fragment or a View,
 * then call build(activity). That call fills in a replacement container if none was given and
 * hands the Builder to a new FadeSlidingPane, whose build(Builder) reads the fields and returns
 * the configured pane. Each of the three panels needs a fragment or a view, or building throws.
 */
package com.privenex.office.link.minidrawer;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SlidingPaneLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.privenex.office.link.minidrawer.pane.FadeSlidingPane;

public abstract class SlidingPane implements ISlidingPane {

    /**
     * Activity the pane inflates into; its support FragmentManager hosts the panel fragments.
     */
    protected AppCompatActivity mActivity;

    protected SlidingPane(AppCompatActivity activity) {
        this.mActivity = activity;
    }

    /**
     * Reads every Builder field and returns the configured pane; Builder.build calls it once on a
     * freshly created instance.
     */
    public abstract SlidingPane build(Builder builder);

    public static class Builder {

        /* Content */
        public View contentView;
        public Fragment contentFragment;
        /**
         * Passed as the tag to FragmentTransaction.replace, and null when left unset.
         */
        public String contentFragmentTag;
        /**
         * Container whose children are all removed and replaced by the drawer layout; it must be a
         * ViewGroup, because the subclass casts it.
         */
        public View replaceView;

        /* Default panel */
        public View defaultView;
        public Fragment defaultFragment;
        public String defaultFragmentTag;
        /**
         * Width in pixels, applied directly as a layout width; it is also the panel width when
         * fully open.
         */
        public int defaultViewWidth;

        /* Mini panel */
        public View miniView;
        public Fragment miniFragment;
        public String miniFragmentTag;
        /**
         * Width in pixels of the closed panel; it is also applied as the content container's left
         * margin, so the content starts beside the mini panel.
         */
        public int miniViewWidth;

        /* Bundle */
        public Bundle savedInstanceState;

        /* inner shadow */
        public boolean innerShadow;

        /* outer shadow */
        public boolean outerShadow;

        /* Background Color */
        public int backgroundColor;

        public Builder withContentView(View contentView){
            this.contentView = contentView;
            return this;
        }

        /**
         * The two-argument overloads leave any tag set earlier in place; repeated calls overwrite
         * the fields, so the last call wins.
         */
        public Builder withContentFragment(Fragment contentFragment, View replaceView) {
            this.contentFragment = contentFragment;
            this.replaceView = replaceView;
            return this;
        }

        public Builder withContentFragment(Fragment fragment, View replaceView, String tag) {
            this.contentFragment = fragment;
            this.replaceView = replaceView;
            this.contentFragmentTag = tag;
            return this;
        }

        public Builder withDefaultView(View view, int width){
            this.defaultView = view;
            this.defaultViewWidth = width;
            return this;
        }

        /**
         * If a view was also set for this panel, the fragment is used and the view is ignored.
         */
        public Builder withDefaultFragment(Fragment fragment, int width){
            this.defaultFragment = fragment;
            this.defaultViewWidth = width;
            return this;
        }

        public Builder withDefaultFragment(Fragment fragment, int width, String tag){
            this.defaultFragment = fragment;
            this.defaultViewWidth = width;
            this.defaultFragmentTag = tag;
            return this;
        }

        public Builder withMiniView(View view, int width){
            this.miniView = view;
            this.miniViewWidth = width;
            return this;
        }

        public Builder withMiniFragment(Fragment fragment, int width){
            this.miniFragment = fragment;
            this.miniViewWidth = width;
            return this;
        }

        public Builder withMiniFragment(Fragment fragment, int width, String tag){
            this.miniFragment = fragment;
            this.miniViewWidth = width;
            this.miniFragmentTag = tag;
            return this;
        }

        /**
         * Only the saved open flag is read from this bundle.
         */
        public Builder withSavedInstanceState(Bundle savedInstanceState) {
            this.savedInstanceState = savedInstanceState;
            return this;
        }

        /**
         * 오른쪽 그림자 추가
         * @param innerShadow - boolean
         */
        public Builder withInnerShadow(boolean innerShadow) {
            this.innerShadow = innerShadow;
            return this;
        }

        /**
         * 전체 그림자
         */
        public Builder withOuterShadow(boolean outerShadow) {
            this.outerShadow = outerShadow;
            return this;
        }

        /**
         * 패널 배경색
         */
        public Builder setPaneBackgroundColor(int backgroundColor) {
            // The default of 0 is a fully transparent ARGB color.
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * Filling in replaceView changes the Builder itself, so building again with the same
         * Builder reuses that container.
         */
        public SlidingPane build(AppCompatActivity activity) {
            if(activity == null)
                throw new NullPointerException("SlidingPaneHelper create fail, activity is null");

            // Every builder yields a FadeSlidingPane, which inflates its own layout into
            // replaceView; withContentView supplies none, so the activity's content is replaced.
            if(replaceView == null)
                replaceView = activity.findViewById(android.R.id.content);
            return new FadeSlidingPane(activity).build(this);
        }
    }

    @Override
    public abstract void openDrawer();

    @Override
    public abstract void closeDrawer();

    @Override
    public abstract boolean isDrawerOpened();

    @Override
    public int getContentLayoutId() {
        // -1 means no container id; FadeSlidingPane overrides all three getters with real view
        // ids.
        return -1;
    }

    @Override
    public int getDefaultLayoutId() {
        return -1;
    }

    @Override
    public int getMiniLayoutId() {
        return -1;
    }

    @Override
    public abstract void onSaveInstanceState(Bundle outState);

    @Override
    public abstract void setPanelSlideListener(SlidingPaneLayout.PanelSlideListener listener);
}
