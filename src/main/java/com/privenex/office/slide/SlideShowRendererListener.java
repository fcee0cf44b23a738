/*
 * Connects the slide show GL renderer to the show activity's engine interface. onStart marks the
 * activity as showing and starts the engine at the activity's current page. onPlay switches the
 * screen to show mode and then posts the play call. onContinue posts a continue call. Every posted
 * call re-reads activity.mCoreInterface on the UI thread, because that field can be cleared
 * between the renderer's event and the post. The listener keeps no state of its own; it reads and
 * sets the activity's fields.
 */
package com.privenex.office.slide;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

import com.privenex.office.uxcontrol.uicontrol.slide.SlideShowGLRenderer;

/**
 * Renderer listener for UxSlideShowActivity that sends the renderer's start, play and continue
 * events to the engine.
 */
class SlideShowRendererListener implements SlideShowGLRenderer.SlideShowGLRendererListener {

    /**
     * The activity whose mCoreInterface, mCurrentPage and mIsSlideShow the callbacks read and set.
     */
    final UxSlideShowActivity activity;

    SlideShowRendererListener(UxSlideShowActivity mActivity) {
        this.activity = mActivity;
    }

    @Override
    public void onStart( int w, int h )
    {
        // Without storage write permission the show does not start and nothing reaches the engine.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            return;
        }
        // The flag is set before the engine call, so it is already set while the show starts.
        activity.mIsSlideShow = true;
        // Unlike the preview, this starts at the activity's current page, with 0 as the last
        // argument.
        activity.mCoreInterface.slideShowStart(w, h, activity.mCurrentPage, 0, 0, 0);
    }

    @Override
    public void onPlay( int playType, int pageNumber )
    {
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            return;
        }

        // Types 1 and 2 map directly to slideShowPlay; type 5 jumps to pageNumber. Any other type
        // is ignored.
        if( 1 == playType )
        {
            activity.changeScreenForSlideShow( true );
            // The engine call is posted to the UI thread and checks mCoreInterface again, since it
            // may be cleared before the post runs.
            activity.runOnUiThread( () -> {
                if (activity.mCoreInterface != null) {
                    activity.mCoreInterface.slideShowPlay(1);
                }
            } );
        }
        else if( 2 == playType )
        {
            // The same steps as type 1, with 2 passed to the engine.
            activity.changeScreenForSlideShow( true );
            activity.runOnUiThread( () -> {
                if (activity.mCoreInterface != null) {
                    activity.mCoreInterface.slideShowPlay(2);
                }
            } );
        }
        else if( 5 == playType )
        {
            // 이미 해당 페이지면 이동하지 않는다.
            if( activity.mCoreInterface != null && activity.mCoreInterface.getCurrentPageNumber() == pageNumber )
                return;

            // Type 5 checks the page before the post, so a jump to the page already shown does not
            // redraw the screen.
            activity.changeScreenForSlideShow(true);
            // The target page goes to the engine with -1 as the third argument.
            activity.runOnUiThread( () -> {
                if (activity.mCoreInterface != null) {
                    activity.mCoreInterface.slideShowPlay(5,
                            pageNumber, -1);
                }
            } );
        }
    }

    @Override
    public void onContinue()
    {
        // Unlike onStart and onPlay, this has no permission check and does not change the screen.
        activity.runOnUiThread( () -> {
            if (activity.mCoreInterface != null) {
                activity.mCoreInterface.slideShowContinue();
            }
        } );
    }

    @Override
    public void onUpdateSeekBar(){}
}
