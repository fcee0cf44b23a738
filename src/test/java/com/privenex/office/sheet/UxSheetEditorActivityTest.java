package com.privenex.office.sheet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.privenex.office.DocumentScreenHost;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseDialogFragmentActivity;
import com.word.office.document.word.reader.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
