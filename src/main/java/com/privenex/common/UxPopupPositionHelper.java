/*
 * Places a popup beside a selected object on screen: a caller stores the selection with
 * setSelectedObjectArea, then calls getPosition on the shared instance with the popup's rectangle.
 * The selection is converted to screen coordinates. If it spans nearly the full width, the popup
 * goes below it, above it or in the screen centre; otherwise it goes beside it. Both rectangles
 * are moved in place, and the stored selection is cleared after each call, so each selection
 * serves one getPosition.
 */
package com.privenex.common;

import android.graphics.Point;
import android.graphics.Rect;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.Window;
import android.widget.RelativeLayout;

import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

public class UxPopupPositionHelper
{
	private final boolean USE_POPUPPOSITION = true;
	
	private Rect mSelectObjectArea = null;
	
	private Rect mPopupArea = null;
	AppCompatActivity mActivity = null;
	
	int mPopupVerticalSpacing = 0;
	int mPopupHorizontalSpacing = 0;
	
	private static UxPopupPositionHelper m_oThis = null;
	
	public static UxPopupPositionHelper getInstance( )
	{
		if( m_oThis == null )
			m_oThis = new UxPopupPositionHelper( );
		
		return m_oThis;
	}
	
	public void setSelectedObjectArea( Rect rect )
	{
		this.mSelectObjectArea = rect;
	}
			
	/**
	 * Returns null when no selection was set, or when the placed popup lands exactly at (0, 0).
	 * The spacings are re-read from resources on each call.
	 */
	public Point getPosition( AppCompatActivity activity, Rect rect )
	{
		if( mSelectObjectArea == null )
			return null;
		
		mActivity = activity;
		
		mPopupVerticalSpacing = mActivity.getResources( ).getDimensionPixelSize( R.dimen.popover_vertical_spacing );
		mPopupHorizontalSpacing = mActivity.getResources( ).getDimensionPixelSize( R.dimen.popover_popup_horizontal_spacing );
		
		mPopupArea = rect;
		
		initPopupLocation( );
		
		mSelectObjectArea = null;
		
		if( mPopupArea.left == 0 && mPopupArea.top == 0 )
			return null;
		
		return new Point( mPopupArea.left, mPopupArea.top );
	}
	
	
	protected void initPopupLocation( )
	{
		if( mSelectObjectArea == null )
			return;
		////////////////////////////////////////////////////////////////////////////////////////////
		// relative 좌표 -> global 좌표 로 변환
		
		RelativeLayout _holderLayout = (RelativeLayout) mActivity.findViewById( R.id.holder_layout_word_document_view );
		Rect rc = null;
		
		if( _holderLayout != null )
		{
			int[] _location = new int[2];
			
			_holderLayout.getLocationOnScreen( _location );
			rc = new Rect( _location[0], _location[1], _location[0] + _holderLayout.getWidth( ), _location[1] + _holderLayout.getHeight( ) );
		}
		else
		{
			Window _window = mActivity.getWindow( );
			Display _display = mActivity.getWindowManager( ).getDefaultDisplay( );
			
			Point _deviceArea = new Point( );
			_display.getSize(_deviceArea );

			Rect _windowArea = new Rect( );
			_window.getDecorView( ).getWindowVisibleDisplayFrame( _windowArea );
			
			rc = new Rect( 0, mActivity.getSupportActionBar( ).getHeight( ), _deviceArea.x, _deviceArea.y - mActivity.getSupportActionBar( ).getHeight( ) );
		}
		
		// Shifts the selection, given relative to the document holder layout, by that layout's
		// screen origin. Without the holder, the action bar height is used as the top offset.
		mSelectObjectArea.offset( rc.left, rc.top );
		////////////////////////////////////////////////////////////////////////////////////////////
		
		Rect screenArea = calcScreenArea( 0, mActivity.getSupportActionBar( ).getHeight( ) );
		int popupDownHeight = mPopupArea.height( ) + (int)EditorUtil.dipToPx( mActivity, 3.0f );
		int popupColorPickerWidth = mPopupArea.width( );
		
		// Example: with a 1080x1920 display and a 200 px wide popup, screenArea width is 1080, so
		// a selection from left 50 to right 1000 passes (50 <= 200, 1000 >= 880) and counts as
		// spanning the width.
		if( mSelectObjectArea.left <= popupColorPickerWidth && mSelectObjectArea.right >= ( screenArea.width( )  - popupColorPickerWidth ) ) //가로로 선택시
		{
			// popupDownHeight adds 3 dp to the popup height as a margin. Below is tried first,
			// then above, and the centre only when neither fits.
			if( mSelectObjectArea.bottom < ( screenArea.height( ) - popupDownHeight ) )
				initDownwardPopupLocation( mSelectObjectArea, screenArea );		//아래에 위치 시킬 경우
			else if( mSelectObjectArea.top > popupDownHeight )
				initUpwardPopupLocation( mSelectObjectArea, screenArea );			//위에 위치 시킬 경우
			else
				initPopupCenterLocation( mSelectObjectArea, screenArea );		//윈도우의 가운데에 위치시킬 경우
		}
		else
		{
			initPopupHorizontalLocation( mSelectObjectArea, screenArea );
		}
	}
	
	
	private void initDownwardPopupLocation( Rect lhRect, Rect screenArea ) 
	{
		mPopupArea.offsetTo( 0, lhRect.bottom + mPopupVerticalSpacing );
		
		// If the popup would leave the screen at the bottom, it is moved up so it ends a spacing
		// above the selection's bottom edge.
		if( mPopupArea.bottom > screenArea.bottom )
			mPopupArea.offsetTo( 0, lhRect.bottom - mPopupArea.height( ) - mPopupVerticalSpacing );
		
		initHorizontalPopupLocation( lhRect, screenArea );
	}

	
	private void initUpwardPopupLocation( Rect lhRect, Rect screenArea ) 
	{
		mPopupArea.offsetTo( 0, lhRect.top - mPopupArea.height( ) - mPopupVerticalSpacing );
		
		if( mPopupArea.top < screenArea.top )
			mPopupArea.offsetTo( 0, lhRect.top + mPopupVerticalSpacing );

		initHorizontalPopupLocation( lhRect, screenArea );
	}

	
	private void initHorizontalPopupLocation( Rect lhRect, Rect screenArea )
	{
		// Centres the popup on the selection, then pulls it left by any overflow past the right
		// edge plus spacing. For example, screen right 1080, centre 1000, width 200 and spacing 20
		// give 1080 - 1120 = -40, moving left from 900 to 860. The left check uses the centred
		// position, not the shifted one.
		int toScreenRightDiff = screenArea.right - ( ( lhRect.centerX( ) + ( mPopupArea.width( ) >> 1 ) ) + mPopupHorizontalSpacing );
		mPopupArea.offsetTo( lhRect.centerX( ) - ( mPopupArea.width( ) >> 1 ) , mPopupArea.top );
		
		if( toScreenRightDiff < 0 )
			mPopupArea.offsetTo( mPopupArea.left + toScreenRightDiff, mPopupArea.top );
		
		int toScreenLeftDiff = screenArea.left - ( ( lhRect.centerX( ) - ( mPopupArea.width( ) >> 1 ) ) - mPopupHorizontalSpacing );
		if( toScreenLeftDiff > 0 )
			mPopupArea.offsetTo( mPopupArea.left + toScreenLeftDiff, mPopupArea.top );
	}

	
	private void initPopupHorizontalLocation( Rect lhRect, Rect screenArea )
	{
		// The popup goes to the right of a selection lying left of the screen centre, and to the
		// left of one lying right of it, with the vertical spacing as the gap. It is centred on
		// the selection's middle using its height plus 3 dp, and only the bottom edge is then
		// clamped.
		if( lhRect.centerX( ) < screenArea.centerX( ) )
		{
			mPopupArea.offsetTo( lhRect.right + mPopupVerticalSpacing, lhRect.centerY( ) - (mPopupArea.height( ) + (int)EditorUtil.dipToPx( mActivity, 3.0f ) ) / 2 );
		}	
		else
		{
			mPopupArea.offsetTo( lhRect.left - mPopupArea.width( ) - mPopupVerticalSpacing, lhRect.centerY( ) - (mPopupArea.height( ) + (int)EditorUtil.dipToPx( mActivity, 3.0f ) ) / 2 );
		}
		
		
		if( mPopupArea.bottom > screenArea.bottom )
			mPopupArea.offsetTo( mPopupArea.left, screenArea.bottom - mPopupArea.height( ) );
	}

	
	private void initPopupCenterLocation( Rect lhRect, Rect screenArea )
	{
		mPopupArea.offsetTo( screenArea.centerX( )  - ( mPopupArea.width( ) >> 1 ), screenArea.centerY( ) - ( mPopupArea.height( ) >> 1 ) );
	}

	
	private Rect calcScreenArea( int left, int top )
	{
		Display _display = mActivity.getWindowManager( ).getDefaultDisplay( );

		Point _deviceArea = new Point( );
		_display.getSize( _deviceArea );
			
		Rect screenArea = new Rect( left, top, _deviceArea.x, _deviceArea.y );

		return screenArea;
	}
}
