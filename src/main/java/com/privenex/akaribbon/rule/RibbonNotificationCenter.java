/*
 * Hub that keeps one observer list per kind of ribbon-unit change, a map from shortcut keys to
 * units, and two flags. Units register on the lists they care about. The broadcast methods
 * updateUnitStatus, tabChanged, unitExecuted and localeChanged walk the matching lists in
 * registration order and call one notify method on each observer. Shortcut keys map one-to-one
 * onto units. revealShortcut tells every mapped unit to show or hide its key, and runShortcut
 * fires the unit registered under a key.
 */
package com.privenex.akaribbon.rule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RibbonNotificationCenter {

    /**
     * Holds the last value passed to revealShortcut. registerShortcut does not read it, so a unit
     * added while keys are shown is not told to show its own key until revealShortcut is called
     * again.
     */
    private boolean isShortcutRevealed = false;
    /**
     * Only stored and returned here; callers set it through setCommandExcuting.
     */
    private boolean isCommandExcuting = false;

    /**
     * Each list stays free of duplicates because every register method checks contains, which uses
     * equals, before adding. List order is registration order, and that is also the order in which
     * observers are notified.
     */
    private List<RibbonUnitStatusObserver> unitEnableStatusObservers = new ArrayList<RibbonUnitStatusObserver>();
    private List<RibbonUnitStatusObserver> unitCheckStatusObservers = new ArrayList<RibbonUnitStatusObserver>();
    private List<RibbonUnitStatusObserver> unitVisibleStatusObservers = new ArrayList<RibbonUnitStatusObserver>();
    private List<RibbonUnitStatusObserver> unitStatusUpdateObservers = new ArrayList<RibbonUnitStatusObserver>();
    private List<RibbonUnitStatusObserver> unitTabChangeObservers = new ArrayList<RibbonUnitStatusObserver>();
    /**
     * Observers here get the same notifyEnableStatusChanged call as the enable list, but later in
     * updateUnitStatus, after the check and status-update passes.
     */
    private List<RibbonUnitStatusObserver> expandEnableStatusObservers = new ArrayList<RibbonUnitStatusObserver>();
    private List<RibbonUnitStatusObserver> unitExecutedObservers = new ArrayList<RibbonUnitStatusObserver>();
    private List<RibbonUnitStatusObserver> unitHidableStatusObservers = new ArrayList<RibbonUnitStatusObserver>();
    private List<RibbonUnitStatusObserver> unitLocaleStatusObservers = new ArrayList<RibbonUnitStatusObserver>();
    /**
     * Enforced one-to-one by registerShortcut: no key and no unit appears twice.
     */
    private Map<String, IRibbonUnit> shortcuts = new HashMap<String, IRibbonUnit>();

    /**
     * Registering the same observer twice is a no-op; each check is a linear scan of the list.
     */
    public void registerUnitEnableStatusObserver(RibbonUnitStatusObserver observer) {
        if (!this.unitEnableStatusObservers.contains(observer)) {
            this.unitEnableStatusObservers.add(observer);
        }
    }

    /**
     * Unregistering an observer that is not present does nothing; remove(Object) drops the first
     * element that is equal to it.
     */
    public void unRegisterUnitEnableStatusObserver(RibbonUnitStatusObserver observer) {
        if (this.unitEnableStatusObservers.contains(observer)) {
            this.unitEnableStatusObservers.remove(observer);
        }
    }

    public void registerUnitCheckStatusObserver(RibbonUnitStatusObserver observer) {
        if (!this.unitCheckStatusObservers.contains(observer)) {
            this.unitCheckStatusObservers.add(observer);
        }
    }

    public void unRegisterUnitCheckStatusObserver(RibbonUnitStatusObserver observer) {
        if (this.unitCheckStatusObservers.contains(observer)) {
            this.unitCheckStatusObservers.remove(observer);
        }
    }

    public void registerUnitVisibleStatusObserver(RibbonUnitStatusObserver observer) {
        if (!this.unitVisibleStatusObservers.contains(observer)) {
            this.unitVisibleStatusObservers.add(observer);
        }
    }

    public void unRegisterUnitVisibleStatusObserver(RibbonUnitStatusObserver observer) {
        if (this.unitVisibleStatusObservers.contains(observer)) {
            this.unitVisibleStatusObservers.remove(observer);
        }
    }

    public void registerUnitStatusUpdateObserver(RibbonUnitStatusObserver observer) {
        if (!this.unitStatusUpdateObservers.contains(observer)) {
            this.unitStatusUpdateObservers.add(observer);
        }
    }

    public void unRegisterUnitStatusUpdateObserver(RibbonUnitStatusObserver observer) {
        if (this.unitStatusUpdateObservers.contains(observer)) {
            this.unitStatusUpdateObservers.remove(observer);
        }
    }

    public void registerUnitTabChangeObserver(RibbonUnitStatusObserver observer) {
        if (!this.unitTabChangeObservers.contains(observer)) {
            this.unitTabChangeObservers.add(observer);
        }
    }

    public void unRegisterUnitTabChangeObserver(RibbonUnitStatusObserver observer) {
        if (this.unitTabChangeObservers.contains(observer)) {
            this.unitTabChangeObservers.remove(observer);
        }
    }

    public void registerExpandEnableObserver(RibbonUnitStatusObserver observer) {
        if (!this.expandEnableStatusObservers.contains(observer)) {
            this.expandEnableStatusObservers.add(observer);
        }
    }

    public void unRegisterExpandEnableObserver(RibbonUnitStatusObserver observer) {
        if (this.expandEnableStatusObservers.contains(observer)) {
            this.expandEnableStatusObservers.remove(observer);
        }
    }

    public void registerUnitExecutedObserver(RibbonUnitStatusObserver observer) {
        if (!unitExecutedObservers.contains(observer)) {
            unitExecutedObservers.add(observer);
        }
    }

    public void unRegisterUnitExecutedObserver(RibbonUnitStatusObserver observer) {
        if (unitExecutedObservers.contains(observer)) {
            unitExecutedObservers.remove(observer);
        }
    }

    public void registerUnitHidableStatusObserver(RibbonUnitStatusObserver observer) {
        if (!unitHidableStatusObservers.contains(observer)) {
            unitHidableStatusObservers.add(observer);
        }
    }

    public void unRegisterUnitHidableStatusObserver(RibbonUnitStatusObserver observer) {
        if (unitHidableStatusObservers.contains(observer)) {
            unitHidableStatusObservers.remove(observer);
        }
    }

    public void registerUnitLocaleStatusObserver(RibbonUnitStatusObserver observer) {
        if (!unitLocaleStatusObservers.contains(observer))
            unitLocaleStatusObservers.add(observer);
    }

    public void unRegisterUnitLocaleStatusObserver(RibbonUnitStatusObserver observer) {
        if (unitLocaleStatusObservers.contains(observer))
            unitLocaleStatusObservers.remove(observer);
    }

    /**
     * Lists are notified in this order: hidable, enable, check, status update, expand enable, then
     * visible, so visibility runs after every other state. An observer registered on three lists
     * is called three times. Observers must not register or unregister on a list while it is being
     * walked, because a for-each over an ArrayList would then throw
     * ConcurrentModificationException.
     */
    public void updateUnitStatus() {
        for (RibbonUnitStatusObserver o : unitHidableStatusObservers) {
            o.notifyHidableStatusChanged();
        }

        for (RibbonUnitStatusObserver o : unitEnableStatusObservers) {
            o.notifyEnableStatusChanged();
        }

        for (RibbonUnitStatusObserver o : unitCheckStatusObservers) {
            o.notifyCheckStatusChanged();
        }

        for(RibbonUnitStatusObserver o : unitStatusUpdateObservers) {
            o.notifyUnitStatusUpdate();
        }

        for (RibbonUnitStatusObserver o : expandEnableStatusObservers) {
            o.notifyEnableStatusChanged();
        }

        for (RibbonUnitStatusObserver o : unitVisibleStatusObservers) {
            o.notifyVisibleStatusChanged();
        }
    }

    /**
     * Only tab-change observers are told; this does not call updateUnitStatus.
     */
    public void tabChanged() {
        for (RibbonUnitStatusObserver o : unitTabChangeObservers) {
            o.notifyTabChanged();
        }
    }

    /**
     * The executed unit is passed unchanged to every executed-observer.
     */
    public void unitExecuted(IRibbonUnit unit) {
        for (RibbonUnitStatusObserver o : unitExecutedObservers) {
            o.notifyUnitExecuted(unit);
        }
    }

    public void localeChanged() {
        for (RibbonUnitStatusObserver o : unitLocaleStatusObservers) {
            o.notifyLocaleStatusChanged();
        }
    }

    /**
     * Both checks run before put, so a rejected call leaves the map unchanged. For example, after
     * registering "A" to u1, registering "A" to u2 fails on the key check, and registering "B" to
     * u1 fails on the unit check. The unit check uses containsValue, a linear scan over all
     * entries.
     */
    public void registerShortcut(String key, IRibbonUnit unit) {
        if (shortcuts.containsKey(key))
            throw new RuntimeException("the key has already been registered");
        if (shortcuts.containsValue(unit))
            throw new RuntimeException("the unit has already had a shortcut key");

        shortcuts.put(key, unit);
    }

    /**
     * A key that is not registered is ignored. Removing a key does not call revealShortcut on its
     * unit, so a key that is currently shown stays shown on that unit.
     */
    public void unRegisterShortcut(String key) {
        if (shortcuts.containsKey(key)) {
            shortcuts.remove(key);
        }
    }

    /**
     * Units are visited in HashMap order, which is unspecified. The flag is written only after the
     * loop, so an exception thrown by any unit leaves it at its old value.
     */
    public void revealShortcut(boolean isShow) {
        for (IRibbonUnit unit : shortcuts.values()) {
            unit.revealShortcut(isShow);
        }
        isShortcutRevealed = isShow;
    }

    public boolean isShortcutRevealed()       {return isShortcutRevealed;}

    public void setCommandExcuting(boolean value) {isCommandExcuting = value;}
    public boolean isCommandExcuting()            {return isCommandExcuting;}

    /**
     * Returns true when the key is mapped and its unit's runShortcut was invoked, and false for an
     * unknown key. Neither the reveal flag nor the executing flag is consulted, so a mapped key
     * runs even while keys are hidden.
     */
    public boolean runShortcut(String key) {
        if (shortcuts.containsKey(key)) {
            IRibbonUnit unit = shortcuts.get(key);
            unit.runShortcut();
            return true;
        }
        return false;
    }
}
