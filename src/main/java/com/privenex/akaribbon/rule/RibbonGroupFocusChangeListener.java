package com.privenex.akaribbon.rule;

import android.graphics.Rect;

/**
 * Moves keyboard focus across groups.
 */
public interface RibbonGroupFocusChangeListener {
    /**
     * called when moving to next group is required, this method should be called by framework.
     * @param currentGroup - current focused group
     * @param keySourceRect - field value to find next group
     * @return if next group found, call next group's requestFirstFocus and return true otherwise, return false
     */
    boolean nextFocus(AbstractRibbonGroup<?> currentGroup, Rect keySourceRect, RibbonKeyDirection keyDirection);
}
