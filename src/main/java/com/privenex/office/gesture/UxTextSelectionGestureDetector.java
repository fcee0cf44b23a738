/*
 * Handles touches in text selection mode by forwarding presses, moves and releases to the core as
 * HID actions 0, 1 and 2. A single-finger drag either sets a marking rectangle from the press
 * point, when no text mark exists, or moves an existing mark, when the press began on it.
 * mTextMarked and mTouchOnTextMark are set in onTouchDown and read in onTouchDrag and doInTouchUp,
 * so the press must come first. Pinch zoom is gated by a ScaleDataManager that gathers samples
 * and, once filled, picks the next gesture status; only status 11 actually zooms.
 */
package com.privenex.office.gesture;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.privenex.office.common.EvCaretTask;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.OnGestureDetectEventListener;
import com.privenex.office.evengine.EV;
import com.privenex.office.uxcontrol.uicontrol.common.pendrawing.DrawingModeConfig;

public class UxTextSelectionGestureDetector extends UxEditorGestureDetector
{
	private final String LOG_TAG = "UxTextSelectionGestureDetector";
	/**
	 * Decides in onTouchDrag between setting a new marking area and moving the existing mark, and
	 * in doInTouchUp whether a release is sent. It is set from the processor's object type at
	 * construction and on each new press.
	 */
	boolean mTextMarked = false;
	/**
	 * True only when a press lands inside the mark rect including its controls. Cleared on every
	 * release.
	 */
	private boolean mTouchOnTextMark = false;
	/**
	 * Collects onScale samples to classify the pinch; cleared in onScaleEnd.
	 */
	ScaleDataManager mScaleDataManager;

	public UxTextSelectionGestureDetector( Context context, View view, EvCaretTask caretTask, EvObjectProc objectProc,
			OnGestureDetectEventListener l )
	{
		super( context, view, caretTask, objectProc, l );

		// The base class's advanced detector is finalized and replaced by the text-selection
		// variant, which becomes the view's touch listener.
		mAdvGestureDetector.AdvanceGesturefinalize();

		mAdvGestureDetector = new UxAdvanceTextSelectionGestureDetector( context, view, this );
		view.setOnTouchListener( mAdvGestureDetector );

		if ( mEvObjectProc.getObjectType() == 3 )
			mTextMarked = true;

		mScaleDataManager = new ScaleDataManager();
	}

	@Override
	public boolean onTouchDown( MotionEvent e )
	{
		UxGestureDebugging.printCurrentState( LOG_TAG, "onTouchDown", m_nGestureStatus );
		if( DrawingModeConfig.DEBUG_EXTRACT )	Log.d( DrawingModeConfig.LOG_TAG, "onTouchDown::" + mEvObjectProc.getObjectType() );

		int nTouchX = (int) e.getX();
		int nTouchY = (int) e.getY();

		// Focus is requested before the status-5 early return, so even ignored presses take focus.
		requestFocusOnSurfaceViewOnTouchDown();

		if( m_nGestureStatus == 5 ) return true;
		if( m_nGestureStatus == 0 )
		{
			m_nGestureStatus = 1;
			if( DrawingModeConfig.DEBUG_EXTRACT )	Log.d( "Panning", "onTouchDrag:IHIDAction(DOWN, X:" + e.getX() + ",Y:" + e.getY() );
			int nObjectType = m_oCoreInterface.getObjectType( nTouchX, nTouchY );
			// Coordinates are only passed on for empty area or text marking hits
			if ( nObjectType == 0 || nObjectType == 3 )
				touchHIDAction( 0, nTouchX, nTouchY );
			else
				touchHIDAction( 0, -1, -1 );
			// The processor's type is read after the press has been sent to the core.
			int nCurObjectType = mEvObjectProc.getObjectType();
			if ( nCurObjectType == 0 )
				mTextMarked = false;
			else if ( nCurObjectType == 3 )
			{
				if ( mEvObjectProc.getTextMarkRectWithControl().contains((int) e.getX(), (int) e.getY()) )
					mTouchOnTextMark = true;
				mTextMarked = true;
			}
		}
		return true;
	}

	@Override
	public boolean onTouchDrag( MotionEvent e1, MotionEvent e2, float distanceX, float distanceY )
	{
		UxGestureDebugging.printCurrentState( LOG_TAG, "onTouchDrag", m_nGestureStatus );
		if( DrawingModeConfig.DEBUG_EXTRACT )	Log.d( DrawingModeConfig.LOG_TAG, "onTouchDrag::" + mEvObjectProc.getObjectType() );
		// Drags act only in statuses 1, 5 and 10; other statuses are ignored.
		if ( m_nGestureStatus == 5 || m_nGestureStatus == 1 || m_nGestureStatus == 10 )
		{
			if ( e1.getPointerCount() == 1 )
			{
				if ( mTextMarked == false && e1.getPointerCount() == 1 )
				{
					// The marking area spans from the press point to the current point. For
					// example, a press at (10,20) dragged to (200,80) gives Rect(10,20,200,80).
					Rect rcMark = new Rect( (int) e1.getX(), (int) e1.getY(), (int) e2.getX(), (int) e2.getY() );
					m_oCoreInterface.setMarkingArea( rcMark );
				}
				else
				{ // 설정된 Text Marking 이 있을 경우에.....
					if ( mTextMarked == true && mEvObjectProc.getObjectType() == 3 )
					{
						if ( mTouchOnTextMark )
							touchHIDAction( 1, (int) e2.getX(), (int) e2.getY() );
					}
				}
			}
			else if ( e1.getPointerCount() == 2 )
			{ // Multi-Touch...
				// Two-finger drags send moves only in status 10.
				if ( m_nGestureStatus == 10 )
				{
					touchHIDAction( 1, (int) e2.getX(), (int) e2.getY() );
				}
			}
		}
		return true;
	}

	@Override
	protected boolean doInTouchUp( MotionEvent e )
	{
		UxGestureDebugging.printCurrentState( LOG_TAG, "onTouchUp", m_nGestureStatus );
		if( DrawingModeConfig.DEBUG_EXTRACT )	Log.d( DrawingModeConfig.LOG_TAG, "onTouchUp::" + mEvObjectProc.getObjectType() );
		int nTouchX = (int) e.getX();
		int nTouchY = (int) e.getY();

		// A release is sent only for a plain press while a mark exists, using the same hit-test
		// rule as onTouchDown.
		if ( m_nGestureStatus == 1 )
		{	// selection mark
			if ( mTextMarked)
			{
				int nObjectType = m_oCoreInterface.getObjectType( nTouchX, nTouchY );
				if ( nObjectType == 0 || nObjectType == 3 )
					touchHIDAction( 2, nTouchX, nTouchY );
				else
					touchHIDAction( 2, -1, -1 );
			}
		}
		// The caret update and state reset run on every release, whatever the status.
		updateCaretPos( true, true );
		m_nGestureStatus = 0;
		mTouchOnTextMark = false;
		return true;
	}

	@Override
	public boolean onSingleTapConfirmed( MotionEvent e )
	{
		UxGestureDebugging.printCurrentState( LOG_TAG, "onSingleTapConfirmed", m_nGestureStatus );
		
		// With object type 0, the caret is toggled from the core's caret info. Returning false
		// leaves the tap unconsumed.
		if ( mEvObjectProc.getObjectType() == 0 )
		{
			EV.CARET_INFO sCaretInfo = m_oCoreInterface.getCaretInfo();
			m_oCaretTask.CaretOnOff( sCaretInfo );
		}
		return false;
	}

	@Override
	public boolean onDoubleTap( MotionEvent e )
	{
		UxGestureDebugging.printCurrentState( LOG_TAG, "onDoubleTap", m_nGestureStatus );

		// Double taps are consumed with no action in this mode.
		return true;
	}

	/****************************************************************************************
	 * Scale
	 ****************************************************************************************/
	@Override
	public boolean onScaleBegin( ScaleGestureDetector detector )
	{
		UxGestureDebugging.printScaleLog( LOG_TAG, "onScaleBegin", detector );

		// A pinch may begin only from status 1. It records the starting span and zoom ratio as the
		// baseline for onScale, and returning false otherwise declines the pinch.
		if ( m_nGestureStatus == 1 )
		{
			m_fDistPre = detector.getCurrentSpan();
			m_nMultiTouchBeginScale = m_oCoreInterface.getCurrentZoomRatio();
			m_oCoreInterface.setScroll( 6, -1, 0, 0, 2 );
		}
		else
		{
			return false;
		}
		return true;
	}

	@Override
	public void onScaleEnd( ScaleGestureDetector detector )
	{
		UxGestureDebugging.printScaleLog( LOG_TAG, "onScaleEnd", detector );

		mScaleDataManager.clear();
		// Only a zooming pinch (status 11) is finished here. It resets the span baseline to 1,
		// moves to status 4, and sends a final setZoom at the current ratio.
		if ( m_nGestureStatus == 11 )
		{
			m_fDistPre = 1;
			m_nGestureStatus = 4;

			if( DrawingModeConfig.DEBUG_EXTRACT )	Log.d( "Panning", "onScaleEnd:Release" );

			m_oCoreInterface.setZoom( 0, m_oCoreInterface.getCurrentZoomRatio(), 0, 0, 0, 0,
					2, 0, 0, 0, 0 );
		}
	}

	@Override
	public boolean onScale( ScaleGestureDetector detector )
	{
		UxGestureDebugging.printScaleLog( LOG_TAG, "onScale", detector );
		mScaleDataManager.add( detector );

		// The pinch is classified once, as soon as enough samples exist, and is not reclassified
		// after it becomes 10 or 11.
		if ( m_nGestureStatus != 10 && m_nGestureStatus != 11 &&
				mScaleDataManager.isFilled() )
		{
			m_nGestureStatus = mScaleDataManager.evaluation( m_nGestureStatus );
		}

		if ( m_nGestureStatus == 11 )
		{
			float fDistCur = detector.getCurrentSpan();

			// Spans of 10 px or less are skipped. Otherwise the zoom scales by span ratio: a
			// baseline ratio of 100 with spans 200 then 300 gives 150, clamped to the core's
			// min/max and sent only if it differs from the current ratio.
			if ( fDistCur > 10.0F )
			{
				PointF vCenter = new PointF( detector.getFocusX(), detector.getFocusY() );
				float fRate = fDistCur / m_fDistPre;
				int nScale = (int) (m_nMultiTouchBeginScale * fRate);
				nScale = minMax( nScale, m_oCoreInterface.getMinZoomRatio(), m_oCoreInterface.getMaxZoomRatio() );
				if ( m_oCoreInterface.getCurrentZoomRatio() != nScale )
				{
					m_oCoreInterface.setZoom( 0, nScale, 0, 0, 0, 0, 1, 0, 1,
							(int) vCenter.x, (int) vCenter.y );
				}
			}
			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	public boolean onFling( MotionEvent e1, MotionEvent e2, float fVelocityX, float fVelocityY )
	{
		// Flings are never consumed in text selection mode.
		return false;
	}

	@Override
	public boolean onDoubleTapConfirmed( MotionEvent e )
	{
		// Consumed with no action.
		return true;
	}

}
