/*
 * Static checks on a group's list of resize rules.
 */
package com.privenex.akaribbon.rule;

import com.privenex.akaribbon.rule.resize.MinimizeRibbonGroupResizeRule;
import com.privenex.akaribbon.rule.resize.RibbonGroupResizeRule;

import java.util.List;

public class RibbonUtilities {
    /**
     * Throws IllegalStateException unless the list is non-empty and any
     * MinimizeRibbonGroupResizeRule is its last entry; for example, a minimize rule at index 1 of
     * three rules fails because 1 < 2.
     */
    public static void checkResizeRuleSetConsistencyBase(AbstractRibbonGroup<?> group)
    {
        List<RibbonGroupResizeRule> ruleset = group.getResizeRuleSet();

        // Rule set should not be empty
        if(ruleset.size() == 0)
            throw new IllegalStateException("Resize Rule list is empty");

        // Minimize rule은 제일 마지막에 위치해야 한다.
        for(int i = 0; i < ruleset.size(); i++)
        {
            RibbonGroupResizeRule rule = ruleset.get(i);
            if((rule instanceof MinimizeRibbonGroupResizeRule) && i < ruleset.size()-1)
                throw new IllegalStateException("Icon resize Rule must be the last in the list");
        }
    }

    /**
     * Callers that need the empty-list and minimize-last checks must use
     * checkResizeRuleSetConsistencyBase.
     */
    public static void checkResizeRuleSetConsistency(AbstractRibbonGroup<?> group)
    {
        // No consistency checks are performed here.
    }
}
