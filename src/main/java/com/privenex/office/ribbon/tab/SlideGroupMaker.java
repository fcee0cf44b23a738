/*
 * Contract for the slide ribbon builders, which supply the view-mode home tab's group set.
 */
package com.privenex.office.ribbon.tab;

import com.privenex.akaribbon.rule.RibbonGroupSetItem;

import java.util.ArrayList;

public interface SlideGroupMaker
{
	public ArrayList<RibbonGroupSetItem> getViewModeHomeTabGroupSet();
}
