/*
 * Animates a view's vertical placement inside a RelativeLayout by moving its top and bottom
 * margins toward target values. The start values are read once, at construction. On each frame it
 * sets a background colour resource on the surface view and writes both margins. It then posts a
 * runnable that requests a layout and clears that background again.
 */
package com.privenex.service.anim;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import com.privenex.office.common.UxSurfaceView;
import com.word.office.document.word.reader.R;

// 위치 변화값을 애니메이션하기 위한 유틸
public class ResizeMoveAnimation extends Animation {
    View view;
    UxSurfaceView mSurfaceView;

    int fromTop, fromBottom, fromLeft, fromRight;
    int toTop, toBottom, toLeft, toRight;

    // toLeft, toRight 는 사용되지 않는다
    public ResizeMoveAnimation(View view, UxSurfaceView mySurfaceView, int toLeft, int toTop, int toRight, int toBottom) {
        this.view = view;
        this.toTop = toTop;
        this.toBottom = toBottom;
        // The start top comes from getTop, which is a pixel position, while the start bottom comes
        // from the current bottomMargin; both values are then treated as margins.
        this.fromTop = view.getTop();
        this.fromBottom = ((RelativeLayout.LayoutParams) view.getLayoutParams()).bottomMargin;
        this.mSurfaceView = mySurfaceView;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        mSurfaceView.setBackgroundResource(R.color.doc_bg_color);

        // For example, fromTop 0 and toTop 200 at interpolatedTime 0.5 give a topMargin of 100.
        float top = (float) (fromTop) + ((float) (toTop-fromTop) * interpolatedTime);
        float bottom = (float) (fromBottom) + ((float) (toBottom-fromBottom) * interpolatedTime);

        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) view.getLayoutParams();
        p.topMargin = (int) top;
        p.bottomMargin = (int) bottom;

        // A Handler created with no arguments posts to the calling thread's Looper. The layout
        // request and the background reset therefore run after the current animation step, not
        // during it.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                view.requestLayout();
                mSurfaceView.setBackgroundResource(0);
            }
        });
    }
}
