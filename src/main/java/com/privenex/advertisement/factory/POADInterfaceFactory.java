package com.privenex.advertisement.factory;

import android.content.Context;

import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;

public class POADInterfaceFactory {

    /**
     * Always returns null whatever the vendor, so callers must handle a null interface.
     */
    public static POAdvertisementInterface createAdvertisementInterface(Context context, POAdvertisementDefine.AdVendor emAdVendor) {
        POAdvertisementInterface adInterface = null;
        return adInterface;
    }

}
