/*
 * Holds one storage entry's state for display: its storage type, a new-content flag, a selection
 * flag (both starting false) and an account that stays null until set.
 */
package com.privenex.common.polink;

import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.webstorage.Account;

public class UIStorageInfo
{
    private EStorageType mType;
    private boolean mHasNew = false;
    private boolean mIsSelected = false;
    private Account mAccount;
    public UIStorageInfo(EStorageType type) {
        mType = type;
    }

    public EStorageType getType() {
        return mType;
    }

    public void setType(EStorageType type) {
        mType = type;
    }

    public boolean hasNew() {
        return mHasNew;
    }

    public void setHasNew(boolean hasNew) {
        mHasNew = hasNew;
    }

    public void setSelected(boolean selected) {
        mIsSelected = selected;
    }

    public boolean isSelected() {
        return mIsSelected;
    }

    public void setAccount(Account account) {
        mAccount = account;
    }

    public Account getAccount() {
        return mAccount;
    }

    /**
     * Delegates to the storage type, so the type must be non-null or this throws
     * NullPointerException.
     */
    public boolean isLocalStorageType() {
        return (this.getType().isLocalStorageType());
    }
}
