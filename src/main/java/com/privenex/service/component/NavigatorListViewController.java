/*
 * Keeps three groups of storage rows in sync with three lists of UIStorageInfo and forwards row
 * taps to outside listeners. Each data setter stores its list, grows or shrinks its
 * HeaderLinearLayout to one row per item, and points each row's StorageHolder at its item without
 * drawing anything. updateStorageList then redraws every non-header row from its item, and
 * updateSelectState recomputes selection flags before calling it. A tap or long press on a row
 * reads the StorageHolder from the row's container tag and passes that holder's UIStorageInfo to
 * the registered listener. updateSelectState walks the primary and secondary lists without a null
 * check, so both setters must run before it.
 */
package com.privenex.service.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.common.constants.EStorageType;
import com.privenex.common.polink.UIStorageInfo;
import com.privenex.filemanager.webstorage.Account;
import com.privenex.filemanager.webstorage.define.WSDefine;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class NavigatorListViewController {

	private static final String TAG = "NavigatorListViewController";

	private Activity mActivity;

	/**
	 * Each container keeps one header child among its rows, and every loop over children here
	 * skips it.
	 */
	private HeaderLinearLayout mPrimaryStorage;
	private HeaderLinearLayout mSecondaryStorage;
	private HeaderLinearLayout mThirdStorage;

	/**
	 * Rows are matched to these lists by position, counting only non-header children, so row order
	 * follows list order.
	 */
	private ArrayList<UIStorageInfo> mPrimaryStorageData;
	private ArrayList<UIStorageInfo> mSecondaryStorageData;
	private ArrayList<UIStorageInfo> mThirdStorageData;

	private OnStorageClickListener mStorageClickListener;
	private OnStorageLongClickListener mStorageLongClickListener;

	/**
	 * Looked up once and only handed out through the getters; nothing here binds or listens on
	 * them.
	 */
	private View mFooter;
	private View mSetting;

	/**
	 * The setters use these containers without a null check, so a group whose view id is not found
	 * in drawerView must never be given data.
	 */
	public NavigatorListViewController(Activity activity, ViewGroup drawerView) {
		this.mActivity = activity;

		mFooter = (View) drawerView.findViewById(R.id.addCloud);
		mSetting = (View) drawerView.findViewById(R.id.setting);

		mPrimaryStorage = (HeaderLinearLayout) drawerView.findViewById(R.id.llPrimaryStorage);
		mSecondaryStorage = (HeaderLinearLayout) drawerView.findViewById(R.id.llSecondaryStorage);
		mThirdStorage = (HeaderLinearLayout) drawerView.findViewById(R.id.llThirdStorage);
	}

	/**
	 * A group is skipped while its list is still null, so setting a listener before any data is
	 * safe; every non-header row must already carry a StorageHolder tag from setupStorageLayout.
	 */
	public void updateStorageList() {

		if (mPrimaryStorage != null && mPrimaryStorageData != null) {

			int count = mPrimaryStorage.getChildCount();

			for (int i = 0; i < count; i++) {
				View child = mPrimaryStorage.getChildAt(i);

				// The header is a child of the same layout, so it is spotted by equality and left
				// unbound.
				if (child.equals(mPrimaryStorage.getHeaderView())) {
					continue;
				}

				StorageHolder holder = (StorageHolder) child.getTag();
				bindPrimaryStorage(holder);
			}
		}

		if (mSecondaryStorage != null && mSecondaryStorageData != null) {
			int count = mSecondaryStorage.getChildCount();

			for (int i = 0; i < count; i++) {
				View child = mSecondaryStorage.getChildAt(i);

				if (child.equals(mSecondaryStorage.getHeaderView())) {
					continue;
				}

				StorageHolder holder = (StorageHolder) child.getTag();
				bindSecondaryStorage(holder);
			}
		}

		if (mThirdStorage != null && mThirdStorageData != null) {
			int count = mThirdStorage.getChildCount();

			for (int i = 0; i < count; i++) {
				View child = mThirdStorage.getChildAt(i);

				if (child.equals(mThirdStorage.getHeaderView())) {
					continue;
				}

				StorageHolder holder = (StorageHolder) child.getTag();
				bindThirdStorage(holder);
			}
		}
	}

	/**
	 * Only the primary and secondary lists are cleared and re-marked; third-group flags are never
	 * changed here. In each list, at most one item ends up selected.
	 */
	public void updateSelectState(EStorageType taskState) {
		for (UIStorageInfo item : mPrimaryStorageData) {
			item.setSelected(false);
		}

		for (UIStorageInfo item : mSecondaryStorageData) {
			item.setSelected(false);
		}

		// 클라우드 외에 것들은 클라우드와 독립적으로 판단
		if (taskState.isCloudDriveType()) {

			// If the task has no account, the check below never passes and no secondary item is
			// selected.
			Account accountInfo = taskState.getCloudAccount();

			for (UIStorageInfo item : mSecondaryStorageData) {
				Account storageAccount = item.getAccount();

				if (storageAccount == null) {
					continue;
				}

				// 계정 정보가 같아야 한다.
				if (accountInfo != null && !TextUtils.isEmpty(storageAccount.getId()) && storageAccount.getId().equals(accountInfo.getId()) && (storageAccount.getType() == accountInfo.getType())) {
					item.setSelected(true);
					break;
				}
			}
		} else if (taskState.isLocalStorageType()) {
			// Local storage and the fallback branch below act the same: the first item of each
			// list whose type equals taskState is selected. For example, with taskState Recent and
			// Recent only in the primary list, one primary row is selected and no secondary row
			// is.
			for (UIStorageInfo item : mPrimaryStorageData) {
				if (item.getType().equals(taskState)) {

					item.setSelected(true);
					break;
				}
			}

			for (UIStorageInfo item : mSecondaryStorageData) {
				if (item.getType().equals(taskState)) {
					item.setSelected(true);
					break;
				}
			}
		} else {

			// Same matching by type as the local branch above.
			for (UIStorageInfo item : mPrimaryStorageData) {
				if (item.getType().equals(taskState)) {

					item.setSelected(true);
					break;
				}
			}

			for (UIStorageInfo item : mSecondaryStorageData) {
				if (item.getType().equals(taskState)) {
					item.setSelected(true);
					break;
				}
			}
		}

		// The flags alone change nothing on screen; rebinding turns them into text colors, icons
		// and view selection.
		updateStorageList();
	}

	/**
	 * Existing rows are reused and only the item references change; nothing is drawn until
	 * updateStorageList runs.
	 */
	public void setPrimaryStorageData(ArrayList<UIStorageInfo> primaryStorageData) {
		mPrimaryStorageData = primaryStorageData;
		setupStorageLayout(mPrimaryStorageData, mPrimaryStorage);
	}

	public void setSecondaryStorageData(ArrayList<UIStorageInfo> storageDrawerData) {
		mSecondaryStorageData = storageDrawerData;
		setupStorageLayout(mSecondaryStorageData, mSecondaryStorage);

	}

	public void setThirdStorageData(ArrayList<UIStorageInfo> thirdStorageData) {
		mThirdStorageData = thirdStorageData;
		setupStorageLayout(mThirdStorageData, mThirdStorage);
	}

	/**
	 * Makes the non-header child count equal fileInfo.size(), then walks the children and gives
	 * each row the next item in order. For example, with 2 rows and 5 items, 3 new rows are
	 * appended, then items 0 to 4 are assigned to the 5 rows. The rows are not bound here.
	 */
	private void setupStorageLayout(ArrayList<UIStorageInfo> fileInfo, HeaderLinearLayout linearLayout) {
		int currentChildCount = linearLayout.getChildCountWithoutHeader();

		int newChildCount = fileInfo.size();

		/** 자식 수가 데이터 수보다 적으면 모자른 만큼 추가하고, 많으면 남는 만큼 제거 */
		if (currentChildCount != newChildCount) {
			if (currentChildCount < newChildCount) {
				for (int index = 0; index < newChildCount - currentChildCount; index++) {
					// The new holder starts without an item; the assignment loop below fills it
					// in.
					StorageHolder holder = makeStorage(null);
					// The root row carries the holder for updateStorageList; bind methods also tag
					// the inner container, which is the view the click handlers see.
					holder.mView.setTag(holder);
					linearLayout.addView(holder.mView);
				}
			} else {
				int removedCount = currentChildCount - newChildCount;
				linearLayout.removeViewsWithoutHeader(removedCount);
			}
		}

		int count = linearLayout.getChildCount();
		// i walks all children including the header, while j counts only rows. After the resize
		// the row count equals fileInfo.size(), so j never goes past the list.
		for (int i = 0, j = 0; i < count; i++) {
			View view = linearLayout.getChildAt(i);

			if (view.equals(linearLayout.getHeaderView())) {
				continue;
			}

			UIStorageInfo info = fileInfo.get(j++);

			StorageHolder holder = (StorageHolder) view.getTag();
			holder.mStorageInfo = info;
		}
	}

	/**
	 * Rebinding is not needed for taps to reach the new listener, since the handlers read the
	 * field at tap time; it only re-attaches the same handlers.
	 */
	public void setStorageClickListener(OnStorageClickListener listener) {
		mStorageClickListener = listener;
		updateStorageList();
	}

	public void setStorageLongClickListener(OnStorageLongClickListener listener) {
		mStorageLongClickListener = listener;
		updateStorageList();
	}

	public View getFooterView() {
		return mFooter;
	}

	public View getSettingView() {
		return mSetting;
	}

	/**
	 * Inflating with a null parent drops the XML root's layout params, so addView gives the row
	 * the container's default params.
	 */
	private StorageHolder makeStorage(UIStorageInfo info) {
		StorageHolder holder = new StorageHolder();

		View row =  LayoutInflater.from(mActivity).inflate(R.layout.list_item_navigator_child, null);
		holder.mContainerLayout = (LinearLayout) row.findViewById(R.id.rlContainer);
		holder.mIvIcon = (ImageView) row.findViewById(R.id.ivIcon);
		holder.mTvTitle = (TextView) row.findViewById(R.id.tvTitle);
		holder.mLeftMargin = row.findViewById(R.id.margin);

		holder.mView = row;
		holder.mStorageInfo = info;

		return holder;
	}

	/**
	 * Title text comes from the storage type's string resource, and the icon and text color follow
	 * the item's selected flag.
	 */
	private void bindPrimaryStorage(StorageHolder holder) {
		UIStorageInfo storageInfo = holder.mStorageInfo;

		if( storageInfo.isSelected() ){
			holder.mTvTitle.setTextColor( mActivity.getResources().getColorStateList( R.color.navi_menu_text_selected ) );
		}else{
			holder.mTvTitle.setTextColor( mActivity.getResources().getColorStateList( R.color.navi_menu_text ) );
		}

		holder.mTvTitle.setText(storageInfo.getType().getResId());
		holder.mIvIcon.setImageDrawable(getStorageIcon(mActivity, storageInfo.getType(), storageInfo.isSelected()));
		holder.mIvIcon.setFocusable(false);
		// Click handlers receive the container, not the root row, so the holder must be tagged
		// here for them to find the item.
		holder.mContainerLayout.setTag(holder);
		holder.mContainerLayout.setSelected(storageInfo.isSelected());
		holder.mContainerLayout.setOnClickListener(mClickListener);
		holder.mContainerLayout.setOnLongClickListener(mLongClickListener);

	}

	/**
	 * Like the primary binding, but also shows a left margin for local storage types other than
	 * AllDocuments and hides it for AllDocuments and every non-local type.
	 */
	private void bindSecondaryStorage(StorageHolder holder) {
		UIStorageInfo storageInfo = holder.mStorageInfo;

		boolean isSelected = storageInfo.isSelected();
		holder.mTvTitle.setText(storageInfo.getType().getResId());
		Drawable icon = getStorageIcon(mActivity, storageInfo.getType(), isSelected);

		if( storageInfo.isSelected() ){
			holder.mTvTitle.setTextColor( mActivity.getResources().getColorStateList( R.color.navi_menu_text_selected ) );
		}else{
			holder.mTvTitle.setTextColor( mActivity.getResources().getColorStateList(R.color.navi_menu_text ) );
		}


		if( storageInfo.getType() == EStorageType.AllDocuments || !storageInfo.isLocalStorageType() ){
			holder.mLeftMargin.setVisibility(View.GONE);
		}else{
			holder.mLeftMargin.setVisibility(View.VISIBLE);
		}

		holder.mIvIcon.setImageDrawable(icon);
		holder.mIvIcon.setFocusable(false);
		holder.mContainerLayout.setTag(holder);
		holder.mContainerLayout.setSelected(storageInfo.isSelected());
		holder.mContainerLayout.setOnClickListener(mClickListener);
		holder.mContainerLayout.setOnLongClickListener(mLongClickListener);
	}

	/**
	 * The title is the account id and is left as it was when the item has no account.
	 * getCloudImage reads the account's type, so items in this group are expected to carry an
	 * account.
	 */
	private void bindThirdStorage(StorageHolder holder) {
		UIStorageInfo storageInfo = holder.mStorageInfo;
		boolean isSelected = storageInfo.isSelected();
		Account account = storageInfo.getAccount();

		if (account != null) {

			String titleName = account.getId();

			// WebDAV 계정 ID는 "<>"로 구분된 앞의 두 토큰을 두 줄로 표시
			if (storageInfo.getType() == EStorageType.WebDAV) {
				// The delimiter set is the single characters '<' and '>', and empty tokens are
				// skipped. For example, "alice<>server<>docs" yields "alice\nserver". A single
				// token becomes the whole title, and an id with no tokens stays unchanged.
				StringTokenizer st = new StringTokenizer(titleName, "<>");
				int i = 0;
				while (st.hasMoreTokens()) {
					if (i == 0) {
						titleName = st.nextToken();
					} else if (i == 1) {
						titleName += "\n" + st.nextToken();
						break;
					}
					i++;
				}
			}

			holder.mTvTitle.setText(titleName);
		}

		// Returns null for account types it does not list, which leaves the row without an icon.
		Drawable icon = getCloudImage(account, isSelected);

		if( storageInfo.isSelected() ){
			holder.mTvTitle.setTextColor( mActivity.getResources().getColorStateList( R.color.navi_menu_text_selected ) );
		}else{
			holder.mTvTitle.setTextColor( mActivity.getResources().getColorStateList( R.color.navi_menu_text ) );
		}

		holder.mIvIcon.setImageDrawable(icon);
		holder.mIvIcon.setFocusable(false);
		holder.mContainerLayout.setTag(holder);
		holder.mContainerLayout.setSelected(storageInfo.isSelected());
		holder.mContainerLayout.setOnClickListener(mClickListener);
		holder.mContainerLayout.setOnLongClickListener(mLongClickListener);
	}



	/**
	 * Ties one inflated row to its item. mView is the row root, mContainerLayout is the part that
	 * receives clicks, and mStorageInfo is replaced by setupStorageLayout whenever data is reset.
	 */
	public class StorageHolder {
		public View mView;
		public LinearLayout mContainerLayout;
		public ImageView mIvIcon;
		public TextView mTvTitle;
		public View mLeftMargin;
		public UIStorageInfo mStorageInfo;
	}

	public interface OnStorageClickListener {
		void onStorageClick(UIStorageInfo storageInfo);
	}

	public interface OnStorageLongClickListener {
		boolean onStorageLongClick(UIStorageInfo storageInfo);
	}

	/**
	 * Does nothing while no storage listener is set, so taps before registration are dropped.
	 */
	public View.OnClickListener mClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mStorageClickListener != null) {
				StorageHolder holder = (StorageHolder) v.getTag();
				UIStorageInfo info = holder.mStorageInfo;
				mStorageClickListener.onStorageClick(info);
			}
		}
	};

	/**
	 * Reports the press as not consumed when no listener is set, so the view's normal long-press
	 * handling can continue.
	 */
	private View.OnLongClickListener mLongClickListener = new View.OnLongClickListener() {

		@Override
		public boolean onLongClick(View v) {

			boolean isConsumed = false;
			if (mStorageLongClickListener != null) {
				StorageHolder holder = (StorageHolder) v.getTag();
				UIStorageInfo info = holder.mStorageInfo;
				isConsumed = mStorageLongClickListener.onStorageLongClick(info);
			}

			return isConsumed;
		}
	};


	/**
	 * Picks a selected or normal drawable for each storage type. Types not listed fall back to the
	 * same pair as OneDrive, so a non-null drawable is always returned.
	 */
	private Drawable getStorageIcon(Context context, EStorageType type, boolean isSelected) {

		Drawable drawable = null;
		switch (type) {
		case AllDocuments:
			drawable = isSelected ?
					context.getResources().getDrawable(R.drawable.fb_ico_menu_alldocs_s)
					: context.getResources().getDrawable(R.drawable.fb_ico_menu_alldocs_n)
					;
			break;
		case Recent:
			drawable = isSelected ?
					context.getResources().getDrawable(R.drawable.fb_ico_menu_recent_s)
					: context.getResources().getDrawable(R.drawable.fb_ico_menu_recent_n)
					;
			break;
		case Favorite:
			drawable = isSelected ?
					context.getResources().getDrawable(R.drawable.fb_ico_menu_favorites_s)
					: context.getResources().getDrawable(R.drawable.fb_ico_menu_favorites_n)
					;
			break;
		case SDCard:
			drawable = isSelected ?
					context.getResources().getDrawable(R.drawable.fb_ico_menu_device_s)
					: context.getResources().getDrawable(R.drawable.fb_ico_menu_device_n)
					;
			break;
		case ExtSdcard:
			drawable = isSelected ?
					context.getResources().getDrawable(R.drawable.fb_ico_menu_sdcard_s)
					: context.getResources().getDrawable(R.drawable.fb_ico_menu_sdcard_n)
					;
			break;
		case USB:
			drawable = isSelected ?
					context.getResources().getDrawable(R.drawable.fb_ico_menu_usb_s)
					: context.getResources().getDrawable(R.drawable.fb_ico_menu_usb_n)
					;
			break;
		case DropBox:
			drawable = isSelected ?
					context.getResources().getDrawable(R.drawable.navi_ico_dropbox_selected)
					: context.getResources().getDrawable(R.drawable.navi_ico_dropbox);
			break;
		case Box:
			drawable = isSelected ?
					context.getResources().getDrawable(R.drawable.navi_ico_boxnet_selected)
					: context.getResources().getDrawable(R.drawable.navi_ico_boxnet);
			break;
		case GoogleDrive:
			drawable = isSelected ?
					context.getResources().getDrawable(R.drawable.fb_ico_menu_google_s)
					: context.getResources().getDrawable(R.drawable.fb_ico_menu_google_n)
					;
			break;
		case ucloud:
			drawable = isSelected ?
					context.getResources().getDrawable(R.drawable.navi_ico_ucloud_selected)
					: context.getResources().getDrawable(R.drawable.navi_ico_ucloud);
			break;
		case WebDAV:
			drawable = isSelected ?
					context.getResources().getDrawable(R.drawable.navi_ico_webdav_selected)
					: context.getResources().getDrawable(R.drawable.navi_ico_webdav)
					;
			break;
		case OneDrive:
			drawable = isSelected ?
					context.getResources().getDrawable(R.drawable.navi_ico_onedrive_selected)
					: context.getResources().getDrawable(R.drawable.navi_ico_onedrive)
					;
			break;
		case SugarSync:
			drawable = isSelected ?
					context.getResources().getDrawable(R.drawable.navi_ico_sugarsync_selected)
					: context.getResources().getDrawable(R.drawable.navi_ico_sugarsync)
					;
			break;
		case Frontia:
			drawable = isSelected ?
					context.getResources().getDrawable(R.drawable.sidnavi_ico_frontia_selected)
					: context.getResources().getDrawable(R.drawable.sidnavi_ico_frontia)
					;
			break;
		case Vdisk:
			drawable = isSelected ?
					context.getResources().getDrawable(R.drawable.sidnavi_ico_vdisk_selected)
					: context.getResources().getDrawable(R.drawable.sidnavi_ico_vdisk)
					;
			break;
		case AmazonCloud:
			drawable = isSelected ?
					context.getResources().getDrawable(R.drawable.navi_ico_amazon_selected)
					: context.getResources().getDrawable(R.drawable.navi_ico_amazon)
					;
			break;
		default:
			drawable = isSelected ?
					context.getResources().getDrawable(R.drawable.navi_ico_onedrive_selected)
					: context.getResources().getDrawable(R.drawable.navi_ico_onedrive)
					;
			break;
		}

		return drawable;
	}


	/**
	 * Maps the account's service type to the same icon pairs getStorageIcon uses for the matching
	 * storage types. Any other service type gives null.
	 */
	private Drawable getCloudImage(Account account, boolean isSelected) {

		Drawable result = null;
		if (account.getType() == WSDefine.ServiceType.WS_GOOGLE) {
			result = isSelected ?
					mActivity.getResources().getDrawable(R.drawable.fb_ico_menu_google_s)
					: mActivity.getResources().getDrawable(R.drawable.fb_ico_menu_google_n)
					;
		} else if (account.getType() == WSDefine.ServiceType.WS_BOXNET) {
			result = isSelected ?
					mActivity.getResources().getDrawable(R.drawable.navi_ico_boxnet_selected)
					: mActivity.getResources().getDrawable(R.drawable.navi_ico_boxnet)
					;
		} else if (account.getType() == WSDefine.ServiceType.WS_DROPBOX) {
			result = isSelected ?
					mActivity.getResources().getDrawable(R.drawable.navi_ico_dropbox_selected)
					: mActivity.getResources().getDrawable(R.drawable.navi_ico_dropbox);
		} else if (account.getType() == WSDefine.ServiceType.WS_UCLOUD) {
			result = isSelected ?
					mActivity.getResources().getDrawable(R.drawable.navi_ico_ucloud_selected)
					: mActivity.getResources().getDrawable(R.drawable.navi_ico_ucloud);
		} else if (account.getType() == WSDefine.ServiceType.WS_WEBDAV) {
			result = isSelected ?
					mActivity.getResources().getDrawable(R.drawable.navi_ico_webdav_selected)
					: mActivity.getResources().getDrawable(R.drawable.navi_ico_webdav)
					;
		} else if (account.getType() == WSDefine.ServiceType.WS_ONEDRIVE) {
			result = isSelected ?
					mActivity.getResources().getDrawable(R.drawable.navi_ico_onedrive_selected)
					: mActivity.getResources().getDrawable(R.drawable.navi_ico_onedrive)
					;
		} else if (account.getType() == WSDefine.ServiceType.WS_SUGARSYNC) {
			result = isSelected ?
					mActivity.getResources().getDrawable(R.drawable.navi_ico_sugarsync_selected)
					: mActivity.getResources().getDrawable(R.drawable.navi_ico_sugarsync)
					;
		} else if(account.getType() == WSDefine.ServiceType.WS_FRONTIA) {
			result = isSelected ?
					mActivity.getResources().getDrawable(R.drawable.sidnavi_ico_frontia_selected)
					: mActivity.getResources().getDrawable(R.drawable.sidnavi_ico_frontia)
					;
		} else if(account.getType() == WSDefine.ServiceType.WS_VDISK) {
			result = isSelected ?
					mActivity.getResources().getDrawable(R.drawable.sidnavi_ico_vdisk_selected)
					: mActivity.getResources().getDrawable(R.drawable.sidnavi_ico_vdisk)
					;
		} else if(account.getType() == WSDefine.ServiceType.WS_AMAZON_CLOUD) {
			result = isSelected ?
					mActivity.getResources().getDrawable(R.drawable.navi_ico_amazon_selected)
					: mActivity.getResources().getDrawable(R.drawable.navi_ico_amazon)
					;
		}

		return result;
	}
}
