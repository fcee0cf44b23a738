/*
 * Native loader for the close dialog. Requests use a close-dialog layout and the
 * NATIVE_CLOSE_DIALOG type, and a success does not schedule a refresh. It remembers the network
 * that last delivered an ad, so refreshExpiedAd can request again from that same network without
 * going through mediation.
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

public class PoCloseNativeADViewLoader extends PoADNativeViewLoader
{
    /**
     * This is separate from the parent's private field of the same name; it is set only on
     * success, so it stays null until one ad loads.
     */
    private POAdvertisementInterface mAdvertisementInterface;

    public PoCloseNativeADViewLoader(Context context, PoAdvertisementGroupInfo.PoAdShowLocation showLocation)
    {
        super(context, showLocation);
    }

    @Override
    protected POAdvertisementInfo getAdvertiseInfo()
    {
        // View IDs come from the app's resources, except the privacy image, which comes from the
        // library R.
        return new POAdvertisementInfo.Builder(mContext, getAdType())
                .setLayoutID(com.word.office.document.word.reader.R.layout.advertisement_close_context)
                .seticonImageID(com.word.office.document.word.reader.R.id.adIcon)
                .setIconViewContainerID(com.word.office.document.word.reader.R.id.iconFrame)
                .settitleID(com.word.office.document.word.reader.R.id.adTitle)
                .setmainImageID(com.word.office.document.word.reader.R.id.ad_image)
                .setcallToActionBtnID(com.word.office.document.word.reader.R.id.ad_call_to_action)
                .setinstallStarsID(com.word.office.document.word.reader.R.id.ad_stars)
                .setbodyTextID(com.word.office.document.word.reader.R.id.ad_bodytext)
                .setStoreID(com.word.office.document.word.reader.R.id.ad_store)
                .setMultiImageHolderID(com.word.office.document.word.reader.R.id.scroll_image_holder)
                .setMediaID(com.word.office.document.word.reader.R.id.ad_mediaview_container)
                .setRightPlaceAdBadgeID(com.word.office.document.word.reader.R.id.ivFANAdBadge)
                .setPrivacyImageID(R.id.imagePrivacy)
                .create();
    }

    @Override
    protected POAdvertisementDefine.AdType getAdType()
    {
        return POAdvertisementDefine.AdType.NATIVE_CLOSE_DIALOG;
    }

    @Override
    public void onSuccessLoadAd(POAdvertisementInterface nativeAD, View view)
    {
        // super stores the view and notifies the listener before the network is remembered.
        super.onSuccessLoadAd(nativeAD, view);

        mAdvertisementInterface = nativeAD;
    }

    public void refreshExpiedAd() {
        // Nothing happens before the first successful load.
        if (mAdvertisementInterface == null)
            return;

        // Cleared so isAvailableAdShow is false until the new ad arrives; results return to the
        // inherited callbacks, which also handle failure and mediation.
        mLoadAdView = null;
        mAdvertisementInterface.registerAdViewLoadResultListener(this);
        mAdvertisementInterface.requestNativeAD(getAdvertiseInfo());
        PoAdLogUtils.makeToast(mContext, TAG, mAdGroupInfo.showLocation.toString() + ": Native Ad Request. adType : " + mAdvertisementInterface.getAdVendor());
    }
}
