/*
 * Carries one HeaderSection as a HEADER row; FileHeaderViewHolder reads the title and group count
 * from it on each bind.
 */
package com.privenex.service.adapter.recyclerdata;

import com.privenex.filemanager.HeaderSection;

public class FileHeaderData extends IFileListRecyclerData {

    private HeaderSection mHeaderSection;
    public FileHeaderData(HeaderSection headerSection) {
        this.mHeaderSection = headerSection;
    }

    @Override
    public ListDataType getListDataType() {
        return ListDataType.HEADER;
    }

    public HeaderSection getHeaderSection() {
        return mHeaderSection;
    }
}
