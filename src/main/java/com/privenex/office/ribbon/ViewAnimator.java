/*
 * Slides a view vertically to an absolute translationY through its ViewPropertyAnimator, using the
 * duration, interpolator and listener given at construction.
 */
package com.privenex.office.ribbon;

import android.animation.Animator;
import android.view.View;
import android.view.animation.Interpolator;

public class ViewAnimator {

    private Animator.AnimatorListener   mListener       = null;
    private View				        mView;
    private long						mDuration;
    private float						mY;
    private Interpolator                mInterpolator;

    ViewAnimator( View v, long duration, float y, Interpolator interpolator, Animator.AnimatorListener listener ) {
        mView           = v;
        mDuration       = duration;
        mY              = y;
        mInterpolator   = interpolator;
        mListener		= listener;
    }
        
    /**
     * mY is a target translation, not an offset, so calling start again with the same values
     * leaves the view where it is. A null view makes this do nothing.
     */
    public void start() {
        if( mView != null ) {
            mView.animate().setDuration( mDuration )
                    .translationY( mY )
                    .setInterpolator( mInterpolator )
                    .setListener(mListener)
                    .start();
        }
    }
}
