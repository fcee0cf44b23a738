/*
 * Contract for an interstitial ad source: request an ad with its info, check whether it has
 * loaded, show it, and report its vendor.
 */
package com.privenex.advertisement.adinterface.base;

import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;

public interface InterstitialAdInterface {
	void requestInterstitialAd(POAdvertisementInfo adInfo);
	boolean isInterstitialAdLoaded();
	void showInterstitialAd();
	POAdvertisementDefine.AdVendor getAdVendor();
}
