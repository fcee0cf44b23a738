/*
 * Renames one file or folder on a web storage service on a worker thread and reports the result
 * through the shared error code and a posted callback. The nested Builder supplies the account,
 * file id, current and new paths, a folder flag, the handler and the callbacks. The private
 * constructor freezes these values into final fields, which run then reads once. A failed rename
 * caused by cancellation posts the cancel callback and clears the global cancel flag, any other
 * failure posts the failure callback, and code 1 posts success.
 */
package com.privenex.filemanager.webstorage.thread;

import android.content.Context;
import android.os.Handler;

import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.objects.WebStorageData;

public class RenameThread extends AbstractThread {

	private final Context m_oContext;

	private final int    m_nServiceType;
	private final String m_strUserId;
	private final String m_strTargetPath;
	private final String m_strRenamePath;
	private final String m_strFileId;
	/**
	 * The folder flag is passed straight to the API with the paths, so it must match the item
	 * being renamed.
	 */
	private final boolean m_bIsFolder;
	
	private RenameThread( Builder oBuilder )
	{
		super( "FILE OPERATION" );
		this.m_oContext = oBuilder.m_oContext;
		
		this.m_nServiceType  = oBuilder.m_nServiceType;
		this.m_strUserId     = oBuilder.m_strUserId;
		this.m_strTargetPath = oBuilder.m_strTargetPath;
		this.m_strRenamePath = oBuilder.m_strRenamePath;
		this.m_strFileId = oBuilder.m_strFileId;
		this.m_bIsFolder = oBuilder.m_bIsFolder;
		
		this.handler 	   = oBuilder.m_oHandler;
		this.postSuccess   = oBuilder.m_oPostSuccess;
		this.postFailure   = oBuilder.m_oPostFailure;
		this.postCancel    = oBuilder.m_oPostCancel;
	}
	
	@Override
	public void run()
	{
		WebStorageAPI api = WebStorageAPI.getInstance();
		int errorCode;
		// Both paths lose any trailing separator so the API gets them in the same form; a folder
		// path ending in a separator is sent without it.
		String targetPath = FmFileUtil.getRidOfLastPathSeperator(m_strTargetPath);
		String renamePath = FmFileUtil.getRidOfLastPathSeperator(m_strRenamePath);
		
		errorCode = api.rename(m_oContext, m_nServiceType, m_strUserId, m_strFileId, targetPath, renamePath, m_bIsFolder, this);
		
		FmFileOperatorStatus.setErrorCode(errorCode);
		
		// 이름 변경 실패시
		if( errorCode != 1 )
		{
			// 취소에 의해 실패 했을 경우에는 취소에 대해 작업에 들어간다.
			if( this.isCancel() )
			{
				if( postCancel != null )
					handler.post( this.postCancel );
				WebStorageData.m_bCancel = false;
			}
			else // 이름 변경 실패시
			{
				if( postFailure != null )
					handler.post( postFailure );
			}	
		}
		else // 이름 변경 성공
		{
			if( postSuccess != null )
				handler.post( this.postSuccess );
		}
		done();
	}
	
	public static class Builder
	{
		private final Context m_oContext;

		/**
		 * Account defaults are read when the Builder is created, so an account switch before build
		 * goes unnoticed unless account is called.
		 */
		private int    m_nServiceType = FmWebStorageAccount.m_nCurrentServiceType;
		private String m_strUserId = FmWebStorageAccount.m_strCurrentID;
		private String m_strTargetPath = "";
		private String m_strRenamePath = "";
		private String m_strFileId = "";
		/**
		 * The flag defaults to false, so a folder must be marked through fileInfo.
		 */
		private boolean m_bIsFolder = false;
		
		private Handler  m_oHandler   = null;
		private Runnable m_oPostSuccess = null;
		private Runnable m_oPostFailure = null;
		private Runnable m_oPostCancel  = null;
		
		public Builder( Context oContext )
		{
			this.m_oContext = oContext;
		}
		
		public RenameThread.Builder account( int nServiceType, String strUserId )
		{
			this.m_nServiceType = nServiceType;
			this.m_strUserId    = strUserId;
			return this;
		}
		
		public RenameThread.Builder fileInfo( String strFileId, String strPath, String strRenamePath, boolean bIsFolder )
		{
			this.m_strTargetPath   = strPath;
			this.m_strRenamePath = strRenamePath;
			this.m_strFileId = strFileId;
			this.m_bIsFolder = bIsFolder;
			return this;
		}
		
		/**
		 * If any callback is given, a handler must be given too, because run posts through it
		 * without a null check.
		 */
		public RenameThread.Builder postProcess( Handler oHandler, Runnable oSuccess, Runnable oFailure, Runnable oCancel )
		{
			this.m_oHandler     = oHandler;
			this.m_oPostSuccess = oSuccess;
			this.m_oPostFailure = oFailure;
			this.m_oPostCancel  = oCancel;
			return this;
		}
		
		public RenameThread build()
		{
			return new RenameThread( this );
		}
	}
}
