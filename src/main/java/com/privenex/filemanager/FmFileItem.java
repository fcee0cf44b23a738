/*
 * Holds one list entry as public fields that operators fill and screens read. Path, name and
 * extension are stored apart and joined on demand. The File constructor fills the local fields,
 * splitting a file's name at its last dot and keeping a folder's name whole. Items compare by
 * storage type, absolute path and file id. They travel in intents as Parcelables, whose write and
 * read order must match field for field.
 */
package com.privenex.filemanager;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.format.DateFormat;

import com.privenex.filemanager.webstorage.define.WSDefine;

import java.io.File;
import java.util.Date;

/**
 * One row of a file list: a local file or folder, a cloud entry, a zip entry, a recent or favourite
 * record. m_strPath is the parent folder, m_strName the name without extension and m_strExt the
 * extension; getAbsolutePath() joins them.
 */
public class FmFileItem implements Parcelable, Cloneable {

	public String m_strPath;
	public String m_strName;
	public String m_strExt = "";
	/**
	 * Used by getAbsolutePath only when m_strPath is null.
	 */
	public String m_strFullPath;
	/**
	 * Size text cache, filled by the first getSizeString call and returned unchanged after that.
	 */
	public String m_strSize;
	public long m_nSize;
	public long m_nUpdateTime;
	public boolean m_bIsFolder;
	public boolean m_bisRoot;
	/**
	 * Type code taken from the extension, or 7 for a folder. Read it through getFileExtType, which
	 * also reports the up-folder row.
	 */
	public int m_nExtType;
	public int m_nListIndex;
	/**
	 * A positive value replaces the icon that getFileResID would derive from the type.
	 */
	public int m_nResourceID;
	public FmStorageType mStorageType = FmStorageType.LOCAL;

	// cloud / recent / favourite data
	public String m_strFileId = "";
	public String m_strParentFileId;
	public String m_strAccountId;
	public int serviceType = WSDefine.ServiceType.WS_LOCAL;
	public String contentSrc;
	public String md5;
	public String ownerName;
	public long lastAccessTime;
	public long starredTime;
	public boolean isMyFile;
	// The file is on the device; an entry of a cloud list that has no local copy sets it false.
	public boolean isDownload = true;

	// auto-restore (recovered document) data
	public boolean m_isAutoRestoreFile;
	public boolean m_isRestoreNewFile;
	public String m_strRestoreFileId;
	public String m_strRestoreOriginalFilePath;

	public FmFileItem() {
	}

	public FmFileItem(File file) {
		m_strFullPath = file.getPath();
		m_strPath = file.getParent();
		m_nUpdateTime = file.lastModified();
		m_bIsFolder = file.isDirectory();
		if (m_bIsFolder) {
			m_strName = file.getName();
			// Folder names are kept whole, so a folder called a.b has no extension.
			m_nExtType = 7;
		} else {
			// An empty given extension makes setName split at the last dot.
			setName(file.getName(), "");
			m_nSize = file.length();
		}
	}

	/**
	 * Splits a file name into name and extension. A given extension that ends the name is cut off;
	 * otherwise the name is split at its last dot (a leading or trailing dot is no extension).
	 * The type code follows the extension.
	 */
	public void setName(String strName, String strExt) {
		m_strName = strName;
		m_strExt = "";
		if (strName != null) {
			int nPos;
			// A given extension is matched ignoring case, which lets a multi-dot extension split
			// correctly: "a.tar.gz" with "tar.gz" gives the name "a". With no given extension,
			// "report.v2.docx" splits into "report.v2" and "docx".
			if (strExt != null && strExt.length() > 0 && strName.toLowerCase().endsWith("." + strExt.toLowerCase()))
				nPos = strName.length() - strExt.length() - 1;
			else
				nPos = strName.lastIndexOf('.');

			// lastIndexOf returns -1 for a name with no dot, which fails the first test. m_strExt
			// then stays empty and setExtType receives "".
			if (nPos > 0 && nPos < strName.length() - 1) {
				m_strName = strName.substring(0, nPos);
				m_strExt = strName.substring(nPos + 1);
			}
		}
		setExtType(m_strExt);
	}

	public void setExtType(String strExt) {
		m_nExtType = FmFileTypeMap.getFileType(strExt);
	}

	public String getFileName() {
		return m_strName;
	}

	/** The extension, or null when there is none. */
	public String getFileExtName() {
		if (m_strExt == null || m_strExt.length() == 0)
			return null;
		return m_strExt;
	}

	public String getFullFileName() {
		// A null name gives an empty string, so callers such as the sort comparator never receive
		// null.
		if (m_strName == null)
			return "";
		if (m_strExt == null || m_strExt.length() == 0)
			return m_strName;
		return m_strName + "." + m_strExt;
	}

	public String getFullFileNameForWeb() {
		return getFullFileName();
	}

	/** The parent folder without a trailing separator. */
	public String getPath() {
		if (m_strPath == null)
			return null;
		return FmFileUtil.getRidOfLastPathSeperator(m_strPath);
	}

	public String getAbsolutePath() {
		if (m_strPath == null)
			return m_strFullPath != null ? m_strFullPath : getFullFileName();
		return FmFileUtil.addPathDelemeter(m_strPath) + getFullFileName();
	}

	public String getFileId() {
		return m_strFileId;
	}

	public long getSize() {
		return m_nSize;
	}

	public boolean isFolder() {
		return m_bIsFolder;
	}

	public boolean isUpFolder() {
		// Either mark makes a row the up-folder: type code 8 or the name "..".
		return m_nExtType == 8 || "..".equals(m_strName);
	}

	/** 7 for a folder, 8 for the up-folder row, else the extension's type code. */
	public int getFileExtType() {
		if (isUpFolder())
			return 8;
		if (m_bIsFolder)
			return 7;
		return m_nExtType;
	}

	public FmStorageType getStorageFileType() {
		return mStorageType;
	}

	public boolean isPOFormatFileType() {
		return FmFileUtil.isPoFormatType(m_nExtType);
	}

	public int getFileResID() {
		if (m_nResourceID > 0)
			return m_nResourceID;
		return FmFileUtil.getResID(getFileExtType());
	}

	/** Folders have no size text. */
	public String getSizeString() {
		if (m_bIsFolder)
			return "";
		if (m_strSize == null)
			m_strSize = FmFileUtil.getSizeString(m_nSize);
		return m_strSize;
	}

	public String getDateString(Context context) {
		return getDateString(context, false);
	}

	/**
	 * The modified date and time in the user's format; with bLastAccess the time the file was last
	 * opened (the recent list). Null when there is no time.
	 */
	public String getDateString(Context context, boolean bLastAccess) {
		// lastAccessTime is used only when it is asked for and set; otherwise the modification
		// time is used.
		long nTime = (bLastAccess && lastAccessTime > 0) ? lastAccessTime : m_nUpdateTime;
		if (nTime <= 0)
			return null;
		Date date = new Date(nTime);
		return DateFormat.getDateFormat(context).format(date) + " " + DateFormat.getTimeFormat(context).format(date);
	}

	@Override
	public FmFileItem clone() {
		try {
			// A shallow copy. Its String fields are immutable, so reassigning a field on one copy
			// leaves the other unchanged.
			return (FmFileItem) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}

	/** The same entry of the same storage (UIHomeStatus finds a folder again in its stacks by it). */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof FmFileItem))
			return false;
		FmFileItem other = (FmFileItem) o;
		// String.valueOf turns null into "null", so null paths or ids compare as equal rather than
		// throwing.
		return mStorageType == other.mStorageType && String.valueOf(getAbsolutePath()).equals(String.valueOf(other.getAbsolutePath()))
				&& String.valueOf(m_strFileId).equals(String.valueOf(other.m_strFileId));
	}

	@Override
	public int hashCode() {
		// Hashes only the path, which equals also requires to match, so equal items always hash
		// alike.
		return String.valueOf(getAbsolutePath()).hashCode();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(m_strPath);
		dest.writeString(m_strName);
		dest.writeString(m_strExt);
		dest.writeString(m_strFullPath);
		dest.writeString(m_strSize);
		dest.writeLong(m_nSize);
		dest.writeLong(m_nUpdateTime);
		dest.writeInt(m_bIsFolder ? 1 : 0);
		dest.writeInt(m_bisRoot ? 1 : 0);
		dest.writeInt(m_nExtType);
		dest.writeInt(m_nListIndex);
		dest.writeInt(m_nResourceID);
		// A null storage type is written as -1 and read back as null.
		dest.writeInt(mStorageType == null ? -1 : mStorageType.ordinal());
		dest.writeString(m_strFileId);
		dest.writeString(m_strParentFileId);
		dest.writeString(m_strAccountId);
		dest.writeInt(serviceType);
		dest.writeString(contentSrc);
		dest.writeString(md5);
		dest.writeString(ownerName);
		dest.writeLong(lastAccessTime);
		dest.writeLong(starredTime);
		dest.writeInt(isMyFile ? 1 : 0);
		dest.writeInt(isDownload ? 1 : 0);
		dest.writeInt(m_isAutoRestoreFile ? 1 : 0);
		dest.writeInt(m_isRestoreNewFile ? 1 : 0);
		dest.writeString(m_strRestoreFileId);
		dest.writeString(m_strRestoreOriginalFilePath);
	}

	/**
	 * Reads every field in exactly the order writeToParcel writes them, so a new field must be
	 * added at the same place in both.
	 */
	protected FmFileItem(Parcel in) {
		m_strPath = in.readString();
		m_strName = in.readString();
		m_strExt = in.readString();
		m_strFullPath = in.readString();
		m_strSize = in.readString();
		m_nSize = in.readLong();
		m_nUpdateTime = in.readLong();
		m_bIsFolder = in.readInt() != 0;
		m_bisRoot = in.readInt() != 0;
		m_nExtType = in.readInt();
		m_nListIndex = in.readInt();
		m_nResourceID = in.readInt();
		int nStorage = in.readInt();
		// Depends on FmStorageType keeping the same declaration order for writer and reader.
		mStorageType = nStorage < 0 ? null : FmStorageType.values()[nStorage];
		m_strFileId = in.readString();
		m_strParentFileId = in.readString();
		m_strAccountId = in.readString();
		serviceType = in.readInt();
		contentSrc = in.readString();
		md5 = in.readString();
		ownerName = in.readString();
		lastAccessTime = in.readLong();
		starredTime = in.readLong();
		isMyFile = in.readInt() != 0;
		isDownload = in.readInt() != 0;
		m_isAutoRestoreFile = in.readInt() != 0;
		m_isRestoreNewFile = in.readInt() != 0;
		m_strRestoreFileId = in.readString();
		m_strRestoreOriginalFilePath = in.readString();
	}

	public static final Creator<FmFileItem> CREATOR = new Creator<FmFileItem>() {
		@Override
		public FmFileItem createFromParcel(Parcel in) {
			return new FmFileItem(in);
		}

		@Override
		public FmFileItem[] newArray(int size) {
			return new FmFileItem[size];
		}
	};
}
