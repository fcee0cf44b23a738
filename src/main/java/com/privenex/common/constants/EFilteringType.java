/*
 * Maps each file-list filter to the file type codes it accepts: a file passes when its type code
 * is in extTypes.
 */
package com.privenex.common.constants;

/**
 * Document type filter of the file lists (kept in UIHomeStatus by ordinal: keep the order).
 * extTypes are the FmFileDefine.FileType values a filter lets through, grouped as
 * FmFileUtil.getFileCategory groups them; an empty list lets every file through.
 * Where hwp has its own filter button (Korea) "other" is TypeKoEtcFile, without hwp;
 * elsewhere it is TypeEtcFile, with hwp.
 */
public enum EFilteringType {
	/**
	 * Given no arguments, so extTypes is empty and the filter lets every file through.
	 */
	TypeAllFile(),
	TypeWordFile(4, 24, 37, 38, 45),		// DOCX, WORD, DOT, DOTX, PO_WORD
	TypeSheetFile(20, 25, 41, 42, 46),		// SHEET, XLSX, XLT, XLTX, PO_SHEET
	TypeSlideFile(18, 19, 26, 36, 47),		// PPT, PPTX, PPS, PPSX, PO_SLIDE
	TypePdfFile(17),						// PDF
	TypeHwpFile(11),						// HWP
	/**
	 * Code 11 also appears in TypeHwpFile, so an hwp file matches both of these filters.
	 */
	TypeEtcFile(21, 27, 28, 31, 32, 49, 51, 11),	// TXT, VNT, EPUB, RTF, VCS, ODT, VMEMO, HWP
	TypeKoEtcFile(21, 27, 28, 31, 32, 49, 51);		// the same without HWP

	public final int[] extTypes;

	/**
	 * With varargs, a constant given no arguments gets a zero-length array, never null.
	 */
	EFilteringType(int... extTypes) {
		this.extTypes = extTypes;
	}
}
