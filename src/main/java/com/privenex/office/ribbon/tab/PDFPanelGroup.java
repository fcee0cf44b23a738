/*
 * Builds the PDF home tab for the panel layout. The constructor caches the Activity and the shared
 * unit factory. getHomeTabGroupSet wraps the single PanelGroupDesk-backed group from getHomeGroup
 * in a new list. Compared with PDFRibbonGroup, this group has no one-page view or text find unit,
 * and every unit except brightness uses WITH_TEXT_LOW.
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

public class PDFPanelGroup implements PDFGroupMaker
{
	private Activity mActivity = null;
	/**
	 * 그룹을 구성하는 Command Unit들의 생성을 Delegation하는 객체.
	 */
	private UiMakeUnitFactory mFactory = null;
	
	public PDFPanelGroup( Activity activity )
	{
		mActivity = activity;
		mFactory = UiMakeUnitFactory.getInstance( mActivity );
	}
	
	@Override
	public ArrayList<RibbonGroupSetItem> getHomeTabGroupSet()
	{
		ArrayList<RibbonGroupSetItem> ell = new ArrayList<RibbonGroupSetItem>();

		// HOME
		ell.add( new RibbonGroupSetItem( getHomeGroup() ) );
		
		return ell;
	}	
	
	/**
	 * This method is not part of PDFGroupMaker. It always returns a new, empty list, so a caller
	 * receives no groups for this tab.
	 */
	public ArrayList<RibbonGroupSetItem> getAnnotationTabGroupSet()
	{
		ArrayList<RibbonGroupSetItem> ell = new ArrayList<RibbonGroupSetItem>();
		
		return ell;
	}	
	
	///////////////////////////////////////////////////////////////////////////////	
	// HOME Group
	private RibbonGroup getHomeGroup()
	{
		// Five sections result: brightness, straight view, page width, move, and then text to
		// speech together with orientation. A divideSection also follows the last unit, which the
		// frame layouts do not do.
		RibbonGroup g = new RibbonGroup( mActivity, "", new PanelGroupDesk( mActivity ) );
		
		// 화면밝기
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.SCREEN_BRIGHT ), RibbonUnitPriority.ICON_ONLY );
		g.divideSection();

		g.addUnit( mFactory.createUnit( RibbonCommandEvent.VIEWMODE_STRAIGHT_VIEW ), RibbonUnitPriority.WITH_TEXT_LOW );
		g.divideSection();

		g.addUnit( mFactory.createUnit( RibbonCommandEvent.VIEW_PAGE_WIDTH ), RibbonUnitPriority.WITH_TEXT_LOW );
		g.divideSection();

		// 이동
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.MOVE_TO ), RibbonUnitPriority.WITH_TEXT_LOW );
		g.divideSection();
		
		// TextToSpeech, 화면회전
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.TEXT_TO_SPEECH ), RibbonUnitPriority.WITH_TEXT_LOW );
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.SCREEN_ORIENTATION ), RibbonUnitPriority.WITH_TEXT_LOW );
		g.divideSection();

		return g;
	}
}
