/*
 * Manages an exit dialog that displays a native ad loaded by PoCloseNativeADViewLoader. The object
 * registers itself as the loader's result listener: requestADView starts a load, onSuccessLoadAd
 * wraps the returned view, builds the dialog and records the load time, and show then displays it.
 * When a MediaView-based ad is older than thirty minutes, show requests a refresh instead, and the
 * dialog appears from onSuccessLoadAd once the new ad arrives. Each dismissal, unless the positive
 * button was pressed, starts loading the next ad.
 */
package com.privenex.service.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.facebook.ads.MediaView;
import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.loader.PoCloseNativeADViewLoader;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

public class DlgNativeADClose implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener, POAdvertisementInterface.NativeAdViewLoadResultListener {

    private static final String TAG = "DlgNativeADClose";

    /**
     * 1000 * 60 * 30 = 1,800,000 ms; only MediaView-based ads older than this are refreshed before
     * showing.
     */
    private static final long AD_REFRESH_TIME = 1000 * 60 * 30; //30min

    private PoCloseNativeADViewLoader mADLoader;
    private DialogListener mListener;
    private DialogInterface.OnDismissListener mDismissListener;

    /**
     * Set when the positive button is pressed; it keeps onDismiss from loading another ad.
     */
    private boolean mWillFinish;
    /**
     * Set when show defers to a refresh; onSuccessLoadAd then shows the dialog and clears it.
     */
    private boolean mWillShowAdAfterLoadAd;

    private Activity mContext;
    private Dialog mNativeDialog;

    private View mLoadAdView;
    private ViewGroup mButtonArea;
    private long mLastAdLoadedTime;
    private long mReLoadAdTime;

    public DlgNativeADClose(Activity context) {
        mContext = context;
        mADLoader = new PoCloseNativeADViewLoader(mContext, PoAdvertisementGroupInfo.PoAdShowLocation.EXIT);
        mADLoader.setAdViewLoadListener(this);
    }

    public boolean isADViewLoaded(){
        return mLoadAdView != null;
    }

    public void setDialogListener(DialogListener listener){
        mListener = listener;
    }

    public void setDismissListener(DialogInterface.OnDismissListener listener){
        mDismissListener = listener;
    }

    public void requestADView() {
        mADLoader.requestAd();
    }

    private boolean isExpiredAdCacheTime() {
        // For example an ad loaded 31 minutes ago gives 1,860,000 ms, which exceeds
        // AD_REFRESH_TIME and counts as expired.
        return System.currentTimeMillis() - mLastAdLoadedTime > AD_REFRESH_TIME;
    }

    private boolean isFANAdvertisement() {
        ViewGroup adContainer = (ViewGroup) mLoadAdView.findViewById(R.id.ad_mediaview_container);
        // Treats the ad as a MediaView ad only when the container exists and its first child is a
        // MediaView; any other layout returns false.
        if (adContainer != null && adContainer.getChildCount() > 0 && adContainer.getChildAt(0) instanceof MediaView) {
            return true;
        }
        return false;
    }

    private Dialog build() {
        // Uses the wrapped ad view as the dialog content; a new dialog is built each time an ad
        // loads.
        final Dialog dialog = DlgFactory.createAdCloseDlg(mContext, null, 0, null, null, null, null, mLoadAdView, false, mListener);

        if (dialog.getWindow() != null) {
            dialog.getWindow().getAttributes().width = EditorUtil.dipToPixel(mContext, 450);
        }
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        dialog.setOnDismissListener(this);
        dialog.setOnShowListener(this);

        if (mLoadAdView != null) {
            Button positiveButton = (Button) mLoadAdView.findViewById(R.id.positiveButton);
            Button negativeButton = (Button) mLoadAdView.findViewById(R.id.negativeButton);

            // Dismisses first, then reports a positive click to mListener and sets mWillFinish so
            // onDismiss skips reloading.
            positiveButton.setOnClickListener(v -> {
                dialog.dismiss();
                mListener.onClickDialogItem(true, false, false, 0);
                mWillFinish = true;
            });
            negativeButton.setOnClickListener(v -> dialog.dismiss());
        }

        return dialog;
    }

    public boolean show(){
        // Callers should check isADViewLoaded first, because this method reads mLoadAdView and
        // mNativeDialog, which are set only in onSuccessLoadAd.
        if (isExpiredAdCacheTime() && isFANAdvertisement()) {
            PoAdLogUtils.makeToast(mContext, TAG, "Expired FAN Ad Close CacheTime");
            // Without a network no refreshed ad can arrive, so false tells the caller that nothing
            // will be shown.
            if(DeviceUtil.isNetworkEnable(mContext) == false){
                return false;
            }

            mWillShowAdAfterLoadAd = true;
            mADLoader.refreshExpiedAd();
            mReLoadAdTime = System.currentTimeMillis();
            // Returns true although nothing is on screen yet; the dialog appears when the
            // refreshed ad loads.
            return true;
        }

        //phone - landscape mode: mediaview & image view hide
        if(DeviceUtil.isPhone(mContext) && !DeviceUtil.isPortrait(mContext)){
            View mediaView = mLoadAdView.findViewById(R.id.ad_mediaview_container);
            if(mediaView != null){
                mediaView.setVisibility(View.GONE);
            }

            View imageView = mLoadAdView.findViewById(R.id.ad_image);
            if(imageView != null){
                imageView.setVisibility(View.GONE);
            }
        }

        // Activity.isDestroyed exists from API 17; for a destroyed activity the dialog is not
        // shown and false is returned.
        if(Build.VERSION.SDK_INT >= 17) {
            if (mContext.isDestroyed()) {
                return false;
            }
        }
        mNativeDialog.show();
        return true;
    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onSuccessLoadAd(POAdvertisementInterface advertisement, View adView) {
        // A finishing activity gets no new view or dialog; any earlier ones stay in place.
        if (mContext.isFinishing()) {
            return;
        }

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout parent = (RelativeLayout) inflater.inflate(R.layout.advertisement_close_context_parent, null);
        RelativeLayout content = (RelativeLayout) parent.findViewById(R.id.ad_content_area);

        content.addView(adView);

        Button closebutton = (Button) parent.findViewById(R.id.closeButton);
        closebutton.setOnClickListener(v -> mNativeDialog.dismiss());
        mLoadAdView = parent;
        mButtonArea = (ViewGroup) mLoadAdView.findViewById(R.id.buttonArea);

        mNativeDialog = build();

        // The extra close button is made visible only for MediaView ads.
        if (isFANAdvertisement()) {
            closebutton.setVisibility(View.VISIBLE);
        }

        mLastAdLoadedTime = System.currentTimeMillis();

        if(mWillShowAdAfterLoadAd) {
            show();
            mWillShowAdAfterLoadAd = false;
            PoAdLogUtils.makeToast(mContext, TAG, "FAN ad reload time - " + (System.currentTimeMillis() - mReLoadAdTime));
        }
    }

    @Override
    public void onFailLoadNativeAd(POAdvertisementInterface advertisement, POAdvertisementDefine.AdErrorResult errorType) {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if(mDismissListener != null){
            mDismissListener.onDismiss(dialog);
        }

        // Loads the next ad after each ordinary dismissal so a fresh view is ready for the
        // following show.
        if(!mWillFinish) {
            requestADView();
        }
    }

    @Override
    public void onShow(DialogInterface dialog) {
        // Slides the button area from 100 dp above its place down to its resting position over 300
        // ms, starting one second after the dialog appears.
        mButtonArea.setVisibility(View.VISIBLE);
        mButtonArea.setTranslationY((float) -DeviceUtil.convertDpToPixel(100));
        mButtonArea.animate().translationY(0).setDuration(300).setStartDelay(1000);
    }
}
