/*
 * Captures single-finger strokes into a Path, draws them, and when the finger lifts hands the path
 * and a long-touch flag to a GestureDetector, reporting any recognized gesture to the registered
 * listener. A Handler message posted on touch down fires 500 ms later unless the finger has moved
 * beyond the touch slop or lifted, and it marks the stroke as a long touch. Events with more than
 * one pointer go to a separate UxGestureDetector and abort the stroke in progress. The public
 * filtered-point setters store debug point arrays that onDraw overlays only when the matching
 * debug flags are on.
 */
package com.privenex.office.recognizer;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.widget.Toast;

import com.privenex.common.objects.ShapeDrawingView;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.gesture.UxGestureDetector;
import com.privenex.office.recognizer.algorithm.RecogniseSet;
import com.privenex.office.recognizer.gesture.Gesture;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;
import java.util.List;

public class ProofreadingDrawingView extends ShapeDrawingView
{
	/**
	 * Set by each constructor call, so instance() returns the most recently built view, or null
	 * before any is built.
	 */
	static ProofreadingDrawingView	oDrawingView;
	
	/**
	 * Receives each recognized gesture together with its start, end and middle points, as taken
	 * from the gesture itself.
	 */
	public interface OnSendGestureEventListener
	{
		public void onSendGestureEvent( Gesture rGesture, Point start, Point end, Point center );
	}
	
	private OnSendGestureEventListener m_oOnSendGestureEventListener;
	private GestureDetector mGestureDetector;

	private UxDocEditorBase m_oEditor;

	private Paint 			mUserLinePaint;
	private Paint 			mUserPointPaint;
	private Paint 			mFilteredPathPaint;
	private Paint 			mFilteredPaint;
	private Bitmap 			mBitmap;
	private Canvas 			mCanvas;
	private Path 			mUserPath;
	private float mX, mY;
	
	// Debug Setting - START
	private boolean mDebugLog 		= true;
	private boolean mDebugViewLog1	= false;		// user stroke info
	private boolean mDebugViewLog2	= false;		// distance remove info
	private boolean mDebugViewLog3	= false;		// angle remove info
	
	// Debug Setting - END
	
	// 터치에서 사용할때 유효범위
	private static final float TOUCH_TOLERANCE = 4;
	
	private float mfloatPoints[];
	/**
	 * Raw stroke coordinates stored flat as x, y, x, y, one pair per touch event; onTouchUp copies
	 * them into mfloatPoints for drawPoints.
	 */
	private ArrayList<Float> mPoints = new ArrayList<Float>();
	/**
	 * Integer point per DOWN and MOVE event; the UP point is not added here.
	 */
	private ArrayList<Point> mPointList = new ArrayList<Point>();

	private float mFilteredfloatPoints[];
	private float mDistanceFilteredfloatPoints[];
	private float mAngleFilteredfloatPoints[];
	private float mExecPoints[];
	

	private Path mFilteredPath;
	

	private boolean mCorrectionComplete = false;		// 교정이 완료되었는가 여부 확인

	public ProofreadingDrawingView(UxDocEditorBase unoEditor, int width, int height)
	{
		super(unoEditor);
		
		// TOUCH_SLOP is a final field, so it is set here; with 8 the squared slop below is 64.
		TOUCH_SLOP = 8;
		m_oEditor = unoEditor;
		mGestureDetector = new GestureDetector();
		oDrawingView = this;
		initDrawingView(width, height);
		
		mTouchSlopSquare = TOUCH_SLOP * TOUCH_SLOP;
		mHandler = new GestureHandler();
	}
	
	public static ProofreadingDrawingView instance()
	{
		return oDrawingView;
	}
	
	// 초기화 작업
	private void initDrawingView(int width, int height)
	{
		mUserLinePaint = new Paint();
		mUserLinePaint.setAntiAlias( true );
		mUserLinePaint.setDither( true );
		mUserLinePaint.setColor( 0xFFFF0000 );
		mUserLinePaint.setStyle( Paint.Style.STROKE );
		mUserLinePaint.setStrokeJoin( Paint.Join.ROUND );
		mUserLinePaint.setStrokeCap( Paint.Cap.ROUND );
		mUserLinePaint.setStrokeWidth( 3 );
		
		mUserPointPaint = new Paint();
		mUserPointPaint.setAntiAlias( true );
		mUserPointPaint.setDither( true );
		mUserPointPaint.setColor( 0xFFFFFF00 );
		mUserPointPaint.setStyle( Paint.Style.STROKE );
		mUserPointPaint.setStrokeJoin( Paint.Join.ROUND );
		mUserPointPaint.setStrokeCap( Paint.Cap.SQUARE );
		mUserPointPaint.setStrokeWidth( 5 );
		
		mFilteredPathPaint = new Paint();
		mFilteredPathPaint.setAntiAlias( true );
		mFilteredPathPaint.setDither( true );
		mFilteredPathPaint.setColor( 0xFFF0F0B0 );
		mFilteredPathPaint.setStyle( Paint.Style.FILL );
		mFilteredPathPaint.setStrokeJoin( Paint.Join.ROUND );
		mFilteredPathPaint.setStrokeCap( Paint.Cap.ROUND );
		
		mFilteredPaint = new Paint();
		mFilteredPaint.setAntiAlias( true );
		mFilteredPaint.setDither( true );
		mFilteredPaint.setColor( 0xFFFF0000 );
		mFilteredPaint.setStyle( Paint.Style.STROKE );
		mFilteredPaint.setStrokeJoin( Paint.Join.ROUND );
		mFilteredPaint.setStrokeCap( Paint.Cap.ROUND );
		mFilteredPaint.setStrokeWidth( 4 );
		
		// Offscreen bitmap that finished strokes are drawn into by onTouchUp, separate from the
		// view canvas used in onDraw.
		mBitmap = Bitmap.createBitmap( width, height, Bitmap.Config.ARGB_8888 );
		
		mCanvas = new Canvas( mBitmap );

		mUserPath = new Path();
		
		mCanvas.drawColor( 0xFFFFFFFF );
	
	}
	
	// 수집 완료 후 인식 이벤트를 발생시킨다.
	private void recognise() 
	{	
		// The detector reads the smoothed user path and whether a long press fired during this
		// stroke.
		mGestureDetector.setUserDrawInfo( mUserPath, mLongTouch );
		
		Gesture rGesture = mGestureDetector.detectGesture();
		
		// No gesture matched, so the stroke is wiped right away; on a match the path stays visible
		// until the next touch down or clear().
		if( rGesture == null )
		{	
			clear();
			return;
		}

		if( m_oOnSendGestureEventListener != null )
			m_oOnSendGestureEventListener.onSendGestureEvent( rGesture, rGesture.getStartPoint(), rGesture.getEndPoint(), rGesture.getMiddlePoint() );
	}

	public void saveUserPointList() 
	{
		mGestureDetector.savePath( mPointList );
	}
	
	// 새로운 제스처 포맷을 받아오고 Gesture Detector를 재시작한다.
	public void setGestureFormat( Gesture.GESTURE_FORMAT eFormat ) 
	{
		// A new detector instance replaces the old one, so paths saved through saveUserPointList
		// are not carried over to it.
		mGestureDetector = null;				// 기존 Detector 삭제
		mGestureDetector = new GestureDetector( eFormat );
	}
	
	// 유저 선 정보 리턴
	public ArrayList<Point> getUserPointList()
	{
		return mPointList;
	}
	
	// 디버깅용 필터플 된 RecogniseSet 리스트를 받는다.
	private void filterRecogniseSet( RecogniseSet rRecogniseSet )
	{
		// Sends every gesture in the set through the same listener used by recognise().
		if( m_oOnSendGestureEventListener == null )
			return;
		
		for( Gesture rGesture : rRecogniseSet.getGestureList() )
		{
			m_oOnSendGestureEventListener.onSendGestureEvent( rGesture, rGesture.getStartPoint(), rGesture.getEndPoint(), rGesture.getMiddlePoint() );
		}
	}
	
	// 교정이 완료되었는가 세팅
	public void setCorrectionComplete()
	{
		mCorrectionComplete = true;
	}
	
	public void setOnSendGestureEventListener( OnSendGestureEventListener oOnSendGestureEventListener )
	{
		m_oOnSendGestureEventListener = oOnSendGestureEventListener;
	}

	public void setFilteredPoints( List<Point> mFilteredPoints )
	{
		if( !mDebugLog )
			return;
		
		// A list with fewer than two points leaves the previous array unchanged.
		if( mFilteredPoints.size()<2 )
			return;
			
		// Flattened into x, y pairs because Canvas.drawPoints takes a float array; three points
		// give an array of six.
		mFilteredfloatPoints = new float[mFilteredPoints.size() * 2];
	
		int i = 0;
		for ( Point p : mFilteredPoints ) 
		{
			mFilteredfloatPoints[i++] = p.x;
			mFilteredfloatPoints[i++] = p.y;
		}
	}
	
	public void setDistanceFilteredPoints( List<Point> mFilteredPoints )
	{
		if( !mDebugLog )
			return;
		
		if( mFilteredPoints.size()<2 )
			return;
			
		mDistanceFilteredfloatPoints = new float[mFilteredPoints.size() * 2];
	
		int i = 0;
		for ( Point p : mFilteredPoints ) 
		{
			mDistanceFilteredfloatPoints[i++] = p.x;
			mDistanceFilteredfloatPoints[i++] = p.y;
		}
	}

	public void setAngleFilteredPoints( List<Point> mFilteredPoints )
	{
		if( !mDebugLog )
			return;
		
		if( mFilteredPoints.size()<2 )
			return;
			
		mAngleFilteredfloatPoints = new float[mFilteredPoints.size() * 2];
	
		int i = 0;
		for ( Point p : mFilteredPoints ) 
		{
			mAngleFilteredfloatPoints[i++] = p.x;
			mAngleFilteredfloatPoints[i++] = p.y;
		}
	}
	
	public void setFilteredPath( Path path )
	{
		if( !mDebugLog )
			return;
		
		mFilteredPath = path;
	}
	
	/**
	 * Overload that stores just two points as a four-float array, drawn in onDraw under the angle
	 * debug flag.
	 */
	public void setAngleFilteredPoints( Point pp1, Point pp2 )
	{
		if( !mDebugLog )
			return;
		
		mExecPoints = new float[4];
		
		mExecPoints[0] = pp1.x;
		mExecPoints[1] = pp1.y;
		mExecPoints[2] = pp2.x;
		mExecPoints[3] = pp2.y;
	}
	
	// 다시 그린다.
	@Override
	protected void onDraw(Canvas canvas)
	{
		// The user stroke is thicker after setCorrectionComplete(); clear() resets it to the thin
		// width.
		if( !mCorrectionComplete )		mUserLinePaint.setStrokeWidth(3);
		else							mUserLinePaint.setStrokeWidth(4);
		
		canvas.drawPath( mUserPath, mUserLinePaint );
		
		// Marks the touch-down point with a small red dot once a long press has been detected.
		if( mLongTouch )
		{
			mFilteredPaint.setColor(0xFFFF0000);
			mFilteredPaint.setStrokeCap( Paint.Cap.ROUND );
			mFilteredPaint.setStrokeWidth(6);
			canvas.drawCircle(mTouchStartPoint.x, mTouchStartPoint.y, 3, mFilteredPaint);
		}
		
		if( !mDebugLog ) 
			return;

		if( mFilteredPath!=null && mDebugViewLog1 )
			canvas.drawPath( mFilteredPath, mFilteredPathPaint );
		
		if( mfloatPoints!= null && mDebugViewLog1 )
			canvas.drawPoints( mfloatPoints, mUserPointPaint );
		
		// mFilteredPaint is shared by every debug layer, so each block sets its own colour, cap
		// and width before drawing.
		if( mFilteredfloatPoints!= null && mDebugViewLog1 )
		{
			mFilteredPaint.setColor(0xFFFF0000);
			mFilteredPaint.setStrokeCap( Paint.Cap.BUTT );
			mFilteredPaint.setStrokeWidth(6);
			
			canvas.drawPoints( mFilteredfloatPoints, mFilteredPaint );
		}
		
		if( mDistanceFilteredfloatPoints!= null && mDebugViewLog2 )
		{
			mFilteredPaint.setColor(0xFF00FF00);
			mFilteredPaint.setStrokeCap( Paint.Cap.SQUARE );
			mFilteredPaint.setStrokeWidth(7);
			
			canvas.drawPoints( mDistanceFilteredfloatPoints, mFilteredPaint );
		}
		
		if( mAngleFilteredfloatPoints!= null && mDebugViewLog3 )
		{
			mFilteredPaint.setColor(0xFF0000FF);
			mFilteredPaint.setStrokeCap( Paint.Cap.ROUND );
			mFilteredPaint.setStrokeWidth(3);
			
			canvas.drawPoints( mAngleFilteredfloatPoints, mFilteredPaint );
		}
		
		if( mExecPoints!= null && mDebugViewLog3 )
		{
			mFilteredPaint.setColor(0xFFFF0000);
			mFilteredPaint.setStrokeCap( Paint.Cap.ROUND );
			mFilteredPaint.setStrokeWidth(7);
			
			canvas.drawPoints( mExecPoints, mFilteredPaint );
		}
	}
	
	// 터치 시작한 좌표 입력
	private void onTouchDown( float x, float y )
	{
		mUserPath.moveTo( x, y );
		
		mX = x;
		mY = y;
		
		mPoints.add( x );
		mPoints.add( y );
	}
	
	// 터치 이동에 따른 라인 추가
	private void onTouchMove( float x, float y )
	{
        float dx = Math.abs( x - mX );
        float dy = Math.abs( y - mY );
        
        // Movements under 4 px on both axes do not extend the path, but their coordinates are
        // still recorded below.
        if( dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE )
        {
        	// Curve uses the last accepted point as the control and the midpoint as the end;
        	// moving from (10,10) to (16,10) gives quadTo(10,10,13,10).
        	mUserPath.quadTo( mX, mY, ( x + mX)/2, (y + mY)/2 );
            mX = x;
            mY = y;
        }
        
        mPoints.add( x );
        mPoints.add( y );
	}
	
	// 터치 끝이 감지된 시점에 인식 요청을 한다.
	private void onTouchUp( float x, float y )
	{
		// Closes the path at the last accepted point, not at the lift position, then commits the
		// stroke to the offscreen bitmap.
		mUserPath.lineTo( mX, mY );
		mCanvas.drawPath( mUserPath, mUserLinePaint );
		
		mPoints.add( x );
		mPoints.add( y );
		
		// Copies the boxed Float list into a primitive array; four recorded events give eight
		// floats.
		mfloatPoints = new float[mPoints.size()];

		for( int i = 0; i < mPoints.size(); i++ )
		{
			mfloatPoints[i] = mPoints.get(i);
		}
		
		// 사라지는 Toast 메시지 띄워놓은 경우 삭제
		if( mToast != null && mToast.getView().isShown() )
		{
			mToast.cancel();
		}
		
		recognise();
	}

	// 클리어 한다.
	public void clear() 
	{
		// Resets the path, point lists, debug arrays and both flags, then redraws; mFilteredPath
		// and the offscreen bitmap are left as they are.
		mUserPath.reset();
		mPoints.clear();
		mPointList.clear();
		mfloatPoints = null;
		mFilteredfloatPoints = null;
		mDistanceFilteredfloatPoints = null;
		mAngleFilteredfloatPoints = null;
		mExecPoints = null;
		
		mCorrectionComplete = false;
		mLongTouch = false;
		
		invalidate();
	}


	// 통합 그룹 처리를 위한 상태값 및 변수
	final static int TOUCH_STATE_NONE = -1;
	final static int TOUCH_STATE_DOWN = 1;
	final static int TOUCH_STATE_DRAG = 2;
	
	private int 			m_nTouchState = TOUCH_STATE_NONE;
	
	// 터치 입력후 좌표 처리
	@Override
	public boolean onTouchEvent( MotionEvent event ) 
	{
		int action = event.getAction();

		float x = event.getX();
		float y = event.getY();

		// Multi-touch is forwarded only when a UxGestureDetector was set; an in-progress stroke is
		// cancelled and its pending long press removed, and false is returned so this view does
		// not keep the gesture.
		if( event.getPointerCount() > 1 && mUxGestureDetector != null )
		{
			mUxGestureDetector.sendTouchEvent( event );	
			
			if(m_nTouchState != TOUCH_STATE_NONE)
			{
				mHandler.removeMessages( LONG_PRESS );
				clear();
				m_nTouchState = TOUCH_STATE_NONE;
			}
			
			return false;
		}
		
		switch( action )
		{
			case MotionEvent.ACTION_DOWN :
				
				m_nTouchState = TOUCH_STATE_DOWN;
				
				// Each new touch starts from an empty path, discarding any stroke left after
				// recognition.
				clear();
				onTouchDown( x, y );	// 유저 라인 작성을 위한 준비
				
				mPointList.add( new Point( (int)event.getX(), (int)event.getY() ) );
				
				// The previous copied down event is recycled before a new copy replaces it, since
				// the slop check on MOVE reads the copy.
				if( mCurrentDownEvent != null )
				{
					mCurrentDownEvent.recycle();
					
				}

				mCurrentDownEvent = MotionEvent.obtain( event );

				// Uses the event's uptime-based down time, so the long press fires 100 + 400 = 500
				// ms after the finger went down.
				mHandler.sendEmptyMessageAtTime( LONG_PRESS, mCurrentDownEvent.getDownTime()
						+ TAP_TIMEOUT + LONGPRESS_TIMEOUT );

				if( mTouchStartPoint == null ) 
				{
					mTouchStartPoint = new Point();
				}

				mTouchStartPoint.set( (int)x, (int)y );
				
				break;
	
			case MotionEvent.ACTION_MOVE :
	
				// MOVE only extends the stroke after a DOWN; after a multi-touch abort the state
				// is NONE and the stroke is cleared instead.
				if( m_nTouchState == TOUCH_STATE_DOWN || m_nTouchState == TOUCH_STATE_DRAG )
				{
					m_nTouchState = TOUCH_STATE_DRAG;
					onTouchMove( x, y );	// 유저 라인 작성
				}
				else
				{
					clear();		// 예외 상황 발생 시 모든 기록 삭제
				}

				mPointList.add( new Point( (int)event.getX(), (int)event.getY() ) );

				// Squared distance from the down point avoids a square root: moving by (5,6) gives
				// 61, which keeps the long press pending, while (6,6) gives 72 > 64 and cancels
				// it.
				int deltaX = (int) ( x - mCurrentDownEvent.getX() );
				int deltaY = (int) ( y - mCurrentDownEvent.getY() );
				int distance = ( deltaX * deltaX ) + ( deltaY * deltaY );
				
				if( distance > mTouchSlopSquare ) 
				{
					mHandler.removeMessages( LONG_PRESS );
				}
				
				break;
	
			case MotionEvent.ACTION_UP :
	
				// Only a stroke that moved is recognized; a tap without movement is simply
				// cleared.
				if( m_nTouchState == TOUCH_STATE_DRAG )
					onTouchUp( x, y );		// 인식 요청
				else
					clear();
				
				// Lifting the finger before 500 ms cancels the pending long press.
				mHandler.removeMessages( LONG_PRESS );

				break;
	
			// Any other action returns false without calling invalidate().
			default :
				return false;
		}
	
		invalidate();

		return true;
	}
	
	private UxGestureDetector mUxGestureDetector;
	
	public void sethGestureDetector( UxGestureDetector hGestureDetector )
	{
		mUxGestureDetector = hGestureDetector;
	}

	
	// 통합 그룹 처리를 위한 Gesture Detector
	private Point   	mTouchStartPoint;
	private Toast mToast;
	private boolean   	mLongTouch;

	/**
	 * Distance in pixels a finger may drift from the down point before the long press is
	 * cancelled.
	 */
	private final int   TOUCH_SLOP;
	private             int mTouchSlopSquare;
	
	private MotionEvent mCurrentDownEvent;

	private static final int LONG_PRESS = 1;
	
	private static final int TAP_TIMEOUT = 100;
	private static final int LONGPRESS_TIMEOUT = 400;
	
	private GestureHandler mHandler;
	
	// long tap 핸들링을 위한 핸들러

	private class GestureHandler extends Handler 
	{
		GestureHandler() 
		{
			super();
		}

		@Override
		public void handleMessage( Message msg ) 
		{
			switch( msg.what ) 
			{
			case LONG_PRESS :
				dispatchLongPress();
				break;

			default :
				throw new RuntimeException( "Unknown message " + msg );
			}
		}
	}
	
	// 롱 프레스 입력을 받으면 토스트 메시지 출력
	private void dispatchLongPress() 
	{
		// Removes any duplicate queued LONG_PRESS, then sets the flag read by recognise() and
		// onDraw and redraws so the dot appears.
		mHandler.removeMessages( LONG_PRESS );
		mLongTouch = true;
		
		invalidate();
		
		if( mToast == null )
			return;
		
		mToast = Toast.makeText( m_oEditor, R.string.proofreading_long_tab, Toast.LENGTH_SHORT );
		mToast.show();
	}
	
	// 화면 설정이 바뀌면 그리던 내용을 지운다.
	@Override
    public void onConfigurationChanged( final Configuration newConfig )
    {
    	super.onConfigurationChanged( newConfig );
    	
    	// A configuration change drops the stroke in progress, its points and its flags.
    	clear();
    }
}
