/*
 * Drawer banner fragment that shows a title with an optional badge icon, with status changes
 * delivered by a presenter through the three view callbacks. The presenter is created in onCreate
 * with this fragment as its view, and updateUI only delegates to it. Tapping the banner checks the
 * network and shows a short error toast when offline, and does nothing else. The last title and
 * badge flag are kept in fields and exposed by getters.
 */
package com.privenex.service.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.util.DeviceUtil;
import com.word.office.document.word.reader.R;

public class FmtHomeNavigatorBanner extends FmtPOCloudBase implements FmtHomeNavigatorBannerPresenter.FmtHomeNavigatorBannerView {

    private static final String TAG = "FmtHomeNavigatorBanner";

    private String mTitle;
    private boolean mIsShowBadge = false;

    private FmtHomeNavigatorBannerPresenter mPresenter;

    private RelativeLayout mLlIntroduceLevelBanner;
    private ImageView mIvIntroduceLevel;
    private TextView mTvIntroduceLevel;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Created before any view exists, so presenter callbacks that touch the views are valid
        // only after onCreateView.
        mPresenter = new FmtHomeNavigatorBannerPresenterImpl(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mUIController = onFragmentBinded(TAG, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v =  inflater.inflate(R.layout.fmt_home_navigator_banner, null);

        mLlIntroduceLevelBanner   =  (RelativeLayout)v.findViewById(R.id.llIntroduceLevelBanner);
        mIvIntroduceLevel   	  =  (ImageView)v.findViewById(R.id.ivIntroduceLevel);
        mTvIntroduceLevel	   	  =  (TextView)v.findViewById(R.id.tvIntroduceLevel);

        mLlIntroduceLevelBanner.setOnClickListener(view -> {onClickBanner(view);});

        return v;
    }

    public void onClickBanner(View v){

        // Only the offline case is handled; with a network the click has no effect here.
        if(!DeviceUtil.isNetworkEnable(getContext())){
            Toast.makeText(getContext(), getString(R.string.err_network_connect), Toast.LENGTH_SHORT).show();
        }
    }

    public void updateUI(){
        mPresenter.updateUI();
    }

    public void show(){
        mLlIntroduceLevelBanner.setVisibility(View.VISIBLE);
    }

    public void hide(){
        mLlIntroduceLevelBanner.setVisibility(View.GONE);
    }

    @Override
    public void onInitStatus() {
        // Restores title and badge from the activity's saved state, defaulting to banner_pro and
        // no badge; only the text is applied here, and mActivitySavedInstanceState must be
        // non-null.
        mTitle = mActivitySavedInstanceState.getString("KEY_RECREATE_NAVI_TITLE", getString(R.string.banner_pro));
        mIsShowBadge = mActivitySavedInstanceState.getBoolean("KEY_RECREATE_NAVI_BADGE", false);
        mTvIntroduceLevel.setText(mTitle);
    }

    @Override
    public void onSetStatusGetPromotion() {
        // Promotion status uses the promotion title and makes the badge icon visible.
        mTitle = mActivity.getString(R.string.banner_pro_50_b);
        mIsShowBadge = true;
        mTvIntroduceLevel.setText(mTitle);
        mIvIntroduceLevel.setVisibility(mIsShowBadge ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSetStatusNormal() {
        // Normal status uses the plain title and hides the badge icon.
        mTitle = mActivity.getString(R.string.banner_pro);
        mIsShowBadge = false;
        mTvIntroduceLevel.setText(mTitle);
        mIvIntroduceLevel.setVisibility(mIsShowBadge ? View.VISIBLE : View.GONE);
    }

    /**
     * Returns the flag last set by a status callback, without reading the view.
     */
    public boolean isShowBadge(){
        return mIsShowBadge;
    }

    public String getTitle(){
        return mTitle;
    }
}
