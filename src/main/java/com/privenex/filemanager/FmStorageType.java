/*
 * Classifies where a file item lives, and groups the kinds into cloud, local shortcut and local
 * storage for callers that branch on them.
 */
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
	POLINK,
	SHARE,
	NEW_SHARE;

	/**
	 * Only these two remote kinds count as cloud; SHARE and NEW_SHARE do not.
	 */
	public boolean isCloudType() {
		return this == WEBSTORAGE || this == POLINK;
	}

	/** A recent or favourite entry for a file on the device, SD card or USB storage. */
	public boolean isLocalShortCutType() {
		return this == LOCAL_SHORTCUT || this == EXT_SDCARD_SHORTCUT || this == USB_SHORTCUT;
	}

	/** A file on the device, SD card or USB storage, listed directly or as a shortcut. */
	public boolean isLocalStorageType() {
		return this == LOCAL || isLocalShortCutType();
	}
}
