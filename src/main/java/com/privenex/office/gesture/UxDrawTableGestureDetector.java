package com.privenex.office.gesture;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.privenex.office.common.EvCaretTask;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.OnGestureDetectEventListener;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.uxcontrol.uicontrol.common.pendrawing.DrawingModeConfig;

/**
 * Table-drawing editor detector that swaps in the two-finger text selection touch listener and
 * streams touch positions to the core as HID actions.
 */
public class UxDrawTableGestureDetector extends UxEditorGestureDetector {
	private static final String LOG_TAG = "UxDrawTableGestureDetector";
	
	ScaleDataManager mScaleDataManager;
	/**
	 * Base class constructor.
	 *
	 * @param context
	 * @param view
	 * @param caretTask EvCaretTask
	 * @param objectProc EvObjectProc
	 * @param listener OnGestureDetectEventListener
	 *
	 *
	 */
	public UxDrawTableGestureDetector(Context context, View view, EvCaretTask caretTask, EvObjectProc objectProc, OnGestureDetectEventListener listener) {
		super(context, view, caretTask, objectProc, listener);
		
		// The detector built by the superclass is finalized before it is replaced, and the view's
		// touch listener is re-pointed so only the new detector receives events.
		mAdvGestureDetector.AdvanceGesturefinalize();
		mAdvGestureDetector = new UxAdvanceTextSelectionGestureDetector(context, view, this);
		view.setOnTouchListener(mAdvGestureDetector);	
        mScaleDataManager = new ScaleDataManager();
	}
	
	/**
     * This method accesses the onTouchDown method of EvListener.
     * It is responsible to the following actions when the tap gesture occurred.
     *
     * @param event  It indicates MotionEvent generated when an event occurs.
     */
	@Override
	public boolean onTouchDown(MotionEvent event) {
		// Draw mode is set on every touch down because a multi-touch down switches the core to
		// cancel mode.
		CoCoreFunctionInterface.getInstance().setTableDrawMode();
		return super.onTouchDown(event);
	}
	
	/**
	 * After evaluating the gesture type, this method does a proper handling according to the gesture type.
	 * @param e1 MotionEvent generated when an event occurs.
	 * @param e2 MotionEvent corresponding to the end position of the drag event.
	 * @param distanceX Distance in the x direction of the map coordinate system that the scroll will follow.
	 * @param distanceY Distance in the y direction of the map coordinate system that the scroll will follow.
	 */
	@Override
	public boolean onTouchDrag(final MotionEvent e1, final MotionEvent e2, final float distanceX, final float distanceY) {
		if(DrawingModeConfig.DEBUG_EXTRACT)
			Log.d("Panning", "onTouchDrag::GESTURE:"+m_nGestureStatus);
		// Drag and pen-panning both send move action 1 at the current point; any other state sends
		// nothing.
		switch(m_nGestureStatus) {
		case GESTURE_DRAG :
			touchHIDAction(1, (int)e2.getX(), (int)e2.getY());
			break;
		case GESTURE_PEN_PANNING :
			touchHIDAction(1, (int)e2.getX(), (int)e2.getY());
			break;
		}
		return false;
	}

	/**
	 * This method accepts the gesture state of OnEvGestureListener.
	 * It is responsible to the following actions when the tap gesture occurred.
	 *
	 * @param event  It indicates MotionEvent generated when an event occurs.
	 */
	@Override
	protected boolean doInTouchUp(MotionEvent event) {
		// Up action 2 is sent whatever the gesture state was, then the gesture state is reset to
		// none.
		touchHIDAction(2, (int)event.getX(), (int)event.getY());
		updateCaretPos(true, true);
		m_nGestureStatus = GESTURE_NONE;
		return true;
	}
	
	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		UxGestureDebugging.printScaleLog(LOG_TAG, "onScaleBegin", detector);
		
		// A pinch starts only from the drag state; the span and zoom at that moment are the
		// baseline that onScale scales from.
		if(m_nGestureStatus == GESTURE_DRAG) {
			m_fDistPre = detector.getCurrentSpan();
			m_nMultiTouchBeginScale = m_oCoreInterface.getCurrentZoomRatio();
			
			m_oCoreInterface.setScroll(6, -1, 0, 0, 2);
			return true;
		}
		return false;
	}
	
	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		UxGestureDebugging.printScaleLog(LOG_TAG, "onScaleEnd", detector);
		mScaleDataManager.clear();
		// Only a finished pinch zoom commits the zoom and moves to late drag; m_fDistPre is reset
		// to 1 so a stale span is not reused.
		if(m_nGestureStatus == GESTURE_PEN_PINCH_ZOOM) { // zoom
			m_fDistPre = 1.0f;
			m_nGestureStatus = GESTURE_LATE_DRAG;
			// set zoom
			if(DrawingModeConfig.DEBUG_EXTRACT)
				Log.d("Panning", "onScaleEnd:Release");
			m_oCoreInterface.setZoom(0, m_oCoreInterface.getCurrentZoomRatio(), 0, 0, 0, 0, 2, 0, 0, 0, 0);
		}
	}
	
private static final float _MIN_ZOOM_SCALE = 10;
	
    @Override
    public boolean onScale(ScaleGestureDetector detector) {
    	UxGestureDebugging.printScaleLog(LOG_TAG, "onScale", detector);
    	mScaleDataManager.add(detector);
		// The gesture is classified once enough scale samples are collected and stays fixed as
		// panning or pinch zoom until the scale ends.
		if(m_nGestureStatus != GESTURE_PEN_PANNING && m_nGestureStatus != GESTURE_PEN_PINCH_ZOOM && mScaleDataManager.isFilled())
			m_nGestureStatus = mScaleDataManager.evaluation(m_nGestureStatus);	
    	
    	if(m_nGestureStatus == GESTURE_PEN_PINCH_ZOOM) { // zoom
    		float fDistCur = detector.getCurrentSpan();
    		// Spans of 10 pixels or less are skipped, which keeps the division by the baseline
    		// span from producing extreme ratios.
    		if(fDistCur > _MIN_ZOOM_SCALE) {
    			PointF oFocus = new PointF(detector.getFocusX(), detector.getFocusY());
    			float fRatio = fDistCur / m_fDistPre;
    			// Example: begin zoom 100, span 200 to 300 gives ratio 1.5 and zoom 150, then
    			// clamped to the core's min and max.
    			final int nCurScale = minMax((int)(m_nMultiTouchBeginScale * fRatio), m_oCoreInterface.getMinZoomRatio(), m_oCoreInterface.getMaxZoomRatio());
				if(m_oCoreInterface.getCurrentZoomRatio() != nCurScale) {
					m_oCoreInterface.setZoom(0, nCurScale, 0, 0, 0, 0, 1, 0, 1, (int)oFocus.x, (int)oFocus.y);
				}
        	}
    		return true;
        }
    	return false;
    }
	
	/**
	 * This method receives the touch down event as a multi finger gesture.
	 *
	 * @param event  It indicates MotionEvent generated when an event occurs.
	 */
	@Override
	public boolean onMultiTouchDown(MotionEvent event) {
		// The second finger cancels the table drawing in progress, then a down action 0 is sent at
		// the event point.
		CoCoreFunctionInterface.getInstance().setTableCancelMode();
		touchHIDAction(0, (int)event.getX(), (int)event.getY());
		return false;
	}
	
	/**
	 * This method receives the touch up event as a multi finger gesture.
	 *
	 * @param event  It indicates MotionEvent generated when an event occurs.
	 */
	@Override
	public boolean onMultiTouchUp(MotionEvent event) {
		touchHIDAction(2, (int)event.getX(), (int)event.getY());
		// Returns the core to draw mode after the two-finger gesture ends.
		m_oCoreInterface.setTableDrawMode();
		return false;
	}
	
	@Override
	public boolean onMultiTouchDrag(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return true;
	}
}
