package com.privenex.service.card.data;

import android.support.v7.widget.RecyclerView;

import com.privenex.CommonContext;
import com.privenex.common.service.PoServiceStorageType;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.filemanager.webstorage.CloudFileUtil;
import com.privenex.office.uxcontrol.uicontrol.UiCloudAccountListDialogFragment;
import com.privenex.util.PreferencesUtil;

/**
 * Card Data Amazon Cloud Driver(ACD) 추가가 유도하는 데이터
 */
public class POCardACDGuideData extends POCardData {

    /**
     * The card starts expanded.
     */
    private boolean mIsExpanded = true;

    public POCardACDGuideData(RecyclerView rv) {
        super(rv);
    }

    /*****************************************************
     * @Desc        POCard에 달린 SubCard Type
     *****************************************************/
    @Override
    public POCardData.CardViewType getCardViewType() {
        return POCardData.CardViewType.AMAZONCLOUD_GUIDE;
    }

    /*****************************************************
     * @Desc        현재 카드의 레이아웃 리소스
     *****************************************************/
    @Override
    public int getCardLayoutId() {
        return POCardData.CardViewType.AMAZONCLOUD_GUIDE.getLayoutId();
    }

    /*****************************************************
     * @Desc 카드가 현재 나타나야 하는 상태인지 여부를 반환한다.
     * @return  true - card를 나타내 주어야 하는 상태, false - card 표현 X
     * @see  POCardData.isCardSustainable
     *****************************************************/
    @Override
    public  boolean isCardSustainable()
    {
        // Without a RecyclerView the card is never shown.
        if ( mRecyclerView == null)
            return false;

        UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter database = UiCloudAccountListDialogFragment.WebStorageAccountDatabaseAdapter.getInstance(CommonContext.getApplicationContext());
        // The account list is refreshed before checking it, so an account added just now
        // suppresses the card.
        database.regenerateAccounts();

        // ACD 계정이 있다면 카드를 생성하지 않는다
        for (Account account : database.getAccounts()) {
            // Any Amazon Cloud account hides the card at once, before the swipe and timeout checks
            // run.
            if(CloudFileUtil.convertPoServiceStorageType(account.getType()).equals(PoServiceStorageType.Amazon_Cloud)) {
                return false;
            }
        }

        // Swipe로 사용자가 닫은 카드는 다시 표시되지 않는다.
        if (isCardRemovedBySwipe() == true)
            return false;

        // 저장된 시각으로부터 5일이 지나면 카드를 닫는다. 그렇지 않으면 시각을 현재로 갱신한다.
        long nowTime = System.currentTimeMillis();
        // A value of 0 means no time has been stored yet, so the first call never expires the card
        // and only records the current time.
        long cardCreateTime = PreferencesUtil.getAppPreferencesLong(CommonContext.getApplicationContext(), "PO_Amazon_Cloud_Pref", "KEY_ACD_TIME", 0);
        // 1000 * 60 * 60 * 24 * 5 5일
        if (cardCreateTime > 0 && (nowTime - cardCreateTime) > 432000000) {
            // Expiry stores the same flag as a swipe removal, so the card stays hidden from then
            // on.
            PreferencesUtil.setAppPreferencesBool(CommonContext.getApplicationContext(), "PO_Amazon_Cloud_Pref", getCardRemovedPreferenceKey(), true);
            return false;
        }
        PreferencesUtil.setAppPreferencesLong(CommonContext.getApplicationContext(), "PO_Amazon_Cloud_Pref", "KEY_ACD_TIME", nowTime);


        return true;
    }

    /*****************************************************
     * @Desc        카드가 사용자에 의해 swipe로 종료되었는지에 대한 preference key
     * @return      POCardData.CardViewType.AMAZONCLOUD_GUIDE.toString()
     *****************************************************/
    public String getCardRemovedPreferenceKey()
    {
        return POCardData.CardViewType.AMAZONCLOUD_GUIDE.toString();
    }

    /*****************************************************
     * @Desc    카드가 펼쳐진 상태 여부
     *****************************************************/
    public boolean isExpanded()
    {
        return mIsExpanded;
    }

    /*****************************************************
     * @Desc    카드 확장 / 축소 여부설정
     *****************************************************/
    public void toggle(){
        if(isExpandable()) {
            mIsExpanded = !mIsExpanded;
        }
    }

    public boolean isExpandable(){
        return true;
    }

    ///////////////////////////////////////////////////////
    // Swipe For Remove
    ///////////////////////////////////////////////////////
    public boolean isCardRemovedBySwipe()
    {
        // Reads from "PO_Amazon_Cloud_Pref", not from the shared "PO_HOME_CARD_REMOVE_PREF" file
        // that the base class uses. This keeps it in the same file as the flag written on expiry.
        return PreferencesUtil.getAppPreferencesBool(CommonContext.getApplicationContext(), "PO_Amazon_Cloud_Pref", getCardRemovedPreferenceKey(), false);
    }

}
