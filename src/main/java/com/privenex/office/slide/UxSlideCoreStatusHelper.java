/*
 * Adjusts two of the shared editor status rules for slides, changing which state enables inner
 * text editing and copy or cut in the menus.
 */
package com.privenex.office.slide;

import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.office.common.EvEditorObjectProc;
import com.privenex.office.common.UxEditorCoreStatusHelper;

/**
 * The slide editor's editing state for its menus and inline buttons: text is edited inside the
 * slide's shapes and frames, and a selected slide object can be copied, cut and pasted.
 */
public class UxSlideCoreStatusHelper extends UxEditorCoreStatusHelper
{
	public UxSlideCoreStatusHelper(UxSlideEditorActivity activity, IClipboardHelper clipboard, EvEditorObjectProc objectProc)
	{
		super(activity, clipboard, objectProc);
	}

	/** On a slide, every frame holding a caret is inner text: placeholders, text boxes, shapes, tables. */
	@Override
	public boolean isEditingInnerText(int nObjectType)
	{
		// Both the caret and the object type must be nonzero; with no object selected (type 0), a
		// caret alone gives false.
		return m_oCaretInfo != null && m_oCaretInfo.bCaret != 0 && nObjectType != 0;
	}

	/** Copy and cut need a selection: a selected object, or marked text. */
	@Override
	public boolean canCopyCut()
	{
		// Either a selected object of any nonzero type, or a caret state of 2, is enough to allow
		// copy and cut.
		return m_oObjectHandler.getObjectType() != 0 || (m_oCaretInfo != null && m_oCaretInfo.bCaret == 2);
	}
}
