/*
 * Shared native-ad loading. requestAd checks the group, ad-free status and availability, then asks
 * mediation for a network, registers this object as that network's result listener and requests a
 * native ad built from the subclass's getAdvertiseInfo. Results come back through onSuccessLoadAd,
 * which stores the view in the inherited mLoadAdView, and through onFailLoadNativeAd, which may
 * schedule a shortened refresh, record a no-fill and retry through mediation with the failed
 * network. Subclasses supply the layout and ad type, and decide whether a success starts a
 * refresh.
 */
package com.privenex.advertisement.loader;

import android.content.Context;
import android.view.View;

import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.util.PoLinkServiceUtil;

abstract class PoADNativeViewLoader extends PoADViewLoader implements POAdvertisementInterface.NativeAdViewLoadResultListener
{

    /**
     * Network that mediation returned for the latest request; onDestroy destroys it.
     */
    private POAdvertisementInterface mAdvertisementInterface;

    PoADNativeViewLoader(Context context, PoAdvertisementGroupInfo.PoAdShowLocation showLocation)
    {
        super(context, showLocation);
    }

    @Override
    public void showAd()
    {
    }

    @Override
    public void requestAd()
    {
        if (mAdGroupInfo == null)
            return;

        if(PoLinkServiceUtil.isAdFreeUser(mContext))
            return;

        if (PoLinkServiceUtil.isADAvailable())
            requestAd(null);
    }

    @Override
    public boolean isAvailableAdShow()
    {
        // Ad-free users get false even if a view was loaded earlier.
        if (PoLinkServiceUtil.isAdFreeUser(mContext))
            return false;

        return mLoadAdView != null;
    }


    private void requestAd(POAdvertisementInterface adInterface)
    {
        // Null on the first request and the failed network on a retry; a null result leaves the
        // previous view and network in place.
        POAdvertisementInterface mediationInterface = mPoAdMediation.mediationAdNetwork(adInterface, getAdType());
        if (mediationInterface == null)
            return;

        // Cleared before requesting, so isAvailableAdShow reports false until this request
        // succeeds.
        mLoadAdView = null;

        mAdvertisementInterface = mediationInterface;
        mAdvertisementInterface.registerAdViewLoadResultListener(this);
        mAdvertisementInterface.requestNativeAD(getAdvertiseInfo());
        PoAdLogUtils.makeToast(mContext, TAG, mAdGroupInfo.showLocation.toString() + ": Native Ad Request. adType : " + mAdvertisementInterface.getAdVendor());
    }


    /**
     * Listener
     */

    @Override
    public void onAdClicked()
    {
        PoAdLogUtils.LOGD(TAG, "onAdClicked");
        if (mAdViewLoadListener != null)
            mAdViewLoadListener.onAdClicked();
    }

    @Override
    public void onAdClosed()
    {
        PoAdLogUtils.LOGD(TAG, "onAdClosed");
        if (mAdViewLoadListener != null)
            mAdViewLoadListener.onAdClosed();
    }


    /**
     * NativeAdViewLoadResultListener
     */

    @Override
    public void onSuccessLoadAd(POAdvertisementInterface nativeAD, View view)
    {
        PoAdLogUtils.makeToast(mContext, TAG, "onSuccessLoadAd ");
        mLoadAdView = view;

        if (mAdViewLoadListener != null)
            mAdViewLoadListener.onSuccessLoadAd(nativeAD, mLoadAdView);
    }

    @Override
    public void onFailLoadNativeAd(POAdvertisementInterface poAdvertisementInterface, POAdvertisementDefine.AdErrorResult adErrorResult)
    {
        PoAdLogUtils.makeToast(mContext, TAG, "onFailLoadNativeAd : " + poAdvertisementInterface.getAdVendor().toString() + " error : " + adErrorResult.getDescription());

        if (mAdViewLoadListener != null)
            mAdViewLoadListener.onFailLoadNativeAd(poAdvertisementInterface, adErrorResult);

        // Only these two errors schedule a refresh, and at half the group's interval because
        // startRefresh is given false.
        if (adErrorResult == POAdvertisementDefine.AdErrorResult.NO_FILLED_AD || adErrorResult == POAdvertisementDefine.AdErrorResult.NETWORK_ERROR)
            startRefresh(false);

        // Recorded in the checker that the constructor also handed to mPoAdMediation, keyed by ad
        // type and vendor.
        if (adErrorResult == POAdvertisementDefine.AdErrorResult.NO_FILLED_AD)
            mAdNoFillDataChecker.setNoFillDataValue(getAdType(), poAdvertisementInterface.getAdVendor());

        // This can run alongside the refresh above, so a mediation retry and a later scheduled
        // tick may both request.
        if (mPoAdMediation.isAvailableErrorForMediation(adErrorResult))
            requestAd(poAdvertisementInterface);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (mAdvertisementInterface != null)
            mAdvertisementInterface.onDestroy();
    }
}
