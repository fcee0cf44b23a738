/*
 * Deletes a list of web storage items, set up through the nested Builder, which fixes the context,
 * account, items and callbacks before the thread starts. run deletes the items in list order
 * through WebStorageAPI.delete and, after each remote success, removes that item's local record
 * through WebFileManager. The first result other than 1 ends the loop, and the last result sets
 * the error code and chooses which of the success, cancel or failure callbacks is posted.
 */
package com.privenex.filemanager.webstorage.thread;

import android.content.Context;
import android.os.Handler;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.database.WebFileManager;
import com.privenex.filemanager.webstorage.objects.WebStorageData;

import java.util.Iterator;
import java.util.List;

public class DeleteThread extends AbstractThread 
{
	private final Context m_oContext;
	private final int m_nServiceType;
	private final String m_strUserId;
	/**
	 * The list given to the Builder, held as is without a copy.
	 */
	private final List<FmFileItem> m_listDeletePath;
	
	private DeleteThread(Builder builder)
	{
		super(AbstractThread.THREAD_TYPE_FILE_OPERATION);
		
		this.m_oContext = builder.m_oContext;
		
		this.m_nServiceType = builder.m_nServiceType;
		this.m_strUserId = builder.m_strUserId;
		this.m_listDeletePath = builder.m_listDeletePath;

		super.handler = builder.m_oHandler;
		super.postSuccess = builder.m_oPostSuccess;
		super.postFailure = builder.m_oPostFailure;
		super.postCancel = builder.m_oPostCancel;
	}

	@Override
	public void run()
	{
		WebStorageAPI oData = WebStorageAPI.getInstance();
		int bResult = 1;
		
		if (m_listDeletePath != null)
		{
			Iterator<FmFileItem> oPathIterator = m_listDeletePath.iterator();

			// Testing bResult in the condition stops before the next item once a delete fails; a
			// non-null but empty list skips the loop and posts success.
			while (oPathIterator.hasNext() && bResult == 1)
			{
				FmFileItem oFileItem = oPathIterator.next();
				// The path is passed through FmFileUtil.getRidOfLastPathSeperator before it is
				// sent to delete.
				String strFullPath = FmFileUtil.getRidOfLastPathSeperator(oFileItem.getAbsolutePath());
				
				bResult = oData.delete(m_oContext, m_nServiceType, m_strUserId, oFileItem.m_strFileId, 
		    							strFullPath, oFileItem.m_bIsFolder, this);
				
				// The local record is removed only after the remote delete returns 1, so a failed
				// item keeps its record.
				if (bResult == 1)
					WebFileManager.getInstance(m_oContext).deleteFile(oFileItem, m_strUserId);
			}

			FmFileOperatorStatus.setErrorCode(bResult);
			
			if (bResult == 1)
			{
				if (super.postSuccess != null)
					super.handler.post(super.postSuccess);
			}
			else if (isCancel())
			{
				if(super.postCancel != null)
					super.handler.post(super.postCancel);
				
				WebStorageData.m_bCancel = false;
			}
			else
			{
				if (super.postFailure != null)
					super.handler.post(super.postFailure);
			}
			
			super.done();
			
		}		
		else
		{
			// A null item list sets error code -3 and posts only the failure callback.
			FmFileOperatorStatus.setErrorCode(-3);
			
			if (super.postFailure != null)
				super.handler.post(super.postFailure);
			
			super.done();
		}
		
	}
	
	public static class Builder
	{
		private final Context m_oContext;
		
		private int m_nServiceType;
		private String m_strUserId;
		private List<FmFileItem> m_listDeletePath;
		
		private Handler m_oHandler;
		private Runnable m_oPostSuccess;
		private Runnable m_oPostFailure;
		private Runnable m_oPostCancel;
		
		public Builder(Context context)
    	{
    		// Defaults to the account current when the Builder is created, read from
    		// FmWebStorageAccount; account() replaces both values.
    		this.m_nServiceType = FmWebStorageAccount.m_nCurrentServiceType;
    		this.m_strUserId = FmWebStorageAccount.m_strCurrentID;
    		this.m_listDeletePath = null;
    		
    		this.m_oHandler = null;
    		this.m_oPostSuccess = null;
    		this.m_oPostFailure = null;
    		this.m_oPostCancel = null;
    		
    		this.m_oContext = context;
    	}
		
		public Builder account(int nServiceType, String strUserId)
    	{
    		this.m_nServiceType = nServiceType;
    		this.m_strUserId = strUserId;
    		
    		return this;
    	}
		
		public Builder fileInfo(List<FmFileItem> listDeletePath)
    	{
    		this.m_listDeletePath = listDeletePath;
    		
    		return this;
    	}
		
		/**
		 * A non-null callback here needs a non-null handler, because run posts every non-null
		 * callback through it.
		 */
		public Builder postProcess(Handler handler, Runnable postSuccess, Runnable postFailure, Runnable postCancel)
    	{
    		this.m_oHandler = handler;
    		this.m_oPostSuccess = postSuccess;
    		this.m_oPostFailure = postFailure;
    		this.m_oPostCancel = postCancel;
    		
    		return this;
    	}
		
		public DeleteThread build()
    	{
			return new DeleteThread(this);
    	}
	}
}
