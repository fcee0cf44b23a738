/*
 * Builds the HWP viewer's view-mode home ribbon and returns it as the only group in a list. The
 * constructor stores the Activity and fetches the shared unit factory. getViewModeHomeTabGroupSet
 * then calls getViewModeHomeGroup, which has the factory create each command unit and adds the
 * units, in display order, to a group backed by a FrameGroupDesk. divideSection calls split those
 * units into clusters.
 */
package com.privenex.office.ribbon.tab;

import android.app.Activity;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonGroupSetItem;
import com.privenex.akaribbon.rule.RibbonUnitPriority;
import com.privenex.akaribbon.rule.ui.FrameGroupDesk;
import com.privenex.akaribbon.rule.ui.RibbonGroup;
import com.privenex.office.ribbon.unit.UiMakeUnitFactory;

import java.util.ArrayList;

////////////////////////////////////////////////////////////////////////////////
/** HWP App의 Ribbon Group을 생성하고 그 UI를 구성하는 CLASS<br>
 */ 
public class HwpRibbonGroup implements HwpGroupMaker
{
	/**
	 * Set once in the constructor and passed to the factory and to every RibbonGroup and
	 * FrameGroupDesk built here.
	 */
	private Activity mActivity = null;
	/**
	 * 그룹을 구성하는 Command Unit들의 생성을 Delegation하는 객체.
	 */
	private UiMakeUnitFactory mFactory = null;
	
	public HwpRibbonGroup( Activity activity )
	{
		mActivity = activity;
		// Must run after mActivity is assigned, because that field is what getInstance receives.
		mFactory = UiMakeUnitFactory.getInstance( mActivity );
	}
	
	// view mode
	@Override
	public ArrayList<RibbonGroupSetItem> getViewModeHomeTabGroupSet()
	{
		// A new list and a new group are built on each call, so repeated calls never share unit
		// objects.
		ArrayList<RibbonGroupSetItem> ell = new ArrayList<RibbonGroupSetItem>();

		// HOME->VIEW MODE
		ell.add( new RibbonGroupSetItem( getViewModeHomeGroup() ) );
		
		return ell;
	}	
	// VIEW MODE
	private RibbonGroup getViewModeHomeGroup()
	{
		// Units appear in the order of the addUnit calls below. The three divideSection calls give
		// four clusters of two units each, with no divider after the last cluster.
		RibbonGroup g = new RibbonGroup( mActivity, "", new FrameGroupDesk( mActivity ) );

		// 화면밝기
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.SCREEN_BRIGHT ), RibbonUnitPriority.WITH_TEXT_MIDDLE );
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.SCREEN_FILTER ), RibbonUnitPriority.WITH_TEXT_MIDDLE );
		g.divideSection();

		//페이지에 맞춤
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.VIEW_ONE_PAGE ), RibbonUnitPriority.ICON_ONLY );
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.VIEW_PAGE_WIDTH ), RibbonUnitPriority.ICON_ONLY );
		g.divideSection();

		// 2. 검색, 이동
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.TEXT_FIND ), RibbonUnitPriority.ICON_ONLY );
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.MOVE_TO ), RibbonUnitPriority.ICON_ONLY );
		g.divideSection();

		// 3. TextToSpeech, 화면회전
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.TEXT_TO_SPEECH ), RibbonUnitPriority.WITH_TEXT_HIGH );
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.SCREEN_ORIENTATION ), RibbonUnitPriority.ICON_ONLY );

		return g;
	}
}
