/*
 * Tests the interstitial ad loader's two limits under Robolectric. The daily cap is kept as a show
 * count and a window start time in a shared preference. The tests set both directly, then count
 * requests that reached a vendor through the loader's failure callback. The minute between shows
 * is checked with a fresh checker built from the loader's group info, while the system clock is
 * advanced past the last close.
 */
package com.privenex.advertisement.loader;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.advertisement.adinterface.base.InterstitialAdInterface;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine.AdErrorResult;
import com.privenex.advertisement.mediation.PoInterstitialAdChecker;
import com.privenex.common.polink.PoAdvertisementGroupData;
import com.privenex.common.polink.PoAdvertisementGroupInfo.PoAdShowLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PoInterstitialAdLoaderTest {

    /**
     * One day in milliseconds, 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    private Context mContext;
    private SharedPreferences mPref;
    private int mRequests;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        // The static group caches are cleared so that no test reuses another's groups.
        POAdvertisementGroupUtil.mAdData = null;
        PoAdvertisementGroupData.poAdvertisementGroupData = null;
        // This preference holds the daily show count and the time its window started.
        mPref = mContext.getSharedPreferences("ad_interstitial_pref", Context.MODE_PRIVATE);
    }

    private PoInterstitialAdLoader newLoader() {
        PoInterstitialAdLoader loader = new PoInterstitialAdLoader(mContext, PoAdShowLocation.INTERSTITIAL);
        loader.setInterstitialAdResultListener(new POAdvertisementInterface.InterstitialAdResultListener() {
            @Override public void onLoadInterstitialAd(InterstitialAdInterface adInterface) { }
            // A failure callback marks a request that reached a vendor; the assertions count them.
            @Override public void onFailLoadInterstitialAd(POAdvertisementInterface adInterface, AdErrorResult error) { mRequests++; }
            @Override public void onShowInterstitialAd() { }
            @Override public void onInterstitialAdClick() { }
            @Override public void onInterstitialAdClosed() { }
        });
        return loader;
    }

    private void request(PoInterstitialAdLoader loader) {
        // forget the no-fill lockout so that only the cap decides
        mContext.getSharedPreferences("ad_no_fill_data_pref", Context.MODE_PRIVATE).edit().clear().commit();
        loader.requestAd();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The group allows 1000 shows in the 24 hours from the first one; then no vendor is asked until the day is over. */
    @Test
    public void dailyCapStopsRequestsUntilTheDayIsOver() {
        PoInterstitialAdLoader loader = newLoader();
        // The count is 999 and the window started 1 s ago, which is under the cap, so the request
        // goes out.
        mPref.edit().putInt("ad_daily_interstitial_show_count", 999)
                .putLong("ad_daily_interstitial_show_time", System.currentTimeMillis() - 1000).commit();
        request(loader);
        assertEquals(1, mRequests);

        loader.onShowInterstitialAd();      // the 1000th show
        request(loader);
        // The count now stands at the cap, so no vendor is asked and the tally stays at one.
        assertEquals(1, mRequests);

        // The window start is moved to a day and 1 s ago, which closes the window.
        mPref.edit().putLong("ad_daily_interstitial_show_time", System.currentTimeMillis() - DAY - 1000).commit();
        request(loader);
        assertEquals(2, mRequests);
        // Once the window has passed, the request goes out and the stored count starts over at
        // zero.
        assertEquals(0, mPref.getInt("ad_daily_interstitial_show_count", -1));
    }

    /** An interstitial is not shown again within 60 s of the last one closing. */
    @Test
    @Config(instrumentedPackages = "com.privenex.advertisement.mediation")   // its clock follows the test's
    public void noShowWithinAMinuteOfTheLastClose() {
        PoInterstitialAdLoader loader = newLoader();
        // The checker reads the close time that the loader records, through the same group info.
        PoInterstitialAdChecker checker = new PoInterstitialAdChecker(mContext, loader.getADGroupInfo());
        loader.onInterstitialAdClosed();
        assertFalse(checker.isAvailableShowAd());
        // At 59 s the minute has not passed, so showing is still refused.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(59));
        assertFalse(checker.isAvailableShowAd());
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // At 61 s since the close, showing is allowed again.
        assertTrue(checker.isAvailableShowAd());
    }
}
