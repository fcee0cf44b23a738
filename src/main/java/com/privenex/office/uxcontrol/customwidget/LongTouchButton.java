/*
 * Turns a press held past the system long-press timeout into repeated listener callbacks while the
 * finger stays down. When a listener is set, ACTION_DOWN posts a CheckForLongPress runnable on
 * mHandler. Each run notifies the listener and reposts itself every 100 ms until
 * removeLongPressCallback sets the cancel flag. That happens on lift, on cancel, or on a move past
 * the slop. Every event still reaches the ImageButton's own handling afterwards.
 */
package com.privenex.office.uxcontrol.customwidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageButton;

public class LongTouchButton extends ImageButton
{
    // Long Touch Delay Off Set
    private static final int     LONG_TOUCH_DELAY_OFFSET = 100;
    // MotionEvent Move Postion
    private float                mLastMotionX            = 0;
    private float                mLastMotionY            = 0;
    /**
     * Fixed pixel distance compared separately per axis, not taken from ViewConfiguration.
     */
    private int                  mTouchSlop              = 15;
    // LongTouchHandler
    private Handler              mHandler                = null;
    // CheckForLongPress
    private CheckForLongPress    mPendingCheckForLongPress;
    // OnLongPressListener
    private OnLongPressListener  m_oOnLongPressListener;
    // LongPress Cancel Flag
    private boolean              mbLongPressCancel;

    public LongTouchButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // The no-argument Handler binds to the constructing thread's Looper, so the runnable and
        // touch handling run on that same thread.
        mHandler = new Handler();
    }

    public LongTouchButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        mHandler = new Handler();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LongTouchButton(Context context, AttributeSet attrs, int defStyle, int defStyleRes)
    {
        super(context, attrs, defStyle, defStyleRes);

        mHandler = new Handler();
    }

    public void setOnLongPressListener(OnLongPressListener oOnLongPressListener) {
        m_oOnLongPressListener = oOnLongPressListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Without a listener no repeat runnable is ever posted and the button behaves as a plain
        // ImageButton.
        if(m_oOnLongPressListener == null)
        {
            return super.onTouchEvent(event);
        }

        switch( event.getAction() )
        {
        case MotionEvent.ACTION_DOWN:
            {
                Log.d("CLICK", "ACTION_DOWN");
                mLastMotionX = event.getX();
                mLastMotionY = event.getY();
                // Clearing the flag here is what lets a new press repeat after an earlier one was
                // cancelled.
                mbLongPressCancel = false;
                // An offset of 0 waits the full system long-press timeout before the first
                // callback.
                postCheckForLongClick(0);
            }
            break;

        case MotionEvent.ACTION_CANCEL:
            {
                removeLongPressCallback();
            }
            break;

        case MotionEvent.ACTION_UP:
            {
                removeLongPressCallback();
            }
            break;

        case MotionEvent.ACTION_MOVE:
            {
                Log.d("CLICK", "ACTION_MOVE");
                float x = event.getX();
                float y = event.getY();

                // Deltas are measured from the down position, not the previous move, and the int
                // cast truncates. Down at (10,10) and move to (24,30) gives deltaX 14, which
                // stays, and deltaY 20, which reaches 15 and cancels.
                int deltaX = Math.abs((int)(mLastMotionX - x));
                int deltaY = Math.abs((int)(mLastMotionY - y));

                if( deltaX >= mTouchSlop || deltaY >= mTouchSlop )
                {
                    removeLongPressCallback();
                }
            }
            break;
        }

        return super.onTouchEvent(event);
    }

    // onTouchEvent 호출시 사용할 Thread 동작 등록 함수
    private void postCheckForLongClick(int delayOffset)
    {
        // One runnable instance is reused so removeCallbacks can find and drop whichever post is
        // pending.
        if( mPendingCheckForLongPress == null )
        {
            mPendingCheckForLongPress = new CheckForLongPress();
        }

        mHandler.postDelayed(mPendingCheckForLongPress, ViewConfiguration.getLongPressTimeout() - delayOffset);
    }

    // removeCallbacks 호출 함수, LongTouch event Callback 종료.
    private void removeLongPressCallback()
    {
        if( mPendingCheckForLongPress != null )
        {
            mHandler.removeCallbacks(mPendingCheckForLongPress);
        }
        // Set even when nothing was posted, so a runnable already executing stops reposting.
        mbLongPressCancel = true;
    }

    // LongTouch Event 호출 함수
    @Override
    public boolean performLongClick()
    {
        // Always returns true, so the repeat in CheckForLongPress depends only on the cancel flag.
        if(m_oOnLongPressListener != null) {
            m_oOnLongPressListener.OnLongPress(this);
        }

        return true;
    }

    // LongTouch Thread class
    class CheckForLongPress implements Runnable
    {
        public void run()
        {
            if( performLongClick() != false )
            {
                // Repeat the long press until it is cancelled
                if( !mbLongPressCancel ) {
                    // Reposts the same shared runnable, so a later removeLongPressCallback also
                    // removes this repeat.
                    mHandler.postDelayed(mPendingCheckForLongPress, LONG_TOUCH_DELAY_OFFSET);
                }
            }
        }
    }

    public interface OnLongPressListener{
        public abstract void OnLongPress(View v);
    }
}
