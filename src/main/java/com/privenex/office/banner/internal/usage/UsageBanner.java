/*
 * Shows a banner that doesn't depend on the open file. build() stores the context, runs the base
 * build, then calls setBanner() with fixed arguments. An account upgrade is passed on to the UI
 * banner when one exists, and the created callback records the banner type before the base class
 * handles it.
 */
package com.privenex.office.banner.internal.usage;

import android.content.Context;
import android.view.ViewGroup;

import com.privenex.common.util.CMLog;
import com.privenex.office.banner.BannerConstants;
import com.privenex.office.banner.internal.InternalBaseBanner;

public class UsageBanner extends InternalBaseBanner 
{
	@Override
	public void build(Context context, ViewGroup parentView)
	{
		CMLog.d("BANNER", "UsageBanner - build()");
		
		mContext = context;
		
		super.build(context, parentView);
		
		// Passes "not launched by another app" and an empty extension, since this banner uses no
		// file details.
		setBanner(false, "");
	}

	@Override
	protected void setBanner(boolean isExecuteByOtherApp, String fileExtension)
	{
		CMLog.d("BANNER", "UsageBanner - setBanner()");
		
		super.setBanner(isExecuteByOtherApp, fileExtension);
	}

	
	@Override
	public void closeBanner() 
	{
		CMLog.w("BANNER", "UsageBanner - closeBanner()");
		
		super.closeBanner();
	}

	/*
	 * called when the account is upgraded
	 * chage UI - no upgrade, upgraded
	 */	
	@Override
	public void onAccountUpgraded() 
	{
		CMLog.d("BANNER", "UsageBanner - onAccountUpgraded()");
		
		// Nothing happens when no UI banner exists yet.
		if (getUiBanner() != null)
			getUiBanner().onAccountUpgraded();
	}

	@Override
	public void onBannerCreated(BannerConstants.BANNER_TYPE type) {
		CMLog.e("BANNER", "UsageBanner - onBannerCreated() - type : [" + type + "]");
		mBannerType = type;
		super.onBannerCreated(type);
	}
}
