package com.privenex.service.card.data;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class POCardAdvertisementData extends POCardData {

    /**
     * Set from outside. While it is null, the card is not shown.
     */
    private View mLoadAdView;
    /**
     * Defaults to false until it is set.
     */
    private boolean mIsBelowPosition;

    public POCardAdvertisementData(RecyclerView rv) {
        super(rv);
    }

    /*****************************************************
     * @Desc        POCard에 달린 SubCard Type
     *****************************************************/
    @Override
    public CardViewType getCardViewType() {
        return CardViewType.ADVERTISEMENT;
    }

    /*****************************************************
     * @Desc        현재 카드의 레이아웃 리소스
     *****************************************************/
    @Override
    public int getCardLayoutId() {
        return CardViewType.ADVERTISEMENT.getLayoutId();
    }

    /*****************************************************
     * @Desc 카드가 현재 나타나야 하는 상태인지 여부를 반환한다.
     * @return  true - card를 나타내 주어야 하는 상태, false - card 표현 X
     * @see  POCardData.isCardSustainable
     *****************************************************/
    @Override
    public boolean isCardSustainable() {
        // The card is shown only once an ad view has been supplied.
        if(mLoadAdView == null)
            return false;
        return true;
    }

    /*****************************************************
     * @Desc        카드가 사용자에 의해 swipe로 종료되었는지에 대한 preference key
     * @return      POCardData.CardViewType.ADVERTISEMENT.toString()
     *****************************************************/
    public String getCardRemovedPreferenceKey()
    {
        return POCardData.CardViewType.ADVERTISEMENT.toString();
    }

    /*****************************************************
     * @Desc        Advertisement View 가져오기
     *****************************************************/
    public View getADView(){ return mLoadAdView; }

    /*****************************************************
     * @Desc        Advertisement View 설정
     *****************************************************/
    public void setADView(View view){
        mLoadAdView = view;
    }

    /*****************************************************
     * @Desc        Advertisement View 를 data position 아래에 표시해야하는지 여부 설정
     *****************************************************/
    public void setIsBelowPosition(boolean isBelow){
        mIsBelowPosition = isBelow;
    }

    /*****************************************************
     * @Desc        Advertisement View 를 data position 아래에 표시해야하는지 여부
     *****************************************************/
    public boolean isBelowPosition(){ return mIsBelowPosition; }
}
