/*
 * Binds the shared-documents card: a title, a move-to link, and a file list drawn by
 * FileListLayoutManager. The manager is made once per holder for SHARE_DOCUMENT. Each bind gives
 * it the new files and a new listener. Taps on the link, a file, or a file's info control are
 * reported as card actions with the bound data, plus the file item and view where they apply.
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
import com.privenex.service.card.data.POCardShareDocData;
import com.privenex.service.card.etc.FileListLayoutManager;
import com.privenex.service.card.event.ECardAction;
import com.word.office.document.word.reader.R;

public class POCardShareDocHolder extends POCardHolder {
	private TextView mTvContentTitle;
	private RelativeLayout mRlMoveTo;
	private TextView mTvMoveTo;
	private LinearLayout mLlFileList;
	
	private FileListLayoutManager mFileListLayoutManager;
	
	public POCardShareDocHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void onCreateHolder(View view) {
		mTvContentTitle = (TextView)view.findViewById(R.id.tvContentTitle);
		mRlMoveTo = (RelativeLayout)view.findViewById(R.id.rlMoveTo);
		mTvMoveTo = (TextView)view.findViewById(R.id.tvMoveTo);
		mLlFileList = (LinearLayout)view.findViewById(R.id.llFileList);
		// The manager is created with this holder's list container and the SHARE_DOCUMENT type,
		// and later binds reuse it.
		mFileListLayoutManager = new FileListLayoutManager(mLlFileList, IPOCardData.CardViewType.SHARE_DOCUMENT);
		
		mRlMoveTo = (RelativeLayout)view.findViewById(R.id.rlMoveTo);
	}
	
	@Override
	public void onBindViewHolder(final POCardData data) {
		super.onBindViewHolder(data);
		
		// The cast throws ClassCastException if data of another type is bound to this holder.
		POCardShareDocData recentDocData = (POCardShareDocData)data;
		
		mTvContentTitle.setText(R.string.shareList);
		mTvMoveTo.setText(R.string.home_card_share_move_to);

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
				// The tapped view follows the file item, so params holds the item at index 0 and
				// the view at index 1.
				onCardActionEventPerformed(ECardAction.FileItemInfoClicked, data, itemData, view);
			}
		});
	}
}
