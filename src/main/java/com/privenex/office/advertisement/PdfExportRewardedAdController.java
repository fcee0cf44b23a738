/*
 * Gates PDF export behind a rewarded ad and a daily cap. The reward flag, the day's count and the
 * last export time are kept in SharedPreferences, so they survive restarts. A caller checks
 * isAvailableRequestRewardedAd, calls loadPdfExportRewardAd and, once told the ad has loaded,
 * calls showRewardedAd; the loader's callbacks move mStatus and set the flag, and
 * onRewardedAdClosed tells the listener to export. After a successful export the caller must call
 * increasePdfExportSuccessCount, which spends the reward.
 */
package com.privenex.office.advertisement;

import android.content.Context;
import android.content.SharedPreferences;

import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.adinterface.base.RewardedAdInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementDefine.PoADPreferenceName;
import com.privenex.advertisement.info.POAdvertisementDefine.PoAdPreferenceKey;
import com.privenex.advertisement.loader.PoRewardedAdLoader;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.common.util.CMLog;

/**
 * The PDF export gate of the editor: PDF export is allowed only once a rewarded ad (show location
 * REWARDED_PDF_EXPORT) has rewarded the user, and one reward covers one successful export. The
 * rewarded exports of a day are capped by the group's count.
 * State is kept in the preferences POAdvertisementDefine names (AD_REWARDED_PDF_EXPORT_PREF).
 */
public class PdfExportRewardedAdController implements POAdvertisementInterface.RewardedAdResultListener {

    private static final String TAG = "PdfExportRewardedAdController";
    /**
     * 86,400,000 ms; the cap window runs from the last rewarded export, not from midnight.
     */
    private static final long ONE_DAY = 24 * 60 * 60 * 1000L;

    public enum PdfExportRewardStatus {
        AVAILABLE_LOAD_REWARD_AD,
        LOADING_REWARD_AD,
        LOADED_REWARD_AD,
        SHOWING_REWARD_AD
    }

    public interface OnPdfExportRewardedAdListener {
        void OnPdfExportRewardedLoad();
        void OnPdfExportRewardedAvailable();
        void OnPdfExportRewardedLoadFail(POAdvertisementDefine.AdErrorResult errorResult);
        void OnPdfExportRewardedSuccess();
    }

    private final OnPdfExportRewardedAdListener mListener;
    private final PoRewardedAdLoader mAdLoader;
    private final SharedPreferences mPref;
    /**
     * Goes to LOADING in load, to LOADED on load success and to SHOWING in show; it returns to
     * AVAILABLE on load failure, on a cancel while loading, or on close.
     */
    private PdfExportRewardStatus mStatus = PdfExportRewardStatus.AVAILABLE_LOAD_REWARD_AD;
    /**
     * Set by cancelRewardedAd and cleared by the next load; it only silences the listener calls
     * that a load makes.
     */
    private boolean mIsCanceled;

    public PdfExportRewardedAdController(Context context, OnPdfExportRewardedAdListener listener) {
        mListener = listener;
        mPref = context.getSharedPreferences(PoADPreferenceName.AD_REWARDED_PDF_EXPORT_PREF, Context.MODE_PRIVATE);
        mAdLoader = new PoRewardedAdLoader(context, PoAdvertisementGroupInfo.PoAdShowLocation.REWARDED_PDF_EXPORT);
        mAdLoader.setRewardedAdResultListener(this);
    }

    /** True while a rewarded ad may be offered: the group exists and today's rewarded exports are under its count. */
    public boolean isAvailableRequestRewardedAd() {
        PoAdvertisementGroupInfo groupInfo = mAdLoader.getADGroupInfo();
        // Example: with a group count of 3 and three rewarded exports within the last day this is
        // false; a missing group also gives false.
        return groupInfo != null && getDailySuccessCount() < groupInfo.count;
    }

    public PdfExportRewardStatus getRewardedAdForPdfExportStatus() {
        return mStatus;
    }

    public void loadPdfExportRewardAd() {
        CMLog.d(TAG, "loadPdfExportRewardAd()");
        mIsCanceled = false;
        mStatus = PdfExportRewardStatus.LOADING_REWARD_AD;
        mAdLoader.requestAd();
    }

    public void showRewardedAd() {
        // When the loader has no ad ready, nothing happens and mStatus stays as it is.
        if (mAdLoader.isAvailableAdShow()) {
            mStatus = PdfExportRewardStatus.SHOWING_REWARD_AD;
            mAdLoader.showAd();
        }
    }

    /** The user gave up waiting: a load that finishes later is not reported. */
    public void cancelRewardedAd() {
        CMLog.d(TAG, "cancelRewardedAd()");
        mIsCanceled = true;
        // A loaded or showing ad keeps its status; only a pending load goes back to AVAILABLE.
        if (mStatus == PdfExportRewardStatus.LOADING_REWARD_AD)
            mStatus = PdfExportRewardStatus.AVAILABLE_LOAD_REWARD_AD;
    }

    /** True once a rewarded ad rewarded the user and no export has used that reward yet. */
    public boolean isObtainAdRewarded() {
        return mPref.getBoolean(PoAdPreferenceKey.AD_IS_OBTAIN_REWARDED_PDF_EXPORT, false);
    }

    /** A PDF export succeeded: it uses up the reward and counts toward today's cap. */
    public void increasePdfExportSuccessCount() {
        mPref.edit()
                .putInt(PoAdPreferenceKey.AD_REWARDED_CURRENT_DAILY_SHOW_COUNT, getDailySuccessCount() + 1)
                .putLong(PoAdPreferenceKey.AD_REWARDED_LAST_SHOW_TIME, System.currentTimeMillis())
                .putBoolean(PoAdPreferenceKey.AD_IS_OBTAIN_REWARDED_PDF_EXPORT, false)
                .apply();
    }

    /** The count restarts when a day has passed since the last rewarded export. */
    private int getDailySuccessCount() {
        long lastTime = mPref.getLong(PoAdPreferenceKey.AD_REWARDED_LAST_SHOW_TIME, 0);
        // With no stored time the default of 0 lies far more than a day back, so a fresh install
        // counts 0.
        if (System.currentTimeMillis() - lastTime > ONE_DAY)
            return 0;
        return mPref.getInt(PoAdPreferenceKey.AD_REWARDED_CURRENT_DAILY_SHOW_COUNT, 0);
    }

    /*
     * RewardedAdResultListener
     */

    @Override
    public void onLoadRewardedAd(RewardedAdInterface adInterface) {
        mStatus = PdfExportRewardStatus.LOADED_REWARD_AD;
        // OnPdfExportRewardedAvailable is called even after a cancel; only OnPdfExportRewardedLoad
        // is withheld.
        mListener.OnPdfExportRewardedAvailable();
        if (!mIsCanceled)
            mListener.OnPdfExportRewardedLoad();
    }

    @Override
    public void onFailLoadRewardedAd(POAdvertisementInterface adInterface, POAdvertisementDefine.AdErrorResult error) {
        CMLog.e(TAG, "onFailLoadRewardedAd() - " + adInterface.getAdVendor() + " : " + error);
        mStatus = PdfExportRewardStatus.AVAILABLE_LOAD_REWARD_AD;
        if (!mIsCanceled)
            mListener.OnPdfExportRewardedLoadFail(error);
    }

    @Override
    public void onRewardedAdStarted() {
    }

    @Override
    public void onRewarded() {
        // Stored in preferences and not held in a field, so a reward earned before the app stops
        // is still there for the next export.
        mPref.edit().putBoolean(PoAdPreferenceKey.AD_IS_OBTAIN_REWARDED_PDF_EXPORT, true).apply();
    }

    /** The export goes on once the ad is closed, if it rewarded the user. */
    @Override
    public void onRewardedAdClosed() {
        mStatus = PdfExportRewardStatus.AVAILABLE_LOAD_REWARD_AD;
        // The flag is read from preferences, so an unspent reward from an earlier ad also counts;
        // closing without a reward only resets mStatus.
        if (isObtainAdRewarded())
            mListener.OnPdfExportRewardedSuccess();
    }
}
