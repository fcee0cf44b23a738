/*
 * Carries an action code plus a file name, a document path, a landing page and a URL, and can be
 * passed between components as a Parcelable. Callers pick an action and fill the matching fields
 * through the setters; readers take them back through the getters.
 */
package com.privenex.common.polink;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

public class UIOuterAppData implements Parcelable
{
    /**
     * Action codes stored in mAction; the values are not consecutive, so compare against these
     * constants rather than ranges.
     */
    public static final int ACTION_NONE = 0x00;
    public static final int ACTION_DOCUMENT_VIEW    = 0x01;
    public static final int ACTION_PAGE_VIEW        = 0x04;

    public static final int ACTION_OPEN_URL         = 0x05;
    public static final String PAGE_SETTING   = "setting";
    public static final String PAGE_ADFREE    = "purchase.adfree";


    public static final String EXTERNAL_TYPE_DEEP_LINK = "DEEP_LINK";
    public static final String EXTERNAL_TYPE_PAGE_OPEN = "open";

    private int mAction;
    private String mFileName;                 // file 명
    private String mDocDownloadUrl;           // file Down Url
    private String mTypeID;
    private String mDocumentPath;             // file Path

    /**
     * Both strings start empty rather than null, but the setters and the Parcel constructor assign
     * whatever they receive.
     */
    @NonNull
    private String mLandingPage = "";  	        // 페이지 오픈 대상
    @NonNull
    private String mOpenURL = "";   		      // 웹 URL Open

    /**
     * Leaves mAction at 0, which equals ACTION_NONE, and the text fields other than the two above
     * at null.
     */
    public UIOuterAppData(){}

    public void setAction(int actoin)
    {
        mAction = actoin;
    }
    public int getAction()
    {
        return mAction;
    }

    public void setFileName(String fileName)
    {
        mFileName = fileName;
    }

    public String getFileName()
    {
        return mFileName;
    }

    public void setDocuemtPath(String docPath)
    {
        mDocumentPath = docPath;
    }

    public String getDocumentPath()
    {
        return mDocumentPath;
    }

    @NonNull
    public String getLandingPage()
    {
        return mLandingPage;
    }

    public void setLandingPage(String page)
    {
        mLandingPage = page;
    }

    public void setOpenUrl(String url)
    {
        mOpenURL = url;
    }

    public String getOpenUrl()
    {
        return mOpenURL;
    }

    /**
     * Reads all seven fields, including the download URL and type id, which have no accessors
     * here. The order must stay identical to writeToParcel.
     */
    public UIOuterAppData(Parcel in)
    {
        mAction = in.readInt();
        mFileName = in.readString();
        mDocDownloadUrl = in.readString();
        mTypeID = in.readString();
        mDocumentPath = in.readString();
        mLandingPage = in.readString();
        mOpenURL = in.readString();
    }
    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(mAction);
        dest.writeString(mFileName);
        dest.writeString(mDocDownloadUrl);
        dest.writeString(mTypeID);
        dest.writeString(mDocumentPath);
        dest.writeString(mLandingPage);
        dest.writeString(mOpenURL);
    }

    public static final Creator<UIOuterAppData> CREATOR = new Creator<UIOuterAppData>()
    {
        @Override
        public UIOuterAppData[] newArray(int size)
        {
            return new UIOuterAppData[size];
        }

        @Override
        public UIOuterAppData createFromParcel(Parcel in)
        {
            return new UIOuterAppData(in);
        }
    };
}
