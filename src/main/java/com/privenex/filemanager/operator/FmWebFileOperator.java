/*
 * Serves the file list of the signed-in cloud account, always rebuilding the list from the local
 * cache, which is keyed by the current service type and account id. Each request is passed to
 * FmWebFileOperatorThread. A method returns 3 when its request started (32 or 33 for copy and
 * move) and 1 when it did not. Results arrive in onResult, which sends operation events and then
 * either refetches from the server or rebuilds from the cache. The path-to-folder-id map held by
 * the request object links the paths used here to the ids the service needs.
 */
package com.privenex.filemanager.operator;

import android.content.Context;

import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.webstorage.WebStorageAPI;
import com.privenex.filemanager.webstorage.database.WebFileManager;
import com.privenex.filemanager.webstorage.thread.PropertyThread;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * File operator of the current cloud account. The list shown is read from the local cache
 * (WebFileManager); each request goes through FmWebFileOperatorThread to the storage service and
 * its result comes back in onResult, which refreshes the cache and the list and tells the listener.
 */
public class FmWebFileOperator extends FmFileOperator implements FmWebFileOperatorThread.IWebEventListener
{
	/**
	 * Holds the path-to-folder-id map, which listings and folder selections fill and getFolderId
	 * reads.
	 */
	protected FmWebFileOperatorThread m_oWebOperatorThread;
	protected boolean m_bNoThumbnail;

	// copy and move report under the same event id, so the last request is remembered
	private boolean m_bMoveRequested = false;

	// files still to download, the folder they go to (null: a temporary copy to open) and the
	// file now in transfer
	private final ArrayList<FmFileItem> m_listDownload = new ArrayList<FmFileItem>();
	private String m_strDownloadFolder = null;
	private FmFileItem m_oDownloadItem = null;
	/**
	 * Set by onDownload to the path of the file just written; read when a download result arrives.
	 */
	private String m_strDownloadedPath = null;

	public FmWebFileOperator(Context context, boolean noThumbnail) {
		super(context);
		m_bNoThumbnail = noThumbnail;
		mFileListData.mOperationMode = FmOperationMode.WebStorage;
		mFileListData.setCurrentPath(m_strRootPath);
		// Made here, so this operator must itself be created on a thread with a Looper.
		m_oWebOperatorThread = createWebFileOperatorThread(this);
	}

	/**
	 * A request object whose results go to the given listener; it must be made on a thread with a
	 * Looper, where the results then arrive.
	 */
	public FmWebFileOperatorThread createWebFileOperatorThread(FmWebFileOperatorThread.IWebEventListener listener) {
		return new FmWebFileOperatorThread(listener);
	}

	@Override
	protected FmStorageType getStorageFileType() {
		return FmStorageType.WEBSTORAGE;
	}

	@Override
	public void release() {
		// Detaching the listener stops results that arrive later from reaching this operator.
		m_oWebOperatorThread.setEventListener(null);
	}

	@Override
	public void initializePath() {
		mFileListData.setCurrentPath(m_strRootPath);
	}

	/** The cloud id of a folder listed before, or null for the root and unknown folders. */
	private String getFolderId(String strPath) {
		// Returns null for a path never seen in a listing, such as the root, so requests for it go
		// without an id.
		return m_oWebOperatorThread.m_oPathIdMap.get(strPath);
	}

	@Override
	public int makeFileList(String strFolderPath) {
		// The path goes through getRidOfLastPathSeperator, as getFolderItem does, so both keep
		// paths in the same form.
		if (strFolderPath != null)
			mFileListData.setCurrentPath(FmFileUtil.getRidOfLastPathSeperator(strFolderPath));

		// the cached list shows at once; the server's list replaces it when it arrives
		updateList();
		String strPath = mFileListData.getCurrentPath();
		// Returns 1 when the request could not start and 3 when it is under way; the server's list
		// then arrives as event 17 in onResult.
		if (!m_oWebOperatorThread.getFileList(m_oContext, getFolderId(strPath), strPath, mFileListData, true))
			return 1;
		return 3;
	}

	@Override
	public int refresh() {
		String strPath = mFileListData.getCurrentPath();
		// Works like makeFileList, but without first redrawing from the cache.
		if (!m_oWebOperatorThread.refresh(m_oContext, getFolderId(strPath), strPath, mFileListData, true))
			return 1;
		return 3;
	}

	@Override
	public int updateFileList() {
		updateList();
		return 0;
	}

	/**
	 * Rebuilds the list of the current folder from the cache and reports it (event 1).
	 */
	protected void updateList() {
		// The list is cleared first so entries of the previous folder never remain; sorting is
		// skipped for an empty list.
		mFileListData.m_oFileAdapter.clearList();
		makeWebFileList();
		if (mFileListData.m_oFileAdapter.getCount() > 0)
			mFileListData.m_oFileAdapter.sortFileList();
		// Event 1 is sent even when the folder is empty.
		sendOperationEvent(1, 0, null);
	}

	/**
	 * Fills the list with the cached entries of the current folder; returns 0.
	 */
	protected int makeWebFileList() {
		String strPath = mFileListData.getCurrentPath();
		// Reads with the static current service type and account id, so after an account switch
		// the same path lists the new account's cache.
		ArrayList<FmFileItem> oList = WebFileManager.getInstance(m_oContext).getWebFiles(
				FmWebStorageAccount.m_nCurrentServiceType, FmWebStorageAccount.m_strCurrentID, strPath);
		for (FmFileItem oItem : oList) {
			oItem.m_strAccountId = FmWebStorageAccount.m_strCurrentID;
			// Each listed folder's id is recorded, so opening that folder or writing into it later
			// can send its id.
			if (oItem.m_bIsFolder)
				m_oWebOperatorThread.m_oPathIdMap.put(oItem.getAbsolutePath(), oItem.m_strFileId);
			if (isVisibleFile(oItem))
				mFileListData.m_oFileAdapter.addList(oItem);
		}

		// The listener hears of the current folder on every rebuild, empty or not.
		if (m_oIUpdateListener != null)
			m_oIUpdateListener.onNotifyCurrentFolder(getFolderItem(strPath));
		return 0;
	}

	@Override
	public int onSelect(FmFileItem oFileItem) {
		if (oFileItem.m_bIsFolder)
			return onSelectFolder(oFileItem);

		// a file is fetched into the temporary folder and opened from there
		ArrayList<FmFileItem> oList = new ArrayList<FmFileItem>();
		oList.add(oFileItem);
		// A null folder means the temporary folder and, once the download is done, an event asking
		// to open the file.
		return download(oList, null);
	}

	@Override
	public int onSelectFolder(FmFileItem oFileItem) {
		// Recorded before listing, so getFolderId finds the id for this path at once.
		m_oWebOperatorThread.m_oPathIdMap.put(oFileItem.getAbsolutePath(), oFileItem.m_strFileId);
		return makeFileList(oFileItem.getAbsolutePath());
	}

	@Override
	public int onSelectFolder(String strFolderPath) {
		return makeFileList(strFolderPath);
	}

	@Override
	public int makeNewFolder(String strPath, String strFolderName) {
		// A name holding a slash would make a nested path, so it fails with 1.
		if (strFolderName.indexOf("/") >= 0)
			return 1;
		String strCurPath = mFileListData.getCurrentPath();
		// The name is trimmed for both the check and the request, so " A " collides with an
		// existing "A". Code 9 reports an existing name, judged from the cache only.
		if (isExist(makePath(strCurPath, strFolderName.trim())))
			return 9;
		if (!m_oWebOperatorThread.makeNewFolder(m_oContext, getFolderId(strCurPath), strCurPath, strFolderName.trim()))
			return 1;
		return 3;
	}

	@Override
	public int rename(FmFileItem oFileItem, String strNewName) {
		// Code 26 reports a name that FmFileUtil rejects.
		if (FmFileUtil.isAvailableFilename(strNewName) == false)
			return 26;

		// the extension is kept, as for local files
		String strNewFullName = strNewName;
		// The old extension is added back: file "a.docx" renamed to "b" becomes "b.docx" in the
		// same folder. Folders keep the name exactly as given.
		if (!oFileItem.m_bIsFolder && oFileItem.getFileExtName() != null && oFileItem.getFileExtName().length() > 0)
			strNewFullName = strNewName + "." + oFileItem.getFileExtName();

		String strNewPath = makePath(oFileItem.getPath(), strNewFullName);
		if (isExist(strNewPath))
			return 9;
		if (!m_oWebOperatorThread.rename(m_oContext, oFileItem.m_strFileId, oFileItem.getAbsolutePath(), strNewPath, oFileItem.m_bIsFolder))
			return 1;
		return 3;
	}

	@Override
	public int deleteFile(FmFileItem oFileItem) {
		ArrayList<FmFileItem> oList = new ArrayList<FmFileItem>();
		oList.add(oFileItem);
		return deleteFile(oList);
	}

	@Override
	public int deleteFile(List<FmFileItem> oList) {
		// A copy of the list is handed on, so the caller may change its own list afterwards.
		if (!m_oWebOperatorThread.delete(m_oContext, new ArrayList<FmFileItem>(oList)))
			return 1;
		return 3;
	}

	@Override
	public int copy(ArrayList<FmFileItem> oList, String strDestPath) {
		// Set before the request and read by onResult when event 1 arrives, so with two requests
		// pending both results are reported as the later kind.
		m_bMoveRequested = false;
		if (!m_oWebOperatorThread.copy(m_oContext, getFolderItem(strDestPath), new ArrayList<FmFileItem>(oList)))
			return 1;
		return 32;
	}

	@Override
	public int move(ArrayList<FmFileItem> oList, String strDestPath) {
		m_bMoveRequested = true;
		if (!m_oWebOperatorThread.move(m_oContext, getFolderItem(strDestPath), new ArrayList<FmFileItem>(oList)))
			return 1;
		return 33;
	}

	@Override
	public int upload(ArrayList<FmFileItem> oList, String strDestPath) {
		if (!m_oWebOperatorThread.upload(m_oContext, getFolderItem(strDestPath), new ArrayList<FmFileItem>(oList)))
			return 1;
		return 3;
	}

	@Override
	public int update(ArrayList<FmFileItem> oList, String strDestPath) {
		if (!m_oWebOperatorThread.update(m_oContext, getFolderItem(strDestPath), new ArrayList<FmFileItem>(oList)))
			return 1;
		return 3;
	}

	/**
	 * Downloads the files one after another into strLocalPath; with no folder given, the file is
	 * put in the temporary folder and reported for opening (event 2228224).
	 */
	@Override
	public int download(ArrayList<FmFileItem> oList, String strLocalPath) {
		// The queue is replaced, not extended. Folders are skipped, so a list of folders only
		// starts nothing and returns 1.
		m_listDownload.clear();
		for (FmFileItem oItem : oList) {
			if (!oItem.m_bIsFolder)
				m_listDownload.add(oItem);
		}
		m_strDownloadFolder = strLocalPath;
		return nextDownload() ? 3 : 1;
	}

	private boolean nextDownload() {
		if (m_listDownload.isEmpty())
			return false;
		// Files go one at a time; the next one starts from onResult after this one succeeds.
		m_oDownloadItem = m_listDownload.remove(0);

		// With no folder given, the file goes to the temporary folder.
		String strFolder = m_strDownloadFolder != null ? m_strDownloadFolder : FmFileDefine.WEB_TEMP_PATH;
		new File(strFolder).mkdirs();
		// The target is the chosen folder, without a trailing separator, joined with the item's
		// web file name.
		String strTarget = makePath(FmFileUtil.getRidOfLastPathSeperator(strFolder), m_oDownloadItem.getFullFileNameForWeb());
		return m_oWebOperatorThread.download(m_oContext, m_oDownloadItem, strTarget);
	}

	@Override
	public int getProperty(ArrayList<FmFileItem> oList) {
		if (oList == null || oList.size() < 1)
			return 1;
		// PropertyThread reports folders first while m_oPropertyListener takes files first, so the
		// counts are swapped here; true is passed along with them.
		boolean bStarted = m_oWebOperatorThread.getProperty(m_oContext, oList, new PropertyThread.OnPropertyDataListener() {
			@Override
			public void setData(int nFolderCount, int nFileCount, long nTotalSize) {
				if (m_oPropertyListener != null)
					m_oPropertyListener.setData(nFileCount, nFolderCount, nTotalSize, true);
			}
		});
		return bStarted ? 3 : 1;
	}

	@Override
	public void cancelPropertyThread() {
		// Both the property thread of the base operator and the cloud one are cancelled.
		super.cancelPropertyThread();
		m_oWebOperatorThread.cancelPropertyThread();
	}

	/**
	 * Stops the running transfer: the request thread is cancelled and the service is told to stop.
	 */
	@Override
	public boolean cancelAction() {
		// The queue is cleared first, so no further file starts when a result for the current one
		// comes back.
		m_listDownload.clear();
		return WebStorageAPI.getInstance().closeService(m_oContext, FmWebStorageAccount.m_nCurrentServiceType, FmWebStorageAccount.m_strCurrentID);
	}

	@Override
	public boolean isExist(String strFullPathName) {
		// Checks the local cache, not the server, so an entry made elsewhere since the last
		// listing is not seen.
		return WebFileManager.getInstance(m_oContext).isExistWebFile(FmWebStorageAccount.m_nCurrentServiceType,
				FmWebStorageAccount.m_strCurrentID, strFullPathName);
	}

	@Override
	public boolean isExist(String strFullPathName, boolean bOnlyFolder) {
		// Files and folders are answered alike; bOnlyFolder has no effect.
		return isExist(strFullPathName);
	}

	@Override
	public FmFileItem getFolderItem(String strFullPathName) {
		// Builds a folder item from the path alone, without a lookup; a null path means the root.
		String strPath = FmFileUtil.getRidOfLastPathSeperator(strFullPathName == null ? m_strRootPath : strFullPathName);
		FmFileItem oFileItem = new FmFileItem();
		oFileItem.mStorageType = FmStorageType.WEBSTORAGE;
		oFileItem.serviceType = FmWebStorageAccount.m_nCurrentServiceType;
		oFileItem.m_strAccountId = FmWebStorageAccount.m_strCurrentID;
		oFileItem.m_bIsFolder = true;
		oFileItem.m_nExtType = 7;
		oFileItem.m_strFileId = getFolderId(strPath);
		oFileItem.m_strFullPath = strPath;
		int nLast = strPath.lastIndexOf("/");
		// The root, or a path with no slash, becomes the root item with no parent path.
		if (strPath.equals(m_strRootPath) || nLast < 0) {
			oFileItem.m_strPath = null;
			oFileItem.m_strName = m_strRootPath;
			oFileItem.m_bisRoot = true;
		} else {
			// A slash at index 0 marks a top-level folder: "/A" has the root as its parent and the
			// name "A", while "/A/B" has the parent "/A" and the name "B".
			oFileItem.m_strPath = (nLast == 0) ? m_strRootPath : strPath.substring(0, nLast);
			oFileItem.m_strName = strPath.substring(nLast + 1);
		}
		return oFileItem;
	}

	private static String makePath(String strFolder, String strName) {
		// Adds a slash only when needed, so "/A/" and "/A" with "x" both give "/A/x".
		return strFolder.endsWith("/") ? strFolder + strName : strFolder + "/" + strName;
	}

	// ----------------------------------------------------------------------------
	// results of FmWebFileOperatorThread (1 success, 2 failure, 3 cancel)
	// ----------------------------------------------------------------------------
	@Override
	public void onResult(int nResult, int nEvent, int nError) {
		// Any result other than 1 or 2 is handled as a cancel; events not listed here are ignored.
		switch (nEvent) {
			case 17:	// list
				updateList();
				break;
			case 13:	// new folder
				if (nResult == 1) {
					// After a new folder, refresh fetches the server's list so the folder shows.
					sendOperationEvent(2162688, 0, null);
					refresh();
				}
				break;
			// A rename sends no event of its own; the refreshed list shows the new name.
			case 4:		// rename
				if (nResult == 1)
					refresh();
				break;
			case 3:		// delete
				if (nResult == 1) {
					sendOperationEvent(5634, 0, null);
					// After a delete, the list is rebuilt from the cache rather than fetched
					// again.
					updateList();
				} else if (nResult == 2) {
					sendOperationEvent(2097192, nError, null);
				}
				break;
			case 1:		// copy, move
				if (nResult == 1) {
					// Copy and move share event 1, so the flag from the last request chooses the
					// event id.
					sendOperationEvent(m_bMoveRequested ? 2097188 : 2097189, 0, null);
					refresh();
				} else if (nResult == 2) {
					sendOperationEvent(m_bMoveRequested ? 2097190 : 2097191, nError, null);
				}
				break;
			// Upload and update report with the same event ids as a copy.
			case 11:	// upload
			case 49:	// update
				if (nResult == 1) {
					sendOperationEvent(2097189, 0, null);
					refresh();
				} else if (nResult == 2) {
					sendOperationEvent(2097191, nError, null);
				}
				break;
			case 12:	// download
				if (nResult == 1) {
					// When opening (no folder given) and a file was written, the open event
					// carries an item for that file. Otherwise the next queued file starts, and
					// 2097189 is sent once none remain.
					if (m_strDownloadFolder == null && m_strDownloadedPath != null) {
						sendOperationEvent(2228224, 0, new FmFileItem(new File(m_strDownloadedPath)));
					} else if (!nextDownload()) {
						sendOperationEvent(2097189, 0, null);
					}
				} else if (nResult == 2) {
					// A failed file drops the rest of the queue before the error is reported.
					m_listDownload.clear();
					sendOperationEvent(2097191, nError, null);
				} else {
					// On cancel, the queue is dropped with no event.
					m_listDownload.clear();
				}
				break;
			case 29:	// property
				// Only success completes; after a failure or cancel the property listener gets no
				// onComplete.
				if (nResult == 1 && m_oPropertyListener != null)
					m_oPropertyListener.onComplete();
				break;
			default:
				break;
		}
	}

	@Override
	public void onUpdate() {
		// Rebuilds from the cache whenever the request object reports a change.
		updateList();
	}

	@Override
	public void onDownload(String strTarget) {
		m_strDownloadedPath = strTarget;
	}

	@Override
	public void onDownloadProgress(FmOperationApiType eApiType, String strFileId, long lDone) {}

	@Override
	public void onDownloadProgress(long lSize) {
		if (m_oDownloadItem == null)
			return;
		// Percent of the item's size: 512 of 2048 bytes gives 25. A size of 0 gives 0 instead of
		// dividing by zero.
		int nPercent = m_oDownloadItem.m_nSize > 0 ? (int) (lSize * 100 / m_oDownloadItem.m_nSize) : 0;
		sendOperationEvent(2097186, nPercent, m_oDownloadItem.getFullFileName());
	}
}
