// Stand-in for the OneDrive SDK: one query parameter of a request.
package com.onedrive.sdk.options;

public class QueryOption {
    private final String mName;
    private final String mValue;

    public QueryOption(String name, String value) {
        mName = name;
        mValue = value;
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }
}
