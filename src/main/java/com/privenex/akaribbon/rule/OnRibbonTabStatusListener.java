/*
 * Callbacks for tab changes, current-tab clicks, focus leaving, and shortcut reveal.
 */
package com.privenex.akaribbon.rule;

public interface OnRibbonTabStatusListener {
	void onTabChanged(int tabId);
	void onCurrentTabClick();
	void OnFocusOut(RibbonKeyDirection direction);
	void onShortCutRevealed(int revealState);
}
