/*
 * Binds the recent-documents card: a title, a move-to link, and a file list that
 * FileListLayoutManager draws into a LinearLayout. The manager is made once per holder for
 * RECENT_DOCUMENT and gets the new files and a new listener on each bind. Taps on the link, a
 * file, or a file's info control become card actions. Each action carries the bound data, plus the
 * file item and the tapped view where they apply.
 */
package com.privenex.service.card.holder;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.filemanager.FmFileItem;
import com.privenex.service.card.data.IPOCardData;
import com.privenex.service.card.data.POCardData;
import com.privenex.service.card.data.POCardRecentDocData;
import com.privenex.service.card.etc.FileListLayoutManager;
import com.privenex.service.card.event.ECardAction;
import com.word.office.document.word.reader.R;

public class POCardRecentDocHolder extends POCardHolder {
	private TextView mTvContentTitle;
	private RelativeLayout mRlMoveTo;
	private TextView mTvMoveTo;
	private LinearLayout mLlFileList;
	
	private FileListLayoutManager mFileListLayoutManager;

	public POCardRecentDocHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void onCreateHolder(View view) {
		mTvContentTitle = (TextView)view.findViewById(R.id.tvContentTitle);
		mRlMoveTo = (RelativeLayout)view.findViewById(R.id.rlMoveTo);
		mTvMoveTo = (TextView)view.findViewById(R.id.tvMoveTo);
		mLlFileList = (LinearLayout)view.findViewById(R.id.llFileList);
		// The manager is tied to this holder's list container and lives as long as the holder, so
		// later binds reuse it.
		mFileListLayoutManager = new FileListLayoutManager(mLlFileList, IPOCardData.CardViewType.RECENT_DOCUMENT);
		
		mRlMoveTo = (RelativeLayout)view.findViewById(R.id.rlMoveTo);
	}
	
	@Override
	public void onBindViewHolder(final POCardData data) {
		super.onBindViewHolder(data);
		
		POCardRecentDocData recentDocData = (POCardRecentDocData)data;
		
		mTvContentTitle.setText(R.string.recent);
		mTvMoveTo.setText(R.string.home_card_recent_move_to);

		// The whole data object goes along with the file list.
		mFileListLayoutManager.updateFileList(data, recentDocData.getFileList());
		
		// item click listener
		mRlMoveTo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onCardActionEventPerformed(ECardAction.MoveToViewClicked, data);
			}
		});
		
		mFileListLayoutManager.setOnFileListLayoutListener(new FileListLayoutManager.OnFileListLayoutListener() {
			@Override
			public void onClickFileItem(FmFileItem itemData) {
				onCardActionEventPerformed(ECardAction.FileItemClicked, data, itemData);
			}
			
			@Override
			public void onClickFileItemInfo(View view, FmFileItem itemData) {
				// Info clicks add the tapped view after the file item. A listener reading params
				// finds the item at index 0 and the view at index 1.
				onCardActionEventPerformed(ECardAction.FileItemInfoClicked, data, itemData, view);
			}
		});
	}
}
