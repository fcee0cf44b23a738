/*
 * Opens an .hwp file through DocumentScreenHost, which builds the launch intent and drives the
 * activity to a loaded state, and checks that the engine log recorded the open with the file's
 * path and that the screen finished loading with its action bar and ribbon in place.
 */
package com.privenex.office.hwp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.privenex.office.DocumentScreenHost;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

/** An .hwp opened from the intent DocumentLauncher makes, over the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UxHwpEditorActivityTest {
	/**
	 * Supplies the folder the file is written to and the list of engine calls read back with
	 * calls().
	 */
	@Rule
	public DocumentScreenHost.EngineLog tmp = new DocumentScreenHost.EngineLog();

	@Test
	public void hwpOpensAndShowsItsBars() throws Exception {
		File file = new File(tmp.getRoot(), "report.hwp");
		Files.write(file.toPath(), new byte[] { 'P', 'K', 3, 4, 7 });
		ActivityController<UxHwpEditorActivity> controller = DocumentScreenHost.open(UxHwpEditorActivity.class,
				DocumentScreenHost.launchIntent(file, UxHwpEditorActivity.class));
		UxHwpEditorActivity hwp = controller.get();

		// The open call is matched with the full path, so it must be the file written above.
		assertTrue(tmp.calls().contains("IOpen " + file.getPath()));
		assertTrue(hwp.isTotalLoadCompleted());
		assertEquals(6, hwp.getDocType());
		assertTrue(hwp.getSupportActionBar().isShowing());
		assertTrue(hwp.getRibbonProvider() != null);
	}
}
