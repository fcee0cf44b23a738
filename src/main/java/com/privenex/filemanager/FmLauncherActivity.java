/*
 * Acts as a pass-through screen: onCreate starts the intent carried in EXTRA_RUN_INTENT and then
 * finishes, so the activity never stays on screen.
 */
package com.privenex.filemanager;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.privenex.common.util.CMLog;

/**
 * Entry the new-document and template flows go through: starts the intent handed in the extra
 * "runIntent" (the document screen) and closes itself.
 */
public class FmLauncherActivity extends Activity {
	public static final String EXTRA_RUN_INTENT = "runIntent";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent runIntent = getIntent().getParcelableExtra(EXTRA_RUN_INTENT);
		if (runIntent != null) {
			try {
				// A failure to start is only logged; the caller gets no result back.
				startActivity(runIntent);
			} catch (Exception e) {
				CMLog.e("FmLauncherActivity", "start runIntent: " + e.getMessage());
			}
		}
		// Reached in every case, with or without an intent, so the activity always closes at once.
		finish();
	}
}
