/*
 * Checks that four group resize rules built over one FrameGroupDesk report narrowing widths and
 * set each unit's display state when installed. setUp prepares the view pool, then inflates three
 * ribbon_button views, wraps each in a RibbonUnit and adds them to the desk under high-text,
 * low-text and icon-only priorities. The test asks each rule for its width with the same arguments
 * and installs the rules from widest to narrowest, reading the units' states after each step.
 */
package com.privenex.akaribbon.rule.resize;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.privenex.akaribbon.R;
import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.RibbonUnitPriority;
import com.privenex.akaribbon.rule.UnitDisplayState;
import com.privenex.akaribbon.rule.ui.FrameGroupDesk;
import com.privenex.akaribbon.rule.ui.RibbonUnit;
import com.privenex.akaribbon.viewpool.RibbonViewPoolManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Group resize rules on a tablet group desk: narrower rules turn text units into icons, then hide them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RibbonGroupResizeRuleSetTest {

	private Activity activity;
	private FrameGroupDesk desk;
	/**
	 * One unit per priority, kept so their display state can be read after each rule is installed.
	 */
	private IRibbonUnit high, low, icon;

	/**
	 * Each unit is a fresh ribbon_button inflated without a parent, so the units differ only in
	 * their text.
	 */
	private IRibbonUnit unit(String text) {
		android.view.View view = LayoutInflater.from(activity).inflate(R.layout.ribbon_button, null);
		((TextView) view.findViewById(R.id.text)).setText(text);
		return new RibbonUnit(activity, view);
	}

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Called before the desk and units are created, using the activity's own inflater.
		RibbonViewPoolManager.PrePareViewPool(activity.getLayoutInflater());
		desk = new FrameGroupDesk(activity);
		high = unit("Find in document");
		low = unit("Page width");
		desk.addUnit(high, RibbonUnitPriority.WITH_TEXT_HIGH);
		desk.addUnit(low, RibbonUnitPriority.WITH_TEXT_LOW);
		icon = unit("Orientation");
		desk.addUnit(icon, RibbonUnitPriority.ICON_ONLY);
	}

	@Test
	public void narrowerRulesShrinkLowPriorityFirstThenHideIcons() {
		RibbonGroupResizeRule mirror = new RibbonGroupResizeRuleSet.Mirror(desk);
		RibbonGroupResizeRule low2Shrink = new RibbonGroupResizeRuleSet.Low2Shrink(desk);
		RibbonGroupResizeRule full2Shrink = new RibbonGroupResizeRuleSet.Full2Shrink(desk);
		RibbonGroupResizeRule shrink2Hidden = new RibbonGroupResizeRuleSet.Shrink2Hidden(desk);

		// Every rule gets the same (0, 100) arguments, so the widths differ only in how each rule
		// sizes the units.
		int full = mirror.getWidth(0, 100);
		int lowShrunk = low2Shrink.getWidth(0, 100);
		int allShrunk = full2Shrink.getWidth(0, 100);
		assertTrue(full + " > " + lowShrunk, full > lowShrunk);
		assertTrue(lowShrunk + " > " + allShrunk, lowShrunk > allShrunk);
		// the group's insets (top and bottom margin only) add no width
		assertEquals(0, desk.getInsets().left + desk.getInsets().right);
		assertTrue(desk.getInsets().top > 0);

		// Even when given the full width, low2Shrink shrinks only the low-priority text unit and
		// leaves the high one FULL.
		low2Shrink.install(full, 100);
		assertEquals(UnitDisplayState.FULL, high.getDisplayState());
		assertEquals(UnitDisplayState.SHRINK, low.getDisplayState());

		// Installed at its own width, full2Shrink moves the high-priority unit to SHRINK as well.
		full2Shrink.install(allShrunk, 100);
		assertEquals(UnitDisplayState.SHRINK, high.getDisplayState());

		// icon-only units are hidden by the narrowest rule; text units keep their state
		shrink2Hidden.install(0, 100);
		assertEquals(UnitDisplayState.INVISIBLE, icon.getDisplayState());
		// After hiding, the group's width is still below the width Mirror gives.
		assertTrue(shrink2Hidden.getWidth(0, 100) < mirror.getWidth(0, 100));
	}
}
