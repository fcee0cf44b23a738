/*
 * Manages a single popup showing a text under an anchor view: show builds a padded text view in a
 * wrap-content popup, isShowFunctionPopup reports whether it is on screen, and deleteView
 * dismisses and forgets it.
 */
package com.privenex.office.uxcontrol.uicontrol.sheet;

import android.app.Activity;
import android.widget.PopupWindow;

/**
 * 수식 입력 중에 함수의 쓰는 법을 입력줄 아래에 보이는 작은 창. 창을 띄우는 쪽은 시트 편집 화면이고,
 * 수식 입력줄은 글을 지울 때 떠 있는지 묻고 닫는다.
 */
public class UiFunctionsHelpPopup {

	private final Activity m_oActivity;
	private PopupWindow m_oPopup;

	public UiFunctionsHelpPopup(Activity activity) {
		m_oActivity = activity;
	}

	/** Shows how a function is written (its format text) under the formula bar. */
	public void show(android.view.View anchor, String text) {
		// Dismisses any earlier popup first, so at most one is ever open.
		deleteView();
		android.widget.TextView view = new android.widget.TextView(m_oActivity);
		view.setText(text);
		view.setBackgroundColor(0xffffffe0);
		view.setTextColor(0xff333333);
		view.setPadding(12, 6, 12, 6);
		m_oPopup = new PopupWindow(view, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// A popup can only attach to a view that is in a window; without a window token it is
		// built but not shown, and isShowFunctionPopup stays false.
		if (anchor.getWindowToken() != null)
			m_oPopup.showAsDropDown(anchor);
	}

	public boolean isShowFunctionPopup() {
		return m_oPopup != null && m_oPopup.isShowing();
	}

	public void deleteView() {
		if (m_oPopup != null) {
			m_oPopup.dismiss();
			m_oPopup = null;
		}
	}
}
