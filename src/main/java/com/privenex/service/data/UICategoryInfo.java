/*
 * Mutable pair of a string resource id for a category title and an integer id. It also defines two
 * public constants, 0 and 1, named for the my-menu and cloud categories.
 */
package com.privenex.service.data;

public class UICategoryInfo {

    public static final int CATEGORY_MY_MENU = 0;
    public static final int CATEGORY_CLOUD = 1;

    int mTitleResId;
    int mId;

    public UICategoryInfo(int titleResId, int id) {
        super();
        this.mTitleResId = titleResId;
        this.mId = id;
    }

    public int getTitleResId() {
        return mTitleResId;
    }
    public void setTitleResId(int mTitle) {
        this.mTitleResId = mTitle;
    }
    public int getId() {
        return mId;
    }
    public void setId(int mId) {
        this.mId = mId;
    }

}
