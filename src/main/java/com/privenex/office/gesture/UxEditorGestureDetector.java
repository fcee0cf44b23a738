/*
 * Turns touch, mouse, key and IME text-change events from the editor's surface view into calls on
 * the inherited core interface, the object processor and the caret task. Touch down, drag and up
 * become HID actions sent to the core, unless the object processor claims the point; taps and long
 * presses then decide whether to show the soft keyboard and a long-click popup. IME composition
 * runs through onTextChanged, insertString and deleteString. These methods share the previous
 * composition text, the two previous-composing flags and the saved caret position with
 * updateCaretPos and sendEmptyCommit. Subclasses finish touch-up handling in doInTouchUp.
 */
package com.privenex.office.gesture;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.privenex.common.CoLog;
import com.privenex.common.UDM;
import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.common.util.CMLog;
import com.privenex.office.common.EvCaretTask;
import com.privenex.office.common.EvInputConnection;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.OnGestureDetectEventListener;
import com.privenex.office.common.UxCoreStatusHelper;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.define.POSFeatureWrapper;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.office.uxcontrol.accessory.KeyboardHandler;
import com.privenex.util.EditorUtil;

public abstract class UxEditorGestureDetector extends UxGestureDetector implements E , E.EV_CHAR_INPUT, E.EV_EDIT_OBJECT_TYPE, E.EV_HID_ACTION, E.EV_VKEYS
{
	private final String LOG_CAT = "UxEditorGestureDetector";

	protected static final int FASTMOVE_EXTERNAL_POINT = 3000;
	/**
	 * Static, so every instance shares it; it is overwritten on each touchHIDAction call,
	 * including drag moves that are then dropped by the tolerance check.
	 */
	public static int LAST_HIDAction = 5;


	protected EvCaretTask m_oCaretTask = null;
    protected	EvObjectProc mEvObjectProc = null;
    int index = 0;
    /**
     * End of the IME selection as last recorded by updateCaretPos or onUpdateSelection;
     * deleteString measures the deleted range against it.
     */
    int mSavedCaretPos = 0;

    protected String m_szPrevText = null;
	protected UxDocEditorBase m_oEditor = null;
	/**
	 * (-1, -1) means no pending down point; touchHIDAction sets it on action 0 and clears it once
	 * a move leaves the tolerance box or on action 2.
	 */
	private final Point			m_oDownPoint = new Point(-1, -1);
    /**
     * Both composing flags are set from the composing flag at the end of onTextChanged.
     * sendEmptyCommit clears only mbPrevComposing, and finishComposingText clears both. The Org
     * flag decides whether a plain commit re-sends the text.
     */
    protected boolean mbPrevComposing  = false;
    protected boolean mbPrevComposingOrg  = false;
    /**
     * Text of the current composition as last sent to the core; its length gives the overwrite
     * position while composing, and sendEmptyCommit commits only while it is non-empty.
     */
    protected String mPrevText = null;

	/**
	 * The context must be a UxDocEditorBase, otherwise the cast throws ClassCastException.
	 */
	public UxEditorGestureDetector(Context context, View view, EvCaretTask caretTask, EvObjectProc objectProc, OnGestureDetectEventListener listProc)
	{
		super(context, view, listProc);

		m_oEditor = (UxDocEditorBase)context;
		m_oCaretTask = caretTask;
		mEvObjectProc = objectProc;

	}

	/**
	 * Forwards one HID action at (x, y) to the core, with a modifier code taken from the shared
	 * keyboard state. Action 1 is suppressed while it stays near the recorded down point, so a
	 * slightly shaky finger does not start a drag.
	 */
	protected void touchHIDAction(int nHIDAction, int x, int y)
	{

		LAST_HIDAction = nHIDAction;

		switch ( nHIDAction )
		{
			case 0 :
				m_oDownPoint.set(x, y);
				break;

			// Example: down at (100,100), move to (103,98) gives differences 3 and 2, both under
			// 5, so nothing is sent; a move to (106,100) gives 6, is sent, and resets the down
			// point so later moves are compared against (-1,-1).
			case 1 :
				// 터치 허용 오차 안의 이동은 무시
				if ( Math.abs(m_oDownPoint.x - x) < 5 &&
					 Math.abs(m_oDownPoint.y - y) < 5 )
				{
					return;
				}

				m_oDownPoint.set(-1, -1);
				break;

			case 2 :
				m_oDownPoint.set(-1, -1);
				break;
		}

		// Shift is tested after Ctrl, so with both pressed the code sent is 16, not 17.
		int mod = 0;

		if ( KeyboardHandler.isCtrlPressed() )
		{
			mod = 17;
		}

		if ( KeyboardHandler.isShiftPressed() )
		{
			mod = 16;
		}

		m_oCoreInterface.sendCommonHIDEvent(nHIDAction, x, y, mod, 0, 0);
	}

	@Override
	public boolean onTouchDown(MotionEvent e)
	{
		// Keeps a private copy of the down event (recycling the previous copy), because
		// cancelGesture later reads its coordinates after the framework's event may have been
		// reused.
		if ( m_oCurDownEvent != null )
			m_oCurDownEvent.recycle();
		m_oCurDownEvent = MotionEvent.obtain(e);

		requestFocusOnSurfaceViewOnTouchDown();
		mEvObjectProc.setTouchDownPosition((int)e.getX(), (int)e.getY());

		// Status 5 is set after a double tap or a long press; a down in that state goes straight
		// to the base class without sending a HID down to the core.
		if ( m_nGestureStatus == 5 )
		{
			return super.onTouchDown(e);
		}

		// Fling 후의 Tab 처리
		mIsBeforeGestureFling = m_oEditor.isGesutreFling();

		if (m_nGestureStatus == 0 || m_nGestureStatus == 3)
		{
		    int x = (int)e.getX();
			int y = (int)e.getY();

			m_nGestureStatus = 1;

			// core에서 direct하게 이벤트를 처리하는 종류의 objectinfo일 경우, 별도의 경우 처리하지 않음
			if(mEvObjectProc.getObjectBaseType() == 2)
			{
				touchHIDAction(0, x, y);
				mEvObjectProc.checkObjectPoint(x, y, true);
			}
			else
			{
				if( mEvObjectProc.checkObjectPoint(x, y, Boolean.valueOf(true)) == 0 )
				{
					touchHIDAction(0, x, y); //에디트core로 이벤트 전송
				}
			}
		}

		return super.onTouchDown(e);
	}

	@Override
	public boolean onTouchDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		// Read by onLongPress, which ignores a long press once the finger has dragged.
		mIsDrag = true;

		// Status 4 drags the selected object through the object processor. Statuses 1 and 5 either
		// move the caret directly, when the caret shows and the left-top handle is selected, or
		// send a HID move to the core.
		if ( m_nGestureStatus == 4 )
		{
			mEvObjectProc.checkObjectPoint((int)e2.getX(), (int)e2.getY(), true);
		}
		else if( m_nGestureStatus == 1 || m_nGestureStatus == 5)
		{
			if(mEvObjectProc.isCaretDisplay() &&
				mEvObjectProc.getObjectInfo().mSelectedImage.isEqual(EvObjectProc.IndicatorType.leftTop))
			{
				mEvObjectProc.moveCaret((int)e2.getX(), (int)e2.getY());
			}
			else
			{
				touchHIDAction(1, (int)e2.getX(), (int)e2.getY());
			}
		}

		return true;
	}


	@Override
	public boolean onTouchUp(MotionEvent e)
	{
	    mIsDrag = false;

		m_oEditor.dismissInlinePopup();

	    // When the caret cannot be updated yet, the retry is posted to mHandler so that it runs
	    // after the current event has been handled.
	    if( !m_oCaretTask.updateCaret() )
	    {
	        this.mHandler.post( () -> { m_oCaretTask.updateCaret(); } );
	    }

		// A hard commit here clears the IME editable and commits any composition in the core
		// before the object state is reset.
		updateCaretPos(true, true);

		mEvObjectProc.objectNone();
		super.onTouchUp(e);
		return doInTouchUp(e);
	}

	abstract protected boolean doInTouchUp(MotionEvent e);

	@Override
	public boolean onFling(MotionEvent ev1, MotionEvent ev2, float velocityX, float velocityY)
	{

		// A fling is refused when object handling is missing, flings are switched off, or either
		// event is null; an object action already in progress consumes it without scrolling.
		if(mEvObjectProc == null || mIsIgnoreFling || ev1 == null || ev2 == null)
		{
			return false;
		}
		if (mEvObjectProc.getCurrentAction() > 0 ) {
			return true;
		}

		// FlingObjCtrl is asked before checkObjectPoint re-checks the fling's start point; if it
		// reports an object event, the base-class scroll fling is skipped.
		boolean bObjEvent = mEvObjectProc.FlingObjCtrl();
		mEvObjectProc.checkObjectPoint((int)ev1.getX(), (int)ev1.getY(), false);

		if( bObjEvent ) {
			return true;
		}

		return super.onFling(ev1, ev2, velocityX, velocityY);
	}


	@Override
	public boolean onDoubleTap(MotionEvent e) {
		CoLog.d(LOG_CAT, "onDoubleTap");

		// Double taps are ignored while the drawing toolbar is showing in document type 1, and in
		// search mode.
		if (m_oEditor.getDocType() == 1 && m_oEditor.getDrawingToolbar() != null && m_oEditor.getDrawingToolbar().isShowing())
		{
			return false;
		}

		if ( m_bSearchMode == true ) {
			return false;
		}

		// Sends HID action 3 and moves to status 5, so the next touch down bypasses the down-point
		// handling in onTouchDown.
		touchHIDAction(3, (int)e.getX(), (int)e.getY());
		m_nGestureStatus = 5;
		return false;
	}

	@Override
	public boolean onDoubleTapConfirmed(MotionEvent e)
	{
		if(m_oEditor.isTTSMode())
		{
			return true;
		}

		if(m_bSearchMode == true)
		{
            return true;
		}

        int objectType = mEvObjectProc.getObjectType();

		// Object types 8 and 26 stop here; the getViewMode result is not used.
		if (objectType == 8 || objectType == 26) {
			m_oEditor.getViewMode();
			return true;
		}

		m_oEditor.updateEnabledObjectInlinePopupButtons();

		boolean bShowIme = false;

		EV.CARET_INFO	caretInfo	= m_oCoreInterface.getCaretInfo();
		// CaretOnOff both updates the caret display and reports whether the keyboard should be
		// shown.
		bShowIme = m_oCaretTask.CaretOnOff(caretInfo);

		if(mEvObjectProc.getObjectType() != 3)
		{
			showIme(bShowIme);

			if (m_oEditor.getDocType() == 3) {
				m_oEditor.checkPanel();
			}
		}
		else {
			EV.BWP_OP_INFO bwpInfo = m_oCoreInterface.getBWPInfo();
			// For object type 3 the keyboard is shown only when either of these two status bits is
			// set and the caret state is 2; otherwise the keyboard is left as it is.
			if( ( (bwpInfo.nStatusOP & 0x4000000 ) == 0x4000000
					|| (bwpInfo.nStatusOP & 0x8000000 ) == 0x8000000 )
					&& caretInfo.bCaret == 2 )
			{
				showIme(true);

			}
		}

		// 마우스 입력에서는 long click 팝업을 띄우지 않는다.
		if (e.getSource() == InputDevice.SOURCE_MOUSE)
		{
			return true;
		}

		// The long-click popup is anchored at the caret when the keyboard is shown, otherwise at
		// the tapped point; this only happens when the keyboard is shown or the object type is 3.
		if ( bShowIme || mEvObjectProc.getObjectType() == 3 )
		{

			if( bShowIme )
			{
				mEvObjectProc.setTouchPosition(caretInfo.nX, caretInfo.nY);
			}
			else
			{
				mEvObjectProc.setTouchPosition((int)e.getX(), (int)e.getY());
			}

			m_oView.performLongClick();
		}

		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e)
	{
		boolean bShowIme = false;
		
		// In search mode a tap hides the keyboard and stops the caret timer instead of placing the
		// caret.
		if ( m_bSearchMode == true )
		{
			showIme(false);
			m_oCaretTask.TimerOff();
			return true;
		}

		CMLog.d("SCROLL", "UxEditorGestureDetector - onSingleTapConfirmed() - isScrolling() : [" + isScrolling() + "]");
		// A tap that ends a scroll only clears the scroll flag.
		if ( true == isScrolling() ) {
			resetScrollFlag();
			return true;
		}

		m_oEditor.updateEnabledObjectInlinePopupButtons();
		
		if( mEvObjectProc.getObjectType() == 0 )
		{
            // 마우스 입력에서는 long click 팝업을 띄우지 않는다.
            if (e.getSource() != InputDevice.SOURCE_MOUSE)
            {
    			EV.CARET_INFO	info		= m_oCoreInterface.getCaretInfo();
    			bShowIme = m_oCaretTask.CaretOnOff(info);

    			// The popup needs the caret's bottom edge below the top of the view: with nY = -30
    			// and nHeight = 20 the sum is -10, so no popup is shown.
    			if(bShowIme && info.nY + info.nHeight > 0)
    			{
    				mEvObjectProc.setTouchPosition(info.nX, info.nY);
    				m_oView.performLongClick();
    			}
            }

		}
		else if(mEvObjectProc.getObjectType() == 3 || mEvObjectProc.getObjectType() == 2)
		{
			// Object type 2 leaves bShowIme false, so the keyboard is hidden below; type 3 uses
			// the same status-bit test as onDoubleTapConfirmed.
			if(mEvObjectProc.getObjectType() == 3)
			{
				EV.BWP_OP_INFO bwpInfo = m_oCoreInterface.getBWPInfo();
				if( ( (bwpInfo.nStatusOP & 0x4000000 ) == 0x4000000
						|| (bwpInfo.nStatusOP & 0x8000000 ) == 0x8000000 )
						&& m_oCoreInterface.getCaretInfo().bCaret == 2)
				{
					bShowIme = true;
				}
			}
		}
		else
		{
            // 마우스 입력에서는 long click 팝업을 띄우지 않는다.
            if (e.getSource() != InputDevice.SOURCE_MOUSE)
            {
    			mEvObjectProc.setTouchPosition((int)e.getX(), (int)e.getY());
    			m_oView.performLongClick();
            }
            
			if(m_oCoreInterface.getCaretInfo().bCaret == 1)
			{
				bShowIme = true;
			}
		}

		CMLog.d("SCROLL", "UxEditorGestureDetector - onSingleTapConfirmed() - mIsBeforeGestureFling() : [" + mIsBeforeGestureFling + "]");
		// Document type 2, and taps that stopped a fling, skip this step; otherwise showIme(false)
		// can actively hide the keyboard here.
		if (m_oEditor.getDocType() != 2 && !mIsBeforeGestureFling) {
			m_oCaretTask.updateCaret();
			showIme(bShowIme);
		}
		
		m_oEditor.finishActionMode();

		return true;
	}

	@Override
	public void onLongPress(MotionEvent e)
	{
		if(m_oEditor.isTTSMode())
		{
			return;
		}

		if(m_bSearchMode == true)
		{
			return;
		}

		if(mIsDrag)
		{
			return;
		}

		// Asked before the status changes, so the object processor sees the press before status 6
		// is set.
		boolean bLongPressOnObject = mEvObjectProc.isLongPressObjCtrl((int)e.getX(), (int)e.getY());
		m_nGestureStatus = 6;
        
        // The view's own pending long click is cancelled; the cast fails only when the view is not
        // a UxSurfaceView, and that case is just logged.
        try {
			((UxSurfaceView)m_oView).cancelPerformLongClick();
        } catch(ClassCastException ex) {
        	ex.printStackTrace(); 
        }
        

        // Reached when the press is not on an object, or the object type is 0, 2 or 4. Type 2
        // opens the table popup. Type 0 and the rest send the same codes touchHIDAction uses for
        // release (2) and onDoubleTap uses (3), then enter status 5.
        if( !bLongPressOnObject || 
        		( (mEvObjectProc.getObjectType() == 0) ||
				(mEvObjectProc.getObjectType() == 2) ||
        				(mEvObjectProc.getObjectType() == 4) )
        		)
        {
        	if ( mEvObjectProc.getObjectType() == 2 )
            {
				m_oEditor.openTableInlinePopup();
        		return;
            }

            if( mEvObjectProc.getObjectType() == 0 )
            {
            	m_oCoreInterface.sendCommonHIDEvent(2, (int)e.getX(), (int)e.getY(), 0, 0, 0);
            	m_oCoreInterface.sendCommonHIDEvent(3, (int)e.getX(), (int)e.getY(), 0, 0, 0);

            	m_nGestureStatus = 5;
            }
            else
            {
            	// Document type 2 skips the HID pair for non-text objects; the other types also
            	// pass the event time and pressure.
            	if(m_oEditor.getDocType() == 2)
				{
					return;
				}

            	m_oCoreInterface.sendCommonHIDEvent(2, (int)e.getX(), (int)e.getY(), 0, (int)e.getEventTime(), EditorUtil.getPressure(e, -1));
        		m_oCoreInterface.sendCommonHIDEvent(3, (int)e.getX(), (int)e.getY(), 0, (int)e.getEventTime(), EditorUtil.getPressure(e, -1));

        		m_nGestureStatus = 5;
            }
        }
        else
        {
			// A long press handled by an object ends multi-selection mode if it is active.
			if(mEvObjectProc.isMultiselectionMode())
			{
				m_oEditor.finishAndClearMultiSelectionMode();
			}
        }
	}

	@Override
	public void onLongPressConfirmed(MotionEvent e)
	{
		if(m_oEditor.isTTSMode())
		{
			return;
		}

		// Same keyboard and popup choice as onDoubleTapConfirmed, without the object type 3
		// status-bit check and without the mouse exception.
		boolean bShowIme = false;
		EV.CARET_INFO	info		= m_oCoreInterface.getCaretInfo();
		bShowIme = m_oCaretTask.CaretOnOff(info);

		if(mEvObjectProc.getObjectType() != 3)
		{
			showIme(bShowIme);
		}

		if(bShowIme || mEvObjectProc.getObjectType() == 3)
		{
			if(bShowIme )
			{
				mEvObjectProc.setTouchPosition(info.nX, info.nY);
			}
			else
			{
				mEvObjectProc.setTouchPosition((int)e.getX(), (int)e.getY());
			}

			m_oView.performLongClick();
		}
	}

	protected final void showIme(boolean bShowIme)
	{
		m_oEditor.showIme(bShowIme);
	}
	
	@Override
	public boolean finishComposingText() 
	{
		// Clearing the Org flag first means a later commit with compLen 0 inserts its text instead
		// of an empty commit; sendEmptyCommit then clears the other flag.
		this.setPrevComposingOrg(false);
		this.sendEmptyCommit(true);
		return true;
	}
	
	@Override
	public void onTextChanged(boolean mbComposing, CharSequence charsequence, int compPos, int compLen, int compCommitLen)
	{
		// Text changes are ignored while the caret state is 0 or 6.
		if (this.m_oCoreInterface.getCaretInfo().bCaret == 0 || this.m_oCoreInterface.getCaretInfo().bCaret == 6)
		{
			return;
		}

		// The inserted text is charsequence from compPos for compCommitLen chars, so that range
		// must lie inside charsequence or subSequence throws. Example: "abcd" with compPos 1 and
		// compCommitLen 2 gives "bc".
		int nEndPos = compPos + compCommitLen;
		String insertString = charsequence.subSequence(compPos, nEndPos).toString();
		int nSentLen = charsequence.length();


		// An empty IME text with nothing replaced only commits whatever composition the core still
		// holds.
		if(nSentLen == 0 && compLen == 0)
		{
			this.sendEmptyCommit(true);
			return;
		}


		CMLog.i(LOG_CAT, "=============================================");
        if(mbComposing == false)
        {
			if( compLen == 0 )
            {
                CMLog.e(LOG_CAT, "commmit onTextChanged compPos=0 Len="+insertString.length()+" :"+insertString);

                // If the previous update was composing, the core already holds this text as a
                // composition, so an empty commit finalizes it instead of inserting it a second
                // time.
                if(isPrevComposingOrg())
                {
                	this.insertString("", 0x01, 0);
                }
                else
                	this.insertString(insertString, 0x01, 0);
            }
            else
            {
                // With compLen > 0 after composing, the text is sent once more as a composition
                // and then committed; without a prior composition, the replaced compLen chars are
                // deleted first and the new text is committed.
                if(this.isPrevComposing() == true)
                {
                    CMLog.e(LOG_CAT, "comp onTextChanged compPos=0 Len="+insertString.length()+" :"+insertString);
                    this.insertString(insertString, 0x00, 0);

                    CMLog.e(LOG_CAT, "commmit onTextChanged compPos=0 Len=0 :"+insertString);
                    this.insertString("", 0x01, 0);
                }
                else
                {
                	deleteString(compPos, compLen);
                	this.insertString(insertString, 0x01, 0);
                }
            }

            this.updateCaretPos(true, false);
			this.setPrevText("");
        }
        else // composing
        {
        	// The overwrite position is the previous composition length minus the replaced length:
        	// a previous "abc" with compLen 1 gives nCompPos 2.
        	int prevPos = this.getPrevTextLen();
        	int nCompPos = prevPos - compLen;
        	int nCommitDiff = compCommitLen - compLen;
        	CMLog.d(LOG_CAT, "onTextChanged0-0  prevPos : "+prevPos+" compPos : "+nCompPos);
        	CMLog.d(LOG_CAT, "onTextChanged0-1  mbPrevComposing : "+isPrevComposing()+" endPos : "+nSentLen);
        	// A composition that replaces existing text starts fresh: the replaced range is
        	// deleted and the composition is written from position 0.
        	if(compLen > 0 && isPrevComposing() == false )
        	{
        		this.deleteString(compPos, compLen);
        		CMLog.i(LOG_CAT, "onTextChanged3 compPos=0 compLen="+nCommitDiff+" :"+insertString);
        		nCompPos = 0;
        	}

        	CMLog.e(LOG_CAT, "comp onTextChanged0-3"  +" compPos="+nCompPos+" Len="+insertString.length()+" :"+insertString);
        	this.insertString(insertString, 0x00, nCompPos); // overwrite 동작이므로 생성시 compType으로 구분
        	this.updateCaretPos(false, false);
        	
        	if (compCommitLen > 0)
			{
        		this.setPrevText(charsequence.subSequence(compPos, nEndPos).toString());
        	}
        	else
        	{
           		// Without newly inserted text the recorded composition is trimmed by compLen from
           		// its end: "hello" with compLen 2 becomes "hel", and a compLen of 5 or more leaves
           		// "".
           		if(mPrevText != null)
				{
					int nPrevLen = mPrevText.length();

						if(nPrevLen > 0 && nPrevLen > compLen)
						{
							this.setPrevText(mPrevText.subSequence(0, nPrevLen - compLen).toString() );
						}
						else
						{
							this.setPrevText("");
						}
					}
            }
        }

        this.setPrevComposing(mbComposing);
        this.setPrevComposingOrg(mbComposing);


		// When the caret is not displayed, its visibility is recomputed from the core's current
		// caret state.
		if( mEvObjectProc.isCaretDisplay() == false )
		{
			m_oCaretTask.CaretOnOff( m_oCoreInterface.getCaretInfo() );
 		}
	}


	@Override
	public void updateCaretPos(boolean bSoftCommit, boolean bHardCommit) // batch editor, commit cancel로 캐럿위치 갱신요청
	{
		// Nothing is reported when there is no view, the input method manager is missing, the view
		// is not its active target, or a batch edit is open (nesting not 0).
		if( m_oView == null )
		{
			return;
		}
		
		InputMethodManager imm = ((InputMethodManager) m_oView.getContext().getSystemService( Context.INPUT_METHOD_SERVICE ));
		if(imm == null || !imm.isActive(m_oView))
		{
			return;
		}

		int bach = ((UxSurfaceView)m_oView).getBatchEditNesting();
		CMLog.i(LOG_CAT, "=============================================");
		CMLog.e(LOG_CAT, "updateCaretPos bSoftCommit="+bSoftCommit+" bHardCommit="+bHardCommit+" batchEdit="+bach);

		if( bach != 0 )
		{
			return;
		}

    	if(bSoftCommit == true && bHardCommit == true)		// 조합어 확정시(바로)
        {
    		// With a previous composition, the IME is first told of an empty selection with no
    		// composing span and then restarted, so it drops its own composition.
    		if(this.isPrevComposing() == true )		// prevComposing은 mbComposing이랑 다름
            {
				CMLog.v(LOG_CAT, "updateCaretPos restartInput");
				imm.updateSelection(m_oView, 0, 0, -1, -1);
				imm.restartInput(m_oView);
            }
		}

		if( bHardCommit == true )
        {
			((UxSurfaceView)m_oView).clearEditable(); // IME의 텍스트 초기화
			this.sendEmptyCommit(true);			// Core의 Compo Text 초기화
        }

		
		Editable content = ((UxSurfaceView)m_oView).getEditableText();
		int start = Selection.getSelectionStart(content);
		int end = Selection.getSelectionEnd(content);
		int candStart = -1;
		int candEnd = -1;
		// A composing span is reported only for a soft-uncommitted, non-empty editable; otherwise
		// -1/-1 tells the IME there is none.
		if(content.length() > 0 && bSoftCommit != true)
		{
			candStart = EvInputConnection.getComposingSpanStart(content);
			candEnd = EvInputConnection.getComposingSpanEnd(content);
		}
		// The selection end is saved here so that deleteString and onUpdateSelection compare
		// against what the IME was told.
		this.setSavedCaretPos(end);
		CMLog.v(LOG_CAT, "updateCaretPos selStart="+start+" sedEnd="+end+" candStart="+candStart+" candEnd="+candEnd);

		imm.updateSelection(m_oView, start, end, candStart, candEnd);
	}	
	/**
	 * Sends text to the core in pieces of at most 256 chars, each at compPos plus its offset.
	 * Example: 600 chars go as 256 at offset 0, 256 at 256 and 88 at 512, with sendLen running
	 * 600, 344, 88, -168.
	 */
	public void insertString(String insertString, int compType, int compPos)
	{
        int sendLen = insertString.length();
		// An empty string is sent as a single call with length 0; callers use it with compType 1
		// to commit the pending composition.
		if( sendLen  == 0  ) // is Not Composing Text(조합이 끝났다는 의미)
		{
			CMLog.e(LOG_CAT, "insertString commit or delete");
			m_oCoreInterface.insertString(insertString, compType, compPos, sendLen);
			//compType  0: comp   1:commit
			return;
		}
		int offset = 0;
        int maxLen = 256;

        // 256을 기준으로 보내는 문자열을 나눠 보냄
		while( sendLen > 0 )
        {
            if( sendLen > maxLen )
            {
                String subString =  insertString.substring(offset, offset+maxLen);
                CMLog.e(LOG_CAT, "insertString1 comptype=" + compType + " comppos=" + compPos + offset + " len=" + maxLen + "text=" + insertString);
                m_oCoreInterface.insertString(subString, compType, compPos+offset, maxLen);
            }
            else
            {
                String subString =  insertString.substring(offset, offset+sendLen);
                CMLog.e(LOG_CAT, "insertString2 comptype=" + compType + " comppos=" + compPos + offset + " len=" + sendLen + "text=" + insertString);
                m_oCoreInterface.insertString(subString, compType, compPos+offset, sendLen);
            }
            sendLen -= maxLen;
            offset += maxLen;
        }
	}
	
    /**
     * Deletes deleteLen chars ending at startPos + deleteLen using the same charInsert(2, 8, ...)
     * call as the DEL shortcut. Does nothing when deleteLen is 0 or negative.
     */
    public void deleteString(int startPos, int deleteLen)
    {
		CMLog.i(LOG_CAT, "=============================================");
		if( deleteLen > 0 )
		{
	        // The caret is first moved with caretMove(3, 0) once per char that the range extends
	        // past the saved caret: a saved caret at 5 with startPos 4 and length 3 gives two
	        // moves.
	        int addPos = (startPos + deleteLen) - this.getSavedCaretPos();
	        
	        CMLog.v(LOG_CAT, "deleteString oldsel : " + this.getSavedCaretPos() + " right : "  + addPos + " before : " + deleteLen );
	        if( addPos > 0 )
	        {
	            for( int i=addPos; i > 0; i-- ) {
	                m_oCoreInterface.caretMove( 3, 0 );
	            }
	        }
	        String markString = m_oCoreInterface.getMarkString();

	        // When the core has a marked string, one charInsert with count 1 is sent in place of a
	        // per-char count.
	        if( markString != null && markString.length() > 0 ) {
				m_oCoreInterface.charInsert(2, 8, 1);
	        } else {

				int count = deleteLen;

				// beforeString 이 surrogatePair일 때 length()는 2이지만 실제로 지워지는 길이는 1이기 때문에 1을 그대로 넘겨준다.
				if (m_oCoreInterface.getCaretBeforeString(1) != null  && deleteLen == 2 &&
						Character.charCount(m_oCoreInterface.getCaretBeforeString(1).codePointAt(0)) == 2) {
					count = 1;
				}


		        m_oCoreInterface.charInsert(2, 8, count);
	        }
		}
    }

	/**
	 * The commit is sent only while a composition text is recorded; passing false keeps that text.
	 * The composing flag is cleared in every case.
	 */
	public void sendEmptyCommit(boolean bClearPrvText)
    {
		CMLog.v(LOG_CAT, "sendEmptyCommit");
		if( null != mPrevText && mPrevText.length() > 0 )
        {
			if(bClearPrvText)
				setPrevText("");
			m_oCoreInterface.insertString( "", 0x01, 0, 0);
        }
		setPrevComposing(false);
    }

	@Override
	public void setPrevText( CharSequence szText )
    {
		CMLog.v(LOG_CAT, "setPrevText : " + szText);
		this.mPrevText = szText.toString();
    }

	public int getPrevTextLen()
    {

		// Returns 0 when no composition text has been recorded yet.
		return (mPrevText != null) ? mPrevText.length() : 0;
    }


	public boolean isPrevComposing()
    {
		return mbPrevComposing;
    }

	public boolean isPrevComposingOrg()
    {
        return this.mbPrevComposingOrg;
    }

	public void setPrevComposing(boolean bComposing)
    {
		CMLog.v(LOG_CAT, "setPrevComposing : " + bComposing);
		mbPrevComposing = bComposing;
    }
    public void setPrevComposingOrg(boolean comOrg)
    {
    	CMLog.v(LOG_CAT, "setPrevComposingOrg : " + comOrg);
    	mbPrevComposingOrg = comOrg;
    }
    public void setSavedCaretPos( int savedPos )
    {

    	CMLog.v(LOG_CAT, "setSavedCaretPos : " + savedPos);
    	this.mSavedCaretPos = savedPos;
    }
    public int getSavedCaretPos()
    {
    	return mSavedCaretPos;
    }
    
    @Override
    public void onUpdateSelection(int selEnd) 
    {

 		CMLog.v(LOG_CAT, "onUpdateSelection : " + selEnd);

		if( selEnd != this.getSavedCaretPos() )
    	{
    		this.setSavedCaretPos(selEnd);
    	}
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
    	// For the platform's clipboard key only the clipboard helper instance is fetched; the key
    	// still goes through the switch below.
    	if(keyCode == POSFeatureWrapper.getInstance().getClipboardKeyCode())
    	{
    		IClipboardHelper.getInstance();
    	}
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_SHIFT_LEFT:
		case KeyEvent.KEYCODE_SHIFT_RIGHT:
			// Shift keys are consumed on key down; every other key returns false and continues
			// through normal handling.
			return true;

		}

		return false;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		boolean alt = event.isAltPressed();
		boolean ctrl = event.isCtrlPressed();
		boolean shift = event.isShiftPressed();

    	int objType = mEvObjectProc.getObjectType();

    	if(m_oEditor != null)
    	{
    		m_oEditor.getToolBarUpdater();
    	}

		switch(keyCode)
		{
			case KeyEvent.KEYCODE_SPACE:
			{
				if (ctrl == true )
				{
					if (m_oEditor.getObjectInlinePopupController().show(true, true) == true)
					{
						return true;
					}
				}
				else if (alt == true)
				{
					if(m_oCoreInterface != null)
					{
						// Alt+Space is consumed even when there is nothing to undo.
						if(m_oCoreInterface.canUndo() == true)
							m_oCoreInterface.unDo();
					}

					return true;
				}
			}
			break;

			case KeyEvent.KEYCODE_ENTER:
			{
				if (shift == true )
				{
					m_oCoreInterface.caretMove(1, 0);
					return true;
				}

				// Enter on object type 17 opens the object popup, while types 7 and 512 enter the
				// object's text editing and refresh the caret.
				if(objType == 17)
				{
					if (m_oEditor.getObjectInlinePopupController().show(true, true) == true)
					{

						return true;
					}
				}
				else if( objType == 7 || objType == 512 )
				{
					m_oCoreInterface.setObjectTextEdit();
					m_oCaretTask.updateCaret();
					return true;
				}
			}
			break;

			case KeyEvent.KEYCODE_PAGE_UP:
			{
				// Ctrl with Page Up, Page Down, Home and End calls movePage with codes 1, 3, 0 and
				// 5.
				if (ctrl == true )
				{
					m_oCoreInterface.movePage( 1, 0 );
					return true;
				}
			}
			break;

			case KeyEvent.KEYCODE_PAGE_DOWN:
			{
				if (ctrl == true )
				{
					m_oCoreInterface.movePage( 3, 0 );
					return true;
				}
			}
			break;

			case KeyEvent.KEYCODE_META_LEFT:
			{
				if (m_oEditor.getObjectInlinePopupController().show(true, true) == true)
				{
					return true;
				}
			}
			break;

			case KeyEvent.KEYCODE_F2:
     		{
     			if(objType == 7 ||
     					objType == 6 ||
     					objType == 512)
     			{
     				m_oCoreInterface.setObjectTextEdit();
     				m_oCaretTask.updateCaret();
     				return true;
     			}
     		}
     		break;

			case KeyEvent.KEYCODE_MOVE_HOME:
			{
				if (ctrl == true )
				{
					m_oCoreInterface.movePage( 0, 0 );
					return true;
				}
			}
			break;

			case KeyEvent.KEYCODE_MOVE_END:
			{
				if (ctrl == true )
				{
					m_oCoreInterface.movePage( 5, 0 );
					return true;
				}
			}
			break;

		}

		return false;
	}

	@Override
	public boolean processShortcutKey(int action, int key, int modifier)
	{
    	int objType = mEvObjectProc.getObjectType();
    	UxCoreStatusHelper toolbarUpdate = null;
    	if(m_oEditor != null)
    	{
    		toolbarUpdate = m_oEditor.getToolBarUpdater();
    	}

    	switch(key)
    	{
    		case KeyEvent.KEYCODE_A:
    		{
    			if ((modifier & KeyEvent.META_CTRL_ON) != 0)
    			{
    				m_oCoreInterface.selectAll();

    				return true;
    			}
    		}
    			break;
    		case KeyEvent.KEYCODE_C:
    			if((modifier & KeyEvent.META_CTRL_ON) != 0 && (modifier & KeyEvent.META_SHIFT_ON) != 0)
    			{
    				// 서식 복사
    				if(m_oEditor.getDocType() == 2)
    				{
    					m_oCoreInterface.copy();
    					m_oEditor.setbCanPasteFormatCell(true);
    				}
    				else
    				{
    					m_oCoreInterface.setFormatCopy();
    				}
    				return true;
    			}
    			if((modifier & KeyEvent.META_CTRL_ON) != 0)
    			{
    				if( toolbarUpdate != null && toolbarUpdate.canCopyCut() )
    				{
    					m_oCoreInterface.copy();
    				}
    				return true;
    			}
    			break;
    		case KeyEvent.KEYCODE_D:
    			if ((modifier & KeyEvent.META_CTRL_ON) != 0)
    			{
    				if (objType != 0)
    					if (toolbarUpdate != null && toolbarUpdate.canCopyCut())
    						m_oCoreInterface.objectClone();
    				return true;
    			}
    			break;
    		case KeyEvent.KEYCODE_V:
    			if((modifier & KeyEvent.META_CTRL_ON) != 0 && (modifier & KeyEvent.META_SHIFT_ON) != 0)
    			{
    				// 서식 붙여넣기
    				if(m_oEditor.getDocType() == 2)
    				{
						m_oEditor.getClipboardManager().doPaste(4);
    				}
    				else
    				{
    					m_oCoreInterface.setFormatPaste();
    				}
					return true;
    			}
    			if((modifier & KeyEvent.META_CTRL_ON) != 0)
    			{
    				if( toolbarUpdate != null && (toolbarUpdate.canPaste()) )
    					m_oEditor.pasteDelayed();
					return true;
    			}
    			break;
    		case KeyEvent.KEYCODE_X:
    			{
    				if((modifier & KeyEvent.META_CTRL_ON) != 0)
    				{
    					if ( toolbarUpdate != null && toolbarUpdate.canCopyCut() )
    						m_oCoreInterface.cut();
    					return true;
    				}
    			}
    			break;
    		case KeyEvent.KEYCODE_Y:
    		{
    			if((modifier & KeyEvent.META_CTRL_ON) != 0)
    			{
    				if(m_oCoreInterface != null)
					{
						if(m_oCoreInterface.canRedo() == true)
							m_oCoreInterface.reDo();
					}

    				return true;
    			}
    		}
    		break;
    		case KeyEvent.KEYCODE_Z:
    		{
    			if((modifier & KeyEvent.META_CTRL_ON) != 0)
    			{
					if(m_oCoreInterface != null)
					{
						if(m_oCoreInterface.canUndo() == true)
						m_oCoreInterface.unDo();
					}

    				return true;
    			}
    		}
    		break;
    		case KeyEvent.KEYCODE_COMMA:
    		{
    			if((modifier & KeyEvent.META_CTRL_ON) != 0 && (modifier & KeyEvent.META_SHIFT_ON) != 0)
    			{
    				int size = m_oCoreInterface.getFontSize();
    				m_oCoreInterface.setFontSize( size - 1);
    				return true;
    			}
    		}
    		break;
    		case KeyEvent.KEYCODE_PERIOD:
    		{
    			if((modifier & KeyEvent.META_CTRL_ON) != 0 && (modifier & KeyEvent.META_SHIFT_ON) != 0)
    			{
    				int size = m_oCoreInterface.getFontSize();
    				m_oCoreInterface.setFontSize( size + 1);
    				return true;
    			}
    		}
    		break;
    		case KeyEvent.KEYCODE_TAB:
    			((UxSurfaceView)m_oView).setForceClear(true);
    			if(modifier == 0 || (modifier & KeyEvent.META_SHIFT_ON) != 0)
    			{
    				m_oCoreInterface.charInsert(0, 9, 0, modifier);
    				updateCaretPos(true, true);
    				return true;
    			}
    			break;
    		case KeyEvent.KEYCODE_SPACE:
    			if((modifier & KeyEvent.META_CTRL_ON) != 0 && (modifier & KeyEvent.META_SHIFT_ON) != 0)
    			{
    				// Ctrl+Shift+Space returns false directly, so the base class never sees it.
    				return false;
    			}
    			if((modifier & KeyEvent.META_CTRL_ON) != 0)
    			{
    				m_oEditor.getObjectInlinePopupController().show(false, true);
    				return true;
    			}
    			break;
    		case KeyEvent.KEYCODE_ENTER:
    			if((modifier & KeyEvent.META_SHIFT_ON) != 0)
    			{
    				m_oCoreInterface.charInsert(0, 10, 0, modifier);
    				updateCaretPos(true, true);
    				return true;
    			}
    			break;
    		case KeyEvent.KEYCODE_DEL:
    			// DEL without modifiers is handled here only when an object is selected (type not
    			// 0); plain text deletion is left to the base class.
    			if (modifier == 0 && objType != 0) {
    				m_oCoreInterface.charInsert(2, 8, 0);
					m_oCaretTask.updateCaret();
    				updateCaretPos(true, true);
    				return true;
    			} else if ((modifier & KeyEvent.META_CTRL_ON) != 0)
    			{
    				m_oCoreInterface.charInsert(2, 8, 0, modifier);
    				m_oCaretTask.updateCaret();
    				updateCaretPos(true, true);
    				return true;
    			}
    			break;
    		case KeyEvent.KEYCODE_LEFT_BRACKET:
    		{
    			if((modifier & KeyEvent.META_CTRL_ON) != 0)
    			{
    				int size = m_oCoreInterface.getFontSize();
    				m_oCoreInterface.setFontSize( size - 1);
    				return true;
    			}
    		}
    		break;
    		case KeyEvent.KEYCODE_RIGHT_BRACKET:
    		{
    			if((modifier & KeyEvent.META_CTRL_ON) != 0)
    			{
    				int size = m_oCoreInterface.getFontSize();
    				m_oCoreInterface.setFontSize( size + 1);
    				return true;
    			}
    		}
    		break;
    		case KeyEvent.KEYCODE_FORWARD_DEL:
				if(modifier == 0) {
					m_oCoreInterface.charInsert(2, 46, 0);
					m_oCaretTask.updateCaret();
					updateCaretPos(true, true);
					return true;
				}
				else if( (modifier & KeyEvent.META_CTRL_ON) != 0)
				{
					m_oCoreInterface.charInsert(2, 46, 0, modifier);
					m_oCaretTask.updateCaret();
					updateCaretPos(true, true);
					return true;
				}
		    	break;
    	}

		return super.processShortcutKey(action, key, modifier);
	}

	public void setIgnoreFling(boolean isIgnoreFling)
	{
		mIsIgnoreFling = isIgnoreFling;
	}

	private boolean		mIsIgnoreFling = false;
	private boolean		mIsBeforeGestureFling = false; // Fling 후의 onSingleTapConfirmed 후처리
    private final int  BUFFER_SIZE = 256;

	protected void requestFocusOnSurfaceViewOnTouchDown()
	{
		// Runs when the view is unfocused or unfocusable, making it focusable in touch mode so
		// that the touch can move focus to it.
		if( (m_oView !=null && m_oView.isFocused() == false) || (m_oView != null && m_oView.isFocusable() == false) )
		{
			m_oView.setFocusable(true);
			m_oView.setFocusableInTouchMode(true);
			m_oView.requestFocus();
		}
	}

	@Override
	public boolean onMouseRightButtonClick(float x, float y)
	{
		if(m_oEditor.isTTSMode())
		{
			return true;
		}

		if(m_bSearchMode == true)
		{
			return true;
		}

		m_oEditor.updateEnabledObjectInlinePopupButtons();

		int objType = mEvObjectProc.getObjectType();
		if( objType == 0 || objType == 3 )
		{
			EV.CARET_INFO	info		= m_oCoreInterface.getCaretInfo();
			boolean bShowIme = m_oCaretTask.CaretOnOff(info);

			if(bShowIme == true )
			{
				mEvObjectProc.setTouchPosition(info.nX, info.nY);
			}
			else
			{
				mEvObjectProc.setTouchPosition((int)x, (int)y);
			}

			m_oView.performLongClick();
		}
		else if(objType != 3 && objType != 2)
		{
			mEvObjectProc.setTouchPosition((int)x, (int)y);
			m_oView.performLongClick();
		}

		m_oEditor.finishActionMode();
		return true;
	}
	
	@Override
	public void cancelGesture() {
		// Sends HID action 5 at the stored down point only while a gesture is active; the gesture
		// status itself is not reset here.
		if( m_nGestureStatus != 0 && m_oCurDownEvent != null) {
			m_oCoreInterface.sendCommonHIDEvent( 5, (int)m_oCurDownEvent.getX(),
					(int)m_oCurDownEvent.getY(), 0, 0, 0 );
		}
	}

	/**
	 * Multi-touch events are not consumed, so the caller's own handling applies.
	 */
	@Override
	public boolean onMultiTouchDown(MotionEvent event)
	{
		return false;
	}

	@Override
	public boolean onMultiTouchDrag(MotionEvent event)
	{
		return false;
	}

	@Override
	public boolean onMultiTouchUp(MotionEvent event)
	{
		return false;
	}

	private final EvObjectProc.OBJECT_INFO m_oLastSelectedObject = null;
	protected boolean m_bShowPopup = true;
	/**
	 * Created with the no-argument constructor, so it runs on the looper of the thread that builds
	 * this detector; onTouchUp also posts caret retries to it.
	 */
	public final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what)
			{

				// Message MSG_SHOW_SOFTKEYBOARD shows the keyboard. It is handled on the thread that built this
				// handler.
				case UDM.USER_DEFINE_MESSAGE.MSG_SHOW_SOFTKEYBOARD :  // 키보드 표시 요청

					showIme(true);

					break;
			}
			super.handleMessage(msg);
		}
	};
}
