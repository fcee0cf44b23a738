package com.privenex.service.card.data;

import android.support.v7.widget.RecyclerView;

import com.privenex.filemanager.FmFileItem;

import java.util.ArrayList;

/**
 * 공유 문서함 안내용
 */
public class POCardShareDocData extends POCardData {

	/**
	 * The list is held by reference, so later changes to the caller's list change what this card
	 * shows.
	 */
	ArrayList<FmFileItem>  mFileList;

	public POCardShareDocData(RecyclerView rv) { super(rv);
		// Like the recent-document card, it starts disabled, overriding the default from
		// initCardData.
		cardEnable = false;
	}

	/*****************************************************
	 * @Desc        현재 카드의 레이아웃 리소스
	 *****************************************************/
	@Override
	public int getCardLayoutId() {
		return CardViewType.SHARE_DOCUMENT.getLayoutId();
	}

	/*****************************************************
	 * @Desc        POCard에 달린 SubCard Type
	 *****************************************************/
	@Override
	public CardViewType getCardViewType() {
		return CardViewType.SHARE_DOCUMENT;
	}

	/*****************************************************
	 * @Desc        카드가 현재 나타나야 하는 상태인지 여부
	 * @return      파일 목록이 비어있지 않을 때 true
	 *****************************************************/
	@Override
	public boolean isCardSustainable() {
		// A null list and an empty list both hide the card.
		return mFileList != null && mFileList.size() >0;
	}

	/*****************************************************
	 * @Desc        카드가 사용자에 의해 swipe로 종료되었는지에 대한 preference key
	 * @return      POCardData.CardViewType.SHARE_DOCUMENT.toString()
	 *****************************************************/
	@Override
	public String getCardRemovedPreferenceKey() {
		return CardViewType.SHARE_DOCUMENT.toString();
	}

	/**
	 * A null list is accepted and hides the card.
	 */
	public void setFileList(ArrayList<FmFileItem> filelist){
		mFileList = filelist;
	}

	public ArrayList<FmFileItem> getFileList() {
		return mFileList;
	}
}
