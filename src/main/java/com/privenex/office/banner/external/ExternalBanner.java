/*
 * Fills the editor's banner slot with a view from an ad network and answers the same
 * BannerInterface calls as the other banners. build registers this banner as the UI listener of
 * the shared EditorAdvertisementListener and starts the load. onSuccessLoadAd creates a
 * FrameLayout in the parent once and swaps each new ad into it, while the lifecycle calls start,
 * stop and restart PoEditorAd's refresh schedule. Observers hear EXT_ADV only for the first ad,
 * and false for a failure before any ad arrived or for a close.
 */
package com.privenex.office.banner.external;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.common.util.CMLog;
import com.privenex.office.advertisement.PoEditorAd;
import com.privenex.office.banner.BannerConstants.BANNER_TYPE;
import com.privenex.office.banner.BannerInterface;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PreferencesUtil;
import com.word.office.document.word.reader.R;

import java.util.Observable;

/**
 * The editor's top banner slot filled by an ad network (EDITOR native ad, through PoEditorAd and
 * EditorAdvertisementListener). Like the internal banners it reports to its observer: EXT_ADV once
 * an ad view is shown, false when no ad came or the banner was closed.
 */
public class ExternalBanner extends Observable implements BannerInterface, EditorAdvertisementListener.OnEditorAdvResultListener {

    private Context mContext;
    private ViewGroup mParent;
    /** the ad view with the close button over it */
    private FrameLayout mBannerView;
    /**
     * Set while the editor is in full mode; show then keeps the banner hidden.
     */
    private boolean misFullMode;

    @Override
    public void build(Context context, ViewGroup parent) {
        CMLog.d("BANNER", "ExternalBanner - build()");
        mContext = context;
        mParent = parent;

        // This banner takes one slot of the rotation (BannerSwitcher), as OSSBanner does.
        int nBannerShowCount = PreferencesUtil.getAppPreferencesInt(mContext, "EDITOR_BANNER_PREF", "PREF_KEY_SHOW_COUNT", 0);
        PreferencesUtil.setAppPreferencesInt(mContext, "EDITOR_BANNER_PREF", "PREF_KEY_SHOW_COUNT", ++nBannerShowCount);

        // The shared listener is reset and pointed at this banner before the load starts, so the
        // load's results arrive here.
        EditorAdvertisementListener.getInstance().resetAdvView();
        EditorAdvertisementListener.getInstance().setUIListener(this);
        PoEditorAd.initBannerAdv(mContext, EditorAdvertisementListener.getInstance());
    }

    /*******************************************************************************
     * OnEditorAdvResultListener
     ******************************************************************************/

    @Override
    public void onSuccessLoadAd(View view) {
        CMLog.d("BANNER", "ExternalBanner - onSuccessLoadAd()");
        // Only the first ad creates the container and is announced; refreshed ads replace its
        // content.
        boolean isFirst = mBannerView == null;
        if (isFirst) {
            mBannerView = new FrameLayout(mContext);
            mParent.addView(mBannerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mBannerView.removeAllViews();
        // A view can have only one parent, so a reused ad view is taken out of its old container
        // before it is added.
        if (view.getParent() != null)
            ((ViewGroup) view.getParent()).removeView(view);
        mBannerView.addView(view);
        // Inflated with attachToRoot true, so the close button sits over the ad inside
        // mBannerView; it is added again after each removeAllViews.
        View closeLayout = LayoutInflater.from(mContext).inflate(PoEditorAd.getCloseButtonLayout(mContext), mBannerView, true);
        closeLayout.findViewById(R.id.close_button).setOnClickListener(v -> closeBanner());

        if (isFirst) {
            setChanged();
            notifyObservers(BANNER_TYPE.EXT_ADV);
            // Starts hidden; the activity decides on showing it, as for the internal banners.
            mBannerView.setVisibility(View.GONE);
            ((UxOfficeBaseActivity) mContext).showBanner();
        }
    }

    @Override
    public void onFailLoadAd(View view, POAdvertisementDefine.AdErrorResult errorResult) {
        CMLog.e("BANNER", "ExternalBanner - onFailLoadAd() - " + errorResult);
        // A failed refresh while an ad is on screen is not reported, so the old ad stays.
        if (mBannerView == null) {
            setChanged();
            notifyObservers(false);
        }
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdRefresh() {
        // A success of this request comes back through onSuccessLoadAd and goes into the existing
        // container.
        PoEditorAd.requestAd();
    }

    /** The user closed the ad: it goes away for this document. */
    public void closeBanner() {
        CMLog.w("BANNER", "ExternalBanner - closeBanner()");
        // Refresh is stopped first, so no new ad is requested for the closed banner.
        PoEditorAd.cancelRefresh();
        if (mBannerView != null) {
            mBannerView.setVisibility(View.GONE);
            mParent.removeView(mBannerView);
        }
        mBannerView = null;
        // With the listener detached, later load results no longer reach this banner.
        EditorAdvertisementListener.getInstance().setUIListener(null);

        setChanged();
        notifyObservers(false);
    }

    /*******************************************************************************
     * BannerInterface
     ******************************************************************************/

    @Override
    public void show() {
        if (mBannerView != null && !misFullMode)
            mBannerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        if (mBannerView != null)
            mBannerView.setVisibility(View.GONE);
    }

    @Override
    public void onEditMode() {
        hide();
    }

    @Override
    public void restartTimer() {
        PoEditorAd.startRefresh(true);
    }

    @Override
    public int getBannerHeight() {
        // Gives 0 before an ad arrives, and also until the container has been laid out.
        return mBannerView == null ? 0 : mBannerView.getHeight();
    }

    @Override
    public boolean isShowing() {
        // isShown also needs every ancestor to be visible, so a hidden parent makes this false.
        return mBannerView != null && mBannerView.isShown();
    }

    @Override
    public void onResume() {
        PoEditorAd.initScheduler();
    }

    @Override
    public void onPause() {
        PoEditorAd.cancelRefresh();
    }

    /** Phones show no banner in landscape, as the internal banners do. */
    @Override
    public void onChangeOrientation(boolean isLandmode) {
        if (mBannerView == null || misFullMode)
            return;
        if (DeviceUtil.isPhone(mContext) && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // The activity's misBannerShowing records that the banner was visible, so
            // restoreBannerVisibility can bring it back later.
            if (mBannerView.isShown())
                ((UxOfficeBaseActivity) mContext).misBannerShowing = true;
            hide();
        } else {
            ((UxOfficeBaseActivity) mContext).restoreBannerVisibility();
        }
    }

    @Override
    public void onFullMode() {
        misFullMode = true;
        hide();
    }

    @Override
    public void onNormalMode(boolean needAnimation) {
        misFullMode = false;
        // Shows the banner unless the device is a phone that is not in portrait; a tablet in
        // landscape, for example, shows it.
        if (!(DeviceUtil.isPhone(mContext) && mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT))
            show();
    }

    @Override
    public void onViewMode() {
    }

    @Override
    public void onAccountUpgraded() {
        // Upgrading the account removes the ad the same way a user close does, observer notice
        // included.
        closeBanner();
    }

    @Override
    public void onWidthChanged() {
    }

    @Override
    public View getBannerView() {
        return mBannerView;
    }
}
