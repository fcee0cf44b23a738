/*
 * Supplies the panel-style pen tab as a list holding a single group, built on a PanelGroupDesk
 * with an empty title.
 */
package com.privenex.office.ribbon.tab;

import android.app.Activity;

import com.privenex.akaribbon.rule.RibbonGroupSetItem;
import com.privenex.akaribbon.rule.ui.RibbonGroup;
import com.privenex.akaribbon.support.panelui.PanelGroupDesk;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory;

import java.util.ArrayList;

public class CommonPanelGroup implements CommonGroupMaker {
	
	private Activity mActivity;
	private UiMakeUnitFactory mFactory;

	public CommonPanelGroup(Activity activity) {
		mActivity = activity;
		mFactory = UiMakeUnitFactory.getInstance(activity);
	}

	/**
	 * Each call returns a new list containing exactly one item.
	 */
	@Override
	public ArrayList<RibbonGroupSetItem> getPenTabGroupSet() {
		ArrayList<RibbonGroupSetItem> oGroupSetList = new ArrayList<RibbonGroupSetItem>();
		oGroupSetList.add( new RibbonGroupSetItem(getPenGroup()) );
		return oGroupSetList;
	}
	
	/**
	 * No units are added, so the returned group is empty. Each call builds a new desk and a new
	 * group.
	 */
	private RibbonGroup getPenGroup() {
		PanelGroupDesk oGroupDesk = new PanelGroupDesk(mActivity);
		RibbonGroup oGroup = new RibbonGroup(mActivity, "", oGroupDesk);
		
		return oGroup;
	}
}
