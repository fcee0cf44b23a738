/*
 * Shows a dismissible banner strip inside a parent layout once a builder reports its type, with an
 * expanded dialog for the full text. The view stays empty after construction.
 * onBannerTypeDetermined stores the description and types and drops banners that canShow refuses
 * or whose text is empty. Otherwise it creates a UiExpandedBanner, inflates the layout, renders
 * the text, wires listeners and adds itself to the parent. Taps on the text or expand button open
 * the dialog, close taps slide the strip away and report it to BannerListener, and function-button
 * taps from either view go to LandingPageListener.
 */
package com.privenex.office.banner.internal;

import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.support.annotation.UiThread;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.common.util.CMLog;
import com.privenex.office.banner.BannerConstants;
import com.privenex.util.DeviceUtil;
import com.word.office.document.word.reader.R;

/**
 * Created only in code with a parent group, so the standard inflation constructors are absent; it
 * also receives type callbacks from the builder and button callbacks from its own dialog.
 */
@SuppressLint("ViewConstructor")
public class UiBanner extends RelativeLayout
        implements ViewTreeObserver.OnPreDrawListener,
                    BannerBuilder.BannerTypeListener, UiExpandedBanner.BannerInternalListener {

    private ImageButton mCloseButton;
    private Button mLandingButton;
    private ImageButton mExpandButton;
    private TextView mDescriptionView;
    private LinearLayout mContainer;

    private Context mContext;
    private ViewGroup mParent;

    /**
     * Null until an accepted type arrives and replaced by a new dialog on each one, so every
     * caller checks it first.
     */
    private UiExpandedBanner mExpandedBanner;


    private LandingPageListener mLandingPageListener;
    private BannerListener mBannerListener;

    private OnClickListener mClickListener;
    private OnTouchListener mTouchListener;

    /**
     * These four are package-private because UiExpandedBanner reads them directly; mDescription
     * holds HTML that both views render with Html.fromHtml.
     */
    BannerConstants.BANNER_TYPE mBannerType;
    BannerBuilder.FUNCTION_TYPE mFunctionType;
    String mDescription;
    String mFullDesc;

    /**
     * Builds no child views here; the layout is inflated only in initialize, after a type is
     * accepted.
     */
    public UiBanner(Context context, ViewGroup parent) {
        super(context);
        mContext = context;
        mParent = parent;
    }

    public interface BannerListener {
        void onBannerCreated(BannerConstants.BANNER_TYPE type);
        void onBannerDismissed();
        void onBannerEmptied();
    }

    /**
     * Null is rejected with a NullPointerException; this must be called before
     * onBannerTypeDetermined, which calls the listener without checking it.
     */
    public void setListener(BannerListener bannerListener) {
        mBannerListener = bannerListener;
        if (mBannerListener == null) {
            throw new NullPointerException("BannerListener must not be null");
        }
    }


    public interface LandingPageListener {
        void onAskButtonClicked();
        void onUpgradeButtonClicked();
        void onNetworkSettingButtonClicked();
        void onMoreButtonClicked();
        void onBannerBodyClicked();
        void onOSSButtonClicked();
    }

    /**
     * Null is rejected; function-button taps here and in the dialog call this listener without
     * checking it.
     */
    public void setLandingPageListener(LandingPageListener landingPageListener) {
        mLandingPageListener = landingPageListener;
        if (mLandingPageListener == null) {
            throw new NullPointerException("LandingPageListener must not be null");
        }
    }

    /**
     * setLayout must run first because the other two steps use the views it looks up.
     */
    private void initialize() {
        setLayout();
        setDescription();
        setEventListener();
    }

    /**
     * Attaches with wrap-content margin parameters that onPreDraw then zeroes. On a phone outside
     * portrait the view is attached but stays GONE.
     */
    @UiThread
    public void show() {
        CMLog.i("ssy79", "UiBanner - show()");

        ViewGroup.MarginLayoutParams marginLayoutParams
                = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mParent.addView(this, marginLayoutParams);

        this.getViewTreeObserver().addOnPreDrawListener(this);

        if (DeviceUtil.isPhone(mContext) && getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
            this.setVisibility(GONE);
        } else
            this.setVisibility(VISIBLE);
    }

    /**
     * Runs once: it unregisters itself before anything else, zeroes the top and left margins, and
     * returns false so the current frame is skipped and the next draw uses the new parameters. If
     * the view is already detached it stops without touching the parameters.
     */
    @Override
    public boolean onPreDraw() {
        CMLog.i("ssy79", "UiBanner - onPreDraw()");
        this.getViewTreeObserver().removeOnPreDrawListener(this);

        View parentView = (View) this.getParent();
        if (parentView == null)
            return false;

        ViewGroup.MarginLayoutParams marginLayoutParams =
                (ViewGroup.MarginLayoutParams) this.getLayoutParams();
        marginLayoutParams.topMargin = 0;
        marginLayoutParams.leftMargin = 0;
        this.setLayoutParams(marginLayoutParams);

        return false;
    }

    private void setLayout() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Attaches the inflated views as children of this layout; the container id comes from a
        // separate library resource class.
        inflater.inflate(R.layout.editor_banner, this, true);

        mCloseButton = findViewById(R.id.close_button);
        mDescriptionView = findViewById(R.id.description_text);
        mExpandButton = findViewById(R.id.expand_button);
        mContainer = findViewById(com.talralin.library.R.id.container);

    }

    private void setButton() {
        switch (mFunctionType) {
            case ASK:
                mLandingButton.setText(getResources().getString(R.string.banner_ask_button));
                break;
            case UPGRADE:
                mLandingButton.setText(getResources().getString(R.string.banner_upgrade_button));
                break;
            case NETWORK_SETTING:
                mLandingButton.setText(getResources().getString(R.string.banner_network_setting_button));
                break;
            case MORE:
                mLandingButton.setText(getResources().getString(R.string.banner_more_button));
                break;
            default:
                mLandingButton.setVisibility(View.GONE);
        }
    }

    /**
     * mDescription must already be set, which onBannerTypeDetermined does before calling
     * initialize.
     */
    private void setDescription() {
        if (mBannerType == BannerConstants.BANNER_TYPE.OSS_BANNER)
            addMetaphorText();

        mDescriptionView.setText(Html.fromHtml(mDescription));
    }

    /**
     * One click listener dispatches on view id; the close spacer is a second tap target with the
     * same effect as the close button.
     */
    private void setEventListener() {
        mClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The expand button and the description open the full text with its button; the
                // container's taps fall to default and do nothing here.
                switch (v.getId()) {
                    case R.id.landing_button:
                        handleFunctionButton();
                        break;
                    case R.id.expand_button:
                    case R.id.description_text:
                        expandDescription();
                        break;
                    case R.id.close_button:
                    case R.id.close_button_spacer:
                        dismissBanner();
                        break;
                    default:
                        break;
                }
            }
        };
        mExpandButton.setOnClickListener(mClickListener);
        mDescriptionView.setOnClickListener(mClickListener);
        mContainer.setOnClickListener(mClickListener);
        mCloseButton.setOnClickListener(mClickListener);
        findViewById(R.id.close_button_spacer).setOnClickListener(mClickListener);


        // Dims the close button to 30 percent opacity on press and restores it on release,
        // whichever of the three views is touched; returning false lets the click listener still
        // fire.
        mTouchListener = new OnTouchListener() {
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
        mExpandButton.setOnTouchListener(mTouchListener);
        mCloseButton.setOnTouchListener(mTouchListener);
        findViewById(R.id.close_button_spacer).setOnTouchListener(mTouchListener);
    }

    /**
     * Forwarded only while the dialog is showing, since the dialog then repositions and may close
     * itself.
     */
    public void onChangeOrientation() {
        CMLog.i("ssy79", "UiBanner - onChangeOrientation()");
        if (mExpandedBanner != null && mExpandedBanner.isShowing()) {
            mExpandedBanner.onChangeOrientation();
        }
    }

    /**
     * Forwarded whether or not the dialog is showing; the dialog only rewrites its window
     * position.
     */
    public void onFullMode() {
        if (mExpandedBanner != null) {
            mExpandedBanner.onFullMode();
        }
    }

    public void onNormalMode(boolean isTabOn) {
        if (mExpandedBanner != null) {
            mExpandedBanner.onNormalMode(isTabOn);
        }
    }

    /**
     * Does nothing while the dialog is already up, so repeated taps do not show it twice.
     */
    private void expandDescription() {
        if (mExpandedBanner != null && !mExpandedBanner.isShowing()) {
            mExpandedBanner.show();
        }
    }

    /**
     * Package-private so the dialog's close button can call it. The strip slides up by its own
     * height on an accelerating curve, so a strip 120 px tall ends at translationY -120. Only when
     * the animation ends is it set GONE and the banner listener told; the view stays attached to
     * its parent.
     */
    void dismissBanner() {
        CMLog.i("OSS_BANNER", "UiBanner - dismissBanner() - for Usage");
        int animationDistance = getHeight();
        ViewPropertyAnimator animation = UiBanner.this.animate().translationY(-animationDistance).setInterpolator(new AccelerateInterpolator());
        animation.setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                UiBanner.this.setVisibility(View.GONE);
                if (mBannerListener != null)
                    mBannerListener.onBannerDismissed();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animation.start();
    }

    /**
     * Sends the landing button to the landing listener by function type; unmatched types do
     * nothing.
     */
    private void handleFunctionButton() {
        switch (mFunctionType) {
            case ASK:
                mLandingPageListener.onAskButtonClicked();
                break;
            case UPGRADE:
                mLandingPageListener.onUpgradeButtonClicked();
                break;
            case NETWORK_SETTING:
                mLandingPageListener.onNetworkSettingButtonClicked();
                break;
            case MORE:
                mLandingPageListener.onMoreButtonClicked();
                break;
            case OSS_FUNCTION:
                mLandingPageListener.onOSSButtonClicked();
                break;
            default:
        }
    }

    /**
     * Closes the dialog if it is open, then slides the strip away.
     */
    public void onAccountUpgraded() {
        if (mExpandedBanner != null && mExpandedBanner.isShowing())
            mExpandedBanner.dismiss();

        dismissBanner();
    }

    public void onExecutedLandingPage() {
        if (mExpandedBanner != null && mExpandedBanner.isShowing())
            mExpandedBanner.dismiss();
    }

    private void addMetaphorText() {

    }

    /**
     * Only USAGE_NOT_RESET may be shown; the other-app flag and file format are logged but do not
     * change the result.
     */
    private boolean canShow(boolean isOtherApp, String fileFormat) {
        CMLog.i("OSS_BANNER", "UiBanner - canShow() - type : [" + mBannerType
                + "], isOtherApp : [" + isOtherApp + "], fileFormat : [" + fileFormat + "]");
        switch (mBannerType) {
            case USAGE_NOT_RESET: // 첫진입 배너
                return true;
            default:
                return false;
        }
    }

    /**
     * Entry point from the builder. The banner listener hears every determined type before any
     * check, so rejected types are reported too. A rejected banner closes an open dialog and
     * returns before any layout is built, so nothing new is attached for it.
     */
    @Override
    public void onBannerTypeDetermined(String description, String fullDesc, int id,
                                       BannerConstants.BANNER_TYPE bannerType, BannerBuilder.FUNCTION_TYPE functionType
            , boolean isOtherApp, String fileFormat) {

        mBannerType = bannerType;
        mFunctionType = functionType;

        mBannerListener.onBannerCreated(bannerType);

        CMLog.i("OSS_BANNER", "UiBanner - onBannerTypeDetermined() - description : [" + description + "]");
        if (description.isEmpty() || !canShow(isOtherApp, fileFormat)) {
            CMLog.e("OSS_BANNER", "UiBanner - onBannerTypeDetermined() - isEmpty() or canShow == false");
            if (mExpandedBanner != null && mExpandedBanner.isShowing())
                mExpandedBanner.dismiss();

            // Relies on enum declaration order: USAGE_WARNING and types declared after it slide
            // the strip away, while earlier types leave it as is.
            if (bannerType.ordinal() >= BannerConstants.BANNER_TYPE.USAGE_WARNING.ordinal())
                dismissBanner();

            return;
        } else {
            mDescription = description;
            mFullDesc = fullDesc;
        }

        // The fields are stored before the dialog exists because the dialog reads mDescription and
        // mFunctionType when it builds its content.
        mExpandedBanner = new UiExpandedBanner(mContext, this);

        initialize();
        show();
    }

    interface MetaphorType {
        String NONE = "NONE";
        String NEW = "NEW";
        String TAP = "TAP";
        String FREE = "FREE";
        String EXCLAMATION = "EXCLAMATION";
        String TIP = "TIP";
    }

    /**
     * Called by the dialog's function button; each of these relays straight to the landing
     * listener, which must be set.
     */
    @Override
    public void onAskButtonClicked() {
        mLandingPageListener.onAskButtonClicked();
    }

    @Override
    public void onUpgradeButtonClicked() {
        mLandingPageListener.onUpgradeButtonClicked();

    }

    @Override
    public void onNetworkSettingButtonClicked() {
        mLandingPageListener.onNetworkSettingButtonClicked();
    }

    @Override
    public void onMoreButtonClicked() {
        mLandingPageListener.onMoreButtonClicked();
    }

    @Override
    public void onOSSButtonClicked() {
        mLandingPageListener.onOSSButtonClicked();
    }
}
