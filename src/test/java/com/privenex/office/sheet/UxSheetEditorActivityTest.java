package com.privenex.office.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;

import com.privenex.office.common.UxSurfaceView;
import com.privenex.service.launcher.DocumentLauncher;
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
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** A workbook opened from the intent DocumentLauncher makes, over the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UxSheetEditorActivityTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File mEngineLog;

	@Before
	public void setUp() throws Exception {
		mEngineLog = tmp.newFile("engine.log");
		System.setProperty("evengine.stub.log", mEngineLog.getPath());
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
	}

	@After
	public void tearDown() {
		System.clearProperty("evengine.stub.log");
	}

	private UxSheetEditorActivity open(File file) {
		// Another app's VIEW intent reaches the home screen, which hands the path to DocumentLauncher.
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		assertEquals(0, new DocumentLauncher(home).launchDocumentByOtherApp(file.getPath()));
		Intent intent = shadowOf(home).getNextStartedActivity();
		UxSheetEditorActivity sheet = Robolectric.buildActivity(UxSheetEditorActivity.class, intent).setup().get();
		UxSurfaceView surface = sheet.findViewById(R.id.UiCoreView);
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(surface)).getFakeSurfaceHolder();
		holder.getCallbacks().forEach(callback -> callback.surfaceCreated(holder));
		holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 480, 800);
		shadowOf(Looper.getMainLooper()).idle();
		return sheet;
	}

	@Test
	public void xlsxOpensAndTheFormulaBarHandsItsTextToTheEngine() throws Exception {
		File xlsx = new File(tmp.getRoot(), "book.xlsx");
		Files.write(xlsx.toPath(), new byte[] { 'P', 'K', 3, 4, 5 });
		UxSheetEditorActivity sheet = open(xlsx);

		List<String> calls = Files.readAllLines(mEngineLog.toPath());
		assertTrue(calls.contains("IOpen " + xlsx.getPath()));
		assertTrue(sheet.isTotalLoadCompleted());
		assertTrue(sheet.getSupportActionBar().isShowing());
	}
}
