/*
 * Builds, once when the class loads, a table from lower-case extension to file type code, and
 * answers lookups from it. The static block fills the table through put, which files each listed
 * extension under one code. getFileType lowers the given extension before the lookup, so every key
 * in the table must be lower case.
 */
package com.privenex.filemanager;

import com.privenex.filemanager.FmFileDefine.FileType;

import java.util.HashMap;
import java.util.Locale;

/**
 * Maps a file extension to its FmFileDefine.FileType code (the codes FmFileUtil.getExtString,
 * getResID and isShownFileType take); an extension with no type gives FileType.ETC.
 */
public class FmFileTypeMap {
	/**
	 * Written only by the static block, through put, so after class loading it only serves reads.
	 */
	private static final HashMap<String, Integer> sExtMap = new HashMap<String, Integer>();

	static {
		// An extension listed twice keeps the code of its last put, because HashMap.put replaces
		// the value.
		put(FileType.AUDIO, "mp3", "wav", "ogg", "m4a", "aac", "amr", "wma", "flac", "mid", "midi");
		put(FileType.DOCX, "docx");
		put(FileType.HWP, "hwp");
		put(FileType.IMG, "jpg", "jpeg", "png", "gif", "bmp", "webp");
		put(FileType.INSTALL, "apk");
		put(FileType.INTERNET, "htm", "html");
		put(FileType.PDF, "pdf");
		put(FileType.PPT, "ppt");
		put(FileType.PPTX, "pptx");
		put(FileType.SHEET, "xls");
		put(FileType.TXT, "txt");
		put(FileType.VIDEO, "mp4", "3gp", "avi", "mkv", "wmv", "mov", "mpg", "mpeg", "asf");
		put(FileType.ZIP, "zip");
		put(FileType.WORD, "doc");
		put(FileType.XLSX, "xlsx");
		put(FileType.PPS, "pps");
		put(FileType.VNT, "vnt");
		put(FileType.EPUB, "epub");
		put(FileType.WEB_ARCHIVE_XML, "webarchivexml");
		put(FileType.CSV, "csv");
		put(FileType.RTF, "rtf");
		put(FileType.VCS, "vcs");
		put(FileType.ICS, "ics");
		put(FileType.SNB, "snb");
		put(FileType.PPSX, "ppsx");
		put(FileType.DOT, "dot");
		put(FileType.DOTX, "dotx");
		put(FileType.POT, "pot");
		put(FileType.POTX, "potx");
		put(FileType.XLT, "xlt");
		put(FileType.XLTX, "xltx");
		put(FileType.ASC, "asc");
		// These extensions come from FmFileDefine constants; like the literals, they must be lower
		// case to be found.
		put(FileType.PO_WORD, FmFileDefine.PoFormatExtension.PO_WORD_EXT);
		put(FileType.PO_SHEET, FmFileDefine.PoFormatExtension.PO_SHEET_EXT);
		put(FileType.PO_SLIDE, FmFileDefine.PoFormatExtension.PO_SLIDE_EXT);
		put(FileType.PO_NOTE, FmFileDefine.PoFormatExtension.PO_NOTE_EXT);
		put(FileType.ODT, "odt");
		put(FileType.SPX, FmFileDefine.PoVoiceFormatExtension.PO_SPX_EXT);
		put(FileType.VMEMO, FmFileDefine.PoVoiceFormatExtension.PO_VMEMO_EXT);
	}

	private static void put(int nType, String... exts) {
		for (String ext : exts)
			sExtMap.put(ext, nType);
	}

	/**
	 * A null, empty or unknown extension gives FileType.ETC; the lookup ignores case.
	 */
	public static int getFileType(String strExt) {
		if (strExt == null || strExt.length() == 0)
			return FileType.ETC;

		// Locale.US keeps the lowering independent of the device language, so "JPG" becomes "jpg"
		// even under locales with their own rules for the letter I.
		Integer nType = sExtMap.get(strExt.toLowerCase(Locale.US));
		return nType == null ? FileType.ETC : nType;
	}
}
