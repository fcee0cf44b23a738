/*
 * Routes the document engine's slide editor callbacks to the slide editor activity. Callbacks that
 * change the slide list (move, delete, draw) redraw every thumbnail, while slide insertion passes
 * its indices on to the activity. Hide checks and undo or redo changes only refresh the ribbon
 * buttons. A note redraw reloads the note panel when one exists. Bitmap requests get a new bitmap
 * of the requested size, or null when a size is not positive. The slide show callbacks do nothing
 * and return null.
 */
package com.privenex.office.slide;

import android.graphics.Bitmap;

import com.privenex.common.helpers.IClipboardHelper;
import com.privenex.office.common.EvEditorObjectProc;
import com.privenex.office.common.ICoDocEditorCB;
import com.privenex.office.evengine.EvListener;

/**
 * The slide editor's engine callbacks: the editor ones it shares with the other editors, and the
 * slide ones (slides inserted, deleted or moved, slide and note thumbnails, hidden slides).
 */
public class ICoSlideEditorCB extends ICoDocEditorCB implements EvListener.PptEditorListener
{
	/**
	 * The same object as the base class's editor, kept with its slide editor type so the
	 * slide-only methods can be called.
	 */
	private final UxSlideEditorActivity mSlideEditor;

	public ICoSlideEditorCB(UxSlideEditorActivity editor, EvEditorObjectProc objectProc, IClipboardHelper clipboard)
	{
		super(editor, objectProc, clipboard);
		mSlideEditor = editor;
	}

	/**
	 * Bitmap.createBitmap throws on a zero or negative size, so either size at 0 or below gives
	 * null instead. For example, 0 by 200 gives null.
	 */
	private static Bitmap newBitmap(int width, int height, Bitmap.Config config)
	{
		return width > 0 && height > 0 ? Bitmap.createBitmap(width, height, config) : null;
	}

	/** No custom page list: the engine works on every slide. */
	@Override
	public int GetPageListCount()
	{
		return 0;
	}

	@Override
	public int[] GetPageList()
	{
		// Empty, to agree with GetPageListCount returning 0.
		return new int[0];
	}

	@Override
	public void OnPPTSlideHideCheck(boolean bMakeShowList)
	{
		// bMakeShowList is ignored; the ribbon reads the hidden state again on its own.
		mSlideEditor.getRibbonProvider().updateRibbonUnitState();
	}

	@Override
	public void OnPptSlideMovePrev()
	{
		// Moving a slide redraws all thumbnails, not just the two slides that swapped.
		mSlideEditor.refreshAllThumbnails();
	}

	@Override
	public void OnPptSlideMoveNext()
	{
		mSlideEditor.refreshAllThumbnails();
	}

	/** The editor plays no slide show itself; UxSlideShowActivity does. */
	@Override
	public void OnPptSlideShowEffectEnd(int nCurrentPage)
	{
	}

	@Override
	public void OnPptSlideShowDrawBitmap()
	{
	}

	@Override
	public Bitmap OnPptSlideShowGetBitmap(int nWidth, int nHeight, Bitmap.Config config)
	{
		return null;
	}

	@Override
	public void OnPptSlideexInsert(int[] slideIndex)
	{
		// The inserted slides' indices go to the activity unchanged.
		mSlideEditor.OnPptSlideexInsert(slideIndex);
	}

	@Override
	public void OnPptSlideDelete()
	{
		mSlideEditor.refreshAllThumbnails();
	}

	@Override
	public void OnPptDrawSlidesBitmap(int nIndex)
	{
		mSlideEditor.refreshAllThumbnails();
	}

	@Override
	public void OnPptOnDrawSlidenote(int nIndex)
	{
		// The note panel may not exist, so it is only reloaded when present.
		if (mSlideEditor.getSlideNote() != null)
			mSlideEditor.getSlideNote().reLoadSlidenote();
	}

	@Override
	public void OnUndoRedoInfo(int nUndo, int[] nRedo)
	{
		// The counts are not used; the ribbon queries undo and redo state itself.
		mSlideEditor.getRibbonProvider().updateRibbonUnitState();
	}

	@Override
	public void OnPptDrawMasterLayoutBitmap(int nWidth, int nHeight)
	{
	}

	@Override
	public Bitmap OnPptGetSlidesBitmap(int nWidth, int nHeight, int nPageIndex, int nOption, Bitmap.Config config, boolean bCheckPageSlide, String text)
	{
		// Only the size and config shape the bitmap; the page index, option, flags and text do
		// not.
		return newBitmap(nWidth, nHeight, config);
	}

	@Override
	public Bitmap OnPptGetMasterLayoutBitmap(boolean bMaster, int nCount, int nWidth, Bitmap.Config config, int nPageSlide, int nMargin, int nBkColor, boolean bThreadWork, String option)
	{
		// The height is three quarters of the width with integer division, so 400 gives 300 and 10
		// gives 7.
		return newBitmap(nWidth, nWidth * 3 / 4, config);
	}

	@Override
	public Bitmap OnPptGetSlidenoteBitmap(int nWidth, int nHeight)
	{
		// Note bitmaps always use ARGB_8888, since the engine passes no config.
		return newBitmap(nWidth, nHeight, Bitmap.Config.ARGB_8888);
	}
}
