package com.privenex.filemanager;

/**
 * Where a file item lives. The ordinal is stored in the recent and favourite tables and sent as the
 * "openCategoryType" extra (read back with a default of 0, LOCAL), so the order must not change.
 */
public enum FmStorageType {
	LOCAL,
	WEBSTORAGE,
	ZIP,
	EXT_SDCARD_SHORTCUT,
	USB_SHORTCUT,
	LOCAL_SHORTCUT,
	SEARCH,
	RECENT,
	FAVORITE,
	ALL_DOCUMENT,
	POLINK;

	public boolean isCloudType() {
		return this == WEBSTORAGE || this == POLINK;
	}
}
