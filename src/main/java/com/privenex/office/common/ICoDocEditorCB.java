/*
 * Receives the document engine's editor callbacks and turns them into editor actions, mostly by
 * posting `UDM` message codes to the editor's `m_oHandler`. A few callbacks act directly: on the
 * object handler (selection points, multi-selection mode), on the editor (mode changes,
 * new-document completion, copy failure) or on `StyleThumbnailManager` (style preview bitmaps).
 * Save results are checked against the file on disk before being reported. The editor, object
 * handler and clipboard helper are fixed at construction and shared by every callback.
 */
package com.privenex.office.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Message;

import com.privenex.common.CoLog;
import com.privenex.common.UDM;
import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmSettingData;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.evengine.EV;
import com.privenex.office.evengine.EvListener;
import com.privenex.office.saf.SafHelper;
import com.privenex.util.EditorUtil;

import java.io.File;

public class ICoDocEditorCB implements UDM.USER_DEFINE_MESSAGE, E, E.EV_ERROR_CODE, E.EV_UNREDO_ACTION, EvListener.EditorListener {

    private static final String LOG_CAT_TAG = "ICoDocEditorCB";
    protected UxDocEditorBase m_oEditor = null;
    protected EvObjectProc m_oObjectHandler = null;
    protected IClipboardHelper m_oClipBoard = null;

    /**
     * The `Context` must be a `UxDocEditorBase`; any other context fails the cast here with a
     * `ClassCastException`.
     */
    public ICoDocEditorCB(Context oContext, EvObjectProc oObject, IClipboardHelper oHelper)
    {
        m_oEditor = (UxDocEditorBase)oContext;
        m_oObjectHandler = oObject;
        m_oClipBoard = oHelper;
    }

    @Override
    public void OnSaveDoc(int bResult) {
        CoLog.d(LOG_CAT_TAG, "OnSaveDoc " + bResult);
        // Default report: `arg1` = 1 with the raw engine result in `arg2`. This is what the
        // handler gets for any result other than -19 and 1.
        Message msg = new Message();
        msg.what = MSG_SAVE_DOCUMENT_RESULT;
        msg.arg1 = 1;
        msg.arg2 = bResult;
        switch (bResult) {
        case -19:
            CoLog.d(LOG_CAT_TAG, "kPoErrFileNotModified = ");
            // For -19, `arg1` is cleared only when saving was started in order to email; otherwise
            // -19 is reported with `arg1` 1.
            if(m_oEditor.getSaveType() == UxOfficeBaseActivity.SAVETYPE.SavingThenEmail) msg.arg1 = 0;
            break;
        case 1:
            CoLog.d(LOG_CAT_TAG, "kPoProcessSucess | kPoErrFileNotModified = ");
            if (m_oEditor.m_strSavePath != null)
            {
                File saveFile = new File(m_oEditor.m_strSavePath);
                // A success code is not trusted alone: a missing or zero-length file turns it into
                // `arg1` 0, `arg2` 2.
                if (!saveFile.exists() || saveFile.length() == 0)
                {
                    msg.arg1 = 0;
                    msg.arg2 = 2;
                    CoLog.d(LOG_CAT_TAG, "kPoProcessSucess | File is not exist = ");
                    m_oEditor.m_oHandler.sendMessage(msg);
                    return;
                }
                // Paths that need Storage Access Framework handling on SD card or USB are reported
                // the same way as a missing file (`arg1` 0, `arg2` 2). Each branch sends its
                // message and returns, so the final send below is skipped.
                if (SafHelper.isNeedSafOnSd(m_oEditor.m_strSavePath)) {
                    msg.arg1 = 0;
                    msg.arg2 = 2;
                    m_oEditor.m_oHandler.sendMessage(msg);
                    return;
                }
                if (SafHelper.isNeedSafOnUsb(m_oEditor.m_strSavePath)) {
                    msg.arg1 = 0;
                    msg.arg2 = 2;
                    m_oEditor.m_oHandler.sendMessage(msg);
                    return;
                }
            } else {
                // With no save path, save modes 1 and 2 report `arg1` 1 and `arg2` -18 instead of
                // success.
                if(m_oEditor.getSaveMode() == 1 || m_oEditor.getSaveMode() == 2)
                {
                    msg.arg1 = 1;
                    msg.arg2 = -18;
                    CoLog.d(LOG_CAT_TAG, "kPoProcessSucess | File is not exist = ");
                    m_oEditor.m_oHandler.sendMessage(msg);
                    return;
                }
            }
            msg.arg1 = 0;
            // Reaching here in save mode 1 means `m_strSavePath` is non-null, because the
            // null-path branch already returned for modes 1 and 2. The backup is made only if the
            // backup setting parses as `true` and the saved file exists.
            if(Boolean.valueOf(FmSettingData.getFmSetting_BackupFile(m_oEditor)) && m_oEditor.getSaveMode() == 1) {
                File saveFile = new File(m_oEditor.m_strSavePath);
                if(saveFile.exists()) {
                    CoCoreFunctionInterface.getInstance().createBackupFile(m_oEditor, m_oEditor.m_strSavePath);
                }
            }
            break;
        }
        m_oEditor.m_oHandler.sendMessage(msg);
    }

    @Override
    public void OnBookMarkEditorMode() {
        CoLog.d(LOG_CAT_TAG, "OnBookMarkEditorMode");
    }

    @Override
    @Deprecated
    public void OnEditOrViewMode(int nType, int nPage) {
        CoLog.d(LOG_CAT_TAG, "OnEditOrViewMode");
        // Engine type 1 maps to view mode 0; every other type maps to 1. The mode change and menu
        // refresh happen only when this differs from the current mode.
        int nMode = nType == 1 ? 0 : 1;
        if(nMode != m_oEditor.getViewMode())
        {
            m_oEditor.changeEditViewMode(nMode, nPage);
            m_oEditor.invalidateOptionsMenu();
        }
    }

    @Override
    public void OnModifiedDoc() {
    }

    @Override
    public void OnNewDoc(int bOK) {
        CoLog.d(LOG_CAT_TAG, "OnNewDoc");
        // The load flag is set at once, but `onNewDoc` is posted so it runs later on the handler's
        // thread, not inside this callback.
        m_oEditor.m_bLoadComplete = true;
        m_oEditor.m_oHandler.post(new Runnable() {
            public void run() {
                m_oEditor.onNewDoc(bOK);
            }
        });
    }

    @Override
    public void OnObjectPoints(EV.EDITOR_OBJECT_POINTARRAY oPointArray) {
        CoLog.d(LOG_CAT_TAG, "OnObjectPoints");
        m_oObjectHandler.setObjectInfo(oPointArray);
    }

    @Override
    public void OnHidAction(int nActionType) {
        CoLog.d(LOG_CAT_TAG, "OnHidAction");

    }

    @Override
    public void OnInsertTableMode() {
        CoLog.d(LOG_CAT_TAG, "OnInsertTableMode");
    }

    @Override
    public void OnIMEInsertMode() {
        CoLog.d(LOG_CAT_TAG, "OnIMEInsertMode");
    }

    public void OnPaperLayoutMode() {
        CoLog.d(LOG_CAT_TAG, "OnPaperLayoutMode");
    }

    @Override
    public void OnEditCopyCut(int nMode, int nPage, int nModifiedNum,  String strContent, String strHtml, String strDocType, int nObjectType, String strExtendString) {
        CoLog.d(LOG_CAT_TAG, "OnEditCopyCut");
        IClipboardHelper helper = IClipboardHelper.getInstance();
        if(helper == null)  return;
        if(m_oEditor != null)
        {
            // Object type 2 in document type 3 is dropped here, so the clipboard helper never sees
            // it.
            if(m_oEditor.getDocType() == 3 && nObjectType == 2)
            {
                return;
            }
        }
        // -1 in `nModifiedNum` means the copy failed; the editor is told and the clipboard is left
        // untouched.
        if(nModifiedNum == -1) {
            m_oEditor.onCopyFailed(nModifiedNum);
            return;
        }
        helper.OnEditCopyCut(nMode, nPage, nModifiedNum, strContent, strHtml, strDocType, nObjectType, strExtendString, m_oObjectHandler.getObjectType());
        m_oEditor.m_oHandler.sendEmptyMessage(MSG_REQUEST_RIBBON_UPDATE);
    }

    @Override
    public void OnUndoOrRedo(boolean isUndo, int nUnRedoType,  int[] pParam) {
        CoLog.d(LOG_CAT_TAG, "OnUndoOrRedo");
        // Every type, including those not listed, ends with a ribbon update. Types 0 and 5 to 13
        // also get the caret, bookmark and progress refresh below.
        switch(nUnRedoType)
        {
        case 0:
            // Type 0 does its own notifications, then deliberately runs into the shared refresh
            // below.
            if(m_oEditor.getDocType() == 3) m_oEditor.m_oHandler.sendEmptyMessage(MSG_CHANGE_SLIDENOTE);
            m_oEditor.m_oHandler.sendEmptyMessage(MSG_UNDO_REDO_ACTION_NONE);
            // falls through
        case 5:
        case 6:
        case 7:
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
        case 13:
            m_oEditor.m_oHandler.sendEmptyMessage(MSG_LOADINGPROGRESS_END);
            // The caret refresh is sent for document types 1 and 3; the bookmark refresh for type
            // 1 only.
            if(m_oEditor.getDocType() == 1 || m_oEditor.getDocType() == 3) m_oEditor.m_oHandler.sendEmptyMessage(MSG_UPDATE_CARET);
            if(m_oEditor.getDocType() == 1) m_oEditor.m_oHandler.sendEmptyMessage(MSG_UPDATE_BOOKMARK);
            if(nUnRedoType == 6)
            {
                m_oEditor.m_oHandler.sendEmptyMessage(MSG_UPDATE_CORE_EDIT_INFO);
                int p=0;
                // The thumbnail index comes from `pParam[0]` and falls back to 0 when no
                // parameters were passed.
                if(pParam != null) p = pParam[0];
                EditorUtil.sendUserMessage(m_oEditor.m_oHandler, MSG_THUMBNAIL_UNREDO_HIDE, "nIndex", p);
            }
            break;
        }
        m_oEditor.m_oHandler.sendEmptyMessage(MSG_REQUEST_RIBBON_UPDATE);
    }

    public String getClipBoardData() {
        CoLog.d(LOG_CAT_TAG, "getClipBoardData");
        String objectdata = m_oClipBoard.getClipboardText();
        // Both a null and an empty clipboard text yield null, so callers only need one check.
        if(objectdata != null && !objectdata.isEmpty()) return objectdata;
        return null;
    }

    @Override
    public void OnChangeScreenEnd() {
        m_oEditor.m_oHandler.sendEmptyMessage(MSG_CHANGE_SCREEN_END);
    }

    @Override
    public void OnCoreNotify(int nModifiedNumber) {
        CoLog.d(LOG_CAT_TAG, "OnCoreNotify");
        // Code 1 reports the multi-selection limit. Codes 6 and 5 switch multi-selection on and
        // off, updating the object handler before the editor is notified. Other codes are ignored.
        switch (nModifiedNumber) {
        case 1:
            m_oEditor.onMultiSelectionModeLimitNumber();
            break;
        case 6:
            m_oObjectHandler.setMultiSelectionMode(true);
            m_oEditor.onMultiSelectionModeStarted();
            break;
        case 5:
            m_oObjectHandler.setMultiSelectionMode(false);
            m_oEditor.onMultiSelectionModeFinished();
            break;
        }
    }

    @Override
    public void OnCoreNotify2(int nType, int nValue) {
        CoLog.d( LOG_CAT_TAG, "OnCoreNotify2" );
    }

    @Override
    public void OnInsertFreeformShapes() {
        // When a freeform shape is finished, drawing stops and insert-shape mode is reset to 0.
        m_oEditor.onStopDrawing();
        m_oEditor.setInsertShapeMode( 0 );
    }

    @Override
    public void OnFlickingEnd() {
    }

    @Override
    public void OnGetThumbnailPreview() {

        CMLog.e("StyleThumbnailManager", "OnGetThumbnailPreview");
        // Tells the thumbnail manager a batch may be complete; only the entry for its current
        // event type is checked.
        StyleThumbnailManager.getInstance().OnBitmapCreateCompleted();
    }

    @Override
    public Bitmap OnGetThumbnailPreviewBitmap(int nEventType, int nThumbnailIdx, int nWidth, int nHeight, Bitmap.Config bitmapConfig, int param) {

        Bitmap bitmap = null;
        try
        {
            // A zero width or height leaves `bitmap` null, but null is still recorded below and
            // takes up one slot.
            if ( 0 != nWidth && 0 != nHeight )
                bitmap = Bitmap.createBitmap( nWidth, nHeight, bitmapConfig );
        }
        catch ( OutOfMemoryError e )
        {
            // When allocation runs out of memory, nothing is recorded and null is returned to the
            // engine.
            return null;
        }
        CMLog.e("StyleThumbnailManager", "nThumbnailIdx " + nThumbnailIdx + "  nEventType " + nEventType );

        // The same `Bitmap` object is stored in the manager's slot and returned to the engine.
        StyleThumbnailManager.getInstance().updateThumbnail(nEventType, nThumbnailIdx, bitmap);
        return bitmap;
    }

    public void OnTrackReviewModeInfo(int nInfo) {
    }
}
