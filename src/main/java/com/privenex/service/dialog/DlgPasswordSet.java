/*
 * Collects a password in a dialog with no title that neither the back key nor an outside touch can
 * close. A value given to setPassword before the dialog is created prefills the field. Typing
 * keeps the set button enabled only while the trimmed text is non-empty, and pressing the set
 * button checks the network and the password format before disabling the button. Holding mIbShowPw
 * shows the password as plain text until the touch ends.
 */
package com.privenex.service.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import com.privenex.common.dialog.DialogListener;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.word.office.document.word.reader.R;

public class DlgPasswordSet extends Dialog implements TextWatcher, View.OnClickListener, View.OnTouchListener {

    DialogListener	mListener= new DialogListener() {

        @Override
        public void onClickDialogItem(boolean positive, boolean dontShowAgain, boolean cancable, int counter) {

        }
    };
    EditText mEtPw;
    ImageButton mIbShowPw;
    Button mBtnSet;
    String mPassword;

    public DlgPasswordSet(Context context) {
        super(context);
    }

    /**
     * Takes effect only if called before onCreate, since Init reads mPassword once when the views
     * are bound.
     */
    public void setPassword(String sPassword){
        mPassword = sPassword;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        if(getWindow() == null)
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        getWindow().setContentView(R.layout.password_set_layout);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Init();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private void Init(){
        mEtPw = (EditText) getWindow().findViewById(R.id.etPw);
        mIbShowPw = (ImageButton) getWindow().findViewById(R.id.ibShowPw);
        mBtnSet = (Button) getWindow().findViewById(R.id.btnSet);

        mEtPw.setOnClickListener(this);
        mBtnSet.setOnClickListener(this);
        mEtPw.addTextChangedListener(this);
        mIbShowPw.setOnTouchListener(this);

        // A prefilled non-empty value enables the set button at once; otherwise it waits for
        // onTextChanged.
        if(!TextUtils.isEmpty(mPassword)){
            mEtPw.setText(mPassword);
            mEtPw.setSelection(mPassword.length());
            mBtnSet.setEnabled(true);
        }else{
            mBtnSet.setEnabled(false);
        }

    }

    public String getEtPassword(){
        return mEtPw.getText().toString();
    }

    private void setPwShowType(int type) {
        mEtPw.setInputType(type);
        // Changing the input type can move the cursor, so it is put back at the end of the text.
        mEtPw.setSelection(mEtPw.getText().length());
    }

    private boolean checkValidInput(){
        // Clears any earlier error so that a now-valid entry shows none.
        mEtPw.setError(null);

        // Validation uses the trimmed text, so leading and trailing spaces are ignored.
        if(!PoLinkServiceUtil.isValidPassword(mEtPw.getText().toString().trim())){
            mEtPw.setError(getContext().getString(R.string.inputValidPWForm));
            mEtPw.requestFocus();
            return false;
        }

        return true;
    }

    /**
     * Returns true when the trimmed text is not empty; it drives the enabled state of the set
     * button.
     */
    private boolean hasInputText(){
        return !TextUtils.isEmpty(mEtPw.getText().toString().trim());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For example, typing only spaces leaves the button disabled because hasInputText trims
        // first.
        mBtnSet.setEnabled(hasInputText());
    }

    @Override
    public void afterTextChanged(Editable s) {}

    @Override
    public void onClick(View v) {
        if(v == mBtnSet) {
            // The network check runs before validation, so an offline user sees a toast and no
            // format error.
            if(!DeviceUtil.isNetworkEnable(getContext())) {
                Toast.makeText(getContext(), getContext().getResources().getString(R.string.err_network_connect), Toast.LENGTH_SHORT).show();
                return;
            }

            if (checkValidInput()) {
                String sPassword = mEtPw.getText().toString().trim();
                // Disabled after valid input so a second press does nothing until the text changes
                // and onTextChanged enables it again.
                mBtnSet.setEnabled(false);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN: {
                setPwShowType(InputType.TYPE_CLASS_TEXT);
            }break;
            // ACTION_CANCEL is handled like ACTION_UP so the text is hidden again even if the
            // gesture is interrupted.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:{
                setPwShowType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            }break;
        }

        // Returning false leaves the event to the button's own handling.
        return false;
    }

    /**
     * Empty override: the back key does nothing while this dialog is showing.
     */
    @Override
    public void onBackPressed() {
    }
}
