/*
 * Tells registered listeners when the connection type changes or the connection drops. The
 * constructor stores the starting type, getIntentFilter supplies the connectivity filter to
 * register this receiver with, and onReceive compares each new type with the stored one before
 * replacing it.
 */
package com.privenex.filemanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.privenex.util.DeviceUtil;

import java.util.ArrayList;

public class NetworkStatusReceiver extends BroadcastReceiver
{
	private final Context m_oContext;
	
	/**
	 * onReceive treats -1 as no connection.
	 */
	private int mBeforeStatusType = -1;
	
	ArrayList<NetworkStatusListener> m_oNetworkStatusListener = new ArrayList<NetworkStatusListener>();
	public interface NetworkStatusListener
	{
		public void onNetworkStatusChangeReceived(boolean bCheckNetworkOn, int prevType, int curType);
	}
	
	public NetworkStatusReceiver(Context context)
	{
		m_oContext = context;
		
		// 초기 상태 저장	
		mBeforeStatusType = DeviceUtil.getNetworkType(m_oContext);
	}
	
	public IntentFilter getIntentFilter()
	{
		return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
	}
	
	public void addNetworkStatusListener(NetworkStatusListener oListener)
	{
		m_oNetworkStatusListener.add(oListener);
	}
	
	public void removeNetworkStatusListener(NetworkStatusListener oListener)
	{
		m_oNetworkStatusListener.remove(oListener);
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String strAction = intent.getAction();
		if( strAction.equals(ConnectivityManager.CONNECTIVITY_ACTION) )
		{
			int nowStatusType = DeviceUtil.getNetworkType(context);
			
			// Fires with true when there is a connection and its type differs from the stored one,
			// including a move from -1 to any type.
			if( nowStatusType != -1 && mBeforeStatusType != nowStatusType )
			{
				for( NetworkStatusListener network : m_oNetworkStatusListener )
					network.onNetworkStatusChangeReceived(true, mBeforeStatusType, nowStatusType);

			}
			else if( mBeforeStatusType != -1 && nowStatusType == -1 )
			{
				// Reached only when a known type becomes -1, so a repeated -1 notifies nobody.
				for( NetworkStatusListener network : m_oNetworkStatusListener )
					network.onNetworkStatusChangeReceived(false, mBeforeStatusType, nowStatusType);
			}
			
			// Updated only after notifying, so listeners get the earlier type as prevType.
			mBeforeStatusType = nowStatusType;
		}
	}
}
