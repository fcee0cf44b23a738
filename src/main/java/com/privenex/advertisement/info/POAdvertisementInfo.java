/*
 * Carries an ad type, a Context and a set of integer view ids that describe how an ad is laid out.
 * Instances come only from Builder: its setters record values in a private Params object, and
 * create() copies them into a new POAdvertisementInfo. That object has getters but no setters, so
 * it does not change after creation, and any id the builder never set stays 0.
 */
package com.privenex.advertisement.info;

import android.content.Context;

public class POAdvertisementInfo {
	
	/**
	 * Reference passed to the Builder constructor, kept unchanged.
	 */
	private Context mContext;
	private POAdvertisementDefine.AdType mAdType;
	/**
	 * Each view id is 0 if the builder never set it, so 0 means absent.
	 */
	private int mLayoutID;
	private int mIconImageID;
	private int mIconViewContainerID;
	private int mTitleID;
	private int mSubtitleID;
	private int mMainImageID;
	private int mCallToActionBtnID;
	private int mInstallStarsID;
	private int mBodyTextID;
	private int mStoreID;
	/**
	 * Exposed through getMultiImageHolderID, not through a getter named after the field.
	 */
	private int mMultiImageID;
	private int mADCloseID;
	/**
	 * Set through Builder.setMediaID and read through getMediaViewContainerID.
	 */
	private int mMediaID;
	private int mIconPlaceAdBadgeID;
	private int mRightPlaceAdBadgeID;
	private int mRatingBarID;
	private int mPrivacyImageID;
	
	// Builder를 통해서만 생성
	private POAdvertisementInfo()
	{
		
	}
	
	/// public function
	public Context getContext()
	{
		return mContext;
	}
	
	public POAdvertisementDefine.AdType getAdType()
	{
		return mAdType;
	}
	
	public int getLayoutID()
	{
		return mLayoutID;
	}
	
	public int getIconImageID()
	{
		return mIconImageID;
	}
	public int getTitleID()
	{
		return mTitleID;
	}
	public int getSubtitleID()
	{
		return mSubtitleID;
	}
	public int getMainImageID()
	{
		return mMainImageID;
	}

	public int getCallToActionBtnID() {
		return mCallToActionBtnID;
	}

	public int getInstallStarsID() {
		return mInstallStarsID;
	}

	public int getBodyTextID() {
		return mBodyTextID;
	}

	public int getStoreID() {
		return mStoreID;
	}
	
	/**
	 * Returns the value passed to Builder.setMultiImageHolderID.
	 */
	public int getMultiImageHolderID() {
		return mMultiImageID;
	}

	public int getADCloseID() { return mADCloseID; }

	/**
	 * Returns the value passed to Builder.setMediaID.
	 */
	public int getMediaViewContainerID() {
		return mMediaID;
	}

	public int getIconViewContainerID() {
		return mIconViewContainerID;
	}

	public int getIconPlaceAdBadgeID() { return mIconPlaceAdBadgeID; }

	public int getRightPlaceAdBadgeID() { return mRightPlaceAdBadgeID; }

	public int getRatingBarID() {
		return mRatingBarID;
	}

	public int getPrivacyImageID() {
		return mPrivacyImageID;
	}
	
	/**
	 * Collects values in Params and can be reused: each create() builds a new info from the
	 * current Params, so setter calls made later do not alter infos already created.
	 */
	public static class Builder
	{
		/**
		 * Params is a non-static inner class, so it is tied to this Builder instance; its int
		 * fields start at 0 and its references start at null.
		 */
		private Params P = new Params();
		
		/**
		 * Context and ad type are the only values taken up front; every view id is optional.
		 */
		public Builder(Context context, POAdvertisementDefine.AdType emAdType)
		{
			P.context = context;
			P.adType = emAdType;
		}
		
		/**
		 * Each setter overwrites any earlier value and returns this, so calls chain, as in new
		 * Builder(ctx, AdType.BANNER).setLayoutID(a).setAdCloseID(b).create().
		 */
		public Builder setLayoutID(int layoutid)
		{
			P.layoutID = layoutid;
			return this;
		}
		
		/**
		 * Setters such as seticonImageID, settitleID and setsubtitleID differ only in casing from
		 * the others and behave the same way.
		 */
		public Builder seticonImageID(int iconImageID)
		{
			P.iconImageID = iconImageID;
			return this;
		}

		public Builder setIconViewContainerID(int iconViewContainerID)
		{
			P.iconViewContainerID = iconViewContainerID;
			return this;
		}
		
		public Builder settitleID(int titleID)
		{
			P.titleID = titleID;
			return this;
		}
		
		public Builder setsubtitleID(int subtitleID)
		{
			P.subtitleID = subtitleID;
			return this;
		}
		
		public Builder setmainImageID(int mainImageID)
		{
			P.mainImageID = mainImageID;
			return this;
		}
		
		public Builder setcallToActionBtnID(int callToActionBtnID)
		{
			P.callToActionBtnID = callToActionBtnID;
			return this;
		}

		public Builder setinstallStarsID(int installStarsID)
		{
			P.installStarsID = installStarsID;
			return this;
		}
		
		public Builder setbodyTextID(int bodyTextID)
		{
			P.bodyTextID = bodyTextID;
			return this;
		}
		
		public Builder setStoreID(int storeID)
		{
			P.storeID = storeID;
			return this;
		}
		
		public Builder setMultiImageHolderID(int multiImageID)
		{
			P.multiImageID = multiImageID;
			return this;
		}

		public Builder setAdCloseID(int adCloseID)
		{
			P.adCloseID = adCloseID;
			return this;
		}

		public Builder setMediaID(int mediaID)
		{
			P.mediaID = mediaID;
			return this;
		}

		public Builder setIconPlaceAdBadgeID(int iconPlaceAdBadgeID)
		{
			P.iconPlaceAdBadgeID = iconPlaceAdBadgeID;
			return this;
		}

		public Builder setRightPlaceAdBadgeID(int rightPlaceAdBadgeID)
		{
			P.rightPlaceAdBadgeID = rightPlaceAdBadgeID;
			return this;
		}

		public Builder setRatingBarID(int ratingBarID)
		{
			P.ratingBarID = ratingBarID;
			return this;
		}

		public Builder setPrivacyImageID(int privacyImageID)
		{
			P.privacyImageID = privacyImageID;
			return this;
		}

		/**
		 * Copies every Params field, including unset ones that are still 0 or null, into a new
		 * instance. The constructor is private, so this is the only way to obtain an info.
		 */
		public POAdvertisementInfo create()
		{
			POAdvertisementInfo adInfo = new POAdvertisementInfo();
			adInfo.mContext = P.context;
			adInfo.mAdType = P.adType;
			adInfo.mIconImageID = P.iconImageID;
			adInfo.mIconViewContainerID = P.iconViewContainerID;
			adInfo.mLayoutID = P.layoutID;
			adInfo.mMainImageID = P.mainImageID;
			adInfo.mSubtitleID = P.subtitleID;
			adInfo.mTitleID = P.titleID;
			adInfo.mCallToActionBtnID = P.callToActionBtnID;
			adInfo.mInstallStarsID = P.installStarsID;
			adInfo.mBodyTextID = P.bodyTextID;
			adInfo.mStoreID = P.storeID;
			adInfo.mMultiImageID = P.multiImageID;
			adInfo.mADCloseID = P.adCloseID;
			adInfo.mMediaID = P.mediaID;
			adInfo.mIconPlaceAdBadgeID = P.iconPlaceAdBadgeID;
			adInfo.mRightPlaceAdBadgeID = P.rightPlaceAdBadgeID;
			adInfo.mRatingBarID = P.ratingBarID;
			adInfo.mPrivacyImageID = P.privacyImageID;
			return adInfo;
		}

		/**
		 * Mutable staging area whose fields match the info's fields one to one.
		 */
		private class Params
		{
			Context context;
			POAdvertisementDefine.AdType 	adType;
			int layoutID;
			int iconImageID;
			int iconViewContainerID;
			int titleID;
			int subtitleID;
			int mainImageID;
			int callToActionBtnID;
			int installStarsID;
			int bodyTextID;
			int storeID;
			int multiImageID;
			int adCloseID;
			int mediaID;
			int iconPlaceAdBadgeID;
			int rightPlaceAdBadgeID;
			int ratingBarID;
			int privacyImageID;
		}		
	}
	
}
