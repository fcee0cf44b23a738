/*
 * Abstract base for cards shown in a list backed by a RecyclerView. Each card reports its view
 * type and layout, decides in isCardSustainable whether it should appear, and names a preference
 * key that records a swipe dismissal. cardHolderBinded records the view-holder position, which
 * stays -1 until then. updateViewHolder and removeViewHolder refresh the adapter only after that
 * binding has happened. createCardData maps each CardViewType to its subclass.
 */
package com.privenex.service.card.data;

import android.support.v7.widget.RecyclerView;

import com.privenex.CommonContext;
import com.privenex.util.PreferencesUtil;

/*****************************************************
 * Phone Office Card Main Data Item
 *****************************************************/

public abstract class POCardData implements IPOCardData {

	/**
	 * -1 marks a card whose view holder has not been bound yet.
	 */
	public static final int INVALID_POSITION = -1;
    public static final int INVALID_CARD_BG_COLOR = -1;

    protected final RecyclerView mRecyclerView;
    /**
     * False by default; a card becomes swipeable only through setIsSwipeable.
     */
    protected boolean mIsSwipeable = false;

    protected int position;

    /**
     * Also starts at -1 in initCardData, as the marker for no update yet.
     */
    public int lastUpdatedTime;
    public int cardBgColor;
    public boolean cardEnable;

    public POCardData(RecyclerView rv) {
        mRecyclerView = rv;
        // This runs before the subclass constructor body. Subclasses that assign fields after
        // super, such as setting cardEnable to false, therefore override the defaults set here.
        initCardData();
    }

    /**
     * Resetting position means isViewHolderCreated returns false until the next cardHolderBinded.
     */
    public void initCardData() {
        position = INVALID_POSITION;
        lastUpdatedTime = INVALID_POSITION;
        cardBgColor = INVALID_CARD_BG_COLOR;

        cardEnable = true;
    }
    
    /*****************************************************
     * @Desc        카드의 레이아웃 타입
     * @see         POCardData
     *****************************************************/
    public abstract int getCardLayoutId();

    /*****************************************************
     * @Desc        POCard에 달린 SubCard Type
     * @see         POCardData
     *****************************************************/
    public abstract CardViewType getCardViewType();

    /*****************************************************
     * @Desc        카드가 현재 나타나야 하는 상태인지 여부
     * @return      boolean 값으로 반환
     * @see         POCardData
     *****************************************************/
	public abstract boolean isCardSustainable();

	/**
	 * @Desc Card 숨김상태를 저장하기 위한 preference key에 사용한다.
	 * @return Key로 사욜할 스트링
	 */
    public abstract String getCardRemovedPreferenceKey();

   /*****************************************************
    * @Desc Card Data와 연결된 ViewHolder를 Bind한다.
    * @param position 커버하고 싶은 해당 viewholder의 포지션을 넣어주면 된다.
    *****************************************************/
    public void cardHolderBinded(int position){
        this.position = position;
    }

    public int getCardPosition(){ return position; }

    public boolean isViewHolderCreated(){
        // Position 0 counts as bound; only negative positions mean unbound.
        return (position > INVALID_POSITION)? true : false;
    }

    /**
     * Notifies the whole adapter of a data change rather than one item. It returns false and does
     * nothing when there is no RecyclerView or no holder has been bound.
     */
    public boolean updateViewHolder()
    {
        boolean result = false;
        if(mRecyclerView != null && isViewHolderCreated()){
            result = true;
        }
        if(result){
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
        return result;
    }

    /**
     * Removes nothing by itself. It only sends the same full data-change notice as
     * updateViewHolder, under the same conditions.
     */
    public boolean removeViewHolder()
    {
        boolean result = false;

        if(mRecyclerView != null && isViewHolderCreated()){
            result = true;
        }
        if(result){
            mRecyclerView.getAdapter().notifyDataSetChanged();
        }
        return result;
    }

    public RecyclerView getRecyclerView(){ return mRecyclerView; }

    public boolean isSwipeable(){ return mIsSwipeable; }

    public void setIsSwipeable(boolean isSwipeable){
        mIsSwipeable = isSwipeable;
    }

    /**
     * Every CardViewType constant has a case, so any non-null type returns a new card. A null type
     * throws NullPointerException at the switch.
     */
    public static POCardData createCardData(RecyclerView recyclerView , CardViewType cardViewType){

        POCardData cardData = null;
        switch(cardViewType)
        {
			case HEADER : 			cardData = new POCardHeaderData(recyclerView); 			break;
            case ADVERTISEMENT :	cardData = new POCardAdvertisementData(recyclerView); 	break;
            case INAPP_MEDIA : 		cardData = new POCardInAppMediaData(recyclerView); 		break;
            case USER_STATUS :      cardData = new POCardUserStatusData(recyclerView);      break;
            case DOC_IMPORT :       cardData = new POCardDocImportCardData(recyclerView);   break;
            case NETWORK_OFFLINE :  cardData = new POCardNetworkOffData(recyclerView);      break;
            case AMAZONCLOUD_GUIDE: cardData = new POCardACDGuideData(recyclerView);        break;
            case RECENT_DOCUMENT:   cardData = new POCardRecentDocData(recyclerView);       break;
			case SHARE_DOCUMENT:    cardData = new POCardShareDocData(recyclerView);        break;
			case USER_ACTION_STATUS:cardData = new POCardUserActionData(recyclerView);      break;
			case DUMMY_FOOTER:      cardData = new POCardDummyFooterData(recyclerView);     break;
		}
        return cardData;
    }

    ///////////////////////////////////////////////////////
    // Swipe For Remove
    ///////////////////////////////////////////////////////
    public boolean isCardRemovedBySwipe()
    {
        // Reads the dismissal flag from the "PO_HOME_CARD_REMOVE_PREF" store, using the subclass's
        // key and defaulting to false, so a card counts as not dismissed until that flag is
        // written.
        return PreferencesUtil.getAppPreferencesBool(CommonContext.getApplicationContext(), "PO_HOME_CARD_REMOVE_PREF", getCardRemovedPreferenceKey(), false);
    }
}
