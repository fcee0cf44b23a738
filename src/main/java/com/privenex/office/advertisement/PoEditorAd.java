/*
 * Holds, in static fields, the editor's ad state for one activity at a time: a native banner
 * loader, a native close-ad dialog, and an interstitial loader with its progress dialog. The
 * banner methods forward to the loader only after initBannerAdv has created it, so calls made
 * earlier do nothing. loadInterstitialAd stores the activity and installs callbacks that may show
 * the ad as soon as it loads, finish the activity when a shown ad closes, or request the next ad.
 * showInterstitialAdWithProgress checks availability and group settings, then shows a progress
 * dialog whose completion shows the ad unless setActivityPause(true) is in effect. clearData
 * resets every field.
 */
package com.privenex.office.advertisement;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.privenex.CommonContext;
import com.privenex.advertisement.InterstitialProgress;
import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.advertisement.adinterface.base.InterstitialAdInterface;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.loader.PoEditorNativeADViewLoader;
import com.privenex.advertisement.loader.PoInterstitialAdLoader;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.dialog.RecommendAdFreeDialog;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.common.util.CMLog;
import com.privenex.office.banner.external.EditorAdvertisementListener;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.service.dialog.DlgNativeADClose;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.PreferencesUtil;
import com.word.office.document.word.reader.R;

public class PoEditorAd
{
    /**
     * Always throws, so no instance can be made and all state and behaviour stay static.
     */
    public PoEditorAd(){ throw new AssertionError();}

    /**
     * Created by initBannerAdv; every banner method below does nothing while it is null, as after
     * clearData.
     */
    private static PoEditorNativeADViewLoader mAdViewLoader;
    private static PoInterstitialAdLoader mInterstitialAdLoader;
    /**
     * Created by createADCloseDlg and read by showADCloseDlg.
     */
    private static DlgNativeADClose mDlgADClose;

    /**
     * Replaces any earlier banner loader, registers the same listener for both load and schedule
     * events, then requests the first ad at once.
     */
    public static void initBannerAdv(Context context, EditorAdvertisementListener listener) {
        mAdViewLoader = new PoEditorNativeADViewLoader(context, PoAdvertisementGroupInfo.PoAdShowLocation.EDITOR);
        mAdViewLoader.setAdViewLoadListener(listener);
        mAdViewLoader.setAdScheduleListener(listener);
        mAdViewLoader.requestAd();
    }

    public static void initScheduler() {
        if(mAdViewLoader != null) {
            mAdViewLoader.initScheduler();
        }
    }

    public static void startRefresh(boolean immediately) {
        if(mAdViewLoader != null) {
            mAdViewLoader.startRefresh(immediately);
        }
    }

    public static void cancelRefresh() {
        if(mAdViewLoader != null) {
            mAdViewLoader.cancelRefresh();
        }
    }

    public static void requestAd() {
        if(mAdViewLoader != null) {
            mAdViewLoader.requestAd();
        }
    }

    /**
     * Chooses by device class only: a phone gets the big-icon banner, anything else gets the
     * tablet variant.
     */
    public static int getAdLayout(Context context) {
        return DeviceUtil.isPhone(context) ?
                R.layout.editor_advertisement_banner_style_big_icon :
                R.layout.editor_advertisement_banner_tablet_style_big_icon;
    }

    /**
     * Tablets always get the tablet close button. On a phone the EDITOR group's typeDesign
     * decides: STYLE_B or STYLE_B_TEST give the phone B button, while a missing group, a null
     * design or any other design gives the phone A button.
     */
    public static int getCloseButtonLayout(Context context) {
        if(!DeviceUtil.isPhone(context)) {
            return R.layout.editor_advertisement_banner_tablet_close_button;
        }

        PoAdvertisementGroupInfo info = POAdvertisementGroupUtil.getADGroupByLocaltion(PoAdvertisementGroupInfo.PoAdShowLocation.EDITOR);
        if (info==null || info.typeDesign == null) {
            return R.layout.editor_advertisement_banner_phone_a_close_button;
        }

        int id = R.layout.editor_advertisement_banner_phone_a_close_button;
        switch (info.typeDesign) {
            case STYLE_B_TEST:
            case STYLE_B:
                id = R.layout.editor_advertisement_banner_phone_b_close_button;
                break;
        }

        return id;
    }

    /**
     * Builds a fresh close dialog, replacing any earlier one. The activity must be a
     * UxOfficeBaseActivity, since a closed result calls its closedAdDlg. The ad view is requested
     * only when an EXIT group exists; otherwise showADCloseDlg later finds it unloaded and returns
     * false.
     */
    public static void createADCloseDlg(final Activity activity) {

        mDlgADClose = new DlgNativeADClose(activity);
        mDlgADClose.setDialogListener((bClosed, isClick, bError, state) -> {
            if ( bClosed ) {
                ((UxOfficeBaseActivity)activity).closedAdDlg();
            }
        });

        // Releases the orientation lock taken by showADCloseDlg half a second after dismissal,
        // posted through a Handler on the current thread's looper.
        mDlgADClose.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                new Handler().postDelayed(new Runnable(){
                    @Override
                    public void run() {
                        DeviceUtil.unlockOrientation(activity);
                    }
                }, 500);}
        });

        if ( POAdvertisementGroupUtil.hasADGroupByLocation(PoAdvertisementGroupInfo.PoAdShowLocation.EXIT) )
            mDlgADClose.requestADView();
    }

    /**
     * Builds the dialog on the activity last stored in mContext, so it relies on
     * loadInterstitialAd or showInterstitialAdWithProgress having stored one; the dialog itself
     * decides whether it may appear.
     */
    protected static void showRecommendAdFreeDialog() {
        RecommendAdFreeDialog mRecommendAdFreeDialog = new RecommendAdFreeDialog(mContext);
        if(mRecommendAdFreeDialog.isAvailableAdFreeDialog()) {
            mRecommendAdFreeDialog.show();
        }
    }

    /**
     * Shows nothing and returns false for ad-free users, or when no close dialog exists or its ad
     * view has not loaded. Otherwise it shows the dialog and locks orientation until the dismiss
     * listener unlocks it.
     */
    public static boolean showADCloseDlg(Activity activity) {
        if(PoLinkServiceUtil.isAdFreeUser(activity)) {
            return false;
        }

        if(mDlgADClose == null || !mDlgADClose.isADViewLoaded()) {
            return false;
        }

        mDlgADClose.show();
        DeviceUtil.lockOrientation(activity);
        return true;
    }

    /**
     * Copied from needFinish. When true, closing the interstitial finishes mContext instead of
     * requesting another ad.
     */
    private static boolean mIsWillFinishAfterAdEnd = false;
    /**
     * Used once by the first load callback after loadInterstitialAd(..., true).
     */
    private static boolean misInterAdShowImmediately = false;
    /**
     * While true, the progress dialog's completion does not show the loaded ad.
     */
    private static boolean mIsPause = false;
    private static Activity mContext = null;
    /**
     * Set when an interstitial is shown while the stored recommend count is at most 3; only
     * clearData resets it.
     */
    private static boolean mIsShouldAdFreeDialog;

    /**
     * Stores the activity and the immediate-show flag that the callbacks below share, then
     * replaces the loader and requests an ad. The callbacks read mContext when they run, so a
     * later call or clearData changes which activity they act on.
     */
    public static void loadInterstitialAd(Activity context, boolean showImmediately) {
        mContext = context;
        misInterAdShowImmediately = showImmediately;
        mInterstitialAdLoader = new PoInterstitialAdLoader(mContext, PoAdvertisementGroupInfo.PoAdShowLocation.INTERSTITIAL);
        mInterstitialAdLoader.setInterstitialAdResultListener(new POAdvertisementInterface.InterstitialAdResultListener() {
            @Override
            public void onShowInterstitialAd() {
                CMLog.i(PoEditorAd.class.getSimpleName(), "onShowAd()");
                int nCount = PreferencesUtil.getAppPreferencesInt(mContext, "AD_FREE_EDITOR_PREF", "PREF_KEY_RECOMMEND_AD_FREE_DIALOG_SHOW_COUNT");
                // For example, a stored count of 3 sets the flag, while a count of 4 leaves it
                // unchanged.
                if(nCount <= 3) {
                    mIsShouldAdFreeDialog = true;
                }
            }

            @Override
            public void onLoadInterstitialAd(InterstitialAdInterface interstitialAdInterface) {
                // Shows with loading UI and without finishing; the flag is then cleared so the
                // reload after a close does not show again by itself.
                if(misInterAdShowImmediately) {
                    showInterstitialAdWithProgress(mContext, false, true);
                    misInterAdShowImmediately = false;
                }
                CMLog.i(PoEditorAd.class.getSimpleName(), "onLoadInterstitialAd()");
            }

            @Override
            public void onFailLoadInterstitialAd(POAdvertisementInterface advertisementInterface, POAdvertisementDefine.AdErrorResult poAdErrorResult) {
                CMLog.e(PoEditorAd.class.getSimpleName(), "onLoadInterstitialAd()");
            }

            @Override
            public void onInterstitialAdClosed() {
                // On the finishing path the activity is finished once and dropped, and no new ad
                // is requested. Otherwise the next interstitial is preloaded and the ad-free
                // recommendation may be offered.
                if(mIsWillFinishAfterAdEnd) {
                    if(mContext != null) {
                        mContext.finish();
                        mContext = null;
                    }
                    mIsWillFinishAfterAdEnd = false;
                } else {
                    if(mInterstitialAdLoader != null) {
                        mInterstitialAdLoader.requestAd();

                        showRecommendAdFreeDialog();
                    }
                }
            }

            @Override
            public void onInterstitialAdClick() {
                CMLog.d(PoEditorAd.class.getSimpleName(), "onInterstitialAdClick()");
            }
        });
        mInterstitialAdLoader.requestAd();
    }

    /**
     * Non-null while a progress dialog is pending; doneADLoading clears it.
     */
    private static InterstitialProgress mProgressDialog = null;
    /**
     * Each early return finishes the activity when needFinish is set, so a caller that wanted to
     * leave still leaves without an ad.
     */
    public static void showInterstitialAdWithProgress( final Activity context, final boolean needFinish, boolean showLoading) {
        if(mInterstitialAdLoader == null || !mInterstitialAdLoader.isAvailableAdShow()) {
            CMLog.e(PoEditorAd.class.getSimpleName(), "showInterstitialAdWithProgress() - mInterstitialAdLoader.isAvailableAdShow() : [false]");
            if(needFinish) {
                context.finish();
            }
            return;
        }

        PoAdvertisementGroupInfo pagi = POAdvertisementGroupUtil.getADGroupByLocaltion(PoAdvertisementGroupInfo.PoAdShowLocation.INTERSTITIAL);
        if (pagi == null) {
            CMLog.e( PoEditorAd.class.getSimpleName(), "showInterstitialAdWithProgress() - PoAdvertisementGroupInfo IS NULL");
            if(needFinish) context.finish();
            return;
        }

        // Runs only when showLoading is true. It skips the ad when the group's design is
        // RELAUNCH_EXPOSE_NOT or the lifecycle listener reports the app as sleeping. The
        // immediate-show path from onLoadInterstitialAd passes true.
        if (   showLoading
            && ((pagi.typeDesign != null
                 && pagi.typeDesign.toString().equals(PoAdvertisementGroupInfo.PoAdTypeDesign.RELAUNCH_EXPOSE_NOT.toString()))
                || CommonContext.getLifecycleListener().isAppSleeping)
        ) {
            CMLog.e( PoEditorAd.class.getSimpleName(), "showInterstitialAdWithProgress() - RELAUNCH_EXPOSE_NOT");
            if(needFinish) context.finish();
            return;
        }

        // Stored only after every check passes, so a rejected call leaves the earlier activity and
        // finish flag untouched.
        mContext = context;
        mIsWillFinishAfterAdEnd = needFinish;

        // A dialog that is already showing is kept and no second one is made; the context and
        // needFinish stored above still apply to it.
        if ( mProgressDialog == null || !mProgressDialog.isShowing() ) {
            mProgressDialog = new InterstitialProgress(context, DlgFactory.getDefaultAlertDialogStyle(context),
                    context.getString(R.string.string_ad_showing), new InterstitialProgress.InterstitialProgressInterface() {
                @Override
                public void doneADLoading() {
                    if(mInterstitialAdLoader != null) {
                        // The ad is skipped when the context was dropped or the activity is
                        // paused; in every case the dialog reference is cleared afterwards.
                        if( mContext != null && PoEditorAd.mIsPause == false ) {
                            mInterstitialAdLoader.showAd();
                            CMLog.d(PoEditorAd.class.getSimpleName(), "showInterstitialAdWithProgress() - mInterstitialAdLoader.showAd() - SUCCESS");
                        }
                    }
                    mProgressDialog = null;
                }

            }, showLoading);

            mProgressDialog.showADLoading();
        }
    }

    public static void setActivityPause(boolean pause) {
        mIsPause = pause;
    }

    public static boolean isShouldAdFreeDialog() {
        return mIsShouldAdFreeDialog;
    }


    /**
     * Drops the loaders, the dialogs and the activity, and detaches the progress dialog's callback
     * before dropping that dialog.
     */
    public static void clearData() {
        CMLog.e(PoEditorAd.class.getSimpleName(), "clearData()");
        mAdViewLoader = null;

        mInterstitialAdLoader = null;
        mDlgADClose = null;

        if(mProgressDialog != null) {
            mProgressDialog.removeInterfaceCallback();
            mProgressDialog = null;
        }

        mContext = null;
        mIsWillFinishAfterAdEnd = false;
        misInterAdShowImmediately = false;
        mIsPause = false;

        mIsShouldAdFreeDialog = false;
    }

    public static int getAdFreeLayout(Context context) {
        return R.layout.editor_ad_free_style_big_icon;
    }
}
