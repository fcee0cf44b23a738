/*
 * Abstract base for a shared clipboard helper that declares copy, text, object-paste and
 * image-paste operations, plus a listener that receives pasted text.
 */
package com.privenex.common.helpers;

public abstract class IClipboardHelper
{
    /**
     * No code in this class assigns this field, so getInstance returns null until a subclass or
     * other code in the package sets it.
     */
    protected static IClipboardHelper m_oInstance = null;

    public interface OnClipboardPasteListener
    {
        public void OnClipboardPasted(String text);
    }

    public static IClipboardHelper getInstance()
    {
        return m_oInstance;
    }

    public abstract void ClipBoardfinalize();

    public abstract void setText(String strDocPath, boolean bContents);

    public abstract String getText();

    public abstract boolean hasText();

    public abstract void doPaste(int object_page_number);

    public abstract boolean supportObjectPaste();

    public abstract void setClipboardPasteListenr(OnClipboardPasteListener oListener);

    public abstract boolean hasClipboardData();

    public abstract String getClipboardText();

    public abstract void OnEditCopyCut(int start_line_number, int start_character_number, int end_line_number, String cut, String tag_name, String path, int misc, String data_format, int render_object_count);

    public abstract String getCaller();

    public abstract int getObjectType();

    protected abstract void createClipboardDirectoty();

    public abstract boolean doImagePaste(String strUri);
}
