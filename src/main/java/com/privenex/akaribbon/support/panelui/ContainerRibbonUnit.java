/*
 * Groups several ribbon units so they act as one unit, and passes calls on to them. The Builder
 * gives each unit a display state from its priority and collects the units in a list, and the
 * built container then uses that same list directly. Each listener and executor setter is handed
 * to every current child. Each status notification goes to the children that observe status, and
 * the hidable and locale notifications go only to those whose command can be hidden. The panel
 * layout reads the children back through getUnits to place them in one row.
 */
package com.privenex.akaribbon.support.panelui;

import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.RibbonCommandExecutor;
import com.privenex.akaribbon.rule.RibbonHidableCommand;
import com.privenex.akaribbon.rule.RibbonToggleStatusChangeListener;
import com.privenex.akaribbon.rule.RibbonUnitPriority;
import com.privenex.akaribbon.rule.RibbonUnitStatusObserver;
import com.privenex.akaribbon.rule.UnitDisplayState;
import com.privenex.akaribbon.rule.ui.IRibbonUnitImplBeautifier;
import com.privenex.akaribbon.rule.ui.RibbonUnit;

import java.util.ArrayList;
import java.util.List;

public class ContainerRibbonUnit extends IRibbonUnitImplBeautifier implements RibbonUnitStatusObserver {

    /**
     * The constructor stores the Builder's own list, so units added to the builder after build()
     * also appear here, and getUnits hands callers this same list.
     */
    private List<IRibbonUnit> units;

    private ContainerRibbonUnit(Builder builder) {
        this.units = builder.units;
    }

    /**
     * Appends without touching the unit's display state, unlike Builder.addUnit. Duplicates are
     * kept.
     */
    public void addUnit(IRibbonUnit unit) {
        units.add(unit);
    }

    public List<IRibbonUnit> getUnits() {
        return units;
    }

    public static class Builder {

        private List<IRibbonUnit> units = null;

        public Builder() {
            this.units = new ArrayList<IRibbonUnit>();
        }

        /**
         * Sets the display state from the priority before appending: all three WITH_TEXT levels
         * give FULL, ICON_ONLY gives SHRINK and HIDDEN gives INVISIBLE. A priority without a case
         * leaves the state as it was. A null priority makes the enum switch throw
         * NullPointerException before the unit is added. Returns this so calls can be chained.
         */
        public Builder addUnit(IRibbonUnit unit, RibbonUnitPriority priority) {
            switch (priority) {
                case WITH_TEXT_HIGH:
                case WITH_TEXT_MIDDLE:
                case WITH_TEXT_LOW:
                    unit.setDisplayState(UnitDisplayState.FULL);
                    break;
                case ICON_ONLY:
                    unit.setDisplayState(UnitDisplayState.SHRINK);
                    break;
                case HIDDEN:
                    unit.setDisplayState(UnitDisplayState.INVISIBLE);
                    break;
            }
            this.units.add(unit);
            return this;
        }

        public ContainerRibbonUnit build() {
            return new ContainerRibbonUnit(this);
        }
    }

    /**
     * Counts direct children only, so a nested container counts as one.
     */
    public int containerSize() {
        return units.size();
    }

    @Override
    public void setTextWithResId(int stringID) {
    }

    /**
     * The same executor goes to every child present now. The container keeps no copy, so children
     * added later do not receive it.
     */
    @Override
    public void setRibbonCommandExecutor(RibbonCommandExecutor executor) {
        for (IRibbonUnit unit : units) {
            unit.setRibbonCommandExecutor(executor);
        }
    }

    /**
     * Like the other setters, this forwards only to the current children and stores nothing
     * itself.
     */
    @Override
    public void setToggleStatusChangeListener(RibbonToggleStatusChangeListener listener) {
        for (IRibbonUnit unit : units) {
            unit.setToggleStatusChangeListener(listener);
        }
    }

    @Override
    public void setOnUpdateUnitStatusListener(RibbonUnit.OnUpdateStatusListener listener) {
        for (IRibbonUnit unit : units) {
            unit.setOnUpdateUnitStatusListener(listener);
        }
    }

    @Override
    public void setOnRibbonTabChangeListener(RibbonUnit.OnRibbonTabChangeListener listener) {
        for (IRibbonUnit unit : units) {
            unit.setOnRibbonTabChangeListener(listener);
        }
    }

    @Override
    public void setOnOtherUnitExecutedListener(RibbonUnit.OnOtherUnitExecutedListener listener) {
        for (IRibbonUnit unit : units) {
            unit.setOnOtherUnitExecutedListener(listener);
        }
    }


    /**
     * Children that do not implement RibbonUnitStatusObserver are skipped without notice. The same
     * rule holds for the notifications that follow.
     */
    @Override
    public void notifyEnableStatusChanged() {
        for (int i = 0; i < units.size(); ++i) {
            IRibbonUnit unit = units.get(i);
            if (unit instanceof RibbonUnitStatusObserver) {
                ((RibbonUnitStatusObserver)unit).notifyEnableStatusChanged();
            }
        }
    }

    @Override
    public void notifyCheckStatusChanged() {
        for (int i = 0; i < units.size(); ++i) {
            IRibbonUnit unit = units.get(i);
            if (unit instanceof RibbonUnitStatusObserver) {
                ((RibbonUnitStatusObserver)unit).notifyCheckStatusChanged();
            }
        }
    }

    @Override
    public void notifyVisibleStatusChanged() {
        for (int i = 0; i < units.size(); ++i) {
            IRibbonUnit unit = units.get(i);
            if (unit instanceof RibbonUnitStatusObserver) {
                ((RibbonUnitStatusObserver)unit).notifyVisibleStatusChanged();
            }
        }
    }

    @Override
    public void notifyUnitStatusUpdate() {
        for (int i = 0; i < units.size(); ++i) {
            IRibbonUnit unit = units.get(i);
            if (unit instanceof RibbonUnitStatusObserver) {
                ((RibbonUnitStatusObserver)unit).notifyUnitStatusUpdate();
            }
        }
    }

    @Override
    public void notifyTabChanged() {
        for (int i = 0; i < units.size(); ++i) {
            IRibbonUnit unit = units.get(i);
            if (unit instanceof RibbonUnitStatusObserver) {
                ((RibbonUnitStatusObserver)unit).notifyTabChanged();
            }
        }
    }

    /**
     * The executed unit is passed unchanged to each observing child, including a child that is
     * itself execUnit.
     */
    @Override
    public void notifyUnitExecuted(IRibbonUnit execUnit) {
        for (int i = 0; i < units.size(); ++i) {
            IRibbonUnit unit = units.get(i);
            if (unit instanceof RibbonUnitStatusObserver) {
                ((RibbonUnitStatusObserver)unit).notifyUnitExecuted(execUnit);
            }
        }
    }

    /**
     * This filter is narrower than the others: the child's command must also be a
     * RibbonHidableCommand, so a child with a null command or a command of any other type is
     * skipped.
     */
    @Override
    public void notifyHidableStatusChanged() {
        for (int i = 0; i < units.size(); ++i) {
            IRibbonUnit unit = units.get(i);
            if (unit instanceof RibbonUnitStatusObserver && unit.getRibbonCommand() instanceof RibbonHidableCommand) {
                ((RibbonUnitStatusObserver)unit).notifyHidableStatusChanged();
            }
        }
    }

    /**
     * Uses the same RibbonHidableCommand filter as the hidable notification, so locale changes
     * reach only children with hidable commands.
     */
    @Override
    public void notifyLocaleStatusChanged() {
        for (int i = 0; i < units.size(); ++i) {
            IRibbonUnit unit = units.get(i);
            if (unit instanceof RibbonUnitStatusObserver && unit.getRibbonCommand() instanceof RibbonHidableCommand) {
                ((RibbonUnitStatusObserver)unit).notifyLocaleStatusChanged();
            }
        }
    }

    /**
     * Returns true regardless of what the children report.
     */
    @Override
    public boolean hasToBeNotifiedUpdateStatus() {
        return true;
    }
}
