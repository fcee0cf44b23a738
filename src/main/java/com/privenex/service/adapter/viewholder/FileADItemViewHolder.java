/*
 * Holds the container an ad row's view goes into; each bind moves the data's ad view into it.
 */
package com.privenex.service.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.privenex.service.adapter.recyclerdata.FileAdvertisementData;
import com.word.office.document.word.reader.R;

public class FileADItemViewHolder extends RecyclerView.ViewHolder {

    RelativeLayout mAdContent;
    public FileADItemViewHolder(View itemView) {
        super(itemView);
        mAdContent = (RelativeLayout) itemView.findViewById(R.id.ad_content);
    }

    /**
     * Clears the container, then detaches the ad view from any earlier parent, because Android
     * throws when a view that already has a parent is added again; the view fills the width and
     * wraps its height.
     */
    public void bindView(FileAdvertisementData data) {
        mAdContent.removeAllViews();
        View contentView = data.getContentView();
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        mAdContent.addView(contentView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        ));
    }

}
