/*
 * Builds absolute local paths under two fixed base folders. The parent folders are made before the
 * path is returned, so the caller can write to it at once. The cloud path keeps one subfolder per
 * service type number.
 */
package com.privenex.filemanager.driveapi.utils;

import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileUtil;

import java.io.File;

/**
 * Local working paths for documents that are not saved in place: a cloud file's local copy and the
 * file a new document is first saved to. The folders are made when missing.
 */
public class PoLinkFileUtil {
	/** PO_LINK_LOCAL_PATH/<service type>/<cloud path or name>. */
	public static String makeCloudTempPath(int nServiceType, String strName) {
		// The service type number becomes a folder name, and the name goes through
		// removeStartDelemeter before it is appended after the slash.
		String strPath = FmFileDefine.PO_LINK_LOCAL_PATH + nServiceType + "/" + FmFileUtil.removeStartDelemeter(strName);
		makeParentFolder(strPath);
		return strPath;
	}

	/** ENGINE_TEMP_PATH/<name>. */
	public static String makeEngineSaveTempPath(String strName) {
		String strPath = FmFileDefine.ENGINE_TEMP_PATH + strName;
		makeParentFolder(strPath);
		return strPath;
	}

	private static void makeParentFolder(String strPath) {
		// Nothing is made when the path has no parent or the parent already exists; mkdirs also
		// makes every missing ancestor.
		File oParent = new File(strPath).getParentFile();
		if (oParent != null && !oParent.exists())
			oParent.mkdirs();
	}
}
