/*
 * Builds one ACTION_SEND_MULTIPLE intent for all the given Uris and reports whether an activity
 * could be started for it.
 */
package com.privenex.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Sends documents by e-mail from a document screen, with the same intent as the file manager's
 * FmFileUtil.sendEmail (which starts from paths; the screens already hold the files' Uris).
 */
public class EvShareHalper
{
	public static boolean shareEmail(Activity activity, ArrayList<Uri> uris)
	{
		// Null or empty input sends nothing and returns false.
		if( uris == null || uris.isEmpty() )
			return false;

		Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
		intent.putExtra(Intent.EXTRA_STREAM, uris);
		intent.setType("message/rfc822");
		// Lets the receiving app read content Uris it would otherwise have no permission for.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// No installed app handles the intent, so the method returns false and nothing is
			// shown.
			e.printStackTrace();
			return false;
		}
		return true;
	}
}
