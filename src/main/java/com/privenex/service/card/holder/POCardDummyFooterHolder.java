/*
 * Shows or hides a footer logo from the device type, the orientation and how many cards the list
 * holds. The logo view is found once on creation, and its visibility is worked out again on every
 * bind.
 */
package com.privenex.service.card.holder;

import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;

import com.privenex.service.card.data.POCardData;
import com.privenex.service.card.data.POCardDummyFooterData;
import com.privenex.util.DeviceUtil;
import com.word.office.document.word.reader.R;

public class POCardDummyFooterHolder extends POCardHolder {
	private final int TABLET_LOGO_VISIBLE_COUNT = 3;
	private final int PHONE_LOGO_VISIBLE_COUNT = 2;
	private ImageView mIvLogo;

	public POCardDummyFooterHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void onCreateHolder(View view) {
		mIvLogo = (ImageView)view.findViewById(R.id.footer_logo);
	}
	
	@Override
	public void onBindViewHolder(POCardData data) {
		super.onBindViewHolder(data);
		mIvLogo.setVisibility(isLogoVisible(data) ? View.VISIBLE : View.GONE);
	}

	/**
	 * On tablets the logo needs a count of at least 3. On phones in portrait it needs at least 2,
	 * and on phones in landscape it is always shown. For example, a portrait phone with count 1
	 * hides it, with 2 shows it, and a tablet with 2 still hides it.
	 */
	private boolean isLogoVisible(POCardData data) {
		POCardDummyFooterData footerData = (POCardDummyFooterData)data;

		if(DeviceUtil.isTablet(mIvLogo.getContext())) {
			if(footerData.getCurrentCardCount() < TABLET_LOGO_VISIBLE_COUNT)
				return false;
		} else {
			Configuration configuration = mIvLogo.getContext().getResources().getConfiguration();
			if(configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
				if(footerData.getCurrentCardCount() < PHONE_LOGO_VISIBLE_COUNT)
					return false;
			}
		}
		return true;
	}

}
