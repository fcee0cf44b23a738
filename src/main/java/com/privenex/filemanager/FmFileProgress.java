/*
 * Holds the single progress dialog and the transfer direction as static state shared by every
 * caller.
 */
package com.privenex.filemanager;

/**
 * The copy/move/transfer progress dialog the file manager shows (UiListProgressDialog), closed from
 * the operators when their work ends.
 */
public class FmFileProgress {
	private static UiListProgressDialog s_oProgressDialog = null;
	private static boolean s_bWebDownload = true;

	/** Download (true) or upload (false) title for the cloud transfer that starts next. */
	public static void setWebTransferMode(boolean bDownload) {
		// The direction is stored even when no dialog is open.
		s_bWebDownload = bDownload;
		if (s_oProgressDialog != null)
			s_oProgressDialog.setModeAsDownload(bDownload);
	}

	public static void stopProgress() {
		if (s_oProgressDialog != null && s_oProgressDialog.isShow())
			s_oProgressDialog.show(false);
	}

	public static void stopTransferProgress() {
		stopProgress();
		// Unlike stopProgress, this also drops the dialog and resets the direction to download.
		s_oProgressDialog = null;
		s_bWebDownload = true;
	}
}
