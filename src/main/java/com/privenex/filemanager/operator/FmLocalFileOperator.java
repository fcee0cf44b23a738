/*
 * Lists one local directory into the shared list data, adding a ".." row below the storage root
 * and skipping hidden, unsupported or (in folder mode) plain files. Directories with more than 300
 * entries are passed to LocalFileOperationAPI and filled in later. New folder and rename validate,
 * act at once and rebuild the list. Copy, move, delete and property queries are only started here;
 * their results come back through onResult, which turns message ids into operation events and
 * refreshes the list. A copy runs one item at a time over the iterator held by
 * FmFileOperatorStatus, and each successful result starts the next item.
 */
package com.privenex.filemanager.operator;

import android.content.Context;
import android.os.Message;

import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileListData;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmLocalFileObserver;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.driveapi.localstorage.LocalFileOperationAPI;
import com.privenex.filemanager.driveapi.recent.database.PoExternalRecentManager;
import com.privenex.filemanager.driveapi.recent.database.PoFavoriteDBManager;
import com.privenex.filemanager.localstorage.thread.LocalPropertyThread;
import com.privenex.office.uxcontrol.uiunit.UiEnum;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class FmLocalFileOperator extends FmFileOperator implements FmLocalFileObserver.IFileObservingListener, LocalFileOperationAPI.ILocalEventListener, LocalPropertyThread.OnLocalPropertyDataListener{

	
	/**
	 * bFolder picks the operation mode and also sets m_bFolderOnly, which makes the listing drop
	 * every non-directory entry. The observer is created here but only starts watching in
	 * onSelectFolder(String).
	 */
	public FmLocalFileOperator(Context context, boolean bFolder) {
		super(context);
		
		mFileListData = new FmFileListData();
		if( bFolder )
			mFileListData.mOperationMode = FmOperationMode.LocalStorageFolder;
		else
			mFileListData.mOperationMode = FmOperationMode.LocalStorage;
		mFileListData.setCurrentPath( FmFileDefine.ROOT_FILE_MANAGER_PATH );
		m_strRootPath = FmFileDefine.ROOT_FILE_MANAGER_PATH;
		
		m_bFolderOnly = bFolder;
		m_oFileObserver = new FmLocalFileObserver(m_oContext,this);
		mLocalFileOperationAPI = new LocalFileOperationAPI(context,this);
	}


	
    /**
     * Length limits used by rename. They are checked against the typed name, without the extension
     * that rename adds back, so a file name may have up to 80 characters and a folder name up to
     * 85.
     */
    static final int MAXFILENAME = 80;
	static final int MAXFOLDERNAME = 85;

	boolean m_bFolderOnly = false;
	FmLocalFileObserver m_oFileObserver;

	LocalFileOperationAPI mLocalFileOperationAPI;
	

	@Override
	public void release() {
		// mLocalFileOperationAPI is null after this, so any later call that uses it throws
		// NullPointerException. Release must be the last call made on this operator.
		m_oFileObserver.stopObserving();
		mLocalFileOperationAPI = null;
	}
	
	@Override
	protected FmStorageType getStorageFileType() {
		return FmStorageType.LOCAL;
	}
	
	@Override
	public void setRootPath(String strRootPath) {
		// A null root falls back to the file-manager root. The current path and the root are set
		// together so that getFolderItem's root test matches right after this call.
		if( strRootPath != null ) {
			mFileListData.setCurrentPath( FmFileUtil.getRidOfLastPathSeperator( strRootPath ));
			m_strRootPath = FmFileUtil.getRidOfLastPathSeperator( strRootPath );
		}
		else {
			mFileListData.setCurrentPath( FmFileDefine.ROOT_FILE_MANAGER_PATH );
			m_strRootPath = FmFileUtil.getRidOfLastPathSeperator( FmFileDefine.ROOT_FILE_MANAGER_PATH );
		}
	}

	@Override
	public int makeFileList( String strFolderPath ) {
		// A null path keeps the current folder. The adapter is cleared first because
		// makeLocalFileList only appends to it.
		if( strFolderPath != null )
			mFileListData.setCurrentPath( FmFileUtil.getRidOfLastPathSeperator( strFolderPath ) );
		
		mFileListData.m_oFileAdapter.clearList();
		return makeLocalFileList();
	}

	@Override
	public int updateFileList() {
		clearFileList();
		int nResult = makeLocalFileList();
		// Event 1 is sent only when the list was built at once (0). A large folder returns 3 and
		// fills in later through the API.
		if( nResult == 0 ) {
			onEvent( getOperationMode(), 1, 0, null );
		}
		return nResult;
	}


	@Override
	public int getRefreshedFileCount() {
		// Counts the folder's direct children on disk. Example: a subfolder with 5 entries whose
		// list starts with the ".." row gives 5 + 1 = 6.
		int nFileSize = FmFileUtil.get1DepthCount(new File(mFileListData.getCurrentPath()));

    	// Adds one for the ".." row so the count matches the adapter.
    	FmFileItem oFileItem = mFileListData.getFileItem( 0 );
    	if( oFileItem != null && oFileItem.m_strName.compareToIgnoreCase("..") == 0 )
    		nFileSize += 1;	

		return nFileSize;
	}

	
	

	@Override
	public int makeNewFolder( String strPathname, String strFoldername ) {
		// Returns 1 when the name has a '/' after its first character.
		if( strFoldername.indexOf("/") > 0 )
			return 1;
		
		if( strFoldername.contains(" ") )
			strFoldername = strFoldername.trim();
		
		// The new folder is placed under the current listing path. Result codes: 9 when the path
		// already exists, 1 when makeDir fails, 0 on success after the list is rebuilt.
		String fullPath = mFileListData.getCurrentPath() + "/" + strFoldername;
		boolean exist = FmFileUtil.isExist( fullPath );
		if( exist ) {
			return 9;
		}

		if( mLocalFileOperationAPI.makeDir( fullPath ) == false) {
			return 1;
		}

		updateFileList();
		return 0;
	}
	
	
	@Override
	public int rename( FmFileItem oFileItem, String strNewName ) {
		String strPath = oFileItem.getPath();
		
		File oFile = new File( oFileItem.getAbsolutePath() );
			
		// Result codes: -4 when the source is gone, -18 when the name is too long, 26 when the
		// name is invalid or is hidden while hidden files are not shown, 9 when the target exists,
		// 0 or 1 from the rename itself.
		if( oFile.exists() == false )
			return -4;
		
		int nMaxFileName = 0;
		if( oFile.isDirectory() )
			nMaxFileName = MAXFOLDERNAME;
		else
			nMaxFileName = MAXFILENAME;
		
		if( strNewName.length() > nMaxFileName)
			return -18;
		
		if( FmFileUtil.isShowHiddenFile() == false && strNewName.indexOf(".") == 0 )
			return 26;

		if( FmFileUtil.isAvailableFilename( strNewName ) == false )
			return 26;
			
		
		String strFilepathName = null;
		// The old extension is put back on files. Example: "report.docx" renamed to "final"
		// becomes strPath + "/final.docx". Folders, and files without an extension, get the name
		// as typed.
		if( oFileItem.m_bIsFolder == true || oFileItem.getFileExtName() == null )
			strFilepathName = strPath + "/" + strNewName;
		else
			strFilepathName = strPath + "/" + strNewName + "." + oFileItem.getFileExtName();
		
		if( FmFileUtil.isExist( strFilepathName ) )
			return 9;
		
	
		boolean nResult = mLocalFileOperationAPI.rename(oFileItem.getAbsolutePath(), strFilepathName);
		if( nResult ) {
			updateFileList();
			return 0;
		}

		return  1;
	}

	@Override
	public int onSelect(FmFileItem oFileItem) {
		
		if( oFileItem.m_bIsFolder )
			return onSelectFolder( oFileItem );
		else {
			
			// Items of extension type 23 are not opened. They are reported to the listener as
			// event 2 with the item, and the method returns 0.
			if (oFileItem.getFileExtType() == 23) {
				sendOperationEvent(2, 0, oFileItem);
			} else {
				return executeFile(oFileItem, oFileItem.getAbsolutePath());
			}
		}
		return 0;
	}

	
	

	@Override
	public int onSelectFolder( FmFileItem oFileItem ) {
		File oFile = new File( oFileItem.getAbsolutePath() );
		// Returns 22 when the folder is gone and 1 when no subfolder path can be built. Unlike the
		// String overload, this one leaves the observer alone.
		if( oFile.exists() == false )
			return 22;
	
		String strPath = mFileListData.getSubFolderPath( oFileItem );
		if( strPath == null )
			return 1;
		
		mFileListData.m_oFileAdapter.clearList();
		
		mFileListData.setCurrentPath( FmFileUtil.getRidOfLastPathSeperator( strPath) );
		
		int nResult = makeLocalFileList();
		if( nResult == 0 ) {
			sendOperationEvent( 1, 0, null );
		}
		return nResult;
	}
	
	/**
	 * Always returns 0, even when listing fails. It clears the list, moves to the folder, rebuilds
	 * the list, points the observer at the new path and starts it. Event 1 fires for both
	 * synchronous (0) and asynchronous (3) listings.
	 */
	@Override
	public int onSelectFolder( String strFolderPath) {
		File oFile = new File( strFolderPath );
		if( oFile.exists() == false )
			return 1;
		
		mFileListData.m_oFileAdapter.clearList();
		
		mFileListData.setCurrentPath( FmFileUtil.getRidOfLastPathSeperator( strFolderPath ) );
		
		clearFileList();
		int nResult = makeLocalFileList();
			
		if( m_oFileObserver != null )
		{
			m_oFileObserver.createFileObserver(mFileListData.getCurrentPath());
			m_oFileObserver.startObserving();
		}
		if( nResult == 0 || nResult == 3 )
			onEvent( getOperationMode(), 1, 0, null );
		
		return 0;
	}

	
	

	@Override
	public int copy(ArrayList<FmFileItem> oSelectedFileList,	String strFullPathName) {
		
		// The selection is copied so the queued batch does not change if the caller's list
		// changes. The shared status records the batch and the target, and its iterator is used
		// again in onResult to move through the items.
		ArrayList<FmFileItem> oFileList = new ArrayList<FmFileItem>(oSelectedFileList);
		FmFileOperatorStatus.setAsyncOperation( this, null, UiEnum.EUnitCommand.eUC_FileCopy, null, oFileList);
		FmFileOperatorStatus.setTargetPathName( strFullPathName );
		
		Iterator<FmFileItem> iter = FmFileOperatorStatus.CreateListIterator();
		// Returns 32 whether or not a first item exists. With an empty selection no copy is
		// started.
		if( iter != null && iter.hasNext() )
			return nextCopy( iter.next(), strFullPathName );
		else
			return 32;
	}
	
	
	@Override
	public int move(ArrayList<FmFileItem> oSelectedFileList, String strFullPathName) {

		ArrayList<FmFileItem> oFileList = new ArrayList<FmFileItem>(oSelectedFileList);
		// Returns 33 right after handing the batch to the API. Completion arrives through
		// onResult.
		strFullPathName = FmFileUtil.addPathDelemeter( strFullPathName );
		mLocalFileOperationAPI.move(oFileList, strFullPathName );
		return 33;
	}
	
	@Override
	public int deleteFile(List<FmFileItem> files) {

		ArrayList<FmFileItem> oFileList = new ArrayList<FmFileItem>(files);
		// Returns 3 to mark the delete as pending; the outcome arrives through onResult.
		mLocalFileOperationAPI.delete( oFileList );
		return 3;
	}
	
	
	@Override
	public void onEvent( FmOperationMode oOperationMode, int nEvent, int param, Object oData )
	{
		// Events are dropped while no listener is attached. The mode argument is ignored.
		if( mOperationEventListener == null )
			return;
		
		sendOperationEvent( nEvent, param, oData );	
	}
	
	@Override
	public int setStarredTime( FmFileItem oFileItem ) {
		PoFavoriteDBManager oFAvoriteDBManager = new PoFavoriteDBManager(m_oContext);
		boolean nResult;
		// Works as a toggle: a positive starredTime means the item is already starred, so it is
		// removed from the favorite database; otherwise it is inserted. Returns 0 when the
		// database call succeeds and 1 otherwise.
		if (oFileItem.starredTime > 0) {
			nResult = oFAvoriteDBManager.deleteItem(oFileItem);
		} else {
			nResult = oFAvoriteDBManager.insertItem(null, oFileItem);
		}
		
		if( nResult == true )
			return 0;
		
		return 1;
	}
	
	
	
	
	/**
	 * Appends to the adapter without clearing it, so callers must clear it first. Returns 1 when
	 * the folder is missing or cannot be listed (listFiles gives null), 3 when the list is built
	 * in the background, and 0 when it is built here.
	 */
	public int makeLocalFileList() {
		// Parent folder entry when not at the storage root
		if( FmFileUtil.isLocalStorageRootPath( mFileListData.getCurrentPath() ) == false )
		{
			FmFileItem oFileItem = new FmFileItem();
			oFileItem.m_bIsFolder = true;
			oFileItem.mStorageType = FmStorageType.LOCAL;
			// The ".." row points at the current folder itself. Resolving its parent is left to
			// getSubFolderPath.
			oFileItem.m_strPath = mFileListData.getCurrentPath();
			oFileItem.m_strName = "..";
			oFileItem.m_nExtType = 8;
			mFileListData.m_oFileAdapter.addList( oFileItem );
		}
		
		File oFile;
		if( mFileListData.getCurrentPath() != null )
			oFile = new File( mFileListData.getCurrentPath() );
		else
			oFile = new File( FmFileDefine.ROOT_FILE_MANAGER_PATH );

		if( oFile.exists() == false )
			return 1;
	
		File[] oInnerFiles = oFile.listFiles();
		if( oInnerFiles == null )
			return 1;
		// Large folders are listed asynchronously
		if (oInnerFiles.length > 300) { 
			ArrayList<File> listFiles = new ArrayList<File>(Arrays.asList(oInnerFiles));
			FmFileOperatorStatus.setAsyncOperation( this, null, UiEnum.EUnitCommand.eUC_File_Big_Folder_Loading, null, null);
			mLocalFileOperationAPI.makeLocalFileList(listFiles, mFileListData.getCurrentPath());
			if( m_oIUpdateListener != null ) {			
				m_oIUpdateListener.onNotifyCurrentFolder( getFolderItem( FmFileUtil.getRidOfLastPathSeperator(mFileListData.getCurrentPath()) ) );
			}
			return 3;
		}
		
		for( File oInnerFile : oInnerFiles )
		{
			
			
			// The two branches build items the same way. The only difference is that, while hidden
			// files are not shown, any entry whose name starts with '.' is skipped, folders
			// included.
			if( FmFileUtil.isShowHiddenFile() )
			{
				FmFileItem oFileItem = new FmFileItem();
				oFileItem.mStorageType = FmStorageType.LOCAL;
				oFileItem.m_strFullPath = oInnerFile.getPath();
				oFileItem.m_strPath = mFileListData.getCurrentPath();
				oFileItem.m_nUpdateTime = oInnerFile.lastModified();
				if( oInnerFile.isDirectory() )
				{
					oFileItem.m_strName = oInnerFile.getName();
					oFileItem.m_bIsFolder = true;
					oFileItem.m_nSize = 0;
					oFileItem.m_nExtType = 7;
					mFileListData.m_oFileAdapter.addList( oFileItem );
				}
				else if (!m_bFolderOnly) {
					oFileItem.m_bIsFolder = false;
					oFileItem.setName( oInnerFile.getName(), "");
					oFileItem.m_nSize = oInnerFile.length();

					// A file is skipped if its name is not accepted, if its type is 51, or if its
					// type is not shown. Folders always get type 7 and skip these checks.
					if( FmFileUtil.isAvailableFilename(oFileItem.m_strName) == false )
						continue;
					

					if( oFileItem.m_nExtType == 51 ) 
						continue;
					
					if( FmFileUtil.isShownFileType(oFileItem.m_nExtType) == false)	
						continue;
					
					mFileListData.m_oFileAdapter.addList( oFileItem );
				}
			}
			else
			{
				if( oInnerFile.getName().charAt(0) != '.' )
				{
					FmFileItem oFileItem = new FmFileItem();
					oFileItem.mStorageType = FmStorageType.LOCAL;
					oFileItem.m_strFullPath = oInnerFile.getPath();
					oFileItem.m_strPath = mFileListData.getCurrentPath();
					oFileItem.m_nUpdateTime = oInnerFile.lastModified();
					if( oInnerFile.isDirectory() )
					{
						oFileItem.m_strName = oInnerFile.getName();
						oFileItem.m_bIsFolder = true;
						oFileItem.m_nSize = 0;
						oFileItem.m_nExtType = 7;
						mFileListData.m_oFileAdapter.addList( oFileItem );
					}
					else if (!m_bFolderOnly) {
						oFileItem.m_bIsFolder = false;
						oFileItem.setName( oInnerFile.getName() , "");
				        oFileItem.m_nSize = oInnerFile.length();

						if( FmFileUtil.isAvailableFilename(oFileItem.m_strName) == false )
							continue;
						

						if( oFileItem.m_nExtType == 51 ) 
							continue;
						
						if( FmFileUtil.isShownFileType(oFileItem.m_nExtType) == false)	
							continue;
						
						mFileListData.m_oFileAdapter.addList( oFileItem );
					}
				}
				
			}
		}					
		
		// The list is sorted only after all items have been added. The current folder is then
		// reported with a path passed through getRidOfLastPathSeperator, the same form used for
		// the root comparison.
		mFileListData.m_oFileAdapter.sortFileList();

		if( m_oIUpdateListener != null )
				m_oIUpdateListener.onNotifyCurrentFolder( getFolderItem( FmFileUtil.getRidOfLastPathSeperator(mFileListData.getCurrentPath()) ) );

		
		return 0;
	}
	
	
	private boolean filteringFile(FmFileItem oFileItem)
	{	
		int[] aFilteringType = getFilteringType().extTypes;
		// A null or empty filter accepts every item. Otherwise the item's extension type must
		// equal one of the listed types.
		if(aFilteringType == null || aFilteringType.length == 0)
			return true;
		
		int nFileType = oFileItem.m_nExtType;
		for(int fileType : aFilteringType){
			if(nFileType == fileType)
				return true;
		}
		
		return false;
	}
	
	
	protected int nextCopy(FmFileItem oFileItem, String strFullPathName) {
		
		// Records which item is in flight, then starts a copy of that one item. Returns 32 as the
		// in-progress code.
		FmFileOperatorStatus.setAsyncOperationFileItem( oFileItem );
		
		ArrayList<FmFileItem> oFileList = new ArrayList<FmFileItem>();
		oFileList.add( oFileItem );
		mLocalFileOperationAPI.copy(oFileList, strFullPathName);
		return 32;
	}
	

	@Override
	public void onUpdateList() {
		// Event 4 is sent before the list is rebuilt.
		onEvent(getOperationMode(), 4, 0, null);
		updateFileList();
	}

	

	@Override
	public boolean isExist( String strFullPathName ) {
		return FmFileUtil.isExist(strFullPathName);
	}
	
	@Override
	public boolean isExist( String strFullPathName, boolean bOnlyFolder) {
		return FmFileUtil.isExist( strFullPathName );
	}
	
	
	
	@Override
	public int getProperty( ArrayList<FmFileItem> oFileList ) {
		// Returns 1 for a null or empty selection. Otherwise it returns 3 and lets the API compute
		// totals, which arrive through setData, with completion reported in onResult case 29.
		if( ( oFileList == null ) || ( oFileList.size() < 1 ) ) 
		{
			return 1;
		}
		
		mLocalFileOperationAPI.getProperty(m_oContext, oFileList, this );
		
		return 3;
	}

	@Override
	public void setData( final int nFileNum, final int nFolderNum, final long totalSize) {
		if( m_oPropertyListener != null )
		{
			// Passes the totals on with the final flag set to true.
			m_oPropertyListener.setData( nFileNum, nFolderNum, totalSize, true);
		}
	}
	
	@Override
	public void cancelPropertyThread() {
		
		super.cancelPropertyThread();
		mLocalFileOperationAPI.cancelFileOperation();
	}

	@Override
	public boolean cancelAction() {
		// The batch state and its iterator are cleared before cancelling, so a late copy result
		// finds no further items to start.
		FmFileOperatorStatus.clearAsyncOperation();
		FmFileOperatorStatus.DestroyListIterator();
		return mLocalFileOperationAPI.cancelFileOperation();
	}

	@Override
	public int refresh() {
		return updateFileList();
	}
	
	
	
	@Override
	public void onResult(int msgId, int errCode, String errDesc) {
		switch( msgId )
		{
			case 1:
				// Copy result; the success code is -45
				if( errCode == -45 )
				{
					// Copy success is signalled by -45. Each success raises the success count and
					// rebuilds the list. Event 2097187 is sent and the next item starts if any
					// remain; otherwise the batch state is cleared and event 2097189 is sent.
					final Iterator<FmFileItem> iter = FmFileOperatorStatus.getListIterator();
					FmFileOperatorStatus.increaseSuccessCount();
					
					if( iter != null && iter.hasNext() ) {
						sendOperationEvent( 2097187, 0, null);
						nextCopy( iter.next(), FmFileOperatorStatus.getTargetPathName() );						
					}
					else {
						FmFileOperatorStatus.clearAsyncOperation();
						FmFileOperatorStatus.DestroyListIterator();
						sendOperationEvent( 2097189, 0, errDesc );
					}
					updateFileList();
				}
				else {
					// Any other code sends event 2097191 with that code and ends the whole batch.
					// The remaining items are not copied.
					sendOperationEvent( 2097191 , errCode, errDesc);
					FmFileOperatorStatus.clearAsyncOperation();	
					FmFileOperatorStatus.DestroyListIterator();
				}
				
				break;
				
			case 2:
				// 0 sends event 2097188 and rebuilds the list. Any other code sends event 2097190
				// with the error code.
				if( errCode == 0 )
				{
					sendOperationEvent( 2097188, 0, errDesc );
					updateFileList();
				}
				else
					sendOperationEvent( 2097190, errCode, errDesc );
				
				break;

			case 3:
				if( errCode == 0 )
				{
					// Success sends event 5634 and rebuilds the list. On failure, event 2097192
					// carries only the description, and param is 0 rather than the error code.
					sendOperationEvent( 5634, 0, null );
					updateFileList();
				}
				else
					sendOperationEvent( 2097192, 0, errDesc );
				
				break;
				
			case 25:
				Message.obtain().what = 0;
				updateFileList();
				break;

			case 29:
				// Property totals have finished. The listener is told only when errCode is 0.
				if( errCode == 0 && m_oPropertyListener != null )
					m_oPropertyListener.onComplete();
				break;

			default:
				break;
		}
	}
	
	@Override
	public void onCopyProgress(String fileName, long percentage) 
	{
		// The percentage is cast to int and sent as the event parameter, with the file name as
		// data.
		sendOperationEvent(2097186, (int) percentage, fileName);
	}

	@Override
	public void onDownloadProgress(FmOperationApiType type, String iNode, long percentage) {};
	
	@Override
	public FmFileItem getFolderItem( String strFullPathName ) {
		File oSelectedFolder = new File( strFullPathName );
		FmFileItem oFileItem = new FmFileItem();
		oFileItem.mStorageType = FmStorageType.LOCAL;
		// The path must contain '/'. Without it, lastIndexOf gives -1 and substring throws.
		// Example: "/storage/Docs" gives path "/storage" and name "Docs".
		int nLastPathSeperator = strFullPathName.lastIndexOf("/");
		String strPath = strFullPathName.substring(0, nLastPathSeperator);
		
		oFileItem.m_strFullPath = strFullPathName;
		oFileItem.m_strPath = strPath;
		oFileItem.m_nUpdateTime = oSelectedFolder.lastModified();
	
		oFileItem.m_strName = oSelectedFolder.getName();
		oFileItem.m_bIsFolder = true;
		oFileItem.m_nSize = 0;
		oFileItem.m_nExtType = 7;
		
		// Root is marked only on an exact string match, so a path ending in a separator is not
		// treated as the root.
		if( m_strRootPath.equals(strFullPathName) ) {
			oFileItem.m_bisRoot = true;
		}
		return oFileItem;
	}


	@Override
	public void initializePath() {
		// Only resets the path. The list is not rebuilt.
		mFileListData.setCurrentPath(m_strRootPath);
	}

	@Override
	public void setLastAccessTime(FmFileItem oFileItem) {
		
		// Auto-restore items are not written to the recent list.
		if( oFileItem.m_isAutoRestoreFile == true ) {
			return;
		}
		
		List<FmFileItem> oFileItems = new ArrayList<FmFileItem>();
		oFileItems.add(oFileItem);

		setLastAccessTime(oFileItems);
	}

	private void setLastAccessTime(List<FmFileItem> oFileItems) {
		ArrayList<FmFileItem> oRecentFileList = new ArrayList<FmFileItem>();
		for (FmFileItem info : oFileItems) {
			// Each item is cloned before it is stamped with the current time, so the listed item's
			// own lastAccessTime stays as it was.
			FmFileItem oRecentFileItem = info.clone();
			oRecentFileItem.lastAccessTime = System.currentTimeMillis();
			oRecentFileList.add(oRecentFileItem);
		}

		PoExternalRecentManager.getInstance(m_oContext).insertRecentDatas(oRecentFileList);
	}

	@Override
	protected int executeFile(FmFileItem oFileItem, String strFullPathName) {

		String serviceName = FmWebStorageAccount.getWebStorageNameByServiceType(oFileItem.serviceType);

		FmFileExecutor.Builder oBuilder = new FmFileExecutor.Builder(m_oContext,
				strFullPathName, oFileItem.m_nExtType)
                .setisRestoreFile(oFileItem.m_isAutoRestoreFile)
                .setRestoreFileId(oFileItem.m_strRestoreFileId)
                .setRestoreOriginalFilePath(oFileItem.m_strRestoreOriginalFilePath)
				.setRestoreNewFile(oFileItem.m_isRestoreNewFile)
				.setCurrentPath(this.mFileListData.getCurrentPath())
				.setPoDrivePath(oFileItem.getPath())
                .setOpenCategoryType(FmStorageType.LOCAL)
				.setIsFileCached(true)
				.setServiceName(serviceName)
				.setAccountID(oFileItem.m_strAccountId)
				.setRealPath(oFileItem.getAbsolutePath());
		
		// Formats that need it also get their absolute path as a shortcut path. The file is added
		// to the recent list only when execution returns 0.
		if(oFileItem.isPOFormatFileType()) {
			oBuilder.setPoFormatShortcutFilePath(oFileItem.getAbsolutePath());
		}
		int result = oBuilder.create().excute();
		if (result == 0) {
			setLastAccessTime(oFileItem);
		}
		return result;
	}

	@Override
	public void onUpdate() {
		// Rebuilds the current listing.
		updateFileList();
	}

}
