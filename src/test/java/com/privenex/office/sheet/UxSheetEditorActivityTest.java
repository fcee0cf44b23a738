/*
 * Exercises the workbook screen through the engine call log kept by the EngineLog rule. Each test
 * writes a small .xlsx under the rule's folder and opens it through DocumentScreenHost or a
 * Start.Session. It then drives real views (formula bar, filter dialog, function picker, sheet bar
 * or sheet list) and checks which engine calls were logged and what the screen shows. Tests
 * needing several sheets use openThreeSheets, which sets a system property before the opening;
 * tearDown clears it so later tests get the default. Edit mode comes from the edit menu item or
 * from the overflow menu via edit, and adding or renaming sheets reaches the engine only once it
 * is on.
 */
package com.privenex.office.sheet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.DragEvent;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.privenex.Start;
import com.privenex.office.DocumentScreenHost;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseDialogFragmentActivity;
import com.privenex.office.uxcontrol.fragment.sheet.UiSheetFunctionActivityForPhone;
import com.privenex.office.uxcontrol.fragment.sheet.UiSheetFunctionContentActivityForPhone;
import com.privenex.office.uxcontrol.uicontrol.sheet.UiSheetbar;
import com.word.office.document.word.reader.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** A workbook opened from the intent DocumentLauncher makes, over the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UxSheetEditorActivityTest {
	/**
	 * Gives each test a folder and the list of engine calls, read back with calls().
	 */
	@Rule
	public DocumentScreenHost.EngineLog tmp = new DocumentScreenHost.EngineLog();

	@After
	public void tearDown() {
		// The property is global to the JVM, so it is cleared after every test, not only those
		// that set it.
		System.clearProperty("evengine.stub.pages");
	}

	@Test
	public void xlsxOpensAndTheFormulaBarHandsItsTextToTheEngine() throws Exception {
		File xlsx = new File(tmp.getRoot(), "book.xlsx");
		Files.write(xlsx.toPath(), new byte[] { 'P', 'K', 3, 4, 5 });
		// Opened for editing, as the home screen does for the user's own file.
		Intent intent = DocumentScreenHost.launchIntent(xlsx, UxSheetEditorActivity.class).putExtra("Doc_open_mode", 1);
		UxSheetEditorActivity sheet = DocumentScreenHost.open(UxSheetEditorActivity.class, intent).get();

		assertTrue(tmp.calls().contains("IOpen " + xlsx.getPath()));
		assertTrue(sheet.isTotalLoadCompleted());
		assertTrue(sheet.getSupportActionBar().isShowing());
		assertEquals(View.VISIBLE, sheet.findViewById(R.id.holder_layout_functionbar).getVisibility());

		// Opens the cell edit that the OK button then commits; that commit is what logs
		// ISheetInputField.
		sheet.onStartCellEditing();
		sheet.getFormulaEditText().setText("=SUM(A1:A3)");
		sheet.findViewById(R.id.btn_functiombar_button_ok).performClick();
		// The commit queues work; running the queue lets the engine call happen before the checks.
		DocumentScreenHost.run();

		assertFalse(sheet.isEditingCell());
		assertTrue(tmp.calls().contains("ISheetInputField"));
		// The engine reads the closed cell's text back from the formula bar.
		Field callbacks = UxSheetEditorActivity.class.getDeclaredField("m_oSheetCB");
		callbacks.setAccessible(true);
		assertEquals("=SUM(A1:A3)", ((ICoSheetEditorCB) callbacks.get(sheet)).OnGetFormulaFieldText());
	}

	/** While a cell is edited in the formula bar, the Right key before the text's last character stays in the text and does not move to the next cell. */
	@Test
	public void theRightKeyBeforeTheLastCharacterStaysInTheFormulaBar() throws Exception {
		File xlsx = new File(tmp.getRoot(), "book.xlsx");
		Files.write(xlsx.toPath(), new byte[] { 'P', 'K', 3, 4, 5 });
		Intent intent = DocumentScreenHost.launchIntent(xlsx, UxSheetEditorActivity.class).putExtra("Doc_open_mode", 1);
		UxSheetEditorActivity sheet = DocumentScreenHost.open(UxSheetEditorActivity.class, intent).visible().get();
		sheet.onStartCellEditing();
		EditText formula = sheet.getFormulaEditText();
		formula.setText("123");
		// The caret sits after the second of three characters, so one character is still to its
		// right.
		formula.setSelection(2);

		// Only the key-down is dispatched; the absence of a commit call shows the key stayed in
		// the text.
		formula.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		DocumentScreenHost.run();
		assertFalse(tmp.calls().contains("ISheetInputField"));
	}

	@Test
	public void theEnginesAutoFilterMenuShowsTheFilterDialogWithItsItems() throws Exception {
		File xlsx = new File(tmp.getRoot(), "book.xlsx");
		Files.write(xlsx.toPath(), new byte[] { 'P', 'K', 3, 4, 5 });
		UxSheetEditorActivity sheet = DocumentScreenHost.open(UxSheetEditorActivity.class,
				DocumentScreenHost.launchIntent(xlsx, UxSheetEditorActivity.class)).get();
		// Calls the screen's callback directly, as the engine would on an auto-filter request,
		// with six item names and Apple's flag set. The dialog then lists 3 rows, with Apple
		// second and checked.
		Field callbacks = UxSheetEditorActivity.class.getDeclaredField("m_oSheetCB");
		callbacks.setAccessible(true);
		((ICoSheetEditorCB) callbacks.get(sheet)).OnSheetAutoFilterMenu(7, 0,
				new String[] { "All", "Ascending", "Descending", "Filter Cancel", "Apple", "Pear" }, new boolean[6],
				new boolean[] { false, false, false, false, true, false }, 6, new int[4]);

		// On a phone the dialog comes up as its own screen.
		assertTrue(sheet.misShownAutoFilter);
		// The screen only started an intent; building that activity from the recorded intent shows
		// what would appear.
		UiCommonBaseDialogFragmentActivity dialog = Robolectric.buildActivity(UiCommonBaseDialogFragmentActivity.class,
				shadowOf(sheet).getNextStartedActivity()).setup().get();
		ListView list = dialog.findViewById(R.id.list_filter_data);
		assertEquals(3, list.getCount());
		assertEquals("Apple", list.getItemAtPosition(1));
		assertTrue(list.isItemChecked(1));
	}

	@Test
	public void editItemsFxListPutsThePickedFunctionInTheFormulaBar() throws Exception {
		File xlsx = new File(tmp.getRoot(), "book.xlsx");
		Files.write(xlsx.toPath(), new byte[] { 'P', 'K', 3, 4, 5 });
		UxSheetEditorActivity sheet = DocumentScreenHost.open(UxSheetEditorActivity.class,
				DocumentScreenHost.launchIntent(xlsx, UxSheetEditorActivity.class)).visible().get();
		// The fx button is hidden in view mode and shown once Edit is clicked.
		assertFalse(sheet.findViewById(R.id.btn_functiombar_button_fx).isShown());
		shadowOf(sheet).clickMenuItem(R.id.menu_edit);
		DocumentScreenHost.run();
		assertTrue(sheet.findViewById(R.id.btn_functiombar_button_fx).isShown());

		sheet.findViewById(R.id.btn_functiombar_button_fx).performClick();
		// Each picker screen starts the next by intent, so each is built by hand from the intent
		// its predecessor recorded.
		Activity categories = Robolectric.buildActivity(UiSheetFunctionActivityForPhone.class, shadowOf(sheet).getNextStartedActivity()).setup().get();
		ListView list = categories.findViewById(R.id.sheet_function_category_list);
		assertEquals("Statistical", list.getAdapter().getItem(2));
		shadowOf(list).performItemClick(2);
		Activity functions = Robolectric.buildActivity(UiSheetFunctionContentActivityForPhone.class, shadowOf(categories).getNextStartedActivity()).setup().get();
		ListView names = functions.findViewById(R.id.listview_function_list);
		// The first function of the Statistical category is AVERAGE; picking it finishes the
		// picker and leaves the name and an open bracket in the formula bar.
		assertEquals("AVERAGE", ((TextView) names.getAdapter().getView(0, null, names).findViewById(R.id.name)).getText().toString());
		shadowOf(names).performItemClick(0);
		DocumentScreenHost.run();

		assertTrue(functions.isFinishing());
		assertEquals("=AVERAGE(", sheet.getFormulaEditText().getText().toString());
	}

	@Test
	public void aChangedWorkbookAsksOnBackAndIsSavedOrLeftAsItWas() throws Exception {
		byte[] content = { 'P', 'K', 3, 4, 5 };
		// One round per answer to the back-press dialog, each on its own file so the logged save
		// can be told apart by path.
		for (int button : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
			File xlsx = new File(tmp.getRoot(), "book" + button + ".xlsx");
			Files.write(xlsx.toPath(), content);
			// Opened as from the home screen's file list, then switched to edit mode and given a
			// committed value so the workbook reports itself modified.
			ActivityController<UxSheetEditorActivity> controller = DocumentScreenHost.open(UxSheetEditorActivity.class,
					DocumentScreenHost.homeListIntent(xlsx, UxSheetEditorActivity.class));
			UxSheetEditorActivity sheet = controller.get();
			shadowOf(sheet).clickMenuItem(R.id.menu_edit);
			sheet.onStartCellEditing();
			sheet.getFormulaEditText().setText("12");
			sheet.findViewById(R.id.btn_functiombar_button_ok).performClick();
			DocumentScreenHost.run();
			assertTrue(sheet.isModified());

			// Back on a modified workbook shows an AlertDialog; its positive button saves and its
			// negative one leaves without saving.
			sheet.onBackPressed();
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
			DocumentScreenHost.run();

			// Save writes the workbook through the engine, which then reports it unchanged.
			boolean save = button == DialogInterface.BUTTON_POSITIVE;
			// Matched by path, which differs between rounds, so a save from the other round cannot
			// count here.
			assertEquals(save, tmp.calls().contains("ISaveDocument " + xlsx.getPath()));
			assertEquals(!save, sheet.isModified());
			assertTrue(sheet.isFinishing());
			// The file's bytes are unchanged in both rounds; the save shows only as the logged
			// engine call.
			assertArrayEquals(content, Files.readAllBytes(xlsx.toPath()));
			// Each round's screen is destroyed before the next round opens its own.
			controller.pause().stop().destroy();
		}
	}

	/** On a tablet the sheet bar has a tab a sheet: a tap shows another sheet, a tap on the shown one (edit mode) protects and unprotects it, add adds one in edit mode only. */
	@Test
	@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
	public void sheetBarTabsShowProtectAndAddSheets() throws Exception {
		// The tablet qualifiers give the screen a sheet bar with one tab per sheet.
		Start.Session session = new Start.Session();
		UxSheetEditorActivity sheet = openThreeSheets(session);
		UiSheetbar bar = (UiSheetbar) sheet.getSheetBar();
		// The bar's native view holds the tabs as its children, in sheet order.
		ViewGroup tabs = (ViewGroup) bar.getNativeView();
		for (int i = 0; i < 3; i++)
			assertEquals("Sheet" + (i + 1), ((TextView) tabs.getChildAt(i).findViewById(R.id.textview_sheet_name)).getText().toString());
		View add = sheet.findViewById(R.id.btn_sheetbar_add_sheet);
		// Add is tapped in view mode: the tab count stays 3 and no ISheetEdit call is logged.
		DocumentScreenHost.tap(add);
		DocumentScreenHost.tap(tabs.getChildAt(1));
		session.follow();
		assertEquals(3, tabs.getChildCount());
		assertFalse(tmp.calls().stream().anyMatch(call -> call.startsWith("ISheetEdit")));
		// The tap on the second tab is what logs this page move, and the bar's zero-based
		// selection becomes 1.
		assertTrue(tmp.calls().contains("IMovePage 6 2"));
		assertEquals(1, bar.getSelectedIndex());

		edit(sheet, session);
		// The shown tab is tapped twice: its popup button reads Protect first and Unprotect after
		// the first tap applied protection, each tap logging one ISetSheetProtection.
		for (int word : new int[] { R.string.string_sheeteditor_mainmenu_protect, R.string.string_sheeteditor_mainmenu_unprotect }) {
			DocumentScreenHost.tap(tabs.getChildAt(1));
			session.follow();
			// The popup is the latest one the application shadow recorded.
			TextView button = shadowOf(sheet.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.toast_menuitem_button);
			assertEquals(sheet.getString(word), button.getText().toString());
			DocumentScreenHost.tap(button);
		}
		assertEquals(2, tmp.calls().stream().filter("ISetSheetProtection"::equals).count());
		DocumentScreenHost.tap(add);
		session.follow();
		assertEquals(4, tabs.getChildCount());
		// In edit mode add reaches the engine and a fourth tab appears.
		assertTrue(tmp.calls().contains("ISheetEdit 0 3"));
	}

	/** On a phone the navigation bar's first button opens the sheet list; a tap on Sheet2 shows it, the button again closes the list. */
	@Test
	public void theSheetListButtonListsTheSheetsAndATapShowsOne() throws Exception {
		Start.Session session = new Start.Session();
		UxSheetEditorActivity sheet = openThreeSheets(session);
		View list = openSheetList(sheet, session);
		assertTrue(list.isShown());
		assertTrue(Start.findText(list, "Sheet1").isShown() && Start.findText(list, "Sheet3").isShown());
		// Opening the list moves nothing; only the tap on Sheet2 logs the move.
		assertFalse(tmp.calls().contains("IMovePage 6 2"));
		DocumentScreenHost.tap(Start.findText(list, "Sheet2"));
		session.follow();
		assertTrue(tmp.calls().contains("IMovePage 6 2"));
		// The same navigation button closes the list it opened.
		DocumentScreenHost.tap(sheet.findViewById(R.id.navi_btn_one));
		session.follow();
		assertFalse(list.isShown());
	}

	/** On a phone the list's New sheet row adds a sheet in edit mode only; there a row's more button opens its rename box, and Enter renames the sheet. */
	@Test
	public void theSheetListAddsAndRenamesSheetsInEditModeOnly() throws Exception {
		Start.Session session = new Start.Session();
		UxSheetEditorActivity sheet = openThreeSheets(session);
		RecyclerView list = openSheetList(sheet, session);
		// Tapped in view mode: the adapter counts 4 items, yet no sheet edit reaches the engine.
		DocumentScreenHost.tap(Start.findText(list, sheet.getString(R.string.string_new_sheet)));
		session.follow();
		assertFalse(tmp.calls().stream().anyMatch(call -> call.startsWith("ISheetEdit")));
		assertEquals(4, list.getAdapter().getItemCount());

		edit(sheet, session);
		// Child 1 is the Sheet2 row; its more button replaces the name with an edit box holding
		// the current name.
		DocumentScreenHost.tap(list.getChildAt(1).findViewById(R.id.more_button));
		session.follow();
		EditText box = list.getChildAt(1).findViewById(R.id.edit_text);
		assertTrue(box.isShown());
		assertEquals("Sheet2", box.getText().toString());
		box.getText().clear();
		// The name is typed as key events through the window, and the trailing newline supplies
		// the Enter that commits the rename.
		for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("Costs\n".toCharArray()))
			sheet.getWindow().getDecorView().dispatchKeyEvent(key);
		session.follow();
		assertTrue(tmp.calls().contains("ISheetEdit 4 0"));
		assertTrue(Start.findText(list, "Costs").isShown());
		DocumentScreenHost.tap(Start.findText(list, sheet.getString(R.string.string_new_sheet)));
		session.follow();
		// Now in edit mode, the New sheet row logs the add.
		assertTrue(tmp.calls().contains("ISheetEdit 0 3"));
	}

	/** On a phone in edit mode, another row's more button while a name is being edited keeps the typed name and opens that row's box. */
	@Test
	public void anotherRowsMoreButtonEndsTheRenameAndOpensItsOwnBox() throws Exception {
		Start.Session session = new Start.Session();
		UxSheetEditorActivity sheet = openThreeSheets(session);
		RecyclerView list = openSheetList(sheet, session);
		edit(sheet, session);
		// Opens Sheet2's box and edits its text directly, without pressing Enter.
		DocumentScreenHost.tap(list.getChildAt(1).findViewById(R.id.more_button));
		session.follow();
		EditText box = list.getChildAt(1).findViewById(R.id.edit_text);
		box.getText().clear();
		box.getText().append("Costs");

		// Tapping the third row's more button commits the pending name first, then opens that
		// row's box.
		DocumentScreenHost.tap(list.getChildAt(2).findViewById(R.id.more_button));
		session.follow();
		assertTrue(tmp.calls().contains("ISheetEdit 4 0"));
		assertTrue(Start.findText(list, "Costs").isShown());
		EditText third = list.getChildAt(2).findViewById(R.id.edit_text);
		assertTrue(third.isShown());
		assertEquals("Sheet3", third.getText().toString());
	}

	/** The navigation bar's first button opens the sheet list. */
	private static RecyclerView openSheetList(UxSheetEditorActivity sheet, Start.Session session) throws Exception {
		// Returns the recycler holding the sheet rows once the list is open.
		DocumentScreenHost.tap(sheet.findViewById(R.id.navi_btn_one));
		session.follow();
		return sheet.findViewById(R.id.sheet_tab_recycler_view);
	}

	/** A three-sheet workbook, opened by another app's VIEW intent. */
	private UxSheetEditorActivity openThreeSheets(Start.Session session) throws Exception {
		// Set before opening so the opened workbook has three sheets; tearDown clears it.
		System.setProperty("evengine.stub.pages", "3");
		File xlsx = new File(tmp.getRoot(), "book.xlsx");
		Files.write(xlsx.toPath(), new byte[] { 'P', 'K', 3, 4, 5 });
		// The session sends the VIEW intent and returns the activity it started.
		return (UxSheetEditorActivity) session.send(Start.viewIntent(xlsx));
	}

	/** Edit, from the action bar's overflow menu. */
	private static void edit(UxSheetEditorActivity sheet, Start.Session session) throws Exception {
		ArrayList<View> more = new ArrayList<>();
		// The overflow button is found by its content description.
		sheet.getWindow().getDecorView().findViewsWithText(more, "More options", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
		DocumentScreenHost.tap(more.get(0));
		// Edit is picked by its text from the popup the overflow button opened.
		DocumentScreenHost.tap(Start.findText(shadowOf(sheet.getApplication()).getLatestPopupWindow().getContentView().getRootView(), sheet.getString(R.string.engine_menu_edit)));
		session.follow();
	}

	/** On a tablet in edit mode, two added sheets go after the last; a tab's long press drags its sheet, and a drop after the third tab moves it there. */
	@Test
	@Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
	public void aTabDroppedAfterAnotherMovesItsSheet() throws Exception {
		Start.Session session = new Start.Session();
		UxSheetEditorActivity sheet = openThreeSheets(session);
		ViewGroup tabs = (ViewGroup) sheet.getSheetBar().getNativeView();
		edit(sheet, session);
		// Two adds in edit mode leave five tabs, so index 3 is Sheet4's tab.
		for (int i = 0; i < 2; i++) {
			DocumentScreenHost.tap(sheet.findViewById(R.id.btn_sheetbar_add_sheet));
			session.follow();
		}
		// The finger's long press on Sheet1 starts the drag; the window then gets its events, dropped just after Sheet3.
		int[] at = new int[2], to = new int[2];
		tabs.getChildAt(0).getLocationInWindow(at);
		// The drop point is one pixel inside the left edge of Sheet4's tab, which the bar takes as
		// a drop just after Sheet3.
		tabs.getChildAt(3).getLocationInWindow(to);
		// The press is at the centre of the first tab.
		float x = at[0] + tabs.getChildAt(0).getWidth() / 2f, y = at[1] + tabs.getChildAt(0).getHeight() / 2f;
		View root = sheet.getWindow().getDecorView();
		long t = SystemClock.uptimeMillis();
		// Running queued work after the down lets the pending long press run and start the drag.
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		DocumentScreenHost.run();
		// Cancels the touch gesture before the drag events are delivered.
		root.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, x, y, 0));
		// Drag events go to the view root as the system would deliver them: the start at the press
		// point, the rest at the drop point.
		for (int action : new int[] { DragEvent.ACTION_DRAG_STARTED, DragEvent.ACTION_DRAG_LOCATION, DragEvent.ACTION_DROP, DragEvent.ACTION_DRAG_ENDED })
			root.getViewRootImpl().dispatchDragEvent(DragEvent.obtain(action, action == DragEvent.ACTION_DRAG_STARTED ? x : to[0] + 1, y, 0, 0, 0, null, null, null, null, null, true));
		session.follow();

		// Two adds and one move are logged; the tab order then puts Sheet1 after Sheet3 and before
		// the added sheets.
		assertTrue(tmp.calls().containsAll(Arrays.asList("ISheetEdit 0 3", "ISheetEdit 0 4", "ISheetEdit 3 0 2")));
		String[] order = { "Sheet2", "Sheet3", "Sheet1", "Sheet4", "Sheet5" };
		for (int i = 0; i < order.length; i++)
			assertEquals(order[i], ((TextView) tabs.getChildAt(i).findViewById(R.id.textview_sheet_name)).getText().toString());
	}
}
