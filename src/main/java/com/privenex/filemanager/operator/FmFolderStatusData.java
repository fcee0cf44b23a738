package com.privenex.filemanager.operator;

/**
 * Change states of a folder in the file list.
 */
public enum FmFolderStatusData
{
	FOLDER_STATUS_CREATE,			// 새로폴더 생성
	FOLDER_STATUS_DELETE,			// 폴더가 삭제
	FOLDER_STATUS_SHOW,		// 숨겨졌던 폴더가 보임 상태
	FOLDER_STATUS_HIDE;		// 폴더가 숨겨여야 하는 상태
}
