/*
 * Base class for the editor's queries about which editing commands are available. Subclasses
 * refresh the cached caret and status snapshots in `update()`. These start null, so `update` must
 * run before any query that reads them.
 */
package com.privenex.office.common;

import com.privenex.office.evengine.EV;

public abstract class UxCoreStatusHelper
{
    protected UxDocEditorBase m_oEditor = null;

    protected EV.BWP_OP_INFO mBWPInfo = null;
    protected EV.CARET_INFO m_oCaretInfo = null;
    protected EvObjectProc m_oObjectHandler = null;

    protected UxCoreStatusHelper(UxDocEditorBase oBase)
    {
        m_oEditor = oBase;
    }
    public abstract void update();

    public abstract boolean canCopyCut();

    /**
     * Defaults to false unless a subclass overrides it.
     */
    public boolean canSelectAll() {
        return false;
    }
    public abstract boolean isEditingInnerText(int nObjType);
    public abstract boolean isObjectType(int nObjType);
    public abstract boolean canPaste();

    public boolean canPasteCell()
    {
        return false;
    }
    public abstract boolean canBullets();
    public abstract boolean canFormatCopy();
    public abstract boolean canFormatPaste();
    public abstract boolean isModified();
}
