/*
 * Wraps a PopupWindow made from the anchor's context and shows it as a drop-down below that
 * anchor. setContentView must be called before show. show runs preShow, which fails at once
 * without content, then runs the onShow hook and sets background, focus and outside touches before
 * the window appears. The touch interceptor set in the constructor closes the window on
 * ACTION_OUTSIDE, which arrives because preShow makes the window outside-touchable.
 */
package com.privenex.service.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow tied to an anchor view. Subclasses set the content, then show() places the window
 * under the anchor; a touch outside closes it.
 */
public class CustomPopupWindow {

    protected final View anchor;
    protected final PopupWindow window;
    protected final WindowManager windowManager;
    private View root;

    public CustomPopupWindow(View anchor) {
        this.anchor = anchor;
        this.window = new PopupWindow(anchor.getContext());
        this.windowManager = (WindowManager) anchor.getContext().getSystemService(Context.WINDOW_SERVICE);

        // 바깥을 터치하면 닫는다.
        window.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    window.dismiss();
                    // Returning true consumes the outside touch, so it is not passed on to the
                    // popup's content.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Called before the window is shown; the content must be set by then.
     */
    protected void onShow() {
    }

    protected void preShow() {
        if (root == null)
            throw new IllegalStateException("setContentView was not called with a view to display.");

        onShow();

        // Color 0 is fully transparent, so the window has a background drawable without a visible
        // fill.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setTouchable(true);
        window.setFocusable(true);
        window.setOutsideTouchable(true);
        // Content is applied again after onShow, so the window shows whatever view root holds at
        // that point, including one a subclass set in onShow.
        window.setContentView(root);
    }

    public void setContentView(View root) {
        this.root = root;
        window.setContentView(root);
    }

    public void setPopupWindowAnimation(int animationStyle) {
        window.setAnimationStyle(animationStyle);
    }

    public void show() {
        preShow();
        window.showAsDropDown(anchor);
    }

    public void dismiss() {
        window.dismiss();
    }
}
