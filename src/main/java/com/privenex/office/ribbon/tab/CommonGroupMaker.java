/*
 * Contract for building the pen tab's group set in either layout.
 */
package com.privenex.office.ribbon.tab;

import com.privenex.akaribbon.rule.RibbonGroupSetItem;

import java.util.ArrayList;

public interface CommonGroupMaker {

	public ArrayList<RibbonGroupSetItem> getPenTabGroupSet();
}
