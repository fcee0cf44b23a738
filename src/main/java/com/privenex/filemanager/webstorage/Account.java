/*
 * Holds a web storage account's type, id and password.
 */
package com.privenex.filemanager.webstorage;

public class Account {
    private String mId;
    private String mPassword;
    private final int mType;


    public Account(final int type, final String id, final String password) {
        mType = type;
        mId = id;
        mPassword = password;
    }

    @Override
    public boolean equals(Object o) {
        if(!(o instanceof Account)) {
            return false;
        }
        Account account = (Account)o;
        // Equality uses only id and type, so two entries that differ just in password compare
        // equal.
        return mId.equals(account.mId) && mType == account.mType;
    }

    public int getType() {
        return mType;
    }

    public void setId(final String id) {
        this.mId = id;
    }

    public String getId() {
        return this.mId;
    }

    public void setPassword(final String password) {
        this.mPassword = password;
    }

    public String getPassword() {
        return this.mPassword;
    }
}
