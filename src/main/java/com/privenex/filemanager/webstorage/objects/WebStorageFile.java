/*
 * A plain record for one walked entry, with public fields and no behavior of its own.
 */
package com.privenex.filemanager.webstorage.objects;

/**
 * One entry of a cached cloud folder walk (WebStorageAPI.getFirst/getNext).
 */
public class WebStorageFile {
	public boolean isFolder;
	public String path;
	public String name;
	public long size;
	public long updateTime;
	public String ext;
}
