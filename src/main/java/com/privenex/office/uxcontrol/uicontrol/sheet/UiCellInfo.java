/*
 * Process-wide singleton remembering one integer index between uses; getInstance creates it lazily
 * under the class lock, and the index is 0 until setSheetBorderStyle changes it.
 */
package com.privenex.office.uxcontrol.uicontrol.sheet;

/**
 * 시트 셀 테두리에 쓸 선 모양(점선 목록의 위치). 선 모양 메뉴가 고른 것을 기억해 두었다가 다시 열 때 보여 준다.
 */
public class UiCellInfo {

	private static UiCellInfo sInstance = null;
	private int m_nSheetBorderStyleIndex = 0;

	public static synchronized UiCellInfo getInstance() {
		if (sInstance == null)
			sInstance = new UiCellInfo();
		return sInstance;
	}

	public int getSheetBorderStyleIndex() {
		return m_nSheetBorderStyleIndex;
	}

	public void setSheetBorderStyle(int nStyleIndex) {
		m_nSheetBorderStyleIndex = nStyleIndex;
	}
}
