/*
 * Runs a spreadsheet-like editor for the data behind a chart. It builds a grid of TextViews, fills
 * it from the chart property held by CoCoreFunctionInterface, and lets the user edit one cell at a
 * time through a single EditText. Each grid cell's view id encodes its row and column, so moving
 * by tap, arrow keys, Enter or the IME Done action is plain arithmetic on ids, done by
 * DataSheetLayoutInflater. Edited text is copied back into the selected cell when the selection
 * moves or the text changes, widening the tracked data range as it goes. Pressing OK trims empty
 * trailing series and items, rebuilds names and values from the grid, and passes them to
 * insertWordSlideChart before closing.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.privenex.common.CoLog;
import com.privenex.common.ScrollView2;
import com.privenex.office.evengine.CoCoreChartProperty;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

public class UiDataSheetActivity extends AppCompatActivity {

	/**
	 * Prefix for a blank series name in ApplyChartData, followed by the 1-based series number, so
	 * a blank third name becomes "Col3".
	 */
	public static final String STR_COL = "Col";
	/**
	 * Prefix for a blank item name in ApplyChartData, followed by the 1-based item number, as in
	 * "Item2".
	 */
	public static final String STR_ITEM = "Item";

	public static final String TAG = "Data Sheet";

	private static final String LOG_CAT_TAG = "UiDataSheetActivity";

	/**
	 * The one editor shared by all cells; its text is the pending value of mTvPrevSelected until
	 * inputBtnChartData copies it across.
	 */
	private EditText mEtInputField;

	/**
	 * Count of item rows in use (grid rows 2 to mRowId + 1). It starts at -1, is seeded from
	 * itemCount, only grows in inputBtnChartData, and is shrunk only by examineChartData.
	 */
	private int mRowId = -1;
	/**
	 * Count of series columns in use (grid columns 2 to mColId + 1), kept the same way as mRowId.
	 */
	private int mColId = -1;
	/**
	 * Set once any cell text has changed; ApplyChartData writes nothing back to the chart while it
	 * is false.
	 */
	private boolean mIsFixed;

	/**
	 * The currently selected cell. selectCell must reassign it before loading the editor so the
	 * text watcher compares against the new cell, not the old one.
	 */
	private TextView mTvPrevSelected;

	private ScrollView2 mScrollView;

	private String mStrTitle;
	/**
	 * Set by a tap on a cell, whose text selectCell then fully selects. The next left or right
	 * arrow only collapses that selection instead of leaving the cell.
	 */
	private boolean mIsClickedCell = false;	

	private CoCoreChartProperty.WordSlideChartProperty mChartProperty;

	/**
	 * Kept so inputBtnChartData can enable the OK item; it stays null until onCreateOptionsMenu
	 * runs.
	 */
	private Menu mMenu = null;

	public DataSheetLayoutInflater dataSheetLayoutInflater;

	/**
	 * Type 3 gets the slide layout and every other doctype the word layout; the same value drives
	 * applyTheme. The grid is then built, filled from the chart property if it has series names,
	 * and the corner cell (1,1) is clicked once the views are laid out.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		CoLog.d(LOG_CAT_TAG, "_DEBUG_ onCreate");
		super.onCreate(savedInstanceState);

		// 테마 설정
		Intent intent = getIntent();
		int designType = intent.getIntExtra("doctype", 0);
		if (designType == 3) {
			setContentView(R.layout.layout_datasheet_for_slide);
		} else {
			setContentView(R.layout.layout_datasheet_for_word);
		}
		applyTheme(designType);

		mScrollView = (ScrollView2) findViewById(R.id.fullscrollview);

		Resources res = getResources();
		mStrTitle = res.getString(R.string.string_common_data_sheet);

		mEtInputField = (EditText) this.findViewById(R.id.et_cell_editor);

		// Only type 1 tints the editor blue here; every other type gets orange.
		if(designType == 1) {
			Drawable background = mEtInputField.getBackground();
			background.setColorFilter(getResources().getColor(R.color.status_bg_blue_m), PorterDuff.Mode.SRC_ATOP);
			mEtInputField.setBackground(background);
		} else {
			Drawable background = mEtInputField.getBackground();
			background.setColorFilter(getResources().getColor(R.color.status_bg_orange_m), PorterDuff.Mode.SRC_ATOP);
			mEtInputField.setBackground(background);
		}

		mEtInputField.setOnEditorActionListener(mEditorActionListener);
		mEtInputField.setOnKeyListener(mKeyListener);
		mEtInputField.addTextChangedListener(new AlertTextWatcher());

		// Tapping the editor shows the soft keyboard unless EditorUtil reports the accessory
		// keyboard state, in which case it hides it and keeps focus. Returning false lets the
		// EditText still handle the touch itself.
		mEtInputField.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mEtInputField.setInputType(mEtInputField.getInputType());

				if (!EditorUtil.isAccessoryKeyboardState(UiDataSheetActivity.this)) {
					EditorUtil.showIme(UiDataSheetActivity.this, mEtInputField);
				} else {
					mEtInputField.setInputType(mEtInputField.getInputType());
					EditorUtil.hideIme(UiDataSheetActivity.this, mEtInputField.getWindowToken());
					mEtInputField.requestFocus();
					mEtInputField.setFocusable(true);
				}

				return false;
			}
		});

		// The header row must be added before the cell rows so that the first TableRow holds the
		// column letters.
		TableLayout tableGrid = (TableLayout) findViewById(R.id.tl_tablegrid);
		dataSheetLayoutInflater = new DataSheetLayoutInflater();
		dataSheetLayoutInflater.initHeaderInTable(this, tableGrid);
		dataSheetLayoutInflater.initRowColumnInTable(this, tableGrid, mCellClickListener, mCellKeyListener);

		// Cell (1,1) starts as the selection so the first real selection has a previous cell to
		// compare and restyle.
		mTvPrevSelected = (TextView) tableGrid.findViewById(dataSheetLayoutInflater.getCellViewId(1, 1));
		mTvPrevSelected.setSelected(true);

		mChartProperty = CoCoreFunctionInterface.getInstance().getWordSlideChartProperty();

		// Without series names the counters stay at -1, and the arrow, Enter and Done navigation
		// that checks strArrName does nothing.
		if (mChartProperty != null && mChartProperty.strArrName != null) {
			mColId = mChartProperty.serialCount;
			mRowId = mChartProperty.itemCount;

			dataSheetLayoutInflater.initData(tableGrid, mChartProperty);
		}

		final TextView tvDefault = (TextView) tableGrid.findViewById(dataSheetLayoutInflater.getCellViewId(1, 1));
		// Posted rather than called directly so the click runs after layout, which sets the title,
		// input type and header highlight for the corner cell.
		tvDefault.post(new Runnable() { @Override public void run() { tvDefault.performClick(); }});

		initActionBar();
	}

	/**
	 * IME Done commits the editor text, then moves to the cell one row below (id + 100). If no
	 * such view exists it stays on the current cell, and focus returns to the editor.
	 */
	private final TextView.OnEditorActionListener mEditorActionListener = new TextView.OnEditorActionListener() {
		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			boolean bReturn = false;
			if (actionId == EditorInfo.IME_ACTION_DONE) {
				inputBtnChartData();

				// The chart property is fetched again from the singleton before the strArrName
				// check.
				mChartProperty = CoCoreFunctionInterface.getInstance().getWordSlideChartProperty();
				if (mChartProperty != null && mChartProperty.strArrName != null) {
					int nNext = dataSheetLayoutInflater.getBelowCellViewId(mTvPrevSelected.getId());

					TextView tvNext = (TextView) UiDataSheetActivity.this.findViewById(nNext);
					if (tvNext == null) tvNext = mTvPrevSelected;

					selectCell(tvNext, false, false);
				}

				mEtInputField.requestFocus();
				bReturn = true;
			}
			
			return bReturn;
		}
	};


	/**
	 * A tap keeps typing in the editor and marks the selection as coming from a click, so the next
	 * horizontal arrow only moves the caret.
	 */
	private final View.OnClickListener mCellClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			mEtInputField.requestFocus();
			mEtInputField.clearComposingText();
			
			mIsClickedCell = true;
			
			selectCell(v, false, false);
		}
	};

	private void initActionBar() {
		getSupportActionBar().show();
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setDisplayUseLogoEnabled(false);
	}

	/**
	 * Makes v the selected cell. isFocus puts focus on the cell view instead of the editor, and
	 * isViewFocus requests focus on v afterwards. It also sets the title, header highlight and
	 * keyboard type for the cell's region.
	 */
	private void selectCell(View v, boolean isFocus, boolean isViewFocus) {

		v.setSelected(true);

		// When switching cells, the old cell's headers are unhighlighted and the editor text is
		// committed into the old cell. This has to happen before mTvPrevSelected is reassigned, or
		// the text would land in the new cell.
		if (mTvPrevSelected != null && v.getId() != mTvPrevSelected.getId()) {
			updateCell(false, mCellKeyListener);
			mTvPrevSelected.setSelected(false);

			// 새롭게 데이터 처리.
			inputBtnChartData();
		}

		mTvPrevSelected = (TextView) v;
		// setText fires AlertTextWatcher, but mTvPrevSelected already holds this text, so
		// inputBtnChartData returns at its equality check without marking a change.
		mEtInputField.setText(mTvPrevSelected.getText());


		// With editor focus, all text is selected so typing replaces the cell value.
		if (isFocus) {
			mTvPrevSelected.requestFocus();
		} else {
			mEtInputField.requestFocus();

			int nEnd = mEtInputField.getText().length();
			mEtInputField.setSelection(0, nEnd);
		}

		// Highlights the row and column headers of the newly selected cell.
		updateCell(true, mCellKeyListener);
		
		if (isViewFocus) {
			v.requestFocus();
		}

		int nViewId = mTvPrevSelected.getId();

		int nRow = dataSheetLayoutInflater.getRowNum(nViewId);
		int nCol = dataSheetLayoutInflater.getColumnNum(nViewId);

		// Column n is shown as letter n of ALPHABET, so id 10203 (row 2, column 3) gives the title
		// suffix "(C2)".
		String strChar = dataSheetLayoutInflater.ALPHABET.substring(nCol - 1, nCol);
		String strCell = "(" + strChar + Integer.toString(nRow) + ")";
		
		getSupportActionBar().setTitle(mStrTitle + " " + strCell);

		mScrollView.setSelectedView(mTvPrevSelected);

		// The corner cell (1,1) accepts no typing: TYPE_NULL and the keyboard is hidden.
		// mKeyListener also swallows letter and digit keys while the type is TYPE_NULL.
		if (v.getId() == dataSheetLayoutInflater.getCellViewId(1, 1)) {
			mEtInputField.setInputType(InputType.TYPE_NULL);

			EditorUtil.hideIme(UiDataSheetActivity.this, mEtInputField.getWindowToken());
		} else if (v.getId() >= dataSheetLayoutInflater.getCellViewId(1, 2) && v.getId() <= dataSheetLayoutInflater.getCellViewId(1, dataSheetLayoutInflater.getDefaultColumnCount())) { // Column Name 영역
			// Row 1, columns 2 up to the series count, hold series names, so they take plain text.
			mEtInputField.setInputType(InputType.TYPE_CLASS_TEXT);

			if (!EditorUtil.isAccessoryKeyboardState(UiDataSheetActivity.this)) {
				EditorUtil.showIme(UiDataSheetActivity.this, mEtInputField);
			} else {
				EditorUtil.hideIme(UiDataSheetActivity.this, mEtInputField.getWindowToken());
			}
		} else if (dataSheetLayoutInflater.getColumnNum(v.getId()) == 1 || dataSheetLayoutInflater.getRowNum(v.getId()) == 1) { // Row Name 영역
			// Any other cell in column 1 or row 1 is a name cell and takes plain text too.
			mEtInputField.setInputType(InputType.TYPE_CLASS_TEXT);

			if (!EditorUtil.isAccessoryKeyboardState(UiDataSheetActivity.this)) {
				EditorUtil.showIme(UiDataSheetActivity.this, mEtInputField);
			} else {
				EditorUtil.hideIme(UiDataSheetActivity.this, mEtInputField.getWindowToken());
			}
		} else {
			// Data cells (row 2 and beyond, column 2 and beyond) take signed decimal numbers.
			mEtInputField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);

			if (!EditorUtil.isAccessoryKeyboardState(UiDataSheetActivity.this)) {
				EditorUtil.showIme(UiDataSheetActivity.this, mEtInputField);
			} else {
				EditorUtil.hideIme(UiDataSheetActivity.this, mEtInputField.getWindowToken());
			}
		}
	}
	
	/**
	 * Restyles the headers of mTvPrevSelected's row and column with either the normal or the
	 * selected header color, sets the cell's selected state, and installs onKeyListener on it. It
	 * reads mTvPrevSelected, so callers must set that field first.
	 */
	private void updateCell(boolean isFocus, View.OnKeyListener onKeyListener) {
		
		TextView tvNext = null;
		
		int cellHeaderColor = dataSheetLayoutInflater.getHeaderBgColor(); 
		int cellBgColor = dataSheetLayoutInflater.getCellBgColor(this);
		
		
		if (isFocus == true) {
			cellHeaderColor = dataSheetLayoutInflater.getSelectedHeaderBgColor();
			cellBgColor = dataSheetLayoutInflater.getSelectedCellBgColor();
		}
		
		// Row and column come from the id, for example id 10305 gives row 3 and column 5.
		int nId = mTvPrevSelected.getId(); // 현재 선택된 곳
		
		int nRow = dataSheetLayoutInflater.getRowNum(nId); // 선택된 Cell 이 위치하고 있는 행
		int nCol = dataSheetLayoutInflater.getColumnNum(nId); // 선택된 Cell이 위치하고 있는 열
		
		CoLog.d(LOG_CAT_TAG, "__DEBUG__ updateCell  = " + nId + " " + nRow + " " + nCol);
	
		TextView tvCell;
		
		// Row 헤더 색상
		tvCell = (TextView) findViewById(dataSheetLayoutInflater.getCellViewId(nRow, 0));
		// The row header sits in column 0 of the same row, id getCellViewId(nRow, 0).
		tvCell.setBackgroundColor(cellHeaderColor);
		
		// Column 헤더 색상
		tvCell = (TextView) findViewById(dataSheetLayoutInflater.getColumnHeaderViewId(nCol));
		// Column headers use the separate id range 9900 - nCol, so column 5's header is 9895.
		tvCell.setBackgroundColor(cellHeaderColor);
		
		// 선택된 Cell
		tvNext = (TextView) findViewById(nId);
		tvNext.setFocusable(true);
		
		if (isFocus == true) {
			tvNext.setSelected(true);
		} else {
			tvNext.setSelected(false);
		}
		
		tvNext.setOnKeyListener(onKeyListener);
	}

	/**
	 * Runs when OK is pressed. It commits the pending edit, trims the range, then rebuilds names,
	 * item names and values from the grid into mChartProperty and inserts the chart.
	 */
	private void ApplyChartData() {
		inputBtnChartData();

		// Nothing is written back if no chart property exists or no cell text ever changed.
		if (mChartProperty == null || mIsFixed == false) {
			return;
		}

		examineChartData();

		// After examineChartData these are the trimmed series and item counts.
		int nCol = mColId;
		int nRow = mRowId;

		String[] strArrCol = new String[nCol];

		// Series names come from row 1, columns 2 to nCol + 1; blanks become "Col" plus their
		// 1-based index.
		for (int i = 0; i < nCol; ++i) {
			int nId = dataSheetLayoutInflater.getCellViewId(1, i + 2);
			TextView tvCol = (TextView) UiDataSheetActivity.this.findViewById(nId);
			if (tvCol.getText().toString().length() == 0) {
				strArrCol[i] = STR_COL + Integer.toString((i + 1));
			} else {
				strArrCol[i] = tvCol.getText().toString();
			}

			CoLog.d(LOG_CAT_TAG, "Result Ok Col string  = " + strArrCol[i]);
		}

		mChartProperty.strArrName = strArrCol;

		String[] strArrRow = new String[nRow];

		// Item names come from column 1, rows 2 to nRow + 1; blanks become "Item" plus their
		// index.
		for (int i = 0; i < nRow; ++i) {
			int nRowId = dataSheetLayoutInflater.getCellViewId(i+2, 1);
			TextView tvRow = (TextView) UiDataSheetActivity.this.findViewById(nRowId);
			if (tvRow.getText().toString().length() == 0) {
				strArrRow[i] = STR_ITEM + Integer.toString(i + 1);
			} else {
				strArrRow[i] = tvRow.getText().toString();
			}

			CoLog.d(LOG_CAT_TAG, "Result Ok Row string  = " + strArrRow[i]);
			
		}

		mChartProperty.strArrItemName = strArrRow;

		int nArrIndex = 0;
		// Values are stored series by series, the same order initData reads them. With nRow 3,
		// series i and item j go to index i * 3 + j, so grid cell (row 3, column 3) lands at index
		// 4.
		int cellCount = nCol * nRow;
		String[] serialData = new String[cellCount];
		for (int i = 0; i < nCol; ++i) {
			for (int j = 0; j < nRow; ++j) {
				int nId = dataSheetLayoutInflater.getCellViewId(j + 2, i + 2);
				TextView tvSeria = (TextView) UiDataSheetActivity.this.findViewById(nId);

				// An empty data cell is sent as "0".
				if (tvSeria.getText().toString().length() == 0) {
					serialData[nArrIndex] = "0";
				} else {
					serialData[nArrIndex] = tvSeria.getText().toString();
				}
				CoLog.d(LOG_CAT_TAG, "Result Ok nIndex = " + nArrIndex + " serialData string  = " + serialData[nArrIndex]);

				nArrIndex++;
			}
		}

		mChartProperty.strArrData = serialData;

		// Style flags for insertWordSlideChart; 1024 is added only when serialIn is 1.
		int nStyle = 128;

		if(mChartProperty.serialIn == 1) {
			nStyle |= 1024;
		}

		// 차트 변경, 추가
		CoCoreFunctionInterface.getInstance().insertWordSlideChart(mChartProperty, nStyle, false);
	}

	/**
	 * Commits the editor text into the selected cell if it differs. It then widens mRowId and
	 * mColId so they cover that cell, marks the sheet as changed and enables OK.
	 */
	private void inputBtnChartData() {
		if (mTvPrevSelected == null) {
			return;
		}

		// Equal text is a no-op, so repeated calls from the watcher and the key listener do not
		// mark unchanged cells as edited.
		String previousStr = mTvPrevSelected.getText().toString();
		if (previousStr.compareTo(mEtInputField.getText().toString()) == 0) {
			return;
		}

		mTvPrevSelected.setText(mEtInputField.getText());

		int nId = mTvPrevSelected.getId();
		int nRow = dataSheetLayoutInflater.getRowNum(nId); // 선택된 Cell 이 위치하고 있는 행
		int nCol = dataSheetLayoutInflater.getColumnNum(nId); // 선택된 Cell이 위치하고 있는 열
		
		// Row r holds item r - 1, so editing cell (5,4) raises mRowId to at least 4 and mColId to
		// at least 3. Editing a row 1 or column 1 name cell can only raise them to 0.
		if (mRowId < nRow - 1) {
			mRowId = nRow - 1;
		}
		
		if (mColId < nCol - 1) {
			mColId = nCol - 1;
		}

		CoLog.d(LOG_CAT_TAG, "Focus Input ID nRow = " + nRow + " nCol = " + nCol);
		CoLog.d(LOG_CAT_TAG, "Max Input ID nRow = " + mRowId + " nCol = " + mColId);

		mIsFixed = true;

		// OK stays disabled until the first real change, because onPrepareOptionsMenu disables it.
		if (mMenu != null) {
			MenuItem item = mMenu.findItem(R.id.ok);
			item.setEnabled(true);
		}
	}

	// Trims trailing empty columns, then trailing empty rows, from the data range
	private void examineChartData() {
		// Only data cells (row and column 2 and beyond) are tested; names are not considered.
		boolean isAllEmpty = false;

		int nCol = mColId;
		int nRow = mRowId;

		// Columns are scanned right to left. A column is dropped when every data cell in it is
		// empty, and the scan stops at the first column with any text. Example: with 3 series
		// where column 3 is empty, nCol becomes 2.
		for (int i = nCol - 1; i >= 0; --i) {
			isAllEmpty = false;
			for (int j = nRow - 1; j >= 0; --j) {
				int nId = dataSheetLayoutInflater.getCellViewId(j + 2, i + 2);
				if (((TextView) findViewById(nId)).getText().toString().length() == 0) {
					isAllEmpty = true;
				} else {
					isAllEmpty = false;
					break;
				}
			}
			
			if (isAllEmpty) {
				nCol--;
			} else {
				break;
			}
		}
		
		
		// Rows are then scanned bottom up across the remaining columns. isAllEmpty carries over
		// from the column pass, so when every column was dropped (nCol 0) every row is dropped
		// too. When nRow started at 0, nCol is left unchanged.
		for (int i = nRow - 1; i >= 0 ; --i) {
			for (int j = nCol - 1; j >=0; --j) {
				int nId = dataSheetLayoutInflater.getCellViewId(i+2, j+2);
				if (((TextView) findViewById(nId)).getText().toString().length() == 0) {
					isAllEmpty = true;
				} else {
					isAllEmpty = false;
					break;
				}
			}
			
			if (isAllEmpty) {
				nRow--;
			} else {
				break;
			}
		}
		
		// The trimmed counts replace the tracked range used by ApplyChartData.
		mColId = nCol;
		mRowId = nRow;
	}

	/**
	 * Installed on each data and name cell. On release of an arrow key it selects the cell view
	 * receiving the release and returns focus to the editor.
	 */
	private final View.OnKeyListener mCellKeyListener = new View.OnKeyListener() {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean retVal = false;
			if (event.getAction() == KeyEvent.ACTION_UP) {
				switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_DOWN: // 아래쪽 화살표
				case KeyEvent.KEYCODE_DPAD_UP: // 위쪽 화살표
				case KeyEvent.KEYCODE_DPAD_LEFT: // 왼쪽 화살표
				case KeyEvent.KEYCODE_DPAD_RIGHT: // 오른쪽 화살표
					selectCell(v, false, true);
					mEtInputField.requestFocus();
					retVal = true;
					break;
				default:
					break;
				}
			}
			return retVal;
		}
	};

	/**
	 * Key handling for the editor. It commits the text on every key event, then on key down moves
	 * between cells by id arithmetic: ±100 for rows, ±1 for columns. Unhandled keys return false
	 * so the EditText processes them normally.
	 */
	private final View.OnKeyListener mKeyListener = new View.OnKeyListener() {
		
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			boolean retVal = false;
			
			if(mEtInputField.getInputType() == InputType.TYPE_NULL) {
				if((keyCode >= KeyEvent.KEYCODE_A && keyCode <= KeyEvent.KEYCODE_Z) || (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9)) {
					return true;
				}
			}

			// Runs for both key down and key up, so a key typed into the editor is committed on
			// release. The property is fetched again each time.
			inputBtnChartData();
			mChartProperty = CoCoreFunctionInterface.getInstance().getWordSlideChartProperty();

			
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				int nNext = -1;

				switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_DOWN: // 아래쪽 화살표
					if (mChartProperty != null && mChartProperty.strArrName != null) {
						nNext = dataSheetLayoutInflater.getBelowCellViewId(mTvPrevSelected.getId());
						// Down is handled only while the target id is at most
						// getCellViewId(itemCount, 0). With 4 items the limit is 10400, so from
						// row 3 (for example 10302 to 10402) the key is left unhandled.
						if (nNext > dataSheetLayoutInflater.getCellViewId(dataSheetLayoutInflater.getDefaultRowCount(), 0)) {
							retVal = false;
						} else {
							v.playSoundEffect(SoundEffectConstants.CLICK);
							nextFocusCell(nNext, false);
							retVal = true;
						}
					}
					break;
				case KeyEvent.KEYCODE_DPAD_UP: // 위쪽 화살표
					if (mChartProperty != null && mChartProperty.strArrName != null) {
						v.playSoundEffect(SoundEffectConstants.CLICK);
						// Moving up from row 1 targets row 0, which has no view, so nextFocusCell
						// stays on the current cell.
						nNext = dataSheetLayoutInflater.getAboveCellViewId(mTvPrevSelected.getId());
						nextFocusCell(nNext, false);
					}
					retVal = true;
					break;
				case KeyEvent.KEYCODE_DPAD_LEFT: // 왼쪽 화살표
					v.playSoundEffect(SoundEffectConstants.CLICK);
					
					// After a tap selected the whole text, the first horizontal arrow collapses
					// the selection to the end, capped at 2000 characters, without changing cells.
					if (mIsClickedCell) {
						int nSelectPos = Math.min(mEtInputField.getText().length(), 2000);
						mEtInputField.setSelection(nSelectPos, nSelectPos);

						mIsClickedCell = false;
						retVal = true;
					} else {
						mEtInputField.requestFocus();
						
						// Left leaves the cell only when the caret is at position 0. Otherwise
						// false lets the EditText move the caret.
						if (mEtInputField.getSelectionEnd() == 0) {
							
							if (mChartProperty != null && mChartProperty.strArrName != null) {
								// id - 1 is the cell to the left. From column 1 this reaches
								// column 0, which nextFocusCell rejects.
								nNext = mTvPrevSelected.getId() - 1;
								nextFocusCell(nNext, false);
							}
							
							retVal = true;
						}
					}
					break;
					
				case KeyEvent.KEYCODE_DPAD_RIGHT: // 오른쪽 화살표
					v.playSoundEffect(SoundEffectConstants.CLICK);

					if (mIsClickedCell) {
						int nSelectPos = Math.min(mEtInputField.getText().length(), 2000);
						mEtInputField.setSelection(nSelectPos, nSelectPos);

						mIsClickedCell = false;
						retVal = true;
					} else {
						mEtInputField.requestFocus();
						
						int nEnd = mEtInputField.getText().length();
						int nSelectPos = mEtInputField.getSelectionEnd();
						
						// Right leaves the cell only when the caret is at the end of the text.
						if (nEnd == nSelectPos) {
							if (mChartProperty != null && mChartProperty.strArrName != null) {
								nNext = mTvPrevSelected.getId() + 1;
								nextFocusCell(nNext, false);
							}
							
							retVal = true;
						}
					}
					break;
				case KeyEvent.KEYCODE_ENTER: // 엔터		
					if (mChartProperty != null && mChartProperty.strArrName != null) {
						v.playSoundEffect(SoundEffectConstants.CLICK);
						// Enter re-selects the same cell with isFocus true, moving focus from the
						// editor onto the cell view.
						nextFocusCell(mTvPrevSelected.getId(), true);
					}
					
					retVal = true;
					
					break;
				default:
					break;
				}
			}
			
			return retVal;
		}
	};

	/**
	 * Selects the cell with id nId, falling back to the current cell when the target is a row
	 * header (column below 1) or has no view, for example past the last column.
	 */
	private void nextFocusCell(int nId, boolean isFocus) {
		int nCol = dataSheetLayoutInflater.getColumnNum(nId);
		if (nCol < 1) {
			nId = mTvPrevSelected.getId();
		}
		
		TextView tvNext = (TextView) findViewById(nId);
		if (tvNext == null) {
			tvNext = mTvPrevSelected;
		}

		selectCell(tvNext, isFocus, false);
		// Focus then goes to the cell view itself, after selectCell has placed it on the editor or
		// the cell.
		tvNext.requestFocus();
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.btn_ok_actionbar, menu);

		if (menu.findItem(R.id.ok) != null) {
			menu.findItem(R.id.ok).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		}

		// Stored so inputBtnChartData can enable the OK item later.
		mMenu = menu;

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// Up navigation leaves without applying any edits.
		if (id == android.R.id.home) {
			finish();
			return true;
		} else if (id == R.id.ok) {
			// Applies the edits to the chart before closing.
			ApplyChartData();
			finish();

			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem item = menu.findItem(R.id.ok);
		// OK starts disabled on every menu preparation; it is enabled only after an edit.
		item.setEnabled(false);
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * Types 1 and 6 use the word theme and action bar color, type 3 the slide ones, and anything
	 * else the default theme with color 0 for the action bar.
	 */
	private void applyTheme(int nDesignType) {
		int nColor = 0;
		int nTheme = 0;
		if (nDesignType == 1 || nDesignType == 6) {
			nColor = getResources().getColor(R.color.actionbar_bg_word);
			nTheme = R.style.Theme_POLink_Document_Word;
		} else if (nDesignType == 3) {
			nColor = getResources().getColor(R.color.actionbar_bg_slide);
			nTheme = R.style.Theme_POLink_Document_Slide;
		} else {
			nColor = 0;
			nTheme = R.style.Theme_POLink_Document;
		}

		setTheme(nTheme);

		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(nColor));
		setStatusBarColor(nDesignType);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void setStatusBarColor(int nDesignType) {
		// Status bar color needs Lollipop or later. Types other than 1, 3 and 6 get color 0, and a
		// NoSuchMethodError is logged instead of crashing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			int nColor = 0;
			if (nDesignType == 1 || nDesignType == 6) {
				nColor = getResources().getColor(R.color.status_bg_blue_m);
			} else if (nDesignType == 3) {
				nColor = getResources().getColor(R.color.status_bg_orange_m);
			}

			try {
				getWindow().setStatusBarColor(nColor);
			} catch (NoSuchMethodError e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Commits the editor into the selected cell on every text change, so typed values reach the
	 * grid before any navigation.
	 */
	private class AlertTextWatcher implements TextWatcher {
		 
		  public AlertTextWatcher(){}

		  @Override
		  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		  }

		  @Override
		  public void onTextChanged(CharSequence s, int start, int before, int count) {
			  inputBtnChartData();
		  }

		  @Override
		  public void afterTextChanged(Editable s) {
		  }
	}

		/**
		 * Creates and fills the grid views and maps between cell ids and row and column numbers.
		 * Cell (row, column) has id 10000 + row * 100 + column, which decodes uniquely only while
		 * the column stays below 100.
		 */
		public static class DataSheetLayoutInflater {
			
			public final int BASE_ID = 10000;
			public final int ROW_ID_UNIT = 100;
			public final String ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
			/**
			 * The grid always has at least 18 item rows and 18 series columns, plus the 2 name and
			 * header lines, even when the chart is smaller.
			 */
			private final int MIN_ROW_COUNT = 18;
			private final int MIN_COL_COUNT = 18;
			private final int ROW_COL_BASIC_SPACE = 2;
			/**
			 * Fetched once in the constructor; the grid size derives from this snapshot's
			 * itemCount and series names.
			 */
			private CoCoreChartProperty.WordSlideChartProperty mChartProperty;

			public DataSheetLayoutInflater() {
				mChartProperty = CoCoreFunctionInterface.getInstance().getWordSlideChartProperty();
			}

			/**
			 * Adds one header row of max(18, series count) + 2 views. View i has id 9900 - i and
			 * shows letter i of ALPHABET (1-based), and view 0 is the narrower corner above the
			 * row numbers.
			 */
			public void initHeaderInTable(Activity activity, TableLayout tableLayout) {
				TableRow mRow = new TableRow(activity);
				mRow.setBackgroundColor(getTableRowColor());

				int nHeaderW = activity.getResources().getDimensionPixelSize(R.dimen.dialog_data_sheet_header_row_width);
				int nHeaderCW = activity.getResources().getDimensionPixelSize(R.dimen.dialog_data_sheet_header_column_width);
				int nHeaderTextSize = activity.getResources().getDimensionPixelSize(R.dimen.dialog_data_sheet_header_text_size);
				int height = activity.getResources().getDimensionPixelSize(R.dimen.dialog_data_sheet_header_row_column_height);
				
				int nCol = MIN_ROW_COUNT;
				if (nCol < getDefaultColumnCount()) {
					nCol= getDefaultColumnCount();
				}
				nCol += ROW_COL_BASIC_SPACE;
				
				for (int i = 0; i < nCol; ++i) {
					TextView nextView = new TextView(activity);
					nextView.setBackgroundColor(getHeaderBgColor());
					nextView.setId(9900 - i);
					nextView.setWidth(nHeaderW);
					if (i != 0) {
						nextView.setText(ALPHABET.toCharArray(), i - 1, 1);
					} else {
						nextView.setWidth(nHeaderCW);
					}

					TableRow.LayoutParams param = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					param.setMargins(0, 0, 1, 1);
					
					nextView.setGravity(Gravity.CENTER);
					nextView.setLayoutParams(param);
					nextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, nHeaderTextSize);
					nextView.setTextColor(getTableRowTxtColor());
					nextView.setShadowLayer(0.2f, 0, 1, 0xFFffffff);
					nextView.setHeight(height);
					
					mRow.addView(nextView);
				}

				tableLayout.addView(mRow, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			}
			
			/**
			 * Adds max(18, itemCount) + 2 rows and max(18, series count) + 2 columns. Table row i
			 * holds grid row i + 1, and column 0 is a row-number header with no listeners. All
			 * other columns are focusable, clickable cells carrying the given click and key
			 * listeners.
			 */
			public void initRowColumnInTable(Activity activity, TableLayout tableLayout, View.OnClickListener onClickListener, View.OnKeyListener onKeyListener) {
				
				int nHeaderW = activity.getResources().getDimensionPixelSize(R.dimen.dialog_data_sheet_cell_row_width);
				int nHeaderTextSize = activity.getResources().getDimensionPixelSize(R.dimen.dialog_data_sheet_cell_text_size);
				
				
				int nCellW = activity.getResources().getDimensionPixelSize(R.dimen.dialog_data_sheet_cell_column_width);
				int nCellTextSize = activity.getResources().getDimensionPixelSize(R.dimen.dialog_data_sheet_cell_text_size);
				int height = activity.getResources().getDimensionPixelSize(R.dimen.dialog_data_sheet_cell_height);
				
				int nRow = MIN_ROW_COUNT;
				if (nRow < getDefaultRowCount()) {
					nRow = getDefaultRowCount();
				}
				
				int nCol = MIN_COL_COUNT;
				if (nCol < getDefaultColumnCount()) {
					nCol = getDefaultColumnCount();
				}
				nRow += ROW_COL_BASIC_SPACE;
				nCol += ROW_COL_BASIC_SPACE;

				for (int i = 0; i < nRow; ++i) {
					TableRow tableRow = new TableRow(activity);
					tableRow.setLayoutParams(new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					tableRow.setBackgroundColor(getTableRowColor());
					
					for (int j = 0; j < nCol; ++j) {
						// Grid rows start at 1, so the first cell row gets ids 10100 and up and
						// row 0 has no views.
						int nViewId = getCellViewId(i + 1, j);

						final TextView tCell = new TextView(activity);
						tCell.setId(nViewId);
						tCell.setGravity(Gravity.CENTER);

						TableRow.LayoutParams textViewLayoutParams = new TableRow.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
						textViewLayoutParams.setMargins(0, 0, 1, 1);
						tCell.setLayoutParams(textViewLayoutParams);

						if (j == 0) {
							tCell.setTextColor(getTableRowTxtColor());
							tCell.setText(Integer.toString((i + 1)));
							tCell.setWidth(nHeaderW);
							tCell.setBackgroundColor(getHeaderBgColor());
							tCell.setTextSize(TypedValue.COMPLEX_UNIT_PX, nHeaderTextSize);
							tCell.setShadowLayer(0.2f, 0, 1, 0xFFffffff);
						} else {
							// Column 1 and row 1 are cells too; only their position marks them as
							// name cells.
							tCell.setOnClickListener(onClickListener);
							tCell.setWidth(nCellW);

							tCell.setFocusable(true);
							tCell.setClickable(true);
							tCell.setTextColor(Color.BLACK);
							tCell.setBackgroundResource(R.drawable.data_sheet_row_bg_selector);
							tCell.setTextSize(TypedValue.COMPLEX_UNIT_PX, nCellTextSize);
							tCell.setOnKeyListener(onKeyListener);
						}
						
						tCell.setHeight(height);
						tableRow.addView(tCell);
					}
					
					tableLayout.addView(tableRow, new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				}

			}
			

			/**
			 * Loads series names into row 1, item names into column 1 and values into the data
			 * area. Null names become empty text, and cells with no view are skipped.
			 */
			public void initData(TableLayout tableLayout, CoCoreChartProperty.WordSlideChartProperty chartProperty) {
				int nId;
				int nIndex = 0;
				String strText;
				TextView tvText;


				for (int i = 0; i < chartProperty.strArrName.length; ++i) {
					nId = getCellViewId(1, i + 2);
					tvText = (TextView) tableLayout.findViewById(nId);
					if (tvText != null) {
						if (chartProperty.strArrName[i] != null) {
							strText = chartProperty.strArrName[i];
							tvText.setText(strText);
						} else {
							strText = "";
							tvText.setText(strText);
						}
					}
				}

				for (int i = 0; i < chartProperty.itemCount; ++i) {
					nId = getCellViewId(i + 2, 1);
					tvText = (TextView) tableLayout.findViewById(nId);
					if (tvText != null) {
						if (chartProperty.strArrItemName[i] != null) {
							strText = chartProperty.strArrItemName[i];
							tvText.setText(strText);
						} else {
							strText = "";
							tvText.setText(strText);
						}
					}
				}

				// Values are read series by series. nIndex advances even when a view is missing,
				// so later values keep their positions.
				for (int i = 0; i < chartProperty.serialCount; ++i) {
					for (int j = 0; j < chartProperty.itemCount; ++j) {
						nId = getCellViewId(j + 2, i + 2);
						tvText = (TextView) tableLayout.findViewById(nId);
						if (tvText != null) {
							tvText.setText(chartProperty.strArrData[nIndex]);
						}

						nIndex++;
					}
				}
			}

			/**
			 * Item count from the chart property; it sets the minimum number of grid rows and the
			 * Down-arrow limit.
			 */
			public int getDefaultRowCount() {
				return mChartProperty.itemCount;
			}
			
			/**
			 * Series count, or 0 when the chart has no series names.
			 */
			public int getDefaultColumnCount() {
				if (mChartProperty.strArrName == null) {
					return 0;
				}

				return mChartProperty.strArrName.length;
			}

			
			public int getCellBgColor(Activity activity) {
				return activity.getResources().getColor(android.R.color.white);
			}

			
			/**
			 * Integer division of the id offset: 10305 gives row 3. Header ids below 10000 decode
			 * to negative rows.
			 */
			public int getRowNum(int nViewId) {
				return (nViewId - BASE_ID) / ROW_ID_UNIT;
			}
			
			/**
			 * Remainder of the id offset: 10305 gives column 5.
			 */
			public int getColumnNum(int nViewId) {
				return (nViewId - BASE_ID) % (ROW_ID_UNIT);
			}

			/**
			 * The same column one row up, for example 10305 to 10205.
			 */
			public int getAboveCellViewId(int nViewId) {
				return nViewId - ROW_ID_UNIT;
			}
			
			public int getBelowCellViewId(int nViewId) {
				return nViewId + ROW_ID_UNIT;
			}
			
			/**
			 * Inverse of getRowNum and getColumnNum for columns 0 to 99.
			 */
			public int getCellViewId(int nRow, int nCol) {
				return BASE_ID + (nRow * ROW_ID_UNIT) + nCol;
			}
			
			/**
			 * Matches the ids set in initHeaderInTable, so column 3's header is 9897.
			 */
			public int getColumnHeaderViewId(int nCol) {
				return 9900 - nCol;
			}
			
			public int getHeaderBgColor() {
				return 0xFFffffff;
			}

			
			public int getSelectedCellBgColor() {
				return 0xFFe6e6e6;
			}
			
			public int getSelectedHeaderBgColor() {
				return 0xFFf5f5f5;
			}

			public int getTableRowColor() {
				return 0xFFe1e1e1;
			}
			
			public int getTableRowTxtColor() {
				return 0xFF787878;
			}
		}
}
