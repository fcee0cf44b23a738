/*
 * Builds the ribbon-style pen tab as one group on a FrameGroupDesk, filled in display order with
 * units from the shared UiMakeUnitFactory. The pen unit also gets a tab-change listener, which
 * ends pen mode when the unit's command is a RibbonSingleFunctionManager.
 */
package com.privenex.office.ribbon.tab;

import android.app.Activity;

import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonGroupSetItem;
import com.privenex.akaribbon.rule.RibbonUnitPriority;
import com.privenex.akaribbon.rule.ui.FrameGroupDesk;
import com.privenex.akaribbon.rule.ui.RibbonGroup;
import com.privenex.akaribbon.rule.ui.RibbonUnit;
import com.privenex.office.ribbon.function.RibbonSingleFunctionManager;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory;

import java.util.ArrayList;

public class CommonRibbonGroup implements CommonGroupMaker {
	
	private Activity mActivity;
	private UiMakeUnitFactory mFactory;

	public CommonRibbonGroup(Activity activity) {
		mActivity = activity;
		mFactory = UiMakeUnitFactory.getInstance(activity);
	}

	@Override
	public ArrayList<RibbonGroupSetItem> getPenTabGroupSet() {
		ArrayList<RibbonGroupSetItem> oGroupSetList = new ArrayList<RibbonGroupSetItem>();
		
		oGroupSetList.add( new RibbonGroupSetItem(getPenGroup()) );
		return oGroupSetList;
	}
	
	private RibbonGroup getPenGroup() {

		RibbonGroup group = new RibbonGroup(mActivity, "", new FrameGroupDesk(mActivity));

		// Kept final so the anonymous listener below can read it. The listener asks the unit for
		// its command when the tab changes, rather than capturing the command now.
		final IRibbonUnit oPen = mFactory.createUnit(RibbonCommandEvent.PEN_INKMODE_PENCLE);
		oPen.setOnRibbonTabChangeListener(new RibbonUnit.OnRibbonTabChangeListener() {
			@Override
			public void onTabChanged() {
				// The instanceof test guards the cast: any other command type, or null, skips the
				// call without an exception.
				if( oPen.getRibbonCommand() instanceof RibbonSingleFunctionManager ) {
					RibbonSingleFunctionManager manager = (RibbonSingleFunctionManager)oPen.getRibbonCommand();
					manager.finishPenMode();
				}
			}
		});
		// The pen, highlighter, ruler and eraser toggles, and later the lasso toggle, are all
		// added under the same "ink" key. Clear-all is a plain unit with low-priority text.
		group.addToggleUnit(oPen, RibbonUnitPriority.ICON_ONLY, "ink");
		group.addToggleUnit(mFactory.createUnit(RibbonCommandEvent.PEN_INKMODE_HIGHLIGHTER), RibbonUnitPriority.ICON_ONLY, "ink");
		group.addToggleUnit(mFactory.createUnit(RibbonCommandEvent.PEN_INKMODE_RULER), RibbonUnitPriority.ICON_ONLY, "ink");
		group.addToggleUnit(mFactory.createUnit(RibbonCommandEvent.PEN_INKMODE_ERASER), RibbonUnitPriority.ICON_ONLY, "ink");
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.PEN_INKMODE_CLEAR_ALL), RibbonUnitPriority.WITH_TEXT_LOW);

		// The divideSection calls split the group into four runs: ink tools, color and thickness,
		// show/hide, and lasso.
		group.divideSection();
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.PEN_COLOR), RibbonUnitPriority.ICON_ONLY);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.PEN_THICKNESS), RibbonUnitPriority.ICON_ONLY);

		group.divideSection();
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.PEN_SHOW_HIDE), RibbonUnitPriority.WITH_TEXT_MIDDLE);
		group.divideSection();
		group.addToggleUnit(mFactory.createUnit(RibbonCommandEvent.PEN_INKMODE_LASSO), RibbonUnitPriority.ICON_ONLY, "ink");
		
		return group;
	}	
}
