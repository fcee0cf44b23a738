package com.privenex.office.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.privenex.office.DocumentScreenHost;
import com.privenex.office.common.ICoDocViewerCB;
import com.privenex.office.common.UxDocViewerBase;
import com.word.office.document.word.reader.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

/** A PDF opened from the intent DocumentLauncher makes; its page thumbnails and annotation list open. */
@RunWith(RobolectricTestRunner.class)
public class UxPdfViewerActivityTest {
	@Rule
	public DocumentScreenHost.EngineLog tmp = new DocumentScreenHost.EngineLog();

	private File pdf() throws Exception {
		File pdf = new File(tmp.getRoot(), "paper.pdf");
		Files.write(pdf.toPath(), "%PDF-1.4\n".getBytes("US-ASCII"));
		return pdf;
	}

	@Test
	public void pdfOpensWithItsThumbnailsAndAnnotationList() throws Exception {
		File pdf = pdf();
		UxPdfViewerActivity viewer = DocumentScreenHost.open(UxPdfViewerActivity.class,
				DocumentScreenHost.launchIntent(pdf, UxPdfViewerActivity.class)).get();

		assertTrue(tmp.calls().contains("IOpen " + pdf.getPath()));
		assertTrue(viewer.isTotalLoadCompleted());
		assertTrue(viewer.getSupportActionBar().isShowing());

		viewer.showThumbnailPanel(true);
		DocumentScreenHost.run();
		assertTrue(viewer.getThumbnailPanel().isVisible());

		viewer.setAnnotationListVisible(true);
		DocumentScreenHost.run();
		assertTrue(viewer.isAnnotationListVisible());
		assertEquals(View.GONE, viewer.findViewById(R.id.annotation_list).getVisibility()); // the engine counted none: the "none" line shows
		// The list asks the engine for the document's annotations.
		assertTrue(tmp.calls().contains("IGetPDFAnnotationCount"));
	}

	/** A search that finds nothing says so, as the word screen does. */
	@Test
	public void searchThatFindsNothingSaysSo() throws Exception {
		UxPdfViewerActivity viewer = DocumentScreenHost.open(UxPdfViewerActivity.class,
				DocumentScreenHost.launchIntent(pdf(), UxPdfViewerActivity.class)).get();
		viewer.findViewById(R.id.navi_btn_third).performClick();
		EditText find = viewer.getFindActionCB().getFindEditText();
		find.setText("invoice");
		find.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		find.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		DocumentScreenHost.run();

		assertTrue(tmp.calls().contains("ISearchStart invoice"));
		assertEquals(viewer.getString(R.string.string_common_search_fail), ShadowToast.getTextOfLatestToast());
	}

	/** The engine's search end and cannot-search results say so, as on the word screen. */
	@Test
	public void searchEndAndCannotSearchSaySo() throws Exception {
		UxPdfViewerActivity viewer = DocumentScreenHost.open(UxPdfViewerActivity.class,
				DocumentScreenHost.launchIntent(pdf(), UxPdfViewerActivity.class)).get();
		Field callbacks = UxDocViewerBase.class.getDeclaredField("m_oViewerCB");
		callbacks.setAccessible(true);
		ICoDocViewerCB engine = (ICoDocViewerCB) callbacks.get(viewer);

		engine.OnSearchMode(16, 1, 1, 0);
		DocumentScreenHost.run();
		assertEquals(viewer.getString(R.string.string_common_search_end), ShadowToast.getTextOfLatestToast());
		engine.OnSearchMode(2, 1, 1, 0);
		DocumentScreenHost.run();
		assertEquals(viewer.getString(R.string.string_common_search_no), ShadowToast.getTextOfLatestToast());
	}
}
