/*
 * Shows file search results and relays the user's actions on them. Each text change in the search
 * box shows the progress view and passes the keyword to the OnSearchSummitListener. The host later
 * hands matching items to updateData, which copies favorite times onto them, builds the rows (one
 * per accepted item plus a footer), updates the result-count header and switches between the list
 * and the empty view. Row taps and swipe-menu actions go to the FileUiListener with the row
 * position. Views are bound in onCreateView, and the adapter is built in onActivityCreated, so
 * updateData and refreshFileAdapter need both steps done first.
 */
package com.privenex.service.search;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.daimajia.swipe.util.Attributes;
import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.base.UIControllerChannel;
import com.privenex.common.constants.EFileCommand;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.driveapi.recent.database.PoFavoriteDBManager;
import com.privenex.service.adapter.FileListRecyclerAdapter;
import com.privenex.service.adapter.recyclerdata.FileFooterData;
import com.privenex.service.adapter.recyclerdata.FileSearchData;
import com.privenex.service.adapter.recyclerdata.IFileListRecyclerData;
import com.privenex.service.inf.FileUiListener;
import com.privenex.service.inf.UIHomeControllerChannel;
import com.privenex.service.search.db.PoLinkSearchManager;
import com.privenex.util.DeviceUtil;
import com.word.office.document.word.reader.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class FmtSearchResult extends FmtPOCloudBase implements SearchView.OnQueryTextListener, FileListRecyclerAdapter.OnFileItemEventListener {
    public static final String TAG = "FmtSearchResult";
    protected RecyclerView mListView;
    /**
     * Raw items from the last updateData; refreshFileAdapter rebuilds rows from it and
     * hasSearchResult checks it.
     */
    private ArrayList<FmFileItem> mFileList = new ArrayList<>();
    private Activity mParent;

    protected TextView mTvSearchResult;
    protected TextView mTvEmpty;
    private FileListRecyclerAdapter mFileAdapter;
    protected RelativeLayout mRlEmpty;
    protected RelativeLayout mRlSearching;
    protected ImageView mIvEmpty;
    protected RelativeLayout mRlSearchTopContainer;
    /**
     * Number of items that passed filtering in the last row build, footer excluded;
     * generateRecyclerListData resets it to 0 each time.
     */
    private int mResultCount = 0;
    private int mCategoryWidth = 0;
    protected RelativeLayout mRlCategoryContainer;
    protected Spinner mCategory;
    private OnSearchSummitListener mOnSearchSummitListener;
    /**
     * Latest query text; every FileSearchData row is built with it.
     */
    private String mPrevKeyword = "";
    private int mOrientation = Configuration.ORIENTATION_UNDEFINED;

    public void setOnSearchSummitListener(OnSearchSummitListener searchSummitListener) {
        this.mOnSearchSummitListener = searchSummitListener;
    }

    FileUiListener mListener;

    public void setFileUiListenerListener(FileUiListener listener) {
        mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mParent = getActivity();
        mOrientation = this.getResources().getConfiguration().orientation;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding must come before initRecyclerView, which reads the storage type through
        // mUIController.
        mUIController = onFragmentBinded(TAG, this);
        initRecyclerView();
        // Passing true shows the search guide text and icon instead of the no-result message.
        updateList(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        onFragmentUnbinded(TAG, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fmt_search_result, container, false);

        mRlEmpty = (RelativeLayout) v.findViewById(R.id.rlEmpty);
        mRlSearching = (RelativeLayout) v.findViewById(R.id.rlProgress);
        mTvEmpty = (TextView) v.findViewById(R.id.tvEmpty);
        mIvEmpty = (ImageView) v.findViewById(R.id.ivEmpty);
        mListView = (RecyclerView) v.findViewById(R.id.lvSearch);
        mRlSearchTopContainer = (RelativeLayout)v.findViewById(R.id.rlSearchTopContainer);
        mTvSearchResult = (TextView)v.findViewById(R.id.tvSearchResult);
        mRlCategoryContainer = (RelativeLayout)v.findViewById(R.id.rlCategoryContainer);
        mCategory = (Spinner)v.findViewById(R.id.spCategory);

        // The category row starts hidden; nothing here makes it visible again.
        mRlCategoryContainer.setVisibility(View.GONE);

        // The layout transition animates visibility changes inside the header, and is only set
        // when DeviceUtil.checkEnableVersion accepts JELLY_BEAN.
        if(DeviceUtil.checkEnableVersion(Build.VERSION_CODES.JELLY_BEAN)) {
            mRlSearchTopContainer.setLayoutTransition(new LayoutTransition());
        }

        return v;
    }

    private void initRecyclerView() {
        // The cast requires the bound controller to be a UIHomeControllerChannel, otherwise a
        // ClassCastException is thrown here.
        mFileAdapter = new FileListRecyclerAdapter(getContext(), ((UIHomeControllerChannel) mUIController).getUIStatus().getStorageType());
        mFileAdapter.setOnFileItemEventListener(this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mFileAdapter.setIsSwipeEnable(true);
        // In the swipe library's Single mode only one row can be swiped open at a time.
        mFileAdapter.setMode(Attributes.Mode.Single);
        mListView.setLayoutManager(layoutManager);
        mListView.setAdapter(mFileAdapter);
    }

    @Override
    protected UIControllerChannel onFragmentBinded(String theTag, FmtPOCloudBase theFrag) {
        // The host activity must implement UIControllerChannel; it returns the controller that
        // this fragment then keeps.
        return (UIControllerChannel)((UIControllerChannel)mActivity).onFragmentBinded(theTag, theFrag);
    }

    @Override
    protected void onFragmentUnbinded(String theTag, FmtPOCloudBase theFrag) {
        ((UIControllerChannel)mActivity).onFragmentUnbinded(theTag, theFrag);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // On a tablet in landscape the spinner width is set back to mCategoryWidth.
        if(DeviceUtil.isTablet(mParent) && !DeviceUtil.isPortrait(mParent)) {
            ViewGroup.LayoutParams params = mCategory.getLayoutParams();
            params.width = mCategoryWidth;
            mCategory.setLayoutParams(params);
        }

        if(mOrientation != newConfig.orientation) {
            mOrientation = newConfig.orientation;
        }
    }

    public boolean onQueryTextChange(String newText) {
        // The progress view stays up until the host delivers results; returning false leaves the
        // SearchView's own handling in place.
        showProgress();
        mPrevKeyword = newText;

        if (mOnSearchSummitListener != null) {
            mOnSearchSummitListener.OnSearchSummit(newText);
        }

        return false;
    }

    /**
     * Clears the count, stored items and rows, puts the spinner back on its first entry and stores
     * the new keyword.
     */
    private void resetSearchData(String query) {
        mResultCount = 0;
        mPrevKeyword = query;

        mCategory.setSelection(0);

        mFileList.clear();
        mFileAdapter.notifyDataSetChanged();
    }

    /**
     * Results already follow each text change; a submitted key is kept in the search history.
     */
    public boolean onQueryTextSubmit(String query) {
        // Blank or whitespace-only queries are not stored, and the others are stored trimmed.
        if (query != null && query.trim().length() > 0)
            PoLinkSearchManager.getInstance().insertSearchItem(query.trim(), 0);
        return false;
    }

    public void showProgress() {
        mRlSearching.setVisibility(View.VISIBLE);
        mRlEmpty.setVisibility(View.GONE);
        mRlSearchTopContainer.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
    }

    public void hideProgress() {
        mRlSearching.setVisibility(View.GONE);
        mRlSearchTopContainer.setVisibility(View.GONE);

        // Decides on the raw items, so items that are all filtered out still count as a result
        // here.
        if(hasSearchResult()) {
            mRlSearchTopContainer.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.VISIBLE);
        } else {
            mRlEmpty.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
    }

    private void showNoItem() {
        mRlEmpty.setVisibility(View.VISIBLE);
        mRlSearching.setVisibility(View.GONE);
        mListView.setVisibility(View.GONE);
    }

    private void showList() {
        mListView.setVisibility(View.VISIBLE);
        mRlEmpty.setVisibility(View.GONE);
        mRlSearching.setVisibility(View.GONE);
    }

    private boolean hasSearchResult() {
        return mFileList != null && mFileList.size() > 0;
    }


    /**
     * Counts adapter rows, footer included; because a footer is only added next to at least one
     * row, a count above 0 means at least one item passed the filter.
     */
    private boolean hasAdapterItem() {
        return mFileAdapter != null && mFileAdapter.getItemCount() > 0;
    }

    private void updateResultCount() {
        mRlSearchTopContainer.setVisibility(View.VISIBLE);
        Locale locale = Locale.getDefault();
        // Formats using the default locale, so 1234 shows as "1,234" under a US locale.
        NumberFormat format = NumberFormat.getNumberInstance(locale);
        String resultCount = format.format(mResultCount);
        mTvSearchResult.setText(getString(R.string.search_result_total, resultCount));
    }

    /**
     * For example, three items with one rejected by checkFilteringFile give two FileSearchData
     * rows plus a footer, and mResultCount is 2; an empty input gives an empty list with no
     * footer.
     */
    private ArrayList<IFileListRecyclerData> generateRecyclerListData(ArrayList<FmFileItem> fileData) {
        ArrayList<IFileListRecyclerData> recyclerFileList = new ArrayList<IFileListRecyclerData>();
        mResultCount = 0;
        for (FmFileItem fileItem : fileData) {
            if(!checkFilteringFile(fileItem)) {
                continue;
            }
            recyclerFileList.add(new FileSearchData(fileItem, mPrevKeyword));
            mResultCount++;
        }

        if (recyclerFileList.size() > 0) {
            recyclerFileList.add(new FileFooterData());
        }

        return recyclerFileList;
    }

    public void updateData(final ArrayList<FmFileItem> fileData) {
        mFileList.clear();
        // addAll copies references, so the starredTime set below also shows on the items in
        // fileData that the rows are built from.
        mFileList.addAll(fileData);

        PoFavoriteDBManager dbManager = new PoFavoriteDBManager(mActivity);
        // The favorites map is keyed by service type, account id and absolute path joined with no
        // separator; a matching entry's starredTime is copied onto the item.
        HashMap<String, FmFileItem> favData = dbManager.loadMapItems();

        for (FmFileItem item : mFileList) {
            if (favData != null) {
                if (favData.containsKey(item.serviceType + item.m_strAccountId + item.getAbsolutePath())) {
                    item.starredTime = favData.get(item.serviceType + item.m_strAccountId + item.getAbsolutePath()).starredTime;
                }
            }
        }

        // If any swiped row is open, all rows are closed first, and the rows are rebuilt 400 ms
        // later on the main thread.
        if (mFileAdapter.getOpenLayouts().size() > 0) {
            mFileAdapter.closeAllItems();
            Observable.timer(400, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(tick -> {
                        // The fragment may be detached by the time the timer fires; the rebuild is
                        // then skipped.
                        if(getContext() == null) {
                            return;
                        }
                        mFileAdapter.updateFileList(generateRecyclerListData(fileData));
                        mFileAdapter.notifyDataSetChanged();
                        updateResultCount();
                        updateList(false);
                    });
        } else {
            mFileAdapter.updateFileList(generateRecyclerListData(fileData));
            mFileAdapter.notifyDataSetChanged();
        }

        // Runs at once, even if the list update above was delayed; the timer counts again once
        // the rows are rebuilt.
        updateResultCount();
        updateList(false);
    }


    /**
     * With true, the header is hidden and the guide text and icon are shown; with false and no
     * adapter rows, the empty-documents message is shown; otherwise the list is shown.
     */
    private void updateList(boolean isSearchGuidCheck) {
        if(isSearchGuidCheck || !hasAdapterItem()) {
            mTvEmpty.setText(getActivity().getString(R.string.searchEmpty));
            mIvEmpty.setImageDrawable(getResources().getDrawable(R.drawable.vi_ico_empty_docs));

            if (isSearchGuidCheck) {
                mRlSearchTopContainer.setVisibility(View.GONE);
                String searchGuide = getString(R.string.search_guest);
                mTvEmpty.setText(searchGuide);
                mIvEmpty.setImageDrawable(getResources().getDrawable(R.drawable.vi_ico_empty_search));
            }
            showNoItem();
        } else {
            showList();
        }
    }

    /**
     * refresh File List
     */
    public void refreshFileAdapter() {
        // Reapplies checkFilteringFile to the stored items without reloading them or the favorite
        // times.
        mFileAdapter.updateFileList(generateRecyclerListData(mFileList));
        mFileAdapter.notifyDataSetChanged();

        updateResultCount();
        updateList(false);
    }

    public String getPrevKeyword() {
        return mPrevKeyword;
    }

    @Override
    public void onFileItemClicked(int position) {
        if (mListener != null) {
            // The position is recorded on the item before it is handed to the listener;
            // updateListItemAtIndex takes a position of this kind.
            FmFileItem item = mFileAdapter.getFileItemAtIndex(position);
            item.m_nListIndex = position;
            mListener.onClickFileItem(item);
        }
    }

    @Override
    public void onFileShareMenuClicked(int position) {
        if (mListener != null) {
            FmFileItem item = mFileAdapter.getFileItemAtIndex(position);
            item.m_nListIndex = position;
            mListener.onClickCmd(item, EFileCommand.SHARE);
        }
    }

    @Override
    public void onFileInfoMenuClicked(int position) {
        if (mListener != null) {
            FmFileItem item = mFileAdapter.getFileItemAtIndex(position);
            item.m_nListIndex = position;
            mListener.onClickCmd(item, EFileCommand.INFO);
        }
    }

    @Override
    public void onFileDeleteMenuClicked(int position) {
        if (mListener != null) {
            FmFileItem item = mFileAdapter.getFileItemAtIndex(position);
            item.m_nListIndex = position;
            mListener.onClickCmd(item, EFileCommand.DELETE);
        }
    }

    @Override
    public void onFileFavoriteMenuClicked(int position) {
        if (mListener != null) {
            FmFileItem item = mFileAdapter.getFileItemAtIndex(position);
            item.m_nListIndex = position;
            mListener.onClickCmd(item, EFileCommand.SET_FAVORITE);
        }
    }

    public interface OnSearchSummitListener {
        public void OnSearchSummit(String query);
    }

    public void updateListItemAtIndex(int index) {
        // Only redraws that row; the stored items and result count are not changed.
        mFileAdapter.notifyItemChanged(index);
    }
}
