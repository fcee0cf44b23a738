/*
 * Base state and refresh timing for ad loaders. The constructor looks up the ad group for a show
 * location, builds a no-fill checker and a mediation object that share it, prepares mediation from
 * the group and registers the loader with its own scheduler. Subclasses implement requesting, ad
 * type and ad info, and call startRefresh after loads; the scheduler then calls OnTick, which
 * subclasses override to act on the refresh. onDestroy stops any pending refresh.
 */
package com.privenex.advertisement.loader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface.BannerAdViewLoadResultListener;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface.InterstitialAdResultListener;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface.NativeAdViewLoadResultListener;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface.RewardedAdResultListener;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;
import com.privenex.advertisement.mediation.PoAdMediation;
import com.privenex.advertisement.mediation.PoAdNoFillDataChecker;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.service.schedule.PoRXScheduler;
import com.privenex.service.schedule.PoScheduleListener;

public abstract class PoADViewLoader implements PoScheduleListener
{
    @NonNull
    protected Context               mContext;
    @NonNull
    private PoRXScheduler           mScheduler;

    public static final String      TAG = "PoADViewLoader";

    /**
     * Null when no group matches the show location; requestAd and startRefresh then do nothing.
     */
    @Nullable
    PoAdvertisementGroupInfo        mAdGroupInfo;

    @NonNull
    PoAdNoFillDataChecker           mAdNoFillDataChecker;

    @NonNull
    PoAdMediation                   mPoAdMediation;

    @Nullable
    NativeAdViewLoadResultListener  mAdViewLoadListener;
    @Nullable
    BannerAdViewLoadResultListener  mBannerAdViewLoadListener;
    @Nullable
    InterstitialAdResultListener    mInterstitialAdResultListener;
    @Nullable
    RewardedAdResultListener        mRewardedAdListener;

    @Nullable
    PoScheduleListener              mAdScheduleListener;

    /**
     * Last loaded ad view, null until a load succeeds; isAvailableAdShow and getAdView read it.
     */
    @Nullable
    View mLoadAdView;


    /**
     * Called on each request; it describes the layout and view IDs for the ad.
     */
    protected abstract POAdvertisementInfo getAdvertiseInfo();

    public abstract void showAd();
    public abstract void requestAd();
    public abstract boolean isAvailableAdShow();
    protected abstract POAdvertisementDefine.AdType getAdType();

    PoADViewLoader(@NonNull Context context, PoAdvertisementGroupInfo.PoAdShowLocation showLocation) {
        this.mContext = context;
        this.mScheduler = new PoRXScheduler();
        // Created before mediation because PoAdMediation receives this same checker, so no-fill
        // records that loaders make reach it.
        this.mAdNoFillDataChecker = new PoAdNoFillDataChecker();
        this.mAdGroupInfo = POAdvertisementGroupUtil.getADGroupByLocaltion(showLocation);
        this.mPoAdMediation = new PoAdMediation(mContext, mAdNoFillDataChecker);

        // Depends on mAdGroupInfo from the line above, which may be null here.
        this.mPoAdMediation.initAdMediationPriority(mAdGroupInfo);
        this.mPoAdMediation.createADInterface();

        initScheduler();
    }

    public void setAdViewLoadListener(NativeAdViewLoadResultListener listener) {
        this.mAdViewLoadListener = listener;
    }

    public void setInterstitialAdResultListener(InterstitialAdResultListener listener) {
        this.mInterstitialAdResultListener = listener;
    }

    public void setRewardedAdResultListener(RewardedAdResultListener listener) {
        this.mRewardedAdListener = listener;
    }

    public void setBannerAdViewLoadListener(BannerAdViewLoadResultListener listener) {
        this.mBannerAdViewLoadListener = listener;
    }

    public void setAdScheduleListener(PoScheduleListener listener) {
        this.mAdScheduleListener = listener;
    }

    public PoAdvertisementGroupInfo getADGroupInfo() { return mAdGroupInfo; }

    public View getAdView() {
        return mLoadAdView;
    }

    public void onResume() {}
    public void onPause() {}
    public void onDestroy() { cancelRefresh(); }

    /**
     * scheduler
     */

    public void initScheduler() {
        mScheduler.setListener(this);
    }

    public void cancelRefresh() {
        PoAdLogUtils.LOGD(TAG, "CancelRefresh");
        mScheduler.cancel();
        // Undoes initScheduler's setListener(this); initScheduler is public, so it can register
        // the loader again.
        mScheduler.removeListener();
    }

    public void startRefresh(boolean bSuccess) {
        if (mAdGroupInfo != null) {
            // autoRefresh times 1000, halved on failure with integer division: autoRefresh 30
            // gives 30000 on success and 15000 on failure, and autoRefresh 1 gives 500 on failure.
            int refreshTime = mAdGroupInfo.autoRefresh * 1000;
            if(bSuccess == false)
                refreshTime /= 2;

            // A zero or negative result, as with autoRefresh 0, schedules nothing, so such groups
            // never refresh.
            if (refreshTime > 0) {
                PoAdLogUtils.LOGD(TAG, "RefreshTime:" + refreshTime);
                mScheduler.startSchedule(refreshTime, false);
            }
        }
    }

    /**
     * Does nothing here; the banner and file-browser loaders request again on a tick and the
     * editor loader forwards it.
     */
    @Override
    public void OnTick() {
    }
}
