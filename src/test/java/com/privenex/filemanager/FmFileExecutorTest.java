/*
 * Checks that FmFileExecutor opens a zip by starting FmFileTreeListActivity with the zip's path in
 * the defaultpath extra, and that this screen lists the archive's entries. It also checks that
 * FmLauncherActivity starts the intent it receives in runIntent and then finishes.
 */
package com.privenex.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.privenex.filemanager.operator.FmFileExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** A file is opened in the screen its type maps to. */
@RunWith(RobolectricTestRunner.class)
public class FmFileExecutorTest {
	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void zipOpensInTheTreeScreenWhichListsIt() throws Exception {
		File zip = new File(app.getExternalFilesDir(null), "open.zip");
		// Two empty entries are enough, because the tree screen lists entry names and not their
		// contents.
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			out.putNextEntry(new ZipEntry("a.docx"));
			out.putNextEntry(new ZipEntry("b.pdf"));
		}
		Activity home = FmTestFiles.screen();
		// The file type comes from the zip's extension and the open category is local storage;
		// excute returns 0 here.
		int result = new FmFileExecutor.Builder(home, zip.getPath(), FmFileUtil.getExtType(zip.getPath()))
				.setOpenCategoryType(FmStorageType.LOCAL).create().excute();
		assertEquals(0, result);
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(FmFileTreeListActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(zip.getPath(), started.getStringExtra("defaultpath"));

		// The screen is built from the exact intent the executor started, so it reads the same
		// defaultpath.
		ActivityController<FmFileTreeListActivity> screen = Robolectric.buildActivity(FmFileTreeListActivity.class, started).setup();
		// The archive loads asynchronously, so the test waits until both entries are in the
		// adapter.
		FmTestFiles.waitFor(() -> listView(screen.get()).getAdapter().getCount() == 2);
		// The first adapter item is the first entry's name as a String.
		assertEquals("a.docx", listView(screen.get()).getAdapter().getItem(0));
	}

	private static ListView listView(FmFileTreeListActivity activity) {
		// The list view is taken as the first child of the content frame.
		return (ListView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void launcherStartsTheIntentItIsHandedAndCloses() {
		Intent run = new Intent(app, FmFileTreeListActivity.class).putExtra("defaultpath", "/x.zip");
		ActivityController<FmLauncherActivity> launcher = Robolectric.buildActivity(FmLauncherActivity.class,
				new Intent(app, FmLauncherActivity.class).putExtra("runIntent", run)).create();
		Intent started = shadowOf(launcher.get()).getNextStartedActivity();
		assertEquals(FmFileTreeListActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(launcher.get().isFinishing());
	}
}
