/*
 * Thin AlertDialog subclass whose one constructor passes the context and theme resource through
 * and adds no behaviour.
 */
package com.com.infraware.office.link.appcompat;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * The AppCompat alert dialog that DlgFactory builds; callers reach its buttons through getButton.
 */
public class AppCompatAlertDialog extends AlertDialog
{
	public AppCompatAlertDialog(Context context, int themeResId)
	{
		super(context, themeResId);
	}
}
