/*
 * Runs a replace operation on its own thread: each item of sourceList goes in order to
 * WebStorageAPI.update against targetItem. The UI handler from FmFileOperatorStatus is told each
 * current path and each completed file, and every success is recorded in WebFileManager. The loop
 * stops at the first result other than 1. That result becomes the shared error code and chooses
 * whether postSuccess, postCancel or postFailure is posted. done() is called on every way out of
 * run.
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
 * Replaces the cloud file in the folder targetItem with each local source file, one by one, and stops at the first failure.
 */
public class UpdateThread extends AbstractThread
{	
	/**
	 * run() reads sourceList, targetItem, context, handler and the post runnables from the base
	 * class, so they are set up before the thread runs.
	 */
	public UpdateThread(int serviceType, String userId)
	{
		super(AbstractThread.THREAD_TYPE_UPDATE);
		super.threadType = AbstractThread.THREAD_TYPE_UPDATE;
		super.serviceType = serviceType;
		super.userId = userId;
	}
	
	@Override
	public void run()
	{
		CoLog.d("webstorage debug", "update thread start");
		
		// With nothing to send, failure is posted. A failure runnable with no handler set would
		// throw.
		if (sourceList == null || sourceList.size() <= 0)
		{
			if(this.postFailure != null)
				this.handler.post(this.postFailure);

			super.done();
			CoLog.e("webstorage debug", "update thread end no item");
			return;
		}
		
		WebStorageAPI oData = WebStorageAPI.getInstance();
		Handler uiHandler = FmFileOperatorStatus.getHandler();
		// 1 means success; any other value ends the loop and is reported as the error code.
		int bResult = 1;
		
		CoLog.i("webstorage debug", "update thread move file count : " + sourceList.size());
		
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

				CoLog.i("webstorage debug", "update thread upload complete file  : " + source.getAbsolutePath());

				uiHandler.sendMessage(msg);
			}
			
			CoLog.i("webstorage debug", "update thread upload file  : " + source.getAbsolutePath());
			
			// The FmFileItem itself is passed, where the upload thread passes only its path; a
			// result of 1 means the file was replaced, anything else breaks the loop.
			bResult = oData.update(context, serviceType, userId, targetItem,
					source, this);
			
			CoLog.d("webstorage debug", "update thread upload bResult  : " + bResult);
			
			if (bResult == 1)
			{
				// The sent item is recorded in the local file database.
				if (WebStorageAPI.uploadFileItem != null)
				{
					// Recorded under the account id current at this moment,
					// FmWebStorageAccount.m_strCurrentID, not the userId this thread was built
					// with.
					WebFileManager.getInstance(context).insertWebFile(WebStorageAPI.uploadFileItem, FmWebStorageAccount.m_strCurrentID);
				}

				// Update Success
				if (uiHandler != null)
				{
					// The success count and iterator move only when a UI handler exists, so with
					// no handler the shared status is not advanced.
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
				// A 100 ms pause between files; an interrupt is only printed and the loop goes on.
				sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			
		}
		
		// Stored on success too, as 1; after a break it holds the failing result.
		FmFileOperatorStatus.setErrorCode(bResult);
		
		// Success is tested before the cancel flag, so a cancel that arrives after the last file
		// succeeded is still reported as success.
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
		CoLog.d("webstorage debug", "update thread");
	}
	
}
