/*
 * Gives the word editor its own UxEditorCoreStatusHelper type. It adds nothing to that class and
 * passes the activity, clipboard and object processor straight through.
 */
package com.privenex.office.word;

import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.UxEditorCoreStatusHelper;

/** The word editor's editing state for its menus and inline buttons (the shared editor rules). */
public class UxWordCoreStatusHelper extends UxEditorCoreStatusHelper
{
	public UxWordCoreStatusHelper(UxWordEditorActivity activity, IClipboardHelper clipboard, EvObjectProc objectProc)
	{
		super(activity, clipboard, objectProc);
	}
}
