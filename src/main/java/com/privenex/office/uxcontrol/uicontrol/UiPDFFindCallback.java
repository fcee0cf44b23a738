/*
 * PDF variant of the editor find callback. It hands focus back to the viewer surface when the find
 * action mode ends, and it runs searches through the PDF viewer activity, passing the match-case,
 * whole-word and direction options along.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.content.Context;
import android.view.ActionMode;

import com.privenex.office.viewer.UxPdfViewerActivity;
import com.privenex.util.EditorUtil;

public class UiPDFFindCallback extends UiEditorFindCallback {

	public UiPDFFindCallback(Context context) {
		super(context);
	}

	@Override
	public void onDestroyActionMode(ActionMode mode)
	{
		super.onDestroyActionMode(mode);
		mViewer.getSurfaceView().requestFocus();
	}

	@Override
	public void find(String textToFind, boolean bForward) {
		// The keyboard is hidden before searching, and the result is passed to the viewer call.
		boolean bHideIme = EditorUtil.hideIme(mViewer, mFindEditText.getWindowToken());

		// 찾는 문자열이 다르면 다시 찾는다.
		if(this.mTextToFind == null || (mbMatchCase && mTextToFind.equals(textToFind) == false) || 
				(mbMatchCase == false && mTextToFind.equalsIgnoreCase(textToFind) == false) ) {
				mTextToFind = textToFind;
		}
		
		// While the engine is busy, the new text is stored but no search runs. Otherwise mViewer
		// is cast to the PDF viewer activity to do the search.
		if( mViewer.isEngineInProgress() ) {
			return;
		}
		((UxPdfViewerActivity) mViewer).pdfFindText(mTextToFind, mbMatchCase, mbWholeWordOnly, bForward, bHideIme);
	}


}
