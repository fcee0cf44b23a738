/*
 * Tests the gate that makes a user who is not ad-free wait on a rewarded ad before exporting a
 * PDF. The first test opens a real Word editor on a small file and reads the editor's controller
 * through reflection. It follows the controller's status from loading to available once the looper
 * runs with no ad, and checks that no reward is earned and that each export attempt brings back
 * the premium offer. The second test builds a controller directly and checks the daily cap of ten
 * counted exports, which lifts once the stored last-show time is more than a day old.
 */
package com.privenex.office.advertisement;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.widget.TextView;

import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.advertisement.info.POAdvertisementDefine.AdErrorResult;
import com.privenex.common.polink.PoAdvertisementGroupData;
import com.privenex.office.advertisement.PdfExportRewardedAdController.PdfExportRewardStatus;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.word.UxWordEditorActivity;
import com.privenex.util.PoLinkServiceUtil;
import com.word.office.document.word.reader.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PdfExportRewardedAdControllerTest {
    /**
     * The folder holds the document and is deleted after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Context mContext;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        mContext = app;
        // These static ad-data fields live as long as the process. Nulling them keeps group data
        // from an earlier test out of this one.
        POAdvertisementGroupUtil.mAdData = null;
        PoAdvertisementGroupData.poAdvertisementGroupData = null;
    }

    private UxWordEditorActivity openDocument() throws Exception {
        File file = new File(tmp.getRoot(), "report.docx");
        // The file only has to exist with these bytes; this test does not check its content.
        Files.write(file.toPath(), new byte[] { 'P', 'K', 3, 4 });
        Intent intent = new Intent(mContext, UxWordEditorActivity.class)
                .putExtra("key_filename", file.getPath()).putExtra("file_type", 18);
        // Only create runs first. The surface is then created and sized before start and resume,
        // so the editor already has a surface when it resumes.
        ActivityController<UxWordEditorActivity> controller = Robolectric.buildActivity(UxWordEditorActivity.class, intent).create();
        UxWordEditorActivity editor = controller.get();
        UxSurfaceView surface = editor.findViewById(R.id.UiCoreView);
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(surface)).getFakeSurfaceHolder();
        holder.getCallbacks().forEach(callback -> callback.surfaceCreated(holder));
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 480, 800);
        controller.start().postCreate(null).resume();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    /**
     * An unpaid user's PDF export asks for the rewarded ad; none comes, so no reward is earned
     * and the export stays refused (the premium offer, not the export dialog, shows).
     */
    @Test
    public void pdfExportAsksForTheRewardedAdAndStaysRefused() throws Exception {
        UxWordEditorActivity editor = openDocument();
        // The controller is a private field of UxDocViewerBase, so it is read through reflection.
        Field field = UxDocViewerBase.class.getDeclaredField("mPdfExportRewardedAd");
        field.setAccessible(true);
        PdfExportRewardedAdController gate = (PdfExportRewardedAdController) field.get(editor);
        // The gate only applies to a user who is not ad-free, so that is asserted first.
        assertFalse(PoLinkServiceUtil.isAdFreeUser(editor));

        // Exporting starts the ad load and shows the premium offer instead of the export dialog.
        editor.exportPDFFormat();
        assertEquals(PdfExportRewardStatus.LOADING_REWARD_AD, gate.getRewardedAdForPdfExportStatus());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals(mContext.getString(R.string.string_premium_update_dialog_pdf_export), message(offer));

        // Idling lets the ad load finish without an ad, which moves the status to available.
        shadowOf(Looper.getMainLooper()).idle();   // the ad network answers: no fill
        assertEquals(PdfExportRewardStatus.AVAILABLE_LOAD_REWARD_AD, gate.getRewardedAdForPdfExportStatus());
        // Showing with nothing loaded must not mark the reward as obtained.
        gate.showRewardedAd();
        assertFalse(gate.isObtainAdRewarded());

        offer.dismiss();
        // A second attempt after dismissal must build a new offer dialog with the same message.
        editor.exportPDFFormat();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotSame(offer, again);
        assertEquals(mContext.getString(R.string.string_premium_update_dialog_pdf_export), message(again));
    }

    /**
     * The helper reads the text of the dialog's android.R.id.message view.
     */
    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The group allows 10 rewarded exports a day. */
    @Test
    public void rewardedExportsAreCappedPerDay() {
        // The listener does nothing, because this test only checks counting.
        PdfExportRewardedAdController gate = new PdfExportRewardedAdController(mContext, new PdfExportRewardedAdController.OnPdfExportRewardedAdListener() {
            @Override public void OnPdfExportRewardedLoad() { }
            @Override public void OnPdfExportRewardedAvailable() { }
            @Override public void OnPdfExportRewardedLoadFail(AdErrorResult errorResult) { }
            @Override public void OnPdfExportRewardedSuccess() { }
        });
        // Each of the ten rounds checks that a request is allowed before counting one success, so
        // the check after the loop is the eleventh, and it is refused.
        for (int i = 0; i < 10; i++) {
            assertTrue(gate.isAvailableRequestRewardedAd());
            gate.increasePdfExportSuccessCount();
        }
        assertFalse(gate.isAvailableRequestRewardedAd());

        // Setting the stored last-show time back 25 hours (90,000,000 ms) puts it outside the day
        // window. commit writes it at once, so the next check reads it and allows requests again.
        mContext.getSharedPreferences("ad_rewarded_pdf_export_pref", Context.MODE_PRIVATE).edit()
                .putLong("ad_rewarded_last_show_time", System.currentTimeMillis() - 25 * 60 * 60 * 1000L).commit();
        assertTrue(gate.isAvailableRequestRewardedAd());
    }
}
