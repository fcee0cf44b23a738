/*
 * Builds the plain-text home tab for the panel layout. The constructor caches the Activity and the
 * shared unit factory. getHomeTabGroupSet wraps the single group from getHomeGroup in a new list.
 * That group sits on a PanelGroupDesk left with its own padding, adds units in display order, and
 * calls divideSection after each cluster, including the last.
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

public class TextPanelGroup implements TextGroupMaker {
	
	private Activity mActivity = null;
	
	/**
	 * Shared unit factory obtained from getInstance with the stored Activity. It creates every
	 * command unit for this group.
	 */
	private UiMakeUnitFactory mFactory = null;

	public TextPanelGroup(Activity activity) {
		mActivity = activity;
		mFactory = UiMakeUnitFactory.getInstance(mActivity);
	}

	@Override
	public ArrayList<RibbonGroupSetItem> getHomeTabGroupSet() {
		ArrayList<RibbonGroupSetItem> ell = new ArrayList<RibbonGroupSetItem>();	
		ell.add( new RibbonGroupSetItem( getHomeGroup() ) );
		return ell;
	}
	
	///////////////////////////////////////////////////////////////////////////////
	private RibbonGroup getHomeGroup() {
		PanelGroupDesk groupDesk = new PanelGroupDesk( mActivity );
		// setVerticalPadding is not called on this desk, unlike the sheet and slide panel
		// builders.
		RibbonGroup g = new RibbonGroup( mActivity, "", groupDesk );

		// Four sections result: brightness, filter, font size with encoding, and text to speech
		// with orientation. A divider follows each section, including the last.
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.SCREEN_BRIGHT ), RibbonUnitPriority.ICON_ONLY );
		g.divideSection();
		
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.SCREEN_FILTER ), RibbonUnitPriority.ICON_ONLY );
		g.divideSection();
		
		//글자크기
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.FONT_SIZE_PANEL ), RibbonUnitPriority.WITH_TEXT_HIGH );
		//인코딩
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.PANEL_TXT_ENCODING ), RibbonUnitPriority.WITH_TEXT_HIGH );
		g.divideSection();
		
		//Text To Speech
		//화면회전
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.TEXT_TO_SPEECH ), RibbonUnitPriority.WITH_TEXT_HIGH );
		// Orientation is the only WITH_TEXT_LOW unit here. Font size, encoding and text to speech
		// use WITH_TEXT_HIGH, while brightness and filter are ICON_ONLY.
		g.addUnit( mFactory.createUnit( RibbonCommandEvent.SCREEN_ORIENTATION ), RibbonUnitPriority.WITH_TEXT_LOW );
		g.divideSection();
	
		return g;
	}

}
