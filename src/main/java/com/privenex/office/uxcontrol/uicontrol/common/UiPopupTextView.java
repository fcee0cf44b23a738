/*
 * A TextView tooltip that places itself next to an ImageButton. setBaseView must be called before
 * layout, because onLayout calls update whenever the bounds change, and update reads both views.
 * The tooltip goes above the button, centred on it, unless the button sits too close to the
 * parent's top. In that case it goes to the button's left, centred vertically.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class UiPopupTextView extends TextView {
    private final int	TOAST_POPUP_MARGIN			= 10;
    View parent;
    ImageButton baseView;
    public UiPopupTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public UiPopupTextView(Context context) {
        this(context, null);
    }

    public UiPopupTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        if (changed) {
            update();
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    public void setBaseView(View parent, ImageButton base){
        this.baseView = base;
        this.parent = parent;
    }

    public void update(){
        int [] loc_pop = new int[2];
        int [] loc_parent = new int[2];
        parent.getLocationOnScreen(loc_parent);

        baseView.getLocationOnScreen(loc_pop);
        int x, y;

        // This compares the button's on-screen distance below the parent's top with the tooltip
        // height plus 20 px. For a 40 px tall tooltip and a button 50 px down, 50 < 60, so the
        // tooltip goes to the left.
        if(loc_pop[1]-loc_parent[1] < getMeasuredHeight()+20){
            x = (int)(baseView.getX() - getMeasuredWidth() - TOAST_POPUP_MARGIN);
            y = (int)(baseView.getY() + baseView.getHeight()/2 - getMeasuredHeight()/2);
        }else{
            x = (int)(baseView.getX() + baseView.getWidth()/2- getMeasuredWidth()/2);
            y = (int)(baseView.getY() - getMeasuredHeight() - TOAST_POPUP_MARGIN);
        }

        setX(x);
        setY(y);
    }
}
