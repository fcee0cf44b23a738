/*
 * Marks a footer row; it carries no data beyond its FOOTER type.
 */
package com.privenex.service.adapter.recyclerdata;

public class FileFooterData extends IFileListRecyclerData{
    @Override
    public ListDataType getListDataType() {
        return ListDataType.FOOTER;
    }
}
