/*
 * Search callback for word documents. Closing the mode stops the core search, forgets the term and
 * returns focus to the document surface. find() hides the keyboard before asking the core for the
 * next match.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;

import com.privenex.util.EditorUtil;

public class UiWordFindCallback extends UiEditorFindCallback 
{
	public UiWordFindCallback(Context context) 
	{
		super(context);
	}
	
	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu) 
	{
		super.onCreateActionMode(mode, menu);
		return true;
	}
	
	@Override
	public void onDestroyActionMode(ActionMode mode) 
	{
		super.onDestroyActionMode(mode);
		
		mCoreInterface.findTextStop();
		mTextToFind = null;		
		mViewer.getSurfaceView().requestFocus();		
	}

	@Override
	public void find(String strTextToFind, boolean bNextButton) 
	{
		EditorUtil.hideIme(mViewer, mFindEditText.getWindowToken());
		
		// Keeps the stored term unless it differs under the current match-case rule or the search
		// settings changed; without match case, a stored "Cat" and a typed "cat" keep "Cat".
		if( mTextToFind == null || (mbMatchCase && !mTextToFind.equals(strTextToFind)) || (!mbMatchCase && !mTextToFind.equalsIgnoreCase(strTextToFind)) || m_bSeekConfigChanged )
		{
			m_bSeekConfigChanged = false;
			mTextToFind = strTextToFind;
		}
		mCoreInterface.findText(mTextToFind, mbMatchCase, mbWholeWordOnly, bNextButton, mViewer.misFirstFind);
	}
}
