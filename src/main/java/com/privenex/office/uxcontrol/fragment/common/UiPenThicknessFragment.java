/*
 * Table border thickness menu that inherits all behavior from UiLineThicknessFragment and adds
 * only a static factory method.
 */
package com.privenex.office.uxcontrol.fragment.common;

/**
 * 표 테두리의 선 굵기 메뉴. 굵기 고르기와 적용은 UiLineThicknessFragment 와 같다 (선택된 표 테두리에 적용된다).
 */
public class UiPenThicknessFragment extends UiLineThicknessFragment {

	public static UiPenThicknessFragment newInstance() {
		return new UiPenThicknessFragment();
	}
}
