/*
 * Starts cloud-storage operations on background worker threads and passes their outcomes to a
 * single IWebEventListener. Most operations read the current account from the static
 * FmWebStorageAccount fields and refuse to start while a login thread is alive. They then make
 * sure a WebStorageData exists for that account, build a worker, give it the success, fail and
 * cancel NetworkCallback runnables from getWebInfoObj together with m_oHandler, and start it. When
 * one of those runnables runs, it calls the listener's onResult. The boolean each method returns
 * only says whether a worker was started; the actual result arrives later through the listener.
 */
package com.privenex.filemanager.operator;

import android.content.Context;
import android.os.Handler;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileListData;
import com.privenex.filemanager.FmFileProgress;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.objects.WebStorageData;
import com.privenex.filemanager.webstorage.service.WebStorage;
import com.privenex.filemanager.webstorage.thread.AbstractThread;
import com.privenex.filemanager.webstorage.thread.CopyThread;
import com.privenex.filemanager.webstorage.thread.DeleteThread;
import com.privenex.filemanager.webstorage.thread.DownloadThread;
import com.privenex.filemanager.webstorage.thread.LogOutThread;
import com.privenex.filemanager.webstorage.thread.LoginThread;
import com.privenex.filemanager.webstorage.thread.MoveThread;
import com.privenex.filemanager.webstorage.thread.NewFolderThread;
import com.privenex.filemanager.webstorage.thread.PropertyThread;
import com.privenex.filemanager.webstorage.thread.RefreshThread;
import com.privenex.filemanager.webstorage.thread.RenameThread;
import com.privenex.filemanager.webstorage.thread.UpdateThread;
import com.privenex.filemanager.webstorage.thread.UploadThread;
import com.privenex.filemanager.webstorage.thread.WebInfoContainer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * An instance holds one listener and one main handler. setEventListener can swap the listener at
 * any time, and callbacks that are already queued read the field only when they run.
 */
public class FmWebFileOperatorThread {

	/**
	 * In onResult, the first argument is the callback id from NetworkCallback (1, 2 or 3), the
	 * second is the operation id given to getWebInfoObj, and the third is the error code from
	 * FmFileOperatorStatus.
	 */
	public interface IWebEventListener {
		public void onResult( int nSucessFailFlag, int nEvent, int error );
		public void onUpdate();
		public void onDownload(String target);
		public void onDownloadProgress( long size );
	}

	/**
	 * May be null. Every code path that calls it checks for null first, so a null listener
	 * silently drops results.
	 */
	IWebEventListener m_oWebEventListener = null;
	/**
	 * Set only by getProperty. It is a weak reference, so cancelPropertyThread can reach the last
	 * property worker without keeping it reachable after it ends.
	 */
	WeakReference<AbstractThread> m_oThreadReference = null;

	protected HashMap<String, String> m_oPathIdMap = null;

	public FmWebFileOperatorThread( IWebEventListener oWebEventListener ) {
		m_oWebEventListener = oWebEventListener;
		m_oPathIdMap = new HashMap<String, String>();
	}

	public void setEventListener( IWebEventListener oWebEventListener ){
		m_oWebEventListener = oWebEventListener;
	}

	/**
	 * Neither a running login nor any other running thread is checked here, so repeated calls can
	 * start several LoginThreads. Results are reported with operation id 10, and a success with
	 * that id marks the account as connected in NetworkCallback.
	 */
	public boolean login( final Context oContext, String userId, String password, int cloudInfo, boolean refreshToken ) {
		WebStorageAPI api = WebStorageAPI.getInstance();
		WebInfoContainer infoObj = getWebInfoObj(10, null);
		LoginThread loginThread = (LoginThread)api.createThreadByType( "LOGIN", cloudInfo, userId );
		loginThread.setPassword( password );
		loginThread.setPostProcess( m_oHandler, infoObj.mRunnableSuccess, infoObj.mRunnableFail, infoObj.mRunnableCancel, oContext );
		// Mode 0 is set only when refreshToken is true; otherwise the thread keeps whatever mode
		// createThreadByType gave it.
		if ( refreshToken ) {
			loginThread.setMode( 0 );
		}
		loginThread.start();

		return true;
	}

	/**
	 * Returns true as soon as the thread starts. Whether logout succeeded is reported later
	 * through onResult with operation id 58.
	 */
	public boolean logOut( final Context oContext, String currentId, String password, int cloudInfo) {
		WebStorageAPI api = WebStorageAPI.getInstance();
		WebInfoContainer infoObj = getWebInfoObj(58, null);
		LogOutThread logoutThread = (LogOutThread)api.createThreadByType( "LOGOUT", cloudInfo, currentId );
		logoutThread.setPassword(password);
		logoutThread.setPostProcess( m_oHandler, infoObj.mRunnableSuccess, infoObj.mRunnableFail, infoObj.mRunnableCancel,  oContext );
		logoutThread.start();

		return true;
	}

	/**
	 * Lists files for the current account with operation id 17. It differs from refresh because it
	 * uses the saved previous account values during storage-type selection and does not call
	 * keepPreviousData(false).
	 */
	public boolean getFileList( final Context oContext, String pageToken, String sortType, FmFileListData fileListData, boolean isSearching ) {

		int cloudInfo = FmWebStorageAccount.m_nCurrentServiceType;
		String currentId = FmWebStorageAccount.m_strCurrentID;
		String userId = FmWebStorageAccount.m_strCurrentAccountToken1;
		String password = FmWebStorageAccount.m_strCurrentAccountToken2;
		
		// while a storage type is being selected, the previous account values take precedence
		if (FmWebStorageAccount.m_isStorageTypeSelect && !FmWebStorageAccount.m_strPrevCurrentID.equals("")) {
			currentId = FmWebStorageAccount.m_strPrevCurrentID;
		}
		if (FmWebStorageAccount.m_isStorageTypeSelect && FmWebStorageAccount.m_nPrevCurrentServiceType != 0) {
			cloudInfo = FmWebStorageAccount.m_nPrevCurrentServiceType;
		}
		if (FmWebStorageAccount.m_isStorageTypeSelect && !FmWebStorageAccount.m_strPrevCurrentAccountToken1.equals("")) {
			userId = FmWebStorageAccount.m_strPrevCurrentAccountToken1;
		}
		if (FmWebStorageAccount.m_isStorageTypeSelect && !FmWebStorageAccount.m_strPrevCurrentAccountToken2.equals("")) {
			password = FmWebStorageAccount.m_strPrevCurrentAccountToken2;
		}

		// This check comes after the account is resolved but before any data is created, so a
		// listing requested during login fails right away with false and no listener call.
		if( WebStorageAPI.getInstance().checkLoginThreadAlive() ) {
			return false;
		}

		WebStorage instance = WebStorage.getInstance();

		WebStorageData oCurrentData = 
				instance.getData(cloudInfo, currentId);
		// The cached account data is reused when present. Otherwise it is built from the id and
		// the two tokens, and a null from createData stops the operation.
		if ( oCurrentData == null ) {
			oCurrentData = instance.createData( currentId, userId, password, cloudInfo );
			if ( oCurrentData == null ) {
				return false;
			}
		}
		
		WebInfoContainer infoObj = getWebInfoObj(17, null);
		AbstractThread oThread = new RefreshThread.Builder(oContext)
		.account( cloudInfo, currentId)
		.fileInfo( fileListData, sortType, pageToken )
		.useOnlyDB( isSearching )
		.postProcess( m_oHandler, infoObj.mRunnableSuccess, infoObj.mRunnableFail, infoObj.mRunnableCancel ).build();
		if( oThread == null ) {
			return false;
		}
		oThread.start();	

		return true;
	}

	/**
	 * Same flow as getFileList, but the account always comes from the current fields, a service
	 * type of -2 is rejected first, and the builder is told not to keep previous data.
	 */
	public boolean refresh( final Context oContext, String pageToken, String sortType, FmFileListData fileListData, boolean isSearching ) {

		int cloudInfo = FmWebStorageAccount.m_nCurrentServiceType;
		String currentId = FmWebStorageAccount.m_strCurrentID;
		String userId = FmWebStorageAccount.m_strCurrentAccountToken1;
		String passwrod = FmWebStorageAccount.m_strCurrentAccountToken2;

		if( cloudInfo == -2 ){
			return false;
		}

		if( WebStorageAPI.getInstance().checkLoginThreadAlive() ) {
			return false;
		}

		WebStorage instance = WebStorage.getInstance();

		WebStorageData oCurrentData = instance.getData(cloudInfo, currentId);
		if ( oCurrentData == null ) {
			oCurrentData = instance.createData( currentId, userId, passwrod, cloudInfo );
			if ( oCurrentData == null ) {
				return false;
			}
		}

		WebInfoContainer infoObj = getWebInfoObj( 17, null );
		AbstractThread oThread = new RefreshThread.Builder(oContext)
		.account( cloudInfo, currentId)
		.fileInfo( fileListData, sortType, pageToken)
		.useOnlyDB( isSearching )
		.keepPreviousData(false)
		.postProcess(m_oHandler, infoObj.mRunnableSuccess, infoObj.mRunnableFail, infoObj.mRunnableCancel ).build();
		if( oThread == null ) {
			return false;
		}
		oThread.start();	

		return true;
	}

	/**
	 * The thread-alive check rejects a new transfer while another thread is running. In that case
	 * the caller gets null and the listener receives onResult(2, 10, -7) at once, on the caller's
	 * thread rather than through the handler.
	 */
	private AbstractThread createFileOperationThread(String currentId,  String operationCmd, int cloudInfo, int oid ) {

		WebStorageAPI api = WebStorageAPI.getInstance();
		
		if( api.checkThreadAlive() ) {
			if( m_oWebEventListener != null )
				m_oWebEventListener.onResult( 2, 10, -7 );
			return null;
		}
		return api.createThreadByType( operationCmd, cloudInfo, currentId );
	}
	
	/**
	 * The local id and tokens are used only to find or create the account data. The builder reads
	 * the FmWebStorageAccount fields again, and the result is reported with operation id 13.
	 */
	public boolean makeNewFolder( Context oContext, String parentId, String targetName, String targetPath )
	{
		int cloudInfo = FmWebStorageAccount.m_nCurrentServiceType;
		String currentId = FmWebStorageAccount.m_strCurrentID;
		String userId = FmWebStorageAccount.m_strCurrentAccountToken1;
		String passwrod = FmWebStorageAccount.m_strCurrentAccountToken2;
		
		if( WebStorageAPI.getInstance().checkLoginThreadAlive() ) {
			return false;
		}

		WebStorage instance = WebStorage.getInstance();

		WebStorageData oCurrentData = instance.getData(cloudInfo, currentId);
		if ( oCurrentData == null ) {
			oCurrentData = instance.createData( currentId, userId, passwrod, cloudInfo );
			if ( oCurrentData == null ) {
				return false;
			}
		}

		WebInfoContainer infoObj = getWebInfoObj( 13, null );
		AbstractThread oThread = new NewFolderThread.Builder(oContext)
		.account( FmWebStorageAccount.m_nCurrentServiceType, FmWebStorageAccount.m_strCurrentID )
		.fileInfo( parentId, targetName, targetPath )
		.postProcess(m_oHandler, infoObj.mRunnableSuccess, infoObj.mRunnableFail, infoObj.mRunnableCancel ).build();
		if( oThread == null ) {
			return false;
		}		
		oThread.start();
		
		return true;
	}
	
	/**
	 * Follows the same check-login, ensure-data, build, start order as makeNewFolder, and reports
	 * with operation id 4.
	 */
	public boolean rename( Context oContext, String targetPath, String from, String to, boolean isFolder )
	{
		int cloudInfo = FmWebStorageAccount.m_nCurrentServiceType;
		String currentId = FmWebStorageAccount.m_strCurrentID;
		String userId = FmWebStorageAccount.m_strCurrentAccountToken1;
		String passwrod = FmWebStorageAccount.m_strCurrentAccountToken2;
		
		if( WebStorageAPI.getInstance().checkLoginThreadAlive() ) {
			return false;
		}

		WebStorage instance = WebStorage.getInstance();

		WebStorageData oCurrentData = instance.getData(cloudInfo, currentId);
		if ( oCurrentData == null ) {
			oCurrentData = instance.createData( currentId, userId, passwrod, cloudInfo );
			if ( oCurrentData == null ) {
				return false;
			}
		}
				
		WebInfoContainer infoObj = getWebInfoObj( 4, null );
		AbstractThread oThread = new RenameThread.Builder(oContext)
		.account( FmWebStorageAccount.m_nCurrentServiceType, FmWebStorageAccount.m_strCurrentID )
		.fileInfo( targetPath, from, to, isFolder )
		.postProcess(m_oHandler, infoObj.mRunnableSuccess, infoObj.mRunnableFail, infoObj.mRunnableCancel ).build();
		if( oThread == null ) {
			return false;
		}		
		oThread.start();
		
		return true;
		
	}
	
	/**
	 * oList goes to the worker as it is. Results come back with operation id 3.
	 */
	public boolean delete( Context oContext, List<FmFileItem> oList )
	{
		int cloudInfo = FmWebStorageAccount.m_nCurrentServiceType;
		String currentId = FmWebStorageAccount.m_strCurrentID;
		String userId = FmWebStorageAccount.m_strCurrentAccountToken1;
		String passwrod = FmWebStorageAccount.m_strCurrentAccountToken2;
		
		if( WebStorageAPI.getInstance().checkLoginThreadAlive() ) {
			return false;
		}

		WebStorage instance = WebStorage.getInstance();

		WebStorageData oCurrentData = instance.getData(cloudInfo, currentId);
		if ( oCurrentData == null ) {
			oCurrentData = instance.createData( currentId, userId, passwrod, cloudInfo );
			if ( oCurrentData == null ) {
				return false;
			}
		}

		WebInfoContainer infoObj = getWebInfoObj( 3, null );
		AbstractThread oThread = new DeleteThread.Builder(oContext)
		.account( FmWebStorageAccount.m_nCurrentServiceType, FmWebStorageAccount.m_strCurrentID )
		.fileInfo( oList )
		.postProcess(m_oHandler, infoObj.mRunnableSuccess, infoObj.mRunnableFail, infoObj.mRunnableCancel ).build();
		if( oThread == null ) {
			return false;
		}		
		oThread.start();
		
		return true;
	}	
	/**
	 * The listener receives property data directly, while completion is reported through onResult
	 * with operation id 29. The reference is stored only after start, so cancelPropertyThread does
	 * nothing until that point.
	 */
	public boolean getProperty( Context oContext, ArrayList<FmFileItem> oList, PropertyThread.OnPropertyDataListener listener)
	{
		int cloudInfo = FmWebStorageAccount.m_nCurrentServiceType;
		String currentId = FmWebStorageAccount.m_strCurrentID;
		String userId = FmWebStorageAccount.m_strCurrentAccountToken1;
		String passwrod = FmWebStorageAccount.m_strCurrentAccountToken2;
		
		if( WebStorageAPI.getInstance().checkLoginThreadAlive() ) {
			return false;
		}

		WebStorage instance = WebStorage.getInstance();

		WebStorageData oCurrentData = instance.getData(cloudInfo, currentId);
		if ( oCurrentData == null ) {
			oCurrentData = instance.createData( currentId, userId, passwrod, cloudInfo );
			if ( oCurrentData == null ) {
				return false;
			}
		}

		WebInfoContainer infoObj = getWebInfoObj( 29, null );
		AbstractThread oThread = new PropertyThread.Builder(oContext)
		.account( FmWebStorageAccount.m_nCurrentServiceType, FmWebStorageAccount.m_strCurrentID )
		.fileInfo( oList )
		.listener( listener )
		.postProcess(m_oHandler, infoObj.mRunnableSuccess, infoObj.mRunnableFail, infoObj.mRunnableCancel ).build();
		if( oThread == null ) {
			return false;
		}		
		oThread.start();
		m_oThreadReference = new WeakReference<AbstractThread>(oThread);
		
		return true;
	}
	
	/**
	 * Does nothing if no property worker was ever started or if the weak reference has already
	 * been cleared.
	 */
	public void cancelPropertyThread()
	{
		if( m_oThreadReference != null ) {
			AbstractThread oThread = m_oThreadReference.get();
			if( oThread != null ) {
				oThread.cancel();
			}
		}
	}
	
	/**
	 * Download is the only transfer that sets web transfer mode to true, and it does so before the
	 * thread-alive check, so the mode changes even when the download is rejected.
	 */
	public boolean download( Context oContext, FmFileItem oSrcItem, String targetPath ) {
		int cloudInfo = FmWebStorageAccount.m_nCurrentServiceType;
		String currentId = FmWebStorageAccount.m_strCurrentID;
		FmFileProgress.setWebTransferMode(true);
		
		DownloadThread oThread= (DownloadThread) createFileOperationThread( currentId, "DOWNLOAD", cloudInfo, 12 );
		if( oThread == null ) {
			return false;
		}

		// Progress sizes are passed on to whatever listener is set at the time each update
		// arrives, on the thread that reports the progress.
		oThread.setDownloadProgressListener(new WebStorageData.DownloadProgressListener() {

			@Override
			public void onDownloadProgress(long size) {
				if( m_oWebEventListener != null )
					m_oWebEventListener.onDownloadProgress( size );
				
			}
		});
		
		// Only the download passes a path here. On success, NetworkCallback calls
		// onDownload(targetPath) before onResult.
		WebInfoContainer infoObj = getWebInfoObj( 12, targetPath );
		oThread.setPostProcess( m_oHandler, infoObj.mRunnableSuccess, infoObj.mRunnableFail, infoObj.mRunnableCancel, oContext );
		oThread.setTargetItem( oSrcItem );
		oThread.setTargetPath( targetPath );
		oThread.start();

		return true;
	}

	/**
	 * Upload, update, copy and move all follow this pattern and pass m_strCurrentPW, not the
	 * second account token, as the password.
	 */
	public boolean upload( Context oContext, FmFileItem oTargetItem, ArrayList<FmFileItem> oSrcList ) {
		int cloudInfo = FmWebStorageAccount.m_nCurrentServiceType;
		String currentId = FmWebStorageAccount.m_strCurrentID;

		FmFileProgress.setWebTransferMode(false);

		UploadThread oThread= (UploadThread) createFileOperationThread( currentId, "UPLOAD", cloudInfo, 11 );
		if( oThread == null ) {
			return false;
		}

		WebInfoContainer infoObj = getWebInfoObj( 11, null );
		oThread.setPostProcess( m_oHandler, infoObj.mRunnableSuccess, infoObj.mRunnableFail, infoObj.mRunnableCancel, oContext );
		// These setters are called before start so that the worker sees its configuration from the
		// beginning.
		oThread.setPassword( FmWebStorageAccount.m_strCurrentPW );
		oThread.setTargetItem( oTargetItem );
		oThread.setSourceList( oSrcList );
		oThread.start();

		return true;
	}

	public boolean update( Context oContext, FmFileItem oTargetItem, ArrayList<FmFileItem> oSrcList ) {
		int cloudInfo = FmWebStorageAccount.m_nCurrentServiceType;
		String currentId = FmWebStorageAccount.m_strCurrentID;

		FmFileProgress.setWebTransferMode(false);

		UpdateThread oThread= (UpdateThread) createFileOperationThread( currentId, "UPDATE", cloudInfo, 49 );
		if( oThread == null ) {
			return false;
		}

		WebInfoContainer infoObj = getWebInfoObj( 49, null );
		oThread.setPostProcess( m_oHandler, infoObj.mRunnableSuccess, infoObj.mRunnableFail, infoObj.mRunnableCancel, oContext );
		oThread.setPassword( FmWebStorageAccount.m_strCurrentPW );
		oThread.setTargetItem( oTargetItem );
		oThread.setSourceList( oSrcList );
		oThread.start();

		return true;
	}

	public boolean copy( Context oContext, FmFileItem oTargetItem, ArrayList<FmFileItem> oSrcList ) {
		int cloudInfo = FmWebStorageAccount.m_nCurrentServiceType;
		String currentId = FmWebStorageAccount.m_strCurrentID;

		FmFileProgress.setWebTransferMode(false);

		CopyThread oThread= (CopyThread) createFileOperationThread( currentId, "COPY", cloudInfo, 1 );
		if( oThread == null ) {
			return false;
		}

		WebInfoContainer infoObj = getWebInfoObj( 1, null );
		oThread.setPostProcess( m_oHandler, infoObj.mRunnableSuccess, infoObj.mRunnableFail, infoObj.mRunnableCancel, oContext );
		oThread.setPassword( FmWebStorageAccount.m_strCurrentPW );
		oThread.setTargetItem( oTargetItem );
		oThread.setSourceList( oSrcList );
		oThread.start();

		return true;
	}

	/**
	 * Move reports with operation id 1, the same as copy, so the listener cannot tell the two
	 * apart from onResult alone.
	 */
	public boolean move( Context oContext, FmFileItem oTargetItem, ArrayList<FmFileItem> oSrcList ) {
		int cloudInfo = FmWebStorageAccount.m_nCurrentServiceType;
		String currentId = FmWebStorageAccount.m_strCurrentID;

		FmFileProgress.setWebTransferMode(false);

		MoveThread oThread= (MoveThread) createFileOperationThread( currentId, "MOVE", cloudInfo, 1 );
		if( oThread == null ) {
			return false;
		}

		WebInfoContainer infoObj = getWebInfoObj( 1, null );
		oThread.setPostProcess( m_oHandler, infoObj.mRunnableSuccess, infoObj.mRunnableFail, infoObj.mRunnableCancel, oContext );
		oThread.setPassword( FmWebStorageAccount.m_strCurrentPW );
		oThread.setTargetItem( oTargetItem );
		oThread.setSourceList( oSrcList );
		oThread.start();

		return true;
	}

	/**
	 * new Handler() binds to the Looper of the constructing thread, so this class must be created
	 * on a thread that has a Looper. Results are then delivered on that thread.
	 */
	protected Handler m_oHandler = new Handler();

	// callback ids: 1 = success, 2 = fail, 3 = cancel
	public WebInfoContainer getWebInfoObj( int nID, String fullPath ) {
		// This handler is stored in the container, but every caller in this class passes
		// m_oHandler to postProcess or setPostProcess instead.
		Handler oHandler = new Handler();
		// All three runnables share the operation id and path and differ only in the callback id.
		// For example, getWebInfoObj(12, path) gives runnables whose onResult calls start with 1,
		// 2 or 3 followed by 12.
		NetworkCallback success = new NetworkCallback(nID, 1, fullPath);
		NetworkCallback fail = new NetworkCallback(nID, 2, fullPath);
		NetworkCallback cancel = new NetworkCallback(nID, 3, fullPath);
		return new WebInfoContainer( success, fail, cancel, oHandler );
	}
	
	/**
	 * Like NetworkCallback, this does nothing if the listener has been set to null by the time
	 * it runs.
	 */
	protected Runnable m_runUpdate = new Runnable() {
		@Override
		public void run() {
			// Reading the field into a local once keeps the null check and the call on the same
			// listener, even if setEventListener runs in between.
			IWebEventListener oListener = m_oWebEventListener;
			if( oListener != null )
				oListener.onUpdate();
		}	
	};
	
	/**
	 * Can be called from any thread. The update reaches the listener on m_oHandler's thread.
	 */
	public void onUpdate() {
		m_oHandler.post( m_runUpdate );
	}

	/**
	 * Carries the data for one outcome of one operation. All fields are fixed at construction, so
	 * a runnable always reports the operation it was created for.
	 */
	class NetworkCallback implements Runnable {
		final int mOperationMode;
		final int mNetworkCallbackId;
		final String mSourceFullPath;
		
		public NetworkCallback (int operation, int callback, String sourceFullPath) {
			mOperationMode = operation;
			mNetworkCallbackId = callback;
			mSourceFullPath = sourceFullPath;
		}
		
		@Override
		public void run() {
			if ( m_oWebEventListener == null ){
				return;
			}

			// Only successful results update state. Operation ids 10 and 21 set the global
			// connected flag, and id 12 reports the downloaded path first.
			if ( 1 == mNetworkCallbackId ) {
				if(( 10 == mOperationMode ) || ( 21 == mOperationMode )) {
					FmWebStorageAccount.m_bConnected = true;
				}
				if( 12 == mOperationMode ) {
					m_oWebEventListener.onDownload( mSourceFullPath );
				}
			}

			// The error code is read from FmFileOperatorStatus when the callback runs, not when
			// the operation finished, and it is passed on success as well as on failure or cancel.
			m_oWebEventListener.onResult( mNetworkCallbackId, mOperationMode, FmFileOperatorStatus.getErrorCode() );
		}
	}	
}
