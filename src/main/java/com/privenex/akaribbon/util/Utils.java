/*
 * Stateless static helpers for converting sizes and dismissing the soft keyboard.
 */
package com.privenex.akaribbon.util;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class Utils {

	/** dp 값을 현재 화면의 pixel 값으로 바꾼다. */
	public static int dipToPixel(Context context, float dip) {
		// The cast truncates: 1.5 dp at density 1.5 is 2.25 px, which becomes 2.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, context.getResources().getDisplayMetrics());
	}

	/** 떠 있는 소프트 키보드를 내린다. */
	public static void hideCurrentIme(Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm == null)
			return;
		// Only an Activity has a focused view; any other context falls through to the toggle
		// below.
		View focus = context instanceof Activity ? ((Activity) context).getCurrentFocus() : null;
		// With a focused view, its window token is used to hide the keyboard. Otherwise a toggle
		// is used, and only while an input connection is active, because a toggle with no keyboard
		// up would show one.
		if (focus != null)
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		else if (imm.isAcceptingText())
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
