/*
 * Stand-in for the "materialutils" helper of an outside Material-widgets library (not served on Maven Central):
 * only the member the project calls.
 */
package com.balysv.materialutils;

import android.content.res.Resources;
import android.util.TypedValue;

public class Utils {
	/** dp to pixels on the given resources' display */
	public static int dpToPx(int dp, Resources resources) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
	}
}
