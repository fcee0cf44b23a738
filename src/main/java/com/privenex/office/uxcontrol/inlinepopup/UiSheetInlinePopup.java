/*
 * Places the inline popup for the spreadsheet editor and closes it on outside presses. create
 * rejects inline type -1 before any base work, then adds the same outside-touch dismissal the PDF
 * popup uses. initObjectPopupLocation converts the selected object's rectangle to screen
 * coordinates and chooses placement below, above or centred, based on the combined height of the
 * main and more popups. showMorePopup also calls showIme(false) on the sheet activity.
 */
package com.privenex.office.uxcontrol.inlinepopup;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.privenex.office.common.EvObjectProc;
import com.privenex.office.sheet.UxSheetCoreStatusHelper;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.uxcontrol.inlinepopup.inlineButton.UiSheetInlineButton;
import com.word.office.document.word.reader.R;

public class UiSheetInlinePopup extends UiBaseInlinePopup
{
	public UiSheetInlinePopup( UxSheetEditorActivity activity, EvObjectProc objectProc )
	{
		super( activity, objectProc );
		this.mInlineButton = new UiSheetInlineButton(activity, mMenuClickListener);
	}
	
	//===================================================================
	// protected Override Function
	//===================================================================
	@Override
	public boolean create(int inlineType)
	{
		if(inlineType == -1)
			return false;
		
		UxSheetCoreStatusHelper sheetCellStatusHelper = (UxSheetCoreStatusHelper)( (UxSheetEditorActivity)mActivity ).getToolBarUpdater();
	
		boolean bRet = super.create( inlineType );
		if( bRet == false )
			return bRet;
		
		mMainPopup.setOutsideTouchable(true);
		// On ACTION_DOWN outside the popup's own bounds, the popup is dismissed. The handler
		// returns false in every case, so this listener never consumes the event.
		mMainPopup.setTouchInterceptor( new View.OnTouchListener()
		{
			@Override
			public boolean onTouch( View v, MotionEvent event )
			{
				if( event.getAction() != MotionEvent.ACTION_DOWN )
					return false;
				
				if( event.getX() < 0 || event.getY() < 0 ||
					event.getX() > mMainPopup.getWidth() || event.getY() > mMainPopup.getHeight())
				{
					mMainPopup.setFocusable(false);
					mMainPopup.setTouchable(true);
					mMainPopup.setOutsideTouchable(true);
					mMainPopup.dismiss();
				}
				return false;
			}
		} );
		
		return bRet;
	}
	
	@Override
	protected void showMorePopup()
	{
		super.showMorePopup();
		((UxSheetEditorActivity)mActivity).showIme(false);
	}
	
	@Override
	protected void initObjectPopupLocation()
	{
		Rect rectObject = mObjectProc.getActuallObjectRect();

		// With no object rectangle the method returns early, and the popup areas keep the values
		// they already held.
		if( rectObject == null )
			return;

		RelativeLayout layout = (RelativeLayout)mActivity.findViewById(R.id.holder_layout_word_document_view);
		int anchorLoc[] = new int[2];
		layout.getLocationOnScreen(anchorLoc);
		Rect rtAnchorMorePopup = new Rect( anchorLoc[0], anchorLoc[1], anchorLoc[0]+layout.getWidth(), anchorLoc[1]+layout.getHeight() );

		// The object rectangle is relative to the document holder layout. Offsetting it by the
		// layout's screen position makes it comparable with the anchor rectangle: with the layout
		// at screen (0, 100), an object top of 300 becomes 400.
		rectObject.offset( rtAnchorMorePopup.left, rtAnchorMorePopup.top);
		
		/*
		 * 팝업 위치 결정
		 * 1. 하단 공간 부족시 ==> 상단에 출력
		 * 2. 상단 공간도 부족시 ==> 편집화면 중앙 정렬
		 */

		// 1. 팝업 위치 대한 스크린 영역 계산
		Rect rectScreenArea = calcScreenArea( rtAnchorMorePopup.left, rtAnchorMorePopup.top );

		// 2. 하단 공간 체크
		int nSumOfHeight = mMainPopupArea.height() + mMorePopupArea.height() + mPopupVerticalSpacing;
		int nMaxWidth  = Math.max(mMainPopupArea.width(), mMorePopupArea.width());
		// Take an anchor bottom of 1900, main height 120, more height 300 and spacing 20, which
		// sum to 440. An object bottom of 1460 or less goes downward. A bottom of 1600 falls
		// through, and that object goes upward only if its screen top is at least 440.
		if( rectObject.bottom <= rtAnchorMorePopup.bottom - nSumOfHeight )
		{
			this.initDownwardPopupLocation( rectObject, rectScreenArea, rtAnchorMorePopup );

			// For object types 12 and 11, the main popup is shifted down by the sheet header
			// top-margin dimension. The upward branch applies no such shift.
			if( mObjectProc.getObjectType() == 12
					|| mObjectProc.getObjectType() == 11 )
			{
				mMainPopupArea.top += mActivity.getResources().getDimensionPixelSize(R.dimen.sheet_header_selected_inlinepopup_topmargin);
				mMainPopupArea.bottom += mActivity.getResources().getDimensionPixelSize(R.dimen.sheet_header_selected_inlinepopup_topmargin);
			}
		}
		// 3. 상단 공간 체크
		else if( rectObject.top >= nSumOfHeight )
		{
			this.initUpwardPopupLocation( rectObject, rectScreenArea );
		}
		// 4. 편집 화면 중앙 배치
		else
		{
			this.initPopupCenterLocation( rectObject, rectScreenArea );

			if( mObjectProc.getObjectType() == 12
					|| mObjectProc.getObjectType() == 11 )
			{
				mMainPopupArea.top += mActivity.getResources().getDimensionPixelSize(R.dimen.sheet_header_selected_inlinepopup_topmargin);
				mMainPopupArea.bottom += mActivity.getResources().getDimensionPixelSize(R.dimen.sheet_header_selected_inlinepopup_topmargin);
			}
		}
	}
}
