package com.privenex.office.gesture;

import android.graphics.PointF;
import android.os.Build;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.privenex.office.common.EvViewerObjectProc;
import com.privenex.office.common.OnGestureDetectEventListener;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.E;
import com.privenex.office.uxcontrol.uicontrol.common.pendrawing.DrawingModeConfig;
import com.privenex.util.EditorUtil;

import java.lang.reflect.Method;

/** Provides the APIs for the basic gesture events for Pen Mode
 */
public class UxFreeDrawGestureDetector extends UxViewerGestureDetector implements E.EV_HID_ACTION {
	/**
	 * Pen-mode viewer detector; mSavedPenMode selects how touch points are sent, and tap,
	 * double-tap and long-press callbacks are disabled.
	 */
	private static final String LOG_TAG = "UxFreeDrawGestureDetector";
	protected int	mSavedPenMode = 0;
	
	private static final int AMETA_SIDE_SWITCH_ON = 0x08000000;
	private static final int AMETA_ERASER_ON = 0x04000000;
	private static final int TOOL_TYPE_ERASER = 4;

    private int[] m_nX = new int[256];
    private int[] m_nY = new int[256];
    private int[] mPenDragTime = new int[256];
    private int[] mPenPressure = new int[256];
    
    private ScaleDataManager mScaleDataManager;
	
	/**
	 * Constructor
	 *
	 * @param context UxDocViewerBase
	 * @param view
	 * @param objectProc EvViewerObjectProc
	 * @param listener OnGestureDetectEventListener
	 *
	 */
	public UxFreeDrawGestureDetector(UxDocViewerBase context, View view, EvViewerObjectProc objectProc, OnGestureDetectEventListener listener) {
		super(context, view, objectProc, listener);

		// The superclass detector is finalized before the free-draw detector takes over the view's
		// touch listener.
		mAdvGestureDetector.AdvanceGesturefinalize();
		mAdvGestureDetector = new UxAdvanceFreeDrawGestureDetector(context, view, this);
		view.setOnTouchListener(mAdvGestureDetector);
		mScaleDataManager = new ScaleDataManager();
	}
	
	/**
     * This method accesses the onTouchDown method of EvListener.
     * It is responsible to the following actions when the tap gesture occurred.
     * <p>
     * m_nGestureStatus is set to <code>GESTURE_DRAG</code> state. <br>
     *
     * @param event  It indicates MotionEvent generated when an event occurs.
     */
	@Override
	public boolean onTouchDown(MotionEvent event) {
		
		m_nGestureStatus = GESTURE_DRAG;
		// A hardware eraser temporarily switches the core to pen mode 10; mSavedPenMode is left
		// unchanged so touch up can restore it.
		if(ishardwareErasekey(event))
			sethardwarePenMode(10);
		
		if(mSavedPenMode == 1)
		{
			// Mode 1 also sends event time and pressure; other modes send zeros for these.
			m_oCoreInterface.sendCommonHIDEvent(0, (int)event.getX(), (int)event.getY(), 0, (int)event.getEventTime(), EditorUtil.getPressure(event, -1));
		}
		else if (mSavedPenMode == 9) {
			int posX = (int) event.getX();
			int posY = (int) event.getY();
			
			// Mode 9 checks for an object at the point on down, and again with false on up.
			mEvViewerObjectProc.checkObjectPoint(posX, posY, true);
			m_oCoreInterface.sendCommonHIDEvent(0, (int)event.getX(), (int)event.getY(), 0, 0, 0);
		}
		else
		{
			m_oCoreInterface.sendCommonHIDEvent(0, (int)event.getX(), (int)event.getY(), 0, 0, 0);
		}
		return true;
	}

	/**
     * This method accesses the onTouchUp method of EvListener.
     * It is responsible to the following actions when the tap gesture occurred.
     *
     * @param event  It indicates MotionEvent generated when an event occurs.
     */
	@Override
	public boolean onTouchUp(MotionEvent event) {
		m_nGestureStatus = GESTURE_NONE;
		if (mSavedPenMode == 9) {
			int posX = (int) event.getX();
			int posY = (int) event.getY();
			
			mEvViewerObjectProc.checkObjectPoint(posX, posY, false);
		}
		m_oCoreInterface.sendCommonHIDEvent(2, (int)event.getX(), (int)event.getY(), 0, 0, 0);
		// Restores the saved pen mode after the hardware eraser, without touching mSavedPenMode.
		if(ishardwareErasekey(event))
			sethardwarePenMode(mSavedPenMode);
		return true;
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
		// A null e1 cannot be told apart as one or two fingers, so the drag is dropped.
		if(e1 == null)
			return false;
	
		if (e1.getPointerCount() == 1) {
			// A single finger after a pinch leaves late drag and resumes normal drawing.
			if(m_nGestureStatus == GESTURE_LATE_DRAG)
				m_nGestureStatus = GESTURE_DRAG;
			
			if(mSavedPenMode == 1)
				m_oCoreInterface.sendCommonHIDEvent(1, (int)e2.getX(), (int)e2.getY(), 0, (int)e2.getEventTime(), EditorUtil.getPressure(e2, -1));
			else
				m_oCoreInterface.sendCommonHIDEvent(1, (int)e2.getX(), (int)e2.getY(), 0, 0, 0);
		} else if (e1.getPointerCount() == 2 && m_nGestureStatus == GESTURE_PEN_PANNING) {
			Log.d("Panning", "onTouchDrag::Counter==2,X:"+e2.getX()+",Y:"+e2.getY());
			m_oCoreInterface.sendCommonHIDEvent(1, (int)e2.getX(), (int)e2.getY(), 0, (int)e2.getEventTime(), EditorUtil.getPressure(e2, -1));
		}
		return true;
	}
	
	/** Sets hardware pen mode.
	 *
	 * @param mode		hardware pen mode(PEN_VIEW_DRAWING_CMD_* in eventinterface)
	 */
	public void sethardwarePenMode(int mode) {
		  m_oCoreInterface.setPenMode(mode, true);
	}
	
	public int getPenMode() {
		return mSavedPenMode;
	}
	
	/** Sets pen mode.
	 *
	 * @param mode		pen mode(PEN_VIEW_DRAWING_CMD_* in eventinterface)
	 */
	public void setPenMode(int mode) {
		m_oCoreInterface.setPenMode(mode, true);
		mSavedPenMode = mode;
	}

	public void setPenMode(int mode, boolean IsNoti) {
		m_oCoreInterface.setPenMode(mode, IsNoti);
		mSavedPenMode = mode;
	}
	
	/**
	 * On API 14 and above, getToolType is called by reflection for pointer 0; if the call fails
	 * the event is treated as not an eraser.
	 */
	public static boolean ishardwareErasekey(MotionEvent event) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			int tooltype=0;
			try {
				Class<?> cl = event.getClass();
				Class<?>[] paramTypes= {int.class};
				Method getTooltype = cl.getMethod("getToolType", paramTypes);
				Object[]args = new Object[1];
		        args[0] = 0;
		        tooltype = ((Integer)(getTooltype.invoke(event, args))).intValue();
			}catch(Exception e){
				return false;
			}
			if(tooltype == TOOL_TYPE_ERASER)
				return true;
		} else {
			// Older platforms fall back to testing the eraser meta-state bit.
			if((event.getMetaState() & 0x04000000) == AMETA_ERASER_ON)
				return true;
		}
		return false;
	}
	
	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		UxGestureDebugging.printScaleLog(LOG_TAG, "onScaleBegin", detector);
		
		// A pinch starts only from the drag state, recording the baseline span and zoom.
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
		// Committing a finished pinch zoom sets late drag, so the next single-finger drag resumes
		// drawing.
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
		// Classification into panning or pinch zoom happens once the sample buffer is full and
		// then stays until the scale ends.
		if(m_nGestureStatus != GESTURE_PEN_PANNING && m_nGestureStatus != GESTURE_PEN_PINCH_ZOOM && mScaleDataManager.isFilled())
			m_nGestureStatus = mScaleDataManager.evaluation(m_nGestureStatus);	
    	
    	if(m_nGestureStatus == GESTURE_PEN_PINCH_ZOOM) { // zoom
    		float fDistCur = detector.getCurrentSpan();
    		if(fDistCur > _MIN_ZOOM_SCALE) {
    			PointF oFocus = new PointF(detector.getFocusX(), detector.getFocusY());
    			float fRatio = fDistCur / m_fDistPre;
    			// Example: begin zoom 100, span 150 to 300 gives ratio 2 and zoom 200, then
    			// clamped to the core's range.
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
		// In any pen mode but 0 the view mode is switched to 3 for the two-finger gesture and back
		// to 1 on multi-touch up.
		if(mSavedPenMode != 0)
			m_oCoreInterface.setPenDrawViewMode(3);
		return super.onMultiTouchDown(event);
	}

	/**
	 * This method receives the touch up event as a multi finger gesture.
	 *
	 * @param event  It indicates MotionEvent generated when an event occurs.
	 */
	@Override
	public boolean onMultiTouchUp(MotionEvent event) {
		if(mSavedPenMode != 0)
			m_oCoreInterface.setPenDrawViewMode(1);
		return super.onMultiTouchUp(event);
	}
	

	/**
	 * This method receives the fling event and dispatch the fling state to the UIManager.
	 * @param e1 MotionEvent generated when an event occurs.
	 * @param e2 MotionEvent corresponding to the end position of the drag event.
	 * @param velocityX Velocity in the x direction of the fling gesture.
	 * @param velocityY Velocity in the y direction of the fling gesture.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// In pen modes flings are consumed so a stroke does not scroll the page.
		if(mSavedPenMode != 0)
			return true;
		else
			return super.onFling(e1, e2, velocityX, velocityY);
	}
	

	@Override
	public void onLongPress(MotionEvent event) {}
	
	/**
	 * This method receives the singleTap confirm event.
	 *
	 * @param event  It indicates MotionEvent generated when an event occurs.
	 */
	@Override
	public boolean onSingleTapConfirmed(MotionEvent event){return false;}
	
	/**
	 * This method receives the doubleTap  event.
	 *
	 * @param event  It indicates MotionEvent generated when an event occurs.
	 */
	@Override
	public boolean onDoubleTap(MotionEvent event) {return false;}
	
	/**
	 * This method receives the doubleTap confirm event.
	 *
	 * @param event  It indicates MotionEvent generated when an event occurs.
	 */
	@Override
	public boolean onDoubleTapConfirmed(MotionEvent event) {return false;}
}
