/*
 * Adds to DrawerLayout a check of whether the start-side drawer is unlocked for touch; the
 * constructors only pass their arguments to DrawerLayout.
 */
package com.privenex.service.component;

import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * The home screen's DrawerLayout. While the left drawer can be dragged open by touch (phones), the
 * content moves along with it.
 */
public class CustomDrawerLayout extends DrawerLayout {

    public CustomDrawerLayout(Context context) {
        super(context);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * True when the user can open the left drawer by touch.
     */
    public boolean isEnableTouch() {
        // Only LOCK_MODE_UNLOCKED counts; a drawer locked closed or locked open both give false.
        return getDrawerLockMode(Gravity.START) == LOCK_MODE_UNLOCKED;
    }
}
