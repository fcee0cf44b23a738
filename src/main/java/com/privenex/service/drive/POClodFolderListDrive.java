/*
 * Folder-chooser drive. It picks one of four folder operator modes from the chooser type it is
 * given. It forwards folder lists, the current folder, folder creation and copy outcomes to the
 * listener. Lists go out through sendFolderList rather than sendFileList. It registers no property
 * listener at construction, but onResumed in PODrive adds one.
 */
package com.privenex.service.drive;

import android.app.Activity;

import com.privenex.CommonContext;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmOperationMode;

/*******************************************************************************************
 *
 *	CLASS			: POClodFolderListDrive
 *
 *******************************************************************************************/
public class POClodFolderListDrive extends PODrive
{
	//eStorageType : SdcardFolderChooser, WebFolderChooser, ExtSdcardFolderChooser, USBFolderChooser
	EStorageType mStorageType; 
	
	@Override
	public EStorageType getStorageType() {
		return mStorageType;
	}

	public POClodFolderListDrive(EStorageType eStorageType)
	{
		this.mStorageType = eStorageType;
		
		// Callers must pass one of these four chooser types, as PODrive.createDrive does. Any
		// other type leaves mFmFileOperator unset, and the listener calls below then fail. Only
		// the external SD and USB modes get a fixed root path.
		switch(eStorageType)
		{
			case SdcardFolderChooser :
				mFmFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.LocalStorageFolder);
				break;
			case WebFolderChooser :
				mFmFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.WebStorageFolder);
				break;
			case ExtSdcardFolderChooser :
				mFmFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.LocalExtSDCardFolder);
				mFmFileOperator.setRootPath(FmFileDefine.SD_CARD_PATH());
				break;
			case USBFolderChooser :
				mFmFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.LocalUSBFolder);
				mFmFileOperator.setRootPath(FmFileDefine.USB_PATH());
				break;
		}
		
		mFmFileOperator.setEventListener(this);
		mFmFileOperator.setNotifyUpdateListener(this);
		mFmFileOperator.setListStatusListener(this);
	}

	
	@Override
	public void onEvent(FmOperationMode mode, int event, int progress, Object arg) {
		if(event == 256 || event == 1)
		{
			mListener.sendFolderList(POClodFolderListDrive.this, mFmFileOperator.getFileList());

        }

		// This chain is separate from the list check above, so a list event is tested here too,
		// but none of these values is 1 or 256.
		if(event == 2162688)
		{
			// After a folder is created, the listener gets the operator's current path rather than
			// an item for the new folder.
			mListener.onChooserFolderCreated(mFmFileOperator.getCurrentPath());
		}
		// A copy into the chosen cloud folder ends here: done or failed, as the device drive reports its own.
		else if(event == 2097189)
			mListener.sendDriveMsg(this, 1024, arg);
		else if(event == 2097191)
			mListener.sendDriveMsg(this, 1027, progress);
	}
	
	@Override
	public int requestFileList(FmFileItem folder)
	{
		// Re-registers this drive before listing so that the resulting list event comes back here.
		mFmFileOperator.setEventListener(this);
		return mFmFileOperator.makeFileList( ((folder != null) ? folder.getAbsolutePath() : null ) );
	}
	
	public int requestExcute(Activity activity ,FmFileItem item){
		mFmFileOperator.setEventListener(this);
		return mFmFileOperator.onSelect( item );
	}
	
	@Override
	public boolean onNotifyCurrentFolder(FmFileItem item) {
		mListener.sendCurrentFolder(POClodFolderListDrive.this, item);
		return true;
	}
}
