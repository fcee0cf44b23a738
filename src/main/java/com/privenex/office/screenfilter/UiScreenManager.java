/*
 * Creates and wires the brightness bar, the filter layer and the filter button panel for one
 * activity, and forwards each filter click to the layer. The constructor runs setSeekBar, which
 * looks up the texture stub, so the activity's layout must already be set when the manager is
 * created. The getters rebuild a container's content if it has been emptied.
 */
package com.privenex.office.screenfilter;

import android.app.Activity;
import android.support.annotation.NonNull;

/**
 * 화면 밝기 및 필터 관련 뷰를 관리하는 Manager 클래스
 */
public class UiScreenManager implements FilterSelectListener {

    private Activity mActivity;

    private UiScreenBrightSeekBar mSeekBar;
    private UiScreenBrightContainer mSeekBarContainer;
    private UiScreenFilterLayer mFilterLayer;
    private UiScreenFilterContainer mFilterContainer;

    public UiScreenManager(@NonNull Activity activity) {
        mActivity = activity;
        mSeekBar = new UiScreenBrightSeekBar(mActivity);
        mSeekBarContainer = new UiScreenBrightContainer(mActivity);
        // The bar is added once here; the getter re-adds it only if the container has since been
        // emptied.
        mSeekBarContainer.addSeekBar(mSeekBar, mActivity);
        mFilterLayer = new UiScreenFilterLayer(mActivity);
        mFilterLayer.setSeekBar(mSeekBar);
        mFilterContainer = new UiScreenFilterContainer(mActivity);
        mFilterContainer.setListener(this);
    }

    @NonNull
    public UiScreenBrightContainer getScreenBrightContainer() {
        if(mSeekBarContainer.getChildCount() == 0) {
            mSeekBarContainer.addSeekBar(mSeekBar, mActivity);
        }
        return mSeekBarContainer;
    }

    @NonNull
    public UiScreenFilterContainer getScreenFilterContainer() {
        // Rebuilds the buttons only when the container has no children, keeping the last selected
        // filter.
        if(mFilterContainer.getChildCount() == 0) {
            mFilterContainer.buildContents(mActivity);
        }
        return mFilterContainer;
    }

    /**
     * Captures the engine colors that choosing the none filter or a paper filter restores.
     */
    public void saveOriginalData() {
        mFilterLayer.saveOriginalData();
    }

    @Override
    public void onFilterSelect(int id) {
        mFilterLayer.changeFilterImage(id);
    }
}
