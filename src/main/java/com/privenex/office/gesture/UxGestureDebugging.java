/*
 * Writes ScaleGestureDetector readings, or the name of a gesture status, to the Android log, for
 * debugging pinch and pan handling. Both methods are static and keep no state, so any detector can
 * call them from its scale callbacks. Each returns at once unless DrawingModeConfig.DEBUG_EXTRACT
 * is set.
 */
package com.privenex.office.gesture;

import android.util.Log;
import android.view.ScaleGestureDetector;

import com.privenex.office.uxcontrol.uicontrol.common.pendrawing.DrawingModeConfig;

public class UxGestureDebugging {
	/**
	 * Logs ten values, one line each, all under the caller's tag. It only reads the detector, so
	 * calling it from onScale does not change the gesture.
	 */
	public static void printScaleLog(String tag, String funcName, ScaleGestureDetector detector) {
		if(!DrawingModeConfig.DEBUG_EXTRACT)
			return;
		// funcName is joined with no separator, giving lines such as
		// "onScaledetector.getCurrentSpan()::120.0".
		Log.d(tag, funcName+"detector.getCurrentSpan()::"+detector.getCurrentSpan());
		Log.d(tag, funcName+"detector.getCurrentSpanX()::"+detector.getCurrentSpanX());
		Log.d(tag, funcName+"detector.getCurrentSpanY()::"+detector.getCurrentSpanY());
		Log.d(tag, funcName+"detector.getFocusX()::"+detector.getFocusX());
		Log.d(tag, funcName+"detector.getFocusY()::"+detector.getFocusY());
		Log.d(tag, funcName+"detector.getPreviousSpan()::"+detector.getPreviousSpan());
		Log.d(tag, funcName+"detector.getPreviousSpanX()::"+detector.getPreviousSpanX());
		Log.d(tag, funcName+"detector.getPreviousSpanY()::"+detector.getPreviousSpanY());
		Log.d(tag, funcName+"detector.getScaleFactor()::"+detector.getScaleFactor());
		Log.d(tag, funcName+"detector.getTimeDelta()::"+detector.getTimeDelta());
	}
	
	public static void printCurrentState(String tag, String funcName, int nGestureStatus) {
		if(!DrawingModeConfig.DEBUG_EXTRACT)
			return;
		// Stays null for a status with no matching case, so an unknown value is logged as
		// "status:null" rather than throwing.
		String strGesture = null;
		switch(nGestureStatus) {
		case UxGestureDetector.GESTURE_NONE : strGesture = "GESTURE_NONE"; break;
		case UxGestureDetector.GESTURE_DRAG : strGesture = "GESTURE_DRAG"; break;
		case UxGestureDetector.GESTURE_CHANGE_SCALE : strGesture = "GESTURE_CHANGE_SCALE"; break;
		case UxGestureDetector.GESTURE_FLING : strGesture = "GESTURE_FLING"; break;
		case UxGestureDetector.GESTURE_LATE_DRAG : strGesture = "GESTURE_LATE_DRAG"; break;
		case UxGestureDetector.GESTURE_DOUBLE_TAP : strGesture = "GESTURE_DOUBLE_TAP"; break;
		case UxGestureDetector.GESTURE_LONG_PRESS : strGesture = "GESTURE_LONG_PRESS"; break;
		case UxGestureDetector.GESTURE_SINGLE_UP : strGesture = "GESTURE_SINGLE_UP"; break;
		case UxGestureDetector.GESTURE_MULTI_TOUCH_DOWN : strGesture = "GESTURE_MULTI_TOUCH_DOWN"; break;
		case UxGestureDetector.GESTURE_MULTI_TOUCH_MOVE : strGesture = "GESTURE_MULTI_TOUCH_MOVE"; break;
		case UxGestureDetector.GESTURE_PEN_PANNING : strGesture = "GESTURE_PEN_PANNING"; break;
		case UxGestureDetector.GESTURE_PEN_PINCH_ZOOM : strGesture = "GESTURE_PEN_PINCH_ZOOM"; break;
		}
		Log.d(tag, funcName+"::status:"+strGesture);
	}
}
