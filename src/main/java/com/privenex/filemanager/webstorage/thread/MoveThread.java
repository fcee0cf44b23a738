/*
 * Moves the selected items into the target folder one at a time and stops at the first move that
 * does not return 1. Each successful move is mirrored in the local web file database by deleting
 * the item's old row and inserting it again with the target's id and path. Progress messages go to
 * the handler held by FmFileOperatorStatus, while the final callbacks go to this thread's own
 * handler field. targetItem and context must be set before the thread starts.
 */
package com.privenex.filemanager.webstorage.thread;

import android.os.Handler;
import android.os.Message;

import com.privenex.common.CoLog;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.database.WebFileManager;
import com.privenex.filemanager.webstorage.objects.WebStorageData;

public class MoveThread extends AbstractThread {

	public MoveThread(int servicetype, String userid) {
		super("MOVE");
		threadType = "MOVE";
		serviceType = servicetype;
		userId = userid;
	}

	public void run() {
		
		CoLog.d("webstorage debug","move thread start");
		if (sourceList != null && sourceList.size() > 0) {
			WebStorageAPI api = WebStorageAPI.getInstance();
			// This local handler hides the inherited field inside this block and is used only for
			// progress messages; the final callbacks use this.handler.
			Handler handler = FmFileOperatorStatus.getHandler();
			int bResult = 1;
			
			CoLog.i("webstorage debug","move thread move file count : "+sourceList.size());
			for (int i =0;i<sourceList.size();i++)
			{	
				FmFileItem item = sourceList.get(i);
				if( handler != null ) {
					// A message carrying the item's path is sent before the move is attempted, so
					// it goes out even for an item that then fails.
					Message msg = Message.obtain();
		    		msg.what = 19;
		    		msg.obj = item.getAbsolutePath();
		    		CoLog.i("webstorage debug","move thread upload complete file  : " + item.getAbsolutePath());
		    		handler.sendMessage(msg);
				}
				
				CoLog.i("webstorage debug","move thread upload file  : " + item.getAbsolutePath());
	    		bResult = api.move(context, serviceType, userId, item, targetItem , this);
				CoLog.d("webstorage debug","move thread upload bResult  : " + bResult);	    		
	    		
	    		if (bResult != 1) {
					break;
				} else {
					// The old row is deleted while the item still holds its old parent id and
					// path; the fields are changed only afterwards, and the insert stores the item
					// under the target.
					WebFileManager.getInstance(context).deleteFile(item,
							FmWebStorageAccount.m_strCurrentID);

					item.m_strParentFileId = targetItem.m_strFileId;
					item.m_strPath = targetItem.getAbsolutePath();

					WebFileManager.getInstance(context).insertWebFile(item,
							FmWebStorageAccount.m_strCurrentID);
					
					// The success count and the status iterator advance only when a status handler
					// exists.
					if( handler != null ) {
		        		FmFileOperatorStatus.increaseSuccessCount();
		        		if( FmFileOperatorStatus.hasListIteratorNext() ) {
		        			FmFileOperatorStatus.advanceIterator();
		            	}
		        		Message msg = Message.obtain();
		        		msg.what = 18;
		        		msg.arg1 = -3;
		        		handler.sendMessage(msg);
		        	}
					
				}
				 
				// A 100 ms pause follows every item that moved; a failed move breaks out before
				// reaching it.
				try {
					sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			// bResult holds the code of the last move attempted, so one failure marks the whole
			// run failed even if earlier items were moved and recorded.
			FmFileOperatorStatus.setErrorCode(bResult);
			if (bResult == 1) {
				if( postSuccess != null )
					this.handler.post(postSuccess);
			} else {
				if (isCancel()) {
					if( postCancel != null ) {
						this.handler.post(postCancel);
					}
					// The global cancel flag is cleared after a cancelled run so the next
					// operation does not start out cancelled.
					WebStorageData.m_bCancel = false;
				} else {
					if( postFailure != null ) {
						this.handler.post(postFailure);
					}
				}
			}
			
			done();
			CoLog.d("webstorage debug","uplaod thread");
		} else {
			if( postFailure != null )
				handler.post(postFailure);
			done();
			CoLog.e("webstorage debug","move thread end no item");
		}
	}
}
