/*
 * Binds an icon view to a ribbon popup. Pressing the icon's control child selects the icon,
 * highlights its frame, hides the soft keyboard and shows the popup under the icon. The touch
 * handler removes itself on that press. When the popup is a PopupWindow, its dismiss listener
 * clears the selection and frame and installs a fresh handler, so press and dismiss alternate.
 * setControlView must run before the popup is shown or dismissed, because both paths read
 * iconView. unRegisterRibbonPopup detaches and hides the popup and drops the reference.
 */
package com.privenex.akaribbon.rule.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.privenex.akaribbon.R;
import com.privenex.akaribbon.rule.RibbonPopup;
import com.privenex.akaribbon.util.Utils;

public class RibbonIcon
{
    private Context context;
    private View iconView;
    private RibbonPopup popup;
    /**
     * Lets hasRibbonPopup report true even when no popup is registered. youHavePopup sets it, and
     * nothing in this class clears it.
     */
    private boolean hasPopup = false;

    public static interface RibbonIconPopupDismissListener
    {
        public void onIconPopupDismiss();
    }

    public RibbonIcon(Context context)
    {
        this.context = context;
    }

    // RIBBON POPUP
    public void registerRibbonPopup(RibbonPopup popup)
    {
        this.popup = popup;

        // Deselect the icon when the popup is dismissed and re-arm the touch handler
        if( this.popup instanceof PopupWindow)
        {
            ((PopupWindow) this.popup).setOnDismissListener( new PopupWindow.OnDismissListener()
            {
                @Override
                public void onDismiss()
                {
                    // Runs on every dismissal, including the one caused by tapping outside the
                    // popup.
                    iconView.setSelected( false );

                    View control = iconView.findViewById(R.id.icon_control);
                    View frame = iconView.findViewById(R.id.icon_frame);
                    frame.setBackgroundColor(Color.TRANSPARENT);

                    if(control != null)
                    {
                        // This handler must stay the same as the one built in setControlView,
                        // because the two take turns on the control view.
                        control.setOnTouchListener(new View.OnTouchListener()
                        {

                            @Override
                            public boolean onTouch(View v, MotionEvent event)
                            {
                                if(event.getAction() == MotionEvent.ACTION_DOWN)
                                {
                                    iconView.setSelected(true);

                                    View control = iconView.findViewById(R.id.icon_control);
                                    View frame = iconView.findViewById(R.id.icon_frame);
                                    frame.setBackgroundResource(R.drawable.ribbon_unit_bg_word);

                                    if(control != null)
                                        control.setOnTouchListener(null);

                                    Utils.hideCurrentIme(context.getApplicationContext());
                                    showPopup();
                                }
                                // Returning false leaves the touch unconsumed, so the control's
                                // own press and click handling still runs.
                                return false;
                            }
                        });
                    }
                }
            });
        }
    }

    public void unRegisterRibbonPopup()
    {
        if( popup instanceof PopupWindow)
        {
            ((PopupWindow) popup ).setOnDismissListener( null );
        }

        popup.detachDesk();
        popup.hide();
        this.popup = null;
    }

    public boolean hasRibbonPopup()
    {
        if(hasPopup)
            return true;

        // True whenever a popup is registered, or when youHavePopup was called.
        return popup == null ? false : true;
    }

    public void youHavePopup()
    {
        hasPopup = true;
    }

    public void showPopup()
    {
        // The visibility guard keeps a press from reshowing a popup that is already open. The
        // icon's left and bottom are passed as the position.
        if( popup != null && !popup.isVisible() )
            popup.show( iconView, iconView.getLeft(), iconView.getBottom() );
    }

    public void hidePopup()
    {
        if( popup != null && popup.isVisible() )
            popup.hide();
    }

    public boolean isPopupVisible()
    {
        if( popup != null )
            return popup.isVisible();

        return false;
    }

    // CONTROL VIEW
    public void setControlView(View view)
    {
        iconView = view;
        // Replaces any existing layout params so the icon fills its container.
        iconView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        View control = iconView.findViewById(R.id.icon_control);
        View frame = iconView.findViewById(R.id.icon_frame);
        // Starts in the unselected look with a transparent frame. A press swaps in
        // ribbon_unit_bg_word.
        frame.setBackgroundColor(Color.TRANSPARENT);

        if(control != null)
        {
            control.setOnTouchListener(new View.OnTouchListener()
            {

                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    if(event.getAction() == MotionEvent.ACTION_DOWN)
                    {
                        iconView.setSelected(true);

                        View control = iconView.findViewById(R.id.icon_control);
                        View frame = iconView.findViewById(R.id.icon_frame);
                        frame.setBackgroundResource(R.drawable.ribbon_unit_bg_word);

                        if(control != null)
                            control.setOnTouchListener(null);

                        Utils.hideCurrentIme(context.getApplicationContext());
                        showPopup();
                    }
                    return false;
                }
            });
        }
    }

    public View getView()
    {
        return iconView;
    }

    public boolean isVisible()
    {
        // Only VISIBLE counts. INVISIBLE and GONE both give false, as does having no view.
        if(iconView != null)
            return iconView.getVisibility() == View.VISIBLE ? true : false;

        return false;
    }

    public void setVisible(boolean visible)
    {
        if(iconView == null)
            return;

        if(visible)
            iconView.setVisibility(View.VISIBLE);
        else
            iconView.setVisibility(View.GONE);
    }
}
