/*
 * Row of screen filter buttons that keeps exactly one marked selected and reports each clicked
 * button's view id to a FilterSelectListener. buildContents can run again on the same instance and
 * restores the last selection. On phones a spacer is shown; elsewhere the title is hidden.
 */
package com.privenex.office.screenfilter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.privenex.util.DeviceUtil;
import com.word.office.document.word.reader.R;

/**
 * 화면 필터 선택 버튼들을 담는 layout
 * */
public class UiScreenFilterContainer extends RelativeLayout {

    private View mContent;

    private FilterSelectListener mSelectListener;

    /**
     * Keyed by button view id. SparseIntArray keeps keys in ascending order, so keyAt and
     * indexOfKey work with positions in id order, not with the stored numbers or the insertion
     * order.
     */
    private SparseIntArray mIndexMap = new SparseIntArray();
    /**
     * Position of the selected filter, which starts at the 'none' filter. It survives a rebuild, so a rebuilt
     * container shows the same selection.
     */
    private int mLastIndex;
    private int mFilterCount;

    /**
     * Make new instance<br>
     * */
    UiScreenFilterContainer(@NonNull Context context) {
        super(context, null);
        mIndexMap.put(R.id.filter_none, 0);
        mIndexMap.put(R.id.filter_beige, 1);
        mIndexMap.put(R.id.filter_gray, 2);
        mIndexMap.put(R.id.filter_dark_gray, 3);
        mIndexMap.put(R.id.filter_paper1, 4);
        mIndexMap.put(R.id.filter_paper2, 5);
        // Six filters.
        mFilterCount = mIndexMap.size();
        mLastIndex = mIndexMap.indexOfKey(R.id.filter_none);
        buildContents(context);
    }

    void buildContents(Context context) {
        mContent = LayoutInflater.from(context).inflate(R.layout.screen_filter_container, null);
        if(!DeviceUtil.isPhone(context)) {
            View title = mContent.findViewById(R.id.filter_title);
            title.setVisibility(GONE);
        } else {
            View space = mContent.findViewById(R.id.space);
            space.setVisibility(VISIBLE);
        }
        // Marks the remembered filter as selected in the freshly inflated view.
        View selected = mContent.findViewById(mIndexMap.keyAt(mLastIndex));
        selected.setSelected(true);

        // Every filter button gets the same click handler.
        for(int i = 0; i < mFilterCount; i++) {
            int index = i;
            mContent.findViewById(mIndexMap.keyAt(index)).setOnClickListener((view) -> {
                selectFilter(view);
            });
        }
        // Each call inflates and adds a new copy of the layout, so the manager calls it again only
        // after the previous content was removed.
        addView(mContent, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    void setListener(@NonNull FilterSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * setListener must have been called before any button is clicked. The clicked id updates
     * mLastIndex, then all buttons are cleared and only the clicked one is marked.
     */
    private void selectFilter(View view) {
        mLastIndex = mIndexMap.indexOfKey(view.getId());
        mSelectListener.onFilterSelect(view.getId());
        for(int i = 0; i < mFilterCount; i++) {
            View deselected = mContent.findViewById(mIndexMap.keyAt(i));
            deselected.setSelected(false);
        }
        view.setSelected(true);
    }
}
