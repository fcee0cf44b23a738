/*
 * Contract for a drawer that slides between a mini and a full width: open, close, query state,
 * expose panel container ids, save state and take slide listeners.
 */
package com.privenex.office.link.minidrawer;

import android.os.Bundle;
import android.support.v4.widget.SlidingPaneLayout;

public interface ISlidingPane {

    public boolean isDrawerOpened();
    public void openDrawer();
    public void closeDrawer();
    public int getContentLayoutId();
    public int getDefaultLayoutId();
    public int getMiniLayoutId();
    public void onSaveInstanceState(Bundle outState);
    public void setPanelSlideListener(SlidingPaneLayout.PanelSlideListener listener);
}
