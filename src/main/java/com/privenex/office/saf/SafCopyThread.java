/*
 * Copies one file through ExtStorageUtils.copyFileSaf on a background thread, then reports the
 * outcome to the caller's Handler on the main thread. Whether a toast path was given decides which
 * message is sent, and arg1 carries the result.
 */
package com.privenex.office.saf;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.privenex.common.UDM;
import com.privenex.filemanager.ExtStorageUtils;

import java.io.File;

public class SafCopyThread extends AsyncTask<String, Void, Boolean> {
    String srcFilePath;
    String targetSavePath;
    Handler oHandler;
    String toastPath;

    public SafCopyThread(String srcFilePath, String targetSavePath, String toastPath, final Handler oHandler) {
        this.targetSavePath = targetSavePath;
        this.srcFilePath = srcFilePath;
        this.toastPath = toastPath;
        this.oHandler = oHandler;
    }

    @Override
    protected Boolean doInBackground(String... strings) {

        // An empty or null source path fails at once without touching storage, and is reported
        // like any failed copy (arg1 = 1).
        if(TextUtils.isEmpty(srcFilePath)) {
            return false;
        }

        File srcFile = new File(srcFilePath);
        File targetSaveFile = new File(targetSavePath);
        if(ExtStorageUtils.copyFileSaf(srcFile, targetSaveFile, null)) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // With no Handler the result is dropped.
        if(oHandler != null) {
            Message msg = new Message();
            // A toast path selects the copy-to-external message with the path in obj. Without one,
            // a loading-progress end message is sent first and the save-result message follows, so
            // the handler receives them in that order.
            if(toastPath != null) {
                msg.obj = toastPath;
                msg.what = UDM.USER_DEFINE_MESSAGE.MSG_PROCESS_AFTER_COPY_TO_EXTERNAL;
            } else {
                oHandler.sendEmptyMessage(UDM.USER_DEFINE_MESSAGE.MSG_LOADINGPROGRESS_END);
                msg.what = UDM.USER_DEFINE_MESSAGE.MSG_SAVE_DOCUMENT_RESULT;
            }
            // arg1 is 0 on success and 1 on failure.
            if(result) {
                msg.arg1 = 0;
            } else {
                msg.arg1 = 1;
            }
            oHandler.sendMessage(msg);
        }
    }
}
