/*
 * Carries engine events to UxSheetEditorActivity and answers the engine's queries from its
 * widgets. Events that change what the ribbon can offer end in updateRibbon; events that need
 * screen work on the activity's side post MSG_SHEET_* messages through its handler, and those that
 * only need a redraw call drawAllContents. Queries about the formula bar go straight to the bar's
 * UiFormulaEditText and fall back to "" or {0, 0} when it is absent. Date and time answers come
 * from the device's default locale.
 */
package com.privenex.office.sheet;

import android.graphics.Rect;

import com.privenex.common.CoLog;
import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.office.common.EvEditorObjectProc;
import com.privenex.office.common.ICoDocEditorCB;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvListener;
import com.privenex.office.uxcontrol.fragment.sheet.UiAutoFilterDialogFragment;
import com.privenex.office.uxcontrol.uicontrol.sheet.UiFormulaEditText;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * The sheet editor's engine callbacks: the editor ones it shares with the other editors, and the
 * sheet ones. The engine reads the cell being typed from the formula bar (OnGetFormulaFieldText)
 * when an edit is closed, and writes the active cell's content into it (OnSetFormulaFieldText).
 */
public class ICoSheetEditorCB extends ICoDocEditorCB implements EvListener.SheetEditorListener
{
	private static final String LOG_CAT_TAG = "ICoSheetEditorCB";

	/**
	 * Kept with its sheet type so the callbacks can reach the formula bar, sheet bar and handler.
	 */
	private final UxSheetEditorActivity mSheetEditor;

	public ICoSheetEditorCB(UxSheetEditorActivity editor, EvEditorObjectProc objectProc, IClipboardHelper clipboard)
	{
		super(editor, objectProc, clipboard);
		mSheetEditor = editor;
	}

	private void updateRibbon()
	{
		// Before a ribbon provider exists, the update is skipped.
		if (mSheetEditor.getRibbonProvider() != null)
			mSheetEditor.getRibbonProvider().updateRibbonUnitState();
	}

	@Override
	public void OnSheetEdit(int row, int col)
	{
		// The engine's row and column are not used; the message makes handleMessage refresh the
		// status helper, sheet bar and ribbon outside this callback.
		mSheetEditor.getHandler().sendEmptyMessage(MSG_SHEET_EDIT_CELL_START);
	}

	@Override
	public void OnSheetEditBlock()
	{
		mSheetEditor.showToast(com.word.office.document.word.reader.R.string.string_errmsg_cannot_modified_protect_sheet, 0);
	}

	@Override
	public void OnSheetPartialLoad(int total)
	{
		CoLog.d(LOG_CAT_TAG, "OnSheetPartialLoad " + total);
	}

	@Override
	public void OnSheetDynamicLoading(int total)
	{
		CoLog.d(LOG_CAT_TAG, "OnSheetDynamicLoading " + total);
	}

	/**
	 * Like the other callbacks that only call updateRibbon, this one does not inspect the value it
	 * is given.
	 */
	@Override
	public void OnSheetSort(int result)
	{
		updateRibbon();
	}

	@Override
	public void OnSheetOperationState(int operation, int state)
	{
		updateRibbon();
	}

	@Override
	public void OnSheetClear(int flag)
	{
		updateRibbon();
	}

	@Override
	public void OnSheetFunction(int x, int y, int width)
	{
		// The handler moves focus back to the formula bar when a cell edit is open and the bar has
		// lost it.
		mSheetEditor.getHandler().sendEmptyMessage(MSG_SHEET_INSERT_FUNCTION_REQ_FOCUS);
	}

	@Override
	public void OnSheetFocus()
	{
		CoLog.d(LOG_CAT_TAG, "OnSheetFocus");
	}

	/** The engine reports where a formula error mark sits on screen; mode 0 means none. */
	@Override
	public void OnSheetFormulaErrInfoRect(int mode, int[] pos)
	{
		m_oObjectHandler.setSheetFormulaErrInfoType(mode);
		m_oObjectHandler.setSheetFormulaErrInfoRect(mode == 0 ? null : pos);
	}

	@Override
	public void OnSheetFormulaRangeRect(int cnt, int[] value, int[] color)
	{
		// The range rectangles are not stored here; the whole surface is redrawn.
		mSheetEditor.getSurfaceView().drawAllContents();
	}

	@Override
	public void OnSheetDataValidationMenu(String[] arr, int[] el, int currSel)
	{
		// While this list is non-empty, the activity's isDataValid returns true.
		mSheetEditor.setDataValidList(arr);
	}

	@Override
	public void OnSheetDataValidationDropDownInput(int col)
	{
		// A drop-down input clears the list, so isDataValid turns false.
		mSheetEditor.setDataValidList(null);
	}

	@Override
	public void OnSheetDataValidationError(short errorStyle, String title, String message)
	{
		mSheetEditor.showToast(message != null ? message : title, 0);
	}

	@Override
	public void OnSheetProtection(int mode)
	{
		mSheetEditor.OnProtectedMenu(mode != 0);
	}

	@Override
	public void OnSheetErrorCheck(int x, int y, int error, int descriptionStatus, int color, String description)
	{
		// Only the description is kept; showFormulaErrInfoPopup shows it later.
		mSheetEditor.setFormulaErrDescription(description);
	}

	@Override
	public void OnSheetNewDefinedName(int nResult)
	{
		updateRibbon();
	}

	@Override
	public void OnSheetEditDefinedName(int nResult)
	{
		updateRibbon();
	}

	@Override
	public void OnSheetDeleteDefinedName(int nResult)
	{
		updateRibbon();
	}

	@Override
	public void OnSheetMakeSelectionDefinedName(int nResult)
	{
		updateRibbon();
	}

	@Override
	public void OnSheetPasteDefinedName(int nResult)
	{
		updateRibbon();
	}

	@Override
	public void OnSheetAutoFilterContext(int[] context, int[] item, int[] colValueIndex, int[] contextExt)
	{
		updateRibbon();
	}

	@Override
	public void OnSheetAutoFilterIndexCellRect(int[] rect)
	{
		mSheetEditor.getSurfaceView().drawAllContents();
	}

	@Override
	public void OnSheetAutoFilterMenu(int nResult, int depth, String[] item, boolean[] bChecked, boolean[] bApply, int sumCount, int[] numColId)
	{
		// The tap flag is read once by isFilterTapped, which clears it.
		mSheetEditor.setFilterTapped(true);
		// The engine hands over the column's handle, the focused filter index, the item titles and
		// which of them are checked.
		new UiAutoFilterDialogFragment(mSheetEditor, nResult, depth, item, bApply).show();
	}

	@Override
	public void OnSheetAutoFilterStartStateCallBack(int state)
	{
		updateRibbon();
	}

	@Override
	public void OnSheetAutoFilterStatusChanged(int status)
	{
		updateRibbon();
	}

	@Override
	public void OnSheetFilterCommandResult(int nResult)
	{
		updateRibbon();
	}

	@Override
	public void OnSheetTableTotalsRowMenu(Rect pos, int colCnt)
	{
	}

	@Override
	public void OnSheetSetHyperLinkResult(int nResult)
	{
		updateRibbon();
	}

	/** The engine writes the active cell's content (or the formula being built) into the formula bar. */
	@Override
	public void OnSetFormulaFieldText(String text, boolean bFunc)
	{
		UiFormulaEditText formula = mSheetEditor.getFormulaEditText();
		if (formula == null)
			return;
		// A null text empties the bar, and an unchanged text returns early, so the bar is not set
		// again.
		String value = text == null ? "" : text;
		if (value.equals(formula.getText().toString()))
			return;
		// The flag is raised before setText, so it is already set while the text change is
		// delivered.
		formula.onInputFromEngine(true);
		formula.setText(value);
		// Only a focused bar gets its caret moved to the end.
		if (formula.isFocused())
			formula.setSelection(value.length());
	}

	@Override
	public void OnSetFormulaFieldSelection(int sel1, int sel2)
	{
		UiFormulaEditText formula = mSheetEditor.getFormulaEditText();
		if (formula == null)
			return;
		int length = formula.getText().length();
		// Both ends are clamped to 0..length: with a text of length 5, sel1 -1 and sel2 9 become 0
		// and 5.
		formula.setSelection(Math.max(0, Math.min(sel1, length)), Math.max(0, Math.min(sel2, length)));
	}

	@Override
	public int[] OnGetFormulaFieldSelection()
	{
		UiFormulaEditText formula = mSheetEditor.getFormulaEditText();
		// Without a formula bar, the engine gets an empty selection at 0.
		if (formula == null)
			return new int[] { 0, 0 };
		return new int[] { formula.getSelectionStart(), formula.getSelectionEnd() };
	}

	/** The text the user typed for the cell; the engine reads it when the edit is closed. */
	@Override
	public String OnGetFormulaFieldText()
	{
		UiFormulaEditText formula = mSheetEditor.getFormulaEditText();
		return formula == null ? "" : formula.getText().toString();
	}

	@Override
	public void OnSetFormulaSelectionEnabled(int b)
	{
		// Only bit 0x10 of the edit mode changes: mode 4 becomes 0x14 when b is nonzero and goes
		// back to 4 when b is 0.
		UxSheetCoreStatusHelper helper = (UxSheetCoreStatusHelper) mSheetEditor.getToolBarUpdater();
		if (helper != null)
			helper.setEditMode(b != 0 ? (helper.getEditMode() | 0x10) : (helper.getEditMode() & ~0x10));
	}

	@Override
	public void OnChartModifyInfo(int nTotal, int nError, boolean bRunningChart)
	{
		updateRibbon();
	}

	@Override
	public int[] OnGetSheetScrollIInfo()
	{
		// Null is returned, so the engine gets no scroll info from here.
		return null;
	}

	@Override
	public void OnSetSheetScrollIInfo(int nSTop, int nSbottt, int nSleft, int nSright, int nbSErr)
	{
	}

	@Override
	public void OnSetRangeInputFieldText(String text)
	{
		// Range input is written to the formula bar as plain text, with bFunc false.
		OnSetFormulaFieldText(text, false);
	}

	@Override
	public void OnSetDataRange(int sheet, int sCol, int eSheet, int eCol)
	{
	}

	@Override
	public void OnSetDataRange(String text)
	{
	}

	@Override
	public void OnSetNameBoxText(String text)
	{
	}

	@Override
	public void OnSheetDataValidationAnswerError(int nStatus)
	{
	}

	@Override
	public void OnSheetInputField(int x, int y)
	{
		// Sends the same message as OnSheetEdit.
		mSheetEditor.getHandler().sendEmptyMessage(MSG_SHEET_EDIT_CELL_START);
	}

	@Override
	public void OnSheetSetTableInfo(int objId)
	{
		updateRibbon();
	}

	@Override
	public void OnSheetInsertTable(int objId)
	{
		updateRibbon();
	}

	@Override
	public void OnSheetResizeTable(int objId)
	{
		updateRibbon();
	}

	@Override
	public void OnSheetDeleteDuplicatedTableRow(int nResult)
	{
		updateRibbon();
	}

	@Override
	public void OnSheetPivotTableInDocument(boolean bHasPivotTable, boolean bSelected)
	{
		// The activity blocks cell editing while the active sheet holds a pivot table, and it
		// refreshes the ribbon.
		mSheetEditor.setPivotTableState(bHasPivotTable, bSelected);
	}

	@Override
	public EV.LOCALE OnGetLocaleInfo()
	{
		// A new default-constructed LOCALE is returned on every call.
		return new EV.LOCALE();
	}

	@Override
	public int GetSheetWarningCheckUI(int nFlag)
	{
		// Always 0, whatever nFlag holds.
		return 0;
	}

	@Override
	public void OnSheetCircularReferenceWarning()
	{
		mSheetEditor.showToast(com.word.office.document.word.reader.R.string.string_err_missed_object, 0);
	}

	/** Today's date in the device's short format; the arguments are the engine's date fields. */
	@Override
	public String OnGetSystemDate(int eFormat, int lang, int pos)
	{
		// The engine's format, language and position arguments are not used; the device's default
		// locale decides the format, as it does for the time below.
		return DateFormat.getDateInstance(DateFormat.SHORT).format(Calendar.getInstance().getTime());
	}

	@Override
	public String OnGetSystemTime(int hFormat, int bHour, double percent)
	{
		return DateFormat.getTimeInstance(DateFormat.SHORT).format(Calendar.getInstance().getTime());
	}

	@Override
	public String OnGetLongDateFormatString()
	{
		// These three return format patterns, not formatted dates: the default locale's long date,
		// short date and short time patterns.
		return ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.LONG)).toPattern();
	}

	@Override
	public String OnGetShortDateFormatString()
	{
		return ((SimpleDateFormat) DateFormat.getDateInstance(DateFormat.SHORT)).toPattern();
	}

	@Override
	public String OnGetTimeFormatString()
	{
		return ((SimpleDateFormat) DateFormat.getTimeInstance(DateFormat.SHORT)).toPattern();
	}

	@Override
	public EV.SHEET_CELL_MULTIFORMAT[] OnGetTextFontList()
	{
		return null;
	}

	@Override
	public void OnSheetMemoNavigate(int direction)
	{
		// The memo is shown whatever the direction.
		mSheetEditor.showMemo();
	}

	@Override
	public void OnSheetNextCommentSearchFinish()
	{
	}

	@Override
	public void OnSheetPrevCommentSearchFinish()
	{
	}
}
