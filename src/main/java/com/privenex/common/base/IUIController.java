/*
 * User actions reach PODrive request methods, which answer with an int code. A 0 means the work is
 * done and the list can be pushed at once. A 3 means the work continues and its result arrives
 * later through the PODriveHelperCallback methods. Other codes go to errorResult. mStatus carries
 * what a command needs between steps: the command type, the selected files, the target drive and
 * two folder stacks. The right drawer holds either the file info panel or the folder chooser,
 * which are found by tag through mFragmentBinder.
 */
package com.privenex.common.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.com.infraware.office.link.appcompat.AppCompatProgressDialog;
import com.privenex.advertisement.loader.PoInterstitialAdLoader;
import com.privenex.common.constants.EFileCommand;
import com.privenex.common.constants.EFilteringType;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.dialog.RecommendAdFreeDialog;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.operator.FmFileOperatorStatus;
import com.privenex.service.base.UIFragmentBinder;
import com.privenex.service.component.CustomDrawerLayout;
import com.privenex.service.data.UIHomeStatus;
import com.privenex.service.drive.PODrive;
import com.privenex.service.drive.PODriveHelper;
import com.privenex.service.fragment.FmtFileInfo;
import com.privenex.service.fragment.FmtHomeFileBrowser;
import com.privenex.service.fragment.FmtHomeFolderChooser;
import com.privenex.service.inf.FileUiListener;
import com.privenex.service.inf.UIHomeControllerChannel;
import com.privenex.service.mgr.FloatingMenuFilterManager;
import com.privenex.service.util.FileUtil;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

/**
 * Base of the home and search controllers. It owns the drive helper and the status, the right panel
 * (file info and folder chooser) and the file commands: copy, move, delete, rename, share, favourite,
 * zip extract and new folder. Drive results come back through PODriveHelperCallback.
 */
public abstract class IUIController implements UIHomeControllerChannel, UIControllerChannel, FileUiListener,
        FmtFileInfo.FmtFileInfoListener, FmtHomeFolderChooser.FmtHomeFolderChooserListener,
        PODriveHelper.PODriveHelperCallback, FloatingMenuFilterManager.FilterMenuListener,
        UIHomeStatus.UIHomeStatusListener {

    private static final String TAG = "IUIController";

    /**
     * Host activity, used as the context for dialogs, toasts and fragment transactions.
     */
    protected AppCompatActivity mActivity;
    protected PODriveHelper mHelper;
    /**
     * Shared command and navigation state that outlives any single call.
     */
    protected UIHomeStatus mStatus;
    protected FrameLayout mRightPanel;
    protected CustomDrawerLayout mDrawerLayout;
    /**
     * Looks up bound fragments by tag; each getter below returns null when no fragment of that tag
     * is bound.
     */
    protected UIFragmentBinder mFragmentBinder;
    /**
     * Created on the constructing thread, so the controller must be built on a thread with a
     * Looper, normally the main thread.
     */
    protected Handler mHandler;
    protected PoInterstitialAdLoader mInterstitialAdLoader;
    protected FloatingMenuFilterManager mMenuFilterManager;
    protected Dialog mNotSupportFormatDialog;

    /**
     * At most one exists at a time; createProgressDialog replaces it unless the current one is
     * showing.
     */
    private AppCompatProgressDialog mProgressDialog;

    /**
     * The activity's layout must be set before, since setupLayout() looks up its views.
     */
    public IUIController(AppCompatActivity activity) {
        mActivity = activity;
        mHandler = new Handler();
        mFragmentBinder = new UIFragmentBinder();

        mStatus = new UIHomeStatus();
        // A fresh controller has no storage chosen and no command pending.
        mStatus.setStorageType(EStorageType.Unknown);
        mStatus.setCmdType(EFileCommand.NONE);

        // This controller is passed for both arguments; as the callback, it receives the drives'
        // results in the methods below.
        mHelper = new PODriveHelper(this, this);
        mInterstitialAdLoader = new PoInterstitialAdLoader(mActivity, PoAdvertisementGroupInfo.PoAdShowLocation.INTERSTITIAL);

        // Called from the constructor, so an override in a subclass runs before that subclass's
        // own field initialisers have run.
        setupLayout();
    }

    //===========================================================================================
    // Layout
    //===========================================================================================

    protected void setupLayout() {
        // Either view may be missing from the layout; the panel methods check for null before
        // using them.
        mRightPanel = (FrameLayout) mActivity.findViewById(R.id.rightPanel);
        mDrawerLayout = (CustomDrawerLayout) mActivity.findViewById(R.id.drawer_layout);
    }

    protected abstract void createFloatingMenu();

    protected abstract void showLoading();

    protected abstract void hideLoading();

    protected abstract void updateListItemAtIndex(int position);

    public abstract void refreshListAdapter();

    public FmtHomeFileBrowser getFileBrowser() {
        return (FmtHomeFileBrowser) mFragmentBinder.getBindingFragment(FmtHomeFileBrowser.TAG);
    }

    public FmtFileInfo getFileInfo() {
        return (FmtFileInfo) mFragmentBinder.getBindingFragment(FmtFileInfo.TAG);
    }

    public FmtHomeFolderChooser getFolderChooser() {
        return (FmtHomeFolderChooser) mFragmentBinder.getBindingFragment(FmtHomeFolderChooser.TAG);
    }

    private void showRightPanel(Fragment fragment, String tag) {
        // Skipped while the activity is finishing, and when there is no panel to put the fragment
        // in.
        if (mActivity.isFinishing() || mRightPanel == null)
            return;

        FragmentTransaction trans = mActivity.getSupportFragmentManager().beginTransaction();
        // Replace keeps one fragment in the panel, so opening file info removes the chooser and
        // opening the chooser removes file info.
        trans.replace(mRightPanel.getId(), fragment, tag);
        // Allowing state loss avoids the exception a commit throws after the activity has saved
        // its state; the change may then be lost on restore.
        trans.commitAllowingStateLoss();

        if (mDrawerLayout != null)
            mDrawerLayout.openDrawer(Gravity.END);
    }

    protected void openFileInfo(FmFileItem item) {
        if (item == null)
            return;
        FmtFileInfo fileInfo = new FmtFileInfo();
        Bundle args = new Bundle();
        // Passed as fragment arguments, which the framework keeps, so the fragment still has its
        // item after being recreated.
        args.putParcelable(FmtFileInfo.KEY_FILEINFO_FILE_ITEM, item);
        fileInfo.setArguments(args);
        showRightPanel(fileInfo, FmtFileInfo.TAG);
    }

    /**
     * Opens the target chooser for a copy, move or zip extract. When it replaces the file info
     * panel, that item is kept so the panel comes back when the chooser is closed.
     */
    protected void openFolderChooser(ArrayList<FmFileItem> itemList, EFileCommand commandType) {
        if (getFileInfo() != null)
            mStatus.setReturnToFileInfoItem(getFileInfo().getFileItem());

        mStatus.setCmdType(commandType);
        // Zip extract passes null and so keeps whatever selection is already in the status.
        if (itemList != null) {
            mStatus.clearSelectedFileList();
            mStatus.addSelectedFileList(itemList);
        }
        // Clearing the target stack makes the chooser start from a fresh path.
        mStatus.clearTargetStorageStack();

        FmtHomeFolderChooser chooser = new FmtHomeFolderChooser();
        Bundle args = new Bundle();
        // The mode is passed as the enum constant's toString text.
        args.putString(FmtHomeFolderChooser.KEY_FOLDER_CHOOSER_MODE, commandType.toString());
        chooser.setArguments(args);
        showRightPanel(chooser, FmtHomeFolderChooser.TAG);
    }

    @Override
    public void closeRightPanel() {
        // A command whose chooser is closed is over.
        if (getFolderChooser() != null)
            finishFileCommand();

        // File info and the chooser are removed in one transaction; whichever one is not bound is
        // skipped.
        FragmentTransaction trans = mActivity.getSupportFragmentManager().beginTransaction();
        if (getFileInfo() != null)
            trans.remove(getFileInfo());
        if (getFolderChooser() != null)
            trans.remove(getFolderChooser());
        trans.commitAllowingStateLoss();

        // The drawer is only asked to close when it is actually open on the panel.
        if (mDrawerLayout != null && mRightPanel != null && mDrawerLayout.isDrawerOpen(mRightPanel))
            mDrawerLayout.closeDrawer(mRightPanel);
    }

    private void finishFileCommand() {
        // Returns to the state the constructor set up; the return-to-file-info item is left as it
        // is.
        mStatus.setCmdType(EFileCommand.NONE);
        mStatus.clearSelectedFileList();
        mStatus.clearTargetStorageStack();
    }

    //===========================================================================================
    // Progress and dialogs
    //===========================================================================================

    public void createProgressDialog() {
        // A dialog that is showing is kept, together with its button. Otherwise a new one is
        // built, so a Cancel button from an earlier dialog does not carry over.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            return;
        mProgressDialog = new AppCompatProgressDialog(mActivity, DlgFactory.getDefaultAlertDialogStyle(mActivity));
        mProgressDialog.setMessage(mActivity.getString(R.string.string_progress_pleasewait));
    }

    public void showLoadingProgress() {
        if (mActivity.isFinishing())
            return;
        createProgressDialog();     // a new progress unless one shows, so none keeps the download's Cancel
        if (!mProgressDialog.isShowing())
            mProgressDialog.show();
    }

    public void hideProgress() {
        // Does nothing when no dialog exists or the dialog is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }

    /**
     * Shows the progress again while a transfer of the drive is still running (after a recreate
     * or a download request).
     */
    public void showDownloadProgress(PODrive drive) {
        // Nothing happens unless FmFileOperatorStatus reports an asynchronous operation.
        if (drive == null || !FmFileOperatorStatus.getAsyncOperation())
            return;
        showLoadingProgress();
    }

    public void showNotSupportFormatDialog() {
        // Each call builds a new one-button dialog, and the field keeps only the most recent one.
        mNotSupportFormatDialog = DlgFactory.createDefaultDialog(
                mActivity,
                null,
                0,
                mActivity.getString(R.string.po_msg_not_support_app),
                mActivity.getString(R.string.confirm),
                null,
                null,
                true,
                null);
        mNotSupportFormatDialog.show();
    }

    public void showRecommendAdFreeDialog() {
        RecommendAdFreeDialog dialog = new RecommendAdFreeDialog(mActivity);
        // Shown only when the dialog itself reports that it is available.
        if (dialog.isAvailableAdFreeDialog())
            dialog.show();
    }

    public void loadInterstitialAd() {
        // The loader is recreated if it has been cleared, so requesting an ad never dereferences
        // null.
        if (mInterstitialAdLoader == null)
            mInterstitialAdLoader = new PoInterstitialAdLoader(mActivity, PoAdvertisementGroupInfo.PoAdShowLocation.INTERSTITIAL);
        mInterstitialAdLoader.requestAd();
    }

    public boolean isTutorialShow() {
        // The base class never shows a tutorial, so both checks return false.
        return false;
    }

    public boolean willTutorialShow() {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class only logs the result.
        CMLog.d(TAG, "onActivityResult() - requestCode : [" + requestCode + "], resultCode : [" + resultCode + "]");
    }

    //===========================================================================================
    // File items and commands
    //===========================================================================================

    /**
     * While the folder chooser is open, a folder item belongs to the chooser's drive.
     */
    @Override
    public void onClickFileItem(FmFileItem item) {
        // Only COPY, MOVE and ZIPEXTRACT route taps to the chooser. With any other command, or
        // with no chooser bound, the item opens in the current storage's drive.
        if (getFolderChooser() != null && (mStatus.getCmdType() == EFileCommand.COPY || mStatus.getCmdType() == EFileCommand.MOVE || mStatus.getCmdType() == EFileCommand.ZIPEXTRACT)) {
            onClickFolderChooserItem(item);
            return;
        }
        excuteFileItem(mHelper.getDrive(mStatus.getStorageType()), item);
    }

    /**
     * ui is the drive the item comes from. 0 means the list is ready, 3 that it is loading (for a
     * file of a cloud drive: that it is being downloaded to open), 20 that the file must be
     * downloaded first.
     */
    @Override
    public void excuteFileItem(Object ui, FmFileItem item) {
        PODrive drive = (PODrive) ui;
        if (drive == null || item == null)
            return;

        // The drive decides what opening means for this item and answers with one of the codes
        // listed above.
        int ret = drive.requestExcute(mActivity, item);
        if (ret == 0) {
            // A folder that is already listed is pushed now; for a file, 0 needs nothing more
            // here.
            if (item.isFolder())
                sendFileList(drive, drive.getFileList());
        } else if (ret == 3 && !item.isFolder()) {
            // Only the download that opens the document has a Cancel; it stops that download.
            createProgressDialog();
            // Pressing the button dismisses the dialog, as every AlertDialog button does, and asks
            // this same drive to cancel.
            mProgressDialog.setPositiveButton(mActivity.getString(R.string.cancel), (dialog, which) -> drive.requestCancelAction());
            mProgressDialog.show();
        } else if (ret == 3) {
            // A folder that is still loading uses the subclass's own loading indicator instead of
            // the dialog.
            showLoading();
        } else if (ret == 20) {
            ArrayList<FmFileItem> targetList = new ArrayList<FmFileItem>();
            targetList.add(item);
            // 13 means the download has started, so the progress dialog goes up.
            if (drive.requestDownload(targetList, null) == 13)
                showDownloadProgress(drive);
        } else {
            // Codes that errorResult does not know are only logged there.
            errorResult(ret);
        }
    }

    @Override
    public void onClickCmd(FmFileItem fileItem, EFileCommand command) {
        ArrayList<FmFileItem> list = new ArrayList<FmFileItem>();
        list.add(fileItem);
        // A single item goes through the list version, so both entry points share one switch.
        onClickCmd(list, command);
    }

    @Override
    public void onClickCmd(ArrayList<FmFileItem> fileItems, EFileCommand command) {
        // A null or empty selection does nothing.
        if (fileItems == null || fileItems.isEmpty())
            return;

        // The current storage's drive handles delete, rename and favourite.
        final PODrive drive = mHelper.getDrive(mStatus.getStorageType());
        // Info, rename, share and favourite use only the first item, even when several are
        // selected.
        final FmFileItem item = fileItems.get(0);
        switch (command) {
            case INFO:
                openFileInfo(item);
                break;
            case COPY:
            case MOVE:
                openFolderChooser(fileItems, command);
                break;
            case ZIPEXTRACT:
                // Null keeps the current selection; the Zip drive supplies the source when the
                // chooser is done.
                openFolderChooser(null, command);
                break;
            case DELETE:
                confirmDelete(drive, fileItems);
                break;
            case RENAME:
                showNameDialog(R.string.string_filemanager_context_rename, item.getFileName(), name -> {
                    // Runs on confirm, with the trimmed, non-empty name that showNameDialog passes
                    // in.
                    int ret = drive.requestFileRename(item, name);
                    if (ret != 0)
                        errorResult(ret);
                });
                break;
            case SHARE:
                // Shares by absolute path through the file manager's attach helper.
                FmFileUtil.onAttachFile(mActivity, item.getAbsolutePath());
                break;
            case SET_FAVORITE:
                setFavorite(drive, item);
                break;
            // Commands not listed here are ignored.
            default:
                break;
        }
    }

    private void confirmDelete(final PODrive drive, final ArrayList<FmFileItem> items) {
        // Nothing is removed until the user confirms. The removal then gets its own copy of the
        // list, and success closes the right panel so no file info stays open for a removed item.
        new AlertDialog.Builder(mActivity)
                .setTitle(R.string.delete)
                .setMessage(R.string.deletemessage)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    // 3 means the removal runs and the list follows when it is done.
                    int ret = drive.requestFileRemove(new ArrayList<FmFileItem>(items));
                    if (ret != 0 && ret != 3)
                        errorResult(ret);
                    else if (isRightPanelShow())
                        closeRightPanel();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * In Favorite storage an item that is no longer marked must leave the list, so the whole
     * storage reloads; anywhere else only its row at m_nListIndex is redrawn.
     */
    private void setFavorite(PODrive drive, FmFileItem item) {
        // A nonzero code ends the method before any list update.
        int ret = drive.requestSetFavorite(item);
        if (ret != 0) {
            errorResult(ret);
            return;
        }
        // The database now holds the opposite state; the operator has set it on the shown item.
        if (mStatus.getStorageType() == EStorageType.Favorite)
            refreshCurrentStorage(false);
        else
            updateListItemAtIndex(item.m_nListIndex);
    }

    /**
     * Receives the confirmed name from showNameDialog.
     */
    private interface NameListener {
        void onName(String name);
    }

    private void showNameDialog(int titleRes, String defaultName, final NameListener listener) {
        final EditText editText = new EditText(mActivity);
        editText.setSingleLine();
        editText.setText(defaultName);
        // With the old name preselected, typing replaces it.
        editText.setSelectAllOnFocus(true);
        new AlertDialog.Builder(mActivity)
                .setTitle(titleRes)
                .setView(editText)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    // The input is trimmed first, so "  report " becomes "report", and blank input
                    // just closes the dialog without calling the listener.
                    String name = editText.getText().toString().trim();
                    if (TextUtils.isEmpty(name))
                        return;
                    listener.onName(name);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Asks a name and creates the folder in the current folder of the drive.
     */
    protected void showNewFolderDialog(final PODrive drive, String defaultName) {
        if (drive == null)
            return;
        showNameDialog(R.string.string_filemanager_foldercreate, defaultName, name -> {
            // The path is read when the user confirms, so it is whatever folder the drive is in at
            // that moment.
            int ret = drive.requestCreateFolder(drive.getCurrentPath(), name);
            if (ret != 0)
                errorResult(ret);
        });
    }

    /**
     * Shows what a failed request returned. The codes are the operators' results.
     */
    protected void errorResult(int ret) {
        // Every call is logged, whether or not a message follows.
        CMLog.w(TAG, "errorResult() - ret : [" + ret + "]");
        int msgRes;
        switch (ret) {
            case 9:
                msgRes = R.string.string_filesave_file_exist_error_msg;
                break;
            case 26:
                msgRes = R.string.filemanager_file_fine_name_error;
                break;
            case -18:
                msgRes = R.string.filemanager_foldername_limit_msg;
                break;
            case 22:
            case -4:
                msgRes = R.string.failCancelShareOrDeletedDoc;
                break;
            case 1:
            case -1:
                msgRes = R.string.string_common_msg_dialog_message_error;
                break;
            default:
                // Unlisted codes return here, so the progress dialog stays up and no toast is
                // shown.
                return;
        }
        // Mapped errors end the progress before the toast appears.
        hideProgress();
        Toast.makeText(mActivity, msgRes, Toast.LENGTH_SHORT).show();
    }

    //===========================================================================================
    // Folder chooser
    //===========================================================================================

    @Override
    public void makeFolderChooserList(EStorageType type) {
        mStatus.setTargetStorageType(type);
        // Switching the target drive starts its folder stack over.
        mStatus.clearTargetStorageStack();

        PODrive drive = mHelper.getDrive(type);
        if (drive == null)
            return;
        // The drive's path is reset before the first listing.
        drive.requestInitPath();
        int ret = drive.requestFileList(null);
        // 0 lists the folder now, 3 means the list arrives later through sendFolderList, and
        // anything else is an error.
        if (ret == 0)
            sendFolderList(drive, drive.getFileList());
        else if (ret != 3)
            errorResult(ret);
    }

    @Override
    public void onClickFolderChooserItem(FmFileItem item) {
        // Taps in the chooser browse the target drive, not the source.
        PODrive drive = mHelper.getDrive(mStatus.getTargetStorageType());
        if (drive == null || item == null)
            return;
        int ret = drive.requestExcute(mActivity, item);
        if (ret == 0)
            sendFolderList(drive, drive.getFileList());
        else if (ret != 3)
            errorResult(ret);
    }

    @Override
    public void onClickFolderChooserAddFolder() {
        FmtHomeFolderChooser chooser = getFolderChooser();
        if (chooser == null)
            return;
        // The folder is created in the target drive's current folder, with the chooser's suggested
        // name as the default.
        showNewFolderDialog(mHelper.getDrive(mStatus.getTargetStorageType()), chooser.getNewFolderName());
    }

    /**
     * Runs the command on the folder shown in the chooser. 32 and 33 mean a copy or move is under
     * way and 18 a zip extract; the drive reports the end through sendDriveMsg.
     */
    @Override
    public void onClickFolderChooserDone() {
        EFileCommand cmd = mStatus.getCmdType();
        EStorageType targetType = mStatus.getTargetStorageType();
        PODrive targetDrive = mHelper.getDrive(targetType);
        if (targetDrive == null)
            return;
        // The destination is the folder the chooser shows at the moment Done is pressed.
        String targetPath = targetDrive.getCurrentPath();
        // Copied because closeRightPanel, below, clears the selection in the status while the
        // request may still be running.
        ArrayList<FmFileItem> selected = new ArrayList<FmFileItem>(mStatus.getSelectedFileList());
        // The source is the drive of the list the items came from.
        PODrive sourceDrive = mHelper.getDrive(mStatus.getStorageType());

        // Stays 0 for any other command, which then ends with no progress and no error.
        int ret = 0;
        switch (cmd) {
            case COPY:
                // Copy names the target storage; move passes only the path.
                ret = sourceDrive.requestCopyFile(targetType, selected, targetPath);
                break;
            case MOVE:
                ret = sourceDrive.requestMoveFile(selected, targetPath);
                break;
            case ZIPEXTRACT:
                // Zip extraction always uses the Zip drive as its source.
                ret = mHelper.getDrive(EStorageType.Zip).requestZipExtract(targetType, targetPath);
                break;
            default:
                break;
        }

        // The command is over for the chooser; it does not come back to the file info.
        mStatus.setReturnToFileInfoItem(null);
        // The chooser is still bound at this point, so closing the panel also resets the command
        // through finishFileCommand.
        closeRightPanel();

        // 3: a copy from, into or within the cloud is under way
        if (ret == 32 || ret == 33 || ret == 18 || ret == 3)
            showLoadingProgress();
        else if (ret != 0)
            errorResult(ret);
    }

    //===========================================================================================
    // Drive callbacks
    //===========================================================================================

    @Override
    public void sendDriveMsg(PODrive drive, int msgID, Object obj) {
        switch (msgID) {
            case 1012: // download success
            case 1013: // progress end
            case 1009: // zip extract complete
                hideProgress();
                break;
            case 1017:
                // 1017 brings the progress back if the transfer is still running.
                showDownloadProgress(drive);
                break;
            case 1023: // one file of several copied
                // The progress stays up until the final message arrives.
                break;
            case 1024: // copy done
            case 1025: // move done
                hideProgress();
                Toast.makeText(mActivity, R.string.dialog_copymove_progress_complete, Toast.LENGTH_SHORT).show();
                // Reloads so the copied or moved files appear.
                refreshCurrentStorage(false);
                break;
            case 1027: // copy failed
            case 1028: // move failed
                hideProgress();
                Toast.makeText(mActivity, R.string.filemanager_file_copy_error_msg, Toast.LENGTH_SHORT).show();
                // The list is reloaded after a failure as well.
                refreshCurrentStorage(false);
                break;
            case 1029: // delete failed
                hideProgress();
                Toast.makeText(mActivity, R.string.string_common_msg_dialog_message_error, Toast.LENGTH_SHORT).show();
                break;
            case 1014: // the current folder is gone
                // The stale stack is dropped and the drive's path reset before the reload, so the
                // reload lists the drive's initial folder instead of the one that is gone.
                mStatus.clearStorageStack();
                if (drive != null)
                    drive.requestInitPath();
                refreshCurrentStorage(false);
                break;
            default:
                // Other messages are only logged.
                CMLog.d(TAG, "sendDriveMsg() - not handled : [" + msgID + "]");
                break;
        }
    }

    @Override
    public void sendFolderList(PODrive drive, ArrayList<FmFileItem> fileList) {
        FmtHomeFolderChooser chooser = getFolderChooser();
        if (chooser == null || fileList == null)
            return;
        // A list from any drive other than the chooser's target is dropped, such as a reply meant
        // for the main list.
        if (!drive.getStorageType().equals(mStatus.getTargetStorageType()))
            return;
        // getHeaderSections works on a copy, so the drive's own list is never passed to it.
        ArrayList<FmFileItem> files = new ArrayList<FmFileItem>(fileList);
        FileUtil.getHeaderSections(files, mStatus.getTargetStorageType(), true);
        chooser.updateFileList(files, drive.getCurrentPath());
    }

    /**
     * The folder the drive shows now is the top of its stack.
     */
    @Override
    public void sendCurrentFolder(PODrive drive, FmFileItem item, boolean isChooser) {
        if (item == null)
            return;
        // isChooser picks which stack to update: the chooser's target stack or the main list's
        // stack.
        if (isChooser)
            mStatus.modifyTargetStorageStack(item);
        else
            mStatus.modifyStorageStack(item);
    }

    @Override
    public void sendFileProperty(int folderCount, int fileCount, long size, boolean flag) {
        // Ignored when no file info panel is bound.
        if (getFileInfo() != null)
            getFileInfo().setPropertyData(folderCount, fileCount, size, flag);
    }

    @Override
    public void sendDownloadProgress(PODrive drive, String path, long size) {
        // Only brings the progress dialog up, and only if a transfer is running.
        showDownloadProgress(drive);
    }

    @Override
    public void getShareInfoProperty(FmFileItem item) {
        // Only shared cloud documents have share information, and no drive here keeps them.
    }

    //===========================================================================================
    // Floating filter menu
    //===========================================================================================

    @Override
    public void onClickFilterBtn(EFilteringType filterType) {
        // Choosing the filter that is already active, or null, causes no refresh.
        if (filterType == null || filterType == mStatus.getFilteringType())
            return;
        mStatus.setFilteringType(filterType);
        // The list is rebuilt so the new filter takes effect.
        refreshListAdapter();
    }

    @Override
    public EFilteringType getFilteringType() {
        return mStatus.getFilteringType();
    }

    @Override
    public void onFloatingMenu() {
        if (mMenuFilterManager == null)
            return;
        // Toggles the menu between expanded and collapsed.
        if (mMenuFilterManager.isExpanded())
            mMenuFilterManager.collapse();
        else
            mMenuFilterManager.expand();
    }

    @Override
    public void collapseFloatingBtn() {
        if (mMenuFilterManager != null)
            mMenuFilterManager.collapse();
    }

    @Override
    public boolean isExpandedFloating() {
        return mMenuFilterManager != null && mMenuFilterManager.isExpanded();
    }

    @Override
    public void showFloatingMenu() {
        if (mMenuFilterManager != null)
            mMenuFilterManager.showMenu();
    }

    /**
     * Both action-mode hooks do nothing in the base class.
     */
    @Override
    public void onActionModeAttached() {
    }

    @Override
    public void onActionModeDetached() {
    }
}
