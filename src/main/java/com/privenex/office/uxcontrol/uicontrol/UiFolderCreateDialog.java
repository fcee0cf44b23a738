/*
 * Shows an AlertDialog that asks for a new folder name and passes the confirmed name to the
 * registered command listener as eUC_File_NewFolder. The field starts with a name not yet present
 * in the operator's current path. createView must run first, because it builds mDialog and
 * m_oNameEdit, which show, onLocale and the button handlers all use. A TextWatcher checks every
 * edit. Invalid characters roll back to the text captured in beforeTextChanged, empty or one- or
 * two-space input disables confirm, and names over 85 characters revert to the last accepted name.
 * The dialog's colour theme is chosen from the host activity's document extension type.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privenex.common.CoNotification;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.operator.FmFileOperator;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveActivity;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_Edit;
import com.word.office.document.word.reader.R;

import java.util.TimerTask;

public class UiFolderCreateDialog {

	private UiUnit_Edit				m_oNameEdit;
	private TextView				m_oErrorView;
	private UiUnitView.OnCommandListener		m_oCommandListener;
	private Toast m_oToast;
	private Activity m_oActivity;
	private AlertDialog mDialog;

	/**
	 * Snapshot of the field taken in beforeTextChanged before each edit; onTextChanged restores it
	 * when the new text contains an invalid character.
	 */
	private String m_oChangingText;
	/**
	 * True only while onTextChanged rewrites the field itself, so the nested beforeTextChanged
	 * calls do not replace the snapshot with the rejected text.
	 */
	private boolean m_bRollBackString = false;
	private FmOperationMode m_nCurrentOperatorMode;
	/**
	 * Names longer than this many characters are reverted in onTextChanged.
	 */
	private final int MAX_INPUT_LENGTH = 85;

	public UiFolderCreateDialog (Activity _act, FmOperationMode currentOperatorMode) {
		m_oActivity = _act;
		m_nCurrentOperatorMode = currentOperatorMode;

		// One Toast is created here and reused by setErrormessage, so repeated errors replace its
		// text instead of queueing new toasts.
		m_oToast = Toast.makeText(m_oActivity, null, Toast.LENGTH_SHORT);
	}

	public void createView() {

		LayoutInflater oInflater = (LayoutInflater)m_oActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = oInflater.inflate(R.layout.frame_dialog_common_simpleedit, null);


		AlertDialog.Builder builder = new AlertDialog.Builder(m_oActivity, getDefaultThemeStyle(m_oActivity));
		builder.setTitle(R.string.string_filemanager_foldercreate);
		builder.setView(layout);

		builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {

				String fileName = m_oNameEdit.getNativeView().getText().toString();

				// On WebStorage a name ending in "." is rejected: "docs." gives lastIndexOf 4 ==
				// length-1 4. An empty name also matches, since both sides are -1. The listener is
				// then not called.
				if(FmFileDomain.instance().getCurrentOperator() != null
	            		&& FmFileDomain.instance().getCurrentOperator().getOperationMode() == FmOperationMode.WebStorage 
	            		&& fileName.lastIndexOf(".") == fileName.length()-1) {
					
		        	CoNotification.Error(m_oActivity, R.string.string_filemanager_context_rename, R.string.filemanager_file_fine_name_error);
		        	return;
				}

                // With no listener registered, confirming only closes the dialog.
                if(m_oCommandListener != null) {
                	m_oCommandListener.onCommand(null, UiEnum.EUnitCommand.eUC_File_NewFolder, fileName);
                }
			}
		});
		
		builder.setNegativeButton(R.string.string_common_button_cancel, new DialogInterface.OnClickListener() {			
			
			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
			}
		});				
		
		mDialog = builder.create();
		
		// The edit unit is built here and attached to the inflated layout further down, before the
		// dialog is shown.
		m_oNameEdit = new UiUnit_Edit(m_oActivity, 0);
		
		// The default name is set before the TextWatcher is attached, so it is not validated and
		// no snapshot is taken.
		m_oNameEdit.setText(getNewFolderName());
		m_oNameEdit.setSelectionAll();
		m_oNameEdit.getNativeView().setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
		
		m_oNameEdit.getNativeView().setImeOptions(EditorInfo.IME_ACTION_DONE);
		m_oNameEdit.getNativeView().addTextChangedListener(new TextWatcher() {
			
            // Last name that passed the length check. It stays null until an edit is accepted, so
            // an over-long first edit is reverted to null.
            String folderName = null;
            
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The text is read back from the edit unit rather than from s, so the checks below
				// see the full current content.
				Editable edit = m_oNameEdit.getNativeView().getText();
				String str = edit.toString();
				
				boolean result = FmFileUtil.isAvailableFoldername(str);
				if(result == false) {
					
					// clear and append are edits themselves and re-enter the watcher. The flag
					// keeps beforeTextChanged from overwriting m_oChangingText in between.
					m_bRollBackString = true;
					edit.clear();
					edit.append(m_oChangingText);
					m_bRollBackString = false;
					
					setErrormessage(R.string.string_accountlist_keyboard_error_invalid_char);

				}else{
				    // An empty field disables confirm, for example after initialize or after the
				    // space-only case below clears it.
				    if (m_oNameEdit.getNativeView().getText().length() < 1) {
				        mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
	                } else if (m_oNameEdit.getNativeView().getText().toString().equals(" ") ||
	                        m_oNameEdit.getNativeView().getText().toString().equals("  ")) {
	                    // A field holding exactly " " or "  " is cleared. That change re-enters
	                    // the watcher with empty text, which disables confirm.
	                    m_oNameEdit.getNativeView().setText("");
	                    mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
	                } else {
	                    // For example, an 86-character name shows the limit toast, restores
	                    // folderName and moves the caret to the end; the confirm button's state is
	                    // left unchanged.
	                    if (m_oNameEdit.getNativeView().getText().length() > MAX_INPUT_LENGTH) {
	                        Toast.makeText(m_oActivity, m_oActivity.getResources().getString(R.string.filemanager_foldername_limit_msg), Toast.LENGTH_SHORT).show();
	                        m_oNameEdit.getNativeView().setText(folderName);
	                        m_oNameEdit.setSelectionAtEnd();
	                    } else {
	                        // Accepted text enables confirm and becomes the fallback used by the
	                        // length check.
	                        mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
	                        folderName = m_oNameEdit.getNativeView().getText().toString();
	                    }
	                }
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Skipped during a rollback, so the snapshot keeps the last text that was valid
				// before the rejected edit.
				if(!m_bRollBackString) {
					m_oChangingText = m_oNameEdit.getNativeView().getText().toString();
				}
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		m_oNameEdit.getNativeView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				if(arg1) {
					// Requests that the soft keyboard stay visible whenever the name field gains
					// focus.
					mDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
				}
			}
		});
		
		
		mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			
			@Override
			public void onShow(DialogInterface arg0) {
				// Focusing the field once the dialog is shown triggers the focus listener above,
				// which brings up the keyboard.
				m_oNameEdit.getNativeView().requestFocus();
			}
		});

		ViewGroup.LayoutParams oParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		ViewGroup oEditFrame = (ViewGroup)layout.findViewById(R.id.holder_edit_common_simpleedit_edit);
		oEditFrame.addView(m_oNameEdit.getNativeView(), oParam);
		
		LinearLayout oTemp = (LinearLayout)layout.findViewById(R.id.holder_edit_common_simpleedit_error);
		
		// This view is added hidden; setErrormessage reports errors through the toast instead.
		m_oErrorView = new TextView(m_oActivity);
		m_oErrorView.setText(R.string.string_accountlist_keyboard_error_invalid_char);
		m_oErrorView.setVisibility(View.INVISIBLE);
		m_oErrorView.setTextColor(Color.RED);
		
		ViewGroup.LayoutParams oParam2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);		
		oTemp.addView(m_oErrorView, oParam2);
	}
	
	/**
	 * Clearing the text runs through the TextWatcher like any other edit.
	 */
	public void initialize() {
		if(m_oNameEdit != null) {
			m_oNameEdit.getNativeView().setText("");
		}
	}
	
	/**
	 * The flag is ignored. The dialog is always shown, and createView must have built it first.
	 */
	public void show(boolean bShow) {
		mDialog.show();
		
	}
	
	/**
	 * A zero resource id is treated as "no message" and shows nothing.
	 */
	private void setErrormessage(int resId)	{
		if (resId ==0 )
			return;
		setErrormessage(m_oActivity.getString(resId));
	}
	
	private void setErrormessage(String errMsg) {
		
		if(m_oToast == null) {
			m_oToast = Toast.makeText(m_oActivity, null, Toast.LENGTH_SHORT);
		}
		
		m_oToast.setText(errMsg);
		
		// A toast already on screen is cancelled first, so the new text starts a fresh display.
		if(m_oToast.getView().isShown()) {
			m_oToast.cancel();
		}
		
		m_oToast.show();
	}
	
	public void registerCommandListener( UiUnitView.OnCommandListener _listener) {
		m_oCommandListener = _listener;
	}
	
	public boolean isShow()	{

		return mDialog != null && mDialog.isShowing();
	}
	
	/**
	 * Reapplies the localized title, default name and button labels. getButton returns the buttons
	 * only after the dialog has been shown. The new name passes through the TextWatcher.
	 */
	public void onLocale() {
		mDialog.setTitle(R.string.string_filemanager_foldercreate);
		m_oNameEdit.setText(getNewFolderName());
		m_oNameEdit.setSelectionAll();

		mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(R.string.string_common_button_ok);
		mDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setText(R.string.string_common_button_cancel);
		
		InputMethodManager imm = (InputMethodManager)m_oActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(m_oNameEdit.getNativeView(), 0);
	}
	
	/**
	 * Tries the base name, then base(1) up to base(99), returning the first one not found under
	 * the current path. If all are taken, the base name is returned unchanged. For example, with
	 * the base name and base(1) both present, the result is base(2).
	 */
	private String getNewFolderName() {
		String strNewName = (String)m_oActivity.getText(R.string.string_localfilelist_mainmenu_newfolder);

        FmOperationMode operatorMode = m_nCurrentOperatorMode;
        // LocalStorage is looked up through the LocalStorageFolder operator; other modes are used
        // as given.
        if (m_nCurrentOperatorMode == FmOperationMode.LocalStorage) {
            operatorMode = FmOperationMode.LocalStorageFolder;
        }

        FmFileOperator oOperator = FmFileDomain.instance().createOperator(m_oActivity, operatorMode);
		String strPath = FmFileUtil.addPathDelemeter(oOperator.getCurrentPath());

		if(oOperator.isExist(strPath + strNewName, true) == false) { 

			return strNewName;

		} else {	
			for(int i = 1; i < 100; i++) {
				if(oOperator.isExist(strPath + strNewName + "(" + String.valueOf(i) + ")", true) == false) {
					strNewName = strNewName + "(" + String.valueOf(i) + ")";
					return strNewName;
				}
			}
			return strNewName;
		}
	}
	
	public UiUnitView getEditView()
	{
		return m_oNameEdit;
	}

	/**
	 * Task that shows the keyboard for the name field, skipped while the edit unit or its view is
	 * null.
	 */
	TimerTask oVKShowTask = new TimerTask() {
		
		@Override
		public void run() {
			InputMethodManager imm = (InputMethodManager)m_oActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if(m_oNameEdit != null && m_oNameEdit.getNativeView() != null) {
				imm.showSoftInput(m_oNameEdit.getNativeView(), 0);
			}
		}
	};


	/**
	 * Picks the dialog theme from the activity's extension type: 5 and 20 give green, 1 and 19
	 * give orange, 6 gives red, and anything else, including the default 255, gives blue.
	 */
	public int getDefaultThemeStyle(Activity _act) {
		// 255 when the activity has no document type
		int nExType = 255;
		if(_act instanceof UiFileSaveActivity) {
			nExType = ((UiFileSaveActivity)_act).getDocExtensionType();
		} else if(_act instanceof UxOfficeBaseActivity) {
			nExType = ((UxOfficeBaseActivity)_act).getDocExtensionType();
		}

		int _nThemeStyle = R.style.Theme_AlertDialog_Blue;

		switch (nExType) {
			case 5:
			case 20:
				_nThemeStyle = R.style.Theme_AlertDialog_Green;
				break;
			case 1:
			case 19:
				_nThemeStyle = R.style.Theme_AlertDialog_Orange;
				break;
			case 6:
				_nThemeStyle = R.style.Theme_AlertDialog_Red;
				break;
			default:
				break;
		}
		return _nThemeStyle;
	}
}
