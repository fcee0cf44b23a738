package com.privenex.office.sheet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.privenex.office.DocumentScreenHost;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseDialogFragmentActivity;
import com.privenex.office.uxcontrol.fragment.sheet.UiSheetFunctionActivityForPhone;
import com.privenex.office.uxcontrol.fragment.sheet.UiSheetFunctionContentActivityForPhone;
import com.word.office.document.word.reader.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

/** A workbook opened from the intent DocumentLauncher makes, over the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UxSheetEditorActivityTest {
	@Rule
	public DocumentScreenHost.EngineLog tmp = new DocumentScreenHost.EngineLog();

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

		sheet.onStartCellEditing();
		sheet.getFormulaEditText().setText("=SUM(A1:A3)");
		sheet.findViewById(R.id.btn_functiombar_button_ok).performClick();
		DocumentScreenHost.run();

		assertFalse(sheet.isEditingCell());
		assertTrue(tmp.calls().contains("ISheetInputField"));
		// The engine reads the closed cell's text back from the formula bar.
		Field callbacks = UxSheetEditorActivity.class.getDeclaredField("m_oSheetCB");
		callbacks.setAccessible(true);
		assertEquals("=SUM(A1:A3)", ((ICoSheetEditorCB) callbacks.get(sheet)).OnGetFormulaFieldText());
	}

	@Test
	public void theEnginesAutoFilterMenuShowsTheFilterDialogWithItsItems() throws Exception {
		File xlsx = new File(tmp.getRoot(), "book.xlsx");
		Files.write(xlsx.toPath(), new byte[] { 'P', 'K', 3, 4, 5 });
		UxSheetEditorActivity sheet = DocumentScreenHost.open(UxSheetEditorActivity.class,
				DocumentScreenHost.launchIntent(xlsx, UxSheetEditorActivity.class)).get();
		Field callbacks = UxSheetEditorActivity.class.getDeclaredField("m_oSheetCB");
		callbacks.setAccessible(true);
		((ICoSheetEditorCB) callbacks.get(sheet)).OnSheetAutoFilterMenu(7, 0,
				new String[] { "All", "Ascending", "Descending", "Filter Cancel", "Apple", "Pear" }, new boolean[6],
				new boolean[] { false, false, false, false, true, false }, 6, new int[4]);

		// On a phone the dialog comes up as its own screen.
		assertTrue(sheet.misShownAutoFilter);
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
		assertFalse(sheet.findViewById(R.id.btn_functiombar_button_fx).isShown());
		shadowOf(sheet).clickMenuItem(R.id.menu_edit);
		DocumentScreenHost.run();
		assertTrue(sheet.findViewById(R.id.btn_functiombar_button_fx).isShown());

		sheet.findViewById(R.id.btn_functiombar_button_fx).performClick();
		Activity categories = Robolectric.buildActivity(UiSheetFunctionActivityForPhone.class, shadowOf(sheet).getNextStartedActivity()).setup().get();
		ListView list = categories.findViewById(R.id.sheet_function_category_list);
		assertEquals("Statistical", list.getAdapter().getItem(2));
		shadowOf(list).performItemClick(2);
		Activity functions = Robolectric.buildActivity(UiSheetFunctionContentActivityForPhone.class, shadowOf(categories).getNextStartedActivity()).setup().get();
		ListView names = functions.findViewById(R.id.listview_function_list);
		assertEquals("AVERAGE", ((TextView) names.getAdapter().getView(0, null, names).findViewById(R.id.name)).getText().toString());
		shadowOf(names).performItemClick(0);
		DocumentScreenHost.run();

		assertTrue(functions.isFinishing());
		assertEquals("=AVERAGE(", sheet.getFormulaEditText().getText().toString());
	}

	@Test
	public void aChangedWorkbookAsksOnBackAndIsSavedOrLeftAsItWas() throws Exception {
		byte[] content = { 'P', 'K', 3, 4, 5 };
		for (int button : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE }) {
			File xlsx = new File(tmp.getRoot(), "book" + button + ".xlsx");
			Files.write(xlsx.toPath(), content);
			ActivityController<UxSheetEditorActivity> controller = DocumentScreenHost.open(UxSheetEditorActivity.class,
					DocumentScreenHost.homeListIntent(xlsx, UxSheetEditorActivity.class));
			UxSheetEditorActivity sheet = controller.get();
			shadowOf(sheet).clickMenuItem(R.id.menu_edit);
			sheet.onStartCellEditing();
			sheet.getFormulaEditText().setText("12");
			sheet.findViewById(R.id.btn_functiombar_button_ok).performClick();
			DocumentScreenHost.run();
			assertTrue(sheet.isModified());

			sheet.onBackPressed();
			((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
			DocumentScreenHost.run();

			// Save writes the workbook through the engine, which then reports it unchanged.
			boolean save = button == DialogInterface.BUTTON_POSITIVE;
			assertEquals(save, tmp.calls().contains("ISaveDocument " + xlsx.getPath()));
			assertEquals(!save, sheet.isModified());
			assertTrue(sheet.isFinishing());
			assertArrayEquals(content, Files.readAllBytes(xlsx.toPath()));
			controller.pause().stop().destroy();
		}
	}
}
