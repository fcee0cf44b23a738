/*
 * A CoordinatorLayout behavior that keeps a RelativeLayout tooltip above a Snackbar. It depends
 * only on SnackbarLayout siblings and, whenever one moves, shifts the tooltip up by the part of
 * the snackbar that is showing.
 */
package com.privenex.service.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

// Snackbar 이벤트에 맞추어 CoordinatorLayout Child인 ToolTip UI를 이동시켜주는 역할
public class ToolTipBehavior extends CoordinatorLayout.Behavior<RelativeLayout> {

    /**
     * CoordinatorLayout needs this two-argument constructor to create a behavior named in a layout
     * XML attribute.
     */
    public ToolTipBehavior(Context context, AttributeSet attrs) {
    }


    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, RelativeLayout fab, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, RelativeLayout fab, View dependency) {
        // For a snackbar of height 120, translationY 0 (fully shown) gives -120, and translationY
        // 120 (still hidden) gives 0. Math.min never lets the tooltip move below its resting
        // place.
        float translationY = Math.min(0, dependency.getTranslationY() - dependency.getHeight());
        fab.setTranslationY(translationY);
        // Returning true tells CoordinatorLayout that this child's position changed.
        return true;
    }
}
