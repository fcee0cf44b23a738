/*
 * Runs the slide editor under Robolectric through opening a slide document by path, its load
 * states, save as, page and zoom moves, tablet thumbnails, the long-press popup on four screens,
 * and closing. Each test writes bytes into the rule's folder and launches a screen. It then reads
 * back the engine's call strings from the same rule, so the assertions depend on the exact text of
 * those calls. The "evengine.stub.pages" system property sets how many pages the engine reports.
 * It is cleared after every test, so a count set in one test never reaches the next.
 */
package com.privenex.office.slide;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.View;

import com.privenex.Start;
import com.privenex.office.DocumentScreenHost;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.hwp.UxHwpEditorActivity;
import com.privenex.office.renderingstate.DocState;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;
import com.word.office.document.word.reader.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** A slide document opened by path in the slide editor, over the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UxSlideEditorActivityTest {
	/**
	 * The rule supplies both the temporary folder (getRoot) and the recorded engine calls (calls),
	 * so documents must be created under its root for the logged paths to match.
	 */
	@Rule
	public DocumentScreenHost.EngineLog tmp = new DocumentScreenHost.EngineLog();

	@Before
	public void setUp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Both storage permissions are granted before any screen starts. Without a grant, a screen
		// can ask for permission instead of opening, as the slide show test checks with request
		// code 9.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
	}

	@After
	public void tearDown() {
		// Tests that never set the property get the engine's default count, which
		// pptxOpensAndLoadsCompletely expects to be 1.
		System.clearProperty("evengine.stub.pages");
	}

	/**
	 * Writes the given bytes, which may be empty, under the rule's root and returns the file. A
	 * file of the same name is overwritten.
	 */
	private File document(String name, byte[] content) throws Exception {
		File file = new File(tmp.getRoot(), name);
		Files.write(file.toPath(), content);
		return file;
	}

	/** Starts the editor on the file and shows its surface, as the window system does. */
	private UxSlideEditorActivity open(File file) {
		// The path travels as "key_filename" and the format as "file_type"; the number 19 is
		// passed as it stands.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UxSlideEditorActivity.class)
				.putExtra("key_filename", file.getPath()).putExtra("file_type", 19);
		// The document-open progress animates until the document loads, so the looper runs only
		// once the surface is there.
		ActivityController<UxSlideEditorActivity> controller = Robolectric.buildActivity(UxSlideEditorActivity.class, intent)
				.create().start().resume();
		UxSlideEditorActivity editor = controller.get();
		UxSurfaceView surface = editor.findViewById(R.id.UiCoreView);
		// The Robolectric surface holder never creates a surface on its own. So every registered
		// callback is told of creation first, and then the holder emits a 480 by 800 RGBA size
		// change, the order a real holder follows.
		ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) shadowOf(surface)).getFakeSurfaceHolder();
		holder.getCallbacks().forEach(callback -> callback.surfaceCreated(holder));
		holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 480, 800);
		// Idling the main looper only now lets the queued load run with a surface present. Making
		// the activity visible afterwards lays out an already loaded document.
		shadowOf(Looper.getMainLooper()).idle();
		controller.visible();
		return editor;
	}

	/**
	 * Reads the private mRenderingState field declared on UxDocViewerBase by reflection, so tests
	 * can compare it by identity with the state objects the screen exposes. Renaming that field
	 * breaks every test that uses this helper.
	 */
	private static DocState renderingState(UxDocViewerBase screen) throws Exception {
		Field state = UxDocViewerBase.class.getDeclaredField("mRenderingState");
		state.setAccessible(true);
		return (DocState) state.get(screen);
	}

	/**
	 * The list is read anew on each call. Tests take its size before an action and a subList after
	 * it, so they see only that action's calls.
	 */
	private List<String> engineCalls() throws Exception {
		return tmp.calls();
	}

	@Test
	public void pptxOpensAndLoadsCompletely() throws Exception {
		// The bytes begin with the zip local header signature 'P','K',3,4 that pptx files start
		// with; the three bytes after it are arbitrary.
		File pptx = document("talk.pptx", new byte[] { 'P', 'K', 3, 4, 1, 2, 3 });
		UxSlideEditorActivity editor = open(pptx);

		assertTrue(engineCalls().contains("IOpen " + pptx.getPath()));
		assertTrue(editor.m_bLoadComplete);
		assertTrue(editor.isTotalLoadCompleted());
		// assertSame checks object identity: the screen's current state must be the very object
		// getTotalLoadCompletedState returns, not an equal one.
		assertSame(editor.getTotalLoadCompletedState(), renderingState(editor));
		assertEquals(1, CoCoreFunctionInterface.getInstance().getPageCount());
	}

	@Test
	public void missingOrEmptyFileTakesTheOpenFailurePath() throws Exception {
		// Both a path that was never written and a zero-byte file must end in the load-fail state,
		// with the load-complete flags left false.
		UxSlideEditorActivity missing = open(new File(tmp.getRoot(), "gone.pptx"));
		assertFalse(missing.m_bLoadComplete);
		assertSame(missing.getLoadFailState(), renderingState(missing));

		UxSlideEditorActivity empty = open(document("empty.pptx", new byte[0]));
		assertFalse(empty.isTotalLoadCompleted());
		assertSame(empty.getLoadFailState(), renderingState(empty));
	}

	@Test
	public void loadStatesMoveOnlyForward() throws Exception {
		UxSlideEditorActivity editor = open(new File(tmp.getRoot(), "gone.pptx"));
		// Starting from the fail state of a missing file, the states are driven directly. Trace:
		// load-complete on the fail state is ignored, and loading moves to the loading state.
		// Load-complete then moves on to loaded. Loading from loaded is ignored. Total load moves
		// to the final state, and a failure there is ignored.
		DocState failed = renderingState(editor);

		failed.onLoadComplete();
		assertSame(failed, renderingState(editor));
		failed.onLoading();
		assertSame(editor.getLoadingState(), renderingState(editor));
		editor.getLoadingState().onLoadComplete();
		assertSame(editor.getLoadCompletedState(), renderingState(editor));
		editor.getLoadCompletedState().onLoading();
		assertSame(editor.getLoadCompletedState(), renderingState(editor));
		editor.getLoadCompletedState().onTotalLoadComplete();
		assertSame(editor.getTotalLoadCompletedState(), renderingState(editor));
		editor.getTotalLoadCompletedState().onLoadFail();
		assertSame(editor.getTotalLoadCompletedState(), renderingState(editor));
	}

	@Test
	public void saveAsWritesTheDocumentToTheTarget() throws Exception {
		byte[] content = { 'P', 'K', 3, 4, 9, 8, 7 };
		UxSlideEditorActivity editor = open(document("talk.pptx", content));
		File target = new File(tmp.getRoot(), "copy.pptx");

		// The save path is set before saveDocument is called. Idling afterwards lets the posted
		// save finish before the target's bytes are compared, byte for byte, with the source.
		editor.setSavePath(target.getPath());
		editor.saveDocument(editor, target.getPath());
		shadowOf(Looper.getMainLooper()).idle();

		assertArrayEquals(content, Files.readAllBytes(target.toPath()));
	}

	@Test
	public void pageMoveAndZoomReachTheEngine() throws Exception {
		// Three pages, so the move below stays within the document.
		System.setProperty("evengine.stub.pages", "3");
		open(document("talk.pptx", new byte[] { 'P', 'K' }));
		CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();

		// The arguments are logged as passed, "IMovePage 3 0". With three pages the move leaves
		// page 2 current. The zoom is logged with a leading 0 before the ratio and reads back as
		// 15000.
		core.movePage(3, 0);
		core.setZoom(15000);
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(engineCalls().contains("IMovePage 3 0"));
		assertTrue(engineCalls().contains("ISetZoom 0 15000"));
		assertEquals(2, core.getCurrentPageNumber());
		assertEquals(15000, core.getCurrentZoomRatio());
	}

	/** A tablet's slide thumbnails sit below the toolbar and ribbon, and a finger on each moves to its slide. */
	@Test
	@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
	public void tabletThumbnailsSitBelowTheRibbonAndAFingerMovesToTheirSlide() throws Exception {
		System.setProperty("evengine.stub.pages", "4");
		// Start.Session sends a view intent for the .pptx file and returns the activity it lands
		// on. The cast-free use of Activity here relies only on views found by id.
		Activity slide = new Start.Session().send(Start.viewIntent(document("talk.pptx", new byte[] { 'P', 'K', 3, 4, 7 })));
		int ribbonBottom = slide.findViewById(R.id.toolbar_area).getBottom();
		// Each thumbnail is found by the content description "slide" plus its page number inside
		// the left panel. Its top in the window must not be above the bottom of the toolbar area.
		for (int page = 4; page >= 1; page--) {
			ArrayList<View> thumbnail = new ArrayList<>();
			slide.findViewById(R.id.holder_panel_common_left).findViewsWithText(thumbnail, "slide" + page, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
			int[] at = new int[2];
			thumbnail.get(0).getLocationInWindow(at);
			assertTrue(at[1] >= ribbonBottom);
			// The call count is taken before the tap, so only the tap's own calls are searched for
			// "IMovePage 6 " followed by the page.
			int from = engineCalls().size();
			DocumentScreenHost.tap(thumbnail.get(0));
			assertTrue(engineCalls().subList(from, engineCalls().size()).contains("IMovePage 6 " + page));
		}
	}

	/**
	 * On the sheet, slide, hwp and text screens a long press selects a word and shows the popup:
	 * Copy in view mode, Cut in edit mode.
	 */
	@Test
	public void longPressShowsThePopupWhoseCopyAndCutReachTheEngineOnEachScreen() throws Exception {
		// Each row pairs a file name, whose extension picks the format, with its screen class. The
		// text screen gets plain ASCII text; the others get the zip signature bytes.
		Object[][] types = { { "a.xlsx", UxSheetEditorActivity.class }, { "a.pptx", UxSlideEditorActivity.class },
				{ "a.hwp", UxHwpEditorActivity.class }, { "a.txt", UxTextEditorActivity.class } };
		for (Object[] type : types) {
			@SuppressWarnings("unchecked")
			Class<UxDocViewerBase> screen = (Class<UxDocViewerBase>) type[1];
			File file = document((String) type[0], type[0].equals("a.txt") ? "text\n".getBytes("US-ASCII") : new byte[] { 'P', 'K', 3, 4, 7 });
			ActivityController<UxDocViewerBase> controller = DocumentScreenHost.open(screen, DocumentScreenHost.launchIntent(file, screen));
			// View mode first: Copy must log "IEditDocument 0". The edit menu item then switches
			// the screen into edit mode, and run drains its posted work before Cut is expected to
			// log "IEditDocument 1".
			assertTrue(clickAfterLongPress(controller.get(), UiInlineFunction.FunctionType.COPY).contains("IEditDocument 0"));
			shadowOf(controller.get()).clickMenuItem(R.id.menu_edit);
			DocumentScreenHost.run();
			assertTrue(clickAfterLongPress(controller.get(), UiInlineFunction.FunctionType.CUT).contains("IEditDocument 1"));
			// Each screen is torn down and its posted work is run before the next row opens
			// another.
			controller.pause().stop().destroy();
			DocumentScreenHost.run();
		}
	}

	/** A finger on the function's button on the popup a long press shows; returns the engine's calls from the tap on. */
	private List<String> clickAfterLongPress(UxDocViewerBase screen, UiInlineFunction.FunctionType function) throws Exception {
		// press(screen, true) performs a long press and returns the popup. Function buttons are
		// found by a tag equal to the FunctionType ordinal, so reordering that enum changes which
		// button each tag names.
		View button = DocumentScreenHost.press(screen, true).getContentView().findViewWithTag(function.ordinal());
		int from = engineCalls().size();
		DocumentScreenHost.tap(button);
		return engineCalls().subList(from, engineCalls().size());
	}

	@Test
	public void closingTheScreenClosesAndFinalisesTheEngine() throws Exception {
		UxSlideEditorActivity editor = open(document("talk.pptx", new byte[] { 'P', 'K' }));

		// Only finish is called. IFinalize and IClose must both appear in the log, but their order
		// is not checked.
		editor.finish();

		List<String> calls = engineCalls();
		assertTrue(calls.contains("IFinalize"));
		assertTrue(calls.contains("IClose"));
	}
}
