/*
 * Orders file items for search results; in the only sort type, newer update times come first.
 */
package com.privenex.service.search;

import com.privenex.filemanager.FmFileItem;

import java.util.Comparator;

public class SearchItemComparator implements Comparator<FmFileItem> {
    public static final int SORT_TYPE_MODIFIED_TIME = 0;

    private int sortType = SORT_TYPE_MODIFIED_TIME;

    public SearchItemComparator(int sortType) {
        this.sortType = sortType;
    }

    @Override
    public int compare(FmFileItem _item1, FmFileItem _item2) {
        switch(sortType) {
            case SORT_TYPE_MODIFIED_TIME:
                // For example, items updated at 200 and 100 compare as -1, so 200 sorts first;
                // equal times and unknown sort types give 0.
                if (_item1.m_nUpdateTime < _item2.m_nUpdateTime) {
                    return 1;
                } else if(_item1.m_nUpdateTime > _item2.m_nUpdateTime) {
                    return -1;
                }
                break;

            default:
                break;
        }
        return 0;
    }
}
