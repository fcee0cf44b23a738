/*
 * Drive backed by the zip file operator for previewing and extracting archives. The request
 * methods pass the archive path, password, encoding and extract target to the operator, and
 * onEvent turns the operator's events into drive messages and file lists. onComplete and setData
 * do nothing, so file property totals are not forwarded from this drive.
 */
package com.privenex.service.drive;

import com.privenex.CommonContext;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.operator.FmFileOperatorStatus;

public class POZipDrive extends PODrive {

	public POZipDrive() {
		mFmFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.Zip);
		mFmFileOperator.setEventListener(this);
		mFmFileOperator.setNotifyUpdateListener(this);
		mFmFileOperator.setPropertyListener(this);
		mFmFileOperator.setListStatusListener(this);
	}

	@Override
	public void onComplete() {

	}

	@Override
	public void setData(int totalSize, int totalCount, long fileSize, boolean requestFileUpdate) {

	}

	// Relays zip operator events to the drive listener as drive messages
	@Override
	public void onEvent(FmOperationMode type, int event, int value, Object data) {
		// Only code 1 sends the file list here. Codes 2097170 and 1048576 send a message with no
		// payload, and the codes that carry an item cast data to FmFileItem.
		if ( event == 1 ) {
			mListener.sendFileList(this, mFmFileOperator.getFileList());
		} else if( event == 2097170 ) {
			mListener.sendDriveMsg(this, 1007, null);
		} else if( event == 1048576 ) {
			mListener.sendDriveMsg(this, 1009, null);
		} else if (event == 2) {
			if (data != null) {
				mListener.sendDriveMsg(this, 1008, (FmFileItem) data);
			}
		} else if( event == 2097169 ) {
			mListener.sendDriveMsg(this, 1010, (FmFileItem) data);
		} else if( event == 2097175 ) {
			mListener.sendDriveMsg(this, 1011, data);
		} else if( event == 2097175 ) {
			mListener.sendDriveMsg(this, 1011, data);
		} else if( event == 2097184 ) {
			mListener.sendDriveMsg(this, 1021, data);
		} else if( event == 2097185 ) {
			mListener.sendDriveMsg(this, 1022, data);
		}
	}

	@Override
	public EStorageType getStorageType() {
		return EStorageType.Zip;
	}

	@Override
	public int requestZipPreviewMode(String src) {
		return mFmFileOperator.excuteZipPreview(src);
	}

	@Override
	public int requestZipFileByPassword(String pw) {
		return mFmFileOperator.excuteZipFilePassword(pw);
	}

	@Override
	public boolean changeZipEncodingType(int type) {
		return mFmFileOperator.excuteZipEncodingChange(type);
	}

	@Override
	public int requestZipExtract(EStorageType extractTarget, String targetPath) {
		// Only the SD card folder chooser is accepted; other targets return 8. The path is stored
		// in the operator status before the delimiter is added, and the extended path is then used
		// for extraction.
		if ( extractTarget == EStorageType.SdcardFolderChooser ) {
		    FmFileOperatorStatus.setTargetPathName( targetPath );
			targetPath = FmFileUtil.addPathDelemeter( targetPath );
			return mFmFileOperator.excuteZipExtract(targetPath);
		}
		return 8;
	}

}
