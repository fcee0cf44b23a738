package com.privenex.office.texteditor.manager;

import com.privenex.common.util.CMLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Reads a text file in blocks, for the text preview (common.PreviewManager, which reaches this
 * class by name through external.wrapper.TextBufferManagerWrapper). initBufferFromFile decodes the
 * file once in the given encoding and stores the text as block files of BLOCK_SIZE characters in
 * a temp folder; blocks are numbered from 1 and read back from their files. A4 is the page the
 * preview lays the text out on (SIZE_PRINT_STANDARDWIDTH x SIZE_PRINT_STANDARDHEIGHT points).
 */
public class TextBufferManager
{
	private static final String LOG_CAT_TAG = "TextBufferManager";

	/** Characters in one block. */
	public static final int BLOCK_SIZE = 16 * 1024;

	public final int SIZE_PRINT_STANDARDWIDTH = 595;
	public final int SIZE_PRINT_STANDARDHEIGHT = 842;

	private final Charset mCharset;
	private File mBlockDir = null;
	private int mBlockCount = 0;
	private volatile boolean mStop = false;

	private int mLoadedBlock = -1;
	private String mLoadedText = null;

	/** An empty or unknown encoding name reads the file as UTF-8. */
	public TextBufferManager(String encoding)
	{
		Charset charset = StandardCharsets.UTF_8;
		try {
			if (encoding != null && encoding.length() > 0)
				charset = Charset.forName(encoding);
		} catch (Exception e) {
			CMLog.w(LOG_CAT_TAG, "unknown encoding " + encoding + ", reading as UTF-8");
		}
		mCharset = charset;
	}

	/**
	 * Splits the file into blocks. Returns false when the file cannot be read or reading was
	 * stopped (setStopFlag); a block never ends between the two halves of a surrogate pair.
	 */
	public synchronized Boolean initBufferFromFile(String filePath)
	{
		File file = filePath == null ? null : new File(filePath);
		if (file == null || !file.isFile() || !file.canRead())
			return Boolean.FALSE;

		deleteBlocks();
		mStop = false;
		try {
			mBlockDir = File.createTempFile("textblock", "");
			if (!mBlockDir.delete() || !mBlockDir.mkdirs())
				return Boolean.FALSE;

			Reader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), mCharset));
			try {
				char[] block = new char[BLOCK_SIZE];
				int carried = 0;
				while (!mStop) {
					int length = carried;
					int read = 0;
					while (length < BLOCK_SIZE && (read = reader.read(block, length, BLOCK_SIZE - length)) > 0)
						length += read;
					if (length == 0 && mBlockCount > 0)
						break;
					int start = (mBlockCount == 0 && length > 0 && block[0] == '\uFEFF') ? 1 : 0;
					int end = length;
					carried = 0;
					if (read >= 0 && end > start && Character.isHighSurrogate(block[end - 1])) {
						end--;
						carried = 1;
					}
					writeBlock(++mBlockCount, new String(block, start, end - start));
					if (carried == 1)
						block[0] = block[end];
					if (read < 0 && carried == 0)
						break;
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			CMLog.e(LOG_CAT_TAG, "initBufferFromFile() - " + e.getMessage());
			deleteBlocks();
			return Boolean.FALSE;
		}

		if (mStop) {
			deleteBlocks();
			return Boolean.FALSE;
		}
		return Boolean.TRUE;
	}

	/** Stops a split that is going on (the preview was closed), and removes the block files. */
	public void setStopFlag(boolean bStop)
	{
		mStop = bStop;
		if (bStop)
			synchronized (this) {
				deleteBlocks();
			}
	}

	/** Keeps block nIndex in memory, for the reads that follow. */
	public synchronized void loadBuffer(int nIndex)
	{
		mLoadedText = readBlock(nIndex);
		mLoadedBlock = nIndex;
	}

	/** The text of block nIndex (1 to getBlockCount()); "" for any other number. */
	public synchronized String getBlockTextFromFile(int nIndex)
	{
		if (nIndex == mLoadedBlock && mLoadedText != null)
			return mLoadedText;
		return readBlock(nIndex);
	}

	public Integer getBlockCount()
	{
		return mBlockCount;
	}

	private void writeBlock(int nIndex, String text) throws IOException
	{
		Writer writer = new OutputStreamWriter(new FileOutputStream(new File(mBlockDir, String.valueOf(nIndex))), StandardCharsets.UTF_8);
		try {
			writer.write(text);
		} finally {
			writer.close();
		}
	}

	private String readBlock(int nIndex)
	{
		if (mBlockDir == null || nIndex < 1 || nIndex > mBlockCount)
			return "";
		StringBuilder text = new StringBuilder();
		try {
			Reader reader = new InputStreamReader(new FileInputStream(new File(mBlockDir, String.valueOf(nIndex))), StandardCharsets.UTF_8);
			try {
				char[] buffer = new char[4096];
				int read;
				while ((read = reader.read(buffer)) > 0)
					text.append(buffer, 0, read);
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			CMLog.e(LOG_CAT_TAG, "readBlock(" + nIndex + ") - " + e.getMessage());
			return "";
		}
		return text.toString();
	}

	private void deleteBlocks()
	{
		if (mBlockDir != null) {
			File[] files = mBlockDir.listFiles();
			if (files != null)
				for (File f : files)
					f.delete();
			mBlockDir.delete();
		}
		mBlockDir = null;
		mBlockCount = 0;
		mLoadedBlock = -1;
		mLoadedText = null;
	}
}
