/*
 * Turns UiBanner button and body taps into actions for an internal banner. ASK opens customer
 * support, the network-setting button opens Wi-Fi settings, and the banner body and OSS button
 * both route to goToLandingPage. init must run before any callback, because getActivity reads the
 * banner's context.
 */
package com.privenex.office.banner.internal;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;

import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.util.PoLinkServiceUtil;

class LandingPageController implements UiBanner.LandingPageListener {

    private InternalBaseBanner mBanner;

    void init(InternalBaseBanner banner) {
        mBanner = banner;
    }

    private UxOfficeBaseActivity getActivity() {
        return (UxOfficeBaseActivity) mBanner.mContext;
    }

    private void goNetworkSetting() {

        Intent intent;
        // A missing settings screen is caught and ignored, so the tap does nothing.
        try {
            intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            getActivity().startActivity(intent);
        } catch (ActivityNotFoundException e) {}
    }

    @Override
    public void onUpgradeButtonClicked() {
    }

    @Override
    public void onAskButtonClicked() {
        PoLinkServiceUtil.openCustomerSupport(PoLinkServiceUtil.CUSTOMER_SUPPORT_URL_TYPE.CS_URL_DEFAULT);
    }

    @Override
    public void onNetworkSettingButtonClicked() {
        goNetworkSetting();
    }

    @Override
    public void onMoreButtonClicked() {

    }

    @Override
    public void onBannerBodyClicked() {
        onOSSBannerClicked();
    }

    @Override
    public void onOSSButtonClicked() {
        goToLandingPage();
    }

    private void onOSSBannerClicked() {
        goToLandingPage();
    }

    protected void goToLandingPage() {

    }
}
