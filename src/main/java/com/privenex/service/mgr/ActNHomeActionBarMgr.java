/*
 * Manages the home screen's app bar. It installs the toolbar as the support action bar and builds
 * a logo view, a title button and a zip-encoding spinner once. It then swaps these in as the
 * custom view and shows or hides menu items, based on the storage type and on whether the
 * navigator or right panel is open, which it reads from the controller channel. Menu item fields
 * are filled only by setupMenu, and mIsSetup keeps updateActionBar from touching them earlier, so
 * onCreateOptionsMenu or onPrepareOptionsMenu must run before any refresh takes effect. Taps on
 * menu items, path entries and the spinner are forwarded to the listener.
 */
package com.privenex.service.mgr;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.privenex.akaribbon.rule.ui.CheckableRelativeLayout;
import com.privenex.common.constants.ESortType;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.tooltip.UiTooltipHelper;
import com.privenex.filemanager.FmFileItem;
import com.privenex.service.component.FileSortDialogFragment;
import com.privenex.service.component.FolderPathContainer;
import com.privenex.service.component.FolderPathPopupWindow;
import com.privenex.service.data.UIHomeStatus;
import com.privenex.service.inf.UIHomeControllerChannel;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

public class ActNHomeActionBarMgr {
	
	
	
	/**
	 * Callbacks implemented by the owner; each menu, path-strip and spinner action is routed to
	 * one of these rather than handled in this class.
	 */
	public interface ActNHomeActionBarListener {

        void onClickHome();
        void onClickFolder(FmFileItem folderItem);
		
        void onClickNewDocument();
        void onClickPremium();
        void onClickAddFolder();
		void onClickSearch();
        void onClickCommunication(); // share menu item
        void onClickSortType(ESortType sortType);
        
        void onClickZipExtract();
        /**
         * position is the index the spinner reports, which is an index into
         * zip_encoding_type_array.
         */
        void onZipEncodingChanged(int position);

        void onClickAdOptionSetting();
	}
	
 	/**
 	 * Stays false until setupMenu has filled the MenuItem fields; updateActionBar returns early
 	 * while it is false because those fields are still null.
 	 */
 	private boolean mIsSetup = false;

	private final AppCompatActivity mActivity;
	private final ActionBar mActionBar;
	private final UIHomeControllerChannel mUIController; 
	private final ActNHomeActionBarListener mListener;
	
	private ImageView mIvLogoTitle;
	private Button mBtnTitle;
	private FolderPathContainer mFolderPathContainer;
	
	/**
	 * Inflated once in initialize and reused as the action bar custom view each time Zip storage
	 * is shown.
	 */
	private View    mZipCustomView;
	private Spinner mZipSpinner;
    private Handler mHandler;
	
	private MenuItem mNewDocument;
	
	private MenuItem mZipExtract;
	private MenuItem mTextSearch;
	private MenuItem mSort;
	private MenuItem mSetAdInfo;

	/**
	 * setSupportActionBar runs before getSupportActionBar so mActionBar is the bar backed by this
	 * toolbar, and initialize needs mActionBar.
	 */
	public ActNHomeActionBarMgr(AppCompatActivity activity, Toolbar toolbar, UIHomeControllerChannel uiHomeControllerChannel, ActNHomeActionBarListener listener) {
		mActivity = activity;
		mActivity.setSupportActionBar(toolbar);
		mActionBar = mActivity.getSupportActionBar();
		mUIController = uiHomeControllerChannel;
		mListener = listener;
		mHandler = new Handler();
		
		initialize();
	}
	
	/**
	 * Creates the logo, title button and zip spinner views without attaching any of them;
	 * updateActionBar later picks one as the custom view.
	 */
	public void initialize() {
	    mActionBar.setHomeAsUpIndicator(mActivity.getResources().getDrawable(R.drawable.appbar_ico_menu));
	    mActionBar.setDisplayHomeAsUpEnabled(true);

	    mIvLogoTitle = new ImageView(mActivity);
		mIvLogoTitle.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		mIvLogoTitle.setImageResource(R.drawable.cmd_navi_ico_logo);
		mIvLogoTitle.setBackgroundResource(R.drawable.translucent);

		mBtnTitle = new Button(mActivity);
		mBtnTitle.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		mBtnTitle.setBackgroundResource(R.drawable.appbar_title_button_bg);
		mBtnTitle.setSingleLine();
		mBtnTitle.setEllipsize(TextUtils.TruncateAt.END);
		mBtnTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimensionPixelSize(R.dimen.titleTextSize));
		mBtnTitle.setTextColor(Color.WHITE);
		
		// Inflated with no parent so it can later be passed to setCustomView with its own layout
		// params.
		mZipCustomView =  ((LayoutInflater) LayoutInflater.from(mActivity)).inflate(R.layout.fmt_zip_custom_actionmode, null);				
		mZipSpinner = (Spinner) mZipCustomView.findViewById(R.id.encoding_spinner);
		
		String[] items = mActivity.getResources().getStringArray(R.array.zip_encoding_type_array);
		ArrayList<CharSequence> itemList = new ArrayList<CharSequence>();
		for(String item : items) {
			itemList.add(item);
		}
		
		ZipExtractAdapter adapter = new ZipExtractAdapter(mActivity, itemList);
		mZipSpinner.setAdapter(adapter);
		// Preselects index 7, so the encoding array must hold at least eight entries.
		mZipSpinner.setSelection(7);
		mZipSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				if(mListener != null)
				    mListener.onZipEncodingChanged(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {}
		});
		
		// Looked up in the activity's content view, so the activity layout must already be set
		// when initialize runs, or updateFolderPath will find this field null.
		mFolderPathContainer = (FolderPathContainer)mActivity.findViewById(R.id.folderPathContainer);
	}

	/**
	 * Each id must exist in the inflated menu, and new_document must carry an ImageView action
	 * view. Clicks on an action view do not reach onOptionsItemSelected, which is why that view
	 * gets its own click listener.
	 */
	private void setupMenu(Menu menu) {
		mNewDocument = menu.findItem(R.id.new_document);
		ImageView newDocumentItem = (ImageView)mNewDocument.getActionView();
		newDocumentItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onClickNewDocument();
			}
		});
		newDocumentItem.setImageResource(R.drawable.appbar_ico_new_document);
		
		mZipExtract = menu.findItem(R.id.zipExtract);
		mTextSearch = menu.findItem(R.id.text_search);
		mSort = menu.findItem(R.id.sort);
		mSetAdInfo = menu.findItem(R.id.ad_info);
	}

	/**
	 * Opening and closing both just refresh; updateActionBar reads the navigator state from the
	 * controller, not from which of these was called.
	 */
	public void onNavigatorOpened() {
		updateActionBar();
	}
	
	public void onNavigatorClosed() {
		updateActionBar();
	}

	/**
	 * Zip storage gets only the extract item, the encoding spinner and a back indicator, whatever
	 * the navigator state. Any other storage type hands menu visibility and the title to
	 * updateActionBarMenu and updateActionBarTitle.
	 */
	public void updateActionBar()
	{
		if(mIsSetup == false)
			return;

		if(mUIController.getUIStatus().getStorageType().equals(EStorageType.Zip) == true) {
			mZipExtract.setVisible(true);
			mZipExtract.setEnabled(true);
			mTextSearch.setVisible(false);
			mNewDocument.setVisible(false);
			mSort.setVisible(false);
			mSetAdInfo.setVisible(false);
			mActionBar.setHomeButtonEnabled(true);
			mActionBar.setDisplayShowTitleEnabled(false);
			mActionBar.setDisplayShowCustomEnabled(true);


			ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT);
			mActionBar.setCustomView(mZipCustomView, layoutParams);
			
			updateNavigateIcon();
		} else {
			updateActionBarMenu();
			updateActionBarTitle();

			updateNavigateIcon();
		}		
	}
	
	/**
	 * Hidden for storage types without folder storage. Otherwise the path is rebuilt from the
	 * storage stack on every call, with old entries cleared first. A tapped folder goes to the
	 * listener, and the back entry goes through the activity's onBackPressed.
	 */
	public void updateFolderPath() {
		EStorageType storageType = mUIController.getUIStatus().getStorageType();
		
		if(!storageType.isHasFolderStorage()) {
			mFolderPathContainer.setVisibility(View.GONE);
			return;
		}
		mFolderPathContainer.setVisibility(View.VISIBLE);
		
		ArrayList<FmFileItem> storageStack = mUIController.getUIStatus().getStorageStack();	
		mFolderPathContainer.clearFolderPath();
		mFolderPathContainer.makeFolderList(storageType, storageStack);
		mFolderPathContainer.setFolderPathClickListener(new FolderPathPopupWindow.FolderPathPopupWindowListener() {

			@Override
			public void onClickFolder(FmFileItem fileItem) {
				mListener.onClickFolder(fileItem);
			}

			@Override
			public void onClickBack() {
				mActivity.onBackPressed();
			}
		});
	}
	
    /**
     * Setup is marked only after setupMenu has cached the items, so the following updateActionBar
     * can apply the current state at once.
     */
    public void onCreateOptionsMenu(Menu menu) {
        mActivity.getMenuInflater().inflate(R.menu.act_n_home, menu);
        setupMenu(menu);

        mIsSetup = true;
        updateActionBar();
    }
	
	/**
	 * Covers the case where prepare runs without a prior onCreateOptionsMenu on this instance.
	 * Sort visibility is set again on every prepare: it is hidden for Recent and Zip and while the
	 * navigator or right panel is open.
	 */
	public void onPrepareOptionsMenu(Menu menu) {
		if(mIsSetup == false)
		{
			setupMenu(menu);
			mIsSetup = true;
			updateActionBar();
		}
		
		EStorageType storageType = mUIController.getUIStatus().getStorageType();
		mSort.setVisible(storageType != EStorageType.Recent && storageType != EStorageType.Zip
				&& !mUIController.isNavigationShow() && !mUIController.isRightPanelShow());
	}
	
	/**
	 * Returns true for every item, unknown ids included, so the event is always consumed. While
	 * action mode is active, nothing is forwarded at all.
	 */
	public boolean onOptionsItemSelected(MenuItem item) {

		if ( mUIController.isActionMode() )
			return true;
	    
		if(item.getItemId() == R.id.sort) {
			FileSortDialogFragment dialog = new FileSortDialogFragment();
			dialog.setEStorageType(mUIController.getUIStatus().getStorageType());
			dialog.setESortType(mUIController.getUIStatus().getSortType());
			dialog.show(mActivity.getSupportFragmentManager(), FileSortDialogFragment.TAG);
			// Attached after show; show only schedules a fragment transaction, so the listener is
			// in place before the user can pick a sort type.
			dialog.setOnSelectSortTypeListener(mListener::onClickSortType);
	    } else if(item.getItemId() == R.id.premium) {
			mListener.onClickPremium();
	    } else if(item.getItemId() == R.id.addFolder) {
			mListener.onClickAddFolder();
		}
	    else if(item.getItemId() == R.id.share) {
			mListener.onClickCommunication();
	    } else if(item.getItemId() == R.id.text_search) {
			mListener.onClickSearch();
	    } else if ( item.getItemId() == android.R.id.home ) {
			mListener.onClickHome();
        } else if ( item.getItemId() == R.id.zipExtract ) {
			mListener.onClickZipExtract();
        } else if ( item.getItemId() == R.id.new_document ) {
			mListener.onClickNewDocument();
        } else if (item.getItemId() == R.id.ad_info) {
			mListener.onClickAdOptionSetting();
		}
	    return true;
	}
	
	/**
	 * The extract item is hidden outside Zip storage. Search and new document are hidden while the
	 * navigator or right panel is open. Otherwise search shows only for storage that is neither an
	 * external storage type nor a cloud drive type; for example, a cloud drive hides search but
	 * keeps new document.
	 */
	private void updateActionBarMenu() {
		UIHomeStatus uiStatus = mUIController.getUIStatus();
		
		mZipExtract.setVisible(false);
		
		if ( mUIController.isNavigationShow() ) {
			mTextSearch.setVisible(false);
			mNewDocument.setVisible(false);
		} else if(mUIController.isRightPanelShow()) {
			mTextSearch.setVisible(false);
			mNewDocument.setVisible(false);
		} else {
			mTextSearch.setVisible(!uiStatus.getStorageType().isExtStorageType() && !uiStatus.getStorageType().isCloudDriveType());
			mNewDocument.setVisible(true);
		}
		
		mActionBar.setDisplayHomeAsUpEnabled(true);
		
		mSetAdInfo.setVisible(false);
		// Only called on the non-Zip path, which is why updateActionBarMenuSort checks Recent but
		// not Zip.
		updateActionBarMenuSort();
	}
	
	private void updateActionBarMenuSort() {
		
		if ( mUIController.isNavigationShow() || mUIController.isRightPanelShow()) {
			mSort.setVisible(false);
		} else if(mUIController.getUIStatus().getStorageType().equals(EStorageType.Recent)) {
			mSort.setVisible(false);
		} else {
			mSort.setVisible(true);
		}
	}
	
	
	/**
	 * With the navigator or right panel open, the logo replaces the title, and the home button is
	 * disabled only for the right panel. Otherwise the title button is shown.
	 */
	private void updateActionBarTitle() {
		if ( mUIController.isNavigationShow() ) {
			
			mActionBar.setHomeButtonEnabled(true);
			mActionBar.setDisplayShowTitleEnabled(false);
			mActionBar.setDisplayShowCustomEnabled(true);
			
			ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT);
			mActionBar.setCustomView(mIvLogoTitle, layoutParams);
		} else if ( mUIController.isRightPanelShow() ) {
			mActionBar.setHomeButtonEnabled(false);
			mActionBar.setDisplayShowTitleEnabled(false);
			mActionBar.setDisplayShowCustomEnabled(true);
			ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT);
			mActionBar.setCustomView(mIvLogoTitle, layoutParams);
		} else {
			mActionBar.setHomeButtonEnabled(true);
			updateActionBarTitleButton();
		}
	}

	/**
	 * The button is disabled for Recent and Favorite and enabled for all other storage types. With
	 * fewer than two stack entries the label is the storage type's name string. For example, with
	 * a stack of size 3 it is the current storage's file name.
	 */
	private void updateActionBarTitleButton() {
		EStorageType storageType = mUIController.getUIStatus().getStorageType();
		ArrayList<FmFileItem> storageStack = mUIController.getUIStatus().getStorageStack();
		if(!storageType.equals(EStorageType.Recent) && !storageType.equals(EStorageType.Favorite)) {
			mBtnTitle.setEnabled(true);
		} else {
			mBtnTitle.setEnabled(false);
		}
		
		if ( storageStack.size() < 2 ) {
			mActionBar.setDisplayShowTitleEnabled(false);
			mActionBar.setDisplayShowCustomEnabled(true);
			ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT);
			mActionBar.setCustomView(mBtnTitle, layoutParams);
			
			mBtnTitle.setText(storageType.getResId());
		} else {
			mActionBar.setDisplayShowTitleEnabled(false);
			mActionBar.setDisplayShowCustomEnabled(true);

			ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT);
			mActionBar.setCustomView(mBtnTitle, layoutParams);
			
			FmFileItem fmFileItem = mUIController.getUIStatus().getCurrentStorage();
			// If the current storage is null, the button keeps whatever text it showed before.
			if ( fmFileItem != null ) { // current storage may be missing
			    mBtnTitle.setText(fmFileItem.getFileName());
			}
		}
	}

	/**
	 * The menu icon is set first on every call, so leaving Zip storage restores it; only Zip then
	 * switches to the back icon.
	 */
	private void updateNavigateIcon() {
        mActionBar.setHomeAsUpIndicator(mActivity.getResources().getDrawable(R.drawable.appbar_ico_menu));

		if(mUIController.getUIStatus().getStorageType().equals(EStorageType.Zip) == true) {
            mActionBar.setHomeAsUpIndicator(mActivity.getResources().getDrawable(
					R.drawable.appbar_ico_back));
		}
	}
	
	public void onWebSearchResult(ArrayList<FmFileItem> items) {
	}

	/**
	 * Only hides items; onActionModeDetached brings back the normal state by re-running
	 * updateActionBar.
	 */
	public void onActionModeAttached() {
        mZipExtract.setVisible(false);
        mTextSearch.setVisible(false);
        mSort.setVisible(false);
	}
	
	public void onActionModeDetached() {
		updateActionBar();
	}


	public void onResume() {
	}

	public void onPause() {
	}

	public void onDestroy() {
	}

	

    public void showNewDocumentTooltip() {
    }
	
	/**
	 * The closed spinner uses the platform simple_spinner_item, recolored white. Dropdown rows use
	 * zip_spinner_dropdown_item as a CheckableRelativeLayout, checked for the selected position.
	 */
	public class ZipExtractAdapter extends ArrayAdapter<CharSequence> {
		private LayoutInflater mInflater;
		private int mLayoutId;

		public ZipExtractAdapter (Context context,ArrayList<CharSequence> items) {
			super(context, android.R.layout.simple_spinner_item, items);
			
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mLayoutId = R.layout.zip_spinner_dropdown_item;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			TextView tv = (TextView) view.findViewById(android.R.id.text1);
			tv.setTextColor(Color.WHITE);
			tv.setBackgroundResource(android.support.design.R.drawable.abc_spinner_mtrl_am_alpha);
			
			return view;
		}
		
        @Override
        public View getDropDownView(int position, View convertView,ViewGroup parent) {
        	// Read from the outer spinner on every row, so the checkmark follows the current
        	// selection.
        	int checked = mZipSpinner.getSelectedItemPosition();

            CheckableRelativeLayout checkableLayout;
            
            // A recycled row is reused as is; only its text and checked state are reset below.
            if (convertView == null) {
                checkableLayout = (CheckableRelativeLayout)mInflater.inflate(mLayoutId, parent, false);
            } else {
                checkableLayout = (CheckableRelativeLayout) convertView;
            }
            
    		TextView text = (TextView) checkableLayout.findViewById(android.R.id.text1);
            text.setText(getItem(position));
            
            checkableLayout.setChecked(checked == position);

            return checkableLayout;
        }
	}

    /**
     * Tooltip listener whose two callbacks do nothing.
     */
    static class EmptyTooltipListener implements UiTooltipHelper.TooltipListener {
        final ActNHomeActionBarMgr mgr;

        @Override
        public void onToolTipClosed() {
        }

        @Override
        public void onTooltipClicked() {
        }

        EmptyTooltipListener(ActNHomeActionBarMgr actNHomeActionBarMgr) {
            this.mgr = actNHomeActionBarMgr;
        }

    }
}
