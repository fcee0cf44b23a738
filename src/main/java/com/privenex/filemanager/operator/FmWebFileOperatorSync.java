/*
 * Rebuilds the web-storage file list at once, but only while no async operation is running. It
 * also refreshes the async target operator and then sends result events.
 */
package com.privenex.filemanager.operator;

import android.content.Context;

public class FmWebFileOperatorSync extends FmWebFileOperator  {
	public FmWebFileOperatorSync(Context context, boolean noThumbnail) {
		super(context, noThumbnail);
	}
	
	@Override
	protected void updateList() {
		if (FmFileOperatorStatus.getAsyncOperation() == false) {
			mFileListData.m_oFileAdapter.clearList();
			
			int nMsg = makeWebFileList();
			// A result of 0 is sent as 256, any other result is passed on unchanged, and event 1
			// always follows.
			if(nMsg == 0){
				nMsg = 256;
			}
			
			FmFileOperator operator = FmFileOperatorStatus.getAsyncTargetOperator();
			if (operator != null){
				operator.updateFileList();
				sendOperationEvent(256, 0, null);
			}
			
			if( mFileListData.m_oFileAdapter.getCount() > 0){
				mFileListData.m_oFileAdapter.sortFileList();
			}

			sendOperationEvent(nMsg, 0, null);
			sendOperationEvent(1, 0, null);
		}

	}
}
