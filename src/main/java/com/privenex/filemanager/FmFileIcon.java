/*
 * Maps an extension to its type code, and that code to its icon resource.
 */
package com.privenex.filemanager;

/**
 * The list icon of a file type.
 */
public class FmFileIcon {
	public static int getFileResID(String strExt) {
		return FmFileUtil.getResID(FmFileTypeMap.getFileType(strExt));
	}
}
