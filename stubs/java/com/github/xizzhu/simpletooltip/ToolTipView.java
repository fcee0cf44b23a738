/*
 * The Builder writes straight into the view it returns, so build() hands back that same instance;
 * show() then registers onPreDraw, which works out the bubble's x and y again before every draw
 * until remove() unregisters it, and a bubble wider than the wall is pinned to the wall's left
 * edge because the lower bound is applied last.
 */
package com.github.xizzhu.simpletooltip;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * Stand-in for the simple-tool-tip library's ToolTipView (not served by any registry), written
 * from UiTooltipHelper's calls: a text bubble added to a parent view group and placed above or
 * below its anchor (by gravity), aligned to the anchor's left, right or centre and kept inside the
 * wall view. It has no arrow.
 */
public class ToolTipView extends TextView implements ViewTreeObserver.OnPreDrawListener, View.OnClickListener {

    /** arrow (horizontal) alignments, as UiTooltipHelper numbers them */
    private static final int ALIGN_LEFT = 0;
    private static final int ALIGN_RIGHT = 1;

    public interface OnToolTipListener {
        void onToolTipClicked(ToolTipView toolTipView);
        void onToolTipRemoved();
    }

    private final boolean mCloseOnTouch;
    private final boolean mClickable;
    private View mAnchor;
    private View mWall;
    private ViewGroup mParent;
    private int mArrowAlign;
    private int mGravity = Gravity.BOTTOM;
    private int mAnchorMargin;
    private OnToolTipListener mListener;

    private ToolTipView(Context context, boolean closeOnTouch, boolean clickable) {
        super(context);
        mCloseOnTouch = closeOnTouch;
        mClickable = clickable;
        setOnClickListener(this);
    }

    private void setToolTip(ToolTip toolTip) {
        setText(toolTip.text);
        setTextColor(toolTip.textColor);
        if (toolTip.textSize > 0)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, toolTip.textSize);
        setPadding(toolTip.paddingLeft, toolTip.paddingTop, toolTip.paddingRight, toolTip.paddingBottom);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(toolTip.backgroundColor);
        bg.setCornerRadius(toolTip.cornerRadius);
        int stroke = toolTip.stroke > 0 ? toolTip.stroke : (toolTip.tutorial ? 1 : 0);
        if (stroke > 0)
            bg.setStroke(stroke, toolTip.textColor);
        setBackground(bg);
    }

    public void setOnToolTipListener(OnToolTipListener listener) {
        mListener = listener;
    }

    /** Adds the bubble to its parent (the anchor's root view when none was given). */
    public void show() {
        if (mParent == null)
            mParent = (ViewGroup) mAnchor.getRootView();
        mParent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        getViewTreeObserver().addOnPreDrawListener(this);
    }

    /** Takes the bubble off its parent and tells the listener. */
    public void remove() {
        getViewTreeObserver().removeOnPreDrawListener(this);
        if (getParent() != null)
            ((ViewGroup) getParent()).removeView(this);
        if (mListener != null)
            mListener.onToolTipRemoved();
    }

    /** Places the bubble against the anchor, in the parent's coordinates. */
    @Override
    public boolean onPreDraw() {
        if (mAnchor == null || mParent == null)
            return true;
        int[] parentPos = new int[2];
        int[] anchorPos = new int[2];
        mParent.getLocationInWindow(parentPos);
        mAnchor.getLocationInWindow(anchorPos);
        int anchorLeft = anchorPos[0] - parentPos[0];
        int anchorTop = anchorPos[1] - parentPos[1];

        int x;
        if (mArrowAlign == ALIGN_LEFT)
            x = anchorLeft;
        else if (mArrowAlign == ALIGN_RIGHT)
            x = anchorLeft + mAnchor.getWidth() - getWidth();
        else
            x = anchorLeft + (mAnchor.getWidth() - getWidth()) / 2;

        int minX = 0, maxX = mParent.getWidth();
        if (mWall != null) {
            int[] wallPos = new int[2];
            mWall.getLocationInWindow(wallPos);
            minX = wallPos[0] - parentPos[0];
            maxX = minX + mWall.getWidth();
        }
        x = Math.max(minX, Math.min(x, maxX - getWidth()));

        int y = (mGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP
                ? anchorTop - getHeight() - mAnchorMargin
                : anchorTop + mAnchor.getHeight() + mAnchorMargin;

        setX(x);
        setY(y);
        return true;
    }

    @Override
    public void onClick(View v) {
        if (mClickable && mListener != null)
            mListener.onToolTipClicked(this);
        if (mCloseOnTouch)
            remove();
    }

    public static class Builder {
        private final ToolTipView mView;

        public Builder(Context context, boolean closeOnTouch, boolean clickable) {
            mView = new ToolTipView(context, closeOnTouch, clickable);
        }

        public Builder withAnchor(View anchor) { mView.mAnchor = anchor; return this; }
        public Builder withWall(View wall) { mView.mWall = wall; return this; }
        public Builder withArrowAlign(int align) { mView.mArrowAlign = align; return this; }
        public Builder withParent(ViewGroup parent) { mView.mParent = parent; return this; }
        public Builder withToolTip(ToolTip toolTip) { mView.setToolTip(toolTip); return this; }
        public Builder withGravity(int gravity) { mView.mGravity = gravity; return this; }
        public Builder withAnchorViewMargin(int margin) { mView.mAnchorMargin = margin; return this; }
        public ToolTipView build() { return mView; }
    }
}
