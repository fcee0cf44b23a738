/*
 * A plain record that each service operation fills in and passes on inside a FileInfoParcel.
 */
package com.privenex.filemanager.webstorage.parcel;

/**
 * One entry of a cloud folder listing as a storage service reports it.
 */
public class FileInfo {
	public String id;
	public String name;
	public String parentPath;
	public boolean isFolder;
	public long size;
	public long updateTime;
	public String contentSrc;
	public String exportFormat;
}
