/*
 * Lists the storages a file list can show, from local ones and flat views to clouds and folder
 * choosers. The predicates group the constants for callers that branch on storage kind. Each
 * constant also holds mutable state, a cloud account and a chosen sort type. Because an enum
 * constant exists once per process, that state, like the static last-accessed storage, is shared
 * by every screen that uses the constant.
 */
package com.privenex.common.constants;

import com.privenex.filemanager.webstorage.Account;
import com.privenex.filemanager.webstorage.define.WSDefine;
import com.word.office.document.word.reader.R;

/**
 * Storages of the home screen. The ordinal is the stored and parcelled value (UIHomeStatus, the
 * cloud type list of WebStoragePackageInfo), so the declaration order must not change.
 * A cloud constant's toString() is its service name as the cloud login manager lists it; each
 * constant also carries the account and the sort order last used with it.
 */
public enum EStorageType {
	Unknown(null, R.string.storage_unknown),
	SDCard(null, R.string.storage_sdcard),
	ExtSdcard(null, R.string.storage_ext_sdcard),
	USB(null, R.string.storage_usb),
	Recent(null, R.string.recent),
	Favorite(null, R.string.storage_favorite),
	AllDocuments(null, R.string.storage_all_documents),
	Search(null, R.string.storage_search),
	Zip("zip", R.string.storage_zip),
	GoogleDrive(WSDefine.ServiceName.WS_GOOGLE_NAME, R.string.googleDrive),
	DropBox("Dropbox", R.string.storage_dropbox),
	Box(WSDefine.ServiceName.WS_BOXNET_NAME, R.string.storage_box),
	OneDrive(WSDefine.ServiceName.WS_ONEDRIVE_NAME, R.string.storage_onedrive),
	SugarSync(WSDefine.ServiceName.WS_SUGARSYNC_NAME, R.string.storage_sugarsync),
	WebDAV(WSDefine.ServiceName.WS_WEBDAV_NAME, R.string.storage_webdav),
	AmazonCloud(WSDefine.ServiceName.WS_AMAZON_CLOUD_NAME, R.string.amazon_cloud),
	ucloud(WSDefine.ServiceName.WS_UCLOUD_NAME, R.string.storage_ucloud),
	Frontia(WSDefine.ServiceName.WS_FRONTIA_NAME, R.string.storage_frontia),
	Vdisk(WSDefine.ServiceName.WS_VDISK_NAME, R.string.storage_vdisk),
	SdcardFolderChooser(null, R.string.storage_sdcard),
	ExtSdcardFolderChooser(null, R.string.storage_ext_sdcard),
	USBFolderChooser(null, R.string.storage_usb),
	WebFolderChooser(null, R.string.storage_cloud);

	/**
	 * Starts as Recent and changes only through setLastAccessStorage.
	 */
	private static EStorageType sLastAccessStorage = Recent;

	private final String mServiceName;
	private final int mResId;
	/**
	 * Shared by every user of the constant: setting the account for one screen changes it for all
	 * of them.
	 */
	private Account mCloudAccount;
	/**
	 * Null until setCurrentSortType is called; until then getCurrentSortType returns a per-storage
	 * default.
	 */
	private ESortType mSortType;

	EStorageType(String serviceName, int resId) {
		mServiceName = serviceName;
		mResId = resId;
	}

	@Override
	public String toString() {
		// Local storages have no service name, so they print their constant name: SDCard gives
		// "SDCard", while DropBox gives "Dropbox".
		return mServiceName != null ? mServiceName : name();
	}

	/** String resource of the storage's name. */
	public int getResId() {
		return mResId;
	}

	/** The cloud services, and the folder chooser over a cloud (its account tells which). */
	public boolean isCloudDriveType() {
		switch (this) {
			case GoogleDrive: case DropBox: case Box: case OneDrive: case SugarSync: case WebDAV:
			case AmazonCloud: case ucloud: case Frontia: case Vdisk: case WebFolderChooser:
				return true;
			default:
				return false;
		}
	}

	/** Storage on the device: internal, SD card, USB, all documents and their folder choosers. */
	public boolean isLocalStorageType() {
		switch (this) {
			// AllDocuments counts as local but returns false from isHasFolderStorage, so a local
			// storage does not always have a folder tree.
			case SDCard: case ExtSdcard: case USB: case AllDocuments:
			case SdcardFolderChooser: case ExtSdcardFolderChooser: case USBFolderChooser:
				return true;
			default:
				return false;
		}
	}

	/** Removable storage: the external SD card and USB. */
	public boolean isExtStorageType() {
		return this == ExtSdcard || this == USB || this == ExtSdcardFolderChooser || this == USBFolderChooser;
	}

	/**
	 * WebFolderChooser is the only chooser that isCloudDriveType also accepts; the other three are
	 * local.
	 */
	public boolean isFolderChooserType() {
		return this == SdcardFolderChooser || this == ExtSdcardFolderChooser || this == USBFolderChooser || this == WebFolderChooser;
	}

	/** Storages browsed as a folder tree (they show the folder path); the flat lists do not. */
	public boolean isHasFolderStorage() {
		// Zip, the clouds and all folder choosers fall to the default and return true, and so does
		// any constant not listed here.
		switch (this) {
			case Unknown: case Recent: case Favorite: case AllDocuments: case Search:
				return false;
			default:
				return true;
		}
	}

	public Account getCloudAccount() {
		return mCloudAccount;
	}

	public void setCloudAccount(Account account) {
		mCloudAccount = account;
	}

	/** Recent lists newest first, Favorite by the time it was starred, the rest by name. */
	public ESortType getCurrentSortType() {
		// A chosen type wins over the default; setCurrentSortType(null) brings the default back,
		// for example DateDescend for Recent.
		if (mSortType != null)
			return mSortType;
		if (this == Recent)
			return ESortType.DateDescend;
		if (this == Favorite)
			return ESortType.FavoriteDateDescend;
		return ESortType.NameAscend;
	}

	public void setCurrentSortType(ESortType sortType) {
		mSortType = sortType;
	}

	public static EStorageType getLastAccessStorage() {
		return sLastAccessStorage;
	}

	/**
	 * Stores whatever it is passed, null included; after a null, getLastAccessStorage returns null
	 * rather than Recent.
	 */
	public static void setLastAccessStorage(EStorageType storage) {
		sLastAccessStorage = storage;
	}
}
