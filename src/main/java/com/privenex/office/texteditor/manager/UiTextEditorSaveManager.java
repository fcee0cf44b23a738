/*
 * Coordinates saving a text-editor document: it decides whether to save in place, ask for a
 * destination, or put a restored file back in its original folder, then runs the save on a worker
 * thread behind a progress dialog. The public entry points saveFile(SAVETYPE), saveAsConfirm and
 * saveAndClose lead either to showSaveDialog, whose chosen destination returns through
 * OnFilePathSelected, or to startSaveProgress. SaveProgress checks write access on the calling
 * thread, runs the listener's save process on the worker, and posts onSaveComplete to mHandler.
 * mSavingType is shared across these steps to carry what should follow the save (upload, close),
 * and onSaveComplete resets it to None.
 */
package com.privenex.office.texteditor.manager;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.privenex.CommonContext;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.service.PoDocInfoInterface;
import com.privenex.common.service.PoServiceExecutor;
import com.privenex.common.service.PoServiceInterface;
import com.privenex.common.service.PoServiceInterface.PoServiceStorageData;
import com.privenex.common.service.PoServiceStorageType;
import com.privenex.filemanager.ExtStorageUtils;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.USBStorageScanner;
import com.privenex.filemanager.driveapi.utils.PoLinkFileUtil;
import com.privenex.office.common.UxOfficeBaseActivity.SAVETYPE;
import com.privenex.office.saf.SafHelper;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.texteditor.listener.UiTextEditorSaveListener;
import com.privenex.office.uxcontrol.uicontrol.UiMessageDialog;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveActivity;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment.OnSavePathDialogListener;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment.SaveMode;
import com.privenex.office.uxcontrol.uiunit.UiEnum.EUnitCommand;
import com.privenex.office.uxcontrol.uiunit.UiEnum.EUnitStyle;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnitView.OnCommandListener;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.word.office.document.word.reader.R;

import java.io.File;

public class UiTextEditorSaveManager implements OnSavePathDialogListener {

	/**
	 * Supplies the current path and change state and performs the real write; most methods
	 * dereference it unchecked, so setListener must run before any save entry point.
	 */
	private UiTextEditorSaveListener mListener;
	private PoDocInfoInterface mDocSyncInterface;
	/**
	 * setListener casts the given PoServiceInterface to PoServiceExecutor, so any other
	 * implementation fails there with a ClassCastException.
	 */
	private PoServiceExecutor mServiceInterface;
	/**
	 * Only its ordinal is passed on to the save dialog or activity, and showSaveDialog reads it
	 * unchecked, so setOpenStorageType must come first.
	 */
	private PoServiceStorageType mOpenStorageType;
	private AppCompatActivity mActivity;
	/**
	 * Created in the constructor, so it posts to the constructing thread's looper; SaveProgress
	 * uses it to bring dismissal and completion back off the worker thread.
	 */
	private Handler mHandler;

	/**
	 * Set by each entry point, upgraded in OnFilePathSelected (SavingThenClose becomes
	 * SavingUploadAndClose, anything else SavingThenUpload), handed to the listener on completion,
	 * then reset to None.
	 */
	private SAVETYPE mSavingType = SAVETYPE.None;
	private UiMessageDialog mSaveConfirmDialog = null;
	private UiFileSaveDialogFragment mFileSaveDialog = null;

	private boolean mIsPreviewTempFile = false;
	private boolean mIsRestoreFile = false;
	private boolean mIsRestoreNewFile = false;
	private boolean mIsNewFile = false;
	private boolean mIsWebFile = false;
	/**
	 * Passed through to onStartSaveProcess and the completion callbacks; while true,
	 * startSaveProgress skips checkEmptyString, and onSaveError clears it.
	 */
	private boolean mIsAutoSaveMode = false;
	/**
	 * True only after a destination was picked in OnFilePathSelected; onSaveComplete clears it so
	 * the next in-place save is not reported as save-as.
	 */
	private boolean mIsSaveAs = false;

	
	/**
	 * Sent unchanged to UiFileSaveActivity as the docextensionType extra.
	 */
	private int mDocExtensionType = 12;
	private static final String SCREEN_CROP_FILE_PATH = FmFileDefine.ROOT_FILE_MANAGER_PATH + "/.capture_crop_temp.jpeg";
	private Toast mToast 										= null;
	/**
	 * Rebuilt on each saveFile(SAVETYPE) call; isPathExternalOnKitKat consults USB state only once
	 * it is non-null.
	 */
	private USBStorageScanner mUsbStorageScanner 				= null;
	/**
	 * Holds setFileInfo's currentFilePath, used as the folder a restored file goes back into and
	 * as the save dialog's starting path.
	 */
	private String mRestoreOriginalFilePath;
	private String mRestoreFilePath;
	
	
	public UiTextEditorSaveManager(AppCompatActivity activity) {
		mActivity = activity;
		mHandler = new Handler();
	}

	public void setListener(UiTextEditorSaveListener listener, PoDocInfoInterface docSyncInterface, PoServiceInterface serviceInterface) {
		mListener = listener;
		mDocSyncInterface = docSyncInterface;
		mServiceInterface = (PoServiceExecutor)serviceInterface;
	}

	/**
	 * currentFilePath is kept as the restore folder, not as the document's own path, which the
	 * listener keeps supplying.
	 */
	public void setFileInfo(boolean isNewFile, boolean isWebFile, boolean isPreviewTempFile, boolean isRestoreFile, boolean isRestoreNewFile, String currentFilePath){
		mIsPreviewTempFile = isPreviewTempFile;
		mIsRestoreFile = isRestoreFile;
		mIsRestoreNewFile = isRestoreNewFile;
		mIsNewFile = isNewFile;
		mIsWebFile = isWebFile;
		mRestoreOriginalFilePath = currentFilePath;
	}
	
	public void setOpenStorageType(PoServiceStorageType openStorageType) {
		mOpenStorageType = openStorageType;
	}

	public boolean isRestoreFile() {
		return mIsRestoreFile;
	}

	public boolean isNewFile() {
		return mIsNewFile;
	}

	public boolean isWebFile() {
		return mIsWebFile;
	}

	public boolean isTempFile() {
		return mIsPreviewTempFile;
	}

	/**
	 * The caller's savetype is kept only on the picker and restore routes; the in-place route
	 * replaces it with SavingThenUpload.
	 */
	public void saveFile(SAVETYPE savetype) {
		mSavingType = savetype;

		mUsbStorageScanner = new USBStorageScanner(CommonContext.getApplicationContext());
		
		// Documents with no usable location (new, web, restored-new) or services that forbid
		// direct saving always go through the destination picker.
		if(mIsNewFile || mIsWebFile || mIsRestoreNewFile || mServiceInterface.isEnableDirectSaving() == false){
			// New File의 경우 저장 위치 선택 UI 호출
			showSaveAsDialog();
		}else{		// Normal File
			if(mIsRestoreFile){
				onRestoreFileSave();
			} else {
				// A cloud-opened document cannot be saved without network, so this stops early
				// with a toast and clears the pending save type.
				if (mServiceInterface.getOpenServiceStorageType().isCloudStorage() && !DeviceUtil.isNetworkEnable(mActivity)){
					showToast(mActivity.getResources().getString(R.string.string_err_network_connect), Toast.LENGTH_SHORT);
					mSavingType = SAVETYPE.None;
					return;
				}
				// When the path is blocked, isPathExternalOnKitKat has already shown its notice,
				// whose button opens the picker, so nothing is saved here.
				if (!isPathExternalOnKitKat(mListener.getFilePath())) {
					mSavingType = SAVETYPE.SavingThenUpload;
					startSaveProgress(mListener.getFilePath(), false);
				}
			}
		}
	}

	// 복원 파일은 원래 폴더가 남아 있으면 그 폴더에, 없으면 저장 위치 선택 UI로 저장
	private void onRestoreFileSave() {
		// Example: folder "/sdcard/Docs" and current file ".../note.txt" give
		// "/sdcard/Docs/note.txt"; the listener's path is changed first so SaveProgress and later
		// getFilePath calls see the new location.
		if (FmFileUtil.isExist(mRestoreOriginalFilePath)) {
			if (!isPathExternalOnKitKat(mRestoreOriginalFilePath)) {
				String restoreSavePath = mRestoreOriginalFilePath + "/" + FmFileUtil.getFullName(mListener.getFilePath());
				mListener.onChangeFilePath(restoreSavePath);
				startSaveProgress(restoreSavePath, false);
			}
		} else {
			showSaveDialog(SaveMode.SAVE);
		}
	}

	/**
	 * Pre-flight check only, nothing is written here; returns false after dismissing the progress
	 * dialog and reporting, or true when the target looks writable.
	 */
	private boolean saveFile(String engineSavePath) {
		// For SD or USB paths that need SAF: if a grant is recorded but the drive is not writable,
		// a permission prompt replaces the save; otherwise the path is swapped for a temp path
		// stored in the activity's mEngineSavePath, which run() and onSaveComplete later read.
		if (SafHelper.isNeedSafOnSd(engineSavePath)) {
			boolean isGrantedTargetDrive 	= ExtStorageUtils.isAvailableGrantExtSdcardWritePermission();
			boolean grantedSD 				= ExtStorageUtils.isWritableNormalOrSaf(FmFileDefine.SD_CARD_PATH());
			if(isGrantedTargetDrive && !grantedSD) {		// grant 정보는 있지만 권한 유효하지 않음
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				SafHelper.showNeedToExtSDCardWritePermission((UxTextEditorActivity)mActivity, false);
				return false;
			} else if (mActivity instanceof UxTextEditorActivity) {
				UxTextEditorActivity textEditorActivity = (UxTextEditorActivity) mActivity;
				engineSavePath = ((UxTextEditorActivity) mActivity).getTempSavePathForSAF(engineSavePath);
				textEditorActivity.mEngineSavePath = engineSavePath;
			}
		} else if (SafHelper.isNeedSafOnUsb(engineSavePath)) {
			boolean isGrantedUsb 			= ExtStorageUtils.isAvailableGrantUSBWritePermission();
			boolean grantedSD 				= ExtStorageUtils.isWritableNormalOrSaf(FmFileDefine.USB_PATH());
			if(isGrantedUsb && !grantedSD) {		// grant 정보는 있지만 권한 유효하지 않음
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				SafHelper.showNeedToUSBWritePermission((UxTextEditorActivity)mActivity, false);
				return false;
			} else if (mActivity instanceof UxTextEditorActivity) {
				UxTextEditorActivity textEditorActivity = (UxTextEditorActivity) mActivity;
				engineSavePath = ((UxTextEditorActivity) mActivity).getTempSavePathForSAF(engineSavePath);
				textEditorActivity.mEngineSavePath = engineSavePath;
			}
		}
		// A bare file name has no parent, so getParentFile() yields null; the resulting exception
		// is caught below and reported as error 0 like any unwritable target.
		try {
			File file = new File(engineSavePath);
			if ((file.exists() && !file.canWrite()) || (!file.exists() && !file.getParentFile().canWrite())) { //이미 파일이 존재하는데 / 상위 폴더 쓰기 권한이 없는 경우면 save 실패
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				mListener.requestFocus();
				onSaveError(0);
				return false;
			}
		} catch (Exception e){
			e.printStackTrace();
			onSaveError(0);
			return false;
		}
		mListener.requestFocus();
		
		return true;
	}
	
	/**
	 * Returns true after showing a limitation notice whose button opens the save dialog; on API 23
	 * and up this happens only while USB storage is mounted and the path lies inside the app's
	 * files or cache directory, on API 19 for any path under the SD card root, and on other levels
	 * never.
	 */
	private boolean isPathExternalOnKitKat(final String filePath) {
		if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			if(mUsbStorageScanner != null && mUsbStorageScanner.isMountedUSBStorage()) {
				if(filePath.contains(mActivity.getFilesDir().getPath()) || filePath.contains(mActivity.getCacheDir().getPath())) {
					PoLinkServiceUtil.showKitkatLimitationInformDialog(mActivity, new DialogListener() {
						@Override
						public void onClickDialogItem(boolean isOk, boolean isChecked, boolean isDontShowSel, int selectItem) {
							showSaveDialog(SaveMode.SAVE);
						}
					});						
					return true;
				}
			}
		} else if(android.os.Build.VERSION.SDK_INT == 19) {
			if(filePath.startsWith(FmFileDefine.SD_CARD_PATH())) {
				PoLinkServiceUtil.showKitkatLimitationInformDialog(mActivity, new DialogListener() {
					@Override
					public void onClickDialogItem(boolean isOk, boolean isChecked, boolean isDontShowSel, int selectItem) {
						showSaveDialog(SaveMode.SAVE);
					}
				});
				return true;
			}
		}
		
		return false;
	}

	/**
	 * Returns false with no dialog when nothing changed and the file is not a restored one, so the
	 * caller may close directly; otherwise the single dialog is built once and reused, with its
	 * texts, buttons and command listener set again on every call.
	 */
	public boolean saveAsConfirm() {
		if(mListener.isChanged() == false && mIsRestoreFile == false){
			return false;
		}
		
		if (mSaveConfirmDialog == null){
			if(mIsRestoreFile){
				mSaveConfirmDialog = new UiMessageDialog(mActivity, mActivity.getResources().getString(R.string.string_doc_close_save_confirm_Title), mActivity.getResources().getString(R.string.string_slideshow_save), EUnitStyle.eUS_Dialog3Button);
				mSaveConfirmDialog.createView();
			}else{
				mSaveConfirmDialog = new UiMessageDialog(mActivity, mActivity.getResources().getString(R.string.string_doc_close_save_confirm_Title), mActivity.getResources().getString(R.string.string_doc_close_save_confirm_message), EUnitStyle.eUS_Dialog3Button);
				mSaveConfirmDialog.createView();
			}
		}
		else{
			if(mIsRestoreFile){
				mSaveConfirmDialog.setTitle(mActivity.getResources().getString(R.string.string_doc_close_save_confirm_Title));
				mSaveConfirmDialog.setTextMessage(mActivity.getResources().getString(R.string.string_slideshow_save));
			}
			else{
				mSaveConfirmDialog.setTitle(mActivity.getResources().getString(R.string.string_doc_close_save_confirm_Title));
				mSaveConfirmDialog.setTextMessage(mActivity.getResources().getString(R.string.string_doc_close_save_confirm_message));
			}
		}
		mSaveConfirmDialog.setPositiveText(R.string.string_filesave_save);
		mSaveConfirmDialog.setNeutralText(R.string.string_common_button_cancel);
		mSaveConfirmDialog.setNegativeText(R.string.string_filesave_nosave);


		mSaveConfirmDialog.setPositiveDismissCommand(EUnitCommand.eUC_Doc_Close_Save_Confirm, 0);
		mSaveConfirmDialog.setNeutralDismissCommand(EUnitCommand.eUC_Doc_Close_Save_Cancel, 0);
		mSaveConfirmDialog.setNegativeDismissCommand(EUnitCommand.eUC_Doc_Close_Save_No, 0);
		mSaveConfirmDialog.setCancelDismissCommand(EUnitCommand.eUC_Doc_Close_Save_Cancel, 0);

		mSaveConfirmDialog.registerCommandListener(new OnCommandListener() {
			@Override
			public void onCommand(UiUnitView view, EUnitCommand command, Object... arg) {
				switch (command)
				{
					case eUC_Doc_Close_Save_Confirm:
					{
						// Without a usable in-place target, an unchanged document only gets a
						// toast; a changed one opens the picker, and the close intent survives
						// because OnFilePathSelected later turns SavingThenClose into
						// SavingUploadAndClose.
						if (mIsNewFile || mIsPreviewTempFile || mServiceInterface.isEnableDirectSaving() == false)
						{
							if(mListener.isChanged())
							{
								showSaveAsDialog();
								mSavingType = SAVETYPE.SavingThenClose;
							}
							else
							{
								showToast(mActivity.getString(R.string.string_caution_not_modified), Toast.LENGTH_LONG);
							}

						} else if (mIsRestoreFile)
						{

							// A restored file keeps SavingThenClose through saveFile's restore
							// route, so the close still follows the save.
							mSavingType = SAVETYPE.SavingThenClose;

							saveFile(mSavingType);
							// Turns a SavingThenUpload result into SavingUploadAndClose so the
							// close request is kept.
							if (mSavingType == SAVETYPE.SavingThenUpload)
								mSavingType = SAVETYPE.SavingUploadAndClose;

						} else
						{
							mUsbStorageScanner = new USBStorageScanner(CommonContext.getApplicationContext());
							
							// On API 21 and up with USB storage mounted, the picker is used
							// instead of saving in place.
							if(DeviceUtil.checkEnableVersion(21) && mUsbStorageScanner.isMountedUSBStorage()) {
								showSaveAsDialog();
							} else
							{
								mListener.setSaveMode(1);
								startSaveProgress(mListener.getFilePath(), false);
								// Completion is posted to mHandler, so this assignment is in place
								// before onSaveComplete reads it when both run on the same looper.
								mSavingType = SAVETYPE.SavingUploadAndClose;
							}
						}

					}
					break;
					case eUC_Doc_Close_Save_Cancel:
					{
						// Cancel leaves the document open and drops any pending save type.
						mSavingType = SAVETYPE.None;
						return;
					}
					case eUC_Doc_Close_Save_No:
					{
						// Closes without saving.
						mListener.finishActivity();
						return;
					}
					default:
						break;
				}

				return;
			}
		});
		mSaveConfirmDialog.show(true);
		return true;
	}

	public void showSaveAsDialog() {
		showSaveDialog(SaveMode.SAVE);
		
	}

	/**
	 * Tablets show a dialog fragment that reports back through this class's listener methods;
	 * phones start UiFileSaveActivity, whose result returns to mActivity's onActivityResult with
	 * request code 71.
	 */
	protected void showSaveDialog(SaveMode save_mode) {
		if (DeviceUtil.isTablet(mActivity))
		{
			// Opening a second fragment while one is visible would stack two pickers, so repeated
			// requests are ignored.
			if(mFileSaveDialog != null && mFileSaveDialog.isVisible()) {
				return;
			}
			
			mFileSaveDialog = UiFileSaveDialogFragment.newInstance(save_mode);
			mFileSaveDialog.setFileName(mListener.getFilePath());
			mFileSaveDialog.setNewDoc(isNewFile());

			if (isRestoreFile())
			{
				mFileSaveDialog.setCurrentPath(mRestoreOriginalFilePath);
			}

			mFileSaveDialog.show(mActivity.getSupportFragmentManager(), "file_save");
			mFileSaveDialog.setOnSaveListener(mDocSyncInterface, this);
			mFileSaveDialog.setServiceInterface(mServiceInterface);
			mFileSaveDialog.setOpenStorageType(mOpenStorageType.ordinal());
		}
		else
		{
			Intent intentView = new Intent(mActivity, UiFileSaveActivity.class);
			intentView.putExtra("PoServiceStorageData", mServiceInterface.getTargetStorageData());
			intentView.putExtra("SaveMode", save_mode.ordinal());
			intentView.putExtra("Filepath", mListener.getFilePath());
			intentView.putExtra("docextensionType", mDocExtensionType);
			intentView.putExtra("docextensionType", mDocExtensionType);
			intentView.putExtra("isNewDoc", isNewFile());
			intentView.putExtra("openStorage", mOpenStorageType.ordinal());
			if (isRestoreFile())
			{
				intentView.putExtra("currentPath", mRestoreOriginalFilePath);
			}

			mActivity.startActivityForResult(intentView, 71);
		}
	}

	@Override
	public void OnSaveDialogDismiss() {
	}

	@Override
	public void OnSaveDialogCancelDismiss() {
		mListener.OnSaveDialogCancleDismiss();
	}

	/**
	 * Only SAVE mode acts; a non-empty fileName replaces the listener's path before the target
	 * storage is set and the save starts, so the save goes to the picked destination.
	 */
	@Override
	public void OnFilePathSelected(SaveMode mode, String selectedDir,
								   String fileName, PoServiceStorageData serviceStorageData) {
		if (mode == SaveMode.SAVE)
		{
			mIsSaveAs = true;
			mListener.setSelectPath(selectedDir);

			if (mSavingType == SAVETYPE.SavingThenClose){
				mSavingType = SAVETYPE.SavingUploadAndClose;
			}
			else{
				mSavingType = SAVETYPE.SavingThenUpload;
			}

			if(fileName != null && fileName.length() > 0)
				mListener.onChangeFilePath(fileName);

			mServiceInterface.setTargetStorageData(serviceStorageData);
			startSaveProgress(mListener.getFilePath(), false);
		}
	}

	/**
	 * The constructor runs on the caller's thread and does the UI work there (progress dialog,
	 * pre-flight check); run() does the actual save on the worker. When the listener is missing or
	 * saving is disabled, the constructor sets nothing and run() does nothing either.
	 */
	private class SaveProgress extends Thread {
		private String mPath;
		private boolean mDelete = false;
		private boolean mIsFail = false;

		SaveProgress(String path, boolean delete) {
			if (mListener != null && mListener.isEnableSave()) {
				mPath = path;
				mDelete = delete;
				mProgressDialog = new ProgressDialog(mActivity);
				mProgressDialog.setCancelable(false);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.setTitle(R.string.string_progress_app_name_version);
				mProgressDialog.setMessage(mActivity.getResources().getString(R.string.string_progress_saving));
				mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
				{
					@Override
					public void onDismiss(DialogInterface dialog)
					{
						mListener.onSaveProgress(false);
					}
				});
				mProgressDialog.show();

				// A failed pre-flight makes run() return at once, with no completion callback; the
				// failure was already reported through onSaveError.
				mIsFail = !saveFile(mPath);
				// Reports the start of saving; the dismiss listener above reports its end with
				// false.
				mListener.onSaveProgress(true);
			}
		}

		@Override
		public void run() {

			if (mListener != null && mListener.isEnableSave()) {
				if (mIsFail) {
					return;
				}
				// SAF targets are saved to the temp path the pre-flight stored in the activity; if
				// the activity is not a UxTextEditorActivity no save is started, though completion
				// is still posted.
				if (SafHelper.isNeedSafOnSd(mPath)) {
					if (mActivity instanceof UxTextEditorActivity) {
						mListener.onStartSaveProcess(((UxTextEditorActivity) mActivity).mEngineSavePath, true, mDelete, mIsAutoSaveMode);
					}
				} else if (SafHelper.isNeedSafOnUsb(mPath)) {
					if (mActivity instanceof UxTextEditorActivity) {
						mListener.onStartSaveProcess(((UxTextEditorActivity) mActivity).mEngineSavePath, true, mDelete, mIsAutoSaveMode);
					}
				} else {
					mListener.onStartSaveProcess(mPath, true, mDelete, mIsAutoSaveMode);
				}
				// Dismissal and completion touch UI and shared state, so they are posted back to
				// mHandler's thread instead of running on the worker.
				mHandler.post(new Runnable()
				{
					@Override
					public void run()
					{
						mProgressDialog.dismiss();
						onSaveComplete();
					}
				});
			}
		}
	}
	/**
	 * The toast shows the message followed by the code, so code 0 appears as "(0)"; auto-save mode
	 * is cleared so the next save runs the empty-text check again.
	 */
	private void onSaveError(int errorCode) {
		mListener.onSaveError(errorCode);
		showToast(mActivity.getString(R.string.string_common_filesave_resultmsg_error) + "(" + errorCode +")", Toast.LENGTH_LONG);
		mIsAutoSaveMode = false;
	}

	/**
	 * A non-null mEngineSavePath means the write went to a SAF temp path, so the listener gets
	 * onTempSaveComplete instead of onSaveComplete; the document then counts as neither new nor
	 * web, so later saves go in place.
	 */
	private void onSaveComplete() {
		mIsNewFile = false;
		mIsWebFile = false;
		if (mActivity instanceof UxTextEditorActivity) {
			if ((((UxTextEditorActivity) mActivity).mEngineSavePath != null)) {
				mListener.onTempSaveComplete(mIsAutoSaveMode, mIsSaveAs, mSavingType);
			} else {
				mListener.onSaveComplete(mIsAutoSaveMode, mIsSaveAs, mSavingType);
			}
		} else {
			mListener.onSaveComplete(mIsAutoSaveMode, mIsSaveAs, mSavingType);
		}

		mIsRestoreFile = false;
		mSavingType = SAVETYPE.None;
		mIsSaveAs = false;

	}

	/**
	 * Runs entirely on the calling thread with no progress dialog; a new file is pointed at local
	 * storage and renamed to an engine temp path built from its file name before the pre-flight
	 * check.
	 */
	public void saveAndClose(SAVETYPE saveType) {
		mSavingType = saveType;
		if(isNewFile()) {
			mServiceInterface.setTargetStorageData(new PoServiceStorageData(PoServiceStorageType.LocalStorage));
			String real_file_name = PoLinkFileUtil.makeEngineSaveTempPath(FmFileUtil.getFileName(mListener.getFilePath()));

			if(real_file_name != null && real_file_name.length() > 0)
				mListener.onChangeFilePath(real_file_name);
			saveFile(real_file_name);
		}
		else {
			saveFile(mListener.getFilePath());
		}
		
		String enginePath = mListener.getFilePath();
		// SAF targets are written through the temp path the pre-flight stored in the activity, not
		// the listener's path.
		if ((SafHelper.isNeedSafOnSd(enginePath) || SafHelper.isNeedSafOnUsb(enginePath)) && mActivity instanceof UxTextEditorActivity) {
			enginePath = ((UxTextEditorActivity) mActivity).mEngineSavePath;
		}
		mListener.onStartSaveProcess(enginePath, true, false, false);
		onSaveComplete();
	}
	
	/**
	 * Saves the text info under the current path, then applies that path and its name again
	 * through the listener.
	 */
	public void upLoadTextInfo() {
		String filename = mListener.getFilePath();
		mListener.saveTextInfo(filename);
		mListener.onChangeFilePath(filename);
		mListener.onChangeFielName(mListener.getFilePath());
	}

	/**
	 * Checks for empty text only for user saves, not while auto-saving, then starts the worker;
	 * the SaveProgress constructor has already shown the dialog and run the pre-flight before
	 * start() is called.
	 */
	public void startSaveProgress(String filePath, boolean isDelete) {
		if(mListener != null && mIsAutoSaveMode == false) {
			mListener.checkEmptyString();
		}
		new SaveProgress(filePath, isDelete).start();

	}

	/**
	 * Reloads the confirmation dialog's strings after a locale change, only while it is visible.
	 */
	public void onLocale() {
		if (mSaveConfirmDialog != null) {
			if (mSaveConfirmDialog.isVisiable())
			{
				mSaveConfirmDialog.setTitle(mActivity.getResources().getString(R.string.string_doc_close_save_confirm_Title));
				mSaveConfirmDialog.setTextMessage(mActivity.getResources().getString(R.string.string_doc_close_save_confirm_message));
				mSaveConfirmDialog.setPositiveText(R.string.string_filesave_save);
				mSaveConfirmDialog.setNeutralText(R.string.string_common_button_cancel);
				mSaveConfirmDialog.setNegativeText(R.string.string_filesave_nosave);
			}
		}
	}

	/**
	 * Reuses one Toast; a visible one is cancelled first so the new text replaces it and does not
	 * queue behind it.
	 */
	public void showToast(String message, int duration)
	{
		if(mToast == null)
		{
			mToast = Toast.makeText(mActivity, message, duration);
		}
		else
		{
			if(mToast.getView().isShown())
				mToast.cancel();

			mToast.setText(message);
			mToast.setDuration(duration);
		}

		mToast.show();
	}


	public void setRestoreFilePath(String filepath) {
		mRestoreFilePath = filepath;
	}

	/**
	 * Adopts a dialog created elsewhere and points its callbacks at this manager, so its selection
	 * reaches OnFilePathSelected.
	 */
	public void notifyRestoreSaveDialog(UiFileSaveDialogFragment dialog) {
		mFileSaveDialog = dialog;
		mFileSaveDialog.setOnSaveListener(mDocSyncInterface, this);
	}

	public UiFileSaveDialogFragment getFileSaveDialog() {
		return mFileSaveDialog;
	}

	public void refreshPODriveFolderList() {
		if (mFileSaveDialog != null){
			mFileSaveDialog.refreshPODriveFolderList();
		}
	}

	/**
	 * A new dialog is created for each SaveProgress; pre-flight failures dismiss it, and a
	 * successful run dismisses it through the posted Runnable.
	 */
	ProgressDialog mProgressDialog = null;
}
