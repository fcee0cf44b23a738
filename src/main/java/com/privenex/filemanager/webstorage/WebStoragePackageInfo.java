/*
 * Lists the cloud storage services the file manager knows. Each service has a display name, an
 * icon drawable, an EStorageType ordinal as its cloud type, a fully qualified service class name
 * used as its action, and an OAuth flag. WebStorageRegister reads these values through the getters
 * and copies them into the parallel lists in WebStorageAPI.
 */
package com.privenex.filemanager.webstorage;

import com.privenex.common.constants.EStorageType;
import com.word.office.document.word.reader.R;

public enum WebStoragePackageInfo {
        GoogleDrive("Google Drive", R.drawable.pop_icon_googledrive, EStorageType.GoogleDrive.ordinal(), "com.privenex.filemanager.webstorage.polink.google.WSGoogleService", false),
        /**
         * Amazon and UCloud are defined here but are not in the array that WebStorageRegister
         * registers.
         */
        Amazon("Amazon Drive", R.drawable.icon_amazon_n, EStorageType.AmazonCloud.ordinal(), "com.privenex.filemanager.webstorage.polink.amazoncloud.WSACDService", true),
        Box("Box", R.drawable.pop_icon_box, EStorageType.Box.ordinal(), "com.privenex.filemanager.webstorage.polink.boxnet.WSBoxnetService", false),
        DropBox("Dropbox", R.drawable.pop_icon_dropbox, EStorageType.DropBox.ordinal(), "com.privenex.filemanager.webstorage.polink.dropbox.WSDropboxService", true),
        OneDrive("OneDrive", R.drawable.icon_skydrive_n, EStorageType.OneDrive.ordinal(), "com.privenex.filemanager.webstorage.polink.onedrive.WSOneDriveService", true),
        SugarSync("SugarSync", R.drawable.icon_sugarsync_n, EStorageType.SugarSync.ordinal(), "com.privenex.filemanager.webstorage.polink.sugarsync.WSSugarSyncService", false),
        UCloud("ucloud", R.drawable.icon_ucloud_n, EStorageType.ucloud.ordinal(), "com.privenex.filemanager.webstorage.polink.ucloud.WSUCloudService", true),
        WebDAV("WebDAV", R.drawable.pop_icon_webdav, EStorageType.WebDAV.ordinal(), "com.privenex.filemanager.webstorage.polink.webdav.WSWebDAVService", false);

        private String WS_NAME;
        private int WS_ICON1;
        /**
         * Holds an ordinal, so the stored number depends on the declaration order of EStorageType;
         * reordering that enum changes it.
         */
        private int WS_CLOUD_TYPE;
        /**
         * The service class name, returned by getWSAction and added to WebStorageAPI's action
         * list.
         */
        private String WS_ACTION;
        /**
         * True for entries whose service signs in through OAuth; it is copied into
         * WebStorageAPI.WSUseOauth.
         */
        private boolean WS_IS_USE_OAUTH;
        
        private WebStoragePackageInfo(String webstorageName, int webstorageLogo, int cloudType, String action, boolean isUseOauth) {
            this.WS_NAME    = webstorageName; 
            this.WS_ICON1   = webstorageLogo;
            this.WS_CLOUD_TYPE = cloudType;
            this.WS_ACTION  = action;
            this.WS_IS_USE_OAUTH = isUseOauth;
        }
        public String getWSName() {
            return this.WS_NAME;
        }  
        public int getIconRes() {
            return this.WS_ICON1;
        }
        public int getCloudType() {
            return this.WS_CLOUD_TYPE;
        }
        public String getWSAction() {
            return this.WS_ACTION;
        }
        public boolean isUseOAuth() {
            return this.WS_IS_USE_OAUTH;
        }
    }
