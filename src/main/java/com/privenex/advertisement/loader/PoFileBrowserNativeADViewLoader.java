/*
 * Native loader for file-browser and home placements. It maps the group's scenario to an ad type,
 * requests a list-item layout, and after each success schedules a refresh whose tick calls
 * requestAd again. The cycle stops when onDestroy reaches PoADNativeViewLoader, which cancels the
 * refresh and destroys the network.
 */
package com.privenex.advertisement.loader;

import android.content.Context;
import android.view.View;

import com.talralin.library.R;
import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;
import com.privenex.common.polink.PoAdvertisementGroupInfo;

public class PoFileBrowserNativeADViewLoader extends PoADNativeViewLoader
{
    /**
     * Hides the parent's TAG only in this class's own code; log lines from inherited methods still
     * use PoADViewLoader's tag.
     */
    public static final String TAG = "PoFileBrowserNativeADViewLoader";

    public PoFileBrowserNativeADViewLoader(Context context, PoAdvertisementGroupInfo.PoAdShowLocation showLocation)
    {
        super(context, showLocation);
    }


    @Override
    protected POAdvertisementInfo getAdvertiseInfo() {
        // Unlike the other loaders' layouts, this list-item layout also sets a close-button ID.
        return new POAdvertisementInfo.Builder(mContext, getAdType())
                .setLayoutID(com.word.office.document.word.reader.R.layout.ad_list_item)
                .settitleID(com.word.office.document.word.reader.R.id.tvBtitle)
                .setsubtitleID(com.word.office.document.word.reader.R.id.tvBsubhead)
                .seticonImageID(com.word.office.document.word.reader.R.id.ivIcon)
                .setIconViewContainerID(com.word.office.document.word.reader.R.id.rlIcon)
                .setAdCloseID(com.word.office.document.word.reader.R.id.ibAdClose)
                .setcallToActionBtnID(com.word.office.document.word.reader.R.id.cta_button)
                .setMediaID(com.word.office.document.word.reader.R.id.ad_mediaview_container)
                .setIconPlaceAdBadgeID(com.word.office.document.word.reader.R.id.ivAdBadge)
                .setRightPlaceAdBadgeID(com.word.office.document.word.reader.R.id.ivFANAdBadge)
                .setPrivacyImageID(R.id.imagePrivacy)
                .create();
    }

    @Override
    protected POAdvertisementDefine.AdType getAdType()
    {
        // A missing group or an unlisted scenario gives NONE.
        if (mAdGroupInfo == null)
            return POAdvertisementDefine.AdType.NONE;

        switch (mAdGroupInfo.scenarioId) {
            // SettingBanner maps to BANNER even though this is a native loader.
            case SettingBanner:
                return POAdvertisementDefine.AdType.BANNER;

            case Home_Card_TOP:
            case Home_Card_BOTTOM:
            case My_Polaris_Drive_List_4:
            case My_Polaris_Drive_List_10:
            case Recent_Document_List_4:
            case Recent_Document_List_10:
            case Share_Document_List_4:
            case Favorite_Document_List_4:
            case Cloud_Document_List_4:
            case Local_Document_List_4:
                // All ten list and card scenarios share one native type, so no-fill records, keyed
                // by type and vendor, do not tell them apart.
                return POAdvertisementDefine.AdType.NATIVE_MY_POLARIS_DRIVE;
        }

        return POAdvertisementDefine.AdType.NONE;
    }

    @Override
    public void onSuccessLoadAd(POAdvertisementInterface nativeAD, View view)
    {
        super.onSuccessLoadAd(nativeAD, view);
        startRefresh(true);
    }


    /**
     * Schedule listener
     */

    @Override
    public void OnTick()
    {
        PoAdLogUtils.LOGD(TAG, "Refresh Start");
        // Goes back through the parent's requestAd checks before mediation is asked again.
        requestAd();
    }


    public void onDestroy() {
        // Adds nothing to the parent's teardown.
        super.onDestroy();
    }
}
