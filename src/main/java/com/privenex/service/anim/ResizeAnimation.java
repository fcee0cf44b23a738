/*
 * Animates a view's layout width and height in a straight line from a start size to an end size
 * over 400 ms. Each frame recomputes both values from the interpolated time, writes them into the
 * view's current layout params and requests a new layout.
 */
package com.privenex.service.anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

// 뷰의 크기 변화를 애니메이션하기 위한 유틸
public class ResizeAnimation extends Animation {
    private View 	mView;

    private float mToHeight;
    private float mToWidth;

    private float mFromHeight;
    private float mFromWidth;


    public ResizeAnimation(View v, float fromWidth, float fromHeight, float toWidth, float toHeight) {
        mToHeight = toHeight;
        mToWidth = toWidth;
        mFromHeight = fromHeight;
        mFromWidth = fromWidth;
        mView = v;
        // The default length is fixed here; a caller can still change it with setDuration after
        // construction.
        setDuration(400);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Linear interpolation: going from 100 to 300 at interpolatedTime 0.25 gives 150. The
        // later int cast drops any fraction.
        float height =
                (mToHeight - mFromHeight) * interpolatedTime + mFromHeight;
        float width = (mToWidth - mFromWidth) * interpolatedTime + mFromWidth;
        ViewGroup.LayoutParams p = mView.getLayoutParams();
        p.height = (int) height;
        p.width = (int) width;
        // The layout params are changed in place, so the new size only shows after this layout
        // request.
        mView.requestLayout();
    }
}
