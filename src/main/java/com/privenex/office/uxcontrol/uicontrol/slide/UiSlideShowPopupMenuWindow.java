/*
 * Shows a small popup with one "run hyperlink" button over a slide-show view and carries out the
 * link when it is tapped. show() waits 300 ms before building the menu, so repeated calls restart
 * the wait and only the last one opens it. The delayed step clears the items and adds the
 * hyperlink command if a link was set. It then maps the stored point to screen coordinates, builds
 * the button row, sizes and places the popup near that point, and schedules an auto-dismiss after
 * 2.5 s. A tap dismisses the popup and then runs Excute. Every dismiss also resets the item list
 * through InitItem.
 */
package com.privenex.office.uxcontrol.uicontrol.slide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

public class UiSlideShowPopupMenuWindow extends PopupWindow
{
	/**
	 * Capacity of mCmdArray; AddButton silently ignores commands once this many are stored.
	 */
	static final int POPUPMENU_MAX_ITEM_SIZE = 10;
	static final int POPUPMENU_ARROW_GAB = 33;
	/**
	 * Pixel gap between the selection and the popup for the general and rotate types; the caret
	 * type uses 6 instead.
	 */
	static final int POPUPMENU_VERTICAL_GAP = 25;

	/**
	 * Milliseconds the popup stays on screen before the show runnable dismisses it; the timer is
	 * restarted on each redisplay.
	 */
	static final int POPUPMENU_SHOWING_TIME = 2500;

	// constant
	static final int POPUPMENU_TYPE_GENERAL = 0;
	/**
	 * Popup types change only the vertical placement rules in doAction; InitItem always resets the
	 * type to general.
	 */
	static final int POPUPMENU_TYPE_CARET = 1;
	static final int POPUPMENU_TYPE_ROTATE = 2;

	static final int POPUPMENU_AROW_UPLEFT = 0x1;
	static final int POPUPMENU_AROW_UPCENTER = 0x2;
	static final int POPUPMENU_AROW_UPRIGHT = 0x3;
	static final int POPUPMENU_AROW_UNDERLEFT = 0x4;
	static final int POPUPMENU_AROW_UNDERCENTER = 0x5;
	static final int POPUPMENU_AROW_UNDERRIGHT = 0x6;

	/**
	 * Milliseconds show() waits before building and displaying the menu.
	 */
	static final int POPUPMENU_WAIT_TIME = 300;

	/**
	 * Command id stored in mCmdArray, also used as the button's view id so the click listener can
	 * hand it back to Excute.
	 */
	public static final int POPUP_CMDID_RUNHYPERLINK = 1;

	Activity mActivity = null;
	/**
	 * Selection rectangle in screen coordinates once setRect has added the parent's global offset;
	 * doAction clamps it in place.
	 */
	Rect mSelectRect = new Rect( 0,0,0,0 );
	View mParentView = null;
	/**
	 * Visible area of the parent view on screen, copied by setRect and used as the bounds for
	 * placing the popup.
	 */
	Rect mParentRect = new Rect( 0,0,0,0 );
	LinearLayout mLinearLayout = null;
	HorizontalScrollView mScrollView = null;
	LinearLayout mRootLinear = null;
	int mItemSize = 0;
	int mPopupType = POPUPMENU_TYPE_GENERAL;
	/**
	 * Only the first mItemSize entries are meaningful; AddButton keeps them free of duplicates.
	 */
	int[] mCmdArray = new int[POPUPMENU_MAX_ITEM_SIZE];

	/**
	 * Created on the constructing thread, so both runnables run on that thread's looper.
	 */
	Handler mHandler = null;
	Runnable mShowRunnable = null;
	Runnable mWaitRunnable = null;

	int	mDocType = 0;

	public static final int POPUPMENU_MSG_NONE = 0;
	public static final int POPUPMENU_MSG_STARTTIMER = 1;
	public static final int POPUPMENU_MSG_ENDTIMER = 2;

	/**
	 * When null, showFromRunnable adds no button and nothing is displayed.
	 */
	EV.HYPER_LINK_EDITOR hyperlinkInfo = null;
	/**
	 * Coordinates relative to the parent view, passed unchanged to setRect when the delayed show
	 * runs.
	 */
	int positionX = 0;
	int positionY = 0;
	int positionWidth = 0;
	int positionHeight = 0;

	/**
	 * Constructor
	 *
	 * @param owner - owner activity
	 * @param parent - parent Layout
	 */
	public UiSlideShowPopupMenuWindow(Activity owner, View parent)
	{
		super(owner);
		mHandler = new Handler();

		mActivity = owner;

		mParentView = parent;

		// View tree is root LinearLayout, then HorizontalScrollView, then a horizontal
		// LinearLayout that receives the buttons, so a long row can scroll.
		mScrollView = new HorizontalScrollView(owner);
		mScrollView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT , LinearLayout.LayoutParams.MATCH_PARENT));

		mLinearLayout = new LinearLayout(owner);
		mLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		mLinearLayout.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT , FrameLayout.LayoutParams.WRAP_CONTENT));
		mLinearLayout.setGravity(Gravity.CENTER);

		mScrollView.addView(mLinearLayout);

		mRootLinear = new LinearLayout(owner);
		mRootLinear.setLayoutParams(new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		mRootLinear.addView(mScrollView);
		// The scroll view carries the popup's visible background, and the window's own background
		// is cleared.
		this.setContentView(mRootLinear);

		mScrollView.setBackgroundResource(R.drawable.inline_popup_1section_selector);
		this.setBackgroundDrawable(null);

		// Dismisses when a touch lands outside the popup, and returns false so the event is not
		// consumed.
		mRootLinear.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(event.getAction() == MotionEvent.ACTION_OUTSIDE) {
					UiSlideShowPopupMenuWindow.this.dismiss();
				}
				return false;
			}
		});

		// Not focusable, so outside touches still reach the window behind while ACTION_OUTSIDE is
		// delivered to the popup.
		this.setOutsideTouchable(true);
		this.setFocusable(false);
	}

	/****************************************************************************
	 * @brief Activity가 Finish 될때 자원의 반환을 위한 함수.
	 * @remark Runnable 객체 반환과 더불어 Handler 객체 반환 등을 한다.
	 ****************************************************************************/
	public void PopupMenuFinalize()
	{
		// Pending callbacks are removed before the handler reference is dropped, so neither
		// runnable fires after the views are released.
		if( null != mShowRunnable )
		{
			mHandler.removeCallbacks(mShowRunnable );
		}
		mShowRunnable = null;

		if( null != mWaitRunnable )
		{
			mHandler.removeCallbacks(mWaitRunnable );
		}
		mWaitRunnable = null;

		// After this mActivity is null, so a later show() returns immediately.
		mHandler = null;

		// Detaches the button row and the scroll view so the released views hold no children.
		mScrollView.removeAllViews();
		mRootLinear.removeAllViews();

		mActivity = null;
		mParentView = null;
		mLinearLayout = null;
		mScrollView = null;
		mRootLinear = null;
		mParentRect = null;
		mCmdArray = null;
	}

	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		super.showAsDropDown(anchor, xoff, yoff);
	}

	/**
	 * The same x and y fill both the origin and the far-corner fields, so setRect receives a
	 * zero-size rectangle at that point; for example (120, 80) becomes left=right=120,
	 * top=bottom=80.
	 */
	public void setPosition(int x, int y) {
		this.positionX = x;
		this.positionY = y;
		this.positionWidth = x;
		this.positionHeight = y;
	}

	public void setHyperlink(EV.HYPER_LINK_EDITOR info) {
		hyperlinkInfo = info;
	}

	/**
	 * @brief 메뉴를 보여주기 위한 함수
	 ****************************************************************************/
	public void show()
	{
		// Returns early after PopupMenuFinalize or when constructed without an owner or parent.
		if( mParentView == null || mActivity == null )
		{
			return;
		}

		// A visible popup is torn down first, together with its pending wait and auto-dismiss
		// callbacks, before a new display is scheduled.
		if(isShowing())
		{
			if( mWaitRunnable != null )
			{
				mHandler.removeCallbacks( mWaitRunnable );
			}
			if( mShowRunnable != null )
			{
				mHandler.removeCallbacks( mShowRunnable );
			}

			dismiss();
		}

		// The wait runnable is created once and reused; on later calls the pending copy is removed
		// and reposted, so calls less than 300 ms apart restart the delay.
		if( mWaitRunnable == null )
		{
			mWaitRunnable = new Runnable() {
				@Override
				public void run()
				{
					showFromRunnable();
				}
			};

			mHandler.postDelayed( mWaitRunnable, POPUPMENU_WAIT_TIME);	// 0.3초 지연.
		}
		else
		{
			mHandler.removeCallbacks( mWaitRunnable );

			if( mShowRunnable != null )
			{
				mHandler.removeCallbacks( mShowRunnable );
			}

			mHandler.postDelayed( mWaitRunnable, POPUPMENU_WAIT_TIME );	// 0.3초 지연.
		}
	}

	public void showFromRunnable()
	{
		// Clears the previous items, type and selection before rebuilding the single hyperlink
		// command.
		InitItem();

		if(hyperlinkInfo != null) {
			AddButton(POPUP_CMDID_RUNHYPERLINK);
			// The menu is laid out and shown only when the point lies within the parent's visible
			// screen area.
			if(setRect(positionX, positionY, positionWidth, positionHeight))
				doAction();
		}
	}

	private boolean isExistCmd( int cmdId )
	{
		// Linear scan over the stored commands; AddButton uses it to reject duplicates.
		int i = 0;
		for( i=0; i<mItemSize; i++ )
		{
			if( mCmdArray[i] == cmdId )
				return true;
		}

		return false;
	}

	private void deleteButton( int cmdId )
	{
		int i = 0;
		int pos = -1;
		for( i=0; i<mItemSize; i++ )
		{
			if( mCmdArray[i] == cmdId )
			{
				pos = i;
				break;
			}
		}

		if( pos != -1 )
		{
			for( i=pos; i<mItemSize-1; i++ )
			{
				mCmdArray[i] = mCmdArray[i+1];
			}
			mCmdArray[mItemSize-1] = 0;

			mItemSize--;
		}
	}

	private void doAction()
	{
		// Nothing is shown when no command was added.
		if( mItemSize == 0 )
			return;

		Context ctx = mParentView.getContext();

		// Pixels per dip; the fixed sizes below are dip values scaled by it, for example 39 dip at
		// a density of 2 gives 78 px button height.
		float base = EditorUtil.dipToPx( ctx, 1 );
		int nLeftMargin =  (int)(7 * base );
		int nItemWidth = (int)(68.5f * base );
		int MENU_LINE_WIDTH = (int)(0.5f * base );
		int MENU_ITEM_HEIGHT = (int)(39 * base );

		LinearLayout.LayoutParams param = null;

		// The parent's visible screen rect bounds both the selection clamp and the popup
		// placement.
		int width = mParentRect.width();
		int height = mParentRect.height();
		int top = mParentRect.top;
		int bottom = mParentRect.bottom;

		// An empty visible rect means there is nowhere to place the popup.
		if( width == 0 && height == 0 )
			return;

		// One listener serves every button and tells commands apart by the view id set below.
		View.OnClickListener listener = new View.OnClickListener()
		{
			@Override
			public void onClick( View view )
			{
				Excute( view.getId() );
			}
		};
		for( int ii=0; ii<mItemSize; ii++)
		{
			// get text string
			String szText = getResString(mCmdArray[ii]);

			// A thin dark divider goes before every button except the first.
			if( ii>0 )
			{
				View virtual = new View(ctx);
				virtual.setLayoutParams( new LinearLayout.LayoutParams(MENU_LINE_WIDTH, LinearLayout.LayoutParams.MATCH_PARENT ) );
				virtual.setBackgroundColor(0xff373c44);
				mLinearLayout.addView( virtual );
			}

			// create text view
			TextView button = new TextView(ctx);

			// The view id doubles as the command id read back in the click listener.
			button.setId(mCmdArray[ii]);
			button.setText( szText );
			button.setTextSize( TypedValue.COMPLEX_UNIT_SP, 14 );
			button.setTextColor( 0xff3c3c3c );
			button.setClickable(true);
			button.setBackgroundResource( com.privenex.akaribbon.R.drawable.common_bg_pressed_selector );
			button.setPadding( nLeftMargin, 0, nLeftMargin, 0 );
			button.setMinWidth(nItemWidth);

			param = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT, MENU_ITEM_HEIGHT );
			button.setLayoutParams(param);
			button.setGravity(Gravity.CENTER);
			button.setClickable(true);
			button.setOnClickListener(listener);
			mLinearLayout.addView( button );
		}

		// Measured without constraints so the popup takes the full natural width and height of the
		// row, plus the scroll view's padding.
		mLinearLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
		int itemWidth = mLinearLayout.getMeasuredWidth();
		int itemHeight = mLinearLayout.getMeasuredHeight();

		int paddingX = mScrollView.getPaddingRight() + mScrollView.getPaddingLeft();
		int paddingY = mScrollView.getPaddingBottom() + mScrollView.getPaddingTop();

		this.setHeight( itemHeight + paddingY );
		this.setWidth( itemWidth + paddingX );

		// Clamps the selection to the parent's visible rect; note that the right edge is capped at
		// the parent's width rather than its right coordinate.
		if( mSelectRect.top < top )
		{
			mSelectRect.top = top;
		}

		if( mSelectRect.left < 0 )
		{
			mSelectRect.left = 0;
		}

		if( mSelectRect.bottom > bottom )
		{
			mSelectRect.bottom = bottom;
		}

		if( mSelectRect.right > width )
		{
			mSelectRect.right = width;
		}

		int popup_width = this.getWidth();
		int popup_height = this.getHeight();
		// select_center_width holds the horizontal midpoint of the selection.
		int select_height = mSelectRect.bottom - mSelectRect.top;
		int select_center_width = (mSelectRect.right + mSelectRect.left) / 2;
		// Centers the popup over the selection, for example a selection from 100 to 300 and a
		// popup 150 wide give left 200-75=125; it is then pushed back inside 0..width.
		int popup_left = select_center_width - (popup_width / 2);

		// boundary check for popup menu.
		if(popup_left < 0) {
			// left boundary.
			popup_left = 0;
		}
		else if(popup_left + popup_width > width) {
			// right boundary.
			popup_left = width - popup_width;
		}

		int popup_center = popup_left + (popup_width / 2);
		int popup_under_left = popup_left + POPUPMENU_ARROW_GAB;
		int popup_under_right = popup_left + popup_width - POPUPMENU_ARROW_GAB;

		int popup_height_top = -1;

		float idx_arrow_under_left = -1.0f;
		float idx_arrow_under_center = -1.0f;
		float idx_arrow_under_right = -1.0f;

		int popup_arrow_position = -1;

		//1. poptup window arrow position
		if( popup_under_left > mSelectRect.left && popup_under_left < mSelectRect.right )    // in selection
		{
			if( (popup_under_left - mSelectRect.left) > ( mSelectRect.right - popup_under_left) )
			{
				idx_arrow_under_left = (float)( popup_under_left - mSelectRect.left) / ( mSelectRect.right - popup_under_left );
			}
			else
			{
				idx_arrow_under_left = (float)( mSelectRect.right - popup_under_left ) / ( popup_under_left - mSelectRect.left );
			}
		}

		if( popup_center > mSelectRect.left && popup_center < mSelectRect.right )    // in selection
		{
			if( (popup_center - mSelectRect.left) > ( mSelectRect.right - popup_center) )
			{
				idx_arrow_under_center = (float)( popup_center - mSelectRect.left) / ( mSelectRect.right - popup_center );
			}
			else
			{
				idx_arrow_under_center = (float)( mSelectRect.right - popup_center ) / ( popup_center - mSelectRect.left );
			}
		}

		if( popup_under_right > mSelectRect.left && popup_under_right < mSelectRect.right )  // in selection
		{
			if( (popup_under_right - mSelectRect.left) > ( mSelectRect.right - popup_under_right) )
			{
				idx_arrow_under_right = (float)( popup_under_right - mSelectRect.left) / ( mSelectRect.right - popup_under_right );
			}
			else
			{
				idx_arrow_under_right = (float)( mSelectRect.right - popup_under_right ) / ( popup_under_right - mSelectRect.left );
			}
		}

		//1.1 select the best position
		if( idx_arrow_under_left > 0.0f )
		{
			if( idx_arrow_under_center > 0.0f )
			{
				if( idx_arrow_under_right > 0.0f )
				{
					if( idx_arrow_under_left < idx_arrow_under_right )
					{
						if( idx_arrow_under_left < idx_arrow_under_center )
						{
							popup_arrow_position = POPUPMENU_AROW_UPLEFT;
						}
						else
						{
							popup_arrow_position = POPUPMENU_AROW_UPCENTER;
						}
					}
					else
					{
						if( idx_arrow_under_right < idx_arrow_under_center )
						{
							popup_arrow_position = POPUPMENU_AROW_UPRIGHT;
						}
						else
						{
							popup_arrow_position = POPUPMENU_AROW_UPCENTER;
						}
					}
				}
				else
				{
					if( idx_arrow_under_left < idx_arrow_under_center )
					{
						popup_arrow_position = POPUPMENU_AROW_UPLEFT;
					}
					else
					{
						popup_arrow_position = POPUPMENU_AROW_UPCENTER;
					}
				}
			}
			else
			{
				if( idx_arrow_under_right > 0.0f )
				{
					if( idx_arrow_under_left < idx_arrow_under_right )
					{
						popup_arrow_position = POPUPMENU_AROW_UPLEFT;
					}
					else
					{
						popup_arrow_position = POPUPMENU_AROW_UPRIGHT;
					}
				}
				else
				{
					popup_arrow_position = POPUPMENU_AROW_UPLEFT;
				}
			}

		}
		else
		{
			if( idx_arrow_under_center > 0.0f )
			{
				if( idx_arrow_under_right > 0.0f )
				{
					if( idx_arrow_under_right < idx_arrow_under_center )
					{
						popup_arrow_position = POPUPMENU_AROW_UPRIGHT;
					}
					else
					{
						popup_arrow_position = POPUPMENU_AROW_UPCENTER;
					}
				}
				else
				{
					popup_arrow_position = POPUPMENU_AROW_UPCENTER;
				}
			}
			else
			{
				if( idx_arrow_under_right > 0.0f )
				{
					popup_arrow_position = POPUPMENU_AROW_UPRIGHT;
				}
				else
				{
					//2. case positon is Center
					if( select_center_width > popup_under_left && select_center_width < popup_under_right )
					{
						popup_arrow_position = POPUPMENU_AROW_UPCENTER;
					}
					else if( Math.abs(select_center_width - popup_under_left) < Math.abs(select_center_width - popup_center))	//LocalLeft
					{
						if( Math.abs(select_center_width - popup_under_left) > Math.abs(select_center_width - popup_under_right) )
							popup_arrow_position = POPUPMENU_AROW_UPRIGHT;
						else
							popup_arrow_position = POPUPMENU_AROW_UPLEFT;
					}
					else 	//LocalRight
					{
						if( Math.abs(select_center_width - popup_under_right) > Math.abs(select_center_width - popup_under_left) )
							popup_arrow_position = POPUPMENU_AROW_UPLEFT;
						else
							popup_arrow_position = POPUPMENU_AROW_UPRIGHT;
					}
				}
			}
		}

		// Vertical distance between selection and popup, reduced to 6 px for the caret type.
		int spec_gap = POPUPMENU_VERTICAL_GAP;
		if( mPopupType == POPUPMENU_TYPE_CARET )
		{
			spec_gap = 6;
		}

		if( mPopupType == POPUPMENU_TYPE_ROTATE )
		{
			// Rotate type prefers below the selection, then centered on it, then just inside its
			// top, then above, and finally a gap below the parent top; each step is tried only
			// when the previous one overflows.
			if( select_height > height * 2.0f / 3.0f )
			{
				popup_height_top = mSelectRect.top + (select_height / 2) - (popup_height / 2);
			}
			else if( mSelectRect.bottom + spec_gap + popup_height > bottom )
			{
				popup_height_top = mSelectRect.top + (select_height / 2) - (popup_height / 2);
				if( popup_height_top + popup_height > bottom )
				{
					popup_height_top = mSelectRect.top + spec_gap;
					if( popup_height_top + popup_height > bottom )
					{
						popup_height_top = mSelectRect.top - spec_gap - popup_height;
						if( popup_height_top < top )
						{
							popup_height_top = spec_gap + top;
						}
					}
				}
			}
			else
			{
				popup_height_top = mSelectRect.bottom + spec_gap;
			}
		}
		else
		{
			// A selection taller than two thirds of the parent height leaves no room above or
			// below, so the popup is centered on it vertically.
			if( select_height > height * 2.0f / 3.0f )
			{
				popup_height_top = mSelectRect.top + (select_height / 2) - (popup_height / 2);
			}
			else if( (mSelectRect.top - spec_gap - popup_height) < top )    //보여질 위치가 PopupMenu 영역을 넘어선다.
			{
				// Above would cross the parent top, for example selection top 60, gap 25 and
				// height 40 give -5, above a parent top of 50, so the popup goes below with 2
				// extra pixels.
				popup_height_top = mSelectRect.bottom + POPUPMENU_VERTICAL_GAP + 2 ;

				if( mPopupType == POPUPMENU_TYPE_CARET )
				{
					//Caret.height
					popup_height_top += 4;
				}
				// 아래에도 들어가지 않으면 선택 영역 중앙에 맞춘다.
				if( popup_height_top + popup_height > bottom )
				{
					popup_height_top = mSelectRect.top + (select_height / 2) - (popup_height / 2);
				}
			}
			else
			{
				// Default placement is above the selection, separated by spec_gap.
				popup_height_top = mSelectRect.top - spec_gap - popup_height;
			}
		}

		// Coordinates are screen-based because mSelectRect and mParentRect were converted to
		// global coordinates in setRect.
		showAtLocation(mParentView, Gravity.NO_GRAVITY, popup_left, popup_height_top);	//default popup

		// The auto-dismiss runnable is created once; later displays restart its 2.5 s countdown
		// through UpdateTimer instead of posting a second copy.
		if( mShowRunnable == null )
		{
			mShowRunnable = new Runnable()
			{
				public void run()
				{
					UiSlideShowPopupMenuWindow.this.dismiss();
				}
			};

			mHandler.postDelayed( mShowRunnable, POPUPMENU_SHOWING_TIME );	// 2.5초 보여준다.
		}
		else
		{
			UpdateTimer();
		}
	}

	/**
	 * Removing before reposting keeps a single pending dismiss, measured from the latest display.
	 */
	private void UpdateTimer()
	{
		if( mShowRunnable != null )
		{
			mHandler.removeCallbacks( mShowRunnable );
			mHandler.postDelayed( mShowRunnable, POPUPMENU_SHOWING_TIME );
		}
	}

	private boolean setRect( int left, int top, int right, int bottom )
	{
		// pt receives the global screen offset of the parent view's origin.
		Rect rect = new Rect();
		Point pt = new Point();
		// getGlobalVisibleRect returns false when no part of the parent is visible, and then the
		// menu is not shown.
		if( mParentView.getGlobalVisibleRect( rect, pt ) )
		{
			// Adds the parent's screen offset to turn view-local coordinates into screen
			// coordinates.
			mSelectRect.left = left + pt.x;
			mSelectRect.top = top + pt.y;
			mSelectRect.right = right + pt.x;
			mSelectRect.bottom = bottom + pt.y;

			mParentRect.set(rect);

			// Returns false when the selection lies wholly outside the visible rect; a rectangle
			// that only touches an edge counts as outside.
			if( mSelectRect.right <= rect.left || mSelectRect.left >= rect.right
		    		|| mSelectRect.top >= rect.bottom || mSelectRect.bottom <= rect.top )
		    {
		    	return false;
		    }

			return	true;
		}

		return false;
	}

	// add button
	private void AddButton( int item )
	{
		// A full array or an already present command leaves the list unchanged.
		if( mItemSize == POPUPMENU_MAX_ITEM_SIZE )
		{
			return;
		}

		if( isExistCmd( item ) )
			return;

		mCmdArray[mItemSize] = item;
		mItemSize++;
	}

	/**
	 * @brief 메뉴에 대한 멤버를 초기화하는 함수.
	 * @param 없음.
	 * @return 없음.
	 ****************************************************************************/
	public void InitItem()
	{
		// Called on every dismiss and before each rebuild, so stale selection values never leak
		// into the next placement.
		mPopupType = POPUPMENU_TYPE_GENERAL;
		mSelectRect.left = mSelectRect.right = mSelectRect.top = mSelectRect.bottom = 0;
		mItemSize = 0;

		// doAction appends views on every display, so the row must be emptied here or buttons
		// would accumulate.
		mLinearLayout.removeAllViews();
	}

	/**
	 * @brief PopupMenu 에서 터치로 명령 수행하는 함수.
	 * @param contentId - menu ID
	 ****************************************************************************/
	protected void Excute( int contentId )
	{
		// The popup closes before any action, which also clears the item list, while hyperlinkInfo
		// stays set.
		dismiss();

		if(contentId == POPUP_CMDID_RUNHYPERLINK) {
			if(hyperlinkInfo == null)
				return;
			// 파일 링크인 경우 지원 하지 않도록 함.
			if(hyperlinkInfo.nLinkType == 11) {
				Toast.makeText(mActivity, R.string.string_office_notsupport_file_hyperlink, Toast.LENGTH_SHORT).show();
				return;
			}
			// Link types 5 to 9 are handed to the core engine as page moves, and type 9 also
			// passes the link's page number; no external app is opened for them.
			switch(hyperlinkInfo.nLinkType) {
			case 5:
				CoCoreFunctionInterface.getInstance().movePage(0);
				return;
			case 6:
				CoCoreFunctionInterface.getInstance().movePage(5);
				return;
			case 7:
				CoCoreFunctionInterface.getInstance().movePage(3);
				return;
			case 8:
				CoCoreFunctionInterface.getInstance().movePage(1);
				return;
			case 9:
				CoCoreFunctionInterface.getInstance().movePage(6, hyperlinkInfo.nPageNum);
				return;

			default:
				// An external link without text is ignored.
				if(hyperlinkInfo.szHyperLink == null || hyperlinkInfo.szHyperLink.isEmpty())
					return;
				hyperlinkInfo.szHyperLink.toLowerCase();

				// Only link types 2, 3 and 13 are marked as needing an app; any other type returns
				// without action.
				boolean needToFindApp = true;
				Intent intent = new Intent();
				intent.setData(Uri.parse(hyperlinkInfo.szHyperLink));

				switch (hyperlinkInfo.nLinkType) {
				case 2:					// http
					intent.setAction(Intent.ACTION_VIEW);
					break;
				case 3:					// mailto
					intent.setAction(Intent.ACTION_SENDTO);
					break;
				case 13:				// tel
					intent.setAction(Intent.ACTION_DIAL);
					break;
				default:
					// 지원하지 않는 링크타입
					needToFindApp = false;
					break;
				}

				if(needToFindApp == true) {
					try {
						// Launches a view intent on the link text; any failure, for example no app
						// to handle it, is printed and swallowed.
						mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(hyperlinkInfo.szHyperLink)));
					}catch(Exception e) {
						e.printStackTrace();
					}
				}
				return;
			}
		}
	}

	/**
	 * @brief 메뉴를 닫기 위한 함수..
	 * @param 없음.
	 ****************************************************************************/
	@Override
	public void dismiss()
	{
		// Reset comes before super.dismiss, so every path that closes the popup also clears its
		// commands and views.
		InitItem();

		super.dismiss();
	}

	/**
	 * @brief ID를 이용한 STRING정보를 구한다.
	 * @param item - STRING ID
	 ****************************************************************************/
	private String getResString( int item )
	{
		Resources res = mParentView.getContext().getResources();

		// Maps a command id to its button label, and any other id gets no label text.
		switch(item)
		{
		case POPUP_CMDID_RUNHYPERLINK:
			return res.getString(R.string.string_contextmenu_object_run_hyperlink);

	    default:
	    	break;

	    }

		return "";
	}
}
