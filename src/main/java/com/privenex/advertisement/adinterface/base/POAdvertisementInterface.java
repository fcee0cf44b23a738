/*
 * Abstract base for one ad vendor's adapter, covering native, banner, interstitial and rewarded
 * ads. It holds the context, one optional listener per ad format and a map from ad type to unit
 * id. Callers register the listeners they need, call the matching request method, and get results
 * back through that listener. Subclasses fill in the unit ids, the request logic, lifecycle hooks
 * and error-code mapping.
 */
package com.privenex.advertisement.adinterface.base;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.info.POAdvertisementInfo;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public abstract class POAdvertisementInterface implements InterstitialAdInterface {

	@NonNull
	protected Context mContext;
	@Nullable
	protected NativeAdViewLoadResultListener mADViewResultListener;
	@Nullable
	protected InterstitialAdResultListener mInterstitialAdResultListener;
	@Nullable
	protected RewardedAdResultListener mRewardedAdResultListener;
	@Nullable
	protected BannerAdViewLoadResultListener mBannerAdViewLoadResultListener;

	@NonNull
	protected HashMap<POAdvertisementDefine.AdType, String> mAdUnitIDMap = new HashMap<>();

	/**
	 * registerADUnitId runs inside this constructor, before any subclass field initializers. A
	 * subclass implementation therefore cannot rely on its own fields being set yet.
	 */
	public POAdvertisementInterface(@NonNull Context context) {
		mContext = context;
		registerADUnitId();
	}


	public interface NativeAdViewLoadResultListener{
		void onSuccessLoadAd(POAdvertisementInterface adInterface, View adView);
		void onFailLoadNativeAd(POAdvertisementInterface adInterface, POAdvertisementDefine.AdErrorResult error);
		void onAdClicked();
		void onAdClosed();
	}
	/**
	 * Each register method replaces the previously stored listener, and passing null clears it, so
	 * only one listener per ad format is notified.
	 */
	public void registerAdViewLoadResultListener(NativeAdViewLoadResultListener listener) {
		mADViewResultListener = listener;
	}

	/**
	 * On success the listener receives the ad as an InterstitialAdInterface, through which the
	 * caller can check that it is loaded and then show it.
	 */
	public interface InterstitialAdResultListener{
		void onLoadInterstitialAd(InterstitialAdInterface adInterface);
		void onFailLoadInterstitialAd(POAdvertisementInterface adInterface, POAdvertisementDefine.AdErrorResult error);
		void onShowInterstitialAd();
		void onInterstitialAdClick();
		void onInterstitialAdClosed();
	}
	public void registerInterstitialAdResultListener(InterstitialAdResultListener listener) {
		mInterstitialAdResultListener = listener;
	}

	public interface RewardedAdResultListener{
		/**
		 * On success the listener receives the ad as a RewardedAdInterface, through which the
		 * caller can check that it is loaded and then show it.
		 */
		void onLoadRewardedAd(RewardedAdInterface adInterface);
		void onFailLoadRewardedAd(POAdvertisementInterface adInterface, POAdvertisementDefine.AdErrorResult error);
		void onRewardedAdStarted();
		void onRewarded();
		void onRewardedAdClosed();
	}
	public void registerRewardedAdResultListener(RewardedAdResultListener listener) {
		mRewardedAdResultListener = listener;
	}

	public interface BannerAdViewLoadResultListener{
		void onSuccessLoadAd(POAdvertisementInterface adInterface, View adView);
		void onFailLoadAd(POAdvertisementInterface adInterface, POAdvertisementDefine.AdErrorResult error);
		void onAdClicked(POAdvertisementInterface adInterface);
	}
	public void registerBannerAdResultListener(BannerAdViewLoadResultListener listener) {
		mBannerAdViewLoadResultListener = listener;
	}

	public abstract void onResume();
	public abstract void onPause();
	public abstract void onDestroy();

	public abstract void requestNativeAD(POAdvertisementInfo adInfo);
	public abstract void requestBannerAD(POAdvertisementInfo adInfo);
	@Override
	public abstract void requestInterstitialAd(POAdvertisementInfo adInfo);
	public abstract void requestRewardedAd(POAdvertisementInfo adInfo);

	@Override
	public abstract POAdvertisementDefine.AdVendor getAdVendor();

	/**
	 * Returns an RxJava Observable that emits a single 0L after one millisecond, by default on
	 * RxJava's computation scheduler.
	 */
	protected Observable<Long> getTimerObserable() {
		return Observable.timer(1, TimeUnit.MILLISECONDS);
	}

	protected abstract void registerADUnitId();
	/**
	 * Maps a vendor's numeric result code to the shared AdErrorResult type that the failure
	 * callbacks carry.
	 */
	protected abstract POAdvertisementDefine.AdErrorResult convertAdResultCode(int adResultCode);
}
