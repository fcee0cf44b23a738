/*
 * Builds the spreadsheet view-mode home tab for the panel layout. The constructor caches the
 * Activity and the shared unit factory. getViewModeHomeTabGroupSet wraps the single group from
 * getViewModeHomeGroup in a new list. The group's desk is configured before the group is created
 * on it.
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

public class SheetPanelGroup implements SheetGroupMaker {
	
	private Activity mActivity = null;
	
	//Command Unit들을 생성하는 Delegation 객체.
	private UiMakeUnitFactory mFactory = null;
	
	public SheetPanelGroup(Activity activity) {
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
	
	// VIEW MODE
	private RibbonGroup getViewModeHomeGroup() {
		
		PanelGroupDesk groupDesk = new PanelGroupDesk( mActivity );
		// The vertical padding is zeroed on the desk before it is handed to the RibbonGroup
		// constructor. TextPanelGroup makes no such call.
		groupDesk.setVerticalPadding(0);
		
		// Four units each get their own section, and a divider also follows the last one. Only
		// brightness is ICON_ONLY; the other units use WITH_TEXT_LOW.
		RibbonGroup g = new RibbonGroup( mActivity, "", groupDesk);

		// 1. 화면밝기
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.SCREEN_BRIGHT ), 		RibbonUnitPriority.ICON_ONLY );
		g.divideSection();
		
		// 2. 창고정
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.VIEW_SHEET_FREEZE_PANES ), 	RibbonUnitPriority.WITH_TEXT_LOW );
		g.divideSection();
		
		// 4. 찾기/바꾸기
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.TEXT_FIND ), 			RibbonUnitPriority.WITH_TEXT_LOW );
		g.divideSection();
		
		// 8. 화면회전
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.SCREEN_ORIENTATION ), 	RibbonUnitPriority.WITH_TEXT_LOW );
		g.divideSection();

		return g;
	}

}
