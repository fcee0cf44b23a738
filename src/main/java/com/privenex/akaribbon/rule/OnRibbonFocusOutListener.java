/*
 * Callback told the key direction in which focus left the ribbon.
 */
package com.privenex.akaribbon.rule;

public interface OnRibbonFocusOutListener {
	void OnFocusOut(RibbonKeyDirection direction);
}
