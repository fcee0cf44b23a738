/*
 * Shows a small non-focusable popup of five image buttons centred between two points of a parent
 * view. It closes on an outside touch, on any direction-button tap, or after a fixed delay. The
 * centre button toggles between a plus and a minus set of icons and hides the right and bottom
 * buttons in minus mode. onClick turns the tapped button and current mode into a BtnDirection code
 * handed to reviseCell. A Handler owned by the popup carries the auto-hide runnable, re-armed on
 * every show and mode toggle and cleared by dismiss.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.word.office.document.word.reader.R;

public class UiTableInlinePopup extends PopupWindow implements View.OnClickListener
{
    
    /**
     * Action codes chosen in onClick; only top and left have delete variants, because right and
     * bottom are hidden in minus mode.
     */
    private interface BtnDirection
    {
        public static final int ADD_TOP      = 1;
        public static final int ADD_BOTTOM   = 2;
        public static final int ADD_LEFT     = 3;
        public static final int ADD_RIGHT    = 4;
        public static final int DELETE_TOP   = 5;
        public static final int DELETE_LEFT  = 6;
    }
    

    private ImageButton mIbBottom;
    private ImageButton mIbCenter, mIbRight, mIbLeft, mIbTop;
    private Handler mTablePopupHandler;
    /**
     * Auto-hide delay in milliseconds, read through getHideTime.
     */
    private static final int HIDE_TIME = 3000;
    /**
     * True shows the add icons; it starts true on each construction and only the centre button
     * flips it.
     */
    private boolean mIsPlusMode;
    
    public UiTableInlinePopup( Context context)
    {
        super(context);
        setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View contentViw = inflater.inflate(R.layout.toast_menu_popup_table, null);
        // Outside-touch handling lives in mPopupTouchListener, attached to the content view.
        contentViw.setOnTouchListener(mPopupTouchListener);
        setContentView(contentViw);
        mTablePopupHandler = new Handler();
        mIsPlusMode = true;
        mIbCenter = (ImageButton)contentViw.findViewById(R.id.toast_popup_table_iv_center);
        mIbCenter.setOnClickListener(this);
        mIbRight = (ImageButton)contentViw.findViewById(R.id.toast_popup_table_iv_right);
        mIbRight.setOnClickListener(this);
        mIbLeft = (ImageButton)contentViw.findViewById(R.id.toast_popup_table_iv_left);
        mIbLeft.setOnClickListener(this);
        mIbTop = (ImageButton)contentViw.findViewById(R.id.toast_popup_table_iv_top);
        mIbTop.setOnClickListener(this);
        mIbBottom = (ImageButton)contentViw.findViewById(R.id.toast_popup_table_iv_bottom);
        mIbBottom.setOnClickListener(this);
        setTouchable(true);
        setFocusable(false);
        setOutsideTouchable(true);
        setBackgroundDrawable(null);
    }

    /**
     * Removing callbacks with a null token drops every pending message, including the auto-hide
     * runnable, so it cannot fire after a manual dismiss.
     */
    @Override
    public void dismiss()
    {
        super.dismiss();
        mTablePopupHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Every show, including the point-based overload below, re-arms the auto-hide timer.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y)
    {
        super.showAtLocation(parent, gravity, x, y);
        updateHideRunnable();
    }
    
    /**
     * Measures the content with unspecified specs to get its natural size, then centres it on the
     * midpoint of the two points, offset by the parent's on-screen rect. For example, points
     * (100,200) and (300,400) with rect left 0, top 50 and a 120x80 popup give x = 200 - 60 = 140
     * and y = 300 + 50 - 40 = 310.
     */
    public void showAtLocation(View parent, Point startPoint, Point endPoint)
    {
        Rect rect = new Rect();
        parent.getGlobalVisibleRect(rect);
        View contentView = getContentView();
        contentView.measure(0, 0);
        Point popupSize = new Point(contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
        showAtLocation(parent, Gravity.NO_GRAVITY, (startPoint.x + endPoint.x) / 2 + rect.left - popupSize.x / 2,
            (startPoint.y + endPoint.y) / 2 + rect.top - popupSize.y / 2);
    }

    private View.OnTouchListener mPopupTouchListener = new View.OnTouchListener()
    {

        @Override
        public boolean onTouch(View v, MotionEvent event)
        {
            if (event.getAction() == MotionEvent.ACTION_OUTSIDE)
            {
                dismiss();
            }
            // Returning false leaves the event unconsumed.
            return false;
        }
        
    };

    
    @Override
    public void onClick(View v)
    {
        // Stays 0 for a view id not matched below, and is still passed to reviseCell.
        int nAction = 0;
        int nId = v.getId();
        if (nId == R.id.toast_popup_table_iv_center)
        {
            // The centre button only toggles the mode and returns early, so the popup stays open
            // and updateUI restarts its timer.
            mIsPlusMode = !mIsPlusMode;
            updateUI();
            return;
        }
        else if (nId == R.id.toast_popup_table_iv_top)
        {
            nAction = mIsPlusMode ? BtnDirection.ADD_TOP : BtnDirection.DELETE_TOP;
        }
        else if (nId == R.id.toast_popup_table_iv_bottom)
        {
            // Bottom and right always add, since they are invisible in minus mode.
            nAction = BtnDirection.ADD_BOTTOM;
        }
        else if (nId == R.id.toast_popup_table_iv_left)
        {
            nAction = mIsPlusMode ? BtnDirection.ADD_LEFT : BtnDirection.DELETE_LEFT;
        }
        else if (nId == R.id.toast_popup_table_iv_right)
        {
            nAction = BtnDirection.ADD_RIGHT;
        }

        reviseCell(nAction);
    }
    
    /**
     * The centre icon shows the mode a tap will switch to, minus while in plus mode; update()
     * refreshes the showing popup after the visibility changes.
     */
    private void updateUI()
    {
        if (mIsPlusMode)
        {
            mIbCenter.setImageResource(R.drawable.touch_table_center_minus_selector);
            mIbLeft.setImageResource(R.drawable.touch_table_plus_selector);
            mIbTop.setImageResource(R.drawable.touch_table_plus_selector);
            mIbRight.setVisibility(View.VISIBLE);
            mIbBottom.setVisibility(View.VISIBLE);
        }
        else
        {
            mIbCenter.setImageResource(R.drawable.touch_table_center_plus_selector);
            mIbLeft.setImageResource(R.drawable.touch_table_minus_selector);
            mIbTop.setImageResource(R.drawable.touch_table_minus_selector);
            mIbRight.setVisibility(View.INVISIBLE);
            mIbBottom.setVisibility(View.INVISIBLE);
        }
        update();
        updateHideRunnable();
    }
    
    private void updateHideRunnable()
    {
        mTablePopupHandler.removeCallbacks(mHideRunnable);
        mTablePopupHandler.postDelayed(mHideRunnable, getHideTime());
    }
    
    /**
     * Whatever the action, the popup closes, and dismiss also cancels the pending auto-hide.
     */
    private void reviseCell(int nAction)
    {
        dismiss();
    }
    
    private int getHideTime()
    {
        return HIDE_TIME;
    }
    
    /**
     * Posted by updateHideRunnable; closing through dismiss also clears any other queued callbacks
     * on the handler.
     */
    private Runnable mHideRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            dismiss();
        }
    };
}
