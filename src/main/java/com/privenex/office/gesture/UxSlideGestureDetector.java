/*
 * Finishes a touch on the slide editor surface. When a drag or fling ends, it either drags the
 * caret to the release point, if the caret is shown and its leftTop handle is held, or reports the
 * release to the engine through touchHIDAction and checks which object lies under it. Whatever
 * happened, the caret position is refreshed and the gesture status goes back to GESTURE_NONE.
 */
package com.privenex.office.gesture;

import android.view.InputDevice;
import android.view.MotionEvent;

import com.privenex.office.common.EvCaretTask;
import com.privenex.office.common.EvEditorObjectProc;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.OnGestureDetectEventListener;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.slide.UxSlideEditorActivity;

/**
 * Touches on a slide being edited: a release ends the press in the engine, or moves the caret when
 * its handle is held, and a tap on a selected shape or marked text opens its context menu.
 */
public class UxSlideGestureDetector extends UxEditorGestureDetector
{
	private final UxSlideEditorActivity mSlideActivity;

	public UxSlideGestureDetector(UxSlideEditorActivity activity, UxSurfaceView view, EvCaretTask caretTask, EvEditorObjectProc objectProc, int docType, OnGestureDetectEventListener listener)
	{
		super(activity, view, caretTask, objectProc, listener);
		mSlideActivity = activity;
	}

	@Override
	protected boolean doInTouchUp(MotionEvent event)
	{
		// In TTS mode the release is consumed with no other step, so neither the caret nor the
		// gesture status changes here.
		if (mSlideActivity.isTTSMode())
			return true;

		int x = (int) event.getX();
		int y = (int) event.getY();
		mEvObjectProc.setTouchDownPosition(-1, -1);

		// A release that ends neither a drag nor a fling only refreshes the caret below.
		if (m_nGestureStatus == GESTURE_DRAG || m_nGestureStatus == GESTURE_FLING) {
			if (mEvObjectProc.isCaretDisplay() && mEvObjectProc.getObjectInfo().mSelectedImage.isEqual(EvObjectProc.IndicatorType.leftTop)) {
				mEvObjectProc.moveCaret(x, y);
			} else {
				touchHIDAction(2, x, y);
				mEvObjectProc.checkObjectPoint(x, y, false);
				int objectType = mEvObjectProc.getObjectType();
				// A mouse release never opens the context menu; a touch release opens it only for
				// object types 2 and 3, at the released point.
				if (event.getSource() != InputDevice.SOURCE_MOUSE && (objectType == 2 || objectType == 3)) {
					mEvObjectProc.setTouchPosition(x, y);
					m_oView.performLongClick();
				}
			}
		}

		updateCaretPos(true, true);
		m_nGestureStatus = GESTURE_NONE;
		return true;
	}
}
