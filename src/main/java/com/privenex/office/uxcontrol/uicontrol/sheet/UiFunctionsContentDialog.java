/*
 * Builds and shows a list dialog of the functions in one category. createView picks a pair of
 * string-array resources (names and their texts) for the category and builds one two-line row per
 * function. Clicks go to onFunctionSelected, which records the function in the recent list and
 * posts a delayed insert message to the activity's handler. show does nothing until createView has
 * built the dialog.
 */
package com.privenex.office.uxcontrol.uicontrol.sheet;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ArrayAdapter;

import com.privenex.common.UDM;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.util.EditorUtil;

/**
 * 폰에서 함수 분류 하나의 함수 목록을 보여 주는 창 (UiFunctionsDialog 가 분류를 고른 뒤 띄운다).
 * 함수를 고르면 최근 함수에 넣고, 수식 입력줄에 "=이름(" 을 넣게 한다 (편집 화면의 MSG_SHEET_INSERT_FUNCTION 메시지).
 */
public class UiFunctionsContentDialog {

	private final UxDocViewerBase m_oActivity;
	private final View m_oFxButton;
	private AlertDialog m_oDialog;
	private UiFunctionsDialog.FunctionList m_oFunctionList;

	public UiFunctionsContentDialog(UxDocViewerBase activity, int nCategory, View fxButton) {
		m_oActivity = activity;
		m_oFxButton = fxButton;
	}

	/**
	 * Row order follows the category index given to createView; each entry is {names array, texts
	 * array} read at the same positions.
	 */
	private static final int[][] CATEGORY_ARRAYS = {
		{ com.word.office.document.word.reader.R.array.function_all, com.word.office.document.word.reader.R.array.function_all_format },
		{ com.word.office.document.word.reader.R.array.recent, com.word.office.document.word.reader.R.array.recent_format },
		{ com.word.office.document.word.reader.R.array.function_financial, com.word.office.document.word.reader.R.array.function_financial_format },
		{ com.word.office.document.word.reader.R.array.function_math, com.word.office.document.word.reader.R.array.function_math_format },
		{ com.word.office.document.word.reader.R.array.function_datetime, com.word.office.document.word.reader.R.array.function_datetime_format },
		{ com.word.office.document.word.reader.R.array.function_statistical, com.word.office.document.word.reader.R.array.function_statistical_format },
		{ com.word.office.document.word.reader.R.array.function_lookup, com.word.office.document.word.reader.R.array.function_lookup_format },
		{ com.word.office.document.word.reader.R.array.function_database, com.word.office.document.word.reader.R.array.function_database_format },
		{ com.word.office.document.word.reader.R.array.function_text, com.word.office.document.word.reader.R.array.function_text_format },
		{ com.word.office.document.word.reader.R.array.function_logical, com.word.office.document.word.reader.R.array.function_logical_format },
		{ com.word.office.document.word.reader.R.array.function_information, com.word.office.document.word.reader.R.array.function_information_format },
	};

	/** nCategory 는 UiFunctionsDialog 의 분류 순서 (0 전체, 1 최근, 2 재무 ...). */
	public void createView(int nCategory) {
		// The index is clamped into the table, e.g. 15 maps to the last row and -1 to row 0.
		int[] arrays = CATEGORY_ARRAYS[Math.max(0, Math.min(nCategory, CATEGORY_ARRAYS.length - 1))];
		m_oFunctionList = new UiFunctionsDialog.FunctionList(m_oActivity, arrays[0], arrays[1], 0);
		String title = m_oActivity.getResources().getStringArray(com.word.office.document.word.reader.R.array.function)[nCategory];
		// Each row shows the name with the matching text below it, so both arrays must have the
		// same length and order.
		String[] rows = new String[m_oFunctionList.m_oFunctionName.length];
		for (int i = 0; i < rows.length; i++)
			rows[i] = m_oFunctionList.m_oFunctionName[i] + "\n" + m_oFunctionList.m_oFunctionComment[i];
		m_oDialog = new AlertDialog.Builder(m_oActivity).setTitle(title)
				.setAdapter(new ArrayAdapter<String>(m_oActivity, android.R.layout.simple_list_item_1, rows), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onFunctionSelected(which);
					}
				}).create();
	}

	private void onFunctionSelected(int nIndex) {
		String name = m_oFunctionList.m_oFunctionName[nIndex];
		// A helper on the default database file is created per pick; InsertFavorite moves the name
		// to the newest slot, storing the row's text in the format column.
		new RecentFunctionDbHelper(m_oActivity, null, 1).InsertFavorite(name, m_oFunctionList.m_oFunctionComment[nIndex], null);
		// For a function named SUM, the message carries "=SUM(" under key szName and is delivered
		// after 500 ms.
		EditorUtil.sendUserMessageDelayed(m_oActivity.m_oHandler, UDM.USER_DEFINE_MESSAGE.MSG_SHEET_INSERT_FUNCTION, "szName", "=" + name + "(", 500);
		// Clears the selected state of the button that opened the dialog, when one was given.
		if (m_oFxButton != null)
			m_oFxButton.setSelected(false);
	}

	public void show(boolean bShow) {
		if (m_oDialog == null)
			return;
		if (bShow)
			m_oDialog.show();
		else
			m_oDialog.dismiss();
	}
}
