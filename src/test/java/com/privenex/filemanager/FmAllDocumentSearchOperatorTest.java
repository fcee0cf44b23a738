package com.privenex.filemanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.privenex.filemanager.operator.FmFileOperator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * All documents and search read the media store's files table. Robolectric has no media store, so
 * a provider over an in-memory table stands in for it; the app fills it itself (MTPSyncManager).
 */
@RunWith(RobolectricTestRunner.class)
public class FmAllDocumentSearchOperatorTest {
	public static class MediaStoreStandIn extends ContentProvider {
		private SQLiteDatabase db;

		@Override public boolean onCreate() {
			db = SQLiteDatabase.create(null);
			db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER, format INTEGER, parent INTEGER,"
					+ " date_added INTEGER, date_modified INTEGER, mime_type TEXT, title TEXT, bucket_id TEXT,"
					+ " bucket_display_name TEXT, media_type INTEGER, _display_name TEXT)");
			return true;
		}
		@Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			return db.query("files", projection, selection, args, null, null, order);
		}
		@Override public Uri insert(Uri uri, ContentValues values) {
			return Uri.withAppendedPath(uri, String.valueOf(db.insert("files", null, values)));
		}
		@Override public int delete(Uri uri, String selection, String[] args) { return db.delete("files", selection, args); }
		@Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return db.update("files", values, selection, args); }
		@Override public String getType(Uri uri) { return null; }
	}

	private final List<Integer> events = new ArrayList<>();
	private final Application app = ApplicationProvider.getApplicationContext();

	@Before
	public void setUp() throws Exception {
		Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		File dir = new File(app.getExternalFilesDir(null), "all");
		MTPSyncManager.createDataBaseInstance(app);
		for (String name : new String[] { "report.docx", "sales.xlsx", "notes.zip", "gone.pdf" })
			MTPSyncManager.updateFileCreated(FmTestFiles.write(dir, name, "x").getPath());
		new File(dir, "gone.pdf").delete();
	}

	private List<String> names(FmFileOperator op) {
		List<String> n = new ArrayList<>();
		for (FmFileItem item : op.getFileList())
			n.add(item.getFullFileName());
		return n;
	}

	@Test
	public void allDocumentsListsExistingDocumentsAndSearchMatchesNames() throws Exception {
		FmFileOperator all = FmFileDomain.instance().createOperator(app, FmOperationMode.AllDocument);
		all.setEventListener((mode, ret, extra, data) -> events.add(ret));
		assertEquals(3, all.makeFileList(null));
		FmTestFiles.waitFor(() -> events.contains(1));
		assertEquals(List.of("report.docx", "sales.xlsx", "notes.zip"), names(all));

		events.clear();
		FmFileOperator search = FmFileDomain.instance().createOperator(app, FmOperationMode.Search);
		search.setEventListener((mode, ret, extra, data) -> events.add(ret));
		assertEquals(3, search.executeSearch("REP"));
		FmTestFiles.waitFor(() -> events.contains(1));
		assertEquals(List.of("report.docx"), names(search));
	}
}
