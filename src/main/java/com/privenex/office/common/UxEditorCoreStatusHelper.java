/*
 * Answers the editor's command-availability queries from snapshots taken in `update()` from the
 * core interface. Other answers come from live calls: clipboard contents, the modified flag and
 * the object handler's current type. Methods that read `mBWPInfo` or `m_oCaretInfo` need a prior
 * `update()`. `isEditingInnerText` is the only one that checks for a null snapshot.
 */
package com.privenex.office.common;

import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;

public class UxEditorCoreStatusHelper extends UxCoreStatusHelper implements E.EV_EDIT_CURSOR_MODE, E.EV_EDIT_OBJECT_TYPE, E.EV_STATUS
{
    protected CoCoreFunctionInterface mCoreInterface = CoCoreFunctionInterface.getInstance();
    protected UxDocEditorBase mActivity = null;
    protected IClipboardHelper mClipboardHelper = null;
    protected boolean m_bEditableMode = true;

    protected long m_lCellStatusOp = 0;

    public UxEditorCoreStatusHelper( UxDocEditorBase oActivity, IClipboardHelper oClipBoard, EvObjectProc oProc )
    {
        super( oActivity );
        mActivity = oActivity;
        mClipboardHelper = oClipBoard;
        m_oObjectHandler = oProc;
    }

    public void update()
    {
        // All three snapshots are replaced together, so queries see one consistent moment until
        // the next `update`.
        mBWPInfo = mCoreInterface.getBWPInfo();
        m_oCaretInfo = mCoreInterface.getCaretInfo();
        m_lCellStatusOp = mCoreInterface.getBWPCellStatusInfo();
    }

    public boolean canPaste()
    {
        // Paste is allowed if the clipboard holds text or the helper reports that object paste is
        // supported.
        return mClipboardHelper.hasText() || mClipboardHelper.supportObjectPaste();
    }

    public boolean canSelectAll()
    {
        int nCurrObject = m_oObjectHandler.getObjectType();
        // With object type 0 and no caret, select-all is always allowed. With a caret, it is
        // allowed only in frame types 1, 2, 3 and 17; for example, frame 17 gives true and frame 5
        // gives false.
        if(nCurrObject == 0)
        {
            if(m_oCaretInfo.bCaret != 0)
            {
                switch(m_oCaretInfo.nFrameType)
                {
                case 1:
                case 2:
                case 3:
                case 17:
                    return true;
                default:
                    return false;
                }
            }
            return true;
        }
        else if(m_oObjectHandler.getObjectType() == 3)
        {
            // With object type 3, only frame types 1, 2 and 4 allow select-all; every other object
            // type gives false.
            switch(m_oCaretInfo.nFrameType)
            {
            case 1:
            case 2:
            case 4:
                return true;
            }
        }
        return false;
    }

    public boolean canBullets()
    {
        // Bullets are refused for caret modes 0, 4 and 6, and whenever the selected object type is
        // 10.
        return mBWPInfo.nCaretMode != 0
            && mBWPInfo.nCaretMode != 4
            && mBWPInfo.nCaretMode != 6
            && m_oObjectHandler.getObjectType() != 10;
    }

    public boolean canCopyCut()
    {
        return true;
    }

    public boolean isModified()
    {
        return mCoreInterface.isModified();
    }

    public boolean canFormatCopy()
    {
        // Tests only bit 15 of the status flags; `canFormatPaste` tests bit 16 the same way.
        return (mBWPInfo.nStatusOP & 0x8000) == 0x8000;
    }

    public boolean canFormatPaste()
    {
        return (mBWPInfo.nStatusOP & 0x10000) == 0x10000;
    }

    public boolean isEditingInnerText(int nObjectType)
    {
        // Without a caret snapshot the answer is false, even before `update` has run.
        if(this.m_oCaretInfo == null) return false;

        // Only object types 2, 6, 7 and 512 can have inner text being edited, and only while a
        // caret is shown.
        switch(nObjectType)
        {
        case 2:
        case 6:
        case 7:
        case 512:
            break;

        default:
            return false;
        }

        if(this.m_oCaretInfo.bCaret != 0) return true;
        return false;
    }

    public boolean isObjectType(int nType)
    {
        // Types 0, 1, 2, 3 and 32 count as not being objects; every other value counts as one.
        switch(nType)
        {
        case 0:
        case 1:
        case 2:
        case 3:
        case 32:
            return false;
        }
        return true;
    }
}
