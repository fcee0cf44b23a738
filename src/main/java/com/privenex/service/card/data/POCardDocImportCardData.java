package com.privenex.service.card.data;

import android.support.v7.widget.RecyclerView;

/*****************************************************
 * #data -> POCardData를 연동한 [문서 파일 가져오기 카드]
 *****************************************************/
public class POCardDocImportCardData extends POCardData {

    /**
     * Stored for callers only. It does not affect isCardSustainable.
     */
    private boolean mIsCardShow;
    /**
     * Unlike the ACD guide card, this card starts collapsed.
     */
    private boolean mIsExpanded = false;

    public POCardDocImportCardData(RecyclerView rv) { super(rv); }

    /*****************************************************
     * @Desc        POCard에 달린 SubCard Type
     *****************************************************/
    @Override
    public CardViewType getCardViewType() {
        return CardViewType.DOC_IMPORT;
    }

    /*****************************************************
     * @Desc        현재 카드의 레이아웃 리소스
     *****************************************************/
    @Override
    public int getCardLayoutId() {
        return CardViewType.DOC_IMPORT.getLayoutId();
    }

    /*****************************************************
     * @Desc 카드가 현재 나타나야 하는 상태인지 여부를 반환한다.
     * @return  true - card를 나타내 주어야 하는 상태, false - card 표현 X
     * @see  POCardData.isCardSustainable
     *****************************************************/
    @Override
    public boolean isCardSustainable() {
        return false;
    }

    /*****************************************************
     * @Desc        카드가 사용자에 의해 swipe로 종료되었는지에 대한 preference key
     * @return      POCardData.CardViewType.DOC_IMPORT.toString();
     *****************************************************/
    @Override
    public String getCardRemovedPreferenceKey() {
        return POCardData.CardViewType.DOC_IMPORT.toString();
    }

    /*****************************************************
     * @Desc    카드가 펼쳐진 상태 여부
     *****************************************************/
    public boolean isExpanded(){
        return mIsExpanded;
    }

    /*****************************************************
     * @Desc    카드 확장 / 축소 여부설정
     *****************************************************/
    public void toggle(){
        // isExpandable always returns true here, so every call flips the state.
        if(isExpandable()) {
            mIsExpanded = !mIsExpanded;
        }
    }

    public boolean isCardShow(){ return mIsCardShow; }

    public boolean isExpandable() {
        return true;
    }

    public void setCardShow(boolean show) {
        mIsCardShow = show;
    }
}
