/*
 * Group priority levels; RibbonGroupSetItem falls back to THEREST when given none.
 */
package com.privenex.akaribbon.rule;

public enum RibbonGroupPriority {    
    ABOVEALL, 
    SECONDPLAN,
    SECONDNEXTPLAN,
    THEREST 
}
