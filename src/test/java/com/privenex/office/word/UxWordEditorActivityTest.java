package com.privenex.office.word;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.PopupWindow;

import com.privenex.Start;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.bookclip.BookClipHelper;
import com.privenex.filemanager.bookclip.BookClipItem;
import com.privenex.office.DocumentScreenHost;
import com.privenex.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileInfoActivity;
import com.privenex.service.activity.ActNHome;
import com.word.office.document.word.reader.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/** A .docx opened from the intent DocumentLauncher makes, over the engine stand-in, then closed. */
@RunWith(RobolectricTestRunner.class)
public class UxWordEditorActivityTest {
	@Rule
	public DocumentScreenHost.EngineLog tmp = new DocumentScreenHost.EngineLog();

	private File docx;

	private ActivityController<UxWordEditorActivity> open() throws Exception {
		return DocumentScreenHost.open(UxWordEditorActivity.class, DocumentScreenHost.launchIntent(docx(), UxWordEditorActivity.class));
	}

	@Test
	public void docxOpensShowsItsBarsAndCloses() throws Exception {
		ActivityController<UxWordEditorActivity> controller = open();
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

	@Test
	public void saveAsWritesTheChosenFolderAndNameAndCarriesTheBookClip() throws Exception {
		File folder = new File(FmFileDefine.ROOT_FILE_MANAGER_PATH, "Saved");
		folder.mkdirs();
		UxWordEditorActivity word = open().get();
		// One bookclip record of the opened file: its header, then its path.
		byte[] record = new byte[BookClipItem.RECORD_SIZE];
		System.arraycopy("Boratech_BookClip_V3.51".getBytes(), 0, record, 0, 23);
		System.arraycopy(docx.getPath().getBytes(), 0, record, 24, docx.getPath().length());
		Files.write(Paths.get(BookClipHelper.BOOKCLIP_PATH), record);

		word.doSaveAs();
		DocumentScreenHost.saveAs(word, "Saved", "renamed");
		File renamed = new File(folder, "renamed.docx");
		assertArrayEquals(Files.readAllBytes(docx.toPath()), Files.readAllBytes(renamed.toPath()));
		assertEquals(renamed.getPath(), word.getFilePath());
		assertTrue(new String(Files.readAllBytes(Paths.get(BookClipHelper.BOOKCLIP_PATH)), "ISO-8859-1").contains(renamed.getPath()));

		// The same name again is refused: the save screen stays, with the toast that says so.
		word.doSaveAs();
		assertFalse(DocumentScreenHost.saveAs(word, "Saved", "renamed").isFinishing());
		assertEquals(word.getString(R.string.string_filesave_file_exist_error_msg), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void infoScreenShowsEveryRow() throws Exception {
		UxWordEditorActivity word = open().get();
		shadowOf(word).clickMenuItem(R.id.menu_doc_info);
		UiFileInfoActivity info = Robolectric.buildActivity(UiFileInfoActivity.class, shadowOf(word).getNextStartedActivity()).setup().get();
		DocumentScreenHost.run();

		for (int id : new int[] { R.id.info_name, R.id.info_type, R.id.info_location, R.id.info_size, R.id.info_last_modified, R.id.info_page_number }) {
			View row = info.findViewById(id);
			assertTrue(info.getResources().getResourceEntryName(id), row.isShown() && row.getHeight() > 0);
		}
		assertEquals("1", ((android.widget.TextView) info.findViewById(R.id.info_page_number)).getText().toString());
	}

	@Test
	public void longPressOnTextShowsTheInlinePopupAndItsMemoOpens() throws Exception {
		UxWordEditorActivity word = open().get();
		// The engine reported the word it selected; the popup shows over it with its memo button.
		PopupWindow popup = DocumentScreenHost.press(word, true);
		popup.getContentView().findViewWithTag(UiInlineFunction.FunctionType.MEMO.ordinal()).performClick();
		assertTrue(word.isMemoShowing());
	}

	/** A tap shows no popup; a long press selects a word and shows the popup: Copy in view mode, Cut in edit mode, each sent to the engine. */
	@Test
	public void longPressShowsThePopupWhoseCopyAndCutReachTheEngineInViewAndEditMode() throws Exception {
		UxWordEditorActivity word = open().get();
		assertNull(DocumentScreenHost.press(word, false));
		DocumentScreenHost.press(word, true).getContentView().findViewWithTag(UiInlineFunction.FunctionType.COPY.ordinal()).performClick();
		assertTrue(tmp.calls().contains("IEditDocument 0"));

		shadowOf(word).clickMenuItem(R.id.menu_edit);
		DocumentScreenHost.run();
		DocumentScreenHost.press(word, true).getContentView().findViewWithTag(UiInlineFunction.FunctionType.CUT.ordinal()).performClick();
		assertTrue(tmp.calls().contains("IEditDocument 1"));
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
		docx();
		Start.Session session = new Start.Session();
		Activity word = session.send(Start.viewIntent(docx));
		docx.delete();
		word.sendBroadcast(new Intent(Intent.ACTION_MEDIA_REMOVED, Uri.fromFile(tmp.getRoot())));

		assertTrue(session.follow() instanceof ActNHome);
		assertEquals(word.getString(R.string.engine_document_storage_removed), ShadowToast.getTextOfLatestToast());
		assertTrue(tmp.calls().contains("IClose"));
	}

	private File docx() throws Exception {
		docx = new File(tmp.getRoot(), "letter.docx");
		Files.write(docx.toPath(), new byte[] { 'P', 'K', 3, 4, 7 });
		return docx;
	}
}
