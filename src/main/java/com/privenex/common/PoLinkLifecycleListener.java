/*
 * Tracks whether the app as a whole is in the foreground by listening to every activity's
 * lifecycle, and publishes this in static flags and to registered listeners. A resume marks the
 * app foreground at once and, if it was background, notifies listeners. A pause only schedules a
 * delayed check, which a following resume cancels, so switching between the app's own activities
 * gives no background event. The delayed check asks ActivityManager whether any foreground process
 * carries this package before declaring the app background.
 */
package com.privenex.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class PoLinkLifecycleListener implements Application.ActivityLifecycleCallbacks {
	/**
	 * Static so any code can read the app state; written only by the lifecycle callbacks and the
	 * delayed check.
	 */
	public static boolean IsAppPaused = true;
	public static boolean IsAppForeground = false;
	public static boolean isAppSleeping = false;
	public static boolean isBackgroundResume = false;
	private Activity mCurrentActivity;
	/**
	 * Delay in ms between a pause and the background check; the constructor raises it to 1000 when
	 * DeviceUtil.checkEnableVersion accepts LOLLIPOP, otherwise it stays 500.
	 */
	public static int BackgroundCheckDelayedTime = 500;
	private final int BackgroundCheckDelayedTimeLollipop = 1000;
	/**
	 * Created with the no-argument constructor, so the check runs on the looper of the thread that
	 * builds this listener.
	 */
	private Handler mAppStateHandler = new Handler();
	public interface ApplicationBackgroundStateListener
	{
		public void onBecameForeground(Activity activity);
		public void onBecameBackground(Activity activity);
	}
	private LinkedList<ApplicationBackgroundStateListener> mAppStateListener = new LinkedList<ApplicationBackgroundStateListener>();
		
	public PoLinkLifecycleListener()
	{
		BackgroundCheckDelayedTime = !DeviceUtil.checkEnableVersion(Build.VERSION_CODES.LOLLIPOP) ? BackgroundCheckDelayedTime : BackgroundCheckDelayedTimeLollipop;
	}
	
	public Activity getCurrentActivity() {
		return mCurrentActivity;
	}
	
	/**
	 * Returns false for null or an already registered listener, so each listener is notified once
	 * per transition.
	 */
	public boolean addApplicationBackgroundStateListener(ApplicationBackgroundStateListener listener)
	{
		if(listener == null)
			return false;
		
		if(mAppStateListener.contains(listener))
			return false;
		
		return mAppStateListener.add(listener);
	}
	
	public boolean removeApplicationBackgroundStateListener(ApplicationBackgroundStateListener listener)
	{
		if(listener == null)
			return false;
		
		if(mAppStateListener.contains(listener) == false)
			return false;
		
		return mAppStateListener.remove(listener);
	}



	/**
	 * Runs BackgroundCheckDelayedTime ms after the last pause if no resume cancelled it. The app
	 * is declared background only if it is still flagged foreground, still paused, and
	 * isApplicationReallyBackground agrees; otherwise isBackgroundResume is cleared. Unlike the
	 * foreground path, this path calls listeners synchronously.
	 */
	private Runnable mAppStateRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			isAppSleeping = iaApplicationTopSleeping(mCurrentActivity);
			if (IsAppForeground && IsAppPaused && isApplicationReallyBackground(mCurrentActivity))
			{
				IsAppForeground = false;

				if(mAppStateListener != null)
				{
					for(ApplicationBackgroundStateListener listener : mAppStateListener)
					{
						listener.onBecameBackground(mCurrentActivity);
					}
				}
				CoLog.i("PO ActivityLifecycleCallbacks", "Foreground > Background");
				isBackgroundResume = true;
			}
			else
			{
				isBackgroundResume = false;
				CoLog.i("PO ActivityLifecycleCallbacks", "Foreground > Foreground");
			}
		}
	};

	@Override
	public void onActivityCreated(Activity activity, Bundle bundle)
	{
		CoLog.i("PO ActivityLifecycleCallbacks", "onActivityCreated : " + activity.getLocalClassName());
		mCurrentActivity = activity;
	}

	@Override
	public void onActivityStarted(Activity activity)
	{
		CoLog.i("PO ActivityLifecycleCallbacks", "onActivityStarted : " + activity.getLocalClassName());
		mCurrentActivity = activity;
	}

	@Override
	public void onActivityResumed(Activity activity)
	{
		CoLog.i("PO ActivityLifecycleCallbacks", "onActivityResumed : " + activity.getLocalClassName());
		mCurrentActivity = activity;
		IsAppPaused = false;
		// Read before the flag is set, so the first resume after start (IsAppForeground begins
		// false) and any resume after a background check both count as a transition.
		boolean wasBackground = !IsAppForeground;
		IsAppForeground = true;
		if (mAppStateRunnable != null)
		{
			// Cancels a pending check from the previous pause. For example, activity A pauses and
			// B resumes 100 ms later, before the 500 or 1000 ms delay ends, so no background event
			// occurs.
			mAppStateHandler.removeCallbacks(mAppStateRunnable);
		}

		if (wasBackground)
		{
			if (mAppStateListener != null)
			{
				for (ApplicationBackgroundStateListener listener : mAppStateListener)
				{
					// Each listener is called about 1 ms later on the main thread rather than
					// inside this callback.
					Observable.timer(1, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> listener.onBecameForeground(mCurrentActivity));
				}
			}
			CoLog.i("PO ActivityLifecycleCallbacks", "Background > Foreground");
			isBackgroundResume = true;
		}
		else
		{
			CoLog.i("PO ActivityLifecycleCallbacks", "Foreground > Foreground");
			isBackgroundResume = false;
		}

		PoLinkServiceUtil.setLauncherBadgeUpdate(0);

		
	}

	@Override
	public void onActivityPaused(Activity activity)
	{
		CoLog.i("PO ActivityLifecycleCallbacks", "onActivityPaused : " + activity.getLocalClassName());
		mCurrentActivity = activity;
		IsAppPaused = true;
		if (mAppStateRunnable != null)
		{
			mAppStateHandler.removeCallbacks(mAppStateRunnable);
		}
		// Any earlier pending check is removed first, so only one check is queued, timed from the
		// latest pause.
		mAppStateHandler.postDelayed(mAppStateRunnable, BackgroundCheckDelayedTime);

	}

	@Override
	public void onActivityStopped(Activity activity)
	{
		CoLog.i("PO ActivityLifecycleCallbacks", "onActivityStopped : " + activity.getLocalClassName());
	}

	@Override
	public void onActivitySaveInstanceState(Activity activity, Bundle bundle) 
	{
		CoLog.i("PO ActivityLifecycleCallbacks", "onActivitySaveInstanceState : " + activity.getLocalClassName());

	}

	@Override
	public void onActivityDestroyed(Activity activity) 
	{
		CoLog.i("PO ActivityLifecycleCallbacks", "onActivityDestroyed : " + activity.getLocalClassName());
	}
	
	/**
	 * True when some running process with IMPORTANCE_TOP_SLEEPING lists this package; false when
	 * the process list is null or none matches.
	 */
	public static boolean iaApplicationTopSleeping(Context context){
		ActivityManager acm = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = acm.getRunningAppProcesses();
		if(list == null)
			return false;
		
		for(ActivityManager.RunningAppProcessInfo rap : list){
			if( rap.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_TOP_SLEEPING){
				String[] str = rap.pkgList;
				for(String pkgName : str){
					if(pkgName.equals(context.getPackageName())){
						CoLog.i("PO ActivityLifecycleListener", "iaApplicationTopSleeping : true");
						return true;
					}
				}
			}
		}
		CoLog.i("PO ActivityLifecycleListener", "iaApplicationTopSleeping : false");

		return false;
	}

	public static boolean isApplicationReallyBackground(Context context)
	{
		CoLog.i("PO ActivityLifecycleListener", "isApplicationReallyBackground");

		ActivityManager acm = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> list = acm.getRunningAppProcesses();
		// A null process list counts as not background, so the delayed check then declares no
		// transition.
		if (list == null)
			return false;

		for (ActivityManager.RunningAppProcessInfo rap : list)
		{
			if (rap.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
			{
				String[] str = rap.pkgList;
				for (String pkgName : str)
				{
					if (pkgName.equals(context.getPackageName()))
					{
						CoLog.i("PO ActivityLifecycleListener", "isApplicationReallyBackground : FALSE");
						return false;
					}
				}
			}
		}
		CoLog.i("PO ActivityLifecycleListener", "isApplicationReallyBackground : TRUE");

		
		return true;
	}
}
