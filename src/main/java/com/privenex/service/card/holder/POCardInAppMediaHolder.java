/*
 * Binds a promotional card. Its picture, title, subtitle and background colour follow the status
 * held by POCardInAppMediaData. Each bind first hides the promotion area and shows the icon. Then
 * one switch case sets every field and picks tablet or phone artwork by device type. One case
 * builds its title from the document count instead of a fixed string.
 */
package com.privenex.service.card.holder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.CommonContext;
import com.privenex.service.card.data.POCardData;
import com.privenex.service.card.data.POCardInAppMediaData;
import com.privenex.util.DeviceUtil;
import com.word.office.document.word.reader.R;

import java.text.NumberFormat;
import java.util.Locale;

public class POCardInAppMediaHolder extends POCardHolder {
	/**
	 * All cases use a white title. The subtitle is white with alpha 0xB3, about 70% opacity (179 /
	 * 255).
	 */
	private final int TITLE_COLOR_WHITE = Color.rgb(0xFF, 0xFF, 0xFF);
	private final int SUB_TITLE_COLOR_WHITE = Color.argb(0xB3, 0xFF, 0xFF, 0xFF);
	private ImageView mIvBIcon;
	private TextView mTvBTitle;
	private TextView mTvBSubhead;
	private RelativeLayout mRlPromotion;

	public POCardInAppMediaHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void onCreateHolder(View view) {
		mIvBIcon = (ImageView)view.findViewById(R.id.ivBigIcon);
		mTvBTitle = (TextView)view.findViewById(R.id.tvBtitle);
		mTvBSubhead = (TextView)view.findViewById(R.id.tvBsubhead);
		mRlPromotion = (RelativeLayout)view.findViewById(R.id.rlPromotion);
	}
	
	@Override
	public void onBindViewHolder(POCardData data) {
		super.onBindViewHolder(data);
		
		POCardInAppMediaData inAppMediaData = (POCardInAppMediaData)data;
		updateUserStatusArea(inAppMediaData);
	}

	private void updateUserStatusArea(POCardInAppMediaData data) {
		// Reset at the start of each bind, so every status begins from the same visibility
		// whatever this recycled holder showed before.
		mRlPromotion.setVisibility(View.GONE);
		mIvBIcon.setVisibility(View.VISIBLE);
		
		// A status with no case leaves the icon, texts and background as the previous bind of this
		// holder set them.
		switch(data.getStatus()) {
		case INSTALL_NAVER:
			// Each case picks the home_ artwork on tablets and the p_-prefixed artwork otherwise.
			// The device check uses the application context, not the view's context.
			mIvBIcon.setImageResource(DeviceUtil.isTablet(CommonContext.getApplicationContext()) ? R.drawable.home_img_pc01 : R.drawable.p_home_img_pc01);
			mTvBTitle.setText(R.string.home_card_install_naver);
			mTvBTitle.setTextColor(TITLE_COLOR_WHITE);
			mTvBSubhead.setText(R.string.home_card_install_subhead1);
			mTvBSubhead.setTextColor(SUB_TITLE_COLOR_WHITE);
			// The colour goes on mBackground, the shared view the base class found, not on the
			// card view.
			mBackground.setBackgroundColor(Color.rgb(0x4C, 0x5B, 0xE5));
			break;
		case INSTALL_HWP_FREE:
			mIvBIcon.setImageResource(DeviceUtil.isTablet(CommonContext.getApplicationContext()) ? R.drawable.home_img_pc02 : R.drawable.p_home_img_pc02);
			mTvBTitle.setText(R.string.home_card_install_hwp_free);
			mTvBTitle.setTextColor(TITLE_COLOR_WHITE);
			mTvBSubhead.setText(R.string.home_card_install_subhead2);
			mTvBSubhead.setTextColor(SUB_TITLE_COLOR_WHITE);
			mBackground.setBackgroundColor(Color.rgb(0x2B, 0xAF, 0xF4));
			break;
		case INSTALL_40MGLOBAL_USERS:
			mIvBIcon.setImageResource(DeviceUtil.isTablet(CommonContext.getApplicationContext()) ? R.drawable.home_img_pc03 : R.drawable.p_home_img_pc03);
			mTvBTitle.setText(R.string.home_card_install_40mglobal_users);
			mTvBTitle.setTextColor(TITLE_COLOR_WHITE);
			mTvBSubhead.setText(R.string.home_card_install_subhead2);
			mTvBSubhead.setTextColor(SUB_TITLE_COLOR_WHITE);
			mBackground.setBackgroundColor(Color.rgb(0x1D, 0x7F, 0xF9));
			break;
		case INSTALL_PC_EDIT:
			int docCount = data.getDocCount();
			// A count of zero or less keeps the fixed zero-document string. A higher count is
			// formatted with the default locale, so 2500 becomes "2,500" in English, and then
			// inserted into the other resource string.
			String localDoc = CommonContext.getApplicationContext().getString(R.string.home_card_install_pc_edit_zero_doc);
			if(docCount > 0) {
				String decimalDocCount = NumberFormat.getNumberInstance(Locale.getDefault()).format(docCount);
				// Locale.US affects only String.format's own handling. The number's grouping was
				// already set by the default-locale NumberFormat above.
				localDoc = String.format(Locale.US, CommonContext.getApplicationContext().getString(R.string.home_card_install_pc_edit), decimalDocCount);
			}
			
			mIvBIcon.setImageResource(DeviceUtil.isTablet(CommonContext.getApplicationContext()) ? R.drawable.home_img_pc04 : R.drawable.p_home_img_pc04);
			mTvBTitle.setText(localDoc);
			mTvBTitle.setTextColor(TITLE_COLOR_WHITE);
			mTvBSubhead.setText(R.string.home_card_install_subhead2);
			mTvBSubhead.setTextColor(SUB_TITLE_COLOR_WHITE);
			mBackground.setBackgroundColor(Color.rgb(0x2B, 0xAF, 0xF4));
			break;
		case INSTALL_COWORK_EDIT:
			mIvBIcon.setImageResource(DeviceUtil.isTablet(CommonContext.getApplicationContext()) ? R.drawable.home_img_pc05 : R.drawable.p_home_img_pc05);
			mTvBTitle.setText(R.string.home_card_install_cowork_edit);
			mTvBTitle.setTextColor(TITLE_COLOR_WHITE);
			mTvBSubhead.setText(R.string.home_card_install_subhead2);
			mTvBSubhead.setTextColor(SUB_TITLE_COLOR_WHITE);
			mBackground.setBackgroundColor(Color.rgb(0x51, 0xB4, 0x1B));
			break;
		case INSTALL_SENDANYWHERE:
			mIvBIcon.setImageResource(DeviceUtil.isTablet(CommonContext.getApplicationContext()) ? R.drawable.home_img_send : R.drawable.p_home_img_send);
			mTvBTitle.setText(R.string.home_card_sendanywhere_title);
			mTvBTitle.setTextColor(TITLE_COLOR_WHITE);
			mTvBSubhead.setText(R.string.home_card_install_subhead2);
			mTvBSubhead.setTextColor(SUB_TITLE_COLOR_WHITE);
			mBackground.setBackgroundColor(Color.rgb(0xF8, 0x5C, 0x5C));
			break;
		}
	}
	
}
