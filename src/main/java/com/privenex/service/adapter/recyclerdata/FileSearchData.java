/*
 * A file row produced by search: it keeps the search keyword beside the file item so the view
 * holder can highlight the match, and reports SEARCH_FILE.
 */
package com.privenex.service.adapter.recyclerdata;

import com.privenex.filemanager.FmFileItem;

public class FileSearchData extends FileItemData {

    private String mSearchKeyword;

    public FileSearchData(FmFileItem fileItem, String keyword) {
        super(fileItem);
        this.mSearchKeyword = keyword;
    }

    public String getSearchKeyword() {
        return mSearchKeyword;
    }

    @Override
    public ListDataType getListDataType() {
        return ListDataType.SEARCH_FILE;
    }
}
