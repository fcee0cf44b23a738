package com.privenex.office.advertisement;

import android.content.Context;
import android.os.Looper;

import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.advertisement.info.POAdvertisementDefine.AdErrorResult;
import com.privenex.common.polink.PoAdvertisementGroupData;
import com.privenex.office.advertisement.PdfExportRewardedAdController.PdfExportRewardStatus;
import com.privenex.util.PoLinkServiceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PdfExportRewardedAdControllerTest {

    private Context mContext;
    private final List<String> mEvents = new ArrayList<>();
    private PdfExportRewardedAdController mController;

    @Before
    public void setUp() {
        mContext = RuntimeEnvironment.getApplication();
        POAdvertisementGroupUtil.mAdData = null;
        PoAdvertisementGroupData.poAdvertisementGroupData = null;
        mController = new PdfExportRewardedAdController(mContext, new PdfExportRewardedAdController.OnPdfExportRewardedAdListener() {
            @Override public void OnPdfExportRewardedLoad() { mEvents.add("load"); }
            @Override public void OnPdfExportRewardedAvailable() { mEvents.add("available"); }
            @Override public void OnPdfExportRewardedLoadFail(AdErrorResult errorResult) { mEvents.add("fail " + errorResult); }
            @Override public void OnPdfExportRewardedSuccess() { mEvents.add("success"); }
        });
    }

    /** An unpaid user asks for the rewarded ad; none comes, so no reward is earned and export stays refused. */
    @Test
    public void exportStaysRefusedWhileNoRewardIsEarned() {
        assertFalse(PoLinkServiceUtil.isAdFreeUser(mContext));
        assertFalse(mController.isObtainAdRewarded());
        assertTrue(mController.isAvailableRequestRewardedAd());

        mController.loadPdfExportRewardAd();
        assertEquals(PdfExportRewardStatus.LOADING_REWARD_AD, mController.getRewardedAdForPdfExportStatus());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Collections.singletonList("fail NO_FILLED_AD"), mEvents);
        assertEquals(PdfExportRewardStatus.AVAILABLE_LOAD_REWARD_AD, mController.getRewardedAdForPdfExportStatus());
        mController.showRewardedAd();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mController.isObtainAdRewarded());
    }

    /** The group allows 10 rewarded exports a day. */
    @Test
    public void rewardedExportsAreCappedPerDay() {
        for (int i = 0; i < 10; i++) {
            assertTrue(mController.isAvailableRequestRewardedAd());
            mController.increasePdfExportSuccessCount();
        }
        assertFalse(mController.isAvailableRequestRewardedAd());

        mContext.getSharedPreferences("ad_rewarded_pdf_export_pref", Context.MODE_PRIVATE).edit()
                .putLong("ad_rewarded_last_show_time", System.currentTimeMillis() - 25 * 60 * 60 * 1000L).commit();
        assertTrue(mController.isAvailableRequestRewardedAd());
    }
}
