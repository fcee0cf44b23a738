/*
 * Records files through the LocalStorage operator's starred and last-access setters, then checks
 * that the Favorite and Recent operators list them by absolute path and can remove them.
 * listedFile writes a file, lists its folder and returns the matching FmFileItem from that list,
 * so the items come from an operator. paths rebuilds a list with makeFileList(null) before reading
 * it.
 */
package com.privenex.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;


import com.privenex.filemanager.operator.FmFileOperator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Recent and favourite lists: an item of the local list is recorded, listed and removed. */
@RunWith(RobolectricTestRunner.class)
public class FmRecentFavoriteOperatorTest {
	private final Context ctx = FmTestFiles.screen();

	/**
	 * Throws AssertionError with the name if the listed folder does not contain the file.
	 */
	private FmFileItem listedFile(String name) throws Exception {
		File dir = new File(ctx.getExternalFilesDir(null), "rf");
		FmTestFiles.write(dir, name, "data");
		FmFileOperator local = FmFileDomain.instance().createOperator(ctx, FmOperationMode.LocalStorage);
		local.makeFileList(dir.getPath());
		for (FmFileItem item : local.getFileList())
			if (item.getFullFileName().equals(name))
				return item;
		throw new AssertionError(name);
	}

	private List<String> paths(FmFileOperator op) {
		op.makeFileList(null);
		List<String> n = new ArrayList<>();
		for (FmFileItem item : op.getFileList())
			n.add(item.getAbsolutePath());
		return n;
	}

	@Test
	public void favouriteAddedIsListedAndRemoved() throws Exception {
		FmFileItem item = listedFile("star.docx");
		// Gets the LocalStorage operator from the domain after listedFile has created one.
		FmFileOperator local = FmFileDomain.instance().getOperator(FmOperationMode.LocalStorage);
		assertEquals(0, local.setStarredTime(item));
		// Starring sets starredTime above 0 on the item itself.
		assertTrue(item.starredTime > 0);

		FmFileOperator favourites = FmFileDomain.instance().createOperator(ctx, FmOperationMode.Favorite);
		assertEquals(List.of(item.getAbsolutePath()), paths(favourites));
		FmFileItem listed = favourites.getFileList().get(0);
		// The listed favourite gets its type from its name; star.docx gives 4.
		assertEquals(4, listed.getFileExtType());

		assertEquals(0, favourites.setStarredTime(listed));   // starred: toggles off
		assertEquals(List.of(), paths(favourites));
	}

	@Test
	public void recentAddedIsListedNewestFirstAndRemoved() throws Exception {
		FmFileItem first = listedFile("first.pdf");
		FmFileItem second = listedFile("second.xlsx");
		FmFileOperator local = FmFileDomain.instance().getOperator(FmOperationMode.LocalStorage);
		local.setLastAccessTime(first);
		// The short sleep gives the two records different access times, so the newest-first order
		// is fixed.
		Thread.sleep(5);
		local.setLastAccessTime(second);

		FmFileOperator recent = FmFileDomain.instance().createOperator(ctx, FmOperationMode.Recent);
		assertEquals(List.of(second.getAbsolutePath(), first.getAbsolutePath()), paths(recent));
		// A recent entry for a local file is marked LOCAL_SHORTCUT.
		assertEquals(FmStorageType.LOCAL_SHORTCUT, recent.getFileList().get(0).mStorageType);

		recent.deleteFile(new ArrayList<>(recent.getFileList().subList(0, 1)));
		assertEquals(List.of(first.getAbsolutePath()), paths(recent));
		assertTrue(new File(second.getAbsolutePath()).exists());   // only the record goes
	}
}
