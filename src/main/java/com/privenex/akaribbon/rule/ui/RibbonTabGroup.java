/*
 * A LinearLayout that acts as a single-choice group of CheckableRelativeLayout tabs. Every addView
 * override rejects other child types and registers the group as the child's click listener. All
 * but the single-argument form also register it as the focus and key listener. A click checks one
 * tab and reports its index, and focus reports the focused index. Key-down on D-pad left, right or
 * down becomes a focus-out event. Each tab's shortcut label can be shown or hidden, and matched
 * against typed text through state kept in m_nEqualCheck.
 */
package com.privenex.akaribbon.rule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.akaribbon.R;
import com.privenex.akaribbon.rule.RibbonKeyDirection;

public class RibbonTabGroup extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener, View.OnKeyListener
{
    /**
     * States of runShortcutKeyCheck: nothing matched yet, a label's first character matched, or a
     * whole label matched. The last is returned once and then reset.
     */
    public static final int NO_EQUAL = 0;
    public static final int FIRST_EQUAL = 1;
    public static final int ALL_EQUAL = 2;

    /**
     * Kept between calls so that a second keystroke carries on from FIRST_EQUAL.
     */
    public int m_nEqualCheck = NO_EQUAL;

    public static interface OnRibbonTabGroupStatusListener
    {
        public void onTabChanged(RibbonTabGroup tabGroup, View v, int position);
        public void onShortCutRevealed(int index);
        public void OnFocusOut(RibbonKeyDirection direction);
    }

    /**
     * May be null. Every callback site checks it first.
     */
    OnRibbonTabGroupStatusListener m_oRibbonTabGroupStatusListener;

    public RibbonTabGroup(Context context)
    {
        super(context);
    }

    public RibbonTabGroup(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public RibbonTabGroup(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public void addView(View child)
    {
        if (!(child instanceof CheckableRelativeLayout))
        {
            throw new IllegalStateException("child view be must CheckableRelativeLayout");
        }
        super.addView(child);
        // The single-argument form sets only the click listener, so tabs added this way report
        // neither focus changes nor D-pad keys.
        child.setOnClickListener(this);
    }

    @Override
    public void addView(View child, int width, int height)
    {
        if (!(child instanceof CheckableRelativeLayout))
        {
            throw new IllegalStateException("child view be must CheckableRelativeLayout");
        }
        super.addView(child, width, height);
        child.setOnClickListener(this);
        child.setOnFocusChangeListener(this);
        child.setOnKeyListener(this);
    }

    @Override
    public void addView(View child, int index)
    {
        if (!(child instanceof CheckableRelativeLayout))
        {
            throw new IllegalStateException("child view be must CheckableRelativeLayout");
        }
        super.addView(child, index);
        child.setOnClickListener(this);
        child.setOnFocusChangeListener(this);
        child.setOnKeyListener(this);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params)
    {
        if (!(child instanceof CheckableRelativeLayout))
        {
            throw new IllegalStateException("child view be must CheckableRelativeLayout");
        }
        super.addView(child, params);
        child.setOnClickListener(this);
        child.setOnFocusChangeListener(this);
        child.setOnKeyListener(this);
    }

    public void setOnTabGroupStatusListener(OnRibbonTabGroupStatusListener listener)
    {
        this.m_oRibbonTabGroupStatusListener = listener;
    }

    /**
     * Unchecks every tab, then checks the one at idx. idx must be -1, meaning none, or a valid
     * child index.
     */
    public void setCheckedItem(int idx)
    {
        for (int i = 0; i < getChildCount(); i++)
        {
            CheckableRelativeLayout item = (CheckableRelativeLayout) getChildAt(i);
            item.setChecked(false);
        }
        if (idx != -1)
        {
            CheckableRelativeLayout item = (CheckableRelativeLayout) getChildAt(idx);
            item.setChecked(true);
        }
    }

    public void setFocusedItem(int idx)
    {
        View child = getChildAt(idx);
        if (child != null)
        {
            // Being temporarily focusable in touch mode lets requestFocus succeed in touch mode.
            // Reverting afterwards keeps a later tap a click instead of a focus grab.
            child.setFocusableInTouchMode(true);
            child.requestFocus();
            child.setFocusableInTouchMode(false);
        }
    }

    @Override
    public void onClick(View v)
    {
        CheckableRelativeLayout clickedView = (CheckableRelativeLayout) v;
        for (int i = 0; i < this.getChildCount(); i++)
        {
            CheckableRelativeLayout item = (CheckableRelativeLayout) this.getChildAt(i);
            item.setChecked(false);
        }
        clickedView.setChecked(true);

        // idx counts the children before the clicked one. For a click on the third tab it ends at
        // 2.
        int idx = 0;
        for (int i = 0; i < this.getChildCount(); i++)
        {
            CheckableRelativeLayout item = (CheckableRelativeLayout) this.getChildAt(i);
            if (item.equals(clickedView))
                break;
            idx++;
        }

        if (m_oRibbonTabGroupStatusListener != null)
        {
            m_oRibbonTabGroupStatusListener.onTabChanged(this, clickedView, idx);
        }
    }

    // ShortCut Relatived
    public void revealShortcut(boolean reveal)
    {
        for(int i = 0; i<this.getChildCount(); i++)
        {
            View item = this.getChildAt(i);
            TextView shortCutKey = (TextView)item.findViewById(R.id.shortcut);
            if(shortCutKey != null)
            {
                // A label with no text stays hidden even when reveal is true.
                if(shortCutKey.getText() != null && shortCutKey.getText().length() > 0)
                {
                    shortCutKey.setVisibility(reveal ? View.VISIBLE : View.GONE);
                }
                else
                {
                    shortCutKey.setVisibility(View.GONE);
                }
            }
        }
    }

    public boolean isShortcutRevealed()
    {
        if( getChildCount() == 0 )
            return false;

        // The first tab's label stands for the whole group.
        View item = getChildAt(0);

        View shortCutKey = item.findViewById(R.id.shortcut);
        return shortCutKey.getVisibility() == View.VISIBLE ? true : false;
    }

    /**
     * Children are checked in order, and the first match of either kind ends the loop. With labels
     * "AB" and "AC", typing "A" matches child 0's first character and returns FIRST_EQUAL. A
     * following call with "AB" is a full match: it reports onShortCutRevealed(0), resets the state
     * and returns ALL_EQUAL. A single-letter label "F" typed as "F" is a full match on the first
     * call. In FIRST_EQUAL the whole label text must be passed, and a miss leaves the state
     * unchanged.
     */
    public int runShortcutKeyCheck(String shortcutString)
    {
        for(int i = 0; i<this.getChildCount(); i++)
        {
            View child = this.getChildAt(i);
            TextView shortcutTxt = (TextView)child.findViewById(R.id.shortcut);

            if(shortcutTxt == null || shortcutTxt.getText() == null)
                continue;

            String shortcutWord = (String)shortcutTxt.getText();

            if(m_nEqualCheck == NO_EQUAL)
            {
                // 일치하는 문자가 있는 경우 모든 단어가 같은지 체크해야한다.
                if(shortcutWord.equals(shortcutString))
                {
                    // all equal !!
                    if(m_oRibbonTabGroupStatusListener != null)
                        m_oRibbonTabGroupStatusListener.onShortCutRevealed(i);
                    m_nEqualCheck = ALL_EQUAL;
                    break;
                }
                else if(shortcutWord.substring(0, 1).equals(shortcutString))
                {
                    // First Only Equal !!
                    m_nEqualCheck = FIRST_EQUAL;
                    break;
                }
            }
            else if(m_nEqualCheck == FIRST_EQUAL)
            {
                if(shortcutWord.equals(shortcutString))
                {
                    // all equal !!
                    if(m_oRibbonTabGroupStatusListener != null)
                        m_oRibbonTabGroupStatusListener.onShortCutRevealed(i);
                    m_nEqualCheck = ALL_EQUAL;
                    break;
                }
            }
        }

        // ALL_EQUAL is returned once and the state is cleared, so the next keystroke starts a new
        // search.
        if( m_nEqualCheck == ALL_EQUAL )
        {
            m_nEqualCheck = NO_EQUAL;
            return ALL_EQUAL;
        }

        return m_nEqualCheck;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Only gaining focus is reported. It uses the same onTabChanged callback as a click but
        // does not change which tab is checked.
        if(hasFocus)
        {
            int idx = 0;
            for (int i = 0; i < this.getChildCount(); i++)
            {
                View item = this.getChildAt(i);
                if (item.equals(v))
                    break;
                idx++;
            }

            if(m_oRibbonTabGroupStatusListener != null)
                m_oRibbonTabGroupStatusListener.onTabChanged(this, v, idx);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event)
    {
        // Key-down on left, right or down is consumed even with no listener, so these keys never
        // move focus by default. Key-up and all other keys return false and get normal handling.
        if( event.getAction() == KeyEvent.ACTION_DOWN )	{
            switch( keyCode ) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if( m_oRibbonTabGroupStatusListener != null )
                    {
                        m_oRibbonTabGroupStatusListener.OnFocusOut( RibbonKeyDirection.LEFT );
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if( m_oRibbonTabGroupStatusListener != null )
                    {
                        m_oRibbonTabGroupStatusListener.OnFocusOut( RibbonKeyDirection.RIGHT );
                    }
                    return true;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    if( m_oRibbonTabGroupStatusListener != null )
                    {
                        m_oRibbonTabGroupStatusListener.OnFocusOut( RibbonKeyDirection.DOWN );
                    }
                    return true;
            }
        }

        return false;
    }
}
