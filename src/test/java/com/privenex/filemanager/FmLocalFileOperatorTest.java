/*
 * Drives a local-storage operator against real files under a "local" folder in the app's external
 * files directory. setUp records the ret value of every event, and tests that start background
 * work poll with FmTestFiles.waitFor until an expected event value or file state appears. The
 * checks cover the visible list order, the names given on clashes, return codes, and what stays on
 * disk when space runs out.
 */
package com.privenex.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;

import android.content.Context;


import com.privenex.filemanager.bookclip.BookClipHelper;
import com.privenex.filemanager.bookclip.BookClipItem;
import com.privenex.filemanager.operator.FmFileOperator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Local storage as the home screen drives it: FmFileDomain's LocalStorage operator. */
@RunWith(RobolectricTestRunner.class)
public class FmLocalFileOperatorTest {
	/**
	 * Filled in arrival order by the listener registered in setUp; the waits look for specific
	 * values in it.
	 */
	private final List<Integer> events = new ArrayList<>();
	private FmFileOperator op;
	private File root;

	@Before
	public void setUp() {
		Context ctx = FmTestFiles.screen();
		// Every file the tests create sits under this folder.
		root = new File(ctx.getExternalFilesDir(null), "local");
		op = FmFileDomain.instance().createOperator(ctx, FmOperationMode.LocalStorage);
		// Of the four values passed to the listener, only ret is kept.
		op.setEventListener((mode, ret, extra, data) -> events.add(ret));
	}

	/**
	 * Lists full names in list order, including the leading "..".
	 */
	private List<String> names() {
		List<String> n = new ArrayList<>();
		for (FmFileItem item : op.getFileList())
			n.add(item.getFullFileName());
		return n;
	}

	@Test
	public void copyThenListShowsCopyAndAClashGetsANumberedName() throws Exception {
		FmTestFiles.write(new File(root, "src"), "report.docx", "hello");
		File dest = new File(root, "dest");
		FmTestFiles.write(dest, "report.docx", "older");

		op.makeFileList(new File(root, "src").getPath());
		FmFileItem report = op.getFileList().get(1);           // after ".."
		assertEquals("report.docx", report.getFullFileName());
		// Only the immediate return is checked here; the copy is done once the awaited event
		// arrives.
		assertEquals(32, op.copy(new ArrayList<>(List.of(report)), dest.getPath()));
		FmTestFiles.waitFor(() -> events.contains(2097189));   // copy finished

		op.makeFileList(dest.getPath());
		// The clash is resolved by adding " (1)" before the extension. "report (1).docx" sorts
		// first because a space sorts before ".".
		assertEquals(List.of("..", "report (1).docx", "report.docx"), names());
		// 5 bytes is the length of "hello", so the copy holds the source's data and not "older".
		assertEquals(5, new File(dest, "report (1).docx").length());
	}

	@Test
	public void aCopyStartedAfterACancelWaitsForTheCancelledOne() throws Exception {
		// Registers 1 << 20 blocks in total, free and available at "/", so the space check passes
		// for the 32 MB file.
		ShadowStatFs.registerStats("/", 1 << 20, 1 << 20, 1 << 20);      // room for the long copy
		File big = new File(new File(root, "big"), "long.docx");
		big.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(big)) {
			// 32 << 20 = 33,554,432 zero bytes.
			out.write(new byte[32 << 20]);
		}
		File note = FmTestFiles.write(new File(root, "src"), "note.docx", "hello");
		File dest = new File(root, "dest");
		dest.mkdirs();

		op.copy(new ArrayList<>(List.of(new FmFileItem(big))), dest.getPath());
		op.cancelAction();
		op.copy(new ArrayList<>(List.of(new FmFileItem(note))), dest.getPath());
		// Waits on the second copy; 5 bytes is "hello".
		FmTestFiles.waitFor(() -> new File(dest, "note.docx").length() == 5);
		// the two copies did not run side by side: the first one had ended
		assertEquals(big.length(), new File(dest, "long.docx").length());
	}

	@Test
	public void aCopyOrMoveOverAFileWithoutRoomKeepsTheFile() throws Exception {
		// The 8192-byte source is larger than the 5-byte file it is copied or moved onto.
		File doc = FmTestFiles.write(new File(root, "src"), "report.docx", "x".repeat(8192));
		File old = FmTestFiles.write(new File(root, "dest"), "report.docx", "older");
		// 100 blocks in total, with none free or available.
		ShadowStatFs.registerStats(old.getParent(), 100, 0, 0);        // the destination's volume is full

		assertEquals(-13, FmFileUtil.copyFile(doc, old, null));
		// Both calls give the same code, and the 5-byte target is left unchanged after each.
		assertEquals(5, old.length());
		assertEquals(-13, FmFileUtil.moveFile(doc, old));
		assertEquals(5, old.length());
	}

	@Test
	public void browseFolderUpNewFolderRenameDeleteAndProperty() throws Exception {
		FmTestFiles.write(new File(root, "docs"), "a.pdf", "12345");
		op.makeFileList(root.getPath());
		FmFileItem docs = op.getFileList().get(1);
		// Selecting a folder opens it, which changes both the current path and the list.
		assertEquals(0, op.onSelect(docs));
		assertEquals(new File(root, "docs").getPath(), op.getCurrentPath());
		assertEquals(List.of("..", "a.pdf"), names());

		assertEquals(0, op.makeNewFolder(op.getCurrentPath(), "new"));
		// The same name a second time gives a nonzero code, and the list below still shows only
		// one "new".
		assertEquals(9, op.makeNewFolder(op.getCurrentPath(), "new"));
		// Index 2 is a.pdf, since folders come first; the new name "b" keeps ".pdf".
		assertEquals(0, op.rename(op.getFileList().get(2), "b"));   // a.pdf keeps its extension
		assertEquals(List.of("..", "new", "b.pdf"), names());

		long[] prop = new long[3];
		op.setPropertyListener(new FmFileOperator.OnPropertyListener() {
			public void setData(int files, int folders, long size, boolean done) { prop[0] = files; prop[1] = folders; prop[2] = size; }
			public void onComplete() {}
		});
		// subList(1, 3) is "new" and "b.pdf", so the expected totals are 1 file, 1 folder and the
		// 5 bytes of "12345".
		assertEquals(3, op.getProperty(new ArrayList<>(op.getFileList().subList(1, 3))));
		// setData can arrive several times, so the test waits for the final size; prop holds the
		// last call.
		FmTestFiles.waitFor(() -> prop[2] == 5);
		assertEquals(1, prop[0]);
		assertEquals(1, prop[1]);

		File clips = new File(BookClipHelper.BOOKCLIP_PATH);     // the documents' bookclips
		clips.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(clips)) {
			out.write(bookClip(new File(root, "docs/b.pdf").getPath()));
			out.write(bookClip("/other.pdf"));
		}
		// Only b.pdf is deleted, which should remove its bookclip record and keep the one for
		// "/other.pdf".
		assertEquals(3, op.deleteFile(new ArrayList<>(op.getFileList().subList(2, 3))));
		FmTestFiles.waitFor(() -> events.contains(5634));
		assertFalse(new File(root, "docs/b.pdf").exists());
		assertEquals(BookClipItem.RECORD_SIZE, clips.length());  // its bookclip went with it

		assertEquals(0, op.onSelect(op.getFileList().get(0)));    // ".." goes up
		assertEquals(root.getPath(), op.getCurrentPath());
	}

	private static byte[] bookClip(String path) {
		// Zero-filled record with the header at offset 0 and the path at offset 24; the paths here
		// are ASCII, so length() equals the byte count.
		byte[] record = new byte[BookClipItem.RECORD_SIZE];
		byte[] head = "Boratech_BookClip_V3.51".getBytes();
		System.arraycopy(head, 0, record, 0, head.length);
		System.arraycopy(path.getBytes(), 0, record, 24, path.length());
		return record;
	}

	@Test
	public void listShowsDocumentsOnlyAndSortsFoldersFirst() throws Exception {
		File dir = new File(root, "mixed");
		FmTestFiles.write(dir, "b.xlsx", "1234567");
		FmTestFiles.write(dir, "A.docx", "12");
		FmTestFiles.write(dir, "c.pdf", "1234");
		FmTestFiles.write(dir, "photo.jpg", "x");
		FmTestFiles.write(dir, ".hidden.docx", "x");
		FmTestFiles.write(dir, "noext", "x");
		new File(dir, "zfolder").mkdirs();
		// Gives distinct dates: c.pdf is the oldest and b.xlsx the newest.
		new File(dir, "c.pdf").setLastModified(1000000000000L);
		new File(dir, "A.docx").setLastModified(1100000000000L);
		new File(dir, "b.xlsx").setLastModified(1200000000000L);

		op.makeFileList(dir.getPath());
		// Hidden, non-document and extensionless files are left out; the folder comes first, then
		// names ascending with case ignored.
		assertEquals(List.of("..", "zfolder", "A.docx", "b.xlsx", "c.pdf"), names());
		// false reverses the name order, which shows false means descending.
		assertEquals(0, op.sort(FmFileDefine.Sort.NAME, false));
		assertEquals(List.of("..", "zfolder", "c.pdf", "b.xlsx", "A.docx"), names());
		// Ascending by size: A (2 bytes), c (4), b (7). ".." and folders stay on top under every
		// order.
		assertEquals(0, op.sort(FmFileDefine.Sort.SIZE, true));
		assertEquals(List.of("..", "zfolder", "A.docx", "c.pdf", "b.xlsx"), names());
		assertEquals(0, op.sort(FmFileDefine.Sort.DATE, false));
		assertEquals(List.of("..", "zfolder", "b.xlsx", "A.docx", "c.pdf"), names());
		// Asking for the order already in place returns 1 instead of 0.
		assertEquals(1, op.sort(FmFileDefine.Sort.DATE, false));   // already so
	}

	@Test
	public void extensionGivesFileType() {
		// Extensions are matched without regard to case, and only the part after the last dot
		// counts.
		assertEquals(4, FmFileUtil.getExtType("/x/Report.DOCX"));
		assertEquals(24, FmFileUtil.getExtType("a.doc"));
		assertEquals(25, FmFileUtil.getExtType("a.b.xlsx"));
		assertEquals(17, FmFileUtil.getExtType("a.pdf"));
		assertEquals(23, FmFileUtil.getExtType("a.zip"));
		// A leading-dot name, a trailing dot and an unknown extension all give the same type.
		assertEquals(6, FmFileUtil.getExtType(".profile"));
		assertEquals(6, FmFileUtil.getExtType("name."));
		assertEquals(6, FmFileUtil.getExtType("a.unknown"));
		assertEquals(45, FmFileUtil.getExtType("cloud.word"));
		assertTrue(FmFileUtil.isPoFormatType(FmFileUtil.getExtType("cloud.word")));
		FmFileItem item = new FmFileItem(new File("/x/y/Plan.v2.PPTX"));
		// Only the last extension is stripped from the name, and the extension keeps its case.
		assertEquals("Plan.v2", item.getFileName());
		assertEquals("PPTX", item.getFileExtName());
		assertEquals(19, item.getFileExtType());
		assertEquals("/x/y/Plan.v2.PPTX", item.getAbsolutePath());
		assertTrue(FmFileUtil.isShownFileType(item.getFileExtType()));
	}
}
