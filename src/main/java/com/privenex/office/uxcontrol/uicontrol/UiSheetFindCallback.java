/*
 * Spreadsheet variant of the editor find action mode. Entering it posts a message that disables
 * sheet functions; leaving it restores the title, posts the re-enable message and refocuses the
 * surface view. Searches go to the core's sheet search. Replace is offered only when the base
 * rules allow it and the current sheet isn't protected.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;

import com.privenex.common.UDM;
import com.privenex.util.EditorUtil;

public class UiSheetFindCallback extends UiEditorFindCallback
{
	public UiSheetFindCallback(Context context)
	{
		super(context);
	}
	
	@Override
	public boolean onCreateActionMode (ActionMode mode, Menu menu)
	{
		// sheet find start
		mViewer.m_oHandler.sendEmptyMessage(UDM.USER_DEFINE_MESSAGE.MSG_SHEET_ETFUNCTION_DISABLE);
		
		return super.onCreateActionMode(mode, menu);
	}
	
	@Override
	public void onDestroyActionMode(ActionMode mode)
	{
		super.onDestroyActionMode(mode);
		
		mViewer.setTitle();
		// sheet find stop
		mViewer.m_oHandler.sendEmptyMessage(UDM.USER_DEFINE_MESSAGE.MSG_SHEET_ETFUNCTION_ENABLE);
		mViewer.getSurfaceView().requestFocus();
	}
	
	@Override
	public void find(String strTextToFind, boolean bForward)
	{
		EditorUtil.hideIme(mViewer, mFindEditText.getWindowToken());
		
		// Keeps the stored search text when it matches the new text under the current case rule,
		// and replaces it otherwise. For example, with match case off, a stored "Total" stays for
		// the input "total".
		if (mTextToFind == null || (mbMatchCase && mTextToFind.equals(strTextToFind) == false) ||
				(mbMatchCase == false && mTextToFind.equalsIgnoreCase(strTextToFind) == false))
		{
			mTextToFind = strTextToFind;
		}
		
		mCoreInterface.sheetFindText(mTextToFind, mbMatchCase, mbWholeWordOnly, bForward, false);
	}
	
	@Override
	public boolean checkReplaceOffered()
	{
		return super.checkReplaceOffered() && !mCoreInterface.isCurrentSheetProtected();
	}
}
