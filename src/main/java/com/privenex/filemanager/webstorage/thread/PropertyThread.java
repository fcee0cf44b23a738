/*
 * Totals the folder count, file count and byte size of a list of selected items on a worker
 * thread. The web storage API measures each folder, and each file's size is taken from the item
 * itself. On success the totals go to an optional listener before the success callback is posted;
 * a failure or cancel ends the walk and skips the listener. Instances come from the nested
 * Builder, whose defaults take the current account and leave the list, listener, handler and
 * callbacks unset.
 */
package com.privenex.filemanager.webstorage.thread;

import android.content.Context;
import android.os.Handler;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.objects.WebFileProperty;
import com.privenex.filemanager.webstorage.objects.WebStorageData;

import java.util.ArrayList;
import java.util.Iterator;

public class PropertyThread extends AbstractThread {

	// 속성 데이터를 전달받는 인터페이스를 제공한다.
	public interface OnPropertyDataListener {
		/**
		 * The arguments come in the order folders, files, then total size in bytes.
		 */
		void setData(int folderCout, int fileCount, long totalSize);
	}

	private final Context       m_oContext;
	
	private final int    m_nServiceType; // WebStorageAPI서비스 타입 
	private final String m_strUserId;    // 계정 정보
	private final ArrayList< FmFileItem > m_listFileItem;
	private final OnPropertyDataListener m_oPropertyListener;
	
	private PropertyThread( Builder oBuilder )
	{
		super( "FILE OPERATION" );
		this.m_oContext = oBuilder.m_oContext;
		
		this.m_nServiceType  	   = oBuilder.m_nServiceType;
		this.m_strUserId           = oBuilder.m_strUserId;
		this.m_listFileItem        = oBuilder.m_listFileItem;
		this.m_oPropertyListener   = oBuilder.m_oPropertyListener;
		this.handler               = oBuilder.m_oHandler;
		this.postSuccess           = oBuilder.m_oPostSuccess;
		this.postFailure           = oBuilder.m_oPostFailure;
		this.postCancel            = oBuilder.m_oPostCancel;
		
	}
	
	@Override
	public void run()
	{
		WebStorageAPI api = WebStorageAPI.getInstance();
		int errorCode = 1;
		// info holds the running totals, and each is reused for one item at a time and reset at
		// the top of every pass.
		WebFileProperty info = new WebFileProperty();
		WebFileProperty each = new WebFileProperty();
		if(this.m_listFileItem != null )
		{
			Iterator<FmFileItem> oListIter = this.m_listFileItem.iterator();
			// The loop stops after the first item whose code is not 1. That item's partial figures
			// are still added, but they are never reported, because the listener runs only on
			// success.
			while(  oListIter.hasNext() &&
					errorCode == 1 ) 
			{
				// One chained assignment sets size to 0L and both counts to 0.
				each.fileCount = each.folderCount = (int)(each.size = 0L);
				
				FmFileItem oChild = oListIter.next();
				String strPath = FmFileUtil.getRidOfLastPathSeperator(oChild.getAbsolutePath());
				if( oChild.m_bIsFolder )
				{
					// 폴더일 경우 자식 파일까지 대상에 포함되게 체크한다.
					errorCode = api.getProperty( m_oContext, m_nServiceType,  
		                     					 m_strUserId, oChild.m_strFileId, 
		                     					 strPath, each, this );
					// The folder itself is counted on top of whatever getProperty placed in each.
					++each.folderCount;
				}
				else // 파일 일경우에는 하나만 계산하면 된다.
				{
					each.fileCount   	= 1;
					each.folderCount 	= 0;
					each.size        	= oChild.m_nSize;
				}
				// For example, a 100-byte file followed by a folder for which getProperty reports
				// 3 files, 1 subfolder and 500 bytes gives totals of 4 files, 2 folders and 600
				// bytes.
				info.fileCount   += each.fileCount;
				info.folderCount += each.folderCount;
				info.size        += each.size;
			}
			
			// The code is recorded before the listener and callbacks run, so it is already set
			// when they execute.
			FmFileOperatorStatus.setErrorCode(errorCode);
			// 속성 추출에 성공했을 경우
			if( errorCode == 1 )
			{
				if( this.m_oPropertyListener != null )
					this.m_oPropertyListener.setData(info.folderCount, info.fileCount, info.size);
				if( postSuccess != null )
					handler.post( this.postSuccess );
			} 
			else 
			{	// 취소에 의해 실패 했을 경우에는 취소에 대해 작업에 들어간다.
				if( this.isCancel() )
				{
					if( postCancel != null )
						handler.post( this.postCancel );
					// The global cancel flag is cleared so the next operation does not start out
					// cancelled.
					WebStorageData.m_bCancel = false;
				}
				else // 속성추출 실패시
				{
					if( postFailure != null )
						handler.post( postFailure );
				}
			}	
		}
		else
		{
			// A null list is treated as a failure with code -3, and no API call is made; an empty
			// list instead succeeds with zero totals.
			FmFileOperatorStatus.setErrorCode(-3);
			if( postFailure != null )
				handler.post( postFailure );
		}
		done();
	}
	
	public static class Builder
	{
		private final Context m_oContext;

		private int        m_nServiceType = FmWebStorageAccount.m_nCurrentServiceType;
		private String     m_strUserId    = FmWebStorageAccount.m_strCurrentID;
		private ArrayList< FmFileItem > m_listFileItem = null;
		private OnPropertyDataListener m_oPropertyListener = null;
		private Handler    m_oHandler         = null;
		private Runnable   m_oPostSuccess     = null;
		private Runnable   m_oPostFailure     = null;
		private Runnable   m_oPostCancel      = null;

		public Builder( Context oContext )
		{
			this.m_oContext = oContext;
		}
		
		public PropertyThread.Builder account( int nServiceType, String strUserId )
		{
			this.m_nServiceType = nServiceType;
			this.m_strUserId    = strUserId;
			return this;
		}
		
		public PropertyThread.Builder fileInfo( ArrayList< FmFileItem > listFileItem )
		{
			this.m_listFileItem = listFileItem;
			return this;
		}
		
		public PropertyThread.Builder listener( OnPropertyDataListener oPropertyListener )
		{
			this.m_oPropertyListener = oPropertyListener;
			return this;
		}
		
		public PropertyThread.Builder postProcess( Handler oHandler, Runnable oSuccess, Runnable oFailure, Runnable oCancel )
		{
			this.m_oHandler     = oHandler;
			this.m_oPostSuccess = oSuccess;
			this.m_oPostFailure = oFailure;
			this.m_oPostCancel  = oCancel;
			return this;
		}
		
		/**
		 * This sets only the handler and leaves the callbacks as they were, whereas postProcess
		 * replaces all four values.
		 */
		public PropertyThread.Builder handler( Handler oHandler )
		{
			this.m_oHandler     = oHandler;
			return this;
		}
		
		public PropertyThread build()
		{
			return new PropertyThread( this );
		}
	}
}
