// Stand-in for the swipe-layout library (com.daimajia.swipe), which no registry serves: only the members this project calls.
// The last child is the surface; the children before it are the menu shown under the surface's right edge when it is
// dragged to the left.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SwipeLayout extends FrameLayout {

    public enum Status {
        Middle, Open, Close
    }

    /**
     * The library's SwipeListener also declares onStartOpen, onStartClose, onUpdate and
     * onHandRelease; this one has only onOpen and onClose, so callers see only the end of a swipe.
     */
    public interface SwipeListener {
        void onOpen(SwipeLayout layout);
        void onClose(SwipeLayout layout);
    }

    private final List<SwipeListener> mListeners = new ArrayList<>();
    private boolean mClickToClose;
    private boolean mRightSwipeEnabled = true;
    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mStartX;
    private boolean mDragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SwipeListener l) {
        mListeners.add(l);
    }

    public void setClickToClose(boolean clickToClose) {
        mClickToClose = clickToClose;
    }

    public void setRightSwipeEnabled(boolean enabled) {
        mRightSwipeEnabled = enabled;
        if (!enabled)
            close();
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private int getMenuWidth() {
        int width = 0;
        for (int i = 0; i < getChildCount() - 1; i++)
            width = Math.max(width, getChildAt(i).getWidth());
        return width;
    }

    public Status getOpenStatus() {
        View surface = getSurfaceView();
        if (surface == null || surface.getTranslationX() == 0)
            return Status.Close;
        return (-surface.getTranslationX() >= getMenuWidth()) ? Status.Open : Status.Middle;
    }

    /**
     * The library's open() animates the surface into place by default; this one sets the
     * translation at once and calls onOpen immediately.
     */
    public void open() {
        View surface = getSurfaceView();
        if (surface == null || !mRightSwipeEnabled)
            return;
        surface.setTranslationX(-getMenuWidth());
        for (SwipeListener l : new ArrayList<>(mListeners))
            l.onOpen(this);
    }

    public void close() {
        View surface = getSurfaceView();
        if (surface == null || surface.getTranslationX() == 0)
            return;
        surface.setTranslationX(0);
        for (SwipeListener l : new ArrayList<>(mListeners))
            l.onClose(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mStartX = getSurfaceView() == null ? 0 : getSurfaceView().getTranslationX();
                mDragging = false;
                // a closed row's hidden menu takes no touch: the row itself takes the tap or the drag
                return getOpenStatus() == Status.Close;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                if (mRightSwipeEnabled && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View surface = getSurfaceView();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                // the row took the DOWN itself, so no intercept call sees its moves
                onInterceptTouchEvent(ev);
                if (mDragging && surface != null)
                    surface.setTranslationX(Math.max(-getMenuWidth(), Math.min(0, mStartX + ev.getX() - mDownX)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging && surface != null) {
                    mDragging = false;
                    if (-surface.getTranslationX() > getMenuWidth() / 2f) open(); else close();
                    return true;
                }
                if (mClickToClose && getOpenStatus() != Status.Close && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    close();
                    return true;
                }
                if (ev.getActionMasked() == MotionEvent.ACTION_UP)
                    performClick();
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
