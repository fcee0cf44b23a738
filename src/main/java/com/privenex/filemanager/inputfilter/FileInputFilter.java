/*
 * Provides input filters for a file or path name field. getFilters returns a per-character filter,
 * followed by a length filter when setMaxLength gave a positive length, so setMaxLength must be
 * called before getFilters. Each typed character is tested on its own by FmFileUtil: with the path
 * test when bPath is set, and with the folder-name test otherwise.
 */
package com.privenex.filemanager.inputfilter;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.privenex.filemanager.FmFileUtil;

/**
 * Filters for a file name field: characters a file name may not hold are dropped as they are
 * typed (with bPath '/' is kept, for a whole path), and the length is capped by setMaxLength.
 */
public class FileInputFilter {
	private final boolean m_bPath;
	/**
	 * Zero or less means the length is not capped.
	 */
	private int m_nMaxLength = 0;

	public FileInputFilter(Context context, boolean bPath) {
		m_bPath = bPath;
	}

	public void setMaxLength(int nMaxLength) {
		m_nMaxLength = nMaxLength;
	}

	public InputFilter[] getFilters() {
		InputFilter oCharFilter = new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
				StringBuilder oKept = new StringBuilder();
				boolean bChanged = false;
				for (int i = start; i < end; i++) {
					String strChar = String.valueOf(source.charAt(i));
					// A space is always kept, whatever the FmFileUtil checks would say about it.
					boolean bValid = strChar.equals(" ") || (m_bPath ? FmFileUtil.isAvailablePathName(strChar) : FmFileUtil.isAvailableFoldername(strChar));
					if (bValid)
						oKept.append(strChar);
					else
						bChanged = true;
				}
				// Null accepts the input unchanged; otherwise only the kept characters are
				// inserted.
				return bChanged ? oKept.toString() : null;
			}
		};
		// The length filter comes second, so it counts only the characters left after dropping.
		if (m_nMaxLength > 0)
			return new InputFilter[] { oCharFilter, new InputFilter.LengthFilter(m_nMaxLength) };
		return new InputFilter[] { oCharFilter };
	}
}
