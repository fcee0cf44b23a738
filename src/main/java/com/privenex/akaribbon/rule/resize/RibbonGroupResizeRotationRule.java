/*
 * Contract for handing out ribbon groups one call at a time, with a reset.
 */
package com.privenex.akaribbon.rule.resize;

import com.privenex.akaribbon.rule.AbstractRibbonGroup;

public interface RibbonGroupResizeRotationRule {
	public AbstractRibbonGroup<?> next();
	public void reset();
}
