/*
 * Contract for the PDF ribbon builders, which supply the home tab's group set.
 */
package com.privenex.office.ribbon.tab;

import com.privenex.akaribbon.rule.RibbonGroupSetItem;

import java.util.ArrayList;

public interface PDFGroupMaker
{
	// HOME
	public ArrayList<RibbonGroupSetItem> getHomeTabGroupSet();
}
