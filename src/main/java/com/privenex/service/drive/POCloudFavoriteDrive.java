/*
 * Favorites drive. It runs a file operator in Favorite mode and relays its events to the listener
 * as IPODrive messages: list, open confirmation, zip preview, download done, share cancelled,
 * missing or inaccessible file, progress and vmemo status. Copies are routed by the chooser type
 * given, moves and downloads go straight to the operator, and property and completion callbacks
 * are ignored.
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
 *	CLASS			: POCloudFavoriteDrive
 *
 *******************************************************************************************/
public class POCloudFavoriteDrive extends PODrive
{
	public POCloudFavoriteDrive()
	{
		mFmFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.Favorite);
		mFmFileOperator.setEventListener(this);
		mFmFileOperator.setNotifyUpdateListener(this);
		mFmFileOperator.setPropertyListener(this);
		mFmFileOperator.setListStatusListener(this);
	}

	@Override
	public EStorageType getStorageType() {
		return EStorageType.Favorite;
	}

	@Override
	public void onEvent(FmOperationMode mode, int event, int progress, Object arg) {
		
		// List events carry no payload of their own, so the listener gets the operator's current
		// list.
		if(event == 256 || event == 1)
		{
			mListener.sendFileList(POCloudFavoriteDrive.this, mFmFileOperator.getFileList());
		}
		else if(event == 5)
		{
			// Events 5 and 2 send nothing when arg is null. Download success (2228224) casts and
			// sends arg even when it is null.
			if (arg != null) {
				mListener.sendDriveMsg(POCloudFavoriteDrive.this, MSG_FILE_OPEN_CONFIRM_NEEDED, (FmFileItem)arg);
			}
        }
		else if(event == 2) {
			if (arg != null ) {
				mListener.sendDriveMsg(POCloudFavoriteDrive.this, MSG_ZIP_PREVIEW, (FmFileItem)arg);
			}
		}
		else if(event == 2228224)
		{
			mListener.sendDriveMsg(POCloudFavoriteDrive.this, MSG_DOWNLOAD_SUCCESS, (FmFileItem)arg);
		}
		else if(event == 17)
		{
			mListener.sendDriveMsg(POCloudFavoriteDrive.this, MSG_SHARE_CANCELED, null);
		}
		else if(event == 10)
		{
			mListener.sendDriveMsg(POCloudFavoriteDrive.this, MSG_FILE_NOT_EXIST, null);
		}
		else if(event == 27)
		{
			mListener.sendDriveMsg(POCloudFavoriteDrive.this, MSG_NOT_ACCESS_FILE, null);
		}
		else if(event == 2097186){
			mListener.sendProgress(POCloudFavoriteDrive.this, (String)arg, progress);
		}
		else if(event == 2097193)
		{
			mListener.sendDriveMsg(POCloudFavoriteDrive.this, MSG_VMEMO_FORMAT_STATUS_RESULT, arg);
		}
	}
	
	@Override
	public int requestCopyFile(EStorageType fromDrive, ArrayList<FmFileItem> fileList, String folder)
	{
		// An SD chooser gets a plain copy and a web chooser gets a download into the folder. Any
		// other chooser type starts nothing and returns 1, the value of RESULT_OK.
		switch( fromDrive ) {
			case SdcardFolderChooser:
				return mFmFileOperator.copy(fileList, folder);
			case WebFolderChooser:
				return mFmFileOperator.download(fileList, folder);
			
		}
		return 1;
	}
	
	@Override
	public int requestMoveFile(ArrayList<FmFileItem> fileList, String folder)
	{
		return mFmFileOperator.move(fileList, folder);
	}
	
	@Override
	public int requestDownload(ArrayList<FmFileItem> fileList, String folder) {
		return mFmFileOperator.download(fileList, folder);
	}
	
	@Override
	public void setData(int fileCount, int folderCount, long size, boolean isPossible) {}
	
	@Override
	public void onComplete() {}
}
