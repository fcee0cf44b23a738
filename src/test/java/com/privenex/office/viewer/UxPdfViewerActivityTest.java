package com.privenex.office.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.privenex.Start;
import com.privenex.office.DocumentScreenHost;
import com.privenex.office.common.ICoDocViewerCB;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;
import com.word.office.document.word.reader.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;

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

	/** The engine moves one of the document's annotations before the annotation list was ever loaded: the screen goes on. */
	@Test
	public void annotationMovedBeforeTheListIsLoadedLeavesTheListAlone() throws Exception {
		UxPdfViewerActivity viewer = DocumentScreenHost.open(UxPdfViewerActivity.class,
				DocumentScreenHost.launchIntent(pdf(), UxPdfViewerActivity.class)).get();
		// As EvNative hands it on.
		viewer.OnMoveAnnot(7L, 150f, 250f, 250f, 350f);
		assertEquals(0, viewer.getAnnotationManager().getSize());
	}

	/** On a tablet the loaded PDF shows the thumbnail handle: a finger on it opens the thumbnails, on one moves to its page, on the handle again closes them. */
	@Test
	@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
	public void tabletHandleOpensThumbnailsThatMoveToTheirPage() throws Exception {
		System.setProperty("evengine.stub.pages", "4");
		Start.Session session = new Start.Session();
		UxPdfViewerActivity viewer = (UxPdfViewerActivity) session.send(Start.viewIntent(pdf()));
		System.clearProperty("evengine.stub.pages");
		assertFalse(shadowOf(viewer).getOptionsMenu().findItem(R.id.menu_print).isVisible()); // the viewer has no print path
		assertEquals(viewer.findViewById(R.id.toolbar_area).getBottom(), viewer.findViewById(R.id.document_area).getTop());
		View handle = viewer.findViewById(R.id.holder_button_thumbnailview_handle);
		DocumentScreenHost.tap(handle);
		session.follow();
		for (int page : new int[] { 2, 1 }) {
			ArrayList<View> thumbnail = new ArrayList<>();
			viewer.findViewById(R.id.holder_panel_common_left).findViewsWithText(thumbnail, "slide" + page, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
			int[] at = new int[2];
			thumbnail.get(0).getLocationInWindow(at);
			assertTrue(at[1] >= viewer.findViewById(R.id.toolbar_area).getBottom());
			int from = tmp.calls().size();
			DocumentScreenHost.tap(thumbnail.get(0));
			assertTrue(tmp.calls().subList(from, tmp.calls().size()).contains("IMovePage 6 " + page));
		}
		DocumentScreenHost.tap(handle);
		session.follow();
		assertFalse(viewer.getThumbnailPanel().isVisible());
	}

	/** A long press offers the drawing properties only for a selected annotation; then a finger on them opens them. */
	@Test
	public void longPressOffersDrawingPropertiesOfTheSelectedAnnotation() throws Exception {
		System.setProperty("evengine.stub.pages", "3");
		Start.Session session = new Start.Session();
		UxPdfViewerActivity viewer = (UxPdfViewerActivity) session.send(Start.viewIntent(pdf()));
		System.clearProperty("evengine.stub.pages");
		assertTrue(viewer.findViewById(R.id.holder_panel_common_left).getTop() >= viewer.findViewById(R.id.toolbar_area).getBottom()); // thumbnails take fingers below the toolbar
		int property = UiInlineFunction.FunctionType.ANNOTATION_DRAWING_PROPERTY.ordinal();
		PopupWindow popup = DocumentScreenHost.press(viewer, true);
		assertTrue(popup == null || popup.getContentView().findViewWithTag(property) == null);

		// The engine reports an annotation selected on page 1, as EvNative hands it on.
		viewer.OnSetCurrAnnot(1, 0, 4, 0, 150f, 250f, 250f, 350f, null, 1L, 0xffff0000, 2f, 0xff00ff00, 100f);
		DocumentScreenHost.tap(DocumentScreenHost.press(viewer, true).getContentView().findViewWithTag(property));
		session.follow();
		assertTrue(Start.findText(viewer.getWindow().getDecorView(), viewer.getString(R.string.string_pdf_annotation_fill)).isShown());
	}

	/** The annotation toolbar's text marking opens its list, whose rows ask an unpaid user to upgrade. */
	@Test
	public void textMarkingListOpensAndAsksAnUnpaidUserToUpgrade() throws Exception {
		Start.Session session = new Start.Session();
		UxPdfViewerActivity viewer = openAnnotationToolbar(session);
		DocumentScreenHost.tap(viewer.findViewById(R.id.drawing_pdf_text));
		session.follow();
		ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.contents);
		assertEquals(3, rows.getCount());
		DocumentScreenHost.tap(rows.getChildAt(0));
		session.follow();
		assertTrue(Start.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), viewer.getString(R.string.string_premium_update_dialog_annotation)).isShown());
	}

	/** Back closes the open annotation toolbar, leaving pen mode as its close button does; a second Back closes the screen. */
	@Test
	public void backClosesTheAnnotationToolbarThenTheScreen() throws Exception {
		Start.Session session = new Start.Session();
		UxPdfViewerActivity viewer = openAnnotationToolbar(session);
		assertTrue(viewer.findViewById(R.id.holder_toolbar_drawing).isShown());
		for (boolean toolbarOpen : new boolean[] { true, false }) {
			int from = tmp.calls().size();
			viewer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			viewer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			session.follow();
			assertEquals(toolbarOpen, tmp.calls().subList(from, tmp.calls().size()).contains("ISetPenMode 0"));
			assertFalse(viewer.findViewById(R.id.holder_toolbar_drawing).isShown());
			assertEquals(!toolbarOpen, viewer.isFinishing());
		}
	}

	/** The PDF opened from another app, with a finger on the navigation bar's pen button. */
	private UxPdfViewerActivity openAnnotationToolbar(Start.Session session) throws Exception {
		UxPdfViewerActivity viewer = (UxPdfViewerActivity) session.send(Start.viewIntent(pdf()));
		DocumentScreenHost.tap(viewer.findViewById(R.id.navi_btn_one));
		session.follow();
		return viewer;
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
