/*
 * Robolectric tests of the file search screen over device storage. Documents are placed through
 * MediaStore, and the file is created at the path the store reports, so the search can find both
 * the index entry and a real file. home registers a plain activity as the file manager screen and
 * grants storage permissions. search then opens ActFileSearch for the SD card and submits a query.
 * Results arrive asynchronously, so waitFor runs the main looper until the RecyclerView has rows.
 * The tests check the results, the saved search history, the result returned for a tapped zip, and
 * how the result count and empty panel update after a delete.
 */
package com.privenex.service.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.privenex.CommonContext;
import com.privenex.filemanager.FmFileItem;
import com.privenex.service.search.db.POSearchItem;
import com.privenex.service.search.db.PoLinkSearchManager;
import com.word.office.document.word.reader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ActFileSearchTest {

	/**
	 * The condition is retried every 10 ms with the main looper idled in between, and the test
	 * fails after 10 seconds.
	 */
	private static void waitFor(Callable<Boolean> cond) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (!cond.call()) {
			if (System.currentTimeMillis() > end)
				fail("timed out");
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Indexes a document in the media store and makes the file where the store says it is. */
	private static File indexDocument(Context context, String name) throws Exception {
		ContentValues values = new ContentValues();
		values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
		values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Documents/");
		// The insert creates only the index entry, not a file on disk.
		Uri uri = context.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
		// The DATA column gives the path the store assigned under Documents/, so the file is
		// written exactly where a search of the store will point.
		try (Cursor c = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null)) {
			c.moveToFirst();
			File file = new File(c.getString(0));
			file.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(file)) {
				// A single byte is enough to make the file exist on disk.
				out.write('x');
			}
			return file;
		}
	}

	/** The home screen below the search screen, with the storage permissions granted. */
	private static Activity home() {
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		// The search reads and deletes files, so both storage permissions are granted up front.
		shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		// The search screen finds the screen below it through CommonContext, so the home activity
		// is registered there.
		CommonContext.setFmActivity(home);
		return home;
	}

	/** The search screen over the device storage, searching the key. */
	private static ActFileSearch search(Activity home, String key) {
		// The storage type extra set to "SDCard" makes the search cover the device storage where
		// indexDocument put the files.
		Intent intent = new Intent(home, ActFileSearch.class).putExtra("kEY_STORAGE_TYPE", "SDCard");
		ActFileSearch search = Robolectric.buildActivity(ActFileSearch.class, intent).setup().get();
		((POSearchView) search.findViewById(R.id.searchView)).setQuery(key, true);
		return search;
	}

	@Test
	public void searchByNameFindsTheFileKeepsTheKeyInHistoryAndReturnsATappedZip() throws Exception {
		// the home screen below the search screen, and two documents the media store has indexed
		Activity home = home();
		File reports = indexDocument(home, "quarterly reports.zip");
		// The spreadsheet does not match "quarterly", so it shows that the search filters by name.
		indexDocument(home, "holiday.xlsx");

		ActFileSearch search = search(home, "quarterly");

		RecyclerView list = (RecyclerView) search.findViewById(R.id.lvSearch);
		// Waiting for laid-out children as well as an item count makes sure a view holder exists
		// for position 0.
		waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
		assertEquals(2, list.getAdapter().getItemCount()); // the archive and the list footer
		// History is looked up by the prefix "quart" and still returns the whole key, so the
		// lookup matches stored keys by their start.
		ArrayList<POSearchItem> history = PoLinkSearchManager.getInstance().getSearchHistoryList("quart");
		assertEquals(1, history.size());
		assertEquals("quarterly", history.get(0).getSearchKey());

		// a zip found by the search goes back to the home screen, which browses it
		list.findViewHolderForAdapterPosition(0).itemView.performClick();
		// Tapping a zip finishes the search screen and hands the archive back to the screen below
		// it.
		waitFor(search::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
		FmFileItem item = shadowOf(search).getResultIntent().getParcelableExtra("fileItem");
		// The returned item points at the same path the media store gave the archive.
		assertEquals(reports.getPath(), item.getAbsolutePath());
	}

	/** Delete on a swiped-open result: once the row has closed, the count and the no-result panel follow the rows. */
	@Test
	public void deletingTheLastResultFromItsOpenRowShowsNoResults() throws Exception {
		Activity home = home();
		File zebra = indexDocument(home, "zebra.docx");
		ActFileSearch search = search(home, "zebra");
		RecyclerView list = (RecyclerView) search.findViewById(R.id.lvSearch);
		waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
		// The zebra file is the only result, so position 0 is the row to delete.
		View row = list.findViewHolderForAdapterPosition(0).itemView;
		((SwipeLayout) row.findViewById(R.id.swipeParent)).open();
		row.findViewById(R.id.delete_menu).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The wait covers both the file leaving the disk and the empty panel appearing, since the
		// row closes and the list refreshes asynchronously.
		waitFor(() -> !zebra.exists() && search.findViewById(R.id.tvEmpty).isShown());
		// The total line is rebuilt from the same string resource with "0", so the count follows
		// the rows that are left.
		assertEquals(search.getString(R.string.search_result_total, "0"), ((TextView) search.findViewById(R.id.tvSearchResult)).getText().toString());
	}
}
