/*
 * Shared-files home card data with the same capped copy-in and direct list access as the recent
 * card.
 */
package com.privenex.service.home.data;

import com.privenex.filemanager.FmFileItem;
import com.privenex.service.home.contant.ECardDataType;
import com.privenex.service.home.contant.PoHomeDefine;

import java.util.ArrayList;

public class InnerShareCardData extends IInnerCardData {

    private ArrayList<FmFileItem> fileItems;

    public InnerShareCardData() {
        this.mCardDataType = ECardDataType.SHARE;
        this.fileItems = new ArrayList<FmFileItem>();
    }

    /**
     * Stops at HOME_CARD_FILELIST_COUNT entries per call; an empty list adds nothing, and a null
     * list throws NullPointerException on size().
     */
    public void addFileItems(ArrayList<FmFileItem> items) {
        int itemSize = items.size();
        for (int i = 0; i < itemSize; i++) {
            if (i >= PoHomeDefine.HOME_CARD_FILELIST_COUNT) {
                break;
            }
            fileItems.add(items.get(i));
        }
    }

    public ArrayList<FmFileItem> getFileItems() {
        return fileItems;
    }

    public int getFileCount() {
        return this.fileItems.size();
    }
}
