/*
 * Acts as one process-wide receiver for native ad load results and schedule ticks. It caches the
 * last successfully loaded ad view and relays each event to a single UI listener. The UI side
 * registers with setUIListener, reads the cached view through hasAdvView and getAdvView, and
 * clears it with resetAdvView. Schedule ticks reach the UI as onAdRefresh.
 */
package com.privenex.office.banner.external;

import android.view.View;

import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.service.schedule.PoScheduleListener;

public class EditorAdvertisementListener implements POAdvertisementInterface.NativeAdViewLoadResultListener, PoScheduleListener {

    private OnEditorAdvResultListener mListener;
    private static EditorAdvertisementListener mInstance;
    private View mView;

    private EditorAdvertisementListener() {

    }

    /**
     * Creates the instance lazily; the method is synchronized so concurrent first calls get the
     * same object.
     */
    public synchronized static EditorAdvertisementListener getInstance() {

        if (mInstance == null) {

            mInstance = new EditorAdvertisementListener();
        }

        return mInstance;
    }

    /**
     * Replaces any earlier listener. Null is accepted, because each relaying callback checks for
     * it.
     */
    public void setUIListener(OnEditorAdvResultListener listener) {

        mListener = listener;
    }

    public void resetAdvView() {

        mView = null;
    }

    public boolean hasAdvView() {

        if (mView != null)
            return true;

        return false;
    }

    public View getAdvView() {

        return mView;
    }

    /*******************************************************************************
     * Interface Callback
     ******************************************************************************/

    @Override
    public void onSuccessLoadAd(POAdvertisementInterface adInstace, View view) {

        // Cached even when no UI listener is set, so a listener registered later can still pick up
        // the view through getAdvView.
        mView = view;

        if (mListener != null) {
            mListener.onSuccessLoadAd(view);
        }
    }


    @Override
    public void onFailLoadNativeAd(POAdvertisementInterface adInterface,
            POAdvertisementDefine.AdErrorResult errorResult) {

        // A failure passes a null view and leaves any earlier cached view in place.
        if (mListener != null) {
            mListener.onFailLoadAd(null, errorResult);
        }
    }

    public static interface OnEditorAdvResultListener {

        public void onSuccessLoadAd(View view);
        public void onFailLoadAd(View view, POAdvertisementDefine.AdErrorResult errorResult);
        public void onAdClicked();
        public void onAdRefresh();
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdClicked() {

        if (mListener != null)
            mListener.onAdClicked();
    }

    @Override
    public void OnTick() {

        if (mListener != null)
            mListener.onAdRefresh();
    }
}
