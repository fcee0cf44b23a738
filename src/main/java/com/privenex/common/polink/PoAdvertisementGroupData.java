/*
 * Keeps the ad placement configuration as one process-wide instance. A JSON array of placement
 * entries is parsed into PoAdvertisementGroupInfo objects, reduced to one entry per show location,
 * and persisted in shared preferences. getInstance picks one of two built-in arrays from the
 * remote config value "adMediation". It creates the instance, whose constructor first reloads any
 * previously saved array, and then saves the built-in array over it. updateAdGroupInfo and
 * resetAdInfo replace the configuration later; both go through saveAdGroupInfo, which reports
 * whether the vendor order or count changed for any location.
 */
package com.privenex.common.polink;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.privenex.CommonContext;
import com.privenex.common.CoLog;
import com.privenex.common.polink.PoAdvertisementGroupInfo.PoAdVendorType;
import com.privenex.firebase.remoteconfig.FirebaseRemoteConfigModule;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PoAdvertisementGroupData {

    /**
     * Single shared instance, created lazily by getInstance; it is public and non-final, so other
     * code can also replace or clear it.
     */
    public static PoAdvertisementGroupData poAdvertisementGroupData;

    /**
     * Backed by the preferences file "ad_info_key"; the whole array is stored as text under
     * "ad_info_list".
     */
    private SharedPreferences mPref;
    /**
     * Last array read from preferences or handed to saveAdGroupInfo; it stays null on a new
     * instance when nothing was saved before.
     */
    private JSONArray mJsAdvertisementList;
    /**
     * Holds one entry per show location, where the first matching array element wins. The same map
     * object is reused for the instance's lifetime, so the reference returned by getAdGroupList
     * sees later updates.
     */
    private HashMap<PoAdvertisementGroupInfo.PoAdShowLocation, PoAdvertisementGroupInfo> mAdGroupMap;

    /**
     * Throws JSONException only if the built-in literal fails to parse. Only the first call builds
     * the instance, so later changes to "adMediation" do not rebuild it.
     */
    public static PoAdvertisementGroupData getInstance() throws JSONException {
        // Read before the null check, so the remote config module is queried on every call, even
        // after the instance exists.
        String admobUnitId = FirebaseRemoteConfigModule.getInstance().getConfigValue("adMediation");
        if(poAdvertisementGroupData == null) {
            JSONArray advetisementGroupList;
            // The match ignores case, so "ADX" or "adx" pick the first list, and null or any other
            // value picks the second. The two lists differ only in their vendorTypes strings and
            // in the vendorType of the entry with adScenarioId 37.
            if(admobUnitId != null && admobUnitId.equalsIgnoreCase("adx")) {
                // For entry 37, vendorType "ADX" matches neither ADMOB nor CAULY in setVendorType,
                // so that field keeps its initial value. typeDesign "EDIT_BANNER_STYLE_A" matches
                // none of the strings setTypeDesign accepts, and timeAfterBoot and timeVideoDelay
                // are never read by convertJsonData.
                advetisementGroupList = new JSONArray("[\n" +
                        "\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADX;ADMOB\",\"adScenarioId\":0,\"condition\":\"ALWAYS\",\"position\":4,\"autoRefresh\":0,\"maxPositionLandscape\":5,\"adWidth\":5,\"maxPositionPortrait\":6,\"adHeight\":6,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n" +
                        "\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADX;ADMOB\",\"adScenarioId\":2,\"condition\":\"ALWAYS\",\"position\":4,\"autoRefresh\":0,\"maxPositionLandscape\":5,\"adWidth\":5,\"maxPositionPortrait\":6,\"adHeight\":6,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n" +
                        "\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADX;ADMOB\",\"adScenarioId\":4,\"condition\":\"ALWAYS\",\"position\":4,\"autoRefresh\":0,\"maxPositionLandscape\":5,\"adWidth\":5,\"maxPositionPortrait\":6,\"adHeight\":6,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n" +
                        "\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADX;ADMOB\",\"adScenarioId\":7,\"condition\":\"ALWAYS\",\"position\":1,\"autoRefresh\":0,\"maxPositionLandscape\":5,\"adWidth\":5,\"maxPositionPortrait\":6,\"adHeight\":6,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n" +
                        "\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADX;ADMOB\",\"adScenarioId\":8,\"condition\":\"ALWAYS\",\"position\":0,\"autoRefresh\":0,\"maxPositionLandscape\":5,\"adWidth\":5,\"maxPositionPortrait\":6,\"adHeight\":6,\"typeDesign\":\"EDIT_BANNER_STYLE_A\",\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n" +
                        "\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADX;ADMOB\",\"adScenarioId\":22,\"condition\":\"ALWAYS\",\"position\":4,\"autoRefresh\":0,\"maxPositionLandscape\":5,\"adWidth\":5,\"maxPositionPortrait\":6,\"adHeight\":6,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n" +
                        "\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADX;ADMOB\",\"adScenarioId\":23,\"condition\":\"ALWAYS\",\"position\":4,\"autoRefresh\":0,\"maxPositionLandscape\":5,\"adWidth\":5,\"maxPositionPortrait\":6,\"adHeight\":6,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n" +
                        "\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADX;ADMOB\",\"adScenarioId\":24,\"condition\":\"ALWAYS\",\"position\":4,\"autoRefresh\":0,\"maxPositionLandscape\":5,\"adWidth\":5,\"maxPositionPortrait\":6,\"adHeight\":6,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n" +
                        "\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADX;ADMOB\",\"adScenarioId\":25,\"condition\":\"ALWAYS\",\"position\":4,\"autoRefresh\":0,\"maxPositionLandscape\":5,\"adWidth\":5,\"maxPositionPortrait\":6,\"adHeight\":6,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n" +
                        "\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADX;ADMOB\",\"adScenarioId\":33,\"condition\":\"ALWAYS\",\"position\":0,\"autoRefresh\":0,\"maxPositionLandscape\":0,\"adWidth\":0,\"maxPositionPortrait\":0,\"adHeight\":0,\"typeDesign\":\"RELAUNCH_EXPOSE\",\"count\":1000,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n" +
                        "\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADX;ADMOB\",\"adScenarioId\":34,\"condition\":\"ALWAYS\",\"position\":0,\"autoRefresh\":0,\"maxPositionLandscape\":0,\"adWidth\":0,\"maxPositionPortrait\":0,\"adHeight\":0,\"count\":10,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n" +
                        "\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADX;ADMOB\",\"adScenarioId\":35,\"condition\":\"ALWAYS\",\"position\":0,\"autoRefresh\":30,\"maxPositionLandscape\":0,\"adWidth\":0,\"maxPositionPortrait\":0,\"adHeight\":0,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n" +
                        "\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADX;ADMOB\",\"adScenarioId\":36,\"condition\":\"ALWAYS\",\"position\":0,\"autoRefresh\":0,\"maxPositionLandscape\":0,\"adWidth\":0,\"maxPositionPortrait\":0,\"adHeight\":0,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n" +
                        "\t{\"vendorType\":\"ADX\",\"vendorTypes\":\"ADX;ADFIT\",\"adScenarioId\":37,\"condition\":\"ALWAYS\",\"position\":6,\"autoRefresh\":0,\"maxPositionLandscape\":0,\"adWidth\":0,\"maxPositionPortrait\":0,\"adHeight\":0,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0}\n" +
                        "]");
            } else {
                // Same entries with single-vendor priority lists; vendorType "ADFIT" on entry 37
                // likewise leaves vendorType unset by setVendorType.
                advetisementGroupList = new JSONArray("[\n" +
                        "\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADMOB\",\"adScenarioId\":0,\"condition\":\"ALWAYS\",\"position\":4,\"autoRefresh\":0,\"maxPositionLandscape\":5,\"adWidth\":5,\"maxPositionPortrait\":6,\"adHeight\":6,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n" +
                        "\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADMOB\",\"adScenarioId\":2,\"condition\":\"ALWAYS\",\"position\":4,\"autoRefresh\":0,\"maxPositionLandscape\":5,\"adWidth\":5,\"maxPositionPortrait\":6,\"adHeight\":6,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n" +
                        "\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADMOB\",\"adScenarioId\":4,\"condition\":\"ALWAYS\",\"position\":4,\"autoRefresh\":0,\"maxPositionLandscape\":5,\"adWidth\":5,\"maxPositionPortrait\":6,\"adHeight\":6,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n" +
                        "\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADMOB\",\"adScenarioId\":7,\"condition\":\"ALWAYS\",\"position\":1,\"autoRefresh\":0,\"maxPositionLandscape\":5,\"adWidth\":5,\"maxPositionPortrait\":6,\"adHeight\":6,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n" +
                        "\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADMOB\",\"adScenarioId\":8,\"condition\":\"ALWAYS\",\"position\":0,\"autoRefresh\":0,\"maxPositionLandscape\":5,\"adWidth\":5,\"maxPositionPortrait\":6,\"adHeight\":6,\"typeDesign\":\"EDIT_BANNER_STYLE_A\",\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n" +
                        "\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADMOB\",\"adScenarioId\":22,\"condition\":\"ALWAYS\",\"position\":4,\"autoRefresh\":0,\"maxPositionLandscape\":5,\"adWidth\":5,\"maxPositionPortrait\":6,\"adHeight\":6,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n" +
                        "\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADMOB\",\"adScenarioId\":23,\"condition\":\"ALWAYS\",\"position\":4,\"autoRefresh\":0,\"maxPositionLandscape\":5,\"adWidth\":5,\"maxPositionPortrait\":6,\"adHeight\":6,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n" +
                        "\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADMOB\",\"adScenarioId\":24,\"condition\":\"ALWAYS\",\"position\":4,\"autoRefresh\":0,\"maxPositionLandscape\":5,\"adWidth\":5,\"maxPositionPortrait\":6,\"adHeight\":6,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n" +
                        "\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADMOB\",\"adScenarioId\":25,\"condition\":\"ALWAYS\",\"position\":4,\"autoRefresh\":0,\"maxPositionLandscape\":5,\"adWidth\":5,\"maxPositionPortrait\":6,\"adHeight\":6,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n" +
                        "\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADMOB\",\"adScenarioId\":33,\"condition\":\"ALWAYS\",\"position\":0,\"autoRefresh\":0,\"maxPositionLandscape\":0,\"adWidth\":0,\"maxPositionPortrait\":0,\"adHeight\":0,\"typeDesign\":\"RELAUNCH_EXPOSE\",\"count\":1000,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n" +
                        "\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADMOB\",\"adScenarioId\":34,\"condition\":\"ALWAYS\",\"position\":0,\"autoRefresh\":0,\"maxPositionLandscape\":0,\"adWidth\":0,\"maxPositionPortrait\":0,\"adHeight\":0,\"count\":10,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n" +
                        "\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADMOB\",\"adScenarioId\":35,\"condition\":\"ALWAYS\",\"position\":0,\"autoRefresh\":30,\"maxPositionLandscape\":0,\"adWidth\":0,\"maxPositionPortrait\":0,\"adHeight\":0,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n" +
                        "\t{\"vendorType\":\"ADMOB\",\"vendorTypes\":\"ADMOB\",\"adScenarioId\":36,\"condition\":\"ALWAYS\",\"position\":0,\"autoRefresh\":0,\"maxPositionLandscape\":0,\"adWidth\":0,\"maxPositionPortrait\":0,\"adHeight\":0,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0},\n" +
                        "\t{\"vendorType\":\"ADFIT\",\"vendorTypes\":\"ADFIT\",\"adScenarioId\":37,\"condition\":\"ALWAYS\",\"position\":6,\"autoRefresh\":0,\"maxPositionLandscape\":0,\"adWidth\":0,\"maxPositionPortrait\":0,\"adHeight\":0,\"count\":0,\"timeAfterBoot\":0,\"timeVideoDelay\":0}\n" +
                        "]");
            }
            // The constructor has already loaded the previously saved array into mAdGroupMap, so
            // the save below compares the built-in list against that saved state before
            // overwriting both the map and the stored text.
            poAdvertisementGroupData = new PoAdvertisementGroupData();
            // The change flag is discarded here. On the first getInstance call of each process the
            // built-in array replaces whatever an earlier updateAdGroupInfo had saved.
            poAdvertisementGroupData.saveAdGroupInfo(advetisementGroupList);
        }

        return poAdvertisementGroupData;
    }

    /**
     * Requires CommonContext to already hold the application context. The map must exist before
     * loadAdInfo runs, because loadAdInfo fills it.
     */
    PoAdvertisementGroupData() {
        mAdGroupMap = new HashMap<>();
        // MODE_PRIVATE limits the file to this app; every instance shares the same file name and
        // key.
        mPref = CommonContext.getApplicationContext().getSharedPreferences("ad_info_key", Context.MODE_PRIVATE);
        loadAdInfo();
    }

    /**
     * Rebuilds mAdGroupMap from the saved text. A JSONException part way through is only printed,
     * leaving the map with the entries parsed so far. An element that is not a JSONObject throws
     * ClassCastException, which is not caught here.
     */
    private void loadAdInfo(){
        try {
            String adInfo = mPref.getString("ad_info_list", null);
            // Null or empty saved text leaves mJsAdvertisementList as it was, null on a new
            // instance, so the loop below is skipped.
            if (TextUtils.isEmpty(adInfo) == false) {
                mJsAdvertisementList = new JSONArray(adInfo);
            }

            if(mJsAdvertisementList != null) {
                int length = mJsAdvertisementList.length();
                for (int i = 0; i < length; ++i) {
                    JSONObject jo = (JSONObject) mJsAdvertisementList.get(i);
                    PoAdvertisementGroupInfo advertisementGroupInfo = convertJsonData(jo);
                    // Writes straight into the live map without change detection; on a new
                    // instance the map starts empty.
                    advertisementClassified(advertisementGroupInfo, mAdGroupMap);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty input clears everything and returns false, even when the previous
     * configuration had entries, because resetAdInfo empties the map before its own comparison.
     * Any other input returns whether the vendor priority or count changed for some location.
     */
    public boolean updateAdGroupInfo(JSONArray jaList) {
        if(jaList == null || jaList.length() == 0) {
            resetAdInfo();
            return false;
        }
        return saveAdGroupInfo(jaList);
    }

    /**
     * Parses into a separate map first, so the old mAdGroupMap stays intact for the comparison. On
     * a JSONException the method returns false with the map and preferences unchanged, although
     * mJsAdvertisementList already points at the new array.
     */
    private boolean saveAdGroupInfo(JSONArray jaList) {
        boolean isModifiedAdvertiseGroupData = false;
        try {
            mJsAdvertisementList = jaList;
            HashMap<PoAdvertisementGroupInfo.PoAdShowLocation, PoAdvertisementGroupInfo> newAdGroupMap = new HashMap<>();
            int length = jaList.length();
            for (int i = 0; i < length; ++i) {
                JSONObject jo = (JSONObject) jaList.get(i);
                PoAdvertisementGroupInfo advertisementGroupInfo = convertJsonData(jo);
                advertisementClassified(advertisementGroupInfo, newAdGroupMap);
            }
            // Must run before the clear below, since it reads the old contents of mAdGroupMap.
            isModifiedAdvertiseGroupData = isModifiedAdvertiseGroupData(newAdGroupMap);
            CoLog.d("Ad Group Data", "saveAdGroupInfo isModifiedAdvertiseGroupData = " + isModifiedAdvertiseGroupData);
            // Clearing and refilling keeps the same map instance, so callers holding the map from
            // getAdGroupList see the new entries instead of a stale copy.
            mAdGroupMap.clear();
            mAdGroupMap.putAll(newAdGroupMap);
            SharedPreferences.Editor edit = mPref.edit();
            // apply writes asynchronously. It stores the array exactly as given, including entries
            // dropped by the per-location dedup and fields convertJsonData ignores; loadAdInfo
            // later reparses the text into the same map.
            edit.putString("ad_info_list", jaList.toString());
            edit.apply();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // false covers both "nothing changed" and "parsing failed".
        return isModifiedAdvertiseGroupData;
    }

    /**
     * Reports a change when the number of locations differs, when a location is new, or when an
     * existing location differs in vendorPriorityList or in count. A list differs when its length
     * or any element at the same index differs. Other fields are not compared: changing only
     * position or autoRefresh, for example, returns false. With equal sizes and every new key
     * present in the old map, the key sets are equal, so a removed location is caught by the size
     * check.
     */
    private boolean isModifiedAdvertiseGroupData(HashMap<PoAdvertisementGroupInfo.PoAdShowLocation, PoAdvertisementGroupInfo> newAdGroupMap) {
        if(newAdGroupMap.size() != mAdGroupMap.size()) {
            return true;
        }

        Iterator<PoAdvertisementGroupInfo.PoAdShowLocation> iterator = newAdGroupMap.keySet().iterator();
        while(iterator.hasNext()) {
            PoAdvertisementGroupInfo.PoAdShowLocation key = iterator.next();
            PoAdvertisementGroupInfo infoByLocation = mAdGroupMap.get(key);
            if(infoByLocation == null) {
                return true;
            }
            PoAdvertisementGroupInfo newInfoByLocation = newAdGroupMap.get(key);

            // Order matters: [A, B] against [B, A] has equal length but fails the element check
            // below.
            if(newInfoByLocation.vendorPriorityList.size() != infoByLocation.vendorPriorityList.size()) {
                return true;
            }

            for(int i = 0; i < newInfoByLocation.vendorPriorityList.size(); ++i) {
                if(newInfoByLocation.vendorPriorityList.get(i).equals(infoByLocation.vendorPriorityList.get(i)) == false) {
                    return true;
                }
            }

            // Compared even when vendors match; changing only the count of 10 on entry 34 counts
            // as a change if that entry is the one kept for its location.
            if(newInfoByLocation.count != infoByLocation.count) {
                return true;
            }
        }
        // Reached only when every location matches in vendor order and count.
        return false;
    }

    /**
     * Persists an empty array as "[]" through saveAdGroupInfo. The map was just cleared, so the
     * comparison sees 0 against 0 entries and reports no change.
     */
    public void resetAdInfo() {
        mJsAdvertisementList = new JSONArray();
        mAdGroupMap.clear();
        saveAdGroupInfo(mJsAdvertisementList);
    }

    /**
     * Keeps the first entry seen for each showLocation and ignores later ones, so array order
     * decides which scenario represents a location. Entries whose showLocation was never set all
     * compete for the key holding that field's initial value.
     */
    private void advertisementClassified(PoAdvertisementGroupInfo vendorDataNode, HashMap<PoAdvertisementGroupInfo.PoAdShowLocation, PoAdvertisementGroupInfo> classifiedAdvertisementMap) {
        if(!classifiedAdvertisementMap.containsKey(vendorDataNode.showLocation)) {
            classifiedAdvertisementMap.put(vendorDataNode.showLocation, vendorDataNode);
        }
    }

    /**
     * Returns the live internal map, not a copy. Changes made by callers alter this instance's
     * state, and later updates change what callers see.
     */
    public HashMap<PoAdvertisementGroupInfo.PoAdShowLocation, PoAdvertisementGroupInfo> getAdGroupList(){
        return mAdGroupMap;
    }

    /**
     * Fields are filled in a fixed order, and setShowLocation must stay after setScenarioId
     * because it reads scenarioId. Numeric fields use optInt, so a missing or unparsable key gives
     * 0; the built-in lists carry no startExposeHour or endExposeHour, so both end at 0.
     */
    private PoAdvertisementGroupInfo convertJsonData(JSONObject jo) throws JSONException {
        PoAdvertisementGroupInfo mAdvertisementGroupInfo = new PoAdvertisementGroupInfo();

        //Vendor type.
        setVendorType(jo, mAdvertisementGroupInfo);

        //Vendor(multiple vendor).
        setVendorTypes(jo, mAdvertisementGroupInfo);

        //Scenario id(number).
        setScenarioId(jo, mAdvertisementGroupInfo);

        //Scene type.
        setSceneType(jo, mAdvertisementGroupInfo);

        //Position(number)
        mAdvertisementGroupInfo.position = jo.optInt("position");

        //Condition type.
        setCondition(jo, mAdvertisementGroupInfo);

        //Show location.
        setShowLocation(mAdvertisementGroupInfo);

        //Type design.
        setTypeDesign(jo, mAdvertisementGroupInfo);

        //maxPositionLandscape(number).
        mAdvertisementGroupInfo.maxPositionLandscape = jo.optInt("maxPositionLandscape");

        //maxPositionPortrait(number).
        mAdvertisementGroupInfo.maxPositionPortrait = jo.optInt("maxPositionPortrait");

        //autoRefresh(number).
        mAdvertisementGroupInfo.autoRefresh = jo.optInt("autoRefresh");

        //startExposeHour(number).
        mAdvertisementGroupInfo.startExposeHour = jo.optInt("startExposeHour");

        //endExposeHour(number).
        mAdvertisementGroupInfo.endExposeHour = jo.optInt("endExposeHour");

        // Width, height and count also default to 0 when absent; the built-in entries 33 to 37 set
        // both sizes to 0.
        mAdvertisementGroupInfo.adWidth = jo.optInt("adWidth");

        mAdvertisementGroupInfo.adHeight = jo.optInt("adHeight");

        // count is one of the two values isModifiedAdvertiseGroupData compares; in the built-in
        // lists entry 33 has 1000 and entry 34 has 10.
        mAdvertisementGroupInfo.count = jo.optInt("count");

        return mAdvertisementGroupInfo;
    }

    /**
     * The match ignores case and is limited to ADMOB and CAULY. Any other text, including the
     * empty string for a missing key, leaves vendorType untouched. This field is separate from
     * vendorPriorityList, which setVendorTypes builds.
     */
    private void setVendorType(JSONObject jo, PoAdvertisementGroupInfo mAdvertisementGroupInfo) {
        String jsonVendorType = jo.optString("vendorType");
        if(null != jsonVendorType) {
            if(jsonVendorType.equalsIgnoreCase(PoAdVendorType.ADMOB.toString())){
                mAdvertisementGroupInfo.vendorType = PoAdVendorType.ADMOB;
            } else if(jsonVendorType.equalsIgnoreCase(PoAdVendorType.CAULY.toString())){
                mAdvertisementGroupInfo.vendorType = PoAdVendorType.CAULY;
            }
        }
    }

    /**
     * Splits on ';' and appends each recognised name in order, so the text order becomes the
     * priority order. "ADX;ADMOB" gives ADX first, then ADMOB, where both are constants. Unknown
     * names are skipped, and an empty value leaves the list as it was.
     */
    private void setVendorTypes(JSONObject jo, PoAdvertisementGroupInfo mAdvertisementGroupInfo) {
        String jsonVendorTypes = jo.optString("vendorTypes");
        if(TextUtils.isEmpty(jsonVendorTypes)) {
            return;
        }

        String[] multiVendor = jsonVendorTypes.split(";");
        // valueOf looks up a constant by name while the check uses toString. If they disagree, the
        // catch prints the error and the remaining names are not added.
        try {
            for (String groupVendor : multiVendor) {
                if (isAvailableAdVendorType(groupVendor)) {
                    mAdvertisementGroupInfo.vendorPriorityList.add(PoAdVendorType.valueOf(groupVendor));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares exactly, case included, with each constant's toString, unlike the case-insensitive
     * matching elsewhere; "admob" is rejected here.
     */
    private boolean isAvailableAdVendorType(String groupVendor) {
        PoAdVendorType[] values = PoAdVendorType.values();
        for (PoAdVendorType vendorType : values) {
            if (vendorType.toString().equals(groupVendor)) {
                return true;
            }
        }
        return false;
    }

    /**
     * A missing key gives -1 and leaves scenarioId unset. Otherwise the number is compared with
     * the ordinal of each listed constant, so the JSON ids depend on the declaration order of
     * PoAdScenarioId; reordering that enum changes which scenario every id selects. An id equal to
     * no listed ordinal leaves scenarioId unset, and then setShowLocation sets nothing either.
     */
    private void setScenarioId(JSONObject jo, PoAdvertisementGroupInfo mAdvertisementGroupInfo) {
        int adScenarioId = jo.optInt("adScenarioId", -1);
        if(adScenarioId != -1) {
            if(adScenarioId == PoAdvertisementGroupInfo.PoAdScenarioId.My_Polaris_Drive_List_4.ordinal()) {
                mAdvertisementGroupInfo.scenarioId = PoAdvertisementGroupInfo.PoAdScenarioId.My_Polaris_Drive_List_4;
            } else if(adScenarioId == PoAdvertisementGroupInfo.PoAdScenarioId.My_Polaris_Drive_List_10.ordinal()) {
                mAdvertisementGroupInfo.scenarioId = PoAdvertisementGroupInfo.PoAdScenarioId.My_Polaris_Drive_List_10;
            } else if(adScenarioId == PoAdvertisementGroupInfo.PoAdScenarioId.Recent_Document_List_4.ordinal()) {
                mAdvertisementGroupInfo.scenarioId = PoAdvertisementGroupInfo.PoAdScenarioId.Recent_Document_List_4;
            } else if(adScenarioId == PoAdvertisementGroupInfo.PoAdScenarioId.Recent_Document_List_10.ordinal()) {
                mAdvertisementGroupInfo.scenarioId = PoAdvertisementGroupInfo.PoAdScenarioId.Recent_Document_List_10;
            } else if(adScenarioId == PoAdvertisementGroupInfo.PoAdScenarioId.Share_Document_List_4.ordinal()) {
                mAdvertisementGroupInfo.scenarioId = PoAdvertisementGroupInfo.PoAdScenarioId.Share_Document_List_4;
            } else if(adScenarioId == PoAdvertisementGroupInfo.PoAdScenarioId.Favorite_Document_List_4.ordinal()) {
                mAdvertisementGroupInfo.scenarioId = PoAdvertisementGroupInfo.PoAdScenarioId.Favorite_Document_List_4;
            } else if(adScenarioId == PoAdvertisementGroupInfo.PoAdScenarioId.Cloud_Document_List_4.ordinal()) {
                mAdvertisementGroupInfo.scenarioId = PoAdvertisementGroupInfo.PoAdScenarioId.Cloud_Document_List_4;
            } else if(adScenarioId == PoAdvertisementGroupInfo.PoAdScenarioId.Local_Document_List_4.ordinal()) {
                mAdvertisementGroupInfo.scenarioId = PoAdvertisementGroupInfo.PoAdScenarioId.Local_Document_List_4;
            } else if(adScenarioId == PoAdvertisementGroupInfo.PoAdScenarioId.Home_Card_TOP.ordinal()) {
                mAdvertisementGroupInfo.scenarioId = PoAdvertisementGroupInfo.PoAdScenarioId.Home_Card_TOP;
            } else if(adScenarioId == PoAdvertisementGroupInfo.PoAdScenarioId.Home_Card_BOTTOM.ordinal()) {
                mAdvertisementGroupInfo.scenarioId = PoAdvertisementGroupInfo.PoAdScenarioId.Home_Card_BOTTOM;
            } else if(adScenarioId == PoAdvertisementGroupInfo.PoAdScenarioId.Exit_Application.ordinal()) {
                mAdvertisementGroupInfo.scenarioId = PoAdvertisementGroupInfo.PoAdScenarioId.Exit_Application;
            } else if(adScenarioId == PoAdvertisementGroupInfo.PoAdScenarioId.Exit_Application_Dialog.ordinal()) {
                mAdvertisementGroupInfo.scenarioId = PoAdvertisementGroupInfo.PoAdScenarioId.Exit_Application_Dialog;
            } else if(adScenarioId == PoAdvertisementGroupInfo.PoAdScenarioId.Editor.ordinal()) {
                mAdvertisementGroupInfo.scenarioId = PoAdvertisementGroupInfo.PoAdScenarioId.Editor;
            } else if(adScenarioId == PoAdvertisementGroupInfo.PoAdScenarioId.Editor_Task_Kill.ordinal()) {
                mAdvertisementGroupInfo.scenarioId = PoAdvertisementGroupInfo.PoAdScenarioId.Editor_Task_Kill;
            }else if(adScenarioId == PoAdvertisementGroupInfo.PoAdScenarioId.Interstitial.ordinal()) {
                mAdvertisementGroupInfo.scenarioId = PoAdvertisementGroupInfo.PoAdScenarioId.Interstitial;
            } else if(adScenarioId == PoAdvertisementGroupInfo.PoAdScenarioId.PdfExportRewarded.ordinal()) {
                mAdvertisementGroupInfo.scenarioId = PoAdvertisementGroupInfo.PoAdScenarioId.PdfExportRewarded;
            } else if(adScenarioId == PoAdvertisementGroupInfo.PoAdScenarioId.SettingBanner.ordinal()) {
                mAdvertisementGroupInfo.scenarioId = PoAdvertisementGroupInfo.PoAdScenarioId.SettingBanner;
            }
        }
    }

    /**
     * The built-in lists carry no sceneType. optString then yields an empty string, which matches
     * none of LIST, EXIT or NORMAL.
     */
    private void setSceneType(JSONObject jo, PoAdvertisementGroupInfo mAdvertisementGroupInfo) {
        String jsonSceneType = jo.optString("sceneType");
        if(null != jsonSceneType) {
            if(jsonSceneType.equalsIgnoreCase(PoAdvertisementGroupInfo.PoAdSceneType.LIST.toString())){
                mAdvertisementGroupInfo.sceneType = PoAdvertisementGroupInfo.PoAdSceneType.LIST;
            } else if(jsonSceneType.equalsIgnoreCase(PoAdvertisementGroupInfo.PoAdSceneType.EXIT.toString())){
                mAdvertisementGroupInfo.sceneType = PoAdvertisementGroupInfo.PoAdSceneType.EXIT;
            } else if(jsonSceneType.equalsIgnoreCase(PoAdvertisementGroupInfo.PoAdSceneType.NORMAL.toString())){
                mAdvertisementGroupInfo.sceneType = PoAdvertisementGroupInfo.PoAdSceneType.NORMAL;
            }
        }
    }

    /**
     * Matches ALWAYS, ONCE_PER_DAY or LAUNCH_APP, ignoring case; any other text leaves condition
     * unchanged.
     */
    private void setCondition(JSONObject jo, PoAdvertisementGroupInfo mAdvertisementGroupInfo) {
        String jsonCondition = jo.optString("condition");
        if(null != jsonCondition) {
            if(jsonCondition.equalsIgnoreCase(PoAdvertisementGroupInfo.PoAdCondition.ALWAYS.toString())){
                mAdvertisementGroupInfo.condition = PoAdvertisementGroupInfo.PoAdCondition.ALWAYS;
            } else if(jsonCondition.equalsIgnoreCase(PoAdvertisementGroupInfo.PoAdCondition.ONCE_PER_DAY.toString())){
                mAdvertisementGroupInfo.condition = PoAdvertisementGroupInfo.PoAdCondition.ONCE_PER_DAY;
            } else if(jsonCondition.equalsIgnoreCase(PoAdvertisementGroupInfo.PoAdCondition.LAUNCH_APP.toString())){
                mAdvertisementGroupInfo.condition = PoAdvertisementGroupInfo.PoAdCondition.LAUNCH_APP;
            }
        }
    }

    /**
     * Groups scenarios into the map keys. The ten list and home scenarios share one location, the
     * two exit scenarios share EXIT, and the two editor scenarios share EDITOR. The interstitial,
     * rewarded and setting scenarios each get their own location. A null scenarioId leaves
     * showLocation untouched.
     */
    private void setShowLocation(PoAdvertisementGroupInfo mAdvertisementGroupInfo) {
        if(mAdvertisementGroupInfo.scenarioId != null) {
            if(mAdvertisementGroupInfo.scenarioId.equals(PoAdvertisementGroupInfo.PoAdScenarioId.My_Polaris_Drive_List_4) ||
                    mAdvertisementGroupInfo.scenarioId.equals(PoAdvertisementGroupInfo.PoAdScenarioId.My_Polaris_Drive_List_10) ||
                    mAdvertisementGroupInfo.scenarioId.equals(PoAdvertisementGroupInfo.PoAdScenarioId.Recent_Document_List_4) ||
                    mAdvertisementGroupInfo.scenarioId.equals(PoAdvertisementGroupInfo.PoAdScenarioId.Recent_Document_List_10) ||
                    mAdvertisementGroupInfo.scenarioId.equals(PoAdvertisementGroupInfo.PoAdScenarioId.Share_Document_List_4) ||
                    mAdvertisementGroupInfo.scenarioId.equals(PoAdvertisementGroupInfo.PoAdScenarioId.Favorite_Document_List_4) ||
                    mAdvertisementGroupInfo.scenarioId.equals(PoAdvertisementGroupInfo.PoAdScenarioId.Cloud_Document_List_4) ||
                    mAdvertisementGroupInfo.scenarioId.equals(PoAdvertisementGroupInfo.PoAdScenarioId.Local_Document_List_4) ||
                    mAdvertisementGroupInfo.scenarioId.equals(PoAdvertisementGroupInfo.PoAdScenarioId.Home_Card_TOP) ||
                    mAdvertisementGroupInfo.scenarioId.equals(PoAdvertisementGroupInfo.PoAdScenarioId.Home_Card_BOTTOM)) {
                // This location covers ten scenarios, so only the first of them in the array
                // survives advertisementClassified.
                mAdvertisementGroupInfo.showLocation = PoAdvertisementGroupInfo.PoAdShowLocation.MY_POLARIS_DRIVE;
            } else if(mAdvertisementGroupInfo.scenarioId.equals(PoAdvertisementGroupInfo.PoAdScenarioId.Exit_Application) ||
                    mAdvertisementGroupInfo.scenarioId.equals(PoAdvertisementGroupInfo.PoAdScenarioId.Exit_Application_Dialog)) {
                mAdvertisementGroupInfo.showLocation = PoAdvertisementGroupInfo.PoAdShowLocation.EXIT;
            } else if(mAdvertisementGroupInfo.scenarioId.equals(PoAdvertisementGroupInfo.PoAdScenarioId.Editor) ||
                    mAdvertisementGroupInfo.scenarioId.equals(PoAdvertisementGroupInfo.PoAdScenarioId.Editor_Task_Kill)) {
                mAdvertisementGroupInfo.showLocation = PoAdvertisementGroupInfo.PoAdShowLocation.EDITOR;
            } else if(mAdvertisementGroupInfo.scenarioId.equals(PoAdvertisementGroupInfo.PoAdScenarioId.Interstitial)) {
                mAdvertisementGroupInfo.showLocation = PoAdvertisementGroupInfo.PoAdShowLocation.INTERSTITIAL;
            } else if(mAdvertisementGroupInfo.scenarioId.equals(PoAdvertisementGroupInfo.PoAdScenarioId.PdfExportRewarded)) {
                mAdvertisementGroupInfo.showLocation = PoAdvertisementGroupInfo.PoAdShowLocation.REWARDED_PDF_EXPORT;
            } else if(mAdvertisementGroupInfo.scenarioId.equals(PoAdvertisementGroupInfo.PoAdScenarioId.SettingBanner)) {
                mAdvertisementGroupInfo.showLocation = PoAdvertisementGroupInfo.PoAdShowLocation.SETTING;
            }
        }
    }

    /**
     * Accepts six values by exact, case-sensitive match; anything else, such as
     * "EDIT_BANNER_STYLE_A" in the built-in lists, leaves typeDesign untouched. The JSON strings
     * differ from the constant names: "EDIT_BANNER_ABTEST_FIX1", for example, maps to STYLE_A.
     */
    private void setTypeDesign(JSONObject jo, PoAdvertisementGroupInfo mAdvertisementGroupInfo) {
        String jsonTypeDesign = jo.optString("typeDesign");
        if("EDIT_BANNER_ABTEST1".equals(jsonTypeDesign)) {
            mAdvertisementGroupInfo.typeDesign = PoAdvertisementGroupInfo.PoAdTypeDesign.STYLE_A_TEST;
        } else if("EDIT_BANNER_ABTEST2".equals(jsonTypeDesign)) {
            mAdvertisementGroupInfo.typeDesign = PoAdvertisementGroupInfo.PoAdTypeDesign.STYLE_B_TEST;
        } else if("EDIT_BANNER_ABTEST_FIX1".equals(jsonTypeDesign)) {
            mAdvertisementGroupInfo.typeDesign = PoAdvertisementGroupInfo.PoAdTypeDesign.STYLE_A;
        } else if("EDIT_BANNER_ABTEST_FIX2".equals(jsonTypeDesign)) {
            mAdvertisementGroupInfo.typeDesign = PoAdvertisementGroupInfo.PoAdTypeDesign.STYLE_B;
        } else if("RELAUNCH_EXPOSE".equals(jsonTypeDesign)) {
            mAdvertisementGroupInfo.typeDesign = PoAdvertisementGroupInfo.PoAdTypeDesign.RELAUNCH_EXPOSE;
        } else if("RELAUNCH_EXPOSE_NOT".equals(jsonTypeDesign)) {
            mAdvertisementGroupInfo.typeDesign = PoAdvertisementGroupInfo.PoAdTypeDesign.RELAUNCH_EXPOSE_NOT;
        }
    }
}
