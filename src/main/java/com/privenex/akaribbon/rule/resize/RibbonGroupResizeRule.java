/*
 * Resize rule contract: measure a width for container sizes, then install it.
 */
package com.privenex.akaribbon.rule.resize;

public interface RibbonGroupResizeRule {

	void install(int containerWidth, int containerHeight);
	int getWidth(int containWidth, int containerHeight);
}
