/*
 * Abstract base for one page of a property editor. Subclasses must build their view in
 * onCreateView, and may override the empty onCreate and onRefresh hooks. This class never assigns
 * the type, view, tab host or activity fields itself, so their getters return null or zero until
 * those fields are set.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.privenex.office.evengine.CoCoreFunctionInterface;

public abstract class UiPropertyEditPage
{
	protected CoCoreFunctionInterface mCoreInterface;

	int mType;
	View mView;
	protected TabHost mTabHost;
	protected Activity mActivity;
	
	protected boolean m_bShowIndentUI = true;
	protected boolean m_bInitialized = false;
	
	public UiPropertyEditPage()
	{
		// Each page takes the instance returned by CoCoreFunctionInterface.getInstance() at
		// construction, so every hook can call into the engine.
		mCoreInterface = CoCoreFunctionInterface.getInstance();
	}

	public abstract View onCreateView(LayoutInflater inflater, ViewGroup container);
	
	public void onCreate()
	{
		
	}
	
	public void onRefresh()
	{
		
	}
	
	public final Activity getActivity()
	{
		return mActivity;
	}
	
	public final View getView()
	{
		return mView;
	}
	
	public final int getType()
	{
		return mType;
	}
}
