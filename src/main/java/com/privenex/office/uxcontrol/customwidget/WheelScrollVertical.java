/*
 * Turns a vertical ScrollView into a snapping wheel picker over a WheelViewVertical child that
 * holds integer data. Selections are clamped to the data range and scrolled to either instantly or
 * through a java.util.Timer animation that ticks every 30 ms and posts scrollTo back to a Handler.
 * Every scroll change re-arms a 200 ms check; once the scroll offset stops changing, onScrollEnd
 * snaps to the nearest item and reports it to the scroll listener. While the view has no height
 * yet, a requested position is parked in mInstantSelection and applied after onSizeChanged.
 * Clicking the child reports the current position to the select listener.
 */
package com.privenex.office.uxcontrol.customwidget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.word.office.document.word.reader.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class WheelScrollVertical extends ScrollView {
    private WheelViewVertical mView;
    /**
     * Position waiting to be applied once the view is tall enough to scroll, or -1 when nothing is
     * pending.
     */
    private int mInstantSelection = -1;

    public interface OnItemSelectListener {
        public void onItemSelect(int position);
    }

    protected OnItemSelectListener onItemSelectListener;

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public interface OnItemScrollListener {
        public void onItemScroll(int position);
    }

    protected OnItemScrollListener onItemScrollListener;

    public void setOnItemScrollListener(OnItemScrollListener onItemScrollListener) {
        this.onItemScrollListener = onItemScrollListener;
    }

    public WheelScrollVertical(Context context, AttributeSet attrs) {
        super(context, attrs);

        super.setSmoothScrollingEnabled(true);
        mTimerHandler = new Handler();
        // Debounce check: if the offset recorded at the last scroll change still equals the live
        // offset 200 ms later, scrolling has settled. Resetting mFinalY to -1 lets the next change
        // count as a new scroll start.
        mTimerRunnable = new Runnable() {

            @Override
            public void run() {
                if (mFinalY == getScrollY()) {
                    onScrollEnd(mFinalY);
                    mFinalY = -1;
                }
            }
        };

    }

    /**
     * Removes the pending settle check and cancels any running scroll animation. The handler and
     * runnable are nulled afterwards, so scroll changes should not arrive after this call.
     */
    public void finalizeThis() {
        if (mTimerHandler != null) {
            mTimerHandler.removeCallbacks(mTimerRunnable);
            mTimerRunnable = null;
            mTimerHandler = null;
        }
        synchronized (mTimerSyncObj) {
            if (mScrollTimer != null) {
                mScrollTimer.cancel();
                mScrollTimer = null;
            }
        }
    }

    public void setView(WheelViewVertical view) {
        mView = view;
    }

    public WheelViewVertical getView() {
        return mView;
    }

    public int getSelectedItemPosition() {
        return mView.getCurrentPosition();
    }

    /**
     * Looks up the child by id inside this scroll view, so the layout must already contain it; the
     * click listener is attached before init runs.
     */
    public void initView(Context context, ArrayList<Integer> data, boolean select, int selectTextSize, int sideTextSize, int width) {
        mView = (WheelViewVertical) findViewById(R.id.wheel_view);
        mView.setOnClickListener(mClickListener);

        mView.init(this, data, select, selectTextSize, sideTextSize, width);
    }

    OnClickListener mClickListener = new OnClickListener() {

        @Override
        public void onClick(View arg0) {
            if (onItemSelectListener != null) {
                onItemSelectListener.onItemSelect(mView.getCurrentPosition());
            }
        }

    };

    /**
     * Clamps to the range 0 to count-1, so with 10 items a request of 12 becomes 9. If the view is
     * laid out and the child is at least as tall as this view, it animates there; otherwise it
     * keeps the position for onSizeChanged.
     */
    private void setSelection(int position) {
        if (position < 0)
            position = 0;
        if (position > mView.getDataCount() - 1)
            position = mView.getDataCount() - 1;
        mView.setCurrentPosition(position);
        int height = getHeight();
        if (height != 0 && mView.getHeight() >= height) {
            mInstantSelection = -1;
            scrollToPositon(position, true);
        } else {
            mInstantSelection = position;
        }
    }

    /**
     * Same clamping and deferral as setSelection, but it jumps with scrollTo instead of animating.
     * onSizeChanged uses it to apply a parked position.
     */
    public void setSelectionDirect(int position) {
        if (position < 0)
            position = 0;
        if (position > mView.getDataCount() - 1)
            position = mView.getDataCount() - 1;
        mView.setCurrentPosition(position);
        int height = getHeight();
        if (height != 0 && mView.getHeight() >= height) {
            mInstantSelection = -1;
            scrollToPositon(position, false);
        } else {
            mInstantSelection = position;
        }
    }

    public int getMaxDataIndex() {
        return mView.getDataCount() - 1;
    }

    public int getIndex(int value) {
        return mView.indexOf(value);
    }

    public int getData() {
        return mView.getData(mView.getCurrentPosition());
    }

    public int getData(int pos) {
        return mView.getData(pos);
    }

    public void goStart() {
        setSelection(0);
    }

    public void goEnd() {
        setSelection(mView.getDataCount() - 1);
    }

    /**
     * Moves up by the given number of items, clamped at 0. It returns without scrolling when
     * clamping leaves the position unchanged, for example when it is already at 0.
     */
    public void goLeft(int unitCntTep) {
        int position = mView.getCurrentPosition() - unitCntTep;
        if (position < 0) {
            position = 0;
        }
        if (position == mView.getCurrentPosition()) {
            return;
        }
        mView.setCurrentPosition(position);
        scrollToPositon(position, true);
    }

    /**
     * Moves down by the given number of items, clamped at the last index. Unlike setSelection, it
     * scrolls at once even if layout has not finished.
     */
    public void goRight(int unitCntTep) {
        int position = mView.getCurrentPosition() + unitCntTep;
        if (position > mView.getDataCount() - 1) {
            position = mView.getDataCount() - 1;
        }
        if (position == mView.getCurrentPosition()) {
            return;
        }
        mView.setCurrentPosition(position);
        scrollToPositon(position, true);
    }

    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (!isEnabled()) {
            return;
        }
        // A mFinalY of -1 means no scroll is in progress, so this change starts one.
        if (mFinalY == -1) {
            onScrollStart(oldt);
        }

        mFinalY = t;

        // Each change pushes the settle check 200 ms further out, so it runs only after 200 ms
        // with no movement.
        mTimerHandler.removeCallbacks(mTimerRunnable);
        mTimerHandler.postDelayed(mTimerRunnable, 200);

        super.onScrollChanged(l, t, oldl, oldt);

        // Redraws the child over the visible window, widened by 100 px above and below, so items
        // scrolling into view are painted.
        mView.invalidate(new Rect(0, t - (100), mView.getWidth() + 20, t + mView.getHeight() + (100)));

    }

    private void onScrollStart(int y) {

    }

    private int mTargetY;

    /**
     * Stores the target offset in mTargetY even when it returns early. onScrollEnd compares
     * against it to tell an animation that reached its goal from a free scroll. An instant jump is
     * skipped while the view is under 3 px tall.
     */
    private void scrollToPositon(int position, boolean smooth) {

        mTargetY = mView.getChildScrollDistance(position);
        if (mTargetY == getScrollY()) {
            return;
        }
        if (smooth) {
            timerScrollY(mTargetY);
        } else {
            if (this.getHeight() < 3) {
                return;
            }
            this.scrollTo(0, mTargetY);
        }
    }

    private int mFinalY = -1;

    private void onScrollEnd(int y) {

        // A free scroll, such as a fling, stopped between items. It is snapped to the nearest
        // item, which may start an animation, and the new position is reported.
        if (mTargetY != y) { // timer 로 이동 X
            setSelection(mView.getChildPosition(getScrollY()));
            if (onItemScrollListener != null) {
                onItemScrollListener.onItemScroll(mView.getCurrentPosition());
            }
        } else { // timer로 이동 결과가 정해진 값인 경우
            if (onItemScrollListener != null) {
                onItemScrollListener.onItemScroll(mView.getCurrentPosition());
            }
        }

    }

    private void timerScrollY(int targetY) {
        startTimer(getScrollY(), targetY);
    }

    protected Timer mScrollTimer = null;
    Object mTimerSyncObj = new Object();
    private Handler mTimerHandler = null;
    private Runnable mTimerRunnable = null;

    /**
     * Cancels any running animation first, so only one timer drives the scroll at a time. A
     * distance shorter than the view's height selects the short curve. Ticks start after 30 ms and
     * repeat every 30 ms.
     */
    public void startTimer(int start, int target) {
        if (start == target) {
            return;
        }

        synchronized (mTimerSyncObj) {
            if (mScrollTimer != null) {
                mScrollTimer.cancel();
                mScrollTimer = null;
            }

            if (mScrollTimer == null) {
                mScrollTimer = new Timer();

                int visibleHeigt = getHeight();
                int unitHeight = mView.getVisibleHeight();

                if (Math.abs(start - target) < visibleHeigt) {
                    mScrollTimer.schedule(new ScrollTimerTask(true, start, target, unitHeight), 30, 30);
                } else {
                    mScrollTimer.schedule(new ScrollTimerTask(false, start, target, unitHeight), 30, 30);
                }
            }
        }
    }

    /**
     * Computes each frame's offset on the timer thread. mHandler is created on the thread that
     * builds the task, so scrollTo runs on that thread's looper and not on the timer thread.
     */
    class ScrollTimerTask extends TimerTask {

        long mScrollInterval = 600;
        float mAccel;

        double mPosArray[] = new double[22];
        long mStartTime;
        int mFrom;
        int mTo;
        int mPos;
        int mCnt = 0;
        int mUnitHeight;

        Runnable mShowRunnable = new Runnable() {

            @Override
            public void run() {
                scrollTo(0, mPos);
            }
        };

        protected Handler mHandler = new Handler();

        ScrollTimerTask(boolean shortInterver, int start, int target, int unitHeight) {

            // Distance in whole items, rounded: 230 px with 50 px units gives 4.6 + 0.5, truncated
            // to 5, so the table branch is used.
            mCnt = (int) ((float) Math.abs(start - target) / unitHeight + 0.5);

            // Moves of five or more items follow the table: an offset from the target, in item
            // heights, for each 30 ms tick. It falls to 0 by tick 20.
            if (mCnt >= 5) {
                mScrollInterval = 600;
                mPosArray[0] = 5.0;
                mPosArray[1] = 4.94;
                mPosArray[2] = 4.82;
                mPosArray[3] = 4.64;
                mPosArray[4] = 4.4;
                mPosArray[5] = 4.1;
                mPosArray[6] = 3.8;
                mPosArray[7] = 3.5;
                mPosArray[8] = 3.2;
                mPosArray[9] = 2.85;
                mPosArray[10] = 2.5;
                mPosArray[11] = 2.15;
                mPosArray[12] = 1.8;
                mPosArray[13] = 1.5;
                mPosArray[14] = 1.2;
                mPosArray[15] = 0.9;
                mPosArray[16] = 0.6;
                mPosArray[17] = 0.36;
                mPosArray[18] = 0.18;
                mPosArray[19] = 0.06;
                mPosArray[20] = 0.0;
                mPosArray[21] = 0.0;
            } else {
                // Shorter moves use accelerate-then-decelerate motion. Over 300 ms with a distance
                // d, accel is d/22500, so at tick 5 (150 ms) accel·150²/2 = d/2, the midpoint. The
                // 600 ms curve uses d/90000 and reaches d/2 at tick 10 (300 ms).
                if (shortInterver) {
                    mScrollInterval = 300;
                    mAccel = (float) (target - start) / 22500;
                } else {
                    mScrollInterval = 600;
                    mAccel = (float) (target - start) / 90000;
                }
            }
            mStartTime = System.currentTimeMillis();
            mFrom = start;
            mTo = target;
            mUnitHeight = unitHeight;

        }

        @Override
        public void run() {

            int pos;
            // Frame index comes from elapsed wall time divided by 30, not from a call count, so
            // late ticks skip frames instead of slowing the animation.
            int cnt = (int) (System.currentTimeMillis() - mStartTime);
            cnt = (int) (cnt / 30);
            // Stops once past the last frame (10 or 20). The frame at the last index already lands
            // exactly on the target.
            if (cnt > (mScrollInterval / 30)) {
                synchronized (mTimerSyncObj) {
                    if (mScrollTimer != null) {
                        mScrollTimer.cancel();
                        mScrollTimer = null;
                    }
                }
            } else {
                if (mScrollInterval == 300) {
                    if (cnt > 5) {
                        // Second half mirrors the first from the target end: at cnt = 10 the
                        // squared term is 0, so pos = mTo.
                        pos = (int) (mTo - mAccel * Math.pow((10 - cnt) * 30, 2) / 2);
                    } else {
                        pos = (int) (mFrom + mAccel * Math.pow(cnt * 30, 2) / 2);
                    }
                } else {
                    if (mCnt >= 5) {
                        if (mTo > mFrom) {
                            pos = mTo - (int) (mPosArray[cnt] * mUnitHeight);
                        } else {
                            pos = mTo + (int) (mPosArray[cnt] * mUnitHeight);
                        }
                    } else {
                        if (cnt > 10) {
                            pos = (int) (mTo - mAccel * Math.pow((20 - cnt) * 30, 2) / 2);
                        } else {
                            pos = (int) (mFrom + mAccel * Math.pow(cnt * 30, 2) / 2);
                        }
                    }
                }

                mPos = pos;
                mHandler.post(mShowRunnable);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted so the new height is read after this size pass. The child gets the height first,
        // and a second post applies any parked selection in a later message-loop pass, after work
        // queued before it.
        this.post(new Runnable() {
            public void run() {
                if (mView == null) {
                    return;
                }
                int height = getHeight();
                mView.setParentHeight(height);
                WheelScrollVertical.this.post(new Runnable() {
                    public void run() {
                        if (mInstantSelection != -1) {
                            setSelectionDirect(mInstantSelection);
                        }
                    }
                });
            }
        });

    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Consumes touches while disabled so the scroll view does not move.
        if (!isEnabled()) {
            return true;
        }
        return super.onTouchEvent(e);
    }
}
