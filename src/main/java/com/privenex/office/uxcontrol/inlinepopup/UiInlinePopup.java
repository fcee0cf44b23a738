/*
 * Wraps one editor-specific inline popup behind a single interface. Each constructor takes the
 * activity of one document kind and builds the matching UiBaseInlinePopup subclass, and every
 * public method forwards to that instance. Callers invoke create with an inline type before show,
 * hide or the state queries, because the subclass builds its popup there. The wrapper itself keeps
 * only the inline type last passed to create.
 */
package com.privenex.office.uxcontrol.inlinepopup;

import com.privenex.office.common.EvObjectProc;
import com.privenex.office.hwp.UxHwpEditorActivity;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.privenex.office.word.UxWordEditorActivity;

public class UiInlinePopup
{
	private UiBaseInlinePopup mBaseInlinePopup;
	private int mInlineType;

	public UiInlinePopup( UxWordEditorActivity activity, EvObjectProc objectProc )		// for Word
	{
		mBaseInlinePopup = new UiWordInlinePopup( (UxWordEditorActivity)activity, objectProc );
	}

	public UiInlinePopup( UxSheetEditorActivity activity, EvObjectProc objectProc )		// for Sheet
	{
		mBaseInlinePopup = new  UiSheetInlinePopup( activity, objectProc );
	}

	public UiInlinePopup( UxSlideEditorActivity activity, EvObjectProc objectProc )		// for Slide
	{
		mBaseInlinePopup = new UiSlideInlinePopup( activity, objectProc );
	}

	/**
	 * The HWP activity gets the viewer popup class, not a class of its own.
	 */
	public UiInlinePopup( UxHwpEditorActivity activity, EvObjectProc objectProc )		// for Hwp
	{
		mBaseInlinePopup = new UiViewerInlinePopup( activity, objectProc );
	}

    public UiInlinePopup( UxPdfViewerActivity activity, EvObjectProc objectProc )       // for Pdf
    {
        mBaseInlinePopup = new UiPdfInlinePopup( activity, objectProc );
    }

	public UiInlinePopup( UxTextEditorActivity activity, EvObjectProc objectProc )		// for Text
	{
		mBaseInlinePopup = new UiTextInlinePopup( activity, objectProc );
	}

	//===================================================================
	// public Function
	//===================================================================
	public boolean create(int inlineType)
	{
		// The type is stored before delegating, so getInlineType reports it even when the subclass
		// rejects it and create returns false.
		mInlineType = inlineType;
		return mBaseInlinePopup.create(inlineType);
	}

	public void finish()
	{
		mBaseInlinePopup.finish();
	}

	/**
	 * Shorthand for the two-argument show, with false as the event type.
	 */
	public void show( boolean bPanZooming )
	{
		mBaseInlinePopup.show( bPanZooming, false );
	}

	public void show( boolean bPanZooming, boolean eventType )
	{
		mBaseInlinePopup.show( bPanZooming, eventType );
	}

	public void hide()
	{
		mBaseInlinePopup.hide();
	}

	public boolean isShow()
	{
		return mBaseInlinePopup.isShow();
	}

	/**
	 * Passes the enabled state for one inline button id to the underlying popup.
	 */
	public void enableObjectState( int inlineId, boolean bEnable )
	{
		mBaseInlinePopup.enableObjectState( inlineId, bEnable );
	}

	public boolean isClicked()
	{
		return mBaseInlinePopup.isClicked();
	}

	public void setClicked( boolean bClick )
	{
		mBaseInlinePopup.setClicked(bClick);
	}

	public int getInlineType()
	{
		return mInlineType;
	}
	
	public void onConfigChagned() {}
}
