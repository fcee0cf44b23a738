/*
 * Describes one device entry and can be passed between Android components as a Parcelable. The
 * device type is kept as a string and compared against PoDeviceType names. A checked flag tracks
 * selection in the UI; it starts false, and it is the only boolean with a setter.
 */
package com.privenex.common.polink;

import android.os.Parcel;
import android.os.Parcelable;

public class UIDeviceInfo implements Parcelable
{
    public enum PoDeviceType
    {
        WEB,
        MOBILE_WEB,
        ANDROID_PHONE,
        ANDROID_TABLET,
        APPLE_IPHONE,
        APPLE_IPAD,
        PC_AGENT,
        MAC,
        FIRE_PHONE,
        FIRE_TABLET,
        PC_OFFICE
    }

     private String mDeviceId;
     private String mDeviceName;
     private long   mLastAccessTime;
     /**
      * Holds a PoDeviceType name as text. Any other string, or null, is stored as given and
      * matches none of the types.
      */
     private String mType;
     private boolean mIsRequester;
     private boolean mChecked;

    public UIDeviceInfo(String deviceId, String deviceName, long lastAccessTime, boolean isRequester, String type) {
        mDeviceId = deviceId;
        mDeviceName = deviceName;
        mLastAccessTime = lastAccessTime;
        mIsRequester = isRequester;
        mType = type;
        mChecked = false;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String deviceId) {
        mDeviceId = deviceId;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }

    public long getLastAccessTime() {
        return mLastAccessTime;
    }

    public boolean isRequester() {
        return mIsRequester;
    }

    public String getDeviceType() {
        return mType;
    }


    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    /**
     * Compares against each constant's toString, which for this enum is its declared name. Only
     * the Android, Apple and Fire phone and tablet types give true; WEB, MOBILE_WEB, PC_AGENT,
     * MAC, PC_OFFICE and a null type give false.
     */
    public boolean isMobileType() {
        return PoDeviceType.ANDROID_PHONE.toString().equals(mType)
                || PoDeviceType.ANDROID_TABLET.toString().equals(mType)
                || PoDeviceType.APPLE_IPAD.toString().equals(mType)
                || PoDeviceType.APPLE_IPHONE.toString().equals(mType)
                || PoDeviceType.FIRE_PHONE.toString().equals(mType)
                || PoDeviceType.FIRE_TABLET.toString().equals(mType)
                ;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; changing one side without
     * the other shifts every later value.
     */
    public UIDeviceInfo(Parcel in)
    {
        mDeviceId       = in.readString();
        mDeviceName     = in.readString();
        mLastAccessTime = in.readLong();
        // Booleans travel as ints, 1 for true and 0 for false, so any other value reads as false.
        mIsRequester    = ( in.readInt() == 1 );
        mType           = in.readString();
        mChecked        = ( in.readInt() == 1 );
    }

    public static final Parcelable.Creator<UIDeviceInfo> CREATOR = new Parcelable.Creator<UIDeviceInfo>() {
        public UIDeviceInfo[] newArray(int size) {
            return new UIDeviceInfo[size];
        }

        public UIDeviceInfo createFromParcel(Parcel source) {
            return new UIDeviceInfo(source);
        }

    };

    @Override
    public int describeContents() {
        // Returns 0 because no special objects such as file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mDeviceId);
        dest.writeString(mDeviceName);
        dest.writeLong(mLastAccessTime);
        dest.writeInt(mIsRequester ? 1:0);
        dest.writeString(mType);
        dest.writeInt(mChecked ? 1:0);
    }

}
