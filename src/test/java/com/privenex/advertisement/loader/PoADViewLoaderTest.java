package com.privenex.advertisement.loader;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;

import com.privenex.Start;
import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.advertisement.adinterface.local.POLocalAdInterface;
import com.privenex.advertisement.info.POAdvertisementDefine.AdVendor;
import com.privenex.advertisement.info.POAdvertisementDefine.AdErrorResult;
import com.privenex.common.polink.PoAdvertisementGroupData;
import com.privenex.common.polink.PoAdvertisementGroupInfo.PoAdShowLocation;
import com.privenex.firebase.remoteconfig.FirebaseRemoteConfigModule;
import com.privenex.office.advertisement.PoEditorAd;
import com.privenex.office.banner.external.EditorAdvertisementListener;
import com.privenex.util.PreferencesUtil;
import com.word.office.document.word.reader.R;

import org.junit.After;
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
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PoADViewLoaderTest {

    private final List<AdErrorResult> mFailed = new ArrayList<>();

    @After
    public void tearDown() {
        PoEditorAd.clearData();
        EditorAdvertisementListener.getInstance().setUIListener(null);
        // the ADX;ADMOB group list must not outlive this test
        POAdvertisementGroupUtil.mAdData = null;
        PoAdvertisementGroupData.poAdvertisementGroupData = null;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The editor's ad slot with the ADX;ADMOB mediation: each vendor answers no fill, is tried in
     * turn and is then locked out for 210 s.
     */
    @Test
    public void editorSlotNoFillTriesNextVendorAndLocksThemOut() {
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences(FirebaseRemoteConfigModule.PREF_NAME, Context.MODE_PRIVATE)
                .edit().putString("adMediation", "adx").commit();
        POAdvertisementGroupUtil.mAdData = null;
        PoAdvertisementGroupData.poAdvertisementGroupData = null;
        EditorAdvertisementListener listener = EditorAdvertisementListener.getInstance();
        listener.setUIListener(new EditorAdvertisementListener.OnEditorAdvResultListener() {
            @Override public void onSuccessLoadAd(View view) { }
            @Override public void onFailLoadAd(View view, AdErrorResult errorResult) { mFailed.add(errorResult); }
            @Override public void onAdClicked() { }
            @Override public void onAdRefresh() { }
        });

        PoEditorAd.initBannerAdv(context, listener);
        idle();
        assertEquals(Arrays.asList(AdErrorResult.NO_FILLED_AD, AdErrorResult.NO_FILLED_AD), mFailed);
        Set<String> lockout = context.getSharedPreferences("ad_no_fill_data_pref", Context.MODE_PRIVATE)
                .getStringSet("NATIVE_EDITOR_ALLTIME", null);
        assertEquals(2, lockout.size());
        assertFalse(listener.hasAdvView());

        // both are locked out: nobody is asked
        PoEditorAd.requestAd();
        idle();
        assertEquals(2, mFailed.size());

        // ADX's no-fill is 211 s old, ADMOB's 200 s: only ADX is asked again
        Set<String> entries = new HashSet<>();
        entries.add("ADX:" + (System.currentTimeMillis() - 211_000));
        entries.add("ADMOB:" + (System.currentTimeMillis() - 200_000));
        context.getSharedPreferences("ad_no_fill_data_pref", Context.MODE_PRIVATE)
                .edit().putStringSet("NATIVE_EDITOR_ALLTIME", entries).commit();
        PoEditorAd.requestAd();
        idle();
        assertEquals(3, mFailed.size());
    }

    /** A banner that its network has loaded is there to show. */
    @Test
    public void loadedBannerIsShowable() {
        Context context = RuntimeEnvironment.getApplication();
        PoBannerAdViewLoader loader = new PoBannerAdViewLoader(context, PoAdShowLocation.HOME);
        assertFalse(loader.isAvailableAdShow());
        View banner = new View(context);
        loader.onSuccessLoadAd(new POLocalAdInterface(context, AdVendor.ADMOB), banner);
        assertTrue(loader.isAvailableAdShow());
        assertSame(banner, loader.getAdView());
        loader.onDestroy();
    }

    /**
     * With the ad-free purchase stored by the test's own call, the home list from the launcher asks
     * for no ad and the navigator hides its "Go ad-free" banner.
     */
    @Test
    public void adFreeUserHomeAsksNoAdAndHidesBanner() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PreferencesUtil.setAppPreferencesBool(context, PreferencesUtil.PREF_NAME.PURCHASE_PREF, PreferencesUtil.PREF_KEY_PURCHASE.IS_PURCHASE_AD_FREE, true);
        Start.Session session = new Start.Session();
        Activity home = session.send(Start.launcherIntent());
        shadowOf(home).clickMenuItem(android.R.id.home);
        session.follow();

        // an ad request would have left the vendor's no-fill for the home list
        assertFalse(context.getSharedPreferences("ad_no_fill_data_pref", Context.MODE_PRIVATE).contains("NATIVE_MY_POLARIS_DRIVE"));
        assertEquals(View.GONE, home.findViewById(R.id.adFreeBanner).getVisibility());
    }
}
