/*
 * Resize rule for a minimized group: its width is a fixed dimension resource read through the
 * desk's context, whatever the container size, and install changes nothing.
 */
package com.privenex.akaribbon.rule.resize;

import com.privenex.akaribbon.R;
import com.privenex.akaribbon.rule.AbstractGroupDesk;

public class MinimizeRibbonGroupResizeRule extends BaseRibbonGroupResizeRule<AbstractGroupDesk> {

	public MinimizeRibbonGroupResizeRule(AbstractGroupDesk desk) {
		super(desk);
	}

	@Override
	public void install(int totalWidth, int totalHeight) {
	}
	
	@Override
	public int getWidth(int totalWidth, int totalHeight) {
		desk.getRibbonGroup();
		int width = desk.getContext().getResources().getDimensionPixelSize(R.dimen.ribbon_minimizedrule_min_width);
		return width;
	}
}
