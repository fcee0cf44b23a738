/*
 * A LinearLayout that meets the Checkable interface without keeping any checked state. isChecked
 * always returns false, and setChecked and toggle do nothing.
 */
package com.privenex.akaribbon.rule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;

public class UnitButton extends LinearLayout implements Checkable
{

    public UnitButton(Context context)
    {
        super(context);
    }

    public UnitButton(Context context, AttributeSet attrs)
    {
        // Delegates with a defStyle of 0.
        this(context, attrs, 0);
    }

    public UnitButton(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean isChecked()
    {
        return false;
    }

    @Override
    public void setChecked(boolean checked) {}

    @Override
    public void toggle() {}

}
