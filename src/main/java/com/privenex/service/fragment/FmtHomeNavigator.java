/*
 * Drawer fragment that hosts a child storage-list fragment and an ad-free banner. It registers
 * itself as the child's listener and passes each storage, home, add-cloud and setting click to its
 * own listener, dropping the click when none is set. The child list is refreshed on resume when
 * visible, when the drawer opens if the controller reports navigation shown, and whenever it
 * closes, and its connection is checked on every resume. isProfileDetail is written into the
 * activity's saved state and read back in onCreate only when that state marks a recreate.
 */
package com.privenex.service.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privenex.common.CoLog;
import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.service.inf.UIHomeControllerChannel;
import com.privenex.util.PoLinkServiceUtil;
import com.word.office.document.word.reader.R;

public class FmtHomeNavigator extends FmtPOCloudBase implements FmtHomeNavigatorStorageList.FmtHomeNavigatorStorageListListener {

    public static final String TAG = "FmtHomeNavigator";

    public static final String KEY_PROFILE_IS_DETAIL = "KEY_PROFILE_IS_DETAIL";

    /**
     * Persisted through the activity's saved state; it is written and restored here but not read
     * anywhere else in this class.
     */
    private boolean isProfileDetail = false;

    private FmtHomeNavigatorListener mListener;

    private FmtHomeNavigatorStorageList mFmtStorageList;

    private LinearLayout mAdFreeBanner;

    public interface FmtHomeNavigatorListener {
        public void onClickStorage(EStorageType eStorage, Account accountInfo, boolean isUpdateMainTextBar);
        public void onClickHomeScreen();
        public void onClickAddCloud();
        public void onClickSetting();
        public void onClickAdFreeBanner();
    }

    public void setFmtHomeNavigatorListener(FmtHomeNavigatorListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The recreate flag comes from the activity's saved state, not from this fragment's own
        // bundle.
        mRecreate = mActivitySavedInstanceState != null && mActivitySavedInstanceState.getBoolean("KEY_RECREATE");

        if(mRecreate) {
            isProfileDetail = mActivitySavedInstanceState.getBoolean(KEY_PROFILE_IS_DETAIL, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =  inflater.inflate(R.layout.fmt_home_navigator, null);

        // The child is looked up by id in the child fragment manager after inflation, and
        // setListener is called without a null check, so the inflated layout must supply it.
        mFmtStorageList = (FmtHomeNavigatorStorageList)getChildFragmentManager().findFragmentById(R.id.fmt_home_navigator_storage_list);
        mFmtStorageList.setListener(this);

        mAdFreeBanner = (LinearLayout) v.findViewById(R.id.adFreeBanner);
        // The banner is hidden for ad-free users or when ads are unavailable; checkAdFreeBanner
        // repeats the same test on each drawer open and can show it again.
        if(PoLinkServiceUtil.isAdFreeUser(mActivity) || !PoLinkServiceUtil.isADAvailable()) {
            mAdFreeBanner.setVisibility(View.GONE);
        }

        mAdFreeBanner.setOnClickListener((View v1) -> {
            if( mListener != null ) {
                mListener.onClickAdFreeBanner();
            }
        });

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mUIController = onFragmentBinded(TAG, this);

        // Selection state is synced once the controller is bound.
        updateStorageSelectState();

        // This local variable shadows the field and reads the fragment's own saved state, unlike
        // the field set in onCreate.
        boolean mRecreate = savedInstanceState != null && savedInstanceState.getBoolean("KEY_RECREATE");
        if( mRecreate ) {
            updateNewNoticeFlag();
        }
    }

    @Override
    public void onActivitySavedInstanceState(Bundle savedInstanceState) {
        // Writes into the activity-level bundle, which onCreate reads back from
        // mActivitySavedInstanceState on recreate.
        savedInstanceState.putBoolean(KEY_PROFILE_IS_DETAIL, isProfileDetail);
    }

    @Override
    public void onDestroy() {
        onFragmentUnbinded(TAG, this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The list UI is refreshed only while the fragment is visible, but the connection check
        // below runs on every resume.
        if(isVisible() == true) {
            if(mFmtStorageList != null) mFmtStorageList.updateUI();
        }

        if(mFmtStorageList != null) mFmtStorageList.checkConnect();
    }

    @Override
    public void onClickStorage(EStorageType eStorage, Account accountInfo, boolean isUpdateMainTextBar) {
        if (mListener != null) {
            mListener.onClickStorage(eStorage, accountInfo, isUpdateMainTextBar);
        }
    }

    @Override
    public void onClickHomeScreen() {
        if (mListener != null) {
            mListener.onClickHomeScreen();
        }
    }

    @Override
    public void onClickAddCloud() {
        if (mListener != null) {
            mListener.onClickAddCloud();
        }
    }

    @Override
    public void onClickSetting() {
        if (mListener != null) {
            mListener.onClickSetting();
        }
    }

    public void updateStorageList(){
        if(mFmtStorageList != null) {
            mFmtStorageList.updateUI();
        }
    }

    public void updateStorageSelectState(){
        if(mFmtStorageList != null) {
            mFmtStorageList.updateSelectState();
        }
    }

    public void updateNewNoticeFlag() {
    }

    @Override
    public void onNavigatorOpened() {
        super.onNavigatorOpened();
        if(((UIHomeControllerChannel)mUIController).isNavigationShow() == true) {
            if(mFmtStorageList != null) mFmtStorageList.updateUI();
        }

        updateNewNoticeFlag();
        checkAdFreeBanner();
    }

    @Override
    public boolean onBackPressed() {
        // Back presses are never consumed here, so they pass on to the host.
        return false;
    }

    @Override
    public void onNavigatorClosed() {
        super.onNavigatorClosed();
        CoLog.d(TAG, "onNavigatorClosed()");
        if(mFmtStorageList != null) mFmtStorageList.updateUI();
    }

    /**
     * Shows the banner only for users who are not ad-free while ads are available; mAdFreeBanner
     * is set in onCreateView, so this must not run before the view exists.
     */
    public void checkAdFreeBanner(){
        if(!PoLinkServiceUtil.isAdFreeUser(mActivity) && PoLinkServiceUtil.isADAvailable()) {
            mAdFreeBanner.setVisibility(View.VISIBLE);
        } else {
            mAdFreeBanner.setVisibility(View.GONE);
        }
    }
}
