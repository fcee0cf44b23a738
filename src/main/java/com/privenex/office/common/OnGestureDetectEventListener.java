/*
 * Callback contract for touch, pinch-scale and fling gesture events.
 */
package com.privenex.office.common;

public interface OnGestureDetectEventListener {
    public void onTouchDown();
    public void onTouchUp();
    public void onScaleBegin();
    public void onScaleEnd();
    public void onFling();
}
