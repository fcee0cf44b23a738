package com.privenex.advertisement.loader;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine.AdErrorResult;
import com.privenex.advertisement.info.POAdvertisementDefine.AdVendor;
import com.privenex.common.polink.PoAdvertisementGroupData;
import com.privenex.common.polink.PoAdvertisementGroupInfo.PoAdShowLocation;
import com.privenex.firebase.remoteconfig.FirebaseRemoteConfigModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PoADViewLoaderTest {

    private Context mContext;
    private final List<AdVendor> mFailed = new ArrayList<>();

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        POAdvertisementGroupUtil.mAdData = null;
        PoAdvertisementGroupData.poAdvertisementGroupData = null;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Home card slot: each vendor of the ADX;ADMOB mediation answers no fill and is locked out for 210 s. */
    @Test
    public void homeSlotNoFillTriesNextVendorAndLocksThemOut() {
        mContext.getSharedPreferences(FirebaseRemoteConfigModule.PREF_NAME, Context.MODE_PRIVATE)
                .edit().putString("adMediation", "adx").commit();
        PoFileBrowserNativeADViewLoader loader = new PoFileBrowserNativeADViewLoader(mContext, PoAdShowLocation.MY_POLARIS_DRIVE);
        loader.setAdViewLoadListener(new POAdvertisementInterface.NativeAdViewLoadResultListener() {
            @Override public void onSuccessLoadAd(POAdvertisementInterface adInterface, View adView) { }
            @Override public void onFailLoadNativeAd(POAdvertisementInterface adInterface, AdErrorResult error) {
                assertEquals(AdErrorResult.NO_FILLED_AD, error);
                mFailed.add(adInterface.getAdVendor());
            }
            @Override public void onAdClicked() { }
            @Override public void onAdClosed() { }
        });

        loader.requestAd();
        idle();
        assertEquals(Arrays.asList(AdVendor.ADX, AdVendor.ADMOB), mFailed);
        assertFalse(loader.isAvailableAdShow());

        // both are locked out: nobody is asked
        loader.requestAd();
        idle();
        assertEquals(2, mFailed.size());

        // ADX's no-fill is 211 s old, ADMOB's still fresh: only ADX is asked again
        Set<String> entries = new HashSet<>();
        entries.add("ADX:" + (System.currentTimeMillis() - 211_000));
        entries.add("ADMOB:" + (System.currentTimeMillis() - 200_000));
        mContext.getSharedPreferences("ad_no_fill_data_pref", Context.MODE_PRIVATE)
                .edit().putStringSet("NATIVE_MY_POLARIS_DRIVE", entries).commit();
        loader.requestAd();
        idle();
        assertEquals(Arrays.asList(AdVendor.ADX, AdVendor.ADMOB, AdVendor.ADX), mFailed);
    }
}
