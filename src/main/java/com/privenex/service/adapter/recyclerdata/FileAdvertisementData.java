/*
 * Wraps an already built ad view as a list row whose type is ADVERTISEMENT, so
 * FileADItemViewHolder can attach that exact view when binding.
 */
package com.privenex.service.adapter.recyclerdata;

import android.view.View;
import android.view.ViewGroup;

public class FileAdvertisementData extends IFileListRecyclerData {

    private ViewGroup mContentView;
    public FileAdvertisementData(ViewGroup contentView) {
        this.mContentView = contentView;
    }

    public View getContentView() {
        return mContentView;
    }

    @Override
    public ListDataType getListDataType() {
        return ListDataType.ADVERTISEMENT;
    }
}
