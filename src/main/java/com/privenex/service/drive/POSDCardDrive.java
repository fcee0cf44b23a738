/*
 * Drive backed by the local-storage file operator. The constructor creates the operator and
 * registers this drive for its events, and onEvent translates operator event codes into drive
 * messages, file lists and progress for the listener set on the drive. Copy requests choose
 * between a local copy and a web upload based on the target type.
 */
package com.privenex.service.drive;

import com.privenex.CommonContext;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment;

import java.util.ArrayList;

public class POSDCardDrive extends PODrive {
	public POSDCardDrive() {
		mFmFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.LocalStorage);
		mFmFileOperator.setEventListener(this);
		mFmFileOperator.setNotifyUpdateListener(this);
		mFmFileOperator.setPropertyListener(this);
		mFmFileOperator.setListStatusListener(this);
	}

	@Override
	public EStorageType getStorageType() {
		return EStorageType.SDCard;
	}

	@Override
	public void onComplete() {}

	@Override
	public void updateOperatorStatus() {
		// Writes a static field of the save dialog, so the last drive to run this decides the mode
		// that dialog starts in. The USB and external-card subclasses write their own modes.
		UiFileSaveDialogFragment.INIT_ACCESS_OPERATOR_ADAPTER = FmOperationMode.LocalStorage;
	}

	@Override
	public void setData(int totalSize, int totalCount, long fileSize, boolean requestFileUpdate) {
		mListener.sendFileProperty(totalSize, totalCount, fileSize, requestFileUpdate);
	}

	// Relays file operator events to the drive listener as drive messages
	@Override
	public void onEvent(FmOperationMode type, int event, int value, Object data) {
		// Both codes push the operator's whole current file list. Code 2 is forwarded only with a
		// non-null payload, the progress code passes data as a path and value as the size, and
		// codes 2097191 and 2097190 pass value instead of data.
		if ( event == 256 || event == 1 ) {
			mListener.sendFileList(this, mFmFileOperator.getFileList());
		} else if(event == 2){
			if(data != null) {
				mListener.sendDriveMsg(this, 1008, data);
			}
		} else if (event == 2097187) {
			mListener.sendDriveMsg(this, 1023, data);
		} else if (event == 2097188) {
			mListener.sendDriveMsg(this, 1025, data);
		} else if (event == 2097189) {
			mListener.sendDriveMsg(this, 1024, data);
		} else if (event == 2097186) {
			mListener.sendProgress(this, (String)data, value);	//value : progress
		} else if (event == 2097191) {
			mListener.sendDriveMsg(this, 1027, value);
		} else if (event == 2097192) {	
			mListener.sendDriveMsg(this, 1029, data);
		} else if (event == 2097190) {
			mListener.sendDriveMsg(this, 1028, value);
		}
	}

	@Override
	public boolean onNotifyCurrentFolder(FmFileItem fileItem) {
		mListener.sendCurrentFolder(this, fileItem);
		// Always reports the notice as handled after forwarding it.
		return true;
	}

	@Override
	public int requestCopyFile(EStorageType targetStorageType, ArrayList<FmFileItem> targetList, String targetPath) {
		// The three local chooser targets copy through this drive's operator, and the web chooser
		// uploads through the shared web storage operator. Any other target returns 8 with nothing
		// copied.
		switch(targetStorageType) {
			case SdcardFolderChooser:
				return mFmFileOperator.copy(targetList, targetPath);
			case ExtSdcardFolderChooser:
				return mFmFileOperator.copy(targetList, targetPath);
			case USBFolderChooser:
				return mFmFileOperator.copy(targetList, targetPath);
			case WebFolderChooser:
				return FmFileDomain.instance().getOperator(FmOperationMode.WebStorageFolder).upload(targetList, targetPath);
			default:
				return 8;
		}
	}

	@Override
	public int requestMoveFile(ArrayList<FmFileItem> targetList, String targetPath) {
		return mFmFileOperator.move(targetList, targetPath);
	}

}
