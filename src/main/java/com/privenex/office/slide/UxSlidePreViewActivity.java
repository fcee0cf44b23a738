/*
 * Plays a full-screen slide show preview from a given start page, switching between an OpenGL
 * surface and a software-drawn surface. Creating the software surface shows the GL view. Creating
 * the GL surface resizes the core screen and starts the renderer, whose onStart callback starts
 * the core show at mStartPage. The core draws through OnDrawBitmap into whichever view
 * m_bIsUseGLES selects. When a transition effect ends, a posted message redraws the frame in
 * software and then either ends the show or plays the next slide in GL mode; ending runs the
 * core's end call on the GL render thread and then finishes the activity on the main thread.
 */
package com.privenex.office.slide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvListener;
import com.privenex.office.uxcontrol.uicontrol.slide.SlideShowGLRenderer;
import com.privenex.office.uxcontrol.uicontrol.slide.SlideShowGLSurfaceView;
import com.privenex.office.uxcontrol.uicontrol.slide.SlideShowSurfaceView;
import com.word.office.document.word.reader.R;

/**
 * The activity is passed in both listener slots of setListener, but only the draw, bitmap and
 * effect-end callbacks do any work here.
 */
public class UxSlidePreViewActivity extends Activity implements
E.EV_SLIDESHOW_PLAY_TYPE, EvListener.PptEditorListener, EvListener.ViewerListener
{

    private CoCoreFunctionInterface mCoreInterface;

    private final String    LOG_CAT = "SlidePreviewActivity";

    private SlideShowSurfaceView     mSlideImage     = null;

    private SlideShowGLSurfaceView  mSlideGLImage   = null;

    /**
     * Defaults to 1 and is overwritten from the intent. It is also compared in onContinue to
     * detect that the show has left the start page.
     */
    private int     mStartPage = 1;

    /**
     * Starts as true, so GL mode is current at launch and the first setViewMode call that changes
     * anything is the switch to software.
     */
    private boolean m_bIsUseGLES = true;
    /**
     * Set only in the renderer's onStart. GetBitmap and OnDrawBitmap check it, so engine callbacks
     * that arrive before the show starts draw nothing and return no bitmap.
     */
    private boolean mbSlideShow  = false;
    private boolean mbPreviewEnd = false;

    public static final int MSG_NORMAL_VIEW_MODE  = 1;
    public static final int MSG_GL_VIEW_MODE      = 2;
    public static final int MSG_START_SLIDE_SHOW  = 3;
    public static final int MSG_END_SLIDE_SHOW    = 4;
    public static final int MSG_NEXT_SLIDE_SHOW   = 5;
    public static final int MSG_DO_FINISH         = 6;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * the main thread. Engine and render-thread callbacks post here so that view changes and
     * finish run on the UI thread.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch( msg.what )
            {
                case MSG_NORMAL_VIEW_MODE:  // 일반 뷰로 동작해야 할 경우
                    setViewMode( false );
                    break;
                case MSG_GL_VIEW_MODE:      // GL 뷰로 동작해야 할 경우
                    setViewMode( true );
                    break;
                case MSG_START_SLIDE_SHOW:
                    mSlideGLImage.setVisibility( View.VISIBLE );
                    break;
                case MSG_END_SLIDE_SHOW:
                    doFinish();
                    break;
                case MSG_NEXT_SLIDE_SHOW:
                    // This runs after a software frame, when m_bIsUseGLES is false, so
                    // setViewMode(true) really makes the GL view visible again before the next
                    // frame is rendered.
                    mSlideGLImage.myRenderer.onPlaySlideShow( 2, 0 );
                    setViewMode( true );
                    mSlideGLImage.requestRender();
                    break;
                case MSG_DO_FINISH:
                    finish();
                    break;
            }
        }
    };

    /**
     * Reached both when the last slide ends and when onContinue finds the current page has moved
     * away from the start page.
     */
    private void doFinish()
    {
        mSlideImage.EnableEndMode();
        releaseSlideGL();
    }

    /**
     * 슬라이드 쇼를 종료하고 Activity 를 닫는다.
     */
    public void releaseSlideGL()
    {
        // Without a GL view there is no render thread to run the end call on, so the activity is
        // not closed here.
        if( null == mSlideGLImage )
            return;

        // 나가기 이벤트의 코어 처리는 Render 쓰래드에서 실행한다.
        mSlideGLImage.queueEvent(new Runnable() {

            @Override
            public void run()
            {
                // slideShowEnd runs on the render thread first, and only then is finish posted to
                // the main thread. This keeps the order end-then-close.
                mCoreInterface.slideShowEnd(mSlideGLImage.getWidth(), mSlideGLImage.getHeight(), 0, 0, 0, 2);
                mHandler.sendEmptyMessage(MSG_DO_FINISH);
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState )
    {
        // A window feature must be requested before any content is set, so these calls come before
        // super.onCreate and setContentView.
        getWindow().requestFeature( Window.FEATURE_NO_TITLE );
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        setContentView( R.layout.slide_preview );

        mCoreInterface = CoCoreFunctionInterface.getInstance();
        mCoreInterface.setListener( this, null, null, this, null, null );

        // 시작 페이지
        Intent i = getIntent();
        // If the extra is missing, the preview starts at page 1.
        mStartPage = i.getIntExtra( "START_PAGE_NUM", 1 );

        // OpenGL 방식으로 동작되는 SlideShow
        mSlideGLImage = (SlideShowGLSurfaceView) findViewById(R.id.slide_preview_gl_image );
        // Places the GL surface above the window, so it covers the software surface whenever it is
        // visible.
        mSlideGLImage.setZOrderOnTop( true );

        // software decoding 으로 동작되는 SlideShow
        mSlideImage = (SlideShowSurfaceView) findViewById( R.id.slide_preview_image );

        int orientation = i.getIntExtra( "ORIENTATION", Configuration.ORIENTATION_PORTRAIT );

        // The GL view stays hidden in both cases until the software surface exists. INVISIBLE
        // keeps its layout space and GONE removes it.
        if ( orientation == Configuration.ORIENTATION_PORTRAIT )
        {
            mSlideGLImage.setVisibility(View.INVISIBLE);
        } else {
            mSlideGLImage.setVisibility(View.GONE);
        }

        // These three listeners form the start chain: software surface created, then GL view
        // shown, then GL surface created, then renderer onStart, then core slideShowStart.
        mSlideGLImage.setSlideShowSurfaceViewListener(mSlideShowGLSurfaceViewListener);
        mSlideImage.setSlideShowSurfaceViewListener(mSlideShowSurfaceViewListener);
        mSlideGLImage.myRenderer.setSlideShowGLRendererListener(mSlideShowGLRendererListener);

    }

    protected void setViewMode( boolean isGLSync )
    {
        // The early return stops repeated calls with the same mode from redrawing or posting a
        // second end or next message.
        if( m_bIsUseGLES == isGLSync )
            return;

        m_bIsUseGLES = isGLSync;

        if( m_bIsUseGLES )
        {
            mSlideGLImage.setVisibility(View.VISIBLE);
        }
        else
        {
            // The software surface is drawn before the GL view is hidden, so a frame stays on
            // screen during the switch.
            mSlideImage.drawAllContents();
            mSlideGLImage.setVisibility(View.INVISIBLE);

            // 마지막 슬라이드면 종료, 아니면 다음 슬라이드 재생
            if( 1 == mCoreInterface.isLastSlideShow( true ) )
            {
                mHandler.sendEmptyMessage( MSG_END_SLIDE_SHOW );
            }
            else
            {
                mHandler.sendEmptyMessage( MSG_NEXT_SLIDE_SHOW );
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Registers again on each resume, so the core's listeners point back at this activity when
        // it returns to the foreground.
        mCoreInterface.setListener( this, null, null, this, null, null );
    }

    @Override
    protected void onRestart()
    {
        // Reports the full display size to the core with mode 0 as the activity restarts. The GL
        // surface creation later reports its own size with mode 1.
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        mCoreInterface.changeScreen(0, display.getWidth(), display.getHeight());

        super.onRestart();
    }

    @Override
    public void onBackPressed()
    {
        // super is not called, so Back does not close the activity directly. It only asks the core
        // to stop the effect.
        mCoreInterface.stopSlideEffect(-3);
    }

    private SlideShowGLRenderer.SlideShowGLRendererListener mSlideShowGLRendererListener = new SlideShowGLRenderer.SlideShowGLRendererListener()
    {
        @Override
        public void onStart(int width, int height)
        {
            mbSlideShow = true;
            // mbSlideShow is set before the core starts, so draw callbacks the start triggers are
            // not dropped by the guards.
            mCoreInterface.slideShowStart(width, height, mStartPage, 0, 0, 2);
        }

        @Override
        public void onPlay(int playType, int pageNumber)
        {
            // Only play type 2 reaches the core. Any other type is ignored.
            if( 2 == playType )
            {
                mCoreInterface.slideShowPlay(2);
            }
        }

        @Override
        public void onContinue()
        {
            // For example, if the show started at page 3 and the core now reports page 4, the
            // preview ends. If the core still reports 3, the show continues.
            if(mStartPage != mCoreInterface.getCurrentPageNumber())
            {
                doFinish();
            }
            else
            {
                mCoreInterface.slideShowContinue();
            }
        }

        @Override
        public void onUpdateSeekBar()
        {
        }
    };


    private SlideShowGLSurfaceView.SlideShowGLSurfaceViewListener mSlideShowGLSurfaceViewListener =
        new SlideShowGLSurfaceView.SlideShowGLSurfaceViewListener()
    {
        @Override
        public void onSurfaceCreated( int w, int h )
        {
            // The core is resized to the GL surface before the renderer starts, so the width and
            // height passed to slideShowStart match the surface.
            mCoreInterface.changeScreen(1, w, h);
            mSlideGLImage.myRenderer.onStartSlideShow( w, h );
            mSlideGLImage.requestRender();
        }

        @Override
        public void onSurfaceChanged( int w, int h )
        {
            // 현재 별도 동작 하지 않는다.
        }

        @Override
        public void onSurfaceDestroyed()
        {
            // 현재 별도 동작 하지 않는다.
        }
    };

    private SlideShowSurfaceView.SlideShowSurfaceViewListener mSlideShowSurfaceViewListener =
            new SlideShowSurfaceView.SlideShowSurfaceViewListener() {

        @Override
        public void onSurfaceCreated( int w, int h )
        {
            // Showing the GL view only after the software surface exists makes its surface
            // creation, and so the show start, follow the software surface.
            mSlideGLImage.setVisibility(View.VISIBLE);
        }

        @Override
        public void onSurfaceChanged( int w, int h )
        {
        }

        @Override
        public void onSurfaceDestroy()
        {
            // When the software surface goes away, the renderer flag is set to true.
            mSlideGLImage.myRenderer.setbGLSync(true);
        }
    };

    /**
     * The page-list, thumbnail, chart and slide-bitmap callbacks below are not used by the
     * preview, so they return null, 0 or nothing.
     */
    @Override
    public int[] GetPageList()
    {
        return null;
    }

    @Override
    public int GetPageListCount()
    {
        return 0;
    }

    @Override
    public void OnPageMove(int iTotal, int iCurrent, int iPageScreenState)
    {
    }

    @Override
    public void OnTotalLoadComplete()
    {
    }

    @Override
    public void OnLoadComplete(boolean bSuccess)
    {
    }

    @Override
    public void OnFlickingEnd()
    {
    }

    @Override
    public void OnPrintedCount(int iPrinted)
    {
    }

    @Override
    public Bitmap GetBitmap(int w, int h, Config config)
    {
        // The engine gets the software surface's bitmap only after the show has started; before
        // that it gets null.
        if( mbSlideShow )
            return mSlideImage.getBitmap( w, h, config );
        else
            return null;
    }

    @Override
    public Bitmap GetChartThumbnailBitmap(int nChartIndex, int w, int h, Config config)
    {
        return null;
    }

    @Override
    public Bitmap GetPageThumbnailBitmap(int nPageNumber, int w, int h)
    {
        return null;
    }

    @Override
    public Bitmap GetThumbnailBitmap(int nPageNumber, int w, int h, Config config)
    {
        return null;
    }

    @Override
    public void OnDrawBitmap(int x, int y, int w, int h, int[] format)
    {
        if( mbSlideShow )
        {
            // The GL view is told the engine has a frame ready before either surface draws. Only
            // the surface selected by m_bIsUseGLES redraws.
            mSlideGLImage.setSlideShowReadyFromEngine();

            if( m_bIsUseGLES )
            {
                mSlideGLImage.drawAllContents();
            }
            else
            {
                mSlideImage.drawAllContents();
            }
        }
    }

    @Override
    public void OnDrawGetChartThumbnail(int nIndex)
    {
    }

    @Override
    public void OnDrawGetPageThumbnail(int nIndex)
    {
    }

    @Override
    public void OnDrawThumbnailBitmap(int nIndex)
    {
    }

    @Override
    public String OnGetResID(int nWebpageObject, int nAction)
    {
        return "";
    }

    @Override
    public void OnInitComplete(int nResult)
    {
    }

    @Override
    public void OnLoadFail(int nResultCode)
    {
    }

    @Override
    public void OnObjectPoints(EV.EDITOR_OBJECT_POINTARRAY stPointArray)
    {
    }

    @Override
    public void OnPPTSlideHideCheck(boolean bCheck)
    {
    }

    @Override
    public void OnProgressStart(int nEnd)
    {
    }

    @Override
    public void OnProgress(int nPosition, int nMax)
    {
    }

    @Override
    public void OnPptSlideDelete()
    {
    }

    @Override
    public void OnPptSlideMovePrev()
    {
    }

    @Override
    public void OnPptSlideMoveNext()
    {
    }

    @Override
    public void OnPptSlideexInsert(int[] selectpage)
    {
    }

    @Override
    public void OnPptDrawSlidesBitmap(int nDirection)
    {
    }

    @Override
    public void OnPptDrawMasterLayoutBitmap(int nPreviewType, int nSelectNumber)
    {
    }

    @Override
    public Bitmap OnPptGetSlidesBitmap(int x, int y, int width, int height, Config config, boolean bKeepAspect, String sNotePath)
    {
        return null;
    }

    @Override
    public Bitmap OnPptSlideShowGetBitmap(int x, int y, Config config)
    {
        return null;
    }

    @Override
    public void OnPptSlideShowDrawBitmap()
    {
    }

    @Override
    public Bitmap OnPptGetMasterLayoutBitmap(boolean bKeepAspect, int x, int y, Config config, int width, int height, int type, boolean bMaster, String sNotePath)
    {
        return null;
    }

    @Override
    public void OnPptOnDrawSlidenote(int nPageNumber)
    {
    }

    @Override
    public Bitmap OnPptGetSlidenoteBitmap(int nPageNumber, int nOrientation)
    {
        return null;
    }

    @Override
    public void OnPptSlideShowEffectEnd(int nResult)
    {
        // A result of 0 switches to software view, which then ends the show or moves on. Any other
        // result leaves the current view as it is.
        if( nResult == 0 )
        {
            mHandler.sendEmptyMessage( MSG_NORMAL_VIEW_MODE );
        }
    }

    /**
     * The save, close, search, spell check, undo, print and speech callbacks play no part in the
     * preview and are left empty.
     */
    @Override
    public void OnSaveDoc(int nResult)
    {
    }

    @Override
    public void OnCloseDoc()
    {
    }

    @Override
    public void OnSeekListResult(int nCount, int nStartIndex, String strKeyword, int nType, int nDirection)
    {
    }

    @Override
    public void OnSpellCheck( String strOrg, int nFound, int nOption, int bReplaceAll, int nID, int x, int y, int nPageNumber, int nMarkIndex )
    {
    }

    public void onLocaleChange(int locale)
    {
    }

    @Override
    public void OnUndoRedoInfo(int nType, int[] info)
    {
    }

    @Override
    public void OnSearchMode(int nType, int nPageNumber, int nObjectID, int nCursorPosition)
    {
    }

    @Override
    public void OnTerminate()
    {
    }

    @Override
    public void OnSheetGoToCell(int nCell)
    {
    }

    @Override
    public void OnPrintMode(String title)
    {
    }

    @Override
    public void OnTextToSpeachString(String strText)
    {
    }
}
