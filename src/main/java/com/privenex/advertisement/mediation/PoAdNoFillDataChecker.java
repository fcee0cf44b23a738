/*
 * Saves, per ad type, the last time each vendor returned no fill, and answers whether that time is
 * less than 210 seconds old. Records are kept in a private SharedPreferences file as a string set
 * keyed by the ad type's name, one "vendor:millis" entry per vendor. setNoFillDataValue replaces a
 * vendor's entry, and hasNoFillDataPreTime reads it.
 */
package com.privenex.advertisement.mediation;

import android.content.Context;
import android.content.SharedPreferences;

import com.privenex.CommonContext;
import com.privenex.advertisement.PoAdLogUtils;
import com.privenex.advertisement.info.POAdvertisementDefine.AdType;
import com.privenex.advertisement.info.POAdvertisementDefine.AdVendor;

import java.util.HashSet;
import java.util.Set;

public class PoAdNoFillDataChecker {

    public static final String TAG = "PoAdNoFillDataChecker";

    private static final String VALUE_TOKEN = ":";

    private SharedPreferences mPref;

    public PoAdNoFillDataChecker(){
        // Requires CommonContext's application context to be available at construction time.
        mPref = CommonContext.getApplicationContext().getSharedPreferences("ad_no_fill_data_pref", Context.MODE_PRIVATE);
    }

    public void setNoFillDataValue(AdType adType, AdVendor adVendor){

        Set<String> valueSet = mPref.getStringSet(adType.toString(), null);

        if(valueSet == null){
            valueSet = new HashSet<>();
        }

        // Removes only the first entry whose text contains the vendor name, then breaks at once so
        // the loop does not keep iterating over the changed set.
        for(String value : valueSet){
            if(value.contains(adVendor.toString())){
                valueSet.remove(value);
                break;
            }
        }

        SharedPreferences.Editor editor = mPref.edit();
        editor.remove(adType.toString());
        editor.commit();

        // For example, a FAN no-fill at 1000000 ms is stored as "FAN:1000000".
        String adInfo = adVendor +  VALUE_TOKEN + System.currentTimeMillis();

        valueSet.add(adInfo);

        editor = mPref.edit();
        editor.putStringSet(adType.toString(), valueSet);
        editor.commit();
    }

    boolean hasNoFillDataPreTime(AdType adType, AdVendor adVendor){

        Set<String> valueSet = mPref.getStringSet(adType.toString(), null);

        if(valueSet == null){
            return false;
        }

        boolean hasTime = false;

        for(String value : valueSet){
            String[] token = value.split(VALUE_TOKEN);

            // Unlike the contains match in setNoFillDataValue, this requires the part before the
            // colon to equal the vendor name exactly.
            if(token[0].equals(adVendor.toString())){
                Long pre = Long.valueOf(token[1]);

                // 210000 ms is 3.5 minutes. With a record at 1000000: at 1150000, 1210000 is
                // greater, so true; at 1210000 it is not greater, so false.
                long changeMs = 210 * 1000;

                if(pre + changeMs > System.currentTimeMillis()){
                    hasTime = true;
                }

                if(hasTime) {
                    PoAdLogUtils.LOGD(TAG, "hasNoFillDataPreTime adType : " + adType + " AdVendor : " + adVendor);
                }

                break;
            }
        }

        return hasTime;
    }
}
