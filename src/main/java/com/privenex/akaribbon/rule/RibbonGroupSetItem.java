package com.privenex.akaribbon.rule;

/**
 * When an abstract group shrinks, we have to reduce its value and rearrange valuesFinally, it should be recovery when group expand
 * So we use this set to organize groups.
 * When register an group by tab, we should make fixed and MUST group.
 * Then we can add additional group , who has last priority and call this method again.
 */
public class RibbonGroupSetItem {
    /**
     * Groups registered without a priority, or with a null one, fall back to THEREST.
     */
    RibbonGroupPriority GroupPriorty =  RibbonGroupPriority.THEREST;
    AbstractRibbonGroup<?> RibbonGroup;

    public RibbonGroupSetItem(AbstractRibbonGroup<?> group) {
        RibbonGroup = group;
    }
    public RibbonGroupSetItem(AbstractRibbonGroup<?> group, RibbonGroupPriority priority) {
        RibbonGroup = group;
        if(priority != null)
            GroupPriorty = priority;
    }

    public RibbonGroupPriority getRibbonGroupPriority() {
        return GroupPriorty;
    }
    public AbstractRibbonGroup<?> getRibbonGroup() {
        return RibbonGroup;
    }
}
