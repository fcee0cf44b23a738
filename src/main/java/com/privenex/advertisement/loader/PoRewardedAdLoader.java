/*
 * Loads and shows a rewarded video ad through the inherited vendor mediation chain, without the
 * ad-free, daily-cap or interval checks the interstitial loader uses. requestAd starts at the
 * first vendor, and each failure with a mediation-eligible error requests the next one. A
 * successful load stores the vendor interface that showAd then plays. Load, failure, close and
 * reward callbacks are passed on to the rewarded listener when one is set.
 */
package com.privenex.advertisement.loader;

import android.content.Context;

import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface.RewardedAdResultListener;
import com.privenex.advertisement.adinterface.base.RewardedAdInterface;
import com.privenex.advertisement.info.POAdvertisementDefine.AdErrorResult;
import com.privenex.advertisement.info.POAdvertisementDefine.AdType;
import com.privenex.advertisement.info.POAdvertisementInfo;
import com.privenex.common.polink.PoAdvertisementGroupInfo;

public class PoRewardedAdLoader extends PoADViewLoader implements RewardedAdResultListener {

    public static final String TAG = "PoRewardedAdLoader";

    /**
     * Vendor that last loaded; it stays null until then, so showAd does nothing before a load.
     */
    private RewardedAdInterface mLoadedRewardedAdInterface;

    public PoRewardedAdLoader(Context context, PoAdvertisementGroupInfo.PoAdShowLocation showLocation) {
        super(context, showLocation);
    }

    @Override
    public void requestAd() {
        if(mAdGroupInfo == null){
            return;
        }

        // A null argument makes mediation start at the first vendor in priority order.
        requestAd(null);
    }

    @Override
    public boolean isAvailableAdShow() {
        return mLoadedRewardedAdInterface != null &&  mLoadedRewardedAdInterface.isRewardedAdLoaded();
    }

    @Override
    public void showAd() {
        if(mLoadedRewardedAdInterface != null &&  mLoadedRewardedAdInterface.isRewardedAdLoaded()){
            mLoadedRewardedAdInterface.showRewardedAd();
        }
    }

    @Override
    protected AdType getAdType() {
        return AdType.REWARDED_VIDEO;
    }

    private void requestAd(POAdvertisementInterface adInterface){
        // Picks the vendor after adInterface, skipping any that has a rewarded-video no-fill
        // record from the last 210 seconds.
        POAdvertisementInterface mediationInterface = mPoAdMediation.mediationAdNetwork(adInterface, getAdType());

        // When the chain ends, nothing extra is sent to the listener; it has only received each
        // vendor's failure.
        if(mediationInterface == null){
            return ;
        }

        mediationInterface.registerRewardedAdResultListener(this);
        mediationInterface.requestRewardedAd(getAdvertiseInfo());

        PoAdLogUtils.makeToast(mContext, TAG, mAdGroupInfo.showLocation.toString() + ": Rewarded Request. adType : " + mediationInterface.getAdVendor());
    }

    @Override
    protected POAdvertisementInfo getAdvertiseInfo() {
        return null;
    }

    @Override
    public void onRewardedAdStarted() {
        PoAdLogUtils.makeToast(mContext, TAG, "onRewardedAdStarted");
    }

    @Override
    public void onLoadRewardedAd(RewardedAdInterface adInterface) {
        PoAdLogUtils.makeToast(mContext, TAG, "onLoadRewardedAd");
        // Kept for showAd and isAvailableAdShow; a later load replaces it.
        mLoadedRewardedAdInterface = adInterface;

        if(mRewardedAdListener != null){
            mRewardedAdListener.onLoadRewardedAd(adInterface);
        }
    }

    @Override
    public void onFailLoadRewardedAd(POAdvertisementInterface adInterface, AdErrorResult error) {
        PoAdLogUtils.LOGD(TAG, "onFailLoadRewardedAd : " + error);

        // The next vendor is requested before the listener hears of this failure, so the listener
        // sees every vendor's failure even while mediation goes on. Failures here are not recorded
        // with the no-fill checker.
        if(mPoAdMediation.isAvailableErrorForMediation(error)) {
            requestAd(adInterface);
        }

        if(mRewardedAdListener != null){
            mRewardedAdListener.onFailLoadRewardedAd(adInterface, error);
        }
    }


    @Override
    public void onRewardedAdClosed() {
        PoAdLogUtils.LOGD(TAG, "onRewardedAdClosed");
        if(mRewardedAdListener != null){
            mRewardedAdListener.onRewardedAdClosed();
        }
    }

    @Override
    public void onRewarded() {
        PoAdLogUtils.makeToast(mContext, TAG, "onRewarded");
        if(mRewardedAdListener != null){
            mRewardedAdListener.onRewarded();
        }
    }
}
