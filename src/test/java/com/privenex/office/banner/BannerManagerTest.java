/*
 * Checks how the document viewer's top banner rotates from one opening to the next, running each
 * opening under Robolectric. Every call to openForViewing builds and resumes a new Word viewer on
 * a file in a temporary folder. Two things carry state across those openings: the shared
 * BannerManager from getInstance and the show counter kept in app preferences. The test seeds the
 * counter and opens the document twice to step from an ad slot to the internal banner, then uses
 * that banner's expand and close buttons. A third opening checks that the counter wraps. setUp
 * clears the static ad data and tearDown clears the banner and PoEditorAd, so no test sees what
 * another left.
 */
package com.privenex.office.banner;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.common.polink.PoAdvertisementGroupData;
import com.privenex.office.advertisement.PoEditorAd;
import com.privenex.office.banner.internal.UiBanner;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.word.UxWordEditorActivity;
import com.privenex.util.PreferencesUtil;
import com.word.office.document.word.reader.R;

import org.junit.After;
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
import java.nio.file.Files;
import java.time.Duration;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The top banner of a document opened for viewing: four ad slots, then the internal banner. */
@RunWith(RobolectricTestRunner.class)
public class BannerManagerTest {
    /**
     * A new folder for each test, deleted afterwards; every report.docx is written under it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Context mContext;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any viewer is built, so the openings run with read and write storage
        // access already in place.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        mContext = app;
        // Both static ad-data holders are nulled so each test starts with no ad data loaded.
        POAdvertisementGroupUtil.mAdData = null;
        PoAdvertisementGroupData.poAdvertisementGroupData = null;
    }

    @After
    public void tearDown() {
        // Both are static and outlive the viewers, which are never destroyed here, so they are
        // reset after every test.
        BannerManager.getInstance().clearBanner();
        PoEditorAd.clearData();
    }

    /**
     * Writes a fixed short file, opens it in open mode 0, and walks the activity through create,
     * the surface callbacks, start, postCreate and resume. It then drains the main looper so
     * posted work, including the banner choice, has run before it returns. Each call makes a new
     * activity and leaves the earlier ones alive.
     */
    private UxWordEditorActivity openForViewing() throws Exception {
        File file = new File(tmp.getRoot(), "report.docx");
        Files.write(file.toPath(), new byte[] { 'P', 'K', 3, 4 });
        Intent intent = new Intent(mContext, UxWordEditorActivity.class)
                .putExtra("key_filename", file.getPath()).putExtra("file_type", 18).putExtra("Doc_open_mode", 0);
        ActivityController<UxWordEditorActivity> controller = Robolectric.buildActivity(UxWordEditorActivity.class, intent).create();
        UxWordEditorActivity viewer = controller.get();
        // the document loads once its surface exists; then the opening progress is dismissed
        UxSurfaceView surface = viewer.findViewById(R.id.UiCoreView);
        // Robolectric's fake holder only notifies its callbacks when told to, so creation and a
        // 480 by 800 change are emitted by hand between create and start.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(surface)).getFakeSurfaceHolder();
        holder.getCallbacks().forEach(callback -> callback.surfaceCreated(holder));
        holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 480, 800);
        controller.start().postCreate(null).resume();
        // Runs every task queued on the main looper, so work the viewer posted while resuming is
        // finished before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return viewer;
    }

    /**
     * The rotation counter the banner code keeps in app preferences; 0 when it was never written.
     */
    private int showCount() {
        return PreferencesUtil.getAppPreferencesInt(mContext, "EDITOR_BANNER_PREF", "PREF_KEY_SHOW_COUNT", 0);
    }

    @Test
    public void adSlotsRotateToTheInternalBannerWhichCanBeClosed() throws Exception {
        // Seeding the counter at 3 makes the next opening the fourth slot; each opening adds one,
        // as the 4 checked below shows.
        PreferencesUtil.setAppPreferencesInt(mContext, "EDITOR_BANNER_PREF", "PREF_KEY_SHOW_COUNT", 3);

        // the 4th ad slot: the ad network has no ad, so no banner
        openForViewing();
        // The slot is still typed as an external ad, but with no fill nothing becomes active.
        assertEquals(BannerConstants.BANNER_TYPE.EXT_ADV, BannerManager.getInstance().getBannerType());
        assertFalse(BannerManager.getInstance().isBannerActive());
        assertEquals(4, showCount());
        // The failed fill is recorded in the no-fill string set; only the prefix of its first
        // entry is checked.
        assertTrue(mContext.getSharedPreferences("ad_no_fill_data_pref", Context.MODE_PRIVATE)
                .getStringSet("NATIVE_EDITOR_ALLTIME", null).iterator().next().startsWith("ADMOB:"));

        // the 5th slot: the internal banner shows on top of the document
        openForViewing();
        // The counter stood at 4 after the previous opening, so this opening chooses the internal
        // banner rather than an ad.
        BannerManager banners = BannerManager.getInstance();
        assertEquals(BannerConstants.BANNER_TYPE.USAGE_NOT_RESET, banners.getBannerType());
        assertTrue(banners.isBannerActive());
        UiBanner banner = (UiBanner) banners.getBannerView();
        assertNotNull(banner.getParent());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(mContext.getString(R.string.banner_first_entry_ask),
                ((TextView) banner.findViewById(R.id.description_text)).getText().toString());

        // its full text offers customer support, at the service address the settings give
        banner.findViewById(R.id.expand_button).performClick();
        // The expand button shows a dialog; getLatestDialog returns the most recent dialog shown.
        Dialog expanded = ShadowDialog.getLatestDialog();
        assertTrue(expanded.isShowing());
        expanded.findViewById(R.id.button_text).performClick();
        // Robolectric records started activities instead of launching them, so the support intent
        // can be read back. Its expected data carries the default locale's language as a query
        // value.
        Intent support = shadowOf((Application) mContext).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, support.getAction());
        assertEquals("http://127.0.0.1:8080/support?lang=" + Locale.getDefault().getLanguage(), support.getDataString());
        expanded.dismiss();

        // closing it slides it away and ends it
        banner.findViewById(R.id.close_button).performClick();
        // Advancing the looper by a second lets the slide-out run to its end; only then is the
        // banner GONE and released by the manager.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, banner.getVisibility());
        assertFalse(banners.isBannerActive());
        assertNull(banners.getBannerView());

        // and the rotation starts over with the ad slots
        PoEditorAd.clearData();
        // PoEditorAd was cleared just above so this opening loads its ad data afresh, as the first
        // slot would.
        openForViewing();
        assertEquals(BannerConstants.BANNER_TYPE.EXT_ADV, BannerManager.getInstance().getBannerType());
        // The counter wrapped: after the internal banner it restarts at 1 with this opening.
        assertEquals(1, showCount());
    }
}
