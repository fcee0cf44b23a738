/*
 * Handles two-finger input as either panning or pinch zoom. Construction swaps the inherited touch
 * detector for a text-selection detector. A one-finger drag scrolls the engine by the distance
 * moved since the last event. During a pinch, scale samples are collected until ScaleDataManager
 * is full, and its evaluation then picks pen panning or pen pinch zoom. Only pinch zoom changes
 * the zoom ratio, while taps and double taps are consumed with no action.
 */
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

public class UxPanningGestureDetector extends UxEditorGestureDetector {
	private static final String LOG_TAG = "UxPanningGestureDetector";
	public UxPanningGestureDetector(Context context, View view,	EvCaretTask task, EvObjectProc obj, OnGestureDetectEventListener listener) {
		super(context, view, task, obj, listener);
		// 부모의 AdvGestureDetector 를 버리고, UxAdvanceTextSelectionGestureDetector로 대체
		mAdvGestureDetector.AdvanceGesturefinalize();
		mAdvGestureDetector = new UxAdvanceTextSelectionGestureDetector(context, view, this);
		view.setOnTouchListener(mAdvGestureDetector);
		
		mScaleDataManager = new ScaleDataManager();
	}
	
	/**
	 * Last touch point. Each drag step scrolls by the offset from it and then stores the new
	 * point, so a down at (100,200) followed by a move to (90,230) scrolls by (10,-30).
	 */
	int mPreFocusX		= 0;
	int mPreFocusY		= 0;
	@Override
	public boolean	onTouchDown(MotionEvent event) {
		// Does not call the base onTouchDown, so the event listener gets no touch-down notice
		// here; setting drag here is what lets a pinch begin.
		requestFocusOnSurfaceViewOnTouchDown();
			
		// Gesture 상태 획득
		m_nGestureStatus = GESTURE_DRAG;
		
		mPreFocusX = (int)event.getX();
		mPreFocusY = (int)event.getY();
		
		return true;
	}
	@Override
	protected boolean	doInTouchUp(MotionEvent event){
		// Touch-up returns the status to none, which ends any pen panning or pinch state.
		m_nGestureStatus = GESTURE_NONE;
		return true;
	}
	@Override
	public boolean onDoubleTapConfirmed(MotionEvent event) {
		return true;
	}
	@Override
	public boolean onDoubleTap(MotionEvent e) {
		return true;
	}	
	@Override
	public boolean onTouchDrag(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY){
		if(m_nGestureStatus == GESTURE_DRAG){

			int fX = (int)e2.getX();
			int fY = (int)e2.getY();
				
			int nMoveX = mPreFocusX-fX;
			int nMoveY = mPreFocusY-fY;
				
			CoCoreFunctionInterface.getInstance().setScroll(6, -1,
																	nMoveX, nMoveY, 
																	0);
			
			mPreFocusX = fX;
			mPreFocusY = fY;
			return true;
		}else{
			return false;
		}
	}
	@Override
	public boolean onMultiTouchDown(MotionEvent event) {
		return true;
	}
	@Override
	public boolean onMultiTouchUp(MotionEvent event) {
		return true;
	}	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent event) {
		return true;
	}	
	
	ScaleDataManager mScaleDataManager;
	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		UxGestureDebugging.printScaleLog(LOG_TAG, "onScaleBegin", detector);
		// Unlike the base class this ignores preventZoom and leaves the status at drag, so onScale
		// can classify the gesture.
		if(m_nGestureStatus!= GESTURE_DRAG){
			return false;
		}else{		
			m_fDistPre = detector.getCurrentSpan();
			m_nMultiTouchBeginScale = m_oCoreInterface.getCurrentZoomRatio(); 
			m_oCoreInterface.setScroll(6, -1, 0, 0, 2);
			return true;
		}
	}
	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		UxGestureDebugging.printScaleLog(LOG_TAG, "onScaleEnd", detector);
		// Samples are cleared at every scale end, so each pinch is classified from scratch.
		mScaleDataManager.clear();
		// Only a pinch-zoom end settles the zoom; a pen-panning status stays until touch-up.
		if(m_nGestureStatus != GESTURE_PEN_PINCH_ZOOM)
		{
			// 여기 들어오면 안됨. 
		}else{
			m_fDistPre = 1;
			m_nGestureStatus = GESTURE_LATE_DRAG;
			Log.d("Panning", "onScaleEnd:Release");
			m_oCoreInterface.setZoom(0, m_oCoreInterface.getCurrentZoomRatio(), 0, 0, 0, 0, 2, 0, 0, 0, 0);
		}
	}
	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		UxGestureDebugging.printScaleLog(LOG_TAG, "onScale", detector);
		mScaleDataManager.add(detector);
		// Classification happens once: after the status becomes panning or pinch zoom, it is not
		// evaluated again during the gesture.
		if(m_nGestureStatus!=GESTURE_PEN_PANNING && m_nGestureStatus!=GESTURE_PEN_PINCH_ZOOM){
			if(mScaleDataManager.isFilled()){
				m_nGestureStatus = mScaleDataManager.evaluation(m_nGestureStatus);
			}
		}
		if(m_nGestureStatus==GESTURE_PEN_PINCH_ZOOM){
			float fDistNow = detector.getCurrentSpan();
			// Unlike the base class, this uses the live focus as the anchor, requires only a 10 px
			// span, and applies any change in ratio, with no 200 threshold.
			if(fDistNow>10){
				PointF pos = new PointF(detector.getFocusX(), detector.getFocusY());
					
				int nMoveValue = (int)(m_nMultiTouchBeginScale * (fDistNow / m_fDistPre));
				nMoveValue = minMax(nMoveValue, m_oCoreInterface.getMinZoomRatio(), m_oCoreInterface.getMaxZoomRatio());
				if(m_oCoreInterface.getCurrentZoomRatio()!=nMoveValue){
					m_oCoreInterface.setZoom(0, nMoveValue, 0, 0, 0, 0, 1, 0, 1, (int)pos.x, (int)pos.y);
				}
			}
			return true;		
		}else{
			return false;
		}

	}
}
