/*
 * Provides a full-screen tutorial overlay that dims the screen, cuts clear areas and shows guide
 * views, then dismisses itself when a finger lifts. Builder creates the view from an Activity,
 * collects targets, clear rectangles, listeners and an optional content view, and show adds it to
 * a parent and fades it in. Once the fade-in ends, the target views and the content view are added
 * and faded in. A global-layout listener keeps an off-screen bitmap sized to the view, and
 * dispatchDraw renders the background into it before the children draw.
 */
package com.privenex.tutorial;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.privenex.tutorial.drawer.TutorialBGDrawer;
import com.privenex.tutorial.target.TargetInfo;
import com.privenex.tutorial.tool.AnimationHelper;

import java.util.ArrayList;

public class TutorialView extends FrameLayout implements View.OnTouchListener {
    /**
     * This duration is passed to every fade-in and fade-out animation in this class.
     */
    private static final int DURATION_DEFAULT = 200;

    private Activity mActivity;
    private ArrayList<TargetInfo> mTargetInfo;
    private ArrayList<Rect> mClearRect;
    private View mContentView;

    private OnShowListener mShowListener;
    private OnHideListener mHideListener;

    TutorialBGDrawer mBGDrawer;
    private Bitmap mBitmapBuffer;
    /**
     * The context must be an Activity or the cast fails, because the activity's window decor view
     * is later the view this overlay removes itself from.
     */
    protected TutorialView(Context context) {
        super(context);

        mActivity = (Activity)context;

        initView();
    }

    private void initView() {
        mBGDrawer = new TutorialBGDrawer();

        setOnTouchListener(this);

        // Every layout pass resizes the bitmap buffer. The listener is removed again when the view
        // detaches in fadeOutView or hideForce.
        getViewTreeObserver().addOnGlobalLayoutListener(
                mOnGlobalLayoutListener);
    }

    public void setOnShowListener(OnShowListener listener) {
        mShowListener = listener;
    }

    public void setOnHideListener(OnHideListener listener) {
        mHideListener = listener;
    }

    /**
     * Null or empty rectangles are dropped. The list is created lazily, so it stays null when no
     * rectangle is ever added.
     */
    private void addClearBackgroundRect(Rect r) {
        if (r == null || r.isEmpty())
            return;
        if (mClearRect == null)
            mClearRect = new ArrayList<Rect>();
        mClearRect.add(r);
    }

    /**
     * Creates the buffer on the first layout, or whenever the measured size differs (for example
     * 1080x1920 against a 1080x1794 buffer). The old buffer is recycled and the new one goes to
     * the drawer's shader. At four bytes per ARGB_8888 pixel, a 1080x1920 buffer takes 8,294,400
     * bytes.
     */
    private void updateBitmap() {
        if (mBitmapBuffer == null || haveBoundsChanged()) {
            if (mBitmapBuffer != null) mBitmapBuffer.recycle();
            mBitmapBuffer = Bitmap
                    .createBitmap(getMeasuredWidth(),
                            getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            mBGDrawer.updateShader(mBitmapBuffer);
        }
    }

    /**
     * Recycles and nulls the buffer, so from then on dispatchDraw draws only the children, without
     * the dimmed background.
     */
    private void clearBitmap() {
        if (mBitmapBuffer != null && !mBitmapBuffer.isRecycled()) {
            mBitmapBuffer.recycle();
            mBitmapBuffer = null;
        }
    }

    /**
     * This is only called with a non-null buffer, because updateBitmap's null check short-circuits
     * first.
     */
    private boolean haveBoundsChanged() {
        return getMeasuredWidth() != mBitmapBuffer.getWidth()
                || getMeasuredHeight() != mBitmapBuffer.getHeight();
    }

    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            updateBitmap();
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch, so nothing below the overlay receives it. Only
        // ACTION_UP dismisses the overlay.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                hide();
                break;
        }
        return true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // On every draw, the buffer is erased, filled with the background, has each clear
        // rectangle drawn into it, and is then copied to the canvas. Children are drawn afterwards
        // by super, so they sit on top.
        if (mBitmapBuffer != null && !mBitmapBuffer.isRecycled()) {
            mBGDrawer.erase(mBitmapBuffer);
            mBGDrawer.drawBackground(mBitmapBuffer);

            if (mClearRect != null && mClearRect.size() > 0) {
                for (Rect r : mClearRect) {
                    mBGDrawer.drawClearRect(mBitmapBuffer, r);
                }
            }
            mBGDrawer.drawToCanvas(canvas, mBitmapBuffer);
        }
        super.dispatchDraw(canvas);
    }

    private void addTargetInfo(TargetInfo targetInfo) {
        if (mTargetInfo == null)
            mTargetInfo = new ArrayList<TargetInfo>();

        mTargetInfo.add(targetInfo);
    }

    public ArrayList<TargetInfo> getTargetInfo() {
        return mTargetInfo;
    }

    /**
     * This inflates with no parent, so the layout root's layout_ attributes are not applied. The
     * view is only stored here and is added later in fadeInContentView.
     */
    private void setContentView(int layoutResID) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        setContentView(inflater.inflate(layoutResID, null));
    }

    private void setContentView(View view) {
        // A null view is ignored, which keeps any earlier content view.
        if (view == null) return;
        mContentView = view;
    }

    /**
     * Will-hide fires before the fade. Did-hide fires only after the fade-out ends and the view
     * has been removed.
     */
    public void hide() {
        if (mHideListener != null)
            mHideListener.onTutorialWillHide(this);

        clearBitmap();

        fadeOutView();
    }
    
    /**
     * This runs the same teardown as the end of fadeOutView but without animation, so did-hide
     * fires before this method returns.
     */
    public void hideForce() {
        if (mHideListener != null)
            mHideListener.onTutorialWillHide(this);
        
        clearBitmap();
        getViewTreeObserver().removeGlobalOnLayoutListener(mOnGlobalLayoutListener);
        setVisibility(GONE);
        ViewGroup parentVG = (ViewGroup) mActivity.getWindow().getDecorView();
        parentVG.removeView(TutorialView.this);
        
        
        if (mHideListener != null) {
            mHideListener.onTutorialDidHide();
        }
        
    }

    private static void show(Activity activity, TutorialView view) {
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView();

        show(content, view);
    }

    /**
     * The overlay is added to the parent before fading in; fadeInView then notifies the show
     * listener and starts the animation.
     */
    private static void show(ViewGroup parent, TutorialView view) {
        parent.addView(view);
        view.fadeInView();
    }

    private void fadeInView() {
        if (mShowListener != null)
            mShowListener.onTutorialWillShow(this);

        // Alpha is zeroed first so the overlay does not appear fully opaque before the animation
        // starts.
        setAlpha(0f);
        AnimationHelper.fadeInView(TutorialView.this, DURATION_DEFAULT, new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {
                TutorialView.this.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                // Guide views are added only after the overlay has fully faded in, and did-show
                // fires after they are added and have started fading.
                fadeInContentView();

                if (mShowListener != null) {
                    mShowListener.onTutorialDidShow(TutorialView.this);
                }
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });
    }

    private void fadeInContentView() {
        if (mTargetInfo != null && getContext() != null) {
            for (TargetInfo target : mTargetInfo) {
                // For each target, its line is added first, then its view, then its text view, so
                // later views draw above earlier ones.
                if (target.hasLine()) {
                    View line = target.setupTextLineView(getContext());
                    if (line != null) {
                        line.setAlpha(0f);
                        addView(line);
                        AnimationHelper.fadeInView(line, DURATION_DEFAULT, null);
                    }
                }
                
                View content = target.setupView(getContext());
                if (content != null) {
                    content.setAlpha(0f);
                    addView(content);
                    AnimationHelper.fadeInView(content, DURATION_DEFAULT, null);
                }
                
                // The first call only checks whether a text view exists; the view returned by the
                // second call is the one that gets added.
                if(target.setupTextView(getContext()) != null) {
                	content = target.setupTextView(getContext());
                    if (content != null) {
                        content.setAlpha(0f);
                        addView(content);
                        AnimationHelper.fadeInView(content, DURATION_DEFAULT, null);
                    }
                }
                
            }
        }

        // The content view is added last, so it sits above every target view.
        if (mContentView != null) {
            mContentView.setAlpha(0f);
            addView(mContentView);
            AnimationHelper.fadeInView(mContentView, DURATION_DEFAULT, null);
        }
    }

    private void fadeOutView() {
        AnimationHelper.fadeOutView(this, DURATION_DEFAULT, new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {

            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
			}

            @Override
            public void onAnimationEnd(Animator arg0) {
                // Teardown waits for the fade to end before the listener is removed and the view
                // is detached.
                getViewTreeObserver().removeGlobalOnLayoutListener(
                        mOnGlobalLayoutListener);
                setVisibility(GONE);
                ViewGroup parentVG = (ViewGroup) mActivity.getWindow().getDecorView();
                parentVG.removeView(TutorialView.this);

                if (mHideListener != null) {
                    mHideListener.onTutorialDidHide();
                }
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
                
            }
        });
    }

    public interface OnShowListener {
        public void onTutorialWillShow(TutorialView view);

        public void onTutorialDidShow(TutorialView view);
    }

    public interface OnHideListener {
        public void onTutorialWillHide(TutorialView view);

        public void onTutorialDidHide();
    }

    /**
     * The Builder creates its TutorialView immediately. Each setter forwards to that view and
     * returns the builder, so calls chain until show attaches the view.
     */
    public static class Builder {
        final Activity mActivity;
        final TutorialView mView;

        public Builder(Activity activity) {
            mActivity = activity;
            mView = new TutorialView(activity);
        }

        public Builder setOnShowListener(OnShowListener listener) {
            mView.setOnShowListener(listener);
            return this;
        }

        public Builder setOnHideListener(OnHideListener listener) {
            mView.setOnHideListener(listener);
            return this;
        }

        public Builder addTargetInfo(TargetInfo targetInfo) {
            mView.addTargetInfo(targetInfo);
            return this;
        }

        public Builder setContentView(int layoutResID) {
            mView.setContentView(layoutResID);
            return this;
        }

        public Builder setContentView(View view) {
            mView.setContentView(view);
            return this;
        }

        public Builder addClearBackgroundRect(Rect r) {
            mView.addClearBackgroundRect(r);
            return this;
        }

        public TutorialView show() {
            TutorialView.show(mActivity, mView);
            return mView;
        }

        /**
         * This attaches the view to the given parent instead of the activity's decor view.
         */
        public TutorialView show(ViewGroup parent) {
            TutorialView.show(parent, mView);
            return mView;
        }
    }
}
