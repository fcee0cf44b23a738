/*
 * Presents the contents of the archive held by the shared FmZipManager as a browsable file list,
 * and turns the manager's callbacks into operation events for the listener. Listing walks the
 * manager's entry tree from its root to the current path and fills the adapter. Selecting a folder
 * moves down into it, and selecting a file asks the manager to extract that entry and opens the
 * result through FmFileExecutor. Preview, password, encoding and extract calls pass this object as
 * the listener, so later results reach onZipEvent. On state 1, onZipEvent resets the view to "/"
 * and rebuilds the list.
 */
package com.privenex.filemanager.operator;

import android.content.Context;
import android.text.TextUtils;

import com.privenex.common.ITreeEntry;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileListData;
import com.privenex.filemanager.FmFileProgress;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.FmZipManager;
import com.privenex.filemanager.FmZipTreeEntry;

import java.io.File;

public class FmZipFileOperator extends FmFileOperator implements FmZipManager.IZipEventListener
{
	/**
	 * Singleton taken from FmZipManager.instance(); every method reads the current archive path,
	 * selected entry, encoding and parsed tree from it, so all operators using the instance see
	 * the same state.
	 */
	private FmZipManager mUnzipManager; // 압축 풀기
	
	public FmZipFileOperator(Context context)
	{
		super(context);
		
		// Browsing starts at the archive root "/", which is also the only path for which
		// makeZipFileList adds no ".." item.
		this.mFileListData = new FmFileListData();
		this.mFileListData.mOperationMode 	= FmOperationMode.Zip;
		this.mFileListData.setCurrentPath("/");
		this.m_strRootPath 					= "/";
		this.mUnzipManager 					= FmZipManager.instance();
	}
	
	public int refresh()
	{
		return updateFileList();
	}

	public void release()
	{
		if( this.mUnzipManager != null )
		{
			// Any running extraction is cancelled before the manager is released; the reference is
			// then cleared, so the operator cannot be used again after this call.
			this.mUnzipManager.Cancel();
			this.mUnzipManager.release();
		}

		this.mUnzipManager = null;
	}
	
	protected FmStorageType	getStorageFileType()
	{
		return FmStorageType.ZIP;
	}
	
	public int onSelect(FmFileItem oItem)
	{
		if( oItem.m_bIsFolder )
		{
			// A folder whose path contains no "/" is answered with 1, and the list and current
			// path stay unchanged.
			if (!oItem.m_strPath.contains("/"))
			{
				return 1;
			}

			String strPath 	= mFileListData.getSubFolderPath(oItem);
			
			// When getSubFolderPath yields no target, the method returns 1 before the list is
			// cleared, so the current view is kept.
			if( strPath == null ) return 1;
			
			mFileListData.m_oFileAdapter.clearList();
			// The new path is stored without its trailing separator, and the list is rebuilt for
			// it; listeners get event 1 only when the rebuild returns 0.
			mFileListData.setCurrentPath(FmFileUtil.getRidOfLastPathSeperator(strPath));
			int nResult = makeZipFileList();
			if(nResult == 0)
				sendOperationEvent(1, 0, null);
			
			return nResult;
		}

		// Zip 내부의 파일을 선택했을때		
		String selectFilePath = oItem.getAbsolutePath();
		// Extracts only the chosen entry; result 1 opens the extracted copy at once as a ZIP
		// preview, 3 maps to 7, and every other result maps to 18.
		int result =  mUnzipManager.unzipSelectFile( mUnzipManager.getCurrentZipFilePath(), selectFilePath, null, this);

		if( result == 1 )
		{
			String exArchive = mUnzipManager.getZipAbsolutePath(selectFilePath);
			return new FmFileExecutor.Builder( m_oContext, exArchive, oItem.m_nExtType ).
						setOpenCategoryType(FmStorageType.ZIP).
						setisZipPreviewFile( true ).
						setServiceName( "" ).
						setAccountID("").
						setRealPath("").
						create().excute();
		}
		else if( result == 3)
		{
			// need dir
			return 7;
		}

		return 18;
	}
		
	public int makeFileList(String strStartupPath)
	{
		mFileListData.m_oFileAdapter.clearList();
		return makeZipFileList();
	}
	
	/**
	 * Always returns 0, even when there is no root entry or the current path is not found; in
	 * those cases the list stays empty or holds only "..". For current path "/docs", a ".." item
	 * whose path is "/docs" comes first, followed by the filtered children of that entry.
	 */
	private int makeZipFileList()
	{
		FmZipTreeEntry rootEntry = mUnzipManager.getZipRootEntry();
		if (rootEntry == null)
		{
			return 0;
		}
		
		// 상위 디렉토리 (..) 아이템 추가 (루트 디렉토리라면 추가하지 않음)
		if( !mFileListData.getCurrentPath().equals("/") )
		{
			FmFileItem item = new FmFileItem();
			item.m_bIsFolder = true;
			item.mStorageType = FmStorageType.ZIP;
			item.m_strPath = mFileListData.getCurrentPath();
			item.m_strName = "..";
			item.m_nExtType = 8;
			item.m_nUpdateTime = 0;
			mFileListData.m_oFileAdapter.addList(item);
		}
		
		FmZipTreeEntry parentEntry = rootEntry.findEntryByPath(mFileListData.getCurrentPath());
		if (parentEntry == null)
		{
			return 0;
		}		
		
		for (ITreeEntry<FmFileItem> child : parentEntry.getChildren())
		{
			// Entries of type 51 and entries with an empty name are never listed, and this check
			// must come first so that charAt(0) below always has a character to read.
			if (child.getItem().m_nExtType == 51 || TextUtils.isEmpty(child.getItem().getFileName()))
			{
				continue;
			}
			
			// Names starting with '.' are dropped unless hidden files are set to be shown.
			if (FmFileUtil.isShowHiddenFile() == false && child.getItem().getFileName().charAt(0) == '.')
			{
				continue;
			}

			if (!child.getItem().m_bIsFolder)
			{
				// Files appear only when their type is one the file settings allow.
				if (FmFileUtil.isShownFileType(child.getItem().m_nExtType))
				{
					mFileListData.m_oFileAdapter.addList(child.getItem());
				}
			}
			else
			{
				// Folders are always listed, and the type 7 is written into the tree's own item,
				// so it persists for later listings.
				child.getItem().m_nExtType = 7;
				mFileListData.m_oFileAdapter.addList(child.getItem());
			}
		}

		return 0;
	}

	public int updateFileList()
	{
		clearFileList();
		
		// Because makeZipFileList returns 0 in every case, event 1 is always sent here.
		int nResult = makeZipFileList();
		
		if(nResult == 0)
			sendOperationEvent(1, 0, null);
			
		return nResult;
	}
	
	/**
	 * Resets to the root and re-applies the current encoding before unzipEntry starts, then
	 * returns 18 whatever happens; the new list is built when onZipEvent reports state 1.
	 */
	public int excuteZipPreview(String destPath)
	{
		mFileListData.m_oFileAdapter.clearList();
				
		// to root dir
		mFileListData.setCurrentPath("/");

		mUnzipManager.setExtractEncodingtype( mUnzipManager.getExtractEncodingtype());
		mUnzipManager.unzipEntry( destPath, this);
		
		return 18;
	}
	

	public int excuteZipFilePassword(String inputPassword)
	{
		int result = -1;

		// If an entry was selected earlier, only that entry is retried with the password;
		// otherwise the whole archive goes to the stored destination path. The result maps 2 to
		// 18, 1 to 0 and anything else to 1.
		if( !TextUtils.isEmpty( mUnzipManager.getCurrentSelectFilePath() ))
		{
			result =  mUnzipManager.unzipEncryptionSelectFile(	mUnzipManager.getCurrentZipFilePath(), mUnzipManager.getCurrentSelectFilePath(), null, this, inputPassword);
		}
		else
		{
			result =  mUnzipManager.unzipEncryption(	mUnzipManager.getCurrentZipFilePath(), mUnzipManager.getZipDestPath(), this, inputPassword);
		}

		if( result == 2 )
		{
			return 18;
		}
		else if(result == 1 )
		{
			return 0;
		}
		else
		{
			return 1;
		}
	}
	
	public boolean excuteZipEncodingChange( int nEncode )
	{
		// An unchanged encoding returns false and does no work; a new one is stored and the entry
		// tree is reloaded with this object as the listener.
		if( mUnzipManager.getExtractEncodingtype() != nEncode )
		{
			mUnzipManager.setExtractEncodingtype( nEncode );
		}
		else
			return false;
			
		mUnzipManager.refreshZipEntry( this );

		return true;
	}
	
	public int excuteZipExtract(String strDestPath)
	{
		// Results map 2 to 18 and 3 to 7; every other result, including 1, maps to 1.
		int result =  mUnzipManager.unzip( mUnzipManager.getCurrentZipFilePath() , strDestPath, this );
		
		if( result == 2 )
		{
			return 18;
		}
		else if( result ==  3 )
		{
			return 7;
		}

		return 1;
	}
	
	@Override
	public boolean cancelAction()
	{
		mUnzipManager.Cancel();
		
		return true;
	}
	
	@Override
	public void onZipEvent(int state, String strDestPath)
	{
		FmFileItem oItem = null;
		
		// Without a listener nothing happens, and the progress display is not stopped either;
		// otherwise progress stops for every state, including states with no branch below.
		if( this.mOperationEventListener == null ) return ;

		FmFileProgress.stopProgress();

		// State 4 carries the extracted file: type 23 is handed back as event 2 with its item, and
		// any other type sends 1048576 and then opens the file as a ZIP preview.
		if( state == 4 )
		{
			if( strDestPath == null )
				return ;

			oItem = FmFileUtil.makeFileItem(new File(strDestPath));
			if( oItem == null) return;
			
			if( oItem.getFileExtType() == 23 )
			{
				sendOperationEvent(2, 0, oItem);
			}
			else
			{
				sendOperationEvent(1048576, 0, null);
				FmFileExecutor na_exec = new FmFileExecutor.Builder( m_oContext, strDestPath, oItem.m_nExtType).
						setOpenCategoryType(FmStorageType.ZIP).
						setisZipPreviewFile(true).
						setServiceName("").
						setAccountID("").
						setRealPath("").
						create();
				na_exec.excute();
			}
		}
		else if( state == 1 )
		{
			// State 1 rebuilds the list from the root, so the view always starts at the top of the
			// archive after it.
			mFileListData.setCurrentPath("/");
			clearFileList();
			makeFileList(null);
			sendOperationEvent(1, 0, null);
		}
		else if( state == 3 )
		{
			sendOperationEvent(2097169, 0, null);
		}
		else if( state == 6 )
		{
			sendOperationEvent(1048576, 0, null);
		}
		else if( state == 5 )
		{
			sendOperationEvent(2097170, 0, null);
		}
		else if( state == 7 )
		{
			sendOperationEvent(2097175, 0, null);
		}
		else if( state == 0 )
		{
			sendOperationEvent(2097185, 0, null);
		}
	}

	@Override
	public void onZipExtracted(FmZipManager.ZipExtractInfo extractInfo)
	{
		// The extraction details are passed unchanged as the payload of event 2097184.
		sendOperationEvent(2097184, 0, extractInfo);
	}

	@Override
	public void onDownloadProgress(FmOperationApiType type, String filePath, long index)
	{
		
	}

}
