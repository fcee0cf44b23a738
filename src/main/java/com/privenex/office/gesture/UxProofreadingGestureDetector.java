/*
 * Proofreading editor gesture detector that handles touch input mostly as pinch zoom. It swaps the
 * inherited advanced detector for a text-selection one installed as the view's touch listener.
 * ScaleDataManager collects scale samples and, once it is filled, decides the next status. Status
 * 11 drives zoom from the span and zoom cached in onScaleBegin, and status 10 forwards two-finger
 * drags as HID moves. onScaleEnd commits the zoom and clears the samples.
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
import com.privenex.office.common.UxDocEditorBase;

public class UxProofreadingGestureDetector extends UxEditorGestureDetector
{
	private static final String 				LOG_TAG = "UxProofreadingGestureDetector";
	UxDocEditorBase mUxDocEditorBase = null;
	private ScaleDataManager mScaleDataManager;

	public UxProofreadingGestureDetector(Context context, View view, EvCaretTask caretTask, EvObjectProc objProc, OnGestureDetectEventListener listener)
	{
		super(context, view, caretTask, objProc, listener);
		mUxDocEditorBase = (UxDocEditorBase)context;

		// The old detector is finalized before it is replaced, then the new one takes over the
		// view's touch events.
		mAdvGestureDetector.AdvanceGesturefinalize();
		mAdvGestureDetector = new UxAdvanceTextSelectionGestureDetector(context, view, this);
		view.setOnTouchListener(mAdvGestureDetector);

		mScaleDataManager = new ScaleDataManager();
	}

	//region Touch Event
	@Override
	public boolean onTouchDown(MotionEvent event)
	{
		return super.onTouchDown(event);
	}

	@Override
	public boolean onTouchDrag(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		UxGestureDebugging.printCurrentState(LOG_TAG, "onTouchDrag", m_nGestureStatus);

		// Only two-pointer drags in status 10 send a move (action 1); all other drags are consumed
		// with no effect.
		if((m_nGestureStatus == 1 || m_nGestureStatus == 10) && e1.getPointerCount() == 2)
		{
			if(m_nGestureStatus == 10)
				touchHIDAction(1, (int)e2.getX(), (int)e2.getY());
		}

		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector)
	{
		UxGestureDebugging.printScaleLog(LOG_TAG, "onScaleBegin", detector);

		// The status is forced to 1, so the branch always runs and caches the starting span and
		// zoom as the baseline for onScale.
		m_nGestureStatus = 1;

		if(m_nGestureStatus == 1)
		{
			m_fDistPre = detector.getCurrentSpan();
			m_nMultiTouchBeginScale = m_oCoreInterface.getCurrentZoomRatio();					// We should cache cur Scale
			m_oCoreInterface.setScroll( 6, -1, 0, 0, 2);
			return true;
		}

		return false;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector detector)
	{
		UxGestureDebugging.printScaleLog(LOG_TAG, "onScaleEnd", detector);

		// Samples are cleared at every scale end, so each pinch is classified from scratch; only a
		// status 11 pinch sets status 4 and commits the current zoom.
		mScaleDataManager.clear();
		if (m_nGestureStatus == 11)
		{
			m_fDistPre = 1.0f;
			m_nGestureStatus = 4;
			Log.d("Panning", "onScaleEnd:Release");

			m_oCoreInterface.setZoom(0, m_oCoreInterface.getCurrentZoomRatio(), 0, 0, 0, 0, 2, 0, 0, 0, 0);
		}
	}

	@Override
	public boolean onScale(ScaleGestureDetector detector)
	{
		UxGestureDebugging.printScaleLog(LOG_TAG, "onScale", detector);

		mScaleDataManager.add(detector);
		// Classification happens once per pinch: after status 10 or 11 is reached, it no longer
		// changes until the next pinch.
		if(m_nGestureStatus != 10 && m_nGestureStatus != 11)
		{
			if(mScaleDataManager.isFilled())
			{
				m_nGestureStatus = mScaleDataManager.evaluation(m_nGestureStatus);
			}
		}

		if (m_nGestureStatus == 11)
        {
            float size  = detector.getCurrentSpan();
            // Spans of 10 or less are skipped. Example: begin zoom 10000, begin span 200, span 300
            // gives 15000, which is then clamped to the core's min and max.
            if ( size > 10)
            {
				PointF pt = new PointF(detector.getFocusX(), detector.getFocusY());
                int scale = (int) (m_nMultiTouchBeginScale*(size/m_fDistPre));
				scale = minMax(scale, m_oCoreInterface.getMinZoomRatio(),m_oCoreInterface.getMaxZoomRatio());
                // The zoom is sent only when it differs from the current value, anchored at the
                // pinch focus.
                if( m_oCoreInterface.getCurrentZoomRatio() !=  scale  )
                {
					m_oCoreInterface.setZoom(0, scale, 0, 0, 0, 0, 1, 0, 1, (int) pt.x, (int) pt.y);
                }
            }
			return true;
        }
		return false;
	}
    //endregion Touch Event

	@Override
	public boolean onMultiTouchDown(MotionEvent event)
	{
		// In status 1, a second finger going down sends a down event (action 0) at the event's
		// position.
		if(m_nGestureStatus == 1)
			touchHIDAction(0, (int)event.getX(), (int)event.getY());
		return true;
	}

	@Override
	protected boolean doInTouchUp(MotionEvent event) {
		return false;
	}

}
