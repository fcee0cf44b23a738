/*
 * Connects the Android system clipboard with an engine-side clipboard store reached through
 * BrClipboardManager, so content copied in the document engine can be pasted in the app or in
 * other apps, and content from other apps can be pasted into the document. OnEditCopyCut writes
 * text, XML, HTML, an image path and an object type into the engine store under a caller tag. It
 * mirrors them into one system ClipData item, with the XML carried as an Intent action and the
 * image as a URI. doPaste reads both stores and compares the engine's stored text with the system
 * clipboard text to tell whether the clip is still the one the engine recorded. It then calls
 * CoCoreFunctionInterface.editDocument with codes chosen by paste type, document type and caller.
 * The caller tag, the object type and mIsLastCopyed carry state from a copy to later pastes.
 */
package com.privenex.common.helpers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v4.os.BuildCompat;
import android.text.TextUtils;

import com.privenex.common.util.FileUtils;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.office.evengine.CoCoreFunctionInterface;

import java.io.File;

@SuppressLint("NewApi")
public class PhClipboardHelper extends IClipboardHelper{

    /**
     * Null after ClipBoardfinalize, after a failed lookup in the constructor, or after
     * hasClipboardData catches NoSuchMethodError. hasClipboardData and setText check for null, but
     * getText and the other readers dereference it directly, so they may only run while it is set.
     */
    private ClipboardManager mClipboardManager;
    protected Activity mActivity;

    /**
     * Document type given at construction. The values 5 and 20 switch supportObjectPaste and
     * doPaste to their alternate branches.
     */
    private int m_nDoctype = -1;
    /**
     * Set by OnEditCopyCut to "po_word", "po_sheet" or "po_slide" for nDocType 1, 2 or 3, and to
     * "" otherwise. doPaste overwrites it with the caller read back from the engine store.
     */
    private String m_strCaller = "";
    private int m_nObjtype = 0;

    private OnClipboardPasteListener m_oPasteListener;

    private ClipboardManager.OnPrimaryClipChangedListener mOnPrimaryClipChangedListener;
    /**
     * Set to true by OnEditCopyCut and cleared only near the end of doPaste. The early-return
     * paste path leaves it set, so repeated pastes of an unchanged engine copy keep using the
     * engine's own buffer.
     */
    private boolean mIsLastCopyed;

    /**
     * If the clipboard service class is missing, the catch leaves mClipboardManager null and
     * construction still finishes. This helper is published through m_oInstance before the lookup
     * is made.
     */
    public PhClipboardHelper(Activity activity, int nDoctype) {
        try {
            this.mActivity = activity;
            this.m_nDoctype = nDoctype;
            m_oInstance = this;

            mClipboardManager = (ClipboardManager)activity.getSystemService(Context.CLIPBOARD_SERVICE);

        } catch (NoClassDefFoundError e) {
        }

        // Runs even when the clipboard lookup failed, so the engine clipboard directory is always
        // prepared.
        createClipboardDirectoty();
    }

    /**
     * Must not run twice, because mClipboardManager is dereferenced before it is nulled.
     * Afterwards hasClipboardData reports false and setText updates only the engine store.
     */
    @Override
    public void ClipBoardfinalize() {
        mClipboardManager.removePrimaryClipChangedListener(mOnPrimaryClipChangedListener);
        mOnPrimaryClipChangedListener = null;
        mClipboardManager = null;
    }

    @Override
    public boolean hasText() {
        String strText = getText();
        return !TextUtils.isEmpty(strText);
    }

    @Override
    public boolean hasClipboardData() {
        if(mClipboardManager == null)
            return false;

        try {
            return mClipboardManager.hasPrimaryClip();
        } catch (NoSuchMethodError e) {
            mClipboardManager = null;
        }

        return false;
    }

    /**
     * Walks every item and keeps the last non-null text, so items with texts "a", none and "b"
     * give "b". A missing clip or a clip with zero items gives "". The result is never null.
     */
    @Override
    public String getText() {

        ClipData clipData = mClipboardManager.getPrimaryClip();
        String strClipboard="";

        if(clipData == null)
            return "";

        int clipItemCount = clipData.getItemCount();
        if( clipItemCount <= 0)
        {
            return "";
        }
        for(int i=0;i<clipItemCount;i++)
        {
            ClipData.Item item = clipData.getItemAt(i);
            if(item == null)
                continue;

            CharSequence temp = item.getText();
            if( temp != null)
            {
                strClipboard = temp.toString();
            }
        }
        if( strClipboard == null)
            strClipboard = "";
        return strClipboard;
    }

    /**
     * XML travels as the action string of an item's Intent, because OnEditCopyCut builds new
     * Intent(strXml). The last item that has an Intent wins.
     */
    public String getXmlText() {
        ClipData clipData = mClipboardManager.getPrimaryClip();
        String strClipboard = "";

        if (clipData == null)
            return "";

        int clipItemCount = clipData.getItemCount();
        if (clipItemCount <= 0) {
            return "";
        }
        for (int i = 0; i < clipItemCount; i++) {
            ClipData.Item item = clipData.getItemAt(i);
            if (item == null)
                continue;

            Intent itemIntent = item.getIntent();
            if (itemIntent != null)
                strClipboard = itemIntent.getAction();
        }

        if(strClipboard == null)
            strClipboard = "";

        return strClipboard;
    }

    /**
     * Unlike getText, every non-null item overwrites the result, even when its HTML is null. So
     * the value comes from the last item only, and a null there becomes "".
     */
    public String getHtmlText() {
        ClipData clipData = mClipboardManager.getPrimaryClip();
        String strClipboard = "";

        if (clipData == null)
            return "";

        int clipItemCount = clipData.getItemCount();
        if (clipItemCount <= 0) {
            return "";
        }
        for (int i = 0; i < clipItemCount; i++) {
            ClipData.Item item = clipData.getItemAt(i);
            if (item == null)
            {
                continue;
            }

            strClipboard = item.getHtmlText();
        }
        if( strClipboard == null)
            strClipboard = "";

        return strClipboard;
    }

    public String getImagepathText() {
        ClipData clipData = mClipboardManager.getPrimaryClip();
        String strClipboard = "";

        if (clipData == null)
            return "";

        int clipItemCount = clipData.getItemCount();
        if (clipItemCount <= 0) {
            return "";
        }
        for (int i = 0; i < clipItemCount; i++) {
            ClipData.Item item = clipData.getItemAt(i);
            if (item == null)
                continue;

            Uri uri = item.getUri();
            if (uri != null) {
                if (uri.getScheme().equals("content")) {
                    if (uri.getPathSegments().size() < 1) {
                        strClipboard = "";
                    } else {
                        try {
                            // Example: a path of "/root/DCIM/a.png" whose first segment is "root"
                            // splits into "/" and "/DCIM/a.png", giving the storage root followed
                            // by "/DCIM/a.png". If nothing follows the segment, the split has no
                            // second element and the catch yields "".
                            strClipboard = Environment.getExternalStorageDirectory().toString() + uri.getPath().split(uri.getPathSegments().get(0))[1];
                        } catch (IndexOutOfBoundsException e) {
                            strClipboard = "";
                        }
                    }
                } else {
                    strClipboard = uri.getPath();
                }
            }
        }
        if(strClipboard == null)
            strClipboard = "";
        return strClipboard;
    }

    @Override
    public String getCaller()
    {
        return m_strCaller;
    }

    @Override
    public int getObjectType()
    {
        return m_nObjtype;
    }

    @Override
    public String getClipboardText() {
        return getText();
    }

    /**
     * The engine store gets the text under the fixed caller "po_text", with no object type. The
     * system clipboard then gets a plain-text clip with an empty label, but only while the manager
     * is available.
     */
    @Override
    public void setText(String strText, boolean isUICopy) {
        BrClipboardManager oClipboard = new BrClipboardManager();
        oClipboard.Open("set", "po_text");
        oClipboard.SetData("text", strText.getBytes());
        oClipboard.Close();

        if (mClipboardManager != null) {
            ClipData clip = ClipData.newPlainText("", strText);
            mClipboardManager.setPrimaryClip( clip );
        }
    }

    /**
     * Copies the current system clipboard contents into the engine store under the current caller
     * and object type. doPaste calls this last, so the next paste of an unchanged clipboard finds
     * matching texts.
     */
    public void setUIClipdata() {
        BrClipboardManager oClipboard = new BrClipboardManager();
        oClipboard.Open("set", m_strCaller);
        oClipboard.SetData("objtype", Integer.toString(getObjectType()).getBytes());
        oClipboard.SetData("text", getText().getBytes());
        oClipboard.SetData("xml", getXmlText().getBytes());
        oClipboard.SetData("html", getHtmlText().getBytes());
        oClipboard.SetData("imgpath", getImagepathText().getBytes());
        oClipboard.Close();
    }

    /**
     * Reads the object type and caller last written to the engine store. A missing object type
     * becomes -1, which is in neither allowed list. Content from "po_sheet" is refused unless the
     * document type is 5 or 20, or the object type is 1, 3, 5, 6, 8, 11 or 12. Content from
     * "po_word" or "po_slide" going into document type 5 or 20 is refused unless the object type
     * is 1, 3, 5, 6 or 8. For example, caller "po_sheet", document type 1 and object type 2 give
     * false.
     */
    @Override
    public boolean supportObjectPaste() {
        BrClipboardManager oClipboard = new BrClipboardManager();
        oClipboard.Open("get", "");
        byte[] byteObjtype = oClipboard.GetData("objtype");
        String strCaller = oClipboard.GetCaller();
        oClipboard.Close();

        int nObjtype = -1;
        if (byteObjtype != null){
            nObjtype = Integer.parseInt((new String(byteObjtype)));
        }

        if(strCaller.equals("po_sheet") && !(
            (m_nDoctype == 5) || (m_nDoctype == 20) ||
            (nObjtype == 1) || (nObjtype == 8) ||
            (nObjtype == 5) || (nObjtype == 3) ||
            (nObjtype == 11) ||(nObjtype == 12) ||
            (nObjtype == 6)) )
        {
            return false;
        }

        if( (strCaller.equals("po_word")||strCaller.equals("po_slide")) && (
            (m_nDoctype == 5) || (m_nDoctype == 20) ) && !(
            (nObjtype == 1) || (nObjtype == 8) ||
            (nObjtype == 5) || (nObjtype == 3) ||
            (nObjtype == 6)) )
        {
            return false;
        }
        return true;
    }

    @Override
    public void doPaste(int nPasteType) {
        byte[] byteXml = null;
        byte[] byteHtml = null;
        byte[] byteImagePath = null;
        byte[] byteText = null;
        byte[] byteObjtype = null;

        BrClipboardManager oClipboard = new BrClipboardManager();
        oClipboard.Open("get", "");
        byteXml = oClipboard.GetData("xml");
        byteHtml = oClipboard.GetData("html");
        byteImagePath = oClipboard.GetData("imgpath");
        byteText = oClipboard.GetData("text");
        byteObjtype = oClipboard.GetData("objtype");
        // Replaces the caller recorded by the last local copy with the one stored in the engine
        // store. The sheet checks below use this value.
        m_strCaller = oClipboard.GetCaller();
        oClipboard.Close();

        int nObjtype = -1;
        if (byteObjtype != null){
            nObjtype = Integer.parseInt((new String(byteObjtype)));
            m_nObjtype = nObjtype;
        }

        String strXml = (byteXml != null)? new String(byteXml):"";
        String strHtml = (byteHtml != null)? new String(byteHtml):"";
        String strImagepath = (byteImagePath != null)? new String(byteImagePath):"";
        String strText = (byteText != null)? new String(byteText):"";

        // Current system clipboard values. They are compared with, or used instead of, the
        // engine-store values read above.
        String strTemp       = getText();
        String strHtmlClip   = getHtmlText();
        String strXmlClip    = getXmlText();

        // Equal texts mean the system clipboard still holds what the engine store recorded.
        // mIsLastCopyed then tells a fresh copy from OnEditCopyCut apart from content that was
        // recorded by an earlier paste.
        if(strTemp != null && strTemp.compareTo(strText)==0) {
            // 내부앱에서 복사를 했다.
            if(mIsLastCopyed) {
                // 엔진내부에서 복사를 했는지 체크..
                switch (nPasteType) {
                    case 6:
                        CoCoreFunctionInterface.getInstance().editDocument(6, 0, strTemp);
                        break;
                    case 3:
                        CoCoreFunctionInterface.getInstance().editDocument(3, 0, null);
                        break;
                    case 4:
                        CoCoreFunctionInterface.getInstance().editDocument(4, 0, null);
                        break;
                    default:
                        CoCoreFunctionInterface.getInstance().editDocument(2, 0, null);
                        break;
                }
            } else {
                //외부앱에서 온 텍스트...
                if((m_nDoctype != 5) && (m_nDoctype != 20)) {
                    if (strXml.length() > 0) {
                        CoCoreFunctionInterface.getInstance().editDocument(2, 0, null);
                    } else if (strHtml.length() > 0) {
                        CoCoreFunctionInterface.getInstance().editDocument(2, 1, null);
                    } else if (strText.length() > 0 && strImagepath.length() <= 0)
                        CoCoreFunctionInterface.getInstance().editDocument(2, 0, strText);
                    else if (strImagepath.length() > 0) {
                        CoCoreFunctionInterface.getInstance().editDocument(2, 2, strImagepath);
                    }
                } else {
                    // For document types 5 and 20, the system clipboard's XML or HTML is passed
                    // explicitly with a trailing short of 1. Paste types 6 and 3 do nothing when
                    // the stored text is empty or only a line separator.
                    switch (nPasteType) {
                        case 6:
                            if(checkExceptionCharacter(strText))
                                CoCoreFunctionInterface.getInstance().editDocument(6, 4, strXmlClip, (short)1);
                            break;
                        case 3:
                            if(checkExceptionCharacter(strText))
                                CoCoreFunctionInterface.getInstance().editDocument(3, 0, strTemp);
                            break;
                        case 4:
                            CoCoreFunctionInterface.getInstance().editDocument(4, 4, strXmlClip, (short)1);
                            break;
                        default:
                            // A non-sheet caller pastes HTML, a sheet image (object type 8) pastes
                            // the image path, and any other sheet object pastes XML.
                            if(!m_strCaller.equals("po_sheet")) {
                                if(strHtmlClip != null)
                                    CoCoreFunctionInterface.getInstance().editDocument(2, 1, strHtmlClip, (short)1);
                            } else if(nObjtype == 8) {
                                String strImagepathClip = getImagepathText();
                                if(strImagepathClip != null)
                                    CoCoreFunctionInterface.getInstance().editDocument(2, 2, strImagepathClip);
                            } else {
                                if(strXmlClip != null)
                                    CoCoreFunctionInterface.getInstance().editDocument(2, 4, strXmlClip, (short)1);
                            }
                            break;
                    }
                }
            }
            return;
        }

        // Texts differ, so the clipboard changed outside the engine store. The content comes from
        // the system clipboard values, and the engine store supplies only the caller and the
        // object type.
        switch (nPasteType) {
            case 6:
                if (checkExceptionCharacter(strTemp))
                    CoCoreFunctionInterface.getInstance().editDocument(6, 4, strXmlClip, (short)1);
                break;
            case 3:
                if (checkExceptionCharacter(strTemp))
                    CoCoreFunctionInterface.getInstance().editDocument(3, 0, strTemp);
                break;
            case 4:
                CoCoreFunctionInterface.getInstance().editDocument(4, 4, strXmlClip, (short)1);
                break;
            default:
                if((m_nDoctype != 5) && (m_nDoctype != 20)) {
                    // From a sheet, HTML is preferred. Otherwise XML is preferred. Both fall back
                    // to plain text, and nothing is pasted when every value is empty.
                    if(m_strCaller.equals("po_sheet")) {
                        if(strHtmlClip != null && strHtmlClip.length() > 0) {
                            CoCoreFunctionInterface.getInstance().editDocument(2, 1, strHtmlClip, (short) 1);
                        }else if(strTemp != null && strTemp.length() > 0) {
                            CoCoreFunctionInterface.getInstance().editDocument(2, 0, strTemp);
                        }
                    } else {
                        if(strXmlClip != null && strXmlClip.length() > 0) {
                            CoCoreFunctionInterface.getInstance().editDocument(2, 4, strXmlClip, (short) 1);
                        }else if(strTemp != null && strTemp.length() > 0) {
                            CoCoreFunctionInterface.getInstance().editDocument(2, 0, strTemp);
                        }
                    }
                }
                else {
                    if(m_strCaller.equals("po_sheet")) {
                        if(nObjtype == 8) {
                            String strImagepathClip = getImagepathText();
                            if(strImagepathClip != null)
                                CoCoreFunctionInterface.getInstance().editDocument(2, 2, strImagepathClip);
                        } else {
                            if(strXmlClip != null)
                                CoCoreFunctionInterface.getInstance().editDocument(2, 4, strXmlClip, (short) 1);
                        }
                    } else {
                        if(strHtmlClip != null)
                            CoCoreFunctionInterface.getInstance().editDocument(2, 1, strHtmlClip, (short) 1);
                    }
                }
                break;
        }

        // Reached only on the differing-text path, because the matching path returns earlier.
        mIsLastCopyed = false;

        // Records what was just pasted into the engine store, so an unchanged clipboard matches
        // next time and mIsLastCopyed is false.
        setUIClipdata();
    }

    /**
     * All four MIME types are declared whatever fields the item actually carries. The new clip
     * replaces any existing primary clip.
     */
    public void setClipData(ClipData.Item clipItem) {
        String[] mimeTypes = {
                ClipDescription.MIMETYPE_TEXT_PLAIN,
                ClipDescription.MIMETYPE_TEXT_HTML,
                ClipDescription.MIMETYPE_TEXT_URILIST,
                ClipDescription.MIMETYPE_TEXT_INTENT
        };

        ClipData clipData = new ClipData("SystemClipdata", mimeTypes, clipItem);
        mClipboardManager.setPrimaryClip(clipData);
    }

    /**
     * Copy or cut from the engine. Nothing is recorded when both text and HTML are empty. When
     * only HTML exists, the text becomes "\r\n" so the text field and the system item still hold
     * text. The object type is always stored, and the other fields only when they are non-empty.
     */
    @Override
    public void OnEditCopyCut(int nDocType, int nFileVersion, int nSelectCnt,
                              String strText, String strXml, String strHtml,
                              int nBitmap, String imagepath, int nObjtype) {

        if(strText == null)
            strText = "";

        if(strText.length() == 0) {
            if(strHtml == null || strHtml.length() == 0)
                return;
            else
                strText = "\r\n";
        }

        mIsLastCopyed = true;

        String caller = "";
        if(nDocType == 1)
            caller = "po_word";
        else if (nDocType == 2)
            caller = "po_sheet";
        else if (nDocType == 3)
            caller = "po_slide";

        m_strCaller = caller;
        m_nObjtype = nObjtype;

        BrClipboardManager oClipboard = new BrClipboardManager();
        oClipboard.Open("set", caller);
        oClipboard.SetData("objtype", Integer.toString(nObjtype).getBytes());
        if(strText != null && strText.length() > 0)
            oClipboard.SetData("text", strText.getBytes());
        Intent intent = null;
        if(strXml != null && strXml.length() > 0) {
            oClipboard.SetData("xml", strXml.getBytes());
            // Storing the XML as the Intent action lets getXmlText read it back from the system
            // clip.
            intent = new Intent(strXml);
        }
        if(strHtml != null && strHtml.length() > 0)
            oClipboard.SetData("html", strHtml.getBytes());
        Uri uri = null;
        if(imagepath != null && imagepath.length() > 0) {
            oClipboard.SetData("imgpath", imagepath.getBytes());
            File file = new File(imagepath);
            // On Android N and later a FileProvider content URI is used. getUriForFile throws
            // IllegalArgumentException for a file outside the provider's configured paths, and a
            // file URI is used instead.
            if (BuildCompat.isAtLeastN()) {
                try {
                    uri = FileProvider.getUriForFile(mActivity, "com.word.office.document.word.reader.provider", file);
                }
                catch(IllegalArgumentException e)
                {
                    uri = Uri.fromFile(file);
                }
            }else {
                uri = Uri.fromFile(file);
            }
        }
        oClipboard.Close();

        // The text, HTML, Intent and URI go into one item, so the readers above find every field
        // in the same, last item.
        setClipData(new ClipData.Item(strText, strHtml, intent, uri));
    }

    /**
     * Ensures ENGINE_CLIPBOARD_PATH is a directory with mode 0700. A regular file at that path is
     * deleted and replaced by a directory. mkdir creates no parents, so if it fails nothing is
     * created, and permission errors are ignored.
     */
    @Override
    protected void createClipboardDirectoty()
    {
        File oFile = new File(FileUtils.ENGINE_CLIPBOARD_PATH);
        if(oFile.exists())
        {
            if(oFile.isDirectory())
            {
                try {FmFileUtil.changePermissons(oFile, 0700, false);}catch (Exception e){}
            }
            else
            {
                if (oFile.delete())
                {
                    if( oFile.mkdir() )
                    {
                        try {FmFileUtil.changePermissons(oFile, 0700, false);}catch (Exception e){}
                    }
                }
            }

        }
        else
        {
            if(oFile.mkdir())
            {
                try {FmFileUtil.changePermissons(oFile, 0700, false);}catch (Exception e){}
            }
        }
    }

    @Override
    public void setClipboardPasteListenr(OnClipboardPasteListener listener) {
        m_oPasteListener = listener;
    }

    /**
     * Returns false for null, for empty text, or for text that is exactly the platform line
     * separator ("\n" on Android), and true otherwise. doPaste uses it to skip paste types 6 and 3
     * when the clipboard holds no real text.
     */
    private boolean checkExceptionCharacter(String clipText) {
        if(TextUtils.isEmpty(clipText)) {
            return false;
        }

        if(System.getProperty("line.separator").equals(clipText)) {
            return false;
        }

        return true;
    }

	/**
	 * Always returns false and ignores the path.
	 */
	@Override
	public boolean doImagePaste(String strFilePath) {
		return false;
	}

}
