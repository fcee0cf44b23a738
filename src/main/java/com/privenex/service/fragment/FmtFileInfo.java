/*
 * Shows the details of one file or folder in a fragment and offers delete, rename, copy and move
 * buttons for it. The item comes from the fragment arguments in onCreate, and the view is built in
 * onCreateView. The UI controller is bound in onActivityCreated, which then fills in the type,
 * name, path, size, icon, date and button visibility through initLayout. fileListUpdated swaps in
 * a matching item from a new list and redraws, or closes the right panel when nothing matches.
 * Each button hands the item to the registered listener as a one-element list together with its
 * command.
 */
package com.privenex.service.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.CommonContext;
import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.constants.EFileCommand;
import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmStorageType;
import com.privenex.service.inf.UIHomeControllerChannel;
import com.privenex.util.DeviceUtil;
import com.privenex.util.StringUtil;
import com.word.office.document.word.reader.R;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class FmtFileInfo extends FmtPOCloudBase
{
    /**
     * Used as the key when binding and unbinding this fragment with the hosting activity.
     */
    public final static String TAG = FmtFileInfo.class.getSimpleName();

    /**
     * Argument and saved-state key for the FmFileItem shown by this fragment.
     */
    public static final String KEY_FILEINFO_FILE_ITEM = "KEY_FILEINFO_FILE_ITEM";
    public static final String PO_LINK_ROOT_DRIVE_PATH = "PATH://drive";

    private View mView;
    private LinearLayout mLlFolderArea;
    private TextView mTvDetailInfo, mTvFileType , mTvFileName, mTvFilePath, mTvFileSize,
                     mTvShareCreated, mTvFilelastModified;
    private ImageView mlvFileIcon;
    private LinearLayout mbDelete, mbRename, mbCopy, mbMove;
    private LinearLayout mLlBtnArea;
    private Toolbar mToolbar;

    /**
     * Captured once in onActivityCreated and used only by initBtnSetting; initGeneralLayout and
     * isAvailableRequestCoWorkAPI read the controller's storage type again on each call.
     */
    private EStorageType mCurrentStorageType;

    /**
     * Must be non-null before onCreateView, because setupToolbar and every init method dereference
     * it without a check.
     */
    private FmFileItem mFileItem;

    private FmtFileInfoListener mListener;

    public void setFmtFileInfoListener(FmtFileInfoListener listener)
    {
        mListener = listener;
    }

    /**
     * Receives the command chosen on this screen; the buttons here always call the list overload
     * with a one-element list.
     */
    public interface FmtFileInfoListener
    {
        public void onClickCmd(FmFileItem selItem, EFileCommand cmd);
        public void onClickCmd(ArrayList<FmFileItem> selItemList, EFileCommand cmd);
        public void onClickAddCowork(ArrayList<FmFileItem> items, int id);
    }

    public FmFileItem getFileItem()
    {
        return mFileItem;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The recreate flag is true only when arguments exist and carry KEY_RECREATE set to true;
        // missing arguments give false.
        mRecreate = getArguments() != null && getArguments().getBoolean("KEY_RECREATE");
        Bundle args = getArguments();
        if(args != null)
            mFileItem = args.getParcelable(KEY_FILEINFO_FILE_ITEM);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout is inflated with no parent, and the root is kept in mView so
        // setGeneralChildVisible and setPropertyData can look up child rows later.
        mView = inflater.inflate(R.layout.fmt_file_info, null);
        mToolbar = (Toolbar) mView.findViewById(R.id.fileInfoToolbar);
        mlvFileIcon = (ImageView) mView.findViewById(R.id.ivfileicon);

        mLlBtnArea = (LinearLayout) mView.findViewById(R.id.llbtn_area);

        mbDelete = (LinearLayout) mView.findViewById(R.id.ibDelete);
        mbRename = (LinearLayout) mView.findViewById(R.id.ibRename);
        mbCopy = (LinearLayout) mView.findViewById(R.id.ibCopy);
        mbMove = (LinearLayout) mView.findViewById(R.id.ibMove);
        mLlFolderArea = (LinearLayout) mView.findViewById(R.id.llfolderarea);

        mTvDetailInfo = (TextView)mView.findViewById(R.id.detail_info);
        mTvFileType = (TextView)mView.findViewById(R.id.tvfile_type);
        mTvFileName = (TextView)mView.findViewById(R.id.tvFilename);
        mTvFilePath = (TextView)mView.findViewById(R.id.tvfile_path);
        mTvFileSize = (TextView)mView.findViewById(R.id.tvfile_size);
        mTvShareCreated = (TextView)mView.findViewById(R.id.tvfile_createTime);
        mTvFilelastModified = (TextView)mView.findViewById(R.id.tvfile_date);

        initFavoriteBtn();
        setupToolbar();
        setupCmdBtn();

        return mView;
    }

    private void initFavoriteBtn()
    {

    }

    /**
     * All four handlers follow the same pattern: when a listener is set, they wrap the current
     * mFileItem in a new list and pass it with their command; with no listener a tap does nothing.
     * They read mFileItem at click time, so an item replaced by fileListUpdated is the one sent.
     */
    private void setupCmdBtn() {

        mbDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null) {
                    ((UIHomeControllerChannel)mUIController).getUIStatus().getStorageType();
                    ArrayList<FmFileItem> selectedItems = new ArrayList<FmFileItem>();
                    FmFileItem selectedItem = mFileItem;
                    selectedItems.add(selectedItem);

                    mListener.onClickCmd(selectedItems, EFileCommand.DELETE);
                }
            }
        });

        mbRename.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null) {
                    ArrayList<FmFileItem> selectedItems = new ArrayList<FmFileItem>();
                    FmFileItem selectedItem = mFileItem;
                    selectedItems.add(selectedItem);

                    mListener.onClickCmd(selectedItems, EFileCommand.RENAME);
                }
            }
        });

        mbCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null) {
                    ArrayList<FmFileItem> selectedItems = new ArrayList<FmFileItem>();
                    FmFileItem selectedItem = mFileItem;
                    selectedItems.add(selectedItem);

                    mListener.onClickCmd(selectedItems, EFileCommand.COPY);
                }
            }
        });

        mbMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mListener != null) {
                    ArrayList<FmFileItem> selectedItems = new ArrayList<FmFileItem>();
                    FmFileItem selectedItem = mFileItem;
                    selectedItems.add(selectedItem);

                    mListener.onClickCmd(selectedItems, EFileCommand.MOVE);
                }
            }
        });
    }

    /**
     * The title depends on the item: folders get the folder-info title, extension type 23 gets the
     * file-info title, and every other file gets the document-info title. The back arrow forwards
     * to the activity's back handling only while the fragment is attached.
     */
    private void setupToolbar() {
        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.appbar_ico_back));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        mToolbar.setTitleTextColor(Color.WHITE);
        if (mFileItem.isFolder()) {
            mToolbar.setTitle(R.string.folderinfo);
        } else if (mFileItem.getFileExtType() == 23){
            mToolbar.setTitle(R.string.fileinfo);
        } else {
            mToolbar.setTitle(R.string.file_info_doc_info);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // bind activity to fragment
        mUIController = onFragmentBinded(TAG, this);
        mCurrentStorageType = ((UIHomeControllerChannel)mUIController).getUIStatus().getStorageType();

        initLayout(true);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivitySavedInstanceState(Bundle outState)
    {
        super.onActivitySavedInstanceState(outState);
        // Writes the current item, which may be one swapped in by fileListUpdated, under the same
        // key that onCreate reads from the arguments.
        outState.putParcelable(KEY_FILEINFO_FILE_ITEM, mFileItem);
    }

    @Override
    public void onDestroy()
    {
        // Unbinds with the same TAG used in onActivityCreated before the base class tears down.
        onFragmentUnbinded(TAG, this);
        super.onDestroy();
    }

    /**
     * Calls the three setup steps in a fixed order; the flag is passed as true on first setup and
     * false on refresh, and is not read here.
     */
    private void initLayout(boolean bfrist)
    {
        initGeneralLayout();
        initBtnSetting();
        initInfoAreaSetting();
    }

    /**
     * Fills the general section. For files, the extensions "word", "sheet" and "slide" map to
     * their own type labels, ignoring case; any other extension shows getFileExtName. Empty name
     * or path, and a size of zero or less, leave or hide their rows.
     */
    private void initGeneralLayout()
    {
        if( mFileItem.isFolder() )
        {
            mTvFileType.setText(getResources().getString(R.string.folder));
        }
        else
        {
            if(mFileItem.m_strExt.equalsIgnoreCase("word"))
            {
                mTvFileType.setText(getString(R.string.fileTypePolarisWord));
            }
            else if(mFileItem.m_strExt.equalsIgnoreCase("sheet"))
            {
                mTvFileType.setText(getString(R.string.fileTypePolarisSheet));
            }
            else if(mFileItem.m_strExt.equalsIgnoreCase("slide"))
            {
                mTvFileType.setText(getString(R.string.fileTypePolarisSlide));
            }
            else
                mTvFileType.setText(mFileItem.getFileExtName());
        }

        if (mFileItem.isFolder()) {
            mTvDetailInfo.setText(R.string.file_info_folder_detail);
        } else if (mFileItem.getFileExtType() == 23) {
            mTvDetailInfo.setText(R.string.file_info_file_detail);
        } else {
            mTvDetailInfo.setText(R.string.info_detail);
        }

        if (!TextUtils.isEmpty(mFileItem.getFullFileName()))
        {
            mTvFileName.setText(mFileItem.getFullFileName());
        }

        if (!TextUtils.isEmpty(mFileItem.getPath()))
        {
            // checkFilePath returns the path unchanged, so the raw path is shown first.
            String strPath = checkFilePath(mFileItem.getPath());
            mTvFilePath.setText(strPath);

            EStorageType tempStorageType = ((UIHomeControllerChannel) mUIController).getUIStatus().getStorageType();

            // For cloud drives, a path containing a slash gets the storage's label prepended; for
            // example, "/docs/a.txt" is shown as that label followed by "/docs/a.txt". Otherwise
            // the plain path set above remains.
            if(tempStorageType.isCloudDriveType() && mFileItem.getPath().contains("/")){
                mTvFilePath.setText(getString(tempStorageType.getResId()) + mFileItem.getPath());
            }
        }
        else
        {
            setGeneralChildVisible(R.id.llpatharea, View.GONE);
        }

        if(mFileItem.getSize() > 0)
        {
            mTvFileSize.setText(mFileItem.getSizeString());
        }
        else
        {
            setGeneralChildVisible(R.id.llsizearea, View.GONE);
        }

        // An icon is applied only for resource ids of zero or more, so -1 keeps the layout's
        // default image.
        if( -1 < mFileItem.getFileResID())
            mlvFileIcon.setImageResource(mFileItem.getFileResID());
    }

    /**
     * Turns buttons on according to the item's storage type. Apart from extension type 50, it only
     * sets VISIBLE, so any button not named stays as the layout defines it. For example, a local
     * non-folder file, when the current storage is not ExtSdcard, shows all four buttons. On
     * KitKat with ExtSdcard or an SD-card shortcut, only copy is turned on.
     */
    private void initBtnSetting()
    {
        switch(mFileItem.mStorageType)
        {
            case LOCAL:
            case LOCAL_SHORTCUT:
            case EXT_SDCARD_SHORTCUT:
            case USB_SHORTCUT:
                if((mCurrentStorageType.equals(EStorageType.ExtSdcard) ||
                    mFileItem.mStorageType.equals(FmStorageType.EXT_SDCARD_SHORTCUT)) && DeviceUtil.isKitkat())
                    mbCopy.setVisibility(View.VISIBLE);
                else if(!mFileItem.isFolder())
                {
                    mbMove.setVisibility(View.VISIBLE);
                    mbCopy.setVisibility(View.VISIBLE);
                    mbDelete.setVisibility(View.VISIBLE);
                    mbRename.setVisibility(View.VISIBLE);
                }
                else
                {
                    mbDelete.setVisibility(View.VISIBLE);
                    mbRename.setVisibility(View.VISIBLE);
                }
                break;
            case RECENT:
            case SHARE:
            case NEW_SHARE:
            case FAVORITE:
            case POLINK:
                if(mFileItem.isFolder())
                {
                    mbRename.setVisibility(View.VISIBLE);
                    mbDelete.setVisibility(View.VISIBLE);
                }
                else
                {
                    mbDelete.setVisibility(View.VISIBLE);
                }
                // These enable calls do not change visibility, so rename, copy and move stay
                // hidden unless shown earlier.
                mbRename.setEnabled(true);
                mbCopy.setEnabled(true);
                mbMove.setEnabled(true);
                break;
            case WEBSTORAGE:
                if(!mFileItem.isFolder())
                    mbCopy.setVisibility(View.VISIBLE);

                mbDelete.setVisibility(View.VISIBLE);
                break;
        }

        // Extension type 50 overrides the storage-based choice and leaves delete as the only
        // visible button.
        if(mFileItem.getFileExtType() == 50)
        {
            mbDelete.setVisibility(View.VISIBLE);
            mbMove.setVisibility(View.GONE);
            mbCopy.setVisibility(View.GONE);
            mbRename.setVisibility(View.GONE);
        }

        // This runs after every visibility change above, so the button row is judged on the final
        // state.
        checkAllBtnGone();
        initBtnFavorite();
    }

    private void initBtnFavorite()
    {

    }

    /**
     * The button row stays visible if either copy or delete is shown, and hides when both are
     * GONE.
     */
    private void checkAllBtnGone() {

        boolean bisAllBtnGone = (mbCopy.getVisibility() == View.GONE) &&
                                (mbDelete.getVisibility() == View.GONE);

        if( bisAllBtnGone)
            mLlBtnArea.setVisibility(View.GONE);
    }

    /**
     * The folder-count area starts hidden here and is shown only through setPropertyData's data.
     * The created-time row is always hidden. The modified date is shown only for files with a
     * non-empty date string.
     */
    private void initInfoAreaSetting()
    {
        mLlFolderArea.setVisibility(View.GONE);

        if( mFileItem.isFolder() )
        {
            setGeneralChildVisible(R.id.llcreateTimearea, View.GONE);
            setGeneralChildVisible(R.id.lldatearea, View.GONE);
        }
        else
        {
            setGeneralChildVisible(R.id.llcreateTimearea, View.GONE);

            if (!TextUtils.isEmpty(mFileItem.getDateString(CommonContext.getApplicationContext())))
                mTvFilelastModified.setText(mFileItem.getDateString(CommonContext.getApplicationContext()));
            else {
                setGeneralChildVisible(R.id.lldatearea, View.GONE);
            }
        }
    }

    /**
     * Returns true only when all of these hold: the current storage is neither a cloud drive nor
     * local; the item is not LOCAL or WEBSTORAGE and is not a folder; and its file id is non-empty
     * and parses to zero or more. For example, an id of "-1" gives false.
     */
    private boolean isAvailableRequestCoWorkAPI(FmFileItem item)
    {
        EStorageType tempStorageType = ((UIHomeControllerChannel)mUIController).getUIStatus().getStorageType();
        boolean result = !tempStorageType.isCloudDriveType() && !tempStorageType.isLocalStorageType();

        if(!result)
            return false;

        if( item.mStorageType == FmStorageType.LOCAL ||
            item.mStorageType == FmStorageType.WEBSTORAGE)
            return false;
        else if(item.isFolder())
            return false;
        else if(TextUtils.isEmpty(item.m_strFileId))
            return false;
        else if(Long.parseLong(item.m_strFileId) < 0)
            return false;

        return result;
    }

    /**
     * A null or empty list does nothing. Otherwise the first match replaces mFileItem and the
     * screen is rebuilt. A local-storage item matches on equal update time and size, and a
     * WEBSTORAGE item matches on equal file id. When no item matches, the right panel is closed.
     */
    public void fileListUpdated(ArrayList<FmFileItem> fileList)
    {
        if(fileList != null && fileList.size() > 0)
        {
            for(FmFileItem item : fileList)
            {
                if(item.mStorageType.isLocalStorageType() &&
                        item.m_nUpdateTime == mFileItem.m_nUpdateTime && item.m_nSize == mFileItem.m_nSize)
                {
                    mFileItem = item;
                    initLayout(false);
                    return;
                }
                else if((item.mStorageType == FmStorageType.WEBSTORAGE) &&
                        (item.m_strFileId.equals(mFileItem.m_strFileId)))
                {
                    mFileItem = item;
                    initLayout(false);
                    return;
                }
            }
            
            ((UIHomeControllerChannel)mUIController).closeRightPanel();
        }
    }

    /**
     * Asks the controller for share info with no storage, network or item checks, unlike onResume.
     */
    public void refreshShareInfo()
    {
        ((UIHomeControllerChannel)mUIController).getShareInfoProperty(mFileItem);
    }

    /**
     * Looks the row up under mView and ignores ids that are not found; the target must be a
     * LinearLayout.
     */
    private void setGeneralChildVisible(int nParentId, int nVisibility)
    {
        LinearLayout llParent = (LinearLayout)mView.findViewById(nParentId);
        if(llParent != null)
            llParent.setVisibility(nVisibility);
    }

    /**
     * Does nothing before onCreateView has run, since mLlFolderArea is assigned there. The counts
     * are formatted with the device locale's grouping, so 1234 files may show as "1,234". A
     * positive size shows the size row with the converted total, and zero or less hides it.
     */
    public void setPropertyData(int nFolder, int nFile, long lSize, boolean bTrash)
    {
        if(mLlFolderArea == null)
            return;

        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.getDefault());
        TextView tvFolder = (TextView)mView.findViewById(R.id.tvfolder_count);
        TextView tvFile = (TextView)mView.findViewById(R.id.tvfile_count);

        // 하위 폴더 및  파일 수
        tvFolder.setText(numberFormat.format(nFolder - 1)); // 자신을 제거한다.
        tvFile.setText(numberFormat.format(nFile));
        if(lSize > 0)
        {
            setGeneralChildVisible(R.id.llsizearea, View.VISIBLE);
            mTvFileSize.setText(StringUtil.convertFilesize(lSize));
        }
        else
        {
            setGeneralChildVisible(R.id.llsizearea, View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Share info is requested on each resume, but only for items that pass
        // isAvailableRequestCoWorkAPI and only while the network is available.
        if(isAvailableRequestCoWorkAPI(mFileItem))
        {
            if(DeviceUtil.isNetworkEnable(getContext()))
                ((UIHomeControllerChannel)mUIController).getShareInfoProperty(mFileItem);
        }
    }

    private String checkFilePath(String path)
    {
        return path;
    }
}
