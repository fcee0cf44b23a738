/*
 * Single-line text unit: the max edit size is enforced through a length filter, while the min edit
 * size is only stored and returned.
 */
package com.privenex.office.uxcontrol.uiunit;

import android.content.Context;
import android.text.InputFilter;
import android.widget.EditText;

/** EditText 를 감싸는 입력 unit. 최대 길이가 0 이하이면 길이 제한이 없다. */
public class UiUnit_Edit extends UiUnitView {

	private int m_nMinEditSize;
	private int m_nMaxEditSize;

	public UiUnit_Edit(Context oContext, int nLayoutResId) {
		super(oContext);
		EditText oEdit = new EditText(oContext);
		oEdit.setSingleLine(true);
		m_oNativeView = oEdit;
	}

	@Override
	public EditText getNativeView() {
		return (EditText) m_oNativeView;
	}

	public void setText(CharSequence text) {
		getNativeView().setText(text);
	}

	public void setHint(CharSequence hint) {
		getNativeView().setHint(hint);
	}

	public void setSelectionAll() {
		getNativeView().selectAll();
	}

	public void setSelectionAtEnd() {
		getNativeView().setSelection(getNativeView().length());
	}

	public void setMinEditSize(int nMin) {
		m_nMinEditSize = nMin;
	}

	public int getMinEditSize() {
		return m_nMinEditSize;
	}

	public void setMaxEditSize(int nMax) {
		m_nMaxEditSize = nMax;
		// setFilters replaces the whole filter array, so any other input filter on this EditText
		// is dropped too; with nMax 20, typing stops at 20 characters.
		getNativeView().setFilters(nMax > 0 ? new InputFilter[] { new InputFilter.LengthFilter(nMax) } : new InputFilter[0]);
	}
}
