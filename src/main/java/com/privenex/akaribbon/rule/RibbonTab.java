/*
 * Holds one ribbon tab: its build-time settings, the ordered groups it shows, an index of those
 * groups by priority, and a map from status keys to group set keys. A group set is installed
 * through setRibbonGroupset, which rebuilds both group structures and makes the tab each group's
 * focus listener. enableStatusCenter then wires those groups into the tab's own notification
 * center, so it has to run after the groups are set. When key focus moves off a group's edge it
 * comes back to nextFocus, which hands it to the neighbouring group or, for UP, to the tab-level
 * listener.
 */
package com.privenex.akaribbon.rule;

import android.graphics.Rect;

import com.privenex.akaribbon.rule.resize.RibbonGroupResizeRotationRule;
import com.privenex.akaribbon.rule.resize.RibbonResizeRotationRuleSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RibbonTab implements RibbonGroupFocusChangeListener {
    /**
     * Reserved status key: only setDefaultGroupSet may store it, and setAcceptableGroupSet rejects
     * it.
     */
    public static final String DEFAULT_GROUP_SET = "riibon_tab_default_group_set";

    private int titleId;
    private int			iconRes;
    private boolean		isContextual;
    private boolean		isModal;

    /**
     * Groups in insertion order; this order drives LEFT and RIGHT focus moves and the first group
     * chosen by initFocus.
     */
    private ArrayList<AbstractRibbonGroup<?>> groups;

    /**
     * The same groups bucketed by priority; a bucket list is created on first use, so a priority
     * with no groups has no entry.
     */
    private Map<RibbonGroupPriority, List<AbstractRibbonGroup<?>>> priorityMap;
    /**
     * Maps a status key to a group set key; a status counts as acceptable only if it has an entry
     * here.
     */
    private Map<String, String> acceptableGroupSetMap;

    private RibbonGroupResizeRotationRule resizeRotationRule;
    private RibbonNotificationCenter statusCenter;
    private RibbonTabFocusChangeListener mFocusChangeListener = null;

    private RibbonTab(Builder builder) {
        this.titleId = builder.titleId;
        iconRes = builder.iconRes;
        isContextual = builder.isContextual;
        isModal = builder.isModal;

        groups = new ArrayList<AbstractRibbonGroup<?>>();
        priorityMap = new HashMap<RibbonGroupPriority, List<AbstractRibbonGroup<?>>>();
        acceptableGroupSetMap = new HashMap<String, String>();

        // The default resize rule is bound to this tab; setResizeRotationRule can replace it.
        resizeRotationRule = new RibbonResizeRotationRuleSet.SequencingAfterPriority(this);
        statusCenter = new RibbonNotificationCenter();
    }

    /**
     * Overwrites any earlier default, whereas setAcceptableGroupSet refuses a repeated key.
     */
    public void setDefaultGroupSet(String aGroupSetKey){
        acceptableGroupSetMap.put(DEFAULT_GROUP_SET,aGroupSetKey);
    }

    /**
     * Throws for the reserved default key and for a status already registered, so each status
     * keeps the one group set it was first given.
     */
    public void setAcceptableGroupSet(String aStatKey,String aGroupSetKey){
        if (DEFAULT_GROUP_SET.equals(aStatKey)){
            throw new IllegalArgumentException("the status has been reserved");
        }
        if (acceptableGroupSetMap.containsKey(aStatKey)){
            throw new IllegalArgumentException("already has the same status");
        }
        acceptableGroupSetMap.put(aStatKey,aGroupSetKey);
    }

    public String getGroupSetByStatus(String aStatKey){
        return acceptableGroupSetMap.get(aStatKey);
    }

    public boolean isAcceptableStatus(String aStatKey){
        return acceptableGroupSetMap.containsKey(aStatKey);
    }

    List<RibbonGroupSetItem> oRibbonGroupSet;
    /**
     * Replaces the tab's groups: both structures are cleared first, then each item is appended in
     * list order under its priority. A null list leaves the tab empty but returns before the
     * stored list is replaced, so getRibbonGroupset still returns the previous list.
     */
    public void setRibbonGroupset(List<RibbonGroupSetItem>aRibbonGroupList){
        groups.clear();
        priorityMap.clear();

        if (aRibbonGroupList==null){
            return;
        }
        // The list is kept by reference; RibbonTabGroupSetManager.updateGroupSet compares it with
        // equals to avoid reinstalling the same set.
        oRibbonGroupSet = aRibbonGroupList;
        for(RibbonGroupSetItem item :aRibbonGroupList){
            addGroup(item.getRibbonGroup(),item.getRibbonGroupPriority());
        }
    }

    public List<RibbonGroupSetItem> getRibbonGroupset(){
        return oRibbonGroupSet;
    }

    /**
     * The back-reference and the focus listener let the group report focus leaving its edge to
     * nextFocus.
     */
    private void addGroup(AbstractRibbonGroup<?> aRibbonBandItem, RibbonGroupPriority aPriority){
        aRibbonBandItem.setRibbonTab(this);
        groups.add(aRibbonBandItem);
        if (!priorityMap.containsKey(aPriority)){
            priorityMap.put(aPriority,new LinkedList<AbstractRibbonGroup<?>>());
        }
        List<AbstractRibbonGroup<?>> oPriorityBandList = priorityMap.get(aPriority);
        oPriorityBandList.add(aRibbonBandItem);

        aRibbonBandItem.setFocusChangeListener(this);
    }

    /**
     * Ignores groups that are not on this tab; a group already in the target bucket is moved to
     * its end instead of being added twice.
     */
    private void setGroupPriority(AbstractRibbonGroup<?> aRibbonGroup, RibbonGroupPriority aNewPriority){
        if (!groups.contains(aRibbonGroup)){
            return;
        }

        if (!priorityMap.containsKey(aNewPriority)){
            priorityMap.put(aNewPriority,new LinkedList<AbstractRibbonGroup<?>>());
        }
        List<AbstractRibbonGroup<?>> oPriorityBandList = priorityMap.get(aNewPriority);
        if (oPriorityBandList.contains(aRibbonGroup)){
            oPriorityBandList.remove(aRibbonGroup);
        }
        oPriorityBandList.add(aRibbonGroup);
    }

    public final static List<AbstractRibbonGroup<?>> EMPTY_BAND_LIST = new LinkedList<AbstractRibbonGroup<?>>();

    /**
     * Callers get the live bucket, or the single static empty list shared by all tabs, so the
     * result should be treated as read-only.
     */
    public List<AbstractRibbonGroup<?>> getGroupListByPriority(RibbonGroupPriority aPriority){
        List<AbstractRibbonGroup<?>> oBandList = priorityMap.get(aPriority);
        if (oBandList==null){
            return EMPTY_BAND_LIST; // 다른 부분에서 get하는 경우가 있어 null point exception을 발생하지 않도록 한다.
        } else{
            return oBandList;
        }
    }

    public int getGroupCount(){
        return groups.size();
    }

    public AbstractRibbonGroup<?> getGroup(int aIndex){
        return groups.get(aIndex);
    }
    /**
     * Live list, unlike getGroups, which wraps the same list as unmodifiable.
     */
    public List<AbstractRibbonGroup<?>> getGroupList(){
        return groups;
    }

    public int getTitleId() {
        return titleId;
    }

    /**
     * Each group registers its unit status observers and shortcuts with the center, and the center
     * observes the group for expand enabling. Only groups present at the time of the call are
     * registered, so call this again after setRibbonGroupset; disableStatusCenter undoes the same
     * three registrations.
     */
    public void enableStatusCenter(){
        Iterator<AbstractRibbonGroup<?>> oBandListIterator =  groups.iterator();
        while (oBandListIterator.hasNext()){
            AbstractRibbonGroup<?> oGroup = oBandListIterator.next();
            oGroup.registerUnitStatusObservers(statusCenter);
            oGroup.registerShortCut(statusCenter);
            statusCenter.registerExpandEnableObserver(oGroup);
        }
    }

    public void disableStatusCenter(){
        Iterator<AbstractRibbonGroup<?>> oBandListIterator =  groups.iterator();
        while (oBandListIterator.hasNext()){
            AbstractRibbonGroup<?> oGroup = oBandListIterator.next();
            oGroup.unRegisterUnitStatusObservers(statusCenter);
            oGroup.unRegisterShortCut(statusCenter);
            statusCenter.unRegisterExpandEnableObserver(oGroup);
        }
    }

    /**
     * Skipped while the center reports a command in progress, so a status refresh never runs in
     * the middle of a command.
     */
    public void updateStatus(){
        if (!statusCenter.isCommandExcuting()) {
            statusCenter.updateUnitStatus();
        }
    }

    /**
     * Groups toggle their shortcut views first; the center then records the state that
     * isShortcutRevealed reports.
     */
    public void revealShortcut(boolean aVisible){
        Iterator<AbstractRibbonGroup<?>> oBandListIterator =  groups.iterator();
        while (oBandListIterator.hasNext()){
            AbstractRibbonGroup<?> oGroup = oBandListIterator.next();
            oGroup.showShortcutView(aVisible);
        }
        statusCenter.revealShortcut(aVisible);
    }

    public boolean isShortcutRevealed() {
        return statusCenter.isShortcutRevealed();
    }

    public boolean runShortcut(String aShortcutKey) {
        return statusCenter.runShortcut(aShortcutKey);
    }

    public void setIconRes(int aIconRes){
        iconRes = aIconRes;
    }
    public int getIconRes() {return iconRes;}

    public boolean isContextualTab() {
        return isContextual;
    }
    public boolean isModal(){
        return isModal;
    }

    public List<AbstractRibbonGroup<?>> getGroups() {
        return Collections.unmodifiableList(groups);
    }

    public RibbonGroupResizeRotationRule getResizeRotationRule(){
        return resizeRotationRule;
    }

    public void setResizeRotationRule(RibbonGroupResizeRotationRule aRule) {
        resizeRotationRule = aRule;
    }

    public RibbonNotificationCenter getNotificationCenter(){
        return statusCenter;
    }

    public void setFocusChangeListener(RibbonTabFocusChangeListener aListener){
        mFocusChangeListener = aListener;
    }
    /**
     * Called by a group when focus leaves it. LEFT asks the previous group to take focus from a
     * zero-width rect at x 10000 with the caller's vertical span, and RIGHT asks the next group
     * with a rect at x -1. At the first or last group nothing moves and false is returned; with
     * three groups, for example, RIGHT from index 2 fails because 2 < 2 is false. UP goes to the
     * tab listener when one is set, and every other direction returns false.
     */
    @Override
    public boolean nextFocus(AbstractRibbonGroup<?>aRibbonGroup, Rect aRect, RibbonKeyDirection aKeyDirection) {
        switch (aKeyDirection){
            case LEFT:{
                int oIndex = groups.indexOf(aRibbonGroup);
                if (oIndex>0){
                    return groups.get(oIndex-1).nextFocus(new Rect(10000,aRect.top,10000,aRect.bottom), aKeyDirection);
                }
                break;
            }

            case RIGHT:{
                int index = groups.indexOf(aRibbonGroup);
                if (index<(groups.size()-1)){
                    return groups.get(index+1).nextFocus(new Rect(-1,aRect.top,-1,aRect.bottom), aKeyDirection);
                }
                break;
            }

            case UP:{
                if(mFocusChangeListener != null) {
                    mFocusChangeListener.OnFocusMoveFromGroupToTab(this, aKeyDirection);
                    return true;
                }
                break;
            }
        }
        return false;
    }

    /**
     * Needs at least one group, because get(0) throws on an empty tab. Focus enters the first
     * group as a RIGHT move from x -1.
     */
    public void initFocus(){
        groups.get(0).nextFocus(new Rect(-1,0,0,0), RibbonKeyDirection.RIGHT);
    }

    private RibbonCommand mModalCloseCommand;
    private RibbonCommandEvent mModalCloseCommandEvent;
    /**
     * Only modal tabs accept a close command; any other tab throws.
     */
    public void setModalCloseCommand(RibbonCommand aModalCloseCommand,RibbonCommandEvent aModalCloseCommandEvent){
        if(isModal){
            mModalCloseCommand = aModalCloseCommand;
            mModalCloseCommandEvent = aModalCloseCommandEvent;
        }else{
            throw new UnsupportedOperationException("this tab is not modal");
        }
    };

    /**
     * Does nothing until a close command has been set.
     */
    public void executeCloseCommand(){
        if (mModalCloseCommand!=null){
            mModalCloseCommand.execute(RibbonCommandCategory.MODAL_CLOSE,mModalCloseCommandEvent,0);
        }
    }

    private Locale knownLocale;
    public void setLocale(Locale aLocale){
        this.knownLocale = aLocale;
    }
    public Locale getLocale(){
        return knownLocale;
    }

    /**
     * Only the title id is required; the icon defaults to 0 and both flags default to false.
     */
    public static class Builder {
        private final int titleId;
        private int			iconRes = 0;
        private boolean		isContextual = false;
        private boolean		isModal = false;

        public Builder(int titleId){
            this.titleId = titleId;
        }

        public Builder icon(int iconRes){
            this.iconRes = iconRes;
            return this;
        }

        public Builder isContextual(boolean isContextual){
            this.isContextual = isContextual;
            return this;
        }

        public Builder isModal(boolean isModal){
            this.isModal = isModal;
            return this;
        }

        public RibbonTab build(){
            return new RibbonTab(this);
        }
    }

}
