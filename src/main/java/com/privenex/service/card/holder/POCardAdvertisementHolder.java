/*
 * Puts the ad view carried by the data object into this card's container. The container is found
 * once when the holder is created. Each bind that carries an ad view empties the container and
 * adds that view again.
 */
package com.privenex.service.card.holder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.privenex.service.card.data.POCardAdvertisementData;
import com.privenex.service.card.data.POCardData;
import com.word.office.document.word.reader.R;

public class POCardAdvertisementHolder extends POCardHolder {
	private final int TITLE_COLOR_WHITE = Color.rgb(0xFF, 0xFF, 0xFF);
	private final int SUB_TITLE_COLOR_WHITE = Color.argb(0xB2, 0xFF, 0xFF, 0xFF);
	private RelativeLayout mAdHolder;
	
	public POCardAdvertisementHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void onCreateHolder(View view) {
		mAdHolder = (RelativeLayout)view.findViewById(R.id.advertisement_holder);
	}

	@Override
	public void onBindViewHolder(POCardData data) {
		super.onBindViewHolder(data);
		
		POCardAdvertisementData adData = (POCardAdvertisementData)data;
		// Every advertisement card is marked swipeable on each bind, whatever the data held
		// before.
		adData.setIsSwipeable(true);
		
		if(adData.getADView() != null) {
			mAdHolder.removeAllViews();
			// A view can have only one parent. The ad view may still sit in another holder's
			// container, so that parent group is cleared before addView. Otherwise addView would
			// throw IllegalStateException.
			if(adData.getADView().getParent() != null)
				((ViewGroup)adData.getADView().getParent()).removeAllViews();
			mAdHolder.addView(adData.getADView());
		}
	}
}
