/*
 * Declares the operations that a file-list back end offers the browsing UI: building and
 * refreshing the list, selecting items, sorting, file management, sharing, transfer and
 * cancellation. Most calls return an int code whose meaning each implementation defines;
 * FmZipFileOperator, for example, returns 0 when a list is built and 18 when work is still in
 * progress.
 */
package com.privenex.filemanager.operator;

import com.privenex.filemanager.FmFileItem;

import java.util.ArrayList;
import java.util.List;

public interface IFmFileOperation {

	public void	initializePath();

	/**
	 * The argument is only a hint: FmZipFileOperator ignores it and lists from its stored current
	 * path.
	 */
	public int	makeFileList(String strStartupPath);

	public int	updateFileList();
	public int 	refresh();

	public void	requestShareNeedUpdate();

	public void	requestLoadMore();
	
	/**
	 * @brief onSelectFolder( ex ) move, copy click )
	 */
	public int	onSelectFolder(String folderPath);
	
	/**
	 * @brief onSelect( ex ) open, execute )
	 */
	public int	onSelect(final FmFileItem clickItem);
	
	/**
	 * @brief sort( folder list )
	 */
	public int	sort(final int nSortField, final boolean bAsc);
	
	public int	rename(final FmFileItem item, final String newName);
	
	public int	deleteFile(final FmFileItem itemForDelete);
	public int	deleteFile(final List<FmFileItem> listForDelete);
	public int	makeNewFolder(final String currentPath, final String strFolderName);
	
	public int	getProperty(final ArrayList<FmFileItem> list);
	public int	getShareProperty(final FmFileItem property);
	
	public int	move(final ArrayList<FmFileItem> list, final String destPath);
	public int	copy(final ArrayList<FmFileItem> list, final String destPath);
	
	public int	update(final ArrayList<FmFileItem> list, final String destPath);
	public int	upload(final ArrayList<FmFileItem> list, final String destPath);
	public int	download(final ArrayList<FmFileItem> list, final String localPath);
	
	public int	requestUploadStatus();
	public int	cancelShare(final ArrayList<FmFileItem> list, final boolean isPeer);
	
	/**
	 * Returns whether a cancel was issued; FmZipFileOperator always returns true.
	 */
	public boolean	cancelAction();
	public void cancelPropertyThread();
	
	public boolean	isExist(String strPathOnly);
}
