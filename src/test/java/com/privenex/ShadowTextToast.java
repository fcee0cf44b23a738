/*
 * A Robolectric shadow for Toast that adds a real TextView, with id android.R.id.message, to every
 * text toast. Code that looks up or draws the toast's message view then finds it, as on a device
 * with the app's target SDK. Both makeText overloads end in the CharSequence one, so resource and
 * text toasts are built the same way.
 */
package com.privenex;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's text toast: Android gives a text toast its view (a text in the toast's window) when the
 * app targets SDK 29 or lower, as the manifest does; Robolectric's toast keeps only the text.
 * Named in robolectric.properties, so the start and every test use it.
 */
@Implements(Toast.class)
public class ShadowTextToast extends ShadowToast {

    @Implementation
    protected static Toast makeText(Context context, int resId, int duration) {
        // The resource id is turned into its string first, so this overload also gets the message
        // view.
        return makeText(context, context.getResources().getString(resId), duration);
    }

    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        // A toast made with no text yet (its text set later) is empty, as on a device.
        Toast toast = ShadowToast.makeText(context, text == null ? "" : text, duration);
        TextView message = new TextView(context);
        // The message id lets code that finds the toast's text view by android.R.id.message reach
        // this one.
        message.setId(android.R.id.message);
        // The original text, null included, is set here; TextView shows null as empty.
        message.setText(text);
        toast.setView(message);
        return toast;
    }
}
