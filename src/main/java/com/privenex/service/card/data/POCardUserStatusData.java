/*
 * Holds the state of the USER_STATUS card: the current PoLinkUserStatus, plus email, pay due date,
 * next reset date, capacity, network and progress flags, and a click-set string. Sustainability,
 * expandability and the removal preference key are all derived from the status. Changing to a
 * different status collapses the card, and toggle flips the expanded flag only for the statuses
 * that isExpandable lists. The static isCardRemovedBySwipe reads, from the
 * "PO_HOME_CARD_REMOVE_PREF" preferences, the same key that getCardRemovedPreferenceKey builds, to
 * tell whether the card was dismissed for a given status.
 */
package com.privenex.service.card.data;

import android.support.v7.widget.RecyclerView;

import com.privenex.CommonContext;
import com.privenex.util.PreferencesUtil;

public class POCardUserStatusData extends POCardData {

	/**
	 * Defaults to USERSTATUS_NORMAL, the one status that makes isCardSustainable return false.
	 */
	private PoLinkUserStatus mStatus = PoLinkUserStatus.USERSTATUS_NORMAL;
	private boolean mIsExpanded = false;
	private boolean mIsProgress = false;
	private String mEmail;
	private long mPayDueDate;
	private int mNextResetDueDate;
	private boolean mIsNetworkEnabled;
	private String mClickset;
	private long mCapacity;
	
	public POCardUserStatusData(RecyclerView rv) {
		super(rv);
	}

	@Override
	public CardViewType getCardViewType() {
		return CardViewType.USER_STATUS;
	}

	@Override
	public int getCardLayoutId() {
		return CardViewType.USER_STATUS.getLayoutId();
	}

	@Override
	public boolean isCardSustainable() {
		// Only USERSTATUS_NORMAL makes the card non-sustainable; every other constant keeps it,
		// including those that isExpandable rejects.
		return mStatus != PoLinkUserStatus.USERSTATUS_NORMAL;
	}

	@Override
	public String getCardRemovedPreferenceKey() {
		// Appending "_" and the status name makes dismissal per status. A card dismissed while
		// expired still shows once a different status is set, because that status yields a
		// different key.
		return CardViewType.USER_STATUS.toString() + "_" + mStatus.toString();
	}

	public void setUserStatus(PoLinkUserStatus status) {
		// Collapsing only on a real change stops an expanded state from carrying over to a status
		// with different content or one that cannot expand. Setting the same status again keeps
		// the current expansion.
		if(status != mStatus) 
			mIsExpanded = false;
		
		mStatus = status;
	}
	
	public void setProgress(boolean isProgress)
	{
		mIsProgress = isProgress;
	}
	
	public boolean isProgress()
	{
		return mIsProgress;
	}

	public void setExpanded(boolean value){
		mIsExpanded = value;
	}
	
	public PoLinkUserStatus getUserStatus() {
		return mStatus;
	}
	
	public void setEmail(String mEmail) {
		this.mEmail = mEmail;
	}

	public String getEmail() {
		return mEmail;
	}
	public void setPayDueDate(long payDueDate) {
		this.mPayDueDate = payDueDate;
	}
	
	public long getPayDueDate() {
		return mPayDueDate;
	}
	
	
	public void setClickset(String clickset) {
		this.mClickset = clickset;
	}
	
	public String getclickset() {
		return mClickset;
	}

	public void setCapacity(long capacity)
	{
		mCapacity = capacity;
		
	}
	
	public long getCapacity()
	{
		return mCapacity;
	}

	/**
	 * Stored as given, with no conversion, and held as an int, unlike the long pay due date.
	 */
	public void setNextResetDueDate(int utcDateTime)
	{
		mNextResetDueDate = utcDateTime;
		
	}
	
	public int getNextResetDueDate() {
		return mNextResetDueDate;
	}

	public void setIsNetworkEnabled(boolean isNetworkEnabled)
	{
		mIsNetworkEnabled = isNetworkEnabled;
		
	}
	
	public boolean isNetworkEnabled()
	{
		return mIsNetworkEnabled;
	}
	
	public boolean isExpanded() {
		return mIsExpanded;
	}
	
	/**
	 * Does nothing for statuses missing from isExpandable, so a card in USERSTATUS_NORMAL or
	 * USERSTATUS_COUPON_APPLIED stays as it is. setExpanded, by contrast, sets the flag without
	 * this check.
	 */
	public void toggle() {
		if(!isExpandable())
			return;
		
		mIsExpanded = !mIsExpanded;
	}
	
	/**
	 * Any constant not named here falls to default and returns false, for example
	 * USERSTATUS_USAGE_LOWCAPACITY_PREMIUM, USERSTATUS_ACCOUNT_TEMPORARY or USERSTATUS_NORMAL. A
	 * newly added enum constant is not expandable until it is listed here.
	 */
	public boolean isExpandable() {
		switch (mStatus) {
		case USERSTATUS_USAGE_LOWCAPACITY_FREE :
		case USERSTATUS_USAGE_OVERCAPACITY_FREE:
		case USERSTATUS_USAGE_OVERCAPACITY_PREMIUM:
		case USERSTATUS_USAGE_OVERCAPACITY_TEAM:
		case USERSTATUS_USAGE_PAID_SERVICE_ENDED:
		case USERSTATUS_USAGE_PAID_TEAM_SERVICE_ENDED:
		case USERSTATUS_ACCOUNT_NOT_VERIFIED:
		case USERSTATUS_ACCOUNT_INVITED_NOT_VERIFIED:
		case USERSTATUS_EXPIRED_PREMIUM:
		case USERSTATUS_EXPIRED_TEAM:
		case USERSTATUS_EXPIRED_COUPON:
		case USERSTATUS_USAGE_OVERCAPACITY_ORAGNE_FREE:
		case USERSTATUS_USAGE_OVERCAPACITY_ORAGNE_PREMIUM:
		case USERSTATUS_USAGE_OVERCAPACITY:
		case USERSTATUS_USAGE_OVERCAPACITY_BASIC:
		case USERSTATUS_USAGE_OVERCAPACITY_LG:
		case USERSTATUS_USAGE_OVERCAPACITY_SMART:
		case USERSTATUS_USAGE_OVERCAPACITY_OFFLINE_OVER_RESETTIME_BASIC:
		case USERSTATUS_USAGE_OVERCAPACITY_OFFLINE_OVER_RESETTIME_SMART:
		case USERSTATUS_USAGE_OVERCAPACITY_OFFLINE_OVER_RESETTIME_LGPLAN:
		case USERSTATUS_EXPIRED_SMART:
		case USERSTATUS_EXPIRED_PRO:
		case USERSTATUS_EXPIRED_LGPLAN:
		case USERSTATUS_USAGE_SMART_SERVICE_BEFORE_ENDED:
		case USERSTATUS_USAGE_PRO_SERVICE_BEFORE_ENDED:
        case USERSTATUS_USAGE_OVERCAPACITY_ORAGNE:
        case USERSTATUS_USAGE_BUSINESS_SERVICE_TRIAL_VERSION_BEFORE_ENDED:
        case USERSTATUS_USAGE_BUSINESS_SERVICE_BEFORE_ENDED:
			return true;

		default:
			break;
		}

		return false;
	}

	public static boolean isCardRemovedBySwipe(PoLinkUserStatus status)
	{
		// Defaults to false, so a status that was never dismissed counts as not removed. The key
		// is built the same way as in getCardRemovedPreferenceKey, so the two must be changed
		// together.
		boolean isRemovedCard = PreferencesUtil.getAppPreferencesBool(
				CommonContext.getApplicationContext(),
				"PO_HOME_CARD_REMOVE_PREF",
				CardViewType.USER_STATUS.toString() + "_" + status.toString(),
				false);
		
		return isRemovedCard;
	}
	
	/**
	 * Renaming a constant changes the removal preference key derived from its name, so earlier
	 * dismissals stored under the old name are no longer found.
	 */
	public enum PoLinkUserStatus {
		USERSTATUS_USAGE_LOWCAPACITY_FREE, 
		USERSTATUS_USAGE_LOWCAPACITY_PREMIUM, 
		USERSTATUS_USAGE_OVERCAPACITY_FREE, 
		USERSTATUS_USAGE_OVERCAPACITY_PREMIUM, 
		USERSTATUS_USAGE_LOWCAPACITY_ORAGNE_FREE, 
		USERSTATUS_USAGE_LOWCAPACITY_ORAGNE_PREMIUM, 
        USERSTATUS_USAGE_OVERCAPACITY_ORAGNE_FREE, 
        USERSTATUS_USAGE_OVERCAPACITY_ORAGNE_PREMIUM, 
        USERSTATUS_USAGE_OVERCAPACITY,
		
		USERSTATUS_USAGE_OVERCAPACITY_TEAM, 
		USERSTATUS_USAGE_PAID_SERVICE_ENDED, 
		USERSTATUS_USAGE_PAID_TEAM_SERVICE_ENDED, 
		USERSTATUS_EXPIRED_PREMIUM, 
		USERSTATUS_EXPIRED_TEAM, 
		USERSTATUS_EXPIRED_COUPON, 
		USERSTATUS_UPGRADE_ACCOUNT, 
		USERSTATUS_ACCOUNT_INVITED_NOT_VERIFIED, 
		USERSTATUS_ACCOUNT_NOT_VERIFIED, 
		USERSTATUS_ACCOUNT_TEMPORARY, 
		USERSTATUS_HAS_NO_PASSWORD,
		USERSTATUS_COUPON_APPLIED,
		USERSTATUS_NORMAL,
		
		USERSTATUS_USAGE_OVERCAPACITY_BASIC,
		USERSTATUS_USAGE_OVERCAPACITY_LG,
		USERSTATUS_USAGE_OVERCAPACITY_SMART,
		USERSTATUS_USAGE_OVERCAPACITY_OFFLINE_OVER_RESETTIME_BASIC,
		USERSTATUS_USAGE_OVERCAPACITY_OFFLINE_OVER_RESETTIME_SMART,
		USERSTATUS_USAGE_OVERCAPACITY_OFFLINE_OVER_RESETTIME_LGPLAN,
		USERSTATUS_EXPIRED_SMART,
		USERSTATUS_EXPIRED_PRO,
		USERSTATUS_EXPIRED_LGPLAN,
		USERSTATUS_USAGE_SMART_SERVICE_BEFORE_ENDED,
		USERSTATUS_USAGE_PRO_SERVICE_BEFORE_ENDED,
		
		USERSTATUS_UPGRADED_ACCOUNT_SMART,
		USERSTATUS_UPGRADED_ACCOUNT_PRO,
        
		USERSTATUS_USAGE_LOWCAPACITY_ORAGNE,
        USERSTATUS_USAGE_OVERCAPACITY_ORAGNE, 
        USERSTATUS_USAGE_BUSINESS_SERVICE_TRIAL_VERSION_BEFORE_ENDED, 
		USERSTATUS_USAGE_BUSINESS_SERVICE_BEFORE_ENDED
		
	}

}
