/*
 * Shows a floating inline menu beside the caret, a text selection or a selected object, with an
 * optional "more" popup stacked under or over it and a delete submenu dialog. show first checks
 * canShow and closes anything open, then sizes the main and more areas from mInlineButton.
 * onCalculatePosition then picks a placement routine by object type, and that routine writes
 * screen coordinates into mMainPopupArea and mMorePopupArea before the main popup is shown there.
 * Both Rects are shared state: placement routines move them in place, and showMorePopup and
 * onSurfaceChanged read them later. Menu clicks close everything and hand the chosen function to a
 * PopupController, whose notifications come back through update.
 */
package com.privenex.office.uxcontrol.inlinepopup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.privenex.CommonContext;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.akaribbon.rule.ui.CheckableLinearLayout;
import com.privenex.office.uxcontrol.inlinepopup.inlineButton.UiInlineButton;
import com.privenex.office.uxcontrol.inlinepopup.inlineFunction.PopupController;
import com.privenex.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

import java.util.Observable;
import java.util.Observer;

public class UiBaseInlinePopup implements UxSurfaceView.OnSurfaceChangedListener, Observer
{
	/**
	 * Stays null when the object is built with the Activity-only constructor.
	 */
	protected UxDocViewerBase		mActivity		= null;
	protected PopupWindow			mMainPopup		= null;
	protected PopupWindow			mMorePopup		= null;
	protected EvObjectProc			mObjectProc		= null;
	/**
	 * Screen-space bounds in pixels. show rebuilds this with the measured size at the origin, and
	 * every later step only moves it with offsetTo, so its width and height stay as measured.
	 */
	protected Rect					mMainPopupArea;
	protected Rect					mMorePopupArea;
	protected UiInlineButton		mInlineButton	= null;
	protected PopupStyle			mPopupStyle;
	protected Point					mMenuLocation	= new Point();
	protected Point					mMoreLocation	= new Point();
	/**
	 * Gaps read from dimension resources. Note that initPopupHorizontalLocation also uses the
	 * vertical gap as a left and right margin.
	 */
	protected int					mPopupVerticalSpacing;
	protected int					mPopupHorizontalSpacing;		
	/**
	 * Bias added to the selection centre in initPopupLocation when choosing between downward and
	 * upward placement.
	 */
	protected int					mPopupPredictIMESpacing;
	private PopupController			mController;
	private PopupWindow				mSubMenuPopup;
	private Dialog					mSubMenuDialog;
	/**
	 * Set by onMenuClick and otherwise changed only through setClicked.
	 */
	private boolean					mIsClicked;
	/**
	 * Raised by initLineMarkingPopupLocation when the selection lies above the view, which makes
	 * show return before displaying anything.
	 */
	private boolean					mIsOutsidePopup;
	
	/**
	 * Routes item clicks through the overridable onMenuClick.
	 */
	protected View.OnClickListener mMenuClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			onMenuClick(view);
		}
	};
	
	protected View.OnClickListener mMoreClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			// Clicks from any other view type are ignored.
			CheckableLinearLayout ll = null;
			if(view instanceof CheckableLinearLayout)
				ll = (CheckableLinearLayout)view;
			
			if(ll == null)
				return;

			// CheckableLinearLayout.performClick has already toggled the state, so a button that
			// became checked opens the more popup and one that became unchecked closes it.
			if(ll.isChecked()) showMorePopup();
			else hideMorePopup();
		}
	};
	
	/**
	 * Reads only the IME spacing. mActivity, mObjectProc and mController stay unset, and no
	 * observers are registered.
	 */
	public UiBaseInlinePopup(Activity activity)
	{
		mPopupStyle = new PopupStyle();
		mPopupPredictIMESpacing	= activity.getResources().getDimensionPixelSize( R.dimen.inline_popup_predict_ime_space );
	}
	
	public UiBaseInlinePopup(UxDocViewerBase DocViewerBase, EvObjectProc objectProcessor)
	{
		mActivity = DocViewerBase;
		mPopupStyle = new PopupStyle();

		mObjectProc	= objectProcessor;
		// Registered with both the object processor and the controller; finish removes both
		// registrations.
		mObjectProc.addObserver(this);
		
		mController = new PopupController(DocViewerBase);
		mController.addObserver(this);
		
		mPopupVerticalSpacing	= mActivity.getResources().getDimensionPixelSize( R.dimen.inline_popup_vertical_spacing );
		mPopupHorizontalSpacing	= mActivity.getResources().getDimensionPixelSize( R.dimen.inline_popup_horizontal_spacing );
		mPopupPredictIMESpacing	= mActivity.getResources().getDimensionPixelSize( R.dimen.inline_popup_predict_ime_space );
	}
	
	/**
	 * @sec	INLINE SUBMENU
	 * @brief	Inline menu click to excute action
	 */
	protected void onMenuClick(View view)
	{
		// The flag is left set after the click, and only setClicked clears it.
		mIsClicked 		= true;
		
		// Closes every popup and dialog before the action runs.
		hide();
		
		// The tag must be an Integer holding a FunctionType ordinal. Any other tag throws
		// ClassCastException, and an out-of-range value throws ArrayIndexOutOfBoundsException.
		int type 		= ((Integer)view.getTag()).intValue();
		UiInlineFunction.FunctionType ftype = UiInlineFunction.FunctionType.values()[type];
		
		// Paste in the sheet editor first hides the sheet keypad.
		if(ftype == UiInlineFunction.FunctionType.PASTE && mActivity instanceof UxSheetEditorActivity)
			((UxSheetEditorActivity)mActivity).hideSheetKeypad();
		
		// mInlineButton supplies the id of the current inline menu, and the controller uses it
		// together with the function type.
		mController.excute(ftype, mInlineButton.getInlineId());
	}
	
	/**
	 * @sec : INLINE SUBMENU
	 * @brief : Inline sub-Menu popup observer update
	 */
	@Override
	public void update( Observable observable, Object data )
	{
		// Notifications from the object processor arrive here too, but they are dropped.
		if ( ! ( observable instanceof PopupController ) )
			return;
		
		UiInlineFunction.FunctionType action = mController.getAction();

		switch ( action )
		{
			case DELETE :
				// The submenu type passed on is the SUBMENU_DELETE ordinal, and the submenu is
				// only shown when that ordinal is above zero.
				int subPopupType = UiInlineFunction.InlineType.SUBMENU_DELETE.ordinal();
				if ( subPopupType > 0 )
					showSubPopup(subPopupType);
				break;

			default :
				// Any controller action other than DELETE throws.
				throw new IllegalArgumentException( "Undefined inline function type!" );
		}
	}
	
	public boolean create(int inlineId)
	{
		// Re-reads the processor from the activity. The observer registration made in the
		// constructor stays on the earlier instance.
		mObjectProc		= mActivity.getObjectHandler();
		// A null main popup makes create return false before the dismiss listener, style, more
		// popup or surface listener are set up.
		mMainPopup		= mInlineButton.createMainPopup(inlineId, mMenuClickListener, mMoreClickListener);
		if(mMainPopup == null)
		{
			return false;
		}
		// Dismissing the main popup, by any path, also closes the more popup.
		mMainPopup.setOnDismissListener( new PopupWindow.OnDismissListener()
		{
			@Override
			public void onDismiss()
			{
				hideMorePopup();
			}
		});

		mPopupStyle.initSytle();
		mMorePopup		= mInlineButton.createMorePopup();
		// Lets onSurfaceChanged reposition open popups when the surface size changes.
		UxSurfaceView sv = (UxSurfaceView)mActivity.findViewById(R.id.UiCoreView);
		if(sv != null)
			sv.setOnSurfaceChangedListener(this);
		
		return true;
	}
	
	public void hide()
	{
		hideMainPopup();
		hideMorePopup();
		
		hideSubPopup();
		hideSubDialog();
	}
	
	/**
	 * Only removes the observers; popups that are still showing stay up until hide is called.
	 */
	public void finish()
	{
		if ( mController != null ) mController.deleteObserver(this);
		if ( mObjectProc != null ) mObjectProc.deleteObserver(this);
	}
		
	public void enableObjectState(int state, boolean bEnable)
	{
		mInlineButton.enableObjectState(state, bEnable);
	}
	
	/**
	 * True while any one of the four windows is visible.
	 */
	public boolean isShow()
	{
		 if (mMainPopup != null && mMainPopup.isShowing())
		 	return true;
		 if (mMorePopup != null && mMorePopup.isShowing())
			return true;
		 if (mSubMenuPopup != null && mSubMenuPopup.isShowing())
			return true;
		 if (mSubMenuDialog != null && mSubMenuDialog.isShowing())
			return true;
		 
		 return false;
	}
	
	public void setClicked(boolean bClick)
	{
		mIsClicked = bClick;
	}
	
	public boolean isClicked()
	{
		return mIsClicked;
	}
	
	public void show(boolean isFocus)
	{
		show(isFocus, false);
	}
	
	/**
	 * With isReceiveTouch set, the menu is placed at the processor's touch point rather than by
	 * object type.
	 */
	public void show(boolean isFocus, boolean isReceiveTouch)
	{
		if(!canShow())
			return;
		
		hide();
		
		mInlineButton.setFocusable(isFocus);
		// Both areas start at the origin with their measured sizes; the placement step then moves
		// them.
		mMainPopupArea	= new Rect(0, 0, mInlineButton.getMenuMeasuredWidth(), mInlineButton.getMenuMeasuredHeight());
		mMorePopupArea	= new Rect(0, 0, mInlineButton.getMorePopupWidth(), mInlineButton.getMoreMeasuredHeight());

		mIsOutsidePopup = false;
		onCalculatePosition(isReceiveTouch); // size 계산을 먼저하고
		// Set only by line-marking placement; every other path leaves it false.
		if ( mIsOutsidePopup ) return;		 // outside popup이면 이곳에서 빠져나 간다.

		// Sizes the popup window to the measured menu after the position has been computed.
		initBackgroundResource();
		
        LinearLayout ll = (LinearLayout)mActivity.findViewById(R.id.frame_activity_word_editor);
        mMainPopup.showAtLocation(ll, Gravity.NO_GRAVITY, mMainPopupArea.left, mMainPopupArea.top);
		// Records where the more popup was placed.
		mMoreLocation.x = mMorePopupArea.left;
		mMoreLocation.y	= mMorePopupArea.top;
	}
	
	protected void onCalculatePosition()
	{
		onCalculatePosition(false);
	}
		
	/**
	 * Chooses by the processor's object type. Type 0 uses caret placement, 1 and 3 use line
	 * marking, 4 and 27 use caret placement while the caret is enabled and object placement
	 * otherwise, and every other type uses object placement.
	 */
	protected void onCalculatePosition(boolean isReceiveTouch)
	{
		if(isReceiveTouch)
		{
			initTouchPointPopupLocation(mObjectProc.getTouchPosition());
			return;
		} 
		
		switch (mObjectProc.getObjectType())
		{
		case 0:
		{
			EV.CARET_INFO caretInfo = CoCoreFunctionInterface.getInstance().getCaretInfo();
			initCaretPopupLocation(caretInfo);	// 당신의 caret은 음수로 나온다하더라도 popup은 caret위치에서 나와야 한다.
			// The caret info is handed back only when its height is positive; the view is redrawn
			// in either case.
			if (caretInfo.nHeight > 0)
				mObjectProc.setCaretInfo(caretInfo);
			mActivity.getSurfaceView().invalidate();
			break;
		}
			
		case 1:
		case 3:
			initLineMarkingPopupLocation();
			break;
			
		case 4:
		case 27:
			// This cast requires the activity to be a UxDocEditorBase whenever these object types
			// are selected.
			if (((UxDocEditorBase)(mActivity)).getCaretTask().isCaretEnable())
				initCaretPopupLocation(CoCoreFunctionInterface.getInstance().getCaretInfo());				
			else
				initObjectPopupLocation();
			break;
						
		default:
			initObjectPopupLocation();
			break;
		}
	}
		
	protected void initBackgroundResource()
	{
		mMainPopup.setAnimationStyle(R.style.inline_popup_alpha_animation);
		mMainPopup.setWidth(mInlineButton.getMenuMeasuredWidth());
		mMainPopup.setHeight(mInlineButton.getMenuMeasuredHeight());
	}
		
	protected void hideMainPopup()
	{
		// The editor's inline popup info is cleared even when the main popup is not showing.
		if(mActivity instanceof UxDocEditorBase)
			((UxDocEditorBase)mActivity).clearObjectInlinePopupInfo();
		
		if(mMainPopup != null && mMainPopup.isShowing())
		{
			// Drops the processor's caret info while the caret is displayed, but only when a
			// visible popup is being dismissed.
			if(mObjectProc.isCaretDisplay())
				mObjectProc.setCaretInfo(null);
			
			mMainPopup.dismiss();
		}
	}
	
	protected void showMorePopup()
	{
		if(mMorePopup == null)
			return;
		
		// Closes the soft keyboard before the more popup appears.
		EditorUtil.hideIme(mActivity, mActivity.getSurfaceView().getWindowToken()); // popup이 뜨는 순간 가지고 있던 ime은 empty처리
		
		LinearLayout ll = (LinearLayout)mActivity.findViewById(R.id.frame_activity_word_editor);
		// Right-aligns the more popup with the main popup. For example, a 400 px main and a 250 px
		// more popup give an offset of 150.
		int subPopupDeviation = mMainPopup.getWidth() - mMorePopup.getWidth();
		
		
		// Flips the popup above the main one when it would run past the screen height. For
		// example, with a bottom of 1700 and a height of 300 on a 1920 px screen, 2000 is greater
		// than 1920, so it is shown at top minus 300.
		if(mMorePopup.getHeight() + mMainPopupArea.bottom > DeviceUtil.getScreenSize(mActivity, false).y)// 화면 아래를 벗어나면 main popup 위에 띄운다.
			mMorePopup.showAtLocation(ll, Gravity.NO_GRAVITY, mMainPopupArea.left + subPopupDeviation, mMainPopupArea.top - mMorePopup.getHeight());
		else
			mMorePopup.showAtLocation(ll, Gravity.NO_GRAVITY, mMainPopupArea.left + subPopupDeviation, mMainPopupArea.bottom);// Y축을 일단 main popup의 bottom좌표로
		
	}
	
	protected void hideMorePopup()
	{
		if(mMorePopup != null && mMorePopup.isShowing())
			mMorePopup.dismiss();
	}
	
	private void hideSubPopup()
	{
		if(mSubMenuPopup != null && mSubMenuPopup.isShowing())
			mSubMenuPopup.dismiss();
	}
	
	private void hideSubDialog()
	{
		if(mSubMenuDialog != null && mSubMenuDialog.isShowing())
			mSubMenuDialog.dismiss();
	}

	protected void initTouchPointPopupLocation(Point point)
	{
		// The touch point is taken relative to the document holder layout, so it is shifted by
		// that layout's screen position.
		Rect tmpRect = new Rect(point.x, point.y, point.x, point.y);

		RelativeLayout rl = (RelativeLayout)mActivity.findViewById(R.id.holder_layout_word_document_view);
	
		int[] location = new int[2];
		rl.getLocationOnScreen(location);
		
		Rect parentRect = new Rect(location[0], location[1], location[0] + rl.getWidth(), location[1] + rl.getHeight());
		tmpRect.offset(parentRect.left, parentRect.top);
		
		Rect screenRect = calcScreenArea(parentRect.left, parentRect.top);
		initPopupLocation(tmpRect, screenRect, parentRect);
	}
	
	protected boolean canShow()
	{
		if(mObjectProc.getObjectType() == 113
			&& mObjectProc.getObjectType() == 14
			&& mObjectProc.getMultiObjCount() == getObjectSelectedLimitCount()
			&& mObjectProc.isMultiselectionMode())
		{
			return false;
		}
		
		// Nothing is shown while the core is in crop mode.
		if(CoCoreFunctionInterface.getInstance().getIsCropMode())
			return false;
		
		return true;
	}
	
	private int getObjectSelectedLimitCount()
	{
		return 10;
	}

	protected void initPopupLocation(Rect selection, Rect screen, Rect parent)
	{
		// Chooses downward placement when the selection centre plus the IME spacing is above the
		// screen centre. With a screen from 210 to 1920 the centre is 1065; with 100 px spacing, a
		// selection centred at 900 gives 1000, which goes downward, while one centred at 1000
		// gives 1100, which goes upward.
		if ( selection.centerY() + mPopupPredictIMESpacing < screen.centerY() )
			initDownwardPopupLocation(selection, screen, parent);
		else
			initUpwardPopupLocation(selection, screen); // keyboard overray
			
		// Both branches already run this. It sets x absolutely from the selection, so running it
		// again gives the same result.
		initHorizontalPopupLocation(selection, screen);
	    // more popup width가 main popup width보다 크면 main popup width로 본다.
	    mMorePopupArea.offsetTo((mMainPopupArea.width() > mMorePopupArea.width()) ? mMainPopupArea.right - mMorePopupArea.width() : mMainPopupArea.left, mMorePopupArea.top);
	}

	protected void initHorizontalPopupLocation(Rect selection, Rect screen)
	{
		// Centres the main popup on the selection, then shifts it left by any overrun of the right
		// edge plus spacing. For example, with right 1080, centre 1000, width 400 and spacing 20,
		// the gap is 1220 and the deviation is -140, so left becomes 660 and right becomes 1060.
		int gap = selection.centerX() + (mMainPopupArea.width() >>1) + mPopupHorizontalSpacing;	// popup center x 값이 parent를 벗어나느냐
		int deviation = screen.right - gap;
		
		mMainPopupArea.offsetTo(selection.centerX() - (mMainPopupArea.width() >>1), mMainPopupArea.top);		
		if (deviation < 0)
			mMainPopupArea.offsetTo(mMainPopupArea.left + deviation, mMainPopupArea.top);	// 화면 벗어난 만큼 위치 보정.
		
		// The left-edge check is computed from the selection centre rather than the shifted
		// position, so a large enough overrun on both sides is corrected by both shifts.
		gap = selection.centerX() - (mMainPopupArea.width() >>1) - mPopupHorizontalSpacing;
		deviation = screen.left - gap;
		if(deviation > 0)	// left zoom in일 경우 (여백으로 빠질 경우 width만큼 빼주는 코드가 있음. 그 코드로 인해 left zoom in에서 팝업이 빠지목 않게 하기 위함)
		{
			mMainPopupArea.offsetTo(mMainPopupArea.left + deviation, mMainPopupArea.top);	// 화면 벗어난 만큼 위치 보정.
		}
		
		mMorePopupArea.offsetTo((mMainPopupArea.width() > mMorePopupArea.width()) ? mMainPopupArea.right - mMorePopupArea.width() : mMainPopupArea.left, mMorePopupArea.top);
	}
	
	protected void initDownwardPopupLocation(Rect selection, Rect screen, Rect parent)
	{
		// Uses the popup window's current height rather than the area's. When there is too little
		// room below inside the parent, the top is set to the selection bottom minus that height
		// and spacing, which overlaps the selection.
		if ( parent.bottom - selection.bottom <= mMainPopup.getHeight() + mPopupVerticalSpacing )
		{
			mMainPopupArea.offsetTo(0, selection.bottom - (mMainPopup.getHeight() + mPopupVerticalSpacing)); // top base
			mMorePopupArea.offsetTo(0, mMainPopupArea.bottom);			
		}
		else
		{
			mMainPopupArea.offsetTo(0, selection.bottom + mPopupVerticalSpacing);
			mMorePopupArea.offsetTo(0, mMainPopupArea.bottom);
		}

		mPopupStyle.setVertical(8);
		initHorizontalPopupLocation(selection, screen);
	}
	
	protected void initUpwardPopupLocation(Rect selection, Rect screen)
	{
		int lastTop		= screen.top;
		// For example, with a selection top of 600, a height of 120 and spacing of 20, nextTop is
		// 460. It is used when it lies below screen.top; otherwise the main popup is clamped to
		// screen.top.
		int nextTop	= (selection.top - mMainPopupArea.height() - mPopupVerticalSpacing);	// 상단여백 벗어날 경우
		
		if( lastTop < nextTop )	// keyboard overray
		{
			mMainPopupArea.offsetTo(0, nextTop);
			mMorePopupArea.offsetTo(0, nextTop + mMorePopupArea.height());			
		}
		else
		{	// same 'top y'
			mMainPopupArea.offsetTo(0, lastTop);
			// On the clamped path the more popup sits above the main one.
			mMorePopupArea.offsetTo(0, mMainPopupArea.top - mMorePopupArea.height());
		}

		mPopupStyle.setVertical(16);
		initHorizontalPopupLocation(selection, screen);
	}

	protected void initCaretPopupLocation(EV.CARET_INFO caretInfo)
	{
		// A null rect returns without moving the areas.
		Rect selection = mObjectProc.getActuallObjectRect(); // 좌표 구하기		
		if(selection == null)
			return;

		RelativeLayout rl = (RelativeLayout)mActivity.findViewById(R.id.holder_layout_word_document_view);
		
		int[] location = new int[2];
		rl.getLocationOnScreen(location);
		
		Rect parentRect = new Rect(location[0], location[1], location[0] + rl.getWidth(), location[1] + rl.getHeight());
		selection.offset(parentRect.left, parentRect.top);
		
		// A caret direction of 0 uses the normal up/down placement, and any other value uses
		// initPopupHorizontalLocation.
		if ( caretInfo.nDirection == 0 )
		{
			Rect screen = calcScreenArea(parentRect.left, parentRect.top);
			initPopupLocation(selection, screen, parentRect);
		}
		else
		{
			Rect screen = calcScreenArea(parentRect.left, parentRect.top);
			initPopupHorizontalLocation(selection, screen);
		}
		
	}
	
	protected void initLineMarkingPopupLocation()
	{
		Rect selection = mObjectProc.getActuallObjectRect();
		// A selection that is missing, or that ends above the view (bottom below 0), marks the
		// popup as outside so that show skips it.
		if(selection == null || selection.bottom < 0)
		{
			mIsOutsidePopup = true;
			return;
		}
		
		mIsOutsidePopup = false;

		RelativeLayout rl = (RelativeLayout)mActivity.findViewById(R.id.holder_layout_word_document_view);
	
		int[] location = new int[2];
		rl.getLocationOnScreen(location);
		
		Rect parentRect = new Rect(location[0], location[1], location[0] + rl.getWidth(), location[1] + rl.getHeight());
		selection.offset(parentRect.left, parentRect.top);
		// Clips the selection's right and bottom edges to the holder layout so that placement
		// ignores any part that runs past the visible view.
		selection.right		= (selection.right <= parentRect.right) ? selection.right : parentRect.right;
		selection.bottom	= (selection.bottom <= parentRect.bottom) ? selection.bottom : parentRect.bottom;
		
		Rect screen = calcScreenArea(parentRect.left, parentRect.top);
		initPopupLocation(selection, screen, parentRect);
	}
	
	protected void initPopupHorizontalLocation(Rect selection, Rect screen)
	{
		// When the more area overruns the screen bottom, the pair is centred vertically on the
		// selection, with the more popup above the main one.
		if(mMorePopupArea.bottom > screen.bottom) // 하단 영역을 벗어날 경우
		{
			mMainPopupArea.offsetTo(mMainPopupArea.left, selection.centerY() + ((mMainPopupArea.height() + mMorePopupArea.height()) /2) - mMainPopupArea.height());
			mMorePopupArea.offsetTo((mMainPopupArea.width() - mMorePopupArea.width() > 0) ? mMainPopupArea.right - mMorePopupArea.width() : mMainPopupArea.left, mMainPopupArea.top - mMorePopupArea.height());
			mPopupStyle.setVertical(16);
		}
		else
		{
			mPopupStyle.setVertical(8);
		}

		// Top used for edge placement: the selection centre minus both heights, replaced by
		// screen.top when it is zero or less.
		int lastTop	 = selection.centerY() - ((mMainPopupArea.height() + mMorePopupArea.height()));	// bottom base off set
		if(lastTop <= 0)	// 상단 영역을 벗어날 경우
			lastTop = screen.top;
		
		// A selection that crosses the left or right screen edge pins the menu inside that edge. A
		// selection fully on screen falls back to upward placement.
		if(selection.left < screen.left)
		{ // left side leave edge
			mMainPopupArea.offsetTo(mPopupVerticalSpacing, lastTop);
			mMorePopupArea.offsetTo((mMainPopupArea.width() - mMorePopupArea.width() > 0) ? mMainPopupArea.right - mMorePopupArea.width() : mMainPopupArea.left, mMainPopupArea.bottom);
		}
		else if( selection.right > screen.right )
		{ // right side leave edge
			mMainPopupArea.offsetTo(screen.right - mMainPopupArea.width() - mPopupVerticalSpacing, lastTop );
			mMorePopupArea.offsetTo((mMainPopupArea.width() - mMorePopupArea.width() > 0) ? mMainPopupArea.right - mMorePopupArea.width() : mMainPopupArea.left, mMainPopupArea.bottom);
		}
		else
		{
			initUpwardPopupLocation(selection, screen); // keyboard overray
		}
	}
	
	protected void initPopupCenterLocation(Rect selection, Rect screen)
	{
		// Clips the selection bottom to the given bounds before centring the menu on it.
		if ( selection.bottom > screen.bottom )
			selection.bottom = screen.bottom;

		mMainPopupArea.offsetTo(selection.centerX() - (mMainPopupArea.width()>>1), selection.centerY() - (mMainPopupArea.height()>>1));
		mMorePopupArea.offsetTo((mMainPopupArea.width() - mMorePopupArea.width() > 0) ? mMainPopupArea.right - mMorePopupArea.width() : mMainPopupArea.left, mMainPopupArea.bottom);
		mPopupStyle.setVertical(8);
	}
	
	/**
	 * Right and bottom are the full display size, not offsets from x and y. For example, a holder
	 * at (0,210) on a 1080x1920 display gives the rect 0,210,1080,1920.
	 */
	protected Rect	calcScreenArea(int x, int y)
	{
		Point point = new Point();
		mActivity.getWindowManager().getDefaultDisplay().getSize(point);
		Rect rect = new Rect(x, y, point.x, point.y);
		
		return rect;
	}
		
	private void showSubPopup(int type)
	{
		// Only the popup field is closed here; the dialog field is replaced by the newly created
		// one.
		hideSubPopup();

		mSubMenuDialog = mInlineButton.createSubPopup(type, mMenuClickListener);
		if(mSubMenuDialog == null)
			return;
		
		// Only tablets get an explicit position; other devices use the dialog's default placement.
		if ( DeviceUtil.isTablet( mActivity ) )
		{
			onCalculateSubPopupPosition();
		}
		mSubMenuDialog.show();
	}
	
	private void onCalculateSubPopupPosition()
	{
		// With LEFT|TOP gravity, the x and y below act as offsets from the top-left, so the dialog
		// lands where the main popup was.
		mSubMenuDialog.getWindow().setGravity(Gravity.LEFT | Gravity.TOP);	// top-left
		WindowManager.LayoutParams params = mSubMenuDialog.getWindow().getAttributes();
		params.width = (int)DeviceUtil.convertDpToPixel(300);	// dialog width
		params.x = mMainPopupArea.left;
		params.y = mMainPopupArea.top;
	}
	
	protected void initObjectPopupLocation()
	{
		Rect selection = mObjectProc.getActuallObjectRect();
		if(selection == null)
			return;

		RelativeLayout rl = (RelativeLayout)mActivity.findViewById(R.id.holder_layout_word_document_view);
	
		int[] location = new int[2];
		rl.getLocationOnScreen(location);
		
		Rect parentRect = new Rect(location[0], location[1], location[0] + rl.getWidth(), location[1] + rl.getHeight());
		selection.offset(parentRect.left, parentRect.top);
		
		Rect screen = calcScreenArea(parentRect.left, parentRect.top);
		// Room needed above or below: the menu height plus spacing. The side checks use the wider
		// of the two popups.
		int size = mMainPopupArea.height() + mPopupVerticalSpacing;
		int width = Math.max(mMainPopupArea.width(), mMorePopupArea.width());
		if( parentRect.bottom - selection.bottom >= size )
			initDownwardPopupLocation(selection, screen, parentRect);
		else if( selection.top - parentRect.top >= size )
			initUpwardPopupLocation(selection, screen);
		else
		{
			// When there is no room above or below, the menu goes left of the object, then right
			// of it, and otherwise centred on it. For example, with a width of 400, spacing of 20
			// and selection.left of 500, 520 is greater than 400, so left is 500 - 400 + 20 = 120,
			// at the parent's vertical centre.
			if(selection.left + mPopupHorizontalSpacing > width)// (+mPopupHorizontalSpacing)은 object 여백고려
			{
				mPopupStyle.setVertical(1);
				mMainPopupArea.offsetTo(selection.left - width + mPopupHorizontalSpacing, parentRect.centerY());
				mMorePopupArea.offsetTo((mMainPopupArea.width() - mMorePopupArea.width() > 0) ? mMainPopupArea.right - mMorePopupArea.width() : mMainPopupArea.left, mMainPopupArea.bottom);
			}
			else if(parentRect.right - selection.right + mPopupHorizontalSpacing > width) // (+mPopupHorizontalSpacing) 여백고려, 오른쪽 여백이 width보다 더 클 경우만
			{
				mPopupStyle.setVertical(2);
				mMainPopupArea.offsetTo(selection.right + mPopupHorizontalSpacing, parentRect.centerY());
				mMorePopupArea.offsetTo((mMainPopupArea.width() - mMorePopupArea.width() > 0) ? mMainPopupArea.right - mMorePopupArea.width() : mMainPopupArea.left, mMainPopupArea.bottom);
			}
			else
			{
				initPopupCenterLocation(selection, parentRect);
			}
		}
	}
	
	@Override
	public void onSurfaceChanged(boolean isResized, int curWidth, int curHeight)
	{
		if(isShow())
		{
			// Recomputes the position by object type even if the menu was first placed at a touch
			// point.
			onCalculatePosition(false);
			
			if(mMainPopup != null)
			{
				mMainPopup.update(mMainPopupArea.left, mMainPopupArea.top, mMainPopupArea.width(), mMainPopupArea.height());
			}
			
			if(mMorePopup != null)
			{
				Context context = CommonContext.getApplicationContext();
				// Applies the same flip rule as showMorePopup, measured with the application
				// context.
				if(mMorePopup.getHeight() + mMainPopupArea.bottom > DeviceUtil.getScreenSize(context, false).y)
				{
					mMorePopup.update(mMorePopupArea.left, mMainPopupArea.top - mMorePopup.getHeight(), mMorePopupArea.width(), mMorePopupArea.height());
				}
				else
				{
					mMorePopup.update(mMorePopupArea.left, mMainPopupArea.bottom, mMorePopupArea.width(), mMorePopupArea.height());
				}
			}
				
		}
			
		// The controller is told about the change whether or not anything is showing.
		if(mController != null)
			mController.onConfigurationChanged();
	}
	
	protected float dipToPx(Context context, float dip)
	{
		// Converts dp to px with the display metrics of the given context.
		return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
	}
}
