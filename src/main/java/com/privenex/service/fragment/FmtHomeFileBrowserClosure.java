package com.privenex.service.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.service.adapter.recyclerdata.FileAdvertisementData;
import com.word.office.document.word.reader.R;

/**
 * Ad load listener that puts a native ad into the file list of the browser it holds.
 */
class FmtHomeFileBrowserClosure implements POAdvertisementInterface.NativeAdViewLoadResultListener {

    final FmtHomeFileBrowser browser;

    FmtHomeFileBrowserClosure(FmtHomeFileBrowser browser) {
        this.browser = browser;
    }

    @Override
    public void onSuccessLoadAd(POAdvertisementInterface adView, View layout) {
        // The ad is dropped if the browser has no ad group info or is no longer attached to a
        // context.
        if (browser.getAdGroupInfo() == null) return;
        if (browser.getContext() == null) return;

        ImageButton btnAdFree = (ImageButton) layout.findViewById(R.id.ibAdClose);
        if (btnAdFree != null) {
            btnAdFree.setVisibility(View.VISIBLE);
            btnAdFree.setOnClickListener((v) -> {
                // The guide opens only while both the adapter and the ad row still exist.
                if (browser.mFileAdapter == null || browser.mFileADDate == null) return;

                browser.initADFreeGuide();
            });
        }

        // The ad view is handed to the adapter even when the list is empty; an ad row is only
        // built when data exists.
        browser.mFileAdapter.setADView(layout);

        if(browser.mFileData != null && browser.mFileData.size() > 0) {
            if (browser.mFileADDate != null) {
                browser.mFileADDate = null;
            }

            // 리스트에 넣을 data 생성
            browser.mFileADDate = new FileAdvertisementData((ViewGroup) layout);
            browser.refreshFileAdapter();
        }
    }

    @Override
    public void onFailLoadNativeAd(POAdvertisementInterface poAdvertisementView, POAdvertisementDefine.AdErrorResult adErrorResult) {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdClosed() {
        // Closing the ad opens the ad-free guide under the same conditions as the close button.
        if (browser.mFileAdapter == null || browser.mFileADDate == null) return;

        browser.initADFreeGuide();
    }
}
