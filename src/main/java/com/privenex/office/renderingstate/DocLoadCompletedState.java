/*
 * State after a first load completes: a total completion moves the editor to its fully loaded
 * state, a failure moves it to the fail state, and repeated loading or completion events are only
 * logged.
 */
package com.privenex.office.renderingstate;

import android.util.Log;

import com.privenex.office.common.UxDocViewerBase;

public class DocLoadCompletedState extends DocState {

	private static final String TAG = DocLoadCompletedState.class.getSimpleName();

	public DocLoadCompletedState(UxDocViewerBase editor) {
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
		Log.d(TAG, "DocState onTotalLoadComplete");
		editor.setRenderingState( editor.getTotalLoadCompletedState() );
	}

	@Override
	public void onLoadFail() {
		Log.d(TAG, "DocState onLoadFail");
		editor.setRenderingState( editor.getLoadFailState() );
	}
}
