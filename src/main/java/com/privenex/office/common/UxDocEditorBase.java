/*
 * Adds editing on top of the document viewer activity: it turns engine messages into dialogs and
 * toasts, drives saving, Save As, PDF export and email, maps the selected object to an inline
 * popup, and switches between editor and viewer gesture handling. A save moves through shared
 * fields. m_eSavingType records what should happen after the save, and m_strSavePath holds the
 * target and also marks a save as in flight. getSaveMode() tells the result handler what kind of
 * save ran, and mEngineSavePath holds a temp file when storage needs SAF. The engine reports back
 * through handleMessage, first with MSG_SAVE_DOCUMENT_RESULT and then with MSG_PROCESS_AFTER_SAVE,
 * which runs the follow-up and resets the save mode to 0. Object selection flows from the core
 * interface into mSelectObjectItem and the setb* flags, which openObjectInlinePopup reads.
 */
package com.privenex.office.common;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ActionMode;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.com.infraware.office.link.appcompat.AppCompatProgressDialog;
import com.privenex.CommonContext;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.common.CoNotification;
import com.privenex.common.UDM;
import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.common.helpers.PhClipboardHelper;
import com.privenex.common.service.PoServiceInterface;
import com.privenex.common.service.PoServiceStorageType;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.ExtStorageUtils;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.filemanager.FmOperationMode;
import com.privenex.filemanager.USBStorageScanner;
import com.privenex.filemanager.bookclip.BookClipHelper;
import com.privenex.office.advertisement.PdfExportRewardedAdController;
import com.privenex.office.advertisement.PoEditorAd;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.office.gesture.UxEditorGestureDetector;
import com.privenex.office.gesture.UxFreeDrawGestureDetector;
import com.privenex.office.gesture.UxGestureDetector;
import com.privenex.office.gesture.UxPanningGestureDetector;
import com.privenex.office.saf.SafCopyThread;
import com.privenex.office.saf.SafHelper;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.uxcontrol.accessory.ALog;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.fragment.UiPremiumFrameLayout;
import com.privenex.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;
import com.privenex.office.uxcontrol.uicontrol.UiFindCallback;
import com.privenex.office.uxcontrol.uicontrol.UiMessageDialog;
import com.privenex.office.uxcontrol.uicontrol.common.UiDrawingToolbar;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveActivity;
import com.privenex.office.uxcontrol.uicontrol.common.UiFileSaveDialogFragment;
import com.privenex.office.uxcontrol.uicontrol.common.UiHwpDrawingToolbar;
import com.privenex.office.uxcontrol.uicontrol.common.UiPopupIndicator;
import com.privenex.office.uxcontrol.uicontrol.common.UiTableInlinePopup;
import com.privenex.office.uxcontrol.uicontrol.common.pendrawing.UiBaseDrawingToolbar;
import com.privenex.office.uxcontrol.uicontrol.common.pendrawing.UiPenDrawingData;
import com.privenex.office.uxcontrol.uicontrol.word.UiTextToSpeechPanel;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.word.office.document.word.reader.R;

import java.io.File;

/**
 * Abstract base for the editor activities; subclasses supply getContexResID and may override the
 * empty hooks such as showImeChangeSuccess, finishActionMode and runHyperlink. It registers itself
 * for object changes from mEvEditorObjectProc, save-path dialog results, rewarded-ad events for
 * PDF export and UiUnitView commands from its own message dialogs.
 */
public abstract class UxDocEditorBase extends UxDocViewerBase implements UDM.USER_DEFINE_MESSAGE, PdfExportRewardedAdController.OnPdfExportRewardedAdListener, OnObjectChangedListener, E.EV_EDIT_OBJECT_TYPE, E.EV_PEN_MODE, UiFileSaveDialogFragment.OnSavePathDialogListener, UiUnitView.OnCommandListener {

    /**
     * Receives the result of the soft-keyboard show request made in showIme. Only RESULT_SHOWN is
     * acted on, so other results are ignored. The Handler is created on the constructing thread,
     * and onReceiveResult runs there.
     */
    private class IMEResultReceiver extends ResultReceiver {
        public IMEResultReceiver() {
            super(new Handler());
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            if (resultCode == InputMethodManager.RESULT_SHOWN) {
                showImeChangeSuccess();
            }
        }
    }

    /**
     * Gives callers the shared core status helper; doSave and sendToEmail read its modified flag
     * through this getter.
     */
    public UxCoreStatusHelper getToolBarUpdater() {
        return m_oCoreStatusHelper;
    }

    private static int MAX_IMAGESIZE = 1024;
    private final static String TEMP_IMAGEPATH = FmFileDefine.ROOT_FILE_MANAGER_PATH + "/.capture_temp.bmp";
    private final static String SHEETTEMP_IMAGEPATH = FmFileDefine.ROOT_FILE_MANAGER_PATH + "/.sheet_temp_image.jpg";

    /**
     * One-shot flag for changeEditViewMode: it is passed to the ribbon with the mode change and
     * reset to false right after.
     */
    boolean mChangedByUser;

    /**
     * Editor callback built in onCreate from the editor object processor and the clipboard helper.
     */
    protected ICoDocEditorCB	 m_oEditorCB	               = null;

    /**
     * Path stored by the legacy-format overwrite confirmation and consumed when
     * eUC_File_SaveAsOverwite arrives.
     */
    private String m_strOverwritePath = "";

    private boolean	m_bCanPasteCell = false;
    private boolean	m_bCanPasteFormatCell = false;

    /**
     * Inline-popup state reset by clearObjectInlinePopupInfo; -1 in the two int fields means no
     * type is recorded.
     */
    public boolean m_bIsMemoText = false;
    public boolean m_bIsHyperlink = false;
    public boolean m_bIsPhoneNumber = false;

    public int m_nSelectedObjectType = -1;
    public int m_nPopupSelectType = -1;

    protected boolean m_bShowIME = false;

    /**
     * Popup indicator added to the content view in onCreate; dispatchTouchEvent hides it when a
     * touch lands outside both it and the selected object.
     */
    protected UiPopupIndicator m_oIndicator	= null;

    /**
     * Tablet-only Save As fragment. showSaveDialog will not open a second one while this one is
     * visible, and notifyRestoreSaveDialog re-attaches it after restoration.
     */
    UiFileSaveDialogFragment m_oFileSaveDialog = null;

    // findCallback
    protected UiFindCallback mFindCallback = null;
    /**
     * Shown by showCloseConfirm when an earlier cloud upload failed; it is created on first use
     * and reused after that.
     */
    private Dialog	mUploadConfirmDialog;
    /**
     * Three-button close confirmation, created once in showCloseConfirm and re-texted in place
     * there and in onChangeLocale.
     */
    private UiMessageDialog mSaveConfirmDialog;
    /**
     * Selection snapshot that setCurrentObjectItem fills and onCreateContextMenu compares against.
     */
    protected DocSelectObcjectItem mSelectObjectItem;

    /**
     * True only between onPostResume and the next onPause.
     */
    protected boolean m_bIsFinishedResume = false;

    /**
     * Created on the first showIme call that actually shows the keyboard, then reused.
     */
    private IMEResultReceiver mImeResultReceiver;

    /**
     * Last touch action and position, written by every dispatchTouchEvent and read by
     * onConfigurationChanged.
     */
    private int mPrevTouchType = 0;
    private int mPrevTouchX = 0;
    private int mPrevTouchY = 0;
    /**
     * Shape-insert mode from setInsertShapeMode. Modes 110 and 111 also change touch handling, and
     * 110 suppresses inline popups.
     */
    private int mInsertShapeMode;

    /**
     * Pen-drawing visibility kept separately for the viewer (mViewPenDraw) and the editor
     * (mEditPenDraw). m_nViewMode picks which one isShowPenDraw and updatePenDrawShow use.
     */
    private boolean mViewPenDraw = true;
    private boolean mEditPenDraw = false;
    /**
     * Set when the rewarded PDF-export callback arrives while the activity is paused, so onResume
     * shows the export dialog instead.
     */
    private boolean mOnResumeWillShowPdfExport = false;
    private final int mStyle_num;

    public UiFindCallback getFindCallback() { return mFindCallback; }

    protected abstract int getContexResID();

    /**
     * Ignores the message content and pastes with doPaste(2); pasteDelayed feeds it an empty
     * message after 100 ms. It uses the no-argument Handler constructor, so it is bound to the
     * looper of the thread that constructs the activity.
     */
    Handler m_oPasteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            m_oClipBoard.doPaste(2);
        }
    };

    /**
     * Tracks whether an action mode is showing: m_bVisible turns true on prepare and false on
     * destroy. finish() uses the mode stored by onCreateActionMode, so it must not be called
     * before the mode was created.
     */
    private static abstract class ObjectActionModeCallback implements ActionMode.Callback {
        private ActionMode m_oMode;
        private boolean m_bVisible;

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            m_oMode = mode;
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            m_bVisible = true;
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            m_bVisible = false;
        }

        public boolean isVisible() {
            return m_bVisible;
        }

        public void finish() {
            m_oMode.finish();
        }
    }

    /**
     * Only fixes mStyle_num at 1; the rest of the setup happens in onCreate.
     */
    public UxDocEditorBase() {
        super();
        mStyle_num = 1;
    }

    @Override
    protected void OnTextToSpeachString(String szText) {}

    /**
     * Dispatches engine and UI messages that concern editing and passes every other what value to
     * the viewer's handler. The generic progress dialog is created on the first message so that
     * the cases below can call isShowing on it without a null check. The PDF-export dialog is a
     * separate object and may still be null.
     */
    @Override
    protected void handleMessage(Message msg) {

        Bundle data = msg.getData();

        String strDlgTitle = getResources().getString( R.string.string_progress_app_name_version );

        if(null == mProgressDialog){
            mProgressDialog = new AppCompatProgressDialog(this, DlgFactory.getDefaultAlertDialogStyle(this));
        }

        switch (msg.what) {
            // End of a print save: closes progress, unlocks the engine and re-registers this
            // activity as the event listener.
            case MSG_PRINTSAVINGPROGRESS_END:
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                setEngineInProgress(false);
                setEvListener();
                break;

            // The surface is made focusable in touch mode first, because requestFocus has no
            // effect on a view that cannot take focus.
            case MSG_REQUEST_FOCUS_SURFACE:
                if (m_oSurfaceView != null) {
                    if (!m_oSurfaceView.isFocusable()) {
                        m_oSurfaceView.setFocusable(true);
                        m_oSurfaceView.setFocusableInTouchMode(true);
                    }
                    m_oSurfaceView.requestFocus();
                }
                break;

            case MSG_THUMBNAIL_UNREDO_MOVE:
            case MSG_THUMBNAIL_UNREDO_DEL:
            case MSG_THUMBNAIL_UNREDO_ADD:
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                setEngineInProgress(false);
                break;

            // Re-applies the current zoom mode when it is 4 or 1; any other mode is left as it is.
            case MSG_SYNC_ZOOM_MODE:
                if (m_oCoreInterface.getZoomMode() == 4) {
                    m_oCoreInterface.setZoomMode(4);
                } else if(m_oCoreInterface.getZoomMode() == 1) {
                    m_oCoreInterface.setZoomMode(1);
                }
                break;

            // Each error dialog is a fresh UiMessageDialog stored in m_oMsgDialog, and its command
            // listener only hides it.
            case MSG_IMAGE_INSERT_FAIL:
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                setEngineInProgress(false);
                m_oMsgDialog = new UiMessageDialog(this,
                        getResources().getString(R.string.string_errmsg_title_error),
                        getResources().getString(R.string.string_err_image_insert_fail),
                        UiEnum.EUnitStyle.eUS_Dialog1Button);
                m_oMsgDialog.createView();
                m_oMsgDialog.registerCommandListener(new UiUnitView.OnCommandListener() {
                    @Override
                    public void onCommand(UiUnitView view, UiEnum.EUnitCommand command, Object... param) {
                        m_oMsgDialog.show(false);
                    }
                });
                m_oMsgDialog.show(true);
                break;

            case MSG_IMAGE_CANNOT_WRITE:
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                setEngineInProgress(false);
                m_oMsgDialog = new UiMessageDialog(this,
                        getResources().getString(R.string.string_errmsg_title_error),
                        getResources().getString(R.string.string_err_cannot_write_on_sdcard),
                        UiEnum.EUnitStyle.eUS_Dialog1Button);
                m_oMsgDialog.createView();
                m_oMsgDialog.setNegativeDismissCommand(UiEnum.EUnitCommand.eUC_None, 0);
                m_oMsgDialog.registerCommandListener(new UiUnitView.OnCommandListener() {
                    @Override
                    public void onCommand(UiUnitView view, UiEnum.EUnitCommand command, Object... param) {
                        m_oMsgDialog.show(false);
                    }
                });
                m_oMsgDialog.show(true);
                break;

            // Shows progress while an image is inserted; the two image error cases below dismiss
            // it.
            case MSG_IMAGE_PROCESSING: {
                String strTitle = getResources().getString(com.microsoft.onedrivesdk.R.string.app_name);
                String strMsg = getResources().getString(R.string.string_info_inserting_image);
                mProgressDialog.setTitle(strTitle);
                mProgressDialog.setMessage(strMsg);
                mProgressDialog.show();
                break;
            }

            // Replace progress cannot be cancelled by the user. The flag stays on the shared
            // dialog until another case sets it again, as the email branch of showSaveProgressBar
            // does.
            case MSG_LOADINGPROGRESS_REPLACE: {
                String strMsg = getResources().getString(R.string.string_progress_replacing);
                mProgressDialog.setTitle(strDlgTitle);
                mProgressDialog.setMessage(strMsg);
                mProgressDialog.setCancelable(false);
                mProgressDialog.show();
                break;
            }

            case MSG_LOADINGPROGRESS_SAVING:
                showSaveProgressBar(MSG_LOADINGPROGRESS_SAVING);
                break;

            case MSG_THUMBNAIL_UPDATE:
                break;

            // save document result
            case MSG_SAVE_DOCUMENT_RESULT: {
                // Result of an engine save or export. arg1 0 is success. arg1 1 is failure, with
                // arg2 as the code shown in the toast. On success, arg2 equal to 2 sends the file
                // to a SafCopyThread before the path toast.
                CMLog.v("PDF_EXPORT", "UxDocEditorBase - handleMessage() - case MSG_SAVE_DOCUMENT_RESULT, msg.arg1 : [" + msg.arg1 + "]");
                if (m_eSavingType == SAVETYPE.SavingThenChangePrintPage) {
                    CMLog.i("PRINT", "UxDocEditorBase - handleMessage() - case MSG_SAVE_DOCUMENT_RESULT, msg.arg1 : [" + msg.arg1 + "]");
                }
                CMLog.e("EvAutoSavePro", "autosave result");
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                if (mPDFExportProgressDialog != null && mPDFExportProgressDialog.isShowing()) {
                    mPDFExportProgressDialog.dismiss();
                }
                setEngineInProgress(false);
                // In email-sending mode the result only triggers the mail intent: m_strSavePath is
                // not cleared and no follow-up message is sent.
                if (m_bEmailSendingMode) {
                    sendEmailIntent();
                    break;
                }
                if (msg.arg1 == 0) {
                    // A PDF target never replaces the open document. Only non-PDF saves copy
                    // book-clip data from the old path via BookClipHelper, clear the template flag
                    // and, outside mode 7 (set for EXPORT_PO_FORMAT), make the target the open
                    // file. Example: saving /a/x.docx as /b/y.docx copies from /a/x.docx to
                    // /b/y.docx, and the editor then works on /b/y.docx.
                    boolean isPdf;
                    if (m_strSavePath != null) {
                        isPdf = FmFileUtil.getFileExtString(m_strSavePath).equalsIgnoreCase("pdf");
                        if (!isPdf) {
                            if (!m_strSavePath.equals(m_strFilePath)) {
                                new BookClipHelper().CopyFile(m_strFilePath, m_strSavePath);
                            }
                            if (getSaveMode() != 7) {
                                m_strFilePath = m_strSavePath;
                            }
                            m_bFormatTemplateFile = false;
                        }
                    } else {
                        isPdf = false;
                    }
                    // Save mode 2 is what OnFilePathSelected sets for edit-mode saves; only then
                    // is the new-file state cleared.
                    if (getSaveMode() == 2) {
                        clearNewFile();
                    }
                    // After a successful save the engine's undo history is reset.
                    m_oCoreInterface.setResetUndoData();
                    m_oSurfaceView.requestLayout();
                    if (m_eSavingType != SAVETYPE.ExportPDFThenPrint && !isPdf && getSaveMode() != 7) {
                        getSupportActionBar().setTitle(FmFileUtil.getFullName(m_strSavePath));
                    }

                    // Picks the path used for the toast and the copy, in this order. A restored
                    // file in mode 1 uses the service upload path or else the original folder,
                    // which is then stored as the upload path. Other restored saves use the stored
                    // upload path. Other files use the service upload path, then
                    // FmFileUtil.getPath of a SAF SD or USB target, then the current browsing
                    // path, and last FmFileUtil.getPath of the target.
                    String uploadPath;
                    if (isRestoreFile()) {
                        if (getSaveMode() == 1) {
                            if (getServiceData().getUploadPath() != null) {
                                uploadPath = getServiceData().getUploadPath();
                            } else {
                                uploadPath = m_strRestoreOriginalFilePath;
                            }
                            getServiceData().setUploadPath(uploadPath);
                        } else {
                            uploadPath = getServiceData().getUploadPath();
                        }
                        if (getSaveMode() == 2 || getSaveMode() == 1) {
                            m_nFileOption = UxDocViewerBase.FILE_OPTION.OPTION_NONE;
                        }
                    } else if (getServiceData().getUploadPath() != null) {
                        uploadPath = getServiceData().getUploadPath();
                    } else if (SafHelper.isNeedSafOnSd(m_strSavePath)) {
                        uploadPath = FmFileUtil.getPath(m_strSavePath);
                    } else if (SafHelper.isNeedSafOnUsb(m_strSavePath)) {
                        uploadPath = FmFileUtil.getPath(m_strSavePath);
                    } else if (getCurrentPath() != null) {
                        uploadPath = getCurrentPath();
                    } else {
                        uploadPath = FmFileUtil.getPath(m_strSavePath);
                    }

                    // Ordinary saves switch to viewer mode 1, refresh the menu and the database,
                    // then either hand off to a SafCopyThread or show the save-path toast. The
                    // early return skips the m_strSavePath reset at the end of this case, so the
                    // path stays set while the copy runs and requestSave keeps refusing new saves.
                    if (!isPdf && getSaveMode() != 7) {
                        changeEditViewMode(1, getDocExtensionType());
                        invalidateOptionsMenu();
                        updateDatabase();
                        if (msg.arg2 == 2) {
                            new SafCopyThread(mEngineSavePath, m_strSavePath, uploadPath, m_oHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            return;
                        }
                        showSavePathToast(uploadPath);
                    } else if (getSaveMode() == 5) {
                        // Mode 5 is PDF export. The rewarded-ad success counter rises only when no
                        // SAF copy is pending, because the copy branch returns first.
                        if (msg.arg2 == 2) {
                            new SafCopyThread(mEngineSavePath, m_strSavePath, uploadPath, m_oHandler).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            return;
                        }
                        showExportPathToast(uploadPath);
                        mPdfExportRewardedAd.increasePdfExportSuccessCount();
                    } else if (getSaveMode() == 7) {
                        showSavePathToast(uploadPath);
                    }

                    // The break leaves the switch before m_strSavePath is cleared, because
                    // MSG_PROCESS_AFTER_SAVE still needs that path to upload, print or record the
                    // access time.
                    if (m_eSavingType == SAVETYPE.SavingThenUpload
                            || m_eSavingType == SAVETYPE.SavingThenClose
                            || m_eSavingType == SAVETYPE.SavingUploadAndClose
                            || m_eSavingType == SAVETYPE.ExportPDFThenPrint) {
                        m_oHandler.sendEmptyMessage(MSG_PROCESS_AFTER_SAVE);
                        break;
                    }
                    if (getSaveMode() == 2 || getSaveMode() == 1) {
                        m_nFileOption = UxDocViewerBase.FILE_OPTION.OPTION_NONE;
                    }
                    // Other follow-ups, such as print, send or email, also get
                    // MSG_PROCESS_AFTER_SAVE. That message runs later from the queue, after
                    // m_strSavePath below has been cleared.
                    if (m_eSavingType != SAVETYPE.None) {
                        m_oHandler.sendEmptyMessage(MSG_PROCESS_AFTER_SAVE);
                    }
                    invalidateOptionsMenu();
                } else if (msg.arg1 == 1) {
                    // A failed PDF export (mode 5) after an ad reward shows the reward error popup
                    // instead of the plain error toast.
                    if (getSaveMode() == 5 && mPdfExportRewardedAd.isObtainAdRewarded()) {
                        showPdfExportRewardedADErrorPopup();
                    } else {
                        String strError = getString(R.string.string_common_filesave_resultmsg_error) + "(" + msg.arg2 + ")";
                        CMLog.e("SAVE_RESULT_FAIL", strError);
                        showToast(strError, 0);
                    }
                }
                // Clearing the path ends the in-flight state that requestSave checks.
                m_strSavePath = null;
                break;
            }

            case MSG_UPDATE_CARET:
                m_oCaretHandler.updateCaret();
                break;

            case MSG_SHOW_SOFTKEYBOARD:
                break;

            case MSG_SEARCH_FAIL:
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                setEngineInProgress(false);
                showToast(getResources().getString(R.string.string_common_search_fail), 0);
                break;

            case MSG_SEARCH_END:
                // MSG_SEARCH_END and MSG_SEARCH_NO set misFirstFind; MSG_SEARCH_MOVE clears it.
                misFirstFind = true;
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                setEngineInProgress(false);
                showToast(getResources().getString(R.string.string_common_search_end), 0);
                break;

            case MSG_SEARCH_NO:
                misFirstFind = true;
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                setEngineInProgress(false);
                showToast(getResources().getString(R.string.string_common_search_no), 0);
                break;

            // On this message a free-draw detector gets its own pen mode set again; other
            // detectors are left untouched.
            case MSG_UNDO_REDO_ACTION_NONE: {
                UxGestureDetector gestureDetector = getSurfaceView().getGestureDetector();
                if (gestureDetector != null && gestureDetector instanceof UxFreeDrawGestureDetector) {
                    UxFreeDrawGestureDetector detector = (UxFreeDrawGestureDetector) gestureDetector;
                    detector.setPenMode(detector.getPenMode());
                }
                break;
            }

            // The ribbon refresh is posted, so it runs after this message is handled and is
            // skipped if the ribbon provider is gone by then.
            case MSG_REQUEST_RIBBON_UPDATE:
                setEngineInProgress(false);
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (mRibbonProvider != null) {
                            mRibbonProvider.updateRibbonUnitState();
                        }
                    }
                });
                break;

            // Result of copying to external storage: arg1 0 is success, and msg.obj carries the
            // path shown in the toast. On failure the engine's temp file is deleted and
            // mEngineSavePath is cleared.
            case MSG_PROCESS_AFTER_COPY_TO_EXTERNAL: {
                if (msg.arg1 == 0) {
                    updateDatabase();
                    if (getSaveMode() == 5) {
                        showToast(getString(R.string.string_pdf_export_path, (String) msg.obj), 0);
                    } else {
                        showToast(getString(R.string.string_save_path, (String) msg.obj), 0);
                    }
                    m_oHandler.sendEmptyMessage(MSG_PROCESS_AFTER_SAVE);
                    invalidateOptionsMenu();
                    break;
                }
                showToast(getString(R.string.string_common_filesave_resultmsg_error), 0);
                File engineSaveFile = new File(mEngineSavePath);
                if (engineSaveFile.exists()) {
                    engineSaveFile.delete();
                }
                mEngineSavePath = null;
                break;
            }

            // process after save
            case MSG_PROCESS_AFTER_SAVE:
                // Runs the step queued after a save, chosen by m_eSavingType. The first chain
                // handles print-related types, the two single ifs send or mail the file, and the
                // last chain uploads, closes, or does both. Each type is reset to None as it is
                // consumed, except SavingThenClose, which keeps its value while the activity
                // finishes, so a later MSG_THUMBNAIL_SAVED still sees it. Every path ends by
                // resetting the save mode to 0.
                CMLog.v("PDF_EXPORT", "UxDocEditorBase - handleMessage() - case MSG_PROCESS_AFTER_SAVE");
                if (m_eSavingType == SAVETYPE.ExportPDFThenPrint) {
                    m_eSavingType = SAVETYPE.None;
                    showCloudPrintDialog(m_strSavePath);
                    m_strSavePath = null;
                } else if (m_eSavingType == SAVETYPE.SavingThenPrint) {
                    m_eSavingType = SAVETYPE.None;
                } else if (m_eSavingType == SAVETYPE.SavingThenChangePrintPage) {
                    CMLog.i("PRINT", "UxDocEditorBase - handleMessage() - case MSG_PROCESS_AFTER_SAVE : m_eSavingType : [SavingThenChangePrintPage]");
                    m_eSavingType = SAVETYPE.None;
                    mPoCloudPrintManager.notifyPageChanged();
                }
                if (m_eSavingType == SAVETYPE.SavingThenSend) {
                    m_eSavingType = SAVETYPE.None;
                    FmFileUtil.onAttachFile(this, m_strFilePath);
                }
                if (m_eSavingType == SAVETYPE.SavingThenEmail) {
                    m_eSavingType = SAVETYPE.None;
                    sendEmail();
                }
                if (m_eSavingType == SAVETYPE.SavingThenUpload) {
                    // The saved local file is uploaded to the service upload path. Non-PDF saves
                    // outside mode 7 also become the open file.
                    CMLog.e("PDF_EXPORT", "UxDocEditorBase - handleMessage() - case MSG_PROCESS_AFTER_SAVE, m_strSavePath : [" + m_strSavePath + "], getUploadPath : [" + getServiceData().getUploadPath() + "]");
                    getServiceInterface().startUpload(m_strSavePath, getServiceData().getUploadPath(), getSaveMode());
                    if (m_strSavePath != null && !FmFileUtil.getFileExtString(m_strSavePath).equalsIgnoreCase("pdf") && getSaveMode() != 7) {
                        m_strFilePath = m_strSavePath;
                    }
                    m_strSavePath = null;
                    // The starred timestamp is reset only for a plain mode-2 save, not for PDF or
                    // format export, duplicates or email saves.
                    if (mSaveModeType != UiFileSaveDialogFragment.SaveMode.EXPORT_PDF.ordinal()
                            && mSaveModeType != UiFileSaveDialogFragment.SaveMode.EXPORT_PO_FORMAT.ordinal()
                            && mSaveModeType != UiFileSaveDialogFragment.SaveMode.MAKE_DUPLICATE.ordinal()
                            && mSaveModeType != UiFileSaveDialogFragment.SaveMode.SEND_EMAIL.ordinal()
                            && getSaveMode() == 2) {
                        getServiceData().setStarredDataTime(0L);
                    }
                    m_eSavingType = SAVETYPE.None;
                } else if (m_eSavingType == SAVETYPE.SavingThenClose) {
                    // For a local target the saved file's last access time is recorded before
                    // closing. If showEditorFinishAd shows an ad, finish() is not called here.
                    if (getServiceData().getTargetStorageData().getServiceStorageType() == PoServiceStorageType.LocalStorage) {
                        FmFileItem item = FmFileUtil.makeFileItem(new File(m_strSavePath));
                        getServiceInterface().setLastAccessTime(item, FmOperationMode.LocalStorage);
                    }
                    if (!showEditorFinishAd()) {
                        finish();
                    }
                } else if (m_eSavingType == SAVETYPE.SavingUploadAndClose) {
                    getServiceInterface().startUpload(m_strSavePath, getServiceData().getUploadPath(), getSaveMode());
                    m_strSavePath = null;
                    getServiceData().getTargetStorageData();
                    if (mSaveModeType != UiFileSaveDialogFragment.SaveMode.EXPORT_PDF.ordinal()
                            && mSaveModeType != UiFileSaveDialogFragment.SaveMode.EXPORT_PO_FORMAT.ordinal()
                            && mSaveModeType != UiFileSaveDialogFragment.SaveMode.MAKE_DUPLICATE.ordinal()
                            && mSaveModeType != UiFileSaveDialogFragment.SaveMode.SEND_EMAIL.ordinal()
                            && getSaveMode() == 2) {
                        getServiceData().setStarredDataTime(0L);
                    }
                    m_eSavingType = SAVETYPE.None;
                    if (!showEditorFinishAd()) {
                        finish();
                    }
                }
                setSaveMode(0);
                break;

            case MSG_CLOSE_INSERT_PANEL:
            case MSG_CHANGE_SCREEN_END:
                break;

            // loading progress count
            case MSG_LOADINGPROGRESS_COUNT:
                // Progress counts reach only the PDF-export dialog. The value comes from the
                // "count" bundle key, or 0 when it is missing, against the maximum of 100 set in
                // showSaveProgressBar.
                if (mPDFExportProgressDialog != null && mPDFExportProgressDialog.isShowing()) {
                    int nProgressCount = data.getInt("count", 0);
                    CMLog.v("PDF_EXPORT", "UxDocEditorBase - handleMessage() - case MSG_LOADINGPROGRESS_COUNT, nProgressCount : [" + nProgressCount + "]");
                    mPDFExportProgressDialog.setProgress(nProgressCount);
                }
                break;

            case MSG_FINISH_ACTIVITY:
                finish();
                break;

            case MSG_THUMBNAIL_SAVED:
                if (m_eSavingType == SAVETYPE.SavingThenClose) {
                    finish();
                }
                break;

            case MSG_SEARCH_MOVE:
                misFirstFind = false;
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                setEngineInProgress(false);
                break;

            // The replace count picks the toast: 0 gives the no-replacement text, exactly 100 a
            // separate text, and any other count is formatted into the replaced message, so 37
            // yields it with 37.
            case MSG_REPLACEALL_DONE:
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                setEngineInProgress(false);
                if (data != null) {
                    int nReplaceCount = data.getInt("Count", 0);
                    showToast(nReplaceCount == 0
                            ? getResources().getString(R.string.string_search_no_replaced)
                            : nReplaceCount == 100
                            ? getString(R.string.string_text_editor_replace_all_again)
                            : getString(R.string.string_search_replaced, nReplaceCount), 0);
                }
                break;

            default:
                super.handleMessage(msg);
                break;
        }

    }

    /**
     * Returns 1 regardless of the selection or of mStyle_num.
     */
    public int getCurrentShapeStyleNum() {

        final int style_num = 1;

        return style_num;
    }

    public Bitmap[] getChartThumbnail() {
        return m_oViewerCB.getChartThumbnailBitmap();
    }

    public void runHyperlink() {
    }

    /**
     * Resets the inline-popup flags: false for the three kinds and -1 for both types.
     */
    public void clearObjectInlinePopupInfo() {
        m_bIsMemoText = false;
        m_bIsHyperlink = false;
        m_bIsPhoneNumber = false;
        m_nSelectedObjectType = -1;
        m_nPopupSelectType = -1;
    }

    /**
     * Looks for a memo at the caret only when the engine's track-markup show state 0 is on;
     * otherwise both memo fields keep their reset values. A found id sets m_bMemoText, and -1
     * means no memo.
     */
    @Override
    public void setbMemoText() {
        EV.CARET_INFO caretInfo = m_oCoreInterface.getCaretInfo();
        int nMemoID = -1;
        m_bMemoText = false;
        m_nMemoID = -1;
        if(m_oCoreInterface.getTrackMarkupShowState(0)) {
            nMemoID = m_oCoreInterface.getMemoIdByPoint(caretInfo.nX, caretInfo.nY);
            if(nMemoID != -1) {
                m_bMemoText = true;
            }
            m_nMemoID = nMemoID;
        }
    }

    /**
     * Same lookup as setbMemoText, but at the given point instead of the caret position.
     */
    @Override
    public void setbMemoTextByPoint(int x, int y) {
        m_bMemoText = false;
        m_nMemoID = -1;
        if(m_oCoreInterface.getTrackMarkupShowState(0)) {
            int nMemoID = m_oCoreInterface.getMemoIdByPoint(x, y);
            if(nMemoID != -1) {
                m_bMemoText = true;
            }

            m_nMemoID = nMemoID;
        }
    }

    @Override
    public void setbAddMemoText() {
        m_bAddMemoText = true;
    }

    /**
     * Case change stays enabled unless getLanguageType classifies the selected text as 35 or 19;
     * with no selection it is enabled.
     */
    @Override
    public void setbChangeCase() {
        String szSelText = m_oCoreInterface.getSelectedString();
        if(szSelText != null){
            int nLangType = getLanguageType(szSelText);
            if(nLangType == 35 || nLangType == 19) {
                m_bChangeCase = false;
            } else {
                m_bChangeCase = true;
            }
        } else{
            m_bChangeCase = true;
        }
    }

    /**
     * Classifies text by comparing its encoded byte count with its character count after digits,
     * whitespace and punctuation are removed. getBytes uses the platform default charset, which on
     * Android is UTF-8. Examples: "12, 34" leaves nothing and gives 35; "Hello!" leaves 5 chars in
     * 5 bytes and gives 7; two Hangul syllables take 6 bytes and give 19; "a" plus one Hangul
     * syllable takes 4 bytes for 2 chars and gives -1.
     */
    public int getLanguageType(String szString) {
        int nLangType = -1;
        szString = szString.replaceAll("\\p{Digit}|\\p{Space}|\\p{Punct}", "");
        if (szString.length() == 0) {
            //숫자만 있을 경우
            nLangType = 35;
        } else if (szString.getBytes().length == szString.length()) {
            //영어 이나 러시아어, 아랍어
            nLangType = 7;
        } else if (szString.getBytes().length == (szString.length() * 3)) {
            //한글일경우
            nLangType = 19;
        }
        return nLangType;
    }

    /**
     * Marks a hyperlink at the caret only when the engine reports one in use with non-empty text.
     * bAutoHyper sets the auto flag, link type 1 sets the bookmark flag, and the info is then
     * stored through setHyperLinkInInfo.
     */
    @Override
    public void setbHyperLink() {
        EV.HYPER_LINK_EDITOR sHyperInfo = m_oCoreInterface.getHyperLinkInfo();
        if( (sHyperInfo != null) && (sHyperInfo.bUse) && (sHyperInfo.szHyperLink != null) && (sHyperInfo.szHyperLink.length() > 0) ) {
            if( sHyperInfo.bAutoHyper) {
                m_bAutoHyperLink = true;
            }

            if(sHyperInfo.nLinkType == 1) {
                m_bBookMarkHyperLink = true;
            }

            m_bHyperLink = true;
            setHyperLinkInInfo(sHyperInfo);
        } else {
            m_bHyperLink = false;
            m_bAutoHyperLink = false;
        }
    }

    /**
     * Resets both flags, then decides from the link under the point. No info, or type 11, leaves
     * both false. Types 5 to 9 count as a link even with empty text, and any other type needs
     * non-empty text. Example: type 7 with an empty string is a link; type 3 with an empty string
     * is not.
     */
    @Override
    public void setbHyperLinkByPoint( int x, int y ) {
        m_bHyperLink = false;
        m_bAutoHyperLink = false;
        EV.HYPER_LINK_EDITOR sHyperInfo = m_oCoreInterface.getHyperLinkInfo(x,y);

        if (sHyperInfo == null)
            return;

        if (sHyperInfo.nLinkType == 11)
            return;

        switch (sHyperInfo.nLinkType) {
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                m_bHyperLink = true;
                break;
            default:
                break;
        }

        if (!m_bHyperLink && TextUtils.isEmpty(sHyperInfo.szHyperLink))
            return;

        m_bHyperLink = true;
        m_bAutoHyperLink = sHyperInfo.bAutoHyper;
        m_bBookMarkHyperLink = sHyperInfo.nLinkType == 1;
        setHyperLinkInInfo(sHyperInfo);
    }

    /**
     * The last assignment wins: when the link text is non-null, m_bPhoneNumber becomes whether it
     * contains "tel:", so "tel:0123" gives true. With no info or null text it is false.
     */
    @Override
    public void setbPhoneNumber() {
        EV.HYPER_LINK_EDITOR sHyperInfo = m_oCoreInterface.getHyperLinkInfo();
        if(sHyperInfo == null) {
            m_bPhoneNumber = false;
        }
        if( sHyperInfo != null) {
            if(!sHyperInfo.bUse) {
                m_bPhoneNumber = false;
            }
            if(sHyperInfo.szHyperLink == null || sHyperInfo.szHyperLink.length() <= 0) {
                m_bPhoneNumber = false;
            }

            if(sHyperInfo.szHyperLink != null ) {
                m_bPhoneNumber = sHyperInfo.szHyperLink.contains("tel:");
            }
        }
    }

    protected void showImeChangeSuccess() {}

    public void setbCanPasteCell(boolean a_bVal) {
        m_bCanPasteCell = a_bVal;
    }

    public void setbCanPasteFormatCell(boolean a_bVal) {
        m_bCanPasteFormatCell = a_bVal;
    }

    public boolean getbCanPasteCell() {
        return m_bCanPasteCell;
    }

    public boolean getbCanPasteFormatCell() {
        return m_bCanPasteFormatCell;
    }

    /**
     * Shorthand for the variant with isEditMode false.
     */
    @Override
    public void openObjectInlinePopup(boolean noImePopup) {
        openObjectInlinePopup(noImePopup, false);
    }

    /**
     * Picks the inline popup for the selected object and shows it. Nothing is shown in TTS mode,
     * while shape-insert mode 110 is active, or for object types without a mapping, and viewer
     * mode uses the viewer's popup. The setb* flags must already be current, because their values
     * are copied into the popup's enable states here.
     */
    @Override
    public void openObjectInlinePopup(boolean noImePopup, boolean isEditMode) {

        if (isTTSMode()) {
            return;
        }

        if (isSkipInlineToast()) {
            return;
        }

        // view mode 1 is the viewer
        if ( m_nViewMode == 1 ) {
            super.openObjectInlinePopup(noImePopup, isEditMode);
            return;
        }

        // The selection snapshot is refreshed first so that onCreateContextMenu later compares
        // against this object.
        setCurrentObjectItem();
        int pop_type = -1;
        updateEnabledObjectInlinePopupButtons();

        mInlinePopup.enableObjectState(0, m_bMemoText);
        mInlinePopup.enableObjectState(4, m_bAddMemoText);
        mInlinePopup.enableObjectState(1, m_bHyperLink);
        mInlinePopup.enableObjectState(2, m_bPhoneNumber);
        mInlinePopup.enableObjectState(5, m_bChangeCase);

        switch (mEvEditorObjectProc.getObjectType()) {
            // With a caret the text-cursor popup is used. Without one, doc type 3 gets the NONE
            // popup and every other doc type gets no popup at all.
            case 0:
                if ( m_oCaretHandler.isCaretEnable() ) {
                    m_oCoreInterface.getCaretBeforeString(1);
                    m_oCoreInterface.getCaretAfterString(1);
                    pop_type = UiInlineFunction.InlineType.TEXT_CURSOR.ordinal();
                } else if(getDocType() == 3){
                    pop_type = UiInlineFunction.InlineType.NONE.ordinal();
                } else
                    return;
                break;

            case 1:
                pop_type = UiInlineFunction.InlineType.SHEET_CELL.ordinal();
                break;

            case 2:
                pop_type = UiInlineFunction.InlineType.TABLE_CELL.ordinal();
                break;

            case 3:
                pop_type = UiInlineFunction.InlineType.TEXT_BLOCK.ordinal();
                break;

            case 5:
            case 25:
                pop_type = UiInlineFunction.InlineType.IMAGE.ordinal();
                break;

            // These types get the text-frame popup only when there is a caret and text on the
            // clipboard; otherwise they get the shape popup.
            case 6:
            case 7:
            case 512:
                if ( m_oCaretHandler.isCaretEnable() && getClipboardManager().hasText())
                    pop_type = UiInlineFunction.InlineType.TEXT_FRAME.ordinal();
                else
                    pop_type = UiInlineFunction.InlineType.SHAPE.ordinal();
                break;

            case 8:
                pop_type = UiInlineFunction.InlineType.CHART.ordinal();
                break;

            case 9:
            case 96:
                pop_type = UiInlineFunction.InlineType.LINE.ordinal();
                break;

            // A group that cannot rotate gets the chart-group popup; a rotatable one gets the
            // plain group popup.
            case 10:
                if( !mEvEditorObjectProc.getIsRotateEnable() ) {
                    pop_type = UiInlineFunction.InlineType.GROUP_WITH_CHART.ordinal();
                    break;
                }
                pop_type = UiInlineFunction.InlineType.GROUP.ordinal();
                break;

            // Type 14 is refused with a toast and gets no popup.
            case 14:
                showToast( getString(R.string.string_sheet_not_support_ole_object), 0);
                return;

            case 15:
            case 17:
            case 18:
            case 196:
                pop_type = UiInlineFunction.InlineType.SHAPE.ordinal();
                break;

            case 16:
                pop_type = UiInlineFunction.InlineType.VIDEO.ordinal();
                break;

            case 19:
                pop_type = UiInlineFunction.InlineType.PEN_DRAW.ordinal();
                break;

            case 113:
            case 121:
                pop_type = UiInlineFunction.InlineType.MULTI.ordinal();
                break;

            // Base type 5 selects the child variant of the SmartArt popup.
            case 197:
                pop_type = (mEvEditorObjectProc.getObjectBaseType() == 5) ? UiInlineFunction.InlineType.SMARTART_CHILD.ordinal() : UiInlineFunction.InlineType.SMARTART.ordinal();
                break;

            default: return;
        }

        // The popup is shown only when create succeeds, and the indicator is then switched off
        // always-show mode.
        if (mInlinePopup.create(pop_type)) {
            mInlinePopup.show(noImePopup);
            if (m_oIndicator != null) {
                m_oIndicator.alwaysShow(false);
            }
        }
    }

    /**
     * Long-press handling. The listed object types always open the popup. For other types a
     * visible popup is hidden, and a hidden one reopens only when isEqualObjectType holds and
     * either isEqaulObject holds or the type is 0.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        setCurrentObjectItem();

        final int objectType = mSelectObjectItem.getCurrentObjcetType();
        if (objectType == 3
                || objectType == 113
                || objectType == 4
                || objectType == 196
                || objectType == 121
                || objectType == 120
                || objectType == 114
                || objectType == 115
                || objectType == 116
                || objectType == 117
                || objectType == 118
                || objectType == 119
                || objectType == 2) {
            openObjectInlinePopup(false);
        } else if (mInlinePopup.isShow()) {
            mInlinePopup.hide();
        } else if (mSelectObjectItem.isEqualObjectType()) {
            if (mSelectObjectItem.isEqaulObject() || objectType == 0) {
                openObjectInlinePopup(false);
            } else {
                mInlinePopup.hide();
            }
        } else {
            mInlinePopup.hide();
        }
    }

    /**
     * Refreshes mSelectObjectItem from the engine. A non-zero object type records the object
     * rectangle. Type 0 records the caret position and frame type, but only when bCaret is 1. If
     * the snapshot was released and the activity is finishing, nothing happens.
     */
    public void setCurrentObjectItem() {
        if (mSelectObjectItem == null) {
            if (isFinishing())
                return;
            mSelectObjectItem = DocSelectObcjectItem.getInstance();
        }

        int nObjectType = m_oCoreInterface.getCurrentObjectType();
        mSelectObjectItem.setObjcetType(nObjectType);

        if (nObjectType != 0) {
            mSelectObjectItem.setObjectRectInfo(mEvEditorObjectProc.getActuallObjectRect());
        } else {
            EV.CARET_INFO oCaretInfo = m_oCoreInterface.getCaretInfo();
            if (oCaretInfo.bCaret == 1)
                mSelectObjectItem.setCaretInfo(oCaretInfo.nX, oCaretInfo.nY, oCaretInfo.nFrameType);
        }
    }

    /**
     * A non-null path set here also blocks requestSave until the result handler clears it.
     */
    public void setSavePath(String path) {
        m_strSavePath = path;
    }

    /**
     * Handles commands from this activity's dialogs, mainly the close-save confirmation built in
     * showCloseConfirm.
     */
    @Override
    public void onCommand(UiUnitView source, UiEnum.EUnitCommand command, Object... param) {
        switch (command) {
            // Documents that cannot be written in place go through the Save As dialog and close
            // afterwards. The rest save directly, and password-protected ones go through doSaveAs.
            case eUC_Doc_Close_Save_Confirm:
                if ( isGuideFile() || isReadOnly()|| isZipTempFile() || FmFileUtil.isFormatDocumentsType(m_strFilePath) || !getServiceInterface().isEnableDirectSaving()) {
                    showSaveDialog(UiFileSaveDialogFragment.SaveMode.SAVE);
                    m_eSavingType = SAVETYPE.SavingThenClose;
                } else {
                    if(m_oCoreInterface != null) {
                        if (mProtectedDoc) {
                            doSaveAs();
                        } else {
                            m_eSavingType = SAVETYPE.SavingThenClose;
                            requestSave();
                        }
                    }

                    // requestSave switches the type to SavingThenUpload for non-local targets,
                    // which would drop the close. Promoting it to SavingUploadAndClose makes
                    // MSG_PROCESS_AFTER_SAVE upload and then finish.
                    if(m_eSavingType == SAVETYPE.SavingThenUpload) {
                        m_eSavingType = SAVETYPE.SavingUploadAndClose;
                    }
                }
                break;

            // Discarding changes closes through the ad flow. If the close-ad dialog is shown, it
            // handles the rest; otherwise an interstitial is shown with progress. If showing a
            // window fails with BadTokenException, the activity finishes directly.
            case eUC_Doc_Close_Save_No: {
                try {
                    /**-------------------------- Edit Open Ad ----------------------------*/
                     if( PoEditorAd.showADCloseDlg(this) ) { /**OpenAD Close*/
                        return;
                    } else { /**Admob Close*/
                        PoEditorAd.showInterstitialAdWithProgress(this, true, false);
                    }
/**-------------------------------------------------------------------*/
                } catch (WindowManager.BadTokenException badToken) {
                    CMLog.e("PO_AD", badToken.getMessage());
                    finish();
                }
                break;
            }

            case eUC_Doc_Close_Save_Cancel: {
                m_eSavingType = SAVETYPE.None;
                break;
            }

            case eUC_Doc_Edit_Send_Save_Confirm: {
                m_eSavingType = SAVETYPE.SavingThenSend;
                showSaveDialog(UiFileSaveDialogFragment.SaveMode.SAVE);
                break;
            }

            case eUC_Doc_Edit_Print_Save_Confirm: {
                m_eSavingType = SAVETYPE.SavingThenPrint;
                showSaveDialog(UiFileSaveDialogFragment.SaveMode.SAVE);
                break;
            }

            // Saving in the older format cuts the last letter off a four-letter extension, so
            // /d/r.docx gives /d/r.doc. If that file exists, the user is asked to confirm and the
            // path is kept for eUC_File_SaveAsOverwite. Otherwise the document is saved at
            // m_strFilePath.
            case eUC_Save_to_2003_format_Confirm: {
                String szOldPath = FmFileUtil.getFileExtString(m_strFilePath);
                if(szOldPath.length() == 4){                                                    // xlsx, docx, pptx
                    szOldPath = m_strFilePath.substring(0, m_strFilePath.length() - 1);
                    if(FmFileUtil.isExist(szOldPath)){
                        CoNotification.Confirm(this, this, R.string.string_common_contextmenu_saveas, R.string.string_common_filesave_overwrite, UiEnum.EUnitCommand.eUC_File_SaveAsOverwite);
                        m_strOverwritePath = szOldPath;
                        break;
                    }
                }
                setSavePath(m_strFilePath);
                showSaveProgressBar( MSG_LOADINGPROGRESS_SAVING );
                saveDocument(this, m_strFilePath);
                break;
            }

            case eUC_File_SaveAsOverwite: {
                setSavePath(m_strOverwritePath);
                showSaveProgressBar( MSG_LOADINGPROGRESS_SAVING );
                saveDocument(this, m_strOverwritePath);
                break;
            }
            default:break;
        }
    }

    /**
     * Saves the document in place. After the checks below it sets save mode 1, shows progress and
     * writes either directly to m_strFilePath or, for SAF storage, to a temp path. Any check that
     * stops the save ends with a toast, a dialog or a retried upload; a started save reports back
     * later through handleMessage.
     */
    @Override
    public void requestSave() {
        CMLog.i("SAVE", "UxDocEditorBase - requestSave()");
        if(!isTotalLoadCompleted()) {
            CMLog.e("SAVE", "UxDocEditorBase - requestSave() - isTotalLoadCompleted() == false");
            showToast(getString(R.string.string_text_filesave_error), 0);
            return;
        }

        // A non-null save path means a save is already in flight, so a second request is dropped.
        // The MSG_SAVE_DOCUMENT_RESULT and MSG_PROCESS_AFTER_SAVE handlers clear it again.
        if(m_strSavePath != null ) return;

        // The open file is marked as not opened in reflow text mode before saving.
        FmFileUtil.setFileOpenedByReflowTextMode(getApplicationContext() ,new File(getFilePath()),false);

        if(isRestoreFile()) {
            onRestoreFileSave();
            return;
        }

        /**Case2: CLOUD STORAGE 접속 안되는 경우 (UnExpect)*/
        if( getServiceInterface().getOpenServiceStorageType().isCloudStorage() && !DeviceUtil.isNetworkEnable(this) ){
            // Without a network, a document opened from cloud storage is not saved, and the saving
            // type is cleared so no close or upload follows.
            showToast(getString(R.string.string_err_network_connect), 0);
            m_eSavingType = SAVETYPE.None;
            return;
        }

        /**Case3: UPLOAD FAIL*/
        if ( getServiceData().IsCloudUploadFail() && !CoCoreFunctionInterface.getInstance().isModified() ) {
            // When an earlier upload failed and nothing has changed since, the existing file is
            // uploaded again without saving.
            getServiceInterface().startUpload(m_strFilePath, getServiceData().getUploadPath(), getSaveMode());
            return;
        }

        {
            // The scanner must exist before isPathExternalOnKitKat runs, because that method reads
            // it to detect mounted USB storage.
            mUsbStorageScanner = new USBStorageScanner(CommonContext.getApplicationContext());

            // If the path falls under the storage limitation, isPathExternalOnKitKat has already
            // shown a dialog that leads to Save As, so nothing is saved here.
            if( !isPathExternalOnKitKat(m_strFilePath)){
                setSaveMode(1);
                showSaveProgressBar( MSG_LOADINGPROGRESS_SAVING );

                getServiceData().setTargetStorageData( getServiceData().getTargetStorageData() );

                // A non-local target turns this into a save-then-upload, overriding any earlier
                // type such as SavingThenClose.
                if(getServiceData().getTargetStorageData().getServiceStorageType() != PoServiceStorageType.LocalStorage) {
                    m_eSavingType = SAVETYPE.SavingThenUpload;
                }

                if (SafHelper.isNeedSafOnSd(m_strFilePath)) {
                    boolean mbUseKitkat = ExtStorageUtils.isAvailableGrantExtSdcardWritePermission();
                    boolean mbInternalStoragePermissionAlready = ExtStorageUtils.isWritableNormalOrSaf(FmFileDefine.SD_CARD_PATH());

                    // If write permission can be granted but is not held yet, the progress dialogs
                    // are closed and the permission request is shown. The save is abandoned, and
                    // m_strSavePath stays null so it can be requested again.
                    if (mbUseKitkat) {
                        if (!mbInternalStoragePermissionAlready) {

                            if( mProgressDialog != null && mProgressDialog.isShowing()){
                                mProgressDialog.dismiss();
                            }
                            if(mPDFExportProgressDialog != null && mPDFExportProgressDialog.isShowing()){
                                mPDFExportProgressDialog.dismiss();
                            }

                            SafHelper.showNeedToExtSDCardWritePermission(this, false);
                            return;
                        }
                    }

                    // Storage that needs SAF is written in two steps. The engine first saves to a
                    // temp path, and the MSG_SAVE_DOCUMENT_RESULT handler then starts a SafCopyThread to copy it to
                    // the real target when arg2 is 2. m_strSavePath holds the final target while
                    // mEngineSavePath holds the temp file.
                    mEngineSavePath = getTempSavePathForSAF(m_strFilePath);
                    saveDocument(this, mEngineSavePath);

                    m_strSavePath = m_strFilePath;
                }
                else if (SafHelper.isNeedSafOnUsb(m_strFilePath)) {
                    // Same two-step path for USB storage, using the USB permission check.
                    boolean mbUseKitkat = ExtStorageUtils.isAvailableGrantUSBWritePermission();
                    boolean mbInternalStoragePermissionAlready = ExtStorageUtils.isWritableNormalOrSaf(FmFileDefine.USB_PATH());

                    if (mbUseKitkat) {
                        if (!mbInternalStoragePermissionAlready) {

                            if( mProgressDialog != null && mProgressDialog.isShowing()){
                                mProgressDialog.dismiss();
                            }
                            if(mPDFExportProgressDialog != null && mPDFExportProgressDialog.isShowing()){
                                mPDFExportProgressDialog.dismiss();
                            }

                            SafHelper.showNeedToUSBWritePermission(this, false);
                            return;
                        }
                    }
                    mEngineSavePath = getTempSavePathForSAF(m_strFilePath);
                    saveDocument(this, mEngineSavePath);

                    m_strSavePath = m_strFilePath;
                }
                else{
                    // Plain storage: the engine writes straight over the open file.
                    m_strSavePath = m_strFilePath;
                    saveDocument(this, m_strFilePath);
                }
            }
        }
    }

    /**
     * Saves a restored file back into its original folder under the current file name. If that
     * folder no longer exists, the Save As dialog opens instead. If the storage limitation
     * applies, the dialog from isPathExternalOnKitKat handles it.
     */
    private void onRestoreFileSave() {
        boolean isValid = FmFileUtil.isExist(m_strRestoreOriginalFilePath);

        if (!isValid) {
            showSaveDialog(UiFileSaveDialogFragment.SaveMode.SAVE);
        }
        else{
            if( !isPathExternalOnKitKat(m_strRestoreOriginalFilePath) ){
                setSaveMode(1);
                showSaveProgressBar( MSG_LOADINGPROGRESS_SAVING );
                m_strSavePath = m_strRestoreOriginalFilePath + "/" + FmFileUtil.getFullName(m_strFilePath);
                saveDocument( this, m_strSavePath);
            }
        }
    }

    /**
     * Returns true when the path cannot be written directly, after showing an information dialog
     * in which any button opens Save As. On API 23 and later this means a path inside the app's
     * files or cache directory while USB storage is mounted; on API 19 it means a path on the SD
     * card. On API 23 and later a null scanner gives false.
     */
    private boolean isPathExternalOnKitKat(String path) {
        if(Build.VERSION.SDK_INT >= 23 ){
            if(mUsbStorageScanner != null){
                if (mUsbStorageScanner.isMountedUSBStorage() && (path.contains(getFilesDir().getPath()) || path.contains(getCacheDir().getPath())) ) {
                    PoLinkServiceUtil.showKitkatLimitationInformDialog(this, new DialogListener() {
                        @Override public void onClickDialogItem(boolean isPositive, boolean isNeutral, boolean isNegative, int buttonIndex) {
                            showSaveDialog(UiFileSaveDialogFragment.SaveMode.SAVE);
                        }
                    });
                    return true;
                }
            }
            return false;
        }
        if(Build.VERSION.SDK_INT == 19){
            if( path.startsWith(FmFileDefine.SD_CARD_PATH()) ){
                PoLinkServiceUtil.showKitkatLimitationInformDialog(this, new DialogListener() {
                    @Override public void onClickDialogItem(boolean isPositive, boolean isNeutral, boolean isNegative, int buttonIndex) {
                        showSaveDialog(UiFileSaveDialogFragment.SaveMode.SAVE);
                    }
                });
                return true;
            }
        }
        return false;
    }

    /**
     * Warns before Save As on a password document; only the positive button goes on to
     * showSaveDialog with the given mode.
     */
    protected void showSaveDialogPassword(final UiFileSaveDialogFragment.SaveMode aSaveMode) {
        Dialog dialog = DlgFactory.createDefaultDialog(m_Activity,
                m_Activity.getString(R.string.string_common_contextmenu_saveas),
                0,
                m_Activity.getString(R.string.string_save_as_in_password_document),
                m_Activity.getString(R.string.confirm),
                m_Activity.getString(R.string.cancel),
                null,
                false,
                new DialogListener() {
            @Override
            public void onClickDialogItem(boolean isPositive, boolean isNeutral, boolean isNegative, int buttonIndex) {
                if (isPositive) {
                    showSaveDialog(aSaveMode);
                }
            }
        });

        dialog.show();
    }

    /**
     * Opens the save-path chooser: a UiFileSaveDialogFragment on tablets, or UiFileSaveActivity
     * with request code 71 on phones, whose result comes back through onActivityResult. Restored
     * files start the chooser in their original folder.
     */
    @Override
    protected void showSaveDialog(UiFileSaveDialogFragment.SaveMode aSaveMode) {
        CMLog.d("PDF_EXPORT", "UxDocEditorBase - showSaveDialog() - aSaveMode : [" + aSaveMode + "], m_strFilePath : [" + m_strFilePath + "]");

        String szSaveAsName = m_strFilePath;
        if(mIsTablet) {
            // A second fragment is not opened while one is on screen; the call is ignored.
            if (m_oFileSaveDialog != null && m_oFileSaveDialog.isVisible()) {
                return;
            }

            m_oFileSaveDialog = UiFileSaveDialogFragment.newInstance( aSaveMode );
            m_oFileSaveDialog.setFileName( szSaveAsName );

            if( isRestoreFile() ){
                m_oFileSaveDialog.setCurrentPath(m_strRestoreOriginalFilePath);
            }

            m_oFileSaveDialog.setNewDoc(false);
            m_oFileSaveDialog.show( getSupportFragmentManager(), "file_save" );
            m_oFileSaveDialog.setOpenStorageType(getServiceInterface().getOpenServiceStorageType().ordinal());
            m_oFileSaveDialog.setOnSaveListener(this, this);
            m_oFileSaveDialog.setServiceInterface(getServiceInterface());	// Tablet만 수행.
        }else{
            Intent intent = new Intent(getApplicationContext(), UiFileSaveActivity.class);
            intent.putExtra( "PoServiceStorageData", getServiceData().getTargetStorageData() );
            intent.putExtra( "SaveMode", aSaveMode.ordinal());
            intent.putExtra("Filepath", szSaveAsName);
            intent.putExtra("docextensionType", m_nDocExtensionType);
            intent.putExtra("isNewDoc", false);
            intent.putExtra("openStorage", getServiceInterface().getOpenServiceStorageType().ordinal());

            if( isRestoreFile() ){
                intent.putExtra("currentPath", m_strRestoreOriginalFilePath);
            }
            startActivityForResult( intent, 71 );
        }
    }

    /**
     * Save As entry point with the load-complete guard; read-only documents get the password
     * warning first.
     */
    public void doSaveAs() {
        CMLog.i("SAVE", "UxDocEditorBase - doSaveAs()");
        if(!isTotalLoadCompleted()) {
            CMLog.e("SAVE", "UxDocEditorBase - doSaveAs() - isTotalLoadCompleted() == false");
            showToast(getString(R.string.string_text_filesave_error), 0);
            return;
        }

        if(isReadOnly())
            showSaveDialogPassword( UiFileSaveDialogFragment.SaveMode.SAVE );
        else
            showSaveDialog( UiFileSaveDialogFragment.SaveMode.SAVE );
    }

    /**
     * Save entry point. It records a deleted file and sends documents that cannot be written in
     * place to Save As, but only when they are modified or are web-link files; otherwise it shows
     * a not-modified toast. All other documents go to requestSave.
     */
    public void doSave() {
        if(!new File(m_strFilePath).exists()) {
            m_bDeletedFile = true;
        }

        if ( isGuideFile() || isReadOnly() || isWeblinkFile() || (isZipTempFile()) ||
             FmFileUtil.isFormatDocumentsType(m_strFilePath) || !getServiceInterface().isEnableDirectSaving() ) {
            if(getToolBarUpdater().isModified() || isWeblinkFile())
                showSaveDialog(UiFileSaveDialogFragment.SaveMode.SAVE);
            else
                showToast(getString(R.string.string_caution_not_modified), 0);
        } else{
            requestSave();
        }
    }

    /**
     * Starts the text-to-speech selection panel after forcing zoom mode 1, then requests a new
     * surface layout.
     */
    @Override
    public void onContextMenuTTSSelect() {
        m_oCoreInterface.setZoomMode(1);
        m_oTTSSelectPanel = new UiTextToSpeechPanel(this, true);
        m_oTTSSelectPanel.show( true );
        m_oTTSSelectPanel.initialize();
        getSurfaceView().requestLayout();
    }

    /**
     * Clears a text mark only when the caret state is 2, then hides the keyboard.
     */
    @Override
    public void cancelTextMark() {
        if ( 2 == m_oCoreInterface.getCaretInfo().bCaret ) {
            m_oCoreInterface.caretMark(4, 0);
        }
        EditorUtil.hideIme(this, m_oSurfaceView.getWindowToken());
    }

    @Override
    public boolean isTTSMode() {
        return m_oTTSSelectPanel != null && m_oTTSSelectPanel.isTTSMode();
    }

    /**
     * Inline popups are skipped while shape-insert mode 110 is active.
     */
    public boolean isSkipInlineToast() {
        return mInsertShapeMode == 110;
    }

    /**
     * Editor shortcuts, checked after the parent's. Each matched combination returns true on both
     * key down and key up so the event is consumed, but most actions run only on key up. Ctrl+F is
     * the exception: it calls startFindMode on every matching event.
     */
    @Override
    public boolean processCommonShortcutKey(View view, int event_id, int keycode, int ctl_code, boolean isCtrlKey) {
        if (super.processCommonShortcutKey(view, event_id, keycode, ctl_code, isCtrlKey)) {
            return true;
        }

        switch (keycode) {
            case KeyEvent.KEYCODE_P:
                if ((ctl_code & KeyEvent.META_CTRL_ON) != 0) {
                    if (event_id == KeyEvent.ACTION_UP) {
                        cloudPrintProc();
                    }
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_F10:
                if ((ctl_code & KeyEvent.META_SHIFT_ON) != 0) {
                    if (event_id == KeyEvent.ACTION_UP) {
                        updateEnabledObjectInlinePopupButtons();
                        getObjectInlinePopupController().show(false, true);
                    }
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_F:
                if ((ctl_code & KeyEvent.META_CTRL_ON) != 0) {
                    startFindMode();
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_Z:
                // Undo and redo work only outside viewer mode 1. Undo marks the engine busy first
                // and is skipped while it is busy, so repeated key-ups cannot stack undo calls.
                if (m_nViewMode != 1 && (ctl_code & KeyEvent.META_CTRL_ON) != 0) {
                    CMLog.e("NPC-6097", "UxDocEditorBase - processCommonShortcutKey() - Ctrl + Z, action : [" + event_id + "]");
                    if (event_id == KeyEvent.ACTION_UP) {
                        if (m_oCoreStatusHelper != null) {
                            boolean canUndo = m_oCoreInterface.canUndo();
                            CMLog.e("NPC-6097", "UxDocEditorBase - processCommonShortcutKey() - Ctrl + Z, m_oCoreInterface.canUndo() : [" + canUndo + "]");
                            if (canUndo && !isEngineInProgress()) {
                                setEngineInProgress(true);
                                m_oCoreInterface.unDo();
                            }
                        }
                    }
                    return true;
                }
                break;
            case KeyEvent.KEYCODE_Y:
                if (m_nViewMode != 1 && (ctl_code & KeyEvent.META_CTRL_ON) != 0) {
                    if (event_id == KeyEvent.ACTION_UP) {
                        if (m_oCoreInterface != null && m_oCoreInterface.canRedo()) {
                            m_oCoreInterface.reDo();
                        }
                    }
                    return true;
                }
                break;
        }

        return false;
    }

    /**
     * Returns false when there is no status helper.
     */
    @Override
    public boolean processShortcutKey(View view, int event_id, int action, int keycode) {

        ALog.d(">> focus view " + getCurrentFocus());
        if (m_oCoreStatusHelper == null) {
            return false;
        }

        // copy, paste and cut keys are not handled here
        if (action == KeyEvent.ACTION_UP
                && (keycode == KeyEvent.KEYCODE_C || keycode == KeyEvent.KEYCODE_V || keycode == KeyEvent.KEYCODE_X)) {
            return false;
        }

        return super.processShortcutKey(view, event_id, action, keycode);
    }

    public void focusSurface() {
        if (m_oSurfaceView != null) {
            m_oSurfaceView.requestFocus();
        }
    }

    /**
     * Simulates a tap at (50, 50) by passing one ACTION_DOWN event as both down and up, then
     * refreshes the caret and recycles the event. Nothing happens unless the surface, detector and
     * caret handler all exist.
     */
    @Override
    public void sendDummyEvent() {
        if (m_oSurfaceView != null && m_oGestureDetector != null && m_oCaretHandler != null) {
            m_oSurfaceView.requestFocus();
            MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                    MotionEvent.ACTION_DOWN, 50f, 50f, 0);
            m_oGestureDetector.onTouchDown(event);
            m_oGestureDetector.onTouchUp(event);
            m_oCaretHandler.updateCaret();
            event.recycle();
        }
    }

    @Override
    public void showCursor() {
        if (m_oSurfaceView != null && m_oGestureDetector != null && m_oCaretHandler != null) {
            m_oSurfaceView.requestFocus();
            m_oCaretHandler.updateCaret();
        }
    }

    /**
     * In viewer mode 1 a request to show is ignored, while hiding always goes ahead.
     */
    public void showIme(boolean a_bShow) {
        if (getViewMode() == 1 && a_bShow) {
            return;
        }

        showIme(a_bShow, m_oSurfaceView);
    }

    /**
     * Shows or hides the soft keyboard for the given view. On phones, showing is refused while
     * ribbon content is open and the ribbon disallows the next keyboard. The caret indicator is
     * shown only when neither bit 0x4000000 nor bit 0x8000000 is set in the engine's BWP status.
     * With an accessory keyboard attached, a show request hides the soft keyboard instead, and
     * every successful hide notifies the ribbon.
     */
    public void showIme(boolean a_bShow, View v) {
        boolean result = false;
        if (a_bShow) {
            if (mIsPhone && mRibbonProvider != null && mRibbonProvider.getRibbonTabGroupManager().isRibbonContentShow()
                    && (!mRibbonProvider.isNextImeAllow())) {
                return;
            }
            EV.BWP_OP_INFO bwpInfo = m_oCoreInterface.getBWPInfo();
            if ((bwpInfo.nStatusOP & 0x4000000) != 0x4000000 && (bwpInfo.nStatusOP & 0x8000000) != 0x8000000) {
                showCaretIndicator();
            }

            if (!EditorUtil.isAccessoryKeyboardState(this)) {
                if (mImeResultReceiver == null) {
                    mImeResultReceiver = new IMEResultReceiver();
                }
                CMLog.d("SCROLL", "UxDocEditorBase - showIme() run");
                result = EditorUtil.showIme(this, v, mImeResultReceiver);
                if (result && mRibbonProvider != null) {
                    mRibbonProvider.onSoftKeyboardLayoutChange(true);
                }
            } else {
                if (result = EditorUtil.hideIme(this, v.getWindowToken())) {
                    mRibbonProvider.onKeyboardHideUpdate();
                }
            }
        } else {
            if (result = EditorUtil.hideIme(this, v.getWindowToken())) {
                mRibbonProvider.onKeyboardHideUpdate();
            }
        }
        CMLog.d("SCROLL", "UxDocEditorBase - showIme() - a_bShow : [" + a_bShow + "]  result : [" + result + "]");
    }

    /**
     * Passes caret info to the object handler only when the engine reports a caret (bCaret not 0).
     */
    private void showCaretIndicator() {
        EV.CARET_INFO caretInfo = m_oCoreInterface.getCaretInfo();
        if(caretInfo.bCaret != 0) {
            getObjectHandler().setCaretInfo(caretInfo);
        }
    }

    public IClipboardHelper getClipboardManager() {
        return m_oClipBoard;
    }

    public void finishActionMode() {}

    public void finishActionModeInCropping() {}

    /**
     * Ends multi-selection first, then drops every selected object.
     */
    public void finishAndClearMultiSelectionMode() {
        m_oCoreInterface.finishMultiSelecitonMode();
        m_oCoreInterface.releaseAllSelectedObject();
    }

    public void onMultiSelectionModeStarted() {
        showToast(R.string.string_editor_multiselection_mode, 0);
        mRibbonProvider.updateRibbonUnitState();
    }

    public void onMultiSelectionModeFinished() {
        showToast(R.string.toastpopup_single_select, 0);
        mRibbonProvider.updateRibbonUnitState();
    }

    /**
     * Beyond the limit a toast is shown and the whole selection is released.
     */
    public void onMultiSelectionModeLimitNumber() {
        EditorUtil.showToast(this, R.string.string_editor_exceed_multiselection, false);
        m_oCoreInterface.releaseAllSelectedObject();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (super.onKeyDown(keyCode, event))
            return true;
        return false;
    }

    /**
     * Pastes 100 ms later through m_oPasteHandler instead of immediately.
     */
    public void pasteDelayed() {
        m_oPasteHandler.sendEmptyMessageDelayed(0, 100);
    }

    public void onConditionalFormatting(boolean bHide) {}

    public void showChartDataRangeBar(boolean bShow) {}

    public void toolbarDefocus() { }

    /**
     * Duplicating needs a network connection; without one, the error message names airplane mode
     * when it is on. mSaveModeType is recorded so the follow-up after the save skips the
     * starred-time reset.
     */
    public void makeDuplicate() {
        if(!DeviceUtil.isNetworkEnable(m_Activity)){
            int nMsgId = R.string.string_network_not_connect;
            if(FmFileUtil.isAirplaneModeOn(m_Activity)){
                nMsgId = R.string.string_network_airplane_mode;
            }
            CoNotification.Error(m_Activity, R.string.cm_error_title, nMsgId);
            return;
        }

        mSaveModeType = UiFileSaveDialogFragment.SaveMode.MAKE_DUPLICATE.ordinal();
        showSaveDialog(UiFileSaveDialogFragment.SaveMode.MAKE_DUPLICATE);
    }

    public void exportPOFormat() {
        CMLog.i("PO_FORMAT_EXPORT", "UxDocEditorBase - exportPOFormat()");
        mSaveModeType = UiFileSaveDialogFragment.SaveMode.EXPORT_PO_FORMAT.ordinal();
        showSaveDialog(UiFileSaveDialogFragment.SaveMode.EXPORT_PO_FORMAT);
    }

    /**
     * PDF export needs the whole document loaded and is refused in mobile view. With an obtained
     * ad reward the export dialog opens directly; otherwise the premium dialog is shown, and
     * OnPdfExportRewardedSuccess opens the export dialog later.
     */
    public void exportPDFFormat() {
        CMLog.i("PDF_EXPORT", "UxDocEditorBase - exportPDFFormat()");
        if(!isTotalLoadCompleted()) {
            CMLog.e("PDF_EXPORT", "UxDocEditorBase - exportPDFFormat() - isTotalLoadCompleted() == false");
            showToast(getString(R.string.string_text_pdf_export_error), 0);
            return;
        }

        if(getCurrentViewMode() == UxDocViewerBase.UI_VIEW_MODE.MOBILE_VIEW.ordinal()) {
            Toast.makeText(this, getResources().getString(R.string.toastpopup_cannot_pdf_export_for_mobile_view), Toast.LENGTH_SHORT).show();
            return;
        }

        /**
         * Ad open check: start
         */
        if ( mPdfExportRewardedAd.isObtainAdRewarded()) {
            showPdfExportDialog();
        } else {
            showPremiumDialog(UiPremiumFrameLayout.PremiumFrameLayoutMessageType.PDF_Export);
        }
        /**
         * Ad open check: end
         */
    }

    /**
     * Guide, read-only, web, protected and format documents are sent as they are, unless they are
     * modified and not password-protected; then a SEND_EMAIL save dialog comes first. Other
     * documents are saved to a temp path when modified, with SavingThenEmail so that
     * MSG_PROCESS_AFTER_SAVE mails them. Unmodified ones get a temp path and are mailed at once.
     */
    public void sendToEmail() {
        if(!new File(m_strFilePath).exists()) {
            m_bDeletedFile = true;
        }

        if ( isGuideFile() ||
                isReadOnly() ||
                isWebFile() ||
                mProtectedDoc ||
                FmFileUtil.isFormatDocumentsType(m_strFilePath)
          )
        {
            if (getToolBarUpdater().isModified() && !mProtectedDoc){
                mSaveModeType = UiFileSaveDialogFragment.SaveMode.SEND_EMAIL.ordinal();
                showSaveDialog( UiFileSaveDialogFragment.SaveMode.SEND_EMAIL );
            } else{
                sendEmail();
            }
        } else {
            if (getToolBarUpdater().isModified() && !mProtectedDoc) {
                // Save temp save path
                m_eSavingType = SAVETYPE.SavingThenEmail;    /**prevent save Dialog*/
                OnTempSaveFired();
            } else {
                m_eSavingType = SAVETYPE.SavingThenEmail;    /**prevent save Dialog*/
                OnTempPathCreate();
                sendEmail();
            }
        }
    }

    /**
     * The over-limit toast appears when there is no drawing toolbar or when it is showing.
     */
    public void onOverMultiSelected() {
        if ( mDrawingToolbar == null || mDrawingToolbar.isShowing() ) {
            Toast.makeText(this, getResources().getString(R.string.string_editor_exceed_multiselection), Toast.LENGTH_SHORT).show();
        }
    }

    public UiBaseDrawingToolbar getDrawingToolbar() {
        return mDrawingToolbar;
    }

    /**
     * Only Panning builds a new detector here. Any other status keeps the current
     * m_oGestureDetector, which is still handed to the surface again.
     */
    @Override
    public void setGestureDetector(UxDocViewerBase.GestureStatus status) {
        switch (status) {
            case Panning:
                m_oGestureDetector = new UxPanningGestureDetector(this, m_oSurfaceView, m_oCaretHandler, mEvEditorObjectProc, this);
                break;
            default:
                break;
        }
        m_oSurfaceView.setGestureHandler(m_oGestureDetector);
    }

    public void onStartShapeDrawing(UiEnum.EDrawingMode mode) {
        switch (mode) {
            case PANNING:
                setGestureDetector(GestureStatus.Panning);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the detector for view mode 0 or 1; the viewer also turns the pen off with setPenMode(0,
     * true). Any other view mode changes nothing.
     */
    protected void updateGestureDetectorByViewMode() {
        if ( getViewMode() == 0 ) {
            setGestureDetector(GestureStatus.Editor);
        } else if ( getViewMode() == 1 ) {
            setGestureDetector(GestureStatus.Viewer);
            m_oCoreInterface.setPenMode(0, true);
        }
    }

    protected void onDrawingToolbarDismiss() {}

    protected void onStopDrawingMode(){
        updateGestureDetectorByViewMode();
        mRibbonProvider.updateRibbonUnitState(true);
    }

    public void checkPanel(){}

    /**
     * Turns drawing off only if its toolbar is showing.
     */
    public void closeDrawingOff(){
        if( isShowingDrawingToolbar() ){
            toggleDrawingOnOff();
        }

    }
    /**
     * Toggles the drawing toolbar and hides the dictionary view either way; the MenuItem overload
     * below behaves the same.
     */
    protected void toggleDrawingOnOff(){
        if (!isShowingDrawingToolbar()) {
            OnStartDrawing();
        } else {
            onStopDrawing();
        }


        hideDictionaryView();
    }

    protected void toggleDrawingOnOff( MenuItem item ){
        if (!isShowingDrawingToolbar()) {
            OnStartDrawing();
        } else {
            onStopDrawing();
        }

        hideDictionaryView();
    }

    public void onMultiSelectRelease() {}

    public void onMultiSelectionChanged(int nType){}

    public void OnProtectedMenu(boolean bProtected){
        mRibbonProvider.updateRibbonUnitState();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * Saves an email copy with save mode 4 to m_tmpSavePath, creating that path first if needed.
     * Returns false only when no document path is known.
     */
    public boolean OnTempSaveFired() {
        if ( m_strFilePath == null )
            return false;
        setSaveMode(4);    // email send

        if( m_tmpSavePath ==null ){
            OnTempPathCreate();
            showSaveProgressBar( MSG_LOADINGPROGRESS_SAVING );
            m_oCoreInterface.emailSaveDocument(m_tmpSavePath);
        }
        else
        {
            showSaveProgressBar( MSG_LOADINGPROGRESS_SAVING );
            m_oCoreInterface.emailSaveDocument(m_tmpSavePath);
        }

        return true;
    }

    @Override
    public void onTotalLoadComplete() {
        super.onTotalLoadComplete();
    }

    @Override
    protected void onLoadCompleteFirstStep() {
        super.onLoadCompleteFirstStep();
    }

    @Override
    protected void onLoadCompleteLegacyStep(){
        super.onLoadCompleteLegacyStep();
    }

    /**
     * Password-protected or read-only documents open in viewer mode 1, with a toast for protected
     * ones; others open in the start mode. The title is refreshed when the mode differs from the
     * start mode. A processing error shows a missed-object warning and clears m_bLoadComplete. The
     * marking-handle margin is sized from resources before the parent's final step runs.
     */
    @Override
    protected void onLoadCompleteFinalStep() {
        mProtectedDoc = m_oCoreInterface.isPasswordDoc();
        boolean readOnly = isReadOnly();

        if ( !mProtectedDoc && !readOnly ) {
            changeEditViewMode(getStartViewMode(), getDocExtensionType());
        } else {
            changeEditViewMode(1, getDocExtensionType());

            if( mProtectedDoc ) {
                showToast(R.string.string_common_doc_protect, 0);
            }
        }

        if ( getStartViewMode() != getViewMode() ) {
            setTitle();
        }

        invalidateOptionsMenu();
        if ( m_bProcessingError ){
            m_oMsgDialog = new UiMessageDialog(this,
                    getResources().getString(R.string.string_sheet_contextmenu_insert_function_category_info),
                    getResources().getString(R.string.string_err_missed_object),
                    UiEnum.EUnitStyle.eUS_Dialog1Button);
            m_oMsgDialog.createView();
            m_oMsgDialog.show(true);
            m_bLoadComplete = false;
        }

        int size = getResources().getDimensionPixelSize(R.dimen.text_marking_handle_area_size);
        m_oCoreInterface.setMarginForMarkingIndicator(size, size);
        super.onLoadCompleteFinalStep();
    }

    /**
     * Creates the drawing toolbar on first use (the HWP variant for extension type 3) and shows
     * it; only the regular toolbar switches to the free-draw detector. Its dismiss listener undoes
     * the drawing state: it restores the editor or viewer detector, reinitialises the viewer
     * object processor, redraws and shows the ribbon again.
     */
    protected void OnStartDrawing() {
        if (mDrawingToolbar == null) {
            if (getDocExtensionType() == 3) {
                mDrawingToolbar = new UiHwpDrawingToolbar(this);
            } else {
                mDrawingToolbar = new UiDrawingToolbar(this);
            }

            mDrawingToolbar.setOnDismissListenr(new UiBaseDrawingToolbar.OnDismissListenr() {

                @Override
                public void onDismiss() {
                    mIsShowDrawingPanel = false;
                    mIsPenDrawNumberSetting = false;

                    if (getViewMode() == 0) {
                        setGestureDetector(GestureStatus.Editor);
                    } else {
                        setGestureDetector(GestureStatus.Viewer);
                        m_oCoreInterface.setPenMode(0, true);
                    }

                    if (mEvViewerObjectProc != null) {
                        mEvViewerObjectProc.initialize();
                        m_oSurfaceView.drawAllContents();
                    }
                    onDrawingToolbarDismiss();
                    if( getRibbonProvider() != null ) {
                        getRibbonProvider().showLayout(true);
                    }
                }
            });
        }
        getViewMode();
        if (!isShowingDrawingToolbar()) {
            if( mDrawingToolbar instanceof UiDrawingToolbar){
                setGestureDetector(GestureStatus.FreeDraw);
            }
            showDrawingToolbar(true);
            if( getRibbonProvider() != null ) {
                getRibbonProvider().showLayout(false);
            }
        }
    }

    /**
     * On phones the toolbar is hidden and flags mark the banner and toolbar for later handling. On
     * tablets the pen is turned off only when the Pen ribbon tab is current and a free-draw
     * detector is active. Both then restore the detector for the view mode and refresh the ribbon.
     */
    @Override
    protected void onStopDrawing() {
        if (mIsPhone) {
            if (isShowingDrawingToolbar()) {
                showDrawingToolbar(false);
                mBannerWillbeShown = true;
                mDrawingToolbarWillbeHide = true;
            }
        }
        else{
            if ("Pen".equals(mRibbonProvider.getCurrentRibbonTab())) {
                UxGestureDetector detector = getGestureDetector();
                if (detector != null && detector instanceof UxFreeDrawGestureDetector) {
                    ((UxFreeDrawGestureDetector)detector).setPenMode(0);
                    m_oCoreInterface.setPenDrawViewMode(0);
                    if( isViewerMode() )
                        setGestureDetector(GestureStatus.Viewer);
                    else
                        setGestureDetector(GestureStatus.Editor);
                }
            }
        }

        onStopDrawingMode();
    }

    /**
     * The document background color is set at once and cleared in a posted runnable after the
     * toolbar is shown or hidden. Showing also turns pen drawing on.
     */
    private void showDrawingToolbar(final boolean show) {
        getSurfaceView().setBackgroundResource(R.color.doc_bg_color);
        if (show) {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    showPenDraw(true);
                    mDrawingToolbar.show(true);
                    getSurfaceView().setBackgroundResource(0);
                }
            });
        } else {
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    mDrawingToolbar.show(false);
                    getSurfaceView().setBackgroundResource(0);
                }
            });
        }
    }

    public void changeEditViewMode(int viewMode) {
        changeEditViewMode(viewMode, getDocExtensionType());
    }

    // view mode 0 is the editor, 1 the viewer
    public void changeEditViewMode(int viewMode, int docExtensionType) {
        // Open memos are saved first. The engine then changes mode at the surface's current size.
        // Editor mode turns the pen off, installs the editor detector and object processor, and
        // shows the action bar; viewer mode stops cropping and installs the viewer pair. Both end
        // by dropping the selection, re-registering listeners and telling the ribbon, and
        // mChangedByUser is reset afterwards so it applies to one change only.
        if (isMemoShowing()) {
            saveAndhideMemo();
        }
        m_nViewMode = viewMode;
        if (getViewMode() == 1) {
            showIme(false);
        }
        m_oCoreInterface.changeMode(viewMode, m_oSurfaceView.getWidth(), m_oSurfaceView.getHeight(), true, true, true);
        if (viewMode == 0) {
            CoCoreFunctionInterface.getInstance().setPenMode(0, false);
            setGestureDetector(GestureStatus.Editor);
            if (m_oSurfaceView != null && mEvEditorObjectProc != null) {
                mEvEditorObjectProc.initialize();
                m_oSurfaceView.setObjectHandler(mEvEditorObjectProc);
            }
            if (!getSupportActionBar().isShowing()) {
                getSupportActionBar().show();
            }
        } else {
            m_oCoreInterface.stopCropMode();
            setGestureDetector(GestureStatus.Viewer);
            if (m_oSurfaceView != null && mEvViewerObjectProc != null) {
                mEvViewerObjectProc.initialize();
                m_oSurfaceView.setObjectHandler(mEvViewerObjectProc);
            }
            hideDictionaryView();
        }
        m_oCoreInterface.releaseAllSelectedObject();
        setEvListener();
        mRibbonProvider.onChangeViewMode(mChangedByUser);
        mChangedByUser = false;
        if (mIsPhone) {
            initRibbonTabNavigationBarEvent();
        }
    }

    /**
     * Returns 0 until the drawing toolbar has been created.
     */
    public int getToolbarHeight() {
        if( mDrawingToolbar != null ) {
            return mDrawingToolbar.getToolbarHeight();
        } else {
            return 0;
        }
    }

    public void requestFocusToSurfaceView() {
        m_oSurfaceView.requestFocus();
    }

    /**
     * Only MSG_LOADINGPROGRESS_SAVING shows anything, and nothing is shown while the activity is
     * finishing. The PDF check reads m_strSavePath, so the PDF dialog appears only if the target
     * was set before this call, as OnFilePathSelected does.
     */
    public void showSaveProgressBar(int nMsgWhat) {
        if(isFinishing()){
            CMLog.e("dev_log", "UxDocEditorBase - showSaveProgressBar() - isFinishing() == true");
            return;
        }

        if( nMsgWhat == MSG_LOADINGPROGRESS_SAVING ) {
            String strDlgTitle = getResources().getString( R.string.string_progress_app_name_version );

            if(null == mProgressDialog){
                mProgressDialog = new AppCompatProgressDialog(this, DlgFactory.getDefaultAlertDialogStyle(this));
            }

            // PDF targets get a separate progress dialog that shows progress up to 100 and can be
            // cancelled. Its progress is updated by message MSG_LOADINGPROGRESS_COUNT.
            if (FmFileUtil.getFileExtString(m_strSavePath) != null && FmFileUtil.getFileExtString(m_strSavePath).equalsIgnoreCase("pdf")) {
                String message = getString(R.string.string_progress_exporting_pdf, FmFileUtil.getFileNameWithPathFromPath(m_strSavePath));

                if(mPDFExportProgressDialog == null) {
                    mPDFExportProgressDialog = new AppCompatProgressDialog(this, DlgFactory.getDefaultAlertDialogStyle(this));
                    mPDFExportProgressDialog.setProgressStyle(1);
                    mPDFExportProgressDialog.setIndeterminate(false);
                    mPDFExportProgressDialog.setMax(100);
                }

                mPDFExportProgressDialog.setTitle(strDlgTitle);
                mPDFExportProgressDialog.setMessage(message);
                mPDFExportProgressDialog.setCancelable(true);
                mPDFExportProgressDialog.show();
            } else {
                // Email mode shows a cancelable loading message. The plain saving case leaves the
                // cancelable flag at whatever it was last set to on this shared dialog.
                if (m_bEmailSendingMode) {
                    String strMsg = getResources().getString( R.string.string_progress_loading );
                    mProgressDialog.setTitle(strDlgTitle);
                    mProgressDialog.setMessage(strMsg);
                    mProgressDialog.setCancelable(true);
                    mProgressDialog.show();

                } else {
                    String strMsg = getResources().getString( R.string.string_progress_saving );
                    mProgressDialog.setTitle(strDlgTitle);
                    mProgressDialog.setMessage(strMsg);
                    mProgressDialog.show();
                }
            }
        }
    }

    /**
     * Opening the menu stops drawing and hides the inline popup before the parent reacts.
     */
    @Override
    public void onMenuVisibilityChanged(boolean isVisible) {
        if( isVisible == true ) {
            onStopDrawing();
            hideInlinePopup();
        }
        super.onMenuVisibilityChanged(isVisible);
    }

    @Override
    public boolean onPrepareOptionsPanel(View view, Menu menu) {
        hideInlinePopup();
        return super.onPrepareOptionsPanel(view, menu);
    }

    /**
     * A modified document is not shared; the user gets a toast instead.
     */
    @Override
    public void sendFile() {
        if ( isModified() ) {
            Toast.makeText(this, getString(R.string.string_share_via_modified), Toast.LENGTH_SHORT).show();
            return;
        }
        super.sendFile();
    }

    @Override
    public void sendShareLink() {
    }

    public boolean isActionModeEnabled() {
        return false;
    }

    @Override
    public boolean isShowPenDraw(){
        if(m_nViewMode == 0){
            return mEditPenDraw;
        }
        else{
            return mViewPenDraw;
        }
    }

    public void updatePenDrawShow(){
        if(m_nViewMode == 0){
            CoCoreFunctionInterface.getInstance().setViewerDrawingShow(mEditPenDraw);
        }
        else{
            CoCoreFunctionInterface.getInstance().setViewerDrawingShow(mViewPenDraw);
        }
    }

    public void showPenDraw(boolean bShow){
        showPenDrawUndo(bShow, false);
    }


    /**
     * Applies pen-drawing visibility to the surface, stores it for the current view mode, and
     * passes the show and undo flags to the engine as 1 or 0.
     */
    public void showPenDrawUndo(boolean bShow, boolean bUndoEnabled){
        getSurfaceView().setPenDrawingMode(bShow);

        if(m_nViewMode == 0){
            mEditPenDraw = bShow;
        }else {
            mViewPenDraw = bShow;
        }
        CoCoreFunctionInterface.getInstance().setInfraPenShow(bShow ? 1 : 0, bUndoEnabled ? 1 : 0);

    }

    /**
     * Deletes files depth-first, then the directories that held them. Delete results are only
     * logged, so the result stays true even when deletes fail; false means a directory listing
     * could not be read.
     */
    private boolean deleteTempFiles(String path) {
        File target = new File(path);
        if (!target.isDirectory()) {
            try {
                boolean result = target.delete();
                CMLog.d("dev_log", "deleteTempFiles() Deleted=" + target.getAbsolutePath() + " ("  + result + ")");
            } catch (Exception e) {
                CMLog.w("dev_log", "deleteTempFiles() Failed to delete=" + target.getAbsolutePath());
            }
            return true;
        }

        File[] targets = target.listFiles();
        if (targets == null) {
            CMLog.w("dev_log", "deleteTempFiles() delete file list is null");
            return false;
        }

        for (File t : targets) {
            deleteTempFiles(t.getAbsolutePath());
        }

        try {
            if (target.getAbsolutePath().endsWith("/POL/temp/")) {
                CMLog.d("dev_log", "deleteTempFiles() skip deleting=" + target.getAbsolutePath());
            } else {
                boolean result = target.delete();
                CMLog.d("dev_log", "deleteTempFiles() Deleted=" + target.getAbsolutePath() + " ("  + result + ")");
            }
        } catch (Exception e) {
            CMLog.w("dev_log", "deleteTempFiles() Failed to delete=" + target.getAbsolutePath());
        }
        return true;
    }

    /**
     * Only result -1 shows the copy-failed toast.
     */
    public void onCopyFailed(int result) {
        if (result == -1) {
            Toast.makeText(this,getResources().getString(R.string.string_err_copy_failed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Find mode needs mFindCallback to be set. Starting it keeps the status bar color and drops
     * the selection.
     */
    @Override
    public void startFindMode() {
        if(mFindCallback != null)
        {
            misKeepStatusBarColor = true;
            startActionMode(mFindCallback);
            m_oCoreInterface.releaseAllSelectedObject();
        }
    }

    /**
     * Phones use the save activity instead of the fragment, so only tablets re-attach a restored
     * dialog.
     */
    @Override
    public void notifyRestoreSaveDialog(UiFileSaveDialogFragment dlg) {
        if (DeviceUtil.isPhone(this)) {
            return;
        }
        m_oFileSaveDialog = dlg;
        m_oFileSaveDialog.setOnSaveListener(this, this);
    }

    public void refreshPODriveFolderList() {
        if(m_oFileSaveDialog != null) {
            m_oFileSaveDialog.refreshPODriveFolderList();
        }
    }

    /**
     * The loaded ad is shown only while the loading dialog is still up, so a load that finishes
     * after that dialog is gone does nothing here.
     */
    @Override //PdfExportRewardedAdController.OnPdfExportRewardedAdListener
    public void OnPdfExportRewardedLoad() {
        if(mRewardedAdLoadingDlg!=null && mRewardedAdLoadingDlg.isShowing()) {
            mRewardedAdLoadingDlg.dismiss();
            mPdfExportRewardedAd.showRewardedAd();
        }
    }

    @Override //PdfExportRewardedAdController.OnPdfExportRewardedAdListener
    public void OnPdfExportRewardedAvailable() {
        getServiceData().setIsAvailableRewardedAd(true);
    }

    @Override //PdfExportRewardedAdController.OnPdfExportRewardedAdListener
    public void OnPdfExportRewardedLoadFail(POAdvertisementDefine.AdErrorResult errorResult) {

    }

    /**
     * A reward that arrives while paused is deferred to onResume through
     * mOnResumeWillShowPdfExport.
     */
    @Override //PdfExportRewardedAdController.OnPdfExportRewardedAdListener
    public void OnPdfExportRewardedSuccess() {
        if(!mIsPause) {
            showPdfExportDialog();
        } else {
            mOnResumeWillShowPdfExport = true;
        }
    }

    @Override
    public void OnSaveDialogDismiss() { }

    /**
     * Cancelling the save dialog drops any pending follow-up such as close or print.
     */
    @Override
    public void OnSaveDialogCancelDismiss() {
        m_eSavingType = SAVETYPE.None;
    }

    public Menu getMenu() {
        return m_oMenu;
    }

    /**
     * Types 1 and 2 show long toasts; other values are ignored.
     */
    public void OnCoreNotifyToast(int nType){
        if( nType == 1 ){
            showToast(getResources().getString(R.string.dm_not_support_3drotation_and_3dbevel), Toast.LENGTH_LONG);
        }else if( nType == 2 ){
            showToast(getResources().getString(R.string.dm_not_support_3drotation), Toast.LENGTH_LONG);
        }
    }

    /**
     * The drawing toolbar is told about the change 300 ms later through the surface. If the last
     * touch was a press or a move, one HID event of type 2 is sent at that last position before
     * the parent handles the change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (mDrawingToolbar != null && mDrawingToolbar instanceof UiDrawingToolbar) {
            m_oSurfaceView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((UiDrawingToolbar)mDrawingToolbar).onConfigurationChanged();
                }
            },300);
        }
        if(mPrevTouchType == MotionEvent.ACTION_DOWN || mPrevTouchType == MotionEvent.ACTION_MOVE){
            m_oCoreInterface.sendCommonHIDEvent(2, mPrevTouchX, mPrevTouchY, 0, 0, 0);
        }
        finishActionMode();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        CMLog.e("LC", "UxDocViewerBase - onMultiWindowModeChanged() - isInMultiWindowMode : [" + isInMultiWindowMode + "]");
    }

    /**
     * Passes the orientation to a visible find bar and to the TTS panel before the parent's
     * handling.
     */
    @Override
    protected void onChangeOrientation(int orientation ) {
        if (mFindCallback != null && mFindCallback.isShow()) {
            mFindCallback.onOrientationChanged(orientation);
        }

        if (isTTSMode()) {
            m_oTTSSelectPanel.changeOrientation();
        }

        super.onChangeOrientation(orientation);
    }

    /**
     * A visible close-confirm dialog is hidden, re-texted with the new locale's strings and shown
     * again.
     */
    @Override
    protected void onChangeLocale() {
        if (mFindCallback != null && mFindCallback.isShow()) {
            mFindCallback.onLocale();
        }

        boolean isShowingDialog = mSaveConfirmDialog != null && mSaveConfirmDialog.isVisiable();

        if(isShowingDialog){
            mSaveConfirmDialog.clearDuplication();
            mSaveConfirmDialog.show(false);

            mSaveConfirmDialog.setTitle( getResources().getString( R.string.string_doc_close_save_confirm_Title ));
            mSaveConfirmDialog.setTextMessage(getResources().getString(R.string.string_doc_close_save_confirm_message));
            mSaveConfirmDialog.setPositiveText(R.string.string_filesave_save);
            mSaveConfirmDialog.setNeutralText(R.string.string_common_button_cancel);
            mSaveConfirmDialog.setNegativeText(R.string.string_filesave_nosave);
            mSaveConfirmDialog.show(true);
        }
        super.onChangeLocale();
    }

    /**
     * Requires m_Activity to be a UxSheetEditorActivity, since the cast fails otherwise; returns
     * false when there is no sheet bar.
     */
    private boolean setSheetBarShow(boolean bShow){
        UxSheetEditorActivity activity = (UxSheetEditorActivity)m_Activity;
        if (activity.getSheetBar() == null)
            return false;

        if(bShow)
            activity.getSheetBar().setShowPanel(false);
        else
            activity.getSheetBar().setShowPanel(true);
        return true;
    }

    /**
     * Requires m_Activity to be a UxSlideEditorActivity. Showing acts only when the thumbnail
     * panel is hidden, and hiding uses the no-thread variant.
     */
    private boolean setSlideManagerShow(boolean bShow){
        UxSlideEditorActivity activity = (UxSlideEditorActivity)m_Activity;
        if (activity.getSlideThumbnailPanel() == null)
            return false;

        if(bShow)
        {
            if (!activity.getSlideThumbnailPanel().isVisible()) {
                activity.showSlideThumbnailPanelWithOrientation(false);
            }
        }
        else
            activity.hideSlideThumbnailPanelNoThread();
        return true;
    }

    /**
     * The parent handles the result first, then each request code below is routed to its own
     * handler.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode) {
            // external SD card write permission
            case 300:
                // If taking the persisted permission fails, the request is shown again. On success
                // an open save dialog reloads its folders and a toast confirms.
                if (!ExtStorageUtils.takeExtSDcardUriPersistPermission(UxDocEditorBase.this, resultCode, data)) {
                    SafHelper.showNeedToExtSDCardWritePermission(UxDocEditorBase.this, true);
                } else {
                    if(m_oFileSaveDialog != null) {
                        m_oFileSaveDialog.refreshFolderList();
                    }
                    Toast.makeText(UxDocEditorBase.this, getString(R.string.saf_permission_after_get_toast_msg), Toast.LENGTH_LONG).show();
                }
                break;

            // USB storage write permission
            case 400:
                if (!ExtStorageUtils.takeUSBUriPersistPermission(UxDocEditorBase.this, resultCode, data)) {
                    SafHelper.showNeedToUSBWritePermission(UxDocEditorBase.this, true);
                } else {
                    if(m_oFileSaveDialog != null) {
                        m_oFileSaveDialog.refreshFolderListForUSB();
                    }
                    Toast.makeText(UxDocEditorBase.this, getString(R.string.saf_permission_after_get_toast_msg), Toast.LENGTH_LONG).show();
                }
                break;

            // document save dialog
            case 71:
                CMLog.d("PDF_EXPORT", "UxDocEditorBase - onActivityResult() - requestCode : [ACTIVITY_REQUEST.REQ_ACTION_DOCSAVE], resultCode : ["+resultCode+"]");
                // On RESULT_OK the extras carry the SaveMode ordinal, the upload and local paths
                // and the storage data, which go to OnFilePathSelected. A cancel clears the saving
                // type.
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    OnFilePathSelected(UiFileSaveDialogFragment.SaveMode.values()[bundle.getInt("SaveMode")],bundle.getString("uploadPath"), bundle.getString("localPath"), (PoServiceInterface.PoServiceStorageData)bundle.getParcelable("storageData"));
                } else  if (resultCode == RESULT_CANCELED) {
                    OnSaveDialogCancelDismiss();
                }
            break;

            // pen color selection
            case 60:
                if (data != null && mDrawingToolbar != null && mDrawingToolbar instanceof UiDrawingToolbar) {
                    // Pen color defaults to 0 when no extra is given.
                    final int color = data.getIntExtra("color", 0);
                    mDrawingToolbar.setPenColor(color);
                }
                break;

            // text processing result
            case 111: {
                // The processed text replaces the current mark through editDocument(2, 0, text); a
                // null result changes nothing.
                if (resultCode == RESULT_OK && data != null) {
                    CharSequence replaceText = data.getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
                     if (replaceText != null) {
                        // 마크부분 대체하기
                        final CoCoreFunctionInterface core = CoCoreFunctionInterface.getInstance();
                        core.editDocument(2, 0, replaceText.toString());
                     }
                }
                break;
            }
            default:break;
        }
    }

    /**
     * Builds the editor objects after the parent's onCreate has made the surface: the object
     * processor, the clipboard helper, the editor callback that uses both, and the indicator. The
     * indicator is laid over the content and given to the processor, and this activity is
     * registered for object changes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mEvEditorObjectProc = new EvEditorObjectProc(this, m_oSurfaceView, getDocType());
        m_oClipBoard = new PhClipboardHelper(this, m_nDocExtensionType);
        m_oEditorCB = new ICoDocEditorCB(this, mEvEditorObjectProc, m_oClipBoard);
        m_oIndicator = new UiPopupIndicator(this);
        mEvEditorObjectProc.setIndicator(m_oIndicator);

        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        addContentView(m_oIndicator, param);

        m_oIndicator.alwaysShow(false);
        mEvEditorObjectProc.addOnObjectChangedListener(this);
        mSelectObjectItem = DocSelectObcjectItem.getInstance();

        if (mIsTablet)
            UiPenDrawingData.init(this);

        // 광고 초기화
        mPdfExportRewardedAd = new PdfExportRewardedAdController(this, this);
    }

    /**
     * Releases editor state. Progress dialogs are dismissed here only when the activity is not
     * finishing. The inline panel tab preferences are cleared, the object listener is removed, and
     * the temp folder under external storage is emptied.
     */
    @Override
    public void onDestroy() {
        if (m_oClipBoard != null) m_oClipBoard = null;
        if( m_oTTSSelectPanel != null ){
            m_oTTSSelectPanel.finalize();
            m_oTTSSelectPanel = null;
        }

        if(mSelectObjectItem!=null){
            mSelectObjectItem = null;
        }

        if(!this.isFinishing() ){
            if(mProgressDialog!=null){
                if(mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
            }

            if(mPDFExportProgressDialog != null) {
                if(mPDFExportProgressDialog.isShowing()){
                    mPDFExportProgressDialog.dismiss();
                }
            }
        }

        //initialize inlinepopup panel
        SharedPreferences spinlinepanel = getSharedPreferences("ObjectTypeEditPanelTab", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = spinlinepanel.edit();
        edit.clear();
        edit.apply();

        mEvEditorObjectProc.removeOnObjectChangedListener(this);

        deleteTempFiles(Environment.getExternalStorageDirectory().getPath() + "/POL/temp/");


        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onPause() {
        m_bIsFinishedResume = false;
        super.onPause();
    }

    /**
     * Re-registers the engine event listener before the parent resumes, then shows a PDF export
     * dialog that was deferred while paused.
     */
    @Override
    public void onResume() {
        setEvListener();            // reset the event listner
        super.onResume();

        if( mOnResumeWillShowPdfExport ) {
            showPdfExportDialog();
            mOnResumeWillShowPdfExport = false;
        }
    }

    /**
     * Ribbon restructuring waits until after the resume has completed.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();

        mRibbonProvider.restructureRibbonInterface() ;

        m_bIsFinishedResume = true;
    }

    /**
     * Returning false keeps the menu from showing while action mode is enabled or the engine is
     * busy; a surface layout is requested between the two checks.
     */
    @Override
    public boolean onPrepareOptionsMenu( Menu menu ) {
        if (isActionModeEnabled()) {
            return false;
        }

        getSurfaceView().requestLayout();

        if( isEngineInProgress() ) {
            return false;
        }

        return super.onPrepareOptionsMenu( menu );
    }

    // onOptionMenu가 열릴때 띠우는 서브메뉴 닫기
    protected void hideFragment() {
        if( getFragmentManager().getBackStackEntryCount() > 0 )
            getFragmentManager().popBackStack();
    }

    /**
     * Every selection first hides the inline popup and any submenu fragment. Home goes back, print
     * starts cloud printing and edit switches to editor mode 0, and the parent still receives
     * every item.
     */
    @Override
    public boolean onOptionsItemSelected( MenuItem item ){
        hideInlinePopup();
        hideFragment();

        int menuId = item.getItemId();
        if( menuId == android.R.id.home ) {
            onBackPressed();
        } else if ( menuId == R.id.menu_print ) {
            cloudPrintProc();
        } else if ( menuId == R.id.menu_edit ) {
            changeEditViewMode(0);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Leaving shape mode 110 or 111 for another non-zero mode in doc type 2 first sends HID events
     * 0 and 3 at the object's end-range point. Modes 110 to 112 make the editor detector ignore
     * flings unless free drawing is active, and any other mode turns that off. That last branch
     * casts without a check, so m_oGestureDetector must then be a UxEditorGestureDetector.
     */
    public void setInsertShapeMode(int mode) {
        if( mode != 0
                && getDocType() == 2
                && (mInsertShapeMode == 110 || mInsertShapeMode == 111) ){
            Point point = mEvEditorObjectProc.getObjectInfo().endRangePoint;
            final int x = point.x;
            final int y = point.y;
            final int nFlags = 0;
            final int clickcount = 1;
            final int metaState = 1;
            m_oCoreInterface.sendCommonHIDEvent(0, x, y, nFlags, clickcount, metaState);
            m_oCoreInterface.sendCommonHIDEvent(3, x, y, nFlags, clickcount, metaState);
        }
        mInsertShapeMode = mode;
        if (   mInsertShapeMode == 110
                || mInsertShapeMode == 111
                || mInsertShapeMode == 112) {

            if (!(m_oGestureDetector instanceof UxFreeDrawGestureDetector)) {
                ((UxEditorGestureDetector) m_oGestureDetector).setIgnoreFling(true);
            }
        } else {
            ((UxEditorGestureDetector) m_oGestureDetector).setIgnoreFling(false);
        }
    }

    /**
     * The back key reaches the find bar only when the parent did not consume the event, and the
     * method still returns false.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (super.dispatchKeyEvent(event)) {
            return true;
        }
        if( mFindCallback != null && mFindCallback.isShow()) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                mFindCallback.dispatchKeyEvent();
            }
        }
        return false;
    }

    /**
     * Before normal dispatch, a showing indicator is hidden when the object is not being edited
     * (eEditing 0) and the touch hits neither the object nor the indicator; the indicator test
     * subtracts the top bar height from y. In shape modes 110 and 111, a touch outside the
     * surface's visible rectangle sends HID event 3 at the end-range point. The action and
     * position are then stored for onConfigurationChanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if( m_oIndicator!=null ) {
            if (m_oIndicator.IsShowingIndicator() && mEvEditorObjectProc.getObjectInfo().eEditing == 0) {
                if ( !mEvEditorObjectProc.isPointInObject((int) ev.getX(),(int) ev.getY()) && !m_oIndicator.IsPosInIndicator((int)ev.getX(), (int)ev.getY() - EditorUtil.getTopBarHeight(this, getSurfaceView() ))) {
                    m_oIndicator.alwaysShow(false);
                }
            }
        }

        if (mInsertShapeMode == 110
                || mInsertShapeMode == 111) {
            Rect rect = new Rect();
            m_oSurfaceView.getGlobalVisibleRect(rect);
            if (rect.contains((int) ev.getX(), (int) ev.getY()) == false) {
                Point point = mEvEditorObjectProc.getObjectInfo().endRangePoint;
                final int x = point.x;
                final int y = point.y;
                final int flags = 0;
                final int clickcount = 1;
                final int metaState = 1;
                m_oCoreInterface.sendCommonHIDEvent(3, x, y, flags, clickcount, metaState);
            }
        }
        mPrevTouchType = ev.getAction();
        mPrevTouchX = (int)ev.getX();
        mPrevTouchY = (int)ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Closes any inline popup, then shows the table popup spanning the object's start and end
     * range points.
     */
    public void openTableInlinePopup(){
        dismissInlinePopup();

        final Point start = mEvEditorObjectProc.getObjectInfo().startRangePoint;
        final Point end = mEvEditorObjectProc.getObjectInfo().endRangePoint;

        UiTableInlinePopup table = new UiTableInlinePopup(this);
        table.showAtLocation(getSurfaceView(), start, end);
    }

    /**
     * Returns false without a status helper or once usage is exceeded; otherwise returns the
     * helper's modified state.
     */
    public boolean isModified() {
        if( m_oCoreStatusHelper == null ) {
            return false;
        } else if( isUsageExceeded() ) {
            return false;
        }

        return m_oCoreStatusHelper.isModified();
    }

    /**
     * Returns true only when it showed a confirmation dialog. Viewer mode returns false, and so do
     * unmodified documents without a failed upload. Modified or restored documents get the
     * three-button dialog unless they are password-protected. Its buttons send commands to
     * onCommand: positive sends Confirm, neutral and cancel send Cancel, and negative sends No.
     */
    public boolean showCloseConfirm() {
        if(isViewerMode()){
            return false;
        }

        if(isModified()  || isRestoreFile())
        {
            if (mProtectedDoc) {
                return false;
            }
            if (mSaveConfirmDialog == null) {

                if(isRestoreFile()){
                    mSaveConfirmDialog = new UiMessageDialog(this,
                            getResources().getString(R.string.string_doc_close_save_confirm_Title),
                            getResources().getString(R.string.string_slideshow_save),
                            UiEnum.EUnitStyle.eUS_Dialog3Button);
                }else{
                    mSaveConfirmDialog = new UiMessageDialog(this,
                            getResources().getString(R.string.string_doc_close_save_confirm_Title),
                            getResources().getString(R.string.string_doc_close_save_confirm_message),
                            UiEnum.EUnitStyle.eUS_Dialog3Button);
                }


                mSaveConfirmDialog.createView();
            } else {
                mSaveConfirmDialog.setTitle( getResources().getString( R.string.string_doc_close_save_confirm_Title ));
                if(isRestoreFile())
                    mSaveConfirmDialog.setTextMessage(getResources().getString(R.string.string_slideshow_save));
                else
                    mSaveConfirmDialog.setTextMessage(getResources().getString(R.string.string_doc_close_save_confirm_message));
            }

            mSaveConfirmDialog.setPositiveText(R.string.string_filesave_save);
            mSaveConfirmDialog.setNeutralText(R.string.string_common_button_cancel);
            mSaveConfirmDialog.setNegativeText(R.string.string_filesave_nosave);
            mSaveConfirmDialog.setPositiveDismissCommand(UiEnum.EUnitCommand.eUC_Doc_Close_Save_Confirm, 0);
            mSaveConfirmDialog.setNeutralDismissCommand(UiEnum.EUnitCommand.eUC_Doc_Close_Save_Cancel, 0);
            mSaveConfirmDialog.setNegativeDismissCommand(UiEnum.EUnitCommand.eUC_Doc_Close_Save_No, 0);
            mSaveConfirmDialog.setCancelDismissCommand(UiEnum.EUnitCommand.eUC_Doc_Close_Save_Cancel, 0);
            mSaveConfirmDialog.registerCommandListener(this);
            mSaveConfirmDialog.show(true);
            return true;
        } else if(getServiceData().IsCloudUploadFail()) {
            // After a failed upload a separate dialog offers the same choices: positive and
            // neutral go to onCommand, and any other button clears the saving type.
            if (mUploadConfirmDialog == null) {
                 mUploadConfirmDialog = DlgFactory.createDefaultDialog(this,
                        getResources().getString(R.string.string_doc_close_save_confirm_Title),
                        0,
                        getString(R.string.save_confirm_fail_upload),
                        getString(R.string.string_filesave_save),
                        getString(R.string.string_filesave_nosave),
                        getString(R.string.string_common_button_cancel),
                        false,
                        new DialogListener() {
                            @Override
                            public void onClickDialogItem(boolean isPositive,
                                                          boolean isNeutral, boolean isNegative, int buttonIndex) {
                                if( isPositive ){
                                    onCommand(null, UiEnum.EUnitCommand.eUC_Doc_Close_Save_Confirm);
                                } else if(isNeutral){
                                    onCommand(null, UiEnum.EUnitCommand.eUC_Doc_Close_Save_No);
                                } else{
                                    m_eSavingType = SAVETYPE.None;
                                }
                            }
                        });
            }
            mUploadConfirmDialog.show();
            return true;
        } else{
            return false;
        }

    }

    /**
     * On a new object type the inline popup is closed, the engine and the ribbon are told, and on
     * phones the navigation panel is dismissed.
     */
    @Override
    public void onObjectTypeChanged(int objectType) {
        if(mInlinePopup != null && mInlinePopup.isShow()){
            mInlinePopup.hide();
        }
        m_oCoreInterface.setCurrentObjectType(objectType);
        if(mRibbonProvider != null){
            mRibbonProvider.objectTypeChange(objectType);
        }

        if(mIsPhone){
            UiNavigationController.getInstance().dismiss();
        }
    }

    @Override
    public void onObjectChangedToSameType() {
        UiNavigationController.getInstance().notifyObjectChangedButSameType();
    }

    /**
     * Runs the save chosen in the dialog. m_strSavePath is set first so the progress dialog and
     * the result handler see the target. PDF export uses mode 5 and exportPDF, and format export
     * uses mode 7 with a copy thread. Every other mode uses save mode 2: a modified document is
     * written by the engine through saveDocumentAs, and an unmodified one is copied by a copy
     * thread.
     */
    @Override
    public void OnFilePathSelected(UiFileSaveDialogFragment.SaveMode eSaveMode, String szUploadPath, String szLocalPath, PoServiceInterface.PoServiceStorageData a_sServiceData) {
        CMLog.d("PDF_EXPORT", "UxDocEditorBase - OnFilePathSelected() - a_eSaveMode : [" + eSaveMode + "], a_szUploadPath : [" + szUploadPath + "], a_szLocalPath : [" + szLocalPath + "]");
        m_strSavePath = szLocalPath;
        setSavethenUpload(szUploadPath);
        getServiceData().setTargetStorageData(a_sServiceData);
        if (eSaveMode == UiFileSaveDialogFragment.SaveMode.EXPORT_PDF) {
            setSaveMode(5);//PDF EXPORT
            showSaveProgressBar(MSG_LOADINGPROGRESS_SAVING);

            int[] pageNums = new int[1];

            pageNums[0] = 0;

            if (SafHelper.isNeedSafOnSd(szLocalPath)) {
                String mTmpPathForSAF = getTempSavePathForSAF(szLocalPath);
                mEngineSavePath = mTmpPathForSAF;
                m_oCoreInterface.exportPDF(mTmpPathForSAF, 0, pageNums, 1);
            }
            else if (SafHelper.isNeedSafOnUsb(szLocalPath)) {
                String mTmpPathForSAF = getTempSavePathForSAF(szLocalPath);
                mEngineSavePath = mTmpPathForSAF;
                m_oCoreInterface.exportPDF(mTmpPathForSAF, 0, pageNums, 1);
            }
            else{
                m_oCoreInterface.exportPDF(szLocalPath,0, pageNums, 1);
            }
        } else if (eSaveMode == UiFileSaveDialogFragment.SaveMode.SEND_EMAIL) {
        } else if (eSaveMode == UiFileSaveDialogFragment.SaveMode.EXPORT_PO_FORMAT) {
            // For SAF targets the mode is changed to 2 before the SafCopyThread starts; only the
            // plain copy keeps mode 7.
            setSaveMode(7);
            if (SafHelper.isNeedSafOnSd(szLocalPath)) {
                SafCopyThread copyThread = new SafCopyThread(m_strFilePath, m_strSavePath, null, m_oHandler);
                setSaveMode(2);
                showSaveProgressBar( MSG_LOADINGPROGRESS_SAVING );
                copyThread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            else if (SafHelper.isNeedSafOnUsb(szLocalPath)) {
                SafCopyThread copyThread = new SafCopyThread(m_strFilePath, m_strSavePath, null, m_oHandler);
                setSaveMode(2);
                showSaveProgressBar( MSG_LOADINGPROGRESS_SAVING );
                copyThread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }else {
                DocCopyThread copyThread = new DocCopyThread(m_strFilePath, m_strSavePath, m_oHandler);
                showSaveProgressBar(MSG_LOADINGPROGRESS_SAVING);
                copyThread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } else {
            /**Edit Mode*/
            if (m_oCoreInterface.isModified()) {
                // A modified document needs the engine to write the new file; for SAF storage the
                // engine writes to a temp path kept in mEngineSavePath.
                setSaveMode(2);
                if (SafHelper.isNeedSafOnSd(szLocalPath)) {
                    String mTmpPathForSAF = getTempSavePathForSAF(szLocalPath);
                    mEngineSavePath = mTmpPathForSAF;
                    showSaveProgressBar( MSG_LOADINGPROGRESS_SAVING );
                    saveDocumentAs(this, mTmpPathForSAF);
                }
                else if (SafHelper.isNeedSafOnUsb(szLocalPath)) {
                    String mTmpPathForSAF = getTempSavePathForSAF(szLocalPath);
                    mEngineSavePath = mTmpPathForSAF;
                    showSaveProgressBar( MSG_LOADINGPROGRESS_SAVING );
                    saveDocumentAs(this, mTmpPathForSAF);
                }
                else{
                    showSaveProgressBar( MSG_LOADINGPROGRESS_SAVING );
                    saveDocumentAs(this, szLocalPath);
                }
            } else {
                // An unchanged document is copied from m_strFilePath to the chosen path without
                // the engine.
                if (SafHelper.isNeedSafOnSd(szLocalPath)) {
                    SafCopyThread copyThread = new SafCopyThread(m_strFilePath, m_strSavePath, null, m_oHandler);
                    setSaveMode(2);
                    showSaveProgressBar( MSG_LOADINGPROGRESS_SAVING );
                    copyThread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                else if (SafHelper.isNeedSafOnUsb(szLocalPath)) {
                    SafCopyThread copyThread = new SafCopyThread(m_strFilePath, m_strSavePath, null, m_oHandler);
                    setSaveMode(2);
                    showSaveProgressBar( MSG_LOADINGPROGRESS_SAVING );
                    copyThread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
                else {
                    DocCopyThread copyThread = new DocCopyThread(m_strFilePath, m_strSavePath, m_oHandler);
                    setSaveMode(2);
                    showSaveProgressBar( MSG_LOADINGPROGRESS_SAVING );
                    copyThread.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }
            }
        }
    }

    /**
     * Returns null here; there is no editor id at this level.
     */
    @Override
    public String getEditorId() {
        return null;
    }

}
