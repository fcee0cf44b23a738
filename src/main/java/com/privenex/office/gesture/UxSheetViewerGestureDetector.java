/*
 * Turns touch, pinch, fling, long-press and hardware-key input on a spreadsheet viewer into HID
 * events and caret moves for the core engine, and decides when to show the object inline popup or
 * toggle the action bar. A touch sequence runs onTouchDown, then onTouchDrag or onScaleBegin, then
 * onTouchUp, with m_nGestureStatus carrying the phase between them. nSelectedCellRange holds the
 * last selection seen, so onTouchUp can tell whether the gesture changed it. nXforPopup and
 * nYforPopup keep the latest down or up point for popup placement.
 */
package com.privenex.office.gesture;

import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.privenex.common.util.CMLog;
import com.privenex.office.common.EvViewerObjectProc;
import com.privenex.office.common.OnGestureDetectEventListener;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.sheet.UxSheetEditorActivity;

public class UxSheetViewerGestureDetector extends UxViewerGestureDetector {

	private final int			KEYCODE_CLIPBOARD_SAMSUNG = 214;

	private UxSheetEditorActivity	mActivity;
	/**
	 * Overwritten on every touch-down and touch-up, and returned by getXforPopup and getYforPopup.
	 */
	private int				nXforPopup = 0;
	private int				nYforPopup = 0;
	/**
	 * Selection snapshot in the order col1, col2, row1, row2, matching the comparisons in
	 * onTouchDrag and onTouchUp.
	 */
	private int[]			nSelectedCellRange = new int[4];
	/**
	 * Set by drags and confirmed long presses, but onTouchUp recomputes it from the selection
	 * comparison before reading it, then clears it once the popup is shown.
	 */
	private boolean			nShowDragObjectPopup = false;
	/**
	 * Screen rectangle of the selection, built in onTouchUp and used to ignore a release inside it
	 * while the status is 6.
	 */
	private Rect			nSelectedCellRect = new Rect();

	public UxSheetViewerGestureDetector( UxDocViewerBase viewerBaseActivity, View root, EvViewerObjectProc oEvObjectProc, OnGestureDetectEventListener oEventListener ) {
		super( viewerBaseActivity, root, oEvObjectProc, oEventListener );
		// The constructor requires the activity to be a UxSheetEditorActivity; any other subclass
		// throws ClassCastException here.
		mActivity = (UxSheetEditorActivity)viewerBaseActivity;
	}

	@Override
	public boolean onTouchDown(MotionEvent e) {

		nXforPopup = (int)e.getX();
		nYforPopup = (int)e.getY();

		// onTouchUp compares the release Y against this to detect an upward drag.
		this.mPrevTouchDownY = e.getY();

		CMLog.e("FULL_VIEW_MODE", "onTouchDown m_nGestureStatus = " + m_nGestureStatus);

		mIsDrag = false;

		// Status 0 marks a fresh gesture; onScaleBegin accepts only 0 or 1.
		m_nGestureStatus = 0;

		m_oCoreInterface.sendCommonHIDEvent( 0, (int)e.getX(), (int)e.getY(), 0, (int)e.getEventTime(), 0 );
        // Records the selected object's point count as it stood when the finger went down.
        mEvViewerObjectProc.setOldPointCnt( mEvViewerObjectProc.getObjectInfo().mObjPointCnt );

		return true;
	}

	@Override
	public boolean onTouchDrag(MotionEvent e1,MotionEvent e2, float distanceX, float distanceY) {

		CMLog.e("FULL_VIEW_MODE", "onTouchDrag m_nGestureStatus = " + m_nGestureStatus);

		mIsDrag = true;

		// Status 4 is set outside this class; in that phase a drag sends event 0 with argument 27
		// instead of the drag event 1.
		if ( m_nGestureStatus == 4 ) {
			m_oCoreInterface.sendCommonHIDEvent( 0, (int)e2.getX(), (int)e2.getY(), 27, (int)e2.getEventTime(), 0 );
		} else {
            // For a multi-cell selection, the range is snapshotted before the drag event moves it,
            // so onTouchUp can compare against it.
            if (!((UxSheetEditorActivity)mViewerBaseActivity).IsSingleCell()) {
            	EV.SHEET_CELL_INFO shTmp = m_oCoreInterface.getSheetCellInfo();

            	if(shTmp.tSelectedRange.nCol1 != nSelectedCellRange[0] ||
            			shTmp.tSelectedRange.nCol2 != nSelectedCellRange[1] ||
            			shTmp.tSelectedRange.nRow1 != nSelectedCellRange[2] ||
            			shTmp.tSelectedRange.nRow2 != nSelectedCellRange[3]){
            	}
                nSelectedCellRange[0] = shTmp.tSelectedRange.nCol1;
                nSelectedCellRange[1] = shTmp.tSelectedRange.nCol2;
                nSelectedCellRange[2] = shTmp.tSelectedRange.nRow1;
                nSelectedCellRange[3] = shTmp.tSelectedRange.nRow2;
            }
            nShowDragObjectPopup = true;
			m_oCoreInterface.sendCommonHIDEvent( 1, (int)e2.getX(), (int)e2.getY(), 0, (int)e2.getEventTime(), 0 );
		}
		// Marks the gesture as a drag, which still lets a pinch begin.
		m_nGestureStatus = 1;

		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {

		if ( preventZoom ) {
			return false;
		}

		// A pinch starts only from idle (0) or drag (1); for example, status 5 after a long press
		// on an object rejects it until the next touch-down.
		if ( m_nGestureStatus != 1 && m_nGestureStatus != 0 )
	    	return false;

		m_fDistPre = detector.getCurrentSpan();
		m_nGestureStatus = 2;
		m_nMultiTouchBeginScale		= m_oCoreInterface.getCurrentZoomRatio();

		m_oCoreInterface.setScroll(6, -1, 0, 0, 2);
		mCenterPoint.set(detector.getFocusX(), detector.getFocusY());

		if(m_oOnGestureDetectEventListener != null) {
			m_oOnGestureDetectEventListener.onScaleBegin();
		}

		return true;
	}

	@Override
	public boolean onTouchUp(MotionEvent e) {

		nXforPopup = (int)e.getX();
		nYforPopup = (int)e.getY();

		EV.SHEET_CELL_INFO shCellInfo;
		shCellInfo = m_oCoreInterface.getSheetCellInfo();

        // With whole columns selected, the top edge comes from the column header, so the rectangle
        // reaches into the header strip; whole rows do the same for the left edge.
        if(CoCoreFunctionInterface.getInstance().isWholeCols())
        	nSelectedCellRect.top = shCellInfo.tColumnHeader.nTop;
        else
        	nSelectedCellRect.top = shCellInfo.tSelectedRange.nTop;

		if(CoCoreFunctionInterface.getInstance().isWholeRows())
			nSelectedCellRect.left = shCellInfo.tRowHeader.nLeft;
		else
			nSelectedCellRect.left = shCellInfo.tSelectedRange.nLeft;

        nSelectedCellRect.right = shCellInfo.tSelectedRange.nRight;
        nSelectedCellRect.bottom = shCellInfo.tSelectedRange.nBottom;

        // With status 6, a release inside the selection returns early, leaving the status, range
        // snapshot and popup untouched.
        if ( m_nGestureStatus == 6 && nSelectedCellRect.contains(nXforPopup, nYforPopup) ) {
        	return true;
        }

		CMLog.e("FULL_VIEW_MODE", "onTouchUp m_nGestureStatus = " + m_nGestureStatus + " mIsDrag : " + mIsDrag + " e.getY() < mPrevTouchDownY? : " + (e.getY() < mPrevTouchDownY));

		// An upward drag, such as down at y=500 and up at y=300, sets mScrollUp unless an object
		// of type 11 or 12 is selected.
		if ( isActionbarShowHideAble() &&  mIsDrag && e.getY() < mPrevTouchDownY) {
			mViewerBaseActivity.mScrollUp = true;
		}

		// A plain tap (no drag) in the header strip sends event 4 at the release point.
		if(isSheetHeaderRect((int)e.getX(), (int)e.getY()) && !mIsDrag) {
			m_oCoreInterface.sendCommonHIDEvent( 4, (int)e.getX(), (int)e.getY(), 0, 0, 0 );
		}

		mIsDrag = false;

		if (mViewerBaseActivity instanceof UxSheetEditorActivity)
			((UxSheetEditorActivity)mViewerBaseActivity).setOldActiveObjectInfo();

		// If the release lands on a point of the selected object, the popup is shown without a
		// release event. Otherwise event 2 is sent and the cell info is read again, because the
		// release can change the selection.
		if ( mEvViewerObjectProc.getObjectInfo().mObjPointCnt > 0 && mEvViewerObjectProc.nCheckObjectPoint(nXforPopup, nYforPopup) ) {
			mViewerBaseActivity.getObjectInlinePopupController().show(false, false);
		} else {
			m_oCoreInterface.sendCommonHIDEvent( 2, (int)e.getX(), (int)e.getY(), 0, (int)e.getEventTime(), 0 );
			shCellInfo = m_oCoreInterface.getSheetCellInfo();
		}

		// The popup is shown only if the selection is unchanged. A snapshot of cols 2 to 4, row 1,
		// with the same range afterwards shows it; a drag that extended to col 5 does not.
		if(shCellInfo.tSelectedRange.nCol1 != nSelectedCellRange[0] ||
		        shCellInfo.tSelectedRange.nCol2 != nSelectedCellRange[1] ||
    			shCellInfo.tSelectedRange.nRow1 != nSelectedCellRange[2] ||
    			shCellInfo.tSelectedRange.nRow2 != nSelectedCellRange[3]) {
			nShowDragObjectPopup = false;
		} else {
	        nShowDragObjectPopup = true;
		}

        if(nShowDragObjectPopup) {
            mViewerBaseActivity.getObjectInlinePopupController().show(false, false);
            nShowDragObjectPopup = false;
        }
        // Header substitution is dropped here, and the rectangle and snapshot take the final
        // selection for the next gesture.
        nSelectedCellRect.left = shCellInfo.tSelectedRange.nLeft;
        nSelectedCellRect.top = shCellInfo.tSelectedRange.nTop;
        nSelectedCellRect.right = shCellInfo.tSelectedRange.nRight;
        nSelectedCellRect.bottom = shCellInfo.tSelectedRange.nBottom;

        nSelectedCellRange[0] = shCellInfo.tSelectedRange.nCol1;
        nSelectedCellRange[1] = shCellInfo.tSelectedRange.nCol2;
		nSelectedCellRange[2] = shCellInfo.tSelectedRange.nRow1;
		nSelectedCellRange[3] = shCellInfo.tSelectedRange.nRow2;
		m_nGestureStatus = 0;

		return true;
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {

		CMLog.e("FULL_VIEW_MODE", "onSingleTapConfirmed m_nGestureStatus = " + m_nGestureStatus);

		// A tap confirmed right after a fling only clears the fling flag.
		if(mViewerBaseActivity.getFilingFlag()) {
			mViewerBaseActivity.setFlingFlag(false);
		} else {
			if( mViewerBaseActivity.isMemoShowing()) { // memo showing
				mViewerBaseActivity.hideMemo();
			}
			mViewerBaseActivity.updateEnabledObjectInlinePopupButtonsByPoint((int)e.getX(), (int)e.getY());

			if(mViewerBaseActivity.getbMemoText() && mViewerBaseActivity.getbHyperLink() ) { // has hyperlink and comment
	            m_oCoreInterface.sendCommonHIDEvent( 2, (int)e.getX(), (int)e.getY(), 0, 0, 0 );
	            mViewerBaseActivity.getObjectInlinePopupController().show(false, false, true, (int)e.getX(), (int)e.getY());
			} else if( mViewerBaseActivity.getbHyperLink() ) { // only hyperlink
				 m_oCoreInterface.sendCommonHIDEvent( 2, (int)e.getX(), (int)e.getY(), 0, 0, 0 );
				 mViewerBaseActivity.showHyperLinkInViewerMode();
			} else {
				// The action bar toggles only for a tap outside the headers, with no object points
				// selected and no filter button tapped.
				if ( !isSheetHeaderRect( (int)e.getX(), (int)e.getY() )
						&& mEvViewerObjectProc.getObjectInfo().mObjPointCnt == 0 && !((UxSheetEditorActivity)mViewerBaseActivity).isFilterTapped()) {
					mViewerBaseActivity.actionbarShowHide();
				}
			}
		}
		// Runs on every path, including the one that only consumed a fling.
		mViewerBaseActivity.updateEnabledObjectInlinePopupButtons();

		return true;
	}

	@Override
	public boolean onDoubleTapConfirmed(MotionEvent e) {
		super.onDoubleTapConfirmed(e);

		return true;
	}

	@Override
	public int getXforPopup() {
		return nXforPopup;
	}

	@Override
	public int getYforPopup() {
		return nYforPopup;
	}

	@Override
	public boolean onFling(MotionEvent e1,MotionEvent e2, final float velocityX, final float velocityY) {
		// The flag is set even when the fling is rejected below, so the next confirmed single tap
		// is swallowed.
		mViewerBaseActivity.setFlingFlag(true);

		if ( isActionbarShowHideAble() == false )
			return false;

		return super.onFling(e1, e2, velocityX, velocityY);
	}

	private boolean isActionbarShowHideAble() {
		// A selected object of type 11 or 12 disables action-bar toggling, upward-scroll marking
		// and flings.
		return (mEvViewerObjectProc.getObjectType() == 11 || mEvViewerObjectProc.getObjectType() == 12) ? false : true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		super.onLongPress(e);
		int nObjectType = mEvViewerObjectProc.getObjectType();

		// For object types 6 and 4, two pairs of events 2 then 3 are sent at the press point.
		// Status 5 then blocks a pinch until the next touch-down; other types get event 4, like a
		// header tap.
		if ( nObjectType == 6 || nObjectType == 4 ) {
			m_oCoreInterface.sendCommonHIDEvent( 2, (int)e.getX(), (int)e.getY(), 0, 0, 0 );
			m_oCoreInterface.sendCommonHIDEvent( 3, (int)e.getX(), (int)e.getY(), 0, 0, 0 );
			m_oCoreInterface.sendCommonHIDEvent( 2, (int)e.getX(), (int)e.getY(), 0, 0, 0 );
			m_oCoreInterface.sendCommonHIDEvent( 3, (int)e.getX(), (int)e.getY(), 0, 0, 0 );
			m_nGestureStatus = 5;
		} else {
			m_oCoreInterface.sendCommonHIDEvent( 4, (int)e.getX(), (int)e.getY(), 0, 0, 0 );
		}
	}

	@Override
	public void onLongPressConfirmed(MotionEvent e) {
     mViewerBaseActivity.updateEnabledObjectInlinePopupButtons();
   	 mViewerBaseActivity.getObjectInlinePopupController().show(false, false);
   	 // onTouchUp overwrites this flag before reading it.
   	 nShowDragObjectPopup = true;
	}

    /**
     * True when the point lies left of or above the header rectangle's left or top edge, that is,
     * in the row or column header strip. For a rectangle with left 60 and top 40, (30,200) gives
     * true and (100,100) gives false.
     */
    private boolean isSheetHeaderRect(int x, int y) {
        Rect sheetHeaderRect = m_oCoreInterface.getSheetHeaderSize();
        if(sheetHeaderRect.left > x || sheetHeaderRect.top > y ) {
            return true;
        } else {
            return false;
        }
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean bShift = event.isShiftPressed();
		boolean bCtrl = event.isCtrlPressed();
		boolean bAlt = event.isAltPressed();
		int nMetaState = event.getMetaState();

		// fold the modifier keys into the meta state passed to the engine
		if ( bShift )
			nMetaState |= 1;
		if ( bAlt )
			nMetaState |= 2;
		if ( bCtrl )
			nMetaState |= 0x1000;

		// The arrows map to direction codes 0 to 3 and Page Up/Down to 6 and 7, each consuming the
		// key; every other key goes to the base class.
		switch ( keyCode ) {
		case KeyEvent.KEYCODE_DPAD_UP:
			m_oCoreInterface.caretMove(0, nMetaState);
			return true;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			m_oCoreInterface.caretMove(1, nMetaState);
			return true;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			m_oCoreInterface.caretMove(2, nMetaState);
			return true;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			m_oCoreInterface.caretMove(3, nMetaState);
			return true;
		case KeyEvent.KEYCODE_PAGE_UP:
			m_oCoreInterface.caretMove(6, nMetaState);
			return true;
		case KeyEvent.KEYCODE_PAGE_DOWN:
			m_oCoreInterface.caretMove(7, nMetaState);
			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	protected boolean isEnabledSmartZoomOnDoubleTap() {
		// Enables smart zoom on double tap, which onDoubleTapConfirmed reaches through the base
		// class.
		return true;
	}
}
