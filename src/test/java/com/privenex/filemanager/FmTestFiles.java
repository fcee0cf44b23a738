/*
 * Helpers shared by the file-manager tests: write puts a small UTF-8 file on disk, screen gives a
 * set-up Activity to use as the operators' context, and waitFor polls a condition while draining
 * the main looper, so results that worker threads post there reach the test's listener.
 */
package com.privenex.filemanager;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.Callable;

/** Test helper: files in the app's storage, and waiting for the operators' worker threads. */
class FmTestFiles {
	/**
	 * Returns the written file; any earlier content is replaced.
	 */
	static File write(File dir, String name, String text) throws IOException {
		// The result is ignored, so a folder that already exists is fine.
		dir.mkdirs();
		File f = new File(dir, name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			out.write(text.getBytes("UTF-8"));
		}
		return f;
	}

	/** The file-manager screen's context, which the home screen hands to the operators. */
	static Activity screen() {
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Runs the main looper until cond holds (worker threads post their results to it). */
	static void waitFor(Callable<Boolean> cond) throws Exception {
		// The deadline is ten seconds of wall-clock time. The condition is checked before the
		// first sleep, so a condition that already holds returns at once.
		long end = System.currentTimeMillis() + 10000;
		while (!cond.call()) {
			if (System.currentTimeMillis() > end)
				fail("timed out");
			Thread.sleep(10);
			// Runs everything queued on the paused main looper; without this, results posted from
			// worker threads would never be delivered and the loop would time out.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
