/*
 * Receives the word engine's events for the word and hwp editors. Nearly every one gets the same
 * answer: a ribbon refresh through the editor activity, so the ribbon buttons match the new track,
 * layout, cell, note or bookmark state. The one exception is the memo view event, which opens the
 * activity's memo display.
 */
package com.privenex.office.word;

import com.privenex.common.CoLog;
import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.office.common.EvEditorObjectProc;
import com.privenex.office.common.ICoDocEditorCB;
import com.privenex.office.evengine.EvListener;

/**
 * The word and hwp editors' engine callbacks: the editor ones they share with the other editors,
 * and the word ones (page layout and table cell modes, bookmarks, memo view), which refresh the
 * ribbon for the new state.
 */
public class ICoWordEditorCB extends ICoDocEditorCB implements EvListener.WordEditorListener
{
	private static final String LOG_CAT_TAG = "ICoWordEditorCB";

	/**
	 * The same editor object the base class receives, held here as the word-specific type so the
	 * callbacks can reach getRibbonProvider and showMemo.
	 */
	private final UxWordEditBaseActivity mWordEditor;

	public ICoWordEditorCB(UxWordEditBaseActivity editor, EvEditorObjectProc objectProc, IClipboardHelper clipboard)
	{
		super(editor, objectProc, clipboard);
		mWordEditor = editor;
	}

	/**
	 * Every mode callback below comes through here. Nothing happens while getRibbonProvider()
	 * returns null, so events that arrive before a provider exists are dropped, not queued.
	 */
	private void updateRibbon()
	{
		if (mWordEditor.getRibbonProvider() != null)
			mWordEditor.getRibbonProvider().updateRibbonUnitState();
	}

	@Override
	public void OnTrackReviewModeInfo(int nTrackMode)
	{
		// The mode value is not used. updateRibbonUnitState takes no argument, so the refresh must
		// work out the current state by itself.
		updateRibbon();
	}

	@Override
	public void OnRenewBookmarkList()
	{
		updateRibbon();
	}

	@Override
	public void OnPaperLayoutMode()
	{
		CoLog.d(LOG_CAT_TAG, "OnPaperLayoutMode");
		updateRibbon();
	}

	@Override
	public void OnWordInsertStringMode()
	{
		updateRibbon();
	}

	@Override
	public void OnWordOneSelectCellMode()
	{
		updateRibbon();
	}

	@Override
	public void OnWordMultiSelectCellMode()
	{
		updateRibbon();
	}

	@Override
	public void OnWordCellInsertMode()
	{
		updateRibbon();
	}

	@Override
	public void OnWordCellDeleteMode()
	{
		updateRibbon();
	}

	@Override
	public void OnWordPageLayout()
	{
		updateRibbon();
	}

	@Override
	public void onRefNote(int eDocType)
	{
		updateRibbon();
	}

	@Override
	public void OnWordMemoViewMode(String x, int y)
	{
		// Both arguments are ignored, and what appears is left to the activity's showMemo.
		mWordEditor.showMemo();
	}
}
