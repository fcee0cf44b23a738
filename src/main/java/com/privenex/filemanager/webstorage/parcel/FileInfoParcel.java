/*
 * Moves one FileInfo across a Parcel. writeToParcel writes a presence flag and then the fields in
 * a fixed order. The private constructor, reached through CREATOR, reads them back in that same
 * order.
 */
package com.privenex.filemanager.webstorage.parcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries a FileInfo from a storage service to the app in an intent extra.
 */
public class FileInfoParcel implements Parcelable {

	private FileInfo mFileInfo;

	public static final Parcelable.Creator<FileInfoParcel> CREATOR = new Parcelable.Creator<FileInfoParcel>()
	{
		public FileInfoParcel createFromParcel(Parcel pc) 	{ return new FileInfoParcel(pc); }
		public FileInfoParcel[] newArray(int size) 		{ return new FileInfoParcel[size]; }
	};

	public FileInfoParcel() {
	}

	private FileInfoParcel(Parcel pc) {
		// A leading 0 marks a parcel written with no FileInfo, and getFileInfo then returns null.
		if (pc.readInt() == 0)
			return;
		mFileInfo = new FileInfo();
		mFileInfo.id = pc.readString();
		mFileInfo.name = pc.readString();
		mFileInfo.parentPath = pc.readString();
		// The boolean travels as an int: 1 for a folder, 0 for anything else.
		mFileInfo.isFolder = pc.readInt() != 0;
		mFileInfo.size = pc.readLong();
		mFileInfo.updateTime = pc.readLong();
		mFileInfo.contentSrc = pc.readString();
		mFileInfo.exportFormat = pc.readString();
	}

	public FileInfo getFileInfo() {
		return mFileInfo;
	}

	public void setFileInfo(FileInfo fileInfo) {
		mFileInfo = fileInfo;
	}

	public int describeContents() { return 0; }

	public void writeToParcel(Parcel pc, int flags) {
		pc.writeInt(mFileInfo != null ? 1 : 0);
		if (mFileInfo == null)
			return;
		// This order must match the reads in the private constructor exactly. A new field has to
		// be added at the same place on both sides.
		pc.writeString(mFileInfo.id);
		pc.writeString(mFileInfo.name);
		pc.writeString(mFileInfo.parentPath);
		pc.writeInt(mFileInfo.isFolder ? 1 : 0);
		pc.writeLong(mFileInfo.size);
		pc.writeLong(mFileInfo.updateTime);
		pc.writeString(mFileInfo.contentSrc);
		pc.writeString(mFileInfo.exportFormat);
	}
}
