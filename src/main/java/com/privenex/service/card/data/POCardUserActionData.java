/*
 * Holds the state of the USER_ACTION_STATUS card: a status value, a flag for placing the card on
 * top, and a click-set string, each set and read through plain accessors. The card counts as
 * sustainable only while its status is something other than NONE. Its removal preference key is
 * the bare card type name, so it is the same for every status.
 */
package com.privenex.service.card.data;

import android.support.v7.widget.RecyclerView;

public class POCardUserActionData extends POCardData {

	/**
	 * Starts at NONE, so a newly built card is not sustainable until setUserActionStatus is given
	 * USER_ACTION_PREMIUM.
	 */
	private UserActionStatus mStatus = UserActionStatus.NONE;
	private boolean mIsUserActionCardTop = false;
	private String mClickSet;

	public POCardUserActionData(RecyclerView rv) {
		super(rv);
	}

	@Override
	public CardViewType getCardViewType() {
		return CardViewType.USER_ACTION_STATUS;
	}

	@Override
	public int getCardLayoutId() {
		return CardViewType.USER_ACTION_STATUS.getLayoutId();
	}

	@Override
	public boolean isCardSustainable() {
		return mStatus != UserActionStatus.NONE;
	}

	@Override
	public String getCardRemovedPreferenceKey() {
		return CardViewType.USER_ACTION_STATUS.toString();
	}

	public void setUserActionStatus(UserActionStatus status) {
		mStatus = status;
	}

	public UserActionStatus getUserActionStatus() {
		return mStatus;
	}
	
	public void setActionCardTop(boolean status) {
		mIsUserActionCardTop = status;
	}
	
	public boolean isActionCardTop() {
		return mIsUserActionCardTop;
	}
	
	
	public String getClickset() {
		return mClickSet;
	}

	public void setClickset(String mClickset) {
		this.mClickSet = mClickset;
	}

	public enum UserActionStatus {
		USER_ACTION_PREMIUM, NONE;
	}

}
