/*
 * Links a find action bar to the document viewer. Opening the action mode puts the viewer's
 * gesture detector, the engine singleton and the surface view into search mode. Closing it takes
 * all three out of search mode again and stops the engine's text search. The viewer is taken from
 * the constructor's context, and every callback uses it unchecked, so that context must be a
 * UxDocViewerBase.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;

public abstract class UiEditorFindCallback extends UiFindCallback {
	
	/**
	 * Set only when the constructing context is a UxDocViewerBase; otherwise it stays null.
	 */
	protected UxDocViewerBase			mViewer = null;
	protected CoCoreFunctionInterface	mCoreInterface = null;
	
	/**
	 * constructor
	 * @param context
	 */
	public UiEditorFindCallback(Context context)
	{
		super(context);		
		if (context instanceof UxDocViewerBase)
			mViewer = (UxDocViewerBase)context;
		
		mCoreInterface = CoCoreFunctionInterface.getInstance();
	}	

	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu)
	{
		super.onCreateActionMode(mode, menu);
		
		if (mViewer.getGestureDetector() != null)
			mViewer.getGestureDetector().setSearchMode(true);

		// The engine is told that find mode is on with 1, and onDestroyActionMode switches it off
		// with 0.
		CoCoreFunctionInterface.getInstance().setFindModeChange(1);
				
		mViewer.getSurfaceView().setSearchMode(true);
		// Forces a redraw so the surface appears in search mode at once.
		mViewer.getSurfaceView().invalidate();
		
		return true;
	}

	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu)
	{
		super.onPrepareActionMode(mode, menu);
		
		mViewer.setSearchMode(true);
		return true;
	}

	@Override
	public void onDestroyActionMode(ActionMode mode)
	{
		super.onDestroyActionMode(mode);
		
		mViewer.setSearchMode(false);
		if (mViewer.getGestureDetector() != null)
			mViewer.getGestureDetector().setSearchMode(false);
		
		CoCoreFunctionInterface.getInstance().setFindModeChange(0);
		
		mViewer.getSurfaceView().setSearchMode(false);
		// Called last, after every search-mode flag is cleared, to end the engine-side search.
		mCoreInterface.findTextStop();

	}


	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem item)
	{
		mViewer.hideInlinePopup();
		return super.onActionItemClicked(mode, item);
	}

	@Override
	public boolean checkReplaceOffered()
	{
		// replace is offered only in view mode 0
		return (mViewer.getViewMode() == 0) ? true : false;
		
	}
	
	@Override
	public void showOptionMenu()
	{
		// Returns early so a second option popup is not created over one that is already showing.
		if(mOptionFragment != null && mOptionFragment.isPopupShowing()){
			return;
		}
		mOptionFragment = new UiFindMenuFragment(mViewer, false, this);
		mOptionFragment.onCreateView(mViewer.getSurfaceView(), mbMatchCase, mbWholeWordOnly);
	}
	
	@Override
	public void onOrientationChanged(int orientation)
	{
		super.onOrientationChanged(orientation);
	}
}
