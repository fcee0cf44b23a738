/*
 * Routes touch input for a document view to the core engine. The constructor makes a
 * UxAdvanceGestureDetector the view's touch listener and registers this object as its gesture and
 * scroll callback, so events flow from that detector into these callbacks and then to the engine
 * and the event listener. One status field tracks the current gesture. A pinch is accepted only
 * while that status is drag, which this class never sets itself; the pinch then moves it to
 * change-scale, and the pinch's end moves it to late-drag. Fling and pinch drop small or slow
 * input using thresholds read once from ViewConfiguration, and lockScaling switches all three
 * scale callbacks off.
 */
package com.privenex.office.gesture;

import android.content.Context;
import android.graphics.PointF;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;

import com.privenex.common.util.CMLog;
import com.privenex.office.common.OnGestureDetectEventListener;
import com.privenex.office.common.OnScrollListener;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.util.DeviceUtil;

public abstract class UxGestureDetector implements E.EV_KEY_TYPE, E.EV_SCROLL_COMMAND_TYPE, 
                                                    E.EV_SCROLL_FACTOR_TYPE, E.EV_ZOOM_TYPE,
                                                    UxAdvanceGestureDetector.OnEvGestureListener, UxAdvanceGestureDetector.OnEvScrollListener{
	private static final String LOG_CAT = "UxBaseGestureDetector";
	protected View m_oView;
	/*
	 * 기본 변수 
	 */
	// CoreInterface
	protected CoCoreFunctionInterface m_oCoreInterface = null;
	/**
	 * Receives touch, fling and scale notifications; onTouchDown and onTouchUp call it without a
	 * null check, while the other callers test it first.
	 */
	protected OnGestureDetectEventListener m_oOnGestureDetectEventListener;
	/**
	 * Set only when the constructing context is a UxDocViewerBase, otherwise left null; onFling
	 * and isScrolling read it.
	 */
	private UxDocViewerBase m_oActivity;
	protected UxAdvanceGestureDetector mAdvGestureDetector = null;
	/**
	 * Finger span when the pinch began, used as the divisor for the zoom ratio; it is reset to 1
	 * when the pinch ends and is not updated during the pinch.
	 */
	protected float m_fDistPre = 0;
	/**
	 * Engine zoom ratio captured at scale begin; onScale multiplies it by the span ratio.
	 */
	protected int m_nMultiTouchBeginScale = 0;
	protected boolean m_bSearchMode = false;
	protected MotionEvent m_oCurDownEvent = null;
	/**
	 * Pinch focus fixed at scale begin and used as the zoom anchor; zeroed at scale end.
	 */
	protected PointF mCenterPoint = null;
	/**
	 * Twice the platform touch slop, in pixels; -1 only until the constructor runs.
	 */
	private int mScaledTouchSlop = -1;
	/**
	 * Four times the platform minimum fling velocity.
	 */
	private int mMinFlingVelocity = -1;
	private boolean misPhone = false;
	/**
	 * When true, the three scale callbacks return at once and change nothing.
	 */
	protected boolean preventZoom = false;
	
	protected int m_nGestureStatus = GESTURE_NONE;
	/**
	 * Cleared by a fling; isStatusDrag needs it true as well as the drag status.
	 */
	protected boolean mIsDrag = false;
	/*
	 * 0.기본 제스처 상태 정의 
	 */
	public static final int GESTURE_NONE				= 0;		// 기본 상태 
	public static final int GESTURE_DRAG				= 1;
	public static final int GESTURE_CHANGE_SCALE		= 2;
	public static final int GESTURE_FLING				= 3;
	public static final int GESTURE_LATE_DRAG			= 4;
	public static final int GESTURE_DOUBLE_TAP			= 5;
	public static final int GESTURE_LONG_PRESS			= 6;
	public static final int GESTURE_SINGLE_UP			= 7;		
	public static final int GESTURE_MULTI_TOUCH_DOWN	= 8;
	public static final int GESTURE_MULTI_TOUCH_MOVE	= 9;
	public static final int GESTURE_PEN_PANNING			= 10;
	public static final int GESTURE_PEN_PINCH_ZOOM		= 11;
	/**
	 * Maps the status to its constant's name for log lines; any value outside the defined
	 * constants gives the placeholder string.
	 */
	protected String getDebugStatus(){
		String strStatus = "t-_-t";
		switch(m_nGestureStatus){
		case GESTURE_NONE:
			strStatus = "GESTURE_NONE";
			break;
		case GESTURE_DRAG:
			strStatus = "GESTURE_DRAG";	
			break;
		case GESTURE_CHANGE_SCALE:
			strStatus = "GESTURE_CHANGE_SCALE";
			break;	
		case GESTURE_FLING:
			strStatus = "GESTURE_FLING";
			break;
		case GESTURE_LATE_DRAG:
			strStatus = "GESTURE_LATE_DRAG";
			break;
		case GESTURE_DOUBLE_TAP:
			strStatus = "GESTURE_DOUBLE_TAP";
			break;
		case GESTURE_LONG_PRESS:
			strStatus = "GESTURE_LONG_PRESS";
			break;	
			
		case GESTURE_SINGLE_UP:
			strStatus = "GESTURE_SINGLE_UP";
			break;
		case GESTURE_MULTI_TOUCH_DOWN:
			strStatus = "GESTURE_MULTI_TOUCH_DOWN";
			break;
		case GESTURE_MULTI_TOUCH_MOVE:
			strStatus = "GESTURE_MULTI_TOUCH_MOVE";
			break;
		case GESTURE_PEN_PANNING:
			strStatus = "GESTURE_PEN_PANNING";
			break;
		case GESTURE_PEN_PINCH_ZOOM:
			strStatus = "GESTURE_PEN_PINCH_ZOOM";
			break;				
		
		}
		return strStatus;
	}
	
    public UxGestureDetector(Context context, View view, OnGestureDetectEventListener listener) {
    	
    	if (context instanceof UxDocViewerBase) {
    		m_oActivity = (UxDocViewerBase)context;
		}
    	
    	mAdvGestureDetector = new UxAdvanceGestureDetector(context, view, this);
    	mAdvGestureDetector.setEvScrollListener(this);
    	
    	// Replaces any touch listener the view already had, so after construction every touch goes
    	// to the advanced detector.
    	view.setOnTouchListener(mAdvGestureDetector);
		m_oView = view;
        
		m_oCoreInterface = CoCoreFunctionInterface.getInstance();
		
        m_oOnGestureDetectEventListener = listener;
        
        mCenterPoint = new PointF(0.0f,0.0f);
        
        final ViewConfiguration configuration = ViewConfiguration.get(context);
        // For example, a scaled slop of 8 px gives a 16 px threshold for ignoring short flings.
        mScaledTouchSlop = configuration.getScaledTouchSlop()*2;
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity()*4;
        
        misPhone = DeviceUtil.isPhone(context);
        
    }
    
    public boolean isSearchMode(){
    	return m_bSearchMode;
    }
    public void setSearchMode(boolean bMode){
    	m_bSearchMode = bMode;
    }    
    /**
     * Lets callers inject an event as though the view had delivered it to its touch listener.
     */
    public boolean sendTouchEvent(MotionEvent event){
    	return mAdvGestureDetector.onTouch(m_oView, event);
    }
/**********************************************************************
*                             Listener 함수 
***********************************************************************/    
	@Override
    public boolean onTouchDown(MotionEvent e) {
		CMLog.d("gesture", "UxGestureDetector - onTouchDown() - [" + getDebugStatus() + "]");
		m_oOnGestureDetectEventListener.onTouchDown();
        return true;
    }
	@Override
    public boolean onTouchUp(MotionEvent e) {
		CMLog.d("gesture", "UxGestureDetector - onTouchUp() - [" + getDebugStatus() + "]");
		m_oOnGestureDetectEventListener.onTouchUp();
        return true;
    }    
	
	@Override
    public abstract boolean onSingleTapConfirmed(MotionEvent e);
	@Override
    public abstract boolean onTouchDrag(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
	@Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
    {
		// A fling without both endpoint events is consumed and does nothing.
		if (e1 == null || e2 == null) {
			return true;
		}
		CMLog.d("gesture", "UxGestureDetector - onFling() - [" + getDebugStatus() + "]");
		m_nGestureStatus = GESTURE_FLING;
		
		int xMoveValue = (int)(e2.getX() - e1.getX());
		xMoveValue = xMoveValue<0?xMoveValue*-1:xMoveValue;
		int yMoveValue = (int)(e2.getY() - e1.getY());
		yMoveValue = yMoveValue<0?yMoveValue*-1:yMoveValue;
		
		// The fling is dropped only when both axes moved less than the slop; movement on one axis
		// is enough to keep it.
		if(mScaledTouchSlop>xMoveValue && mScaledTouchSlop>yMoveValue){
			CMLog.e("gesture", "UxGestureDetector - onFling() - [" + getDebugStatus() + "] - IGNORE TOO SHORT MOVE");
			return true;
		}
		
		float helpVX = velocityX;
		float helpVY = velocityY;
		helpVX = helpVX<0?helpVX*-1.0f:helpVX;
		helpVY = helpVY<0?helpVY*-1.0f:helpVY;
		// The fling is dropped only when both velocity magnitudes are under the minimum.
		if(mMinFlingVelocity>helpVX && mMinFlingVelocity>helpVY){
			CMLog.e("gesture", "UxGestureDetector - onFling() - [" + getDebugStatus() + "] - IGNORE TOO SLOW MOVE");
			return true;
		}
		// Locks to one axis. If X is too slow it is zeroed; otherwise Y is zeroed if too slow.
		// With a minimum of 200, vx=150 and vy=900 give vx=0.
		if(mMinFlingVelocity>helpVX){
			velocityX = 0;
		}else{
			if(mMinFlingVelocity>helpVY){
				velocityY = 0;
			}
		}
		
		// The velocity is negated and then divided by 9 on phones or 5 otherwise: vy=900 on a
		// phone becomes -100.
		velocityX *=-1.0f;
		velocityY *=-1.0f;
		if(misPhone){
			velocityX/=9;
			velocityY/=9;
		}else{
			velocityX/=5;
			velocityY/=5;			
		}
		mIsDrag = false;
		// Marks a fling on the activity except in the sheet editor.
		if( m_oActivity instanceof UxSheetEditorActivity ==false ){			
			m_oActivity.setFlingFlag(true);
		}
		m_oCoreInterface.flick((int)velocityX, (int)velocityY);
		// The engine flick runs first, then the subclass hook gets the end point.
		onFlick((int)e2.getX(), (int)e2.getY());

		if(m_oOnGestureDetectEventListener != null)
			m_oOnGestureDetectEventListener.onFling();
		
		return true;
    }
	
    /**
     * Hook for subclasses, called after the engine flick with the final touch point; it does
     * nothing here.
     */
    public void onFlick(int endX, int endY) {}	//여기다 구현 
    
    @Override
    public abstract void onLongPress(MotionEvent e);

    @Override
    public abstract void onLongPressConfirmed(MotionEvent e);
    
    public abstract boolean onMouseRightButtonClick(float x, float y);
    @Override
    public abstract boolean onDoubleTap(MotionEvent e);
    @Override
    public abstract boolean onDoubleTapConfirmed(MotionEvent e);
    /**
     * Multi-touch callbacks return false unless a subclass overrides them.
     */
    @Override
	public boolean onMultiTouchDown(MotionEvent event) {
    	return false;
	}
	@Override
	public boolean onMultiTouchDrag(MotionEvent event) {
		return false;
	}
	@Override
	public boolean onMultiTouchUp(MotionEvent event) {
		return false;
	}    
// OnScaleGestureListener 
	@Override
	public boolean onScaleBegin(ScaleGestureDetector detector) {
		if(preventZoom==true){
			CMLog.e("gesture", "UxGestureDetector - onScaleBegin() - [" + getDebugStatus() + "] - [preventZoom == true]");
			return false;
		}
		CMLog.d("gesture", "UxGestureDetector - onScaleBegin() - [" + getDebugStatus() + "]");
		// A pinch can start only from the drag status; from any other status it is refused and
		// nothing changes.
		if(m_nGestureStatus != GESTURE_DRAG){
			CMLog.e("gesture", "UxGestureDetector - onScaleBegin() - [m_nGestureStatus != GESTURE_DRAG] - [" + getDebugStatus() + "]");			
			return false;
		}else{		
			m_fDistPre = detector.getCurrentSpan();
			m_nGestureStatus = GESTURE_CHANGE_SCALE;
			m_nMultiTouchBeginScale = m_oCoreInterface.getCurrentZoomRatio(); 
			m_oCoreInterface.setScroll(6, -1, 0, 0, 2);
			// Anchors the whole pinch at its starting focus; later focus movement does not shift
			// the zoom point.
			mCenterPoint.set(detector.getFocusX(), detector.getFocusY());
			if(m_oOnGestureDetectEventListener != null)
				m_oOnGestureDetectEventListener.onScaleBegin();
			return true;
		}
	}
	@Override
	public void onScaleEnd(ScaleGestureDetector detector) {
		if(preventZoom==true){
			CMLog.e("gesture", "UxGestureDetector - onScaleEnd() - [" + getDebugStatus() + "] - [preventZoom == true]");
			return;
		}
		CMLog.d("gesture", "UxGestureDetector - onScaleEnd() - [" + getDebugStatus() + "]");
		// An end without a matching begin only logs, but still clears the center and notifies the
		// listener.
		if(m_nGestureStatus != GESTURE_CHANGE_SCALE)
		{
			// 여기 들어오면 안됨. 
			CMLog.e("gesture", "UxGestureDetector - onScaleEnd() - [m_nGestureStatus != GESTURE_CHANGE_SCALE] - [" + getDebugStatus() + "]");			
		}else{
			m_fDistPre = 1;
			m_nGestureStatus = GESTURE_LATE_DRAG;
			// Settles the zoom at whatever ratio the engine currently reports.
			m_oCoreInterface.setZoom(0, m_oCoreInterface.getCurrentZoomRatio(), 0, 0, 0, 0, 2, 0, 0, 0, 0);
		}
		mCenterPoint.set(0.0f, 0.0f);
		if(m_oOnGestureDetectEventListener != null)
			m_oOnGestureDetectEventListener.onScaleEnd();
	}
	@Override
	public boolean onScale(ScaleGestureDetector detector) {
		if(preventZoom==true){
			CMLog.e("gesture", "UxGestureDetector - onScale() - [" + getDebugStatus() + "] - [preventZoom == true]");
			return false;
		}
		CMLog.w("gesture", "UxGestureDetector - onScale() - [" + getDebugStatus() + "]");
		if(m_nGestureStatus!=GESTURE_CHANGE_SCALE)
			return false;
		int nCurrentZoom;
		int nSetZoomFactor;
		float fDistNow = detector.getCurrentSpan();
		// The span is compared to the span at begin, so a pinch that stays within 10 px of its
		// starting width never zooms.
		if(Math.abs(m_fDistPre-fDistNow)<10){
			CMLog.e("gesture", "UxGestureDetector - onScale() - [" + getDebugStatus() + "] - [IGNORE TOO SHORT]");
			return false;
		}
		// Spans of 120 px or less are ignored, so fingers held close together do not zoom.
		if(fDistNow>120){
			nCurrentZoom = m_oCoreInterface.getCurrentZoomRatio();
			// Example: a begin ratio of 1000, a begin span of 300 and a current span of 450 give
			// 1500, which is then clamped to the engine's range.
			nSetZoomFactor = (int)(m_nMultiTouchBeginScale * (fDistNow / m_fDistPre));
			nSetZoomFactor = minMax(nSetZoomFactor, m_oCoreInterface.getMinZoomRatio(), m_oCoreInterface.getMaxZoomRatio());
			if(nCurrentZoom!=nSetZoomFactor){
				// Zoom is applied only when it differs from the current ratio by more than 200, so
				// 1000 to 1150 is skipped and 1000 to 1500 is applied.
				if(Math.abs(nCurrentZoom-nSetZoomFactor)>200)
					m_oCoreInterface.setZoom(0, nSetZoomFactor, 0, 0, 0, 0, 1, 0, 1, (int)mCenterPoint.x, (int)mCenterPoint.y);
			}						
		}else{
			CMLog.e("gesture", "UxGestureDetector - onScale() - [" + getDebugStatus() + "] - [IGNORE under 120]");
		}
		
		return true;
	}
	/**
	 * No-op defaults for text, caret, popup and key handling, left for subclasses to override.
	 */
	public void setPrevText(CharSequence preText){
		
	}
	
	public void cancelGesture()
	{}
	
	public boolean updateCaret() {
		return false;
	}
	
	public void updateCaretPos(boolean bShow, boolean bFinish) {
		
	}
	
	public void onUpdateSelection(int selType) {
		
	}
	
	public int getXforPopup() {
		return 0;
	}
	public int getYforPopup() {
		return 0;
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event){
		return false;
	}
	public boolean onKeyUp(int keyCode, KeyEvent event){
		return false;
	}
	public boolean processShortcutKey(int key, int charCode, int keyCode){
		return false;
	}
	
	/**
	 * Returns true by default, while the key handlers default to false.
	 */
	public boolean onShowIme( boolean show){
		return true;
	}
	
	public EV.CONFIG_INFO getConfigInfo(){
		return m_oCoreInterface.getConfig();
	}
	
	/** 최대, 최소값을 체크하여 min,max 범위 안으로 값을 반환한다. */
	protected int minMax(int value, int min, int max )
	{
		// The lower bound is checked first: minMax(50, 100, 4000) gives 100 and minMax(5000, 100,
		// 4000) gives 4000.
		if( value < min ) return min;
		if( value > max ) return max;

		return value;
	}
	public int getGestureStatus(){
		return m_nGestureStatus;
	}
	public boolean isStatusDrag(){
		return ((m_nGestureStatus == GESTURE_DRAG) && mIsDrag);
	}
	public void lockScaling(){
		preventZoom = true;
	}
	public void unLockScaling(){
		preventZoom = false;
	}
	public boolean isScrolling(){
		// Document type 2 always reports not scrolling; any other type reads the advanced
		// detector's flag.
		if(m_oActivity.getDocType()==2){
			return false;
		}else{
			return mAdvGestureDetector.misScrolling;			
		}
	}
	public void resetScrollFlag(){
		CMLog.f("SCROLL");
		// Clears the detector's scrolling flag and raises its force-change flag together.
		mAdvGestureDetector.misScrolling = false;
		mAdvGestureDetector.mForceScrollFlagChange = true;
	}
	
	protected OnScrollListener mOnScrollListener;
	public void setScrollListener(OnScrollListener listener){
		mOnScrollListener = listener;		
	}
	@Override
	public void onScrollEnd() {
		CMLog.d("gesture", "UxGestureDetector - onScrollEnd() - [" + getDebugStatus() + "]");
		if(mOnScrollListener!=null){
			mOnScrollListener.onScrollEnd();
		}
	}
	
	public boolean finishComposingText(){
		return false;
	};
	
	public void onTextChanged(boolean text, CharSequence s, int start,
			int before, int count) {
		
	};
	
}
