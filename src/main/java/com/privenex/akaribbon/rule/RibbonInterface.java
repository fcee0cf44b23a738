/*
 * Keeps ribbon tabs both in a map by caller key and in an ordered list whose positions match the
 * child positions of the attached tab-strip view, so list indices are used directly as strip
 * indices. Adding a tab inflates a themed strip item at the matching position. Selecting a tab
 * replaces this layout's children with that tab's groups, checks the strip item, notifies the
 * listener and syncs the tab's locale. doLayout steps groups down their resize rules in rotation
 * order until the total width fits, then assigns each group a horizontal rectangle. The strip must
 * be attached with setRibbonTabGroup before tabs are added; otherwise the item views are dropped
 * and index-based lookups later miss or hit the wrong child.
 */
package com.privenex.akaribbon.rule;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.akaribbon.R;
import com.privenex.akaribbon.rule.resize.RibbonGroupResizeRotationRule;
import com.privenex.akaribbon.rule.resize.RibbonGroupResizeRule;
import com.privenex.akaribbon.rule.ui.RibbonGroup;
import com.privenex.akaribbon.rule.ui.RibbonTabGroup;
import com.privenex.akaribbon.support.panelui.RibbonNavGroup;
import com.privenex.akaribbon.util.CoLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Listens to the tab strip for selection changes and acts as the focus-change listener of every
 * added tab.
 */
public class RibbonInterface extends LinearLayout implements RibbonExternalInterface, RibbonTabGroup.OnRibbonTabGroupStatusListener  {
	private final String LOG_TAG = "BaseRibbonLayout";
	
	private Context context;
	
	/**
	 * The map and list hold the same tabs; the list order is the strip's child order, while the
	 * map only serves key lookups.
	 */
	private Map<String, RibbonTab> mRibbonTabMap;
	private List<RibbonTab> mRibbonTabList;
	RibbonTabGroupSetManager m_oRibbonTabGroupSetManager;
	private RibbonTabGroup mUiRibbonTabGroup;
	/**
	 * Tab whose groups are currently the children of this layout; null until the first selection.
	 */
	private RibbonTab mCurrentTab;
	/**
	 * Set by lockCommandExecution and cleared by unlockCommandExecution, so unlocking reaches the
	 * same groups even if the selection changed in between.
	 */
	private RibbonTab lockedTab;

	/**
	 * False after a selection or locale change until the next doLayout finishes; while false,
	 * doLayout lays out every group and restructure does nothing.
	 */
	private boolean mInit = false;
	/**
	 * Pixel gap used both as the leading width in the fit check and as extra width given to each
	 * group's rectangle.
	 */
	private int mDividerGap = 0;
	/**
	 * True only while removeRibbonTab runs, so code reached from the selection it may trigger can
	 * tell a removal apart through isRemovingTab.
	 */
	private boolean mIsRemovingTabCheckFlag = false;

	private OnRibbonTabStatusListener m_oOnRibbonTabStatusListener;
	private OnRibbonFocusOutListener m_oOnRibbonFocusOutListener;
	
	/**
	 * Last locale passed to notifyLocaleChanged; compared by reference, not equals, against each
	 * tab's stored locale.
	 */
	private Locale mCurrentLocale;
	
	/**
	 * All three constructors set up the same empty collections and read the divider gap; they
	 * differ only in what the superclass receives.
	 */
	public RibbonInterface(Context context) {
		super(context);
		this.context = context;
		mRibbonTabMap = new HashMap<String, RibbonTab>();
		mRibbonTabList = new ArrayList<RibbonTab>();
		m_oRibbonTabGroupSetManager = new RibbonTabGroupSetManager();
		mDividerGap = context.getResources().getDimensionPixelSize(R.dimen.ribbon_layout_diver_gap);
	}

	public RibbonInterface(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		mRibbonTabMap = new HashMap<String, RibbonTab>();
		mRibbonTabList = new ArrayList<RibbonTab>();
		m_oRibbonTabGroupSetManager = new RibbonTabGroupSetManager();
		mDividerGap = context.getResources().getDimensionPixelSize(R.dimen.ribbon_layout_diver_gap);
	}

	public RibbonInterface(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);		
		this.context = context;
		mRibbonTabMap = new HashMap<String, RibbonTab>();
		mRibbonTabList = new ArrayList<RibbonTab>();
		m_oRibbonTabGroupSetManager = new RibbonTabGroupSetManager();
		mDividerGap = context.getResources().getDimensionPixelSize(R.dimen.ribbon_layout_diver_gap);
	}


	/**
	 * Modal tabs go to the front of both the list and the strip; all others are appended. A key
	 * already in use has its map entry replaced, while the earlier tab stays in the list and the
	 * strip.
	 */
	public void addRibbonTab(RibbonTab ribbonTab, String key) {
		if (ribbonTab != null) {
			mRibbonTabMap.put(key, ribbonTab);
			ribbonTab.setFocusChangeListener(this);
			
			if(!ribbonTab.isModal()){
				mRibbonTabList.add(ribbonTab);
				addRibbonTabView(ribbonTab, null);	
			}else{
				mRibbonTabList.add(0, ribbonTab);
				addRibbonTabView(0, ribbonTab, null);
			}
			
		}		
	}
	
	/**
	 * Unlike the two-argument form, this always appends, even for a modal tab, and fills the
	 * item's shortcut label.
	 */
	public void addRibbonTab(RibbonTab ribbonTab, String key, String shortcutKey) {
		if (ribbonTab != null) {
			mRibbonTabMap.put(key, ribbonTab);
			mRibbonTabList.add(ribbonTab);
			ribbonTab.setFocusChangeListener(this);
			addRibbonTabView(ribbonTab, shortcutKey);
		}		
	}
	
	
	/**
	 * Inserts just before the last tab when that tab is modal, else appends. For example, [Home,
	 * Insert, Modal] puts the new tab at index 2, giving [Home, Insert, New, Modal]. The list must
	 * be non-empty, since get(size - 1) on an empty list throws IndexOutOfBoundsException.
	 */
	public void addRibbonTabContextual(RibbonTab ribbonTab, String key, String shortcutKey) {
		if (ribbonTab != null) {
			mRibbonTabMap.put(key, ribbonTab);
			
			RibbonTab tmp = mRibbonTabList.get(mRibbonTabList.size() - 1);
			if(tmp.isModal()){
				// Insert before the trailing modal tab
				int index = mRibbonTabList.size() - 1;
				mRibbonTabList.add(index, ribbonTab);
				ribbonTab.setFocusChangeListener(this);
				addRibbonTabView(index, ribbonTab, shortcutKey);
			}else{
				mRibbonTabList.add(ribbonTab);
				ribbonTab.setFocusChangeListener(this);
				addRibbonTabView(ribbonTab, shortcutKey);		
			}
			

			
		}		
	}	
	
	
	public RibbonTabGroupSetManager getRibbonTabGroupSetManager() {
		return m_oRibbonTabGroupSetManager;
	}

	/**
	 * Empties the strip and both collections; mCurrentTab and the children of this layout are left
	 * as they are.
	 */
	public void clearAllRibbonTabs() {
		if (mUiRibbonTabGroup != null)
			mUiRibbonTabGroup.removeAllViews();

		mRibbonTabList.clear();
		mRibbonTabMap.clear();
	}
	
	/**
	 * Removes the strip child first, while the list still holds the tab, because its list index is
	 * the strip index. If the removed tab was current, index 0 is selected; if no tabs remain,
	 * that selection returns early and mCurrentTab still refers to the removed tab.
	 */
	public void removeRibbonTab(String key) {
		if(key == null)
			return;
		mIsRemovingTabCheckFlag = true;
		if(mRibbonTabMap.containsKey(key)) {
			if (mUiRibbonTabGroup != null) {
				mUiRibbonTabGroup.removeViewAt(mRibbonTabList.indexOf(mRibbonTabMap.get(key)));
			}
			RibbonTab tab = mRibbonTabMap.get(key);
			
			// Captured before removal, because after it the comparison could no longer drive the
			// reselection below.
			boolean same = tab.equals(mCurrentTab);
			
			mRibbonTabList.remove(tab);
			mRibbonTabMap.remove(key);
			
			if (same) {
				selectRibbonTab(0);
			}
		}	
		mIsRemovingTabCheckFlag = false;
	}
	
	public int getRibbonTabCount() {
		return mRibbonTabList.size();
	}
	
	public boolean isRemovingTab(){
		return mIsRemovingTabCheckFlag;
	}

	public boolean hasRibbonTab(String key) {
		return mRibbonTabMap.get(key) != null;
	}

	/**
	 * Reverse lookup by identity, walking every key. It returns null when nothing is selected or
	 * the current tab is no longer mapped; if one tab is stored under two keys, whichever HashMap
	 * iteration meets first is returned.
	 */
	public String getCurrentTabKey() {
		if (mRibbonTabMap.containsValue(mCurrentTab)) {
			String key = null;
			for(String k : mRibbonTabMap.keySet()) {
				if (mCurrentTab == mRibbonTabMap.get(k)) {
					key = k;
					break;
				}
			}
			return key;
		} else {
			return null;
		}
	}
	
	/**
	 * The kind is chosen in order modal, contextual, normal, so a tab that is both modal and
	 * contextual gets the modal layout and colours. getTitleId must name an existing string, or
	 * getString throws. The view is appended to the strip end, matching a list append.
	 */
	private void addRibbonTabView(RibbonTab rt, String shortcutKey) {
		View view = null;
		TypedArray attr = context.getTheme().obtainStyledAttributes(R.styleable.ThemeRibbon);
		Drawable bgDrawable = null;
		ColorStateList textColor = null;
		if (rt.isModal()) {
			// Inflated with the strip as parent only for layout params; attachToRoot false defers
			// adding it to the end of the method.
			view = LayoutInflater.from(context).inflate(R.layout.ribbon_modal_tab_item_layout, mUiRibbonTabGroup, false);
			bgDrawable = attr.getDrawable(R.styleable.ThemeRibbon_ribbonModalTabBackground);
			textColor  = attr.getColorStateList(R.styleable.ThemeRibbon_ribbonModalTabTextColor);
		} else if (rt.isContextualTab()) {
			view = LayoutInflater.from(context).inflate(R.layout.ribbon_contextual_tab_item_layout, mUiRibbonTabGroup, false);
			bgDrawable = attr.getDrawable(R.styleable.ThemeRibbon_ribbonContextualTabBackground);
			textColor  = attr.getColorStateList(R.styleable.ThemeRibbon_ribbonContextualTabTextColor);
		}
		else {
			view = LayoutInflater.from(context).inflate(R.layout.ribbon_tab_item_layout, mUiRibbonTabGroup, false);
			bgDrawable = attr.getDrawable(R.styleable.ThemeRibbon_ribbonTabItemBackground);
			textColor  = attr.getColorStateList(R.styleable.ThemeRibbon_ribbonTabItemTextColor);
		}

		if (bgDrawable != null) {
			// setBackground exists only from API 16, so API 15 and below use the older
			// setBackgroundDrawable.
			if(Build.VERSION.SDK_INT <= 15)
				view.setBackgroundDrawable(bgDrawable);
			else
				view.setBackground(bgDrawable);
		}
		
		if (rt.getIconRes() != 0) {
			ImageView iconView = (ImageView) view.findViewById(R.id.icon);
			iconView.setImageResource((int) rt.getIconRes());
		}
		
		String label = context.getResources().getString(rt.getTitleId());
		if (label != null && label.length() > 0) {
			TextView textView = (TextView) view.findViewById(R.id.title);
			textView.setText(label);
			
			if (textColor != null) {
				textView.setTextColor(textColor);
			}
		}
		
		if (shortcutKey != null && shortcutKey.length() > 0) {
			TextView shortcut = (TextView) view.findViewById(R.id.shortcut);
			shortcut.setText(shortcutKey);
		}
		
		if (mUiRibbonTabGroup != null) {
			mUiRibbonTabGroup.addView(view);
		}
	}
	
	/**
	 * Same as the appending form except for the final insert; index must equal the tab's list
	 * index so strip and list stay aligned.
	 */
	private void addRibbonTabView(int index, RibbonTab rt, String shortcutKey) {
		View view = null;
		TypedArray attr = context.getTheme().obtainStyledAttributes(R.styleable.ThemeRibbon);
		Drawable bgDrawable = null;
		ColorStateList textColor = null;
		if (rt.isModal()) {
			view = LayoutInflater.from(context).inflate(R.layout.ribbon_modal_tab_item_layout, mUiRibbonTabGroup, false);
			bgDrawable = attr.getDrawable(R.styleable.ThemeRibbon_ribbonModalTabBackground);
			textColor  = attr.getColorStateList(R.styleable.ThemeRibbon_ribbonModalTabTextColor);
		} else if (rt.isContextualTab()) {
			view = LayoutInflater.from(context).inflate(R.layout.ribbon_contextual_tab_item_layout, mUiRibbonTabGroup, false);
			bgDrawable = attr.getDrawable(R.styleable.ThemeRibbon_ribbonContextualTabBackground);
			textColor  = attr.getColorStateList(R.styleable.ThemeRibbon_ribbonContextualTabTextColor);
		}
		else {
			view = LayoutInflater.from(context).inflate(R.layout.ribbon_tab_item_layout, mUiRibbonTabGroup, false);
			bgDrawable = attr.getDrawable(R.styleable.ThemeRibbon_ribbonTabItemBackground);
			textColor  = attr.getColorStateList(R.styleable.ThemeRibbon_ribbonTabItemTextColor);
		}

		if (bgDrawable != null) {
			if(Build.VERSION.SDK_INT <= 15)
				view.setBackgroundDrawable(bgDrawable);
			else
				view.setBackground(bgDrawable);
		}
		
		if (rt.getIconRes() != 0) {
			ImageView iconView = (ImageView) view.findViewById(R.id.icon);
			iconView.setImageResource((int) rt.getIconRes());
		}
		
		String label = context.getResources().getString(rt.getTitleId());
		if (label != null && label.length() > 0) {
			TextView textView = (TextView) view.findViewById(R.id.title);
			textView.setText(label);
			
			if (textColor != null) {
				textView.setTextColor(textColor);
			}
		}
		
		if (shortcutKey != null && shortcutKey.length() > 0) {
			TextView shortcut = (TextView) view.findViewById(R.id.shortcut);
			shortcut.setText(shortcutKey);
		}
		
		if (mUiRibbonTabGroup != null) {
			// Inserting shifts later children right by one, just as list.add(index, ...) shifts
			// later tabs.
			mUiRibbonTabGroup.addView(view, index);
		}
	}	

	/**
	 * The argument must be non-null, since it is dereferenced at once to register this as its
	 * status listener.
	 */
	public void setRibbonTabGroup(RibbonTabGroup ribbonTabGroup) {
		mUiRibbonTabGroup = ribbonTabGroup;
		mUiRibbonTabGroup.setOnTabGroupStatusListener(this);
	}

	public void setOnRibbonTabStatusListener(OnRibbonTabStatusListener oOnRibbonTabStatusListener) {
		m_oOnRibbonTabStatusListener = oOnRibbonTabStatusListener;		
	}
	
	public void setRibbonFocusOutListener(OnRibbonFocusOutListener oOnRibbonFocusOutListener) {
		m_oOnRibbonFocusOutListener = oOnRibbonFocusOutListener;
	}

	
	/**
	 * An unknown key gives a null tab, indexOf returns -1, and selectRibbonTab(-1) falls back to
	 * the last tab while still passing -1 to the strip and the listener.
	 */
	public void selectRibbonTabByTabKey(String key) {
		selectRibbonTab(mRibbonTabList.indexOf(mRibbonTabMap.get(key)));
	}

	
	/**
	 * Order matters: the old tab is told about the change and its status center disabled before
	 * the swap, and the new one is enabled only after its groups are attached and refreshed. An
	 * out-of-range index selects the last tab, but the raw index still reaches setCheckedItem and
	 * onTabChanged; with 3 tabs, index 5 shows tab 2 and checks item 5.
	 */
	public void selectRibbonTab(int index) {
		if (mRibbonTabList.size() < 1)
			return;		
		// Forces the next doLayout to lay out every group of the new tab.
		mInit = false;

		if (mCurrentTab != null) {
			// An out-of-range index is compared against the last tab, matching the fallback below.
			int target = (index >= 0 && index < mRibbonTabList.size()) ? index : mRibbonTabList.size() - 1;
			if (mCurrentTab != mRibbonTabList.get(target)) {		
				mCurrentTab.getNotificationCenter().tabChanged();
			}
			mCurrentTab.disableStatusCenter();
		}

		try{
			mCurrentTab = mRibbonTabList.get(index);		
		}catch(java.lang.IndexOutOfBoundsException e){
			mCurrentTab = mRibbonTabList.get(mRibbonTabList.size() -1);		
		}
		
		
		// Drops the previous tab's groups before the new tab's groups are added.
		removeAllViews();
		if (mCurrentTab != null) {
			for (AbstractRibbonGroup oRibbonGroup: mCurrentTab.getGroups()) {
				addView(oRibbonGroup);
				oRibbonGroup.setRibbonFocusOutListener(m_oOnRibbonFocusOutListener);
			}
			updateUI();
		}
		if (mCurrentTab != null) {
			mCurrentTab.enableStatusCenter();
		}	  

		if (mUiRibbonTabGroup != null) {
			mUiRibbonTabGroup.setCheckedItem(index);
		}

		if (m_oOnRibbonTabStatusListener != null) {
			m_oOnRibbonTabStatusListener.onTabChanged(index);
		}
		
		// Reference comparison; a tab last shown under another locale object is told about the
		// change, takes the current locale, and a new layout pass is requested.
		if (mCurrentTab.getLocale() != mCurrentLocale) {
			mCurrentTab.getNotificationCenter().localeChanged();	
			mCurrentTab.setLocale(mCurrentLocale);
			requestLayout();
		}
	}
	
	// Clears the checked state of the tab group.
	public void uncheckedRibbonTab() {
		mUiRibbonTabGroup.setCheckedItem(-1);
	}


	// 리본의 상태 업데이트 명령을 받음
	public void updateRibbonStatus() {		
		if (mCurrentTab != null) {
			mCurrentTab.updateStatus();
		}
	}

	// 리본 그룹셋의 노출 여부를 결정한다
	public void updateRibbonGroupStatus(String status) {
		// For each tab that accepts the status, the manager switches its group set; when it
		// reports a change the strip title is replaced and, if that tab is current, it is
		// reselected so its new groups become the children. Assumes every listed tab has a strip
		// child.
		for (RibbonTab tab: mRibbonTabList) {
			boolean update = false;
			String selectedSet = tab.getGroupSetByStatus(status);
			
			if (tab.isAcceptableStatus(status)) {	
				update = m_oRibbonTabGroupSetManager.updateGroupSet(tab, selectedSet);
			}
			
			if (update) {
				View view = mUiRibbonTabGroup.getChildAt(mRibbonTabList.indexOf(tab));
				TextView titleLabel = (TextView) view.findViewById(R.id.title);
				m_oRibbonTabGroupSetManager.updateGroupSetTitle(titleLabel, selectedSet);
				if(mCurrentTab != null && (mCurrentTab.equals(tab)))
					selectRibbonTab(mRibbonTabList.indexOf(mCurrentTab));
			}
		}
	}

	public void revealShortcut(boolean isReveal) {
		if (mUiRibbonTabGroup != null) {
			mUiRibbonTabGroup.revealShortcut(isReveal);
		}
	}

	public boolean isShortcutRevealed() {
		return mUiRibbonTabGroup != null && mUiRibbonTabGroup.isShortcutRevealed();
	}

	/**
	 * Returns the strip's result, or 0 with no strip; a result of 2 also moves focus to the
	 * current tab's strip item.
	 */
	public int runShortcutKeyCheck(String key) {
		int ret = 0;
		if (mUiRibbonTabGroup != null) {
			ret = mUiRibbonTabGroup.runShortcutKeyCheck(key);
			if (ret == 2) {
				focusCurrentTab();
			}
		}

		return ret;
	}

	/**
	 * Refreshes each group of the current tab; called from selectRibbonTab only after a non-null
	 * tab's groups are attached.
	 */
	private void updateUI() {
		List<AbstractRibbonGroup<?>> groupList = mCurrentTab.getGroups();
		
		for (int groupIndex = 0 ; groupIndex < groupList.size(); groupIndex++) {
			groupList.get(groupIndex).updateUI();
		}
	}

	/**
	 * Runs only with a current tab. Every group starts at its first resize rule, then the loop
	 * shrinks them until they fit, and finally each gets a rectangle from left to right.
	 */
	public void doLayout(boolean changed, int l, int t, int r, int b) {
		if (mCurrentTab == null) {
			return;
		}
		
		// Check resize rule set consistency of each group.	
		for (AbstractRibbonGroup group : mCurrentTab.getGroups()) {
			RibbonUtilities.checkResizeRuleSetConsistency(group);
		}

		// Initialize current resize rule of groups.
		for (AbstractRibbonGroup group : mCurrentTab.getGroups()) {
			// Resetting to rule 0 makes each layout start from scratch instead of from the
			// previous pass's smaller sizes.
			group.setCurrentResizeRule((RibbonGroupResizeRule) group.getResizeRuleSet().get(0));
		}

		int viewHeight = b - t;
		int viewWidth = r - l;		
		int usedWidth = 0;


		if (mCurrentTab.getGroupCount() > 0) {
			RibbonGroupResizeRotationRule resizeRotationRule = mCurrentTab.getResizeRotationRule();
			// Reset so next() starts the rotation from its beginning on every layout.
			resizeRotationRule.reset();
			
			AbstractRibbonGroup groupToResize = resizeRotationRule.next();
		
			// Repeat resizing until the tab will have enough space to layout groups
			// The group counter is not reset between iterations
			int i = 0;
			// Exits when every group is on its last rule, when the width fits, or when the
			// rotation has no group left.
			while (true) {
				// Should exit this while loop
				boolean allGroupsAtSmallestSize = true;

				// Check if all ribbon groups reached smallest sizes
				for (AbstractRibbonGroup group : mCurrentTab.getGroups()) 
				{
					RibbonGroupResizeRule pCurrentRule = group.getCurrentResizeRule();
					List<RibbonGroupResizeRule> resizeRuleList = group.getResizeRuleSet();
					if (pCurrentRule != resizeRuleList.get(resizeRuleList.size() - 1)) 
					{
						allGroupsAtSmallestSize = false;
						break;
					}
				}
				
				if (allGroupsAtSmallestSize) {
					break;
				}
				
				// Starts with one leading gap; the gaps before groups depend on the counter i.
				int width = mDividerGap;

				// Get the required width for the current sizes of ribbon groups
				for (AbstractRibbonGroup group : mCurrentTab.getGroups()) 
				{
					// Since i keeps counting across passes, only the first group of the first pass
					// adds no gap. With 3 groups and a gap of 4, the first pass counts 4+0+4+4 =
					// 12 of gaps and every later pass 4+4+4+4 = 16.
					if (i > 0) 
					{
						width += mDividerGap;
					}
					
					RibbonGroupResizeRule pCurrentRule = group.getCurrentResizeRule();
					if (group.getDesk() == null) {
						group.getPopupRibbonGroup().getDesk();
					}
					
					// Each rule computes its width from the available height.
					int groupWidth = pCurrentRule.getWidth(viewHeight, 0);
					width += groupWidth + (group.getInsets().left + group.getInsets().right);					
					
					i++;
				}

				// Get out of this while loop since required width is within available space
				if (width < viewWidth) 
				{
					break;
				} 
				else if(groupToResize != null)
				{
					List<RibbonGroupResizeRule> resizeRuleList = groupToResize.getResizeRuleSet();
					int currentRuleIndex = resizeRuleList.indexOf(groupToResize.getCurrentResizeRule());
					
					// A group already on its last rule is left as is, but the rotation still moves
					// on, so that step shrinks nothing.
					if (currentRuleIndex != resizeRuleList.size() - 1) {
						groupToResize.setCurrentResizeRule(resizeRuleList.get(currentRuleIndex + 1));
					}

					groupToResize = resizeRotationRule.next();
				}
				// Cannot resize more
				else
				{
					break;
				}
			} // while (true) for repeated resizing

			// Calculate the rectangle for each group
			for (AbstractRibbonGroup group : mCurrentTab.getGroups()) 
			{
				// Each rectangle is the group width plus one gap, placed after the left inset.
				// With usedWidth 0, insets 2 and 3, width 100 and gap 4, the group spans 2 to 106
				// and usedWidth becomes 109.
				int leftGap = mDividerGap;
				
				RibbonGroupResizeRule pCurrentRule = group.getCurrentResizeRule();
				if (group.getDesk() == null) {
					group.getPopupRibbonGroup().getDesk();
				}
			
				int groupWidth = pCurrentRule.getWidth(viewHeight, 0);
				
				int l1 = usedWidth + group.getInsets().left;
				int t1 = 0;
				int r1 = l1 + groupWidth + leftGap;
				int b1 = t1 + viewHeight;
				
				group.setRibbonRect(l1, t1, r1, b1);
				
				// Groups are laid out only on the first pass after a reset or when the bounds
				// changed, and only once they have a height, in their own local coordinates.
				if(!mInit || changed){
					if(group.getHeight() > 0 ) {
						group.doLayout(0, 0, groupWidth + leftGap, viewHeight);
					}
				}
	
				CoLog.d("Insets", "right: " + group.getInsets().right);
				
				usedWidth = l1 + groupWidth + leftGap + group.getInsets().right;
			} // for each ribbon group
		}
		
		// Marks the layout complete, which also lets restructure act.
		if (!mInit) {
			mInit = true;
		}
	}

	/**
	 * Selecting another tab refreshes its unit status unless a command is running; tapping the
	 * current tab only reports it to the listener. index must be a valid list position, or get
	 * throws.
	 */
	@Override
	public void onTabChanged(RibbonTabGroup tabGroup, View view, int index) {
		if(!mRibbonTabList.get(index).equals(mCurrentTab)) {
			selectRibbonTab(index);
			if(!mCurrentTab.getNotificationCenter().isCommandExcuting())
				mCurrentTab.getNotificationCenter().updateUnitStatus();
		} else if(m_oOnRibbonTabStatusListener != null){
			m_oOnRibbonTabStatusListener.onTabChanged(index);
			m_oOnRibbonTabStatusListener.onCurrentTabClick();
		}
	}

	/**
	 * Hides the shortcut labels before selecting the tab they pointed to.
	 */
	public void onShortCutRevealed(int index) {
		mUiRibbonTabGroup.revealShortcut(false);
		selectRibbonTab(index);
	}

	@Override
	public void OnFocusMoveFromGroupToTab(RibbonTab tab,RibbonKeyDirection direction) {
		int index = mRibbonTabList.indexOf(tab);
		if(index >= 0){
			mUiRibbonTabGroup.setFocusedItem(index);
		}
	}

	@Override
	public void OnFocusOut(RibbonKeyDirection direction) {
		int index;
		switch(direction){
		case DOWN: mCurrentTab.initFocus(); break;
		case LEFT: 
			index = mRibbonTabList.indexOf(mCurrentTab);
			if(index  == 0){
				if(m_oOnRibbonTabStatusListener != null){
					m_oOnRibbonTabStatusListener.OnFocusOut(direction);
				}
			}else{
				mUiRibbonTabGroup.setFocusedItem(index - 1);	
			}
			break;
		case RIGHT: 
			index = mRibbonTabList.indexOf(mCurrentTab);
			if(index  == (mRibbonTabList.size() - 1)){
				if(m_oOnRibbonTabStatusListener != null){
					m_oOnRibbonTabStatusListener.OnFocusOut(direction);
				}
			}else{
				mUiRibbonTabGroup.setFocusedItem(index + 1);	
			}
			break;
		}
	}

	/**
	 * On key down, the D-pad keys are consumed, so arrows never move focus off the pin. Tab
	 * focuses the first enabled unit from getRibbonUnits(0) of the current tab's groups, and
	 * Shift+Tab the last one searching backwards; if none is enabled, false lets default handling
	 * run. Every group is cast to RibbonGroup, so another kind throws ClassCastException.
	 */
	public void setPinButton(CheckBox pin){
		pin.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				
				if(event.getAction() == KeyEvent.ACTION_DOWN){
					int curTabIdx = -1;
					switch(keyCode){
					case KeyEvent.KEYCODE_DPAD_DOWN:
					case KeyEvent.KEYCODE_DPAD_UP: 
					case KeyEvent.KEYCODE_DPAD_LEFT:
					case KeyEvent.KEYCODE_DPAD_RIGHT:
						return true;
					case KeyEvent.KEYCODE_TAB:
						curTabIdx = mRibbonTabList.indexOf(mCurrentTab);
						if(event.isShiftPressed()){
							for(int group = mCurrentTab.getGroups().size() - 1; group >= 0; --group){
								List<IRibbonUnit> units = ((RibbonGroup)mCurrentTab.getGroups().get(group)).getRibbonUnits(0);
								for(int unit = units.size() - 1; unit >= 0; --unit){
									View unitView = units.get(unit).getView();
									if(unitView.isEnabled()){
										unitView.requestFocus();
										return true;
									}
								}
							}
						}else{
							for(int group = 0,groupCount = mCurrentTab.getGroups().size() - 1 ;group <= groupCount  ; ++group){
								List<IRibbonUnit> units = ((RibbonGroup)mCurrentTab.getGroups().get(group)).getRibbonUnits(0);
								for(int unit = 0, unitCount = units.size() - 1; unit <= unitCount; ++unit){
									View unitView = units.get(unit).getView();
									if(unitView.isEnabled()){
										unitView.requestFocus();
										return true;
									}
								}
							}
						}
						return false;
					default:break;
					}
					
				}
				return false;
			}
		});

		
		
	}

	public void initRibbonFocus(){
		if(mCurrentTab != null){
			mCurrentTab.initFocus();
		}
	}

	/**
	 * Requires the strip to be attached when a tab is current.
	 */
	public void focusCurrentTab(){
		if(mCurrentTab != null){
			int index = mRibbonTabList.indexOf(mCurrentTab);
			mUiRibbonTabGroup.setFocusedItem(index);
		}		
	}
	
	/**
	 * Reuses the current tab's tabChanged notification without switching tabs.
	 */
	public void hideRibbonIconPopup() {
		if(mCurrentTab != null){
			mCurrentTab.getNotificationCenter().tabChanged();
			
		} 
		
	}
	
	/**
	 * Sums each group's width under its second resize rule at this view's measured height, held in
	 * gWidth; gaps and insets are not added. The key must exist and every group must have at least
	 * two rules, or this throws.
	 */
	public int getMinimumWidthOfCustomTab(String key) {
		int width = 0;
		
		RibbonTab oCustomTab = mRibbonTabMap.get(key);
		List<AbstractRibbonGroup<?>> oGroupList = oCustomTab.getGroupList();
		int gWidth = getMeasuredHeight();

		for (AbstractRibbonGroup ogroup : oGroupList) {
			width += ((RibbonGroupResizeRule) ogroup.getResizeRuleSet().get(1)).getWidth(gWidth, 0);
		}

		return width;
	}

	/**
	 * Nothing to attach here; the call is accepted and ignored.
	 */
	@Override
	public void setRibbonNavGroup(RibbonNavGroup ribbonNavGroup) {

	}

	/**
	 * The key is read before the close command runs, then the tab is removed, which selects index
	 * 0 when it was current. Requires a current tab.
	 */
	@Override
	public void onClose() {
		

		String previusTabKey = getCurrentTabKey();
		
		mCurrentTab.executeCloseCommand();
		removeRibbonTab(previusTabKey);
		
	}

	@Override
	public boolean isModal() {
		return mCurrentTab.isModal();
	}

	/**
	 * Locks every group of the current tab and remembers it. A second lock on a different tab
	 * replaces lockedTab, so only the later tab is unlocked afterwards.
	 */
	@Override
	public void lockCommandExecution() {
		
		if(mCurrentTab == null)
			return;
		
		List<AbstractRibbonGroup<?>> oGroupList= mCurrentTab.getGroupList();
		
		for(AbstractRibbonGroup group : oGroupList) {
			group.lockCommandExecution();			
		}
		lockedTab = mCurrentTab;		
	}

	@Override
	public void unlockCommandExecution() {
		
		if(lockedTab == null)
			return;
		
		List<AbstractRibbonGroup<?>> oGroupList = lockedTab.getGroupList();
		for(AbstractRibbonGroup group : oGroupList) {
			group.unlockCommandExecution();			
		}
		
		lockedTab = null;
	}

	/**
	 * Does nothing until a layout pass has completed; then refreshes status and has each current
	 * group restructure itself.
	 */
	@Override
	public void restructure() {
		if (mInit) {
			updateRibbonStatus();
			List<AbstractRibbonGroup<?>> oList = mCurrentTab.getGroups();
			for (int groupIndex = 0 ; groupIndex < oList.size(); groupIndex++) {
				oList.get(groupIndex).restructure();
			}
		}
	}

	/**
	 * Retitles every strip item: a contextual tab with a status shows its group set title when
	 * that id is positive, any other tab its own title. The walk stops at the first item without a
	 * title view. A new locale object is sent only to the current tab; the others catch up in
	 * selectRibbonTab through their stored locale.
	 */
	@Override
	public void notifyLocaleChanged(Locale locale, String status) {
		for (RibbonTab tab: mRibbonTabList) {
			View view = mUiRibbonTabGroup.getChildAt(mRibbonTabList.indexOf(tab));
			TextView titleLabel = (TextView) view.findViewById(R.id.title);
			if (titleLabel == null) {
				return;
			}
			if (status != null && tab.isContextualTab()) {
				String selectedSet = tab.getGroupSetByStatus(status);
				if (m_oRibbonTabGroupSetManager.getGroupSetTitleId(selectedSet) > 0) {
					titleLabel.setText(m_oRibbonTabGroupSetManager.getGroupSetTitleId(selectedSet));
				}
			}
			else {
				titleLabel.setText(tab.getTitleId());
			}
		}
		
		if (mCurrentLocale != locale) {
			if (mCurrentTab != null)
				mCurrentTab.getNotificationCenter().localeChanged();
			// Clearing mInit makes the requested layout place every group again with the new text.
			mInit = false;
			mCurrentLocale = locale;
			requestLayout();
		}
	}
}
