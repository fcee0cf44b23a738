/*
 * Binds the offline notice card with a fixed alert icon, a grey title and a lighter grey subtitle
 * from string resources. The views are found once in onCreateHolder. Binding reads nothing from
 * the data beyond what the base class applies.
 */
package com.privenex.service.card.holder;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.privenex.service.card.data.POCardData;
import com.privenex.service.card.data.POCardNetworkOffData;
import com.word.office.document.word.reader.R;

public class POCardNetworkOffHolder extends POCardHolder {
    private TextView mTvTitle;
    private TextView mTvSubhead;
    private ImageView mIvIcon;
    private ViewGroup mStatus;
    
    public POCardNetworkOffHolder(View itemView) {
        super(itemView);
    }
    
    @Override
    public void onCreateHolder(View view) {
        mStatus = (ViewGroup) view.findViewById(R.id.status);
        mIvIcon = (ImageView)view.findViewById(R.id.ivIcon);
        mTvTitle = (TextView)view.findViewById(R.id.tvTitle);
        mTvSubhead = (TextView)view.findViewById(R.id.tvSubhead);
    }
    
    @Override
    public void onBindViewHolder(POCardData data) {
        super.onBindViewHolder(data);
        
        // The cast throws ClassCastException if data of another type is bound here, even though
        // none of its fields is read.
        POCardNetworkOffData offData = (POCardNetworkOffData)data;
        
        // All content is constant, so every bind of a recycled holder gives the same card.
        mIvIcon.setImageResource(R.drawable.home_card_ico_alert);
        mTvTitle.setTextColor(Color.rgb(0x99, 0x99, 0x99));
        mTvTitle.setText(R.string.string_filemanager_network_not_available);
        mTvSubhead.setTextColor(Color.rgb(0xB9, 0xB9, 0xB9));
        mTvSubhead.setText(R.string.string_info_Offline);
    }
}
