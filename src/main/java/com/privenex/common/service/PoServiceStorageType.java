/*
 * Lists the storage kinds, each with a display string and an icon resource that the constructor
 * stores. Whether a kind is cloud storage depends only on its position: every constant declared at
 * or after Google counts as cloud. A new local kind must therefore go before Google, and a new
 * cloud kind after it.
 */
package com.privenex.common.service;

import com.word.office.document.word.reader.R;

/**
 * Where a document is saved or was opened from, as the save dialog lists it. The ordinal is passed
 * between screens ("openStorage"), so the declaration order must not change.
 */
public enum PoServiceStorageType {
	/**
	 * None, External and Other reuse the local-storage icon, while Frontia and Vdisk share a
	 * generic file icon.
	 */
	None(R.string.storage_unknown, R.drawable.navi_ico_local),
	LocalStorage(R.string.storage_sdcard, R.drawable.navi_ico_local),
	SDCard(R.string.storage_ext_sdcard, R.drawable.navi_ico_sdcard),
	USB(R.string.storage_usb, R.drawable.navi_ico_usb),
	External(R.string.storage_external, R.drawable.navi_ico_local),
	Other(R.string.storage_other, R.drawable.navi_ico_local),
	Google(R.string.googleDrive, R.drawable.pop_icon_googledrive),
	Amazon_Cloud(R.string.amazon_cloud, R.drawable.icon_amazon_n),
	DropBox(R.string.storage_dropbox, R.drawable.pop_icon_dropbox),
	BoxNet(R.string.storage_box, R.drawable.pop_icon_box),
	OneDrive(R.string.storage_onedrive, R.drawable.icon_skydrive_n),
	SugarSync(R.string.storage_sugarsync, R.drawable.icon_sugarsync_n),
	WebDav(R.string.storage_webdav, R.drawable.pop_icon_webdav),
	UCloud(R.string.storage_ucloud, R.drawable.icon_ucloud_n),
	Frontia(R.string.storage_frontia, R.drawable.ico_file_etc),
	Vdisk(R.string.storage_vdisk, R.drawable.ico_file_etc);

	private final int mStrId;
	private final int mDrawableId;

	PoServiceStorageType(int strId, int drawableId) {
		mStrId = strId;
		mDrawableId = drawableId;
	}

	public int getStrId() {
		return mStrId;
	}

	public int getDrawableId() {
		return mDrawableId;
	}

	/** The cloud services (everything from Google on). */
	public boolean isCloudStorage() {
		// Compares ordinals. Google is 6, so DropBox (8) is cloud storage and External (4) is not.
		return ordinal() >= Google.ordinal();
	}
}
