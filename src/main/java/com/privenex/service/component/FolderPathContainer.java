/*
 * Shows the folder path inline inside a layout by wrapping a FileBrowserNavigatorScrollView, and
 * forwards taps on path entries to a FolderPathPopupWindowListener. Callers add entries with
 * makeFolderList and remove them with clearFolderPath.
 */
package com.privenex.service.component;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

public class FolderPathContainer extends LinearLayout implements FileBrowserNavigatorScrollView.FileBrowserNavigatorListener {

    private View root;

    private LayoutInflater inflater;
    private Context mContext;

    private FolderPathPopupWindow.FolderPathPopupWindowListener mListener;


    FileBrowserNavigatorScrollView mScrollView;

    public FolderPathContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflater= (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        root    = (View) this.inflater.inflate(R.layout.popup_folder_path, null);
        addView(root);
        mScrollView = (FileBrowserNavigatorScrollView)root.findViewById(R.id.scroller);
        // Registering itself routes path taps into onClickFolderPath.
        mScrollView.setFileBrowserNavigatorListener(this);
    }

    public void setFolderPathClickListener( FolderPathPopupWindow.FolderPathPopupWindowListener lstener ) {
        mListener = lstener;
    }
    public void clearFolderPath(){
        mScrollView.clearFilePathButton();
    }

    @Override
    public void onClickFolderPath( FmFileItem fmFileItem) {
        // Taps made while no listener is set are ignored.
        if( mListener != null ) {
            mListener.onClickFolder( fmFileItem );
        }
    }

    public void makeFolderList( EStorageType eStorageType, ArrayList<FmFileItem> folderList ) {

        // Appends one entry per folder in list order and passes true only for the last one;
        // earlier entries stay until clearFolderPath runs. An empty list adds nothing.
        final int nListSize = folderList.size();

        for( int i =0; i<nListSize; i++ ) {
            FmFileItem fileItem = folderList.get(i);
            mScrollView.addFileBrowserItem( eStorageType, fileItem, i==nListSize-1 );
        }
    }
}
