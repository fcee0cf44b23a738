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
