/*
 * Runs fingerprint authentication on the system FingerprintManager and turns each result into an
 * animated icon change, a message in the text view and, after a fixed delay, a call on the
 * Callback. The icon moves between the OFF, ON and ERROR states. startAminimation picks the
 * animated drawable from the old and new state, and mState records the current one. Delayed steps
 * are posted on the icon view, so they run on its UI thread. mSelfCancelled silences the error
 * caused by our own cancellation, and isStateLockOut stops plain failures from cutting a lockout
 * display short.
 */
package com.privenex.service.setting.fingerprintUiHelper;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.support.annotation.RequiresApi;
import android.support.graphics.drawable.AnimatedVectorDrawableCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.word.office.document.word.reader.R;

/**
 * Small helper class to manage text/icon around fingerprint authentication UI.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
public class FingerprintUiHelper extends FingerprintManager.AuthenticationCallback {

    /**
     * How long an error or help message stays before the default text and the ON state return.
     */
    private static final long ERROR_TIMEOUT_MILLIS = 1600;
    private static final long SUCCESS_DELAY_MILLIS = 1300;
    /**
     * Lockout display time: 30000 ms, against 1600 ms for other errors.
     */
    private static final long ERROR_LOCKOUT_MILLIS = 30000;

    /**
     * Set by startListening for each scan; stopListening cancels it and clears it.
     */
    private CancellationSignal mCancellationSignal;

    // Default text shown in the error TextView
    private String mDefaultText;

    private final FingerprintManager mFingerprintManager;
    private final ImageView mIcon;
    private final TextView mErrorTextView;
    private final Callback mCallback;
    /**
     * True once stopListening has cancelled the scan, so the error callback that follows is
     * ignored; each startListening resets it.
     */
    private boolean mSelfCancelled;

    private State mState = State.OFF;
    private Context mContext;
    /**
     * Set for the whole lockout delay so that delayed failure handlers skip their UI reset.
     */
    private boolean isStateLockOut = false;

    /**
     * Constructor for {@link FingerprintUiHelper}.
     *
     * @param fingerprintManager
     * @param icon
     * @param errorTextView
     * @param text
     * @param context
     * @param callback
     */
    public FingerprintUiHelper(
            FingerprintManager fingerprintManager,
            ImageView icon,
            TextView errorTextView,
            String text,
            Context context,
            Callback callback) {
        mFingerprintManager = fingerprintManager;
        mIcon = icon;
        mErrorTextView = errorTextView;
        mDefaultText = text;
        mContext = context;
        mCallback = callback;
    }

    /**
     * <p> Method to check whether fingerprint authentication can be supported on the current device
     *
     * </p>
     *
     * @return : True if device supports fingerprint authentication, false otherwise
     */
    private boolean isFingerprintAuthAvailable() {
        // Needs both sensor hardware and at least one enrolled fingerprint; without them no scan
        // starts and the icon is left unchanged.
        return mFingerprintManager.isHardwareDetected()
                && mFingerprintManager.hasEnrolledFingerprints();
    }

    /**
     * Starts listening for fingerprint events.
     */
    public void startListening(FingerprintManager.CryptoObject cryptoObject) {
        if (!isFingerprintAuthAvailable()) {
            return;
        }

        // A fresh signal per scan, since a cancelled signal stays cancelled.
        mCancellationSignal = new CancellationSignal();

        mSelfCancelled = false;
        mFingerprintManager.authenticate(cryptoObject, mCancellationSignal, 0 /* flags */, this, null);
        // The ON animation starts 500 ms after the scan is requested, not at once.
        mIcon.postDelayed(
                () -> {
                    // Start Animation
                    startAminimation(State.ON);
                }, 500);
    }

    /**
     * Stops listening for fingerprint events.
     */
    public void stopListening() {
        if (mCancellationSignal != null) {
            mSelfCancelled = true;
            mCancellationSignal.cancel();
            mCancellationSignal = null;
        }
            // The OFF animation is posted even when no scan was running; if the icon is already
            // OFF, startAminimation ignores it.
            mIcon.postDelayed(
                    () -> {
                        startAminimation(State.OFF);
                    }, 500);
    }

////////////////////////////////////////////////////////////////////////////////////////////////////
// FingerprintManager.AuthenticationCallback Override Method
////////////////////////////////////////////////////////////////////////////////////////////////////
    /**
     * Error during the fingerprint authentication. Ex: it is not possible to access the
     * fingerprint hardware or acquire fingerprint image data.
     * @param errorCode
     * @param errString
     */
    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        // Cancelling through stopListening also arrives here as an error; mSelfCancelled drops it.
        if (!mSelfCancelled) {
            startAminimation(State.ERROR);
            showError(errString);
            long delay = ERROR_TIMEOUT_MILLIS;
            // Example: on lockout the message stays 30000 ms before onError, the ON state and the
            // default text return; any other error waits 1600 ms.
            if(errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
                isStateLockOut = true;
                delay = ERROR_LOCKOUT_MILLIS;
            }
            mIcon.postDelayed(
                    () -> {
                        mCallback.onError(errorCode);
                        startAminimation(State.ON);
                        showError(mDefaultText);
                        isStateLockOut = false;
                    }, delay);
        }
    }

    /**
     * Authentication help for fingerprint authentication.
     * @param helpMsgId
     * @param helpString
     */
    @Override
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        // Help is not filtered by mSelfCancelled: it shows the message in ERROR state and restores
        // ON and the default text after 1600 ms.
        startAminimation(State.ERROR);
        showError(helpString);
        mIcon.postDelayed(
                () -> {
                    mCallback.onHelp(helpMsgId);
                    startAminimation(State.ON);
                    showError(mDefaultText);
                }, ERROR_TIMEOUT_MILLIS);
    }
    
    /**
     * Fingerprint recognized.
     * @param result
     */
    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // Only the callback is delayed, by 1300 ms; icon and text stay as they are.
        mIcon.postDelayed(
                mCallback::onAuthenticated,
                SUCCESS_DELAY_MILLIS);
    }

    /**
     * Failed to recognize a fingerprint.
     */
    @Override
    public void onAuthenticationFailed() {
        startAminimation(State.ERROR);
        mIcon.postDelayed(() -> {
            // During a lockout the error handler restores the UI at the end of its longer delay,
            // so this handler stops without reporting.
            if(isStateLockOut) {
                return;
            }
            // After show Error state, then return FingerprintInfo State
            mCallback.onError(-1);
            startAminimation(State.ON);
        }, ERROR_TIMEOUT_MILLIS);
    }
////////////////////////////////////////////////////////////////////////////////////////////////////

    private void showError(CharSequence error) {
        // Also used to put back the default prompt; the text is always drawn in white.
        mErrorTextView.setText(error);
        mErrorTextView.setTextColor(
                mErrorTextView.getResources().getColor(R.color.white, null));
    }


    public enum State{
        OFF, ON, ERROR
    };

    private void setState(State s) {
        mState = s;
    }

    /**
     * Picks the drawable from the current and requested state: ON to ERROR plays the fp-to-error
     * animation, and ERROR back to ON plays the error-to-fp one. A request for the state already
     * shown changes nothing, so repeated posts of it do nothing. mState is updated even when no
     * drawable is made.
     */
    private synchronized void startAminimation(State s) {
        // check if same state, ignore
        if(s == mState) return;

        AnimatedVectorDrawableCompat drawable = null;

        switch (s)
        {
            case ON:
                if(mState == State.OFF) {
                    drawable = AnimatedVectorDrawableCompat.create(mContext, R.drawable.swirl_draw_on_animation);
                } else if (mState == State.ERROR) {
                    drawable = AnimatedVectorDrawableCompat.create(mContext, R.drawable.swirl_error_state_to_fp_animation);
                }
                break;
            case OFF:
                if(mState == State.ON) {
                    drawable = AnimatedVectorDrawableCompat.create(mContext, R.drawable.swirl_draw_off_animation);
                } else if (mState == State.ERROR) {
                    drawable = AnimatedVectorDrawableCompat.create(mContext, R.drawable.swirl_error_off_animation);
                }
                break;
            case ERROR:
                if(mState == State.ON) {
                    drawable = AnimatedVectorDrawableCompat.create(mContext, R.drawable.swirl_fp_to_error_state_animation);
                } else if (mState == State.OFF) {
                    drawable = AnimatedVectorDrawableCompat.create(mContext, R.drawable.swirl_error_on_animation);
                }
                break;
        }

        if (drawable != null) {
            mIcon.setImageDrawable(drawable);
            ((Animatable) drawable).start();
        }
        setState(s);
    }
    
    /**
     * Each method runs from a post on the icon view after the delays above, not directly from the
     * system callback.
     */
    public interface Callback {

        /**
         * Called when a fingerprint is recognized.
         */
        public void onAuthenticated();

        /**
         * Called when authentication has return value.
         */
        public void onError(int code);

        /**
         * Called when authentication reports a help message.
         */
        public void onHelp(int code);
    }
}
