/*
 * Fetches the file list of one web storage folder on a worker thread and, on success, can write
 * that list into the local web file database before posting the success callback. The Builder
 * decides whether the database is touched and whether old rows for the path are deleted first; it
 * also defaults the account to the current one. Whatever the outcome, a pending storage-type
 * selection is cleared and prevClearData is called before done.
 */
package com.privenex.filemanager.webstorage.thread;

import android.content.Context;
import android.os.Handler;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileListData;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.database.WebFileManager;
import com.privenex.filemanager.webstorage.objects.WebStorageData;

import java.util.ArrayList;

public class RefreshThread extends AbstractThread {

	private final Context m_oContext;

	private final int    m_nServiceType;
	private final String m_strUserId;
	private final String m_strCurPath;
	private final String m_strFileId;
	
	/**
	 * When false, the fetched list is dropped after the call, and only the error code and
	 * callbacks carry the result.
	 */
	private final boolean m_useOnlyDB;
	/**
	 * When false, rows already stored for this path are deleted before the new list is inserted;
	 * when true, old rows are not deleted first.
	 */
	private final boolean m_bKeep;
	
	private RefreshThread( Builder oBuilder )
	{
		super( "REFRESH" );
		this.m_oContext = oBuilder.m_oContext;
		
		this.m_nServiceType = oBuilder.m_nServiceType;
		this.m_strUserId 	= oBuilder.m_strUserId;
		this.m_strCurPath 	= oBuilder.m_strCurPath;
		this.m_strFileId 	= oBuilder.m_strFileId;
		
		this.handler 	   = oBuilder.m_oHandler;
		this.postSuccess   = oBuilder.m_oPostSuccess;
		this.postFailure   = oBuilder.m_oPostFailure;
		this.postCancel    = oBuilder.m_oPostCancel;
		this.m_useOnlyDB   = oBuilder.m_useOnlyDB;
		this.m_bKeep   	   = oBuilder.m_bKeep;
	}
	
	@Override
	public void run()
	{
		// This list starts empty and is filled by getFileList; it lives only for this run.
		ArrayList<FmFileItem> listFileItem = new ArrayList<FmFileItem>();

		WebStorageAPI api = WebStorageAPI.getInstance();
		int errorCode;
		// The same path without a trailing separator is used for the API call and as the database
		// key for both the delete and the insert, so the two always match.
		String strPath= FmFileUtil.getRidOfLastPathSeperator(m_strCurPath);
		
		errorCode = api.getFileList( m_oContext, m_nServiceType, m_strUserId, m_strFileId,
				                     strPath, listFileItem);
		FmFileOperatorStatus.setErrorCode(errorCode);
		if( errorCode == 1 )
		{
			// 새로가져온 데이터를 디비에 갱신하는 작업
			if(m_useOnlyDB) {
				WebFileManager manager = WebFileManager.getInstance(m_oContext);
				if( this.m_bKeep == false )
				{
					manager.deleteWebFiles( m_nServiceType, m_strUserId, strPath );
				}
				manager.insertWebFiles( listFileItem, m_strUserId, strPath );
			}			
			if( postSuccess != null )
			{
				handler.post( this.postSuccess );
			}
		}
		else // 파일 리스트를 가져오는데 실패 했을 경우 
		{
			// 오퍼레이션 취소시 에러에 대해서는 postCancel을 동작시킨다.
			if( this.isCancel() )
			{
				if( postCancel != null )
					handler.post( this.postCancel );
				// The cancel flag is reset only on this failure path; a successful fetch leaves it
				// untouched.
				WebStorageData.m_bCancel = false;
			}
			else // 파일 리스트를 가져오지 못했을 경우 데이터를 갱신하지 않는다.
			{
				if( postFailure != null )
				{
					handler.post( postFailure );
				}
			}
		}
		
		// 저장소 타입 선택 상태였다면 해제하고 이전 데이터를 정리한다.
		if(FmWebStorageAccount.m_isStorageTypeSelect) {
			// The selection flag is cleared before prevClearData runs, and this happens on
			// success, failure and cancel alike.
			FmWebStorageAccount.m_isStorageTypeSelect = false;
			FmWebStorageAccount.prevClearData();
		}
		
		done();
	}
	
	public static class Builder
	{
		private final Context m_oContext;

		private int    m_nServiceType = FmWebStorageAccount.m_nCurrentServiceType;
		private String m_strUserId = FmWebStorageAccount.m_strCurrentID;
		private String m_strCurPath = "";
		private String m_strFileId = "";
		private Handler  m_oHandler   = null;
		private Runnable m_oPostSuccess = null;
		private Runnable m_oPostFailure = null;
		private Runnable m_oPostCancel  = null;
		/**
		 * Both flags default to true, so a Builder that calls neither useOnlyDB nor
		 * keepPreviousData stores the fetched list without deleting earlier rows.
		 */
		private boolean  m_useOnlyDB = true;
		private boolean  m_bKeep = true;
		
		public Builder( Context oContext )
		{
			this.m_oContext = oContext;
		}
		
		public RefreshThread.Builder account( int nServiceType, String strUserId )
		{
			this.m_nServiceType = nServiceType;
			this.m_strUserId    = strUserId;
			return this;
		}
		
		/**
		 * fullPath becomes the folder path and fileId the folder id sent to the API.
		 */
		public RefreshThread.Builder fileInfo( FmFileListData oListData, String fullPath, String fileId )
		{
			this.m_strCurPath = fullPath;
			this.m_strFileId = fileId;
			return this;
		}
		
		public RefreshThread.Builder postProcess( Handler oHandler, Runnable oSuccess, Runnable oFailure, Runnable oCancel )
		{
			this.m_oHandler     = oHandler;
			this.m_oPostSuccess = oSuccess;
			this.m_oPostFailure = oFailure;
			this.m_oPostCancel  = oCancel;
			return this;
		}
		
		public RefreshThread.Builder useOnlyDB( boolean useOnlyDB )
		{
			this.m_useOnlyDB = useOnlyDB;
			return this;
		}
		
		public RefreshThread.Builder keepPreviousData( boolean keep )
		{
			this.m_bKeep = keep;
			return this;
		}
		
		public RefreshThread build()
		{
			return new RefreshThread( this );
		}
	}
}
