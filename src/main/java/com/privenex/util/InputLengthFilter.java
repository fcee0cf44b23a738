/*
 * Input filter that counts the code points staying in the field, takes off the span being
 * replaced, and lets through only as many new code points as still fit.
 */
package com.privenex.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.word.office.document.word.reader.R;

/**
 * Limits an input field to a number of characters (code points, so a surrogate pair counts once)
 * and tells the user when typed or pasted text was cut.
 */
public class InputLengthFilter implements InputFilter
{
	private final Context mContext;
	private final int mMaxLength;

	public InputLengthFilter(Context context, int maxLength)
	{
		mContext = context;
		mMaxLength = maxLength;
	}

	public InputFilter[] getFilters()
	{
		return new InputFilter[] { this };
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
	{
		// For example, with limit 10, 8 in the field and 2 selected for replacement: kept is 6 and
		// room is 4, so typing 5 keeps the first 4 and shows the toast.
		int kept = Character.codePointCount(dest, 0, dest.length()) - Character.codePointCount(dest, dstart, dend);
		int room = mMaxLength - kept;
		int adding = Character.codePointCount(source, start, end);
		// Returning null accepts the source as it is.
		if( adding <= room )
			return null;

		Toast.makeText(mContext, mContext.getString(R.string.string_input_max_length, mMaxLength), Toast.LENGTH_SHORT).show();
		if( room <= 0 )
			return "";
		// offsetByCodePoints moves by whole code points, so the cut never splits a surrogate pair.
		return source.subSequence(start, Character.offsetByCodePoints(source, start, room));
	}
}
