/*
 * Binds the document-import guide card with fixed title and detail strings. The detail and the
 * action button appear only while the POCardDocImportCardData is expanded. A tap on the card base
 * toggles that state and redraws the card. The holder then reports the resulting expand or
 * collapse instead of the tap, while other actions go to POCardHolder as they came.
 */
package com.privenex.service.card.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.privenex.service.card.data.POCardDocImportCardData;
import com.privenex.service.card.data.POCardData;
import com.privenex.service.card.event.ECardAction;
import com.word.office.document.word.reader.R;

/**
 * 다른 앱의 문서를 가져오도록 안내하는 카드. 카드를 누르면 설명이 펼쳐지고 접히며,
 * 버튼은 Action1BtnClicked 로 알린다.
 */
public class PoCardDocImportCardHolder extends POCardHolder {
	private TextView mTvTitle;
	private TextView mTvSubhead;
	private Button mBtnAction;

	public PoCardDocImportCardHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void onCreateHolder(View view) {
		mTvTitle = (TextView)view.findViewById(R.id.tvTitle);
		mTvSubhead = (TextView)view.findViewById(R.id.tvSubhead);
		mBtnAction = (Button)view.findViewById(R.id.btnAction);
	}

	@Override
	public void onBindViewHolder(final POCardData data) {
		super.onBindViewHolder(data);

		// The cast means the adapter must pair this holder only with POCardDocImportCardData;
		// other data types fail with ClassCastException.
		POCardDocImportCardData guideData = (POCardDocImportCardData)data;
		mTvTitle.setText(R.string.home_card_doc_import_title);
		mTvSubhead.setText(R.string.home_card_doc_import_detail);
		mTvSubhead.setVisibility(guideData.isExpanded() ? View.VISIBLE : View.GONE);
		mBtnAction.setVisibility(guideData.isExpanded() ? View.VISIBLE : View.GONE);
		// Setting the click listener on each bind keeps the button tied to the data of the latest
		// bind when the holder is recycled.
		mBtnAction.setOnClickListener(v -> onCardActionEventPerformed(ECardAction.Action1BtnClicked, data));
	}

	@Override
	public void onCardActionEventPerformed(ECardAction action, POCardData itemData, Object... params) {
		if (action == ECardAction.CardBaseViewClicked) {
			POCardDocImportCardData guideData = (POCardDocImportCardData)itemData;
			guideData.toggle();
			onBindViewHolder(itemData);
			// The reported action is chosen after toggle and rebind: an expanded card tapped once
			// collapses and reports CardViewCollapsed, and the original params are passed along.
			super.onCardActionEventPerformed(guideData.isExpanded() ? ECardAction.CardViewExpanded : ECardAction.CardViewCollapsed, itemData, params);
			return;
		}
		super.onCardActionEventPerformed(action, itemData, params);
	}
}
