/*
 * Reads enable states straight from RibbonCommandActivationManager without opening any document.
 * Each instance comes from getInstance with an activity, a document type and an object type.
 * setObjType changes the object type of an instance in place, so later answers from that same
 * instance follow the new type and the checks run in order on shared instances.
 */
package com.privenex.office.ribbon.rule;

import android.app.Activity;

import com.privenex.akaribbon.rule.RibbonCommandEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Enable rules per document and object type: the view rule tables (zoom, freeze panes) and the pen table,
 * read through the activation manager the ribbon asks.
 */
@RunWith(RobolectricTestRunner.class)
public class RibbonCommandActivationManagerTest {

	/**
	 * A plain activity, fully set up, is all the context the manager gets; it is built once per
	 * test instance.
	 */
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void rulesFollowDocumentAndObjectType() {
		// sheet (2): freeze panes with no object selected, not for a shape (2); the manager follows the object type
		RibbonCommandActivationManager sheet = RibbonCommandActivationManager.getInstance(activity, 2, 0);
		assertTrue(sheet.getActValue(RibbonCommandEvent.VIEW_SHEET_FREEZE_PANES));
		// Changes the same instance, so the next query answers for a selected shape.
		sheet.setObjType(2);
		assertFalse(sheet.getActValue(RibbonCommandEvent.VIEW_SHEET_FREEZE_PANES));
		// an object type the table does not know is disabled
		sheet.setObjType(999);
		assertFalse(sheet.getActValue(RibbonCommandEvent.VIEW_PAGE_WIDTH));
		// a command without a rule is always enabled
		assertTrue(sheet.getActValue(RibbonCommandEvent.TEXT_FIND));

		// word (1): no freeze panes; page width off for object 16, on in a slide (3)
		RibbonCommandActivationManager word = RibbonCommandActivationManager.getInstance(activity, 1, 0);
		assertFalse(word.getActValue(RibbonCommandEvent.VIEW_SHEET_FREEZE_PANES));
		word.setObjType(16);
		assertFalse(word.getActValue(RibbonCommandEvent.VIEW_PAGE_WIDTH));
		// A new instance with its own document and object types, unaffected by the word instance
		// changed above.
		assertTrue(RibbonCommandActivationManager.getInstance(activity, 3, 16).getActValue(RibbonCommandEvent.VIEW_PAGE_WIDTH));

		// pen with no object in a word document goes through the header/footer checker (not in header/footer here)
		assertTrue(RibbonCommandActivationManager.getInstance(activity, 1, 0).getActValue(RibbonCommandEvent.PEN_COLOR));
		// PDF (5) has no column in the tables: the unprotected view checker decides
		assertTrue(RibbonCommandActivationManager.getInstance(activity, 5, 7).getActValue(RibbonCommandEvent.VIEW_PAGE_WIDTH));
	}
}
