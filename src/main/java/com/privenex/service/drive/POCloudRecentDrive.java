/*
 * Recent-files drive. It runs a file operator in Recent mode and relays its events to the
 * listener, with the widest set of copy, move and delete outcomes among these drives. Copy
 * requests are routed by the chooser type given, while moves and downloads go to the operator
 * unchanged. It registers no property listener at construction, and its setData is empty anyway.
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
 *	CLASS			: POCloudRecentDrive
 *
 *******************************************************************************************/
public class POCloudRecentDrive extends PODrive
{
	public POCloudRecentDrive()
	{
		mFmFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.Recent);
		mFmFileOperator.setEventListener(this);
		mFmFileOperator.setNotifyUpdateListener(this);
		mFmFileOperator.setListStatusListener(this);
	}

	@Override
	public EStorageType getStorageType() {
		return EStorageType.Recent;
	}

	@Override
	public void onEvent(FmOperationMode mode, int event, int progress, Object arg) {
		
		// Only event 1 resends the list here. Unlike the other drives, event 256 is ignored.
		if(event == 1)
		{
			mListener.sendFileList(POCloudRecentDrive.this, mFmFileOperator.getFileList());
		} else if(event == 5)
		{
			if (arg != null) {
				mListener.sendDriveMsg(POCloudRecentDrive.this, MSG_FILE_OPEN_CONFIRM_NEEDED, (FmFileItem)arg);
			}
        } else if(event == 2) {
			if (arg != null) {
				mListener.sendDriveMsg(POCloudRecentDrive.this, MSG_ZIP_PREVIEW, (FmFileItem)arg);
			}
		}
		else if(event == 2228224)
		{
			mListener.sendDriveMsg(POCloudRecentDrive.this, MSG_DOWNLOAD_SUCCESS, (FmFileItem)arg);
		}
		else if(event == 17)
		{
			mListener.sendDriveMsg(POCloudRecentDrive.this, MSG_SHARE_CANCELED, null);
		}
		else if(event == 10)
		{
			mListener.sendDriveMsg(POCloudRecentDrive.this, MSG_FILE_NOT_EXIST, null);
		}
		else if(event == 27)
		{
			mListener.sendDriveMsg(POCloudRecentDrive.this, MSG_NOT_ACCESS_FILE, null);
		}
		else if(event == 2097186){
			mListener.sendProgress(POCloudRecentDrive.this, (String)arg, progress);
		}
		else if(event == 2097187){
			mListener.sendDriveMsg(POCloudRecentDrive.this, IPODrive.MSG_COPY_FILE_SUCCESS, arg );
		}
		else if(event == 2097188){
			mListener.sendDriveMsg(POCloudRecentDrive.this, IPODrive.MSG_MOVE_FILE_ALL_SUCCESS, arg );
		}
		else if(event == 2097189){
			mListener.sendDriveMsg(POCloudRecentDrive.this, IPODrive.MSG_COPY_FILE_ALL_SUCCESS, arg);
		}
		else if(event == 2097191){
			mListener.sendDriveMsg(POCloudRecentDrive.this, IPODrive.MSG_COPY_FILE_FAIL, progress );
		}
		else if(event == 2097192){
			mListener.sendDriveMsg(POCloudRecentDrive.this, IPODrive.MSG_DELETE_FILE_FAIL, arg);
		}
		else if(event == 2097190){
			mListener.sendDriveMsg(POCloudRecentDrive.this, IPODrive.MSG_MOVE_FILE_FAIL, progress );
		}
		else if(event == 2097193)
		{
			mListener.sendDriveMsg(POCloudRecentDrive.this, MSG_VMEMO_FORMAT_STATUS_RESULT, arg);
		}
	}
	
	@Override
	public int requestCopyFile(EStorageType fromDrive, ArrayList<FmFileItem> fileList, String folder)
	{
		// The internal SD, external SD and USB choosers get a copy, and the web chooser gets a
		// download. Any other type starts nothing and returns 1, the value of RESULT_OK.
		switch(fromDrive) {
			case ExtSdcardFolderChooser:
			case USBFolderChooser:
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
	
	public int requestFileList(FmFileItem folder)
	{
		mFmFileOperator.setEventListener(this);
		return super.requestFileList(folder);
	}
}
