/*
 * Shows three rows of storage icons (primary, secondary and third) inside a container, each row a
 * HeaderLinearLayout whose children after the header are inflated icon views. The data setters
 * resize a row to its list and attach each UIStorageInfo to the StorageIconHolder kept in the
 * child view's tag. updateStorageList then draws the icon and selected state and hooks up the
 * shared click handlers. updateSelectState clears every selection, marks the matching entries and
 * redraws, so it expects all three lists to have been set first.
 */
package com.privenex.service.component;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.privenex.common.constants.EStorageType;
import com.privenex.common.polink.UIStorageInfo;
import com.privenex.filemanager.webstorage.Account;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;
import java.util.Iterator;

public class NavigatorMiniListViewController {

    public interface OnStorageIconLongClickListener
	{
    	boolean onStorageIconLongClick(UIStorageInfo storageInfo);
	}
	
	public interface OnStorageIconClickListener
	{
		void onStorageIconClick(UIStorageInfo storageInfo);
	}
	
	// private member
	private final Activity mActivity;
	private final ViewGroup mContainer;
	
	// listener
	private OnStorageIconClickListener mStorageClickListener;
	private OnStorageIconLongClickListener mStorageLongClickListener;
	
	// resource object
	private ArrayList<UIStorageInfo> mPrimaryStorageData;
	private ArrayList<UIStorageInfo> mSecondaryStorageData;
	private ArrayList<UIStorageInfo> mThirdStorageData;
	private HeaderLinearLayout mPrimaryStorage;
	private HeaderLinearLayout mSecondaryStorage;
	private HeaderLinearLayout mThirdStorage;
	

	/**
	 * The three rows are found by id inside the container. A row whose id is absent stays null,
	 * and updateStorageList skips it.
	 */
	public NavigatorMiniListViewController(Activity activity, ViewGroup container)
	{
		mActivity = activity;
		mContainer = container;

		mPrimaryStorage = (HeaderLinearLayout)mContainer.findViewById(R.id.llPrimaryStorage);
		mSecondaryStorage = (HeaderLinearLayout)mContainer.findViewById(R.id.llSecondaryStorage);
		mThirdStorage = (HeaderLinearLayout)mContainer.findViewById(R.id.llThirdStorage);
	}

	/***************************************************************
	 * Setters
	 ***************************************************************/

	public void setStorageIconClickListener(OnStorageIconClickListener listener)
	{
		mStorageClickListener = listener;
		// Redraws every row. The shared handlers read the listener when a click happens, so a
		// listener set later still takes effect.
		updateStorageList();
	}
	
	public void setStorageIconLongClickListener(OnStorageIconLongClickListener listener)
	{
		mStorageLongClickListener = listener;
		updateStorageList();
	}

    public void setPrimaryStorageData(ArrayList<UIStorageInfo> data)
    {
        mPrimaryStorageData = data;
        // Only resizes the row and attaches the data; the icons are not redrawn until
        // updateStorageList runs.
        setupStorageLayout(mPrimaryStorageData, mPrimaryStorage);
    }

    public void setSecondaryStorageData(ArrayList<UIStorageInfo> data)
    {
        mSecondaryStorageData = data;
        setupStorageLayout(mSecondaryStorageData, mSecondaryStorage);
    }

    public void setThirdStorageData(ArrayList<UIStorageInfo> data)
    {
        mThirdStorageData = data;
        setupStorageLayout(mThirdStorageData, mThirdStorage);
    }

	/***************************************************************
	 * Methods
	 ***************************************************************/

	public void updateStorageList()
	{
		// A row is drawn only once both its view and its data exist. The header child is skipped
		// because only icon children carry a StorageIconHolder tag.
		if(mPrimaryStorage != null && mPrimaryStorageData != null)
		{
			int iStorageCnt = mPrimaryStorage.getChildCount();

			for ( int i = 0 ; i < iStorageCnt ; i++ )
			{
				View storage = mPrimaryStorage.getChildAt( i );

				if(!storage.equals(mPrimaryStorage.getHeaderView()))
					bindStorageIcon((StorageIconHolder)storage.getTag());
			}
		}
		
		if(mSecondaryStorage != null && mSecondaryStorageData != null)
		{
			int iStorageCnt = mSecondaryStorage.getChildCount();

			for ( int i = 0 ; i < iStorageCnt ; i++ )
			{
				View storage = mSecondaryStorage.getChildAt( i );

				if(!storage.equals(mSecondaryStorage.getHeaderView()))
					bindStorageIcon((StorageIconHolder)storage.getTag());
			}
		}
		
		if(mThirdStorage != null && mThirdStorageData != null)
		{
			int iStorageCnt = mThirdStorage.getChildCount();

			for ( int i = 0 ; i < iStorageCnt ; i++ )
			{
				View storage = mThirdStorage.getChildAt( i );

				if(!storage.equals(mThirdStorage.getHeaderView()))
					bindStorageIcon((StorageIconHolder)storage.getTag());
			}
		}
	}

	/**
	 * Takes the icon image from the storage type and the pressed look from the selected flag. It
	 * tags the button with its holder so the click handlers can reach mStorageInfo.
	 */
	private void bindStorageIcon(StorageIconHolder holder)
	{
		UIStorageInfo storage = holder.mStorageInfo;

		holder.mIbIcon.setImageResource(getStorageIcon(storage.getType()));
		holder.mIbIcon.setSelected(storage.isSelected());

		// tag for OnClickListener
		holder.mIbIcon.setTag(holder);

		holder.mIbIcon.setOnClickListener(mClickListener);
		holder.mIbIcon.setOnLongClickListener(mLongClickListener);
	}

	/**
	 * Calls setSelected(false) on every entry first, so at most the entries matched below end up
	 * selected.
	 */
	public void updateSelectState(EStorageType type)
	{
		for (UIStorageInfo info : mPrimaryStorageData)
			info.setSelected(false);

		for (UIStorageInfo info : mSecondaryStorageData)
			info.setSelected(false);

		for (UIStorageInfo info : mThirdStorageData)
			info.setSelected(false);


		// A cloud type is matched only against the secondary list, by account id and account type.
		// An entry whose account id is empty never matches, and only the first match is selected.
		if(type.isCloudDriveType())
		{
			Account account = type.getCloudAccount();

			for (UIStorageInfo info : mSecondaryStorageData) {
				Account cloudAccount = info.getAccount();
				if(cloudAccount != null && account != null && !TextUtils.isEmpty(cloudAccount.getId())) {
					if(cloudAccount.getId().equals(account.getId()))
						if(cloudAccount.getType() == account.getType())
						{
							info.setSelected(true);
							break;
						}
				}
			}
		}
		else
		{
			// For other types, the first entry of each list with an equal type is selected, so up
			// to three entries can be selected at once.
			for (UIStorageInfo info : mPrimaryStorageData)
				if(info.getType().equals(type))
				{
					info.setSelected(true);
					break;
				}

			for (UIStorageInfo info : mSecondaryStorageData)
			{
				if(info.getType().equals(type))
				{
					info.setSelected(true);
					break;
				}
			}

			for (UIStorageInfo info : mThirdStorageData)
				if(info.getType().equals(type))
				{
					info.setSelected(true);
					break;
				}
		}

		updateStorageList();
	}

	private void setupStorageLayout(ArrayList<UIStorageInfo> data, HeaderLinearLayout layout)
	{
		// Brings the count of icon children in line with the data. For example, with 2 icons and 5
		// entries, 3 holders are inflated and appended; with 2 icons and 1 entry, one icon is
		// removed.
		int iCurrentCnt = layout.getChildCountWithoutHeader();
		int iValueCnt = data.size();

		if(iCurrentCnt != iValueCnt)
        {
			if (iCurrentCnt < iValueCnt) {
                for (int i = 0; i < (iValueCnt - iCurrentCnt); i++) {
                    // The holder starts without data; the loop below attaches the entry.
                    StorageIconHolder holder = makeStorage(null);
                    holder.mView.setTag(holder);
                    layout.addView(holder.mView);
                }
            } else {
    			layout.removeViewsWithoutHeader(iCurrentCnt - iValueCnt);
    		}
        }

		int iStorageCnt = layout.getChildCount();

		// j counts only non-header children, so the j-th icon gets data[j] whatever the header's
		// position.
		for ( int i = 0, j = 0 ; i < iStorageCnt ; i++ )
		{
			View storage = layout.getChildAt( i );

			if(!storage.equals(layout.getHeaderView()))
			{
				UIStorageInfo storageInfo = data.get(j++);
				StorageIconHolder holder = (StorageIconHolder)storage.getTag();
				holder.mStorageInfo = storageInfo;
			}
		}
	}

	public class StorageIconHolder
	{
		public View mView;
		public ImageButton mIbIcon;
		public UIStorageInfo mStorageInfo;
	}

	private StorageIconHolder makeStorage(UIStorageInfo storageInfo)
	{
		StorageIconHolder holder = new StorageIconHolder();
		holder.mView = LayoutInflater.from(mActivity).inflate(R.layout.list_item_navigator_icon, null);
		holder.mStorageInfo = storageInfo;
		// ui
		holder.mIbIcon	= (ImageButton)holder.mView.findViewById(R.id.ibIcon);

		return holder;
	}

	/**
	 * Any type not listed falls through to the OneDrive drawable.
	 */
	private int getStorageIcon(EStorageType type) {

		switch(type)
		{
			// Home Top Menu..
			case AllDocuments:	return R.drawable.navi_ico_all_document;
			case Recent:		return R.drawable.navi_ico_recent;
			case Favorite:		return R.drawable.navi_ico_starred;

			// Primary Storage..
			case SDCard:		return R.drawable.navi_ico_local;
			case ExtSdcard:		return R.drawable.navi_ico_sdcard;
			case USB:			return R.drawable.navi_ico_usb;
			
			// Secodary Storage..
			case DropBox:		return R.drawable.navi_ico_dropbox;
			case Box:			return R.drawable.navi_ico_boxnet;
			case GoogleDrive:	return R.drawable.navi_ico_google;
			case ucloud:		return R.drawable.navi_ico_ucloud;
			case WebDAV:		return R.drawable.navi_ico_webdav;
			case OneDrive:		return R.drawable.navi_ico_onedrive;
			case SugarSync:		return R.drawable.navi_ico_sugarsync;
			case Frontia:		return R.drawable.sidnavi_ico_frontia;
			case Vdisk:			return R.drawable.sidnavi_ico_vdisk;
			case AmazonCloud:	return R.drawable.navi_ico_amazon;
		}

		return R.drawable.navi_ico_onedrive;
	}

	// 클릭
    public View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Clicks are ignored while no listener is registered.
			if(mStorageClickListener != null) {
				StorageIconHolder holder = (StorageIconHolder) v.getTag();
				UIStorageInfo info = holder.mStorageInfo;
				mStorageClickListener.onStorageIconClick(info);
			}
		}
	};
	
	// 롱클릭
    private View.OnLongClickListener mLongClickListener = new View.OnLongClickListener() {

        @Override
        public boolean onLongClick(View v) {
            // Without a listener the long click is reported as not consumed.
            boolean bConsume = false;

			if(mStorageLongClickListener != null) {
				StorageIconHolder holder = (StorageIconHolder) v.getTag();
				UIStorageInfo info = holder.mStorageInfo;
				bConsume = mStorageLongClickListener.onStorageIconLongClick(info);
			}

            return bConsume;
        }
    };
}
