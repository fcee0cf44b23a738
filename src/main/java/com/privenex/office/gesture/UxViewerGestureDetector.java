/*
 * Turns touch, fling, pinch, tap, long-press, key and right-click input on a document viewer into
 * engine calls through m_oCoreInterface and UI changes on the viewer activity. m_nGestureStatus
 * carries state across callbacks. Touch-down sets it to 1, long press sets it to 6, a drag that
 * starts from 4 switches it to 1, pinch zoom only runs while it is 2, and touch-up sends HID event
 * 2 for statuses 5, 1 or 3 and then resets it to 0. Subclasses adjust the behaviour by overriding
 * callbacks and the isEnabledSmartZoomOnDoubleTap and setZoom hooks.
 */
package com.privenex.office.gesture;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.privenex.common.util.CMLog;
import com.privenex.office.common.EvViewerObjectProc;
import com.privenex.office.common.OnGestureDetectEventListener;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;

public class UxViewerGestureDetector extends UxGestureDetector implements E.EV_DOCEXTENSION_TYPE, E.EV_KEY_TYPE, E.EV_EDIT_OBJECT_TYPE, E.EV_SCROLL_COMMAND_TYPE, E.EV_SCROLL_FACTOR_TYPE, E.EV_ZOOM_TYPE, E.EV_HID_ACTION {

	protected String m_strCurrentSelectedString;

	protected UxDocViewerBase mViewerBaseActivity;
	protected EvViewerObjectProc mEvViewerObjectProc;

	public UxViewerGestureDetector(UxDocViewerBase oViewerBase, View view, EvViewerObjectProc pViewerObjectProc, OnGestureDetectEventListener listener) {
		super(oViewerBase, view, listener);
		mViewerBaseActivity = oViewerBase;
		mEvViewerObjectProc = pViewerObjectProc;
	}

	/**
	 * Y coordinate of the latest touch-down; it is written on every onTouchDown and not read
	 * within this class.
	 */
	protected float mPrevTouchDownY;

	@Override
	public boolean onTouchDown(MotionEvent e) {
		if (e == null) {
			return true;
		}

		mIsDrag = false;

		CMLog.e("FULL_VIEW_MODE", "onTouchDown m_nGestureStatus = " + m_nGestureStatus);

		mPrevTouchDownY = e.getY();
		m_nGestureStatus = 1;

		m_oCoreInterface.getObjectType((int) e.getX(), (int) e.getY());
		mEvViewerObjectProc.getObjectType();

		// Every touch-down sends HID event 0 at the touch point, before the base detector sees the
		// event.
		m_oCoreInterface.sendCommonHIDEvent(0, (int) e.getX(), (int) e.getY(), 0, 0, 0);

		return super.onTouchDown(e);
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {
		if (e == null) {
			return true;
		}

		mIsDrag = false;

		// Statuses 5, 1 and 3 send a closing event 2 at the lift point; long press (6) and other
		// statuses send nothing.
		if (m_nGestureStatus == 5 || m_nGestureStatus == 1 || m_nGestureStatus == 3) {
			m_oCoreInterface.sendCommonHIDEvent(2, (int) e.getX(), (int) e.getY(), 0, 0, 0);
		}

		m_nGestureStatus = 0;
		return super.onTouchUp(e);
	}

	@Override
	public boolean onTouchDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (e2 == null) {
			return true;
		}

		CMLog.e("FULL_VIEW_MODE", "onTouchDrag m_nGestureStatus = " + m_nGestureStatus);
		
		mIsDrag = true;

		// A drag that arrives while status is 4 is restarted as a fresh press, event 0 with
		// argument 27, and later drag steps send event 1. The method returns true without calling
		// super.onTouchDrag.
		if (m_nGestureStatus == 4) {
			this.m_nGestureStatus = 1;
			m_oCoreInterface.sendCommonHIDEvent(0, (int) e2.getX(), (int) e2.getY(), 27, 0, 0);
		} else {
			m_oCoreInterface.sendCommonHIDEvent(1, (int) e2.getX(), (int) e2.getY(), 0, 0, 0);
		}
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (e1 == null || e2 == null) {
			return true;
		}

		CMLog.e("FULL_VIEW_MODE", "onFling m_nGestureStatus = " + m_nGestureStatus);

		actionbarShowCheck(e1, e2);

		// Only mostly vertical flings hide the memo and toggle the action bar. For example, from
		// (100,500) to (120,200) gives |dx| 20 < |dy| 300, so it counts as vertical, and mScrollUp
		// is true because 500 > 200.
		if (Math.abs(e1.getX() - e2.getX()) < Math.abs(e1.getY() - e2.getY())) {
			if( mViewerBaseActivity.isMemoShowing() )
				mViewerBaseActivity.hideMemo();
			
			mViewerBaseActivity.actionbarShowHide(e1.getY(), e2.getY());
		}
		
		return super.onFling(e1, e2, velocityX, velocityY);
	}
	
    protected void actionbarShowCheck(MotionEvent e1, MotionEvent e2) {

        if (e1 == null || e2 == null) {
            return;
        }
        
        // A finger moving up the screen, so that Y decreases, counts as scrolling up; equal Y
        // values count as not up.
        if (e1.getY() > e2.getY())
        {
            mViewerBaseActivity.mScrollUp = true;
        }
        else
        {
            mViewerBaseActivity.mScrollUp = false;
        }
    }

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if (e == null) {
			return true;
		}

		CMLog.d("SCROLL",  "UxViewerGestureDetector - onSingleTapConfirmed() - isScrolling() : [" + isScrolling() + "]");
		// 스크롤 중 싱글탭은 스크롤 플래그만 초기화
		if( isScrolling() ){
			resetScrollFlag();
			return true;
		}

		if( mViewerBaseActivity.isMemoShowing() )
			mViewerBaseActivity.hideMemo();
		
		mViewerBaseActivity.updateEnabledObjectInlinePopupButtonsByPoint((int) e.getX(), (int) e.getY());
		
		// A memo together with a hyperlink shows the inline popup at the tap point. A hyperlink
		// alone opens it directly. Otherwise the result depends on the selected object type.
		if ( mViewerBaseActivity.getbMemoText() == true && mViewerBaseActivity.getbHyperLink() == true ) {
			mViewerBaseActivity.getObjectInlinePopupController().show(false, false, true, (int) e.getX(), (int) e.getY());
		} else if ( mViewerBaseActivity.getbHyperLink() == true ) {
			mViewerBaseActivity.showHyperLinkInViewerMode();
		} else {

			CMLog.e("FULL_VIEW_MODE", "onSingleTapConfirmed" );
			
			// PDF viewers skip the object handling entirely. For others, type 0 toggles the action
			// bar, type 3 calls caretMark unless search is active, and any other type clears the
			// selection.
			if( !(this instanceof UxPdfViewerGestureDetector) ) {
				int nCurObjType = mEvViewerObjectProc.getObjectType();
				if(nCurObjType == 0) {
					mViewerBaseActivity.actionbarShowHide();
				}
				else if (nCurObjType == 3) {
					if(mViewerBaseActivity.getSurfaceView().isSearchMode()) {
						return true;
					}
					m_oCoreInterface.caretMark(4, 0);
				}
				else {
					m_oCoreInterface.releaseAllSelectedObject();
				}
			}
		}
		return true;
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		if( preventZoom ){
			return false;
		}		
				
		if (detector == null) {
            return true;
        }
    
		if (m_nGestureStatus == 2) {
			detector.getTimeDelta();
			int curRatio = 0;

			float curDist = detector.getCurrentSpan();
			// Span changes under 10 from m_fDistPre are ignored and report the event as unhandled.
			if (Math.abs(m_fDistPre - curDist) < 10)
				return false;

			if (curDist > 120)  // 두 손가락 간격이 120 이하이면 줌하지 않음
            {
				int nLastZoomRatio = m_oCoreInterface.getCurrentZoomRatio();

				// The new ratio is scaled from the ratio at pinch start, using m_fDistPre, which
				// is not updated here. For example, a begin scale of 10000 with spans 300 to 450
				// gives 15000, which is then clamped to the engine's min and max.
				curRatio = (int) (m_nMultiTouchBeginScale * (curDist / m_fDistPre));
				
				curRatio = minMax(curRatio, m_oCoreInterface.getMinZoomRatio(), m_oCoreInterface.getMaxZoomRatio());
				
				// Changes of 200 or less are skipped to avoid constant small re-zooms.
				if (nLastZoomRatio != curRatio && Math.abs(nLastZoomRatio-curRatio) > 200) {

					// 두 손가락 터치의 중심을 기준으로 줌 실행
					setZoom(0, curRatio, 0, 0, 0, 0, 1, 0, 1, (int) mCenterPoint.x,
			                (int) mCenterPoint.y);
				}
			}
			return true;
		} 

		return false;
	}

	/**
	 * Passes all arguments straight to the engine; it is a protected method so subclasses can
	 * override how pinch zoom is applied.
	 */
	protected void setZoom(int arg1, int arg2, int arg3, int arg4, int arg5, int arg6, int arg7, int arg8, int arg9, int arg10, int arg11)
    {
        m_oCoreInterface.setZoom(arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11);
    }
    

	@Override
	public boolean onDoubleTapConfirmed(MotionEvent e2) {
		if (e2 == null) {
			return true;
		}

		// 모바일 뷰 모드에서는 더블탭 스마트 줌 비활성화 
		if( mViewerBaseActivity.isMobileViewMode() )
			return false;
				
		if(isEnabledSmartZoomOnDoubleTap()) {
			m_oCoreInterface.viwerSmartZoom((int) e2.getX(), (int) e2.getY());
			return true;
		}
		else {
			return false;
		}
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent e2) {
		return true;
	}
	
	protected boolean isEnabledSmartZoomOnDoubleTap()
	{
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		m_nGestureStatus = 6;

		// If m_oView is not a UxSurfaceView, the cast fails and the error is only logged.
		try {
			((UxSurfaceView)m_oView).cancelPerformLongClick();
		} catch (ClassCastException cce) {
			cce.printStackTrace();
		}
	}
	
	@Override
	public void onLongPressConfirmed(MotionEvent e)
	{
		// The inline popup appears on long-press confirm only for editor activities; plain viewers
		// show nothing.
		if(mViewerBaseActivity instanceof UxDocEditorBase) {
			mViewerBaseActivity.updateEnabledObjectInlinePopupButtons();
			mViewerBaseActivity.getObjectInlinePopupController().show(false, false);
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (super.onKeyDown(keyCode, event))
            return true;

        // Only ACTION_DOWN is handled here; other key actions not taken by super return false. The
        // arrow keys scroll by 50 in their direction, and the page and home/end keys use movePage.
        if (event.getAction() != KeyEvent.ACTION_DOWN)
            return false;

        switch (keyCode) {
        case KeyEvent.KEYCODE_PAGE_DOWN:
            m_oCoreInterface.movePage(3, 0);
            return true;
        case KeyEvent.KEYCODE_DPAD_DOWN:
            m_oCoreInterface.setScroll(6, -1, 0, 50, 0);
            return true;
        case KeyEvent.KEYCODE_DPAD_UP:
            m_oCoreInterface.setScroll(6, -1, 0, -50, 0);
            return true;
        case KeyEvent.KEYCODE_PAGE_UP:
            m_oCoreInterface.movePage(1, 0);
            return true;
        case KeyEvent.KEYCODE_DPAD_LEFT:
            m_oCoreInterface.setScroll(6, -1, -50, 0, 0);
            return true;
        case KeyEvent.KEYCODE_DPAD_RIGHT:
            m_oCoreInterface.setScroll(6, -1, 50, 0, 0);
            return true;
        case KeyEvent.KEYCODE_MOVE_HOME:
            m_oCoreInterface.movePage(0, 0);
            return true;
        case KeyEvent.KEYCODE_MOVE_END:
            m_oCoreInterface.movePage(5, 0);
            return true;
        default:
            return false;
        }

    }
	
	public String getCurrentSelectedString()
    {
        return m_strCurrentSelectedString;
    }
	
    @Override
    public boolean onMouseRightButtonClick(float x, float y)
    {
        // Only for base object type 0: the touch position is moved to the caret, then a long click
        // is performed, as if the user had long-pressed there. The event is reported as handled in
        // every case.
        if (mEvViewerObjectProc.getObjectBaseType() == 0)
        {
            EV.CARET_INFO caretInfo = m_oCoreInterface.getCaretInfo();
            mEvViewerObjectProc.setTouchPosition(caretInfo.nX, caretInfo.nY);

            m_oView.performLongClick();
        }
        return true;
    }

}
