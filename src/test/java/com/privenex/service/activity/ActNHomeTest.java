/*
 * Checks the home screen the way a user works it: the device storage list, the navigator, the file
 * commands and their dialogs. Before each test, startOnInternalStorage writes plan.docx and
 * Reports/q1.xlsx under the file manager root. It then opens the launcher intent in a
 * Start.Session and picks device storage, so every list starts from those entries. Loading,
 * copying and extracting finish later, so tests wait with waitUntil, which idles the main looper
 * and sleeps until a condition holds, then asserts it. row, names and navigatorRow find views by
 * the text they show, so the list must be laid out before they are used.
 */
package com.privenex.service.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ListView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.privenex.Start;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileDefine;
import com.privenex.office.DocumentScreenHost;
import com.privenex.service.fragment.FmtHomeNavigator;
import com.privenex.office.word.UxWordEditorActivity;
import com.privenex.service.drive.PODriveHelper;
import com.privenex.service.purchase.ActPOAdFreePurchase;
import com.word.office.document.word.reader.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home screen from the launcher intent: storage listing, folders and the file commands, all
 * through the views a user touches.
 */
@RunWith(RobolectricTestRunner.class)
public class ActNHomeTest {

    /**
     * The file manager root, under which every file is written and checked.
     */
    private File mRoot;
    /**
     * The session that starts intents; follow is called after each action and before a screen is
     * read.
     */
    private Start.Session mSession;
    /**
     * The home screen the launcher intent opened; tests act on it directly.
     */
    private ActNHome mHome;

    @Before
    public void startOnInternalStorage() throws Exception {
        mRoot = new File(FmFileDefine.ROOT_FILE_MANAGER_PATH);
        new File(mRoot, "Reports").mkdirs();
        // plan.docx is 3 bytes, the smallest document, which the size sort below relies on.
        Files.write(new File(mRoot, "plan.docx").toPath(), new byte[]{1, 2, 3});
        Files.write(new File(mRoot, "Reports/q1.xlsx").toPath(), new byte[]{4, 5});

        mSession = new Start.Session();
        mHome = (ActNHome) mSession.send(Start.launcherIntent());
        // Clicking the device storage row lists the root, which every test below starts from.
        navigatorRow(EStorageType.SDCard).performClick();
        mSession.follow();
    }

    @Test
    public void navigatorRowOfTheCurrentStorageLooksSelected() {
        // The device row must look selected, and the recent row must not.
        View device = navigatorRow(EStorageType.SDCard);
        View recent = navigatorRow(EStorageType.Recent);
        assertTrue(device.isSelected());
        assertFalse(recent.isSelected());
        // the row's background tells the selected one apart
        assertNotEquals(((ColorDrawable) recent.getBackground().getCurrent()).getColor(), ((ColorDrawable) device.getBackground().getCurrent()).getColor());
    }

    @Test
    public void listsStorageAndOpensFolder() throws Exception {
        assertTrue(names().toString(), names().contains("plan.docx") && names().contains("Reports"));

        // A click on a folder row's swipeParent opens the folder.
        row("Reports").findViewById(R.id.swipeParent).performClick();
        waitUntil(() -> names().contains("q1.xlsx"));
        assertFalse(names().contains("plan.docx"));

        // Back inside a folder goes up to the root rather than leaving the screen.
        mHome.onBackPressed();
        waitUntil(() -> names().contains("plan.docx"));
    }

    @Test
    public void renameAndDeleteChangeTheList() throws Exception {
        // info_menu opens the file's info panel, which holds the rename button.
        row("plan.docx").findViewById(R.id.info_menu).performClick();
        mSession.follow();
        mHome.findViewById(R.id.ibRename).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's first EditText gets a name without its extension, and the list must show it
        // with .docx kept.
        findEditText(dialog.getWindow().getDecorView()).setText("budget");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> names().contains("budget.docx"));
        assertFalse(names().contains("plan.docx"));

        // delete_menu asks first; its positive button must remove the file from disk as well as
        // from the list.
        row("budget.docx").findViewById(R.id.delete_menu).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> !names().contains("budget.docx"));
        assertFalse(new File(mRoot, "budget.docx").exists());
    }

    @Test
    public void copyIntoFolderThroughChooser() throws Exception {
        row("plan.docx").findViewById(R.id.info_menu).performClick();
        mSession.follow();
        // ibCopy opens a folder chooser listing the internal storage.
        mHome.findViewById(R.id.ibCopy).performClick();
        mSession.follow();

        // the chooser lists the folders of the internal storage
        ListView chooserList = (ListView) mHome.findViewById(R.id.lvList);
        waitUntil(() -> chooserList.getAdapter() != null && chooserList.getAdapter().getCount() > 0);
        // position stays -1 if no Reports item is found; if there are several, the last one wins.
        int position = -1;
        for (int i = 0; i < chooserList.getAdapter().getCount(); i++) {
            Object item = chooserList.getAdapter().getItem(i);
            if (item instanceof FmFileItem && "Reports".equals(((FmFileItem) item).getFileName()))
                position = i;
        }
        chooserList.performItemClick(null, position, 0);
        // Done is clicked only once it is enabled and the shown path ends in Reports, so the copy
        // goes into the chosen folder.
        waitUntil(() -> mHome.findViewById(R.id.btnDone).isEnabled() && ((TextView) mHome.findViewById(R.id.tvSetPath)).getText().toString().endsWith("Reports"));
        mHome.findViewById(R.id.btnDone).performClick();
        // the copy's progress offers no Cancel, which would stop nothing, and the copy ends in "Done."
        assertEquals(View.GONE, ((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).getVisibility());

        // The copy counts as done once it exists in Reports and the latest toast reads "Done.".
        waitUntil(() -> new File(mRoot, "Reports/plan.docx").exists() && "Done.".equals(ShadowToast.getTextOfLatestToast()));
        row("Reports").findViewById(R.id.swipeParent).performClick();
        waitUntil(() -> names().contains("plan.docx") && names().contains("q1.xlsx"));
    }

    /** A tapped zip lists its entries and its extract-all fills the chosen folder; neither leaves its progress on screen. */
    @Test
    public void zipPreviewAndExtractAllCloseTheirProgress() throws Exception {
        // Seeded random bytes give the 5000-byte entry fixed content to compare after extracting;
        // the second entry takes only its first 70 bytes.
        byte[] data = new byte[5000];
        new java.util.Random(7).nextBytes(data);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(mRoot, "Reports/box.zip")))) {
            out.putNextEntry(new ZipEntry("docs/memo.txt"));
            out.write(data);
            out.putNextEntry(new ZipEntry("top.docx"));
            out.write(data, 0, 70);
        }
        row("Reports").findViewById(R.id.swipeParent).performClick();
        waitUntil(() -> names().contains("box.zip"));
        // A tap on the zip lists its entries in place; the progress dialog shown for it is
        // captured now.
        row("box.zip").findViewById(R.id.swipeParent).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        // top.docx is the archive's top-level entry, listed once the preview has loaded, and the
        // progress must be gone by then.
        waitUntil(() -> names().contains("top.docx") && !progress.isShowing());

        shadowOf(mHome).clickMenuItem(R.id.zipExtract);
        mSession.follow();
        ListView chooserList = (ListView) mHome.findViewById(R.id.lvList);
        waitUntil(() -> chooserList.getAdapter() != null && chooserList.getAdapter().getCount() > 0);
        // Done without choosing a folder extracts into the chooser's starting folder, which the
        // checks below expect to be the root.
        mHome.findViewById(R.id.btnDone).performClick();
        Dialog extract = ShadowDialog.getLatestDialog();
        assertTrue(extract.isShowing());
        // The extracted top.docx must be 70 bytes, and the nested entry keeps its docs folder and
        // all 5000 bytes.
        waitUntil(() -> new File(mRoot, "top.docx").length() == 70 && !extract.isShowing());
        assertArrayEquals(data, Files.readAllBytes(new File(mRoot, "docs/memo.txt").toPath()));
    }

    /** The toolbar's Sort shows a row with its word for each sort; a finger on a row sorts the list and marks that row (checked: ascending). */
    @Test
    public void sortDialogRowsTakeAFinger() throws Exception {
        // Dates a hundred seconds back, one second apart: c.docx is the oldest, then plan.docx,
        // then b.docx.
        long t = System.currentTimeMillis() - 100000;
        new File(mRoot, "plan.docx").setLastModified(t + 2000);
        Files.write(new File(mRoot, "b.docx").toPath(), new byte[5]);
        new File(mRoot, "b.docx").setLastModified(t + 3000);
        Files.write(new File(mRoot, "c.docx").toPath(), new byte[9]);
        new File(mRoot, "c.docx").setLastModified(t + 1000);
        ArrayList<View> overflow = new ArrayList<>();
        // The overflow button has no text, so it is found by its content description.
        mHome.getWindow().getDecorView().findViewsWithText(overflow, mHome.getString(android.support.v7.appcompat.R.string.abc_action_menu_overflow_description), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        DocumentScreenHost.tap(overflow.get(0));
        DocumentScreenHost.tap(Start.findText(shadowOf(mHome.getApplication()).getLatestPopupWindow().getContentView().getRootView(), mHome.getString(R.string.home_menu_sort)));
        mSession.follow();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The starred row is hidden in this list's Sort dialog.
        assertEquals(View.GONE, dialog.findViewById(R.id.sort_starred).getVisibility());
        CheckBox size = (CheckBox) dialog.findViewById(R.id.checkbox_sort_size);

        // The first tap on Size sorts smallest first, plan (3 bytes), b (5), c (9), and checks the
        // size box.
        DocumentScreenHost.tap(Start.findText(dialog, mHome.getString(R.string.home_sort_size)));
        waitUntil(() -> documents().equals(Arrays.asList("plan.docx", "b.docx", "c.docx")));
        assertTrue(size.isShown() && size.isChecked());
        // A second tap on the same row reverses the order and clears the box.
        DocumentScreenHost.tap(Start.findText(dialog, mHome.getString(R.string.home_sort_size)));
        waitUntil(() -> documents().equals(Arrays.asList("c.docx", "b.docx", "plan.docx")));
        assertTrue(size.isShown() && !size.isChecked());
        // Date sorts oldest first, giving c, plan, b, and moves the mark to the date row, hiding
        // the size row's.
        DocumentScreenHost.tap(Start.findText(dialog, mHome.getString(R.string.home_sort_date)));
        waitUntil(() -> documents().equals(Arrays.asList("c.docx", "plan.docx", "b.docx")));
        assertTrue(dialog.findViewById(R.id.checkbox_sort_date).isShown() && !size.isShown());
    }

    /** Turned while the toolbar's Sort dialog is open, the home comes back with the dialog marking the list's sort. */
    @Test
    public void sortDialogStaysThroughATurn() throws Exception {
        ArrayList<View> overflow = new ArrayList<>();
        mHome.getWindow().getDecorView().findViewsWithText(overflow, mHome.getString(android.support.v7.appcompat.R.string.abc_action_menu_overflow_description), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        DocumentScreenHost.tap(overflow.get(0));
        DocumentScreenHost.tap(Start.findText(shadowOf(mHome.getApplication()).getLatestPopupWindow().getContentView().getRootView(), mHome.getString(R.string.home_menu_sort)));
        mSession.follow();
        // At least one row must be marked before the turn, so an equal list afterwards means the
        // mark survived.
        List<Boolean> marked = sortMarks();
        assertTrue(marked.toString(), marked.contains(true));

        // recreate rebuilds the activity, and idling the main looper lets the dialog come back
        // before its marks are read.
        mHome.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(marked, sortMarks());
    }

    /** Which rows of the latest Sort dialog show their mark: starred, name, size, date. */
    private static List<Boolean> sortMarks() {
        // Reads ShadowDialog's latest dialog, so after a recreate the comparison only holds if the
        // restored dialog is the latest one.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        return Arrays.asList(R.id.checkbox_sort_starred, R.id.checkbox_sort_name, R.id.checkbox_sort_size, R.id.checkbox_sort_date).stream()
                .map(id -> dialog.findViewById(id).isShown()).collect(Collectors.toList());
    }

    /** The navigator's "Go ad-free" banner goes through the billing stand-in; unpaid, it stays. */
    @Test
    public void adFreeBannerStaysAfterUnpaidPurchase() throws Exception {
        // The home item opens the navigator that holds the banner.
        shadowOf(mHome).clickMenuItem(android.R.id.home);
        mSession.follow();
        mHome.findViewById(R.id.adFreeBanner).performClick();
        mSession.follow();

        // shown keeps every screen the session has shown; the last one must be the billing screen,
        // already finishing without payment.
        Activity billing = mSession.shown.get(mSession.shown.size() - 1);
        assertTrue(billing instanceof ActPOAdFreePurchase && billing.isFinishing());
        // top() must be the home screen again, with the banner still visible.
        assertSame(mHome, mSession.top());
        assertEquals(View.VISIBLE, mHome.findViewById(R.id.adFreeBanner).getVisibility());
    }

    /** Tablet: the list lies right of the navigator's icons; an icon switches it; icons and rows are 48dp tall; the toolbar's navigation button opens the full navigator, whose Device storage row lists the storage and closes it to the icons, as Back does. */
    @Test
    @Config(qualifiers = "w1280dp-h800dp-xlarge-land-mdpi")
    public void tabletNavigatorTakesAFinger() throws Exception {
        // mini holds the navigator's icons, full the wide navigator and content the list; their
        // alpha and left edges tell which one is open.
        View mini = mHome.findViewById(R.id.panelLeftMini), full = mHome.findViewById(R.id.panelLeftDefault), content = mHome.findViewById(R.id.panelContainer);
        ArrayList<View> button = new ArrayList<>();
        // The navigation button has no text, so it is found by the up description.
        mHome.getWindow().getDecorView().findViewsWithText(button, mHome.getString(android.support.v7.appcompat.R.string.abc_action_bar_up_description), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Closed, the list's left edge sits exactly at the icons' panel width.
        assertEquals(mini.getWidth(), content.getLeft());
        // findViewById returns the first icon, which must switch the list to Recent.
        DocumentScreenHost.tap(mini.findViewById(R.id.ibIcon));
        mSession.follow();
        assertEquals(EStorageType.Recent, mHome.getUIStatus().getStorageType());

        DocumentScreenHost.tap(button.get(0));
        mSession.follow();
        // Open means the full panel is opaque, the icons are transparent and the list starts at
        // the full panel's right edge.
        assertTrue(full.getAlpha() == 1 && mini.getAlpha() == 0 && content.getLeft() == full.getWidth());
        // Under mdpi one dp is one pixel, so 48 pixels are the 48dp the doc asks for.
        assertTrue(mini.findViewById(R.id.ibIcon).getHeight() == 48 && navigatorRow(EStorageType.SDCard).getHeight() == 48);
        DocumentScreenHost.tap(navigatorRow(EStorageType.SDCard));
        mSession.follow();
        assertTrue(names().contains("plan.docx") && mini.getAlpha() == 1 && content.getLeft() == mini.getWidth());

        // The navigator is opened again and this time closed by Back instead of by a row.
        DocumentScreenHost.tap(button.get(0));
        mSession.follow();
        mHome.onBackPressed();
        mSession.follow();
        assertTrue(mini.getAlpha() == 1 && content.getLeft() == mini.getWidth());
    }

    /** A start warns of low storage only when it is short: not on this machine, but with 50 MiB free it does, in words. */
    @Test
    public void lowStorageWarningShowsOnlyWhenShort() throws Exception {
        // After the normal start no dialog may be showing.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        // 100000 blocks in all, 12800 free and available; a second launcher intent runs the
        // storage check again with these numbers.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 12800, 12800);
        mSession.send(Start.launcherIntent());
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertTrue(Start.findText(warning.getWindow().getDecorView(), "Storage space is low. Free up some space to save documents.").isShown());
    }

    /** A left swipe from a file row's name opens its menu and a tap on the row closes it; a tap at a closed row's right end, over the hidden delete button, opens the document. */
    @Test
    public void fileRowTakesAFinger() throws Exception {
        PODriveHelper.clearDrive();      // a new process: no drive cached by an earlier test's home, which would open the file there
        View name = topRowName();
        SwipeLayout row = (SwipeLayout) name.getParent().getParent();
        // Drags from the middle of the name to minus its left offset, so it ends at the left edge
        // of the name's parent.
        finger(name, name.getWidth() / 2f, -name.getLeft());
        assertEquals(SwipeLayout.Status.Open, row.getOpenStatus());
        // A tap, since from and to are equal, near the row's left end closes the open menu without
        // opening the file.
        finger(row, 10, 10);
        assertEquals(SwipeLayout.Status.Close, row.getOpenStatus());
        assertSame(mHome, mSession.follow());

        // A tap 10 px from the right end of the closed row, where the delete button lies hidden.
        finger(row, row.getWidth() - 10, row.getWidth() - 10);
        Activity screen = mSession.follow();
        assertTrue(screen instanceof UxWordEditorActivity);
        // The editor got the file through its key_filename extra.
        assertEquals("plan.docx", new File(screen.getIntent().getStringExtra("key_filename")).getName());
    }

    /** Info on a swiped-open row shows the file's info panel and closes the row behind it, so one Back closes the panel. */
    @Test
    public void infoPanelFromASwipedRowClosesOnOneBack() throws Exception {
        View name = topRowName();
        SwipeLayout row = (SwipeLayout) name.getParent().getParent();
        finger(name, name.getWidth() / 2f, -name.getLeft());
        DocumentScreenHost.tap(row.findViewById(R.id.info_menu));
        mSession.follow();
        // The panel shows its rename button, and the row has closed behind it.
        assertTrue(mHome.findViewById(R.id.ibRename).isShown() && row.getOpenStatus() == SwipeLayout.Status.Close);
        mHome.onBackPressed();
        mSession.follow();
        // After a single Back the rename button is gone or hidden.
        assertTrue(mHome.findViewById(R.id.ibRename) == null || !mHome.findViewById(R.id.ibRename).isShown());
    }

    //===========================================================================================

    /** plan.docx's name, its row at the top of the list (clear of the floating button), laid out at the window's size. */
    private View topRowName() throws Exception {
        // Scrolls plan.docx's row to the top with no offset, so a finger on it is not covered by
        // anything else on screen.
        RecyclerView list = (RecyclerView) mHome.findViewById(R.id.lvFileList);
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(list.getChildAdapterPosition(row("plan.docx")), 0);
        // follow after the scroll, so the rows are laid out at their new places before the name is
        // looked up.
        mSession.follow();
        return Start.findText(list, "plan.docx");
    }

    /** A finger through the window along the view's middle, from x to x (in the view) in steps: a drag, or a tap when both are one. */
    private static void finger(View view, float from, float to) {
        // Window position of the view; each event adds the offset along the view to it.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        // Six events, 20 ms apart: a down, four moves and an up. x goes from + (to - from) * i /
        // 5, so from 100 to 0 gives 100, 80, 60, 40, 20, 0, always at half the view's height.
        for (int i = 0; i <= 5; i++)
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, at[0] + from + (to - from) * i / 5, at[1] + view.getHeight() / 2f, 0));
        // The looper is idled so everything the gesture posted, such as a swipe settling, has run
        // before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Measures the list at exactly 1080 by 4000 and lays it out there, so its rows exist as
     * children and can be found by their text.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** The navigator's row of a storage. */
    private View navigatorRow(EStorageType type) {
        // Finds the storage's localized name inside the navigator fragment and returns the view
        // that holds that label, which is the row.
        return (View) Start.findText(mHome.getSupportFragmentManager().findFragmentByTag(FmtHomeNavigator.TAG).getView(), mHome.getString(type.getResId())).getParent();
    }

    private List<String> names() {
        // Names of the entries the home list shows now, as Start.fileNames reads them.
        return Start.fileNames(mHome);
    }

    private List<String> documents() {
        // Keeps only the .docx names, in list order, for the sort checks.
        return names().stream().filter(name -> name.endsWith(".docx")).collect(Collectors.toList());
    }

    /**
     * Lays the list out first, then returns the name's grandparent, the whole row whose menus and
     * swipeParent the tests click.
     */
    private View row(String name) {
        RecyclerView list = (RecyclerView) mHome.findViewById(R.id.lvFileList);
        layout(list);
        return (View) Start.findText(list, name).getParent().getParent();
    }

    /**
     * Up to 200 rounds, each moving the main looper 100 ms on and sleeping 20 ms of real time for
     * background threads; once the condition holds or the rounds run out, follow runs and the
     * assert fails if it still doesn't hold.
     */
    private void waitUntil(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        mSession.follow();
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Depth first, returns the first EditText at or under the view, or null when there is none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText)
            return (EditText) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
