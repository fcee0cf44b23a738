/*
 * Static fields hold the objects the screens share. App.onCreate fills in the application context,
 * lifecycle listener, passcode manager and network receiver once per process. The two screen
 * fields change only through their setters. Every getter just returns its field, so each one is
 * null until its setter or onCreate has run.
 */
package com.privenex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.privenex.common.CoLog;
import com.privenex.common.PoLinkLifecycleListener;
import com.privenex.filemanager.NetworkStatusReceiver;
import com.privenex.filemanager.polink.apppasscode.POAppPassManager;

/**
 * The process-wide state the screens share: the application context, the open file-manager
 * screen and document screen, the foreground/background tracker, the app passcode manager and
 * the network status receiver.
 *
 * Its nested App is the application class (manifest android:name "com.privenex.CommonContext$App"):
 * an Application cannot itself offer a static getApplicationContext(), which its 54 callers use,
 * because Android's Context declares an instance method of that name.
 */
public class CommonContext
{
	private static Context sApplicationContext;
	private static Activity sFmActivity;
	private static Activity sEditViewer;
	private static PoLinkLifecycleListener sLifecycleListener;
	private static POAppPassManager sAppPassManager;
	private static NetworkStatusReceiver sNetworkStatusReceiver;

	public static class App extends Application
	{
		@Override
		public void onCreate()
		{
			super.onCreate();
			// Stored first, so anything created below can already call
			// CommonContext.getApplicationContext().
			sApplicationContext = getApplicationContext();
			CoLog.checkOuterLogEnabler();

			sLifecycleListener = new PoLinkLifecycleListener();
			// From here on, the listener receives the lifecycle callbacks of every activity in the
			// process.
			registerActivityLifecycleCallbacks(sLifecycleListener);

			// reads getLifecycleListener(), so it comes after the listener
			sAppPassManager = new POAppPassManager();

			sNetworkStatusReceiver = new NetworkStatusReceiver(this);
			// Registered on the application, so it lasts for the life of the process rather than
			// the life of one screen.
			registerReceiver(sNetworkStatusReceiver, sNetworkStatusReceiver.getIntentFilter());
			// No reference is kept; only the construction itself is needed here.
			new com.privenex.filemanager.webstorage.WebStorageRegister(this);
		}
	}

	public static Context getApplicationContext()
	{
		return sApplicationContext;
	}

	/** The file-manager screen now open (the launcher, then home); its context serves the file operators. */
	public static Activity getFmActivity()
	{
		return sFmActivity;
	}

	public static void setFmActivity(Activity activity)
	{
		sFmActivity = activity;
	}

	/** The document screen now open, or null. Only one runs at a time. */
	public static Activity getEditViewer()
	{
		return sEditViewer;
	}

	/** The document screens set themselves when created and null when destroyed. */
	public static void setEditViewer(Activity activity)
	{
		sEditViewer = activity;
	}

	public static boolean isEditViewerRunning()
	{
		// A screen that is still set but already finishing counts as not running, for example
		// between its finish() and the destroy that clears the field.
		return sEditViewer != null && !sEditViewer.isFinishing();
	}

	public static PoLinkLifecycleListener getLifecycleListener()
	{
		return sLifecycleListener;
	}

	public static POAppPassManager getAppPassManager()
	{
		return sAppPassManager;
	}

	public static void addNetworkStatusListener(NetworkStatusReceiver.NetworkStatusListener listener)
	{
		// sNetworkStatusReceiver is set only in App.onCreate, so calling this any earlier throws
		// NullPointerException.
		sNetworkStatusReceiver.addNetworkStatusListener(listener);
	}

	public static void removeNetworkStatusListener(NetworkStatusReceiver.NetworkStatusListener listener)
	{
		sNetworkStatusReceiver.removeNetworkStatusListener(listener);
	}
}
