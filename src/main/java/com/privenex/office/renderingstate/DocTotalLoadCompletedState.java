/*
 * Final state once the whole document has loaded: every load event is only logged, so no shown
 * event moves the editor out of it, and showPageNumber is forwarded to the editor.
 */
package com.privenex.office.renderingstate;

import android.util.Log;

import com.privenex.office.common.UxDocViewerBase;

public class DocTotalLoadCompletedState extends DocState {

	private static final String TAG = DocTotalLoadCompletedState.class.getSimpleName();

	public DocTotalLoadCompletedState(UxDocViewerBase editor) {
		super(editor);
	}

	@Override
	public void onLoading() {
		Log.d(TAG, "DocState onLoading !!!");
	}

	@Override
	public void onLoadComplete() {
		Log.d(TAG, "DocState onLoadComplete !!!");
	}

	@Override
	public void onTotalLoadComplete() {
		Log.d(TAG, "DocState onTotalLoadComplete !!!");
	}

	@Override
	public void onLoadFail() {
		Log.d(TAG, "DocState onLoadFail !!!");
	}

	@Override
	public void showPageNumber(){
		editor.showPageNumber();
	}
}
