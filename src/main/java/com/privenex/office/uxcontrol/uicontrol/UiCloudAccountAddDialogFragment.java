/*
 * Shows a dialog that collects a cloud storage account id and password, plus a server address for
 * WebDAV, and reports the outcome through OnAccountAddListener. newInstance stores the service
 * type, onCreate resolves the service name from it, and onCreateDialog inflates the form and wires
 * OK, Cancel and Back. onActivityCreated then binds the fields and attaches TextWatchers that keep
 * the positive button disabled until the input passes validation. The shared mDismissByUser flag
 * separates dismissals the fragment triggers itself from other dismissals, which get a delayed
 * cancel callback. onPause and onResume carry the text selection of the id or password field
 * through SharedPreferences.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.inputfilter.EmailInputFilter;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.define.WSDefine;
import com.privenex.util.StringUtil;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class UiCloudAccountAddDialogFragment extends DialogFragment {

    public static final String TAG = "UiCloudAccountAddDialogFragment";

    /**
     * onSaveInstanceState always writes this flag as true, so any restored instance sees it in
     * onActivityCreated and closes itself with a cancel instead of restoring the form.
     */
    public static final String KEY_DIALOG_RECREATE = "KEY_RECREATE";

    /**
     * Matches one or more letters, digits, underscores, dots or hyphens, so "user_1.a" passes and
     * "a b" fails; isValidID applies it only when the service is WebDAV.
     */
    private static final Pattern ID_PATTERN = Pattern.compile("[a-zA-Z0-9_.-]{1,}");

    /**
     * Set only through setOnAccountAddListener and not saved across recreation, so every callback
     * site checks it for null.
     */
    private OnAccountAddListener mOnAccountAddListener;

    private TextView mStorageNameView;
    private EditText mIdView;
    private EditText mPasswordView;
    private TableRow mAddressRowView;
    private EditText mAddressEditView;
    private int mServiceType;
    private String mServiceName;
    private View m_oView;
    private Toast m_oToast;

    /**
     * The service type goes into the arguments bundle under "service" so that it survives fragment
     * recreation; onCreate reads it back from there.
     */
    public static UiCloudAccountAddDialogFragment newInstance(int serviceType) {
        UiCloudAccountAddDialogFragment frag = new UiCloudAccountAddDialogFragment();
        Bundle args = new Bundle();
        args.putInt("service", serviceType);
        frag.setArguments(args);
        return frag;
    }

    /**
     * kind is a string resource id, and 0 means "no message". A single toast is reused and a
     * visible one is cancelled before show, so a new message replaces the old one instead of
     * queueing behind it.
     */
    private void setErrormessage(int kind) {
        if (kind == 0)
            return;
        if (null == m_oToast)
            m_oToast = Toast.makeText(getActivity(), null, Toast.LENGTH_SHORT);
        String strMsg = getActivity().getResources().getString(kind);
        m_oToast.setText(strMsg);
        if (m_oToast.getView() != null && m_oToast.getView().isShown())
            m_oToast.cancel();
        m_oToast.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Creates the toast early because the password watcher calls m_oToast.setText without a
        // null check.
        if (null == m_oToast)
            m_oToast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
        // getArguments() is only populated when the fragment was built through newInstance.
        mServiceType = getArguments().getInt("service");
        mServiceName = FmWebStorageAccount.getWebStorageNameByServiceType(mServiceType);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        // The throwaway FrameLayout lets the layout parameters resolve without attaching the view.
        // onActivityCreated later looks up the fields in m_oView, which relies on onCreateDialog
        // having run first.
        m_oView = inflater.inflate(R.layout.frame_cloud_add_account, new FrameLayout(getActivity()), false);
        // Both buttons hide the keyboard and set mDismissByUser before dismiss() runs. dismiss()
        // is reached on every click, including when the account already exists, so a duplicate
        // shows its toast and then the dialog closes.
        final DialogListener listener = new DialogListener() {
            @Override
            public void onClickDialogItem(boolean bOK, boolean bCancel, boolean bDoNotShowAgain, int nSelectedMenu) {
                if (bOK) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mIdView.getWindowToken(), 0);

                    // The id and password are trimmed but the address is not.
                    String id = mIdView.getText().toString().trim();
                    String password = mPasswordView.getText().toString().trim();
                    String address = mAddressEditView.getText().toString();

                    // WebDAV accounts are keyed by id and server address
                    if (mServiceType == WSDefine.ServiceType.WS_WEBDAV)
                        id += "<>" + FmFileUtil.addPathDelemeter(address);

                    // For WebDAV the existence check uses the combined "id<>address" key, so the
                    // same user name on two different servers counts as two separate accounts.
                    boolean isExist = FmWebStorageAccount.isExist(getActivity(), mServiceName, id);

                    if (isExist) {
                        setErrormessage(R.string.string_filemanager_contextmenu_account_exist);
                    } else {
                        // The password is passed on unchanged and skipAutoSignIn is always false
                        // from this dialog.
                        if (mOnAccountAddListener != null)
                            mOnAccountAddListener.OnAccountAdded(mServiceType, id, password, false);
                    }
                    mDismissByUser = true;
                } else if (bCancel) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mIdView.getWindowToken(), 0);

                    if (mOnAccountAddListener != null)
                        mOnAccountAddListener.OnAccountCancel();
                    mDismissByUser = true;
                }
                dismiss();
            }
        };

        // The validators later cast getDialog() to AlertDialog to reach its positive button, so
        // this factory call must return that dialog type.
        final Dialog addAccountDialog = DlgFactory.createDefaultDialogWithView(
            getActivity(),
            getString(R.string.string_filemanager_enter_account_information),
            0, null, getString(android.R.string.ok), getString(android.R.string.cancel), null, m_oView, false, listener);

        // Back is handled here rather than by the dialog's own cancel, so the listener gets
        // OnAccountCancel and mDismissByUser is set before dismiss(). Returning true consumes the
        // key.
        addAccountDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
                    if (mOnAccountAddListener != null)
                        mOnAccountAddListener.OnAccountCancel();
                    mDismissByUser = true;
                    dismiss();
                    return true;
                }
                return false;
            }
        });
        Window window = addAccountDialog.getWindow();
        window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Outside touches are ignored, which leaves the buttons and the Back key as the only ways
        // the user can close the dialog.
        addAccountDialog.setCanceledOnTouchOutside(false);

        return addAccountDialog;
    }

    /**
     * Every code path that calls dismiss() on purpose sets this flag to true first; if it is still
     * false in onDismiss, the dialog was closed some other way.
     */
    private boolean mDismissByUser = false;

    /**
     * For a dismissal not started by this class, OnAccountCancel is posted 500 ms later on a
     * Handler tied to the calling thread's looper. User-driven paths have already reported their
     * result, so they skip this step.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (!mDismissByUser) {
            android.os.Handler handler = new android.os.Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mOnAccountAddListener != null)
                        mOnAccountAddListener.OnAccountCancel();
                }
            }, 500L);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A null bundle means a first creation. A restored bundle carries the flag, which causes
        // an immediate cancel and dismiss; field binding below still runs in that case.
        boolean isDialogRecreation = (savedInstanceState == null) ? false : savedInstanceState.getBoolean(KEY_DIALOG_RECREATE);
        if(isDialogRecreation){
            if (mOnAccountAddListener != null)
                mOnAccountAddListener.OnAccountCancel();
            mDismissByUser = true;
            dismiss();
        }

        mStorageNameView = (TextView) m_oView.findViewById(R.id.service_name);
        mStorageNameView.setText(mServiceName);

        mIdView = (EditText) m_oView.findViewById(R.id.id);
        mPasswordView = (EditText) m_oView.findViewById(R.id.password);

        // Caps password input at MAX_INPUT_LENGTH characters; the password watcher also trims any
        // overflow and warns the user.
        mPasswordView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_INPUT_LENGTH) });
        mAddressRowView = (TableRow) m_oView.findViewById(R.id.webdav_address_row);
        mAddressEditView = (EditText) m_oView.findViewById(R.id.address);

        // The first time the id field gains focus, the OK button is disabled and the listener
        // removes itself, so this runs once. From then on the text watchers decide when OK is
        // enabled.
        mIdView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                    v.setOnFocusChangeListener(null);
                }
            }
        });

        // The address row and its watcher exist only for WebDAV; for other services the address
        // stays empty and is ignored by every validity check.
        if (mServiceType == WSDefine.ServiceType.WS_WEBDAV) {
            mAddressRowView.setVisibility(View.VISIBLE);
            mAddressEditView.addTextChangedListener(mAddressFieldValidator);
        }

        // Replaces any existing filters on the id field with the email filter set before the
        // watcher is attached.
        mIdView.setFilters(new EmailInputFilter(getActivity()).getFilters());
        mIdView.addTextChangedListener(mIdFieldValidator);

        mPasswordView.addTextChangedListener(mPasswordFieldValidator);

        // Mirrors the id field's one-shot focus handling for the address field.
        mAddressEditView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
                    v.setOnFocusChangeListener(null);
                }
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_DIALOG_RECREATE, true);
        super.onSaveInstanceState(outState);
    }

    /**
     * This 50-character limit is shared by the length filter and the password watcher's
     * thresholds.
     */
    private final int MAX_INPUT_LENGTH = 50;
    private TextWatcher mIdFieldValidator = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // OK is enabled only when the id is non-empty and valid, the password is non-empty
            // and, for WebDAV, the address is non-empty. An empty WebDAV address returns without
            // touching the button, so its earlier state stays.
            if (mIdView.getText().length() == 0 || !isValidID(mIdView.getText()) || mPasswordView.getText().length() == 0) {
                ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            } else if (mServiceType == WSDefine.ServiceType.WS_WEBDAV && mAddressEditView.getText().length() <= 0) {
                return;
            } else {
                ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable arg0) {
            // Warns the user as soon as the id field is cleared.
            if (mIdView.getText().length() == 0) {
                setErrormessage(R.string.string_accountlist_account_email_error_empty_urser_name);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
    };

    private TextWatcher mAddressFieldValidator = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (mIdView.getText().length() == 0 || !isValidID(mIdView.getText()) || mPasswordView.getText().length() == 0) {
                ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            } else if (mServiceType == WSDefine.ServiceType.WS_WEBDAV && mAddressEditView.getText().length() <= 0) {
                return;
            } else {
                ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable arg0) {
            // Unlike onTextChanged, this sets the button directly from all three checks, so
            // editing the address can both disable and enable OK.
            boolean isValidAddress = true;
            if (mServiceType == WSDefine.ServiceType.WS_WEBDAV && mAddressEditView.getText().length() <= 0) {
                isValidAddress = false;
            }
            boolean isValidId = isValidID(mIdView.getText());
            boolean isValidPassword = hasValidPassword();
            ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(isValidId && isValidPassword && isValidAddress);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }
    };

    private TextWatcher mPasswordFieldValidator = new TextWatcher() {
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // An empty password has nothing to trim or warn about, so the method returns early.
            if (mPasswordView.getText().length() == 0)
                return;

            Editable passwordText = mPasswordView.getText();
            // Gives the net number of characters added by this edit. Example: pasting 5 characters
            // at start 48 into 48 characters gives length 53, so the range 48+5-3=50 to 53 is
            // deleted, keeping the first two pasted characters.
            int processedLength = count - before;

            if (passwordText.length() > MAX_INPUT_LENGTH) {
                // drop the part of the new input that exceeds the limit
                passwordText.delete(start + processedLength - (passwordText.length() - MAX_INPUT_LENGTH), start + processedLength);

                String alertObj = (String) getActivity().getText(R.string.filemanager_password_limit_msg);
                m_oToast.setText(alertObj);
                if (m_oToast.getView().isShown())
                    m_oToast.cancel();
                m_oToast.show();

            } else if (passwordText.length() < 40) {
                if (m_oToast != null && m_oToast.getView() != null && m_oToast.getView().isShown())
                    m_oToast.cancel();

            } else if (passwordText.length() >= 40 && passwordText.length() < 50) {
                String alertObj = String.format(getActivity().getText(R.string.filemanager_filename_alert_msg).toString(), Integer.toString(MAX_INPUT_LENGTH - passwordText.length()));

                m_oToast.setText(alertObj);
                if (m_oToast.getView().isShown())
                    m_oToast.cancel();
                m_oToast.show();

            } else if (passwordText.length() == MAX_INPUT_LENGTH) {
                String alertObj = (String) getActivity().getText(R.string.filemanager_password_limit_msg);
                m_oToast.setText(alertObj);

                if (m_oToast.getView().isShown())
                    m_oToast.cancel();
                m_oToast.show();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable arg0) {
            // Warns when the password is emptied; passing 0 shows nothing. The enable rule then
            // repeats the one used for the id field.
            if (mPasswordView.getText().length() == 0) {
                setErrormessage(R.string.string_accountlist_account_email_error_empty_password);
            } else {
                setErrormessage(0);
            }

            if (mIdView.getText().length() == 0 || !isValidID(mIdView.getText()) || mPasswordView.getText().length() == 0) {
                ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            } else if (mServiceType == WSDefine.ServiceType.WS_WEBDAV && mAddressEditView.getText().length() <= 0) {
                return;
            } else {
                ((AlertDialog) getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
            }
        }
    };

    /**
     * The service type doubles as an index into WebStorageAPI's name list. WebDAV accepts either
     * an ID_PATTERN match or an email address, while every other service requires an email.
     */
    private boolean isValidID(CharSequence id) {
        ArrayList<String> WSNameList = WebStorageAPI.getInstance().WSNameList;
        if (WSNameList != null && mServiceType >= 0 && WSNameList.get(mServiceType).equals("WebDAV"))
            return (ID_PATTERN.matcher(id).matches() || StringUtil.isValidEmail(id.toString()));

        return StringUtil.isValidEmail(id.toString());
    }

    /**
     * The password is only required to be non-empty.
     */
    private boolean hasValidPassword() {
        return mPasswordView.getText().length() > 0;
    }

    public void setOnAccountAddListener(OnAccountAddListener listener) {
        mOnAccountAddListener = listener;
    }

    /**
     * Hold the saved selection bounds; onPause fills them and onResume reloads them from
     * preferences.
     */
    private int startIndex = 0, endIndex = 0;

    /**
     * Saves the selection of the id field when it has focus, and otherwise the selection of the
     * password field, even when the address field is focused. The values go into the shared
     * "SelectedPref" file, and commit() writes them synchronously before the pause completes.
     */
    @Override
    public void onPause() {
        Boolean isIdView = true;

        startIndex = 0;
        endIndex = 0;

        if (mIdView.isFocused()) {
            startIndex = mIdView.getSelectionStart();
            endIndex = mIdView.getSelectionEnd();
            isIdView = true;
        } else {
            startIndex = mPasswordView.getSelectionStart();
            endIndex = mPasswordView.getSelectionEnd();
            isIdView = false;
        }

        SharedPreferences pref = getActivity().getSharedPreferences("SelectedPref", Context.MODE_PRIVATE);
        SharedPreferences.Editor select = pref.edit();
        select.putInt("StartIndex", startIndex);
        select.putInt("EndIndex", endIndex);
        select.putBoolean("IsIdView", isIdView);
        select.commit();
        super.onPause();
    }

    /**
     * The selection is restored only when the target field is non-empty and at least endIndex
     * long, which keeps setSelection from being given positions past the text. For example, a
     * saved range of 3 to 7 is skipped when the text has only 5 characters.
     */
    @Override
    public void onResume() {
        Boolean isIdView = true;
        SharedPreferences pref = getActivity().getSharedPreferences("SelectedPref", Context.MODE_PRIVATE);
        if (pref != null) {
            isIdView = pref.getBoolean("IsIdView", true);
            startIndex = pref.getInt("StartIndex", 0);
            endIndex = pref.getInt("EndIndex", 0);

            if (isIdView) {
                if (mIdView.getText().length() > 0 && mIdView.getText().length() >= endIndex)
                    mIdView.setSelection(startIndex, endIndex);
            } else {
                if (mPasswordView.getText().length() > 0 && mPasswordView.getText().length() >= endIndex)
                    mPasswordView.setSelection(startIndex, endIndex);
            }
        }
        super.onResume();
    }

    /**
     * OnAccountAdded fires after OK with an id that is not already stored. OnAccountCancel fires
     * on Cancel, on Back, on recreation and, after a delay, on any other dismissal.
     */
    public interface OnAccountAddListener {
        public void OnAccountAdded(int serviceType, String id, String password, boolean skipAutoSignIn);

        public void OnAccountCancel();
    }
}
