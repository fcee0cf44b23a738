/*
 * A broadcast receiver whose onReceive is empty, so every intent it is given is ignored.
 */
package com.privenex.filemanager.polink;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PoLinkServiceStatusReceiver extends BroadcastReceiver
{

	@Override
	public void onReceive(Context context, Intent intent)
	{
	}
	
}
