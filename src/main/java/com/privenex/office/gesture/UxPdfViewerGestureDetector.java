/*
 * Turns touch, mouse and key input on the PDF viewer into HID events for the core interface and
 * into UI calls on the PDF activity. The shared field m_nGestureStatus ties the callbacks
 * together: onTouchDown moves it from 0 to 1, onDoubleTap sets 5, and onFling sets 1. onTouchUp
 * then picks the release event and popup from that status and resets it to 0. Drag samples in
 * between are filtered by last position and object type before being forwarded, and an optional
 * scroll listener hears drags made while the status is 1. Taps, long presses and right clicks are
 * passed to the activity with an isMouse flag taken from the event source.
 */
package com.privenex.office.gesture;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.privenex.common.CoLog;
import com.privenex.common.UDM;
import com.privenex.common.util.CMLog;
import com.privenex.office.common.EvViewerObjectProc;
import com.privenex.office.common.OnGestureDetectEventListener;
import com.privenex.office.evengine.E;
import com.privenex.office.uxcontrol.accessory.KeyboardHandler;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.privenex.util.EditorUtil;

public class UxPdfViewerGestureDetector extends UxViewerGestureDetector implements UDM.USER_DEFINE_MESSAGE, E, E.EV_CHAR_INPUT, E.EV_HID_ACTION, E.EV_VKEYS
{
	private final String LOG_CAT = "UxPdfViewerGestureDetector";
	private UxPdfViewerActivity mPdfActivity;
	private OnScrollListener m_oOnScrollListener;
	/**
	 * Integer position of the last drag sample handled; onTouchDrag returns early when a new
	 * sample rounds to the same pixel, so no duplicate move event is sent.
	 */
	int m_nTouchDragX = 0, m_nTouchDragY = 0;

	private int PDF_MIN_ZOOM = 2500;

	public UxPdfViewerGestureDetector(UxPdfViewerActivity context, View view, EvViewerObjectProc objProc, OnGestureDetectEventListener listener)
	{
		super(context, view, objProc, listener);
		mPdfActivity = context;
		mEvViewerObjectProc = objProc;
	}

	@Override
	public boolean onTouchDown(MotionEvent event)
	{
		// While the status is 5 (set by onDoubleTap), the second press of a double tap is consumed
		// with no HID event and no temp position update.
		if (m_nGestureStatus == 5)
			return true;

        mPdfActivity.setTempPos((int)event.getX(), (int)event.getY());
		// Kept so onTouchUp can tell whether a drag ended above where it started.
		mPrevTouchDownY = event.getY();
		mIsDrag = false;

		CMLog.e("FULL_VIEW_MODE", "onTouchDown mIsDrag = " + mIsDrag);

		// A new gesture starts only from idle status 0: it becomes 1 and a down event (action 0)
		// is sent, with flag 16 while Shift is held and 1 otherwise.
		if (m_nGestureStatus == 0)
		{
			int x = (int)event.getX();
			int y = (int)event.getY();
			m_nGestureStatus = 1;

			if (KeyboardHandler.isShiftPressed())
			{
				m_oCoreInterface.sendCommonHIDEvent(0, x, y, 16, 0, 0);
			}
			else
			{
				m_oCoreInterface.sendCommonHIDEvent(0, x, y, 1, 0, 0);
			}
		}

		// Any touch-down closes an open annotation note.
		if( ((UxPdfViewerActivity)mViewerBaseActivity).isShowAnnnotationNote() )
		{
			((UxPdfViewerActivity)mViewerBaseActivity).hideAnnotationNote();
		}
		return true;
	}

	@Override
	public boolean onTouchDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		// This check comes before mIsDrag is set, so a repeated sample does not count as a drag.
		if(m_nTouchDragX == (int)e2.getX() && m_nTouchDragY == (int)e2.getY())
			return true;

		// When the activity reports no annotation use, drags over object types 6, 9, 19, 256 and
		// 257 are swallowed entirely.
		if(!mPdfActivity.checkUsageForAnnotation())
		{
			int objType = mEvViewerObjectProc.getObjectType();
			if (objType == 6 || objType == 9
					|| objType == 19)
				return true;
			switch(objType)
			{
			case 256:
			case 257:
				return true;
			default:
				break;
			}
		}

		CMLog.e("FULL_VIEW_MODE", "pdf onTouchDrag mTouchState =" + m_nGestureStatus);

		mIsDrag = true;
		// From status 4 the gesture restarts: the status goes back to 1 and a down event (action
		// 0) is resent at the current point, with flag 0 rather than the 1 used in onTouchDown.
		if (m_nGestureStatus == 4)
		{
			m_nGestureStatus = 1;

			if (KeyboardHandler.isShiftPressed())
			{
				m_oCoreInterface.sendCommonHIDEvent(0, (int)e2.getX(), (int)e2.getY(), 16, 0, 0);
			}
			else
			{
				m_oCoreInterface.sendCommonHIDEvent(0, (int)e2.getX(), (int)e2.getY(), 0, 0, 0);
			}
		}
		else if (m_nGestureStatus == 1 || m_nGestureStatus == 5 )
		{
			if (KeyboardHandler.isShiftPressed())
			{
				m_oCoreInterface.sendCommonHIDEvent(1, (int) e2.getX(), (int) e2.getY(), 16, 0, 0);
			}
			else
			{
				m_oCoreInterface.sendCommonHIDEvent(1, (int) e2.getX(), (int) e2.getY(), 1, (int) e2.getEventTime(), EditorUtil.getPressure(e2, -1));
			}

			// Only status 1 notifies the scroll listener, so status 5 drags do not.
			if (m_nGestureStatus == 1)
			{
				if (m_oOnScrollListener != null)
					m_oOnScrollListener.onScroll();
			}
		}
		// Stored after any branch, including when the status matched none.
		m_nTouchDragX = (int)e2.getX();
		m_nTouchDragY = (int)e2.getY();
		return true;
	}

	@Override
	public boolean onTouchUp(MotionEvent event)
	{
		CoLog.d(LOG_CAT, "onSingleTouchUp mTouchState =" + m_nGestureStatus);

		int x = (int) event.getX();
		int y = (int) event.getY();
		CMLog.e("FULL_VIEW_MODE", "onTouchUp m_nGestureStatus = " + m_nGestureStatus + " mIsDrag : " + mIsDrag + " e.getY() < mPrevTouchDownY? : " + (event.getY() < mPrevTouchDownY));
		// Set only when a drag happened since the press. Example: press at y=400, drag, release at
		// y=250 gives mScrollUp true. A plain tap leaves the flag as it was; it is not cleared.
		boolean isScrollUp = mIsDrag && event.getY() < mPrevTouchDownY;
		if(isScrollUp)
		{
			mViewerBaseActivity.mScrollUp = true;
		}
		mIsDrag = false;

		if (m_nGestureStatus == 1)
		{
			if (KeyboardHandler.isShiftPressed())
			{
				m_oCoreInterface.sendCommonHIDEvent(2, x, y, 16, 0, 0);
			}
			else
			{
				m_oCoreInterface.sendCommonHIDEvent(2, x, y, 2, 0, 0);
			}
			// For base type 3 and non-mouse input, the release point is stored as the touch
			// position before the popup is shown.
			if (mEvViewerObjectProc.getObjectBaseType() == 3 && event.getSource() != InputDevice.SOURCE_MOUSE)
			{
				mEvViewerObjectProc.setTouchPosition(x, y);
			}

			boolean isMouse = event.getSource() == InputDevice.SOURCE_MOUSE;
			int obj = mEvViewerObjectProc.getObjectBaseType();
			mPdfActivity.showInlinePopup(isMouse, obj);
		}
		else if (m_nGestureStatus == 5)
		{
			if (KeyboardHandler.isShiftPressed())
			{
				m_oCoreInterface.sendCommonHIDEvent(2, x, y, 16, 0, 0);
			}
			else
			{
				m_oCoreInterface.sendCommonHIDEvent(2, x, y, 0, 0, 0);
			}
		}
		else if (m_nGestureStatus == 4 || m_nGestureStatus == 3)
		{
			boolean isMouse = event.getSource() == InputDevice.SOURCE_MOUSE;
			int obj = mEvViewerObjectProc.getObjectBaseType();
			mPdfActivity.showInlinePopup(isMouse, obj);
		}
		// Always reset, so the next press starts a new gesture from idle.
		m_nGestureStatus = 0;
		return true;
	}

	public boolean onSingleTapConfirmed(MotionEvent event)
	{
		// While scrolling, only the base handling runs.
		if (isScrolling())
			return super.onSingleTapConfirmed(event);

		super.onSingleTapConfirmed(event);
		CMLog.e("FULL_VIEW_MODE", "onSingleTapConfirmed Fling : " + mViewerBaseActivity.getFilingFlag());
		// The action bar toggles only when no annotation is selected and the tap was not on a
		// hyperlink; a pending hyperlink instead gets setbHyperLink called.
		if (isActionbarShowHideAble() && !mViewerBaseActivity.getbHyperLink())
			mViewerBaseActivity.actionbarShowHide();
		if (mViewerBaseActivity.getbHyperLink())
			mViewerBaseActivity.setbHyperLink();

		boolean isMouse = event.getSource() == InputDevice.SOURCE_MOUSE;
		mPdfActivity.OnSingleTap((int)event.getX(), (int)event.getY(), isMouse);

		// The popup state is reset unless an annotation callback fired for this tap; the callback
		// flag is then cleared for the next tap.
		if (!mPdfActivity.isCalledAnnotationCallback())
			mPdfActivity.setStateSingleTapPopupInvisible(false);

		mPdfActivity.setCalledAnnotationCallback(false);

		return true;
	}

	public boolean onDoubleTap(MotionEvent event)
	{
		// With the find bar shown, the status is left unchanged, so the next press takes the
		// normal onTouchDown path.
		if ( mPdfActivity.getFindActionCB() != null )
		{
			if ( mPdfActivity.getFindActionCB().isShow() == true )
			{
				return false;
			}
		}
		m_nGestureStatus = 5;
		return false;
	}

	public boolean onDoubleTapConfirmed(MotionEvent event)
	{
		boolean isMouse = event.getSource() == InputDevice.SOURCE_MOUSE;
		mPdfActivity.onDoubleTapConfirmed((int)event.getX(), (int)event.getY(), isMouse);
		// The override below always returns true, so smart zoom is always requested at the tap
		// point.
		if (isEnabledSmartZoomOnDoubleTap())
		{
			m_oCoreInterface.viwerSmartZoom((int)event.getX(), (int)event.getY());
		}
		return true;
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{		
		// Setting status 1 makes a later onTouchUp take the status 1 branch.
		m_nGestureStatus = 1;
		CMLog.e("FULL_VIEW_MODE", "onFling mIsDrag = " + mIsDrag);
		mIsDrag = false;
		mViewerBaseActivity.setFlingFlag(true);
		actionbarShowCheck(e1, e2);
		// Only a mostly vertical fling toggles the action bar. Example: dx=30 and dy=200 passes.
		if (Math.abs(e1.getX() - e2.getX()) < Math.abs(e1.getY() - e2.getY()))
		{
			mViewerBaseActivity.actionbarShowHide(e1.getY(), e2.getY());
		}
		return true;
	}

	public interface OnScrollListener
	{
		public void onScroll();
	}

	public void setOnScrollListener(OnScrollListener listener)
	{
		m_oOnScrollListener = listener;
	}

	@Override
	public boolean onMouseRightButtonClick(float x, float y)
	{
		// For base type 3, a right click acts as a long press: it stores the position, triggers
		// the view's long click, and skips both the activity and the base handler.
		if (mEvViewerObjectProc.getObjectBaseType() == 3)
		{
			mEvViewerObjectProc.setTouchPosition((int)x, (int)y);
			m_oView.performLongClick();
			return true;
		}

		mPdfActivity.OnMouseRightClick((int)x,(int)y);
		return super.onMouseRightButtonClick(x, y);
	}

	//region KEY Event
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
		// Navigation keys close the annotation note first; every key still goes to the base
		// handler.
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
					mPdfActivity.hideAnnotationNote();
					break;
			}
		}
        boolean result = super.onKeyDown(keyCode, event);
        return result ? true : false;
    }
	//endregion KEY Event

	@Override
	public void onLongPress(MotionEvent event)
	{
		// Action 3 is sent for every source, but only non-mouse input stores the position and
		// triggers the view's long click.
		m_oCoreInterface.sendCommonHIDEvent(3, (int)event.getX(), (int)event.getY(), 0, 0, 0);
		if (event.getSource() != InputDevice.SOURCE_MOUSE)
		{
			mEvViewerObjectProc.setTouchPosition((int)event.getX(), (int)event.getY());
			m_oView.performLongClick();
		}
	}

	@Override
	public void onLongPressConfirmed(MotionEvent event)
	{
		boolean isMouse = event.getSource() == InputDevice.SOURCE_MOUSE;
		mPdfActivity.onLongPressConfirmed((int)event.getX(), (int)event.getY(), isMouse);
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector)
	{
		super.onScaleEnd(detector);
		// After a pinch ends, the activity's handler is told that the user changed the zoom.
		mPdfActivity.m_oHandler.sendEmptyMessage(MSG_PDF_ZOOM_CHANGED_BY_USER);
	}

	private boolean isActionbarShowHideAble()
	{
		UxPdfViewerActivity pdfActivity = ((UxPdfViewerActivity)mViewerBaseActivity);
		return !pdfActivity.isSelectAnnotation();
	}

	@Override
	protected void setZoom(int arg1, int arg2, int arg3, int arg4, int arg5,
			int arg6, int arg7, int arg8, int arg9, int arg10, int arg11)
	{
		// All eleven arguments are forwarded unchanged to the core interface.
		m_oCoreInterface.setZoom(arg1, arg2, arg3, arg4, arg5, arg6, arg7, arg8, arg9, arg10, arg11);
	}

	@Override
	protected boolean isEnabledSmartZoomOnDoubleTap(){
		return true;
	}
}
