/*
 * Abstract base for rotation rules; it only stores the ribbon tab for subclasses.
 */
package com.privenex.akaribbon.rule.resize;

import com.privenex.akaribbon.rule.RibbonTab;

public abstract class BaseRibbonGroupResizeRotationRule implements RibbonGroupResizeRotationRule {

	protected RibbonTab ribbonTab;
	
	protected BaseRibbonGroupResizeRotationRule(RibbonTab ribbonTab) {
		this.ribbonTab = ribbonTab;
	}
}
