/*
 * Holds the vendor priority order for one ad group and the vendor interfaces built from it, and
 * picks which vendor a loader should request next. initAdMediationPriority converts the group's
 * vendor list into AdVendor values. createADInterface has to run after it, because it builds one
 * interface per vendor in that order. mediationAdNetwork walks forward from a given interface and
 * skips vendors with a recent no-fill record, while isAvailableErrorForMediation decides which
 * load errors move the chain on.
 */
package com.privenex.advertisement.mediation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.factory.POADInterfaceFactory;
import com.privenex.advertisement.info.POAdvertisementDefine.AdErrorResult;
import com.privenex.advertisement.info.POAdvertisementDefine.AdType;
import com.privenex.advertisement.info.POAdvertisementDefine.AdVendor;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.util.DeviceUtil;

import java.util.ArrayList;
import java.util.LinkedList;

import rx.Observable;

public class PoAdMediation {

    @NonNull
    private Context mContext;

    @NonNull
    private ArrayList<AdVendor> mMediationPriority;

    @NonNull
    private LinkedList<POAdvertisementInterface> mADInterfaceList;

    @NonNull
    private PoAdNoFillDataChecker mAdNoFillDataChecker;

    public PoAdMediation(@NonNull Context context, @NonNull PoAdNoFillDataChecker adNoFillDataChecker) {
        mContext = context;
        mAdNoFillDataChecker = adNoFillDataChecker;
        mMediationPriority = new ArrayList<>();
        mADInterfaceList = new LinkedList<>();
    }

    public void initAdMediationPriority(PoAdvertisementGroupInfo adGroupInfo){

        if(adGroupInfo == null) {
            return;
        }

        // Iterates a clone of the group's list and appends to mMediationPriority, so any entries
        // already there stay ahead of the new ones.
        Observable.from(((ArrayList<PoAdvertisementGroupInfo.PoAdVendorType>)adGroupInfo.vendorPriorityList.clone()))
                .map(POAdvertisementGroupUtil::convertAdvendorType)
                .subscribe((adVendor) -> mMediationPriority.add(adVendor));
    }

    public void createADInterface(){
        // Builds one interface per vendor in the same order, so positions in mADInterfaceList
        // follow priority; getNextPriorityInterface relies on this.
        Observable.from(mMediationPriority)
                .map((vendor) -> POADInterfaceFactory.createAdvertisementInterface(mContext, vendor))
                .subscribe((adInterface) -> mADInterfaceList.add(adInterface));
    }

    @Nullable
    public POAdvertisementInterface mediationAdNetwork(POAdvertisementInterface adInterface, AdType adType){

        // With a null adInterface this yields the first interface in the list.
        POAdvertisementInterface currentAdInterface = getNextPriorityInterface(adInterface);

        while (true){
            if(currentAdInterface == null){
                return null;
            }

            // Returns the first candidate whose vendor has no no-fill record for this ad type in
            // the last 210 seconds. The loop always ends, because each step moves one index
            // forward until getNextPriorityInterface returns null.
            if(!mAdNoFillDataChecker.hasNoFillDataPreTime(adType, currentAdInterface.getAdVendor())) {
                return currentAdInterface;
            }

            currentAdInterface = getNextPriorityInterface(currentAdInterface);
        }
    }

    @Nullable
    private POAdvertisementInterface getNextPriorityInterface(POAdvertisementInterface adInterface){
        // Example with list [A, B, C]: null gives -1, then 0, so A; B gives 1, then 2, so C; C
        // gives 2, then 3, which equals the size, so null. An interface not in the list (index -1
        // but not null) also gives null.
        int index = mADInterfaceList.indexOf(adInterface);

        if(index == -1 && adInterface != null){
            return null;
        }

        index++;

        if(index == mADInterfaceList.size()){
            return null;
        }

        return mADInterfaceList.get(index);
    }

    /**
     * 매개변수로 넘어온 error 가 mediation을 적용하여 다른 광고네트워크에 요청을 해야할 error 인지 판단한다.
     * @param error
     * @return 다른 광고네트워크에 요청여부
     */
    public boolean isAvailableErrorForMediation(AdErrorResult error){
        // NETWORK_ERROR moves the chain on only while DeviceUtil reports the network as enabled;
        // any error not listed, including null, returns false.
        return error == AdErrorResult.INTERNAL_ERROR
                || error == AdErrorResult.NO_FILLED_AD
                || error == AdErrorResult.SERVER_ERROR
                || error == AdErrorResult.NOT_ALLOWED_MINIMUM_INTERVAL
                || error == AdErrorResult.INVALID_REQUEST
                || error == AdErrorResult.MEDIATION_ERROR
                || error == AdErrorResult.UNKNOWN_ERROR
                || error == AdErrorResult.NOT_IMPLEMENT_ERROR
                || (error == AdErrorResult.NETWORK_ERROR && DeviceUtil.isNetworkEnable(mContext));
    }
}
