/*
 * Shows a loading dialog while a document opens. The dialog cannot be cancelled and has a
 * transparent background, and its four progress bars fill one after another in a repeating loop.
 * onCreate runs the setup in a fixed order: window flags first, then the layout that supplies the
 * bar and container fields, then colors and an icon chosen from the kind of Activity passed to the
 * constructor, and last the animation. The animation chains four ProgressBarAnimation runs through
 * their end listeners. After the fourth bar it restarts the whole cycle only while the dialog is
 * still showing, so dismissing the dialog stops the loop after the current run.
 */
package com.privenex.office.uxcontrol.progress;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.word.office.document.word.reader.R;

public class DocumentOpenProgress extends AlertDialog {

    /**
     * The constructor's context, kept so setProgressTheme can test which Activity type opened the
     * dialog.
     */
    private Context mDocumentContext;
    /**
     * Assigned by setLayout and null until onCreate has run, so the theme and animation steps must
     * come after it.
     */
    private ProgressBar mProgressBar1, mProgressBar2, mProgressBar3, mProgressBar4;
    private LinearLayout mContainer;

    public DocumentOpenProgress(Context context) {
        super(context);
        mDocumentContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: setProgressTheme and startAnimation read the fields that setLayout
        // assigns, so running them first would dereference null views.
        initDialog();
        setLayout();
        setProgressTheme();
        startAnimation();
    }

    private void initDialog() {
        // With both flags cleared, neither the back key nor a touch outside closes the dialog;
        // only code holding the instance can dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // A transparent window background lets the inflated layout's own background and icon show
        // in place of the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private void setLayout() {
        // The throwaway LinearLayout is passed as parent only so the root's layout params are
        // resolved; attachToRoot is false, and setContentView attaches the view instead.
        View layout = getLayoutInflater().inflate(R.layout.document_open_progress, new LinearLayout(getContext()), false);
        setContentView(layout);

        mContainer = (LinearLayout) layout.findViewById(R.id.progress_container);
        mProgressBar1 = (ProgressBar) layout.findViewById(R.id.progress1);
        mProgressBar2 = (ProgressBar) layout.findViewById(R.id.progress2);
        mProgressBar3 = (ProgressBar) layout.findViewById(R.id.progress3);
        mProgressBar4 = (ProgressBar) layout.findViewById(R.id.progress4);
    }

    private void setProgressTheme() {
        // DocumentContext에 따라 색상 다르게
        int pinnedColor = 0xff1d7ff9;
        int unpinnedColor = 0xffcbe3fb;

        if (mDocumentContext instanceof UxSheetEditorActivity) {
            pinnedColor = 0xff51b41b;
            unpinnedColor = 0xffd8f2b7;
            mContainer.setBackgroundResource(R.drawable.p7_loading_ico_xlsx);
        } else if (mDocumentContext instanceof UxSlideEditorActivity) {
            pinnedColor = 0xfffd8900;
            unpinnedColor = 0xffffe4ca;
            mContainer.setBackgroundResource(R.drawable.p7_loading_ico_pptx);
        } else if (mDocumentContext instanceof UxPdfViewerActivity) {
            pinnedColor = 0xfff95c5c;
            unpinnedColor = 0xffffdcdc;
            mContainer.setBackgroundResource(R.drawable.p7_loading_ico_pdf);
        }
        // The unpinned color fills each bar's background, the part not yet filled, while the
        // pinned color is applied to the progress itself.
        mProgressBar1.setBackgroundColor(unpinnedColor);
        mProgressBar2.setBackgroundColor(unpinnedColor);
        mProgressBar3.setBackgroundColor(unpinnedColor);
        mProgressBar4.setBackgroundColor(unpinnedColor);

        // From Lollipop on, a tint list recolors the progress layer directly. On older releases
        // the progress drawable gets a SRC_IN color filter, which keeps its shape and replaces its
        // color; that call is skipped for any bar that has no progress drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mProgressBar1.setProgressTintList(ColorStateList.valueOf(pinnedColor));
            mProgressBar2.setProgressTintList(ColorStateList.valueOf(pinnedColor));
            mProgressBar3.setProgressTintList(ColorStateList.valueOf(pinnedColor));
            mProgressBar4.setProgressTintList(ColorStateList.valueOf(pinnedColor));
        } else {
            if (mProgressBar1.getProgressDrawable() != null) {
                mProgressBar1.getProgressDrawable().setColorFilter(pinnedColor, PorterDuff.Mode.SRC_IN);
            }
            if (mProgressBar2.getProgressDrawable() != null) {
                mProgressBar2.getProgressDrawable().setColorFilter(pinnedColor, PorterDuff.Mode.SRC_IN);
            }
            if (mProgressBar3.getProgressDrawable() != null) {
                mProgressBar3.getProgressDrawable().setColorFilter(pinnedColor, PorterDuff.Mode.SRC_IN);
            }
            if (mProgressBar4.getProgressDrawable() != null) {
                mProgressBar4.getProgressDrawable().setColorFilter(pinnedColor, PorterDuff.Mode.SRC_IN);
            }
        }
    }

    /**
     * Resets all four bars to empty, then fills bar 1 over 600 ms. Each end callback starts the
     * next bar, so the bars fill strictly in order and one cycle takes about 2400 ms.
     */
    private void startAnimation() {
        mProgressBar1.setProgress(0);
        mProgressBar2.setProgress(0);
        mProgressBar3.setProgress(0);
        mProgressBar4.setProgress(0);

        ProgressBarAnimation anim1 = new ProgressBarAnimation(mProgressBar1, 0, 100);
        anim1.setDuration(600);
        anim1.setRepeatCount(0);
        anim1.setRepeatMode(0);
        anim1.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationRepeat(Animation animation) {}

            @Override
            public void onAnimationEnd(Animation animation) {
                ProgressBarAnimation anim2 = new ProgressBarAnimation(mProgressBar2, 0, 100);
                anim2.setDuration(600);
                anim2.setRepeatCount(0);
                anim2.setRepeatMode(0);
                anim2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {}
                    @Override
                    public void onAnimationRepeat(Animation animation) {}

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ProgressBarAnimation anim3 = new ProgressBarAnimation(mProgressBar3, 0, 100);
                        anim3.setDuration(600);
                        anim3.setRepeatCount(0);
                        anim3.setRepeatMode(0);
                        anim3.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {}
                            @Override
                            public void onAnimationRepeat(Animation animation) {}

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                ProgressBarAnimation anim4 = new ProgressBarAnimation(mProgressBar4, 0, 100);
                                anim4.setDuration(600);
                                anim4.setRepeatCount(0);
                                anim4.setRepeatMode(0);
                                anim4.setAnimationListener(new Animation.AnimationListener() {
                                    @Override
                                    public void onAnimationStart(Animation animation) {}
                                    @Override
                                    public void onAnimationRepeat(Animation animation) {}
                                    @Override
                                    public void onAnimationEnd(Animation animation) {
                                        // Posting the restart runs it after the current end
                                        // callback returns, not nested inside it. The isShowing
                                        // check ends the loop once the dialog is dismissed;
                                        // without it the chain would keep re-arming itself.
                                        new Handler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (isShowing())
                                                    startAnimation();
                                            }
                                        });
                                    }
                                });
                                mProgressBar4.startAnimation(anim4);
                            }
                        });
                        mProgressBar3.startAnimation(anim3);
                    }
                });
                mProgressBar2.startAnimation(anim2);
            }
        });
        mProgressBar1.startAnimation(anim1);
    }

    /**
     * Drives a ProgressBar's progress value instead of transforming the view, mapping animation
     * time linearly onto the range from..to.
     */
    class ProgressBarAnimation extends Animation {
        private ProgressBar progressBar;
        private float from;
        private float to;

        public ProgressBarAnimation(ProgressBar progressBar, float from, float to) {
            this.progressBar = progressBar;
            this.from = from;
            this.to = to;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Linear interpolation: with from 0, to 100 and interpolatedTime 0.5 the value is 50.
            // The int cast truncates, so 99.9 becomes 99, and the bar shows 100 only when
            // interpolatedTime reaches 1.
            float value = from + (to - from) * interpolatedTime;
            progressBar.setProgress((int) value);
        }
    }
}
