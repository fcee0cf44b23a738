/*
 * Copies each queued source item into targetItem on the web storage service, one at a time,
 * through WebStorageAPI.copy. Before each item it sends the item's path to the status handler, and
 * after each success it records the copied entry in WebFileManager and reports progress. The first
 * result other than 1 stops the loop, and that last result sets the error code and picks the
 * callback posted at the end.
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

public class CopyThread extends AbstractThread
{	
	public CopyThread(int serviceType, String userId)
	{
		super(AbstractThread.THREAD_TYPE_COPY);
		super.threadType = AbstractThread.THREAD_TYPE_COPY;
		super.serviceType = serviceType;
		super.userId = userId;
	}
	
	@Override
	public void run()
	{
		CoLog.d("webstorage debug", "copy thread start");
		
		// A null or empty list posts the failure callback without setting any error code.
		if (sourceList == null || sourceList.size() <= 0)
		{
			if(this.postFailure != null)
				this.handler.post(this.postFailure);

			super.done();
			CoLog.e("webstorage debug", "copy thread end no item");
			return;
		}
		
		WebStorageAPI oData = WebStorageAPI.getInstance();
		Handler uiHandler = FmFileOperatorStatus.getHandler();
		// Starts at 1, but the loop runs at least once, so the final value comes from a copy call.
		// Example: with three items where the second returns 0, the first is recorded, the loop
		// breaks before the third, and 0 becomes the error code.
		int bResult = 1;
		
		CoLog.i("webstorage debug", "copy thread move file count : " + sourceList.size());
		
		for (int j=0; j < sourceList.size(); j++)
		{
			FmFileItem source = sourceList.get(j);

			if (uiHandler != null)
			{
				// current file name
				Message msg = Message.obtain();
				msg.what = 19;
				msg.obj = source.getAbsolutePath();

				CoLog.i("webstorage debug", "copy thread upload complete file  : " + source.getAbsolutePath());

				uiHandler.sendMessage(msg);
			}
			
			CoLog.i("webstorage debug", "copy thread upload file  : " + source.getAbsolutePath());
			
			bResult = oData.copy(context, serviceType, userId, source,
					targetItem, this);
			
			CoLog.d("webstorage debug", "copy thread upload bResult  : " + bResult);
			
			if (bResult == 1)
			{
				// The entry left in WebStorageAPI.copyFileItem takes the source's size before it
				// is inserted under the current account ID.
				if (WebStorageAPI.copyFileItem != null)
				{
					WebStorageAPI.copyFileItem.m_nSize = source.m_nSize;
					WebFileManager.getInstance(context).insertWebFile(WebStorageAPI.copyFileItem, FmWebStorageAccount.m_strCurrentID);
				}

				// Copy Success
				if (uiHandler != null)
				{
					// Success counting and advancing the iterator happen only when a status
					// handler exists.
					FmFileOperatorStatus.increaseSuccessCount();
										
					if (FmFileOperatorStatus.hasListIteratorNext())
						FmFileOperatorStatus.advanceIterator();
					
					// file count update
					Message msg = Message.obtain();
					msg.what = 18;
					msg.arg1 = AbstractThread.PROGRESS_COMPLETED;
					uiHandler.sendMessage(msg);
				}
				
			}
			else
				break;
			
			// Pauses 100 ms between items; an interrupt is only printed and the loop goes on.
			try {
				sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
		}
		
		FmFileOperatorStatus.setErrorCode(bResult);
		
		if (bResult == 1)
		{
			if(this.postSuccess != null)
				this.handler.post(this.postSuccess);
		}
		else if (isCancel())
		{
			// Cancel is chosen only for a failed result after cancel() was called, and the shared
			// WebStorageData.m_bCancel flag is reset here.
			if(this.postCancel != null)
				this.handler.post(this.postCancel);
			
			WebStorageData.m_bCancel = false;
		}
		else
		{
			if(this.postFailure != null)
				this.handler.post(this.postFailure);
		}
		
		super.done();
		CoLog.d("webstorage debug", "copy thread");
	}
	
}
