/*
 * Native loader for the editor. It builds requests from a layout chosen by PoEditorAd, uses
 * NATIVE_EDITOR_ALLTIME only for the Editor scenario and schedules a refresh after each success.
 * Refresh ticks are not handled here but forwarded to mAdScheduleListener, so any further request
 * depends on that listener acting.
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
import com.privenex.office.advertisement.PoEditorAd;
import com.privenex.office.banner.internal.oss.OSSBannerListener;

public class PoEditorNativeADViewLoader extends PoADNativeViewLoader
{
    public PoEditorNativeADViewLoader(Context context,  PoAdvertisementGroupInfo.PoAdShowLocation showLocation)
    {
        super(context, showLocation);
    }

    @Override
    public void requestAd()
    {
        super.requestAd();
        // Runs after every call, whether or not the checks in super let a request go out.
        OSSBannerListener.getInstance().setUIListener(null);
    }

    @Override
    protected POAdvertisementInfo getAdvertiseInfo()
    {
        // Only the layout varies with the context; the view IDs below are fixed.
        int nativeViewId = PoEditorAd.getAdLayout(mContext);

        return new POAdvertisementInfo.Builder(mContext, getAdType())
                .setLayoutID( nativeViewId )
                .settitleID(com.word.office.document.word.reader.R.id.title_text)
                .setsubtitleID(com.word.office.document.word.reader.R.id.description_text)
                .seticonImageID(com.word.office.document.word.reader.R.id.banner_image)
                .setIconViewContainerID(com.word.office.document.word.reader.R.id.image_container)
                .setcallToActionBtnID(com.word.office.document.word.reader.R.id.cta_button)
                .setIconPlaceAdBadgeID(com.word.office.document.word.reader.R.id.ivAdBadge)
                .setRightPlaceAdBadgeID(com.word.office.document.word.reader.R.id.fan_badge)
                .setMediaID(com.word.office.document.word.reader.R.id.ad_mediaview_container)
                .setRatingBarID(com.word.office.document.word.reader.R.id.ratingBar)
                .setPrivacyImageID(R.id.imagePrivacy)
                .create();
    }

    @Override
    protected POAdvertisementDefine.AdType getAdType()
    {
        // A missing group gives NONE, as does every scenario other than Editor.
        if (mAdGroupInfo == null)
            return POAdvertisementDefine.AdType.NONE;

        // Logged on every call, and getAdType runs at least twice per request, once for mediation
        // and once in getAdvertiseInfo.
        PoAdLogUtils.LOGD(TAG, "getAdType(): " + mAdGroupInfo.scenarioId.toString());

        switch (mAdGroupInfo.scenarioId) {
            case Editor:
                return POAdvertisementDefine.AdType.NATIVE_EDITOR_ALLTIME;

        }

        return POAdvertisementDefine.AdType.NONE;
    }

    @Override
    public void onSuccessLoadAd(POAdvertisementInterface nativeAD, View view)
    {
        super.onSuccessLoadAd(nativeAD, view);
        // Full-interval refresh after each success; failures get the halved one from the parent.
        startRefresh(true);
    }


    /**
     * Schedule listener
     */

    @Override
    public void OnTick()
    {
        PoAdLogUtils.LOGD(TAG, "Refresh Start");

        // With no listener set, the tick is dropped and no new ad is requested.
        if(mAdScheduleListener != null)
            mAdScheduleListener.OnTick();
    }
}
