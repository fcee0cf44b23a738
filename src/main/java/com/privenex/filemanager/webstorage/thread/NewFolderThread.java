/*
 * Creates one folder on a web storage service on a worker thread, then reports the result through
 * the shared error code and one posted callback. Instances come only from the nested Builder,
 * which defaults the account to the current service type and user id and collects the file id,
 * parent path, new folder path, handler and callbacks. The private constructor copies these values
 * into final fields, so run works on a fixed snapshot. A failure caused by cancellation posts the
 * cancel callback, any other failure posts the failure callback, and code 1 posts success.
 */
package com.privenex.filemanager.webstorage.thread;

import android.content.Context;
import android.os.Handler;

import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.objects.WebStorageData;

public class NewFolderThread extends AbstractThread {

	private final Context m_oContext;

	private final int    m_nServiceType;
	private final String m_strUserId;
	private final String m_strTargetPath;
	private final String m_strNewFolderPath;
	private final String m_strFileId;
	
	private NewFolderThread( Builder oBuilder )
	{
		super( "FILE OPERATION" );
		this.m_oContext = oBuilder.m_oContext;
		
		this.m_nServiceType 	  = oBuilder.m_nServiceType;
		this.m_strUserId 		  = oBuilder.m_strUserId;
		this.m_strTargetPath 	  = oBuilder.m_strTargetPath;
		this.m_strNewFolderPath   = oBuilder.m_strNewFolderPath;
		this.m_strFileId = 		  oBuilder.m_strFileId;
		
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
		// A trailing separator is stripped from the target path before it is sent as the parent
		// path.
		String parentPath = FmFileUtil.getRidOfLastPathSeperator(m_strTargetPath);

		errorCode = api.createFolder(m_oContext, m_nServiceType, m_strUserId, m_strFileId, parentPath, m_strNewFolderPath);
		
		FmFileOperatorStatus.setErrorCode(errorCode);
		
		// 폴더 생성 실패시
		if( errorCode != 1 )
		{
			// 취소에 의해 실패 했을 경우에는 취소에 대해 작업에 들어간다.
			if( this.isCancel() )
			{
				if( postCancel != null )
					handler.post( this.postCancel );
				// The global cancel flag is reset here so later operations are not treated as
				// cancelled.
				WebStorageData.m_bCancel = false;
			}
			else // 생성 실패시
			{
				if( postFailure != null )
					handler.post( postFailure );
			}	
		}
		else // 폴더 생성 성공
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
		 * Account defaults are read when the Builder is created, not when build is called, so an
		 * account switch in between goes unnoticed unless account is called.
		 */
		private int    m_nServiceType = FmWebStorageAccount.m_nCurrentServiceType;
		private String m_strUserId = FmWebStorageAccount.m_strCurrentID;
		private String m_strTargetPath = "";
		private String m_strNewFolderPath = "";
		private String m_strFileId = "";
		
		private Handler  m_oHandler   = null;
		private Runnable m_oPostSuccess = null;
		private Runnable m_oPostFailure = null;
		private Runnable m_oPostCancel  = null;
		
		public Builder( Context oContext )
		{
			this.m_oContext = oContext;
		}
		
		public NewFolderThread.Builder account( int nServiceType, String strUserId )
		{
			this.m_nServiceType = nServiceType;
			this.m_strUserId    = strUserId;
			return this;
		}
		
		public NewFolderThread.Builder fileInfo( String strFileId, String strPath, String strNewFolderPath )
		{
			this.m_strTargetPath   = strPath;
			this.m_strNewFolderPath = strNewFolderPath;
			this.m_strFileId = strFileId;
			return this;
		}
		
		/**
		 * If any callback is given, a handler must be given too, because run posts through it
		 * without a null check.
		 */
		public NewFolderThread.Builder postProcess( Handler oHandler, Runnable oSuccess, Runnable oFailure, Runnable oCancel )
		{
			this.m_oHandler     = oHandler;
			this.m_oPostSuccess = oSuccess;
			this.m_oPostFailure = oFailure;
			this.m_oPostCancel  = oCancel;
			return this;
		}
		
		public NewFolderThread build()
		{
			return new NewFolderThread( this );
		}
	}
}
