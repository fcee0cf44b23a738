/*
 * Hosts the save-as dialog on phones and turns its outcome into an activity result. onCreate
 * copies the caller's intent extras into a new UiFileSaveDialogFragment. On re-creation it instead
 * finds the existing dialog by tag and registers the listeners again. A chosen path finishes with
 * RESULT_OK plus the mode ordinal, upload path, local path and storage data. A cancel finishes
 * with RESULT_CANCELED unless a result was already set. The activity also reports the document
 * extension type to the dialog through PoDocInfoInterface.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.privenex.common.service.PoDocInfoInterface;
import com.privenex.common.service.PoServiceInterface;

/**
 * 폰에서 "다른 이름으로 저장"을 띄우는 화면. 문서 화면이 intent 로 넘긴 값으로 UiFileSaveDialogFragment 를 띄우고,
 * 고른 경로를 결과(SaveMode, uploadPath, localPath, storageData)로 돌려준다. 취소하면 RESULT_CANCELED.
 */
public class UiFileSaveActivity extends AppCompatActivity implements PoDocInfoInterface, UiFileSaveDialogFragment.OnSavePathDialogListener {

	private int mDocExtensionType;
	private UiFileSaveDialogFragment mSaveDialog;
	private boolean mResultSet = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Read on every creation, including re-creation, because the dialog queries it through
		// getDocExtensionType.
		mDocExtensionType = intent.getIntExtra("docextensionType", 0);
		// The fragment manager restores the dialog itself. This activity instance only needs to
		// register again as its listener, and showing a new dialog here would open a second one.
		if (savedInstanceState != null) {
			mSaveDialog = (UiFileSaveDialogFragment) getSupportFragmentManager().findFragmentByTag(UiFileSaveDialogFragment.TAG);
			if (mSaveDialog != null)
				mSaveDialog.setOnSaveListener(this, this);
			return;
		}
		// The extra is a SaveMode ordinal, the same encoding OnFilePathSelected writes back. A
		// value outside the enum throws ArrayIndexOutOfBoundsException.
		UiFileSaveDialogFragment.SaveMode mode = UiFileSaveDialogFragment.SaveMode.values()[intent.getIntExtra("SaveMode", 0)];
		mSaveDialog = UiFileSaveDialogFragment.newInstance(mode);
		mSaveDialog.setSaveMode(mode);
		mSaveDialog.setFileName(intent.getStringExtra("Filepath"));
		mSaveDialog.setNewDoc(intent.getBooleanExtra("isNewDoc", false));
		mSaveDialog.setOpenStorageType(intent.getIntExtra("openStorage", 0));
		PoServiceInterface.PoServiceStorageData storageData = intent.getParcelableExtra("PoServiceStorageData");
		if (storageData != null)
			mSaveDialog.setPoServiceStorageData(storageData);
		if (intent.hasExtra("currentPath"))
			mSaveDialog.setCurrentPath(intent.getStringExtra("currentPath"));
		mSaveDialog.setOnSaveListener(this, this);
		mSaveDialog.show(getSupportFragmentManager(), UiFileSaveDialogFragment.TAG);
	}

	@Override
	public int getDocExtensionType() {
		return mDocExtensionType;
	}

	/** 저장소 권한(SAF)을 받은 뒤 폴더 목록을 다시 읽는다. */
	public void refreshPODriveFolderList() {
		if (mSaveDialog != null)
			mSaveDialog.refreshPODriveFolderList();
	}

	@Override
	public void OnFilePathSelected(UiFileSaveDialogFragment.SaveMode mode, String path, String fullPath, PoServiceInterface.PoServiceStorageData oServiceStorageData) {
		Intent data = new Intent();
		data.putExtra("SaveMode", mode.ordinal());
		data.putExtra("uploadPath", path);
		data.putExtra("localPath", fullPath);
		data.putExtra("storageData", oServiceStorageData);
		setResult(RESULT_OK, data);
		mResultSet = true;
		finish();
	}

	@Override
	public void OnSaveDialogCancelDismiss() {
		// A cancel-dismiss that follows a selection keeps the RESULT_OK already set.
		if (!mResultSet)
			setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void OnSaveDialogDismiss() {
		// Finishes without setting a result. The caller gets RESULT_OK only if a path was chosen
		// earlier, and RESULT_CANCELED otherwise.
		finish();
	}
}
