/*
 * Stores the time of the last update check in app preferences and reports whether 24 hours have
 * passed since then.
 */
package com.privenex.service.util;

import android.content.Context;

import com.privenex.util.PreferencesUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class UpdateTimeCheckUtil
{
	private final static int UPDATE_DELAY_HOUR = 24;
	private final static String PREF_UPDATE_TIME = "PREF_UPDATE_TIME";
	private final static String KEY_UPDATE_CHECK_TIME = "KEY_UPDATE_CHECK_TIME";
	
	public static void setUpdateCheckTime(Context context, long time)
	{
		PreferencesUtil.setAppPreferencesLong(context, PREF_UPDATE_TIME, KEY_UPDATE_CHECK_TIME, time);		
	}
	
	public static boolean isUpdateTime(Context con)
	{
		long updateCheckTime = PreferencesUtil.getAppPreferencesLong(con, PREF_UPDATE_TIME, KEY_UPDATE_CHECK_TIME, 0);
		
		// 0 means no time was ever stored, so the first check always runs.
		if(updateCheckTime == 0) return true;

		Calendar prevday = new GregorianCalendar();
		Calendar today = Calendar.getInstance();
		prevday.setTimeInMillis(updateCheckTime);
		prevday.add(Calendar.HOUR, UPDATE_DELAY_HOUR);
		
		// Strictly after: a check stored at 09:00 allows the next one only after 09:00 the
		// following day, and callers restart the window through setUpdateCheckTime.
		if( today.after(prevday) )
			 return true;
		
		return false;
	}
}
