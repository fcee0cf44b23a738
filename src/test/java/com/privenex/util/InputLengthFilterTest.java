/*
 * Checks that InputLengthFilter's filters, set on a real EditText with a limit of 3, cut text at
 * the limit and refuse inserts once the field is full, counting a surrogate pair as one character.
 */
package com.privenex.util;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The find field takes at most 40 characters, a surrogate pair counting as one. */
@RunWith(RobolectricTestRunner.class)
public class InputLengthFilterTest {

	@Test
	public void cutsAtTheLimit() {
		EditText edit = new EditText(RuntimeEnvironment.getApplication());
		edit.setFilters(new InputLengthFilter(RuntimeEnvironment.getApplication(), 3).getFilters());

		// Trace: a, b and the pair count as 3, so c and d are cut; counted in chars, the pair
		// alone would take two of the three places.
		edit.setText("ab\uD83D\uDE00cd");
		assertEquals("ab\uD83D\uDE00", edit.getText().toString());
		// The field is full, so an insert is dropped whole, even at the front.
		edit.getText().insert(1, "x");
		assertEquals("ab\uD83D\uDE00", edit.getText().toString());
	}
}
