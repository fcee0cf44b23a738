/*
 * Drive for the all-documents view. It creates a file operator in AllDocument mode and registers
 * itself for all four of the operator's callbacks. It then turns the operator's numeric events
 * into listener calls carrying the file list, zip previews, delete and move failures, and
 * progress.
 */
package com.privenex.service.drive;

import com.privenex.CommonContext;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment;

/*******************************************************************************************
 *
 *	CLASS			: POAllDocumentDrive
 *
 *******************************************************************************************/
public class POAllDocumentDrive extends PODrive
{

	public POAllDocumentDrive() {
		mFmFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.AllDocument);
		mFmFileOperator.setEventListener(this);
		mFmFileOperator.setNotifyUpdateListener(this);
		mFmFileOperator.setPropertyListener(this);
		mFmFileOperator.setListStatusListener(this);
	}
	
	@Override
	public void updateOperatorStatus(){
		// Stores the fixed AllDocument mode rather than asking the operator, as the PODrive
		// version does. The field is static, so the last drive to call this decides its value.
		UiFileSaveDialogFragment.INIT_ACCESS_OPERATOR_ADAPTER = FmOperationMode.AllDocument;
	}
	
	@Override
	public EStorageType getStorageType() {
		return EStorageType.AllDocuments;
	}

	@Override
	public void onEvent(FmOperationMode mode, int event, int progress, Object arg) {
		
		// Events 256 and 1 both resend the operator's whole current list. mListener must already
		// be set, because it is used here without a null check.
		if(event == 256 || event == 1)
		{
			mListener.sendFileList(POAllDocumentDrive.this, mFmFileOperator.getFileList());
		}
		else if(event == 2) {
			// On event 2 a null argument is dropped rather than sent as a preview.
			if (arg != null) {
				mListener.sendDriveMsg(POAllDocumentDrive.this, IPODrive.MSG_ZIP_PREVIEW, arg);
			}
		} 
		else if(event == 2097192){
			mListener.sendDriveMsg(POAllDocumentDrive.this, IPODrive.MSG_DELETE_FILE_FAIL, arg );
		}
		else if(event == 2097190){
			// A move failure sends the progress value, not arg, as the message argument.
			mListener.sendDriveMsg(POAllDocumentDrive.this, IPODrive.MSG_MOVE_FILE_FAIL, progress );
		}
		else if(event == 2097186){
			mListener.sendProgress(POAllDocumentDrive.this, (String)arg, progress);
		}
	}

	@Override
	public void setData(int fileCount, int folderCount, long size, boolean isPossible) {
		mListener.sendFileProperty(fileCount, folderCount, size, isPossible);
	}

}
