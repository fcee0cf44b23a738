/*
 * Robolectric checks that the conditional-format resource arrays line up with
 * CFItem.getConditionalFormatType. That method turns a group and an item index into a rule id and
 * returns -1 past a group's last rule. The test also checks the user input type CFItem reports for
 * a few highlight and top/bottom rules.
 */
package com.privenex.office.uxcontrol.fragment.sheet.conditionalformat;

import android.content.res.Resources;
import android.content.res.TypedArray;

import com.word.office.document.word.reader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * The conditional format panels turn a group and a grid position into a rule id; the rule item arrays must line up with them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ConditionalFormatRuleItemsTest {

	private final Resources res = RuntimeEnvironment.getApplication().getResources();

	@Test
	public void conditionalFormatRuleItemsMatchTheRuleIds() {
		// {group, icons, titles, descriptions} as the conditional format panels read them
		int[][] groups = {
			{ 1, R.array.conditional_formatting_icon_highlight_cells, R.array.conditional_formatting_icon_sub_text_highlight_cells, R.array.conditional_formatting_description_text_highlight_cells },
			{ 2, R.array.conditional_formatting_icon_top_bottom, R.array.conditional_formatting_icon_sub_text_top_bottom, R.array.conditional_formatting_description_text_top_bottom },
			{ 3, R.array.conditional_formatting_icon_color_scales, 0, 0 },
			{ 4, R.array.conditional_formatting_icon_set, 0, 0 },
			{ 5, R.array.conditional_formatting_icon_gradient_fill, 0, 0 },
		};
		for (int[] g : groups) {
			TypedArray icons = res.obtainTypedArray(g[1]);
			for (int i = 0; i < icons.length(); i++) {
				assertNotEquals(0, icons.getResourceId(i, 0));
				// Every icon must be a real resource, and every icon index must map to a rule id
				// other than -1.
				assertNotEquals("group " + g[0] + " item " + i, -1, CFItem.getConditionalFormatType(g[0], i));
			}
			// data bars hold the gradient block and then the solid block
			int nRules = g[0] == 5 ? icons.length() * 2 : icons.length();
			assertEquals("group " + g[0] + " has no more rules than items", -1, CFItem.getConditionalFormatType(g[0], nRules));
			for (int k = 2; k <= 3; k++) {
				// Where titles and descriptions exist, each must have exactly one entry per icon.
				if (g[k] != 0)
					assertEquals(icons.length(), res.obtainTypedArray(g[k]).length());
			}
			icons.recycle();
		}
		// the solid data bars use the second block of data bar ids (i + 6)
		assertEquals(6, res.obtainTypedArray(R.array.conditional_formatting_icon_solid_fill).length());
		// The solid fill array has 6 entries, and index 5 + 6 = 11 in group 5 must give rule id
		// 24.
		assertEquals(24, CFItem.getConditionalFormatType(5, 5 + 6));
		// rule values: highlight greater/less/equal take a number, duplicates none; top/bottom counts and percents
		assertEquals(CFItem.UserInputType.SIGNED_FLOATING_NUMBER, new CFItem(0, 0, 0, CFItem.getConditionalFormatType(1, 0), 1).getUserInputType());
		assertEquals(CFItem.UserInputType.NONE, new CFItem(0, 0, 0, CFItem.getConditionalFormatType(1, 3), 1).getUserInputType());
		assertEquals(CFItem.UserInputType.COUNTING_NUMBER, new CFItem(0, 0, 0, CFItem.getConditionalFormatType(2, 0), 2).getUserInputType());
		assertEquals(CFItem.UserInputType.PERCENT, new CFItem(0, 0, 0, CFItem.getConditionalFormatType(2, 1), 2).getUserInputType());
	}
}
