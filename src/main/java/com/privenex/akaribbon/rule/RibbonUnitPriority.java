/*
 * Display levels for a ribbon unit, from text at high priority down to hidden, plus NO_CHANGE.
 */
package com.privenex.akaribbon.rule;

public enum RibbonUnitPriority {
    WITH_TEXT_HIGH,
    WITH_TEXT_MIDDLE,
    WITH_TEXT_LOW,
    ICON_ONLY,
    HIDDEN,
    NO_CHANGE
}
