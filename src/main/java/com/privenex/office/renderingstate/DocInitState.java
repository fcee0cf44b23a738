/*
 * Starting rendering state: only onLoading acts, switching the editor to the object its
 * getLoadingState returns. Completion and failure events that arrive this early are only logged.
 */
package com.privenex.office.renderingstate;

import android.util.Log;

import com.privenex.office.common.UxDocViewerBase;

public class DocInitState extends DocState {

	private static final String TAG = DocInitState.class.getSimpleName();
	
	public DocInitState(UxDocViewerBase editor) {
		super(editor);
	}

	@Override
	public void onLoading() {
		Log.d(TAG, "DocState onLoading");
		
		// From here on the editor routes load events to the loading state instead of this one.
		editor.setRenderingState(editor.getLoadingState());
	}

	@Override
	public void onLoadComplete() {
		Log.d(TAG, "DocState onLoadComplete ???");
	}

	@Override
	public void onTotalLoadComplete() {
		Log.d(TAG, "DocState onTotalLoadComplete ???");
	}

	@Override
	public void onLoadFail() {
		Log.d(TAG, "DocState onLoadFail ???");
	}
}
