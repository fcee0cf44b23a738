package com.privenex.service.card.data;

import android.support.v7.widget.RecyclerView;

/*****************************************************
 * #data -> POCardData를 연동한 [문서 카드의 Footer를 반환하는 데이터]
 *****************************************************/

public class POCardDummyFooterData extends POCardData {

    /**
     * Kept so the footer can adapt to how many cards are shown. It is not checked here.
     */
    private int mCurrentCardCount;

    public POCardDummyFooterData(RecyclerView rv) {
        super(rv);
    }

    /*****************************************************
     * @Desc        현재 카드 갯수 설정
     * @param      dataCardCount = 현재 Card View에서 보여지고있는 현재 카드의 갯수
     *****************************************************/
    public void setCurrentCardCount(int dataCardCount){
        mCurrentCardCount = dataCardCount;
    }

    public int getCurrentCardCount(){
        return mCurrentCardCount;
    }

    /*****************************************************
     * @Desc        현재 카드의 레이아웃 리소스
     *****************************************************/
    @Override
    public int getCardLayoutId() {
        return CardViewType.DUMMY_FOOTER.getLayoutId();
    }

    /*****************************************************
     * @Desc        POCard에 달린 SubCard Type
     *****************************************************/
    @Override
    public CardViewType getCardViewType() {
        return  CardViewType.DUMMY_FOOTER;
    }

    /*****************************************************
     * @Desc        카드가 사용자에 의해 swipe로 종료되었는지에 대한 preference key
     * @return      POCardData.CardViewType.DUMMY_FOOTER.toString();
     *****************************************************/
    public String getCardRemovedPreferenceKey()
    {
        return POCardData.CardViewType.DUMMY_FOOTER.toString();
    }

    /*****************************************************
     * @Desc        카드가 현재 나타나야 하는 상태인지 여부
     * @return      항상 true
     *****************************************************/
    @Override
    public boolean isCardSustainable() {
        return true;
    }
}
