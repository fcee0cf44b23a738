/*
 * Builds the panel-style home tab for view mode in the Hwp variant as one untitled group on a
 * PanelGroupDesk. It has the same units, priorities and dividers as DocumentPanelGroup; the only
 * difference is that the desk's vertical padding is set to zero.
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

public class HwpPanelGroup implements HwpGroupMaker {
	
	private Activity mActivity;
	private UiMakeUnitFactory mFactory;

	public HwpPanelGroup(Activity activity) {
		mActivity = activity;
		mFactory = UiMakeUnitFactory.getInstance(activity);
	}

	@Override
	public ArrayList<RibbonGroupSetItem> getViewModeHomeTabGroupSet() {
		ArrayList<RibbonGroupSetItem> oGroupSetList = new ArrayList<RibbonGroupSetItem>();
		oGroupSetList.add( new RibbonGroupSetItem(getViewModeHomeGroup()) );
		return oGroupSetList;
	}
	
	private RibbonGroup getViewModeHomeGroup() {
		PanelGroupDesk oGroupDesk = new PanelGroupDesk(mActivity);
		// The padding is set on the desk before the desk is passed to the RibbonGroup constructor.
		oGroupDesk.setVerticalPadding(0);
		RibbonGroup oGroup = new RibbonGroup(mActivity, "", oGroupDesk);
		
		// Brightness and filter are icon only, and each sits in its own section. The next four
		// units show text at high priority, and a divider closes the group after orientation.
		oGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.SCREEN_BRIGHT), RibbonUnitPriority.ICON_ONLY);
		oGroup.divideSection();
		oGroup.addUnit(mFactory.createUnit(RibbonCommandEvent.SCREEN_FILTER), RibbonUnitPriority.ICON_ONLY);
		oGroup.divideSection();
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
