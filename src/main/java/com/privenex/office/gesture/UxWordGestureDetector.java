/*
 * Routes touch, key, pinch and mouse input for the word editor view to the core interface and to
 * the caret and object helpers inherited from the editor base detector. Taps first settle which
 * memo is active when track-markup display is on. They then go to the base tap handling, except in
 * text-to-speech mode, which swallows taps, double taps, touch-up and pinch zoom. Arrow, Home/End
 * and Page keys go to one of two private handlers, chosen by the object type the object proc
 * reports; each handler calls the core with a move code and then refreshes the caret. The gesture
 * status shared with the base class is reset to 0 at the end of each touch-up handled outside
 * text-to-speech mode.
 */
package com.privenex.office.gesture;

import android.content.Context;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.privenex.common.UDM;
import com.privenex.office.common.EvCaretTask;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.OnGestureDetectEventListener;
import com.privenex.office.word.UxWordEditorActivity;

public class UxWordGestureDetector extends UxEditorGestureDetector implements UDM.USER_DEFINE_MESSAGE 
{
	/**
	 * Passed as the second argument to setMemoviewVisible when Alt+N is released.
	 */
	private final int MEMO_CONTENT_MODE = 1;
	/**
	 * Smallest change in zoom ratio that onScale will apply; smaller pinch changes leave the zoom
	 * as it is.
	 */
	private final int REFLOW_TEXT_MIN_ZOOM = 200;
	
	private UxWordEditorActivity mWordActivity;
	
	public UxWordGestureDetector(Context context, View view, EvCaretTask evCaretTask, EvObjectProc evObjectProc, OnGestureDetectEventListener listener) 
	{
		super(context, view, evCaretTask, evObjectProc, listener);
		// The cast requires the context to be a UxWordEditorActivity; any other Context makes
		// construction throw ClassCastException.
		mWordActivity = (UxWordEditorActivity)context;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent event)
	{
		// Focus is taken on tap so that later key events are delivered to this view.
		if(!m_oView.isFocused())
		{
			m_oView.requestFocus();
		}
		
		int x = (int) event.getX();	
		int y = (int) event.getY();
		
		// While scrolling, the memo logic and the text-to-speech check are skipped and the tap
		// goes straight to the base handler.
		if ( isScrolling() )
			return super.onSingleTapConfirmed(event);
		
		if (m_oCoreInterface.getTrackMarkupShowState(0) == true)
		{
			int touchMemo = m_oCoreInterface.getMemoIdByPoint(x, y);
			boolean bShowing = m_oEditor.isMemoShowing();
			
			// With a memo popup showing, a tap outside every memo (-1) or on a different memo
			// hides the popup and activates the touched id; -1 clears activation. Tapping the
			// already activated memo changes nothing.
			if (bShowing == true)
			{
				if (touchMemo == -1 || touchMemo != m_oCoreInterface.getActivatedMemoId())
				{
					m_oEditor.hideMemo();
					m_oCoreInterface.setMemoActivated(touchMemo);

					mWordActivity.getRibbonProvider().updateRibbonUnitState();
				}
			}
			else
			{
				// With no popup, a hit activates that memo; a miss clears activation only if one
				// was set, so the ribbon is refreshed only when state actually changes.
				if (touchMemo != -1)
				{
					m_oCoreInterface.setMemoActivated(touchMemo);
					mWordActivity.getRibbonProvider().updateRibbonUnitState();
				}
				else
				{
					if (m_oCoreInterface.getActivatedMemoId() != -1)
					{
						m_oCoreInterface.setMemoActivated(-1);
						mWordActivity.getRibbonProvider().updateRibbonUnitState();
					}
				}
			}
		}
		
		// Text-to-speech mode consumes the tap after memo handling, so the base handler never sees
		// it.
		if (m_oEditor.isTTSMode())
			return true;
		else
			return super.onSingleTapConfirmed(event);
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent event) 
	{
		if (m_oEditor.isTTSMode())
			return true;
		else
			return super.onDoubleTap(event);
	}
	
	@Override
	public boolean onDoubleTapConfirmed(MotionEvent event) 
	{
		if(!m_oView.isFocused())
		{
			m_oView.requestFocus();
		}
			
		return super.onDoubleTapConfirmed(event);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		// The base handler gets the key first; a true result ends processing here.
		boolean bInputOnly = super.onKeyDown(keyCode, event);
		if (bInputOnly == true)
			return true;
		
		// Only navigation keys on ACTION_DOWN are dispatched; every other key returns false so the
		// caller can handle it.
		if (event.getAction() == KeyEvent.ACTION_DOWN)
		{
			switch (keyCode)
			{
			case KeyEvent.KEYCODE_DPAD_UP:
			case KeyEvent.KEYCODE_DPAD_DOWN:
			case KeyEvent.KEYCODE_DPAD_LEFT:
			case KeyEvent.KEYCODE_DPAD_RIGHT:
			case KeyEvent.KEYCODE_MOVE_HOME:
			case KeyEvent.KEYCODE_MOVE_END:
			case KeyEvent.KEYCODE_PAGE_UP:
			case KeyEvent.KEYCODE_PAGE_DOWN:	
				boolean bObject = false;
				int nType = -1;
				// With no object proc, bObject stays false and the edit handler is used.
				if (mEvObjectProc != null)
				{
					// object types other than 0 and 3 use the object key handling
					nType = mEvObjectProc.getObjectType();
					if (nType != 0 && nType != 3)
						bObject = true;
				}
				
				if (bObject == true)
					return processKeyEvent_Object(keyCode, event);
				else
					return processKeyEvent_Edit(keyCode, event);
			}
		}
		
		return false;
	}
	
	/**
	 * Maps a navigation key either to a caret move or to a scroll of the view, depending on the
	 * caret state and the modifiers held.
	 */
	private boolean processKeyEvent_Edit(int keyCode, KeyEvent event)
	{
		if( event.getAction() == KeyEvent.ACTION_DOWN )
		{
			boolean isShift = event.isShiftPressed();
			boolean isCtrl = event.isCtrlPressed();
			boolean isAlt = event.isAltPressed();
			int bExCaret = 0;
			
			bExCaret = m_oCaretTask.isCaretEnable() ? 1 : 0;

			// The modifier mask passed to the core starts from the Android meta state and also
			// sets bit 1 for Shift, bit 2 for Alt and 0x1000 for Ctrl.
			int nShiftState = event.getMetaState();
			if( isShift ) nShiftState |= 1;
			if( isAlt ) nShiftState |= 2;
			if( isCtrl ) nShiftState |= 0x1000;
			
			// Object type 3 forces caret moves for the arrows even when the caret is disabled.
			boolean bPossible = (mEvObjectProc != null && mEvObjectProc.getObjectType() == 3) ? true : false;
			
			// For arrows, Alt with an enabled caret uses codes 6, 7, 4 and 5, the same codes as
			// Page Up/Down and Home/End. With the caret off, no Shift and no type 3 object, the
			// arrow scrolls by 50 in its direction instead. Otherwise codes 0 to 3 move the caret
			// one step.
			switch (keyCode)
			{
				case KeyEvent.KEYCODE_DPAD_UP:			// Up
					if( isAlt && m_oCaretTask.isCaretEnable() )
						m_oCoreInterface.caretMove( 6, nShiftState);
					else if (bExCaret == 0 && !isShift && bPossible== false)
						m_oCoreInterface.setScroll(6, -1, 0, -50, 0);
					else
						m_oCoreInterface.caretMove( 0, nShiftState);
					updateCaretPos(true, true);		
					return true;
				case KeyEvent.KEYCODE_DPAD_DOWN:		// Down
					if( isAlt && m_oCaretTask.isCaretEnable() )
						m_oCoreInterface.caretMove( 7, nShiftState);
					else if (bExCaret == 0  && !isShift && bPossible== false)
						m_oCoreInterface.setScroll(6, -1, 0, 50, 0);
					else
						m_oCoreInterface.caretMove( 1, nShiftState);
					updateCaretPos(true, true);		
					return true;
				case KeyEvent.KEYCODE_DPAD_LEFT:			// Left
					if( isAlt && m_oCaretTask.isCaretEnable() )
						m_oCoreInterface.caretMove( 4, nShiftState);		
					else if (bExCaret == 0  && !isShift && bPossible== false)
						m_oCoreInterface.setScroll(6, -1, -50, 0, 0);	
					else
						m_oCoreInterface.caretMove( 2, nShiftState);	
					updateCaretPos(true, true);		
					return true;
				case KeyEvent.KEYCODE_DPAD_RIGHT:		// Right
					if( isAlt && m_oCaretTask.isCaretEnable() )
						m_oCoreInterface.caretMove( 5, nShiftState);
					else if (bExCaret == 0  && !isShift && bPossible== false)
						m_oCoreInterface.setScroll(6, -1, 50, 0, 0);
					else
						m_oCoreInterface.caretMove( 3, nShiftState);
					updateCaretPos(true, true);		
					return true;
				// Page and Home/End keys always move the caret, and they pass false as the second
				// updateCaretPos argument where the arrows pass true.
				case KeyEvent.KEYCODE_PAGE_UP:
					m_oCoreInterface.caretMove( 6, nShiftState);
					updateCaretPos(true, false);		
					return true;
				case KeyEvent.KEYCODE_PAGE_DOWN:
					m_oCoreInterface.caretMove( 7, nShiftState);
					updateCaretPos(true, false);		
					return true;
				case KeyEvent.KEYCODE_MOVE_HOME:
					m_oCoreInterface.caretMove( 4, nShiftState);
					updateCaretPos(true, false);		
					return true;
				case KeyEvent.KEYCODE_MOVE_END:
					m_oCoreInterface.caretMove( 5, nShiftState);
					updateCaretPos(true, false);		
					return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Uses the same caret move codes as the edit handler, but without the scroll fallback; Alt
	 * picks codes 6, 7, 4 and 5 whatever the caret state.
	 */
	private boolean processKeyEvent_Object(int keyCode, KeyEvent event)
	{
		if( event.getAction() == KeyEvent.ACTION_DOWN )
		{
			boolean isCtrl = event.isCtrlPressed();
			boolean isAlt = event.isAltPressed();
			boolean isShift = event.isShiftPressed();
			
			int nShiftState = event.getMetaState();
			if( isShift ) nShiftState |= 1;
			if( isAlt ) nShiftState |= 2;
			if( isCtrl ) nShiftState |= 0x1000;
		
			switch( keyCode )			
			{
				case KeyEvent.KEYCODE_DPAD_UP:			// Up
					if( isAlt )
						m_oCoreInterface.caretMove( 6, nShiftState);
					else
						m_oCoreInterface.caretMove( 0, nShiftState);
					updateCaretPos(true, true);		
					return true;
				case KeyEvent.KEYCODE_DPAD_DOWN:		// Down
					if( isAlt )
						m_oCoreInterface.caretMove( 7, nShiftState);
					else
						m_oCoreInterface.caretMove( 1, nShiftState);
					updateCaretPos(true, true);		
					return true;
				case KeyEvent.KEYCODE_DPAD_LEFT:			// Left
					if( isAlt )
						m_oCoreInterface.caretMove( 4, nShiftState);
					else
						m_oCoreInterface.caretMove( 2, nShiftState);
					updateCaretPos(true, false);		
					return true;
				case KeyEvent.KEYCODE_DPAD_RIGHT:		// Right
					if( isAlt )
						m_oCoreInterface.caretMove( 5, nShiftState);
					else
						m_oCoreInterface.caretMove( 3, nShiftState);
					updateCaretPos(true, false);		
					return true;
				// Page keys move by page through movePage, with 1 for up and 3 for down, instead
				// of moving the caret.
				case KeyEvent.KEYCODE_PAGE_UP:
					m_oCoreInterface.movePage(1, 0);
					return true;
				case KeyEvent.KEYCODE_PAGE_DOWN:
					m_oCoreInterface.movePage(3, 0);
					updateCaretPos(true, false);		
					return true;
				case KeyEvent.KEYCODE_MOVE_HOME:
					m_oCoreInterface.caretMove( 4, nShiftState);
					updateCaretPos(true, false);		
					return true;
				case KeyEvent.KEYCODE_MOVE_END:	
					m_oCoreInterface.caretMove( 5, nShiftState);
					updateCaretPos(true, false);		
					return true;
			}
		}
		return false;
	}
	
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		boolean isCtrl = event.isCtrlPressed();
		boolean isAlt = event.isAltPressed();	
		boolean isShift = event.isShiftPressed();
		
		// Alt+N and Alt+F4 are acted on at key-up and consumed; every other key goes to the base
		// handler.
		switch (keyCode) 
		{
			case KeyEvent.KEYCODE_N:
				if (isAlt)
				{
					m_oCoreInterface.setMemoviewVisible(0, MEMO_CONTENT_MODE, 0);
					return true;
				}
				break;
			case KeyEvent.KEYCODE_F4:		// Alt+F4 closes the document
				if (isAlt)
				{
					// When showCloseConfirm returns false, the activity is finished directly; the
					// key is consumed in both cases.
					if (!mWordActivity.showCloseConfirm())
					{
						mWordActivity.finish();
					}
					return true;
				}
				break;
		}
		
		return super.onKeyUp(keyCode, event);
	}
	
	@Override
	public boolean updateCaret()
	{
		return m_oCaretTask.updateCaret();
	}
	
	@Override
	protected boolean doInTouchUp(MotionEvent event)
	{	
		if (m_oEditor.isTTSMode())
			return true;
		
		int x = (int) event.getX();	
		int y = (int) event.getY();

		// The recorded touch-down position is cleared on every touch-up handled here.
		mEvObjectProc.setTouchDownPosition(-1, -1);

		// For status 1 or 3, a release while the caret is shown and the left-top indicator is
		// selected moves the caret to the point. Otherwise the status is reset, HID action 2 is
		// sent and the object under the point is checked again.
		if (m_nGestureStatus == 1 || m_nGestureStatus == 3 )
		{
			if (mEvObjectProc.isCaretDisplay() && mEvObjectProc.getObjectInfo().mSelectedImage.isEqual(EvObjectProc.IndicatorType.leftTop) )
			{
				mEvObjectProc.moveCaret(x, y);
			}
			else
			{
				m_nGestureStatus = 0;

				touchHIDAction(2, x, y);
				
				mEvObjectProc.checkObjectPoint(x, y, false);
				// For non-mouse sources, object types 3 and 2 record the touch point and open the
				// long-click menu there.
				if(event.getSource() != InputDevice.SOURCE_MOUSE)
				{
					if(mEvObjectProc.getObjectType()==3)
					{
						mEvObjectProc.setTouchPosition(x, y);
						m_oView.performLongClick();
					}
					else if(mEvObjectProc.getObjectType()==2)
					{
						mEvObjectProc.setTouchPosition(x, y);
						m_oView.performLongClick();
					}
				}
			}
		}
		else if (m_nGestureStatus == 5)
		{
			m_nGestureStatus = 0;
		}
					
		// The caret is refreshed whatever the gesture status was.
		updateCaretPos(true, true);
		
		if (m_nGestureStatus != 0)
		{
			m_nGestureStatus = 0;
		}
		
		return true;
	}
	
	@Override
	public boolean onScale(ScaleGestureDetector detector) 
	{	
		if (m_oEditor.isTTSMode())
			return false;
		
		// Only status 2 zooms; any other status reports the pinch as unhandled.
		if( m_nGestureStatus == 2 )
		{
			float fDist = detector.getCurrentSpan();
			// Span changes under 10 px are ignored, and spans of 120 px or less are consumed
			// without zooming.
			if( Math.abs(m_fDistPre-fDist) < 10.f  ) return false;
			if( fDist > 120 )
			{
				// 현재 scale값에 대한 줌 비율
				int nOldScale = m_oCoreInterface.getCurrentZoomRatio();
				// Zoom is the start scale times the span ratio, clamped to the core limits. For
				// example, a start scale of 1000 with the span going from 200 to 300 gives 1500;
				// from a current 1000 the difference of 500 exceeds 200, so setZoom is applied
				// around mCenterPoint.
				int nScale = (int)(m_nMultiTouchBeginScale * (fDist/m_fDistPre));
				nScale = minMax( nScale, m_oCoreInterface.getMinZoomRatio(), m_oCoreInterface.getMaxZoomRatio());
				if( nOldScale != nScale && ( Math.abs(nOldScale-nScale) > REFLOW_TEXT_MIN_ZOOM ) )
				{
					m_oCoreInterface.setZoom(0, nScale, 0, 0, 0, 0, 
									1
									, 0, 1, (int)mCenterPoint.x, (int)mCenterPoint.y );
				}
			}
			return true;		
		}
		return false;
	}
	
	@Override
	public void onScaleEnd(ScaleGestureDetector detector) 
	{	
		super.onScaleEnd(detector);
	}
	
	
	/**
	 * Object types 3 and 2 open the long-click menu at the pointer; other types go to the base
	 * handler.
	 */
	@Override
	public boolean onMouseRightButtonClick(float x, float y) 
	{
		if(mEvObjectProc.getObjectType()==3)
		{
			mEvObjectProc.setTouchPosition((int)x, (int)y);	
			m_oView.performLongClick();
			return true;
		}
		else if(mEvObjectProc.getObjectType()==2)
		{			
			mEvObjectProc.setTouchPosition((int)x, (int)y);
			m_oView.performLongClick();
			return true;
		}
		
		return super.onMouseRightButtonClick(x, y);
	}
	
	@Override
	public boolean processShortcutKey(int inputCnt, int keyCode, int metaState)
	{
		// 0x1000 is the same Ctrl bit used in the key handlers. Ctrl+Enter inserts an empty string
		// and then raises the page-break event, in that order.
		if(keyCode == KeyEvent.KEYCODE_ENTER && (metaState & 0x1000) != 0)
		{
			//ctrl + enter ==> page break
			m_oCoreInterface.insertString("", 1, 0 , 0);
			m_oCoreInterface.setPageBreakEvent(1);
			return true;
		}			
		else
			return super.processShortcutKey(inputCnt, keyCode, metaState);
			
	}
	/**
	 * This override and the remaining touch and fling overrides only delegate to the base
	 * detector.
	 */
	@Override 
	public boolean onTouchDown(MotionEvent event)
	{
		return super.onTouchDown(event);
	}
	
	@Override 
	public boolean onTouchUp(MotionEvent event)	
	{
		return super.onTouchUp(event);
	}
	
	@Override
	public boolean onTouchDrag(MotionEvent event, MotionEvent e2, float distanceX, float distanceY)
	{
		return super.onTouchDrag(event, e2, distanceX, distanceY);
	}
	
	// Fling
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		return super.onFling(e1, e2, velocityX, velocityY);
	}
}
