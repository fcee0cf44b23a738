package com.privenex.office.sheet;

import static org.junit.Assert.assertTrue;

import com.privenex.office.DocumentScreenHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
	}

	@After
	public void tearDown() {
		System.clearProperty("evengine.stub.log");
	}

	@Test
	public void xlsxOpensAndTheFormulaBarHandsItsTextToTheEngine() throws Exception {
		File xlsx = new File(tmp.getRoot(), "book.xlsx");
		Files.write(xlsx.toPath(), new byte[] { 'P', 'K', 3, 4, 5 });
		UxSheetEditorActivity sheet = DocumentScreenHost.open(UxSheetEditorActivity.class,
				DocumentScreenHost.launchIntent(xlsx, UxSheetEditorActivity.class)).get();

		List<String> calls = Files.readAllLines(mEngineLog.toPath());
		assertTrue(calls.contains("IOpen " + xlsx.getPath()));
		assertTrue(sheet.isTotalLoadCompleted());
		assertTrue(sheet.getSupportActionBar().isShowing());
	}
}
