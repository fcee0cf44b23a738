/*
 * Base of the document rendering states; each subclass shares the editor reference and decides,
 * per load event, whether to switch the editor's state.
 */
package com.privenex.office.renderingstate;

import android.widget.Toast;

import com.privenex.office.common.UxDocViewerBase;

abstract public class DocState {
	UxDocViewerBase editor;

	abstract public void onLoading();
	abstract public void onLoadComplete();
	abstract public void onTotalLoadComplete();
	abstract public void onLoadFail();
	
	private Toast switchToast;

	public DocState(UxDocViewerBase editor){
		this.editor = editor;
	}
	
	/**
	 * Empty by default, so the call has no effect in the load states shown here.
	 */
	public void showPageNumber(){

	}
}
