/*
 * Sets up the hwp editor on the word editor base: the document type is set before the base
 * onCreate, and the inline popup is attached to the editor object handler afterwards.
 * setGestureDetector installs the viewer, text selection or free draw detector for those statuses
 * and leaves every other status to the base. At each load step the hwp status helper is created
 * once and then updated.
 */
package com.privenex.office.hwp;

import android.os.Bundle;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.gesture.UxFreeDrawGestureDetector;
import com.privenex.office.gesture.UxTextSelectionGestureDetector;
import com.privenex.office.gesture.UxWordViewerGestureDetector;
import com.privenex.office.uxcontrol.inlinepopup.UiInlinePopup;
import com.privenex.office.word.UxWordEditBaseActivity;

/** The hwp editor (also csv and rtf): the word editor's screen with the viewer's inline popup. */
public class UxHwpEditorActivity extends UxWordEditBaseActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		setDocType(6);
		super.onCreate(savedInstanceState);
		// When super.onCreate has ended the activity, the popup is not made.
		if (isFinishing())
			return;
		mInlinePopup = new UiInlinePopup(this, mEvEditorObjectProc);
	}

	@Override
	public void setGestureDetector(final UxDocViewerBase.GestureStatus status)
	{
		switch (status) {
		case Viewer:
			m_oGestureDetector = new UxWordViewerGestureDetector(this, m_oSurfaceView, mEvViewerObjectProc, this);
			break;
		case Editor:
			m_oGestureDetector = new UxTextSelectionGestureDetector(this, m_oSurfaceView, m_oCaretHandler, mEvEditorObjectProc, this);
			break;
		case FreeDraw:
			m_oGestureDetector = new UxFreeDrawGestureDetector(this, m_oSurfaceView, mEvViewerObjectProc, this);
			break;
		default:
			// The return skips setGestureHandler below, so installing a detector for this status
			// is left wholly to the base method.
			super.setGestureDetector(status);
			return;
		}
		m_oSurfaceView.setGestureHandler(m_oGestureDetector);
	}

	@Override
	protected void onLoadCompleteLegacyStep()
	{
		super.onLoadCompleteLegacyStep();
		if (m_oCoreStatusHelper == null)
			m_oCoreStatusHelper = new UxHwpCoreStatusHelper(this, m_oClipBoard, mEvEditorObjectProc);
		m_oCoreStatusHelper.update();
	}
}
