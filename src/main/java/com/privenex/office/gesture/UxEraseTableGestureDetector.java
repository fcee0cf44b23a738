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
 * Table-erasing editor detector; same wiring as the drawing one but with erase mode and a
 * state-dependent touch up.
 */
public class UxEraseTableGestureDetector extends UxEditorGestureDetector {
	private static final String LOG_TAG = "UxEraseTableGestureDetector";
	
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
	public UxEraseTableGestureDetector(Context context, View view, EvCaretTask caretTask, EvObjectProc objectProc, OnGestureDetectEventListener listener) {
		super(context, view, caretTask, objectProc, listener);
		
		// The superclass detector is finalized and replaced, and the view is rebound to the new
		// listener.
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
		// Erase mode is set on every touch down, since a multi-touch down switches the core to
		// cancel mode.
		CoCoreFunctionInterface.getInstance().setTableEreaseMode();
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
		// Returns true only when a move action was actually sent.
		if(m_nGestureStatus == GESTURE_DRAG || m_nGestureStatus == GESTURE_PEN_PANNING)
			touchHIDAction(1, (int)e2.getX(), (int)e2.getY());
		else
			return false;
		return true;
	}

	/**
	 * This method accepts the gesture state of OnEvGestureListener.
	 * It is responsible to the following actions when the tap gesture occurred.
	 *
	 * @param event  It indicates MotionEvent generated when an event occurs.
	 */
	@Override
	protected boolean doInTouchUp(MotionEvent event) {
		// The up action 2 is sent only after a drag or double tap; other states just update the
		// caret and reset.
		if(m_nGestureStatus == GESTURE_DRAG)
			touchHIDAction(2, (int)event.getX(), (int)event.getY());
		else if(m_nGestureStatus == GESTURE_DOUBLE_TAP)
			touchHIDAction(2, (int)event.getX(), (int)event.getY());
		updateCaretPos(true, true);
		m_nGestureStatus = GESTURE_NONE;
		return true;
	}
	
	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		UxGestureDebugging.printScaleLog(LOG_TAG, "onScaleBegin", detector);
		
		// A pinch starts only from the drag state, capturing the span and zoom used as the ratio
		// baseline.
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
		// Only a finished pinch zoom commits the current zoom and switches to late drag.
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
		// Classification runs only once the sample buffer is full and is not repeated once panning
		// or pinch zoom is chosen.
		if(m_nGestureStatus != GESTURE_PEN_PANNING && m_nGestureStatus != GESTURE_PEN_PINCH_ZOOM && mScaleDataManager.isFilled())
			m_nGestureStatus = mScaleDataManager.evaluation(m_nGestureStatus);	
		
    	if(m_nGestureStatus == GESTURE_PEN_PINCH_ZOOM) { // zoom
    		float fDistCur = detector.getCurrentSpan();
    		// Spans of 10 pixels or less are skipped to avoid extreme ratios.
    		if(fDistCur > _MIN_ZOOM_SCALE) {
    			PointF oFocus = new PointF(detector.getFocusX(), detector.getFocusY());
    			float fRatio = fDistCur / m_fDistPre;
    			// Example: begin zoom 100, span 200 to 100 gives ratio 0.5 and zoom 50, before
    			// clamping to the core's limits.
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
		// Cancels the current erase operation and sends down action 0 before the superclass
		// handles the multi-touch.
		m_oCoreInterface.setTableCancelMode();
		touchHIDAction(0, (int)event.getX(), (int)event.getY());
		return super.onMultiTouchDown(event);
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return true;
	}
}
