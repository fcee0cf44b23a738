/*
 * Drives a swipeable RecyclerView of file rows mixed with header, footer, advertisement and
 * search-result rows, all held in one list of typed entries supplied through updateFileList. Each
 * entry's data type picks a view type, and the view type picks the layout and the view holder.
 * File and search rows get a click handler that maps the tapped view's id to one listener callback
 * carrying the row position. Removing a file also removes its section header when that header
 * would be left empty, and clears the whole list when the last file goes. For advertising,
 * specifyTargetADPosition picks a target position from the configured limits, and isADVisible
 * later checks that target against the list size and the ad view's visibility.
 */
package com.privenex.service.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.service.adapter.recyclerdata.FileAdvertisementData;
import com.privenex.service.adapter.recyclerdata.FileFooterData;
import com.privenex.service.adapter.recyclerdata.FileHeaderData;
import com.privenex.service.adapter.recyclerdata.FileItemData;
import com.privenex.service.adapter.recyclerdata.FileSearchData;
import com.privenex.service.adapter.recyclerdata.IFileListRecyclerData;
import com.privenex.service.adapter.viewholder.FileADItemViewHolder;
import com.privenex.service.adapter.viewholder.FileFooterViewHolder;
import com.privenex.service.adapter.viewholder.FileHeaderViewHolder;
import com.privenex.service.adapter.viewholder.FileItemViewHolder;
import com.privenex.service.adapter.viewholder.FileSearchItemViewHolder;
import com.word.office.document.word.reader.R;

import java.util.List;
import java.util.Random;

public class FileListRecyclerAdapter extends RecyclerSwipeAdapter {

    private static final String TAG = "FileListRecyclerAdapter";

    /**
     * View-type codes returned by getItemViewType and read back by onCreateViewHolder; each list
     * data type maps to one code.
     */
    private static final int VIEW_TYPE_FILE_ITEM = 0;
    private static final int VIEW_TYPE_FILE_HEADER = 1;
    private static final int VIEW_TYPE_ADVERTISEMENT = 2;
    private static final int VIEW_TYPE_FOOTER = 3;
    private static final int VIEW_TYPE_SEARCH_FILE_ITEM = 4;

    /**
     * The same list object the caller passed to updateFileList, not a copy, so removals made here
     * also change the caller's list.
     */
    private List<IFileListRecyclerData> mFileList;
    private boolean mIsSwipeEnable;
    private Context mContext;
    private EStorageType mEStorageType;
    private OnFileItemEventListener mOnFileItemEventListener;

    // for AD
    private View mLoadAdView;
    /**
     * Both limits stay -1 unless the four-argument constructor sets them.
     */
    private int AD_MAX_POS = -1; // 광고 보여줄 최대 범위 사용자지정 설정값
    private int AD_RANDOM_POS = -1; // 광고 보여줄 픽스 범위 사용자지정 설정값
    /**
     * Stays -1 until specifyTargetADPosition runs; isADVisible treats -1 as meaning there is no
     * target.
     */
    public int mTargetADPos = -1; // 광고 보여줄 위치

    public FileListRecyclerAdapter(Context context, EStorageType storageType) {
        mContext = context;
        mEStorageType = storageType;
    }

    public FileListRecyclerAdapter(Context context, EStorageType storageType, int maxPos, int randomPos) {
        mContext = context;
        mEStorageType = storageType;
        this.AD_MAX_POS = maxPos;
        this.AD_RANDOM_POS = randomPos;
    }

    public void setOnFileItemEventListener(OnFileItemEventListener listener) {
        mOnFileItemEventListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Search rows reuse the file row layout but get their own holder type.
        if (viewType == VIEW_TYPE_FILE_ITEM) {
            final View itemView = LayoutInflater.from(mContext).inflate(R.layout.list_item_file, parent, false);
            return new FileItemViewHolder(itemView);
        } else if (viewType == VIEW_TYPE_FILE_HEADER) {
            final View headerView = LayoutInflater.from(mContext).inflate(R.layout.list_item_file_header, parent, false);
            return new FileHeaderViewHolder(headerView);
        } else if (viewType == VIEW_TYPE_FOOTER) {
            final View footerView = LayoutInflater.from(mContext).inflate(R.layout.list_item_file_footer, parent, false);
            return new FileFooterViewHolder(footerView);
        } else if (viewType == VIEW_TYPE_SEARCH_FILE_ITEM) {
            final View itemView = LayoutInflater.from(mContext).inflate(R.layout.list_item_file, parent, false);
            return new FileSearchItemViewHolder(itemView);
        }

        // for AD
        if (viewType == VIEW_TYPE_ADVERTISEMENT) {
            final View adView = LayoutInflater.from(mContext).inflate(R.layout.ad_list_item_parent, parent, false);
            return new FileADItemViewHolder(adView);
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FileItemViewHolder) {
            FileItemViewHolder itemViewHolder = (FileItemViewHolder) holder;
            // The lambda captures position as it was at bind time, so rows must be rebound after
            // removals for callbacks to report current positions; taps on any other view id are
            // ignored.
            itemViewHolder.bindView((FileItemData) mFileList.get(position), mIsSwipeEnable, mEStorageType, v -> {
                switch (v.getId()) {
                    case R.id.swipeParent:
                        if (mOnFileItemEventListener != null) {
                            mOnFileItemEventListener.onFileItemClicked(position);
                        }
                        break;
                    case R.id.favorite_menu:
                        if (mOnFileItemEventListener != null) {
                            mOnFileItemEventListener.onFileFavoriteMenuClicked(position);
                        }
                        break;
                    case R.id.share_menu:
                        if (mOnFileItemEventListener != null) {
                            mOnFileItemEventListener.onFileShareMenuClicked(position);
                        }
                        break;
                    case R.id.delete_menu:
                        if (mOnFileItemEventListener != null) {
                            mOnFileItemEventListener.onFileDeleteMenuClicked(position);
                        }
                        break;
                    case R.id.info_menu:
                        if (mOnFileItemEventListener != null) {
                            mOnFileItemEventListener.onFileInfoMenuClicked(position);
                        }
                        break;
                }
            });
            // Registers the row with the swipe library's item manager, which tracks each
            // position's open or closed swipe state.
            mItemManger.bindView(holder.itemView, position);
        }

        // This starts a new if chain, so a holder is also tested against these checks after the
        // file-row check above.
        if (holder instanceof FileSearchItemViewHolder) {
            FileSearchItemViewHolder itemViewHolder = (FileSearchItemViewHolder) holder;
            itemViewHolder.bindView((FileSearchData) mFileList.get(position), mEStorageType, v -> {
                switch (v.getId()) {
                    case R.id.swipeParent:
                        if (mOnFileItemEventListener != null) {
                            mOnFileItemEventListener.onFileItemClicked(position);
                        }
                        break;
                    case R.id.favorite_menu:
                        if (mOnFileItemEventListener != null) {
                            mOnFileItemEventListener.onFileFavoriteMenuClicked(position);
                        }
                        break;
                    case R.id.share_menu:
                        if (mOnFileItemEventListener != null) {
                            mOnFileItemEventListener.onFileShareMenuClicked(position);
                        }
                        break;
                    case R.id.delete_menu:
                        if (mOnFileItemEventListener != null) {
                            mOnFileItemEventListener.onFileDeleteMenuClicked(position);
                        }
                        break;
                    case R.id.info_menu:
                        if (mOnFileItemEventListener != null) {
                            mOnFileItemEventListener.onFileInfoMenuClicked(position);
                        }
                        break;
                }
            });
            mItemManger.bindView(holder.itemView, position);
        } else if (holder instanceof FileHeaderViewHolder) {
            FileHeaderViewHolder headerViewHolder = (FileHeaderViewHolder) holder;
            headerViewHolder.bindView((FileHeaderData) mFileList.get(position));

        } else if (holder instanceof FileADItemViewHolder) {
            FileADItemViewHolder viewHolder = (FileADItemViewHolder) holder;
            viewHolder.bindView((FileAdvertisementData) mFileList.get(position));
        }
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.swipeParent;
    }

    /**
     * Expects a non-empty list and a valid position, since the last entry is read unconditionally.
     * A header directly before the item counts as emptied when the item is the last entry of the
     * list, or when it is followed by a footer or another header.
     */
    public void onRemovedFileItem(int position) {
        int totalSize = mFileList.size();
        boolean isHeaderExistBeforeItem = (position > 0
                && mFileList.get(position - 1).getListDataType() == IFileListRecyclerData.ListDataType.HEADER);
        boolean isFooterOrHeaderExistAfterItem = false;
        if (isHeaderExistBeforeItem) {
            // 뒤에 항목이 없으면 header 도 함께 삭제한다
            isFooterOrHeaderExistAfterItem = true;
            if (position + 1 < totalSize) {
                IFileListRecyclerData nextItem = mFileList.get(position + 1);
                isFooterOrHeaderExistAfterItem = nextItem.getListDataType() == IFileListRecyclerData.ListDataType.FOOTER
                        || nextItem.getListDataType() == IFileListRecyclerData.ListDataType.HEADER;
            }
        }
        // The list counts as ending with this item when only header, item and footer remain, or
        // only item and footer. For [HEADER, FILE, FOOTER], removing 1 gives a true after-flag and
        // size 3; for [FILE, FOOTER], removing 0 gives no header and size 2.
        boolean isLastItem = totalSize == 3 && isFooterOrHeaderExistAfterItem
                || totalSize == 2 && !isFooterOrHeaderExistAfterItem;
        boolean isFooterExistLastPosition = mFileList.get(totalSize - 1).getListDataType()
                == IFileListRecyclerData.ListDataType.FOOTER;

        // Both of those shapes also need a footer in the last position before everything is
        // cleared at once.
        if (isLastItem && isFooterExistLastPosition) {
            mFileList.clear();
            notifyItemRangeRemoved(0, totalSize);
        } else if (isFooterOrHeaderExistAfterItem) { // delete header item
            // The item is removed before the header, because removing position - 1 first would
            // shift the item down to position - 1. For [HEADER, FILE, HEADER, FILE, FOOTER],
            // removing 1 drops entries 1 and 0 and notifies a range of 2 starting at 0.
            mFileList.remove(position);
            mFileList.remove(position - 1);
            notifyItemRangeRemoved(position - 1, 2);
            // Rows from the removal point onward are rebound so their click lambdas pick up the
            // shifted positions.
            notifyItemRangeChanged(position - 1, totalSize);
        } else {
            mFileList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, totalSize);
        }
    }

    @Override
    public int getItemCount() {
        if (mFileList == null) {
            return 0;
        } else {
            return mFileList.size();
        }
    }

    /**
     * Linear scan that returns true at the first advertisement entry, and false for a null list or
     * one without ads.
     */
    public boolean isExistAdItem(){

        if (mFileList != null) { // for AD
            for (IFileListRecyclerData iter : mFileList) {
                if (iter instanceof FileAdvertisementData) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isExistFooterItem(){

        if (mFileList != null) { // for AD
            for (IFileListRecyclerData iter : mFileList) {
                if (iter instanceof FileFooterData) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public int getItemViewType(int position) {

        // Any type not listed below falls through to the file row code.
        IFileListRecyclerData.ListDataType type = mFileList.get(position).getListDataType();

        switch (type) {
            case FILE:
                return VIEW_TYPE_FILE_ITEM;
            case HEADER:
                return VIEW_TYPE_FILE_HEADER;
            case FOOTER:
                return VIEW_TYPE_FOOTER;
            case ADVERTISEMENT:
                return VIEW_TYPE_ADVERTISEMENT;
            case SEARCH_FILE:
                return VIEW_TYPE_SEARCH_FILE_ITEM;
            default:
                return VIEW_TYPE_FILE_ITEM;
        }
    }

    /**
     * Rebinds every row so each file holder receives the new swipe flag.
     */
    public void setIsSwipeEnable(boolean isSwipeEnable) {
        mIsSwipeEnable = isSwipeEnable;
        notifyDataSetChanged();
    }

    public void updateFileList(List<IFileListRecyclerData> fileList) {
        mFileList = fileList;
        // Closes any open swipe rows before the full refresh, so an open state does not carry over
        // to new entries at the same positions.
        closeAllItems();
        notifyDataSetChanged();
    }

    public FmFileItem getFileItemAtIndex(int pos) {
        // The entry at pos must be FileItemData; any other entry type throws ClassCastException on
        // this cast.
        FmFileItem item = ((FileItemData)mFileList.get(pos)).getFileItem();
        return item;
    }

    // for AD
    public void setADView(View adView) {
        mLoadAdView = adView;
    }

    public boolean isADVisible(List<IFileListRecyclerData> list){

        // A null list means the adapter's current list.
        if(list == null){
            list = mFileList;
        }

        // header|footer 개수를 -1 에서부터 음수로 센다
        int excludedView = -1;
        for(IFileListRecyclerData data : list){
            if(data instanceof FileHeaderData || data instanceof FileFooterData){
                excludedView--;
            }
        }

        // Because the count starts at -1 and goes down, list.size() - excludedView equals the size
        // plus 1 plus the number of headers and footers. With 10 entries, 2 of them header or
        // footer, that is 10 - (-3) = 13, compared against mTargetADPos. The result is true only
        // when an ad view was set, a target has been chosen and the ad view is currently VISIBLE.
        return mLoadAdView != null
                && (list.size() - excludedView >= mTargetADPos && mTargetADPos != -1)
                && mLoadAdView.getVisibility() == View.VISIBLE; // 현재 ad visible 상태인지 판단
    }

    /**
     * Stores its result in mTargetADPos for isADVisible to read, so it has to run before that
     * check.
     */
    public void specifyTargetADPosition(List<IFileListRecyclerData> list) {

        if(list == null){
            list = mFileList;
        }

        int totalSize = list.size();
        int headerSize = 0;

        // list 출력이 더작을때 list 범위내에서 ad 보여주기
        if (totalSize <= 1) {
            // nextInt(totalSize + 1) yields 0 for an empty list and 0 or 1 for a single entry; the
            // header and footer count is not applied on this path.
            Random random = new Random();
            mTargetADPos = random.nextInt(totalSize + 1);
            return;
        }

        for(IFileListRecyclerData data : list){
            if(data instanceof FileHeaderData || data instanceof FileFooterData){
                headerSize++;
            }
        }
        // From here on, totalSize counts only entries that are neither header nor footer; for
        // example, 12 entries with 2 such rows give 10.
        totalSize = totalSize - headerSize;

        // 0이면 해당 옵션 사용 X
        if (AD_RANDOM_POS > 0) {

            // 1. 지속적으로 설정된 값의 랜덤 범위 내에서 광고 뿌리기
            Random random;
            // nextInt needs a positive bound, so this branch needs at least one entry that is
            // neither header nor footer. With AD_RANDOM_POS 5, three content entries give a target
            // from 1 to 3, and ten give a target from 1 to 5.
            if (totalSize < AD_RANDOM_POS) {
                random = new Random();
                mTargetADPos = random.nextInt(totalSize) + 1;
            } else {
                random = new Random();
                mTargetADPos = random.nextInt(AD_RANDOM_POS) + 1;
            }
        } else {

            // 2. 설정된 값 초과시 광고 큐를 설정값의 위치에서 뿌리기
            mTargetADPos = totalSize >= AD_MAX_POS ? AD_MAX_POS : totalSize;
        }
    }

    /**
     * Each callback receives the adapter position captured when the row was bound.
     */
    public interface OnFileItemEventListener {
        void onFileItemClicked(int position);
        void onFileFavoriteMenuClicked(int position);
        void onFileShareMenuClicked(int position);
        void onFileDeleteMenuClicked(int position);
        void onFileInfoMenuClicked(int position);
    }
}
