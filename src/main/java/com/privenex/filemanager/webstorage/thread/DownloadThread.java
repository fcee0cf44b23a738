/*
 * Downloads one web storage item, targetItem, to the local targetPath through
 * WebStorageAPI.download, passing itself both as the running thread and as the progress listener.
 * Progress values go on unchanged to an optional listener. Status messages carry the item path,
 * plus the target path when the names differ, and the download result becomes the error code and
 * selects the success, cancel or failure callback.
 */
package com.privenex.filemanager.webstorage.thread;

import android.os.Handler;
import android.os.Message;

import com.privenex.common.CoLog;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.bookclip.BookClipHelper;
import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.objects.WebStorageData;

public class DownloadThread extends AbstractThread implements WebStorageData.DownloadProgressListener
{	
	private WebStorageData.DownloadProgressListener mDownloadProgressListener;
	public DownloadThread(int serviceType, String userId)
	{
		super(AbstractThread.THREAD_TYPE_DOWNLOAD);
		super.threadType = AbstractThread.THREAD_TYPE_DOWNLOAD;
		
		super.serviceType = serviceType;
		super.userId = userId;
	}
	
	public void setDownloadProgressListener(WebStorageData.DownloadProgressListener listener){
		mDownloadProgressListener = listener;
	}

	@Override
	public void run()
	{
		CoLog.d("webstorage debug", "downlaod thread start");
		
		// With no target item nothing is downloaded and only the failure callback is posted.
		if (super.targetItem == null)
		{
			if (super.postFailure != null)
				super.handler.post(super.postFailure);

			super.done();
			CoLog.e("webstorage debug", "downlaod thread end no item");
			return;
		}
		
		WebStorageAPI oData = WebStorageAPI.getInstance();
		Handler uiHandler = FmFileOperatorStatus.getHandler();
		int nResult;
		
		FmFileItem targetItem = super.targetItem;
		
		if (uiHandler != null)
		{
			// current file name
			Message msg = Message.obtain();
			msg.what = 19;
			msg.obj = targetItem.getAbsolutePath();

			CoLog.i("webstorage debug", "downlaod thread file name : " + targetItem.getAbsolutePath());
			uiHandler.sendMessage(msg);
		}
		
		// Compares the item's web file name with the last name in targetPath; message 31 is sent
		// only when they differ, as when a web file is saved under another local name.
		if (uiHandler != null && 
				!targetItem.getFullFileNameForWeb().equals(FmFileUtil.getFileName(super.targetPath)))
		{
			// target file name differs from the web file name
			Message msg = Message.obtain();
			msg.what = 31;
			msg.obj = super.targetPath;
			uiHandler.sendMessage(msg);
		}
		CoLog.i("webstorage debug", "downlaod thread file name : " + targetItem.getAbsolutePath());
		// The two this arguments are the cancellable thread and the progress listener.
		nResult = oData.download(super.context, super.serviceType, super.userId, targetItem, super.targetPath, this, this);
		FmFileOperatorStatus.setErrorCode(nResult);
		
		CoLog.d("webstorage debug", "downlaod thread result : " + nResult);
		
		if (nResult == 1)
		{
			if (uiHandler != null)
			{
				// file count update
				Message msg = Message.obtain();
				msg.what = 18;
				msg.arg1 = AbstractThread.PROGRESS_COMPLETED;
				uiHandler.sendMessage(msg);
			}
			
			if(this.postSuccess != null)
			{
				// BookClipHelper.DeleteFile is called on path only when a success callback exists,
				// and that callback is posted 500 ms later.
				BookClipHelper bookclip = new BookClipHelper();
				bookclip.DeleteFile(path);
				super.handler.postDelayed(this.postSuccess,500);
			}
			
			try {
				sleep(100);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		else if (isCancel())
		{
			if(this.postCancel != null)
				this.handler.post(this.postCancel);
			
			// Resets the shared WebStorageData.m_bCancel flag after a cancelled download.
			WebStorageData.m_bCancel = false;
		}
		else
		{
			if (super.postFailure != null)
				super.handler.post(super.postFailure);
		}
		super.done();
		CoLog.d("webstorage debug", "downlaod thread end");
	}
	
	@Override
	public void onDownloadProgress(long progress) {
		// With no listener set, progress values are dropped.
		if(mDownloadProgressListener != null){
			mDownloadProgressListener.onDownloadProgress(progress);
		}
	}
}
