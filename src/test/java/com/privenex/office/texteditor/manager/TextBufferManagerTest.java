/*
 * Reads text files through TextBufferManager directly and through TextBufferManagerWrapper, the
 * class PreviewManager reaches by name. A file is split into numbered blocks of BLOCK_SIZE
 * characters, and getBlockTextFromFile reads each block back in the encoding given to the
 * constructor. The tests check block counts and boundaries, that a missing file is refused, and
 * that stopping deletes the block files.
 */
package com.privenex.office.texteditor.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.privenex.external.wrapper.TextBufferManagerWrapper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The text preview's reader: a file split into numbered blocks, decoded in the given encoding. */
public class TextBufferManagerTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Encodes the text in the named charset, so the bytes on disk are in that encoding.
	 */
	private File write(String name, String text, String encoding) throws Exception {
		File file = new File(tmp.getRoot(), name);
		Files.write(file.toPath(), text.getBytes(Charset.forName(encoding)));
		return file;
	}

	@Test
	public void aFileLargerThanOneBlockComesBackInBlocksInItsEncoding() throws Exception {
		StringBuilder text = new StringBuilder();
		// Grows the text to at least 2 * BLOCK_SIZE + 100 characters, so it needs a third, partial
		// block.
		while (text.length() < 2 * TextBufferManager.BLOCK_SIZE + 100)
			text.append("가나다 line ").append(text.length()).append('\n');
		File file = write("long.txt", text.toString(), "EUC-KR");

		// Reached by name, as PreviewManager does.
		TextBufferManagerWrapper reader = new TextBufferManagerWrapper("EUC-KR");
		assertTrue(reader.initBufferFromFile(file.getPath()));
		reader.loadBuffer(1);

		assertEquals(3, reader.getBlockCount());
		assertEquals(TextBufferManager.BLOCK_SIZE, reader.getBlockTextFromFile(1).length());
		assertEquals(text.toString(), reader.getBlockTextFromFile(1) + reader.getBlockTextFromFile(2) + reader.getBlockTextFromFile(3));
		// A block number past the last one gives an empty string.
		assertEquals("", reader.getBlockTextFromFile(4));
		assertEquals(842, TextBufferManagerWrapper.SIZE_PRINT_STANDARDHEIGHT);
	}

	@Test
	public void aBlockNeverEndsInsideACharacterAndAMissingFileIsRefused() throws Exception {
		StringBuilder text = new StringBuilder();
		// After the byte order mark, the emoji's first half is the block's last character.
		for (int i = 0; i < TextBufferManager.BLOCK_SIZE - 2; i++)
			text.append('a');
		text.append("\uD83D\uDE00 end");
		TextBufferManager reader = new TextBufferManager("UTF-8");
		assertTrue(reader.initBufferFromFile(write("emoji.txt", "\uFEFF" + text, "UTF-8").getPath()));

		assertEquals(2, (int) reader.getBlockCount());
		// The first block holds only the letters: the byte order mark is not returned, and the
		// surrogate moves to block 2 with its pair.
		assertEquals(TextBufferManager.BLOCK_SIZE - 2, reader.getBlockTextFromFile(1).length());
		assertEquals("\uD83D\uDE00 end", reader.getBlockTextFromFile(2));
		// For a missing path, initBufferFromFile returns false.
		assertFalse(reader.initBufferFromFile(new File(tmp.getRoot(), "gone.txt").getPath()));
	}

	@Test
	public void stoppingAfterTheSplitRemovesTheBlockFiles() throws Exception {
		File file = write("short.txt", "one block of text\n", "UTF-8");
		File temp = new File(System.getProperty("java.io.tmpdir"));
		// Snapshot of the system temp folder, so the block folder this split makes can be told
		// apart from what was already there.
		Set<File> before = new HashSet<>(Arrays.asList(temp.listFiles()));

		// As PreviewManager does: split, read, then stop when the preview closes.
		TextBufferManagerWrapper reader = new TextBufferManagerWrapper("UTF-8");
		assertTrue(reader.initBufferFromFile(file.getPath()));
		assertEquals("one block of text\n", reader.getBlockTextFromFile(1));
		Set<File> made = new HashSet<>(Arrays.asList(temp.listFiles()));
		made.removeAll(before);
		// The new entry whose name starts with "textblock" and that holds a file named "1" for
		// block 1.
		File blocks = made.stream().filter(f -> f.getName().startsWith("textblock") && new File(f, "1").isFile()).findFirst().get();

		// Setting the stop flag deletes the block folder at once; the check follows with no other
		// call between.
		reader.setStopFlag(true);
		assertFalse(blocks.exists());
	}
}
