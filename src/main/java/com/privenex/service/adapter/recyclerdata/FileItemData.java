/*
 * Wraps one FmFileItem as a FILE row; the field is protected so the search subclass reuses it and
 * only changes the type.
 */
package com.privenex.service.adapter.recyclerdata;

import com.privenex.filemanager.FmFileItem;

public class FileItemData extends IFileListRecyclerData {

    protected FmFileItem mFileItem;
    public FileItemData(FmFileItem fileItem) {
        this.mFileItem = fileItem;
    }

    public FmFileItem getFileItem() {
        return mFileItem;
    }

    @Override
    public ListDataType getListDataType() {
        return ListDataType.FILE;
    }
}
