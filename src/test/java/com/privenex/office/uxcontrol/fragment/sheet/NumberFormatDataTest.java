/*
 * Robolectric checks on sheet number-format data. The number format row array must line up with
 * the CELL_FORMAT enum, row for ordinal. Every currency name EditorUtil gives in five locales must
 * map back to a currency type through CELL_FORMAT_CURRENCY_TYPE.forName.
 */
package com.privenex.office.uxcontrol.fragment.sheet;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;

import com.privenex.common.UserClasses;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The number format panel indexes its rows by CELL_FORMAT ordinals and the currency list by currency names.
 */
@RunWith(RobolectricTestRunner.class)
public class NumberFormatDataTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private final Resources res = context.getResources();

	@Test
	public void numberFormatRowsFollowTheCellFormatOrder() {
		// UiSheetNumberFragment checks row type.ordinal() for the current cell format
		TypedArray rows = res.obtainTypedArray(R.array.sheetNumberFormatArray);
		// The row count must be the TEXT ordinal plus one, so TEXT is the last format and row i
		// belongs to ordinal i.
		assertEquals(UserClasses.CELL_FORMAT.CELL_FORMAT_TEXT.ordinal() + 1, rows.length());
		String[] expected = { "General", "Number", "Currency", "Accounting", "Date", "Time", "Percentage", "Fraction", "Scientific", "Text" };
		for (int i = 0; i < rows.length(); i++) {
			// Each row is itself a typed array whose item 1 is the English name and whose item 0
			// must exist. Each row is recycled before the next is read.
			TypedArray row = res.obtainTypedArray(rows.getResourceId(i, 0));
			assertEquals(expected[i], row.getString(1));
			assertNotNull(row.getString(0));
			row.recycle();
		}
		rows.recycle();
	}

	@Test
	public void everyLocalizedCurrencyNameResolvesToACurrencyType() {
		// The default locale is shared by the whole JVM, so it is restored in finally even when an
		// assertion fails part way through the loop.
		Locale saved = Locale.getDefault();
		try {
			for (Locale locale : new Locale[] { Locale.US, Locale.KOREA, Locale.JAPAN, Locale.CHINA, Locale.GERMANY }) {
				Locale.setDefault(locale);
				String[] names = EditorUtil.getLocalizedCurrencyStrings(context);
				// In every locale, the first name in the list must map to CURRENCY_NONE.
				assertEquals(UserClasses.CELL_FORMAT_CURRENCY_TYPE.CURRENCY_NONE, UserClasses.CELL_FORMAT_CURRENCY_TYPE.forName(names[0]));
				for (String name : names)
					assertNotNull(locale + ": " + name, UserClasses.CELL_FORMAT_CURRENCY_TYPE.forName(name));
			}
		} finally {
			Locale.setDefault(saved);
		}
	}
}
