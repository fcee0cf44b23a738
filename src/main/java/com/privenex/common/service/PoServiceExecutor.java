/*
 * Holds the save state of one open document. The constructor fixes the storage type the document
 * came from and uses the same data as the first save target, which setTargetStorageData can later
 * replace. After a save, startUpload sends the file to the target's cloud folder and records a
 * failure flag that IsCloudUploadFail reports. setLastAccessTime moves a locally saved file to the
 * top of the recent list.
 */
package com.privenex.common.service;

import com.privenex.CommonContext;
import com.privenex.common.service.PoServiceInterface.PoServiceStorageData;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.operator.FmLocalFileOperator;
import com.privenex.filemanager.operator.FmWebFileOperator;

import java.io.File;
import java.util.ArrayList;

/**
 * The save state of an open document: the storage it was opened from and the storage the next
 * save goes to (the opened one until the user picks another).
 */
public class PoServiceExecutor implements PoServiceInterface {
	/**
	 * Fixed at construction, unlike the target, so direct-save checks always refer to where the
	 * document was opened from.
	 */
	private final PoServiceStorageType mOpenStorageType;
	private PoServiceStorageData mTargetStorageData;
	private String mUploadPath = null;
	private boolean mCloudUploadFail = false;
	private long mStarredDataTime = 0;
	private boolean mIsAvailableRewardedAd = false;

	public PoServiceExecutor(PoServiceStorageData openStorageData) {
		// openStorageData must not be null; the same object becomes the first target.
		mOpenStorageType = openStorageData.getServiceStorageType();
		mTargetStorageData = openStorageData;
	}

	public PoServiceStorageType getOpenServiceStorageType() {
		return mOpenStorageType;
	}

	/**
	 * Saving over the opened file needs a storage this app can write back to: a local one or a
	 * cloud account. A file handed in from elsewhere (None, External, Other) is saved as a new one.
	 */
	public boolean isEnableDirectSaving() {
		// For example, a document whose open type is External returns false, so it has to be saved
		// as a new file.
		return mOpenStorageType != PoServiceStorageType.None
				&& mOpenStorageType != PoServiceStorageType.External
				&& mOpenStorageType != PoServiceStorageType.Other;
	}

	public PoServiceStorageData getTargetStorageData() {
		return mTargetStorageData;
	}

	public void setTargetStorageData(PoServiceStorageData targetStorageData) {
		mTargetStorageData = targetStorageData;
	}

	/** The cloud folder the saved document is uploaded to; null when it stays local. */
	public String getUploadPath() {
		return mUploadPath;
	}

	public void setUploadPath(String uploadPath) {
		mUploadPath = uploadPath;
	}

	/** The last upload of the saved document to its cloud storage failed. */
	public boolean IsCloudUploadFail() {
		return mCloudUploadFail;
	}

	public void setStarredDataTime(long time) {
		mStarredDataTime = time;
	}

	public void setIsAvailableRewardedAd(boolean available) {
		mIsAvailableRewardedAd = available;
	}

	/** Uploads the saved file into the cloud folder of the target storage. */
	public void startUpload(String localPath, String uploadPath, int saveMode) {
		// A null path gives no item, and that is recorded as a failure.
		FmFileItem item = localPath == null ? null : FmFileUtil.makeFileItem(new File(localPath));
		// Only a missing item counts as a failure; a null upload path or a non-cloud target
		// returns with the flag cleared, so a plain local save does not show as a failed upload.
		if (item == null || uploadPath == null || !mTargetStorageData.getServiceStorageType().isCloudStorage()) {
			mCloudUploadFail = item == null;
			return;
		}
		ArrayList<FmFileItem> items = new ArrayList<FmFileItem>();
		items.add(item);
		// Upload goes through a web file operator on the application context; a return value of 1
		// sets the failure flag, and any other value clears it.
		mCloudUploadFail = new FmWebFileOperator(CommonContext.getApplicationContext(), true).upload(items, uploadPath) == 1;
	}

	/** A document saved to local storage goes to the top of the recent files. */
	public void setLastAccessTime(FmFileItem item, FmOperationMode mode) {
		// Saves in any other mode, and a null item, leave recent-file times unchanged.
		if (item != null && mode == FmOperationMode.LocalStorage)
			new FmLocalFileOperator(CommonContext.getApplicationContext(), false).setLastAccessTime(item);
	}
}
