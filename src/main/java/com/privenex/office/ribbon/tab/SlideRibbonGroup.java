/*
 * Builds the presentation view-mode home tab for the frame layout. The constructor caches the
 * Activity and the shared unit factory. getViewModeHomeTabGroupSet wraps the single group from
 * getViewModeHomeGroup in a new list. That group adds units in display order, separates clusters
 * with divideSection, and finally attaches a shrink resize rule set built from the completed
 * group.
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

public class SlideRibbonGroup implements SlideGroupMaker
{
	private Activity mActivity = null;
	
	//Command Unit들을 생성하는 Delegation 객체.
	private UiMakeUnitFactory mFactory = null;

	public SlideRibbonGroup(Activity activity) {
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
		// Seven sections result: brightness, the two slide show starts, single slide, fit window,
		// slide note, find with move, and orientation. No divider follows the last section.
		RibbonGroup g = new RibbonGroup( mActivity, "", new FrameGroupDesk( mActivity ) );

		// 1. 창모드일때, 화면밝기
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.SCREEN_BRIGHT ), 		RibbonUnitPriority.WITH_TEXT_HIGH );
		g.divideSection();
		
		// 2. 슬라이드쇼부터, 현재부터 시작
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.SLIDE_SHOW_START_FROM_BEGINNING ), RibbonUnitPriority.WITH_TEXT_HIGH );
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.SLIDE_SHOW_START_FROM_THIS_SLIDE ), RibbonUnitPriority.WITH_TEXT_HIGH );
		g.divideSection();
		
		// 3. 단일슬라이드보기
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.VIEW_SINGLE_SLIDE ), RibbonUnitPriority.ICON_ONLY );
		g.divideSection();
		
		// 4. 전체화면보기
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.VIEW_FIT_WINDOW ), RibbonUnitPriority.ICON_ONLY );
		g.divideSection();
		
		// 5. 노트보기
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.VIEW_SLIDE_NOTE ), RibbonUnitPriority.ICON_ONLY );
		g.divideSection();
		
		// 6. 찾기, 이동
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.TEXT_FIND ), 			RibbonUnitPriority.ICON_ONLY );
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.MOVE_TO ), 			RibbonUnitPriority.ICON_ONLY );
		g.divideSection();
		
		// 7. 화면회전
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.SCREEN_ORIENTATION ), 	RibbonUnitPriority.ICON_ONLY );
		// Set after the final addUnit so the rule set is built from the group with all its units.
		// No divideSection precedes this call.
		g.setResizeRuleSet( RibbonGroupResizeRuleSet.getRibbonGroupRuleSetShrink( g ) );
		
		return g;
	}
}
