package com.privenex.office.word;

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
import java.util.List;

/** A .docx opened from the intent DocumentLauncher makes, over the engine stand-in, then closed. */
@RunWith(RobolectricTestRunner.class)
public class UxWordEditorActivityTest {
	@Rule
	public DocumentScreenHost.EngineLog tmp = new DocumentScreenHost.EngineLog();

	@Test
	public void docxOpensShowsItsBarsAndCloses() throws Exception {
		File docx = new File(tmp.getRoot(), "letter.docx");
		Files.write(docx.toPath(), new byte[] { 'P', 'K', 3, 4, 7 });
		ActivityController<UxWordEditorActivity> controller = DocumentScreenHost.open(UxWordEditorActivity.class,
				DocumentScreenHost.launchIntent(docx, UxWordEditorActivity.class));
		UxWordEditorActivity word = controller.get();

		assertTrue(tmp.calls().contains("IOpen " + docx.getPath()));
		assertTrue(word.isTotalLoadCompleted());
		assertEquals(1, word.getDocType());
		assertTrue(word.getSupportActionBar().isShowing());
		assertTrue(word.getRibbonProvider() != null);

		word.finish();
		List<String> calls = tmp.calls();
		assertTrue(calls.contains("IClose"));
	}
}
