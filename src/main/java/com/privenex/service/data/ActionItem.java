/*
 * Public, mutable holder that pairs an Intent with the icon drawable and the text label shown for
 * it.
 */
package com.privenex.service.data;

import android.content.Intent;
import android.graphics.drawable.Drawable;

public class ActionItem {
    public Intent intent;
    public Drawable iconDrawable;
    public String label;

    public ActionItem(Intent intent, Drawable iconDrawable, String label) {
        this.intent = intent;
        this.iconDrawable = iconDrawable;
        this.label = label;
    }
}
