/*
 * Shows a floating rotation-lock button over the activity, fading it in and out with two
 * animations loaded from resources and a main-looper Handler that schedules the fade-out. A tap
 * switches the activity's requested orientation between LOCKED and UNSPECIFIED. The Handler and
 * animations exist only after a non-null button is registered, so the other public methods check
 * the Handler for null first. onFullMode and onNormalMode slide a visible button down or up by the
 * phone panel height, which adds the nav area, the bottom shadow, the system navigation bar and,
 * when last reported shown, the ribbon.
 */
package com.privenex.office.screenlock;

import com.word.office.document.word.reader.R;

import android.app.Activity;
import android.app.UiModeManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.os.BuildCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;

import com.privenex.util.DeviceUtil;

public class UiScreenLockManager {
    /**
     * Supplies the requested orientation being toggled, plus the views, resources and system
     * services read for the panel height.
     */
    private Activity mActivity;
    /**
     * Stays null until registerScreenLockButton gets a non-null button, so the public callbacks
     * treat null as "nothing registered".
     */
    private Handler mScreenLockHandler;
    private Animation mScreenLockFadeInAnimation;
    private Animation mScreenLockFadeOutAnimation;
    protected FloatingActionButton mScreenLockButton;   // 스크린 락 버튼
    /**
     * Starts false and changes only through onRibbonContentShowHideChange; getPhonePanelHeight
     * reads it to decide whether the ribbon height is added.
     */
    private boolean misPhonePanelShowing;

    /**
     * what codes routed by handleMessage; the hide code is also the delayed three-second message.
     */
    private final int MSG_SCREEN_LOCK_SHOW_BUTTON = 1;
    private final int MSG_SCREEN_LOCK_HIDE_BUTTON = 0;


    public UiScreenLockManager(Activity activity) {
        mActivity = activity;
    }

    /**
     * Takes the rotation-lock button of the document screen: it starts hidden, fades in on each
     * orientation change (onChangeOrientation) and out three seconds later. A tap locks the screen
     * in its current orientation, or, when already locked, lets it follow the sensor again.
     */
    public void registerScreenLockButton(FloatingActionButton screenLockButton) {
        mScreenLockButton = screenLockButton;
        // With a null button the Handler and animations stay null, so every later callback does
        // nothing.
        if (mScreenLockButton == null)
            return;
        initAnimation();
        initHandler();
        // Hidden until the first fade-in finishes and sets it VISIBLE.
        mScreenLockButton.setVisibility(View.INVISIBLE);
        mScreenLockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any requested orientation other than LOCKED, including UNSPECIFIED or a fixed
                // one, counts as unlocked, so the first tap always locks.
                if (mActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LOCKED) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
                    mScreenLockButton.setImageResource(R.drawable.vi_ico_rotateunlock);
                } else {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    mScreenLockButton.setImageResource(R.drawable.vi_ico_rotatelock);
                }
                // The button stays up for another three seconds after a tap.
                mScreenLockHandler.removeMessages(MSG_SCREEN_LOCK_HIDE_BUTTON);
                mScreenLockHandler.sendEmptyMessageDelayed(MSG_SCREEN_LOCK_HIDE_BUTTON, 3000);
            }
        });
    }

    private void initAnimation() {
        // fadein animation
        mScreenLockFadeInAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.screen_lock_fade_in);
        // The icon is chosen when the fade-in ends, from the requested orientation at that moment,
        // so it matches a lock changed during the animation.
        mScreenLockFadeInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LOCKED) {
                    mScreenLockButton.setImageResource(com.word.office.document.word.reader.R.drawable.vi_ico_rotatelock);
                } else {
                    mScreenLockButton.setImageResource(com.word.office.document.word.reader.R.drawable.vi_ico_rotateunlock);
                }
                mScreenLockButton.setVisibility(View.VISIBLE);
                // The hide timer is scheduled only if none is pending, so a timer just restarted
                // by a tap is kept; otherwise the three seconds count from the end of the fade-in.
                if( mScreenLockHandler.hasMessages(MSG_SCREEN_LOCK_HIDE_BUTTON) == false )
                    mScreenLockHandler.sendEmptyMessageDelayed(MSG_SCREEN_LOCK_HIDE_BUTTON, 3000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });


        //fadeout animation
        mScreenLockFadeOutAnimation = AnimationUtils.loadAnimation(mActivity, R.anim.screen_lock_fade_out);
        mScreenLockFadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) { }
            public void onAnimationRepeat(Animation animation) { }
            // The view animation does not change visibility itself, so this step is what leaves
            // the button INVISIBLE after fading.
            public void onAnimationEnd(Animation animation) {
                mScreenLockButton.setVisibility(View.INVISIBLE);
            }
        });
    }

    private void initHandler() {
        // Bound to the main looper so the animations are started on the UI thread.
        mScreenLockHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if(msg.what == MSG_SCREEN_LOCK_SHOW_BUTTON) {
                    mScreenLockButton.startAnimation(mScreenLockFadeInAnimation);
                } else if(msg.what == MSG_SCREEN_LOCK_HIDE_BUTTON) {
                    mScreenLockButton.startAnimation(mScreenLockFadeOutAnimation);
                }
            }
        };
    }

    public void onChangeOrientation() {
        // A non-null Handler means a button was registered; the fade-in is started directly, not
        // through a message.
        if( mScreenLockHandler != null && mScreenLockHandler.hasMessages(MSG_SCREEN_LOCK_SHOW_BUTTON) == false )
            mScreenLockButton.startAnimation(mScreenLockFadeInAnimation);
    }

    public void onFullMode() {
        // Only a visible button moves, and the offset is relative to its current translation, so a
        // full/normal pair cancels only when the button is visible for both calls.
        if (mScreenLockHandler != null && mScreenLockButton.getVisibility() == View.VISIBLE ) {
            // Example: translation 0 and panel height 472 moves the button to 472; onNormalMode
            // then brings it back to 0.
            float toYPos = mScreenLockButton.getTranslationY() + getPhonePanelHeight();
            mScreenLockButton.animate().setDuration(600).translationY(toYPos).setInterpolator(new DecelerateInterpolator(2)).start();
        }
    }

    public void onNormalMode() {
        if (mScreenLockHandler != null && mScreenLockButton.getVisibility() == View.VISIBLE ) {
            float toYPos = mScreenLockButton.getTranslationY() - getPhonePanelHeight();
            mScreenLockButton.animate().setDuration(600).translationY(toYPos).setInterpolator(new DecelerateInterpolator(2)).start();
        }
    }

    public void onRibbonContentShowHideChange(boolean show) {
        // Only records the state; the button moves at the next onFullMode or onNormalMode.
        misPhonePanelShowing = show;
    }


    protected float getPhonePanelHeight() {
        // Returning 0 on non-phones makes the full/normal slides move the button by nothing.
        if (DeviceUtil.isPhone(mActivity) == false) {
            return 0;
        }

        int phoneModePanelHeight = 0;
        // Both views must be in the activity's layout; their heights are 0 until laid out.
        phoneModePanelHeight += mActivity.findViewById(com.word.office.document.word.reader.R.id.panel_nav_area).getHeight();
        phoneModePanelHeight += mActivity.findViewById(com.word.office.document.word.reader.R.id.panel_shadow_bottom).getHeight();

        // NavigationBar Height
        phoneModePanelHeight += getNavigationBarHeight();

        // 리본 패널이 보이는 상태로 기록되어 있으면 리본 높이를 더한다.
        if (misPhonePanelShowing) {
            Resources rs = mActivity.getResources();
            // Example: nav area 120, shadow 8, navigation bar 144 and ribbon 200 add up to 472
            // pixels.
            phoneModePanelHeight += rs.getDimensionPixelSize(com.privenex.akaribbon.R.dimen.base_ribbon_phone_layout_height);
        }
        return phoneModePanelHeight;
    }


    /**
     * 네비게이션 바의 높이를 반환한다.
     * @return 네비게이션 바가 없거나 높이를 반영하지 않는 경우 0
     */
    private int getNavigationBarHeight() {
        int result = 0;

        // isAtLeastN is checked first because isInMultiWindowMode exists only from API 24;
        // portrait multi-window counts no bar.
        if (BuildCompat.isAtLeastN() == true && mActivity.isInMultiWindowMode() && mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return 0;
        }

        // Landscape phones also count no bar.
        if (DeviceUtil.isPhone(mActivity) && mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return 0;
        }

        Resources resources = mActivity.getResources();
        // getIdentifier returns 0 when the platform has no such dimen, which the check below turns
        // into a height of 0.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");

        if( resourceId > 0 && hasNavBar()) {
            result = resources.getDimensionPixelSize(resourceId);
        }

        return result;
    }

    /**
     * Reads the platform's config_showNavigationBar flag, treating a missing flag or Samsung DeX
     * as no bar.
     */
    private boolean hasNavBar() {
        boolean result = false;

        // 삼성 DeX 모드에서는 네비게이션 바가 없는 것으로 본다.
        if("samsung".equals(Build.BRAND) && isDexMode() == true) {
            result = false;
        }
        else {
            // A missing resource gives id 0, leaving the result false.
            int id = mActivity.getResources().getIdentifier("config_showNavigationBar", "bool", "android");

            if (id > 0) {
                result = mActivity.getResources().getBoolean(id);
            }
        }

        return result;
    }

    private boolean isDexMode() {
        boolean isDexMode = false;

        // 삼성 단말에서 데스크 모드이면서 기본 밀도(160dpi)인 경우를 DeX 모드로 판단한다.
        if("samsung".equals(Build.BRAND)) {
            // The Samsung brand check comes before fetching the service, so other devices never
            // query it.
            UiModeManager uiManager = (UiModeManager)mActivity.getSystemService(Context.UI_MODE_SERVICE);
            DisplayMetrics metrics = mActivity.getResources().getDisplayMetrics();
            if (uiManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_DESK
                    && metrics.densityDpi == DisplayMetrics.DENSITY_DEFAULT) {
                isDexMode = true;
            }
        }

        return isDexMode;
    }
}
