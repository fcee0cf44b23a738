/*
 * Base for the in-app banners. It wraps one UiBanner view, keeps its visibility in step with
 * orientation and screen modes, and reports to its observers, such as BannerManager, through
 * java.util.Observable. build must run before setBanner, because setBanner hands the stored
 * context and parent to UiBanner. UiBanner then calls onBannerCreated, onBannerEmptied or
 * onBannerDismissed, and each one notifies observers with a BANNER_TYPE or false. The context is
 * cast to UxOfficeBaseActivity and to UxWordEditBaseActivity or UxDocViewerBase, so it has to be
 * one of those activities.
 */
package com.privenex.office.banner.internal;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.common.util.CMLog;
import com.privenex.office.banner.BannerConstants.BANNER_TYPE;
import com.privenex.office.banner.BannerInterface;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.privenex.office.word.UxWordEditBaseActivity;
import com.privenex.util.AppCompatUtils;
import com.privenex.util.DeviceUtil;

import java.util.Observable;

public class InternalBaseBanner extends Observable implements BannerInterface, UiBanner.BannerListener {

    protected Context mContext;

    private ViewGroup mParent;
    UiBanner mAlramBanner;

    protected BANNER_TYPE mBannerType;

    private BannerBuilder mBannerBuilder;

    /**
     * Set by onFullMode and cleared by onNormalMode or closeBanner. While it is set, show and
     * onChangeOrientation leave the view alone.
     */
    private boolean misFullMode;
    /**
     * Set by onNormalMode on a phone outside portrait; the next portrait change on a phone uses it
     * up to shift the banner.
     */
    private boolean mNeedTranslationY;
    /**
     * Landscape action-bar height, captured once while it is 0 and the device is in landscape.
     * While it stays 0 the portrait shift is skipped.
     */
    private int mActionbarHeight;

    protected UiBanner getUiBanner() {
        return mAlramBanner;
    }

    protected void setBanner(boolean isFullScreen, String filePath) {
        mAlramBanner = new UiBanner(mContext, mParent);
        mAlramBanner.setListener(this);

        mBannerBuilder = new BannerBuilder(mAlramBanner);
        mBannerBuilder.startToBuild(isFullScreen, filePath);
    }

    /*******************************************************************************
     * Implemented Abstract Method
     ******************************************************************************/

    @Override
    public void build(Context context, ViewGroup parent) {

        mContext = context;
        mParent = parent;

        if (mActionbarHeight == 0 && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mActionbarHeight = AppCompatUtils.getActionbarSize(mContext);
        }
    }

    @Override
    public void show() {

        if (mAlramBanner != null && !misFullMode) {

            CMLog.d("BANNER", "InternalBaseBanner - show()");
            mAlramBanner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hide() {

        if (mAlramBanner != null) {
            CMLog.e("BANNER", "InternalBaseBanner - hide()");
            mAlramBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void restartTimer() {

    }

    @Override
    public boolean isShowing() {

        if (mAlramBanner == null)
            return false;

        return mAlramBanner.isShown();
    }

    @Override
    public int getBannerHeight() {

        if (mAlramBanner == null)
            return 0;

        return mAlramBanner.getHeight();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onChangeOrientation(boolean isLandMode) {

        // Cached before the null and full-mode checks, so the landscape height is recorded even
        // when there is no banner yet.
        if (mActionbarHeight == 0 && mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mActionbarHeight = AppCompatUtils.getActionbarSize(mContext);
        }

        if (mAlramBanner == null)
            return;

        if (misFullMode)
            return;

        mAlramBanner.onChangeOrientation();

        // On a landscape phone the banner is hidden, and the activity's misBannerShowing flag
        // records whether it had been visible.
        if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (DeviceUtil.isPhone(mContext)) {
                if (mAlramBanner.isShown()) {
                    ((UxOfficeBaseActivity) mContext).misBannerShowing = true;
                }
                mAlramBanner.setVisibility(View.GONE);
            }
        } else {

            if (DeviceUtil.isPhone(mContext)) {

                int id = AppCompatUtils.getActionbarSize(mContext);
                boolean isContinuousMode = false;

                if (mContext instanceof UxSlideEditorActivity)
                    isContinuousMode = CoCoreFunctionInterface.getInstance().isContinuousMode();

                // Shifts the banner once after onNormalMode ran outside portrait, only when the
                // portrait bar is taller, and only for the word, PDF and text activities or a
                // slide editor in continuous mode. Example: a landscape bar of 48 and a portrait
                // bar of 56 move the banner down by 8 from its current translation.
                if (mActionbarHeight != 0 && id > mActionbarHeight && mNeedTranslationY
                        && (mContext instanceof UxWordEditBaseActivity
                            || mContext instanceof UxPdfViewerActivity
                            || mContext instanceof UxTextEditorActivity
                            || isContinuousMode)) {

                    float translationY = mAlramBanner.getTranslationY() + (id - mActionbarHeight);
                    mAlramBanner.animate()
                            .translationY(translationY)
                            .start();

                    mNeedTranslationY = false;
                }
            }

            ((UxOfficeBaseActivity) mContext).restoreBannerVisibility();
        }
    }

    @Override
    public void onWidthChanged() {

    }

    @Override
    public void onFullMode() {

        misFullMode = true;

        if (mAlramBanner != null) {

            mAlramBanner.setVisibility(View.GONE);
            if (mAlramBanner.isShown()) {
                mAlramBanner.onFullMode();
            }
        }
    }

    @Override
    public void onNormalMode(boolean needAnimation) {

        misFullMode = false;

        if (mAlramBanner != null) {
            // On a phone outside portrait the banner stays hidden and only mNeedTranslationY is
            // set; the next portrait change applies the shift and calls the activity's
            // restoreBannerVisibility.
            if (DeviceUtil.isPhone(mContext) && mContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
                mNeedTranslationY = true;

            } else {
                mAlramBanner.setVisibility(View.VISIBLE);
                if (mAlramBanner.isShown()) {
                    mAlramBanner.onNormalMode(needAnimation);
                }
            }
        }
    }

    @Override
    public void onViewMode() {
    }

    @Override
    public void onEditMode() {

        hide();
    }

    @Override
    public void onAccountUpgraded() {

    }

    @Override
    public View getBannerView() {

        return mAlramBanner;
    }

    /*******************************************************************************
     * Building Banner
     ******************************************************************************/

    protected void firstShowAfterCreated() {
        // Lets the hosting activity display the banner. Any context that is not a
        // UxWordEditBaseActivity is cast to UxDocViewerBase.
        if (mContext instanceof UxWordEditBaseActivity) {
            ((UxWordEditBaseActivity) mContext).showBanner();
        } else {
            ((UxDocViewerBase) mContext).showBanner();
        }
    }


    /**
     * Hides and drops the view, then notifies false so BannerManager marks itself inactive.
     */
    public void closeBanner() {

        if (mAlramBanner != null) {
            mAlramBanner.setVisibility(View.GONE);
        }

        mAlramBanner = null;
        misFullMode = false;

        // java.util.Observable delivers nothing from notifyObservers unless setChanged was called
        // first.
        setChanged();
        notifyObservers(false);
    }

    /*******************************************************************************
     * Banner Callback Listener
     ******************************************************************************/

    @Override
    public void onBannerCreated(BANNER_TYPE type) {

        CMLog.e("BANNER", "InternalBanner - onBannerCreated() - type : [" + type + "]");

        mBannerType = type;

        // A NONE result discards the view and notifies nothing, so observers stay inactive.
        if (mBannerType == BANNER_TYPE.NONE) {
            mAlramBanner = null;
            return;
        }

        final LandingPageController controller = new LandingPageController();
        controller.init(this);
        mAlramBanner.setLandingPageListener(controller);

        // Notified before the first show, so BannerManager is already active. The view then starts
        // GONE, and the activity's showBanner decides when it is displayed.
        setChanged();
        notifyObservers(mBannerType);

        mAlramBanner.setVisibility(View.GONE);
        firstShowAfterCreated();
    }

    @Override
    public void onBannerEmptied() {

        CMLog.e("BANNER", "InternalBanner - onBannerEmptied()");

        // EMPTY_BANNER makes BannerManager deactivate and build a new banner.
        mBannerType = BANNER_TYPE.EMPTY_BANNER;

        setChanged();
        notifyObservers(mBannerType);
    }

    @Override
    public void onBannerDismissed() {

        CMLog.e("BANNER", "InternalBanner - onBannerDismissed()");

        // Sends the same false as closeBanner but keeps the view and the full-mode flag.
        setChanged();
        notifyObservers(false);
    }
}
