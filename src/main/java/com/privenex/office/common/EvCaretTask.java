/*
 * Blinks the edit caret on a UxSurfaceView with a java.util.Timer. The constructor reads the caret
 * state from the engine and starts the timer if the caret is shown. DrawCaretTask runs on the
 * timer thread every 600 ms, toggles mbCursor and redraws, and stops the timer once the caret is
 * off or has no size. updateCaret() re-reads the engine state.
 */
package com.privenex.office.common;

import android.graphics.Paint;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;

import java.util.Timer;
import java.util.TimerTask;

public class EvCaretTask implements E.EV_EDIT_CURSOR_MODE
{
	protected boolean mbCursor = false;
	protected Timer mCaretTimer = null;
	protected CoCoreFunctionInterface mCoreInterface = CoCoreFunctionInterface.getInstance(); 	
	protected Paint mPaint;
	private boolean m_bCursorEnable = false;
	
	UxSurfaceView m_oView = null;

	EvCaretTask(UxSurfaceView view)
	{
		m_oView = view;
		CaretOnOff(mCoreInterface.getCaretInfo());
	}
	/**
	 * Creates a Timer only when none exists; each call schedules one more task with a 600 ms delay
	 * and period.
	 */
	protected void TimerOn() 
    {
        if( mCaretTimer == null ) 
        {
        	mCaretTimer = new Timer();
        }
        if( mCaretTimer != null )
        	mCaretTimer.schedule(new DrawCaretTask(), 600, 600);
    }
    
    public void TimerOff() 
    {
        if( mCaretTimer != null ) 
        {
        	// Locks on this task; the field is checked again inside the lock
        	// because another thread may clear it.
        	synchronized( this ) {
		    	if( mCaretTimer != null ) 
		        {
		        	mbCursor = false;
		        	m_oView.setCaret(mbCursor);
		        	m_oView.drawAllContents();
		            // A cancelled Timer can't be rescheduled, so the field is nulled and TimerOn()
		            // builds a new one.
		            mCaretTimer.cancel();
		            mCaretTimer = null;
		    	}
        	}
        }
    }
    
    /**
     * No timer and caret on starts the timer and gives true; no timer and caret off gives false; a
     * running timer with caret on gives true without scheduling again; a running timer with caret
     * off stops it and gives false.
     */
    public boolean CaretOnOff(EV.CARET_INFO caretInfo)
    {
    	if( mCaretTimer == null )
		{
			if( caretInfo.bCaret == 1 ) {
				m_bCursorEnable = true;
				TimerOn();
				return true;
			}
		}
		else
		{
			if( caretInfo.bCaret == 1 ) {
				return true;
			}
			else {
				m_bCursorEnable = false;
				TimerOff();
				return false;
			}
		}
    	return false;
    }
    
    class DrawCaretTask extends TimerTask 
    {
		@Override
		public void run() 
		{
			EV.CARET_INFO caretInfo = mCoreInterface.getCaretInfo();
			if( caretInfo.bCaret == 1 )
			{
				// Toggling on each tick shows the caret for 600 ms, then hides it for 600 ms.
				mbCursor = !mbCursor;
				if(caretInfo.nWidth>0 && caretInfo.nHeight>0)
				{
					m_oView.setCaret(mbCursor);
					m_oView.drawAllContents();
				}
				else 
				{
					// Unlike setTimerOff() in the branch below, this leaves m_bCursorEnable
					// unchanged.
					TimerOff();
				}
			}
			else 
			{
				setTimerOff();
			}
		}
    }

	public boolean updateCaret() {
		return CaretOnOff(mCoreInterface.getCaretInfo());
	}
	
	public void setTimerOff() {
		m_bCursorEnable = false;
		TimerOff();
	}
	
	public boolean isCaretEnable() {
		return m_bCursorEnable;
	}
}
