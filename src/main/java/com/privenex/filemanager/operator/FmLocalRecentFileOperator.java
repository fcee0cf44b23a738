/*
 * Shows and acts on a list of recently opened files that it reads from a recent-file database
 * manager. makeFileList and updateFileList both clear the adapter, then reload capped entries,
 * hide dot-named files unless hidden files are shown, and sort the newest access first. Selecting
 * an item checks that its account or local file still exists, opens it through an FmFileExecutor
 * set up for local or web storage, and on success writes a new access time back to the database.
 * Copy and move run asynchronously through LocalFileOperationAPI. Their results come back to this
 * class as its listener through onResult, onCopyProgress and onUpdate, which send operation events
 * and rebuild the list.
 */
package com.privenex.filemanager.operator;

import android.content.Context;
import android.os.Message;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.driveapi.localstorage.LocalFileOperationAPI;
import com.privenex.filemanager.driveapi.recent.database.PoExternalRecentManager;
import com.privenex.filemanager.driveapi.utils.PoLinkFileUtil;
import com.privenex.office.uxcontrol.uiunit.UiEnum;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class FmLocalRecentFileOperator extends FmLocalFileOperator implements LocalFileOperationAPI.ILocalEventListener{
	/**
	 * Length limits that rename applies to the new base name, without its extension: 85 characters
	 * for folders and 80 for files. For example, an 81-character name for a file returns -18.
	 */
	final static int MAXFOLDERNAME = 85;
	final static int MAXFILENAME = 80;
	
	/**
	 * Keeps its own copy of the list last passed to move, so later changes to the caller's list do
	 * not affect the move.
	 */
	private ArrayList<FmFileItem> moveFileList;
	
	private LocalFileOperationAPI mLocalFileOperationAPI;
	private PoExternalRecentManager	mPoExternalRecentDBManager;
	
	/**
	 * Limits how many database rows makeRecentFileList looks at. It is public and not final, so
	 * other code can change it at runtime.
	 */
	public static int MAX_LOCAL_SHORTCUT_RECENT_FILE_COUNT = 100;
	
	public FmLocalRecentFileOperator(Context context) {
		super(context, false);
		
		// Passes this object as the listener, so results and progress from the API arrive in
		// onResult, onCopyProgress and onUpdate.
		mLocalFileOperationAPI = new LocalFileOperationAPI(context, this);
		mPoExternalRecentDBManager 	= PoExternalRecentManager.getInstance(m_oContext);
	}

	/**
	 * Appends to the adapter without clearing it, so callers clear first, as makeFileList and
	 * updateFileList do. It always returns 0.
	 */
	public int makeRecentFileList() {
		ArrayList<FmFileItem> fileItems = null;
		
		fileItems = mPoExternalRecentDBManager.getRecentDataDataList(null);
		
		if(fileItems != null && fileItems.size() > 0) {
			for (int i = 0; i < fileItems.size(); i++) {
				// The cap counts positions in the database list, skipped hidden rows included.
				// With a cap of 100 and 5 dot-named files among the first 100 rows, 95 items are
				// shown.
				if ( i == FmLocalRecentFileOperator.MAX_LOCAL_SHORTCUT_RECENT_FILE_COUNT ) {
					break;
				}
				FmFileItem fileItem = fileItems.get(i);
				if(!FmFileUtil.isShowHiddenFile() && fileItem.getFileName().charAt(0) == '.')
					continue;
				
				mFileListData.m_oFileAdapter.addList(fileItem);
			}
			
			// Sorting happens after all items are added, using lastAccessTimeCompare, so the most
			// recently accessed file comes first.
			Collections.sort(mFileListData.m_oFileAdapter.getFileList(), new lastAccessTimeCompare());
		}
		return 0;
	}
	
	@Override
	public int onSelect(FmFileItem item) {
		String path = item.getAbsolutePath();
		int nResult = 0;
		
		// A web item needs its account to still exist. The current path becomes "/" for a root
		// item and the parent folder of the absolute path otherwise, and onSelectWebFile later
		// reads that path.
		if(item.mStorageType == FmStorageType.WEBSTORAGE) {
			if (FmWebStorageAccount.isExist(m_oContext, item.serviceType, item.m_strAccountId) == false)
				return 10;
			
			if(item.m_strPath.equals("/")) {
				mFileListData.setCurrentPath("/");
			}else 
				mFileListData.setCurrentPath(FmFileUtil.getFilePath(path));
			nResult = onSelectWebFile(item, path);
		}else {
			// For a local item the file must exist on disk. Otherwise 10 is returned and the
			// access time is left unchanged.
			if (isLocalFileExist(item) == false)
				return 10;
			
			nResult = onSelectLocalFile(item, path);
		}
		
		// Only a successful open, a result of 0, moves the item to the top of the recent list by
		// stamping a new access time.
		if (nResult == 0) {
			setLastAccessTime(item);
		}
		return nResult;
		
	}

	@Override
	public int deleteFile(List<FmFileItem> fmFileItems) {
		// Each entry is removed through the recent database manager and the list is reloaded once
		// at the end. The per-item results are ignored, and the method always returns 3.
		for (FmFileItem fmFileItem : fmFileItems)
			deleteFile(fmFileItem);
		updateFileList();

		return 3;
	}

	@Override
	public int deleteFile(FmFileItem fmFileItem) {
		ArrayList<FmFileItem> deleteList = new ArrayList<FmFileItem>();
		deleteList.add(fmFileItem);
		
		// The result is whatever the recent database manager's deleteFile returns.
		return mPoExternalRecentDBManager.deleteFile(fmFileItem);
	}
	
	@Override
	protected FmStorageType getStorageFileType() {
		return FmStorageType.RECENT;
	}

	@Override
	public void onDownloadProgress(FmOperationApiType apiType, String msg, long nProgress) {
		
	}
	
	@Override
	public int makeFileList(String strPath) {
		
		clearFileList();
		// The path argument is ignored, because this list always comes from the recent database.
		return makeRecentFileList();
	}

	@Override
	public int rename(FmFileItem fmFileItem, String strNewFileName) {
		int nResult = 0;
		String path = fmFileItem.getPath();
		int nMaxLength = 0;
		
		if (isLocalFileExist(fmFileItem) == false)
			return 10;
		
		if(fmFileItem.isFolder())
			nMaxLength = MAXFOLDERNAME;
		else 
			nMaxLength = MAXFILENAME;
			
		if(strNewFileName.length() > nMaxLength)
			return -18;
		
		// The extension is added back for files that have one. Renaming a file with extension
		// "docx" in /sdcard/Doc to "report" gives /sdcard/Doc/report.docx.
		String newPath;
		if(!fmFileItem.m_bIsFolder && fmFileItem.getFileExtName() != null)
			newPath = path + "/" + strNewFileName + "." + fmFileItem.getFileExtName();
		else 
			newPath = path + "/" + strNewFileName;
		
		// Returns 9 if the target already exists and 1 if the rename fails. On success it reloads
		// the list and returns 0.
		if (FmFileUtil.isExist(newPath)) {
			nResult = 9;
		}
		else{
			if(mLocalFileOperationAPI.rename(fmFileItem.getAbsolutePath(), newPath))
				updateFileList();
			else 
				nResult = 1;
		}
		
		return nResult;
	}

	@Override
	public int copy(ArrayList<FmFileItem> fileList, String target) {
		ArrayList<FmFileItem> tempCopyList = new ArrayList<FmFileItem>();
		
		// A single missing source file stops the whole copy with 10 before any file is copied.
		for (FmFileItem item : fileList) {
			if (isLocalFileExist(item) == false)
				return 10;
		}
		
		if (tempCopyList.size() > 0) {
			return super.copy(tempCopyList, target);
		}else {
			// The list is copied into the shared async state together with the target path. Only
			// the first item is started here; each later item is started by onResult case 1. If
			// there is no item, 32 is returned.
			ArrayList<FmFileItem> copyList= new ArrayList<FmFileItem>(fileList);
			
			FmFileOperatorStatus.setAsyncOperation(this, null, UiEnum.EUnitCommand.eUC_FileCopy, null, copyList);
			FmFileOperatorStatus.setTargetPathName(target);
			
			Iterator<FmFileItem> iter = FmFileOperatorStatus.CreateListIterator();
			
			if(iter != null && iter.hasNext()) {
				return nextCopy(iter.next(), target);
			}
		}
		return 32;
	}

	@Override
	public int move(ArrayList<FmFileItem> fileList, String targetPath) {
		ArrayList<FmFileItem> tempList = new ArrayList<FmFileItem>();
		
		for (FmFileItem item : fileList) {
			if (isLocalFileExist(item) == false)
				return 10;
		}
		
		if (tempList.size() > 0) {
			return super.move(tempList, targetPath);
		}
		
		// The whole list is handed to the API in one call and 33 is returned at once. Completion
		// is reported later through onResult.
		moveFileList = new ArrayList<FmFileItem>(fileList);
		targetPath = FmFileUtil.addPathDelemeter(targetPath);
		mLocalFileOperationAPI.move(moveFileList, targetPath);
		return 33;
	}

	@Override
	public void setLastAccessTime(FmFileItem item) {
		// Stores the current wall-clock time in milliseconds on the item before inserting it, so
		// the database row and the sort both see the new time.
		long utc = System.currentTimeMillis();
		
		item.lastAccessTime = utc;
		mPoExternalRecentDBManager.insertRecentDatas(item);
		item.lastAccessTime = Math.abs(item.lastAccessTime);
	}
	
	@Override
	public int setFavoriteUpdateTime(FmFileItem item) {
		return super.setFavoriteUpdateTime(item);
	}

	/**
	 * Sorts in descending order by access time truncated to whole seconds, so two items accessed
	 * within the same second compare as equal. With lhs at 5000 ms and rhs at 9000 ms, the result
	 * is 9 - 5 = 4, which places rhs first.
	 */
	private class lastAccessTimeCompare implements Comparator<FmFileItem> {
		@Override
		public int compare(FmFileItem lhs, FmFileItem rhs) {
			int nLastAccesstime = (int) (rhs.lastAccessTime / 1000);
			int nAffterLastAccesstime = (int) (lhs.lastAccessTime / 1000);
			return nLastAccesstime - nAffterLastAccesstime;
		}
	}
	
	@Override
	public void release() {
	}
	
	/**
	 * 
	 * local file 을 open 한다
	 * */
	private int onSelectLocalFile(FmFileItem oFileItem, String strPath) {
		int nExtType = 0;

		nExtType = oFileItem.m_nExtType;
		
		// The service name is looked up from the item's service type, even for a local file.
		String strServiceName = FmWebStorageAccount.getWebStorageNameByServiceType(oFileItem.serviceType);
		FmFileExecutor oFileExecuter = new FmFileExecutor.Builder(m_oContext, strPath, nExtType)
														.setisRestoreFile(oFileItem.m_isAutoRestoreFile)
														.setRestoreFileId(oFileItem.m_strRestoreFileId)
														.setRestoreOriginalFilePath(oFileItem.m_strRestoreOriginalFilePath)
														.setRestoreNewFile(oFileItem.m_isRestoreNewFile)
														.setCurrentPath(oFileItem.getPath())
														.setPoDrivePath(oFileItem.getPath())
														.setOpenCategoryType(FmStorageType.LOCAL)
														.setServiceName(strServiceName)
														.setAccountID(oFileItem.m_strAccountId)
														.setRealPath(oFileItem.getAbsolutePath())
														.create();
		
		return oFileExecuter.excute();
	}
	
	/**
	 * 
	 * web file 을 open 한다
	 * */
	private int onSelectWebFile(FmFileItem oFileItem, String strPath) {
		// A web file opens from a cloud temp path built from its service type and absolute path.
		// Its extension type is worked out again from the file name instead of being read from the
		// item.
		String path = PoLinkFileUtil.makeCloudTempPath(oFileItem.serviceType, oFileItem.getAbsolutePath());
		String strName = FmFileUtil.getFileName(strPath);
		int nExtType = FmFileUtil.getExtType(strName);
		String strServiceName = FmWebStorageAccount.getWebStorageNameByServiceType(oFileItem.serviceType);

		FmFileExecutor oFileExecutor = new FmFileExecutor.Builder(m_oContext, path, nExtType)
														.setPoDrivePath(FmFileUtil.getPathWithSlash(strPath))
														.setcurrentServiceId(oFileItem.m_strAccountId)
														.setCurrentServiceType(oFileItem.serviceType)
														.setCurrentPath(mFileListData.getCurrentPath())
														.setOpenCategoryType(FmStorageType.WEBSTORAGE)
														.setServiceName(strServiceName)
														.setAccountID(oFileItem.m_strAccountId)
														.setRealPath(oFileItem.getAbsolutePath())
														.create();
		
		return oFileExecutor.excute();
	}
	
	private boolean isLocalFileExist(FmFileItem oFileItem){
		// Checks only whether the absolute path exists on disk.
		File file = new File(oFileItem.getAbsolutePath());
		
		return file.exists();
	}

	@Override
	public int updateFileList() {
		clearFileList();
		int makeFileListResult =  makeRecentFileList();
		
		// Listeners get event 1 only when the rebuild returns 0.
		if(makeFileListResult == 0){
			onEvent(getOperationMode(), 1, makeFileListResult, null);
		}
		return makeFileListResult;
	}
	
	
	/**********************************************************
	 * 
	 * @category LocalFileOperationAPI Callback
	 * **********************************************************/
	@Override
	public void onUpdate() {
		updateFileList();
	}

	@Override
	public void onResult(int req, int result, String msg) {
		switch (req) {
		
		// copy
		case 1: {
			// -45 means that one copied item has finished. The success count goes up, and then
			// either the next item is copied to the saved target or, when no item is left, the
			// async state and iterator are cleared. The list is reloaded after each success.
			if (result == -45) {
				Iterator<FmFileItem> iter = FmFileOperatorStatus.getListIterator();
				FmFileOperatorStatus.increaseSuccessCount();
				if(iter == null || !iter.hasNext()) {
					FmFileOperatorStatus.clearAsyncOperation();
					FmFileOperatorStatus.DestroyListIterator();
					
					sendOperationEvent(2097189, 0, msg);
				} else {
					sendOperationEvent(2097187, 0, null);
					nextCopy(iter.next(), FmFileOperatorStatus.getTargetPathName());
				}
				updateFileList();
			} else {			
				// Any other result ends the copy: the failure event is sent, the shared state is
				// cleared, and the remaining items are not copied.
				sendOperationEvent(2097191, 0, msg);
				FmFileOperatorStatus.clearAsyncOperation();
				FmFileOperatorStatus.DestroyListIterator();
			}
			break;
		}
		case 2: {
			// On success, cases 2 and 3 send their event and reload the list. On failure they send
			// only a failure event carrying the message.
			if (result == 0) {
				sendOperationEvent(2097188, 0, msg);
				updateFileList();
			} else {			
				sendOperationEvent(2097190, 0, msg);
			}
			break;
		}
		case 3: {
			if (result == 0) {
				sendOperationEvent(5634, 0, null);
				updateFileList();
			} else {			
				sendOperationEvent(2097192, 0, msg);
			}
			break;
		}

		// property info
		case 29: {			
			// The property listener is told only when the result is 0 and a listener is set.
			if(result == 0 && m_oPropertyListener != null) 
				m_oPropertyListener.onComplete();
			break;
		}
		
		case 25: {
	        Message msg_update = Message.obtain();
	        msg_update.what = 0;

	        // Request 25 only reloads the list; the Message obtained above is not used.
	        updateFileList();     
			break;
		}
		}
	}

	@Override
	public void onCopyProgress(String srcPath, long nSubProgressSize) {
		// The progress size is cast to int to fit the event's integer argument.
		sendOperationEvent(2097186, (int)nSubProgressSize, srcPath);
	}
}
