/*
 * Runs an upload on its own thread: each item of sourceList is sent by its absolute path to
 * WebStorageAPI.upload into targetItem. The UI handler is told the current path and each completed
 * file, and each sent item is recorded in WebFileManager. The first result other than 1 ends the
 * loop. It is stored through FmFileOperatorStatus.setErrorCode and chooses the success, cancel or
 * failure runnable. done() always runs before the method returns.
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

/**
 * Uploads each local source file into the cloud folder targetItem, one by one, and stops at the first failure.
 */
public class UploadThread extends AbstractThread
{	
	/**
	 * The service type and user id are fixed here; the target, context, list and callbacks are
	 * base-class fields read later by run().
	 */
	public UploadThread(int serviceType, String userId)
	{
		super(AbstractThread.THREAD_TYPE_UPLOAD);
		super.threadType = AbstractThread.THREAD_TYPE_UPLOAD;
		super.serviceType = serviceType;
		super.userId = userId;
	}
	
	@Override
	public void run()
	{
		CoLog.d("webstorage debug", "upload thread start");
		
		// With nothing to send, failure is posted. A failure runnable with no handler set would
		// throw.
		if (sourceList == null || sourceList.size() <= 0)
		{
			if(this.postFailure != null)
				this.handler.post(this.postFailure);

			super.done();
			CoLog.e("webstorage debug", "upload thread end no item");
			return;
		}
		
		WebStorageAPI oData = WebStorageAPI.getInstance();
		Handler uiHandler = FmFileOperatorStatus.getHandler();
		// 1 means success; any other value ends the loop and is reported as the error code.
		int bResult = 1;
		
		CoLog.i("webstorage debug", "upload thread move file count : " + sourceList.size());
		
		for (int j=0; j < sourceList.size(); j++)
		{
			FmFileItem source = sourceList.get(j);

			if (uiHandler != null)
			{
				// current file name
				Message msg = Message.obtain();
				// Message 19 carries the path of the file now being processed.
				msg.what = 19;
				msg.obj = source.getAbsolutePath();

				CoLog.i("webstorage debug", "upload thread upload complete file  : " + source.getAbsolutePath());

				uiHandler.sendMessage(msg);
			}
			
			CoLog.i("webstorage debug", "upload thread upload file  : " + source.getAbsolutePath());
			
			// Only the path string is passed, unlike the update thread, which passes the item; 1
			// is success and any other value stops the remaining files from being sent.
			bResult = oData.upload(context, serviceType, userId, targetItem,
					source.getAbsolutePath(), this);
			
			CoLog.d("webstorage debug", "upload thread upload bResult  : " + bResult);
			
			if (bResult == 1)
			{
				// The sent item is recorded in the local file database.
				if (WebStorageAPI.uploadFileItem != null)
				{
					// The account id comes from FmWebStorageAccount.m_strCurrentID at the time of
					// the insert, not from this thread's userId.
					WebFileManager.getInstance(context).insertWebFile(WebStorageAPI.uploadFileItem, FmWebStorageAccount.m_strCurrentID);
				}

				// Upload Success
				if (uiHandler != null)
				{
					// These shared counters change only when a UI handler was found at start.
					FmFileOperatorStatus.increaseSuccessCount();
										
					if (FmFileOperatorStatus.hasListIteratorNext())
						FmFileOperatorStatus.advanceIterator();
					
					// file count update
					Message msg = Message.obtain();
					// Message 18 with PROGRESS_COMPLETED advances the completed-file count.
					msg.what = 18;
					msg.arg1 = AbstractThread.PROGRESS_COMPLETED;
					uiHandler.sendMessage(msg);
				}
				
			}
			else
				break;
			
			try {
				// Files are spaced 100 ms apart; an interrupt does not end the loop.
				sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
		}
		
		// Set whatever the outcome, 1 included.
		FmFileOperatorStatus.setErrorCode(bResult);
		
		// With success checked first, a cancel raised after the final successful file still ends
		// in postSuccess.
		if (bResult == 1)
		{
			if(this.postSuccess != null)
				this.handler.post(this.postSuccess);
		}
		else if (isCancel())
		{
			if(this.postCancel != null)
				this.handler.post(this.postCancel);
			
			// Resets the shared cancel flag so that the next operation does not start out
			// cancelled.
			WebStorageData.m_bCancel = false;
		}
		else
		{
			if(this.postFailure != null)
				this.handler.post(this.postFailure);
		}
		
		super.done();
		CoLog.d("webstorage debug", "upload thread");
	}
	
}
