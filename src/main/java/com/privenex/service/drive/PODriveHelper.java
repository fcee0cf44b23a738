/*
 * Keeps one PODrive per EStorageType in a static map shared by every helper instance, and acts as
 * the listener for whichever drive it hands out. getDrive returns the cached drive for a type or
 * creates one through PODrive.createDrive, and each time it registers this helper as that drive's
 * listener again. As a result, the helper that last called getDrive or onResumed receives that
 * drive's events. Drive callbacks are forwarded to the PODriveHelperCallback, except
 * current-folder notices, which are first checked against the UI status. clearDrive drops the
 * whole map, and the next constructor or getDrive call starts an empty one.
 */
package com.privenex.service.drive;

import com.privenex.common.constants.EFilteringType;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.service.inf.UIHomeControllerChannel;

import java.util.ArrayList;
import java.util.HashMap;

public class PODriveHelper implements PODrive.PODriveListener {

    //===========================================================================================
    // Variables
    //===========================================================================================
    private static HashMap<EStorageType, PODrive> mDrives;

    /**
     * May be null; sendCurrentFolder then forwards nothing and getFilteringType returns null.
     */
    private final UIHomeControllerChannel mUIController;
    private final PODriveHelperCallback mCallback;

    //===========================================================================================
    // Constructor
    //===========================================================================================

    public PODriveHelper(UIHomeControllerChannel uiController, PODriveHelperCallback callback) {
        mUIController = uiController;
        mCallback = callback;

        // The map is static, so only the first helper created at start or after clearDrive
        // allocates it, and later helpers share the same cached drives.
        if(mDrives == null) {
            mDrives = new HashMap<>();
        }
    }

    //===========================================================================================
    // Public Methods
    //===========================================================================================

    public static void clearDrive() {
        // Empties the shared map and then nulls it. Any drive obtained earlier is no longer
        // cached, and the next getDrive call creates a fresh one.
        if(mDrives != null) {
            mDrives.clear();
        }
        mDrives = null;
    }

    /**
     * Returns the cached drive for the type, or creates, caches and returns a new one; in both
     * cases this helper becomes the drive's listener. When creation yields null, nothing is cached
     * and null is returned, so a later call tries again.
     */
    public PODrive getDrive(EStorageType type) {
        if(mDrives == null) {
            mDrives = new HashMap<>();
        }

        if(mDrives.containsKey(type)) {
            PODrive drive = mDrives.get(type);
            drive.setPODriveListener(this);
            return drive;
        }

        PODrive newDrive = makeNewDrive(type);
        if(newDrive == null) {
            return null;
        }

        mDrives.put(type, newDrive);
        newDrive.setPODriveListener(this);
        return newDrive;
    }

    /**
     * Calls onResumed on every cached drive and then registers this helper as its listener again,
     * taking events back from any other helper that claimed the drive in the meantime. Does
     * nothing after clearDrive until the map exists again.
     */
    public void onResumed() {
        if(mDrives == null) {
            return;
        }

        for(EStorageType eType : mDrives.keySet()) {
            PODrive drive = mDrives.get(eType);
            if(drive == null) {
                continue;
            }

            drive.onResumed();
            drive.setPODriveListener(this);
        }
    }

    public void removeDrive(PODrive drive) {
        if(mDrives == null) {
            return;
        }

        // Removal is keyed by the drive's storage type, so whatever drive is cached under that
        // type is dropped.
        mDrives.remove(drive.getStorageType());
    }

    //===========================================================================================
    // Private Methods
    //===========================================================================================

    private PODrive makeNewDrive(EStorageType type) {
        return PODrive.createDrive(type);
    }

    //===========================================================================================
    // Inherited Methods
    //===========================================================================================

    @Override
    public void finalize() {}

    @Override
    public void sendDriveMsg(PODrive drive, int msg, Object obj) {
        mCallback.sendDriveMsg(drive, msg, obj);
    }

    @Override
    public void sendFileList(PODrive drive, ArrayList<FmFileItem> fileList) {
        mCallback.sendFileList(drive, fileList);
    }

    @Override
    public void sendFolderList(PODrive drive, ArrayList<FmFileItem> fileList) {mCallback.sendFolderList(drive, fileList);}

    @Override
    public void sendWebSearchList(PODrive drive, ArrayList<FmFileItem> fileList) {
        mCallback.sendWebSearchList(drive, fileList);
    }

    @Override
    public void sendCurrentFolder(PODrive drive, FmFileItem item) {
        if(mUIController == null) {
            return;
        }
        // Forwarded only for folder-chooser drives or for the drive whose type matches the storage
        // type the UI currently shows. For example, an SDCard drive reporting while the UI shows
        // USB is ignored. The flag passed on tells the callback whether the drive is a chooser.
        if(drive.getStorageType().isFolderChooserType() || drive.getStorageType().equals(mUIController.getUIStatus().getStorageType()))
        {
            mCallback.sendCurrentFolder(drive, item, drive.getStorageType().isFolderChooserType());
        }
    }

    @Override
    public void sendFileProperty(int totalSize, int totalCount, long fileSize, boolean requestFileUpdate) {
        mCallback.sendFileProperty(totalSize, totalCount, fileSize, requestFileUpdate);
    }

    @Override
    public void onChooserFolderCreated(String path){ mCallback.onChooserFolderCreated(path); }

    @Override
    public void sendProgress(PODrive drive, String path, long size) {
        mCallback.sendDownloadProgress(drive, path, size);
    }

    /**
     * Returns the UI's current filtering type, or null when there is no controller or no UI
     * status.
     */
    @Override
    public EFilteringType getFilteringType() {
        if(mUIController != null && mUIController.getUIStatus() != null) {
            return mUIController.getUIStatus().getFilteringType();
        }

        return null;
    }

    /**
     * Receiver of every forwarded drive event; the drive's sendProgress arrives here as
     * sendDownloadProgress.
     */
    public interface PODriveHelperCallback {
        void sendDriveMsg(PODrive drive, int msg, Object data);
        void sendFileList(PODrive drive, ArrayList<FmFileItem> fileList);
        void sendFolderList(PODrive drive, ArrayList<FmFileItem> fileList);
        void sendWebSearchList(PODrive drive, ArrayList<FmFileItem> arrFileList);
        void sendCurrentFolder(PODrive drive, FmFileItem item, boolean isChooser);
        void sendFileProperty(int kind, int value, long size, boolean flag);
        void onChooserFolderCreated(String file);
        void sendDownloadProgress(PODrive drive, String path, long size);
    }


}
