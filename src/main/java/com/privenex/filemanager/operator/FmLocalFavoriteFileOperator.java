/*
 * A local operator whose listing comes from the favorites database instead of a directory.
 * makeFileList (which ignores its path) and updateFileList both clear the current list and append
 * the items loaded from PoFavoriteDBManager. It reports FAVORITE as its storage type.
 */
package com.privenex.filemanager.operator;

import android.content.Context;

import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmStorageType;
import com.privenex.filemanager.driveapi.localstorage.LocalFileOperationAPI;
import com.privenex.filemanager.driveapi.recent.database.PoFavoriteDBManager;

import java.util.ArrayList;

public class FmLocalFavoriteFileOperator extends FmLocalFileOperator implements LocalFileOperationAPI.ILocalEventListener
{

	private PoFavoriteDBManager mDbManager = null;
	
	public FmLocalFavoriteFileOperator(Context oContext, boolean bExtensionFilter)
	{
		super(oContext, bExtensionFilter);
		mDbManager = new PoFavoriteDBManager(oContext);
	}
	
	@Override
	public int makeFileList(String strPath)
	{
		clearFileList();
		return makeFavoriteFileList();
	}
	
	@Override
	public int updateFileList()
	{
		int nRet = 0;

		clearFileList();
		nRet = makeFavoriteFileList();
		if( nRet == 0 )
		{
			// Listeners are notified only after a successful reload; on failure the list stays
			// cleared and no event is sent.
			onEvent( getOperationMode(), 1, 0, null );
		}
		
		return nRet;
	}
	
	// returns 0 on success, 1 when the favorite items could not be loaded
	private int makeFavoriteFileList()
	{
		ArrayList<FmFileItem> items = null;
		
		items = mDbManager.loadItems( null );
		if( items == null )
		{
			return 1;
		}
		// Appends to the adapter's list, which callers have already cleared. When loadItems
		// returns null, the method returns 1 and the list stays empty.
		mFileListData.m_oFileAdapter.getFileList().addAll( items );
		
		return 0;
	}
	
	@Override
	protected FmStorageType getStorageFileType()
	{
		return FmStorageType.FAVORITE;
	}

}
