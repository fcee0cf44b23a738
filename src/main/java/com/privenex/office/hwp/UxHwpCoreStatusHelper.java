/*
 * Gives the hwp editor a status helper built from its activity, clipboard and object handler, with
 * every rule taken unchanged from UxEditorCoreStatusHelper.
 */
package com.privenex.office.hwp;

import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.office.common.EvObjectProc;
import com.privenex.office.common.UxEditorCoreStatusHelper;

/** The hwp editor's editing state for its menus and inline buttons (the shared editor rules). */
public class UxHwpCoreStatusHelper extends UxEditorCoreStatusHelper
{
	public UxHwpCoreStatusHelper(UxHwpEditorActivity activity, IClipboardHelper clipboard, EvObjectProc objectProc)
	{
		super(activity, clipboard, objectProc);
	}
}
