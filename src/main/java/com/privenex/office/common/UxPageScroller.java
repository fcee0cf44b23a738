/*
 * Draws a draggable quick-scroll thumb along the right edge of the core view container and keeps
 * it in step with the document scroll position held by the core interface. show() maps the current
 * document offset to a thumb position through scroll2Pos() and, after a short delay, makes the
 * thumb visible; a hide timer then removes it after a few seconds unless a drag is under way.
 * Dragging the thumb runs the opposite mapping in Pos2Scroll(), which scrolls the document by the
 * difference, and releasing it redraws the page and notifies the listener. Both mappings share
 * mMaxPos, mFinalPos and the thumb height, so the same linear ratio holds each way.
 */
package com.privenex.office.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.util.DeviceUtil;
import com.word.office.document.word.reader.R;

public class UxPageScroller extends View implements E.EV_KEY_TYPE, E.EV_SCROLL_COMMAND_TYPE, E.EV_SCROLL_FACTOR_TYPE
{
	/**
	 * Called when a touch on this view is released, after the page bitmap has been redrawn.
	 */
	public interface OnPageScrollListener
	{
		void onPageScrollFinished();
	}

	/**
	 * Delay in ms between show() and the thumb appearing; each later show() call restarts it.
	 */
	static final int QUICKSCROLL_DELAY_TIME		= 200;
	/**
	 * Time in ms the thumb stays visible after it appears or moves; the hide task re-arms itself
	 * while a drag is active.
	 */
	static final int QUICKSCROLL_SHOWING_TIME	= 3000;

	private Activity				mActivity = null;
	private RelativeLayout			mParentLayout = null;
	private CoCoreFunctionInterface	m_oCoreInterface = null;

	/**
	 * Offset of the finger from the thumb's top edge at touch-down, so the thumb keeps the same
	 * grip point while dragged.
	 */
	private int						mDownPos = 0;
	/**
	 * Top y of the thumb inside this view in px, kept between 0 and mMaxPos.
	 */
	private int						mFinalPos = 0;
	private int						mMaxPos = 0;

	private int						mDocExtensionType = 0;

	/**
	 * True while a drag that began on the thumb is in progress; it selects the dimmed bitmap and
	 * holds off hiding and repositioning.
	 */
	private boolean					mUserMode = false;
	private Handler					mHideHandler = null;
	private Runnable				mHideTimerTask = null;
	private Handler					mShowHandler = null;
	private Runnable				mShowTimerTask = null;

	private OnPageScrollListener	mListener;

	int				quickScroll_THUMB_WIDTH				= 0;
	int				quickScroll_THUMB_HEIGHT			= 0;
	private Bitmap	mQuickPress							= null;
	private Bitmap	mQuickNormal						= null;

	/**
	 * The context has to be an Activity whose layout holds a RelativeLayout with the id
	 * UiCoreViewContainer, because the view adds itself there.
	 */
	public UxPageScroller(Context context, OnPageScrollListener listener)
	{
		super(context);
		mListener = listener;

		mQuickNormal		= BitmapFactory.decodeResource( getResources(),	R.drawable.p7_ed_quick_scroll );
		quickScroll_THUMB_WIDTH	= mQuickNormal.getWidth();
		quickScroll_THUMB_HEIGHT= mQuickNormal.getHeight();

		mActivity = (Activity)context;
		m_oCoreInterface= CoCoreFunctionInterface.getInstance();
		mDocExtensionType = m_oCoreInterface.getDocumentExtType();

		// view를 container에  연계한다.
		mParentLayout = (RelativeLayout)mActivity.findViewById( R.id.UiCoreViewContainer );
		// Width equals the thumb bitmap width and height fills the container, so the thumb's y
		// range is the container height minus the thumb height.
		RelativeLayout.LayoutParams oParams = new RelativeLayout.LayoutParams( quickScroll_THUMB_WIDTH, RelativeLayout.LayoutParams.MATCH_PARENT );
		oParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		oParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		oParams.rightMargin = 14;
		if ( DeviceUtil.isPhone( getContext() ) ) oParams.rightMargin = 5;
		mParentLayout.addView(this, oParams);

		setOnTouchListener( new OnTouchListener()	// scroll을 터치했을 경우
		{
				@Override
				public boolean onTouch(View v, MotionEvent event)
				{
					int x = (int)event.getX();
					int y = (int)event.getY();
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						// Only a touch inside the thumb's current rectangle starts a drag.
						if (new Rect(0, mFinalPos, quickScroll_THUMB_WIDTH, mFinalPos+quickScroll_THUMB_HEIGHT).contains(x, y) ) {
							mDownPos = y - mFinalPos;
							mUserMode = true;
							return true;
						}
						break;
					case MotionEvent.ACTION_MOVE:
						if (mUserMode) {
							// The thumb top follows the finger minus the grip offset, clamped to
							// 0..mMaxPos; e.g. mDownPos 20 and y 500 give 480.
							int ScrollPos = y - mDownPos;
							if (ScrollPos < 0) ScrollPos =0;
							if (ScrollPos > mMaxPos) ScrollPos =mMaxPos;
							Pos2Scroll(ScrollPos,mMaxPos);
							return true;
						}
						break;
					case MotionEvent.ACTION_UP:
						// hide() followed by showScroll() cancels the pending timers and shows the
						// thumb again with a fresh 3000 ms hide timer now that the drag is over.
						hide();
						mUserMode = false;
						showScroll();
						m_oCoreInterface.editPageRedrawBitmap();
						mListener.onPageScrollFinished();
						return true;
					case MotionEvent.ACTION_CANCEL:
					default:
						mUserMode = false;
						break;
					}
					return false;
				}
			});

		// The pressed look is the same drawable drawn at 30% alpha (255 * 30 / 100 = 76) into a
		// new ARGB_8888 bitmap.
		Bitmap pressResource	= BitmapFactory.decodeResource( context.getResources(),	R.drawable.p7_ed_quick_scroll );
		mQuickPress				= Bitmap.createBitmap( pressResource.getWidth(), pressResource.getHeight(), Bitmap.Config.ARGB_8888 );
		Canvas tempCanvas		= new Canvas( mQuickPress );
		Paint  pressPaint		= new Paint();
		pressPaint.setAlpha( 255 * 30 / 100 );
		tempCanvas.drawBitmap( pressResource, 0, 0, pressPaint );

		setVisibility(View.GONE);
	}

	/**
	 * Cancels both timers and recycles both bitmaps; afterwards the core interface is null and the
	 * bitmaps are unusable, so this has to be the last call on the view.
	 */
	public void QuickScrollFinalize()
	{
		if ( mHideHandler != null )
		{
			mHideHandler.removeCallbacks( mHideTimerTask );
			mHideTimerTask = null;
			mHideHandler = null;
		}

		if ( mShowHandler != null )
		{
			mShowHandler.removeCallbacks( mShowTimerTask );
			mShowTimerTask = null;
			mShowHandler = null;
		}

		mActivity = null;
		m_oCoreInterface = null;

		mQuickPress.recycle();
		mQuickNormal.recycle();
	}

	/****************************************************************************
	 * scroll show, hide, draw function
	 ****************************************************************************
	 * 기능 : Scroller 전반에 대한 show, hide, draw function
	 ****************************************************************************/
	@Override
	protected void onDraw(Canvas canvas)
	{
		if ( mUserMode == true )
			canvas.drawBitmap( mQuickPress,  0, mFinalPos, null );
		else
			canvas.drawBitmap( mQuickNormal, 0, mFinalPos, null );

		super.onDraw( canvas );
	}

	/**
	 * viewHeight is the visible document height; it sets mMaxPos before the thumb position is
	 * computed.
	 */
	public void show(int viewHeight)	//Scroller를 보여준다
	{
		// Document type 2, and type 3 outside continuous mode, get no thumb.
		if(  m_oCoreInterface.convetToEvDocType( mDocExtensionType ) == 2 )
				return;

		if( m_oCoreInterface.convetToEvDocType(mDocExtensionType ) == 3)
					if(!m_oCoreInterface.isContinuousMode())
			return;

		mMaxPos = viewHeight - quickScroll_THUMB_HEIGHT;
		// A visible thumb is hidden first, so each show() starts a fresh show delay; during a drag
		// the thumb stays up.
		if ( mUserMode == false && isShown() == true  ) hide();

		// The delayed showScroll() is armed or restarted only when scroll2Pos() found a valid
		// position.
		if ( scroll2Pos() == true ) {	// 위치 조정
			if(mShowHandler == null) {
				mShowHandler = new Handler();
				mShowTimerTask = new Runnable() {
					@Override
					public void run() {
						showScroll();
					}
				};
				mShowHandler.postDelayed( mShowTimerTask, QUICKSCROLL_DELAY_TIME );
			}
			else
				updateShowTimer();
		}
	}

	/**
	 * Tests only this view's own visibility, unlike View.isShown(), which also checks the
	 * ancestors.
	 */
	@Override
    public boolean isShown()
	{
		if ( getVisibility() == VISIBLE )
			return true;
		return false;
	}

	private void updateShowTimer()
	{
		if ( mShowHandler != null )
		{
			mShowHandler.removeCallbacks( mShowTimerTask );
			mShowHandler.postDelayed( mShowTimerTask, QUICKSCROLL_DELAY_TIME );
		}
	}

	/**
	 * Pushes the hide deadline 3000 ms out; does nothing until showScroll() has created the
	 * handler.
	 */
	private void updateHideTimer()
	{
		if (mHideHandler != null)
		{
			mHideHandler.removeCallbacks(mHideTimerTask);
			mHideHandler.postDelayed(mHideTimerTask, QUICKSCROLL_SHOWING_TIME);
		}
	}

	private void showScroll()	//Scroller show() 에서 호출되어 보여주는 부분
	{
		setVisibility(View.VISIBLE);	//show 부분

		if ( mHideHandler == null  )
		{
			mHideHandler = new Handler();
			mHideTimerTask = new Runnable() {
				@Override
				public void run() {
					// While dragging, the task re-posts itself instead of hiding the thumb.
					if (mUserMode == true) {
						mHideHandler.removeCallbacks(this);
						mHideHandler.postDelayed(this, QUICKSCROLL_SHOWING_TIME);
					} else hide();
				}
			};
			mHideHandler.postDelayed( mHideTimerTask, QUICKSCROLL_SHOWING_TIME );
		}
		else
			updateHideTimer();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		// Kept at zero or above so a view shorter than the thumb cannot give a negative range.
		mMaxPos = h - quickScroll_THUMB_HEIGHT;
			if (mMaxPos < 0 ) mMaxPos = 0;
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void hide()	//Scroller 화면에서 숨김
	{
		if ( mShowHandler != null)
			mShowHandler.removeCallbacks( mShowTimerTask );

		if ( mHideHandler != null )
			mHideHandler.removeCallbacks(mHideTimerTask);

		if ( isShown() == true )
			setVisibility(View.GONE);
	}

	/**
	 * Maps a thumb top to a document offset and scrolls there. Moves under 10 px are skipped to
	 * limit core calls, but the end positions 0 and maxpos are exempt from that skip and run
	 * unless the thumb is already there.
	 */
	private void Pos2Scroll(int pos, int maxpos) {
		if (pos == 0 || pos == maxpos) {
			if (mFinalPos == pos) return;
		}
		else
			if ( Math.abs(mFinalPos - pos) < 10)  return;	// 비슷한 위치면 스킵

		EV.SCROLLINFO_EDITOR oInfo = m_oCoreInterface.getScrollInfo();	// 스크롤 정보 가져옴
		// Thumb range plus thumb height, which is the visible view height.
		int temp = mMaxPos + quickScroll_THUMB_HEIGHT;	// display된 영역의 높이

		// The scrollable range is the document height minus the visible height; with nothing to
		// scroll, the drag has no effect.
		int scrollerHeight = oInfo.nHeight - temp;
		if ( scrollerHeight <= 0 ) return;

		// quickScrollbar를 넘어가면 보이지 않는 부분이 있기 때문에 화면 상에 보여지는 부분 만큼만 scroll을 줄 수 있다.
		int scrollTop = (int)( scrollerHeight * ((double)pos / maxpos) );	// 이동할 Y좌표
		// The target is scrollerHeight * pos / maxpos, passed as a delta from the current y; e.g.
		// document 5000, view 1000 and pos 450 of 900 give 2000, so a current y of 1200 scrolls by
		// 800.
		m_oCoreInterface.setScroll( 6, -1, 0, scrollTop - oInfo.nCurPosY, 0 );	// 메소드 호출해서 변화된 Scroll 만큼 값을 계산해서 scroll시킴
		updateHideTimer();
		mFinalPos = pos;
		invalidate();
	}

	/**
	 * Inverse of Pos2Scroll(): places the thumb at mMaxPos * nCurPosY / scrollerHeight, snapping
	 * to 0 or mMaxPos within 5 px; e.g. nCurPosY 2000 of 4000 with mMaxPos 900 gives 450. It
	 * returns false and leaves the thumb where it was during a drag, when the document is at most
	 * twice the visible height, or when the current y lies past the scroll range.
	 */
	public boolean scroll2Pos()
	{
		if ( mUserMode == true )
		{
			updateHideTimer();
			return false;
		}
		int temp = mMaxPos + quickScroll_THUMB_HEIGHT;

		EV.SCROLLINFO_EDITOR oInfo = m_oCoreInterface.getScrollInfo();	// 스크롤 정보 가져옴
		if ( oInfo.nHeight <= (temp * 2) )	return false;	// 두 페이지 이하면 스킵

		int scrollerHeight = oInfo.nHeight - temp;
		if ( oInfo.nCurPosY > scrollerHeight ) return false;	// exception 처리..

		// quickScrollbar를 넘어가면 보이지 않는 부분이 있기 때문에 화면 상에 보여지는 부분 만큼만 scroll을 줄 수 있다.
		mFinalPos = (int)( mMaxPos * ((double)oInfo.nCurPosY / scrollerHeight)	);	//해당위치(px)를 계산

		// scroll full -> top, bottom으로 확실하게 위치 조정
		if (mFinalPos < 5) mFinalPos = 0;
			else if (mFinalPos > mMaxPos - 5) mFinalPos = mMaxPos;

		invalidate();	// 계산된 포지션에 Scroller 위치

		return true;
	}

	public boolean isUserMode() {
		return mUserMode;
	}
}
