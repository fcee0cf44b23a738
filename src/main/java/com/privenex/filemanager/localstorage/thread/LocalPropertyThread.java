/*
 * Walks the chosen local items on its own thread, adding to three counters, then hands the totals
 * to the handler's thread. Build it with Builder, which needs a list and a handler, and start it
 * once. The listener call is posted before message 29 on the same handler, so the listener has the
 * totals before the message is handled.
 */
package com.privenex.filemanager.localstorage.thread;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.privenex.filemanager.FmFileItem;

import java.io.File;
import java.util.ArrayList;

/**
 * Counts the files and folders of the selected local items (folders with everything under them,
 * the folder itself included) and their total size. The totals go to the listener and then
 * message 29 (result 0) to the handler, both on the handler's thread.
 */
public class LocalPropertyThread extends Thread {

	public interface OnLocalPropertyDataListener {
		void setData(int nFileCount, int nFolderCount, long nTotalSize);
	}

	private final ArrayList<FmFileItem> m_listFileItem;
	private final OnLocalPropertyDataListener m_oListener;
	private final Handler m_oHandler;

	/**
	 * Touched only by run and count on this thread until the totals are copied out.
	 */
	private int m_nFileCount = 0;
	private int m_nFolderCount = 0;
	private long m_nTotalSize = 0;

	private LocalPropertyThread(Builder oBuilder) {
		super("LocalPropertyThread");
		m_listFileItem = oBuilder.m_listFileItem;
		m_oListener = oBuilder.m_oListener;
		m_oHandler = oBuilder.m_oHandler;
	}

	@Override
	public void run() {
		for (FmFileItem oItem : m_listFileItem)
			count(new File(oItem.getAbsolutePath()));

		// Copied into final locals so the posted Runnable can read them.
		final int nFileCount = m_nFileCount;
		final int nFolderCount = m_nFolderCount;
		final long nTotalSize = m_nTotalSize;
		m_oHandler.post(new Runnable() {
			@Override
			public void run() {
				if (m_oListener != null)
					m_oListener.setData(nFileCount, nFolderCount, nTotalSize);
			}
		});
		Message oMsg = Message.obtain();
		oMsg.what = 29;
		oMsg.arg1 = 0;
		m_oHandler.sendMessage(oMsg);
	}

	private void count(File oFile) {
		// A folder counts itself and then its children: a folder holding files of 10 and 20 bytes
		// gives 1 folder, 2 files and 30 bytes. A path that no longer exists matches neither
		// branch and adds nothing.
		if (oFile.isDirectory()) {
			m_nFolderCount++;
			// Null when the folder cannot be listed; the folder still counts, but its contents do
			// not.
			File[] aChildren = oFile.listFiles();
			if (aChildren != null) {
				for (File oChild : aChildren)
					count(oChild);
			}
		} else if (oFile.exists()) {
			m_nFileCount++;
			m_nTotalSize += oFile.length();
		}
	}

	public static class Builder {
		private ArrayList<FmFileItem> m_listFileItem;
		private OnLocalPropertyDataListener m_oListener;
		private Handler m_oHandler;

		public Builder(Context oContext) {
		}

		public Builder fileInfo(ArrayList<FmFileItem> listFileItem) {
			m_listFileItem = listFileItem;
			return this;
		}

		public Builder listener(OnLocalPropertyDataListener oListener) {
			m_oListener = oListener;
			return this;
		}

		public Builder handler(Handler oHandler) {
			m_oHandler = oHandler;
			return this;
		}

		/** Null when there is nothing to count or nowhere to report. */
		public LocalPropertyThread build() {
			// Without a list or a handler there is nothing to count and nowhere to report, so no
			// thread is made and callers must check for null.
			if (m_listFileItem == null || m_oHandler == null)
				return null;
			return new LocalPropertyThread(this);
		}
	}
}
