/*
 * Binds a premium tip card with a fixed icon, title and detail text from resources. The views are
 * found once, and nothing in the data is read beyond what the base class applies.
 */
package com.privenex.service.card.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privenex.service.card.data.POCardData;
import com.word.office.document.word.reader.R;

public class POCardUserActionHolder extends POCardHolder {
	private ViewGroup mBigStatus;
	private ImageView mIvBIcon;
	private TextView mTvBTitle;
	private TextView mTvBSubhead;

	public POCardUserActionHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void onCreateHolder(View view) {
		mBigStatus = (ViewGroup)view.findViewById(R.id.big_picture_status);
		mIvBIcon = (ImageView)view.findViewById(R.id.ivBigIcon);
		mTvBTitle = (TextView)view.findViewById(R.id.tvBtitle);
		mTvBSubhead = (TextView)view.findViewById(R.id.tvBsubhead);
	}
	
	@Override
	public void onBindViewHolder(POCardData data) {
		super.onBindViewHolder(data);
		
		// The content is constant, so every bind of a recycled holder shows the same tip.
		mIvBIcon.setImageResource(R.drawable.home_card_ico_premium);
		mTvBTitle.setText(R.string.home_card_premium_tip_title);
		mTvBSubhead.setText(R.string.home_card_premium_tip_detail);
	}
}
