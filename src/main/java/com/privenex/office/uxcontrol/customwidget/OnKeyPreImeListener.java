/*
 * Callback taking a key code and KeyEvent, returning a boolean.
 */
package com.privenex.office.uxcontrol.customwidget;

import android.view.KeyEvent;

public interface OnKeyPreImeListener {
    public boolean onKeyPreIme(int keyCode, KeyEvent event);
}
