/*
 * Wraps a yes/no/cancel alert dialog that shows the read-only recommendation message, and forwards
 * the user's choice to one registered listener. The button handler maps positive to onReadOnly,
 * negative to onNotReadOnly and any other click to onCanceled, then closes the dialog. A separate
 * cancel listener reports onCanceled for cancellations that don't go through the buttons. Both
 * handlers read the listener field when they fire, so the listener may be registered after
 * construction.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.word.office.document.word.reader.R;

public class UiReadOnlyRecommendDialog 
{
	//------------------------------------------------------------------------//
	// Listener 
	//------------------------------------------------------------------------//
	public interface OnReadOnlyRecommendDialogListener
	{
		void onReadOnly();
		void onNotReadOnly();
		void onCanceled();
	}

	//------------------------------------------------------------------------//
	// Variable 
	//------------------------------------------------------------------------//
	private OnReadOnlyRecommendDialogListener mOnReadOnlyRecommendDialogListener;	
	private AlertDialog mDialog;

	//------------------------------------------------------------------------//
	// Public
	//------------------------------------------------------------------------//
	public UiReadOnlyRecommendDialog(Context context)
	{		
		// Message and button labels are read from resources here and again in onLocale, so both
		// places must stay in step.
		mDialog = (AlertDialog)DlgFactory.createDefaultDialog( context, null, 0, 
											  context.getString(R.string.dlg_msg_read_only_recommend),
											  context.getResources().getString(R.string.cm_btn_yes),
											  context.getResources().getString(R.string.cm_btn_no),
											  context.getResources().getString(android.R.string.cancel),											  
											  false,
											  new DialogListener() {
												
				    							@Override
				    							public void onClickDialogItem(boolean positive, boolean negative,
				    									boolean neutral, int position) {	    								
				    								// With no listener registered, a click only closes
				    								// the dialog and no callback fires.
				    								if( mOnReadOnlyRecommendDialogListener == null )
				    								{
				    									dismiss();
				    									return;
				    								}
				    								
				    								// Anything that is neither positive nor negative,
				    								// such as the neutral Cancel button, is reported as
				    								// a cancellation.
				    								if( positive )
				    									mOnReadOnlyRecommendDialogListener.onReadOnly();
				    								else if( negative )
				    									mOnReadOnlyRecommendDialogListener.onNotReadOnly();				    								
				    								else
				    									mOnReadOnlyRecommendDialogListener.onCanceled();
				    								
				    								// Dismissing rather than cancelling keeps the
				    								// OnCancelListener below from reporting onCanceled a
				    								// second time.
				    								dismiss();
				    							}
				    						});
		
		mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
			
			@Override
			public void onShow(DialogInterface dialog) {
				
			}
		});
		
		// Handles cancellation that bypasses the button handler, such as a call to the dialog's
		// cancel.
		mDialog.setOnCancelListener( new DialogInterface.OnCancelListener ()
									{
										@Override
										public void onCancel(DialogInterface dialog)
										{
											if( mOnReadOnlyRecommendDialogListener != null )
												mOnReadOnlyRecommendDialogListener.onCanceled();
										}
									});
	}
	
	public void dismiss(){
		mDialog.dismiss();
	}
	
	public void cancel(){
		if( mOnReadOnlyRecommendDialogListener != null )
			mOnReadOnlyRecommendDialogListener.onCanceled();
		mDialog.cancel();
	}
	
	public boolean isShowing(){
		return mDialog.isShowing();
	}
	
	public void show(){
		mDialog.show();		
	}
	
	
	//------------------------------------------------------------------------//
	// Public -Setter-
	//------------------------------------------------------------------------//
	public void setReadOnlyRecommendListener( OnReadOnlyRecommendDialogListener listener )
	{
		mOnReadOnlyRecommendDialogListener = listener;
	}
	
	/**
	 * Re-reads the message and the three button labels through the dialog's own context.
	 * AlertDialog creates its buttons only when the dialog is created, so call this after the
	 * dialog has been shown at least once.
	 */
	public void onLocale()
	{
		Context context = mDialog.getContext();
		String msg = context.getString(R.string.dlg_msg_read_only_recommend);		
		mDialog.setMessage( msg );
		
		mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setText(R.string.cm_btn_yes);
		mDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setText(R.string.cm_btn_no);
		mDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setText(android.R.string.cancel);
	}	
}
