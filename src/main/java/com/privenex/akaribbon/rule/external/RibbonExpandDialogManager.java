/*
 * Ribbon command of the expand-menu category that shows a non-cancelable alert dialog with the
 * first execute parameter as its message. The context from the constructor builds each dialog,
 * both buttons just cancel it, and the state queries return false, false and 0 for every event.
 */
package com.privenex.akaribbon.rule.external;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.privenex.akaribbon.rule.AbstractRibbonCommand;
import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;

public class RibbonExpandDialogManager extends AbstractRibbonCommand {

	private Context context;
	
	public RibbonExpandDialogManager(Context context) {
		this.context = context;
	}

	@Override
	public RibbonCommandCategory getCommandCategory(RibbonCommandEvent ce) {
		return RibbonCommandCategory.EXPAND_MENU;
	}

	@Override
	public boolean execute(RibbonCommandCategory category, RibbonCommandEvent ce, Object... params) {
		// The first parameter must be a String; an empty array or another type throws before any
		// dialog is built.
		String text = (String) params[0];

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
		alertDialog.setTitle("expand dialog sample");
		alertDialog.setMessage(text);
		// With cancelable off, the back key does not close the dialog, so the two buttons are the
		// way out.
		alertDialog.setCancelable(false);
		
		alertDialog.setPositiveButton("oki", new DialogInterface.OnClickListener() {
		
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		
		alertDialog.setNegativeButton("doki", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		
		alertDialog.create().show();
		// Reports success as soon as show has been called, without waiting for a button.
		return true;
	}

	@Override
	public boolean isEnable(RibbonCommandEvent ce) {
		return false;
	}

	@Override
	public boolean isChecked(RibbonCommandEvent ce) {
		return false;
	}

	@Override
	public int isVisible(RibbonCommandEvent ce) {
		return 0;
	}

}
