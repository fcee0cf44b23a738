package com.privenex.advertisement.factory;

import android.content.Context;

import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.adinterface.local.POLocalAdInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;

public class POADInterfaceFactory {

    /**
     * No vendor SDK is built in, so every vendor is served by the local stand-in adapter.
     */
    public static POAdvertisementInterface createAdvertisementInterface(Context context, POAdvertisementDefine.AdVendor emAdVendor) {
        POAdvertisementInterface adInterface = new POLocalAdInterface(context, emAdVendor);
        return adInterface;
    }

}
