/*
 * Keeps a static list of the Google accounts found on the device, stored as cloud list entries,
 * and uses it to avoid registering the same Google Drive account twice. manageAccount fills the
 * list from AccountManager, addGoogleDrive checks it before handing off to FmWebStorageAccount,
 * and getAccount hands it out. The list is shared static state with no locking.
 */
package com.privenex.filemanager.porting;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Build;

import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmWebStorageAccount;
import com.privenex.filemanager.FmWebStorageAccount.CloudListItem;

import java.util.ArrayList;

public interface DeviceConfig {

    public class GoogleDrive {
        /**
         * Null until manageAccount gets past its early checks or addGoogleDrive runs.
         */
        static ArrayList<CloudListItem> googleDriveList;

        public static void manageAccount(Context context) {
            // On API 23 and later the scan is skipped and any earlier list stays as it was.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return;
            }

            if(context == null) {
                return;
            }

            Account[] allAccount = null;
            try {
                AccountManager am = (AccountManager)context.getSystemService(Context.ACCOUNT_SERVICE);

                // 구글계정
                allAccount = am.getAccountsByType( "com.google" );
            } catch (SecurityException e) {
                // A SecurityException leaves allAccount null, so the list below ends up empty.
                CMLog.e("DeviceConfig", e.getMessage());
            }

            int nType = FmWebStorageAccount.getServiceTypeByWebStorageName(getServiceName());

            googleDriveList = new ArrayList<CloudListItem>();
            if (allAccount == null) {
                return;
            }
            for (Account account: allAccount) {
                CloudListItem cloudListItem = new CloudListItem();

                cloudListItem.m_nServiceType = nType;
                cloudListItem.m_strName = account.name;
                googleDriveList.add( cloudListItem );
            }
        }

        public static void addGoogleDrive(Context context, String name) {
            if (googleDriveList == null) {
                googleDriveList = new ArrayList<CloudListItem>();
            }

            int nType = FmWebStorageAccount.getServiceTypeByWebStorageName(getServiceName());
            // Duplicates are matched by service type and exact name; addGoogleDrive does not add
            // the new name to this list itself.
            for (CloudListItem item : googleDriveList) {
                if (item.m_nServiceType == nType && item.m_strName.equals(name)) {
                    return;
                }
            }

            FmWebStorageAccount.addGoogleDriveAccount( context, nType, name );
        }

        public static ArrayList<CloudListItem> getAccount() {
            // Returns the list when it is null or non-empty, and returns null for an empty list,
            // so callers see null both before any scan and when no account was found.
            if (googleDriveList == null || (googleDriveList != null && googleDriveList.size() != 0 )) {
                return googleDriveList;
            }
            else {
                return null;
            }
        }

        public static String getServiceName() {
            return "Google Drive";
        }
    }
}
