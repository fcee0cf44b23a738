/*
 * Shows the home screen's current folder as a RecyclerView of header, file, optional native-ad and
 * footer rows. onActivityCreated binds the controller, builds the adapter for its storage and,
 * unless a cloud login is pending, asks the controller to list that storage. The listing returns
 * through updateFileList, which copies favorite times onto the items, stores the sections and
 * rebuilds every row. Taps and swipe-menu commands go to the FileUiListener with the row index set
 * on the item. A native ad loader, made only for users who see ads, places an ad row after a
 * chosen number of file rows.
 */
package com.privenex.service.fragment;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.daimajia.swipe.util.Attributes;
import com.privenex.advertisement.POAdvertisementGroupUtil;
import com.privenex.advertisement.adinterface.base.POAdvertisementInterface;
import com.privenex.advertisement.info.POAdvertisementDefine;
import com.privenex.advertisement.loader.PoFileBrowserNativeADViewLoader;
import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.constants.EFileCommand;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.dialog.RecommendAdFreeDialog;
import com.privenex.common.polink.PoAdvertisementGroupInfo;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.HeaderSection;
import com.privenex.filemanager.driveapi.recent.database.PoFavoriteDBManager;
import com.privenex.service.adapter.FileListRecyclerAdapter;
import com.privenex.service.adapter.recyclerdata.FileAdvertisementData;
import com.privenex.service.adapter.recyclerdata.FileFooterData;
import com.privenex.service.adapter.recyclerdata.FileHeaderData;
import com.privenex.service.adapter.recyclerdata.FileItemData;
import com.privenex.service.adapter.recyclerdata.IFileListRecyclerData;
import com.privenex.service.inf.FileUiListener;
import com.privenex.service.inf.UIHomeControllerChannel;
import com.privenex.util.PoLinkServiceUtil;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The home screen's file list. The controller pushes each listing of the current folder through
 * updateFileList; taps and swipe-menu commands go back to it through FileUiListener. Pull to
 * refresh asks the drive again, and a native ad may sit among the rows.
 */
public class FmtHomeFileBrowser extends FmtPOCloudBase implements FileListRecyclerAdapter.OnFileItemEventListener {

    /**
     * Also the key under which this fragment binds to and unbinds from the controller.
     */
    public static final String TAG = "FmtHomeFileBrowser";

    /**
     * Saved with the activity state and read back only when the saved state marks a recreation.
     */
    private static final String KEY_ZIP_MODE = "KEY_FILE_BROWSER_ZIP_MODE";

    /**
     * Told when the user leaves a zip from its top folder.
     */
    public interface FmtHomeZipFileListener {
        void onZipModeFinished();
    }

    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mListView;
    private RelativeLayout mRlEmpty;
    private RelativeLayout mRlLoading;
    private Snackbar mSnackBar;

    /**
     * These fields are package-private because NativeAdLoadListener reads and replaces them
     * directly.
     */
    FileListRecyclerAdapter mFileAdapter;
    /**
     * Starts empty, so the row builder and the ad loader can run before the first listing arrives.
     */
    ArrayList<FmFileItem> mFileData = new ArrayList<>();
    /**
     * Kept non-null (empty when there are no sections) so the row builder can loop over it without
     * a null check.
     */
    private HeaderSection[] mHeaderSections = new HeaderSection[0];
    /**
     * Non-null only while a loaded ad should appear as a row; cleared when the ad is closed.
     */
    FileAdvertisementData mFileADData;

    private PoFileBrowserNativeADViewLoader mAdLoader;
    private FileUiListener mListener;
    private boolean mIsZipMode;
    private boolean mIsCloudLogin;

    public FmtHomeFileBrowser() {
    }

    public void setFileUiListenerListener(FileUiListener listener) {
        mListener = listener;
    }

    @Override
    public void OnRestoreActivitySavedInstanceState(Bundle savedInstanceState) {
        super.OnRestoreActivitySavedInstanceState(savedInstanceState);
        // mRecreate belongs to the base class; when the state is not a recreation, mIsZipMode
        // keeps its current value.
        mRecreate = savedInstanceState != null && savedInstanceState.getBoolean("KEY_RECREATE");
        if (mRecreate)
            mIsZipMode = savedInstanceState.getBoolean(KEY_ZIP_MODE);
    }

    @Override
    public void onActivitySavedInstanceState(Bundle outState) {
        // Written on every save, so a recreated fragment knows whether it was browsing inside a
        // zip.
        outState.putBoolean(KEY_ZIP_MODE, mIsZipMode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A cloud storage still signing in shows the loading view until its list comes.
        mIsCloudLogin = getArguments() != null && getArguments().getBoolean("KEY_CLOUDLOGIN");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fmt_home_file_browser, container, false);

        mRefreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.srlRefresh);
        mListView = (RecyclerView) v.findViewById(R.id.lvFileList);
        mRlEmpty = (RelativeLayout) v.findViewById(R.id.rlEmpty);
        mRlLoading = (RelativeLayout) v.findViewById(R.id.rlProgress);

        // Without a listener nothing will reload the list, so the refresh spinner is stopped at
        // once.
        mRefreshLayout.setOnRefreshListener(() -> {
            if (mListener != null)
                mListener.onSwipeRefresh();
            else
                mRefreshLayout.setRefreshing(false);
        });

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The controller must be bound first: the adapter is built for its current storage.
        mUIController = onFragmentBinded(TAG, this);

        EStorageType storageType = getStorageType();
        PoAdvertisementGroupInfo adGroupInfo = getAdGroupInfo();
        // With ad group info, the adapter gets the portrait limit and the position for the ad row;
        // without it, the adapter is built with no ad placement.
        if (adGroupInfo != null)
            mFileAdapter = new FileListRecyclerAdapter(getContext(), storageType, adGroupInfo.maxPositionPortrait, adGroupInfo.position);
        else
            mFileAdapter = new FileListRecyclerAdapter(getContext(), storageType);
        mFileAdapter.setOnFileItemEventListener(this);
        // Rows inside a zip can be neither shared nor deleted: no swipe menu.
        mFileAdapter.setIsSwipeEnable(storageType != EStorageType.Zip);
        // Single mode of the swipe library keeps at most one row's swipe menu open, so opening one
        // closes the others.
        mFileAdapter.setMode(Attributes.Mode.Single);
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mListView.setAdapter(mFileAdapter);

        // During a cloud login the list is left to arrive later through updateFileList; otherwise
        // the controller is asked to list the current storage now.
        if (mIsCloudLogin)
            showLoading();
        else
            ((UIHomeControllerChannel) mUIController).refreshCurrentStorage(false);

        // The ad is requested only after the adapter exists, because a loaded ad is handed
        // straight to mFileAdapter.
        requestAd();
    }

    @Override
    public void onDestroy() {
        // Unbinding comes before the base teardown, and the ad loader is released along with the
        // fragment.
        onFragmentUnbinded(TAG, this);
        if (mAdLoader != null)
            mAdLoader.onDestroy();
        super.onDestroy();
    }

    /**
     * Reads the storage type from the controller each time, so mUIController must already be bound
     * and implement UIHomeControllerChannel.
     */
    private EStorageType getStorageType() {
        return ((UIHomeControllerChannel) mUIController).getUIStatus().getStorageType();
    }

    /**
     * A swiped-open row or the open filter menu takes the back press first.
     */
    @Override
    public boolean onBackPressed() {
        // Back is handled in this order: an expanded floating button collapses first, then open
        // swipe rows close. Only when neither is open does false pass Back on.
        if (mListener != null && mListener.isExpandedFloating()) {
            mListener.collapseFloatingBtn();
            return true;
        }
        if (mFileAdapter != null && mFileAdapter.getOpenLayouts().size() > 0) {
            mFileAdapter.closeAllItems();
            return true;
        }
        return false;
    }

    //===========================================================================================
    // List
    //===========================================================================================

    /**
     * files are sorted already; each header starts at its firstPosition in files.
     */
    public void updateFileList(ArrayList<FmFileItem> files, HeaderSection[] headerSections) {
        // The list is copied, so later changes to the caller's list do not alter the rows. The
        // items themselves are shared, so the starredTime set below is visible to the caller too.
        mFileData = new ArrayList<>(files);
        // Favorite times are copied onto the items that were just loaded, as FmtSearchResult does.
        HashMap<String, FmFileItem> favData = getContext() != null ? new PoFavoriteDBManager(getContext()).loadMapItems() : null;
        for (FmFileItem item : mFileData) {
            // The key joins serviceType, account id and absolute path, so an item is matched only
            // for the same service and account. Items missing from the map keep their starredTime.
            if (favData != null && favData.containsKey(item.serviceType + item.m_strAccountId + item.getAbsolutePath()))
                item.starredTime = favData.get(item.serviceType + item.m_strAccountId + item.getAbsolutePath()).starredTime;
        }
        // A null sections array becomes an empty one, giving a flat list with no headers.
        mHeaderSections = headerSections != null ? headerSections : new HeaderSection[0];
        refreshFileAdapter();
        // hideLoading also stops the pull-to-refresh spinner, which ends a refresh the user
        // started.
        hideLoading();
    }

    public void refreshFileAdapter() {
        // A listing can arrive before onActivityCreated builds the adapter; it then stays in
        // mFileData and rows are built on a later refresh.
        if (mFileAdapter == null)
            return;

        ArrayList<IFileListRecyclerData> rows = generateRecyclerListData();
        mFileAdapter.updateFileList(rows);

        // Only a list with no rows at all shows the empty view. Because the footer is added only
        // when file rows exist, a folder whose items are all filtered out counts as empty.
        boolean isEmpty = rows.isEmpty();
        mRlEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mListView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    private ArrayList<IFileListRecyclerData> generateRecyclerListData() {
        ArrayList<IFileListRecyclerData> rows = new ArrayList<>();
        int fileRowCount = 0;
        int sectionIndex = 0;
        HeaderSection pendingHeader = null;
        for (int i = 0; i < mFileData.size(); i++) {
            // Every section whose firstPosition has been reached is consumed, and only the last
            // one stays pending. For example, with sections at 0 and 3 and items 0 to 2 filtered
            // out, at i = 3 the second section replaces the first, and only its header is shown.
            while (sectionIndex < mHeaderSections.length && mHeaderSections[sectionIndex].firstPosition <= i)
                pendingHeader = mHeaderSections[sectionIndex++];

            FmFileItem item = mFileData.get(i);
            // Items rejected by checkFilteringFile produce no row and do not count toward the ad
            // position.
            if (!checkFilteringFile(item))
                continue;

            // A section shows only when one of its items passes the filter.
            if (pendingHeader != null) {
                // Records the header's row index at the moment it is added; for example, a second
                // header that follows header 0 and files 1 to 3 gets 4.
                pendingHeader.sectionedPosition = rows.size();
                rows.add(new FileHeaderData(pendingHeader));
                pendingHeader = null;
            }
            rows.add(new FileItemData(item));
            fileRowCount++;
        }

        // An empty result gets neither an ad nor a footer, so it stays empty for the empty-view
        // check.
        if (fileRowCount > 0) {
            if (mFileADData != null) {
                // specifyTargetADPosition sets mTargetADPos, which is read just below as the
                // number of file rows the ad follows.
                mFileAdapter.specifyTargetADPosition(rows);
                if (mFileAdapter.isADVisible(rows))
                    rows.add(getRowIndexAfterFiles(rows, mFileAdapter.mTargetADPos), mFileADData);
            }
            rows.add(new FileFooterData());
        }
        return rows;
    }

    /**
     * The row index that follows the given number of file rows.
     */
    private static int getRowIndexAfterFiles(ArrayList<IFileListRecyclerData> rows, int fileCount) {
        // Returns the index just past the fileCount-th FILE row, so a header that follows that row
        // comes after the ad. For example, rows header, file, file, header, file with fileCount 2
        // give 3. A fileCount of 0 gives 0, and a count beyond the files present gives
        // rows.size(), before the footer is appended.
        int count = 0;
        for (int i = 0; i < rows.size(); i++) {
            if (count >= fileCount)
                return i;
            if (rows.get(i).getListDataType() == IFileListRecyclerData.ListDataType.FILE)
                count++;
        }
        return rows.size();
    }

    public void updateListItemAtIndex(int index) {
        // Indices outside the adapter's current rows are ignored, for example one left over from a
        // longer list.
        if (mFileAdapter != null && index >= 0 && index < mFileAdapter.getItemCount())
            mFileAdapter.notifyItemChanged(index);
    }

    //===========================================================================================
    // Loading, network and zip states
    //===========================================================================================

    public void showLoading() {
        // A null view field means the views are not created yet, and the call does nothing.
        if (mRlLoading == null)
            return;
        mRlLoading.setVisibility(View.VISIBLE);
        // Showing loading hides the empty view so the two never overlap; the list's rows stay as
        // they were.
        mRlEmpty.setVisibility(View.GONE);
    }

    public void hideLoading() {
        if (mRlLoading == null)
            return;
        mRlLoading.setVisibility(View.GONE);
        mRefreshLayout.setRefreshing(false);
    }

    public boolean isLoading() {
        return mRlLoading != null && mRlLoading.getVisibility() == View.VISIBLE;
    }

    /**
     * Rows have no multi-select here; commands come from the swipe menu of each row.
     */
    public boolean isActionMode() {
        return false;
    }

    /**
     * A cloud storage cannot list without a network: a bar says so until it comes back.
     */
    public void checkNetworkConnect(boolean bConnect) {
        // Returns early when there is no view, when the controller is not yet bound, or when the
        // storage is not a cloud drive type.
        if (getView() == null || mUIController == null || !getStorageType().isCloudDriveType())
            return;
        // On reconnect the bar is removed and the current storage is listed again.
        if (bConnect) {
            hideSnackBar();
            ((UIHomeControllerChannel) mUIController).refreshCurrentStorage(false);
        } else {
            mSnackBar = Snackbar.make(getView(), R.string.err_network_connect, Snackbar.LENGTH_INDEFINITE);
            mSnackBar.show();
        }
    }

    public void hideSnackBar() {
        if (mSnackBar != null && mSnackBar.isShown())
            mSnackBar.dismiss();
        // The field is cleared even when the bar was already hidden, so a second call does
        // nothing.
        mSnackBar = null;
    }

    public void setZipMode(boolean isZipMode) {
        mIsZipMode = isZipMode;
    }

    public boolean isZipMode() {
        return mIsZipMode;
    }

    //===========================================================================================
    // Advertisement
    //===========================================================================================

    public PoAdvertisementGroupInfo getAdGroupInfo() {
        return POAdvertisementGroupUtil.getADGroupByLocaltion(PoAdvertisementGroupInfo.PoAdShowLocation.MY_POLARIS_DRIVE);
    }

    public void requestAd() {
        // No loader is made for ad-free users, when ads are unavailable, when no ad group exists,
        // or without a context. Later calls reuse the loader and only ask for a new ad.
        if (getContext() == null || PoLinkServiceUtil.isAdFreeUser(getContext()) || !PoLinkServiceUtil.isADAvailable() || getAdGroupInfo() == null)
            return;
        if (mAdLoader == null) {
            mAdLoader = new PoFileBrowserNativeADViewLoader(getContext(), PoAdvertisementGroupInfo.PoAdShowLocation.MY_POLARIS_DRIVE);
            // The listener keeps this fragment in its own field and reaches the package-private ad
            // state through it.
            mAdLoader.setAdViewLoadListener(new NativeAdLoadListener(this));
        }
        mAdLoader.requestAd();
    }

    /**
     * The ad row was closed: it leaves the list and the ad-free offer is shown.
     */
    public void initADFreeGuide() {
        // Clearing both the row data and the adapter's view before the refresh is what drops the
        // ad row from the rebuilt list.
        mFileADData = null;
        mFileAdapter.setADView(null);
        refreshFileAdapter();

        RecommendAdFreeDialog dialog = new RecommendAdFreeDialog(getContext());
        if (dialog.isAvailableAdFreeDialog())
            dialog.show();
    }

    //===========================================================================================
    // Row events
    //===========================================================================================

    private FmFileItem getItemForEvent(int position) {
        // position is an adapter row index, which may count headers and an ad. It is stored on the
        // item as m_nListIndex, the same kind of index that updateListItemAtIndex accepts.
        FmFileItem item = mFileAdapter.getFileItemAtIndex(position);
        item.m_nListIndex = position;
        return item;
    }

    @Override
    public void onFileItemClicked(int position) {
        if (mListener == null)
            return;
        // Inside a zip the up folder goes up in the zip (its top folder has none): the zip drive handles it.
        mListener.onClickFileItem(getItemForEvent(position));
    }

    @Override
    public void onFileFavoriteMenuClicked(int position) {
        if (mListener != null)
            mListener.onClickCmd(getItemForEvent(position), EFileCommand.SET_FAVORITE);
    }

    @Override
    public void onFileShareMenuClicked(int position) {
        if (mListener != null)
            mListener.onClickCmd(getItemForEvent(position), EFileCommand.SHARE);
    }

    @Override
    public void onFileDeleteMenuClicked(int position) {
        if (mListener != null)
            mListener.onClickCmd(getItemForEvent(position), EFileCommand.DELETE);
    }

    @Override
    public void onFileInfoMenuClicked(int position) {
        if (mListener != null)
            mListener.onClickCmd(getItemForEvent(position), EFileCommand.INFO);
        // the row closes behind the info panel, so Back closes the panel
        mFileAdapter.closeAllItems();
    }

    /**
     * Ad load listener that puts a native ad into the file list of the browser it holds.
     */
    static class NativeAdLoadListener implements POAdvertisementInterface.NativeAdViewLoadResultListener {

        final FmtHomeFileBrowser browser;

        NativeAdLoadListener(FmtHomeFileBrowser browser) {
            this.browser = browser;
        }

        @Override
        public void onSuccessLoadAd(POAdvertisementInterface adView, View layout) {
            // The ad is dropped if the browser has no ad group info or is no longer attached to a
            // context.
            if (browser.getAdGroupInfo() == null) return;
            if (browser.getContext() == null) return;

            // The close button is shown only if the ad layout contains ibAdClose; without it,
            // closing is left to onAdClosed.
            ImageButton btnAdFree = (ImageButton) layout.findViewById(R.id.ibAdClose);
            if (btnAdFree != null) {
                btnAdFree.setVisibility(View.VISIBLE);
                btnAdFree.setOnClickListener((v) -> {
                    // The guide opens only while both the adapter and the ad row still exist.
                    if (browser.mFileAdapter == null || browser.mFileADData == null) return;

                    browser.initADFreeGuide();
                });
            }

            // The ad view is handed to the adapter even when the list is empty; an ad row is only
            // built when data exists.
            browser.mFileAdapter.setADView(layout);

            // mFileData counts items before filtering, so an ad row can be made for a folder whose
            // items are all filtered out; generateRecyclerListData still leaves it out because no
            // file rows exist.
            if(browser.mFileData != null && browser.mFileData.size() > 0) {
                if (browser.mFileADData != null) {
                    browser.mFileADData = null;
                }

                // 리스트에 넣을 data 생성
                browser.mFileADData = new FileAdvertisementData((ViewGroup) layout);
                browser.refreshFileAdapter();
            }
        }

        /**
         * A failed load leaves the list unchanged.
         */
        @Override
        public void onFailLoadNativeAd(POAdvertisementInterface poAdvertisementView, POAdvertisementDefine.AdErrorResult adErrorResult) {

        }

        @Override
        public void onAdClicked() {

        }

        @Override
        public void onAdClosed() {
            // Closing the ad opens the ad-free guide under the same conditions as the close button.
            if (browser.mFileAdapter == null || browser.mFileADData == null) return;

            browser.initADFreeGuide();
        }
    }

    /**
     * Holds only a reference to the FmtHomeFileBrowser passed in and does nothing else.
     */
    public static final class BrowserReference {
        private final FmtHomeFileBrowser fileBrowser;

        public BrowserReference(FmtHomeFileBrowser fmtHomeFileBrowser) {
            this.fileBrowser = fmtHomeFileBrowser;
        }
    }
}
