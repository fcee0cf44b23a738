package com.privenex.akaribbon.rule;

import android.graphics.Rect;

/**
 * Unit Focus를 받는지 안 받는지 결정하는 인터페이스
 */
public interface RibbonUnitFocusOutListener {
    /**
     * Returns whether this unit took the focus for the given entry rect and direction.
     */
    boolean nextFocus(Rect aRect, RibbonKeyDirection aDirection);
    void OnRibbonFocusOut(RibbonKeyDirection aDirection);
}
