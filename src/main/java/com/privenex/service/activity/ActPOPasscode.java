/*
 * Runs a small state machine over PoPasscodeState. Each four-digit entry in the text field calls
 * onPasscodeEntered. That call either finishes with a result, or moves to another state, clearing
 * the field and updating the title and message. A change first checks the saved code, then goes
 * through the same enter-and-repeat pair as setting a new code. A matching repeat stores the code
 * and turns the passcode setting on. The state and the first new entry survive re-creation through
 * the saved bundle. On the lock screen, on Android M or later, the screen also listens for a
 * fingerprint between resume and pause.
 */
package com.privenex.service.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.privenex.common.polink.UIOuterAppData;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.polink.apppasscode.POAppPassPreferenceUtil;
import com.privenex.filemanager.polink.apppasscode.PoPasscodeDefine;
import com.privenex.filemanager.polink.apppasscode.PoPasscodeDefine.PoPasscodeResult;
import com.privenex.filemanager.polink.apppasscode.PoPasscodeDefine.PoPasscodeState;
import com.privenex.service.setting.fingerprint.FingerprintPasscode;
import com.privenex.service.setting.fingerprintUiHelper.FingerprintUiHelper;
import com.word.office.document.word.reader.R;

/**
 * The app passcode screen. STATE_ACTION (a PoPasscodeState ordinal) says what it is for: the lock
 * screen, setting a passcode, clearing it or changing it. The result code is a PoPasscodeResult
 * ordinal, and the intent gives back KEY_OUTER_DATA as it came in.
 */
public class ActPOPasscode extends AppCompatActivity implements FingerprintUiHelper.Callback {

    private static final String TAG = "ActPOPasscode";
    /**
     * The watcher acts when exactly this many characters are in the field.
     */
    public static final int PASSCODE_LENGTH = 4;

    /**
     * Starts from the intent's STATE_ACTION and changes only through moveToState.
     */
    private PoPasscodeState mState;
    // The code typed first while a new one is set, checked against the second typing.
    private String mNewPasscode;
    private UIOuterAppData mOuterAppData;

    private TextView mTvTitle;
    private TextView mTvMessage;
    private EditText mEtPasscode;
    private FingerprintPasscode mFingerprint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_po_passcode);

        Intent intent = getIntent();
        mOuterAppData = intent.getParcelableExtra(PoPasscodeDefine.KEY_OUTER_DATA);
        // Without STATE_ACTION, the screen acts as the lock screen.
        int state = intent.getIntExtra(PoPasscodeDefine.STATE_ACTION, PoPasscodeState.STATE_PASS_LOCK.ordinal());
        // The saved values count only when KEY_RECREATE is set. They then override the intent, so
        // a rotation during the repeat step resumes there with the first entry kept.
        if (savedInstanceState != null && savedInstanceState.getBoolean(PoPasscodeDefine.KEY_RECREATE)) {
            state = savedInstanceState.getInt(PoPasscodeDefine.STATE_ACTION, state);
            mNewPasscode = savedInstanceState.getString(PoPasscodeDefine.KEY_INPUT_PASS);
        }
        // The stored int must be a valid ordinal. Indexing values() with anything outside its
        // range throws.
        mState = PoPasscodeState.values()[state];

        mTvTitle = (TextView) findViewById(R.id.tvPasscodeTitle);
        mTvMessage = (TextView) findViewById(R.id.tvPasscodeMessage);
        mEtPasscode = (EditText) findViewById(R.id.etPasscode);
        mEtPasscode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A check runs only when the field reaches four characters. Clearing the field in
                // moveToState re-enters this watcher with length 0, which does nothing.
                if (s.length() == PASSCODE_LENGTH)
                    onPasscodeEntered(s.toString());
            }
        });

        // Fingerprint listening exists only on the lock screen and from API level 23. Everywhere
        // else mFingerprint stays null, and the resume and pause checks rely on that.
        if (mState == PoPasscodeState.STATE_PASS_LOCK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mFingerprint = new FingerprintPasscode(this, (ImageView) findViewById(R.id.ivFingerprint),
                    (TextView) findViewById(R.id.tvFingerprint), this);
        }

        updateTitle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listening starts on each resume and stops on each pause, so it is active only while the
        // screen is in front.
        if (mFingerprint != null)
            mFingerprint.startListening();
    }

    @Override
    protected void onPause() {
        if (mFingerprint != null)
            mFingerprint.stopListening();
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(PoPasscodeDefine.KEY_RECREATE, true);
        outState.putInt(PoPasscodeDefine.STATE_ACTION, mState.ordinal());
        outState.putString(PoPasscodeDefine.KEY_INPUT_PASS, mNewPasscode);
    }

    private void updateTitle() {
        // Lock, unlock and the first step of a change all ask for the current passcode, so they
        // share one title.
        switch (mState) {
            case STATE_PASS_INIT:
            case STATE_CHANGE_PASS_INIT:
                mTvTitle.setText(R.string.passcode_enter_new);
                break;
            case STATE_PASS_INIT_REENTER:
            case STATE_CHANGE_PASS_INIT_REENTER:
                mTvTitle.setText(R.string.passcode_enter_again);
                break;
            default:
                mTvTitle.setText(R.string.inputpass);
                break;
        }
    }

    /**
     * Passing the current state with a message reports a failure and lets the user retry. Passing
     * 0 clears the message.
     */
    private void moveToState(PoPasscodeState state, int messageRes) {
        mState = state;
        updateTitle();
        if (messageRes != 0)
            mTvMessage.setText(messageRes);
        else
            mTvMessage.setText("");
        mEtPasscode.setText("");
    }

    private boolean isSavedPasscode(String passcode) {
        // Compares against the code POAppPassPreferenceUtil stored for this context.
        return passcode.equals(POAppPassPreferenceUtil.getPasscodePreferences(this));
    }

    private void onPasscodeEntered(String passcode) {
        switch (mState) {
            case STATE_PASS_LOCK:
                if (isSavedPasscode(passcode))
                    finishWithResult(PoPasscodeResult.RESULT_PASS_SUCCESS);
                else
                    moveToState(mState, R.string.incorrect_password_message);
                break;

            case STATE_PASS_UNLOCK:
                if (isSavedPasscode(passcode)) {
                    // Unlocking turns the passcode setting off. The stored code itself is not
                    // removed here.
                    POAppPassPreferenceUtil.setAppPasscodeSetting(this, false);
                    finishWithResult(PoPasscodeResult.RESULT_SETTING_CLEAR);
                } else {
                    moveToState(mState, R.string.incorrect_password_message);
                }
                break;

            case STATE_CHANGE_PASS:
                // A change must first prove the old code, then continues in the change branch of
                // the new-code steps.
                if (isSavedPasscode(passcode))
                    moveToState(PoPasscodeState.STATE_CHANGE_PASS_INIT, 0);
                else
                    moveToState(mState, R.string.incorrect_password_message);
                break;

            case STATE_PASS_INIT:
            case STATE_CHANGE_PASS_INIT:
                // Entering 1234 in STATE_PASS_INIT stores it and moves to STATE_PASS_INIT_REENTER.
                // The change flow moves to its own repeat state, so back still reports the change
                // flow's result.
                mNewPasscode = passcode;
                moveToState(mState == PoPasscodeState.STATE_PASS_INIT ? PoPasscodeState.STATE_PASS_INIT_REENTER : PoPasscodeState.STATE_CHANGE_PASS_INIT_REENTER, 0);
                break;

            case STATE_PASS_INIT_REENTER:
            case STATE_CHANGE_PASS_INIT_REENTER:
                // Continuing the example: entering 1234 again saves it and enables the setting.
                // Entering 1235 drops the first entry and returns to the first step of the same
                // flow with a mismatch message.
                if (passcode.equals(mNewPasscode)) {
                    POAppPassPreferenceUtil.setPasscodePreferences(this, passcode);
                    POAppPassPreferenceUtil.setAppPasscodeSetting(this, true);
                    finishWithResult(PoPasscodeResult.RESULT_PASS_SETTING);
                } else {
                    mNewPasscode = null;
                    moveToState(mState == PoPasscodeState.STATE_PASS_INIT_REENTER ? PoPasscodeState.STATE_PASS_INIT : PoPasscodeState.STATE_CHANGE_PASS_INIT, R.string.passcode_not_match);
                }
                break;
        }
    }

    /**
     * The caller reads the result code as an index into PoPasscodeResult.values().
     */
    private void finishWithResult(PoPasscodeResult result) {
        CMLog.i(TAG, "finishWithResult() - " + result);
        Intent data = new Intent();
        // The outer-app data is returned only if it came in. A caller that sent none gets an
        // intent without it.
        if (mOuterAppData != null)
            data.putExtra(PoPasscodeDefine.KEY_OUTER_DATA, mOuterAppData);
        setResult(result.ordinal(), data);
        finish();
    }

    /**
     * The lock screen cannot be left by back: the app goes to the background instead. Leaving
     * the other screens cancels what they were for.
     */
    @Override
    public void onBackPressed() {
        // Both setting steps report RESULT_NOT_SETTING. Every change step, including the old-code
        // check, falls to RESULT_UNSET.
        switch (mState) {
            case STATE_PASS_LOCK:
                moveTaskToBack(true);
                break;
            case STATE_PASS_UNLOCK:
                finishWithResult(PoPasscodeResult.RESULT_SETTING_CLEAR_CANCEL);
                break;
            case STATE_PASS_INIT:
            case STATE_PASS_INIT_REENTER:
                finishWithResult(PoPasscodeResult.RESULT_NOT_SETTING);
                break;
            default:
                finishWithResult(PoPasscodeResult.RESULT_UNSET);
                break;
        }
    }

    //===========================================================================================
    // FingerprintUiHelper.Callback
    //===========================================================================================

    @Override
    public void onAuthenticated() {
        // Only the lock screen treats a fingerprint as success.
        if (mState == PoPasscodeState.STATE_PASS_LOCK)
            finishWithResult(PoPasscodeResult.RESULT_PASS_SUCCESS);
    }

    @Override
    public void onError(int code) {
        // Errors are only logged, and typing the passcode remains available.
        CMLog.w(TAG, "fingerprint error : " + code);
    }

    @Override
    public void onHelp(int code) {
    }
}
