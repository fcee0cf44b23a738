package com.privenex.service.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.privenex.CommonContext;
import com.privenex.filemanager.FmAllDocumentSearchOperatorTest;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.MTPSyncManager;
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

	@Test
	public void searchByNameFindsTheFileReturnsItAndKeepsTheKeyInHistory() throws Exception {
		// the media store and the home screen below the search screen
		Robolectric.setupContentProvider(FmAllDocumentSearchOperatorTest.MediaStoreStandIn.class, "media");
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		CommonContext.setFmActivity(home);
		File dir = new File(home.getExternalFilesDir(null), "docs");
		dir.mkdirs();
		MTPSyncManager.createDataBaseInstance(home);
		for (String name : new String[] { "quarterly report.docx", "holiday.xlsx" }) {
			File file = new File(dir, name);
			try (FileOutputStream out = new FileOutputStream(file)) {
				out.write('x');
			}
			MTPSyncManager.updateFileCreated(file.getPath());
		}

		Intent intent = new Intent(home, ActFileSearch.class).putExtra("kEY_STORAGE_TYPE", "SDCard");
		ActFileSearch search = Robolectric.buildActivity(ActFileSearch.class, intent).setup().get();
		POSearchView searchView = (POSearchView) search.findViewById(R.id.searchView);
		searchView.setQuery("quarterly", true);

		RecyclerView list = (RecyclerView) search.findViewById(R.id.lvSearch);
		waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
		ArrayList<POSearchItem> history = PoLinkSearchManager.getInstance().getSearchHistoryList("quart");
		assertEquals(1, history.size());
		assertEquals("quarterly", history.get(0).getSearchKey());

		list.findViewHolderForAdapterPosition(0).itemView.performClick();
		waitFor(search::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
		FmFileItem item = shadowOf(search).getResultIntent().getParcelableExtra("fileItem");
		assertEquals(new File(dir, "quarterly report.docx").getPath(), item.getAbsolutePath());
	}
}
