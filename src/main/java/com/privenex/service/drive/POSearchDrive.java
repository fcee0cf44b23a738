/*
 * Drive backed by the search file operator. requestSearch runs a keyword search, and operator
 * events come back through onEvent into the same relay used by the local drives, plus one extra
 * code. File operations (copy, move, delete, rename, download, open) are passed to the search
 * operator, and copy, move and delete return 1 at once for an empty list. onResumed and
 * requestDownload register this drive as the operator's event listener again before work
 * continues.
 */
package com.privenex.service.drive;

import android.app.Activity;

import com.privenex.CommonContext;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileDomain;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmOperationMode;

import java.util.ArrayList;

public class POSearchDrive extends PODrive {
    public POSearchDrive() {

        mFmFileOperator = FmFileDomain.instance().createOperator(CommonContext.getFmActivity(), FmOperationMode.Search);

        mFmFileOperator.setEventListener(this);
        mFmFileOperator.setNotifyUpdateListener(this);
        mFmFileOperator.setPropertyListener(this);
        mFmFileOperator.setListStatusListener(this);

    }

    @Override
    public EStorageType getStorageType() {
        return EStorageType.Search;
    }

    @Override
    public void onEvent(FmOperationMode eventFrom, int event, int value, Object data) {
        onLocalOperationEvent(event, value, data);
    }

    @Override
    public int requestSearch(String searchKeyword) {
        return mFmFileOperator.executeSearch(searchKeyword);
    }

    // Relays file operator events to the drive listener as drive messages
    private void onLocalOperationEvent(int event, int value, Object data) {
        if (event == 256 || event == 1) {
            mListener.sendFileList(this, mFmFileOperator.getFileList());
        } else if(event == 2){
            if(data != null) {
                mListener.sendDriveMsg(this, 1008, data);
            }
        } else if (event == 2097187 ) {
            mListener.sendDriveMsg(this, 1023, data);
        } else if (event == 2097188 ) {
            mListener.sendDriveMsg(this, 1025, data);
        } else if (event == 2097189 ) {
            mListener.sendDriveMsg(this, 1024, data);
        } else if (event == 2097186 ) {
            mListener.sendProgress(this, (String)data, value);    //value : progress
        } else if (event == 2097191 ) {
            mListener.sendDriveMsg(this, 1027, value);
        } else if (event == 2097192 ) {
            mListener.sendDriveMsg(this, 1029, data);
        } else if(event == 2097190) {
            mListener.sendDriveMsg(this, 1028, value);
        } else if(event == 5634) {
            mListener.sendDriveMsg(this, 1026, data);
        }
    }

    @Override
    public int requestCopyFile(EStorageType targetStorageType, ArrayList<FmFileItem> targets, String targetPath) {
        // An empty selection returns 1 before the operator is touched, the same code that an
        // unsupported target returns.
        if (targets.size() == 0) {
            return 1;
        }
        switch(targetStorageType) {
            // The three local chooser targets fall through to one copy call; the web chooser
            // uploads through the web storage folder operator.
            case SdcardFolderChooser:

            case ExtSdcardFolderChooser:

            case USBFolderChooser:
                return mFmFileOperator.copy(targets, targetPath);
            case WebFolderChooser:
                return FmFileDomain.instance().getOperator(FmOperationMode.WebStorageFolder).upload(targets, targetPath);
            default:
                return 1;
        }
    }

    @Override
    public int requestMoveFile(ArrayList<FmFileItem> targetList, String targetPath) {
        if (targetList.size() == 0) {
            return 1;
        }
        return mFmFileOperator.move(targetList, targetPath);
    }

    @Override
    public int requestExcute(Activity activity, FmFileItem fileItem) {
        // The activity argument is not passed on; opening is left to the operator's onSelect.
        return mFmFileOperator.onSelect(fileItem);
    }

    @Override
    public int requestDownload(ArrayList<FmFileItem> target, String cachePath) {
        // Registers this drive first, so download events reach it even if the operator's event
        // listener was replaced after construction.
        mFmFileOperator.setEventListener(this);
        int result = mFmFileOperator.download(target, cachePath);
        return result;
    }

    @Override
    public int requestFileRemove(ArrayList<FmFileItem> targetList){
        if (targetList.size() == 0) {
            return 1;
        }
        return mFmFileOperator.deleteFile(targetList);
    }

    @Override
    public int requestFileRename(FmFileItem target, String destName) {
        return mFmFileOperator.rename(target, destName);
    }

    @Override
    public void onResumed() {
        // Base resume handling runs first, then this drive claims the operator's events again.
        super.onResumed();
        mFmFileOperator.setEventListener(this);
    }

    @Override
    public void setData(int totalSize, int totalCount, long fileSize, boolean requestFileUpdate) {
        mListener.sendFileProperty(totalSize, totalCount, fileSize, requestFileUpdate);
    }

}
