/*
 * Lists the actions a home card can report, from taps on the card and header to three action
 * buttons.
 */
package com.privenex.service.card.event;

/**
 * 홈 카드에서 발생하는 사용자 동작.
 */
public enum ECardAction {
	CardBaseViewClicked,
	CardViewExpanded,
	CardViewCollapsed,
	HeaderSearchClicked,
	HeaderDescriptionClicked,
	MoveToViewClicked,
	FileItemClicked,
	FileItemInfoClicked,
	Action1BtnClicked,
	Action2BtnClicked,
	Action3BtnClicked,
}
