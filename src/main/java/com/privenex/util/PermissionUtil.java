/*
 * Process-wide singleton that wraps the permission calls and records, per permission in its own
 * preference file, that a request was made. That flag lets enablePermissionDlg tell a never-asked
 * permission from one denied with don't ask again, since the rationale check is false in both
 * cases. requestPermissions stores the listener, and onRequestPermissionsResult gives it one map
 * and clears it, so a newer request replaces an unanswered one.
 */
package com.privenex.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.HashMap;

/**
 * Runtime permissions: checks, the system request, and whether the system prompt can still be
 * shown. One request is pending at a time; its listener gets the answer that the activity hands to
 * onRequestPermissionsResult.
 */
public class PermissionUtil
{
	public static final int REQUEST_PERMISSION_CODE = 5000;

	private static final String PREF_NAME = "PERMISSION_PREF";

	public interface PermissionResultListener
	{
		/** Each requested permission mapped to granted (true) or denied (false). */
		void OnPermissionResult(HashMap<String, Boolean> result);
	}

	private static PermissionUtil sInstance;

	/**
	 * Only the latest request's listener is kept, and it is cleared after one delivery.
	 */
	private PermissionResultListener mListener;

	public static synchronized PermissionUtil getInstance()
	{
		if( sInstance == null )
			sInstance = new PermissionUtil();
		return sInstance;
	}

	public boolean hasPermission(Context context, String permission)
	{
		return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
	}

	public boolean hasPermissions(Activity activity, String[] permissions)
	{
		for( String permission : permissions ) {
			if( !hasPermission(activity, permission) )
				return false;
		}
		return true;
	}

	/**
	 * Whether asking now shows the system prompt: always before the first request, afterwards only
	 * while the system still offers it (it stops once the user chose "don't ask again").
	 */
	public boolean enablePermissionDlg(Activity activity, String permission)
	{
		if( !PreferencesUtil.getAppPreferencesBool(activity, PREF_NAME, permission, false) )
			return true;
		return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
	}

	public void requestPermissions(Activity activity, String[] permissions, PermissionResultListener listener)
	{
		mListener = listener;
		// Each permission is marked as asked before the prompt appears, so the flag is set even if
		// the user never answers.
		for( String permission : permissions )
			PreferencesUtil.setAppPreferencesBool(activity, PREF_NAME, permission, true);
		ActivityCompat.requestPermissions(activity, permissions, REQUEST_PERMISSION_CODE);
	}

	/** The activity's onRequestPermissionsResult; an empty answer (a cancelled request) is not reported. */
	public void onRequestPermissionsResult(String[] permissions, int[] grantResults)
	{
		// Also skips results arriving after the listener was used or when none was set.
		if( mListener == null || permissions.length == 0 )
			return;

		HashMap<String, Boolean> result = new HashMap<>();
		// Bounded by both arrays, so any permission without a grant entry is left out of the map.
		for( int i = 0; i < permissions.length && i < grantResults.length; i++ )
			result.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);

		PermissionResultListener listener = mListener;
		// Cleared before the callback, so the listener can start a new request from inside it
		// without that request's listener being wiped.
		mListener = null;
		listener.OnPermissionResult(result);
	}
}
