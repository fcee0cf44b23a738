/*
 * Reads the AppCompat actionBarSize attribute from the context's theme as pixels.
 */
package com.privenex.util;

import android.content.Context;
import android.content.res.TypedArray;

/**
 * Measures of the AppCompat action bar under the context's theme.
 */
public class AppCompatUtils
{
	/** Height of the action bar in pixels, from the theme's actionBarSize (0 when the theme has none). */
	public static int getActionbarSize(Context context)
	{
		TypedArray a = context.obtainStyledAttributes(new int[] { android.support.v7.appcompat.R.attr.actionBarSize });
		int size = a.getDimensionPixelSize(0, 0);
		// The TypedArray is recycled right after its single read, as the platform requires.
		a.recycle();
		return size;
	}
}
