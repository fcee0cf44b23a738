/*
 * Holds home file-browser state that can be put in a Parcel: the current and previous storage type
 * with a stack of folders entered, and a second target type and stack. It also holds the pending
 * file command with its selected, upload and email file lists, plus several flags. Each stack acts
 * as a breadcrumb trail, where adding an item already on it cuts the stack back to that item. Only
 * setStorageType notifies the registered listener. The return-to-info item, the email lists, the
 * starred-switch flag and the listener are not written to the parcel, so they come back at their
 * defaults.
 */
package com.privenex.service.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.privenex.common.constants.EFileCommand;
import com.privenex.common.constants.EFilteringType;
import com.privenex.common.constants.ESortType;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;

import java.util.ArrayList;

public class UIHomeStatus implements Parcelable {

    public interface UIHomeStatusListener
    {
        void onCurrentStorageChanged(UIHomeStatus status);
    }

    private EStorageType mPreStorageType;
    private EStorageType mStorageType;
    private ArrayList<FmFileItem> mStorageStack;

    private EStorageType mTargetStorageType;
    private ArrayList<FmFileItem> mTargetStorageStack;

    private EFileCommand mCmd;
    private ArrayList<FmFileItem> mSelectedList;
    private ArrayList<FmFileItem> mUploadList;
    private ArrayList<FmFileItem> mReservedEmailFileList;
    private ArrayList<String> mDownloadedEmailFileList;
    private ArrayList<FmFileItem> mPoFormatEmailFileList;

    /**
     * 1 means the message is open and 0 means closed.
     */
    private int mMessageStatus;

    private FmFileItem mReturnToFileInfoItem;
    private FmFileItem mShareVaildateItem;

    private EFilteringType mFilteringType;

    private String mUploadTargetPath;
    private String mCurrentZipFilePath;
    private boolean mIsUserinfoCheck;
    private boolean mIsResumed;
    private boolean mIsSwichedStarredToPoDrive;

    private UIHomeStatusListener mListener;

    public void setUIHomeStatusListener(UIHomeStatusListener listener)
    {
        mListener = listener;
    }

    /**
     * Every list starts empty and non-null, and the filter defaults to all files. mStorageType,
     * mTargetStorageType and mCmd start null, yet writeToParcel calls ordinal() on them, so they
     * must be set before writing.
     */
    public UIHomeStatus()
    {
        mPreStorageType = EStorageType.Unknown;
        mStorageStack = new ArrayList<FmFileItem>();
        mTargetStorageStack = new ArrayList<FmFileItem>();
        mSelectedList = new ArrayList<FmFileItem>();
        mUploadList = new ArrayList<FmFileItem>();
        mReservedEmailFileList = new ArrayList<FmFileItem>();
        mDownloadedEmailFileList = new ArrayList<String>();
        mPoFormatEmailFileList = new ArrayList<FmFileItem>();

        mFilteringType = EFilteringType.TypeAllFile;
    }

    /**
     * Calls this() first so the lists exist for readList to fill. Fields are read in exactly the
     * order writeToParcel writes them, and enums are stored as ordinals, so reordering an enum's
     * constants changes what a stored value decodes to.
     */
    public UIHomeStatus(Parcel in)
    {
        this();
        mStorageType = EStorageType.values()[in.readInt()];
        in.readList(mStorageStack, FmFileItem.class.getClassLoader());
        mTargetStorageType = EStorageType.values()[in.readInt()];
        in.readList(mTargetStorageStack, FmFileItem.class.getClassLoader());
        mCmd = EFileCommand.values()[in.readInt()];
        // The app class loader is needed so that app classes for these items can be found.
        in.readList(mSelectedList, FmFileItem.class.getClassLoader());
        mMessageStatus = in.readInt();
        mPreStorageType = (EStorageType)EStorageType.values()[in.readInt()];
        in.readList(mUploadList, FmFileItem.class.getClassLoader());
        mUploadTargetPath = in.readString();
        // Booleans travel as ints, with 1 for true and 0 for false.
        mIsUserinfoCheck = (in.readInt() == 1) ? true : false;
        mCurrentZipFilePath = in.readString();
        mIsResumed = (in.readInt() == 1) ? true : false;
        mShareVaildateItem = in.readParcelable(FmFileItem.class.getClassLoader());
        mFilteringType = EFilteringType.values()[in.readInt()];
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Any change here must be mirrored in the same position in the Parcel constructor.
        dest.writeInt(mStorageType.ordinal());
        dest.writeList(mStorageStack);
        dest.writeInt(mTargetStorageType.ordinal());
        dest.writeList(mTargetStorageStack);
        dest.writeInt(mCmd.ordinal());
        dest.writeList(mSelectedList);
        dest.writeInt(mMessageStatus);
        dest.writeInt(mPreStorageType.ordinal());
        dest.writeList(mUploadList);
        dest.writeString(mUploadTargetPath);
        dest.writeInt((mIsUserinfoCheck == true) ? 1 : 0);
        dest.writeString(mCurrentZipFilePath);
        dest.writeInt((mIsResumed == true) ? 1 : 0);
        dest.writeParcelable(mShareVaildateItem, flags);
        dest.writeInt(mFilteringType.ordinal());
    }

    public static final Parcelable.Creator<UIHomeStatus> CREATOR = new Parcelable.Creator<UIHomeStatus>()
    {
        public UIHomeStatus[] newArray(int size)
        {
            return new UIHomeStatus[size];
        }

        public UIHomeStatus createFromParcel(Parcel in)
        {
            return new UIHomeStatus(in);
        }
    };

    /***************************************************************
     * Storage Type
     ***************************************************************/

    public void setStorageType(EStorageType type)
    {
        // The listener is called after the field is updated, so it sees the new type through the
        // status it receives.
        mStorageType = type;

        if(mListener != null)
            mListener.onCurrentStorageChanged(this);
    }

    public EStorageType getStorageType()
    {
        return mStorageType;
    }

    public void setPreStorageType(EStorageType type)
    {
        mPreStorageType = type;
    }

    public EStorageType getPreStorageType()
    {
        return mPreStorageType;
    }

    /***************************************************************
     * Storage Stack
     ***************************************************************/

    public void modifyStorageStack(FmFileItem fileItem)
    {
        // Cuts the stack back to the last equal item, then pushes the item. For example, with
        // [A,B,C], pushing B finds index 1, removes indices 2 and 1 to leave [A], then adds B to
        // give [A,B]. Pushing D, which is not present, gives [A,B,C,D].
        int index = mStorageStack.lastIndexOf(fileItem);
        int reCount = mStorageStack.size();
        if(index != -1)
            for(int i = reCount - 1 ; i >= index ; --i)
                mStorageStack.remove(i);

        mStorageStack.add(fileItem);
    }

    public void clearStorageStack()
    {
        mStorageStack.clear();
    }

    public boolean onBackStorageStack()
    {
        // True when there is a level above the current one to go back to.
        return mStorageStack.size() > 1;
    }

    public FmFileItem getUpperStorage()
    {
        // Call only when onBackStorageStack is true; with one entry the index is -1 and get
        // throws.
        return mStorageStack.get(mStorageStack.size() - 2);
    }

    public FmFileItem getCurrentStorage()
    {
        // Returns null when the stack is empty.
        if(mStorageStack.size() > 0)
            return mStorageStack.get(mStorageStack.size() - 1);
        else
            return null;
    }

    public ArrayList<FmFileItem> getStorageStack()
    {
        // Returns the live list, so changes made by the caller alter this status.
        return mStorageStack;
    }

    /***************************************************************
     * Target Storage Type
     ***************************************************************/

    public void setTargetStorageType(EStorageType type)
    {
        mTargetStorageType = type;
    }

    public EStorageType getTargetStorageType()
    {
        return mTargetStorageType;
    }

    /***************************************************************
     * Target Storage Stack
     ***************************************************************/

    public void modifyTargetStorageStack(FmFileItem fileItem)
    {
        // Same truncate-then-push rule as modifyStorageStack, applied to the target stack.
        int index = mTargetStorageStack.lastIndexOf(fileItem);
        int reCount = mTargetStorageStack.size();
        if(index != -1)
            for(int i = reCount - 1 ; i >= index ; --i)
                mTargetStorageStack.remove(i);

        mTargetStorageStack.add(fileItem);
    }

    public boolean onBackTargetStorageStack()
    {
        return mTargetStorageStack.size() > 1;
    }

    public void clearTargetStorageStack()
    {
        mTargetStorageStack.clear();
    }

    public FmFileItem getUpperTargetStorage()
    {
        // Needs at least two entries, as with getUpperStorage.
        return mTargetStorageStack.get(mTargetStorageStack.size() - 2);
    }

    public FmFileItem getCurrentTargetStorage()
    {
        if(mTargetStorageStack.size() > 0)
            return mTargetStorageStack.get(mTargetStorageStack.size() - 1);
        else
            return null;
    }

    public ArrayList<FmFileItem> getTargetStorageStack()
    {
        return mTargetStorageStack;
    }

    /***************************************************************
     * Sort Type
     ***************************************************************/

    public void setSortType(ESortType type)
    {
        // The sort type is handed to the current storage type rather than kept here, so it is tied
        // to that type and is not written to the parcel. mStorageType must be set first.
        mStorageType.setCurrentSortType(type);
    }

    public ESortType getSortType()
    {
        return mStorageType.getCurrentSortType();
    }

    /***************************************************************
     * Command & File
     ***************************************************************/

    public void setCmdType(EFileCommand cmd)
    {
        mCmd = cmd;
    }

    public EFileCommand getCmdType()
    {
        return mCmd;
    }

    /**
     * Live list; addSelectedFileList appends to it, so clear it first to replace the contents.
     */
    public ArrayList<FmFileItem> getSelectedFileList()
    {
        return mSelectedList;
    }

    public void clearSelectedFileList()
    {
        mSelectedList.clear();
    }

    public void setFilteringType(EFilteringType filteringType)
    {
        mFilteringType = filteringType;
    }

    public EFilteringType getFilteringType()
    {
        return mFilteringType;
    }

    public void addSelectedFileList(ArrayList<FmFileItem> list)
    {
        mSelectedList.addAll(list);
    }

    /***************************************************************
     * File Info Information
     ***************************************************************/

    public FmFileItem getReturnToFileInfoItem()
    {
        return mReturnToFileInfoItem;
    }

    public void setReturnToFileInfoItem(FmFileItem item)
    {
        mReturnToFileInfoItem = item;
    }

    /***************************************************************
     * Share expire information
     ***************************************************************/

    public FmFileItem getShareVaildateItem() {
        return mShareVaildateItem;
    }

    public void setShareVaildateItem(FmFileItem item) {
        mShareVaildateItem = item;
    }

    /***************************************************************
     * Message Information
     ***************************************************************/

    public void setMessageOpened()
    {
        mMessageStatus = 1;
    }

    public void setMessageClosed()
    {
        mMessageStatus = 0;
    }

    public boolean isMessageOpened()
    {
        return (mMessageStatus == 1);
    }

    /***************************************************************
     * Upload Information
     ***************************************************************/

    public void clearUploadFileList()
    {
        mUploadList.clear();
    }

    public void addUploadFileList(ArrayList<FmFileItem> list)
    {
        // Appends without clearing, so repeated calls add up.
        mUploadList.addAll(list);
    }

    public ArrayList<String> getDownloadedEmailFileList() {
        return mDownloadedEmailFileList;
    }

    /***************************************************************
     * Email Information
     ***************************************************************/

    public void clearEmailFileList()
    {
        // Clears the lists only when all three exist. The constructor creates all three, so
        // normally all are cleared.
        if (mReservedEmailFileList != null && mDownloadedEmailFileList != null && mPoFormatEmailFileList != null)
        {
            mReservedEmailFileList.clear();
            mDownloadedEmailFileList.clear();
            mPoFormatEmailFileList.clear();
        }
    }

    public void setUploadTargetPath(String path)
    {
        mUploadTargetPath = path;
    }

    /***************************************************************
     * Login Check Information
     ***************************************************************/

    public void setUserinfocheck(boolean userinfocheck)
    {
        mIsUserinfoCheck = userinfocheck;
    }

    public boolean isUserinfoCheck()
    {
        return mIsUserinfoCheck;
    }

    /***************************************************************
     * Home Resume Status(For Starred->PO Drive)
     ***************************************************************/

    public void setIsResume(boolean isResume) {
        this.mIsResumed = isResume;
    }

    /**
     * Only stores the flag; nothing in this object reads it.
     */
    public boolean IsResumed() {
        return mIsResumed;
    }

    public void setIsSwichedStarredToPoDrive(boolean isSwichedStarredToPoDrive) {
        this.mIsSwichedStarredToPoDrive = isSwichedStarredToPoDrive;
    }

    public boolean isSwichedStarredToPoDrive() {
        return mIsSwichedStarredToPoDrive;
    }

}
