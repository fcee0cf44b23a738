/*
 * Drives the word editor screen under Robolectric with the inputs a user gives: launch intents,
 * menu items, touches, keys and IME commits. Each outcome is checked against the engine calls that
 * the EngineLog rule records, and against the screen's own state. Most tests write the document
 * with docx(), open it through DocumentScreenHost.open, act, then look in tmp.calls() for entries
 * such as "IOpen <path>" or "ISearchStart <word>". Tests that need other screens on top of the
 * editor use a Start.Session: send starts an intent, and follow returns the screen then on top.
 * Taking tmp.calls().size() before an action lets a test look only at the calls that action made.
 */
package com.privenex.office.word;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privenex.Start;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.bookclip.BookClipHelper;
import com.privenex.filemanager.bookclip.BookClipItem;
import com.privenex.office.DocumentScreenHost;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.hwp.UxHwpEditorActivity;
import com.privenex.office.ribbon.RibbonTabsPerTypeTest;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;
import com.privenex.office.uxcontrol.uicontrol.UiViewerDrawingStrokePreView;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileInfoActivity;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveActivity;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment;
import com.privenex.service.activity.ActNHome;
import com.word.office.document.word.reader.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

/** A .docx opened from the intent DocumentLauncher makes, over the engine stand-in, then closed. */
@RunWith(RobolectricTestRunner.class)
public class UxWordEditorActivityTest {
	/**
	 * The rule gives the recorded engine calls through calls() and the folder every test writes
	 * its files into through getRoot(); the log is shared by the whole test, so later checks see
	 * earlier calls too.
	 */
	@Rule
	public DocumentScreenHost.EngineLog tmp = new DocumentScreenHost.EngineLog();

	/**
	 * Set by docx(); tests that read this field directly, as the IOpen check and the bookclip
	 * record do, rely on docx() having run first, which open() does.
	 */
	private File docx;

	/**
	 * Each call rewrites letter.docx and resets the docx field, then opens the word screen on it
	 * with the launch intent DocumentScreenHost builds for that class.
	 */
	private ActivityController<UxWordEditorActivity> open() throws Exception {
		return DocumentScreenHost.open(UxWordEditorActivity.class, DocumentScreenHost.launchIntent(docx(), UxWordEditorActivity.class));
	}

	@Test
	public void docxOpensShowsItsBarsAndCloses() throws Exception {
		ActivityController<UxWordEditorActivity> controller = open();
		UxWordEditorActivity word = controller.get();

		// The open call carries the file's path, so this also shows the intent's file is the one
		// that reached the engine.
		assertTrue(tmp.calls().contains("IOpen " + docx.getPath()));
		assertTrue(word.isTotalLoadCompleted());
		assertEquals(1, word.getDocType());
		assertTrue(word.getSupportActionBar().isShowing());
		assertTrue(word.getRibbonProvider() != null);

		// Only finish is called, without taking the controller through pause and destroy, yet the
		// engine must already have been told to close.
		word.finish();
		List<String> calls = tmp.calls();
		assertTrue(calls.contains("IClose"));
	}

	@Test
	public void saveAsWritesTheChosenFolderAndNameAndCarriesTheBookClip() throws Exception {
		// The save screen is given the folder by name, so the folder must exist under the file
		// manager root before the save.
		File folder = new File(FmFileDefine.ROOT_FILE_MANAGER_PATH, "Saved");
		folder.mkdirs();
		UxWordEditorActivity word = open().get();
		// One bookclip record of the opened file: its header, then its path.
		byte[] record = new byte[BookClipItem.RECORD_SIZE];
		// The header fills the first 23 bytes and byte 23 stays zero, so the path starts at offset
		// 24; the rest of the RECORD_SIZE bytes stay zero.
		System.arraycopy("Boratech_BookClip_V3.51".getBytes(), 0, record, 0, 23);
		System.arraycopy(docx.getPath().getBytes(), 0, record, 24, docx.getPath().length());
		// The record is written before the save, so the check after it shows that the save rewrote
		// the record to the new path.
		Files.write(Paths.get(BookClipHelper.BOOKCLIP_PATH), record);

		// doSaveAs opens the save screen; DocumentScreenHost.saveAs then picks the folder and
		// types the name there, and returns that screen.
		word.doSaveAs();
		DocumentScreenHost.saveAs(word, "Saved", "renamed");
		File renamed = new File(folder, "renamed.docx");
		// The new file must be byte for byte the opened one, and the editor must now report the
		// new path as its own.
		assertArrayEquals(Files.readAllBytes(docx.toPath()), Files.readAllBytes(renamed.toPath()));
		assertEquals(renamed.getPath(), word.getFilePath());
		// Read as ISO-8859-1 so every byte maps to one char and the path can be searched for as
		// text inside the binary record.
		assertTrue(new String(Files.readAllBytes(Paths.get(BookClipHelper.BOOKCLIP_PATH)), "ISO-8859-1").contains(renamed.getPath()));

		// The same name again is refused: the save screen stays, with the toast that says so.
		word.doSaveAs();
		// A refused save shows as a save screen that is not finishing.
		assertFalse(DocumentScreenHost.saveAs(word, "Saved", "renamed").isFinishing());
		assertEquals(word.getString(R.string.string_filesave_file_exist_error_msg), ShadowToast.getTextOfLatestToast());
	}

	/** The screen filter starts off, so its row of filters shows "none" as the chosen one. */
	@Test
	public void screenFilterRowShowsNoFilterChosenAtFirst() throws Exception {
		UxWordEditorActivity word = open().get();
		assertTrue(word.getScreenFilterContainer().findViewById(R.id.filter_none).isSelected());
	}

	@Test
	public void infoScreenShowsEveryRow() throws Exception {
		UxWordEditorActivity word = open().get();
		// The menu item only records an intent for the info screen; the test builds that screen
		// from getNextStartedActivity and runs it through setup itself.
		shadowOf(word).clickMenuItem(R.id.menu_doc_info);
		UiFileInfoActivity info = Robolectric.buildActivity(UiFileInfoActivity.class, shadowOf(word).getNextStartedActivity()).setup().get();
		DocumentScreenHost.run();

		for (int id : new int[] { R.id.info_name, R.id.info_type, R.id.info_location, R.id.info_size, R.id.info_last_modified, R.id.info_page_number }) {
			View row = info.findViewById(id);
			// The failure message is the row's resource entry name, so a failing run names the row
			// that is hidden or has no height.
			assertTrue(info.getResources().getResourceEntryName(id), row.isShown() && row.getHeight() > 0);
		}
		// The page count row must read exactly "1" for this document.
		assertEquals("1", ((android.widget.TextView) info.findViewById(R.id.info_page_number)).getText().toString());
	}

	@Test
	@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
	public void longPressOnTextShowsTheInlinePopupAndItsMemoOpensAndBackClosesIt() throws Exception {
		// visible() attaches the window, so views get real positions in it, which the location
		// check below needs.
		UxWordEditorActivity word = open().visible().get();
		// The engine reported the word it selected; the popup shows over it with its memo button.
		PopupWindow popup = DocumentScreenHost.press(word, true);
		// Popup buttons are found by a tag equal to their FunctionType's ordinal.
		DocumentScreenHost.tap(popup.getContentView().findViewWithTag(UiInlineFunction.FunctionType.MEMO.ordinal()));
		assertTrue(word.isMemoShowing());
		// On a tablet the memo opens below the document, under the toolbar and ribbon, not over them.
		int[] at = new int[2];
		((View) word.findViewById(R.id.et_memo_content).getParent().getParent()).getLocationInWindow(at);
		// The memo's container, two parents up from its edit field, must start at or below the
		// toolbar area's bottom in window coordinates.
		assertTrue(at[1] >= word.findViewById(R.id.toolbar_area).getBottom());
		// Back closes the memo, which hands its text to the engine, and leaves the document open.
		((EditText) word.findViewById(R.id.et_memo_content)).setText("note");
		// Back is sent as a down and up pair through the activity's dispatchKeyEvent, the way a
		// hardware key arrives.
		word.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		word.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		DocumentScreenHost.run();
		assertFalse(word.isMemoShowing() || word.isFinishing());
		// Closing the memo with text in it must leave IMemoCommand 3 in the log.
		assertTrue(tmp.calls().contains("IMemoCommand 3"));
	}

	/** Enter in the find bar: on an empty field it searches nothing, after a word it searches that word once. */
	@Test
	public void enterInTheFindBarSearchesTheTypedWordOnce() throws Exception {
		UxWordEditorActivity word = open().get();
		// navi_btn_third opens the find bar; its field is then reached through getFindCallback.
		word.findViewById(R.id.navi_btn_third).performClick();
		EditText find = word.getFindCallback().getFindEditText();
		// Enter on the still empty field comes first, so the one search expected below also shows
		// that an empty Enter sends nothing.
		find.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		find.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		find.setText("invoice");
		find.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		find.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		DocumentScreenHost.run();

		// Only ISearchStart calls are kept, so other calls made while opening don't count; the
		// list must hold exactly one search, for the typed word.
		List<String> searches = tmp.calls().stream().filter(call -> call.startsWith("ISearchStart")).collect(Collectors.toList());
		assertEquals(Collections.singletonList("ISearchStart invoice"), searches);
		// The search leaves the typed word in the field.
		assertEquals("invoice", find.getText().toString());
	}

	/** On a tablet, with a workbook's screen still open under this one, the ribbon's find unit opens this screen's find bar: Enter searches the typed word once, Back closes the bar. */
	@Test
	@Config(qualifiers = "w1024dp-h768dp-land")
	public void ribbonFindUnitOpensThisScreensFindBar() throws Exception {
		// A workbook opened first in the same session, so the word screen then opens on top of it.
		File xlsx = new File(tmp.getRoot(), "book.xlsx");
		Files.write(xlsx.toPath(), new byte[] { 'P', 'K', 3, 4, 5 });
		Start.Session session = new Start.Session();
		session.send(Start.viewIntent(xlsx));
		// send returns the screen its intent started, here the word screen.
		UxWordEditorActivity word = (UxWordEditorActivity) session.send(Start.viewIntent(docx()));
		word.getRibbonProvider().showRibbonContents(true);
		// showRibbonContents(true) puts the ribbon's contents on screen; unit then looks up this
		// screen's TEXT_FIND unit, whose view is tapped.
		DocumentScreenHost.tap(RibbonTabsPerTypeTest.unit(word, RibbonCommandEvent.TEXT_FIND).getView());
		session.follow();
		EditText find = word.getFindCallback().getFindEditText();
		// The bar must both show and hold focus, so typing goes straight into it.
		assertTrue(find.isShown() && find.hasFocus());
		// The empty text goes first and "invoice" second, so exactly one ISearchStart, for
		// "invoice", is the expected result.
		for (String text : new String[] { "", "invoice" }) {
			find.setText(text);
			find.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
			find.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		}
		assertEquals(Collections.singletonList("ISearchStart invoice"), tmp.calls().stream().filter(call -> call.startsWith("ISearchStart")).collect(Collectors.toList()));

		word.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		word.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// Back with the bar open closes only the bar; the screen must not finish.
		session.follow();
		assertFalse(find.isShown());
		assertFalse(word.isFinishing());
	}

	/** The pen on a phone: its toolbar starts pen mode with seven told-apart tools, a stroke reaches the engine, a second pen tap opens the settings, close ends it. */
	@Test
	public void penToolbarDrawsOpensItsSettingsAndCloses() throws Exception {
		UxWordEditorActivity word = open().visible().get();
		// navi_btn_second enters pen mode, which the engine must see as ISetPenMode 2.
		word.findViewById(R.id.navi_btn_second).performClick();
		DocumentScreenHost.run();
		View toolbar = word.findViewById(R.id.holder_toolbar_drawing);
		assertTrue(toolbar.isShown());
		assertTrue(tmp.calls().contains("ISetPenMode 2"));
		// Each tool's current drawable is a GradientDrawable; collecting their fill colours into a
		// set tells them apart, as any two sharing a colour would leave fewer than 7.
		Set<Integer> colours = new HashSet<>();
		for (int id : new int[] { R.id.drawing_setting, R.id.drawing_lasso_type, R.id.drawing_eraser_type, R.id.drawing_eraser_all, R.id.ink_show_hide, R.id.drawing_panning, R.id.drawing_close })
			colours.add(((GradientDrawable) ((ImageButton) word.findViewById(id)).getDrawable().getCurrent()).getColor().getDefaultColor());
		assertEquals(7, colours.size());

		View surface = word.findViewById(R.id.UiCoreView);
		// One stroke: down at (100, 300), a move to (200, 350) 50 ms later, the up at 100 ms; each
		// must map in order to IHIDAction 0, 1 and 2, with no other call between them.
		long t = SystemClock.uptimeMillis();
		// Only calls after this index are compared, which cuts the stroke's calls off from those
		// of opening and of pen mode.
		int before = tmp.calls().size();
		surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
		surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 350, 0));
		surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200, 350, 0));
		assertEquals(Arrays.asList("IHIDAction 0", "IHIDAction 1", "IHIDAction 2"), tmp.calls().subList(before, tmp.calls().size()));

		// The second pen tap, on the setting button, opens the settings dialog.
		word.findViewById(R.id.drawing_setting).performClick();
		Dialog settings = ShadowDialog.getLatestDialog();
		assertTrue(settings.isShowing());
		// The dialog is known by its name field showing the more-colour text.
		assertEquals(word.getString(R.string.common_color_more_color), ((TextView) settings.findViewById(R.id.name)).getText().toString());
		settings.dismiss();

		word.findViewById(R.id.drawing_close).performClick();
		DocumentScreenHost.run();
		assertFalse(toolbar.isShown());
		// Closing the toolbar must make ISetPenMode 0 the very last engine call.
		assertEquals("ISetPenMode 0", tmp.calls().get(tmp.calls().size() - 1));
	}

	/** On a phone, pen, pen again, other colour: the colour picker comes up, a tap on its board picks the pen's colour and Done closes it. */
	@Test
	public void penSettingsOtherColourPicksThePenColour() throws Exception {
		Start.Session session = new Start.Session();
		Activity word = session.send(Start.viewIntent(docx()));
		// Pen mode is entered through the same button as in the test above, here inside a session,
		// so the screens started later can be followed.
		word.findViewById(R.id.navi_btn_second).performClick();
		session.follow();
		word.findViewById(R.id.drawing_setting).performClick();
		Dialog settings = ShadowDialog.getLatestDialog();
		// Other colour starts the picker as a new screen, which follow returns.
		settings.findViewById(R.id.other_color_item).performClick();
		Activity picker = session.follow();
		View board = picker.findViewById(R.id.color_picker);
		long t = SystemClock.uptimeMillis();
		// One touch a third of the way across and three quarters down the board; whatever colour
		// it picks is then read from the swatch's background.
		board.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, board.getWidth() / 3f, board.getHeight() * 3 / 4f, 0));
		int chosen = ((ColorDrawable) picker.findViewById(R.id.color).getBackground()).getColor();

		shadowOf(picker).clickMenuItem(1); // its Done item
		// Done finishes the picker, so the word screen is on top again.
		assertSame(word, session.follow());
		// The settings dialog, still open, must show that same colour in its stroke preview.
		assertEquals(chosen, ((UiViewerDrawingStrokePreView) settings.findViewById(R.id.stroke_preview)).getPenColor());
	}

	/** On word, slide, hwp and text: typing in view mode sends nothing; in edit mode a tap places the caret, keys and an IME's commit reach the engine, and Back saves. */
	@Test
	public void typedTextReachesTheEngineInEditModeAndBackSavesIt() throws Exception {
		String[] names = { "letter.docx", "talk.pptx", "report.hwp", "memo.txt" };
		// screens lines up with names by index: each file opens in the screen at the same
		// position.
		List<Class<? extends UxDocEditorBase>> screens = Arrays.asList(UxWordEditorActivity.class, UxSlideEditorActivity.class, UxHwpEditorActivity.class, UxTextEditorActivity.class);
		for (int i = 0; i < names.length; i++) {
			File file = new File(tmp.getRoot(), names[i]);
			// Every file gets the same five bytes; which screen opens comes from the class passed,
			// not from the content.
			Files.write(file.toPath(), new byte[] { 'P', 'K', 3, 4, 7 });
			// Opened with the intent built by homeListIntent and made visible, so the surface has
			// a size for the taps.
			ActivityController<? extends UxDocEditorBase> controller = DocumentScreenHost.open(screens.get(i), DocumentScreenHost.homeListIntent(file, screens.get(i))).visible();
			UxDocEditorBase screen = controller.get();
			// from marks where this file's calls start, because the log still holds the calls of
			// earlier rounds.
			int from = tmp.calls().size();
			// Twice: on word and hwp the first tap hides the bars and the second brings them back.
			type(screen);
			type(screen);
			// In view mode neither IInsertString nor ICharInsert may appear among this file's
			// calls.
			assertFalse(names[i], tmp.calls().subList(from, tmp.calls().size()).stream().anyMatch(call -> call.startsWith("IInsertString") || call.startsWith("ICharInsert")));

			// menu_edit switches the screen to edit mode.
			shadowOf(screen).clickMenuItem(R.id.menu_edit);
			type(screen);
			// Each key reaches the engine as a one-letter IInsertString, and the IME commit as one
			// with the whole word.
			assertTrue(names[i], tmp.calls().containsAll(Arrays.asList("IInsertString h", "IInsertString i", "IInsertString hello")));
			// Back on a changed document asks first; the dialog's positive button saves.
			screen.onBackPressed();
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			DocumentScreenHost.run();
			// ISaveDocument carries the file's own path, so the save is in place.
			assertTrue(names[i], tmp.calls().contains("ISaveDocument " + file.getPath()));
			assertFalse(screen.isModified());
			assertTrue(screen.isFinishing());
			// Each screen is taken through to destroy before the next file's screen opens.
			controller.pause().stop().destroy();
		}
	}

	/** A tap on the page, then the keys h and i, then an IME's commit of "hello". */
	private static void type(Activity screen) {
		// Works on any screen whose surface has the UiCoreView id, which is what lets the same
		// steps run on all four editors.
		View surface = screen.findViewById(R.id.UiCoreView);
		long t = SystemClock.uptimeMillis();
		// A down and an up 50 ms apart at one point make a tap, which places the caret in edit
		// mode.
		surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 300, 0));
		surface.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 200, 300, 0));
		DocumentScreenHost.run();
		for (int key : new int[] { KeyEvent.KEYCODE_H, KeyEvent.KEYCODE_I }) {
			screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
			screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
		}
		// The input connection is taken straight from the surface and given the text a keyboard
		// app would commit.
		surface.onCreateInputConnection(new EditorInfo()).commitText("hello", 1);
		DocumentScreenHost.run();
	}

	/** A tap shows no popup; a long press selects a word and shows the popup: Copy in view mode, Cut in edit mode, each sent to the engine. */
	@Test
	public void longPressShowsThePopupWhoseCopyAndCutReachTheEngineInViewAndEditMode() throws Exception {
		UxWordEditorActivity word = open().get();
		// A plain press on a document with nothing selected must show no popup.
		assertNull(DocumentScreenHost.press(word, false));
		DocumentScreenHost.tap(DocumentScreenHost.press(word, true).getContentView().findViewWithTag(UiInlineFunction.FunctionType.COPY.ordinal()));
		// Copy must reach the engine as IEditDocument 0 and, below, Cut as IEditDocument 1.
		assertTrue(tmp.calls().contains("IEditDocument 0"));

		// Cut is only checked after switching to edit mode.
		shadowOf(word).clickMenuItem(R.id.menu_edit);
		DocumentScreenHost.run();
		DocumentScreenHost.tap(DocumentScreenHost.press(word, true).getContentView().findViewWithTag(UiInlineFunction.FunctionType.CUT.ordinal()));
		assertTrue(tmp.calls().contains("IEditDocument 1"));
	}

	/** A double tap in view mode zooms in at that point, and the next one zooms back. */
	@Test
	public void doubleTapInViewModeZoomsInAndBack() throws Exception {
		UxWordEditorActivity word = open().get();
		View surface = word.findViewById(R.id.UiCoreView);
		// Two rounds: the first double tap must bring the zoom to 20000 and the second back to
		// 10000, both logging ISetZoom 0 0.
		for (int round = 0; round < 2; round++) {
			int before = tmp.calls().size();
			long t = SystemClock.uptimeMillis();
			// Two taps 150 ms apart at the same spot make up the double tap.
			for (long at : new long[] { t, t + 150 }) {
				surface.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 200, 300, 0));
				surface.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 200, 300, 0));
			}
			DocumentScreenHost.run();
			assertTrue(tmp.calls().subList(before, tmp.calls().size()).contains("ISetZoom 0 0"));
			// The zoom is read from the CoCoreFunctionInterface singleton, not from the log.
			assertEquals(round == 0 ? 20000 : 10000, CoCoreFunctionInterface.getInstance().getCurrentZoomRatio());
		}
	}

	/** In edit mode a tap on the caret a first tap placed shows the popup: Paste, with text on the clipboard, and Select all reach the engine. */
	@Test
	public void tapOnTheCaretShowsPasteAndSelectAllThatReachTheEngine() throws Exception {
		UxWordEditorActivity word = open().get();
		((ClipboardManager) word.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", "hello"));
		// Text was put on the clipboard before edit mode, so Paste has something to offer.
		shadowOf(word).clickMenuItem(R.id.menu_edit);
		DocumentScreenHost.run();
		// The first short press places the caret; the second lands on that caret and returns the
		// popup.
		DocumentScreenHost.press(word, false);
		View popup = DocumentScreenHost.press(word, false).getContentView();
		int before = tmp.calls().size();
		DocumentScreenHost.tap(popup.findViewWithTag(UiInlineFunction.FunctionType.PASTE.ordinal()));
		// Paste must reach the engine as IEditDocument 2.
		assertTrue(tmp.calls().subList(before, tmp.calls().size()).contains("IEditDocument 2"));
		// A third press on the caret brings the popup back, since Paste closed the last one.
		DocumentScreenHost.tap(DocumentScreenHost.press(word, false).getContentView().findViewWithTag(UiInlineFunction.FunctionType.SELECT_ALL.ordinal()));
		assertTrue(tmp.calls().contains("ISelectAll"));
	}

	/** In edit mode a long press on a word, with the finger then dragged on, moves the engine's selection. */
	@Test
	public void dragAfterALongPressReachesTheEngineInEditMode() throws Exception {
		UxWordEditorActivity word = open().get();
		shadowOf(word).clickMenuItem(R.id.menu_edit);
		DocumentScreenHost.run();
		View surface = word.findViewById(R.id.UiCoreView);
		long t = SystemClock.uptimeMillis();
		// The finger goes down and stays down; run is called before any move.
		surface.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 300, 0));
		DocumentScreenHost.run();
		int before = tmp.calls().size();
		// The move keeps the down's time t as its down time, so it belongs to the same gesture; it
		// must log IHIDAction 1.
		surface.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, 300, 300, 0));
		assertTrue(tmp.calls().subList(before, tmp.calls().size()).contains("IHIDAction 1"));
		// The up only ends the gesture; nothing is checked after it.
		surface.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 300, 300, 0));
	}

	/** In edit mode a finger on the popup's more button opens the more list, whose Select all reaches the engine. */
	@Test
	public void moreButtonOnThePopupOpensTheMoreListWhoseSelectAllReachesTheEngine() throws Exception {
		Start.Session session = new Start.Session();
		UxWordEditorActivity word = (UxWordEditorActivity) session.send(Start.viewIntent(docx()));
		shadowOf(word).clickMenuItem(R.id.menu_edit);
		DocumentScreenHost.run();
		PopupWindow popup = DocumentScreenHost.press(word, true);
		DocumentScreenHost.tap(popup.getContentView().findViewWithTag(UiInlineFunction.FunctionType.MORE.ordinal()));
		// The more list is a separate popup window, found as the latest one the application shows.
		PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		// It must be a different window from the first popup, and showing.
		assertTrue(more != popup && more.isShowing());
		DocumentScreenHost.tap(more.getContentView().findViewWithTag(UiInlineFunction.FunctionType.SELECT_ALL.ordinal()));
		assertTrue(tmp.calls().contains("ISelectAll"));
	}

	/** The info screen covers the document screen, which comes back on top and redraws its page when it closes. */
	@Test
	public void infoScreenCoversTheDocumentWhichRedrawsWhenBack() throws Exception {
		Start.Session session = new Start.Session();
		Activity word = session.send(Start.viewIntent(docx()));
		shadowOf(word).clickMenuItem(R.id.menu_doc_info);
		Activity info = session.follow();
		assertTrue(info instanceof UiFileInfoActivity);
		// Calls before this index are left out, so only what happens on return is checked.
		int before = tmp.calls().size();

		info.onBackPressed();
		// Back on the info screen returns to the word screen, which must then ask the engine for
		// IEditPageRedrawBitmap.
		assertSame(word, session.follow());
		assertTrue(tmp.calls().subList(before, tmp.calls().size()).contains("IEditPageRedrawBitmap"));
	}

	/** The storage holding the document goes away: the screen says so, stops and closes onto the home screen. */
	@Test
	public void screenThatShowedAToastStopsAndCloses() throws Exception {
		// docx() only writes the file and sets the field; the intent below is built from the
		// field.
		docx();
		Start.Session session = new Start.Session();
		Activity word = session.send(Start.viewIntent(docx));
		// The file is deleted before the broadcast that the storage under the test folder was
		// removed.
		docx.delete();
		word.sendBroadcast(new Intent(Intent.ACTION_MEDIA_REMOVED, Uri.fromFile(tmp.getRoot())));

		// After the broadcast the word screen ends and the home screen is on top.
		assertTrue(session.follow() instanceof ActNHome);
		assertEquals(word.getString(R.string.engine_document_storage_removed), ShadowToast.getTextOfLatestToast());
		assertTrue(tmp.calls().contains("IClose"));
	}

	/** A handed-over document can't be saved in place: Save on Back goes through the save screen, whose Cancel keeps it open; a save there closes it. */
	@Test
	public void saveOnBackOfAHandedOverDocumentSavesElsewhereAndCloses() throws Exception {
		new File(FmFileDefine.ROOT_FILE_MANAGER_PATH, "Saved").mkdirs();
		UxWordEditorActivity word = open().get();
		shadowOf(word).clickMenuItem(R.id.menu_edit);
		DocumentScreenHost.run();
		// An Enter key into the surface in edit mode changes the document, so Back will ask to
		// save.
		word.findViewById(R.id.UiCoreView).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// First round: Save opens the save screen, whose Cancel must keep the editor open. Second
		// round: Save again, then the loop breaks and saveAs below finishes the save.
		for (boolean save : new boolean[] { false, true }) {
			word.onBackPressed();
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			DocumentScreenHost.run();
			if (save)
				break;
			// The save screen is started for a result; the test builds it, presses Cancel in its
			// dialog fragment, then hands its result back to the editor through receiveResult.
			Intent request = shadowOf(word).getNextStartedActivity();
			UiFileSaveActivity screen = Robolectric.buildActivity(UiFileSaveActivity.class, request).setup().get();
			((AlertDialog) ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(UiFileSaveDialogFragment.TAG)).getDialog())
					.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			shadowOf(word).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
			DocumentScreenHost.run();
			assertFalse(word.isFinishing());
		}
		// Saving under a new name writes the file, finishes the editor and closes the engine
		// document.
		DocumentScreenHost.saveAs(word, "Saved", "kept");
		assertTrue(new File(FmFileDefine.ROOT_FILE_MANAGER_PATH, "Saved/kept.docx").exists());
		assertTrue(word.isFinishing());
		assertTrue(tmp.calls().contains("IClose"));
	}

	/** The edit mode's tab bar shows in edit mode only: a save goes back to view mode and hides it, Edit shows it again. */
	@Test
	public void tabBarShowsInEditModeAndGoesAfterASave() throws Exception {
		new File(FmFileDefine.ROOT_FILE_MANAGER_PATH, "Saved").mkdirs();
		ActivityController<UxWordEditorActivity> controller = open();
		UxWordEditorActivity word = controller.visible().get();
		// The ribbon's contents are put on screen so the tab bar can show.
		word.getRibbonProvider().showRibbonContents(true);
		// nav_group is the edit mode's tab bar, checked in each round.
		View tabBar = word.findViewById(R.id.nav_group);
		// Two rounds with the names copy0 and copy1, so the second save is not refused because the
		// file already exists.
		for (int round = 0; round < 2; round++) {
			shadowOf(word).clickMenuItem(R.id.menu_edit);
			DocumentScreenHost.run();
			assertTrue(tabBar.isShown());
			word.doSaveAs();
			DocumentScreenHost.saveAs(word, "Saved", "copy" + round);
			// After the save, getViewMode returns 1, and the tab bar must be hidden.
			assertEquals(1, word.getViewMode());
			assertFalse(tabBar.isShown());
		}
	}

	/**
	 * Writes a fresh letter.docx with five fixed bytes into the rule's folder, replacing any
	 * earlier one, and stores it in the docx field for later checks.
	 */
	private File docx() throws Exception {
		docx = new File(tmp.getRoot(), "letter.docx");
		Files.write(docx.toPath(), new byte[] { 'P', 'K', 3, 4, 7 });
		return docx;
	}
}
