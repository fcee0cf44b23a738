/*
 * State after a failed load: a new onLoading call puts the editor back into its loading state so
 * loading can start again, while completion and further failure events are only logged.
 */
package com.privenex.office.renderingstate;

import android.util.Log;

import com.privenex.office.common.UxDocViewerBase;

public class DocLoadFailState extends DocState {

	private static final String TAG = DocLoadFailState.class.getSimpleName();

	public DocLoadFailState(UxDocViewerBase editor) {
		super(editor);
	}

	@Override
	public void onLoading() {
		Log.d(TAG, "DocState onLoading");
		editor.setRenderingState(editor.getLoadingState());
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
}
