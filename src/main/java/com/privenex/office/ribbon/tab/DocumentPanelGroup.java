/*
 * Builds the panel-style home tab for view mode as one untitled group on a PanelGroupDesk, holding
 * units from UiMakeUnitFactory in the order they appear on screen. divideSection splits the units
 * into five runs: brightness, filter, page width with zoom panel, move-to, and speech with
 * orientation. A final divider follows the last unit.
 */
package com.privenex.office.ribbon.tab;

import android.app.Activity;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonGroupSetItem;
import com.privenex.akaribbon.rule.RibbonUnitPriority;
import com.privenex.akaribbon.rule.ui.RibbonGroup;
import com.privenex.akaribbon.support.panelui.PanelGroupDesk;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory;

import java.util.ArrayList;

public class DocumentPanelGroup implements DocumentGroupMaker {
	
	private Activity mActivity;
	private UiMakeUnitFactory mFactory;
	
	public DocumentPanelGroup(Activity activity) {
		mActivity = activity;
		mFactory = UiMakeUnitFactory.getInstance(mActivity);
	}
	
	/**
	 * Returns a new single-item list on each call, so every caller gets its own group.
	 */
	@Override
	public ArrayList<RibbonGroupSetItem> getViewModeHomeTabGroupSet() {
		ArrayList<RibbonGroupSetItem> oGroupSetList = new ArrayList<RibbonGroupSetItem>();
		oGroupSetList.add( new RibbonGroupSetItem(getViewModeHomeGroup()) );
		return oGroupSetList;
	}
	
	private RibbonGroup getViewModeHomeGroup() {
		PanelGroupDesk oGroupDesk = new PanelGroupDesk(mActivity);
		RibbonGroup oGroup = new RibbonGroup(mActivity, "", oGroupDesk);
		
		oGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.SCREEN_BRIGHT), RibbonUnitPriority.ICON_ONLY);
		oGroup.divideSection();
		oGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.SCREEN_FILTER), RibbonUnitPriority.ICON_ONLY);
		oGroup.divideSection();
		// VIEW_PAGE_WIDTH is the command that ViewGroupEnableRuleSet maps to mZoomTable. Here it
		// and the zoom panel show text at high priority, while brightness and filter are icon
		// only.
		oGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.VIEW_PAGE_WIDTH), RibbonUnitPriority.WITH_TEXT_HIGH);
		oGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.ZOOM_PANEL), RibbonUnitPriority.WITH_TEXT_HIGH);
		oGroup.divideSection();
		oGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.MOVE_TO), RibbonUnitPriority.WITH_TEXT_HIGH);
		oGroup.divideSection();
		oGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.TEXT_TO_SPEECH), RibbonUnitPriority.WITH_TEXT_HIGH);
		oGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.SCREEN_ORIENTATION), RibbonUnitPriority.WITH_TEXT_HIGH);
		oGroup.divideSection();
		
		return oGroup;
	}	
}
