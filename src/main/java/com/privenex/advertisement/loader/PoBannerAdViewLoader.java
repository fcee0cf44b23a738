/*
 * Loads banner ads through mediation and keeps them fresh. requestAd destroys the current network,
 * takes the next one from mediation, registers itself as the banner result listener and requests a
 * banner. A success stores the view and schedules a full-interval refresh whose OnTick calls
 * requestAd again, repeating until onDestroy cancels it or a request is skipped. Failures notify
 * the listener, may schedule a half-interval refresh, record a no-fill and retry through
 * mediation. Pause, resume and destroy are passed on to the current network.
 */
package com.privenex.advertisement.loader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.util.PoLinkServiceUtil;

/**
 * Banner Ad
 */

public class PoBannerAdViewLoader extends PoADViewLoader implements POAdvertisementInterface.BannerAdViewLoadResultListener
{
    /**
     * Network whose banner was last requested; the lifecycle calls go to it.
     */
    @Nullable
    private POAdvertisementInterface mCurrentADInterface;

    public PoBannerAdViewLoader(@NonNull Context context, PoAdvertisementGroupInfo.PoAdShowLocation showLocation) {
        super(context, showLocation);
    }

    @Override
    public void showAd() {
    }

    @Override
    public void requestAd()
    {
        if (mAdGroupInfo == null)
            return;

        if(PoLinkServiceUtil.isAdFreeUser(mContext))
            return;

        if (PoLinkServiceUtil.isADAvailable()){
            requestAd(null);
        }
    }

    @Override
    public boolean isAvailableAdShow()
    {
        // Unlike native loaders this does not check ad-free status; onSuccessLoadAd stores the view.
        return mLoadAdView != null;
    }

    /**
     * Tears down the current network, then the base loader.
     */
    public void onDestroy() {
        // The network is destroyed first, then super.onDestroy cancels the pending refresh.
        if (mCurrentADInterface != null)
            mCurrentADInterface.onDestroy();
        super.onDestroy();
    }

    public void onPause() {
        if (mCurrentADInterface != null)
            mCurrentADInterface.onPause();
    }

    public void onResume() {
        if (mCurrentADInterface != null)
            mCurrentADInterface.onResume();
    }


    @Override
    protected POAdvertisementInfo getAdvertiseInfo() {
        // The banner request is made with null ad info.
        return null;
    }

    @Override
    protected POAdvertisementDefine.AdType getAdType() {
        return POAdvertisementDefine.AdType.BANNER;
    }


    private void requestAd(final POAdvertisementInterface adInterface)
    {
        // Destroyed before mediation is asked, so a retry after a failure tears down the network
        // that just failed.
        if(mCurrentADInterface != null)
            mCurrentADInterface.onDestroy();

        // Null for a fresh request and the failed network on a retry; a null result ends the
        // attempt with mCurrentADInterface unchanged.
        POAdvertisementInterface mediationInterface = mPoAdMediation.mediationAdNetwork(adInterface, getAdType());
        if (mediationInterface == null)
            return;

        mCurrentADInterface = mediationInterface;
        mCurrentADInterface.registerBannerAdResultListener(this);
        mCurrentADInterface.requestBannerAD(getAdvertiseInfo());
        PoAdLogUtils.makeToast(mContext, TAG, mAdGroupInfo.showLocation.toString() + ": Banner Ad Request. adType : " + mCurrentADInterface.getAdVendor());
    }


    /**
     * BannerAdViewLoadResultListener
     */

    @Override
    public void onSuccessLoadAd(POAdvertisementInterface pOAdvertisementInterface, View bannerView)
    {
        PoAdLogUtils.makeToast(mContext, TAG, "onSuccessLoadBannerAd ");
        mLoadAdView = bannerView;

        // true gives the full autoRefresh interval, unlike the halved one after a failure.
        startRefresh(true);

        if (mBannerAdViewLoadListener != null)
            mBannerAdViewLoadListener.onSuccessLoadAd(pOAdvertisementInterface, bannerView);
    }

    @Override
    public void onFailLoadAd(POAdvertisementInterface pOAdvertisementInterface, POAdvertisementDefine.AdErrorResult adErrorResult)
    {
        PoAdLogUtils.makeToast(mContext, TAG, "onFailLoadBannerAd : " + pOAdvertisementInterface.getAdVendor().toString() + " error : " + adErrorResult.getDescription());

        if (mBannerAdViewLoadListener != null)
            mBannerAdViewLoadListener.onFailLoadAd(pOAdvertisementInterface, adErrorResult);

        // No-fill and network errors retry after half the interval, for example 15000 instead of
        // 30000 when autoRefresh is 30.
        if (adErrorResult == POAdvertisementDefine.AdErrorResult.NO_FILLED_AD || adErrorResult == POAdvertisementDefine.AdErrorResult.NETWORK_ERROR)
            startRefresh(false);

        if (adErrorResult == POAdvertisementDefine.AdErrorResult.NO_FILLED_AD)
            mAdNoFillDataChecker.setNoFillDataValue(getAdType(), pOAdvertisementInterface.getAdVendor());

        // A retry passes the failed network to mediation through requestAd.
        if (mPoAdMediation.isAvailableErrorForMediation(adErrorResult))
            requestAd(pOAdvertisementInterface);
    }

    @Override
    public void onAdClicked(POAdvertisementInterface pOAdvertisementInterface)
    {
        if (mBannerAdViewLoadListener != null)
            mBannerAdViewLoadListener.onAdClicked(pOAdvertisementInterface);
    }

    /**
     * Schedule listener
     */

    @Override
    public void OnTick()
    {
        PoAdLogUtils.LOGD(TAG, "Refresh Start");
        // Goes through the public requestAd, so ad-free status and the group are checked again on
        // every refresh.
        requestAd();
    }
}
