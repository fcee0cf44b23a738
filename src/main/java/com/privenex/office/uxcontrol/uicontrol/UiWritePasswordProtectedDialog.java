/*
 * Asks for a document's write password in an alert dialog with OK, Cancel and a neutral read-only
 * button, and reports the outcome to the listener given to setOnWritePasswordEnterListener. The
 * constructor inflates the form and builds the dialog through DlgFactory. init() then adds the
 * title, the text watcher and the keyboard Done handling. OK is enabled only while the field holds
 * text, and the retry flag shows the incorrect-password error until the user edits. Each button
 * path dismisses the dialog, which restores the soft input mode saved at construction.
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

public class UiWritePasswordProtectedDialog {
    private AlertDialog mDialog;

    private EditText mEditText;
    private TextView mTextView;
    /**
     * Soft input mode the window had before the keyboard was shown; dismiss() puts it back.
     */
    private final int mSoftInputMode;

    private OnWritePasswordAskedDialogListener mOnWritePasswordAskedListener;
    private boolean mRetry =false;
    
    public interface OnWritePasswordAskedDialogListener {
        void onPasswordEntered(String password);

        void onPasswordEnteredReadOnly(String password);

        void onCanceled();
    }

    public UiWritePasswordProtectedDialog(final Context context, boolean retry) {
    	mRetry = retry;
    	
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(
                R.layout.frame_fragment_filemanager_password_protected, null);
        mEditText = (EditText) view.findViewById(R.id.password);
        mTextView = (TextView)view.findViewById(R.id.readonlyTextview);
        
        mTextView.setText(context.getString(R.string.string_write_password_doc_readonly));
        
        String readOnlystring = context.getResources().getString(
    	         R.string.string_common_title_readonly);
    	// Drops the first and last characters of the read-only title to make the neutral button
    	// label; the string needs at least two characters or subSequence throws.
    	String readOnlystringResult = readOnlystring.subSequence(1, readOnlystring.length()-1).toString();
    	
    	mDialog = (AlertDialog) DlgFactory
				.createDefaultDialogWithView(
						context,
						context.getResources().getString(R.string.string_filemanager_accountadd_password),
						0,
						null,
						context.getResources().getString(
								android.R.string.ok),
						context.getResources().getString(
								android.R.string.cancel)
								,readOnlystringResult , view,
						false, new DialogListener() {

							@Override
							public void onClickDialogItem(boolean isPositive, boolean isNegative, boolean isNeutral, int id) {
								// Without a listener, any button only dismisses and nothing is
								// reported.
								if(mOnWritePasswordAskedListener == null)
								{
									dismiss();
									return;
								}
								else if (isPositive) 
								{
									 String pass = mEditText.getText().toString();
									 mOnWritePasswordAskedListener.onPasswordEntered(pass);
								} 
								else if(isNegative) 
								{
									 mOnWritePasswordAskedListener.onCanceled();
								}
								else
								{
									// Neutral button: the typed text is passed on for the
									// read-only path whether or not it is empty.
									String pass = mEditText.getText().toString();
			               	        mOnWritePasswordAskedListener.onPasswordEnteredReadOnly(pass);
								}
								
								dismiss();
							}
						});
		init();

        mSoftInputMode = mDialog.getWindow().getAttributes().softInputMode;
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Focus moves to the field only once the dialog is shown, so the keyboard opens on
                // it.
                mEditText.requestFocus();
                EditorUtil.showIme(context, mEditText);
            }
        });
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the dialog itself, for example with the back key, also reports
                // onCanceled.
                mOnWritePasswordAskedListener.onCanceled();
            }
        });
    }

    public void dismiss() {
        mDialog.getWindow().setSoftInputMode(mSoftInputMode);
        mDialog.dismiss();
    }

    public void cancel() {
        mOnWritePasswordAskedListener.onCanceled();
        mDialog.cancel();
    }

    public boolean isShowing() {
        return mDialog.isShowing();
    }

    public void show() {
        mDialog.show();
        // Buttons exist only after show(), so OK's enabled state is set here; with an empty field,
        // OK starts disabled.
        mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(
                mEditText.getText().length() > 0);
    }

    private void init() {
        mDialog.setTitle(R.string.string_filemanager_accountadd_password);

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                    int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                    int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(
                        s != null && s.length() > 0);
                // Any edit clears the incorrect-password error set by a retry.
                mEditText.setError(null);
            }
        };
        if(mRetry)
        	mEditText.setError(mDialog.getContext().getResources().getString(R.string.incorrect_password_message));
        mEditText.addTextChangedListener(textWatcher);
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() 
		{
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) 
			{
				if (actionId == EditorInfo.IME_ACTION_DONE) 
				{ 
					// Done on the keyboard goes through the OK button's click, so it follows the
					// same path as tapping OK.
					mDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
					return true;
				}
				return false;
			}
		});
    }

    public void setOnWritePasswordEnterListener(OnWritePasswordAskedDialogListener listener) {
        mOnWritePasswordAskedListener = listener;
    }
	//onLocalchange된 스트링을 리셋해주는 메소드
    public void onLocale(){
    	// Reloads the title, message and button labels from resources in the current locale;
    	// because the buttons are looked up, the dialog must already have been shown.
    	mDialog.setTitle(R.string.string_filemanager_accountadd_password);
		 String tRO = mDialog.getContext().getString(R.string.string_write_password_doc_readonly);
		 mTextView.setText(tRO);
		 mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setText(android.R.string.ok);
		 mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setText(android.R.string.cancel);
		 
		 String readOnlystring = mDialog.getContext().getResources().getString(
		         R.string.string_common_title_readonly);
		 String readOnlystringResult = readOnlystring.subSequence(1, readOnlystring.length()-1).toString();
		 
	     mDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setText(readOnlystringResult);
    }

	public void reTry(boolean retry) {
		// Only true sets the error; false leaves any error already shown in place.
		if(retry)
	        mEditText.setError(mDialog.getContext().getResources().getString(R.string.incorrect_password_message));
	}

   
}
