/*
 * Shows or hides the fragment's view, and reports whether the view is visible.
 */
package com.privenex.office.texteditor;

import android.app.Fragment;
import android.view.View;

/**
 * The dictionary panel a document screen can hold (UxDocViewerBase.m_oDictionaryFragment); the
 * screen hides it when another panel or the pen takes the place.
 */
public class UiDictionaryFragment extends Fragment
{
	public boolean isShown() {
		// Before the view exists the panel counts as not shown.
		return getView() != null && getView().getVisibility() == View.VISIBLE;
	}

	public void showDictionary(boolean bShow) {
		// A call made before the view is created does nothing, and the state is not kept for
		// later.
		if (getView() != null)
			getView().setVisibility(bShow ? View.VISIBLE : View.GONE);
	}
}
