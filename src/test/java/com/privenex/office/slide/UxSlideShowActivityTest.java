/*
 * Opens a .ppsx file in the slide show under Robolectric. The tests check that it loads, that
 * arrow and Home keys move between slides, that an interrupted permission request leaves the show
 * open, and that a view intent for the file lands on the show. The temporary folder and the engine
 * calls come from one rule. The page-count property set by a test is cleared after every test.
 */
package com.privenex.office.slide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import com.privenex.Start;
import com.privenex.office.DocumentScreenHost;
import com.privenex.office.evengine.CoCoreFunctionInterface;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

/** A slide show file opened by path in the slide show, over the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UxSlideShowActivityTest {
	@Rule
	public DocumentScreenHost.EngineLog tmp = new DocumentScreenHost.EngineLog();

	@After
	public void tearDown() {
		System.clearProperty("evengine.stub.pages");
	}

	/**
	 * Calls onKeyDown directly rather than dispatching the event. It then idles the main looper so
	 * a posted page move finishes before the page number is read.
	 */
	private static void key(UxSlideShowActivity show, int keyCode) {
		show.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Only the four zip signature bytes are written, enough for the tests here.
	 */
	private File ppsx() throws Exception {
		File ppsx = new File(tmp.getRoot(), "show.ppsx");
		Files.write(ppsx.toPath(), new byte[] { 'P', 'K', 3, 4 });
		return ppsx;
	}

	@Test
	public void ppsxOpensAndMovesBetweenSlides() throws Exception {
		System.setProperty("evengine.stub.pages", "3");
		// Only the write permission is granted in this test; the permission test below grants
		// none.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
		File ppsx = ppsx();
		// "key_pps" set to true goes along with the path, and the format number 36 is passed as it
		// stands.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UxSlideShowActivity.class)
				.putExtra("key_filename", ppsx.getPath()).putExtra("key_pps", true).putExtra("file_type", 36);

		UxSlideShowActivity show = Robolectric.buildActivity(UxSlideShowActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
		assertTrue(show.mTotalLoadCompleted);
		assertEquals(3, core.getPageCount());

		// With three pages the show starts on page 1. Two right presses reach page 3, left goes
		// back to 2, and Home returns to 1.
		key(show, KeyEvent.KEYCODE_DPAD_RIGHT);
		key(show, KeyEvent.KEYCODE_DPAD_RIGHT);
		assertEquals(3, core.getCurrentPageNumber());
		key(show, KeyEvent.KEYCODE_DPAD_LEFT);
		assertEquals(2, core.getCurrentPageNumber());
		key(show, KeyEvent.KEYCODE_MOVE_HOME);
		assertEquals(1, core.getCurrentPageNumber());
	}

	/** Without the storage permission the show asks for it; an interrupted request answers with no results and the show stays open. */
	@Test
	public void anInterruptedPermissionRequestLeavesTheShowOpen() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UxSlideShowActivity.class)
				.putExtra("key_filename", ppsx().getPath()).putExtra("key_pps", true).putExtra("file_type", 36);
		UxSlideShowActivity show = Robolectric.buildActivity(UxSlideShowActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// No permission was granted, so the show must have requested one with request code 9.
		assertEquals(9, shadowOf(show).getLastRequestedPermission().requestCode);

		// Empty name and result arrays are what an interrupted request delivers; the show must not
		// start finishing.
		show.onRequestPermissionsResult(9, new String[0], new int[0]);
		assertFalse(show.isFinishing());
	}

	@Test
	public void ppsxViewStartsTheShow() throws Exception {
		assertTrue(new Start.Session().send(Start.viewIntent(ppsx())) instanceof UxSlideShowActivity);
		// The full call list is the failure message, so a missing "ISlideShowStart" call shows
		// what was logged instead.
		assertTrue(tmp.calls().toString(), tmp.calls().stream().anyMatch(call -> call.startsWith("ISlideShowStart")));
	}
}
