/*
 * Prepares the ribbon view pool and drawable cache on the AsyncTask background thread, using the
 * activity's layout inflater, and logs how long the work took in milliseconds.
 */
package com.privenex.service.launcher;

import android.app.Activity;
import android.os.AsyncTask;

import com.privenex.akaribbon.viewpool.RibbonViewPoolManager;
import com.privenex.common.util.CMLog;
import com.privenex.office.ribbon.resourcepool.RibbonResourcePoolManager;

public class RibbonViewPoolTask extends AsyncTask<Void, Void, Void>{
	private Activity mActivity = null;
	
	public RibbonViewPoolTask(Activity act){
		super();
		mActivity = act;
	}
	
	@Override
	protected void onPreExecute() {
		CMLog.i("LC", "ActLauncher - RibbonViewPoolTask - onPreExecute()");
		super.onPreExecute();
	}
	
	@Override
	protected Void doInBackground(Void... params) {
		// Locks on RibbonViewPoolManager.class so two tasks cannot prepare the pools at once;
		// other code synchronizing on that class waits as well.
		synchronized (RibbonViewPoolManager.class){
			CMLog.i("LC", "ActLauncher - RibbonViewPoolTask - doInBackground()");
			long init = System.currentTimeMillis();
			RibbonViewPoolManager.PrePareViewPool(mActivity.getLayoutInflater());
			RibbonResourcePoolManager.prepareDrawableCache(mActivity);
			CMLog.i("LC", "RibbonView inflate time - " + (System.currentTimeMillis() - init));
		}
		
		return null;
	}
	
	@Override
	protected void onPostExecute(Void result) {
		CMLog.i("LC", "ActLauncher - RibbonViewPoolTask - onPostExecute()");
	}
}
