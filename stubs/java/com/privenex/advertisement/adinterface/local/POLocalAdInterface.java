/*
 * Each request writes a debug log line and then reports "no fill" to its listener on a later
 * main-looper pass, never from inside the request call; onDestroy drops any of those failures not
 * yet delivered.
 */
package com.privenex.advertisement.adinterface.local;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine.AdErrorResult;
import com.privenex.advertisement.info.POAdvertisementDefine.AdVendor;
import com.privenex.advertisement.info.POAdvertisementInfo;

/**
 * Stand-in for the ad networks' SDK adapters (AdMob, Ad Manager, AdX, Facebook, MoPub, ...), none
 * of which can be had here. One instance stands for the vendor it was created for and answers
 * every request as an SDK does when it has no ad to serve: "no fill", delivered later on the main
 * thread through the registered listener. It never loads, shows or rewards an ad.
 */
public class POLocalAdInterface extends POAdvertisementInterface {

    public static final String TAG = "POLocalAdInterface";

    /** the stand-in's own result code for "no ad to serve" */
    static final int RESULT_NO_FILL = 3;

    @NonNull
    private final AdVendor mAdVendor;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public POLocalAdInterface(@NonNull Context context, @NonNull AdVendor adVendor) {
        super(context);
        mAdVendor = adVendor;
    }

    @Override
    public void requestNativeAD(POAdvertisementInfo adInfo) {
        PoAdLogUtils.LOGD(TAG, mAdVendor + " requestNativeAD");
        mHandler.post(() -> {
            if (mADViewResultListener != null)
                mADViewResultListener.onFailLoadNativeAd(this, convertAdResultCode(RESULT_NO_FILL));
        });
    }

    @Override
    public void requestBannerAD(POAdvertisementInfo adInfo) {
        PoAdLogUtils.LOGD(TAG, mAdVendor + " requestBannerAD");
        mHandler.post(() -> {
            if (mBannerAdViewLoadResultListener != null)
                mBannerAdViewLoadResultListener.onFailLoadAd(this, convertAdResultCode(RESULT_NO_FILL));
        });
    }

    @Override
    public void requestInterstitialAd(POAdvertisementInfo adInfo) {
        PoAdLogUtils.LOGD(TAG, mAdVendor + " requestInterstitialAd");
        mHandler.post(() -> {
            if (mInterstitialAdResultListener != null)
                mInterstitialAdResultListener.onFailLoadInterstitialAd(this, convertAdResultCode(RESULT_NO_FILL));
        });
    }

    @Override
    public void requestRewardedAd(POAdvertisementInfo adInfo) {
        PoAdLogUtils.LOGD(TAG, mAdVendor + " requestRewardedAd");
        mHandler.post(() -> {
            if (mRewardedAdResultListener != null)
                mRewardedAdResultListener.onFailLoadRewardedAd(this, convertAdResultCode(RESULT_NO_FILL));
        });
    }

    @Override
    public boolean isInterstitialAdLoaded() {
        return false;
    }

    @Override
    public void showInterstitialAd() {
    }

    @Override
    public AdVendor getAdVendor() {
        return mAdVendor;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void registerADUnitId() {
        // serves no ad unit
    }

    @Override
    protected AdErrorResult convertAdResultCode(int adResultCode) {
        return adResultCode == RESULT_NO_FILL ? AdErrorResult.NO_FILLED_AD : AdErrorResult.UNKNOWN_ERROR;
    }
}
