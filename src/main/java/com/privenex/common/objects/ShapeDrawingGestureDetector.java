/*
 * Adapts the editor gesture detector for shape drawing. It installs a fresh advanced
 * text-selection detector as the view's touch listener and drops touches at or before the view
 * origin. Drag, touch-up and pinch handling then turn on the inherited m_nGestureStatus value and
 * the isEditing flag. Multi-touch down sets the status to 1, and onScale feeds a ScaleDataManager
 * that may change it; while it is 11, pinch span changes become engine zoom calls. Touch-up and
 * scale-end move the status back, and tap, long-press and fling callbacks do no work.
 */
package com.privenex.common.objects;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.privenex.common.CoLog;
import com.privenex.office.common.EvCaretTask;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.OnGestureDetectEventListener;
import com.privenex.office.gesture.ScaleDataManager;
import com.privenex.office.gesture.UxAdvanceTextSelectionGestureDetector;
import com.privenex.office.gesture.UxEditorGestureDetector;
import com.privenex.office.gesture.UxGestureDebugging;
import com.privenex.office.uxcontrol.uicontrol.common.pendrawing.DrawingModeConfig;

public class ShapeDrawingGestureDetector extends UxEditorGestureDetector {

	private final static String	LOG_TAG = "ShapeDrawingGestureDetector";
	private ScaleDataManager mScaleDataManager;
	/**
	 * 편집 중 여부
	 * true : 편집 중
	 * false: 기본
	 */
	boolean isEditing = false;
	
	public ShapeDrawingGestureDetector(Context context, View v, EvCaretTask caretComp, EvObjectProc evObjectProc, OnGestureDetectEventListener gestureListener)
	{
		super(context, v, caretComp, evObjectProc, gestureListener);
		// The inherited detector is finalized before it is replaced, and the new one is registered
		// on the view with this object as its callback.
		mAdvGestureDetector.AdvanceGesturefinalize();
		mAdvGestureDetector = new UxAdvanceTextSelectionGestureDetector(context, v, ShapeDrawingGestureDetector.this);
		v.setOnTouchListener(mAdvGestureDetector);
		mScaleDataManager = new ScaleDataManager();
	}

	@Override
	public boolean sendTouchEvent(MotionEvent g_event)
	{
		float x = g_event.getX();
		float y = g_event.getY();
		
		//point (0,0)을 입력하면 새로운 rect를 생성할 경우 자식뷰에 (0,0) x,y좌표가 들어가므로 add Child하지 않기위함.
		if(x <= 0 || y <= 0 )
		{
			return true;
		}
		// The parent handles the event first; during editing any ACTION_MOVE is then reported as
		// consumed whatever the parent returned.
		boolean bTouchEvent = super.sendTouchEvent(g_event);
		if ( isEditing && g_event.getAction() == MotionEvent.ACTION_MOVE )
		{
			return true;
		}
				
		return bTouchEvent;
	}
	
	@Override
	public boolean onTouchDrag(MotionEvent evOld, MotionEvent evNew, float distanceX, float distanceY)
	{
		CoLog.d(LOG_TAG, "onTouchDrag");
		// While editing, the parent handles the drag; in status 10 the drag point goes out as HID
		// action 1; in status 11 the drag is consumed because onScale handles the pinch.
		if ( isEditing )
		{
			return super.onTouchDrag(evOld, evNew, distanceX, distanceY);
		}
		else if(m_nGestureStatus == 10 )
		{
			touchHIDAction(1, (int) evNew.getX(), (int) evNew.getY());
			return true;
		}
		else if(m_nGestureStatus == 11 ){
			return true;
		}
	
		return false;
		}

	
	@Override
	protected boolean doInTouchUp(MotionEvent event)
	{
		boolean bReturn = false;
		
		// Ending an edit resets the touch-down position to -1,-1, sends HID action 2 at the lift
		// point, updates the caret and sets the status to 0.
		if (isEditing)
		{
			isEditing = false;
			int x = (int)event.getX();
			int y = (int)event.getY();
			
			mEvObjectProc.setTouchDownPosition(-1, -1);
			touchHIDAction(2, x, y);
			updateCaretPos( true, true );
			
			m_nGestureStatus = 0;
			
			return true;
		}	
		else if ( m_nGestureStatus == 10 || m_nGestureStatus == 11 || m_nGestureStatus == 4 )
		{
			m_nGestureStatus	= 0;
			bReturn = true;	
		}

		// Cleared on every path, so the next gesture starts outside editing.
		isEditing			= false;
	
		return bReturn;
	}
	
	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector)
	{
		UxGestureDebugging.printScaleLog("ShapeDrawingGestureDetector", "onScaleBegin", detector);
		
		// The starting span and zoom are stored so onScale scales relative to where the pinch
		// began.
		m_fDistPre = detector.getCurrentSpan();
		m_nMultiTouchBeginScale = m_oCoreInterface.getCurrentZoomRatio();
		m_oCoreInterface.setScroll(6, -1, 0, 0, 2);
	
		return true;
	}
	
	@Override
	public void onScaleEnd(ScaleGestureDetector detector)
	{
		UxGestureDebugging.printScaleLog("ShapeDrawingGestureDetector", "onScaleEnd", detector);
		mScaleDataManager.clear();
		
		if( m_nGestureStatus == 11)
{
			// After a status-11 pinch the status becomes 4, and the engine is handed the current
			// zoom once more.
			m_fDistPre = 1;
			m_nGestureStatus = 4;
			
			if (DrawingModeConfig.DEBUG_EXTRACT)
				Log.d("Panning", "onScaleEnd:Release");

			m_oCoreInterface.setZoom(0, m_oCoreInterface.getCurrentZoomRatio(), 0, 0, 0, 0, 2, 0, 0, 0, 0);
		} 
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector)
	{

		UxGestureDebugging.printScaleLog("ShapeDrawingGestureDetector", "onScale", detector);		

		mScaleDataManager.add(detector);

		// 10, 11 상태에서는 Scale 상태 평가를 하지 않는다.
		if( !(m_nGestureStatus == 10 
				|| m_nGestureStatus == 11) 
				&& mScaleDataManager.isFilled() )
		{
			m_nGestureStatus = mScaleDataManager.evaluation(m_nGestureStatus);
		}

		if( m_nGestureStatus == 11)
		{
			float distCur = detector.getCurrentSpan();
			// Spans of 10 or less are skipped. Example: start zoom 100, start span 200, current
			// span 300 gives 150. That value is clamped to the engine's limits and sent only if it
			// differs from the current zoom.
			if(distCur > 10)
			{
				PointF pivot = new PointF((float)detector.getFocusX(), (float)detector.getFocusY());
				int newScale = (int)(m_nMultiTouchBeginScale * (distCur/m_fDistPre));
				newScale = minMax(newScale, m_oCoreInterface.getMinZoomRatio(), m_oCoreInterface.getMaxZoomRatio());
				if( m_oCoreInterface.getCurrentZoomRatio() != newScale )
				{
					m_oCoreInterface.setZoom(0, newScale, 0, 0, 0, 0, 1, 0, 1, (int)pivot.x, (int)pivot.y);
				}
			}
			return true;
		}

		return false;
	}

	@Override	
	public boolean onTouchDown(MotionEvent e)
	{
		return false;
	}
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e)
	{
		return false;
	}
	
	@Override
	public boolean onDoubleTap(MotionEvent e)
	{		
		return true;
	}
	
	@Override
	public boolean onDoubleTapConfirmed(MotionEvent e)
	{
		return true;
	}
	
	@Override
	public boolean onMultiTouchDown(MotionEvent ev)
{
		// Sets status 1 and sends HID action 0 at the first pointer before the inherited
		// multi-touch handling runs.
		m_nGestureStatus = 1; 
		touchHIDAction(0, (int)ev.getX(), (int)ev.getY() );
		return super.onMultiTouchDown(ev);
	}
	
	@Override
	public boolean onMultiTouchUp(MotionEvent event)
	{
		return super.onMultiTouchUp(event);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
	{
		return true;
	}
	
	@Override
	public void onLongPress(MotionEvent e)
	{
	}
}
