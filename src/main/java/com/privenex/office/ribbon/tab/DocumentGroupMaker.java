/*
 * Contract for building the view-mode home tab's group set.
 */
package com.privenex.office.ribbon.tab;

import com.privenex.akaribbon.rule.RibbonGroupSetItem;

import java.util.ArrayList;

public interface DocumentGroupMaker {

	public ArrayList<RibbonGroupSetItem> getViewModeHomeTabGroupSet();
}
