/*
 * Creates dialog units on the context given at construction, passing style and layout straight
 * through.
 */
package com.privenex.office.uxcontrol.uiunit;

import android.content.Context;

/** unit 생성 도우미. */
public class UiUnitBuilder {

	private final Context m_oContext;

	public UiUnitBuilder(Context oContext) {
		m_oContext = oContext;
	}

	public UiUnit_Dialog createDialog(UiEnum.EUnitStyle eStyle, int nLayoutResId) {
		return new UiUnit_Dialog(m_oContext, eStyle, nLayoutResId);
	}
}
