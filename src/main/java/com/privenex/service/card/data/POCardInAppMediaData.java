package com.privenex.service.card.data;

import android.support.v7.widget.RecyclerView;

public class POCardInAppMediaData extends POCardData {

	/**
	 * NONE hides the card. Each other status has its own swipe-removal key.
	 */
	public static enum PoInAppMediaStatus {
		NONE,					// 카드가 뜨지 않음
		PROMOTION,				// 카드에 Promotion을 뜨게 해준다
		INSTALL_NAVER,			// 네이버 앱설치 유도
        INSTALL_HWP_FREE,       // 한컴 한글 Free 설치 유도
		INSTALL_40MGLOBAL_USERS,// 40M 글로벌 기념
		INSTALL_PC_EDIT,		// PC편집
        INSTALL_COWORK_EDIT,    // COWORK 편집
        INSTALL_SENDANYWHERE    // 센드 애니웨어 설치 유도
	}
			
	private PoInAppMediaStatus mStatus;
	// 표시된 문서 카운트
	private int mDocCount;

	public POCardInAppMediaData(RecyclerView rv) {
		super(rv);
		// A new card starts in INSTALL_NAVER, so it is visible until the status is changed.
		mStatus = PoInAppMediaStatus.INSTALL_NAVER;
		mDocCount = 0;
	}

	/*****************************************************
	 * @Desc        POCard에 달린 SubCard Type
	 *****************************************************/
	@Override
	public CardViewType getCardViewType() {
		return CardViewType.INAPP_MEDIA;
	}

	/*****************************************************
	 * @Desc        현재 카드의 레이아웃 리소스
	 *****************************************************/
	@Override
	public int getCardLayoutId() {
		return CardViewType.INAPP_MEDIA.getLayoutId();
	}

	/*****************************************************
	 * @Desc 카드가 현재 나타나야 하는 상태인지 여부를 반환한다.
	 * @return  true - card를 나타내 주어야 하는 상태, false - card 표현 X
	 * @see POCardData.isCardSustainable
	 *****************************************************/
	@Override
	public boolean isCardSustainable() {
		// Only NONE hides the card. Swipe removal is not checked here.
		return  mStatus != PoInAppMediaStatus.NONE;
	}

	/*****************************************************
	 * @Desc        카드가 사용자에 의해 swipe로 종료되었는지에 대한 preference key<br>
	 * 				카드의 현재 게재 진행상태(mStatus)에 따라, Preference에서의 suffix 조건을 변경한다.
	 * @return      개별 내부상태별 구분 작업을 위한, 현재 카드의 게재 진행상태(mStatus)를 붙인 key
	 *****************************************************/
	@Override
	public String getCardRemovedPreferenceKey() {
		// The key is the card type plus the status, for example "INAPP_MEDIA_PROMOTION". A swipe
		// therefore hides only the current promotion, and switching status shows the card again.
		return POCardData.CardViewType.INAPP_MEDIA.toString() + "_" + mStatus.toString();
	}

	/*****************************************************
	 * @Desc        현재 상태값 반환
	 * @return      PoInAppMediaStatus [열거형 상태값]
	 *****************************************************/
	public PoInAppMediaStatus getStatus() {
		return mStatus;
	}

	/*****************************************************
	 * @Desc        현재 상태값 설정
	 * @param      in PoInAppMediaStatus [열거형 상태값]
	 *****************************************************/
	public void setStatus(PoInAppMediaStatus in) {
		mStatus = in;
	}

	// 표시된 문서 카운트 설정
	public	void setDocCount(int docCount){ mDocCount = docCount; }
	// 표시된 문서 카운트 반환
	public int getDocCount(){ return mDocCount; }
}
