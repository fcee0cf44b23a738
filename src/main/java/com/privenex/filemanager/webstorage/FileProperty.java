/*
 * Plain holder for folder and file counts, total size and an entry number, all starting at zero.
 */
package com.privenex.filemanager.webstorage;

public class FileProperty {

	public int folderCount;
	public int fileCount;
	public long size;
	public int entryNo;
	
	public FileProperty()
	{
		this.folderCount = 0;
		this.fileCount = 0;
		this.size = 0;
		this.entryNo = 0;
	}
}
