/*
 * Shows a section header row: the title text and, when positive, the number of items in the group.
 */
package com.privenex.service.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.filemanager.HeaderSection;
import com.privenex.service.adapter.recyclerdata.FileHeaderData;
import com.word.office.document.word.reader.R;

public class FileHeaderViewHolder extends RecyclerView.ViewHolder {

    RelativeLayout mRlContainer;
    TextView mTvTitle, mTvGroupCount;
    View mView;
    public FileHeaderViewHolder(View itemView) {
        super(itemView);
        this.mView = itemView;
        mRlContainer = (RelativeLayout) itemView.findViewById(R.id.rlContainer);
        mTvTitle = (TextView) itemView.findViewById(R.id.header);
        mTvGroupCount = (TextView) itemView.findViewById(R.id.groupCount);
    }

    /**
     * Holders are recycled, so both branches set the count's visibility; otherwise a count from an
     * earlier header could stay on a header with none.
     */
    public void bindView(FileHeaderData headerData) {
        HeaderSection headerSection = headerData.getHeaderSection();
        mTvTitle.setText(headerSection.titleString);
        if(headerSection.getGroupCount() > 0){
            mTvGroupCount.setVisibility(View.VISIBLE);
            // Concatenating with an empty string turns the int into text; passing the int itself
            // to setText would be read as a string resource id.
            mTvGroupCount.setText("" + headerSection.getGroupCount());
        }else{
            mTvGroupCount.setVisibility(View.GONE);
        }
    }
}
