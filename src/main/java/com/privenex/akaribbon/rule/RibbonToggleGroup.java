/*
 * Radio-style toggle group: when a member unit reports a change, every other unit in the group is
 * asked to uncheck itself, with units compared by identity.
 */
package com.privenex.akaribbon.rule;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RibbonToggleGroup implements RibbonToggleStatusChangeListener{
    List<IRibbonUnit> groupUnits = new ArrayList<IRibbonUnit>();

    @Override
    public void onChange(IRibbonUnit aRibbonUnit) {
        Iterator<IRibbonUnit> iter = groupUnits.iterator();
        while(iter.hasNext()){
            IRibbonUnit unit = iter.next();
            if(unit != aRibbonUnit)
                unit.setUncheckIfPossible();
        }
    }
    public void addRibbonToggleGroup(IRibbonUnit aRibbonUnit){
        groupUnits.add(aRibbonUnit);
    }
}
