/*
 * One callback carries the action, the card's data and any extra values for that action.
 */
package com.privenex.service.card.event;

import com.privenex.service.card.data.POCardData;

/**
 * 카드 holder 가 사용자 동작을 카드 목록의 주인에게 알린다.
 */
public interface OnCardActionListener {
	void OnCardActionPerformed(ECardAction action, POCardData itemData, Object... params);
}
