package com.privenex.service.card.data;

import android.support.v7.widget.RecyclerView;

/*****************************************************
 * #data -> POCardData를 연동한 [카드 리스트의 상단에 달린 헤더를 반환하는 데이터]
 *****************************************************/
public class POCardHeaderData extends POCardData {

    private int mDocCount;
    private boolean mIsDriveLoad;
    private boolean mSearchEnable;

    /**
     * Fields are reset explicitly after the base constructor runs.
     */
    public POCardHeaderData(RecyclerView rv) {
        super(rv);
        mDocCount = 0;
        mSearchEnable = false;
        mIsDriveLoad = false;
    }

    /*****************************************************
     * @Desc        문서 갯수 설정
     * @param      docCount => 문서관리한 Doc 카운팅
     *****************************************************/
    public void setDocCount(int docCount){
        // Not validated, so a negative count passes through unchanged.
        mDocCount = docCount;
    }

    public void setSearchEnable(boolean enable){mSearchEnable = enable;}
    public void setIsDriveLoaded(boolean isDriveLoaded){ mIsDriveLoad = isDriveLoaded; }

    public int getDocCount(){ return mDocCount; }
    public boolean isSearchEnable(){ return mSearchEnable; }
    public boolean isDriveLoad(){ return mIsDriveLoad; }

    /*****************************************************
     * @Desc        현재 카드의 레이아웃 리소스
     *****************************************************/
    @Override
    public int getCardLayoutId() {
        return CardViewType.HEADER.getLayoutId();
    }

    /*****************************************************
     * @Desc        POCard에 달린 SubCard Type
     *****************************************************/
    @Override
    public CardViewType getCardViewType() {
        return  CardViewType.HEADER;
    }

    /*****************************************************
     * @Desc        카드가 사용자에 의해 swipe로 종료되었는지에 대한 preference key
     * @return      POCardData.CardViewType.HEADER.toString()
     *****************************************************/
    public String getCardRemovedPreferenceKey()
    {
        return POCardData.CardViewType.HEADER.toString();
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
