/*
 * Owns the one banner of an editor or viewer screen. build creates a usage banner when
 * isNeededUsageBanner allows it; otherwise it creates an external ad banner or an OSS banner,
 * chosen from a stored show count and the editor ad group, and subscribes to it as an Observer.
 * Banners report back through update: a BANNER_TYPE marks the manager active, false marks it
 * inactive, and EMPTY_BANNER triggers a rebuild. The forwarding methods reach the banner only
 * while it exists and misActive is set, so calls made before the banner reports a type do nothing.
 */
package com.privenex.office.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.common.polink.PoAdvertisementGroupInfo.PoAdScenarioId;
import com.privenex.common.polink.PoAdvertisementGroupInfo.PoAdShowLocation;
import com.privenex.common.util.CMLog;
import com.privenex.office.banner.BannerConstants.BANNER_TYPE;
import com.privenex.office.banner.external.ExternalBanner;
import com.privenex.office.banner.internal.oss.OSSBanner;
import com.privenex.office.banner.internal.usage.UsageBanner;
import com.privenex.util.PreferencesUtil;

import java.util.Observable;
import java.util.Observer;

public class BannerManager implements Observer {

    /**
     * Created eagerly when the class loads; getInstance returns this one object, so all screens
     * share the same banner state.
     */
    private static final BannerManager mInstance = new BannerManager();

    private Context mContext;
    private ViewGroup mParent;

    private BannerInterface mBanner;
    private BANNER_TYPE mBannerType;

    private BannerSwitcher mSwitcher;
    /**
     * Starts false and only update sets it, so a newly built banner gets no forwarded calls until
     * it notifies a BANNER_TYPE.
     */
    private boolean misActive;

    public static BannerManager getInstance() {

        return mInstance;
    }

    public View getBannerView() {

        if (mBanner != null && misActive)
            return mBanner.getBannerView();

        return null;
    }

    public void build(Context context, ViewGroup parent) {

        CMLog.e("BANNER", "BannerManager - build()");

        // Kept so update can rebuild with the same context and parent when a banner reports
        // EMPTY_BANNER.
        mContext = context;
        mParent = parent;

        if (isNeededUsageBanner()) {

            mBanner = new UsageBanner();
            ((UsageBanner) mBanner).addObserver(this);
            mBanner.build(mContext, mParent);

        } else {

            // A new switcher on each build keeps its list at the five entries initAdvList adds,
            // even across the rebuilds update triggers.
            mSwitcher = new BannerSwitcher(mContext);
            mSwitcher.initAdvList();

            // isMatthewRequest runs first and may reset the stored count. The external banner is
            // used only when the count's slot is EXT_ADV and an editor ad group exists: count 2
            // with an editor ad gives ExternalBanner, count 4 goes to the OSS path.
            if (!isMatthewRequest() && hasEditorAdvertisement()) {

                mBanner = new ExternalBanner();
                ((ExternalBanner) mBanner).addObserver(this);
                mBannerType = BANNER_TYPE.EXT_ADV;

            } else {

                // A stored false here (default true) returns before any banner is created, so
                // misActive stays false, mBanner keeps its previous value and the manager forwards
                // nothing.
                if (!PreferencesUtil.getAppPreferencesBool(mContext, "EDITOR_ADVERTISEMENT_PREF", "PREF_KEY_CAN_SHOW", true)) {
                    CMLog.e("BANNER", "BannerManager - build() - OSS BANNER but canShow FALSE - NO BANNER");
                    return;
                }

                mBanner = new OSSBanner();
                ((OSSBanner) mBanner).addObserver(this);
                mBannerType = BANNER_TYPE.OSS_BANNER;
            }

            mBanner.build(mContext, mParent);
        }
    }

    public BANNER_TYPE getBannerType() {

        return mBannerType;
    }

    /*******************************************************************************
     * Visibility
     ******************************************************************************/

    public void show() {

        CMLog.d("BANNER", "BannerManager - show()");

        if (mBanner != null && misActive) {
            mBanner.show();
        }
    }

    public void hide() {

        if (mBanner != null && misActive) {
            mBanner.hide();
        }
    }

    public void restartTimer() {

        if (mBanner != null && misActive) {
            mBanner.restartTimer();
        }
    }

    /*******************************************************************************
     * getter
     ******************************************************************************/

    public boolean isBannerActive() {

        return misActive;
    }

    public boolean isShowing() {

        if (mBanner != null && misActive) {
            return mBanner.isShowing();
        }

        return false;
    }

    public int getBannerHeight() {

        if (mBanner != null && misActive) {
            return mBanner.getBannerHeight();
        }

        return 0;
    }

    /*******************************************************************************
     * Activity LifeCycle
     ******************************************************************************/

    public void onResume() {

        if (mBanner != null && misActive)
            mBanner.onResume();
    }

    public void onPause() {

        if (mBanner != null && misActive)
            mBanner.onPause();
    }

    public void onChangeOrientation(boolean isLandMode) {

        if (mBanner != null && misActive)
            mBanner.onChangeOrientation(isLandMode);
    }

    public void onFullMode() {

        if (mBanner != null && misActive)
            mBanner.onFullMode();
    }

    public void onNormalMode(boolean needAnimation) {

        if (mBanner != null && misActive)
            mBanner.onNormalMode(needAnimation);
    }

    public void onViewMode() {

        if (mBanner != null && misActive)
            mBanner.onViewMode();
    }

    public void onEditMode() {

        if (mBanner != null && misActive)
            mBanner.onEditMode();
    }

    public void onAccountUpgraded() {

        if (mBanner != null && misActive)
            mBanner.onAccountUpgraded();

        // Reset even when no banner is active; misActive is left as it was.
        mBannerType = BANNER_TYPE.NONE;
    }

    public void onWidthChanged() {

        if (mBanner != null && misActive)
            mBanner.onWidthChanged();
    }

    /*******************************************************************************
     * Check Status
     ******************************************************************************/

    private boolean isMatthewRequest() {
        int count = PreferencesUtil.getAppPreferencesInt(mContext, "EDITOR_BANNER_PREF", "PREF_KEY_SHOW_COUNT", 0);

        // getCurrentType runs here and again below with the same count, so both return the same
        // type; either call may write the count back to 0 when it is past the last slot.
        CMLog.e("BANNER", "BannerManager - isMatthewRequest() - count : [" + count + "], type : [" + mSwitcher.getCurrentType(count) + "]");

        // Example: count 4 gives OSS_BANNER and true; count 9 is past index 4, so it resets to 0
        // and gives EXT_ADV and false.
        return  mSwitcher.getCurrentType(count) == BANNER_TYPE.OSS_BANNER;
    }

    private boolean isNeededUsageBanner() {

        return false;
    }

    private boolean hasEditorAdvertisement() {

        // True only when an ad group exists for the EDITOR location and its scenario is Editor;
        // any other scenario gives false.
        PoAdvertisementGroupInfo info =
                POAdvertisementGroupUtil.getADGroupByLocaltion(PoAdShowLocation.EDITOR);

        if (info == null) {
            CMLog.e("BANNER", "BannerManager - hasEditorAdvertisement() - info == null");
            return false;
        } else if (info.scenarioId == PoAdScenarioId.Editor) {
            CMLog.e("BANNER", "BannerManager - hasEditorAdvertisement() - info.scenarioId");
            return true;
        }

        return false;
    }

    public synchronized void clearBanner() {

        CMLog.e("BANNER", "BannerManager - clearBanner()");

        // After this, the forwarding methods do nothing and getBannerView returns null until a new
        // build and banner notification. The switcher is kept.
        misActive = false;
        mBannerType = BANNER_TYPE.NONE;
        mContext = null;
        mParent = null;

        mBanner = null;
    }

    @Override
    public void update(Observable observable, Object object) {

        CMLog.w("BANNER", "BannerManager - update()");

        /* if kind of BANNER_TYPE, BannerManager is active. */
        if (object instanceof Boolean) {

            // A Boolean payload, as InternalBaseBanner sends on close or dismiss, only
            // deactivates; mBannerType keeps its last value.
            misActive = false;
        } else {

            misActive = true;

            // Notifications from ExternalBanner always record EXT_ADV, whatever the payload; other
            // banners pass their BANNER_TYPE as the payload.
            if (observable instanceof ExternalBanner) {
                mBannerType = BANNER_TYPE.EXT_ADV;
            } else {
                mBannerType = (BANNER_TYPE) object;
            }
        }

        // EMPTY_BANNER deactivates and builds again with the saved context and parent, so
        // clearBanner must not have run first. The rebuild may choose a different banner kind.
        if (mBannerType == BANNER_TYPE.EMPTY_BANNER) {
            misActive = false;
            build(mContext, mParent);
            return;
        }
    }
}
