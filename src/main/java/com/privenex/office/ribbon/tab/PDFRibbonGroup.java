/*
 * Builds the PDF home tab for the frame layout. The constructor keeps the Activity and the shared
 * unit factory. getHomeTabGroupSet calls getHomeGroup and returns its group as the only element of
 * a new list. That group adds units in display order and uses divideSection to separate clusters.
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

public class PDFRibbonGroup implements PDFGroupMaker
{
	private Activity mActivity = null;
	/**
	 * 그룹을 구성하는 Command Unit들의 생성을 Delegation하는 객체.
	 */
	private UiMakeUnitFactory mFactory = null;
	
	public PDFRibbonGroup( Activity activity )
	{
		mActivity = activity;
		// Fetched after mActivity is set, since that field is the argument to getInstance.
		mFactory = UiMakeUnitFactory.getInstance( mActivity );
	}
	
	
	@Override
	public ArrayList<RibbonGroupSetItem> getHomeTabGroupSet()
	{
		// A new list and group are created per call, so no state carries over between calls.
		ArrayList<RibbonGroupSetItem> ell = new ArrayList<RibbonGroupSetItem>();

		// HOME
		ell.add( new RibbonGroupSetItem( getHomeGroup() ) );
		
		return ell;
	}	
	
	///////////////////////////////////////////////////////////////////////////////	
	// HOME Group
	private RibbonGroup getHomeGroup()
	{
		// Five clusters result: brightness, straight view, one page with page width, find with
		// move, and text to speech with orientation. No divider follows the last cluster.
		RibbonGroup g = new RibbonGroup( mActivity, "", new FrameGroupDesk( mActivity ) );

		// 화면밝기
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.SCREEN_BRIGHT ), RibbonUnitPriority.WITH_TEXT_HIGH );
		g.divideSection();

		g.addUnit( mFactory.createUnit( RibbonCommandEvent.VIEWMODE_STRAIGHT_VIEW ), RibbonUnitPriority.WITH_TEXT_MIDDLE );
		g.divideSection();
		
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.VIEW_ONE_PAGE ), RibbonUnitPriority.ICON_ONLY );
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.VIEW_PAGE_WIDTH ), RibbonUnitPriority.ICON_ONLY );
		g.divideSection();

		// 2. 검색, 이동
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.TEXT_FIND ), RibbonUnitPriority.ICON_ONLY );
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.MOVE_TO ), RibbonUnitPriority.ICON_ONLY );
		g.divideSection();
		
		// 3. TextToSpeech, 화면회전
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.TEXT_TO_SPEECH ), RibbonUnitPriority.ICON_ONLY );
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.SCREEN_ORIENTATION ), RibbonUnitPriority.ICON_ONLY );

		return g;
	}
}
