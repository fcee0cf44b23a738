/*
 * Loads and shows a full-screen interstitial ad for one show location, walking the inherited
 * mediation chain of vendors until one of them loads. requestAd checks ad-free status, the daily
 * cap in PoInterstitialAdChecker and service availability, then asks mediation for the first
 * vendor. Each load failure with a mediation-eligible error moves the chain on to the next vendor
 * through onFailLoadInterstitialAd. The loaded vendor interface is kept for showAd, which enforces
 * the interval between shows and may first reload an expired FAN ad, setting a flag so that
 * onLoadInterstitialAd shows it when it arrives. Show and close callbacks update the checker and
 * the volume controller and are passed on to any registered listener.
 */
package com.privenex.advertisement.loader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.adinterface.base.InterstitialAdInterface;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface.InterstitialAdResultListener;
import com.privenex.advertisement.advolume.AdVolumeController;
import com.privenex.advertisement.info.POAdvertisementDefine.AdErrorResult;
import com.privenex.advertisement.info.POAdvertisementDefine.AdType;
import com.privenex.advertisement.info.POAdvertisementDefine.AdVendor;
import com.privenex.advertisement.info.POAdvertisementInfo;
import com.privenex.advertisement.mediation.PoInterstitialAdChecker;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;

public class PoInterstitialAdLoader extends PoADViewLoader implements InterstitialAdResultListener {

    /**
     * Vendor that last reported a successful load. It stays null until the first
     * onLoadInterstitialAd, so isAvailableAdShow and showAd check it before use.
     */
    @Nullable
    private InterstitialAdInterface mLoadedInterstitialAdInterface;

    @NonNull
    private PoInterstitialAdChecker mInterstitialAdCheck;

    @NonNull
    private AdVolumeController mAdVolumeController ;

    public PoInterstitialAdLoader(Context context, PoAdvertisementGroupInfo.PoAdShowLocation showLocation) {
        super(context, showLocation);

        // Must run after super, because it is built from the mAdGroupInfo the superclass sets up;
        // the checker reads mAdGroupInfo.count as the daily cap.
        mInterstitialAdCheck = new PoInterstitialAdChecker(context, mAdGroupInfo);
        mAdVolumeController = new AdVolumeController(context);
    }

    @Override
    public void requestAd() {

        if(mAdGroupInfo == null) return;

        if(PoLinkServiceUtil.isAdFreeUser(mContext)){
            return;
        }

        // The daily show count of the group caps the requests.
        if(!mInterstitialAdCheck.isAvailableAdRequest()) {
            return;
        }

        if(PoLinkServiceUtil.isADAvailable()) {
            // Passing null starts mediation at the first vendor in priority order, because
            // getNextPriorityInterface turns null into index -1 and then 0.
            requestAd(null);
        }

    }

    @Override
    public boolean isAvailableAdShow() {
        // All three must hold: a vendor has loaded, that vendor still reports its ad ready, and
        // more than the minimum interval has passed since the last interstitial closed.
        return mLoadedInterstitialAdInterface != null && mLoadedInterstitialAdInterface.isInterstitialAdLoaded() && mInterstitialAdCheck.isAvailableShowAd();
    }

    /**
     * Start time of the FAN reload in showAd; it is only used to log how long the reload took.
     */
    private long mReLoadIntersitialTime;
    /**
     * Set when showAd starts a reload so the next successful load shows the ad at once. It is
     * cleared after that show, when the mediation chain runs out, or on an error that does not
     * continue mediation.
     */
    private boolean mWillShowAdAfterLoadAd;

    @Override
    public void showAd() {

        if(PoLinkServiceUtil.isAdFreeUser(mContext)){
            return;
        }

        {// single 광고 - FAN 광고가 표시될 시점에 캐시타임이 만료되었다면 광고를 다시 불러온다.
            // The cache age counts from the last load. With a network, the same vendor is reloaded
            // and showAd returns without showing; the display then happens in
            // onLoadInterstitialAd. Without a network the stale ad falls through to the normal
            // show path.
            if (mInterstitialAdCheck.isExpiredAdCacheTime() && mLoadedInterstitialAdInterface != null && (mLoadedInterstitialAdInterface.getAdVendor().equals(AdVendor.FAN) || mLoadedInterstitialAdInterface.getAdVendor().equals(AdVendor.FAN_SECOND))) {
                if (DeviceUtil.isNetworkEnable(mContext)) {
                    PoAdLogUtils.makeToast(mContext, TAG, "Expired FAN Ad Interstial CacheTime");
                    mLoadedInterstitialAdInterface.requestInterstitialAd(getAdvertiseInfo());
                    mWillShowAdAfterLoadAd = true;
                    mReLoadIntersitialTime = System.currentTimeMillis();
                    return ;
                }
            }
        }

        // The interval check comes after the reload branch, so an expired FAN ad is reloaded and
        // then shown on load without passing this check.
        if(!mInterstitialAdCheck.isAvailableShowAd()){
            return;
        }

        if(mLoadedInterstitialAdInterface != null && mLoadedInterstitialAdInterface.isInterstitialAdLoaded()){
            mLoadedInterstitialAdInterface.showInterstitialAd();
        }
    }

    private void requestAd(POAdvertisementInterface adInterface){
        // Returns the vendor after adInterface in priority order that has no recent no-fill
        // record, or null when the list runs out.
        POAdvertisementInterface mediationInterface = mPoAdMediation.mediationAdNetwork(adInterface, getAdType());

        if(mediationInterface == null){
            // The failure chain has ended, so a reload started by showAd no longer waits to be shown.
            if(adInterface != null) {
                mWillShowAdAfterLoadAd = false;
            }
            return;
        }

        // This loader registers as the listener before the request so that the vendor's result
        // callbacks come back to the methods below.
        mediationInterface.registerInterstitialAdResultListener(this);
        mediationInterface.requestInterstitialAd(getAdvertiseInfo());

        PoAdLogUtils.makeToast(mContext, TAG, mAdGroupInfo.showLocation.toString() + ": InterstitialAd Request. adType : " + mediationInterface.getAdVendor());
    }

    @Override
    protected POAdvertisementInfo getAdvertiseInfo() {
        return null;
    }

    @Override
    protected AdType getAdType() {
        return AdType.INTERSTITIAL;
    }

    @Override
    public void onShowInterstitialAd() {
        PoAdLogUtils.LOGD(TAG, "onShowAd");
        // Increments the persisted daily count that requestAd compares against the group's cap.
        mInterstitialAdCheck.onShowInterstitialAd();
        mAdVolumeController.onShowAd();

        if(mInterstitialAdResultListener != null){
            mInterstitialAdResultListener.onShowInterstitialAd();
        }
    }

    @Override
    public void onLoadInterstitialAd(InterstitialAdInterface adInterface) {
        PoAdLogUtils.makeToast(mContext, TAG, "onLoadInterstitialAd ");
        // Restarts the cache-time clock that isExpiredAdCacheTime measures.
        mInterstitialAdCheck.onLoadedInterstitialAd();

        // Replaces any vendor loaded earlier; the next showAd uses this one.
        mLoadedInterstitialAdInterface = adInterface;

        if(mInterstitialAdResultListener != null){
            mInterstitialAdResultListener.onLoadInterstitialAd(adInterface);
        }

        if(mWillShowAdAfterLoadAd) {
            if (mLoadedInterstitialAdInterface != null) {
                mLoadedInterstitialAdInterface.showInterstitialAd();
            }

            mWillShowAdAfterLoadAd = false;
            PoAdLogUtils.makeToast(mContext, TAG, "FAN ad reload time - " + (System.currentTimeMillis() - mReLoadIntersitialTime));
        }
    }

    @Override
    public void onFailLoadInterstitialAd(POAdvertisementInterface adInterface, AdErrorResult error) {
        PoAdLogUtils.makeToast(mContext, TAG, "onFailLoadInterstitialAd : " + adInterface.getAdVendor().toString()+ " error : " + error.getDescription());
        if(mInterstitialAdResultListener != null){
            mInterstitialAdResultListener.onFailLoadInterstitialAd(adInterface, error);
        }

        if(error == AdErrorResult.NO_FILLED_AD){
            // Records the vendor's no-fill time so mediationAdNetwork skips it for 210 seconds in
            // later interstitial chains.
            mAdNoFillDataChecker.setNoFillDataValue(getAdType(), adInterface.getAdVendor());
        }

        // An eligible error requests the vendor after this one; any other error ends the chain and
        // drops a pending show from showAd.
        if(mPoAdMediation.isAvailableErrorForMediation(error)) {
            requestAd(adInterface);
        } else {
            mWillShowAdAfterLoadAd = false;
        }
    }

    @Override
    public void onInterstitialAdClosed() {
        PoAdLogUtils.LOGD(TAG, "onInterstitialAdClosed ");
        if(mInterstitialAdResultListener != null){
            mInterstitialAdResultListener.onInterstitialAdClosed();
        }

        mAdVolumeController.onCloseAd();
        // Closing, not showing, stamps the shared static time, so the one-minute gap counts from
        // when the user dismissed the ad.
        mInterstitialAdCheck.onCloseInterstitialAd();
    }

    @Override
    public void onInterstitialAdClick() {
        if(mInterstitialAdResultListener != null){
            mInterstitialAdResultListener.onInterstitialAdClick();
        }
    }
}
