/*
 * Shows a row of integer items held by a WheelView child as a horizontally scrollable wheel that
 * settles on one item and reports selection, per-item scroll and scroll start/end to optional
 * listeners. Selection calls clamp the index, store it on the wheel, then scroll to the offset the
 * wheel computes for it, either at once or as a timed animation. The animation runs on a
 * java.util.Timer thread that computes each position and posts scrollTo back through a Handler.
 * Every scroll change restarts a 200 ms check, and a scroll that has stopped is snapped to the
 * nearest item. mTimerSyncObj guards the shared timer, and finalizeThis stops both the pending
 * check and the timer.
 */
package com.privenex.office.uxcontrol.customwidget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;

import com.word.office.document.word.reader.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class WheelScroll extends HorizontalScrollView
{
	//////////////////////////////////////////////////////////////////////////////////////
	//
	// Common
	//
	//////////////////////////////////////////////////////////////////////////////////////
	private HorizontalScrollView	mParentHorizontalScrollView;
	/**
	 * Stays null until setView or initView is called; most methods below use it without a null
	 * check.
	 */
	private WheelView 				mView = null;
	/**
	 * A position waiting for layout before it can be scrolled to; -1 means nothing is pending.
	 */
	private int						mInstantSelection = -1;
	/**
	 * Offset last requested by scrollToPositon; onScrollEnd compares the stopping point with it to
	 * tell a requested scroll from a user drag.
	 */
	private int 					mTargetX	= 0;
	/**
	 * Identifier handed back in both OnScrollChangeListener callbacks; -1 until a listener is set.
	 */
	private int						mScrollChangeType = -1;
	
	public WheelScroll(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setSmoothScrollingEnabled(true);

		mTimerHandler = new Handler();
		// Counts as scroll end only when the offset still equals the last value recorded;
		// resetting mFinalX to -1 makes the next change report a new start.
		mTimerRunnable = new Runnable()
        {
            @Override
			public void run()
            {
            	if(mFinalX == getScrollX()){
            		onScrollEnd(mFinalX);
            		mFinalX = -1;
            	}
            }
        };
	}
	
	/**
	 * Removes the queued end-of-scroll check and cancels any running animation timer.
	 */
	public void finalizeThis()
	{
		if(mTimerHandler != null)
		{
			mTimerHandler.removeCallbacks(mTimerRunnable);
			mTimerRunnable = null;
			mTimerHandler = null;
		}
		// Locked because the timer task also cancels and clears mScrollTimer from its own thread.
		synchronized (mTimerSyncObj)
		{
			if(mScrollTimer != null)
			{
				mScrollTimer.cancel();
				mScrollTimer = null;
			}
		}
	}

	protected OnItemSelectListener onItemSelectListener;
	public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener)
	{
		this.onItemSelectListener	= onItemSelectListener;
	}
	public interface OnItemSelectListener
	{
		void onItemSelect(int nIndex);
	}
	
	protected OnItemScrollListener onItemScrollListener;
	public void setOnItemScrollListener(OnItemScrollListener onItemScrollListener)
	{
		this.onItemScrollListener	= onItemScrollListener;
	}
	public interface OnItemScrollListener
	{
		void onItemScroll(int nIndex);
	}
	
	protected OnScrollChangeListener onScrollChangeListener;
	/**
	 * nViewId is stored and returned in both callbacks, so one listener can serve several wheels.
	 */
	public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener, int nViewId)
	{
		this.onScrollChangeListener	= onScrollChangeListener;
		mScrollChangeType = nViewId;
	}
	public interface OnScrollChangeListener
	{
		void onScrollStart(int nViewId);
		void onScrollEnd(int nViewId);
	}
	
	public void setView(WheelView view)
	{
		mView = view;
	}
	
	public WheelView getView()
	{
		return mView;
	}
	
	public int getSelectedItemPosition()
	{
		if(mView == null) return 0;
		return mView.getCurrentPosition();
	}

	/**
	 * The layout must contain a child with id wheel_view; tapping it reports the wheel's current
	 * position to the select listener.
	 */
	public void initView(Context context, ArrayList<Integer> data, int data_row_index, int nCenterWidth, int nWidth, int nHeight)
	{
		mView = (WheelView)this.findViewById(R.id.wheel_view);
		mView.setOnClickListener(mClickListener);
		mView.init(this, data, data_row_index, nCenterWidth, nWidth, nHeight);
	}
	
	View.OnClickListener mClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(onItemSelectListener != null){
				onItemSelectListener.onItemSelect(mView.getCurrentPosition());
			}
		}
	};
	
	//////////////////////////////////////////////////////////////////////////////////////
	//
	// Misc method
	//
	//////////////////////////////////////////////////////////////////////////////////////
	private void setSelection(int nPosition)
	{
		// Clamped into range, e.g. 12 with 10 items becomes 9; with no items the second clamp
		// gives -1.
		if(nPosition < 0) 
			nPosition = 0;
		if(nPosition > mView.getDataCount() - 1) 
			nPosition = mView.getDataCount() - 1;
	
		mView.setCurrentPosition(nPosition);

		int oldWidth = getWidth();
		// Before layout (width 0), or while the wheel is narrower than this view, the target
		// offset cannot be reached yet, so the position is kept for onSizeChanged.
		if(oldWidth == 0 || mView.getWidth() < oldWidth)
		{
			mInstantSelection = nPosition;
		}
		else
		{
			mInstantSelection = -1;
			
			scrollToPositon(nPosition, true);
		}
	}

	/**
	 * Same clamping as setSelection but jumps without animation, and when deferred it also posts
	 * its own retry.
	 */
	public void setSelectionDirect(int nPosition)
	{
		if(nPosition < 0) 
			nPosition = 0;
		if(nPosition > mView.getDataCount() - 1) 
			nPosition = mView.getDataCount() - 1;

		mView.setCurrentPosition(nPosition);

		int oldWidth = getWidth();
		if(oldWidth == 0 || mView.getWidth() < oldWidth)
		{
			mInstantSelection = nPosition;
			// Posting runs after the pending layout pass, once getWidth can return the real width.
			post(new Runnable(){
				@Override
				public void run() {
					mView.setParentWidth(getWidth());

					scrollToPositon(mInstantSelection, false);
				}
			});
		}
		else
		{
			mInstantSelection = -1;
			
			scrollToPositon(nPosition, false);
		}
	}

	public int getMaxDataIndex()
	{
		if(mView == null) return 0;
		return mView.getDataCount() - 1;
	}
	
	public int getIndex(int data)
	{
		return mView.indexOf(data);
	}
	
	public int getData()
	{
		return mView.getData(mView.getCurrentPosition());
	}
	
	public int getData(int position)
	{
		return mView.getData(position);
	}

	public void goStart()
	{
		setSelection(0);
	}

	public void goEnd()
	{
		setSelection(mView.getDataCount() - 1);
	}

	/**
	 * Clamps at the first item and does nothing if the position would not change; with no wheel it
	 * only resets the scroll to 0.
	 */
	public void goLeft(int nStepCount)
	{
		if(mView != null) {
			int nTarget = mView.getCurrentPosition() - nStepCount;
			if(nTarget < 0) {
				nTarget = 0;
			}
			if(nTarget != mView.getCurrentPosition()) {
				mView.setCurrentPosition(nTarget);
				scrollToPositon(nTarget, true);
			}
		} else {
			scrollTo(0, 0);
		}
	}

	/**
	 * Clamps at the last item; unlike goLeft it needs a wheel to be set.
	 */
	public void goRight(int nStepCount)
	{
		int nTarget = mView.getCurrentPosition() + nStepCount;
		if(nTarget > mView.getDataCount() - 1) {
			nTarget = mView.getDataCount() - 1;
		}
		if(nTarget != mView.getCurrentPosition()) {
			mView.setCurrentPosition(nTarget);
			scrollToPositon(nTarget, true);
		}
	}
	
	//////////////////////////////////////////////////////////////////////////////////////
	//
	// Scroll
	//
	//////////////////////////////////////////////////////////////////////////////////////
	private int			mFinalX	= -1;
	/**
	 * Created in the constructor; carries the 200 ms end-of-scroll check on the UI thread.
	 */
	private Handler		mTimerHandler = null;
	private Runnable 	mTimerRunnable = null;

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		if(isEnabled() == false) {
			return;
		}

		// mFinalX is -1 only when no scroll is in progress, so just the first change of a gesture
		// fires onScrollStart.
		if(mFinalX == -1) {
			onScrollStart(oldl);
		}
		mFinalX = l;
		mTimerHandler.removeCallbacks(mTimerRunnable);
        // Treat the scroll as ended once the position stays unchanged for 200 ms
		mTimerHandler.postDelayed(mTimerRunnable,200);
		super.onScrollChanged(l, t, oldl, oldt);
        
        // Redraws only a band from 100 px left of the new offset to the wheel width plus 100 px
        // beyond it, 20 px taller than the wheel.
        mView.invalidate(new Rect(l - 100, 0, l + mView.getWidth() + 100, mView.getHeight() + 20));
	}
  
	/**
	 * The instant path is skipped while the width is below 3, which covers a view not yet laid
	 * out.
	 */
	private void scrollToPositon(int nPosition, boolean bSmoothly)
	{
		mTargetX = mView.getChildScrollDistance(nPosition);
		if(mTargetX == getScrollX()) {
			return;
		}

		if(bSmoothly == true) {
			timerScrollX(mTargetX);
		} else {
			
			if(getWidth() < 3) {
				return;
			}
			
			scrollTo(mTargetX, 0);
		}
	}

	private void onScrollStart(int left)
	{
		if(onScrollChangeListener != null){
			onScrollChangeListener.onScrollStart(mScrollChangeType);
		}
	}

	/**
	 * A stop away from mTargetX is snapped by selecting the item under the offset, which animates
	 * there; when that animation stops, the else branch runs.
	 */
	private void onScrollEnd(int left)
	{
		if(mTargetX != left)
		{
			setSelection(mView.getChildPosition(getScrollX()));
			if(onItemScrollListener != null){
				onItemScrollListener.onItemScroll(mView.getCurrentPosition());
			}
		} else {
			if(onItemScrollListener != null){
				onItemScrollListener.onItemScroll(mView.getCurrentPosition());
			}
		}
		
		if(onScrollChangeListener != null){
			onScrollChangeListener.onScrollEnd(mScrollChangeType);
		}
	}
	
	/**
	 * Total animation lengths; at one step every SCROLL_INTERVAL they give 20 and 10 steps.
	 */
	private static final int LONG_SCROLL = 600; // MilliSeconds
	private static final int SHORT_SCROLL = 300; // MilliSeconds
	private static final int SCROLL_INTERVAL = 30; // MilliSeconds
	
	/**
	 * Shared lock for mScrollTimer between the UI thread and the timer thread.
	 */
	Object mTimerSyncObj = new Object();
	protected Timer mScrollTimer = null;
	
	private void timerScrollX(int finalX)
	{
		startTimer(getScrollX(), finalX);
	}

	class ScrollTimerTask extends TimerTask 
	{
		long mScrollInterval = LONG_SCROLL;
		float mAccel;
		long mStartTime;
		int mFrom;
		int mTo;		
		int mUnitWidth;
		double[] mPosArray = new double[22]; 
		int mCnt = 0;
		
		ScrollTimerTask(boolean bShortDist, int from, int to, int unitWidth)
		{
			// Items crossed, rounded: 250 px with 100 px items gives 2.5 + 0.5, truncated to 3;
			// five or more use the fixed table below.
			mCnt = (int)(((float)Math.abs(from-to) / unitWidth) + 0.5); //반올림 시킨다.
			
			if(mCnt >= 5)
			{
				mScrollInterval = LONG_SCROLL;
				// Each entry is the distance still left, in item widths, at that step, scaled by
				// mUnitWidth in run().
				mPosArray[0] = 5;
				mPosArray[1] = 4.94;
				mPosArray[2] = 4.82;
				mPosArray[3] = 4.64;
				mPosArray[4] = 4.4;
				mPosArray[5] = 4.1;
				mPosArray[6] = 3.8;
				mPosArray[7] = 3.5;
				mPosArray[8] = 3.2;
				mPosArray[9] = 2.85;
				mPosArray[10] = 2.5;
				mPosArray[11] = 2.15;
				mPosArray[12] = 1.8;
				mPosArray[13] = 1.5;
				mPosArray[14] = 1.2;
				mPosArray[15] = 0.9;
				mPosArray[16] = 0.6;
				mPosArray[17] = 0.36;
				mPosArray[18] = 0.18;
				mPosArray[19] = 0.06;
				mPosArray[20] = 0;
				mPosArray[21] = 0;				
			}
			else {
				if(bShortDist) {
					mScrollInterval = SHORT_SCROLL;
					// Accelerating over half the time must cover half the distance: a·150²/2 = d/2
					// gives d/22500 for 300 ms, and 300 ms halves give d/90000 for 600 ms.
					mAccel = (float)(to-from) / 22500.0f; 
				} else {
					mScrollInterval = LONG_SCROLL;
					mAccel = (float)(to-from) / 90000.0f; 					
				}
			}

			mStartTime = System.currentTimeMillis();
			mFrom = from;
			mTo = to;
			mUnitWidth = unitWidth;
		}
		
		/**
		 * scrollTo must run on the UI thread, so the timer only stores mPos and posts this to the
		 * Handler built with the task.
		 */
		Runnable mShowRunnable = new Runnable() 
       	{
       		public void run()
       		{
       			{
       				{
						scrollTo(mPos, 0);
       				}
       			}
       		}
       	};
       
       	int mPos;
       	protected Handler mHandler = new Handler();

       	@Override
        public void run()
		{
			// Step index: 450 ms elapsed gives step 15.
			int currentTime = (int)((System.currentTimeMillis() - mStartTime) / SCROLL_INTERVAL);
			// Past the last step the timer stops itself; the last step already placed the view at
			// mTo, because the remaining time or table entry is 0 there.
			if(currentTime > mScrollInterval/SCROLL_INTERVAL)
			{
				synchronized (mTimerSyncObj) 
				{
					if(mScrollTimer != null)
					{
						mScrollTimer.cancel();
						mScrollTimer = null;
					}
				}								
			} else {
				int s = 0;
				
				if(mScrollInterval == SHORT_SCROLL)
				{
					// 전체 기간(Duration)의 반 까지는 가속때문에 위치를 구하는 공식이 다르다.
					int nDuration = (int)mScrollInterval / SCROLL_INTERVAL; 
					if(currentTime > nDuration/2)
					{
						// Example 0 to 300 px, a = 300/22500: step 3 (90 ms) gives 0.0133·8100/2 =
						// 54, and step 7, 90 ms before the end, gives 300 − 54 = 246.
						s = (int)((double)mTo - (((double)mAccel * (double)Math.pow((nDuration - currentTime) * SCROLL_INTERVAL, 2)) / 2));
					} else
						s = (int)((double)mFrom + (((double)mAccel * (double)Math.pow(currentTime * SCROLL_INTERVAL, 2)) / 2));
				}
				else if(mCnt >= 5)
				{
					// The table holds distances, so the sign depends on the direction of travel.
					if(mTo > mFrom)					
						s = mTo - (int)(mPosArray[currentTime] * mUnitWidth);
					else
						s = (int)(mPosArray[currentTime] * mUnitWidth) + mTo;
				}
				else
				{
					// 전체 기간(Duration)의 반 까지는 가속때문에 위치를 구하는 공식이 다르다.
					int nDuration = (int)mScrollInterval / SCROLL_INTERVAL; 
					if(currentTime > nDuration/2)
					{
						s = (int)((double)mTo - (((double)mAccel * (double)Math.pow((nDuration - currentTime) * SCROLL_INTERVAL, 2)) / 2));
					} else
					{
						s = (int)((double)mFrom + (((double)mAccel * (double)Math.pow(currentTime * SCROLL_INTERVAL, 2)) / 2));
					}
				}

				mPos = s;
				
				mHandler.post(mShowRunnable);				
			}
		}
	}

	public void startTimer(int from, int to)
	{
		// Any running animation is cancelled first; a distance shorter than this view's width uses
		// the 300 ms curve.
		if(from == to) return;
		
		synchronized (mTimerSyncObj)
		{
			if(mScrollTimer != null)
			{
				mScrollTimer.cancel();
				mScrollTimer = null;
			}
			if(mScrollTimer == null) {
				mScrollTimer = new Timer();
				
				int oldWidth = getWidth();
				
				int unitWidth = mView.getVisibleWidth();
							
				if(Math.abs(from-to) < oldWidth) {
					mScrollTimer.schedule(new ScrollTimerTask(true, from, to, unitWidth), SCROLL_INTERVAL, SCROLL_INTERVAL);
				} else {
					mScrollTimer.schedule(new ScrollTimerTask(false, from, to, unitWidth), SCROLL_INTERVAL, SCROLL_INTERVAL);
				}
			}
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		
		// The first post passes the new width to the wheel, and the nested post applies any
		// deferred selection after the wheel has used it.
		post(new Runnable(){
			@Override
			public void run() {
				if(mView == null) return;
				mView.setParentWidth(getWidth());
				
				post(new Runnable(){
					@Override
					public void run() {
						if(mInstantSelection != -1) {
							setSelectionDirect(mInstantSelection);
						}
					}
				});
			}
		});
       }
    
	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
    	// Touches are consumed while disabled, so the wheel cannot be dragged.
    	if(isEnabled() == false) {
    		return true;
    	}

		// Walks four parents up and sets a flag on that ancestor only when it is a WheelButton.
		ViewParent p = getParent();
		if(p != null)
		{
			p = p.getParent();
			if(p != null)
			{
				p = p.getParent();
				if(p != null)
				{
					p = p.getParent();
					if(p != null && p instanceof WheelButton) {
						((WheelButton)p).setNeedCallHandler(true);
					}
				}
			}
		}
		
		return super.onTouchEvent(ev);
	}

	public void setHorizontalParentView(HorizontalScrollView parent) {
		mParentHorizontalScrollView = parent;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// While a finger is down, the outer horizontal scroll view may not take over the gesture;
		// up or cancel hands control back to it.
		if(mParentHorizontalScrollView != null)  {
			final int action = ev.getAction();
			switch (action) {
				case MotionEvent.ACTION_DOWN:
					mParentHorizontalScrollView.requestDisallowInterceptTouchEvent(true);
					break;
				
				case MotionEvent.ACTION_UP:
					mParentHorizontalScrollView.requestDisallowInterceptTouchEvent(false);        
					break;
				
				case MotionEvent.ACTION_CANCEL:
					mParentHorizontalScrollView.requestDisallowInterceptTouchEvent(false);
					break;
			}
		}
		
		return super.onInterceptTouchEvent(ev);
	}
}
