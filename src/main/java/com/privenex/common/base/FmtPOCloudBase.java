/*
 * The host activity is captured on attach and must implement UIControllerChannel for binding to
 * work. The navigator and save-state hooks are empty defaults for subclasses, and the restore hook
 * only stores the bundle. checkFilteringFile reads the filter from mUIController's status, so it
 * filters only once mUIController has been set.
 */
package com.privenex.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.privenex.common.constants.EFilteringType;
import com.privenex.filemanager.FmFileItem;

/**
 * Base of the home and search fragments. A fragment binds itself to the controller through its
 * activity (a UIControllerChannel) and gets the controller back; the controller then hands it back
 * press, navigator and save-state events through UIFragmentBinder.
 */
public abstract class FmtPOCloudBase extends Fragment {

    protected Activity mActivity;
    protected UIControllerChannel mUIController;
    protected boolean mRecreate;
    // 액티비티가 저장한 상태 (controller 가 fragment 생성 시 전달)
    protected Bundle mActivitySavedInstanceState;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Null until the fragment is attached.
        mActivity = getActivity();
    }

    protected UIControllerChannel onFragmentBinded(String tag, FmtPOCloudBase fragment) {
        // The cast throws ClassCastException if the host activity is not a UIControllerChannel;
        // unbinding, below, checks the type first.
        return ((UIControllerChannel) mActivity).onFragmentBinded(tag, fragment);
    }

    protected void onFragmentUnbinded(String tag, FmtPOCloudBase fragment) {
        if (mActivity instanceof UIControllerChannel)
            ((UIControllerChannel) mActivity).onFragmentUnbinded(tag, fragment);
    }

    /**
     * True when the fragment used the back press.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void onNavigatorSlide(float slideOffset) {
    }

    public void onNavigatorOpened() {
    }

    public void onNavigatorClosed() {
    }

    public void onActivitySavedInstanceState(Bundle outState) {
    }

    public void OnRestoreActivitySavedInstanceState(Bundle savedInstanceState) {
        mActivitySavedInstanceState = savedInstanceState;
    }

    /**
     * True when the item passes the filter chosen in the floating filter menu; folders always pass.
     */
    protected boolean checkFilteringFile(FmFileItem item) {
        // Folders always pass, and so does every item while the controller or its status is
        // missing, so nothing is hidden before the controller is set.
        if (item.isFolder() || mUIController == null || mUIController.getUIStatus() == null)
            return true;
        EFilteringType filteringType = mUIController.getUIStatus().getFilteringType();
        // No filter, or an empty list of types, means no filtering at all.
        if (filteringType == null || filteringType.extTypes == null || filteringType.extTypes.length == 0)
            return true;
        // For example, a file of type 3 passes the types {1, 3} and fails {1, 2}.
        for (int extType : filteringType.extTypes) {
            if (item.getFileExtType() == extType)
                return true;
        }
        return false;
    }
}
