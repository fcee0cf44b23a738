/*
 * Applies the shared editor status rules unchanged, bound to the text editor, its clipboard and
 * object handler.
 */
package com.privenex.office.texteditor;

import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.UxEditorCoreStatusHelper;

/** The text editor's editing state for its menus and inline buttons (the shared editor rules). */
public class UxTextCoreStatusHelper extends UxEditorCoreStatusHelper
{
	public UxTextCoreStatusHelper(UxTextEditorActivity activity, IClipboardHelper clipboard, EvObjectProc objectProc)
	{
		super(activity, clipboard, objectProc);
	}
}
