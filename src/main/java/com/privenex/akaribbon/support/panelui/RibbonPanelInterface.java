/*
 * Shows the groups of one selected ribbon tab as its child views, while keeping every registered
 * tab in an ordered list and in a key map, and mirroring each tab as an entry in an attached
 * RibbonNavGroup. The addRibbonTab variants register a tab in both collections, make this view its
 * focus-change listener and add a themed nav entry at the matching position. selectRibbonTab swaps
 * the child views for the chosen tab's groups, toggles status centers and notifies the nav group
 * and the status listener. The nav group calls back through onTabChanged and onShortCutRevealed.
 * Call setRibbonNavGroup before adding tabs, because nav entries are only created while a nav
 * group is set.
 */
package com.privenex.akaribbon.support.panelui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.privenex.akaribbon.R;
import com.privenex.akaribbon.rule.AbstractRibbonGroup;
import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.OnRibbonFocusOutListener;
import com.privenex.akaribbon.rule.OnRibbonTabStatusListener;
import com.privenex.akaribbon.rule.RibbonExternalInterface;
import com.privenex.akaribbon.rule.RibbonKeyDirection;
import com.privenex.akaribbon.rule.RibbonTab;
import com.privenex.akaribbon.rule.RibbonTabGroupSetManager;
import com.privenex.akaribbon.rule.resize.RibbonGroupResizeRule;
import com.privenex.akaribbon.rule.ui.RibbonGroup;
import com.privenex.akaribbon.rule.ui.RibbonTabGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RibbonPanelInterface extends LinearLayout implements RibbonExternalInterface, RibbonNavGroup.OnRibbonNavGroupStatusListener {
	
	private final String LOG_TAG = "BaseRibbonLayout";
	
	/**
	 * Sentinel location that makes addRibbonTabView append the nav entry instead of inserting it
	 * at an index.
	 */
	private final int NOT_LOCATION = -1;
	
	private Context context;
	
	private RibbonNavGroup mUiRibbonNavGroup;
	/**
	 * Order matches the nav group's entry order, so an index into this list is also a nav index.
	 * Adding under an existing key replaces the map entry, but this list still gains another
	 * element.
	 */
	private List<RibbonTab> mRibbonTabList;
	private Map<String, RibbonTab> mRibbonTabMap;
	/**
	 * Tab whose groups are currently the child views; null until the first selectRibbonTab.
	 */
	private RibbonTab mCurrentTab;
	
	/**
	 * Gates restructure; every selectRibbonTab resets it to false.
	 */
	private boolean mInit = false;
		
	private int mDividerGap = 0;
	
	/**
	 * Decides which group set each tab shows and supplies group-set title resource ids for
	 * updateRibbonGroupStatus and notifyLocaleChanged.
	 */
	RibbonTabGroupSetManager m_oRibbonTabGroupSetManager;	
			
	/**
	 * True only while removeRibbonTab runs, including the reselection it may trigger;
	 * isRemovingTab exposes it so callbacks can detect that phase.
	 */
	private boolean mIsRemovingTabCheckFlag = false;

	// Listener
	private OnRibbonTabStatusListener m_oOnRibbonTabStatusListener;
	private OnRibbonFocusOutListener m_oOnRibbonFocusOutListener;
	
	// locale change
	private Locale mCurrentLocale;
	
	/**
	 * Each constructor builds empty tab collections and a fresh group-set manager; the nav group
	 * is attached later through setRibbonNavGroup.
	 */
	public RibbonPanelInterface( Context context ) {
		super(context);
		this.context = context;
		mRibbonTabMap = new HashMap<String, RibbonTab>();
		mRibbonTabList = new ArrayList<RibbonTab>();
		m_oRibbonTabGroupSetManager = new RibbonTabGroupSetManager();
		
		this.mDividerGap = context.getResources().getDimensionPixelSize(R.dimen.ribbon_layout_diver_gap);
	}

	public RibbonPanelInterface( Context context, AttributeSet attrs ) {
		super(context, attrs);
		this.context = context;
		mRibbonTabMap = new HashMap<String, RibbonTab>();
		mRibbonTabList = new ArrayList<RibbonTab>();
		m_oRibbonTabGroupSetManager = new RibbonTabGroupSetManager();
		
		this.mDividerGap = context.getResources().getDimensionPixelSize(R.dimen.ribbon_layout_diver_gap);
	}
	
	public RibbonPanelInterface( Context context, AttributeSet attrs, int defStyle ) {
		super(context, attrs, defStyle);
		this.context = context;
		mRibbonTabMap = new HashMap<String, RibbonTab>();
		mRibbonTabList = new ArrayList<RibbonTab>();
		m_oRibbonTabGroupSetManager = new RibbonTabGroupSetManager();
		
		this.mDividerGap = context.getResources().getDimensionPixelSize(R.dimen.ribbon_layout_diver_gap);
	}

	/**
	 * Tab을 추가한다. Key로 Tab에 호출할 수 있도록 한다.
	 * Modal tab은 맨 앞에 추가한다.
	 */
	@Override
	public void addRibbonTab(RibbonTab oRibbonTab, String key ) {
		if(oRibbonTab != null) {
			mRibbonTabMap.put(key, oRibbonTab);
			oRibbonTab.setFocusChangeListener(this);
			
			// Non-modal tabs are appended, and modal tabs go to index 0 in both the list and the
			// nav group, so the two stay index-aligned.
			if (!oRibbonTab.isModal()) {
				mRibbonTabList.add(oRibbonTab);
				addRibbonTabView(oRibbonTab, null);
			} else {
				mRibbonTabList.add(0, oRibbonTab);
				addRibbonTabView(0, oRibbonTab, null);
			}
		}
	}
	
	/**
	 * Unlike the two-argument form, this always appends, whether or not the tab is modal.
	 */
	@Override
	public void addRibbonTab(RibbonTab oRibbonTab, String key, String statusKey) {
		if(oRibbonTab != null) {
			mRibbonTabMap.put(key, oRibbonTab);
			mRibbonTabList.add(oRibbonTab);
			oRibbonTab.setFocusChangeListener(this);
			addRibbonTabView(oRibbonTab, statusKey);
		}
	}
	
	@Override
	public void addRibbonTabContextual(RibbonTab oRibbonTab, String key, String statusKey){
		if(oRibbonTab != null) {
			mRibbonTabMap.put(key, oRibbonTab);
			// Keeps a trailing modal tab last, e.g. [A, B, M] with M modal gives insertIndex 2 and
			// [A, B, C, M]. The list must be non-empty, because get(size - 1) on an empty list
			// throws IndexOutOfBoundsException.
			if((mRibbonTabList.get(mRibbonTabList.size() - 1)).isModal()){	//modal tab이 마지막 인덱스에 있으면 modal tab 바로 앞에 contextual tab 추가
				int insertIndex = mRibbonTabList.size() - 1;
				mRibbonTabList.add(insertIndex, oRibbonTab);
				
				oRibbonTab.setFocusChangeListener(this);
				addRibbonTabView(insertIndex, oRibbonTab, statusKey);
			} else {
				mRibbonTabList.add(oRibbonTab);
				
				oRibbonTab.setFocusChangeListener(this);
				addRibbonTabView(oRibbonTab, statusKey);
			}
		}
	}

	/**
	 * RibbonTabGroupSet의 매니저를 얻는다.
	 * @return RibbonTabGroupSetManager 매니저
	 */
	@Override
	public RibbonTabGroupSetManager getRibbonTabGroupSetManager() {
		return m_oRibbonTabGroupSetManager;
	}
	
	/**
	 * 모든 RibbonTab을 제거한다.
	 */
	@Override
	public void clearAllRibbonTabs() {
		// Only the nav entries and the two collections are cleared; mCurrentTab and the displayed
		// group views are left as they are.
		if (mUiRibbonNavGroup != null) {
			mUiRibbonNavGroup.removeAll();
		}
		
		mRibbonTabList.clear();		
		mRibbonTabMap.clear();		
	}
	
	/**
	 * RibbonTab을 별도의 Index없이 삭제한다.
	 * @param key 삭제하고자 하는 RibbonTab의 Key
	 */
	@Override
	public void removeRibbonTab( String key ) {
		
		if(key == null) return;
		
		mIsRemovingTabCheckFlag = true;
		
		// The nav index is looked up before the list removal below, because afterwards indexOf can
		// no longer find the tab.
		if(mRibbonTabMap.containsKey(key)){
			if (mUiRibbonNavGroup != null)
				mUiRibbonNavGroup.removeAtIndex(mRibbonTabList.indexOf(mRibbonTabMap.get(key)));
		
			RibbonTab oRibbonTab = mRibbonTabMap.get(key);
		
			boolean bRemovedCurrentTab = oRibbonTab.equals(mCurrentTab);
			
			mRibbonTabList.remove(oRibbonTab);
			mRibbonTabMap.remove(key);
			
			// A trailing contextual tab is preferred as the replacement, otherwise index 0, e.g.
			// removing the current tab from [Home, Insert, Ctx] selects index 1, Ctx. If no tabs
			// remain, selectRibbonTab(0) returns at once and mCurrentTab keeps the removed tab.
			if(bRemovedCurrentTab){
				if(mRibbonTabList == null || mRibbonTabList.size() == 0 || !mRibbonTabList.get(mRibbonTabList.size() - 1).isContextualTab()){
					selectRibbonTab(0);
				} else {
					selectRibbonTab(mRibbonTabList.size() - 1);
				}
			}
		}
		
		mIsRemovingTabCheckFlag = false;
	}
		
	public int getRibbonTabCount(){
		return mRibbonTabList.size();
	}
	
	public boolean isRemovingTab(){
		return mIsRemovingTabCheckFlag;
	}
	
	@Override
	public boolean hasRibbonTab( String key ) {
		return (mRibbonTabMap.get(key) != null);
	}
	
	/**
	 * 현재 Tab의 Key를 뽑아온다.
	 * @return 현재 Tab의 Key, 없으면 null
	 */
	@Override
	public String getCurrentTabKey(){
		String strCurrentTabKey = null;
		
		// Reverse lookup by identity over all keys; if several keys map to the current tab, the
		// first one the HashMap iterates wins. Returns null when there is no current tab or it was
		// removed.
		if(mRibbonTabMap.containsValue(mCurrentTab)){
			for(String key : mRibbonTabMap.keySet()){
				if(mCurrentTab == mRibbonTabMap.get(key)){
					strCurrentTabKey = key;
					break;
				}
			}
		}		
		return strCurrentTabKey;
	}
	
	private void addRibbonTabView(RibbonTab oRibbonTab, String statusKey){
		addRibbonTabView(NOT_LOCATION, oRibbonTab, statusKey);
	}

	private void addRibbonTabView( int location, RibbonTab oRibbonTab, String statusKey )
	{
		// The theme's background and text colors are chosen by tab kind: modal first, then
		// contextual, then ordinary.
		TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(R.styleable.ThemeRibbon);
		Drawable iconBackgroundDrawable = null;
		ColorStateList colorStateList = null;
		if(oRibbonTab.isModal()) {
			iconBackgroundDrawable = styledAttributes.getDrawable(R.styleable.ThemeRibbon_ribbonNavModalTabBackground);
			colorStateList = styledAttributes.getColorStateList(R.styleable.ThemeRibbon_ribbonModalTabTextColor);
		} else if(oRibbonTab.isContextualTab()) {
			iconBackgroundDrawable = styledAttributes.getDrawable(R.styleable.ThemeRibbon_ribbonNavContextualTabBackground);
			colorStateList = styledAttributes.getColorStateList(R.styleable.ThemeRibbon_ribbonContextualTabTextColor);
		} else {
			iconBackgroundDrawable = styledAttributes.getDrawable(R.styleable.ThemeRibbon_ribbonNavItemBackground);
			colorStateList = styledAttributes.getColorStateList(R.styleable.ThemeRibbon_ribbonTabItemTextColor);
		}
		
		// The empty state set matches every state, so it must come after the checked entry;
		// ColorStateList uses the first set that matches.
		int[][] states = new int[][] {
				new int[] { android.R.attr.state_checked }, // checked
				new int[] {} // default
		};
		
		// Only the checked color comes from the theme's list; every other state uses the fixed
		// normal dropdown text color.
		int[] colors = new int[] {
				colorStateList.getColorForState(new int[] {android.R.attr.state_checked}, 0),
				context.getResources().getColor(R.color.ribbon_nav_spinner_dropdown_text_normal)
		};
		ColorStateList colourList = new ColorStateList(states, colors);
		
		// With a real location, the nav entry is inserted at that index, which must equal the
		// tab's list index.
		if(location == NOT_LOCATION){
			if(mUiRibbonNavGroup != null)
				mUiRibbonNavGroup.addTab(context.getResources().getString(oRibbonTab.getTitleId()), colourList, iconBackgroundDrawable);
		}else{
			if(mUiRibbonNavGroup != null)
				mUiRibbonNavGroup.addTabAtIndex(location, context.getResources().getString(oRibbonTab.getTitleId()), colourList, iconBackgroundDrawable);
		}
	}
		
	/**
	 * RibbonNavGroup에 대한 reference를 받고 상태 리스너로 등록한다.
	 * @param navGroup
	 */
	@Override
	public void setRibbonNavGroup( RibbonNavGroup navGroup ) {
		// navGroup must be non-null. Tabs added before this call are not replayed into the new nav
		// group.
		mUiRibbonNavGroup = navGroup;
		mUiRibbonNavGroup.setOnNavGroupStatusListener(this);
	}

	/**
	 * OnRibbonTabStatusListener를 설정한다.
	 */
	@Override
	public void setOnRibbonTabStatusListener(OnRibbonTabStatusListener l) {
		m_oOnRibbonTabStatusListener = l;
	}
	
	public void setRibbonFocusOutListener(OnRibbonFocusOutListener l){
		m_oOnRibbonFocusOutListener = l;
	}
	
	/**
	 * Key로 RibbonTab을 지정하여 화면에 Visible
	 * @param key 
	 */
	@Override
	public void selectRibbonTabByTabKey(String key){
		// An unknown key gives a null tab and indexOf -1, so selectRibbonTab(-1) falls back to the
		// last tab, while -1 is still passed to the nav group and the listener.
		selectRibbonTab(mRibbonTabList.indexOf(mRibbonTabMap.get(key)));
	}
	
	/**
	 * RibbonTab UI를 Index로 지정하여 화면에 Visible
	 * @param nIndex
	 */
	@Override
	public void selectRibbonTab( int nIndex ) {
		// With no tabs there is nothing to show, and the state is left untouched.
		if(mRibbonTabList.size() < 1)
			return;
		
		mInit = false;
		// The outgoing tab always has its status center disabled, but tabChanged fires only when a
		// different tab will be shown.
		if(mCurrentTab != null){
			// An out-of-range nIndex is compared against the same fallback tab chosen below.
			RibbonTab oNextTab = (nIndex >= 0 && nIndex < mRibbonTabList.size()) ? mRibbonTabList.get(nIndex) : mRibbonTabList.get(mRibbonTabList.size()-1);
			if(mCurrentTab != oNextTab)
				mCurrentTab.getNotificationCenter().tabChanged();
			mCurrentTab.disableStatusCenter();
		}
		
		// An out-of-range index, e.g. 5 with 3 tabs, falls back to the last tab; the raw nIndex,
		// not the resolved index, still goes to setCheckedItem and onTabChanged.
		try{
			mCurrentTab = mRibbonTabList.get(nIndex);
		}catch(IndexOutOfBoundsException e){
			mCurrentTab = mRibbonTabList.get(mRibbonTabList.size()-1);
		}
		
		// Every old group view is dropped before the new tab's groups are added, each filling both
		// dimensions.
		removeAllViews();
		
		if(mCurrentTab != null){
			List<AbstractRibbonGroup<?>> groupList = mCurrentTab.getGroups();
			
			for(AbstractRibbonGroup g : groupList){
				addView(g, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				g.setRibbonFocusOutListener(m_oOnRibbonFocusOutListener);
			}
			
			updateUI();
		}
		
		if(mCurrentTab != null){
			mCurrentTab.enableStatusCenter();
			
			// Unit status is refreshed only when no command is running in the tab.
			if(!mCurrentTab.getNotificationCenter().isCommandExcuting())
				mCurrentTab.getNotificationCenter().updateUnitStatus();
		}
		
		
		if(mUiRibbonNavGroup != null)
			mUiRibbonNavGroup.setCheckedItem(nIndex);
		
		if(m_oOnRibbonTabStatusListener != null)
			m_oOnRibbonTabStatusListener.onTabChanged(nIndex);
		
		// Catches a tab that missed a locale change while it was not current, since
		// notifyLocaleChanged only notifies the current tab.
		if(mCurrentTab.getLocale() != mCurrentLocale){
			mCurrentTab.setLocale(mCurrentLocale);
			mCurrentTab.getNotificationCenter().localeChanged();
		}
	}
	
	/**
	 * 현재 Tab의 상태를 업데이트.	
	 */
	@Override
	public void updateRibbonStatus(){
		if(mCurrentTab != null)
			mCurrentTab.updateStatus();
	}
	
	@Override
	public void updateRibbonGroupStatus( String statusKey ) {
		
		List<RibbonTab> listRibbonTab = mRibbonTabList;
		boolean bChanged = false;
		
		for( RibbonTab oRibbonTab : listRibbonTab ) {
			bChanged = false;
			String newGroupSetId = oRibbonTab.getGroupSetByStatus(statusKey);
			
			// The new group set id is computed first, but tabs that do not accept this status are
			// skipped.
			if( !oRibbonTab.isAcceptableStatus(statusKey) )
				continue;
			
			bChanged = m_oRibbonTabGroupSetManager.updateGroupSet(oRibbonTab, newGroupSetId);
			
			if(bChanged){
				String strChangeTitle = null;
				// A title id that is not positive means the group set has no title, so the nav
				// entry keeps its text.
				if(m_oRibbonTabGroupSetManager.getGroupSetTitleId(newGroupSetId) > 0)
					strChangeTitle = context.getResources().getString(m_oRibbonTabGroupSetManager.getGroupSetTitleId(newGroupSetId));
				
				if(strChangeTitle != null)
					mUiRibbonNavGroup.changeTabAtIndex(mRibbonTabList.indexOf(oRibbonTab), strChangeTitle);
				
				// Reselecting the current tab rebuilds its child views from the new group set.
				if((mCurrentTab != null) && mCurrentTab.equals(oRibbonTab))
					selectRibbonTab(mRibbonTabList.indexOf(mCurrentTab));
			}
		}
	}
	
	/**
	 * Ribbon에 Reveal을 지시한다.
	 * @param bReveal true: reveal시작 false: reveal종료
	 */
	@Override
	public void revealShortcut(boolean bReveal) {
		if( mUiRibbonNavGroup != null ) {
			mUiRibbonNavGroup.revealShortcut(bReveal);
		}
	}
	
	@Override
	public boolean isShortcutRevealed() {
		return (mUiRibbonNavGroup != null) && mUiRibbonNavGroup.isShortcutRevealed();
	}
	
	/**
	 * ShortcutKey를 감지해 처리해준다.	
	 * @param shortcutKey Ribbon에 등록되어 있는 shortcut key
	 * @return Int 이벤트 처리정도를 알리는 int. 2이면 현재 탭으로 포커스를 옮긴다.
	 */
	public int runShortcutKeyCheck(String shortcutKey) {
		int bRet = 0;
		if( mUiRibbonNavGroup != null ) {
			bRet = mUiRibbonNavGroup.runShortcutKeyCheck(shortcutKey);
			
			// A nav result of 2 moves focus to the current tab's nav entry; without a nav group
			// the method returns 0.
			if(bRet == 2){
				focusCurrentTab();
			}
		}
		return bRet;
	}
	
	private void updateUI(){
		List<AbstractRibbonGroup<?>> groupList =  mCurrentTab.getGroups();
		AbstractRibbonGroup<?> baseGroup;
		RibbonGroupResizeRule baseResizeRule;
		
		for( int i = 0 ; i < groupList.size(); i ++) {
			baseGroup = groupList.get(i);
			
			// Every group restarts from its first resize rule, so each rule set must be non-empty.
			baseResizeRule = baseGroup.getResizeRuleSet().get(0);
			baseGroup.setCurrentResizeRule(baseResizeRule);
			baseGroup.updateUI();
		}
	}
	
	@Override
	public void onTabChanged(RibbonNavGroup navGroup, View v, int nIndex) {
		// nIndex must be a valid list index. Clicking the current tab's entry reports onTabChanged
		// and onCurrentTabClick without rebuilding the views.
		if (!mRibbonTabList.get(nIndex).equals(mCurrentTab)) {
			selectRibbonTab(nIndex);
		} else if( m_oOnRibbonTabStatusListener != null ) {
			m_oOnRibbonTabStatusListener.onTabChanged(nIndex);
			m_oOnRibbonTabStatusListener.onCurrentTabClick();
		}
	}
	
	@Override
	public void onShortCutRevealed( int nActionId) {
		// The shortcut overlay is hidden first, then nActionId is used directly as a tab index.
		mUiRibbonNavGroup.revealShortcut(false);
		selectRibbonTab(nActionId);
	}
	
	@Override
	public void OnFocusMoveFromGroupToTab(RibbonTab oRibbonTab, RibbonKeyDirection dir) {
		
		int nRibbonTabIndex = mRibbonTabList.indexOf(oRibbonTab);
		
		// Tabs not in the list (index -1) are ignored.
		if( nRibbonTabIndex >= 0 )
			mUiRibbonNavGroup.setFocusedItem(nRibbonTabIndex);
	}

	@Override
	public void OnFocusOut(RibbonKeyDirection dir) {
		
		// DOWN resets focus inside the current tab; LEFT and RIGHT move nav focus to the neighbor
		// of the current tab, or at either end hand focus out to the status listener. E.g. with 3
		// tabs and current index 2, RIGHT goes to the listener.
		switch(dir){
		case DOWN :
			mCurrentTab.initFocus();
			break;
		case LEFT :
			int nLIndex = mRibbonTabList.indexOf(mCurrentTab);
			
			if( nLIndex == 0 ) {
				//UI가 첫번째 탭에 위치한 상태이면 App으로 포커스 나간다
				if( m_oOnRibbonTabStatusListener != null ) {
					m_oOnRibbonTabStatusListener.OnFocusOut(dir);
				}
			} else {
				mUiRibbonNavGroup.setFocusedItem(nLIndex-1);
			}
			break;
		case RIGHT :
			int nRIndex = mRibbonTabList.indexOf(mCurrentTab);
			
			if( nRIndex == mRibbonTabList.size()-1 ) {
				//UI가 마지막 탭에 위치한 상태이면, App으로 포커스 나간다
				if( m_oOnRibbonTabStatusListener != null ) {
					m_oOnRibbonTabStatusListener.OnFocusOut(dir);
				}
			} else {
				mUiRibbonNavGroup.setFocusedItem(nRIndex+1);
			}
			break;
		default :
			break;
		}
	}
	
	public void setPinButton(CheckBox pinButton){
		pinButton.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The four D-pad arrows are consumed on key-down so focus cannot leave the pin
				// button by them.
				if(event.getAction() == KeyEvent.ACTION_DOWN){
					if(keyCode == KeyEvent.KEYCODE_DPAD_DOWN ||
							keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT)
						return true;
					else if(keyCode == KeyEvent.KEYCODE_TAB){
						int nIndex = mRibbonTabList.indexOf(mCurrentTab);
						
						// Only the units returned by getRibbonUnits(0) are searched, and every
						// group is cast to RibbonGroup. Shift+Tab scans groups and units from the
						// end; Tab scans from the start.
						if (event.isShiftPressed()) {
							
							// Shift+Tab: 마지막 group부터 활성화된 unit에 포커스
							for ( int i = mCurrentTab.getGroups().size() - 1; i >= 0; --i) {
								List<IRibbonUnit> ribbonUnitList = ((RibbonGroup)mCurrentTab.getGroups().get(i)).getRibbonUnits(0);
								for ( int j = ribbonUnitList.size() - 1; j >= 0; --j) {
									View unitView = ribbonUnitList.get(j).getView(); 
									if (unitView.isEnabled()) {
										unitView.requestFocus();
										return true;
									}
								}
							}
							
						} else {
							int lastGroupNum = mCurrentTab.getGroups().size() - 1; 
							for ( int i = 0; i <= lastGroupNum; ++i) {
								List<IRibbonUnit> ribbonUnitList = ((RibbonGroup)mCurrentTab.getGroups().get(i)).getRibbonUnits(0);
								int lastUnitNum = ribbonUnitList.size() - 1;
								for ( int j = 0; j <= lastUnitNum; ++j) {
									View unitView = ribbonUnitList.get(j).getView(); 
									if (unitView.isEnabled()) {
										unitView.requestFocus();
										return true;
									}
								}
							}
						}
						// No enabled unit was found, so the key falls through to default handling.
						return false;
					}
				}
				
				return false;
			}
		});
	}
	
	/**
	 * 현재 Tab의 focus를 초기화한다.
	 */
	public void initRibbonFocus(){
		if(mCurrentTab != null)
			mCurrentTab.initFocus();
	}
	
	
	/**
	 * initRibbonFocus()과 달리 Focus를 View까지 주지 않고 Ribbon Navigation의 현재 탭까지만 준다.
	 */
	public void focusCurrentTab(){
		if(mCurrentTab != null){
			mUiRibbonNavGroup.setFocusedItem(mRibbonTabList.indexOf(mCurrentTab));
		}
	}
	
	/**
	 * 현재 Tab에 tabChanged를 알려 떠 있는 아이콘 팝업을 hide 한다.
	 */
	public void hideRibbonIconPopup(){
		if(mCurrentTab != null)
			mCurrentTab.getNotificationCenter().tabChanged();
	}
	
	/**
	 * Key에 해당하는 Tab의 각 group 두번째 resize rule 폭의 합을 구한다.
	 */
	public int getMinimumWidthOfCustomTab(String key){
		// Needs a registered key and at least two resize rules per group. It sums the index-1
		// rule's width at the current measured height, which is 0 before the first measure.
		int nWidth = 0;
		for(AbstractRibbonGroup<?> group : mRibbonTabMap.get(key).getGroupList()){
			nWidth += group.getResizeRuleSet().get(1).getWidth(getMeasuredHeight(), 0);
		}
		return nWidth;
	}
	
	@Override
	public void onClose(){
		// The key is read before the close command runs; removeRibbonTab then selects a
		// replacement tab. A current tab must exist.
		String strCurrentTabKey = this.getCurrentTabKey();
		
		mCurrentTab.executeCloseCommand();
		removeRibbonTab(strCurrentTabKey);
	}
	
	@Override
	public boolean isModal(){
		// Requires a current tab.
		return mCurrentTab.isModal();
	}
	
	@Override
	public void lockCommandExecution(){
		
		if(mCurrentTab == null)
			return;
		
		for(AbstractRibbonGroup group : mCurrentTab.getGroupList()){
				group.lockCommandExecution();
		}
	}
	
	@Override
	public void unlockCommandExecution(){
		
		if(mCurrentTab == null)
			return;
		
		if(mCurrentTab == null)
			return;
		
		for(AbstractRibbonGroup group : mCurrentTab.getGroupList()){
				group.unlockCommandExecution();
		}
	}
	
	@Override
	public void restructure(){
		// Acts only when mInit is true, and selectRibbonTab clears it.
		if(mInit){
			List<AbstractRibbonGroup<?>> groupList = mCurrentTab.getGroups();
			
			for(int i = 0; i < groupList.size(); i++){
				AbstractRibbonGroup rg = groupList.get(i);
				rg.restructure();
			}
		}
	}
	
	@Override
	public void notifyLocaleChanged(Locale currentLocale, String currentGroupSetId){
		int nIndex = 0;
		// nIndex always equals i. Contextual tabs take their title from the group set picked by
		// currentGroupSetId; other tabs, or all tabs when it is null, take their own title
		// resource.
		for(int i=0; i< mRibbonTabList.size(); i++){
			RibbonTab rTab = mRibbonTabList.get(i);
			if(currentGroupSetId != null && rTab.isContextualTab()){
				String str = rTab.getGroupSetByStatus(currentGroupSetId);
				
				String strTabTitle = null;
				if(m_oRibbonTabGroupSetManager.getGroupSetTitleId(str) > 0)
					strTabTitle = context.getResources().getString(m_oRibbonTabGroupSetManager.getGroupSetTitleId(str));
				
				if(strTabTitle != null)
					mUiRibbonNavGroup.changeTabAtIndex(mRibbonTabList.indexOf(rTab), strTabTitle);
			}else{
				String strTabTitle = context.getResources().getString(rTab.getTitleId());
				
				if(strTabTitle != null && strTabTitle.length() != 0)
					mUiRibbonNavGroup.changeTabAtIndex(nIndex, strTabTitle);
			}
			nIndex++;
		}
		
		// Only the current tab is notified here, and it must be non-null when the locale differs;
		// the others pick up the new locale when selected.
		if(mCurrentLocale != currentLocale){
			mCurrentTab.getNotificationCenter().localeChanged();
			mCurrentLocale = currentLocale;
		}
	}
	
	@Override
	public void setRibbonTabGroup(RibbonTabGroup tabGroup){}
	
	@Override
	public void uncheckedRibbonTab(){}
}
