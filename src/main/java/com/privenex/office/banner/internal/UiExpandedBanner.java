/*
 * Shows the banner's full text in a borderless dialog window placed at the banner's screen
 * position, without taking focus or blocking touches on the window below. UiBanner creates it,
 * shows and dismisses it, and forwards orientation and full-screen changes; the dialog reads the
 * banner's description and types directly. Function-button taps go back through
 * BannerInternalListener, which the banner implements, and a close tap dismisses both this dialog
 * and the banner strip. Touches outside the window dismiss only the dialog.
 */
package com.privenex.office.banner.internal;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.office.banner.BannerConstants;
import com.privenex.util.AppCompatUtils;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PreferencesUtil;
import com.word.office.document.word.reader.R;

public class UiExpandedBanner extends Dialog {
    /**
     * The owning strip: source of the text and types, anchor for the window's y position, and
     * target of the button and close callbacks.
     */
    private UiBanner mBanner;

    private ImageButton mCloseButton;
    private TextView mDescriptionExpandText;
    private TextView mButtonText;
    private View mSpacer1;
    private View mSpacer2;

    private View.OnClickListener mClickListener;
    private View.OnTouchListener mTouchListener;

    /**
     * Last positive offset computed by calculatePosition; 0 means none was found, and onNormalMode
     * then estimates the top from bar heights.
     */
    private int mTopPosition;

    UiExpandedBanner(Context context, UiBanner banner) {
        super(context);
        mBanner = banner;
    }

    /**
     * Runs on first show, after show() has already positioned the window. Window features must be
     * requested before setContentView, which is why initDialog comes before setLayout.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initDialog();
        setLayout();
        setEventListener();
    }

    /**
     * FLAG_WATCH_OUTSIDE_TOUCH delivers ACTION_OUTSIDE for touches elsewhere; the dialog closes
     * and reports the event as unhandled.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //외부 터치
        if (ev.getActionMasked() == MotionEvent.ACTION_OUTSIDE) {
            dismiss();
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Recomputes the position on each show so the window follows where the strip currently sits.
     */
    @Override
    public void show() {
        calculatePosition();
        super.show();
    }

    private void setLayout() {
        LayoutInflater factory = getLayoutInflater();
        // A throwaway LinearLayout supplies layout parameters for the root without attaching it.
        View view = factory.inflate(R.layout.editor_expanded_banner, new LinearLayout(getContext()), false);

        mDescriptionExpandText = view.findViewById(R.id.description_expand_text);
        mButtonText = view.findViewById(R.id.button_text);
        mCloseButton = view.findViewById(R.id.close_text);
        mSpacer2 = view.findViewById(R.id.spacer2);

        setContentView(view);
        calculatePosition();
        setText();
    }

    /**
     * Taps on the text or the lower spacer close only the dialog; the close button and its spacer
     * also slide the strip away.
     */
    private void setEventListener() {
        mClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.description_expand_text:
                    case R.id.spacer2:
                        dismiss();
                        break;
                    case R.id.button_text:
                        handleFunctionButton();
                        break;
                    case R.id.close_text:
                    case R.id.close_button_spacer:
                        // For the warning banner, closing records a true flag under the key
                        // warnningBanner in the preferences file named after the package.
                        if (mBanner.mBannerType == BannerConstants.BANNER_TYPE.USAGE_WARNING) {
                            PreferencesUtil.setAppPreferencesBool(mBanner.getContext(),
                                    mBanner.getContext().getPackageName() + "_preferences",
                                    "warnningBanner",
                                    true);
                        }
                        dismiss();
                        mBanner.dismissBanner();
                        break;
                }
            }
        };
        mDescriptionExpandText.setOnClickListener(mClickListener);
        mButtonText.setOnClickListener(mClickListener);
        mCloseButton.setOnClickListener(mClickListener);
        mSpacer2.setOnClickListener(mClickListener);
        findViewById(R.id.close_button_spacer).setOnClickListener(mClickListener);


        // Same press dimming as the strip's close button; returning false keeps clicks working.
        mTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mCloseButton.setAlpha(0.3f);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mCloseButton.setAlpha(1.0f);
                }

                return false;
            }
        };
        mCloseButton.setOnTouchListener(mTouchListener);
        findViewById(R.id.close_button_spacer).setOnTouchListener(mTouchListener);
    }

    /**
     * The window never takes focus and lets touches outside it reach the windows behind, while
     * still reporting them as ACTION_OUTSIDE. It has no dimming and a transparent background.
     */
    private void initDialog() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(false);
        setCanceledOnTouchOutside(true);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Sets the window's top to the strip's screen y minus the indicator height, so a strip at y
     * 250 with an indicator of 50 gives y 200. On API 15 and below on non-phones the indicator
     * height is added back, giving 250. Top-left gravity makes y count from the screen top, and
     * the width is the full screen width. Only a positive offset overwrites mTopPosition.
     */
    private void calculatePosition() {
        int offset = 0;
        int location[] = new int[2];
        mBanner.getLocationOnScreen(location);

        offset = location[1] - DeviceUtil.getIndicatorHeight(getContext());

        //4.0.3이하에서 액션바 삭제하는 부분 대채
        if (Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && !DeviceUtil.isPhone(getContext()))
            offset += DeviceUtil.getIndicatorHeight(getContext());

        getWindow().getAttributes().y = offset;
        getWindow().getAttributes().width = DeviceUtil.getScreenSize(getContext(), false).x;
        getWindow().setGravity(Gravity.LEFT | Gravity.TOP);

        if (offset > 0)
            mTopPosition = offset;
    }

    /**
     * On a phone in landscape the dialog closes, matching the strip, which show() keeps hidden in
     * that orientation.
     */
    void onChangeOrientation() {
        calculatePosition();

        if (DeviceUtil.isPhone(getContext())
                && getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            dismiss();
        }
    }

    /**
     * Pins the window to the very top at full screen width.
     */
    void onFullMode() {
        //전체화면시 예외처리
        getWindow().getAttributes().y = 0;
        getWindow().getAttributes().width = DeviceUtil.getScreenSize(getContext(), false).x;
        getWindow().setGravity(Gravity.LEFT | Gravity.TOP);
    }

    /**
     * Uses the remembered strip position when one exists. Otherwise a phone uses the action bar
     * height, and a tablet adds the base ribbon height and, with the tab shown, the tab height;
     * for example 56 + 100 + 40 gives 196.
     */
    void onNormalMode(boolean isTabOn) {
        int top = 0;

        if (mTopPosition == 0) {
            if (DeviceUtil.isPhone(getContext())) {
                top = AppCompatUtils.getActionbarSize(getContext());
            } else {
                // 전체화면이 아닐 경우 주소입력줄 높이만 측정해서는 안됨, 리본 기본레이아웃의 높이 추가
                top = AppCompatUtils.getActionbarSize(getContext()) + getContext().getResources().getDimensionPixelOffset(com.privenex.akaribbon.R.dimen.base_ribbon_layout_height);
                if (isTabOn)
                    top += getContext().getResources().getDimensionPixelOffset(R.dimen.ribbon_tab_height);
            }
        } else {
            top = mTopPosition;
        }

        getWindow().getAttributes().y = top;
        getWindow().getAttributes().width = DeviceUtil.getScreenSize(getContext(), false).x;
        getWindow().setGravity(Gravity.LEFT | Gravity.TOP);
    }

    /**
     * Labels the button the same way the strip does; OSS_FUNCTION and any other type hide it.
     */
    private void setText() {
        mDescriptionExpandText.setText(Html.fromHtml(mBanner.mDescription));

        switch (mBanner.mFunctionType) {
            case ASK:
                mButtonText.setText(getContext().getResources().getString(R.string.banner_ask_button));
                break;
            case UPGRADE:
                mButtonText.setText(getContext().getResources().getString(R.string.banner_upgrade_button));
                break;
            case NETWORK_SETTING:
                mButtonText.setText(getContext().getResources().getString(R.string.banner_network_setting_button));
                break;
            case MORE:
                mButtonText.setText(getContext().getResources().getString(R.string.banner_more_button));
                break;
            default:
                mButtonText.setVisibility(View.GONE);
        }
    }

    /**
     * Routes through the banner as BannerInternalListener, which relays each call to the banner's
     * landing listener.
     */
    private void handleFunctionButton() {
        BannerInternalListener internalListener = mBanner;
        switch (mBanner.mFunctionType) {
            case ASK:
                internalListener.onAskButtonClicked();
                break;
            case UPGRADE:
                internalListener.onUpgradeButtonClicked();
                break;
            case NETWORK_SETTING:
                internalListener.onNetworkSettingButtonClicked();
                break;
            case MORE:
                internalListener.onMoreButtonClicked();
                break;
            case OSS_FUNCTION:
                internalListener.onOSSButtonClicked();
                break;
            default:
        }
    }


    /**
     * Implemented by UiBanner; the dialog calls it from its function button.
     */
    public interface BannerInternalListener {
        void onAskButtonClicked();

        void onUpgradeButtonClicked();

        void onNetworkSettingButtonClicked();

        void onMoreButtonClicked();

        void onOSSButtonClicked();
    }
}
