/*
 * Base for a memo panel that holds an inflated view and a shared engine interface, and sends every
 * memo action to that engine. mDocEditType selects the engine API: value 2 works on the current
 * comment text with its own prev, next, first and last calls, and any other value works on
 * numbered memos through the activated memo id. Subclasses supply the layout and the show, hide
 * and isShowing logic, and must call init themselves, because this constructor only inflates the
 * view.
 */
package com.privenex.office.uxcontrol.uicontrol.common.memo;

import android.content.Context;
import android.view.View;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.uxcontrol.customwidget.DoubleTapEditText;

public abstract class Memo {
    protected Context mContext;
    protected View mMemoView;

    /**
     * Static, so all instances share it, and each constructor reassigns it.
     */
    protected static CoCoreFunctionInterface m_oCoreInterface;
    protected DoubleTapEditText mMemoContent;

    protected int mDocEditType = 0;

    public Memo( Context context, int nLayout )
    {
        mContext = context;
        m_oCoreInterface = CoCoreFunctionInterface.getInstance();
        // createMemoView runs from this constructor, so an override runs before the subclass's own
        // field initializers and constructor body.
        mMemoView = createMemoView( nLayout );
    }

    protected View createMemoView( int nLayout )
    {
        return View.inflate( mContext, nLayout, null );
    }

    protected abstract void init();

    protected void setDocEditType( int nType )
    {
        mDocEditType = nType;
    }

    public abstract void hide();

    public abstract void show( boolean isFromCreate );

    public abstract boolean isShowing();

    public boolean isExistMemo()
    {
        // In comment mode a memo exists when the comment text is non-null; otherwise the first
        // memo id is compared with the -1 sentinel.
        if( mDocEditType == 2 ) {
            return ( CoCoreFunctionInterface.getInstance().getCommentText() != null );
        }
        else {
            return ( CoCoreFunctionInterface.getInstance().getFirstMemoId() != -1 );
        }
    }

    public void delete()
    {
        if( mDocEditType == 2 ) {
            if( isExistMemo() == true ) {
                m_oCoreInterface.deleteCommentText();
            }
        }
        else {
            int nActiveID = m_oCoreInterface.getActivatedMemoId();
            m_oCoreInterface.deleteMemo( nActiveID );
        }
    }

    public void movePrev()
    {
        if( mDocEditType == 2 ) {
            m_oCoreInterface.getPrevCommentText();
        }
        else {
            int nActiveID = m_oCoreInterface.getActivatedMemoId();
            int nNextID = m_oCoreInterface.getPreviousMemoId(nActiveID);
            // -1 means there is no earlier memo, so the search wraps around: from the first memo,
            // prev activates the last memo and scrolls to it.
            if( nNextID == -1 ){
                nNextID = m_oCoreInterface.getLastMemoId();
            }

            m_oCoreInterface.setMemoActivated( nNextID );
            m_oCoreInterface.scrollToMemo( nNextID );
        }
    }

    public void moveNext()
    {
        if( mDocEditType == 2 ) {
            m_oCoreInterface.getNextCommentText();
        }
        else {
            int nActiveID = m_oCoreInterface.getActivatedMemoId();
            int nNextID = m_oCoreInterface.getNextMemoId(nActiveID);
            // Wraps the other way: past the last memo, -1 sends the selection back to the first
            // memo.
            if( nNextID == -1 ){
                nNextID = m_oCoreInterface.getFirstMemoId();
            }

            m_oCoreInterface.setMemoActivated( nNextID );
            m_oCoreInterface.scrollToMemo( nNextID );
        }
    }

    /**
     * Both methods call the comment-text getters whatever mDocEditType holds.
     */
    public void moveSheetMoveFirst() { m_oCoreInterface.getFirstCommentText(); }
    public void moveSheetMoveLast() { m_oCoreInterface.getLastCommentText(); }

    protected String getMemoTextFromEngine()
    {
        if( mDocEditType == 2 )
        {
            return m_oCoreInterface.getCommentText();
        }
        else
        {
            int nActiveId = m_oCoreInterface.getActivatedMemoId();
            return m_oCoreInterface.getMemoText( nActiveId );
        }
    }

    protected void setMemoTextToEngine( String text )
    {
        if( mDocEditType == 2 )
        {
            // Comment text is stored with one space appended, so "abc" reaches the engine as "abc
            // ".
            m_oCoreInterface.setCommentText( text + " ");
        }
        else
        {
            int nActiveId = m_oCoreInterface.getActivatedMemoId();
            m_oCoreInterface.setMemoText( nActiveId, text );
        }
    }

    /**
     * Returns the engine's result unchanged and is synchronized only on this instance, so two
     * instances can still call addMemo at the same time.
     */
    public synchronized int add( String strAuthor, String strDate )
    {
        return m_oCoreInterface.addMemo( strAuthor, strDate );
    }

    protected String getMemoAuthor()
    {
        // Author and date always read the activated numbered memo, even when mDocEditType is 2.
        int nActiveId = m_oCoreInterface.getActivatedMemoId();
        return m_oCoreInterface.getMemoAuthor( nActiveId );
    }

    protected String getMemoDate()
    {
        int nActiveId = m_oCoreInterface.getActivatedMemoId();
        return m_oCoreInterface.getMemoDate( nActiveId );
    }
}
