/*
 * One callback that carries both the tab and the key direction that moved focus.
 */
package com.privenex.akaribbon.rule;

/**
 * 탭 안의 그룹에서 키보드 포커스가 탭 줄로 옮겨갈 때 알림을 받는다.
 */
public interface RibbonTabFocusChangeListener {
	void OnFocusMoveFromGroupToTab(RibbonTab tab, RibbonKeyDirection direction);
}
