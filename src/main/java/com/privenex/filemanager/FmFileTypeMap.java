package com.privenex.filemanager;

import java.util.HashMap;
import java.util.Locale;

/**
 * Maps a file extension to the file manager's type code (the codes FmFileUtil.getExtString,
 * getResID and isShownFileType use): 6 is "no type", 7 a folder and 8 the up-folder row.
 */
public class FmFileTypeMap {
	public static final int TYPE_NONE = 6;

	private static final HashMap<String, Integer> sExtMap = new HashMap<String, Integer>();

	static {
		put(1, "mp3", "wav", "ogg", "m4a", "aac", "amr", "wma", "flac", "mid", "midi");
		put(4, "docx");
		put(11, "hwp");
		put(12, "jpg", "jpeg", "png", "gif", "bmp", "webp");
		put(13, "apk");
		put(14, "htm", "html");
		put(17, "pdf");
		put(18, "ppt");
		put(19, "pptx");
		put(20, "xls");
		put(21, "txt");
		put(22, "mp4", "3gp", "avi", "mkv", "wmv", "mov", "mpg", "mpeg", "asf");
		put(23, "zip");
		put(24, "doc");
		put(25, "xlsx");
		put(26, "pps");
		put(27, "vnt");
		put(28, "epub");
		put(29, "webarchivexml");
		put(30, "csv");
		put(31, "rtf");
		put(33, "vcs");
		put(35, "snb");
		put(36, "ppsx");
		put(37, "dot");
		put(38, "dotx");
		put(39, "pot");
		put(40, "potx");
		put(41, "xlt");
		put(42, "xltx");
		put(43, "asc");
		put(49, "odt");
		put(50, "spx");
		put(51, "vmemo");
	}

	private static void put(int nType, String... exts) {
		for (String ext : exts)
			sExtMap.put(ext, nType);
	}

	/**
	 * A null, empty or unknown extension gives TYPE_NONE; the lookup ignores case.
	 */
	public static int getFileType(String strExt) {
		if (strExt == null || strExt.length() == 0)
			return TYPE_NONE;

		Integer nType = sExtMap.get(strExt.toLowerCase(Locale.US));
		return nType == null ? TYPE_NONE : nType;
	}
}
