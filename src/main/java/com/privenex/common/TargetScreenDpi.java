/*
 * Classifies the device's screen density into DPI_MODE and measures the status bar height. The
 * mode is a shared static that getDensityDpi returns only after setDensityDpi has set it.
 */
package com.privenex.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class TargetScreenDpi {
	public enum DPI_MODE
	{
		LDPI,
		MDPI,
		HDPI,
		TVDPI,
		XHDPI,
		DENSITY400,
		DENSITY420,
		XXHDPI,
		DENSITY560,
		XXXHDPI,
	}
	
	/**
	 * Stays null until setDensityDpi matches a listed density.
	 */
	public static DPI_MODE mDensityDpi;
	
	/**
	 * get dpi mode
	 * @return DPI_MODE
	 */
	public static DPI_MODE getDensityDpi()
	{
		return mDensityDpi; 
	}

	/**
	 * 디바이스의 해상도를 체크함.
	 * @param context
	 */
	public static void setDensityDpi(Context context)
	{
		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		// Only the listed densities change the mode; any other value keeps the previous one, so
		// 213 maps to TVDPI but 280 leaves the mode unchanged.
		switch(displayMetrics.densityDpi)
		{
			case 120:
			{
				mDensityDpi = DPI_MODE.LDPI;
				break;
			}
			case 160:
			{
				mDensityDpi = DPI_MODE.MDPI;
				break;
			}
			case 213:
			{
				mDensityDpi = DPI_MODE.TVDPI;
				break;
			}
			case 240:
			{
				mDensityDpi = DPI_MODE.HDPI;
				break;
			}
			case 320:
			{
				mDensityDpi = DPI_MODE.XHDPI;
				break;
			}
			case 400:
			{
				mDensityDpi = DPI_MODE.DENSITY400;
				break;
			}
			case 420:
			{
				mDensityDpi = DPI_MODE.DENSITY420;
				break;
			}
			case 480:
			{
				mDensityDpi = DPI_MODE.XXHDPI;
				break;
			}
			case 560:
			{
				mDensityDpi = DPI_MODE.DENSITY560;
				break;
			}
			case 640:
			{
				mDensityDpi = DPI_MODE.XXXHDPI;
				break;
			}
		}
	}
	
	/** statusbar가 있는지 체크한다.
	 * @param activity activity
	 * @return status bar 사이즈
	 */
	public static int isStatusBar(Activity activity)
	{
		if( activity == null )
		{
			return 0;
		}
		
		// The top of the window's visible display frame is taken as the status bar height, with
		// negative values clamped to 0.
		Rect rect = new Rect();
		Window window = activity.getWindow();
		View decorView = window.getDecorView();
		decorView.getWindowVisibleDisplayFrame(rect);
		
		if( rect.top < 0 )
		{
			rect.top = 0;
		}
		
		return rect.top;
	}
}
