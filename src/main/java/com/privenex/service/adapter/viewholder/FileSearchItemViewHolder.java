/*
 * Binds a search result like a normal file row with favorite swiping enabled, then replaces the
 * name with a copy in which the first case-insensitive match of the keyword is colored.
 */
package com.privenex.service.adapter.viewholder;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.privenex.common.constants.EStorageType;
import com.privenex.service.adapter.recyclerdata.FileSearchData;

public class FileSearchItemViewHolder extends FileItemViewHolder {

    public FileSearchItemViewHolder(View itemView) {
        super(itemView);
    }

    public void bindView(FileSearchData data, EStorageType eStorageType, View.OnClickListener onClickListener) {
        // The parent writes the plain name first and highlightFileName overwrites it, so this
        // order has to stay.
        super.bindView(data, true, eStorageType, onClickListener);

        String fileName = data.getFileItem().getFullFileName();
        String matchString = data.getSearchKeyword();
        highlightFileName(fileName, matchString);
    }

    private void highlightFileName(String fileName, String matchString) {
        SpannableStringBuilder builder = new SpannableStringBuilder(fileName);
        // A null keyword throws on toLowerCase and is caught, so the name is still set below, just
        // without a highlight.
        try {
            String lowerFileName = fileName.toLowerCase();
            String lowerString = matchString.toLowerCase();

            if(lowerFileName.contains(lowerString)) {
                // Only the first occurrence is colored; e.g. keyword "doc" in "Doc_docs.txt"
                // lowercases to a match at 0, giving the span 0 to 3.
                int startIndex = lowerFileName.indexOf(lowerString);
                int endIndex = startIndex + lowerString.length();

                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#1d7ff9"));
                builder.setSpan(colorSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        mTvFileName.setText(builder);
    }
}
