/*
 * Binds the header card, made of a search row and a description built from the document count.
 * POCardHeaderData supplies a search flag, a drive-load flag and the count. The description takes
 * the count formatted for the locale, drops it into a string resource, and colours and underlines
 * it there. Taps on the search row and the description icon go to the shared card action listener.
 * Both listeners are replaced on each bind, so they refer to the item bound last.
 */
package com.privenex.service.card.holder;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.service.card.data.POCardData;
import com.privenex.service.card.data.POCardHeaderData;
import com.privenex.service.card.event.ECardAction;
import com.word.office.document.word.reader.R;

import java.text.NumberFormat;
import java.util.Locale;

public class POCardHeaderHolder extends POCardHolder {
	/**
	 * These view fields are public and are filled by onCreateHolder, which the base constructor
	 * calls. They are therefore set before this class's constructor body runs.
	 */
	public RelativeLayout mRlSearchRect;
	public TextView mTvSearchRect;
	public ImageView mIvLogo;
	public LinearLayout mLlSearch;
	public LinearLayout mLlDescription;
	public ImageView mIvDescription;
	public TextView mTvDescription;
	public RecyclerView mRecyclerView;

	public POCardHeaderHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void onCreateHolder(View view) {
		mIvLogo = (ImageView)view.findViewById(R.id.ivLogo);
		mLlSearch = (LinearLayout)view.findViewById(R.id.llSearch);
		mLlDescription = (LinearLayout)view.findViewById(R.id.llDesc);
		mTvDescription = (TextView)view.findViewById(R.id.tvDesc);
		mIvDescription = (ImageView)view.findViewById(R.id.ivDesc);
		mRlSearchRect = (RelativeLayout) view.findViewById(R.id.rlSearchRect);
		mTvSearchRect = (TextView) view.findViewById(R.id.tvSearchRect);
	}
	
	@Override
	public void onBindViewHolder(final POCardData data) {
		super.onBindViewHolder(data);
		
		POCardHeaderData headerData = (POCardHeaderData)data;
		boolean searchEnable = headerData.isSearchEnable();
		boolean driveLoad = headerData.isDriveLoad();
		int docCount = headerData.getDocCount();
		
		// The description text is shown only when search is enabled, the drive has loaded and the
		// count is positive; every other path hides it. It is made visible again once its text
		// is set.
		if (searchEnable) {
			mTvDescription.setVisibility(View.GONE);
			mIvDescription.setVisibility(View.GONE);
			mLlSearch.setVisibility(View.VISIBLE);
			if(driveLoad && docCount > 0) {
				// The count gets the default locale's grouping, so 12345 becomes "12,345" in an
				// English locale. The same formatted string is then searched for in the final
				// text, so the span covers the number exactly as shown.
				String decimalDocCount = NumberFormat.getNumberInstance(Locale.getDefault()).format(docCount);
				String text = mIvDescription.getContext().getString(R.string.home_top_doc_description, decimalDocCount);
				// indexOf finds the first place the number appears. For a text such as "You have
				// 1,234 documents", start is 9 and end is 9 + 5 = 14.
				int start = text.indexOf(decimalDocCount);
				int end = start + decimalDocCount.length();
				
				SpannableStringBuilder ssb = new SpannableStringBuilder(text);
				// Both spans are EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the
				// number would not pick up the colour or the underline.
				ssb.setSpan(new ForegroundColorSpan(Color.rgb(29, 127, 249)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				ssb.setSpan(new UnderlineSpan(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				
				mTvDescription.setText(ssb);
				mTvDescription.setVisibility(View.VISIBLE);
			} else
				mTvDescription.setVisibility(View.GONE);
		} else
			mTvDescription.setVisibility(View.GONE);
		
		// item click listener
		mLlSearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onCardActionEventPerformed(ECardAction.HeaderSearchClicked, data);
			}
		});
		// A tap on the description icon reports HeaderDescriptionClicked with the same bound data
		// object as the search row.
		mIvDescription.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onCardActionEventPerformed(ECardAction.HeaderDescriptionClicked, data);
			}
		});
	}
}
