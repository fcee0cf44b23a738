package com.privenex.office.word;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.privenex.Start;
import com.privenex.office.DocumentScreenHost;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileInfoActivity;
import com.privenex.service.activity.ActNHome;
import com.word.office.document.word.reader.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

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
		File docx = docx();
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

	/** The info screen covers the document screen, which comes back on top and redraws its page when it closes. */
	@Test
	public void infoScreenCoversTheDocumentWhichRedrawsWhenBack() throws Exception {
		Start.Session session = new Start.Session();
		Activity word = session.send(Start.viewIntent(docx()));
		shadowOf(word).clickMenuItem(R.id.menu_doc_info);
		Activity info = session.follow();
		assertTrue(info instanceof UiFileInfoActivity);
		int before = tmp.calls().size();

		info.onBackPressed();
		assertSame(word, session.follow());
		assertTrue(tmp.calls().subList(before, tmp.calls().size()).contains("IEditPageRedrawBitmap"));
	}

	/** The storage holding the document goes away: the screen says so, stops and closes onto the home screen. */
	@Test
	public void screenThatShowedAToastStopsAndCloses() throws Exception {
		File docx = docx();
		Start.Session session = new Start.Session();
		Activity word = session.send(Start.viewIntent(docx));
		docx.delete();
		word.sendBroadcast(new Intent(Intent.ACTION_MEDIA_REMOVED, Uri.fromFile(tmp.getRoot())));

		assertTrue(session.follow() instanceof ActNHome);
		assertEquals(word.getString(R.string.engine_document_storage_removed), ShadowToast.getTextOfLatestToast());
		assertTrue(tmp.calls().contains("IClose"));
	}

	private File docx() throws Exception {
		File docx = new File(tmp.getRoot(), "letter.docx");
		Files.write(docx.toPath(), new byte[] { 'P', 'K', 3, 4, 7 });
		return docx;
	}
}
