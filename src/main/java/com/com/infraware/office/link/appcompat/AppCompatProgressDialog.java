/*
 * ProgressDialog subclass whose only addition is a shortcut for setting the positive button.
 */
package com.com.infraware.office.link.appcompat;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * Progress dialog under the app's dialog theme, with an optional positive button (for example
 * "cancel loading").
 */
public class AppCompatProgressDialog extends ProgressDialog
{
	public AppCompatProgressDialog(Context context, int themeResId)
	{
		super(context, themeResId);
	}

	public void setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener)
	{
		// Goes through the inherited setButton with BUTTON_POSITIVE, so a second call replaces the
		// first label and listener.
		setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
	}
}
