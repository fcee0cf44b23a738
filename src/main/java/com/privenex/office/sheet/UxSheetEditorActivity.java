/*
 * Runs the sheet editing screen around the engine. onCreate builds the sheet callbacks, status
 * helper, formula bar, sheet bar and popups, then registers the callbacks with the engine; engine
 * events come back as MSG_SHEET_* messages, which handleMessage turns into ribbon, sheet bar and
 * formula bar updates. A cell edit starts in onStartCellEditing or makeCellEdit, which set
 * m_bEditingCell, and it ends only in commitCellEditing, which clears the flag, hands the close
 * type to the engine and posts MSG_SHEET_EDIT_CELL_START. Most helpers here read that flag, the
 * view mode (0 while editing) and the status helper's protection state to decide what to offer.
 */
package com.privenex.office.sheet;

import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.privenex.common.util.CMLog;
import com.privenex.office.common.UiCoreEventListener;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.EV;
import com.privenex.office.gesture.UxFreeDrawGestureDetector;
import com.privenex.office.gesture.UxSheetGestureDetector;
import com.privenex.office.gesture.UxSheetViewerGestureDetector;
import com.privenex.office.spellchecker.Words;
import com.privenex.office.uxcontrol.fragment.sheet.conditionalformat.CFItem;
import com.privenex.office.uxcontrol.inlinepopup.UiInlinePopup;
import com.privenex.office.uxcontrol.uicontrol.UiSheetFindCallback;
import com.privenex.office.uxcontrol.uicontrol.sheet.UiFormulaBar;
import com.privenex.office.uxcontrol.uicontrol.sheet.UiFormulaEditText;
import com.privenex.office.uxcontrol.uicontrol.sheet.UiFunctionAutoCompleteList;
import com.privenex.office.uxcontrol.uicontrol.sheet.UiRibbonSheetBarList;
import com.privenex.office.uxcontrol.uicontrol.sheet.UiSheetBarInterface;
import com.privenex.office.uxcontrol.uicontrol.sheet.UiSheetbar;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

/**
 * The sheet editor: the document surface with the formula bar above it and the sheet bar below
 * (a tab strip on tablets, a list in the ribbon on phones). A cell is edited in the formula bar
 * (and, in inline mode, in an edit box over the cell); closing the edit hands the typed text to
 * the engine, which reads it back through ICoSheetEditorCB.OnGetFormulaFieldText.
 */
public class UxSheetEditorActivity extends UxDocEditorBase
{
	private static final String LOG_CAT_TAG = "UxSheetEditorActivity";

	private ICoSheetEditorCB m_oSheetCB = null;
	private UiCoreEventListener m_oUiCoreEventListener = null;
	private UiFormulaBar m_oFormulaBar = null;
	private UiSheetBarInterface m_oSheetBar = null;
	private EditText m_oCellInlineEdit = null;
	private UiFunctionAutoCompleteList m_oFunctionAutoComplete = null;
	private View m_oSheetbarIndicator = null;

	/**
	 * True from makeCellEdit until commitCellEditing; it gates committing, the inline edit box,
	 * toggleInlineCellMode, the formula bar buttons and the back key.
	 */
	private boolean m_bEditingCell = false;
	/**
	 * Starts false, so a cell is typed in the formula bar until toggleInlineCellMode flips it;
	 * moveCellInlineEdit shows the box only while this flag and m_bEditingCell are both true.
	 */
	private boolean m_bInlineCellMode = false;
	private boolean m_bEditCellReady = false;
	private boolean m_bDeletedBackSpace = false;
	private boolean m_bFlicking = false;
	/**
	 * Follows the calls to showSheetKeypad, hideSheetKeypad and onChangeImm; it is not read back
	 * from the input method.
	 */
	private boolean m_bShowSheetKeypad = false;
	/**
	 * Both pivot flags come from the engine through setPivotTableState, and m_bPivotInSheet makes
	 * onStartCellEditing refuse to start an edit.
	 */
	private boolean m_bPivotInDoc = false;
	private boolean m_bPivotInSheet = false;
	private boolean m_bChartDataRangeMode = false;
	/**
	 * Set when the engine opens the auto filter menu and cleared by the first isFilterTapped read.
	 */
	private boolean m_bFilterTapped = false;
	private boolean m_bRenamingSheetTab = false;
	private boolean m_bShowProgress = false;
	/** Set while the auto filter dialog is shown (UiAutoFilterDialogFragment sets and clears it). */
	public boolean misShownAutoFilter = false;

	/**
	 * Null or empty means the active cell has no validation list (see isDataValid).
	 */
	private String[] m_aDataValidList = null;
	private String m_strFormulaErrDescription = null;
	private int m_nFormulaSheetIndex = -1;
	/** The active cell {row1, col1, row2, col2} when the last edit or touch ended. */
	private final int[] m_aOldActiveRange = new int[] { -1, -1, -1, -1 };

	/**
	 * ICoSheetEditorCB posts its MSG_SHEET_* messages through this handler, so the screen work for
	 * an engine event happens in handleMessage and not inside the callback.
	 */
	public Handler getHandler() {
		return m_oHandler;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The doc type must be set before super.onCreate builds the ribbon for it.
		setDocType(2);
		super.onCreate(savedInstanceState);
		// If super.onCreate has ended the activity, setup stops here and none of the fields below
		// are assigned.
		if (isFinishing())
			return;

		// The one sheet callback object also serves as the generic editor callback m_oEditorCB,
		// which callOnFlickingEnd uses.
		m_oSheetCB = new ICoSheetEditorCB(this, mEvEditorObjectProc, m_oClipBoard);
		m_oEditorCB = m_oSheetCB;
		// The status helper exists from creation on; onLoadCompleteLegacyStep and the cell editing
		// code cast it and use it without a null check.
		m_oCoreStatusHelper = new UxSheetCoreStatusHelper(this, m_oClipBoard, mEvEditorObjectProc);
		m_oViewerCB = new ICoSheetViewerCB(m_oSurfaceView, mEvViewerObjectProc, this);
		m_oUiCoreEventListener = new UiCoreEventListener(this);

		mInlinePopup = new UiInlinePopup(this, mEvEditorObjectProc);
		mFindCallback = new UiSheetFindCallback(this);

		m_oSurfaceView.setObjectHandler(mEvEditorObjectProc);
		m_oSurfaceView.setOnCreateContextMenuListener(this);
		// Opening the document waits for the surface view's ready callback instead of happening in
		// onCreate.
		m_oSurfaceView.setOpenDocumentListener(new UxSurfaceView.OpenDocumentListener() {
			@Override
			public void onReadyToOpenDocument() {
				openDocument(false);
			}
		});

		m_oFormulaBar = new UiFormulaBar(this);
		m_oFormulaBar.createView();
		m_oCellInlineEdit = (EditText) findViewById(R.id.sheet_cell_inline_edit);
		m_oSheetbarIndicator = findViewById(R.id.sheetbar_indicator);
		m_oFunctionAutoComplete = new UiFunctionAutoCompleteList(this);

		// Phones keep the sheet list inside the ribbon, while tablets first make the stub_sheetbar
		// view visible and then build UiSheetbar.
		if (mIsPhone) {
			m_oSheetBar = new UiRibbonSheetBarList(this);
		} else {
			findViewById(R.id.stub_sheetbar).setVisibility(View.VISIBLE);
			m_oSheetBar = new UiSheetbar(this);
		}
		m_oSheetBar.createView();

		// Registration comes last, after every object that a callback may reach has been created.
		setEvListener();
	}

	@Override
	protected int getContexResID() {
		return 0;
	}

	@Override
	public void setEvListener()
	{
		// m_oSheetCB is handed over in two slots, as it is both an editor callback and a
		// SheetEditorListener; no listener is given for the null slots.
		m_oCoreInterface.setListener(m_oViewerCB, m_oSheetCB, null, null, m_oSheetCB, null);
	}

	@Override
	protected void initRibbonTabNavigationBarEvent()
	{
		// The three navigation bar buttons toggle the sheet bar, switch pen drawing on or off, and
		// start find mode.
		mRibbonProvider.setOneButton(R.drawable.fb_ico_filter_sheet, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The sheet bar is toggled from its current state, so each tap shows or hides it.
				m_oSheetBar.showRibbon(!m_oSheetBar.isShow());
			}
		});
		mRibbonProvider.setSecondButton(R.drawable.p7_pn_ico_pen, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleDrawingOnOff();
			}
		});
		mRibbonProvider.setThirdButton(R.drawable.vi_ico_tb_find, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startFindMode();
			}
		});
	}

	@Override
	public void setGestureDetector(final UxDocViewerBase.GestureStatus status)
	{
		// Only the Editor detector gets m_oUiCoreEventListener and the caret handler, both set up
		// in onCreate. Other statuses go wholly to the base method, and the return skips
		// setGestureHandler here.
		switch (status) {
		case Viewer:
			m_oGestureDetector = new UxSheetViewerGestureDetector(this, m_oSurfaceView, mEvViewerObjectProc, this);
			break;
		case Editor:
			m_oGestureDetector = new UxSheetGestureDetector(this, m_oSurfaceView, m_oUiCoreEventListener, m_oCaretHandler, mEvEditorObjectProc, this);
			break;
		case FreeDraw:
			m_oGestureDetector = new UxFreeDrawGestureDetector(this, m_oSurfaceView, mEvViewerObjectProc, this);
			break;
		default:
			super.setGestureDetector(status);
			return;
		}
		m_oSurfaceView.setGestureHandler(m_oGestureDetector);
	}

	@Override
	protected void onLoadCompleteLegacyStep()
	{
		// The status helper is updated even after a loading error, but the sheet bar is built and
		// shown only when m_bProcessingError is false.
		super.onLoadCompleteLegacyStep();
		m_oCoreStatusHelper.update();
		if (m_bProcessingError)
			return;
		m_oSheetBar.constructSheetbar();
		m_oSheetBar.show(true);
	}

	@Override
	public void changeEditViewMode(int viewMode, int docExtensionType)
	{
		super.changeEditViewMode(viewMode, docExtensionType);
		// The formula bar belongs to editing; the viewer shows the sheet alone.
		if (m_oFormulaBar != null)
			m_oFormulaBar.showFormulaBar(getViewMode() == 0);
	}

	@Override
	public void onTotalLoadComplete()
	{
		super.onTotalLoadComplete();
		mRibbonProvider.updateRibbonUnitState();
		// A search key given when the document was opened is searched for once the engine's timer
		// stops: the text is found, the find action mode starts, and its box is filled with the
		// same key.
		if (m_sOpenSearchKey != null && m_sOpenSearchKey.length() != 0) {
			m_oCoreInterface.setNextRunOnTimerStop(new Runnable() {
				@Override
				public void run() {
					m_oCoreInterface.sheetFindText(m_sOpenSearchKey, false, false, true, false);
					startActionMode(mFindCallback);
					mFindCallback.setFindText(m_sOpenSearchKey);
				}
			});
		}
	}

	@Override
	protected void handleMessage(Message msg)
	{
		// For empty messages the bundle is empty; only the cases sent with data read from it.
		Bundle bundle = msg.getData();
		switch (msg.what) {
		case MSG_SHEET_EDITMODE_CHANGED:	// edit mode changed
			if (m_oFormulaBar != null)
				m_oFormulaBar.toggleOkBtnCarriageReturnBtn();
			mRibbonProvider.updateRibbonUnitState();
			break;
		case MSG_SHEET_CHECK_FUNCTION_BAR:	// formula editing started or ended
			mRibbonProvider.updateRibbonUnitState();
			break;
		case MSG_SHEET_ETFUNCTION_SELECTION:	// restore the formula bar selection
		{
			UiFormulaEditText formula = getFormulaEditText();
			int length = formula.getText().length();
			// Both ends are cut to the current text length, so a stored selection past the end
			// lands at the end: with length 3, nStart 5 and nEnd 6 become 3 and 3.
			formula.setSelection(Math.min(bundle.getInt("nStart"), length), Math.min(bundle.getInt("nEnd"), length));
		}
			break;
		case MSG_SHEET_INSERT_FUNCTION_REQ_FOCUS:	// the engine changed the formula (a range was picked): keep typing in the bar
		case MSG_SHEET_FORMULA_REQ_FOCUS:	// typing started on the sheet: continue in the bar
			// Focus is moved only during a cell edit and only if the bar does not already have it,
			// and the caret goes to the end so typing continues after the existing text.
			if (isEditingCell() && !getFormulaEditText().isFocused()) {
				getFormulaEditText().requestFocus();
				getFormulaEditText().setSelection(getFormulaEditText().getText().length());
			}
			break;
		case MSG_SHEET_INSERT_FUNCTION:	// a function picked from the auto complete list
		{
			// The picked function replaces the whole formula bar text, and the caret is put after
			// it.
			String text = bundle.getString("szName");
			getFormulaEditText().requestFocus();
			getFormulaEditText().setText(text);
			getFormulaEditText().setSelection(text.length());
		}
			break;
		case MSG_SHEET_PROTECTION_CHANGED:	// another sheet is shown
			// The open edit is closed in place (type 6) before the other sheet is used, and any
			// formula error mark is cleared.
			commitCellEditing(6);
			getObjectHandler().setSheetFormulaErrInfoType(0);
			getObjectHandler().setSheetFormulaErrInfoRect(null);
			mRibbonProvider.updateRibbonUnitState();
			break;
		case MSG_SHEET_EDIT_CELL_START:	// after an edit was closed
			// Also posted by OnSheetEdit, OnSheetInputField and onEditConditionalFormat, not only
			// by commitCellEditing.
			if (m_oCoreStatusHelper != null)
				m_oCoreStatusHelper.update();
			m_oSheetBar.constructSheetbar();
			mRibbonProvider.updateRibbonUnitState();
			break;
		case MSG_SHEET_ETFUNCTION_DISABLE:	// find started
			// Find closes any open edit in place before hiding the formula bar; when find ends,
			// the bar comes back only in edit view mode.
			commitCellEditing(6);
			m_oFormulaBar.showFormulaBar(false);
			break;
		case MSG_SHEET_ETFUNCTION_ENABLE:	// find ended
			m_oFormulaBar.showFormulaBar(getViewMode() == 0);
			break;
		case MSG_SPELL_CHECK:	// spell check request
		{
			Words word = (Words) msg.obj;
			word.groupId = word.pageNumber;
			mSpellChecker.request(word);
		}
			break;
		case MSG_UPDATE_CORE_EDIT_INFO:	// commit anything to engine
			// Once engine close has been called, the helper is no longer asked to update.
			if (!misEngineCloseCalled && m_oCoreStatusHelper != null)
				m_oCoreStatusHelper.update();
			break;
		default:
			super.handleMessage(msg);
			// Positive message ids are string resource ids for a toast.
			if (msg.what > 0)
				showToast(msg.what, Toast.LENGTH_SHORT);
			break;
		}
	}

	//-----------------------------------------------------------------------
	// formula bar, cell editing
	//-----------------------------------------------------------------------
	public UiFormulaBar getFormulaBar() {
		return m_oFormulaBar;
	}

	public UiFormulaEditText getFormulaEditText() {
		// Null until onCreate builds the formula bar; callers that may run earlier check for null.
		return m_oFormulaBar == null ? null : m_oFormulaBar.getFormulaEditText();
	}

	public EditText getCellInlineEditText() {
		return m_oCellInlineEdit;
	}

	/** The edit box that has focus, or null when the user types on neither. */
	public View getCurrentFocusedEditText() {
		// The formula bar is checked before the inline box.
		if (getFormulaEditText() != null && getFormulaEditText().isFocused())
			return getFormulaEditText();
		if (m_oCellInlineEdit != null && m_oCellInlineEdit.isFocused())
			return m_oCellInlineEdit;
		return null;
	}

	public UiFunctionAutoCompleteList getFunctionAutoCompletePopup() {
		return m_oFunctionAutoComplete;
	}

	public boolean isEditingCell() {
		return m_bEditingCell;
	}

	/** Marks the active cell as being edited; with bShow the edit box is also put over the cell. */
	public void makeCellEdit(boolean bShow) {
		// The flag is set before the buttons are toggled. The inline box is placed only when bShow
		// is given and inline mode is on; otherwise the cell is typed in the formula bar.
		m_bEditingCell = true;
		m_oFormulaBar.toggleOkBtnCarriageReturnBtn();
		if (bShow && m_bInlineCellMode)
			moveCellInlineEdit();
	}

	/** Starts editing the active cell, unless the sheet is protected or holds a pivot table there. */
	public void onStartCellEditing() {
		// The checks run in order: outside edit view mode nothing happens, a protected sheet gets
		// a toast, and a pivot table on the sheet silently blocks the edit.
		if (getViewMode() != 0)
			return;
		if (((UxSheetCoreStatusHelper) m_oCoreStatusHelper).isCurrentSheetProtected()) {
			showToast(R.string.string_errmsg_cannot_modified_protect_sheet, Toast.LENGTH_SHORT);
			return;
		}
		if (m_bPivotInSheet)
			return;
		makeCellEdit(true);
		((UxSheetCoreStatusHelper) m_oCoreStatusHelper).setEditMode(4);
		// Focus goes to the formula bar so that the keys typed next reach the cell's text.
		if (!getFormulaEditText().isFocused())
			getFormulaEditText().requestFocus();
	}

	/** Puts typed text into the cell being edited (the first key typed on the sheet). */
	public void setInitText(CharSequence text) {
		setInitText("", text);
	}

	public void setInitText(String prefix, CharSequence text) {
		// The whole bar text is replaced, not appended to: prefix "=" and text "S" give "=S" with
		// the caret at 2.
		String value = prefix + text;
		getFormulaEditText().setText(value);
		getFormulaEditText().setSelection(value.length());
	}

	public void commitCellEditing(int nCloseEditType) {
		commitCellEditing(nCloseEditType, false);
	}

	/**
	 * Closes the cell edit: the engine takes the formula bar text (OnGetFormulaFieldText) and moves
	 * as the close type says (2 down, 4 up, 6 stay). With bKeepKeypad the keyboard stays up for the
	 * next cell.
	 */
	public void commitCellEditing(int nCloseEditType, boolean bKeepKeypad) {
		UiFormulaEditText formula = getFormulaEditText();
		// Nothing happens unless a cell is being edited or the formula bar has focus, so calling
		// this again after a commit without bKeepKeypad does nothing.
		if (!m_bEditingCell && (formula == null || !formula.isFocused()))
			return;
		CMLog.d(LOG_CAT_TAG, "commitCellEditing() - " + nCloseEditType);
		m_bEditingCell = false;
		m_bEditCellReady = false;
		formula.setFormulaBeingEditted(false);
		hideCellEditText();
		m_oFunctionAutoComplete.show(false);
		m_oFormulaBar.getFuncntionHelpPopup().deleteView();
		// Nothing above clears the formula bar text, so the engine reads exactly what was typed
		// when it asks OnGetFormulaFieldText.
		m_oCoreInterface.sendSheetInputField(nCloseEditType);
		((UxSheetCoreStatusHelper) m_oCoreStatusHelper).setEditMode(0);
		// With bKeepKeypad, the bar keeps its focus as well as the keyboard.
		if (!bKeepKeypad) {
			hideSheetKeypad();
			formula.clearFocus();
		}
		m_oFormulaBar.toggleOkBtnCarriageReturnBtn();
		// The refresh is posted, so it runs after this method returns.
		m_oHandler.sendEmptyMessage(MSG_SHEET_EDIT_CELL_START);
	}

	public void setEditCellReady(boolean bReady) {
		m_bEditCellReady = bReady;
	}

	public void hideCellEditText() {
		if (m_oCellInlineEdit != null)
			m_oCellInlineEdit.setVisibility(View.GONE);
	}

	/** Places the inline edit box over the active cell while a cell is edited in inline mode. */
	public void moveCellInlineEdit() {
		if (m_oCellInlineEdit == null)
			return;
		// Outside an inline cell edit, the box is hidden instead of moved.
		if (!m_bEditingCell || !m_bInlineCellMode) {
			hideCellEditText();
			return;
		}
		EV.SHEET_CELL_INFO.CELL_RANGE range = m_oCoreInterface.getSheetCellInfo().tActiveRange;
		// The box sits at the active cell's left and top, with the cell's width but never less
		// than 1: nLeft 100 and nRight 180 give 80, and nLeft 100 and nRight 100 give 1.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				Math.max(range.nRight - range.nLeft, 1), RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = range.nLeft;
		params.topMargin = range.nTop;
		m_oCellInlineEdit.setLayoutParams(params);
		// The text is copied only when it differs, so a box that already matches is not set again.
		if (!m_oCellInlineEdit.getText().toString().equals(getFormulaEditText().getText().toString()))
			m_oCellInlineEdit.setText(getFormulaEditText().getText());
		m_oCellInlineEdit.setVisibility(View.VISIBLE);
	}

	/** A text box is edited by the engine itself; only its caret needs the surface. */
	public void moveTextboxEditText() {
		if (((UxSheetCoreStatusHelper) m_oCoreStatusHelper).IsEditInTextboxMode())
			m_oSurfaceView.drawAllContents();
	}

	public void onSheetEditTextBox() {
		if (getViewMode() != 0 || ((UxSheetCoreStatusHelper) m_oCoreStatusHelper).isCurrentSheetProtected())
			return;
		UxSheetCoreStatusHelper helper = (UxSheetCoreStatusHelper) m_oCoreStatusHelper;
		// Bit 0x40 is added to the current mode without clearing the others, so mode 4 becomes
		// 0x44.
		helper.setEditMode(helper.getEditMode() | 0x40);
		showIme(true);
	}

	/** F2 / Alt+R: switches between typing in the formula bar and typing over the cell. */
	public boolean toggleInlineCellMode() {
		if (!m_bEditingCell)
			return false;
		// Without a cell edit nothing changes and false is returned; otherwise the mode flips and
		// the box is placed or hidden at once.
		m_bInlineCellMode = !m_bInlineCellMode;
		moveCellInlineEdit();
		return true;
	}

	public boolean getDeletedBackSpace() {
		return m_bDeletedBackSpace;
	}

	public void setDeletedBackSpace(boolean bDeleted) {
		m_bDeletedBackSpace = bDeleted;
	}

	public void setFormulaSheetIndex(int nIndex) {
		m_nFormulaSheetIndex = nIndex;
	}

	public int getFormulaSheetIndex() {
		return m_nFormulaSheetIndex;
	}

	/** Remembers the active cell, so a later touch can tell whether the selection moved. */
	public void setOldActiveObjectInfo() {
		EV.SHEET_CELL_INFO.CELL_RANGE range = m_oCoreInterface.getSheetCellInfo().tActiveRange;
		// Only the active range's row and column corners are copied; its screen rectangle is not
		// kept.
		m_aOldActiveRange[0] = range.nRow1;
		m_aOldActiveRange[1] = range.nCol1;
		m_aOldActiveRange[2] = range.nRow2;
		m_aOldActiveRange[3] = range.nCol2;
	}

	/**
	 * The helper refreshes the format info first, so the engine's format info returned after it is
	 * current.
	 */
	public EV.SHEET_FORMAT_INFO updateCellFormatInfo() {
		((UxSheetCoreStatusHelper) m_oCoreStatusHelper).updateFormatInfo();
		return m_oCoreInterface.getSheetFormatInfo();
	}

	/** Offers the functions whose names start with the word being typed after "=". */
	public void makeFunctionAutoCompleteList() {
		UiFormulaEditText formula = getFormulaEditText();
		String text = formula.getText().toString();
		String word = FunctionUtil.getFunctionName(text);
		// The list is hidden when the text holds no formula, when FunctionUtil finds no word, or
		// when the word is the whole text.
		if (!formula.hasFormula() || word == null || word.length() == 0 || word.equals(text)) {
			m_oFunctionAutoComplete.show(false);
			return;
		}
		Rect rect = new Rect();
		formula.getGlobalVisibleRect(rect);
		// An open list, or one that can be built for the word, is updated in place. If that finds
		// nothing while the list is closed and a list can be built, a new view is created instead,
		// and the list is shown only when one of these found entries.
		boolean bFound = m_oFunctionAutoComplete.isVisible() || m_oFunctionAutoComplete.makeFileList(word)
				? m_oFunctionAutoComplete.updateListData(rect, word) : false;
		if (!bFound && !m_oFunctionAutoComplete.isVisible() && m_oFunctionAutoComplete.makeFileList(word))
			bFound = m_oFunctionAutoComplete.createView(rect, word);
		m_oFunctionAutoComplete.show(bFound);
	}

	/** Shows how the function whose "(" the caret follows is written. */
	public void makeFunctionHelpDlgList() {
		UiFormulaEditText formula = getFormulaEditText();
		String text = formula.getText().toString();
		// The caret is clamped into the text, and the search for "(" runs back from the character
		// before the caret: for "=SUM(A1" with the caret at 7, it finds index 4 and FunctionUtil
		// reads the name from "=SUM". A "(" at index 0, or none at all, gives no name.
		int caret = Math.max(0, Math.min(formula.getSelectionStart(), text.length()));
		int open = text.lastIndexOf('(', caret - 1);
		String name = open > 0 ? FunctionUtil.getFunctionName(text.substring(0, open)) : null;
		String[] names = getResources().getStringArray(R.array.function_all);
		String[] formats = getResources().getStringArray(R.array.function_all_format);
		// function_all and function_all_format are read as parallel arrays: the format at index i
		// belongs to the name at index i, and the loop stops at the end of the shorter one.
		for (int i = 0; name != null && i < names.length && i < formats.length; i++) {
			if (names[i].equalsIgnoreCase(name) && text.indexOf(')', open) < 0) {
				m_oFormulaBar.getFuncntionHelpPopup().show(formula, formats[i]);
				return;
			}
		}
		// A name with no match, or a ")" anywhere after the "(", removes the help popup.
		m_oFormulaBar.getFuncntionHelpPopup().deleteView();
	}

	/** The formula bar's OK and line break buttons are offered while the keyboard is up on a cell edit. */
	public void showSheetFxBarBtn(boolean bShow) {
		m_oFormulaBar.setOkButtonNCarriageRetButtonEnable(bShow && m_bEditingCell);
	}

	public void showSheetKeypad() {
		m_bShowSheetKeypad = true;
		showIme(true, getFormulaEditText());
	}

	public void hideSheetKeypad() {
		m_bShowSheetKeypad = false;
		if (getFormulaEditText() != null)
			EditorUtil.hideIme(this, getFormulaEditText().getWindowToken());
	}

	public boolean isShowSheetKeypad() {
		return m_bShowSheetKeypad;
	}

	/** The keyboard came up or went away while the formula bar had focus. */
	public void onChangeImm(boolean bShow) {
		// The flag follows the keyboard, and the bar buttons are offered only if a cell is also
		// being edited.
		m_bShowSheetKeypad = bShow;
		showSheetFxBarBtn(bShow);
	}

	/** After the functions dialog closes, editing goes on where it was. */
	public void checkRestoreEditStatus() {
		if (m_bEditingCell && getFormulaEditText() != null) {
			getFormulaEditText().requestFocus();
			showSheetKeypad();
		}
	}

	public void CheckFunctionBar() {
		if (m_oFormulaBar == null)
			return;
		// The formula bar is usable only in edit view mode, on a sheet that is not protected.
		boolean bEditable = getViewMode() == 0 && !((UxSheetCoreStatusHelper) m_oCoreStatusHelper).isCurrentSheetProtected();
		m_oFormulaBar.setEnable(bEditable);
		m_oFormulaBar.toggleOkBtnCarriageReturnBtn();
	}

	public boolean getRenamingSheetTab() {
		return m_bRenamingSheetTab;
	}

	public void setRenamingSheetTab(boolean bRenaming) {
		m_bRenamingSheetTab = bRenaming;
	}

	//-----------------------------------------------------------------------
	// sheet bar
	//-----------------------------------------------------------------------
	public UiSheetBarInterface getSheetBar() {
		return m_oSheetBar;
	}

	public void syncPageIndex(int nIndex) {
		m_oViewerCB.changeCurrentPageIndex(nIndex);
	}

	public boolean isShowProgress() {
		return m_bShowProgress;
	}

	@Override
	public void showTitleProgress(boolean show) {
		// The flag is kept before the base method runs, so isShowProgress answers for the latest
		// call.
		m_bShowProgress = show;
		super.showTitleProgress(show);
	}

	public void showSheetbarIndicator(boolean bShow) {
		if (m_oSheetbarIndicator != null)
			m_oSheetbarIndicator.setVisibility(bShow ? View.VISIBLE : View.GONE);
	}

	public void setIndicatorX(int x) {
		if (m_oSheetbarIndicator != null)
			m_oSheetbarIndicator.setX(x);
	}

	@Override
	public int getScaleForNewDoc() {
		return super.getScaleForNewDoc();
	}

	//-----------------------------------------------------------------------
	// cell and document state the panels ask about
	//-----------------------------------------------------------------------
	public boolean IsSingleCell() {
		EV.SHEET_CELL_INFO.CELL_RANGE range = m_oCoreInterface.getSheetCellInfo().tSelectedRange;
		// Unlike the active cell, this checks the whole selection: rows 2 to 2 with columns 3 to 3
		// count as one cell, and rows 2 to 4 do not.
		return range.nRow1 == range.nRow2 && range.nCol1 == range.nCol2;
	}

	public void setPivotTableState(boolean bInDoc, boolean bInSheet) {
		m_bPivotInDoc = bInDoc;
		m_bPivotInSheet = bInSheet;
		// The ribbon is refreshed so that it reflects the new pivot table state.
		mRibbonProvider.updateRibbonUnitState();
	}

	public boolean IsPivotTableInDoc() {
		return m_bPivotInDoc;
	}

	public boolean IsPivotTableInSheet() {
		return m_bPivotInSheet;
	}

	/** A HYPERLINK() formula makes the link; it can only be removed by editing the formula. */
	public boolean isHeyperLinkFunction() {
		String text = getFormulaEditText() == null ? "" : getFormulaEditText().getText().toString();
		// Spaces are removed and the text is upper-cased before the test, so "= hyperlink (A1)"
		// counts; other whitespace is kept.
		return text.replace(" ", "").toUpperCase().startsWith("=HYPERLINK(");
	}

	/** The active cell offers a data validation list (the engine sent its items). */
	public boolean isDataValid() {
		return m_aDataValidList != null && m_aDataValidList.length > 0;
	}

	public void setDataValidList(String[] items) {
		m_aDataValidList = items;
	}

	@Override
	public void showChartDataRangeBar(boolean bShow) {
		// Only recorded here; isChangeChartDataRangeMode reads it back.
		m_bChartDataRangeMode = bShow;
	}

	public boolean isChangeChartDataRangeMode() {
		return m_bChartDataRangeMode;
	}

	public boolean isFilterTapped() {
		// Reading clears the flag: after one tap, the first call returns true and every later call
		// returns false until the next setFilterTapped(true).
		boolean bTapped = m_bFilterTapped;
		m_bFilterTapped = false;
		return bTapped;
	}

	public void setFilterTapped(boolean bTapped) {
		m_bFilterTapped = bTapped;
	}

	public boolean getFlickingStatus() {
		return m_bFlicking;
	}

	public void setOnFlickingStatus(boolean bFlicking) {
		m_bFlicking = bFlicking;
	}

	/** A touch stops a fling; the engine is told it ended. */
	public void callOnFlickingEnd() {
		m_bFlicking = false;
		// The flag is cleared before the engine gets an empty press and before the editor callback
		// is told the fling ended.
		m_oCoreInterface.sendSheetEmptyPressEvent();
		m_oEditorCB.OnFlickingEnd();
	}

	/** Redraws as the engine's draw callback would; the gestures call it after a touch on an error mark. */
	public void OnDrawBitmap(int nCallId, int nShowAutomap, int nFree, int nUpper, int[] rect) {
		m_oViewerCB.OnDrawBitmap(nCallId, nShowAutomap, nFree, nUpper, rect);
	}

	//-----------------------------------------------------------------------
	// formula errors
	//-----------------------------------------------------------------------
	/** Error marks are shown on the sheet only while editing and no cell is being typed in. */
	public void checkFormulaErrInfo() {
		// In edit view mode with no cell being typed in, any existing mark is left as it is.
		if (isEditingCell() || getViewMode() != 0) {
			getObjectHandler().setSheetFormulaErrInfoType(0);
			getObjectHandler().setSheetFormulaErrInfoRect(null);
		}
	}

	public void setFormulaErrDescription(String description) {
		m_strFormulaErrDescription = description;
	}

	public void showFormulaErrInfoPopup(UxSheetEditorActivity activity, int x, int y) {
		// Without an engine description, the fallback string is shown; the toast is placed at x
		// and y, measured from the top left.
		String text = m_strFormulaErrDescription != null ? m_strFormulaErrDescription
				: getString(R.string.string_err_missed_object);
		Toast toast = Toast.makeText(activity, text, Toast.LENGTH_SHORT);
		toast.setGravity(android.view.Gravity.TOP | android.view.Gravity.LEFT, x, y);
		toast.show();
	}

	//-----------------------------------------------------------------------
	// conditional formatting, drawing
	//-----------------------------------------------------------------------
	/** Applies a conditional format rule to the selected cells (rule type and its value). */
	public void onEditConditionalFormat(CFItem item) {
		// An open edit is closed in place first, and the refresh message follows the engine call.
		commitCellEditing(6);
		m_oCoreInterface.setSheetConditionalFormat(item.nCFRuleType, item.getRuleValue());
		m_oHandler.sendEmptyMessage(MSG_SHEET_EDIT_CELL_START);
	}

	/** The ribbon panel is put away while drawing and comes back when drawing ends. */
	public void onEnableEditPanel(boolean bEnable) {
		// Turning the panel off also closes any cell edit in place, and the formula bar shows only
		// when the panel is enabled and the editor is in edit view mode.
		if (m_oFormulaBar != null)
			m_oFormulaBar.showFormulaBar(bEnable && getViewMode() == 0);
		if (!bEnable)
			commitCellEditing(6);
	}

	@Override
	public void onBackPressed() {
		// While a cell is edited, back only closes the edit in place; the next press goes to the
		// base behaviour.
		if (m_bEditingCell) {
			commitCellEditing(6);
			return;
		}
		super.onBackPressed();
	}
}
