/*
 * Shows file entries in an ArrayAdapter-backed list, building each row once into a holder of its
 * child views and filling it again on every getView call. The filling is handed to a binder picked
 * at construction from whether the device is a tablet and whether it is in portrait; each of the
 * four binder kinds only calls the base binding. The adapter also keeps a per-position selection
 * map that its toggle, count and check methods share, and bindHolder reads that map to mark rows
 * as selected. A tap on a row's menu button is routed back through the adapter to the caller's
 * listener along with that row's file item.
 */
package com.privenex.service.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.CommonContext;
import com.privenex.common.constants.ESortType;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.util.DeviceUtil;
import com.word.office.document.word.reader.R;

import java.util.List;

public class FileListAdapter extends ArrayAdapter<FmFileItem> {

    /**
     * Holder of the row most recently handled by getView; it is overwritten on every call, so it
     * only means something during that call.
     */
    private FileListItemHolder mHolder;
    /**
     * Maps a row position to its selected flag. It stays null until the first selection call and
     * is emptied whenever no true entry is left, so both a null map and an empty map mean nothing
     * is selected.
     */
    private SparseBooleanArray mSelectPosition; // 체크할 수 있는 상태로 만들기위함
    private final int mLayoutId;
    private final FmtFileAdapterListener mListener;
    private final EStorageType mStorageType;
    /**
     * Chosen once in the constructor and final, so a later rotation does not switch binders unless
     * a new adapter is built.
     */
    private final FileListItemHolderBinder mBinder;

    public FileListAdapter(Context context, int resourceId, List<FmFileItem> objects, FmtFileAdapterListener listener, EStorageType storageType) {
        super(context, resourceId, objects);

        mLayoutId = resourceId;
        mListener = listener;
        mStorageType = storageType;
        // mMenuClickListener has a field initializer, which Java runs before this constructor
        // body, so it is already non-null when it is handed to the binder here.
        mBinder = FileListItemHolderBinder.createBinder(context, mStorageType);
        mBinder.setOnFileItemClickListener(mMenuClickListener);
    }

    public void setCurrentSortType(ESortType sortType) {
        mBinder.setSortType(sortType);
    }

    /**
     * Toggles one row: an untouched or false position becomes true, and a true one becomes false.
     * Returns whether any row is still selected after the change.
     */
    public boolean setSelectPosition(int position) {
        if (mSelectPosition == null) {
            mSelectPosition = new SparseBooleanArray();
        }
        return setSelectPosition(position, !mSelectPosition.get(position, false));
    }

    /**
     * Sets one row's flag, then checks whether any row is still true; if none is, the whole map is
     * cleared so stale false entries do not linger. For example, with only position 2 selected,
     * setting 2 to false leaves no true entry, so the map is emptied and false is returned.
     */
    public boolean setSelectPosition(int pos, boolean value) {
        if (mSelectPosition == null) {
            mSelectPosition = new SparseBooleanArray();
        }

        mSelectPosition.put(pos, value);
        boolean res = isSelectionMode();
        if (!res) {
            mSelectPosition.clear();
        }
        return res;
    }

    /**
     * Counts true entries only, because the map can also hold positions explicitly set to false
     * while other rows stay selected.
     */
    public int getSelectionCount() {
        if (mSelectPosition == null) {
            return 0;
        }
        int cnt = 0;
        int size = mSelectPosition.size();
        for (int i = 0; i < size; i++) {
            int index = mSelectPosition.keyAt(i);
            if (mSelectPosition.get(index, false)) {
                cnt++;
            }
        }
        return cnt;
    }

    /**
     * Scans the map and stops at the first true entry; an empty or null map gives false.
     */
    public boolean isSelectionMode() {
        if (mSelectPosition == null) {
            return false;
        }
        boolean value = false;
        int size = mSelectPosition.size();
        for (int i = 0; i < size; i++) {
            int index = mSelectPosition.keyAt(i);
            value = mSelectPosition.get(index, false);
            if (value) {
                break;
            }
        }

        return value;
    }

    /**
     * Checks every row position of the adapter; a row never touched counts as not selected.
     */
    public boolean isAllSelected() {
        // When a map exists but the adapter has zero rows, the loop never runs and true is
        // returned.
        if (mSelectPosition == null) {
            return false;
        }
        int size = getCount();
        for (int i = 0; i < size; i++) {
            if (!mSelectPosition.get(i, false)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the live map rather than a copy, so callers see later changes; the result is null
     * before any selection has been made.
     */
    public SparseBooleanArray getSelectedList() {
        return mSelectPosition;
    }

    public void clearSelection() {
        if (mSelectPosition != null) {
            mSelectPosition.clear();
        }
    }

    /**
     * The binder attaches this to each row's file menu button, whose tag is the row's FmFileItem.
     */
    protected final View.OnClickListener mMenuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag was set to the row's item during binding, so the item matches the row whose
            // button was tapped even after the view has been recycled.
            FmFileItem fileItem = (FmFileItem) v.getTag();
            if (mListener != null) {
                mListener.onClickFileMenu(v, fileItem);
            }
        }
    };

    @Override
    public FmFileItem getItem(int position) {
        return super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent, false);
    }

    public View getView(int position, View convertView, ViewGroup parent, boolean isGridMode) {
        // A new row view is inflated and its children are looked up once; a recycled view reuses
        // the holder stored in its tag and skips the lookups.
        if (convertView == null) {
            mHolder = new FileListItemHolder();
            convertView = buildHolder(mHolder);
        } else {
            mHolder = (FileListItemHolder) convertView.getTag();
        }
        convertView.setTag(mHolder);
        bindHolder(mHolder, position, isGridMode);
        return convertView;
    }

    protected View buildHolder(FileListItemHolder holder) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(mLayoutId, null);
        holder.mView = view;
        holder.mRlListItemContainer = (RelativeLayout) view.findViewById(R.id.listItemContainer);
        holder.mRlIconContainer = (RelativeLayout) view.findViewById(R.id.rlIconContainer);
        holder.mIvIcon = (ImageView) view.findViewById(R.id.ivIcon);
        holder.mIvStateIcon = (ImageView) view.findViewById(R.id.ivStateIcon);
        holder.mIbFileMenu = (ImageButton) view.findViewById(R.id.ibFileMenu);
        holder.mRlFileInfo = (RelativeLayout) view.findViewById(R.id.rlFileInfo);
        holder.mRlFileName = (RelativeLayout) view.findViewById(R.id.rlFileName);
        holder.mTvFileName = (TextView) view.findViewById(R.id.tvFileName);
        holder.mTvFileDescription = (TextView) view.findViewById(R.id.tvFileDescription);
        holder.mTvFileSize = (TextView) view.findViewById(R.id.tvFileSize);
        holder.mIvStarredDoc = (CheckBox) view.findViewById(R.id.ivStarredDoc);
        holder.mDivider = (view.findViewById(R.id.divider));

        return view;
    }

    protected void bindHolder(FileListItemHolder holder, int position, boolean isGridMode) {
        FmFileItem item = getItem(position);

        mBinder.bindHolder(holder, item, isGridMode);

        // Selection is set on both branches because a recycled row would otherwise keep the
        // selected state of the row it showed last.
        if(mSelectPosition != null) {
            boolean state = mSelectPosition.get(position, false);
            holder.mRlListItemContainer.setSelected(state);
        }else {
            holder.mRlListItemContainer.setSelected(false);
        }
    }

    public class FileListItemHolder {
        View mView;
        ImageView mIvIcon;
        ImageView mIvStateIcon;
        ImageButton mIbFileMenu;
        public TextView mTvFileName;
        RelativeLayout mRlFileName;
        public TextView mTvExFileInfo;
        TextView mTvFileDescription;
        TextView mTvFileSize;
        RelativeLayout mRlFileInfo;
        public CheckBox mIvStarredDoc;
        public View mDivider;
        RelativeLayout mRlIconContainer;
        RelativeLayout mRlListItemContainer;
    }

    /**
     * Holds what a row binding needs beyond the item itself: the context, the storage type, the
     * current sort type and the menu click listener set by the adapter.
     */
    public static abstract class FileListItemHolderBinder {
        protected Context mContext;
        protected EStorageType mStorageType;
        protected ESortType mSortType;
        protected View.OnClickListener mFileMenuClickListener;

        public FileListItemHolderBinder(Context context, EStorageType storageType) {
            mContext = context;
            mStorageType = storageType;
        }

        public void setSortType(ESortType sortType) {
            mSortType = sortType;
        }

        public void setOnFileItemClickListener(View.OnClickListener listener) {
            mFileMenuClickListener = listener;
        }

        public static FileListItemHolderBinder createBinder(Context ctx, EStorageType storageType) {
            // For any pair of these two booleans, exactly one of the four checks below matches.
            boolean isTablet = DeviceUtil.isTablet(ctx);
            boolean isPortrait = DeviceUtil.isPortrait(ctx);

            if (isTablet && isPortrait)
                return new TabletHolderBinder(ctx, storageType);
            if (isTablet && !isPortrait)
                return new TabletLandscapeHolderBinder(ctx, storageType);
            if (!isTablet && isPortrait)
                return new PhoneHolderBinder(ctx, storageType);
            if (!isTablet && !isPortrait)
                return new PhoneLandscapeHolderBinder(ctx, storageType);

            return null;
        }

        /**
         * Fills every holder view from the item. Grid mode changes only the divider, which becomes
         * INVISIBLE and so still takes up its space.
         */
        void bindHolder(FileListItemHolder holder, FmFileItem item, boolean isGridMode) {
            int iconId = item.getFileResID();
            holder.mIvIcon.setImageResource(iconId);

            // The not-downloaded badge appears only for files, never for folders, and only when
            // isDownload is false.
            if(!item.isDownload && !item.isFolder()) {
                holder.mIvStateIcon.setVisibility(View.VISIBLE);
                holder.mIvStateIcon.setImageResource(R.drawable.ico_file_state_not_downloaded);
            } else {
                holder.mIvStateIcon.setVisibility(View.GONE);
            }

            holder.mTvFileName.setText(item.getFullFileName());
            // Tagging the button with the item lets the one shared listener tell which file was
            // tapped.
            holder.mIbFileMenu.setTag(item);
            holder.mIbFileMenu.setOnClickListener(mFileMenuClickListener);

            if(isGridMode) {
                holder.mDivider.setVisibility(View.INVISIBLE);
            } else {
                holder.mDivider.setVisibility(View.VISIBLE);
            }

            // Any positive starredTime counts as starred; zero or a negative value hides the mark.
            if(item.starredTime > 0) {
                holder.mIvStarredDoc.setVisibility(View.VISIBLE);
            } else {
                holder.mIvStarredDoc.setVisibility(View.GONE);
            }

            bindFileDescription(holder, item);
        }

        /**
         * The visibility steps run in order, and later steps override earlier ones: the folder
         * check decides the size view's final visibility, and the cloud-folder check can hide a
         * description that the extension check showed.
         */
        private void bindFileDescription(FileListItemHolder holder, FmFileItem item) {
            // 확장자 타입 8 은 날짜 설명을 표시하지 않는다
            if (item.m_nExtType == 8) {
                holder.mTvFileDescription.setVisibility(View.GONE);
            } else {
                holder.mTvFileDescription.setVisibility(View.VISIBLE);

                if (holder.mTvFileSize != null) {
                    holder.mTvFileSize.setVisibility(View.VISIBLE);
                }
            }

            // 폴더는 파일 크기를 표시하지 않는다.
            if (holder.mTvFileSize != null) {
                if (item.isFolder()) {
                    holder.mTvFileSize.setVisibility(View.GONE);
                } else {
                    holder.mTvFileSize.setVisibility(View.VISIBLE);
                }
            }

            // mSortType must be set through setCurrentSortType before any row binds, since
            // switching on a null enum throws NullPointerException; every non-null value takes the
            // default branch.
            switch (mSortType) {
                default:
                    // Cloud 폴더의 경우 서버가 날짜를 주지 않은 경우에는 날짜 표시 하지 않는다.
                    if (item.getStorageFileType().isCloudType() && item.isFolder() && item.m_nUpdateTime == 0)  {
                        holder.mTvFileDescription.setVisibility(View.GONE);
                    }
                    holder.mTvFileDescription.setText(item.getDateString(CommonContext.getApplicationContext()));
                    if (holder.mTvFileSize != null) {
                        holder.mTvFileSize.setText(item.getSizeString());
                    }
            }
        }
    }

    /**
     * Phone portrait binding, which only delegates to the base class.
     */
    public static class PhoneHolderBinder extends FileListItemHolderBinder {

        public PhoneHolderBinder(Context context, EStorageType storageType) {
            super(context, storageType);

        }

        @Override
        void bindHolder(FileListItemHolder holder, FmFileItem item, boolean isGridMode) {
            super.bindHolder(holder, item, isGridMode);
        }
    }

    /**
     * Phone landscape binding, delegating unchanged to the base class.
     */
    public static class PhoneLandscapeHolderBinder extends FileListItemHolderBinder {

        public PhoneLandscapeHolderBinder(Context context, EStorageType storageType) {
            super(context, storageType);
        }

        @Override
        void bindHolder(FileListItemHolder holder, FmFileItem item, boolean isGridMode) {
            super.bindHolder(holder, item, isGridMode);
        }
    }

    /**
     * Tablet portrait binding, delegating unchanged to the base class.
     */
    public static class TabletHolderBinder extends FileListItemHolderBinder {

        public TabletHolderBinder(Context context, EStorageType storageType) {
            super(context, storageType);
        }

        @Override
        void bindHolder(FileListItemHolder holder, FmFileItem item, boolean isGridMode) {
            super.bindHolder(holder, item, isGridMode);
        }
    }

    /**
     * Tablet landscape binding, delegating unchanged to the base class.
     */
    public static class TabletLandscapeHolderBinder extends FileListItemHolderBinder {

        public TabletLandscapeHolderBinder(Context context, EStorageType storageType) {
            super(context, storageType);
        }

        @Override
        void bindHolder(FileListItemHolder holder, FmFileItem item, boolean isGridMode) {
            super.bindHolder(holder, item, isGridMode);
        }
    }

    /**
     * Receives the tapped menu button and the file item taken from that button's tag.
     */
    public interface FmtFileAdapterListener {
        public void onClickFileMenu(View v, FmFileItem item);
    }
}
