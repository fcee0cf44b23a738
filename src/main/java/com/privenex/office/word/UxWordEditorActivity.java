/*
 * Adds what only the word editor needs to the shared word base. It creates the inline popup after
 * the base setup and picks a gesture detector for each gesture status. It builds the core status
 * helper once after load, and answers queries about header/footer mode and the last-read position.
 */
package com.privenex.office.word;

import android.os.Bundle;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.gesture.UxFreeDrawGestureDetector;
import com.privenex.office.gesture.UxWordGestureDetector;
import com.privenex.office.gesture.UxWordViewerGestureDetector;
import com.privenex.office.uxcontrol.inlinepopup.UiInlinePopup;

/** The word editor (doc, docx, odt): pages with a caret, objects and memos. */
public class UxWordEditorActivity extends UxWordEditBaseActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The doc type must be set before super.onCreate builds the ribbon for it.
		setDocType(1);
		super.onCreate(savedInstanceState);
		if (isFinishing())
			return;
		// Created after the isFinishing check, so a closing activity never builds the popup. It
		// shares the editor object processor with the engine callbacks.
		mInlinePopup = new UiInlinePopup(this, mEvEditorObjectProc);
	}

	@Override
	public void setGestureDetector(final UxDocViewerBase.GestureStatus status)
	{
		// Viewer and free-draw modes use the viewer object processor. Only the editor detector
		// gets the caret handler and the editor processor.
		switch (status) {
		case Viewer:
			m_oGestureDetector = new UxWordViewerGestureDetector(this, m_oSurfaceView, mEvViewerObjectProc, this);
			break;
		case Editor:
			m_oGestureDetector = new UxWordGestureDetector(this, m_oSurfaceView, m_oCaretHandler, mEvEditorObjectProc, this);
			break;
		case FreeDraw:
			m_oGestureDetector = new UxFreeDrawGestureDetector(this, m_oSurfaceView, mEvViewerObjectProc, this);
			break;
		default:
			// Any other status is left wholly to the base class. The return keeps
			// setGestureHandler below from installing a detector this method did not create.
			super.setGestureDetector(status);
			return;
		}
		m_oSurfaceView.setGestureHandler(m_oGestureDetector);
	}

	@Override
	protected void onLoadCompleteLegacyStep()
	{
		super.onLoadCompleteLegacyStep();
		// The null check builds the helper only once, even if this step runs again, while update()
		// refreshes its state every time.
		if (m_oCoreStatusHelper == null)
			m_oCoreStatusHelper = new UxWordCoreStatusHelper(this, m_oClipBoard, mEvEditorObjectProc);
		m_oCoreStatusHelper.update();
	}

	/** The surface keeps the header/footer editing state the engine is in. */
	public boolean IsHeaderFooterMode() {
		// Any nonzero mode value counts as header/footer editing.
		return m_oSurfaceView.getHedaerFooterEditMode() != 0;
	}

	/** Hides the last-read-position panel, or shows it again for the saved position. */
	public void showBookmark(boolean bShow) {
		if (!bShow) {
			hideTextBookMark();
			return;
		}
		com.privenex.office.database.PoBookmarkDBManager.PoBookmarkData item =
				new com.privenex.office.database.PoBookmarkDBManager.PoBookmarkData(mServiceName, mAccountID, mRealPath);
		// The lookup is keyed by service name, account ID and real path. The page and column are
		// then read from the same item object.
		mBookmarkDBManager.getBookmarkData(item);
		showBookMarkPosition(item.getPageIndex(), item.getColIndex());
	}
}
