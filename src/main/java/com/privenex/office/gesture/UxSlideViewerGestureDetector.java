/*
 * Sends the slide viewer's touch gestures to the core engine as HID events and runs embedded slide
 * video playback from taps. Presses, moves and releases go out as action codes 0, 1 and 2, and the
 * gesture status shared with the base class follows them: 1 on a sent press, 0 on every release,
 * and 5 after some long presses. A tap on the video play button, when the current object type is
 * 16, saves the tap point and asks the core for that video's info. The core replies through
 * OnPPTSlideVideoInfo, since the constructor registers this object as its video listener. That
 * reply then starts, pauses, resumes or removes the video. Drags, pinches, double taps and taps
 * elsewhere remove a video view whenever the status is anything other than not playing.
 */
package com.privenex.office.gesture;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.com.infraware.office.link.appcompat.AppCompatProgressDialog;
import com.privenex.common.UDM;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.helpers.EvVideoPlayerHelper;
import com.privenex.common.util.CMLog;
import com.privenex.office.common.EvViewerObjectProc;
import com.privenex.office.common.OnGestureDetectEventListener;
import com.privenex.office.common.OnScrollListener;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EvListener;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.word.office.document.word.reader.R;

public class UxSlideViewerGestureDetector extends UxViewerGestureDetector
		implements UDM.USER_DEFINE_MESSAGE, E, E.EV_CHAR_INPUT, E.EV_EDIT_OBJECT_TYPE, E.EV_HID_ACTION, E.EV_VKEYS,
		EvListener.VideoListener, UxAdvanceGestureDetector.OnEvScrollListener
{
	/**
	 * Reset to 0 each time a fresh press is sent to the core, both in onTouchDown and on the
	 * status-4 path of onTouchDrag.
	 */
	private int m_nLastDragAction = 0;
	/**
	 * Created lazily by showLoadingProgress and dismissed and nulled in OnPPTSlideVideoInfo, so at
	 * most one loading dialog exists per pending video request.
	 */
	private AppCompatProgressDialog mProgressDialog = null;
	/**
	 * Tap point saved by onSingleTapConfirmed and reused by OnPPTSlideVideoInfo, which runs later
	 * as a core callback and has no event of its own.
	 */
	private int mX = 0;
	private int mY = 0;
	
	public UxSlideViewerGestureDetector( UxDocViewerBase activity, View view, EvViewerObjectProc objectProc, OnGestureDetectEventListener l )
	{
		super( activity, view, objectProc, l );
		
		// Clears any video player rectangle already held by the shared object processor before
		// video callbacks start arriving here.
		mEvViewerObjectProc.setVideoPlayerRect(null);
		CoCoreFunctionInterface.getInstance().setVideoListener(this);
	}

	private void showLoadingProgress()
	{
		// A second tap before the core replies does not open a second dialog.
		if ( mProgressDialog == null )
		{
			mProgressDialog = new AppCompatProgressDialog( mViewerBaseActivity, DlgFactory.getDefaultAlertDialogStyle(mViewerBaseActivity) );
			mProgressDialog.setTitle( "" );
			mProgressDialog.setMessage( mViewerBaseActivity.getString( R.string.string_progress_loading ) );
			// Not cancelable, so only OnPPTSlideVideoInfo removes it.
			mProgressDialog.setCancelable( false );
			mProgressDialog.show();
		}
	}
	
	@Override
	public void setScrollListener( OnScrollListener l )
	{
		super.setScrollListener( l );
	}

	@Override
	public boolean onSingleTapConfirmed( MotionEvent e )
	{
		CMLog.d( "SCROLL", "UxSlideViewerGestureDetector - onSingleTapConfirmed() - isScrolling() : [" + isScrolling()  + "]" );
		// A tap while still scrolling only stops the scroll
		if( isScrolling() )
		{
			resetScrollFlag();
			return true;
		}
		mX = (int) e.getX();
		mY = (int) e.getY();

		if ( m_oCoreInterface.getCurrentObjectType() == 16 )
		{
			// If getVideoPlayBtnRc throws, the rect stays empty and contains() is false, so the
			// tap falls to the branch that removes a playing video.
			Rect rect = new Rect();
			try
			{
				rect.set(mEvViewerObjectProc.getVideoPlayBtnRc());
			}
			catch ( NullPointerException ex )
			{
				CMLog.e("UxSlideViewerGestureDecttor", "onSingleTapConfirmed() - e : [" + ex.getMessage() + "]");
			}

			if ( rect.contains(mX, mY) )
			{
				// The tap is consumed here, so the gesture status goes back to idle.
				m_nGestureStatus = 0;
				// Looks for a video already recorded in the activity's list whose rect holds the
				// tap, and skips the loading dialog if one is found. For example, with a stored
				// rect (100,100,300,200), a tap at (150,150) matches and no dialog is shown.
				boolean bVideoPathExisted = false;
				int nLength = ((UxSlideEditorActivity) mViewerBaseActivity).getVideoList().size();
				for ( int i = 0; i < nLength; ++i )
				{
					if ( ((UxSlideEditorActivity.VideoList) ((UxSlideEditorActivity) mViewerBaseActivity).getVideoList().get(i)).getVideoRect().contains(mX, mY) )
					{
						bVideoPathExisted = true;
						break;
					}
				}
				if ( !bVideoPathExisted )
					showLoadingProgress();
				// The answer comes back through OnPPTSlideVideoInfo, using the mX/mY saved above.
				m_oCoreInterface.getSlideVideoInfo( mX, mY );
				return true;
			}
			else
			{
				if ( mViewerBaseActivity.getPlayVideoStatus() != EvVideoPlayerHelper.VideoStatus.VIDEO_NOT_PLAYING )
				{
					mViewerBaseActivity.removeVideoView();
				}
			}
		}
		else
		{
			if ( mViewerBaseActivity.getPlayVideoStatus() != EvVideoPlayerHelper.VideoStatus.VIDEO_NOT_PLAYING )
			{
				mViewerBaseActivity.removeVideoView();
			}
		}
		return super.onSingleTapConfirmed( e );
	}

	/****************************************************************************************
	 * Gesture Callback Method.
	 ****************************************************************************************/

	@Override
	public boolean onTouchDown( MotionEvent e )
	{
		CMLog.d( "gesture", "UxSlideViewerGestureDetector - onTouchDown() - [" + getDebugStatus() + "]" );
		CMLog.e("FULL_VIEW_MODE", "Slide onTouchDown m_nGestureStatus = " +m_nGestureStatus);
		// Kept so onTouchUp can tell whether a drag ended above where it started.
		mPrevTouchDownY = e.getY();
		mEvViewerObjectProc.setTouchPosition( (int) e.getX(), (int) e.getY() );
		// Status 5, set by onLongPress, means the press is already handled. No new press is sent,
		// and the inline popup is left alone.
		if ( m_nGestureStatus == 5 )
			return true;

		if ( m_nGestureStatus == 0 )
		{
			int nTouchX = (int) e.getX();
			int nTouchY = (int) e.getY();
			// Status 1 marks a press sent to the core. onTouchDrag sends moves only in status 1 or
			// 5.
			m_nGestureStatus = 1;

			if ( mEvViewerObjectProc.getObjectBaseType() == 2 )
				m_oCoreInterface.sendCommonHIDEvent( 0, nTouchX, nTouchY, 0, 0, 0 );
			else
				m_oCoreInterface.sendCommonHIDEvent( 0, nTouchX, nTouchY, 0, 0, 0 );

			m_nLastDragAction = 0;
		}
		mViewerBaseActivity.dismissInlinePopup();
		return true;
	}

	@Override
	public boolean onTouchUp( MotionEvent e )
	{
		int nTouchX = (int) e.getX();
		int nTouchY = (int) e.getY();
		CMLog.d( "gesture", "UxSlideViewerGestureDetector - onTouchUp() - [" + getDebugStatus() + "]" );
		CMLog.e("FULL_VIEW_MODE", "onTouchUp m_nGestureStatus = "+m_nGestureStatus + " mIsDrag : " + mIsDrag + " e.getY() < mPrevTouchDownY? : " + (e.getY() < mPrevTouchDownY));
		// Flags an upward drag on the activity. For example, a press at y=400 released at y=250
		// sets mScrollUp.
		if( mIsDrag && e.getY() < mPrevTouchDownY )
		{
			mViewerBaseActivity.mScrollUp = true;
		}		
		// After a drag or in status 3, the object popup buttons are refreshed and the popup is
		// shown.
		if ( isStatusDrag() || m_nGestureStatus == 3 )
        {
			mViewerBaseActivity.updateEnabledObjectInlinePopupButtons();
			mViewerBaseActivity.getObjectInlinePopupController().show( false, false );
        }

		// Every release sends action 2 at the lift point and returns to status 0, so the next
		// press starts a new gesture.
		mIsDrag = false;
		m_oCoreInterface.sendCommonHIDEvent( 2, nTouchX, nTouchY, 0, 0, 0 );
		m_nGestureStatus = 0;
		updateCaretPos(true, true);
		return true;
	}

	@Override
	public void onFlick( int nX, int nY )
	{
		// A flick ends the gesture the same way a release does, with action 2 at the given point.
		m_oCoreInterface.sendCommonHIDEvent( 2, nX, nY, 0, 0, 0 );
	}

	@Override
	public boolean onFling( MotionEvent e1, MotionEvent e2, float fVelocityX, float fVelocityY )
	{
		return super.onFling( e1, e2, fVelocityX, fVelocityY );
	}

	@Override
	public boolean onTouchDrag( MotionEvent e1, MotionEvent e2, float distanceX, float distanceY )
	{
		if ( mViewerBaseActivity.getPlayVideoStatus() != EvVideoPlayerHelper.VideoStatus.VIDEO_NOT_PLAYING )
		{
			mViewerBaseActivity.removeVideoView();
		}
		CMLog.e("FULL_VIEW_MODE", "Slide onTouchDrag m_nGestureStatus = "+m_nGestureStatus);
		mIsDrag = true;
		// In status 4 no press has reached the core yet, so the first move is sent as a press
		// (action 0) and the status becomes 1. Later moves in status 1 or 5 go out as action 1.
		if ( m_nGestureStatus == 4 )
		{
			CMLog.e( "gesture", "UxSlideViewerGestureDetector - onTouchDrag() - [GESTURE_LATE_DRAG]" );
			m_nGestureStatus = 1;
			m_oCoreInterface.sendCommonHIDEvent( 0, (int) e2.getX(), (int) e2.getY(), 0, 0, 0 );
			m_nLastDragAction = 0;
		} 
		else if ( m_nGestureStatus == 1 || m_nGestureStatus == 5 )
		{
			CMLog.d( "gesture", "UxSlideViewerGestureDetector - onTouchDrag() - [GESTURE_DRAG]" );
			m_oCoreInterface.sendCommonHIDEvent( 1, (int) e2.getX(), (int) e2.getY(), 0, 0, 0 );
		}
		else
		{
			// Any other status only logs; nothing is sent.
			CMLog.d( "gesture", "UxSlideViewerGestureDetector - onTouchDrag() - [" + getDebugStatus() + "]" );
		}
		return true;
	}

	@Override
	public boolean onScale( ScaleGestureDetector detector )
	{
		if ( mViewerBaseActivity.getPlayVideoStatus() != EvVideoPlayerHelper.VideoStatus.VIDEO_NOT_PLAYING )
		{
			mViewerBaseActivity.removeVideoView();
		}
		return super.onScale( detector );
	}

	@Override
	public void onScaleEnd( ScaleGestureDetector detector )
	{
		super.onScaleEnd( detector );
		// Sends message MSG_SLIDE_ZOOM_CHANGED_BY_USER to the activity's handler after a zoom ends; onDoubleTapConfirmed
		// sends the same message.
		mViewerBaseActivity.m_oHandler.sendEmptyMessage( MSG_SLIDE_ZOOM_CHANGED_BY_USER );
	}

	@Override
	public boolean onDoubleTapConfirmed( MotionEvent e )
	{
		if ( mViewerBaseActivity.getPlayVideoStatus() != EvVideoPlayerHelper.VideoStatus.VIDEO_NOT_PLAYING )
		{
			mViewerBaseActivity.removeVideoView();
		}
		mViewerBaseActivity.m_oHandler.sendEmptyMessage( MSG_SLIDE_ZOOM_CHANGED_BY_USER );
		return super.onDoubleTapConfirmed( e );
	}

	@Override
	public void OnPPTSlideVideoInfo( int nLeft, int nTop, int nRight, int nBottom, String strPath, int nMgrIdx )
	{
		CMLog.e( "ssy79", "OnPPTSlideVideoInfo() - filePath : [" + strPath + "], nLeft : [" + nLeft + "], " +
				                    "nTop : [" + nTop + "], nRight : [" + nRight + "], nBottom : [" + nBottom + "], " +
				                    "nMgrIdx : [" + nMgrIdx + "]" );
		
		// The dialog is dismissed on every reply, even one with no path, so it cannot stay open.
		if ( mProgressDialog != null && mProgressDialog.isShowing() )
		{
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}

		Rect rect = new Rect( nLeft, nTop, nRight, nBottom );
		// With no path, the player rect is cleared and nothing plays. The activity's video list is
		// left unchanged.
		if ( strPath == null || strPath.isEmpty() )
		{
			mEvViewerObjectProc.setVideoPlayerRect( null );
			return;
		}
		else
		{
			((UxSlideEditorActivity) mViewerBaseActivity).addVideoList( nMgrIdx, strPath, rect );
		}

		// Restores the tap point on the object processor, because later presses in onTouchDown
		// overwrite it.
		mEvViewerObjectProc.setTouchPosition( mX, mY );
		final EvVideoPlayerHelper.VideoStatus nStatus = mViewerBaseActivity.getPlayVideoStatus();
		CMLog.d( "ssy79", "OnPPTSlideVideoInfo() - nStatus : [" + nStatus + "]" );

		// Not playing starts this video. Playing or paused with the same path pauses or resumes
		// it. A different path, or any other status, only removes the current view. For example,
		// tapping video B while A plays removes A's view and does not start B.
		switch ( nStatus )
		{
		case VIDEO_NOT_PLAYING:
			mViewerBaseActivity.playVideo( mX, mY, mEvViewerObjectProc, rect, strPath );
			break;
		case VIDEO_PLAYING:
			if ( strPath.equals(mViewerBaseActivity.getCurrentVideoPath()) )
			{
				mViewerBaseActivity.pausePlayVideo( mX, mY );
			}
			else
			{
				mViewerBaseActivity.removeVideoView();
			}
			break;
		case VIDEO_PAUSE:
			if ( strPath.equals(mViewerBaseActivity.getCurrentVideoPath()) )
			{
				mViewerBaseActivity.resumeVideo( mX, mY );
			}
			else
			{
				mViewerBaseActivity.removeVideoView();
			}
			break;
		default:
			mViewerBaseActivity.removeVideoView();
			break;
		}
	}

	@Override
	protected boolean isEnabledSmartZoomOnDoubleTap()
	{
		// Slides always allow smart zoom on double tap.
		return true;
	}

	@Override
	public void onLongPress( MotionEvent e )
	{
		super.onLongPress( e );

		// Compares the object type under the press with the one the processor holds. Types 7 and
		// 512 are treated as 6 before comparing.
		int nCurObjType = m_oCoreInterface.getObjectType((int) e.getX(), (int) e.getY() );
		int nOldObjType = mEvViewerObjectProc.getObjectType();
		if ( nCurObjType == 7 || nCurObjType == 512 )
			nCurObjType = 6;

		// On a type change, 6 or 4 gets two action-2/action-3 pairs and status 5. Any other new
		// type gets a single action 2.
		if ( nCurObjType != nOldObjType )
		{
			if ( nCurObjType == 6 || nCurObjType == 4 )
			{
				m_oCoreInterface.sendCommonHIDEvent( 2, (int) e.getX(), (int) e.getY(), 0, 0, 0 );
				m_oCoreInterface.sendCommonHIDEvent( 3, (int) e.getX(), (int) e.getY(), 0, 0, 0 );
				m_oCoreInterface.sendCommonHIDEvent( 2, (int) e.getX(), (int) e.getY(), 0, 0, 0 );
				m_oCoreInterface.sendCommonHIDEvent( 3, (int) e.getX(), (int) e.getY(), 0, 0, 0 );
				m_nGestureStatus = 5;
			}
			else
			{
				m_oCoreInterface.sendCommonHIDEvent( 2, (int) e.getX(), (int) e.getY(), 0, 0, 0 );
			}
		}
		else
		{
			// With an unchanged type, the status always becomes 5, so onTouchDown skips the next
			// press and drags send moves.
			if ( nOldObjType == 6 || nOldObjType == 4 )
			{
				m_oCoreInterface.sendCommonHIDEvent( 2, (int) e.getX(), (int) e.getY(), 0, 0, 0 );
				m_oCoreInterface.sendCommonHIDEvent( 3, (int) e.getX(), (int) e.getY(), 0, 0, 0 );
				m_oCoreInterface.sendCommonHIDEvent( 2, (int) e.getX(), (int) e.getY(), 0, 0, 0 );
				m_oCoreInterface.sendCommonHIDEvent( 3, (int) e.getX(), (int) e.getY(), 0, 0, 0 );
			}
			else if ( nOldObjType == 3 || nOldObjType == 0 || nCurObjType == 7 )
			{
				m_oCoreInterface.sendCommonHIDEvent( 2, (int) e.getX(), (int) e.getY(), 0, 0, 0 );
				m_oCoreInterface.sendCommonHIDEvent( 3, (int) e.getX(), (int) e.getY(), 0, 0, 0 );
			}
			m_nGestureStatus = 5;
		}
	}

	@Override
	public Bitmap OnPptSlideGetVideoThumbnailBitmap(int nLeft, int nTop, Bitmap.Config config) {
		// Returns null, so no thumbnail bitmap is handed back to the core.
		return null;
	}

	@Override
	public void OnPptSlideVideoThumbnail(int nIndex, int nCount) {

	}
}
