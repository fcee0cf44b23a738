/*
 * Builds the spreadsheet view-mode home tab for the frame layout. The constructor caches the
 * Activity and the shared unit factory. getViewModeHomeTabGroupSet wraps the single group from
 * getViewModeHomeGroup in a new list. That group adds four units, each in its own section, and
 * then attaches a shrink resize rule set built from the finished group.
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

public class SheetRibbonGroup implements SheetGroupMaker
{
	private Activity mActivity = null;
	
	//Command Unit들을 생성하는 Delegation 객체.
	private UiMakeUnitFactory mFactory = null;
	
	public SheetRibbonGroup(Activity activity) {
		mActivity = activity;
		mFactory = UiMakeUnitFactory.getInstance(mActivity);
	}
	
	// view mode
	@Override
	public ArrayList<RibbonGroupSetItem> getViewModeHomeTabGroupSet() {
		ArrayList<RibbonGroupSetItem> ell = new ArrayList<RibbonGroupSetItem>();
		ell.add( new RibbonGroupSetItem( getViewModeHomeGroup() ) );
		return ell;
	}
	
		///////////////////////////////////////////////////////////////////////////////	
		// VIEW MODE / HOME
		private RibbonGroup getViewModeHomeGroup() {
			
			// Brightness uses WITH_TEXT_MIDDLE, freeze panes uses WITH_TEXT_LOW, and find and
			// orientation are ICON_ONLY. No divider follows orientation.
			RibbonGroup g = new RibbonGroup( mActivity, "", new FrameGroupDesk( mActivity ) );

			//1. 화면밝기
			g.addUnit( mFactory.createUnit( RibbonCommandEvent.SCREEN_BRIGHT ), 		RibbonUnitPriority.WITH_TEXT_MIDDLE );
			g.divideSection();
			
			//2. 창고정
			g.addUnit( mFactory.createUnit( RibbonCommandEvent.VIEW_SHEET_FREEZE_PANES ), 	RibbonUnitPriority.WITH_TEXT_LOW );
			g.divideSection();
			
			//3. 찾기/바꾸기
			g.addUnit( mFactory.createUnit( RibbonCommandEvent.TEXT_FIND ), 			RibbonUnitPriority.ICON_ONLY );
			
			g.divideSection();
			
			//4. 화면회전
			g.addUnit( mFactory.createUnit( RibbonCommandEvent.SCREEN_ORIENTATION ), 	RibbonUnitPriority.ICON_ONLY );
			// Called only after every addUnit, with the completed group as the argument. Among the
			// frame builders shown, only the sheet and slide builders set a resize rule set.
			g.setResizeRuleSet( RibbonGroupResizeRuleSet.getRibbonGroupRuleSetShrink( g ) );
			
			return g;
		}
	
}
