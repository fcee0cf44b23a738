/*
 * Single helper that colours an activity's status bar.
 */
package com.privenex.util;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

/**
 * Window helpers for activities.
 */
public class ActivityUtil
{
	/** Paints the status bar in the given colour (Lollipop and later; older systems keep theirs). */
	public static void updateStatusBarColor(Activity activity, int statusBarColor)
	{
		if( !DeviceUtil.checkEnableVersion(Build.VERSION_CODES.LOLLIPOP) )
			return;

		Window window = activity.getWindow();
		// Translucent status must be cleared and bar background drawing enabled, otherwise
		// setStatusBarColor has no visible effect.
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(statusBarColor);
	}
}
