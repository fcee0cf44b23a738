/*
 * Binds one file or folder row: icon, download state, name, starred badge, date and size, plus a
 * SwipeLayout revealing info, share, delete and favorite menus. The constructor looks up the child
 * views once; bindView then resets each of them per row, because recycled holders keep the
 * previous row's state. The same click listener is given to the row and all four menus, so the
 * caller tells actions apart by the clicked view. Date and size text are filled by
 * bindFileDescription as the last step.
 */
package com.privenex.service.adapter.viewholder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmStorageType;
import com.privenex.service.adapter.recyclerdata.FileItemData;
import com.word.office.document.word.reader.R;

public class FileItemViewHolder extends RecyclerView.ViewHolder {

    private Context mContext;
    private ImageView mIvIcon;
    private ImageView mIvStateIcon;
    protected TextView mTvFileName;
    private TextView mTvFileDescription;
    private TextView mTvFileSize;
    private ImageView mIvStarredDoc;
    private View mDivider;

    private SwipeLayout mSwipeLayout;
    private ViewGroup mFileInfoMenu, mFileShareMenu, mFileDeleteMenu, mFileFavoriteMenu;
    private ImageView mFavoriteIcon, mDeleteIcon;

    public FileItemViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mIvIcon = (ImageView) itemView.findViewById(R.id.ivIcon);
        mIvStateIcon = (ImageView) itemView.findViewById(R.id.ivStateIcon);
        mTvFileName = (TextView) itemView.findViewById(R.id.tvFileName);
        mTvFileDescription = (TextView) itemView.findViewById(R.id.tvFileDescription);
        mTvFileSize = (TextView) itemView.findViewById(R.id.tvFileSize);
        mIvStarredDoc = (ImageView) itemView.findViewById(R.id.ivStarredDoc);
        mDivider = (View) itemView.findViewById(R.id.divider);

        mSwipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipeParent);
        mFileInfoMenu = (ViewGroup) itemView.findViewById(R.id.info_menu);
        mFileShareMenu = (ViewGroup) itemView.findViewById(R.id.share_menu);
        mFileDeleteMenu = (ViewGroup) itemView.findViewById(R.id.delete_menu);
        mFileFavoriteMenu = (ViewGroup) itemView.findViewById(R.id.favorite_menu);

        mFavoriteIcon = (ImageView) itemView.findViewById(R.id.favorite_icon);
        mDeleteIcon = (ImageView) itemView.findViewById(R.id.delete_icon);
    }

    /**
     * bFavoriteEnable and up-folder status together gate the right swipe; eStorageType picks the
     * delete icon, hides delete in the Favorite list, and sets the date flag.
     */
    public void bindView(FileItemData fileItemData, boolean bFavoriteEnable, EStorageType eStorageType, View.OnClickListener onClickListener) {
        FmFileItem fileItem = fileItemData.getFileItem();

        mIvIcon.setImageResource(fileItem.getFileResID());
        // Downloaded items and folders show no state badge; every other file gets the
        // not-downloaded badge.
        if(fileItem.isDownload || fileItem.isFolder()) {
            mIvStateIcon.setVisibility(View.GONE);
        } else {
            mIvStateIcon.setVisibility(View.VISIBLE);
            mIvStateIcon.setImageResource(R.drawable.ico_file_state_not_downloaded);
        }
        mTvFileName.setText(fileItem.getFullFileName());
        mDivider.setVisibility(View.VISIBLE);

        // 즐겨찾기 문서
        if(fileItem.isFolder() || fileItem.starredTime <= 0) {
            mIvStarredDoc.setVisibility(View.GONE);
        } else {
            mIvStarredDoc.setVisibility(View.VISIBLE);
        }

        // A starredTime above zero selects the _s star, zero or less the _n star, matching the
        // badge rule above.
        int favoriteIconRes = fileItem.starredTime > 0 ? R.drawable.fb_ico_swipe_star_s : R.drawable.fb_ico_swipe_star_n;
        mFavoriteIcon.setImageResource(favoriteIconRes);
        mDeleteIcon.setImageResource(eStorageType == EStorageType.Recent ? R.drawable.fb_ico_swipe_listdel
                                                                              : R.drawable.fb_ico_swipe_delete);
        // A tap on an open row closes it; the row's listener forwards to onClickListener only
        // while the swipe is closed, so a closing tap is not also treated as a row click.
        mSwipeLayout.setClickToClose(true);
        mSwipeLayout.setOnClickListener(v -> {
            if(mSwipeLayout.getOpenStatus() == SwipeLayout.Status.Close)
                onClickListener.onClick(v);
        });
        mSwipeLayout.setRightSwipeEnabled(!fileItem.isUpFolder() && bFavoriteEnable);
        // Favorite is offered only for non-folder items outside WEBSTORAGE, share is hidden for
        // folders, and delete is hidden in the Favorite list and for cloud storage types.
        mFileFavoriteMenu.setVisibility((fileItem.getStorageFileType() != FmStorageType.WEBSTORAGE && !fileItem.isFolder()) ? View.VISIBLE : View.GONE);
        mFileShareMenu.setVisibility(fileItem.isFolder() ? View.GONE : View.VISIBLE);
        mFileDeleteMenu.setVisibility((eStorageType == EStorageType.Favorite || fileItem.getStorageFileType().isCloudType()) ? View.GONE : View.VISIBLE);
        mFileInfoMenu.setOnClickListener(onClickListener);
        mFileShareMenu.setOnClickListener(onClickListener);
        mFileDeleteMenu.setOnClickListener(onClickListener);
        mFileFavoriteMenu.setOnClickListener(onClickListener);


        bindFileDescription(fileItem, eStorageType);
    }

    /**
     * Visibility is set in three passes that can overwrite each other: extension type, then
     * folder, then cloud folder; later passes hide what earlier ones showed, so their order
     * matters.
     */
    private void bindFileDescription(FmFileItem fileItem, EStorageType eStorageType) {
        // When m_nExtType is 8 only the description is hidden here; the size view keeps whatever
        // the folder check below sets.
        if(fileItem.m_nExtType == 8) {
            mTvFileDescription.setVisibility(View.GONE);
        }else {
            mTvFileDescription.setVisibility(View.VISIBLE);
            mTvFileSize.setVisibility(View.VISIBLE);
        }

        if(fileItem.isFolder()) {
            mTvFileSize.setVisibility(View.GONE);
        }else {
            mTvFileSize.setVisibility(View.VISIBLE);
        }

        // 업데이트 시간이 없는 클라우드 폴더는 Description Hide
        if(fileItem.getStorageFileType().isCloudType() && fileItem.isFolder() ) {
            if(fileItem.m_nUpdateTime == 0)
                mTvFileDescription.setVisibility(View.GONE);
        }

        // Text is set even when a view is hidden; only the Recent list passes true to
        // getDateString.
        mTvFileDescription.setText(fileItem.getDateString(mContext, eStorageType.equals(EStorageType.Recent)));
        mTvFileSize.setText(fileItem.getSizeString());

    }
}
