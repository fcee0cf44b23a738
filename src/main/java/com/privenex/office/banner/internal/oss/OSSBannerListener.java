/*
 * Keeps one lazily created shared instance that holds a single banner result receiver; the nested
 * interface defines the success callback and the failure callback, which carries a flag for an
 * empty result.
 */
package com.privenex.office.banner.internal.oss;

public class OSSBannerListener 
{	
	private static OSSBannerListener mInstance;
	public static OSSBannerListener getInstance( )
	{
		if(mInstance == null)
		{
			synchronized(OSSBannerListener.class)
			{
				mInstance = new OSSBannerListener();
			}
		}
		return mInstance;
	}
	
	private OnOSSBannerResultListener mListener;
	
	private OSSBannerListener( ) { }
	
	public void setUIListener(OnOSSBannerResultListener listener)
	{
		// A later call replaces the earlier receiver.
		mListener = listener;
	}

	/* OSS Banner result callback */
	public interface OnOSSBannerResultListener
	{
		public void OnOSSBannerSucceed( );
		public void OnOSSBannerFailed(boolean isEmpty);
	}
}
