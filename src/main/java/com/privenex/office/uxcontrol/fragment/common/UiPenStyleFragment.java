/*
 * Table border line style menu that takes its whole behavior from UiLineDashFragment and adds only
 * a factory method.
 */
package com.privenex.office.uxcontrol.fragment.common;

/**
 * 표 테두리의 선 모양 메뉴. 선 모양 목록과 적용은 UiLineDashFragment 와 같다 (선택된 표 테두리에 적용된다).
 */
public class UiPenStyleFragment extends UiLineDashFragment {

	public static UiPenStyleFragment newInstance() {
		return new UiPenStyleFragment();
	}
}
