/*
 * Contract for a popup shown inside a container view at given coordinates.
 */
package com.privenex.akaribbon.rule;

import android.view.View;

public interface RibbonPopup {
    boolean isVisible();
    void show(View container, int x, int y);
    void hide();
    void detachDesk();
}
