package com.privenex.common.util;

import com.privenex.CommonContext;

/**
 * Paths shared by the document engine and the clipboard helpers.
 */
public class FileUtils
{
	/** Folder of the engine's file-backed clipboard (BrClipboardManager creates it with mkdir). */
	public static String ENGINE_CLIPBOARD_PATH = CommonContext.getApplicationContext().getFilesDir().getAbsolutePath() + "/clipboard";
}
