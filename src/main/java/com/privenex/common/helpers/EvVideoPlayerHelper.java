/*
 * Plays a document's embedded video either inline, in a frame laid over the rendered page, or by
 * handing the file to another app through a chooser. The constructor inflates the video frame and
 * caches the frame, the play-button image and the VideoView. playVideo asks the core engine for
 * the video path when none is cached, then routes to inline or full-screen play. Both check the
 * touch point against the play-button rectangle from the object handler. pauseVideoView,
 * resumeVideo and removeVideoView move mVideoStatus between playing, paused and not playing.
 */
package com.privenex.common.helpers;

import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import com.privenex.common.UDM;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.word.office.document.word.reader.R;

public class EvVideoPlayerHelper
{
	public enum VideoStatus
	{ 
		VIDEO_NOT_PLAYING 	,
		VIDEO_PLAYING 		,
		VIDEO_PAUSE
	}

	private UxDocViewerBase mActivity = null;
    private EvObjectProc m_oObjectHandler = null;

    /**
     * Chooses inline playback over the external chooser in playVideo; nothing in this class
     * changes it.
     */
    private boolean m_bInlineVideoPlay = true;

    protected String mstrOpenFilePath = null;
    protected String mstrVideoFilePath = null;
    /**
     * Last path given to setVideoPath, so replaying the same file does not reload the VideoView
     * source.
     */
    private String mTempFilePath = null;

    /**
     * Path passed by the caller for the video now shown inline; set in playInlineVideo and cleared
     * in removeVideoView.
     */
    protected String mstrCurrentVideoPath = null;

    private RelativeLayout m_VideoFrame = null;
    private ImageView mVideobtn = null;
    private VideoView mVideo = null;

    private VideoStatus mVideoStatus = VideoStatus.VIDEO_NOT_PLAYING;

    public void setOpenFilePath( String path )
    {
        mstrOpenFilePath = path;
    }

    public void setObjectHandler( EvObjectProc oObjectHandler )
    {
        m_oObjectHandler = oObjectHandler;
    }

    public EvVideoPlayerHelper( UxDocViewerBase activity, EvObjectProc oHandler )
    {
        mActivity = activity;
        m_oObjectHandler = oHandler;

        // An inflated ViewStub replaces itself in the layout, so a later lookup finds no stub and
        // the existing frame is reused.
        ViewStub stub = (ViewStub) mActivity.findViewById(R.id.stub_video_frame);
        if (stub != null) {
            stub.inflate();
        }

        m_VideoFrame = (RelativeLayout) mActivity.findViewById(R.id.videoframelayout);
        mVideobtn = (ImageView) mActivity.findViewById(R.id.slide_video_btn);
        mVideo = (VideoView)mActivity.findViewById(R.id.videoview);

        // VideoView is a SurfaceView; place it in the media overlay layer
        mVideo.setZOrderMediaOverlay(true);
    }

    /**
     * Returns false with a toast when the engine reports no video path; otherwise returns what the
     * chosen play method returns. The path stays cached until removeVideoView clears it or an
     * inline touch misses the button.
     */
    public boolean playVideo( int x, int y, Rect rect, String videoPath )
    {
        if( mstrVideoFilePath == null )
            mstrVideoFilePath = getVideoFilePath();

        CMLog.v("ssy79", "playVideo() - mstrVideoFilePath : ["+mstrVideoFilePath+"]");

        if( mstrVideoFilePath == null )
        {
            Toast.makeText(mActivity, mActivity.getString(R.string.string_filemanager_web_upload_fail_not_support), Toast.LENGTH_SHORT).show();
            return false;
        }

        if ( m_bInlineVideoPlay )
            return playInlineVideo( x, y, rect, videoPath );
        else
            return playFullScreenVideo( x, y );
    }

    private String getVideoFilePath()
    {
        String path = CoCoreFunctionInterface.getInstance().getVideoPath();
        if (path == null)
            return null;
        else
            return path;
    }

    public String getCurrentVideoFilePath()
    {
        return mstrCurrentVideoPath;
    }

    /**
     * Returns true only when the touch lies in the play-button rectangle and the chooser starts.
     * With a button rect of (0,0,100,100), a touch at (50,50) opens the chooser, while (150,50)
     * returns false with no message; Rect.contains excludes the right and bottom edges. A missing
     * MIME type or a failed launch shows a toast.
     */
    public boolean playFullScreenVideo( int x, int y )
    {
        if( mstrVideoFilePath == null || mstrVideoFilePath.length() <= 0 )
            return false;

        Rect rc = new Rect();
        rc.set(m_oObjectHandler.getVideoPlayBtnRc());

        // Touch된 지점이 Video 영역에 있는지 Check
        if( rc.contains(x, y) == true )
        {
            Intent intent = getVideoPlayIntent( mstrVideoFilePath );
            if( intent != null )
            {
                try
                {
                    Intent chooser = Intent.createChooser(intent, mActivity.getString(R.string.po_menu_title_send));
                    mActivity.startActivity( chooser );
                    return true;
                }
                catch(Exception e)
                {
                    Toast.makeText(mActivity, mActivity.getString(R.string.po_msg_not_support_app), Toast.LENGTH_SHORT).show();
                }
                return false;
            }
            else
                Toast.makeText(mActivity, mActivity.getString(R.string.po_msg_not_support_app), Toast.LENGTH_SHORT).show();
        }

        return false;
    }

    /**
     * When the button rectangle's center has x or y equal to 0, the touch test is skipped and any
     * touch plays. Otherwise a miss clears mstrVideoFilePath, so the next playVideo asks the
     * engine again. Example: for a button rect of (40,40,60,60) the center is (50,50), and a touch
     * at (10,10) misses, so the call returns false.
     */
    public boolean playInlineVideo( int x, int y, Rect rect, String videoPath )
    {
        CMLog.e("ssy79", "playInlineVideo() - x : ["+x+"], y : ["+y+"]");
        if( mstrVideoFilePath == null || mstrVideoFilePath.length() <= 0 )
            return false;

        if( m_oObjectHandler.getVideoPlayBtnRc() == null )
            return false;

        Rect rc = new Rect();
        rc.set(m_oObjectHandler.getVideoPlayBtnRc());

        // Touch된 지점이 Video 영역에 있는지 Check
        if( m_oObjectHandler.getVideoPlayBtnRc().centerX() != 0 && m_oObjectHandler.getVideoPlayBtnRc().centerY() != 0 )
        {
            if( rc.contains(x, y) == false )
            {
                mstrVideoFilePath = null;
                return false;
            }
        }

        mstrCurrentVideoPath = videoPath;

        // The caller's rect, as left by the engine call, sizes and places both the frame and the
        // VideoView below.
        CoCoreFunctionInterface.getInstance().getVideoRect(rect);
        setVideobtn(rect);
        StartPlayVideo(rect, mstrVideoFilePath);
        return true;
    }

    /**
     * Returns null when no MIME info is found, and callers report that as unsupported. Media types
     * 2 and 3 are opened by content URI, and any other type by file URI.
     */
    private Intent getVideoPlayIntent( String filePath )
    {
        UDM.MimeInfo mimeInfo = FmFileUtil.getMimeInfo(mActivity, filePath);

        if( mimeInfo == null )
            return null;
        Intent newIntent = new Intent( Intent.ACTION_VIEW );

        if ( mimeInfo.mediaType != 3 && mimeInfo.mediaType != 2 )
        {
            newIntent.setDataAndType( mimeInfo.fileUri, mimeInfo.mimeType );
        }
        else
        {
                newIntent.setDataAndType( mimeInfo.contentUri, mimeInfo.mimeType );
        }

        return newIntent;
    }

    /**
     * Sizes the frame to rect and moves it to rect's top-left corner. For example, rect
     * (100,200,420,380) gives a 320x180 frame placed at (100,200). The play button uses the same
     * nonzero-center rule as the touch test.
     */
    private void setVideobtn( Rect rect )
    {
        m_VideoFrame = (RelativeLayout) mActivity.findViewById(R.id.videoframelayout);
        mVideobtn = (ImageView) mActivity.findViewById(R.id.slide_video_btn);

        m_VideoFrame.setVisibility(View.VISIBLE);

        // x,y 값이 0이면 show 하지 않음
        if( m_oObjectHandler.getVideoPlayBtnRc().centerX() != 0 && m_oObjectHandler.getVideoPlayBtnRc().centerY() != 0 )
            mVideobtn.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams) m_VideoFrame.getLayoutParams();
        layoutparams.width = rect.width();
        layoutparams.height = rect.height();
        m_VideoFrame.setX(rect.left);
        m_VideoFrame.setY(rect.top);
        m_VideoFrame.requestLayout();
    }

    /**
     * Hides the play button, shows the VideoView and sets a new source only when the path differs
     * from the last one. It then sizes the view to rcPos, starts playback and marks the status as
     * playing. The listeners are attached after start() on every call.
     */
    private void StartPlayVideo(final Rect rcPos, final String rcPath)
    {
        CMLog.e("ssy79", "StartPlayVideo() - rcPath : ["+rcPath+"]");
        mVideobtn.setVisibility(View.INVISIBLE);
        mVideo.setVisibility(View.VISIBLE);

        if( mTempFilePath == null || (mTempFilePath.equals(rcPath) == false ) )
        {
            mVideo.setVideoPath(rcPath);
            mTempFilePath = rcPath;
        }

        ViewGroup.LayoutParams layoutParams = mVideo.getLayoutParams();
        layoutParams.width = rcPos.width() ;
        layoutParams.height = rcPos.height();

        m_VideoFrame.requestLayout();

        mVideo.start();
        mVideoStatus = VideoStatus.VIDEO_PLAYING;

        // 동영상이 끝나면 창을 종료한다.
        mVideo.setOnCompletionListener( new MediaPlayer.OnCompletionListener()
        {
            @Override
            public void onCompletion(MediaPlayer arg0)
            {
                // The activity's removeVideoView tears the player down at the end of playback;
                // this helper's removeVideoView later clears this listener.
                mActivity.removeVideoView();
            }
        });

        mVideo.setOnPreparedListener( new MediaPlayer.OnPreparedListener()
        {

            @Override
            public void onPrepared(MediaPlayer mp)
            {
                CMLog.e("ssy79", "EvVideoPlayerHelper - OnPreparedListener() - onPrepared()");
            }
        });

        mVideo.setOnErrorListener(new MediaPlayer.OnErrorListener()
        {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra)
            {
                CMLog.e("ssy79", "EvVideoPlayerHelper - onError() - what : ["+what+"], extra : ["+extra+"]");
                return false;
            }
        });
    }

    /**
     * Stops playback and shrinks the VideoView to 1x1. It hides the frame, the button and the
     * video, then clears both paths, so the next playVideo fetches the path from the engine again.
     * It can be called when nothing is playing, as long as mVideo exists.
     */
    public void removeVideoView()
    {
        if( mVideo == null )
            return;

        if(  mVideo.isPlaying() )
            mVideo.stopPlayback();

        ViewGroup.LayoutParams layoutParams = mVideo.getLayoutParams();
        layoutParams.width = 1;
        layoutParams.height = 1;

        mVideo.setOnCompletionListener(null);

        m_VideoFrame.setVisibility(View.INVISIBLE);
        mVideobtn.setVisibility(View.INVISIBLE);
        mVideo.setVisibility(View.INVISIBLE);

        mstrCurrentVideoPath = null;
        mstrVideoFilePath = null;

        mVideoStatus = VideoStatus.VIDEO_NOT_PLAYING;
    }

    /**
     * Returns false only when the button center is nonzero and the touch misses. It also returns
     * true when mVideo is null, without doing anything. The source is not set again, so the
     * VideoView must still hold the paused video.
     */
    public boolean resumeVideo( int x, int y )
    {
        if( mVideo != null )
        {
            Rect rc = new Rect();
            rc.set(m_oObjectHandler.getVideoPlayBtnRc());

            // Touch된 지점이 Video 영역에 있는지 Check
            if( m_oObjectHandler.getVideoPlayBtnRc().centerX() != 0 && m_oObjectHandler.getVideoPlayBtnRc().centerY() != 0 )
            {
                if( rc.contains(x, y) == false )
                    return false;
            }

            mVideobtn.setVisibility(View.INVISIBLE);
            mVideo.start();
            mVideoStatus = VideoStatus.VIDEO_PLAYING;
        }
        return true;
    }

    /**
     * Pauses only when the video is playing and can pause, and shows the play button as the resume
     * target. Any other case tears the video down. Returns false only when mVideo is null.
     */
    public boolean pauseVideoView( int x, int y )
    {
        if( mVideo == null )
            return false;

        if( mVideo.isPlaying() )
        {
            if( mVideo.canPause() )
            {
                mVideo.pause();
                mVideobtn.setVisibility(View.VISIBLE);
                mVideoStatus = VideoStatus.VIDEO_PAUSE;
            }
            else
            {
                removeVideoView();
                mVideoStatus = VideoStatus.VIDEO_NOT_PLAYING;
            }
        }
        else
        {   // Playing 중이 아니면 동영상을 지워준다
            removeVideoView();
            mVideoStatus = VideoStatus.VIDEO_NOT_PLAYING;
        }
        return true;
    }

	public VideoStatus getPlayVideoStatus()
	{
		return mVideoStatus;
	}



}
