/*
 * Wraps an Android FileObserver for one folder and turns its events into delayed onUpdateList
 * calls on the main thread. createFileObserver builds the watch, startObserving starts it, and
 * stopObserving ends it and drops any pending update. A new path needs createFileObserver followed
 * again by startObserving. Every event restarts a 500 ms timer, so only the last event in a burst
 * leads to a rebuild.
 */
package com.privenex.filemanager;

import android.content.Context;
import android.os.FileObserver;
import android.os.Handler;
import android.os.Looper;

/**
 * Watches the folder being shown and asks the listener to rebuild the list, on the main thread,
 * when an entry is created, deleted, moved or finished writing. Bursts of events give one update.
 */
public class FmLocalFileObserver {
	public interface IFileObservingListener {
		public void onUpdateList();
	}

	private static final int OBSERVE_EVENTS = FileObserver.CREATE | FileObserver.DELETE | FileObserver.MOVED_FROM
			| FileObserver.MOVED_TO | FileObserver.CLOSE_WRITE | FileObserver.DELETE_SELF;
	/**
	 * Milliseconds of quiet after the last event before the list is rebuilt.
	 */
	private static final long UPDATE_DELAY = 500;

	private final IFileObservingListener m_oListener;
	/**
	 * Bound to the main looper, so onUpdateList runs on the UI thread even though FileObserver
	 * delivers events on its own thread.
	 */
	private final Handler m_oHandler = new Handler(Looper.getMainLooper());
	private FileObserver m_oFileObserver = null;

	private final Runnable m_oUpdateRunnable = new Runnable() {
		@Override
		public void run() {
			if (m_oListener != null)
				m_oListener.onUpdateList();
		}
	};

	public FmLocalFileObserver(Context oContext, IFileObservingListener oListener) {
		m_oListener = oListener;
	}

	/** Replaces the watch with one on strPath; startObserving() starts it. */
	public void createFileObserver(String strPath) {
		// The previous watch is stopped first; without this the old FileObserver would keep
		// reporting events for the old folder.
		stopObserving();
		if (strPath == null)
			return;
		m_oFileObserver = new FileObserver(strPath, OBSERVE_EVENTS) {
			@Override
			public void onEvent(int nEvent, String strName) {
				// Remove, then repost: events at 0, 200 and 400 ms give a single update at 900 ms.
				m_oHandler.removeCallbacks(m_oUpdateRunnable);
				m_oHandler.postDelayed(m_oUpdateRunnable, UPDATE_DELAY);
			}
		};
	}

	public void startObserving() {
		if (m_oFileObserver != null)
			m_oFileObserver.startWatching();
	}

	public void stopObserving() {
		// Drops an update that is still waiting, so none arrives after stopping.
		m_oHandler.removeCallbacks(m_oUpdateRunnable);
		if (m_oFileObserver != null)
			m_oFileObserver.stopWatching();
	}
}
