/*
 * Builds the ribbon-style home tab for view mode as one untitled group on a FrameGroupDesk. Units
 * come from UiMakeUnitFactory in screen order: brightness and filter with text, then the one-page
 * and page-width icons, then the find and move-to icons, then speech with text and an orientation
 * icon, with dividers between the first four runs. It is the only group built by these tab classes
 * that gets a resize rule.
 */
package com.privenex.office.ribbon.tab;

import android.app.Activity;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonGroupSetItem;
import com.privenex.akaribbon.rule.RibbonUnitPriority;
import com.privenex.akaribbon.rule.resize.RibbonGroupResizeRuleSet;
import com.privenex.akaribbon.rule.ui.FrameGroupDesk;
import com.privenex.akaribbon.rule.ui.RibbonGroup;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory;

import java.util.ArrayList;

public class DocumentRibbonGroup implements DocumentGroupMaker {
	
	private Activity mActivity;
	private UiMakeUnitFactory mFactory;
	
	public DocumentRibbonGroup(Activity activity) {
		mActivity = activity;
		mFactory = UiMakeUnitFactory.getInstance(mActivity);
	}
	
	@Override
	public ArrayList<RibbonGroupSetItem> getViewModeHomeTabGroupSet() {
		ArrayList<RibbonGroupSetItem> oGroupSetList = new ArrayList<RibbonGroupSetItem>();
		oGroupSetList.add( new RibbonGroupSetItem(getViewModeHomeGroup()) );
		return oGroupSetList;
	}
	
	private RibbonGroup getViewModeHomeGroup() {
		RibbonGroup group = new RibbonGroup(mActivity, "", new FrameGroupDesk(mActivity));

		group.addUnit(mFactory.createUnit(RibbonCommandEvent.SCREEN_BRIGHT), RibbonUnitPriority.WITH_TEXT_HIGH);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.SCREEN_FILTER), RibbonUnitPriority.WITH_TEXT_HIGH);

		group.divideSection();
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.VIEW_ONE_PAGE), RibbonUnitPriority.ICON_ONLY);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.VIEW_PAGE_WIDTH), RibbonUnitPriority.ICON_ONLY);
		group.divideSection();
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.TEXT_FIND), RibbonUnitPriority.ICON_ONLY);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.MOVE_TO), RibbonUnitPriority.ICON_ONLY);
		group.divideSection();

		// No divideSection follows these last two units, whereas the panel layout ends with a
		// divider.
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.TEXT_TO_SPEECH), RibbonUnitPriority.WITH_TEXT_HIGH);
		group.addUnit(mFactory.createUnit(RibbonCommandEvent.SCREEN_ORIENTATION), RibbonUnitPriority.ICON_ONLY);

		// Attached last, once every unit and section is in place; the shrink rule set is built
		// from this same group.
		group.setResizeRuleSet(RibbonGroupResizeRuleSet.getRibbonGroupRuleSetShrink(group));
		
		return group;
	}	
}
