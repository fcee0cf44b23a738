/*
 * Runs the action mode used to select and delete annotations in the list. It inflates the delete
 * menu, keeps the title and delete item in step with the selected count, and forwards select-all,
 * delete and mode-end events to an OnAnnotationEditListener. The events are posted to a Handler on
 * the looper of the thread that built this object, so the listener runs as a later message rather
 * than inside the menu callback. setCount and finish use the mode and menu captured in
 * onCreateActionMode, so they need the mode to have been created.
 */
package com.privenex.office.pdf;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.privenex.office.viewer.UxPdfViewerActivity;
import com.word.office.document.word.reader.R;

public class UiPDFAnnotationListActionModeCallBack implements ActionMode.Callback
{
	private static final String LOG_CAT_TAGS = "AnnotationManager";
	/*********************************************************
	 *	1. member
	 ********************************************************/
	
	// activity
	private UxPdfViewerActivity m_oActivity;
	
	// listener
	private Handler m_oListenerHandler;
	/**
	 * Receives the three edit events; while it is null, handleMessage drops every message.
	 */
	private OnAnnotationEditListener m_oOnAnnotationEditListener;
	
	// action mode
	private ActionMode m_oMode;
	private Menu m_oMenu;
	
	// message for Handler
	private final int LISTENER_MSG_ACTION_MODE_FINISH = 0xFF;
	private final int LISTENER_MSG_SELECT_ALL	= 0x01;
	private final int LISTENER_MSG_DELETE = 0x02;
	
	/**
	 * True from onCreateActionMode until onDestroyActionMode; finish() checks it so that it does
	 * not end a mode that has already closed.
	 */
	private boolean m_bShowing = false;
	/*********************************************************
	 *	2. constructor
	 ********************************************************/
	
	public UiPDFAnnotationListActionModeCallBack(UxPdfViewerActivity activity, OnAnnotationEditListener onAnnotationEditListener)
	{
		this.m_oActivity = activity;
		this.m_oOnAnnotationEditListener = onAnnotationEditListener;
		this.createListenerHandler();
	}
	/*********************************************************
	 *	3. ActionMode Intenface
	 ********************************************************/
	@Override
	public boolean onCreateActionMode(ActionMode mode, Menu menu)
	{	
		// Kept so that setCount and finish can reach the mode and its menu later.
		m_oMode = mode;
		m_oMenu = menu;
		
		MenuInflater oMenuInflater = m_oMode.getMenuInflater();
		oMenuInflater.inflate(R.menu.menu_annotation_delete_action_mode, menu);	
		
		// A new mode starts with an empty title and the delete item disabled.
		this.setCount(0);
		m_bShowing = true;
		return true;
	}
	
	@Override
	public boolean onPrepareActionMode(ActionMode mode, Menu menu)
	{	
		return true;
	}
	@Override
	public boolean onActionItemClicked(ActionMode mode, MenuItem oItem)
	{
		// Returns true for every item, so clicks on ids other than the two matched here are
		// consumed without effect.
		if(oItem.getItemId() == R.id.select_all)
		{
			m_oListenerHandler.sendEmptyMessage(LISTENER_MSG_SELECT_ALL);
		}
		else if(oItem.getItemId() == R.id.delete)
		{
			m_oListenerHandler.sendEmptyMessage(LISTENER_MSG_DELETE);
		}
		return true;
	}
	@Override
	public void onDestroyActionMode(ActionMode mode)
	{	
		// Destroying the mode, whether by the user or by finish(), posts the finish event, so the
		// list always gets onFinishAnnotationEdit.
		m_oListenerHandler.sendEmptyMessage(LISTENER_MSG_ACTION_MODE_FINISH);
		m_bShowing = false;
	}

	/*********************************************************
	 *	5. public method
	 ********************************************************/
	
	@SuppressLint("HandlerLeak")
	private void createListenerHandler()
	{
		m_oListenerHandler = new Handler(){
			@Override
			public void handleMessage(Message msg)
			{
				if(m_oOnAnnotationEditListener == null){
					return;
				}
				
				switch(msg.what){

					case LISTENER_MSG_SELECT_ALL:
						Log.d(LOG_CAT_TAGS, "LISTENER_MSG_SELECT_ALL");
						m_oOnAnnotationEditListener.onSelectAllEdit();

						break;

					case LISTENER_MSG_DELETE:
						Log.d(LOG_CAT_TAGS, "LISTENER_MSG_DELETE"); 
						m_oOnAnnotationEditListener.onDeleteEdit();
						
						break;
					case LISTENER_MSG_ACTION_MODE_FINISH:
						Log.d(LOG_CAT_TAGS, "LISTENER_MSG_ACTION_MODE_FINISH");
						
						m_oOnAnnotationEditListener.onFinishAnnotationEdit();
						break;
				}
				super.handleMessage(msg);
			}
		};
	}
	
	/**
	 * Example: 0 clears the title and disables delete; 1 uses the single-selection string; 3
	 * formats the multi-selection string with 3. Any other value, negatives included, takes the
	 * default branch.
	 */
	public void setCount(int nCount)
	{
		switch(nCount)
		{
		case 0:
			m_oMode.setTitle("");
			m_oMenu.findItem(R.id.delete).setEnabled(false);				
			break;
		case 1:
			m_oMode.setTitle(m_oActivity.getResources().getString(R.string.menu_annotation_list_one_selected));
			m_oMenu.findItem(R.id.delete).setEnabled(true);
			break;
		default:
			m_oMode.setTitle(String.format(m_oActivity.getResources().getString(R.string.menu_annotation_list_multi_selected), nCount));
			m_oMenu.findItem(R.id.delete).setEnabled(true);
			break;
		}
	}
	/*********************************************************
	 *	6. Interface
	 ********************************************************/
	
	/** ActionMode Interface */
	public interface OnAnnotationEditListener
	{
		public void onDeleteEdit();			// multi delete
		
		public void onSelectAllEdit();
		
		public void onFinishAnnotationEdit();
	}
	
	/**
	 * Closing the mode leads to onDestroyActionMode, which posts the finish message to the
	 * listener.
	 */
	public void finish()
	{
		if(m_bShowing)
		{
			m_oMode.finish();
		}
	}
	
	public boolean isShowing()
	{
		return m_bShowing;
	}

}
