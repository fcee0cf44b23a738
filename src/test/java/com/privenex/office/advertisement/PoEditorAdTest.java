/*
 * Checks that PoEditorAd offers its ad-free suggestion at most three times after an interstitial
 * load, starting from cleared static ad data.
 */
package com.privenex.office.advertisement;

import android.app.Activity;
import android.os.Looper;

import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.common.polink.PoAdvertisementGroupData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PoEditorAdTest {

    @After
    public void tearDown() {
        // PoEditorAd keeps static state, so it is cleared after each test to keep the count from
        // carrying over.
        PoEditorAd.clearData();
    }

    /** After an interstitial the ad-free suggestion is offered, but three times at most. */
    @Test
    public void adFreeSuggestionShowsAtMostThreeTimes() {
        POAdvertisementGroupUtil.mAdData = null;
        PoAdvertisementGroupData.poAdvertisementGroupData = null;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PoEditorAd.loadInterstitialAd(activity, false);
        shadowOf(Looper.getMainLooper()).idle();

        // Four calls are made, and ShadowDialog counts every dialog shown, so a total of three
        // means the fourth call showed nothing.
        for (int i = 0; i < 4; i++)
            PoEditorAd.showRecommendAdFreeDialog();
        assertEquals(3, ShadowDialog.getShownDialogs().size());
    }
}
