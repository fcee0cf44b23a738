/*
 * Static helpers over the LOCK_PREFERENCE file, which holds the passcode string and the flag
 * saying whether the app passcode is on. Every write uses commit, so the value is on disk when the
 * method returns. There are two ways to turn the passcode off. setAppPasscodeSetting(false) wipes
 * the file, including the stored passcode. resetPasscodeSetting only sets the flag to false and
 * keeps the passcode.
 */
package com.privenex.filemanager.polink.apppasscode;

import android.content.Context;
import android.content.SharedPreferences;

public class POAppPassPreferenceUtil
{
	public static void setPasscodePreferences( Context context, String passCode )
	{
		SharedPreferences preference = context.getSharedPreferences(PoPasscodeDefine.LOCK_PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preference.edit();
		// The passcode is stored exactly as given, as a plain string.
		edit.putString(PoPasscodeDefine.KEY_PASSCODE, passCode);
		edit.commit();
	}
	
	public static boolean getAppPasscodeSetting(Context context)
	{
		SharedPreferences preference = context.getSharedPreferences(PoPasscodeDefine.LOCK_PREFERENCE, Context.MODE_PRIVATE);
		boolean appPassSetting = preference.getBoolean(PoPasscodeDefine.KEY_APPPASSCODE_SETTING, false);
		
		return appPassSetting;
	}
	
	public static String getPasscodePreferences( Context context )
	{
		SharedPreferences preference = context.getSharedPreferences(PoPasscodeDefine.LOCK_PREFERENCE, Context.MODE_PRIVATE);
		// "-1" comes back when no passcode was ever stored or after the file is wiped, so callers
		// compare against "-1".
		String password = preference.getString(PoPasscodeDefine.KEY_PASSCODE, "-1");
		
		return password;
	}
	
	public static void setAppPasscodeSetting(Context context, boolean setting)
	{
		SharedPreferences preference = context.getSharedPreferences(PoPasscodeDefine.LOCK_PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preference.edit();
		
		// Enabling writes true; disabling does not write false but removes every key in the file.
		if( setting )
		{
			edit.putBoolean(PoPasscodeDefine.KEY_APPPASSCODE_SETTING, setting);
			edit.commit();
		}
		else
		{
			POAppPassPreferenceUtil.removeAllPreference( context );
		}
	}

	public static void removeAllPreference( Context context )
	{
		// A null context returns quietly without touching storage.
		if( context == null )
			return;
		
		SharedPreferences preference = context.getSharedPreferences(PoPasscodeDefine.LOCK_PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preference.edit();
		edit.clear();
		edit.commit();
	}
	
	public static void resetPasscodeSetting( Context context )
	{
		if( context == null )
			return;
		
		SharedPreferences preference = context.getSharedPreferences(PoPasscodeDefine.LOCK_PREFERENCE, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = preference.edit();
		// Only the flag changes; KEY_PASSCODE keeps its value, so re-enabling can reuse the old
		// passcode.
		edit.putBoolean(PoPasscodeDefine.KEY_APPPASSCODE_SETTING, false );
		edit.commit();
	}
}
