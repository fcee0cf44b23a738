/*
 * Shows at most one tooltip at a time beside an anchor view, tracking it through static fields.
 * The anchor is remembered, and the tooltip view is stored as that anchor's tag. showToolTipView
 * builds the bubble and its view and shows it, or toggles it off if the same anchor already has
 * one. hideToolTip dismisses it on touches outside it, repositionToolTip runs its pre-draw handler
 * again, and a removal callback clears the tag and anchor so isShowToolTop returns false.
 */
package com.privenex.common.tooltip;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.design.R;
import android.view.View;
import android.view.ViewGroup;

import com.github.xizzhu.simpletooltip.ToolTip;
import com.github.xizzhu.simpletooltip.ToolTipView;

public class UiTooltipHelper {

    /**
     * Arrow alignment values, passed unchanged to the tooltip view builder as arrowAlign.
     */
    public static final  int ARROW_ALIGN_LEFT 	= 0;
    public static final  int ARROW_ALIGN_RIGHT 	= 1;
    public static final  int ARROW_ALIGN_CENTER 	= 2;

    public interface TooltipListener {
        void onTooltipClicked();
        void onToolTipClosed();
    }

    /**
     * When true, hideToolTip closes the tooltip even for touches inside it.
     */
    private static boolean mIsTutorial;
    /**
     * Anchor of the current tooltip; its tag holds the ToolTipView, and null means none is
     * tracked.
     */
    private static View mAnchorView;
    private static Context mContext;

    private static TooltipListener mTooltipListener;

    private UiTooltipHelper() {}

    public static void setListener(TooltipListener mTooltipListener) {
        UiTooltipHelper.mTooltipListener = mTooltipListener;
    }

    public static void showToolTipView(Context context, View anchorView, View anchoForWall,  ViewGroup parentWall, int gravity, int arrowAlign, CharSequence text,
                                       int textColor, int bkColor, boolean isTutorial, boolean closeOnTouch, int anchorViewMargin, final boolean isTutorialClick) {

        mContext = context;
        // A tooltip on a different anchor is removed first, so only one stays on screen.
        if (mAnchorView != null && mAnchorView != anchorView && mAnchorView.getTag() != null) {
            ((ToolTipView)mAnchorView.getTag()).remove();
        }
        mAnchorView = anchorView;
        final View anchor = anchorView;
        mIsTutorial = isTutorial;

        // Calling again for an anchor that already shows a tooltip acts as a toggle: the tooltip
        // is removed and nothing new is shown.
        if (mAnchorView.getTag() != null) {
            ((ToolTipView)mAnchorView.getTag()).remove();
            mAnchorView.setTag(null);
            return;
        }

        // Create tooltip
        ToolTip toolTip = createToolTip(text, textColor, bkColor, isTutorial);

        // Create tooltip view
        final ToolTipView toolTipView = createToolTipView(toolTip, anchorView, anchoForWall, parentWall, gravity, arrowAlign, closeOnTouch, anchorViewMargin, isTutorialClick);

        // Show tooltip
        toolTipView.show();

        // The tag is set only after show(); isShowToolTop, hideToolTip and repositionToolTip all
        // read it.
        mAnchorView.setTag(toolTipView);

        // Listen to toolTipView
        toolTipView.setOnToolTipListener(new ToolTipView.OnToolTipListener() {
            @Override
            public void onToolTipClicked(ToolTipView toolTipView) {
                if(mTooltipListener != null) mTooltipListener.onTooltipClicked();
            }

            @Override
            public void onToolTipRemoved() {
                // Both checks protect a newer tooltip. If anchor A's removal callback fires after
                // anchor B's tooltip was shown, A's tag is cleared only if it still holds this
                // view, and mAnchorView stays on B.
                if (anchor.getTag() == toolTipView) anchor.setTag(null);
                if (mAnchorView == anchor && anchor.getTag() == null) mAnchorView = null;
            }
        });
    }

    public static boolean isShowToolTop() {
        return mAnchorView != null && mAnchorView.getTag() != null;
    }

    /**
     * x and y are tested against the tooltip's global visible rect, so they are expected in screen
     * coordinates.
     */
    public static void hideToolTip(int x, int y) {
        // Outside tutorial mode a touch inside the tooltip keeps it open; in tutorial mode every
        // call dismisses it.
        if (!mIsTutorial) {
            Rect rt = new Rect();

            if(mAnchorView != null) {
                ToolTipView toolTipView = (ToolTipView) mAnchorView.getTag();
                toolTipView.getGlobalVisibleRect(rt);

                if (rt.contains(x, y)) {
                    return;
                }
            }
        }

        if(mAnchorView != null) ((ToolTipView) mAnchorView.getTag()).remove();
        // The closed callback runs on each call that gets here, whether or not a tooltip was
        // removed.
        if(mTooltipListener != null) mTooltipListener.onToolTipClosed();
    }

    public static void repositionToolTip() {
        // Runs the tooltip view's pre-draw handler directly, outside a draw pass; nothing happens
        // unless a tooltip is tracked.
        if(mAnchorView != null && mAnchorView.getTag() != null) ((ToolTipView) mAnchorView.getTag()).onPreDraw();
    }


    /**
     * Helper methods
     */
    private static ToolTip createToolTip(CharSequence text, int textColor, int bkColor, boolean isTutorial) {
        // Uses the context saved by the latest showToolTipView call, so this runs only after that
        // assignment.
        Resources res = mContext.getResources();

        // Padding comes from the design support library's dimensions, while text size, radius and
        // stroke come from the ui library's.
        final int hPadding = res.getDimensionPixelSize(R.dimen.tooltip_horizontal_padding);
        final int vPadding = res.getDimensionPixelSize(R.dimen.tooltip_vertical_padding);
        final int fontSize = res.getDimensionPixelSize(com.privenex.uilibrary.R.dimen.tooltip_text_size);
        final int radius = res.getDimensionPixelSize(com.privenex.uilibrary.R.dimen.tooltip_radius);
        final int strokeDisplay = res.getDimensionPixelSize(com.privenex.uilibrary.R.dimen.tooltip_stroke);

        return new ToolTip.Builder()
                .withText(text)
                .withTextColor(textColor)
                .withTextSize(fontSize)
                .withBackgroundColor(bkColor)
                .withPadding(hPadding, vPadding, hPadding, vPadding)
                .withCornerRadius(radius)
                .withStroke(strokeDisplay)
                .withTutorial(isTutorial)
                .build();
    }

    private static ToolTipView createToolTipView(ToolTip toolTip, View anchorView, View anchoForWall,  ViewGroup parentWall, int gravity, int arrowAlign, boolean closeOnTouch, int anchorViewMargin, boolean isClickAble) {
        return new ToolTipView
                .Builder(mContext, closeOnTouch, isClickAble)
                .withAnchor(anchorView)
                .withWall(anchoForWall)
                .withArrowAlign(arrowAlign)
                .withParent(parentWall)
                .withToolTip(toolTip)
                .withGravity(gravity)
                .withAnchorViewMargin(anchorViewMargin)
                .build();
    }
}
