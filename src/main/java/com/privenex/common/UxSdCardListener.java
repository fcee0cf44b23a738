/*
 * Wraps one BroadcastReceiver registered on the given activity. registerListener and
 * unRegisterListener are meant to be paired, and each does nothing when the listener is already in
 * that state.
 */
package com.privenex.common;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells the handler when removable storage is mounted (true) or taken away (false), while
 * registered.
 */
public class UxSdCardListener
{
	private final Activity mActivity;
	private final UxSdCardHandler mHandler;
	private boolean mRegistered = false;

	private final BroadcastReceiver mReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Mounted gives true; the unmounted, removed and bad-removal actions all give false.
			mHandler.onSdCardStatusChanged(Intent.ACTION_MEDIA_MOUNTED.equals(intent.getAction()));
		}
	};

	public UxSdCardListener(Activity activity, UxSdCardHandler handler)
	{
		mActivity = activity;
		mHandler = handler;
	}

	public void registerListener()
	{
		if( mRegistered )
			return;

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_REMOVED);
		filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		// Media broadcasts carry a file: Uri, so without this scheme the filter would match none
		// of them.
		filter.addDataScheme("file");
		mActivity.registerReceiver(mReceiver, filter);
		mRegistered = true;
	}

	public void unRegisterListener()
	{
		if( !mRegistered )
			return;

		// The flag guard matters here, because unregistering a receiver that is not registered
		// throws IllegalArgumentException.
		mActivity.unregisterReceiver(mReceiver);
		mRegistered = false;
	}
}
