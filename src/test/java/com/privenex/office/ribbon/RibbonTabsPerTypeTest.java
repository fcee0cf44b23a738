/*
 * Checks the command units each document screen lays out in its ribbon, opening one screen at a
 * time through open and closing it before the next. Every unit lookup goes through shownGroup,
 * which takes the first AbstractRibbonGroup found depth-first under the provider's ribbon layout
 * and asserts it is on screen, so commands and unit always read the same visible group. Panels are
 * opened by clicking a unit's view and then draining posted work with DocumentScreenHost.run,
 * after which the navigation controller names the top fragment. The tablet test's large landscape
 * qualifiers make the same code build a ribbon with a tab strip instead of a panel.
 */
package com.privenex.office.ribbon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.privenex.Start;
import com.privenex.akaribbon.rule.AbstractRibbonGroup;
import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.ui.CheckableRelativeLayout;
import com.privenex.akaribbon.rule.ui.RibbonTabGroup;
import com.privenex.office.DocumentScreenHost;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.hwp.UxHwpEditorActivity;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.texteditor.UxTextEditorActivity;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.word.UxWordEditorActivity;
import com.word.office.document.word.reader.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.privenex.akaribbon.rule.RibbonCommandEvent.*;

/** The ribbon each document screen builds for its type, on a phone (panel) and on a tablet (ribbon), and a panel it opens. */
@RunWith(RobolectricTestRunner.class)
public class RibbonTabsPerTypeTest {
	/**
	 * Gives each test a folder and the list of engine calls; the edit test reads that list to see
	 * which command reached the engine.
	 */
	@Rule
	public DocumentScreenHost.EngineLog tmp = new DocumentScreenHost.EngineLog();

	@Test
	public void phonePanelHoldsEachTypesCommandsAndOpensTheMovePanel() throws Exception {
		ActivityController<UxWordEditorActivity> word = open("a.docx", UxWordEditorActivity.class);
		assertTabs(word.get(), "view_mode_home");
		// The list is in the order the units appear in the shown group, so a moved, added or
		// removed command fails here.
		assertEquals(Arrays.asList(SCREEN_BRIGHT, SCREEN_FILTER, VIEW_PAGE_WIDTH, ZOOM_PANEL, MOVE_TO, TEXT_TO_SPEECH, SCREEN_ORIENTATION), commands(word.get()));
		// A unit of the panel list fills its row; tapping it opens its panel.
		IRibbonUnit move = unit(word.get(), MOVE_TO);
		// isShown together with a positive width shows the unit was laid out on screen, not only
		// attached.
		assertTrue(move.getView().isShown() && move.getView().getWidth() > 0);
		assertTrue(move.getView().performClick());
		// The click only queues the panel change; running the queue lets it complete before the
		// top fragment is read.
		DocumentScreenHost.run();
		assertEquals("UiHomePageMoveFragment", UiNavigationController.getInstance().getTopFragmentClassName());
		// The unit's command object is the panel fragment itself, so its shown view confirms the
		// panel is on screen.
		assertTrue(((UiCommonBaseFragment) move.getRibbonCommand()).getView().isShown());
		close(word);

		ActivityController<UxSheetEditorActivity> sheet = open("a.xlsx", UxSheetEditorActivity.class);
		assertTabs(sheet.get(), "view_mode_home");
		assertEquals(Arrays.asList(SCREEN_BRIGHT, VIEW_SHEET_FREEZE_PANES, TEXT_FIND, SCREEN_ORIENTATION), commands(sheet.get()));
		close(sheet);

		ActivityController<UxSlideEditorActivity> slide = open("a.pptx", UxSlideEditorActivity.class);
		assertTabs(slide.get(), "view_mode_home");
		assertEquals(Arrays.asList(SCREEN_BRIGHT, SLIDE_SHOW_START_FROM_BEGINNING, SLIDE_SHOW_START_FROM_THIS_SLIDE, VIEW_FIT_WINDOW, VIEW_SLIDE_NOTE, MOVE_TO,
				SCREEN_ORIENTATION), commands(slide.get()));
		close(slide);
	}

	@Test
	@Config(qualifiers = "w1024dp-h768dp-land")
	public void tabletRibbonShowsTheTextTabAndItsFontSizePanelSetsTheSize() throws Exception {
		ActivityController<UxTextEditorActivity> controller = open("a.txt", UxTextEditorActivity.class);
		UxTextEditorActivity text = controller.get();
		assertTabs(text, "Home");
		RibbonTabGroup tabStrip = findFirst(text.findViewById(R.id.ribbon_tab_area), RibbonTabGroup.class);
		// The text screen has a single tab, so the strip holds exactly one checkable tab whose
		// title is the home string.
		assertEquals(1, tabStrip.getChildCount());
		assertTrue(tabStrip.getChildAt(0) instanceof CheckableRelativeLayout);
		assertEquals(text.getString(R.string.string_ribbon_tab_name_home), ((TextView) tabStrip.getChildAt(0).findViewById(R.id.title)).getText().toString());
		assertEquals(Arrays.asList(SCREEN_BRIGHT, SCREEN_FILTER, TXT_SIZE, TXT_ENCODING, TEXT_FIND, TEXT_TO_SPEECH, SCREEN_ORIENTATION), commands(text));

		assertTrue(unit(text, TXT_SIZE).getView().performClick());
		DocumentScreenHost.run();
		assertEquals("UiHomeFontSizeFragment", UiNavigationController.getInstance().getTopFragmentClassName());
		ListView sizes = findFirst(((UiCommonBaseFragment) unit(text, TXT_SIZE).getRibbonCommand()).getView(), ListView.class);
		// Finds the size row by its text, building each row's view from the adapter, instead of
		// relying on a fixed position in the list.
		int row = 0;
		while (!"24".equals(((TextView) findFirst(sizes.getAdapter().getView(row, null, sizes), TextView.class)).getText().toString()))
			row++;
		// Picking the row sets the size and closes the panel, which is why no fragment is left on
		// top afterwards.
		sizes.performItemClick(null, row, row);
		DocumentScreenHost.run();
		assertEquals(24, text.getPrefFontSize());
		assertEquals(null, UiNavigationController.getInstance().getTopFragmentClassName());
		close(controller);
	}

	@Test
	public void textToSpeechOnAWordDocumentRunsPastItsSecondToast() throws Exception {
		File docx = new File(tmp.getRoot(), "letter.docx");
		Files.write(docx.toPath(), new byte[] { 'P', 'K', 3, 4, 7 });
		// Opens the docx through a VIEW intent as another app would; the session then follows the
		// activities and posted work that later clicks cause.
		Start.Session session = new Start.Session();
		UxWordEditorActivity word = (UxWordEditorActivity) session.send(Start.viewIntent(docx));
		// This screen does not pass through open, so its ribbon contents are shown here directly.
		word.getRibbonProvider().showRibbonContents(true);
		session.follow();
		// each reading ends with its toast (nothing is selected to read); the panel's close button ends the mode
		for (int reading = 1; reading <= 2; reading++) {
			assertTrue(unit(word, TEXT_TO_SPEECH).getView().performClick());
			session.follow();
			// ShadowToast counts every toast of the test, so the count equals the readings so far;
			// the second round shows the mode starts again after its panel is closed.
			assertEquals(reading, ShadowToast.shownToastCount());
			assertEquals(word.getString(R.string.te_tts_selected_done), ShadowToast.getTextOfLatestToast());
			assertTrue(word.findViewById(R.id.tts_panel_close).performClick());
		}
	}

	@Test
	public void editItemShowsEachTypesEditRibbonWhoseCommandsReachTheEngine() throws Exception {
		// Each row: file name, screen class, a command of that screen's edit ribbon, and the
		// engine call its click must log.
		Object[][] types = { { "a.docx", UxWordEditorActivity.class, VIEW_PAGE_WIDTH, "ISetZoom 1 0" },
				{ "a.xlsx", UxSheetEditorActivity.class, VIEW_SHEET_FREEZE_PANES, "ISheetFixFrame" },
				{ "a.pptx", UxSlideEditorActivity.class, VIEW_FIT_WINDOW, "ISetZoom 4 0" },
				{ "a.hwp", UxHwpEditorActivity.class, VIEW_PAGE_WIDTH, "ISetZoom 1 0" },
				{ "a.txt", UxTextEditorActivity.class, TEXT_TO_SPEECH, "IGetMarkString" } };
		for (Object[] type : types) {
			@SuppressWarnings("unchecked")
			ActivityController<UxDocViewerBase> controller = open((String) type[0], (Class<UxDocViewerBase>) type[1]);
			UxDocViewerBase screen = controller.get();
			// The panel's tab bar is there in edit mode only.
			View tabBar = screen.findViewById(R.id.nav_group);
			assertFalse(tabBar.isShown());
			shadowOf(screen).clickMenuItem(R.id.menu_edit);
			DocumentScreenHost.run();
			assertEquals(0, screen.getViewMode());
			assertTrue(tabBar.isShown());

			// Only calls logged after this point count, so calls made while opening or entering
			// edit mode cannot satisfy the check.
			int before = tmp.calls().size();
			assertTrue(unit(screen, (RibbonCommandEvent) type[2]).getView().performClick());
			assertTrue(tmp.calls().subList(before, tmp.calls().size()).contains(type[3]));
			close(controller);
		}
	}

	/**
	 * Writes a small file named for its type (one text line for .txt, a fixed five-byte content
	 * otherwise), opens it through DocumentScreenHost and makes it visible so its views get laid
	 * out and can report isShown and widths.
	 */
	private <T extends UxDocViewerBase> ActivityController<T> open(String name, Class<T> screen) throws Exception {
		File file = new File(tmp.getRoot(), name);
		Files.write(file.toPath(), name.endsWith(".txt") ? "text\n".getBytes("US-ASCII") : new byte[] { 'P', 'K', 3, 4, 7 });
		ActivityController<T> controller = DocumentScreenHost.open(screen, DocumentScreenHost.launchIntent(file, screen));
		controller.visible();
		// The phone panel opens as the navigation bar's button opens it; the tablet ribbon is open already.
		controller.get().getRibbonProvider().showRibbonContents(true);
		DocumentScreenHost.run();
		return controller;
	}

	/**
	 * Runs the full teardown order, then drains the work destroy posted, before another screen
	 * opens.
	 */
	private static void close(ActivityController<?> controller) {
		controller.pause().stop().destroy();
		DocumentScreenHost.run();
	}

	private static void assertTabs(UxDocViewerBase screen, String tab) {
		assertEquals(tab, screen.getRibbonProvider().getCurrentRibbonTab());
		// Besides the current tab, the tab set must hold that tab and nothing else.
		assertEquals(Collections.singleton(tab), screen.getRibbonProvider().m_oRibbonInterface.getRibbonTabGroupSetManager().getGroupKeySet());
	}

	/** The commands of the ribbon groups the screen shows, in order. */
	private static List<RibbonCommandEvent> commands(UxDocViewerBase screen) {
		// Units come from the group's desk in display order.
		List<RibbonCommandEvent> events = new ArrayList<RibbonCommandEvent>();
		for (IRibbonUnit unit : shownGroup(screen).getDesk().getRibbonUnits())
			events.add(unit.getRibbonCommandEvent());
		return events;
	}

	/**
	 * Fails with an AssertionError rather than returning null when the command is not in the shown
	 * group.
	 */
	public static IRibbonUnit unit(UxDocViewerBase screen, RibbonCommandEvent event) {
		for (IRibbonUnit unit : shownGroup(screen).getDesk().getRibbonUnits())
			if (unit.getRibbonCommandEvent() == event)
				return unit;
		throw new AssertionError(event + " not shown");
	}

	private static AbstractRibbonGroup<?> shownGroup(UxDocViewerBase screen) {
		// findFirst is depth-first, so if several groups exist the first one in child order is
		// used.
		AbstractRibbonGroup<?> group = findFirst(screen.getRibbonProvider().m_oRibbonLayout, AbstractRibbonGroup.class);
		assertTrue(group.isShown());
		return group;
	}

	/**
	 * Pre-order search: the view itself is tested before its children, and children are searched
	 * in index order. Returns null when nothing in the tree matches.
	 */
	private static <V> V findFirst(View view, Class<V> type) {
		if (type.isInstance(view))
			return type.cast(view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				V found = findFirst(((ViewGroup) view).getChildAt(i), type);
				if (found != null)
					return found;
			}
		return null;
	}
}
