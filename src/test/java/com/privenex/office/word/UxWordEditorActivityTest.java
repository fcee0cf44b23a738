package com.privenex.office.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.privenex.office.DocumentScreenHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** A .docx opened from the intent DocumentLauncher makes, over the engine stand-in, then closed. */
@RunWith(RobolectricTestRunner.class)
public class UxWordEditorActivityTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File mEngineLog;

	@Before
	public void setUp() throws Exception {
		mEngineLog = tmp.newFile("engine.log");
		System.setProperty("evengine.stub.log", mEngineLog.getPath());
	}

	@After
	public void tearDown() {
		System.clearProperty("evengine.stub.log");
	}

	@Test
	public void docxOpensShowsItsBarsAndCloses() throws Exception {
		File docx = new File(tmp.getRoot(), "letter.docx");
		Files.write(docx.toPath(), new byte[] { 'P', 'K', 3, 4, 7 });
		ActivityController<UxWordEditorActivity> controller = DocumentScreenHost.open(UxWordEditorActivity.class,
				DocumentScreenHost.launchIntent(docx, UxWordEditorActivity.class));
		UxWordEditorActivity word = controller.get();

		assertTrue(Files.readAllLines(mEngineLog.toPath()).contains("IOpen " + docx.getPath()));
		assertTrue(word.isTotalLoadCompleted());
		assertEquals(1, word.getDocType());
		assertTrue(word.getSupportActionBar().isShowing());
		assertTrue(word.getRibbonProvider() != null);

		word.finish();
		List<String> calls = Files.readAllLines(mEngineLog.toPath());
		assertTrue(calls.contains("IClose"));
	}
}
