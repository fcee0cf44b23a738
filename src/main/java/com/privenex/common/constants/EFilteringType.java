package com.privenex.common.constants;

/**
 * Document type filter of the file lists (kept in UIHomeStatus by ordinal: keep the order).
 * TypeKoEtcFile is "other" where hwp has its own button, so it leaves hwp out.
 */
public enum EFilteringType {
	TypeAllFile,
	TypeWordFile,
	TypeSheetFile,
	TypeSlideFile,
	TypePdfFile,
	TypeHwpFile,
	TypeEtcFile,
	TypeKoEtcFile
}
