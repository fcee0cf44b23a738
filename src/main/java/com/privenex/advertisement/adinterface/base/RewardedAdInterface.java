/*
 * Contract for a rewarded ad source: check whether it has loaded, then show it.
 */
package com.privenex.advertisement.adinterface.base;

public interface RewardedAdInterface {
	boolean isRewardedAdLoaded();
	void showRewardedAd();
}
