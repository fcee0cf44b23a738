/*
 * Hosts a desk view that holds the group's ribbon units, and connects those units to the tab's
 * notification center, to command execution and to key focus movement. Units are added through the
 * desk, joined into toggle groups keyed by a command-event string, and then registered with a
 * RibbonNotificationCenter for status updates and shortcuts. When a unit fires, execute looks up
 * the command's category, works out a popup position if a menu is needed, runs the command, and
 * then posts a status refresh. The desk may be null; unit lists then come from popupRibbonGroup's
 * desk, so that group must be set first.
 */
package com.privenex.akaribbon.rule;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.privenex.akaribbon.R;
import com.privenex.akaribbon.rule.resize.Insets;
import com.privenex.akaribbon.rule.resize.RibbonGroupResizeRule;
import com.privenex.akaribbon.rule.ui.CheckableLinearLayout;
import com.privenex.akaribbon.rule.ui.CheckableRelativeLayout;
import com.privenex.akaribbon.rule.ui.CustomRibbonUnit;
import com.privenex.akaribbon.rule.ui.RibbonCustomUnit;
import com.privenex.akaribbon.rule.ui.RibbonDescriptionPopup;
import com.privenex.akaribbon.rule.ui.RibbonIcon;
import com.privenex.akaribbon.rule.ui.RibbonUnit;
import com.privenex.akaribbon.util.CoLog;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 리본 그룹바 베이스 클래스.
 * @see RibbonTab
 * @see RibbonGroup
 * @see RibbonIconGroup
 * 
 * @category LIB_RIBBON_RULE
 * @Contents
 * <h1>페이지 구성</h1>
 * <p>리본에서 그룹 바 자체에 해당하는 클래스이다.
 * 자신의 영역 내의 유닛들에 대해 정의하고 있으며, 자동 정렬 기능의 기반을 제공한다.
 * </p>
 * <h1>High Level</h1>
 * <h3>정의</h3>
 * <p>리본에서 탭의 하위 요소로서의 그룹 바. 
 * UI 자동 정렬의 기본 단위가 되며, 리본 유닛들의 리스트를 포함한다.</p>
 * <h1>Low Level</h1>
 * <p>다른 그룹 바들을 직접 참조하지는 않지만, 자신이 부모로 소속되어 있는 리본 탭을 참조하여, 탭 다른 그룹 바를 참조할 수 있다.
 * 
 * 그룹 바 자신이 가진 유닛들은 모두 동일 레벨이며, 단일 리스로 관리된다.
 * </p>
 */



public abstract class AbstractRibbonGroup<T extends AbstractGroupDesk> extends LinearLayout implements RibbonCommandExecutor, RibbonUnitFocusOutListener, RibbonUnitStatusObserver, RibbonExecuteStatusListener {
	/**
	 * Set only in the constructor, from the desk passed there; setDesk does not update it, so it
	 * stays null when the group was built without a desk.
	 */
	private FrameLayout mShortcutView;
	private LinearLayout mExpand;
	
	/* 리본 그룹 구현 */
	protected T       desk;
	private Insets	        mInsets;
	
	/**
	 * Set through the package-private setRibbonTab; execute and the expand touch handler reach the
	 * notification center through it, so the group must belong to a tab before either runs.
	 */
	protected RibbonTab     ribbonTab;
	private String          title;
	
	/* Expand command info  */
	protected RibbonCommand mExpandCommand = null;
	/**
	 * Paired with mExpandCommand by setDummyExpandCommand; OnChangeStatus asks the command for
	 * this event's category to decide whether to wire the expand touch handler.
	 */
	protected RibbonCommandEvent mExpandCommandEvent = RibbonCommandEvent.NONE;
	
	/**
	 * When non-null, nextFocus moves focus to this icon or into the popup group instead of
	 * scanning the desk's units, and a tab change hides its popup.
	 */
	protected RibbonIcon  ribbonIcon = null;
	
	/* 이 그룹 안에 갤러리가 있는지 */
	private boolean hasGallery = false; 
	
	/**
	 * Created on the first addToggleUnit call and keyed by the command-event string; units that
	 * share a key share one RibbonToggleGroup.
	 */
	private Map<String, RibbonToggleGroup> toggleGroups; 
	
	/**
	 * Groups start at THEREST until setPriority changes it.
	 */
	private RibbonGroupPriority mPriority = RibbonGroupPriority.THEREST;
	
	/* Dynamic Layout Rule */
	private AbstractRibbonGroup<?> popupRibbonGroup;
	private RibbonGroupResizeRule currResizeRule;
	/**
	 * Null until setResizeRuleSet, which stores it wrapped as unmodifiable; getResizeRuleSet and
	 * getCurrentResizeRuleIndex dereference it, so call setResizeRuleSet first.
	 */
	protected List<RibbonGroupResizeRule> resizeRuleSet;
	
	/* fake unit 의 xPos 범위 */
	public static final int FAKE_UNIT_XPOS_MIN = -1;
	public static final int FAKE_UNIT_XPOS_MAX = 10000;
	
	/**
	 * Consulted by nextFocus only when no unit in this group matches and the direction is LEFT,
	 * RIGHT or UP.
	 */
	protected RibbonGroupFocusChangeListener mFocusChangeListener = null;
	/**
	 * Receives focus-out events forwarded by OnRibbonFocusOut; while null, those events are
	 * dropped.
	 */
	private OnRibbonFocusOutListener mRibbonFocusOutListener = null;    
    /**
     * Created on demand by showDescription and reused across calls; hideDescription drops it only
     * if it was showing.
     */
    private RibbonDescriptionPopup mDescriptionPopup = null;
    
    protected int mMiniMizedIconResId;
    /**
     * While true, execute returns false at once, without touching the unit's command.
     */
    private boolean isCommandExecutedLocked = false;
    
	/**
	 * The desk may be null; then nothing is added as a child and the shortcut view stays null.
	 */
	public AbstractRibbonGroup(Context context, String title, T desk) {
		super(context);
		this.title = title;
		this.desk = desk;
		if(desk != null) {
		    this.desk.setRibbonGroup(this);
		    // The lookup is inside the desk, so the desk's layout must contain the shortcut_view
		    // id for shortcuts to get a container.
		    mShortcutView = (FrameLayout)this.desk.findViewById(R.id.shortcut_view);
	        this.addView(this.desk, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		
		// Starts as zero insets on all four sides.
		this.mInsets = new Insets( 0,0,0,0 );
	}
	
	public abstract AbstractRibbonGroup<T> cloneGroup();
	
	/**
	 * Sets both the layout size and the view's frame. For example, left 10, top 0, right 110,
	 * bottom 80 gives a width of 100 and a height of 80, placed at x 10.
	 */
	public void setRibbonRect(int left, int top, int right, int bottom) {
		ViewGroup.LayoutParams  lp = getLayoutParams();
	    if( lp == null ) { 
	        // LayoutParams here resolves to LinearLayout.LayoutParams, inherited through the
	        // superclass.
	        setLayoutParams(new LayoutParams(right-left, bottom-top) );
	        CoLog.i("ribbon", "setRibbonRect__LP == NULL" );
        } else { 
            // Existing params are changed in place without calling setLayoutParams, so this branch
            // does not request a layout by itself.
            lp.width  = right-left;
            lp.height = bottom-top;
        }

	    setLeft( left );
        setTop(  top  );
        setRight( right );
        setBottom( bottom );
	}
	
	public Insets getInsets() {
		return mInsets;
	}
	
	public String getTitle() {
		return title;
	}
	
	public T getDesk() {
		return desk;
	}
	
	/**
	 * The old desk view is always removed. The new desk gets its back-reference, but it becomes a
	 * child only when needLayout is true. Passing null leaves the group deskless, so it falls back
	 * to popupRibbonGroup.
	 */
	public void setDesk(T desk, boolean needLayout) {
		removeView(this.desk);
		if(desk != null) {
		    desk.setRibbonGroup(this);
		    if(needLayout) 
		        addView(desk, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		this.desk = desk;
	}
	
	public void setPriority(RibbonGroupPriority priority) {
		this.mPriority = priority;
	}
	
	public RibbonGroupPriority getPriority() {
		return this.mPriority;
	}
	
	
	/**
	 * The unit is always added to the desk, but a RibbonCustomUnit never joins a toggle group.
	 * Because HashMap accepts a null key, units with a null event string share one group.
	 */
	public void addToggleUnit(IRibbonUnit unit, RibbonUnitPriority elasticity, String argCommandEvent) {
		addUnit(unit, elasticity);
		
		if ( unit instanceof RibbonCustomUnit ) {
			return;
		}
		
		if (toggleGroups == null) {
			toggleGroups = new HashMap<String, RibbonToggleGroup>();
		} 
		
		if (!toggleGroups.containsKey(argCommandEvent)) {
			toggleGroups.put(argCommandEvent, new RibbonToggleGroup());
		}
		
		RibbonToggleGroup toggleGroup = toggleGroups.get(argCommandEvent);
		toggleGroup.addRibbonToggleGroup(unit);
		// The shared toggle group becomes the unit's listener, so a state change in one member
		// reaches the whole group.
		unit.setToggleStatusChangeListener(toggleGroup);
	}	
	
	/**
	 * Requires a non-null desk. This group becomes the unit's focus-out listener.
	 */
	public void addUnit(IRibbonUnit unit, RibbonUnitPriority priority) {
		desk.addUnit(unit, priority);
		unit.setFocusOutListener(this);
	}
	
	public void setRibbonIcon(RibbonIcon icon) {
		ribbonIcon = icon;
	}
	
	public boolean hasGallery() {
		return hasGallery;
	}
	
	/**
	 * divideSection, startSection and endSection delegate straight to the desk, so all three
	 * require one.
	 */
	public int divideSection() {
		return desk.divideSection();
	}
	
	public void startSection() {
		desk.startSection();
	}
	
	public void endSection() {
		desk.endSection();
	}
	
	public abstract void doLayout(int l, int t, int r, int b);
	
	public abstract void restructure();
	
	public abstract void updateUI();
	
	/**
	 * With no desk, popupRibbonGroup must be set, or the fallback dereferences null.
	 */
	public List<IRibbonUnit> getRibbonUnits(int sect) {		
	    return (desk != null) ? desk.getRibbonUnits(sect) : popupRibbonGroup.getDesk().getRibbonUnits(sect);
	}
	
	public AbstractRibbonGroup<?> getPopupRibbonGroup() { return this.popupRibbonGroup; } 
	public void setPopupRibbonGroup(AbstractRibbonGroup<?> group) { this.popupRibbonGroup = group; } 
	
	public RibbonGroupResizeRule getCurrentResizeRule() { return this.currResizeRule; }
	/**
	 * The rule is pushed down the popup chain, so a group and its popup group always hold the same
	 * current rule.
	 */
	public void setCurrentResizeRule(RibbonGroupResizeRule rule) {
	    currResizeRule = rule;
	    if ( this.popupRibbonGroup != null )
	        this.popupRibbonGroup.setCurrentResizeRule(rule);
	    
	}
	
	public List<RibbonGroupResizeRule> getResizeRuleSet() { return Collections.unmodifiableList(resizeRuleSet); }
	/**
	 * Returns -1 when the current rule is null or not in the set, per List.indexOf.
	 */
	public int getCurrentResizeRuleIndex() { return resizeRuleSet.indexOf(currResizeRule); }
	
	public void setResizeRuleSet(List<RibbonGroupResizeRule> ruleSet) {
		this.resizeRuleSet = Collections.unmodifiableList(ruleSet);
		// Before a tab is attached the check is skipped; setRibbonTab runs it later, so the two
		// setters can be called in either order.
		if ( ribbonTab != null )
		    RibbonUtilities.checkResizeRuleSetConsistency(this);
	}
	
	void setRibbonTab(RibbonTab ribbonTab) {
		this.ribbonTab = ribbonTab;
		RibbonUtilities.checkResizeRuleSetConsistency(this);
	}
	
	public int getPanelHeight(){	    
	    return desk.getHeight();
	}
	
	@Override
	public String toString() {
		return "GROUP : " + this.title;
	}
	
	/**
	 * Registration conditions match the ones in unRegisterUnitStatusObservers. Every
	 * unit that is registered must implement RibbonUnitStatusObserver, or the cast fails.
	 */
	public void registerUnitStatusObservers(RibbonNotificationCenter center) {
	    // Registration conditions match the ones in unRegisterUnitStatusObservers. Every unit that
	    // is registered must implement RibbonUnitStatusObserver, or the cast fails.
	    List<IRibbonUnit> units = (this.desk != null) ? desk.getRibbonUnits() : this.getPopupRibbonGroup().getDesk().getRibbonUnits();
	    
		for(IRibbonUnit unit : units) {
			// A CustomRibbonUnit that has a command but returns false from
			// hasToBeNotifiedUpdateStatus gets none of these six observers.
			if((!(unit instanceof CustomRibbonUnit) && unit.getRibbonCommand() != null) || unit.hasToBeNotifiedUpdateStatus()) {
			    center.registerUnitEnableStatusObserver( (RibbonUnitStatusObserver) unit);
		        center.registerUnitStatusUpdateObserver( (RibbonUnitStatusObserver) unit );
		        center.registerUnitVisibleStatusObserver( (RibbonUnitStatusObserver) unit);
		        center.registerUnitTabChangeObserver( (RibbonUnitStatusObserver) unit );
		        center.registerUnitExecutedObserver( (RibbonUnitStatusObserver) unit );
		        center.registerUnitLocaleStatusObserver( (RibbonUnitStatusObserver) unit );
			}
	        if( unit.getView() instanceof CheckableRelativeLayout || unit.hasToBeNotifiedUpdateStatus()) {
	            center.registerUnitCheckStatusObserver((RibbonUnitStatusObserver) unit);
	        }
	        // instanceof is false for a null command, so units without a command pass here only
	        // through hasToBeNotifiedUpdateStatus.
	        if(unit.getRibbonCommand() instanceof RibbonHidableCommand || unit.hasToBeNotifiedUpdateStatus()) {
	            center.registerUnitHidableStatusObserver( (RibbonUnitStatusObserver) unit);
	        }
		}
		// The group itself watches tab changes, so notifyTabChanged can close the icon popup.
		center.registerUnitTabChangeObserver( this );
	}
	
	/**
	 * The conditions are evaluated again here, so a unit whose command or flags changed since
	 * registration may keep some observers.
	 */
	public void unRegisterUnitStatusObservers(RibbonNotificationCenter center) {
	    List<IRibbonUnit> units = (this.desk != null) ? desk.getRibbonUnits() : this.getPopupRibbonGroup().getDesk().getRibbonUnits();
	    for(IRibbonUnit unit : units) {
	        if((!(unit instanceof CustomRibbonUnit) && unit.getRibbonCommand() != null) || unit.hasToBeNotifiedUpdateStatus()) {	            
	            center.unRegisterUnitEnableStatusObserver( (RibbonUnitStatusObserver) unit );
	            center.unRegisterUnitVisibleStatusObserver( (RibbonUnitStatusObserver) unit );
	            center.unRegisterUnitStatusUpdateObserver( (RibbonUnitStatusObserver) unit );
	            center.unRegisterUnitTabChangeObserver( (RibbonUnitStatusObserver) unit );
	            center.unRegisterUnitExecutedObserver( (RibbonUnitStatusObserver) unit );
	            center.unRegisterUnitLocaleStatusObserver( (RibbonUnitStatusObserver) unit );
	        } 
	        if( unit.getView() instanceof CheckableRelativeLayout || unit.hasToBeNotifiedUpdateStatus()) {
	            center.unRegisterUnitCheckStatusObserver( (RibbonUnitStatusObserver) unit );
	        }
	        if(unit.getRibbonCommand() instanceof RibbonHidableCommand || unit.hasToBeNotifiedUpdateStatus()) {
	            center.unRegisterUnitHidableStatusObserver( (RibbonUnitStatusObserver) unit );
	        }
	    }
	    center.unRegisterUnitTabChangeObserver( this );
	}
	
	/**
	 * Every unit receives the shortcut container, but only units with a non-null shortcut string
	 * are registered.
	 */
	public void registerShortCut(RibbonNotificationCenter center) {
        List<IRibbonUnit> units = (this.desk != null) ? desk.getRibbonUnits() : this.getPopupRibbonGroup().getDesk().getRibbonUnits();
		for(IRibbonUnit unit : units) {
			String shortcut = unit.getShortcut();
			unit.setShortcutView(mShortcutView);
			if(shortcut != null) {
				center.registerShortcut(shortcut, unit);
			}			
		}
		
	}
	/**
	 * Removal is by shortcut string alone, without the unit.
	 */
	public void unRegisterShortCut(RibbonNotificationCenter center) {
        List<IRibbonUnit> units = (this.desk != null) ? desk.getRibbonUnits() : this.getPopupRibbonGroup().getDesk().getRibbonUnits();
		for(IRibbonUnit unit : units) {
			String shortcut = unit.getShortcut();
			if(shortcut != null) {
				center.unRegisterShortcut(shortcut);
			}			
		}
	}	
	
	public boolean execute(IRibbonUnit unit) {
		if(isCommandExecutedLocked == true) {
			return false;
		}
		RibbonCommand command = unit.getRibbonCommand();
		// A unit without a command returns false before any notification is sent.
		if (command != null) {
		
		    // The executing flag is raised and other units are told about this execution before
		    // the command runs.
		    ribbonTab.getNotificationCenter().setCommandExcuting(true);
		    ribbonTab.getNotificationCenter().unitExecuted(unit);

			RibbonCommandCategory category = command.getCommandCategory(unit.getRibbonCommandEvent());
			boolean result = false;
			if (category == null) {
				// A command that defines no category for the unit's event stops execution here.
				throw new IllegalArgumentException("Category is not defined.");
			}
			
			
			switch (category) {
			// The popup offset is the unit's location minus the root view's on-screen origin. For
			// example, a unit at (300, 200) under a root at (0, 50) gives (300, 150). The cast
			// means gallery units must be RibbonUnit.
			case GALLERY_MENU :	
				int[] loc1 = new int[2];
				unit.getUnitViewLocation(loc1);
				int[] pos1 = new int[2];
				getRootView().getLocationOnScreen( pos1 );
				
				command.registerExecuteStatusListener((RibbonUnit)unit);
				result = command.execute( 
						command.getCommandCategory(unit.getRibbonCommandEvent()), 
						unit.getRibbonCommandEvent(), 
						unit.getView(), 
						this, 
						loc1[0]-pos1[0], loc1[1]-pos1[1]);
				break;
				
			case MENU :		
				int[] loc2 = new int[2];
				unit.getUnitViewLocation(loc2);
				
				Rect rect2 = new Rect();
				getRootView().getWindowVisibleDisplayFrame( rect2 );
				
				// The menu is dropped below the unit. For example, a unit at y 400 with height 60
				// and a frame top of 50 gives 400 - 50 + 60 = 410.
				loc2[1]-=rect2.top;
				loc2[1]+=unit.getView().getHeight();
				
				command.registerExecuteStatusListener((RibbonUnit)unit);
				result = command.execute( 
						command.getCommandCategory(unit.getRibbonCommandEvent()), 
						unit.getRibbonCommandEvent(), 
						unit.getView(), 
						this, 
						loc2[0]-rect2.left, loc2[1]);
				break;
				
			case FUNCTION :
				// A plain function runs with no position and no execute-status listener.
				result = command.execute(category, unit.getRibbonCommandEvent(), unit.getView());
					
				break;
				// Any other category leaves result false but still runs the cleanup below.
				default :
			}

	        // Any execution hides shortcuts that are currently revealed.
	        if ( ribbonTab.isShortcutRevealed() ) {
	            ribbonTab.revealShortcut( false );
	        }
	        

	        // 유닛 상태 갱신은 다음 메시지 루프에서 요청
	        Handler handler = new Handler();
	        handler.post( new Runnable() {
	            public void run() {
	                RibbonNotificationCenter rnc = ribbonTab.getNotificationCenter();
	                if ( rnc != null ) {
	                    rnc.updateUnitStatus();
	                }
	            }
	        } );    

	        // The flag is cleared before the posted refresh runs, so updateUnitStatus sees it
	        // false.
	        ribbonTab.getNotificationCenter().setCommandExcuting(false);
	        return result;
		}
		return false;
	}
	
	@Override
	public void showDescription(IRibbonUnit unit, String name, String description) {
		// A null description shows nothing and leaves any open popup as it is.
		if (description == null ) {
			return;
		}
		if (mDescriptionPopup != null) {
			// An open popup is closed and then reused with the new title and text.
			if (mDescriptionPopup.isShowing()) {
				mDescriptionPopup.dismiss();
				
			} 
			
		} else { 
			mDescriptionPopup = new RibbonDescriptionPopup(getContext());
		}
		
		mDescriptionPopup.setTitle(name);
		mDescriptionPopup.setContents(description);

		int[] unitLocation = new int[2];
		unit.getUnitViewLocation(unitLocation);
		// The popup's y is the group's top (the popup group's desk when this group has none),
		// relative to the root view.
		int[] groupLocation = new int[2];
		getLocationOnScreen(groupLocation);
		if (this.desk == null) {
			popupRibbonGroup.getDesk().getLocationOnScreen(groupLocation);
		}
		
		int[] pos = new int[2];
		getRootView().getLocationOnScreen( pos );
		
		// The x value is the unit's x relative to the root. For example, a unit at 500 under a
		// root at 0 places the popup at 500.
		mDescriptionPopup.showAtLocation(this, Gravity.NO_GRAVITY, unitLocation[0]-pos[0], groupLocation[1]-pos[1]);
	}	
	
	@Override
	public void hideDescription(IRibbonUnit unit) {
		if (mDescriptionPopup != null) {
			// A popup that is not showing is kept, so the next showDescription reuses it.
			if (mDescriptionPopup.isShowing()) {
				mDescriptionPopup.dismiss();
				mDescriptionPopup = null;
			} 
		}		
	}
	
	public void setMinimizedIconResource(int resId) {
		mMiniMizedIconResId = resId;
	}
	
	/**
	 * Hiding also removes the container's child views, so anything shown there must be added again
	 * before the next reveal.
	 */
	public void showShortcutView(boolean isShow) {
		if (isShow) {
			mShortcutView.setVisibility(View.VISIBLE);
		} else {
			mShortcutView.removeAllViews();
			mShortcutView.setVisibility(View.GONE);
		}
	}
	
	public void setFocusChangeListener(RibbonGroupFocusChangeListener listener) {
		mFocusChangeListener = listener;
	}
	
	public void setRibbonFocusOutListener(OnRibbonFocusOutListener listener) {
		mRibbonFocusOutListener = listener;
	}
	
	public boolean nextFocus(Rect focusedRect, RibbonKeyDirection direction) {	
		
		if(ribbonIcon != null) {

			// With the icon's popup closed, focus goes to the icon itself. With it open, the popup
			// group handles the key, and true is returned whatever it decides.
			if(ribbonIcon.isPopupVisible() == false) {
				ribbonIcon.getView().requestFocus();
				return true;
			} 

			popupRibbonGroup.nextFocus(focusedRect, direction);
			return true;
		}
		
		IRibbonUnit ribbonUnit = findNextFocus(focusedRect, direction);
		if ( ribbonUnit != null ) {
			boolean isOnFocusChange = false;
			// The unit must be a RibbonUnit. A listener that returns true has handled focus
			// itself, so requestFocus is skipped.
			RibbonUnit.OnFocusChangeListener listener = ((RibbonUnit) ribbonUnit).getUnitFocusChangeListener();
			if (listener != null) {
				isOnFocusChange = listener.OnFocusChange(direction, true);
			}
			if (!isOnFocusChange) {
				ribbonUnit.getView().requestFocus();
			}
			return true;
		
		} else if( (direction == RibbonKeyDirection.LEFT || direction == RibbonKeyDirection.RIGHT || direction == RibbonKeyDirection.UP) 
					&& mFocusChangeListener != null) {
			return mFocusChangeListener.nextFocus(this, focusedRect, direction);
			
		} else {
			return false;
			
		}
	}
	
	public void OnRibbonFocusOut(RibbonKeyDirection direction) {		
		if (mRibbonFocusOutListener != null) {
			mRibbonFocusOutListener.OnFocusOut(direction);
		}		
	}
	
	/**
	 * Only visible, enabled and focusable views are considered, and the first match in list order
	 * wins, not the nearest one; LEFT scans in reverse. Requires a desk, and rect must use the
	 * same coordinates as the views' getX and getY.
	 */
	private IRibbonUnit findNextFocus(Rect rect, RibbonKeyDirection direction){
		List<IRibbonUnit> ribbonUnits = desk.getRibbonUnits();
		IRibbonUnit nextFocusUnit = null;
		

		switch (direction) {
		case UP:
			for (IRibbonUnit ribbonUnit : ribbonUnits) {
				View view = ribbonUnit.getView();
				if (view.getVisibility() == View.VISIBLE && view.isEnabled() && view.isFocusable()) {
					// For example, a rect from 40 to 80 wide with top 100 matches a view at x 20,
					// width 100, y 0, since 40 > 20, 80 <= 120 and 100 > 0.
					if ( (rect.left == view.getX()) || 
							( (rect.left > view.getX() && rect.right <= view.getX()+view.getWidth() ) )) {
						if ((rect.top > view.getY()) ) {
							nextFocusUnit = ribbonUnit;
							break;
						}
					}
				}
			}
			break;
		
		case DOWN:
			for (IRibbonUnit ribbonUnit : ribbonUnits) {
				View view = ribbonUnit.getView();
				if (view.getVisibility() == View.VISIBLE && view.isEnabled() && view.isFocusable()) {
					// DOWN requires an exact left-edge match with a view that starts below the
					// rect's top.
					if (rect.left == view.getX()) {
						if (rect.top < view.getY()) {
							nextFocusUnit = ribbonUnit;
							break;
						}
					}
				}
			}
			break;
		
		case LEFT:
			
			for (int i=ribbonUnits.size()-1;i>=0;i--) {
				IRibbonUnit ribbonUnit = ribbonUnits.get(i);
				View view = ribbonUnits.get(i).getView();
				if (view.getVisibility() == View.VISIBLE && view.isEnabled() && view.isFocusable()) {
					// Matches a row with the same top, or a view whose vertical span contains the
					// rect's bottom, if that view starts left of the rect.
					if ( (rect.top == view.getY()) || 
							( (rect.bottom > view.getY() && rect.bottom <= view.getY()+view.getHeight())) ) {

						if (rect.left > view.getX())
						{
							nextFocusUnit = ribbonUnit;
							break;
						}
					}
				}
			}
			
			
			break;
		case RIGHT:
			for (IRibbonUnit ribbonUnit : ribbonUnits) {			
				View view = ribbonUnit.getView();
				if (view.getVisibility() == View.VISIBLE && view.isEnabled() && view.isFocusable()) {
					// Matches a view with the same top, or one whose bottom is at or below the
					// rect's bottom, if it starts at or right of the rect's right edge.
					if ( (rect.top == view.getY()) || 
							(rect.bottom <= view.getY()+view.getHeight()) ) {
						if (rect.right <= view.getX()) {
							nextFocusUnit = ribbonUnit;
							break;
						}
					}
				}
			}
			
			break;
		}				
		
		return nextFocusUnit;
	}
	
	/**
	 * These values drive the expand-button handling in OnChangeStatus.
	 */
	public void setDummyExpandCommand(RibbonCommand command, RibbonCommandEvent event) {
		mExpandCommand = command;
		mExpandCommandEvent = event;
	}
	
	public void notifyEnableStatusChanged() {
		if ((mExpandCommand != null) && (desk == null)) {
		    popupRibbonGroup.getDesk();
		}
	}
	
	@Override
	public void notifyCheckStatusChanged() {
	}
	
	public void notifyVisibleStatusChanged() { 
	}	
	
	public void notifyHidableStatusChanged() { 
	}	
	
	public void notifyTabChanged() {
		if ((ribbonIcon != null) && ribbonIcon.isPopupVisible()) {
			ribbonIcon.hidePopup();
		}
	}
	public void notifyUnitStatusUpdate() {

	}
	
	
	public void notifyUnitExecuted( IRibbonUnit unit ) {

	}	
	
	
	/* Ribbon Command Execute Listener */
	public void OnCommandFired() {	
	}
	
	@Override
	public void OnRibbonUnitFired() {
		// hide popup ribbon, when ribbon unit is fired.
		hideRibbonIconPopup();
	}
	
	public abstract void hideRibbonIconPopup();
	
	/**
	 * The expand view's selected state follows isExpand. For an EXPAND_MENU command, collapsing
	 * arms a touch handler and expanding removes it.
	 */
	public void OnChangeStatus(boolean isExpand) {
		if (mExpand != null) {
			mExpand.setSelected(isExpand);
			
			if ((mExpandCommand != null) && (mExpandCommand.getCommandCategory(mExpandCommandEvent) == RibbonCommandCategory.EXPAND_MENU)) {
				if (!isExpand) {
					Handler handler = new Handler();
			        // The listener is attached only when the posted message runs on this thread's
			        // Looper.
			        handler.post(new Runnable(){

						@Override
						public void run() {
							mExpand.setOnTouchListener(new View.OnTouchListener(){
								@Override
								public boolean onTouch(View v, MotionEvent event) {
									if ( (event.getAction() == MotionEvent.ACTION_DOWN) && (mExpandCommand != null) ) { 
										mExpand.playSoundEffect(android.view.SoundEffectConstants.CLICK);
										ribbonTab.getNotificationCenter().unitExecuted( null );
										// The group listens for command status only from the touch
										// onward; collapsing unregisters it again.
										mExpandCommand.registerExecuteStatusListener(AbstractRibbonGroup.this);
										mExpandCommand.execute(RibbonCommandCategory.EXPAND_MENU, mExpandCommandEvent, getTitle());

										if( ribbonIcon != null && ribbonIcon.isPopupVisible() ) {
										    ribbonIcon.hidePopup();
										}
										
					        		}
									// Returning false leaves the touch to the view's normal
									// handling.
									return false;
								}
							});
						}
			        });
					
				} else {
					mExpand.setOnTouchListener(null);
				}
			}
		}
		
		if ((mExpandCommand != null) && (!isExpand)) {
			mExpandCommand.unRegisterExecuteStatusListener(this);
		}
	}
		
	/**
	 * Locks are not counted, so one unlockCommandExecution undoes any number of calls to
	 * lockCommandExecution.
	 */
	public void lockCommandExecution() {
		this.isCommandExecutedLocked = true; 
	}
	
	public void unlockCommandExecution() {
		this.isCommandExecutedLocked = false; 
	}
}
