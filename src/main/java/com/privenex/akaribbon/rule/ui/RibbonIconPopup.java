/*
 * A PopupWindow that serves as a ribbon popup for a supplied content view. The constructor puts
 * the content in a horizontal LinearLayout. When the requested width exceeds the display width,
 * the popup is clamped to the display and the holder is wrapped in a HorizontalScrollView so the
 * content can scroll. show, hide and isVisible map onto showAsDropDown, dismiss and isShowing.
 * detachDesk empties the popup and both containers so the content view is left without a parent.
 */
package com.privenex.akaribbon.rule.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.privenex.akaribbon.R;
import com.privenex.akaribbon.rule.RibbonPopup;

public class RibbonIconPopup extends PopupWindow implements RibbonPopup
{
    private HorizontalScrollView m_oHScrollView = null;
    private LinearLayout m_oHolderLinear = null;

    public RibbonIconPopup(Context context, View contentView, int popupWidth, int popupHeight)
    {
        super(context);
        // The context must be an Activity. Otherwise the cast throws ClassCastException.
        WindowManager mWinMgr = ((Activity)context).getWindowManager();
        int popupX = mWinMgr.getDefaultDisplay().getWidth();

        LinearLayout.LayoutParams oLParams = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT );

        m_oHolderLinear = new LinearLayout( context );
        m_oHolderLinear.setOrientation( LinearLayout.HORIZONTAL );
        m_oHolderLinear.setLayoutParams( oLParams );

        // On a 1080-wide display, popupWidth 1400 gives a 1080-wide scrolling popup, while 800
        // gives an 800-wide popup with no scroll view.
        if( popupWidth > popupX )	// popup width > screen width
        {
            setWidth( popupX );
            setHeight( popupHeight );

            FrameLayout.LayoutParams oParam = new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT );
            m_oHScrollView = new HorizontalScrollView( context );
            m_oHScrollView.setLayoutParams( oParam );

            m_oHolderLinear.addView(contentView);
            m_oHScrollView.addView( m_oHolderLinear );
            setContentView( m_oHScrollView );
        }
        else
        {
            setWidth( popupWidth );
            setHeight( popupHeight );

            // The 1-pixel padding is applied only in the non-scrolling layout.
            m_oHolderLinear.setPadding( 1, 1, 1, 1 );
            m_oHolderLinear.addView( contentView );
            setContentView( m_oHolderLinear );
        }

        // Focusable together with outside-touchable makes a touch outside the popup close it.
        setFocusable( true );
        setOutsideTouchable( true );
        setBackgroundDrawable(context.getResources().getDrawable(R.drawable.group_popover_bg));
    }

    @Override
    public void show(View anchor, int xPos, int yPos)
    {
        // yPos is ignored. The popup drops directly below the anchor and is shifted only
        // horizontally, by xPos.
        int popupY = 0;

        showAsDropDown(anchor, xPos, popupY);
    }

    @Override
    public void hide()
    {
        dismiss();
    }

    @Override
    public boolean isVisible()
    {
        return isShowing();
    }

    @Override
    public void detachDesk()
    {
        // Clearing the window content first, then the holders, releases the content view from both
        // containers so it can be added to another parent.
        setContentView(null);

        if(m_oHolderLinear != null)
        {
            m_oHolderLinear.removeAllViews();
        }

        if(m_oHScrollView != null)
        {
            m_oHScrollView.removeAllViews();
        }
    }
}
