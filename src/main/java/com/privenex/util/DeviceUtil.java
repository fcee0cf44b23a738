/*
 * Static device queries kept in one place. Form factor, version, network state and dp conversion
 * go to PoHttpUtils. The rest read the platform directly: the configuration for orientation and
 * language, the default display for screen and navigation bar sizes, system dimen resources for
 * bar heights, and the package manager for installed apps. No state is kept, so every call
 * reflects the device at that moment.
 */
package com.privenex.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.privenex.httpmodule.common.PoHttpUtils;

import java.util.List;
import java.util.Locale;

/**
 * Device facts (form factor, screen, bars, network, installed apps) used across the app. The parts
 * PoHttpUtils already answers are passed on to it.
 */
public class DeviceUtil
{
	public static boolean isPhone(Context context)
	{
		return PoHttpUtils.isPhone(context);
	}

	public static boolean isTablet(Context context)
	{
		return PoHttpUtils.isTablet(context);
	}

	public static boolean checkEnableVersion(int version)
	{
		return PoHttpUtils.checkEnableVersion(version);
	}

	public static boolean isNetworkEnable(Context context)
	{
		return PoHttpUtils.isNetworkEnable(context);
	}

	public static double convertDpToPixel(int dp)
	{
		return PoHttpUtils.convertDpToPixel(dp);
	}

	public static double convertPixelToDp(int pixel)
	{
		return PoHttpUtils.convertPixelToDp(pixel);
	}

	/** KitKat (4.4) only: the release whose external SD card is read-only for apps. */
	public static boolean isKitkat()
	{
		// KITKAT_WATCH is API 20, the wearable variant of 4.4, so both levels count.
		return Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT || Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT_WATCH;
	}

	public static boolean isOverLollipop()
	{
		return checkEnableVersion(Build.VERSION_CODES.LOLLIPOP);
	}

	public static boolean isPortrait(Context context)
	{
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}

	public static boolean isLocaleKorea(Context context)
	{
		Locale locale = context.getResources().getConfiguration().locale;
		// Compares only the language, so ko_KR and plain ko both match.
		return locale != null && Locale.KOREAN.getLanguage().equals(locale.getLanguage());
	}

	/** Screen size in pixels, or in dp when isDp is set. */
	public static Point getScreenSize(Context context, boolean isDp)
	{
		// Activities are measured by PoHttpUtils; other contexts use the default display's app
		// area, which leaves out a navigation bar.
		if( context instanceof Activity )
			return PoHttpUtils.getScreenSize((Activity)context, isDp);

		Point size = new Point();
		((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);
		if( isDp ) {
			// The double from the conversion is truncated, so 1079.9 becomes 1079.
			size.x = (int)convertPixelToDp(size.x);
			size.y = (int)convertPixelToDp(size.y);
		}
		return size;
	}

	/** Dots per inch of the screen, as the document engine takes it. */
	public static int getPPI(Context context)
	{
		return context.getResources().getDisplayMetrics().densityDpi;
	}

	/** Height of the status bar (the indicator area) in pixels; 0 where the platform has none. */
	public static int getIndicatorHeight(Context context)
	{
		return getSystemDimension(context.getResources(), "status_bar_height");
	}

	public static int getStatusBarHeight(Activity activity)
	{
		// Same value as getIndicatorHeight; nothing here depends on the activity.
		return getIndicatorHeight(activity);
	}

	/** Height of the navigation bar in the current orientation; 0 when the device shows none. */
	public static int getNavigationBarHeight(Activity activity)
	{
		if( !hasNaviBar(activity) )
			return 0;

		Resources res = activity.getResources();
		// Landscape has its own dimen name because the bar height can differ by orientation.
		return getSystemDimension(res, isPortrait(activity) ? "navigation_bar_height" : "navigation_bar_height_landscape");
	}

	/** True when the display's real size exceeds the app area, that is a soft navigation bar takes room. */
	public static boolean hasNaviBar(Context context)
	{
		Display display = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		Point real = new Point();
		Point size = new Point();
		display.getRealSize(real);
		display.getSize(size);
		// For example, a real size of 1080x1920 against an app area of 1080x1794 reports a bar.
		return real.x > size.x || real.y > size.y;
	}

	/** The combined system bar at the bottom existed only on Honeycomb tablets. */
	public static boolean isStatusBarAtBottom(Activity activity)
	{
		// Before Ice Cream Sandwich (API 14), a tablet is taken to have its status bar at the
		// bottom.
		return !checkEnableVersion(Build.VERSION_CODES.ICE_CREAM_SANDWICH) && isTablet(activity);
	}

	/** Active network type (ConnectivityManager.TYPE_*), or -1 when nothing is connected. */
	public static int getNetworkType(Context context)
	{
		ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service and no active network both end as -1.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if( info == null || !info.isConnected() )
			return -1;
		return info.getType();
	}

	public static void hideSoftKeyboard(Activity activity)
	{
		View focus = activity.getCurrentFocus();
		// With nothing focused, the decor view's token is used, which belongs to the same window.
		if( focus == null )
			focus = activity.getWindow().getDecorView();

		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
	}

	/** Keeps the activity in its current orientation until unlockOrientation. */
	public static void lockOrientation(Activity activity)
	{
		// LOCKED freezes whatever orientation is current at this call.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
	}

	public static void unlockOrientation(Activity activity)
	{
		// UNSPECIFIED returns the choice to the system rather than to any earlier requested
		// orientation.
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
	}

	public static boolean isInstalledApp(Context context, String packageName)
	{
		try {
			// Only whether the lookup succeeds matters; NameNotFoundException means not installed.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/** True when an app of the MegaStudy education service is installed (its packages carry "megastudy"). */
	public static boolean isExistMegaStudyApp(Context context)
	{
		List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
		for( PackageInfo info : packages ) {
			// Lower-casing with Locale.US keeps locale rules such as the Turkish dotless i from
			// changing the match.
			if( info.packageName != null && info.packageName.toLowerCase(Locale.US).contains("megastudy") )
				return true;
		}
		return false;
	}

	private static int getSystemDimension(Resources res, String name)
	{
		int id = res.getIdentifier(name, "dimen", "android");
		// Looks the dimen up by name in the platform package; an unknown name gives id 0 and so 0
		// pixels.
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}
}
