/*
 * Declares what a storage drive offers its host: request methods that start listing, file
 * operations, zip handling, search and favorites, plus the integer codes drives use to report
 * back. The MSG_ values are message codes a drive hands its listener along with an optional
 * argument. The RESULT_ values are statuses returned by the request methods. Most request methods
 * return an int at once. The drives shown report the later outcome by passing MSG_ codes to their
 * listener from the operator's events.
 */
package com.privenex.service.drive;

import android.app.Activity;

import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;

import java.util.ArrayList;

public interface IPODrive
{
	// Msg
	public static final int MSG_STORAGE_CAPACITY_EXCEED 			= 1000;
	public static final int MSG_STORAGE_CAPACITY_RELAXED			= 1001;
	public static final int MSG_STORAGE_CHANGE_FILEBROWSER			= 1002;
	public static final int MSG_DRIVE_CAPACITY_CHANGED 				= 1003;
	public static final int MSG_FILE_OPEN_CONFIRM_NEEDED			= 1004;
	public static final int MSG_SHARE_CANCELED						= 1005;
	public static final int MSG_FILE_NOT_EXIST						= 1006;
	public static final int MSG_WRONG_ZIP_PASSWORD					= 1007;
	public static final int MSG_ZIP_PREVIEW							= 1008;
	public static final int MSG_ZIP_EXTRACT_COMPLETE				= 1009;
	public static final int MSG_NEED_ZIP_PASSWORD					= 1010;
	public static final int MSG_ZIP_ENCRYPTION_NOT_SUPPORTED		= 1011;
	public static final int MSG_DOWNLOAD_SUCCESS					= 1012;
	public static final int MSG_PROGRESS_END						= 1013;
	public static final int MSG_NOT_EXIST_CURRENT_PATH				= 1014;
	public static final int MSG_DRIVE_FULL_SYNC_COMPLETE 			= 1015;
	public static final int MSG_NOT_ACCESS_FILE						= 1016;
	public static final int MSG_SHOW_DOWNLOAD_PROGRESS				= 1017;
	public static final int MSG_PO_FORMAT_VAILIDATION_SUCCESS		= 1018;
	public static final int MSG_EXTRACT_FILE_IN_ZIP					= 1021;
	public static final int MSG_EXTRACT_ZIP_FAIL					= 1022;
	public static final int MSG_COPY_FILE_SUCCESS 					= 1023;	
	/**
	 * MSG_MOVE_FILE_ALL_SUCCESS (1025) is listed ahead of MSG_COPY_FILE_ALL_SUCCESS (1024), so the
	 * order of declaration does not follow the values.
	 */
	public static final int MSG_MOVE_FILE_ALL_SUCCESS 				= 1025;
	public static final int MSG_COPY_FILE_ALL_SUCCESS 				= 1024;
	public static final int MSG_DELETE_FILE_SUCCESS    				= 1026;	
	public static final int MSG_COPY_FILE_FAIL						= 1027;	
	public static final int MSG_MOVE_FILE_FAIL						= 1028;	
	public static final int MSG_DELETE_FILE_FAIL  					= 1029;
	public static final int MSG_FILE_NOT_PERMISSION  				= 1030;
	public static final int MSG_VMEMO_FORMAT_STATUS_RESULT		    = 1031;
	
	public static final int MSG_PO_FORMAT_NOT_AUTHORITY  			= 1020;
	
	/**
	 * RESULT_OK is 1, and the shown drives also return a bare 1 when a copy request starts
	 * nothing. The error statuses are negative.
	 */
	public static final int RESULT_OK 								= 1;
	public static final int RESULT_NO_SUPPORT 						= -2;
	public static final int RESULT_ERROR 							= -1;
	
	/**
	 * RESULT_FAIL_DOWNLOAD is a positive 100, so a check for failure by sign alone would not catch
	 * it.
	 */
	public static final int RESULT_FAIL_DOWNLOAD 					= 100;
	
	/**
	 * Host Drive에서 사용할 콜백 인터페이스 
	 * */
	public abstract ArrayList<FmFileItem> getFileList();
	public abstract void requestCancelAction();
	public abstract void requestInitPath();
	/**
	 * The PODrive implementation turns a null folder into a null path for the operator.
	 */
	public abstract int requestFileList(FmFileItem folder);
	public abstract int requestFileRemove(ArrayList<FmFileItem> mSelectedFileList);
	public abstract int requestFileRename(FmFileItem targetFile, String destFile);
	public abstract int requestCreateFolder(String path, String name);
	public abstract boolean isFileDataLoaded();
	/**
	 * The PODrive implementations shown ignore the activity and hand the item to the operator's
	 * selection.
	 */
	public abstract int requestExcute(Activity activity ,FmFileItem item);
	/**
	 * Implementations use fromDrive to choose between a plain copy and a download, or to do
	 * nothing.
	 */
	public abstract int requestCopyFile(EStorageType fromDrive, ArrayList<FmFileItem> fileList, String folder);
	public abstract int requestMoveFile(ArrayList<FmFileItem> fileList, String folder);
	public abstract int requestDownload(ArrayList<FmFileItem> fileList, String folder);
	public abstract int requestZipPreviewMode(String fileName);
	public abstract int requestZipExtract(EStorageType eType, String strFolder);
	public abstract int requestZipFileByPassword(String password);
	public abstract boolean changeZipEncodingType(int cmdType);
	public abstract int requestRefresh(Activity activity);
	public abstract int requestSearch(String keyword);
	public abstract int requestSetFavorite(FmFileItem file);
	public abstract void setLastAccessTime(FmFileItem file);
}
