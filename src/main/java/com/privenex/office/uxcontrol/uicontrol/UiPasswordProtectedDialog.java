/*
 * Builds a modal prompt for a document password and reports either the typed text or a
 * cancellation to one listener. The constructor inflates the view and builds the dialog through
 * DlgFactory with OK and Cancel buttons. init then wires the text field: OK is enabled only while
 * the field has text, and the keyboard's Done key clicks OK. A retry flag or reTry(true) shows the
 * incorrect-password error on the field until the next edit. If no listener is set, a button press
 * only closes the dialog.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

public class UiPasswordProtectedDialog {

    private AlertDialog mDialog;
    private EditText mEditText;
    private TextView mTextView;

    /**
     * Window soft input mode as it was right after the dialog was built; dismiss() writes it back
     * before closing.
     */
    private final int mSoftInputMode;

    /**
     * onPasswordEntered gets the raw field text from OK; onCanceled comes from the Cancel button
     * or from the dialog's cancel listener.
     */
    public interface OnPasswordAskedDialogListener {
        void onPasswordEntered(String password);
        void onCanceled();
    }

    private OnPasswordAskedDialogListener mOnPasswordAskedListener;

    /**
     * When true, the field opens already showing the incorrect-password error; only init reads it.
     */
    private boolean mRetry = false;

    public UiPasswordProtectedDialog(final Context context, boolean retry) {

        mRetry = retry;
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewPassword = inflater.inflate(R.layout.frame_fragment_filemanager_password_protected, null);

        mEditText = (EditText) viewPassword.findViewById(R.id.password);
        mTextView = (TextView) viewPassword.findViewById(R.id.readonlyTextview);
        mTextView.setText(context.getString(R.string.string_read_password_doc_readonly));

        mDialog = (AlertDialog) DlgFactory.createDefaultDialogWithView(context,
                context.getResources().getString(R.string.string_filemanager_accountadd_password),
                0,
                null,
                context.getResources().getString(android.R.string.ok),
                context.getResources().getString(android.R.string.cancel),
                null,
                viewPassword,
                false,
                new DialogListener() {
                    @Override
                    public void onClickDialogItem(boolean positiveBtnPressed, boolean negativeBtnPressed, boolean neutralBtnPressed, int checkButton) {

                        // With no listener, any button just closes the dialog.
                        if (mOnPasswordAskedListener == null) {
                            dismiss();
                            return;
                        }
                        if (positiveBtnPressed) {
                            // The text is passed exactly as typed, with no trimming.
                            String password = mEditText.getText().toString();
                            mOnPasswordAskedListener.onPasswordEntered(password);
                        } else if (negativeBtnPressed) {
                            mOnPasswordAskedListener.onCanceled();
                        }
                        // Every button path ends in dismiss(), which restores the saved soft input
                        // mode.
                        dismiss();
                    }
                });

        init();

        // Read after init, so the saved value is the window's state before the keyboard is ever
        // shown.
        mSoftInputMode = mDialog.getWindow().getAttributes().softInputMode;
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override public void onShow(DialogInterface dialog) {
                // Runs once the dialog is visible, so the field has a window in which to take
                // focus and show the keyboard.
                mEditText.requestFocus();
                EditorUtil.showIme(context, mEditText);
            }
        });

        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mOnPasswordAskedListener.onCanceled();
            }
        });

    }

    /**
     * Call this rather than closing mDialog directly, so the saved soft input mode is put back.
     */
    public void dismiss() {
        mDialog.getWindow().setSoftInputMode(mSoftInputMode);
        mDialog.dismiss();
    }

    public void cancel() {
        // mDialog.cancel() fires the cancel listener, which tells the listener once.
        mDialog.cancel();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void show() {

        // show dialog
        mDialog.show();

        // The button can be fetched here because the dialog has been shown. An empty field, for
        // example on first open, leaves OK disabled until the text watcher sees input.
        mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(mEditText.getText().length() > 0);
    }

    private void init() {

        // set Dialog Title
        mDialog.setTitle(R.string.string_filemanager_accountadd_password);

        ////////////////////////////////////////////////////////////////////////////////////////////
        // PASSWORD EPIT BOX 초기화
        ////////////////////////////////////////////////////////////////////////////////////////////
        TextWatcher tw = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-evaluated after every edit: typing one character enables OK, and deleting the
                // last one disables it again.
                mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled((s != null) && (s.length() > 0));
                // Clears the retry error as soon as the user edits.
                mEditText.setError(null);
            }
        };

        // Shows the error on first open when this prompt follows a wrong password.
        if(mRetry) {
            mEditText.setError(mDialog.getContext().getResources().getString(R.string.incorrect_password_message));
        }

        mEditText.addTextChangedListener(tw);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {

                // Done on the keyboard acts as OK; any other action is left to the default
                // handling by returning false.
                if (id == EditorInfo.IME_ACTION_DONE) {
                    mDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                    return true;
                }
                return false;
            }
        });

    }

    public void setOnPasswordEnterListener(OnPasswordAskedDialogListener onPasswordAskedListener) {
        mOnPasswordAskedListener = onPasswordAskedListener;
    }

    /**
     * Reapplies every visible string from resources after a locale change. The buttons are fetched
     * from the dialog, so this relies on it having been shown.
     */
    public void onLocale() {

        mDialog.setTitle(R.string.string_filemanager_accountadd_password);
        String readOnlyString = mDialog.getContext().getString(R.string.string_read_password_doc_readonly);
        mTextView.setText(readOnlyString);
        mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(android.R.string.ok);
        mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText(android.R.string.cancel);

    }

    /**
     * Only adds the error; passing false leaves any existing error in place.
     */
    public void reTry(boolean active) {

        if(active) {
            mEditText.setError(mDialog.getContext().getResources().getString(R.string.incorrect_password_message));
        }
    }

}
