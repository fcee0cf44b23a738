/*
 * Builds the presentation view-mode home tab for the panel layout. The constructor caches the
 * Activity and the shared unit factory. getViewModeHomeTabGroupSet wraps the single group from
 * getViewModeHomeGroup in a new list. The group sits on a PanelGroupDesk whose vertical padding is
 * zeroed before the group is created.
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

public class SlidePanelGroup implements SlideGroupMaker {
	
	private Activity mActivity = null;
	
	//Command Unit들을 생성하는 Delegation 객체.
	private UiMakeUnitFactory mFactory = null;

	public SlidePanelGroup(Activity activity) {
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
		// Padding is set on the desk before the RibbonGroup constructor receives it, which matches
		// the order used in SheetPanelGroup.
		groupDesk.setVerticalPadding(0);

		// Six sections result: brightness, the two slide show starts, fit window, slide note,
		// move, and orientation. A divider also follows the last section. Unlike SlideRibbonGroup,
		// there is no single-slide view or find unit here.
		RibbonGroup g = new RibbonGroup( mActivity, "", groupDesk );

		// 1. 화면밝기
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.SCREEN_BRIGHT ), 		RibbonUnitPriority.ICON_ONLY );
		g.divideSection();
		
		// 2. 슬라이드쇼부터, 현재부터 시작
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.SLIDE_SHOW_START_FROM_BEGINNING ), RibbonUnitPriority.WITH_TEXT_LOW );
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.SLIDE_SHOW_START_FROM_THIS_SLIDE ), RibbonUnitPriority.WITH_TEXT_LOW );
		g.divideSection();
		
		// 3. 전체화면보기
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.VIEW_FIT_WINDOW ), RibbonUnitPriority.WITH_TEXT_LOW );
		g.divideSection();
		
		// 5. 노트보기
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.VIEW_SLIDE_NOTE ), RibbonUnitPriority.WITH_TEXT_LOW );
		g.divideSection();
		
		// 6. 이동
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.MOVE_TO ), 			RibbonUnitPriority.WITH_TEXT_LOW );
		g.divideSection();
		
		// 7. 화면회전
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.SCREEN_ORIENTATION ), 	RibbonUnitPriority.WITH_TEXT_LOW );
		g.divideSection();
		
		return g;
	}

}
