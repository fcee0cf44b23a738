/*
 * Runs local file operations: copy, move, delete, folder listing, rename, folder creation and
 * property gathering. When DeviceUtil.isOverLollipop() holds and a path contains the SD card root,
 * it calls the ExtStorageUtils SAF helpers; otherwise it uses java.io and FmFileUtil. Copy, move,
 * delete and listing are queued on a single-thread executor, so they run one at a time in
 * submission order and report back by posting Messages to m_oHandler, which calls
 * ILocalEventListener on the handler's thread. Rename and makeDir run on the caller's thread. Each
 * queued task opens the MTPSyncManager database at its start and releases it at its end, and
 * successful moves and renames also update the recent-file and favorite databases.
 */
package com.privenex.filemanager.driveapi.localstorage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.privenex.filemanager.ExtStorageUtils;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileListData;
import com.privenex.filemanager.FmFileProgress;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.MTPSyncManager;
import com.privenex.filemanager.driveapi.recent.database.PoExternalRecentManager;
import com.privenex.filemanager.driveapi.recent.database.PoFavoriteDBManager;
import com.privenex.filemanager.localstorage.thread.LocalPropertyThread;
import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.privenex.util.DeviceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

public class LocalFileOperationAPI
{
	private Context mContext;
	private ExecutorService mFileOperationService = Executors.newFixedThreadPool(1);
	ILocalEventListener mILocalEventListener;
	
	PoExternalRecentManager mPoExternalRecentDBManager;
	PoFavoriteDBManager mFavoriteDBManager;
	
	/**
	 * The no-argument Handler constructor binds to the Looper of the constructing thread, so this
	 * object must be created on a thread that has one.
	 */
	private final Handler m_oHandler = new Handler()
	{
		@Override
    	public void handleMessage(Message msg)
    	{    		
    		// The message code sits in what: 1 copy, 2 move, 3 delete, 26 listing chunk, 27 end of
    		// loading; arg1 carries the result or a sub-code.
    		switch (msg.what)
    		{    	
   			case 1: // copy
   			{
   				// Progress messages carry the byte count from the copy callback in arg2.
   				if(msg.arg1 == 2) // copy progress
   					mILocalEventListener.onCopyProgress(null, msg.arg2);
   				else
   				{
   					// The copy task sets -45 when a single file copies, so the listener gets one
   					// result message, with destPath, for each file.
   					if(msg.arg1 == -45) // copy succeeded
   						mILocalEventListener.onResult(msg.what, msg.arg1 , (String)msg.obj);
   					else
   						mILocalEventListener.onResult(msg.what, msg.arg1 , null);
   				}
   			}
   			break;  	
   			case 2: // move
			{
				// The move task posts 0 only when no item failed, and only then passes destPath
				// on.
				if(msg.arg1 == 0)
					mILocalEventListener.onResult(msg.what, msg.arg1 , (String)msg.obj);
				else
					mILocalEventListener.onResult(msg.what, msg.arg1 , null);
			}
			break;
			case 3: // delete
			{
				mILocalEventListener.onResult(msg.what, msg.arg1 , null);
			}
			break;
   			// Codes 25 and 29 are forwarded unchanged; getProperty also hands this handler to
   			// LocalPropertyThread, which can post to it.
   			case 25:
   			case 29:
   			{
   				mILocalEventListener.onResult(msg.what, msg.arg1 , null);   				   				
   			}
   			break;
    		case 26: // refresh file list
			{
				// Each chunk holds the whole list built so far, so only items past the adapter's
				// current size are appended; for example, with 15 items shown and a chunk of 300,
				// indexes 15 to 299 are added. addAll copies the subList view before clear empties
				// the backing list, so the two calls must stay in this order.
				if( msg.obj != null )
				{
					List<FmFileItem> list = (List<FmFileItem>)msg.obj; 
					int nStartIndex = mILocalEventListener.getFileListData().m_oFileAdapter.getFileList().size();
					nStartIndex = nStartIndex < 0 ? 0 : nStartIndex;
					int nSize = list.size();

					if(nStartIndex < nSize)
					{
						List<FmFileItem> sublist = list.subList(nStartIndex, nSize);
						mILocalEventListener.getFileListData().m_oFileAdapter.getFileList().addAll(sublist);
					}
					list.clear();
				}
				// Event 32 tells the listener the list has changed; it is sent even when obj is
				// null.
				mILocalEventListener.onEvent(null, 32, 0, null);	
				// arg1 of 3 marks the last chunk, and code 27 is posted 500 ms later to close the
				// loading state.
				if( msg.arg1 == 3)
				{
					Message nMsg = Message.obtain(); 
					nMsg.what = 27;
					m_oHandler.sendMessageDelayed(nMsg, 500);
				}
			}
			break;
    		// Stops the progress display, clears the async operation status and sends event 1 to
    		// the listener.
    		case 27: // hide loading progress
    			FmFileProgress.stopProgress();
    			FmFileOperatorStatus.clearAsyncOperation();
    			mILocalEventListener.onEvent(null, 1, 0, null);	
    			break;
    		}    			
    	}
	};	
	
	public LocalFileOperationAPI(Context c , ILocalEventListener listener)
	{
		mILocalEventListener = listener;
		mContext = c;
		// The recent-file manager is a shared instance, while each API object creates its own
		// favorite manager.
		mPoExternalRecentDBManager = PoExternalRecentManager.getInstance(mContext);
		mFavoriteDBManager = new PoFavoriteDBManager(mContext);
	}
	/**
	 * Returns true at once; the outcome of each file arrives later as code 1 messages.
	 */
	public boolean copy(final List<FmFileItem> copyFileList, final String destPath)
	{
		mFileOperationService.execute(new Runnable(){

			@Override 
			public void run() 
			{
				int nRet = 0;
				MTPSyncManager.createDataBaseInstance(mContext);
				for (FmFileItem fmFileItem : copyFileList) {
					File fileSrc = new File(fmFileItem.getAbsolutePath());					
					// The target is destPath plus the item's full file name, passed through
					// getSameFileNameIfExist before any copying starts.
					String destFileName = FmFileUtil.getSameFileNameIfExist(FmFileUtil.addPathDelemeter(destPath) + fmFileItem.getFullFileName());
					File fileTarget = new File(destFileName);
					
					//create directory if it does not exist
					File parentDir = fileTarget.getParentFile();					
					// Missing parent folders are created and made readable and executable for all
					// users, since ownerOnly is false.
					if(!parentDir.exists()){						
						parentDir.mkdirs();
						parentDir.setReadable(true, false);
						parentDir.setExecutable(true, false);
					}

			    	FmFileUtil.copyProgressCallback callback = new FmFileUtil.copyProgressCallback()
			   		{
			    		@Override
			    		public void onCopyProgress(String fileName, long size)
			    		{
			    			Message msg = Message.obtain();
			    			msg.what = 1;
			    			msg.arg1 = 2;
			    			msg.arg2 = (int)size;
			    			m_oHandler.sendMessage(msg);
			    		}
			    	};						
					if (isShouldUseSAFOperation(destPath)) {
						boolean isCopySaf = ExtStorageUtils.copyFileSaf(fileSrc, fileTarget, callback);
						// The SAF result is mapped to 0 or -4 so both branches yield the same kind
						// of code.
						nRet = isCopySaf ? 0 : -4;
				    }else{
				    	nRet = FmFileUtil.copyFile(fileSrc, fileTarget, callback);
				    }
					// One message is posted per file, so a failure on one file does not stop the
					// files after it.
					Message msg = Message.obtain();
					msg.what = 1;
					if(nRet == 0){
						msg.arg1 = -45;
						MTPSyncManager.updateItemCopied(fileSrc.getAbsolutePath(), fileTarget.getAbsolutePath());
					}					
					else
						msg.arg1 = nRet;
					msg.obj = destPath;
					m_oHandler.sendMessage(msg);
				}
				MTPSyncManager.releaseDataBaseInstance();
			}
		});
		return true;
	}
	/**
	 * Posts a single code 2 message when all items are done, or stops early with -4 if the source
	 * or destination is missing.
	 */
	public boolean move(final List<FmFileItem> moveFileList, final String destPath)
	{
		mFileOperationService.execute(new Runnable(){

			@Override 
			public void run() 
			{
				int nRet = 0;
				MTPSyncManager.createDataBaseInstance(mContext);
				int nFailRet = 0;
				for (FmFileItem fmFileItem : moveFileList) {
					nRet = 0;
					File source = new File(fmFileItem.getAbsolutePath());
					File dest = new File(destPath);
					
					if(!source.exists()|| !dest.exists()) {
						nRet = -4;
						break;
					}					
					String destFileName = FmFileUtil.getSameFileNameIfExist(FmFileUtil.addPathDelemeter(destPath) + fmFileItem.getFullFileName());
					final File fileTarget = new File(destFileName);
					
					if (isShouldUseSAFOperation(destPath)) {
						boolean isCopySaf = ExtStorageUtils.copyFileSaf(source, fileTarget, null);
				    	if(isCopySaf)
				    	{
				    		// On SAF success nRet stays 0, so the block below runs too, repeating
				    		// the MTP and recent updates and also updating favorites.
				    		ExtStorageUtils.deleteFile(source); 
							MTPSyncManager.updateItemMoved(source.getAbsolutePath(), destFileName);
							FmFileItem newItem = fmFileItem.clone();
							newItem.m_strPath = destPath;
							mPoExternalRecentDBManager.updateRecentData(fmFileItem, newItem);
				    	}
				    	else
				    		nRet = -1;
				    }else {
						nRet = FmFileUtil.moveFile(source, fileTarget);
				    }
					// nRet is reset per item; any failure is kept in nFailRet and decides the result.
					if(nRet == 0)
					{
						MTPSyncManager.updateItemMoved(source.getAbsolutePath(), destFileName);
						FmFileItem newItem = fmFileItem.clone();
						newItem.m_strPath = destPath;
						mPoExternalRecentDBManager.updateRecentData(fmFileItem, newItem);
						// Directory entries update favorites by parent path, files by their new
						// full path.
						if(source.isDirectory())
							mFavoriteDBManager.updateParentPath(fmFileItem, destPath);
						else
							mFavoriteDBManager.updatePath(fmFileItem, destFileName);
					}
					else
						nFailRet = nRet;
				}
				MTPSyncManager.releaseDataBaseInstance();
				Message msg = Message.obtain();
				msg.what = 2;				
				// A nonzero last result wins, otherwise the last failure is reported; for example,
				// item A fails with -1 and item B succeeds, which leaves nRet 0 and nFailRet -1,
				// so -1 is reported.
				msg.arg1 = nRet != 0 ? nRet : nFailRet;
				msg.obj = destPath;
				m_oHandler.sendMessage(msg);
				
			}
		});
		return true;
	}
	/**
	 * Always reports 0 once every item has been handled; favorites are updated only on the non-SAF
	 * branch, while the MTP record is updated for every item.
	 */
	public boolean delete(final List<FmFileItem> deleteFileList)
	{
		mFileOperationService.execute(new Runnable(){

			@Override 
			public void run() 
			{
				Message msg = Message.obtain();
				msg.what = 3; 
				MTPSyncManager.createDataBaseInstance(mContext);
				PoFavoriteDBManager manager = new PoFavoriteDBManager(mContext);
				for(FmFileItem item : deleteFileList)
				{
					File file = new File(item.getAbsolutePath());
					if(isShouldUseSAFOperation(item.m_strPath))
						ExtStorageUtils.deleteFile(file);
					else
						if(!file.isDirectory())
						{
							FmFileUtil.deleteFile(file.getAbsolutePath());
							manager.deleteItem(item);
						}
						else
						{
							FmFileUtil.deleteFolder(file);
							manager.deleteItemsInFolder(item);
						}
					MTPSyncManager.updateItemDeleted(file.getAbsolutePath());
				}

				MTPSyncManager.releaseDataBaseInstance();				
				msg.arg1 = 0;
				m_oHandler.sendMessage(msg);
			}
		});
		return true;
	}
	/**
	 * Runs on the caller's thread and returns false without changes if oldPath does not exist.
	 */
	public boolean rename(String oldPath, String newPath)
	{
		boolean result;
		File fOldFile = new File(oldPath);
		if(!fOldFile.exists())
			return false;
		
		File newFile = new File(newPath);
		if (isShouldUseSAFOperation(oldPath)) {
			result = ExtStorageUtils.renameFile(fOldFile, newFile);
	    } else {
	    	result = fOldFile.renameTo(newFile);
	    }
		
		if(result)
		{
			FmFileItem oldItem = FmFileUtil.makeFileItem(fOldFile);
			FmFileItem newItem = FmFileUtil.makeFileItem(newFile);
			mPoExternalRecentDBManager.updateRecentData(oldItem, newItem);
			// The MTP database is opened only to record a folder rename and is released right
			// after.
			MTPSyncManager.createDataBaseInstance(mContext);
			if(newFile.isDirectory())
				MTPSyncManager.updateFolderRenamed(oldPath, newPath);
			MTPSyncManager.releaseDataBaseInstance();
		}		
		
		return result;	
	}

	/**
	 * Builds FmFileItems for fileListSrc on the executor and posts them in growing chunks so the
	 * list fills in while loading.
	 */
	public boolean makeLocalFileList(final ArrayList<File> fileListSrc, final String curPath)    
    {    
		mFileOperationService.execute(new Runnable(){

			@Override
	    	public void run() 
	    	{
				int      nCnt = 1;
				
				MTPSyncManager.createDataBaseInstance(mContext);

				FmFileListData oFileListData = new FmFileListData();
		    	// Unless curPath equals the manager root, ignoring case, a ".." entry leads back
		    	// to the parent folder.
		    	if(curPath.compareToIgnoreCase(FmFileDefine.ROOT_FILE_MANAGER_PATH)!= 0)
				{
					// entry for the parent folder
					FmFileItem newItem = new FmFileItem();
				 	newItem.m_bIsFolder = true;
					newItem.mStorageType = FmStorageType.LOCAL;
			        newItem.m_strPath = curPath;
			        newItem.m_strName = "..";
			        newItem.m_nExtType = 8;
					newItem.m_nUpdateTime = 0;	
		            oFileListData.m_oFileAdapter.addList(newItem);    	    		
				}
		    	
		    	FmFileItem newItem = null;
				for( File file : fileListSrc)
				{
					// Names starting with a dot are skipped and do not advance nCnt.
					if(file.getName().charAt(0) == '.')	continue;
					newItem = new FmFileItem();					
					newItem.mStorageType = FmStorageType.LOCAL;
			        newItem.m_strPath = curPath;	
					newItem.m_nUpdateTime = file.lastModified(); 
			        if (!file.isDirectory()) {
				        newItem.m_bIsFolder = false;
				        newItem.setName(file.getName(), "");
				        newItem.m_nSize = file.length();
				     	// Files are listed only when isShownFileType accepts their type; folders
				     	// are always listed.
				     	if (FmFileUtil.isShownFileType(newItem.m_nExtType)){
							oFileListData.m_oFileAdapter.addList(newItem);
						}
				    } else {
				    	newItem.m_strFullPath= file.getPath();
				    	newItem.m_strName = file.getName();
				        newItem.m_bIsFolder = true;
				        newItem.m_nSize = 0;
				        newItem.m_nExtType = 7;
						oFileListData.m_oFileAdapter.addList(newItem);
				    }
					// send the list collected so far in chunks
					if(++nCnt == 15 || nCnt % 300 == 0)
					{						
						// A copy is sent because the handler clears the list it receives, which
						// must not touch the list still being built here.
						List<FmFileItem> list = new ArrayList<FmFileItem>();
						list.addAll(oFileListData.m_oFileAdapter.getFileList());
						Message msg = Message.obtain();
						msg.what = 26;
						msg.obj  = list;
						m_oHandler.sendMessage(msg);		            									
					}
				}
				
				MTPSyncManager.releaseDataBaseInstance();
				
				Message msg = Message.obtain();
				List<FmFileItem> list = new ArrayList<FmFileItem>();
				// If nothing was collected, obj stays null; the handler then skips the merge but
				// still ends the loading state.
				if(oFileListData.m_oFileAdapter.getFileList().size() > 0) {
					list.addAll(oFileListData.m_oFileAdapter.getFileList());
					msg.obj = list;					
				}
				msg.what = 26;
				msg.arg1 = 3; // refresh list done
				m_oHandler.sendMessage(msg);	
	    	}
	    });    	
    	return true;
    }  
	/**
	 * Returns false only if the builder yields no thread; results go to the listener and to
	 * m_oHandler.
	 */
	public boolean getProperty(Context c, ArrayList<FmFileItem> files, LocalPropertyThread.OnLocalPropertyDataListener listener)
	{
		LocalPropertyThread thread = new LocalPropertyThread.Builder(c).fileInfo(files).listener(listener).handler(m_oHandler).build();		
		
		if(thread==null)
			return false;
		
		thread.start();
		return true;
	}
	/**
	 * Returns false if the path already exists; the SAF choice depends on the listener's root path
	 * rather than on path, and File.mkdir creates only the last folder.
	 */
	public boolean makeDir(String path)
	{
		File file = new File(path);
		if (file.exists())
			return false;
		boolean result = false;
		if (isShouldUseSAFOperation(mILocalEventListener.getRootPath())) {
	    	result = ExtStorageUtils.createFolder(file);
	    } else {
	    	result = file.mkdir();
	    }
		
		return result;
	}
	/**
	 * Drops the queued tasks; the running one (the tasks do not stop on an interrupt) ends before
	 * the next starts. True only if queued tasks were dropped.
	 */
	public boolean cancelFileOperation()
	{
		// Dropped tasks never post a message, so the listener gets no result for them.
		if (!mFileOperationService.isShutdown()) {
			List<Runnable> queueQook = new ArrayList<Runnable>();
			((ThreadPoolExecutor) mFileOperationService).getQueue().drainTo(queueQook);
			
			if (queueQook.size() > 0)
			{
			    return true;
			}
		}
		return false;
	}
	/**
	 * Uses a plain substring test, so any path that contains the SD card root string selects the
	 * SAF branch.
	 */
	private boolean isShouldUseSAFOperation(String path) {
		if (!DeviceUtil.isOverLollipop())
			return false;
		String sdRootPath = FmFileDefine.SD_CARD_PATH();
		if (sdRootPath != null) {
			return path.contains(sdRootPath);
		}
		return false;
	}	    	

	/**
	 * getFileListData's adapter list is read and appended to on the handler's thread during
	 * listing.
	 */
	public interface ILocalEventListener
	{
		public void onResult(int what, int result, String path);
		public void onCopyProgress(String path, long size);
		public void onUpdate();

		public FmFileListData getFileListData();
		public String		getRootPath();
		
		public void onEvent(FmOperationMode lastOperation, int nCmd, int ArgCmd,  Object obj);		
	}	
}
