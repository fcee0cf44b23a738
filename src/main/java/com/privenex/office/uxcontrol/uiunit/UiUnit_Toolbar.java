/*
 * Inflates one layout without a parent as its native view; it adds no behaviour of its own beyond
 * what the base unit gives.
 */
package com.privenex.office.uxcontrol.uiunit;

import android.app.Activity;
import android.view.LayoutInflater;

/** layout 하나를 inflate 한 toolbar unit. */
public class UiUnit_Toolbar extends UiUnitView {

	public UiUnit_Toolbar(Activity oActivity, int nLayoutResId) {
		super(oActivity);
		m_oNativeView = LayoutInflater.from(oActivity).inflate(nLayoutResId, null, false);
	}
}
