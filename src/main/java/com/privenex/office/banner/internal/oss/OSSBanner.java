/*
 * Shows a banner for an open office document and tracks how often it is set up. build() reads from
 * the hosting activity whether it was launched by another app and the extension of its file path,
 * runs the base build, then calls setBanner(). setBanner() registers this banner as the receiver
 * in the shared OSSBannerListener, bumps a show counter stored in preferences, and hands off to
 * the base class. A failure report flagged as empty turns into the base class's emptied-banner
 * handling.
 */
package com.privenex.office.banner.internal.oss;

import android.content.Context;
import android.view.ViewGroup;

import com.privenex.common.util.CMLog;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.office.banner.BannerConstants;
import com.privenex.office.banner.internal.InternalBaseBanner;
import com.privenex.office.common.UxOfficeBaseActivity;
import com.privenex.util.PreferencesUtil;

public class OSSBanner extends InternalBaseBanner implements OSSBannerListener.OnOSSBannerResultListener 
{	
	/* Other App ì—¬ë¶€ */
	private boolean m_bExcuteByOtherApp = false;
	/* ì˜¤í”ˆí•œ íŒŒì¼ì˜ í™•ì¥ì */
	private String mFileExtention;
	
	@Override
	public void build(Context context, ViewGroup parentView)
	{
		CMLog.d("BANNER", "OSSBanner - build()");
		
		mContext = context;
		// The context must be a UxOfficeBaseActivity, or this cast throws ClassCastException;
		// mContext is set first because getFileExtensionForOSSBanner() casts it too.
		m_bExcuteByOtherApp = ((UxOfficeBaseActivity)mContext).isExcuteByOtherApp();
		// Both fields are filled before super.build() so they are ready for the setBanner() call
		// that follows it.
		mFileExtention = getFileExtensionForOSSBanner();
		
		super.build(context, parentView);
		
		setBanner(m_bExcuteByOtherApp, mFileExtention);		
	}

	@Override
	protected void setBanner(boolean isExecuteByOtherApp, String fileExtension)
	{
		CMLog.d("BANNER", "OSSBanner - setBanner()");
		
		// The listener is a single shared instance holding one receiver, so the banner that called
		// setBanner() most recently replaces any earlier one.
		OSSBannerListener.getInstance().setUIListener(this);
		
		// íŠœí† ë¦¬ì–¼ ì „ìš© ê´€ë ¨ ë°ì´í„° ìˆ˜ì • : UI With Data Rule
		// íŒŒì¼ì„ ë°°ë„ˆê°€ í•œ ë²ˆ ë¶ˆë ¸ì„ ê²½ìš°ë§Œ ì ‘ê·¼í•œ ê²ƒìœ¼ë¡œ ì¸ì •
		int nBannerShowCount = PreferencesUtil.getAppPreferencesInt(mContext, "EDITOR_BANNER_PREF", "PREF_KEY_SHOW_COUNT", 0);
		// Pre-increment stores the read value plus one: on the first ever call the default 0 is
		// read and 1 is stored; every setBanner() call adds one.
		PreferencesUtil.setAppPreferencesInt(mContext, "EDITOR_BANNER_PREF", "PREF_KEY_SHOW_COUNT", ++nBannerShowCount);
		
		super.setBanner(isExecuteByOtherApp, fileExtension);
	}

	@Override
	public void closeBanner()
	{
		CMLog.w("BANNER", "OSSBanner - closeBanner()");
		
		super.closeBanner();
	}
	
	/**********************************************************************
	 * ì˜¤í”ˆí•œ íŒŒì¼ì˜ í™•ì¥ì ì¶”ì¶œ
	 *  - í‘œì‹œê°€ ë ì§€ì— ëŒ€í•œ ì—¬ë¶€í™•ì¸ ìš©ë„
	 **********************************************************************/
	private String getFileExtensionForOSSBanner()
	{
		// Stays empty when the activity has no file path, so callers get "" rather than null.
		String targetExt = "";
		String curPath = ((UxOfficeBaseActivity)mContext).getFilePath();
		if(curPath != null)
			targetExt = FmFileUtil.getFileExtFromPath(curPath);
			
		CMLog.d("OSS_BANNER", "OSSBanner - getFileExtensionForOSSBanner() - targetExt : [" + targetExt + "]");
		return targetExt;
	}

	@Override
	public void onBannerCreated(BannerConstants.BANNER_TYPE type) 
	{
		CMLog.e("BANNER", "OSSBanner - onBannerCreated() - type : [" + type + "]");
		// The type is recorded on this banner before the base class handles the created event.
		mBannerType = type;
		super.onBannerCreated(type);
	}
	
	
	@Override
	public void OnOSSBannerSucceed() 
	{
	}

	@Override
	public void OnOSSBannerFailed(boolean isEmtpy)
	{
		CMLog.e("OSS_BANNER", "OSSBanner - OnOSSBannerFailed() - isEmpty : [" + isEmtpy + "]");
		// Only an empty result clears the banner; other failures are just logged.
		if (isEmtpy == true)
			super.onBannerEmptied();
	}
}
