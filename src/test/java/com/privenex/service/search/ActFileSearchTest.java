package com.privenex.service.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;

import com.privenex.CommonContext;
import com.privenex.filemanager.FmFileItem;
import com.privenex.service.search.db.POSearchItem;
import com.privenex.service.search.db.PoLinkSearchManager;
import com.word.office.document.word.reader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class ActFileSearchTest {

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
		Uri uri = context.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
		try (Cursor c = context.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null)) {
			c.moveToFirst();
			File file = new File(c.getString(0));
			file.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(file)) {
				out.write('x');
			}
			return file;
		}
	}

	@Test
	public void searchByNameFindsTheFileKeepsTheKeyInHistoryAndReturnsATappedZip() throws Exception {
		// the home screen below the search screen, and two documents the media store has indexed
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		CommonContext.setFmActivity(home);
		File reports = indexDocument(home, "quarterly reports.zip");
		indexDocument(home, "holiday.xlsx");

		Intent intent = new Intent(home, ActFileSearch.class).putExtra("kEY_STORAGE_TYPE", "SDCard");
		ActFileSearch search = Robolectric.buildActivity(ActFileSearch.class, intent).setup().get();
		POSearchView searchView = (POSearchView) search.findViewById(R.id.searchView);
		searchView.setQuery("quarterly", true);

		RecyclerView list = (RecyclerView) search.findViewById(R.id.lvSearch);
		waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
		assertEquals(2, list.getAdapter().getItemCount()); // the archive and the list footer
		ArrayList<POSearchItem> history = PoLinkSearchManager.getInstance().getSearchHistoryList("quart");
		assertEquals(1, history.size());
		assertEquals("quarterly", history.get(0).getSearchKey());

		// a zip found by the search goes back to the home screen, which browses it
		list.findViewHolderForAdapterPosition(0).itemView.performClick();
		waitFor(search::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
		FmFileItem item = shadowOf(search).getResultIntent().getParcelableExtra("fileItem");
		assertEquals(reports.getPath(), item.getAbsolutePath());
	}
}
