/*
 * Enforces interstitial frequency limits: a daily show cap, a minimum gap between shows and a
 * cache lifetime for a loaded ad. The daily count and the first-show time of the current window
 * are kept in SharedPreferences, so they survive restarts and are shared by all checkers. The gap
 * time is a static field shared by all instances in the process, while the load time belongs to
 * each instance. Loaders feed these values by calling onShowInterstitialAd, onCloseInterstitialAd
 * and onLoadedInterstitialAd from their ad callbacks.
 */
package com.privenex.advertisement.mediation;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.common.polink.PoAdvertisementGroupInfo;

public class PoInterstitialAdChecker {

    public static final String TAG = "PoInterstitialAdChecker";

    /**
     * 60000 ms.
     */
    private static final long INTERSTITIAL_AD_INTERVAL_SHOW_TIME = 1 * 60 * 1000; //  1분

    @NonNull
    private Context mContext;

    @Nullable
    private PoAdvertisementGroupInfo mAdGroupInfo;

    @NonNull
    private SharedPreferences mPref;

    /** 전면광고를 호출할 때 일정 간격(1분) 미만이면 광고를 표시하지 않는다 */
    private static long sLastInterstitialShowTime;

    /**
     * Starts at construction, so an instance that has never loaded counts cache age from when it
     * was created.
     */
    private long mLastInterstitialLoadedTime = System.currentTimeMillis();

    public PoInterstitialAdChecker(@NonNull Context context, @Nullable PoAdvertisementGroupInfo adGroupInfo) {
        mContext = context;
        mPref = mContext.getSharedPreferences("ad_interstitial_pref", Context.MODE_PRIVATE);

        mAdGroupInfo = adGroupInfo;
    }

    public boolean isAvailableAdRequest(){

        long firstShowTime = mPref.getLong("ad_daily_interstitial_show_time", 0);

        // The window starts at the first show, not at midnight. While the stored time is 0 (no
        // show yet), the difference always exceeds 86400000, so the reset runs on every call.
        // After a first show at T, the reset happens once the current time is past T + 86400000.
        if(System.currentTimeMillis() - firstShowTime > 24 * 60 * 60 * 1000) {
            SharedPreferences.Editor editor = mPref.edit();
            editor.putInt("ad_daily_interstitial_show_count", 0);
            editor.putLong("ad_daily_interstitial_show_time", 0);
            editor.commit();

            PoAdLogUtils.LOGD(TAG, "interstitial firstShowTime reset");
        }

        int showCount = mPref.getInt("ad_daily_interstitial_show_count", 0);

        PoAdLogUtils.LOGD(TAG, "interstitial showCount : " + showCount);
        // For example, with count 3, requests are allowed while showCount is 0, 1 or 2.
        return showCount < mAdGroupInfo.count;
    }

    public boolean isAvailableShowAd(){

        // sLastInterstitialShowTime starts at 0, so the first check passes. After a close at T, it
        // passes once the current time is past T + 60000.
        boolean availableShowAd = (System.currentTimeMillis() - sLastInterstitialShowTime) > INTERSTITIAL_AD_INTERVAL_SHOW_TIME;

        if(!availableShowAd) PoAdLogUtils.makeToast(mContext, TAG, "isAvailableShowAd false : Failure to reach in Interval tiem");
        return availableShowAd;
    }

    public void onShowInterstitialAd() {
        long firstShowTime = mPref.getLong("ad_daily_interstitial_show_time", 0);
        int showCount = mPref.getInt("ad_daily_interstitial_show_count", 0);

        SharedPreferences.Editor editor = mPref.edit();

        // Only the first show of a window sets the time, so the 24-hour window is fixed from that
        // show rather than sliding.
        if(firstShowTime == 0){
            editor.putLong("ad_daily_interstitial_show_time", System.currentTimeMillis());
        }

        showCount++;
        editor.putInt("ad_daily_interstitial_show_count", showCount);
        // apply writes to disk in the background, while isAvailableAdRequest uses commit, which
        // writes synchronously.
        editor.apply();
    }

    public boolean isExpiredAdCacheTime() {
        // Measured from the last load (onLoadedInterstitialAd). 30 minutes is 1800000 ms.
        return System.currentTimeMillis() - mLastInterstitialLoadedTime > (30 * 60 * 1000);
    }

    public void onLoadedInterstitialAd(){
        mLastInterstitialLoadedTime = System.currentTimeMillis();
    }

    public void onCloseInterstitialAd() {
        sLastInterstitialShowTime = System.currentTimeMillis();
    }
}
