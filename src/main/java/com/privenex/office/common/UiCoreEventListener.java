/*
 * Lets engine-side code reach the active document viewer through one static reference. Redraw
 * requests, caret and object-selection changes, long presses, sheet touches and hyperlinks are
 * passed to the viewer or its surface view. Plain message codes are posted to the viewer's
 * handler.
 */
package com.privenex.office.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.MotionEvent;

public class UiCoreEventListener
{
    private static final String LOG_CAT_TAG = "UiCoreEventListener";
    private UxDocViewerBase m_oViewerBase = null;
    private static UiCoreEventListener m_oThis = null;

    public UiCoreEventListener(final UxDocViewerBase oBase)
    {
        m_oViewerBase = oBase;
        // Each new instance replaces the static one, so `getInstance` returns the most recently
        // built listener, or null before any exists.
        m_oThis = this;
    }

    public static UiCoreEventListener getInstance()
    {
        return m_oThis;
    }

    public void reDrawrect()
    {
        m_oViewerBase.m_oSurfaceView.drawAllContents();
    }

    public void drawCaret( boolean bDrawCaret )
    {
        m_oViewerBase.m_oSurfaceView.setCaret( bDrawCaret );
        m_oViewerBase.m_oSurfaceView.drawAllContents();
    }

    public void drawObject( EvObjectProc oObjectProc, boolean bDrawSelect )
    {
        m_oViewerBase.m_oSurfaceView.setObjectHandler( oObjectProc );
        m_oViewerBase.m_oSurfaceView.drawAllContents();
    }

    public void notifyLongPressProc(final int x, final int y)
    {
        m_oViewerBase.onLongPress(x,y);
    }

    public void notifySheetViewTouched( final MotionEvent e )
    {
        m_oViewerBase.onSheetViewTouched( e );
    }

    public void notifyOnHyperLink(String url)
    {
        // A null or empty URL does nothing.
        if(url == null || url.length() <= 0) return;

        Intent intent;

        // Any URL containing `mailto:` opens a send-to intent; all others open a view intent.
        if (url.contains( "mailto:" ))
        {
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse( url ));
        }
        else
        {
            if(url.indexOf("://") == -1) url = "" + url;
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse( url ));
        }
        // A new-task flag is added to the intent before the viewer starts the activity.
        intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
        m_oViewerBase.startActivity( intent );
    }

    public void notifyMessageToDocViewer(int nMessage)
    {
        if(m_oViewerBase != null) {
            // `obtainMessage` reuses a pooled `Message` bound to this handler; only `what` is set.
            Message msg = m_oViewerBase.m_oHandler.obtainMessage();
            msg.what = nMessage;
            m_oViewerBase.m_oHandler.sendMessage(msg);
        }
    }
}
