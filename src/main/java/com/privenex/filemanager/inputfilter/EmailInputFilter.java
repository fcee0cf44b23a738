/*
 * Provides one input filter that drops every character except ASCII letters, digits and . _ % + -
 * @ from typed or pasted text.
 */
package com.privenex.filemanager.inputfilter;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

/**
 * Filters for an account (e-mail) field: only letters, digits and . _ % + - @ are kept.
 */
public class EmailInputFilter {
	public EmailInputFilter(Context context) {
	}

	public InputFilter[] getFilters() {
		InputFilter oCharFilter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				StringBuilder oKept = new StringBuilder();
				boolean bChanged = false;
				for (int i = start; i < end; i++) {
					char ch = source.charAt(i);
					// The ch < 128 test keeps out letters and digits of other scripts, which
					// isLetterOrDigit alone would accept.
					if ((ch < 128 && Character.isLetterOrDigit(ch)) || "._%+-@".indexOf(ch) >= 0)
						oKept.append(ch);
					else
						bChanged = true;
				}
				// Null tells the view to take the input as typed; otherwise the kept text replaces
				// it, so pasting "a b#c" gives "abc".
				return bChanged ? oKept.toString() : null;
			}
		};
		return new InputFilter[] { oCharFilter };
	}
}
