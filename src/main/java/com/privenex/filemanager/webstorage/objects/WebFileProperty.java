/*
 * Public counters that callers add to directly while tallying folders, files and bytes.
 */
package com.privenex.filemanager.webstorage.objects;

/**
 * Counts and total size gathered for cloud files and folders; all start at zero.
 */
public class WebFileProperty {
	public int folderCount;
	public int fileCount;
	public long size;
}
