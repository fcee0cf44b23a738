// Stand-in for the OneDrive SDK: the folder facet of an item.
package com.onedrive.sdk.extensions;

public class Folder {
    public Integer childCount;
}
