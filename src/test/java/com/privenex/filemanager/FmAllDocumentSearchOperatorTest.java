/*
 * Fills the media store with four rows (two existing documents, a pdf with no file behind it, and
 * a photo), then runs the AllDocument and Search operators and checks their lists. Listing is
 * asynchronous: makeFileList and executeSearch return at once, and the list is read only after the
 * event listener reports 1. Finally a LocalStorage operator deletes the found report, and after
 * updateFileList the all-documents list holds only the sheet.
 */
package com.privenex.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.privenex.filemanager.operator.FmFileOperator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * All documents and search read the media store's files table. Robolectric's media provider
 * stand-in names each file it indexes (name-<number>.ext under the folder given); the test makes
 * those files, as the device's scanner would have found them.
 */
@RunWith(RobolectricTestRunner.class)
public class FmAllDocumentSearchOperatorTest {
	private final List<Integer> events = new ArrayList<>();
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Inserts a row under Documents/ and reads back the DATA path the provider assigned. It
	 * returns that path's file name, which the assertions use instead of the display name.
	 */
	private String index(String name, String mime, boolean exists) throws Exception {
		ContentValues v = new ContentValues();
		v.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
		v.put(MediaStore.MediaColumns.MIME_TYPE, mime);
		v.put(MediaStore.MediaColumns.RELATIVE_PATH, "Documents/");
		Uri uri = app.getContentResolver().insert(MediaStore.Files.getContentUri("external"), v);
		try (Cursor c = app.getContentResolver().query(uri, new String[] { MediaStore.MediaColumns.DATA }, null, null, null)) {
			c.moveToFirst();
			File file = new File(c.getString(0));
			// When exists is false, the row stays in the store with no file behind it.
			if (exists)
				FmTestFiles.write(file.getParentFile(), file.getName(), "x");
			return file.getName();
		}
	}

	private List<String> names(FmFileOperator op) {
		List<String> n = new ArrayList<>();
		for (FmFileItem item : op.getFileList())
			n.add(item.getFullFileName());
		return n;
	}

	@Test
	public void allDocumentsListsExistingDocumentsAndSearchMatchesNames() throws Exception {
		// Both storage permissions are granted before any operator queries the store.
		shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		String report = index("report.docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", true);
		String sheet = index("sales.xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", true);
		index("gone.pdf", "application/pdf", false);
		index("photo.jpg", "image/jpeg", true);

		FmFileOperator all = FmFileDomain.instance().createOperator(app, FmOperationMode.AllDocument);
		all.setEventListener((mode, ret, extra, data) -> events.add(ret));
		// The return value comes at once; the list itself is filled later, so it is read only
		// after event 1.
		assertEquals(3, all.makeFileList(null));
		FmTestFiles.waitFor(() -> events.contains(1));
		// Only documents that exist on disk appear: gone.pdf has no file and photo.jpg is not a
		// document, which leaves the report and then the sheet.
		assertEquals(List.of(report, sheet), names(all));

		events.clear();
		FmFileOperator search = FmFileDomain.instance().createOperator(app, FmOperationMode.Search);
		search.setEventListener((mode, ret, extra, data) -> events.add(ret));
		// "REP" matches "report" despite the different case, so the search finds only the report.
		assertEquals(3, search.executeSearch("REP"));
		FmTestFiles.waitFor(() -> events.contains(1));
		assertEquals(List.of(report), names(search));
		assertTrue(report.startsWith("report"));

		// a file deleted in the file list leaves the media store, so all documents drops it
		FmFileOperator local = FmFileDomain.instance().createOperator(app, FmOperationMode.LocalStorage);
		local.setEventListener((mode, ret, extra, data) -> events.add(ret));
		// Lists the report's folder, taken from the search result's path, before deleting there.
		local.makeFileList(new File(search.getFileList().get(0).getAbsolutePath()).getParent());
		events.clear();
		local.deleteFile(new ArrayList<>(search.getFileList()));
		// Waits for event 5634, which the delete reports when it finishes.
		FmTestFiles.waitFor(() -> events.contains(5634));
		events.clear();
		// Queries the store again; the deleted report is gone, so only the sheet remains.
		all.updateFileList();
		FmTestFiles.waitFor(() -> events.contains(1));
		assertEquals(List.of(sheet), names(all));
	}
}
