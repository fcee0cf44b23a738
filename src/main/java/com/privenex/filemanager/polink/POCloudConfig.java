/*
 * Stores app-level counters in the named preference file through PreferencesUtil; only the launch
 * count is read or written in the code shown.
 */
package com.privenex.filemanager.polink;

import android.content.Context;

import com.privenex.util.PreferencesUtil;

public class POCloudConfig
{
	private static final String PREF_NAME					= "POLink_AppConfig_pref";
	private static final String SERVER_TYPE					= "SERVER_TYPE";
	private static final String CUSTOM_SERVER_URL			= "CUSTOM_SERVER_URL";
	private static final String TEST_SERVER_TYPE			= "TEST_SERVER_TYPE";
	private static final String LAUNCH_COUNT				= "LAUNCH_COUNT";
	private static final String APP_UI_MODE					= "APP_UI_MODE";


	public static int getLaunchCount(Context context)
	{
		return PreferencesUtil.getAppPreferencesInt(context, PREF_NAME, LAUNCH_COUNT, 0);
	}

	/**
	 * Reads the stored count, which defaults to 0, and writes back one more, so the first call
	 * ever stores 1 and the third stores 3.
	 */
	public static void addLaunchCount(Context context)
	{
		int count = getLaunchCount(context) + 1;
		PreferencesUtil.setAppPreferencesInt(context, PREF_NAME, LAUNCH_COUNT, count);
	}

}
