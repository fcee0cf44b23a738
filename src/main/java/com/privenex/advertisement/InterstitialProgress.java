/*
 * Shows a non-cancellable progress dialog before an interstitial ad and later reports through a
 * callback that the wait is over. showADLoading posts a delayed task, then sets the message, shows
 * the dialog and widens its window. When the task fires after 800 ms (background flag set) or 500
 * ms (not set), it dismisses the dialog and calls doneADLoading. removeInterfaceCallback cancels
 * any pending task so the callback never fires.
 */
package com.privenex.advertisement;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.WindowManager;

import com.com.infraware.office.link.appcompat.AppCompatProgressDialog;
import com.privenex.util.DeviceUtil;

public class InterstitialProgress extends AppCompatProgressDialog {

    public interface InterstitialProgressInterface {
        void doneADLoading();
    }
    private static int POST_DELAY_TIME_500 = 500;
    private static int POST_DELAY_TIME_800 = 800;
    private static int DIALOG_WIDTH_DP = 230;
    @NonNull
    private InterstitialProgressInterface mProgressInterface;
    private boolean mIsBecomeBackground;
    @Nullable
    private Handler mADHandler;
    @NonNull
    private String mMessage;

    public InterstitialProgress(Context context,int themeResId, @NonNull String message, @NonNull InterstitialProgressInterface progressInterface, boolean isBecomeBcakground) {
        super(context, themeResId);
        mProgressInterface = progressInterface;
        mMessage = message;
        mIsBecomeBackground = isBecomeBcakground;
    }

    /**
     * The handler is created on the first call with the calling thread's Looper and reused
     * afterwards, so later calls post to that same thread.
     */
    public void showADLoading() {
        if(mADHandler == null) {
            mADHandler = new Handler();
        }
        mADHandler.postDelayed(() -> {
            hideADLoading();
            mProgressInterface.doneADLoading();
        } , mIsBecomeBackground ? POST_DELAY_TIME_800 : POST_DELAY_TIME_500);
        setMessage(mMessage);
        setCanceledOnTouchOutside(false);
        show();
        // The window width is set after show(), to 230 dp converted to pixels by DeviceUtil.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int)DeviceUtil.convertDpToPixel(DIALOG_WIDTH_DP);
        getWindow().setAttributes(params);
    }

    public void hideADLoading() {
        if (this.isShowing()) {
            this.dismiss();
        }
    }

    /**
     * removeCallbacksAndMessages(null) drops every pending post on this handler. The callback is
     * cleared only if showADLoading has run at least once, since before that the handler is still
     * null.
     */
    public void removeInterfaceCallback() {
        if(mADHandler != null) {
            mADHandler.removeCallbacksAndMessages(null);
            mProgressInterface = null;
        }
    }
}
