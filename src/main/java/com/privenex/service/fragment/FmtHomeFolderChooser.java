/*
 * Fragment that lets the user pick a destination folder for a move, copy or zip-extract command.
 * After the activity is created it binds to the home UI controller, fills a storage spinner from
 * the controller's UI status and asks the controller to build a folder list for the chosen
 * storage, with a loading view shown meanwhile. A listing arrives through the public
 * updateFileList, which installs a sectioned list adapter, hides the loading view and refreshes
 * the path label and the Done button. Tapping a folder shows the loading view again and hands the
 * item to the listener, so each step of navigation repeats the same request and listing cycle.
 */
package com.privenex.service.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.privenex.common.base.FmtPOCloudBase;
import com.privenex.common.constants.EFileCommand;
import com.privenex.common.constants.EStorageType;
import com.privenex.common.service.PoServiceInterface;
import com.privenex.filemanager.FmFileItem;
import com.privenex.filemanager.FmFileUtil;
import com.privenex.service.adapter.FileListSectionListAdapter;
import com.privenex.service.adapter.FmtFolderStorageSelectAdapter;
import com.privenex.service.adapter.FolderListAdapter;
import com.privenex.service.data.UIHomeStatus;
import com.privenex.service.inf.UIHomeControllerChannel;
import com.privenex.service.util.DriveUtil;
import com.word.office.document.word.reader.R;

import dev.dworks.libs.astickyheader.ui.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

public class FmtHomeFolderChooser extends FmtPOCloudBase implements AdapterView.OnItemSelectedListener, FmtFolderStorageSelectAdapter.OnStorageSelectListener {

    public static final String TAG = "FmtHomeFolderChooser";
    /**
     * Argument key whose string value is compared with the EFileCommand strings to pick the
     * toolbar title; setupToolbar calls equals on it, so the arguments must carry it.
     */
    public static final String KEY_FOLDER_CHOOSER_MODE = "KEY_FOLDER_CHOOSER_MODE";

    /**
     * Callbacks to the hosting screen; every call site checks for a listener first, and the action
     * is dropped when none is set.
     */
    public interface FmtHomeFolderChooserListener {
        public void onClickFolderChooserDone();
        public void onClickFolderChooserAddFolder();
        public void onClickFolderChooserItem(FmFileItem fileItem);
    }

    View mView;

    Toolbar mToolbar;
    PinnedSectionListView mLvList;
    RelativeLayout mRlLoading;
    TextView mTvSelectPath;
    Button mBtnDone;
    private Spinner mStorageSelectSpinner;

    /**
     * Rows currently listed, indexed the same way as positions after section headers are removed;
     * the same list is cleared and refilled on each update.
     */
    ArrayList<FmFileItem> mFileData;

    String mMode;
    private FmtFolderStorageSelectAdapter mStorageSelectAdapter;

    /**
     * Text for the path label; it starts at the drive root prefix and is overwritten by each
     * updateFileList call.
     */
    private String mCurrentPath = "PATH://drive/";

    FmtHomeFolderChooserListener mListener;

    public void setFmtHomeFolderChooserListener(FmtHomeFolderChooserListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mMode = bundle.getString(KEY_FOLDER_CHOOSER_MODE);
        }

        // The recreate flag is read from the fragment arguments, not from saved state.
        this.mRecreate = getArguments() != null && getArguments().getBoolean("KEY_RECREATE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView               = inflater.inflate(R.layout.fmt_home_folder_chooser, null);

        mToolbar            = (Toolbar)mView.findViewById(R.id.folderChooserToolbar);
        mLvList             = (PinnedSectionListView) mView.findViewById(R.id.lvList);
        mRlLoading          = (RelativeLayout)mView.findViewById(R.id.rlLoading);
        mTvSelectPath       = (TextView)mView.findViewById(R.id.tvSetPath);
        mBtnDone            = (Button)mView.findViewById(R.id.btnDone);
        // Done stays disabled until updateDoneButton runs after the first listing arrives.
        mBtnDone.setEnabled(false);
        mStorageSelectSpinner = (Spinner)mView.findViewById(R.id.SpSelectStorage);

        mLvList.setOnItemClickListener(mItemClickListener);

        mBtnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != mListener){
                    mListener.onClickFolderChooserDone();
                }
            }
        });

        setupToolbar();

        return mView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Binding must come first, because every later step casts mUIController to
        // UIHomeControllerChannel.
        mUIController = onFragmentBinded(TAG, this);

        showLoading();

        UIHomeStatus uiStatus = ((UIHomeControllerChannel)mUIController).getUIStatus();
        // The adapter gets the storage type, command and selected files from the UI status and
        // from them decides which storages are offered.
        mStorageSelectAdapter = new FmtFolderStorageSelectAdapter(uiStatus.getStorageType(),
                uiStatus.getCmdType(), uiStatus.getSelectedFileList());
        mStorageSelectSpinner.setAdapter(mStorageSelectAdapter);
        mStorageSelectSpinner.setOnItemSelectedListener(this);
        // With more than one storage the spinner is shown and preselected, and selection reaches
        // onStorageSelect through onItemSelected; with exactly one, that storage is requested
        // directly; with none, no request is made and the loading view stays.
        if(mStorageSelectAdapter.getAvailableStorageTypes().size() > 1){
            mStorageSelectSpinner.setVisibility(View.VISIBLE);
            selectStorageSpinner();
        } else if(mStorageSelectAdapter.getAvailableStorageTypes().size() > 0){
            onStorageSelect(mStorageSelectAdapter.getAvailableStorageTypes().get(0));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        onFragmentUnbinded(TAG, this);
        super.onDestroy();
    }

    private void setupToolbar(){
        mToolbar.setNavigationIcon(getResources().getDrawable(R.drawable.appbar_ico_back));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getActivity() != null){
                    getActivity().onBackPressed();
                }
            }
        });
        mToolbar.setTitleTextColor(Color.WHITE);
        // Move is the default title, so a mode matching none of the three command strings also
        // gets the move title; for example the string of EFileCommand.COPY selects
        // chooseFolderToCopy.
        int menu = R.string.chooseFolderToMove;
        if(mMode.equals(EFileCommand.MOVE.toString())) menu = R.string.chooseFolderToMove;
        else if(mMode.equals(EFileCommand.COPY.toString())) menu = R.string.chooseFolderToCopy;
        else if(mMode.equals(EFileCommand.ZIPEXTRACT.toString())) menu = R.string.zip_file_extract;
        mToolbar.setTitle(menu);

        mToolbar.inflateMenu(R.menu.action_mode_copy);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int menuItemId = item.getItemId();
                switch(menuItemId){
                    case R.id.addFolder:
                        if(null != mListener){
                            mListener.onClickFolderChooserAddFolder();
                        }
                        break;
                }
                // False is returned even after the add-folder click has been forwarded.
                return false;
            }
        });
    }

    /**
     * Picks the first spinner row whose converted storage type equals the UI status's current
     * storage type; for rows A, B, C with B current this selects index 1, and with no match it
     * falls back to row 0.
     */
    private void selectStorageSpinner(){
        ArrayList<PoServiceInterface.PoServiceStorageData> list = mStorageSelectAdapter.getAvailableStorageTypes();
        for(int i=0; i<list.size(); i++){
            EStorageType dataType = DriveUtil.convertStorageDataToEstorageType(list.get(i));
            // The current type is read on every pass, and equals is called on it, so the UI status
            // must hold a non-null storage type.
            EStorageType currentType = ((UIHomeControllerChannel) mUIController).getUIStatus().getStorageType();
            if(currentType.equals(dataType)){
                mStorageSelectSpinner.setSelection(i);
                return;
            }
        }
        mStorageSelectSpinner.setSelection(0);
    }

    private void showLoading(){
        mLvList.setVisibility(View.GONE);
        mRlLoading.setVisibility(View.VISIBLE);
    }

    private void hideLoading(){
        mLvList.setVisibility(View.VISIBLE);
        mRlLoading.setVisibility(View.GONE);
    }

    /**
     * Done is enabled when no files are selected. For a move it is disabled only when the first
     * selected item's path, stripped of its trailing separator, equals the target storage's
     * absolute path: source "/docs/" and target "/docs" give a disabled button. Copy and extract
     * leave it enabled, and only the first selected item is checked.
     */
    private void updateDoneButton(){

        UIHomeStatus status = ((UIHomeControllerChannel)mUIController).getUIStatus();

        List<FmFileItem> listSelectedItem = status.getSelectedFileList();

        if(listSelectedItem == null || listSelectedItem.size() <= 0) {
            mBtnDone.setEnabled(true);
            return;
        }

        FmFileItem selectedItem 	= listSelectedItem.get(0);
        FmFileItem targetStorage	= status.getCurrentTargetStorage();
        boolean isEnabled           = true;

        // Move
        if(status.getCmdType() == EFileCommand.MOVE && selectedItem != null && targetStorage != null) {
            String sourcePath = FmFileUtil.getRidOfLastPathSeperator( selectedItem.m_strPath );
            String targetPath = targetStorage.getAbsolutePath();

            isEnabled = !sourcePath.equals( targetPath );
        }

        mBtnDone.setEnabled( isEnabled );
    }

    private void updatePathArea(){
        if(mFileData != null && mFileData.size() > 0){
            // A non-null first row's path replaces whatever path was set before, so the label
            // shows the listed folder rather than the selectedPath argument.
            if(mFileData.get(0) != null){
                mCurrentPath = mFileData.get(0).getPath();
            }
        }

        mTvSelectPath.setText(mCurrentPath);
    }

    /**
     * Replaces the shown rows with payload, builds a fresh adapter each time and then refreshes
     * the Done button and the path label; payload must be non-null because addAll is called on it.
     */
    public void updateFileList(ArrayList<FmFileItem> payload, String selectedPath){

        if(mFileData == null){
            mFileData = new ArrayList<FmFileItem>();
        }
        mFileData.clear();
        mFileData.addAll(payload);

        FolderListAdapter listAdapter = new FolderListAdapter(mActivity, R.layout.list_item_folder, mFileData);
        // Rows are drawn for the target storage type from the UI status, which can differ from the
        // storage type the spinner was built from.
        listAdapter.setStorageType(((UIHomeControllerChannel) mUIController).getUIStatus().getTargetStorageType());
        FileListSectionListAdapter sectionAdapter = new FileListSectionListAdapter(mActivity, listAdapter);
        mLvList.setAdapter(sectionAdapter);

        hideLoading();

        // updatePathArea runs after this assignment, so selectedPath is shown only when the
        // listing is empty or its first row is null.
        mCurrentPath = selectedPath;

        updateDoneButton();
        updatePathArea();
    }

    /**
     * Builds a name not used by any listed folder: the base string first, then base(1), base(2)
     * and so on. After each rename the whole list is scanned again; with folders "New Folder" and
     * "New Folder(1)" the first scan gives "New Folder(1)", the second gives "New Folder(2)", and
     * the third finds no match. Files with the same name are ignored, and an empty or null list
     * returns the base name.
     */
    public String getNewFolderName(){
        String newFolderName = getString(R.string.newFolder);
        if(mFileData != null && mFileData.size() > 0){
            int openNum = 1;
            boolean isNeed = false;
            do{
                int count = mFileData.size();
                isNeed = false;
                for (int i = 0; i < count; i++) {
                    FmFileItem fileItem = mFileData.get(i);
                    if(fileItem.isFolder()){
                        if(fileItem.getFileName().equals(newFolderName)){
                            newFolderName = getString(R.string.newFolder) + "(" + openNum++ + ")";
                            isNeed = true;
                            break;
                        }
                    }
                }
            }while(isNeed == true);
        }
        return newFolderName;
    }


    private final AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener(){
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if(null != mListener){
                FileListSectionListAdapter adapter = ((FileListSectionListAdapter)mLvList.getAdapter());
                // Section headers take list positions, so the clicked position is mapped back to
                // an index into mFileData.
                int fileItemIdx = adapter.sectionedPositionToPosition(position);

                //If you click on the section header, you will not be able to fetch the FM file item
                if(fileItemIdx == -1){
                    return;
                }

                // The list is hidden until the next updateFileList call brings the chosen folder's
                // contents.
                showLoading();
                FmFileItem fileItem = mFileData.get(fileItemIdx);
                mListener.onClickFolderChooserItem(fileItem);
            }
        }
    };

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        onStorageSelect(mStorageSelectAdapter.getItem(position));
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Nothing
    }

    /**
     * Uses the folder-specific storage conversion, then shows the loading view and asks the
     * controller to build the chooser list for that storage.
     */
    @Override
    public void onStorageSelect(PoServiceInterface.PoServiceStorageData storageType) {
        EStorageType dataType = DriveUtil.convertStorageDataToFolderEstorageType(storageType);
        showLoading();
        ((UIHomeControllerChannel) mUIController).makeFolderChooserList(dataType);
    }
}
