/*
 * Fills a LinearLayout with one row per file, up to three rows on phones and five on tablets.
 * updateFileList first grows or shrinks the container's children toward the file count, capped at
 * that maximum, then binds the shown files to the rows in order. Each new row is inflated together
 * with a FileItemLayoutHolder, which is stored as the row's tag so later updates can reuse it.
 * Clicks on a row or its menu button go to the listener set through setOnFileListLayoutListener,
 * if one is set. The card view type decides whether the owner name and the date text are filled
 * in.
 */
package com.privenex.service.card.etc;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.filemanager.FmFileItem;
import com.privenex.service.card.data.IPOCardData;
import com.privenex.service.card.data.POCardData;
import com.privenex.util.DeviceUtil;
import com.privenex.util.StringUtil;

import java.util.ArrayList;

public class FileListLayoutManager {
	
	/**
	 * The initial value only matters until the constructor replaces it based on the device type.
	 */
	private int mMaxCount = 3;
	private static final int MAX_FILELIST_COUNT_PHONE = 3;
	private static final int MAX_FILELIST_COUNT_TABLET = 5;
	private final LinearLayout mContainer;
	private final IPOCardData.CardViewType mCardViewType;
	
	private OnFileListLayoutListener mFilelistListener;
	
	private Context mContext;	
	
	public interface OnFileListLayoutListener
	{
		void onClickFileItem(FmFileItem item);
		void onClickFileItemInfo(View v, FmFileItem item);
	}
	
	
	public FileListLayoutManager(LinearLayout container, IPOCardData.CardViewType cardViewType)
	{
		mContainer = container;
		mCardViewType = cardViewType;
		mContext = container.getContext();
		
		// maximum number of file items shown, by device type
		mMaxCount = DeviceUtil.isTablet(container.getContext()) ? MAX_FILELIST_COUNT_TABLET : MAX_FILELIST_COUNT_PHONE;
	}
	
	public void setOnFileListLayoutListener(OnFileListLayoutListener listener)
	{
		mFilelistListener = listener;
	}
	
	/**
	 * Rows are reused rather than rebuilt: existing children stay, and only the difference in
	 * count is added or removed before every shown row is rebound.
	 */
	public void updateFileList(POCardData cardData, ArrayList<FmFileItem> arrRecentFiles)
	{
		int containerChildCount = mContainer.getChildCount();
		
		// add item views
		if(containerChildCount < mMaxCount && arrRecentFiles.size() > containerChildCount)
		{
			int size = arrRecentFiles.size() > mMaxCount ? mMaxCount : arrRecentFiles.size();
			int distance = size - containerChildCount;
			for(int i = 0; i < distance; i++)
			{
				FileItemLayoutHolder holder = createFileViewHolder();
				holder.mView.setTag(holder);
				mContainer.addView(holder.mView);
			}
		}
		else if(containerChildCount > mMaxCount) // remove item views
		{
			int distance = containerChildCount - mMaxCount;
			for(int i = 0; i < distance; i++)
				mContainer.removeViewAt(0);
		}
		else if(arrRecentFiles.size() < containerChildCount) // remove item views
		{
			int distance = containerChildCount - arrRecentFiles.size();
			for(int i = 0; i < distance; i++)
			{
				mContainer.removeViewAt(0);
			}
		}
		
		//file item 
		for(int i = 0 ;  i < arrRecentFiles.size(); i ++)
		{
			// Stops at the cap, since no rows exist beyond mMaxCount.
			if(i == mMaxCount)
				break;
			
			// Depends on the holder tag set when the row was created; a child added without that
			// tag would fail here.
			FileItemLayoutHolder holder = (FileItemLayoutHolder) mContainer.getChildAt(i).getTag();
			bindFileItem(holder, cardData, arrRecentFiles.get(i));
			
			// Hides the divider under the last visible row. With 5 files on a phone, row 2
			// (mMaxCount-1) has none; with 2 files, row 1 has none.
			holder.mDivider.setVisibility( i == arrRecentFiles.size()-1 || i == mMaxCount-1 ? View.INVISIBLE : View.VISIBLE);
		}
	}
	
	/**
	 * Every field and listener is reset on each call, because the row may have shown a different
	 * file before. The click listeners capture this call's fileItem.
	 */
	private void bindFileItem(FileItemLayoutHolder holder, final POCardData cardData, final FmFileItem fileItem)
	{
		holder.mView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				// The listener is read when the click happens, so a listener set after binding
				// still receives clicks.
				if( mFilelistListener != null )
					mFilelistListener.onClickFileItem(fileItem);
			}
		});
		
		holder.mIvIcon.setImageResource(fileItem.getFileResID());
		holder.mIvShareDoc.setVisibility(android.view.View.GONE);
		holder.mTvOwnerName.setVisibility(android.view.View.GONE);
		
		// The not-downloaded icon is shown only for files; folders and downloaded files hide it.
		if(	!fileItem.isDownload && !fileItem.isFolder()){
			holder.mIvStateIcon.setVisibility(android.view.View.VISIBLE);
			holder.mIvStateIcon.setImageResource(com.word.office.document.word.reader.R.drawable.ico_file_state_not_downloaded);
		}else{
			holder.mIvStateIcon.setVisibility(android.view.View.GONE);
		}
		
		if(mCardViewType == IPOCardData.CardViewType.RECENT_DOCUMENT)
		{
			holder.mTvOwnerName.setVisibility(android.view.View.VISIBLE);
			// The owner name is cut to 13 characters with an ellipsis at the end.
			holder.mTvOwnerName.setText(StringUtil.getEllipsizedString(fileItem.ownerName, 13, TextUtils.TruncateAt.END));
		}
		
		holder.mTvFileName.setText(fileItem.getFullFileName());
		holder.mIbFileMenu.setFocusable(true);
		holder.mIbFileMenu.setVisibility(android.view.View.VISIBLE);
		holder.mIbFileMenu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				if( mFilelistListener != null )
				{
					mFilelistListener.onClickFileItemInfo(v, fileItem);
				}
			}
		});
		
		// For other card types the description keeps whatever text the row had before.
		if(mCardViewType == IPOCardData.CardViewType.RECENT_DOCUMENT)
		{
			holder.mTvFileDescription.setText(fileItem.getDateString(mContext, true));
		}
		// This overrides the visibility set above for every card type: on a phone in portrait the
		// owner name is hidden, otherwise it is shown.
		if(DeviceUtil.isPhone(mContext) && DeviceUtil.isPortrait(mContext))
		{
			holder.mTvOwnerName.setVisibility(android.view.View.GONE);
		}
		else
		{
			holder.mTvOwnerName.setVisibility(android.view.View.VISIBLE);
		}
		
		holder.mIvStarredDoc.setVisibility(android.view.View.VISIBLE);
		// A positive starredTime marks the file as starred; zero or a negative value clears the
		// check.
		if(fileItem.starredTime > 0)
		{
			holder.mIvStarredDoc.setChecked(true);
		}
		else
		{
			holder.mIvStarredDoc.setChecked(false);
		}
		
		holder.mIvStarredDoc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
			}
		});
	}
	
	private FileItemLayoutHolder createFileViewHolder()
	{
		LayoutInflater inflater = LayoutInflater.from(mContext);
		
		// Inflating with a null parent ignores the XML root's layout params, so addView later
		// gives the row the container's default params.
		View comp = inflater.inflate(com.word.office.document.word.reader.R.layout.list_item_file, null);
		
		FileItemLayoutHolder holder = new FileItemLayoutHolder();
		holder.mView = comp;
		holder.mRlIconContainer = (RelativeLayout)comp.findViewById(com.word.office.document.word.reader.R.id.rlIconContainer);
		holder.mIvIcon = (ImageView)comp.findViewById(com.word.office.document.word.reader.R.id.ivIcon);
		holder.mIvStateIcon = (ImageView)comp.findViewById(com.word.office.document.word.reader.R.id.ivStateIcon);
		holder.mIbFileMenu = (ImageButton)comp.findViewById(com.word.office.document.word.reader.R.id.ibFileMenu);
		holder.mRlFileInfo = (RelativeLayout)comp.findViewById(com.word.office.document.word.reader.R.id.rlFileInfo);
		holder.mRlFileName = (RelativeLayout)comp.findViewById(com.word.office.document.word.reader.R.id.rlFileName);
		holder.mTvFileName = (TextView)comp.findViewById(com.word.office.document.word.reader.R.id.tvFileName);
		holder.mTvFileDescription = (TextView)comp.findViewById(com.word.office.document.word.reader.R.id.tvFileDescription);
		holder.mTvOwnerName = (TextView)comp.findViewById(com.word.office.document.word.reader.R.id.tvOwnerName);
		holder.mIvShareDoc = (ImageView)comp.findViewById(com.word.office.document.word.reader.R.id.ivShareDoc);
		holder.mIvStarredDoc = (CheckBox)comp.findViewById(com.word.office.document.word.reader.R.id.ivStarredDoc);
		holder.mDivider = (View)comp.findViewById(com.word.office.document.word.reader.R.id.divider);
		
		
		
		return holder;
	}
	
	/**
	 * Caches the row's child views so that rebinding does not look them up again; the fields are
	 * filled in createFileViewHolder.
	 */
	public class FileItemLayoutHolder
	{
		View mView;
		RelativeLayout mRlIconContainer;
		ImageView mIvIcon;
		ImageView mIvStateIcon;
		public ImageButton mIbFileMenu;
		RelativeLayout mRlFileInfo;
		RelativeLayout mRlFileName;
		public TextView mTvFileName;
		public TextView mTvExFileInfo;
		TextView mTvFileDescription;
		TextView mTvOwnerName;
		ImageView mIvShareDoc;
		CheckBox mIvStarredDoc;
		public View mDivider;
	}
	
}
