/*
 * Public-field holder for a total size and the counts of files and folders.
 */
package com.privenex.filemanager.driveapi;

public class PoLinkFileProperty {

	public long totalsize;
	public int filecount;
	public int foldercount;
}
