/*
 * State while a document is loading: partial completion, total completion and failure each switch
 * the editor to the matching state, and a repeated onLoading is only logged.
 */
package com.privenex.office.renderingstate;

import android.util.Log;

import com.privenex.office.common.UxDocViewerBase;

public class DocLoadingState extends DocState {

	private static final String TAG = DocLoadingState.class.getSimpleName();

	public DocLoadingState(UxDocViewerBase editor) {
		super(editor);
	}

	@Override
	public void onLoading() {
		Log.d(TAG, "DocState onLoading !!!");
	}

	@Override
	public void onLoadComplete() {
		editor.setRenderingState( editor.getLoadCompletedState() );
	}

	@Override
	public void onTotalLoadComplete() {
		Log.d(TAG, "DocState onTotalLoadComplete");
		// Total completion can arrive straight from loading, skipping the load-completed state.
		editor.setRenderingState( editor.getTotalLoadCompletedState() );
	}

	@Override
	public void onLoadFail() {
		Log.d(TAG, "DocState onLoadFail");
		editor.setRenderingState( editor.getLoadFailState() );
	}
}
