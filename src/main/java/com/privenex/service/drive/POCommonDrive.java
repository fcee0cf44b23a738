/*
 * Drive for cloud accounts. Every listed cloud type gets the same WebStorage-mode operator, and
 * the storage type given at construction records which account it is. Events become list,
 * browser-change, zip preview, download, progress, copy result and error messages. Folder
 * properties and current-folder notices go straight to the listener. Copies are routed by chooser
 * type and, for the web chooser, by matching cloud account.
 */
package com.privenex.service.drive;

import com.privenex.CommonContext;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmOperationMode;

import java.util.ArrayList;

/*******************************************************************************************
 *
 *	CLASS			: POCommonDrive
 *
 *******************************************************************************************/
public class POCommonDrive extends PODrive
{
	/**
	 * The only thing that tells one cloud account from another, since every instance uses
	 * WebStorage mode.
	 */
	EStorageType mStorageType;
	
	@Override
	public EStorageType getStorageType() {
		return mStorageType;
	}
	
	public POCommonDrive(EStorageType eStorageType)
	{
		this.mStorageType = eStorageType;
		mFmFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.WebStorage);
		mFmFileOperator.setEventListener(this);
		mFmFileOperator.setNotifyUpdateListener(this);
		mFmFileOperator.setPropertyListener(this);
		mFmFileOperator.setListStatusListener(this);
	}
	
	@Override
	public int requestFileRename(FmFileItem item, String name)
	{
		return mFmFileOperator.rename(item, name);
	}

	@Override
	public void onEvent(FmOperationMode mode, int event, int progress, Object arg) {

		if(event == 256 || event == 1)
		{
			mListener.sendFileList(POCommonDrive.this, mFmFileOperator.getFileList());
		}
		
		// This chain is separate from the list check, and event 2097152 asks the listener to
		// change its file browser.
		if(event == 2097152)
		{		
			mListener.sendDriveMsg(POCommonDrive.this, MSG_STORAGE_CHANGE_FILEBROWSER, null);
		}
		else if(event == 2) {
			if (arg != null) {
				mListener.sendDriveMsg(POCommonDrive.this, MSG_ZIP_PREVIEW, (FmFileItem)arg);
			}
		}
		else if(event == 2097171)
		{
			// Sends -1, the same value as RESULT_ERROR rather than any MSG_ code, with the
			// progress value as its argument.
			mListener.sendDriveMsg(POCommonDrive.this, -1, progress);
		}
		else if(event == 2228224)
		{
			mListener.sendDriveMsg(POCommonDrive.this, MSG_DOWNLOAD_SUCCESS, (FmFileItem)arg);
		}
		else if(event == 2097186){
			mListener.sendProgress(POCommonDrive.this, (String)arg, progress);
		}
		// A copy from or within the cloud ends here: done or failed, as the device drive reports its own.
		else if(event == 2097189)
			mListener.sendDriveMsg(POCommonDrive.this, 1024, arg);
		else if(event == 2097191)
			mListener.sendDriveMsg(POCommonDrive.this, 1027, progress);
	}

	@Override
	public int requestFileList(FmFileItem folder) {
		mFmFileOperator.setEventListener(this);
		return super.requestFileList(folder);
	}

	@Override
	public int requestCopyFile(EStorageType fromDrive, ArrayList<FmFileItem> fileList, String folder) {
		// An empty selection returns RESULT_OK without touching the operator.
		if(fileList.size() == 0)
			return IPODrive.RESULT_OK;
		
		switch(fromDrive) {
		case SdcardFolderChooser:
			// A copy to the SD chooser downloads the files into the chosen folder.
			return mFmFileOperator.download(fileList, folder);
		case WebFolderChooser:
			// Copies within the web chooser only when its cloud account equals this drive's.
			// Otherwise the case falls out of the switch and returns 1, the value of RESULT_OK,
			// with nothing copied.
			if (fromDrive.getCloudAccount().equals(mStorageType.getCloudAccount()) == true) {
				return mFmFileOperator.copy(fileList, folder);
			}
		}
		return 1;
	}
	
	@Override
	public int requestDownload(ArrayList<FmFileItem> fileList, String folder) {
		return mFmFileOperator.download(fileList, folder);
	}
	
	@Override
	public void setData(int fileCount, int folderCount, long size, boolean isPossible)
	{
		mListener.sendFileProperty(fileCount, folderCount, size, isPossible);
	}
	
	@Override
	public void onComplete()	{}

	@Override
	public boolean onNotifyCurrentFolder(FmFileItem item) {
		mListener.sendCurrentFolder(POCommonDrive.this, item);
		return true;
	}
}
