/*
 * Carries the settings for creating a new document: a numeric type code, an icon resource, a
 * revision, and the display name, file name, file path and id of an optional template. It
 * implements Parcelable so it can be passed between Android components. writeToParcel and the
 * Parcel constructor form a pair that must handle fields in exactly the same order. The static
 * getFileExtension methods turn a type code into an extension string without touching any instance
 * state.
 */
package com.privenex.service.data;

import android.os.Parcel;
import android.os.Parcelable;

public class UINewDocData implements Parcelable {

	/** constant - Document File Type */
	public static final int NEW_FILE_TYPE_UNKNOWN = -1;
	public static final int NEW_FILE_TYPE_DOC = 0;
	public static final int NEW_FILE_TYPE_XLS = 1;
	public static final int NEW_FILE_TYPE_PPT = 2;
	public static final int NEW_FILE_TYPE_HWP = 3;
	public static final int NEW_FILE_TYPE_TXT = 4;
	public static final int POLARIS_TYPE_SCANNER = 5;
	public static final int NEW_FILE_TYPE_VOICE_MEMO = 6;

	// 0: Doc, 1:Xls, 2:Ppt
	int mType = NEW_FILE_TYPE_DOC;

	// Document File icon
	int mIconRes;

	// Document File Revision
	int mRevision;

	// Template display name
	String mTemplateDisplayName;

	// Template file name
	String mTemplateFileName;

	// Template file path
	String mTemplateFilePath;

	// Template Id
	long mTemplateId;

	public UINewDocData() {
	}

	public UINewDocData(int type) {
		mType = type;
	}

	public int getType() {
		return mType;
	}

	public void setType(int mType) {
		this.mType = mType;
	}

	public int getIconRes() {
		return mIconRes;
	}

	public void setIconRes(int mIconRes) {
		this.mIconRes = mIconRes;
	}

	public int getRevision() {
		return mRevision;
	}

	public void setRevision(int mRevision) {
		this.mRevision = mRevision;
	}

	public String getTemplateDisplayName() {
		return mTemplateDisplayName;
	}

	public void setTemplateDisplayName(String mTemplateDisplayName) {
		this.mTemplateDisplayName = mTemplateDisplayName;
	}

	/**
	 * @return	Template 이름
	 */
	public String getTemplateFileName() {
		return mTemplateFileName;
	}

	/**
	 * @param templateFileName			Template 이름
	 */
	public void setTemplateFileName(String templateFileName) {
		this.mTemplateFileName = templateFileName;
	}

	public String getTemplateFilePath() {
		return mTemplateFilePath;
	}

	public void setTemplateFilePath(String mTemplateFilePath) {
		this.mTemplateFilePath = mTemplateFilePath;
	}
	
	/**
	 * Delegates to the int overload with data's type; a null argument throws NullPointerException.
	 */
	public static String getFileExtension(UINewDocData data) {
		return getFileExtension(data.getType());
	}
	
	/**
	 * Create Template 을 이용하여 New Document 를 만드는 경우 해당 Template의 Id를 저장한다.
	 * 
	 * @param templateId
	 */
	public void setTemplateId(long templateId) {
		this.mTemplateId = templateId;
	}
	
	/**
	 * Create Template 을 이용하여 생성된 것이라면 해당 Document 에 대한 Template 의 Id를 리턴한다.
	 * 
	 * @return	Template Id
	 */
	public long getTemplateId() {
		return mTemplateId;
	}
	
	public static String getFileExtension(int type) {
	    // Starts empty, so a type without a branch, such as NEW_FILE_TYPE_UNKNOWN or the value 5,
	    // returns "" rather than null; for example type 2 returns "pptx".
	    String sExtension = "";

	    if (type == NEW_FILE_TYPE_DOC) {
	        sExtension = "docx";
	        
	    } else if (type == NEW_FILE_TYPE_PPT) {
	        sExtension = "pptx";
	        
	    } else if (type == NEW_FILE_TYPE_XLS) {
	        sExtension = "xlsx";
	        
	    } else if (type == NEW_FILE_TYPE_HWP) {
	        sExtension = "hwp";
	        
	    } else if (type == NEW_FILE_TYPE_TXT) {
	        sExtension = "txt";

	    } else if (type == NEW_FILE_TYPE_VOICE_MEMO) {
	        sExtension = "spx";
	    }

	    return sExtension;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order here (int, long, int, int, then three strings) must match the Parcel
		// constructor, because a Parcel stores values by position, not by name.
		dest.writeInt(mType);
		dest.writeLong(mTemplateId);
		dest.writeInt(mIconRes);
		dest.writeInt(mRevision);
		dest.writeString(mTemplateDisplayName);
		dest.writeString(mTemplateFileName);
		dest.writeString(mTemplateFilePath);
	}

	public static final Parcelable.Creator<UINewDocData> CREATOR = new Parcelable.Creator<UINewDocData>() {
		@Override
		public UINewDocData createFromParcel(Parcel in) {
			return new UINewDocData(in);
		}

		@Override
		public UINewDocData[] newArray(int size) {
			return new UINewDocData[size];
		}
	};

	public UINewDocData(Parcel in) {
		// this() runs the no-argument constructor first, and every field is then overwritten from
		// the parcel.
		this();
		// Reads in the same order writeToParcel wrote; any mismatch would shift values into the
		// wrong fields.
		mType = in.readInt();
		mTemplateId = in.readLong();
		mIconRes = in.readInt();
		mRevision = in.readInt();
		mTemplateDisplayName = in.readString();
		mTemplateFileName = in.readString();
		mTemplateFilePath = in.readString();
	}
}
