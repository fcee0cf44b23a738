/*
 * Shows the folder path in a popup anchored to a view, with a back button beside the path entries.
 * A tap on a path entry or on back is reported to the FolderPathPopupWindowListener, and the popup
 * then dismisses itself. Callers fill the path with makeFolderList.
 */
package com.privenex.service.component;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.privenex.common.constants.EStorageType;
import com.privenex.filemanager.FmFileItem;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

public class FolderPathPopupWindow extends CustomPopupWindow implements FileBrowserNavigatorScrollView.FileBrowserNavigatorListener {

    private final View root;

    private FolderPathPopupWindowListener mListener;
    private final LayoutInflater inflater;
    private final Context context;

    ImageButton mIvBack;

    FileBrowserNavigatorScrollView mScrollView;


    /**
     * Custom listener for notifying the View instance about clicks
     */
    public interface FolderPathPopupWindowListener {
        public void onClickFolder(FmFileItem fmFileItem);
        public void onClickBack();
    }

    public FolderPathPopupWindow(View anchor) {
        super(anchor);

        context = anchor.getContext();
        inflater= (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        root    = (ViewGroup) this.inflater.inflate(R.layout.popup_folder_path, null);

        setContentView(root);

        mIvBack = (ImageButton)root.findViewById(R.id.ivBack);
        mIvBack.setVisibility(View.VISIBLE);
        // Back notifies the listener, if one is set, and dismisses in every case.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null ) {
                    mListener.onClickBack();
                }
                dismiss();
            }
        });

        mScrollView = (FileBrowserNavigatorScrollView)root.findViewById(R.id.scroller);
        mScrollView.setFileBrowserNavigatorListener(this);

        // Full-width, content-high window; the window field comes from CustomPopupWindow.
        window.setWindowLayoutMode( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT );
    }


    public void setFolderPathClickListener( FolderPathPopupWindowListener lstener ) {
        mListener = lstener;
    }

    /**
     * Show the popup menu.
     */
    @Override
    protected void onShow() {
        // Adds nothing to what the superclass does.
        super.onShow();
    }

    @Override
    public void onClickFolderPath( FmFileItem fileItem ) {
        // Closes the popup after any path tap, whether or not a listener is set.
        if (mListener != null) {
            mListener.onClickFolder(fileItem);
        }
        this.dismiss();
    }

    public void setBackButtonEnable(boolean isEnable) {
        // A disabled back button stays visible but no longer fires its click handler.
        mIvBack.setEnabled(isEnable);
    }

    public void makeFolderList( EStorageType eStorageType, ArrayList<FmFileItem> folderList ) {

        final int nListSize = folderList.size();

        // Appends one entry per folder in order, passing true only for the last one; this method
        // never removes entries.
        for( int i =0; i<nListSize; i++ ) {
            FmFileItem fileItem = folderList.get(i);
            mScrollView.addFileBrowserItem( eStorageType, fileItem, i==nListSize-1 );
        }
    }
}
