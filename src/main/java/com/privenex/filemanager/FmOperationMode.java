/*
 * One value per kind of file list, covering device, SD card, USB, cloud, zip, search, recent,
 * favourite and all-document lists.
 */
package com.privenex.filemanager;

/**
 * The kind of list an operator serves; FmFileDomain creates one operator per mode.
 * Keep this order: it is the order of the operators' modes wherever one is kept by ordinal.
 */
public enum FmOperationMode {
	LocalStorage,
	LocalStorageFolder,
	LocalExtSDcard,
	LocalExtSDCardFolder,
	LocalUSB,
	LocalUSBFolder,
	WebStorage,
	WebStorageFolder,
	Zip,
	Search,
	Recent,
	Favorite,
	AllDocument
}
