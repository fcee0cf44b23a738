/*
 * A card that is shown only while the device has no network. Each visibility check asks DeviceUtil
 * for connectivity using the RecyclerView's context, so the answer follows the current network
 * state rather than a stored one.
 */
package com.privenex.service.card.data;

import android.support.v7.widget.RecyclerView;

import com.privenex.util.DeviceUtil;

public class POCardNetworkOffData  extends POCardData{

    public POCardNetworkOffData(RecyclerView rv) {
        super(rv);
    }

    /*****************************************************
     * @Desc        현재 카드의 레이아웃 리소스
     *****************************************************/
    @Override
    public int getCardLayoutId() {
        return CardViewType.NETWORK_OFFLINE.getLayoutId();
    }

    /*****************************************************
     * @Desc        POCard에 달린 SubCard Type
     *****************************************************/
    @Override
    public CardViewType getCardViewType() {
        return CardViewType.NETWORK_OFFLINE;
    }

    /*****************************************************
     * @Desc        카드가 현재 나타나야 하는 상태인지 여부
     * @return      네트워크를 사용할 수 없을 때 true
     *****************************************************/
    @Override
    public boolean isCardSustainable() {

        // Without a RecyclerView there is no Context for the network check, so the card stays
        // hidden.
        if(mRecyclerView == null)
            return false;

        return !DeviceUtil.isNetworkEnable(mRecyclerView.getContext());
    }

    @Override
    public String getCardRemovedPreferenceKey() {
        // The dismissal key is the enum name NETWORK_OFFLINE, which the base isCardRemovedBySwipe
        // looks up in the home-card preference store.
        return POCardData.CardViewType.NETWORK_OFFLINE.toString();
    }

}
