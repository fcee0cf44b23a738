/*
 * A GridView that handles item clicks at positions 1 and 2 itself: it reports them as handled
 * without a click sound, an accessibility event or a listener call. Clicks at any other position
 * follow the usual path of sound, accessibility event and OnItemClickListener callback.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.GridView;

public class InsertTableGridView extends GridView {

    public InsertTableGridView(Context context) {
        super(context);
    }
    
    public InsertTableGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InsertTableGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
    /**
     * The GridView constructor that takes a defStyleRes exists only from Lollipop onward, so this
     * overload may be called only on those API levels.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public InsertTableGridView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }
    
    @Override
	public boolean performItemClick(View view, int position, long id) {
        
        // Items 1 and 2 are consumed without notifying the listener
        if ( position == 1 || position == 2 )
            return true;
        else {
            boolean handled = false;

            // With no listener set, handled stays false, so the click is not consumed and no sound
            // or accessibility event is produced.
            if (getOnItemClickListener() != null) {
                handled = true;
                playSoundEffect(SoundEffectConstants.CLICK);
                if (view != null) {
                    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_CLICKED);
                }
                // The listener is called after the sound and the accessibility event, so feedback
                // comes before the listener acts.
                getOnItemClickListener().onItemClick(this, view, position, id);
            }

            return handled;    
        }
	}
}
