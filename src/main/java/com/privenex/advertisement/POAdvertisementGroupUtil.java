/*
 * Looks up advertisement group settings by screen location from the shared
 * PoAdvertisementGroupData and maps vendor types between two enums. The data object is fetched
 * from getInstance on first use and cached in the static mAdData, so both lookup methods share one
 * copy.
 */
package com.privenex.advertisement;

import com.privenex.advertisement.info.POAdvertisementDefine.AdVendor;
import com.privenex.common.polink.PoAdvertisementGroupData;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.common.polink.PoAdvertisementGroupInfo.PoAdShowLocation;
import com.privenex.common.polink.PoAdvertisementGroupInfo.PoAdVendorType;

import org.json.JSONArray;
import org.json.JSONException;

public class POAdvertisementGroupUtil {

	public static PoAdvertisementGroupData mAdData = null;

	/**
	 * Returns null when the location has no group or the first load throws JSONException. mAdData
	 * is only assigned when getInstance returns, so a failed load leaves it null and the next call
	 * tries again.
	 */
	public static PoAdvertisementGroupInfo getADGroupByLocaltion(PoAdShowLocation location) {
		PoAdvertisementGroupInfo adInfo = null;
		if (mAdData == null) {
			try {
				mAdData = PoAdvertisementGroupData.getInstance();
				adInfo = mAdData.getAdGroupList().get(location);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			adInfo = mAdData.getAdGroupList().get(location);
		}

		return adInfo;
	}

	/**
	 * Returns false when loading fails, and true only when the group list holds a non-null entry
	 * for the location.
	 */
	public static boolean hasADGroupByLocation(PoAdShowLocation location) {
		if (mAdData == null) {
			try {
				mAdData = PoAdvertisementGroupData.getInstance();
			} catch (JSONException e) {
				e.printStackTrace();
				return false;
			}
		}
        return mAdData.getAdGroupList().get(location) != null;
	}

	/**
	 * Each vendor type maps to the same-named AdVendor, except FAN2, which maps to FAN_SECOND. Any
	 * value not listed falls back to ADMOB. A null type throws NullPointerException at the switch.
	 */
	public static AdVendor convertAdvendorType(PoAdVendorType type) {
		AdVendor vendor;
		switch (type) {
			case ADMOB:
				vendor = AdVendor.ADMOB;
				break;
			case CAULY:
				vendor = AdVendor.CAULY;
				break;
			case DFP:
				vendor = AdVendor.DFP;
				break;
			case FAN:
				vendor = AdVendor.FAN;
				break;
			case FAN2:
				vendor = AdVendor.FAN_SECOND;
				break;
			case MOPUB:
				vendor = AdVendor.MOPUB;
				break;
			case IRONSOURCE:
				vendor = AdVendor.IRONSOURCE;
				break;
			case VUNGLE:
				vendor = AdVendor.VUNGLE;
				break;
			case APPLOVIN:
				vendor = AdVendor.APPLOVIN;
				break;
			case ADFIT:
				vendor = AdVendor.ADFIT;
				break;
			case ADX:
				vendor = AdVendor.ADX;
				break;
			default:
				vendor = AdVendor.ADMOB;
				break;
		}
		return vendor;
	}

	public static boolean existAdGroubInfoList() {
		return false;
	}

	public static void resetAdGroupInfoList() {
	}

	public static void updateAdGroupInfoList(JSONArray adGroupInfoArray) {
	}
}
