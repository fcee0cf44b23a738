/*
 * Shows a modal progress dialog for a file operation that runs over a list of files, one file at a
 * time. Callers call createView to inflate the widgets, set the counter with
 * setCurrentProgressCount, hand each file to addFileItem, then drive the bar with setProgress.
 * show(true) wraps the current inner view in a dialog built by DlgFactory, and show(false)
 * dismisses it and resets the counters. The widget fields, the single current ProgressItem and the
 * title text are shared by all methods, and each rebuild of the inner view carries the visible
 * bar, spinner and text state over. A press of the dialog's cancel button comes back through
 * onCommand and is forwarded to the registered listener as a progress-cancel command.
 */
package com.privenex.filemanager;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.word.office.document.word.reader.R;

public class UiListProgressDialog implements UiUnitView.OnCommandListener{
    
    /**
     * Display states of the current item; setProgress(ProgressStatus, int) uses this value to
     * choose which widget is shown and what the bar holds.
     */
    public enum ProgressStatus 
    {
        PROGRESS_WAITING, PROGRESS_CANCELLED, PROGRESSING, PROGRESS_COMPLETED,
    }
    
    /**
     * Per-file state for the file being processed. Only one instance is held at a time, and a
     * field left at -1 or null was never set.
     */
    class ProgressItem
    {
        ProgressStatus progressStatus;
        String szFilename = null;
        int nType = -1;
        int nProgress = -1;
        int max;
        String szFilePath = null;
        int nFileSize = -1;
    }
    
    /**
     * Replaced by each addFileItem call; while it is null, setProgress does nothing.
     */
    ProgressItem mProgressItem = null;
    
    protected Context mContext;
    protected UiUnitView.OnCommandListener m_oCommandListener;

    private Dialog mNativeDialog;
    /**
     * Zero-based index of the file in progress; updateProgressCount shows it plus one, and
     * show(false) resets it to -1.
     */
    int m_nCurrentProcessing = -1;
    /**
     * Total number of files; at 1 or less the counter text is hidden.
     */
    int m_nTotalProccessCount = 0;
    private TextView m_oCountText;
    private TextView m_oItemNameText;
    
    /**
     * Chooses the downloading or uploading title in updateWebTitle; show(false) resets it to
     * download.
     */
    boolean m_bDownloadTitle = true;
    
    private ProgressBar mHorizontalProgress;
    private ProgressBar mItemIndeterminateProgress;
    
    private boolean mSetCanceledOnTouchOutside = false;
    private String mTitleText;
    private String mNegativeButtonText;
    /**
     * Content view placed inside the dialog. Each rebuildInnerView call replaces it, and the
     * widget fields above always refer to its children.
     */
    private View mInnerView = null;
    
    public UiListProgressDialog(Context context)
    {
        mContext = context;
    }

    /**
     * Must run before any method that touches the widgets, such as addFileItem, setMax or
     * setProgress, because the widget fields stay null until the inner view is first inflated.
     */
    public void createView(CharSequence oTitle)
    {
        // String.valueOf turns a null title into the text "null" rather than failing.
        mTitleText = String.valueOf( oTitle );
        
        rebuildInnerView();
        
    }
    
    private void rebuildInnerView()
    {
        LayoutInflater oInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the dialog attaches it later in build.
        mInnerView = oInflater.inflate(R.layout.dialog_copymove, null);

        
        mHorizontalProgress = (ProgressBar) mInnerView.findViewById(R.id.item_progress);
        m_oCountText = (TextView)mInnerView.findViewById(R.id.progress_count);
        m_oItemNameText = (TextView)mInnerView.findViewById(R.id.progress_name);
        mItemIndeterminateProgress =  (ProgressBar) mInnerView.findViewById(R.id.item_indeterminated_progress);
        mNegativeButtonText = mContext.getString(R.string.string_common_button_cancel);
    }
    
    private Dialog build()
    {
        // A fresh inner view is needed for each dialog because a View can have only one parent,
        // and the old one may still be attached. The shown state of the old widgets is copied over.
        ProgressBar oOldBar = mHorizontalProgress;
        ProgressBar oOldSpinner = mItemIndeterminateProgress;
        TextView oOldCount = m_oCountText;
        TextView oOldName = m_oItemNameText;
        rebuildInnerView();
        if( oOldBar != null )
        {
            mHorizontalProgress.setMax( oOldBar.getMax() );
            mHorizontalProgress.setProgress( oOldBar.getProgress() );
            mHorizontalProgress.setVisibility( oOldBar.getVisibility() );
            mItemIndeterminateProgress.setVisibility( oOldSpinner.getVisibility() );
            m_oCountText.setText( oOldCount.getText() );
            m_oCountText.setVisibility( oOldCount.getVisibility() );
            m_oItemNameText.setText( oOldName.getText() );
        }
        
        // Only a negative button is given. Its click is routed into onCommand as a
        // negative-dismiss command, which becomes a cancel request for the listener.
        Dialog dlg = (Dialog)DlgFactory.createDefaultDialogWithView(mContext, mTitleText, 0, null, null,
                mNegativeButtonText,
                null,
                mInnerView,
                mSetCanceledOnTouchOutside,
                new DialogListener()
                {

                    @Override public void onClickDialogItem( boolean bCheckBox, boolean bNegativeButton, boolean bPositiveButton, int nCheckedItem )
                    {
                        if ( bNegativeButton == true )
                        { // Negative Button (cancel)
                            onCommand( null, UiEnum.EUnitCommand.eUC_DialogNegativeDismiss );
                        }
                    }
                } );

        // Keeps the back key from dismissing the dialog, so cancelling goes through the cancel
        // button and the listener.
        dlg.setCancelable( false );
        
        return dlg;
    }
    
    public void show(boolean bShow)
    {
        if(bShow)
        {
            // Avoids building a second dialog over one already on screen.
            if(isShow())
            {
                return;
            }
            
            mNativeDialog = build();
            
            if( mNativeDialog != null )
            {
                // A BadTokenException, thrown when the window token is no longer valid, is
                // swallowed. mNativeDialog stays set even though nothing is shown, so isShow
                // reports false and a later show(true) builds again.
                try
                {
                    mNativeDialog.show();
                }
                catch( WindowManager.BadTokenException e )
                {
                }
            }
        }
        else
        {
            // Counters are reset so the next operation starts from a clean count. The inner view
            // is detached before dismissal, and the dialog is dropped so the next show(true)
            // builds a new one.
            if(mNativeDialog != null)
            {
                //reset the state for other dialog usage..
                m_nCurrentProcessing = -1;
                m_bDownloadTitle = true;
                m_nTotalProccessCount = 0;
                
                ((ViewGroup)mInnerView.getParent()).removeView(mInnerView);
                mNativeDialog.dismiss();
                mNativeDialog = null;
            }
        }
    }
    
    /**
     * Updates the stored title, which the next build uses, and also the live dialog when one
     * exists.
     */
    public void setTitle(int res)
    {
        mTitleText = mContext.getString(res);
        
        if(mNativeDialog != null)
        {
            mNativeDialog.setTitle( mTitleText );
        }
        
    }
    
    public boolean isShow()
    {
        boolean bShow = false;
        if(mNativeDialog != null)
        {
            if(mNativeDialog.isShowing())
            {
                bShow = true;
            }
        }
        
        return bShow;
    }
    
    public  void registerCommandListener(UiUnitView.OnCommandListener listener)
    {
        m_oCommandListener = listener;
    }
    
    /**
     * Makes fileItem the current item. It copies the file's name, path and sizes into a new
     * ProgressItem, refreshes the counter and name text, sets the bar maximum and puts the bar
     * back to zero in the waiting state. The counter text is only redrawn here and in
     * setModeAsDownload, so setCurrentProgressCount has to come first.
     */
    public  void addFileItem(FmFileItem fileItem)
    {
        if(fileItem == null)
            return;
        
        ProgressItem progressItem = new ProgressItem();
        
        progressItem.nType = FmFileUtil.getResID( fileItem.getFileExtType() );
        // The long sizes are cast to int, so sizes above Integer.MAX_VALUE wrap around. A negative
        // nFileSize keeps PROGRESSING from moving the bar.
        progressItem.nFileSize = (int)fileItem.getSize();
        progressItem.szFilename = fileItem.getFullFileName();
        progressItem.szFilePath = fileItem.getAbsolutePath();
        progressItem.max = (int)fileItem.m_nSize;
        
        mProgressItem = progressItem;
        
        updateProgressText();

        setMax(progressItem.max);
        setProgress(ProgressStatus.PROGRESS_WAITING, 0);
    }
    
    /**
     * Stores the counts only; the counter text is redrawn at the next addFileItem or
     * setModeAsDownload call.
     */
    public void setCurrentProgressCount(int currentCount, int totalCount)
    {
        m_nCurrentProcessing = currentCount;
        m_nTotalProccessCount = totalCount; 
    }
    
    public void setCanceledOnTouchOutside(boolean cancel)
    {
        mSetCanceledOnTouchOutside = cancel;
    }
    /**
     * Changes the stored title only; an open dialog keeps its current title until show(true)
     * builds it again.
     */
    public void setModeAsDownload( boolean isDownload )
    {
        m_bDownloadTitle = isDownload;
        
        updateWebTitle();
    }
    
    
    /**
     * Any positive value counts as progressing, and 0 or a negative value gives the waiting state,
     * which resets the bar. For example, setProgress(0) clears the bar and setProgress(40) moves
     * it to 40.
     */
    public void setProgress(int progress )
    {
        setProgress(progress > 0 ? ProgressStatus.PROGRESSING : ProgressStatus.PROGRESS_WAITING, progress);
    }
    
    public void setMax(int max )
    {
        mHorizontalProgress.setMax(max);
    }
    
    /**
     * Does nothing until addFileItem has set a current item.
     */
    public void setProgress(ProgressStatus status, int progress )
    {
        if(mProgressItem == null)
            return;
        
        mProgressItem.progressStatus = status;
        mProgressItem.nProgress = progress;

        switch(mProgressItem.progressStatus)
        {
            case PROGRESS_WAITING:
                showHorizontalProgress();
                mHorizontalProgress.setProgress( 0 );
                break;
                
            // Cancelled leaves the bar at its last value.
            case PROGRESS_CANCELLED:
                showHorizontalProgress();
                break;
                
            case PROGRESSING:
                // A maximum below 1 means the size is unknown, so the spinner replaces the bar,
                // which could not show a fraction of a zero maximum.
                if(mProgressItem.max < 1) 
                { //indeterminated..
                    showIndeterminateProgress();
                }
                else
                {
                    if(mProgressItem.nFileSize > -1)
                    {
                        showHorizontalProgress();
                        
                        // The bar is written only when the reported value differs from the one
                        // shown.
                        if(mHorizontalProgress.getProgress() != mProgressItem.nProgress)
                        {
                            mHorizontalProgress.setProgress( mProgressItem.nProgress );
                        }
                    }
                }
                break;
                
            case PROGRESS_COMPLETED:
                showHorizontalProgress();
                // Fills the bar to its maximum, whatever progress value was passed.
                mHorizontalProgress.setProgress(mHorizontalProgress.getMax());
                break;
        }
    }
    
    public void setIndeterminateProgress(boolean bShow)
    {
        if(bShow)
        {
            showIndeterminateProgress();
        }
        else
        {
            showHorizontalProgress();
        }
    }
    
    /**
     * Recomputes the counter text and picks the stored title from m_bDownloadTitle.
     */
    private void updateWebTitle()
    {
        String download = mContext.getString(R.string.string_filemanager_web_downloading_files);
        
        String title = m_bDownloadTitle ? download : mContext.getString(R.string.string_filemanager_web_uploading_files);
        
        updateProgressCount();
        
        mTitleText = title;
    }
    
    private void updateProgressText()
    {
        updateProgressCount();
        
        updateProgressItemName();
    }
    
    /**
     * For example, m_nCurrentProcessing 2 and m_nTotalProccessCount 5 give " (3/5)", while a total
     * of 0 or 1 hides the counter.
     */
    private void updateProgressCount()
    {
        int currentCount = m_nCurrentProcessing + 1;
        
        if(m_nTotalProccessCount <= 1)
        {
            m_oCountText.setVisibility( View.GONE );
        }
        else
        {
            m_oCountText.setVisibility( View.VISIBLE );
            
            String strCount = " (";
            strCount += currentCount;
            strCount += "/";
            strCount += m_nTotalProccessCount;
            strCount += ")";
            
            m_oCountText.setText(strCount);
        }
    }
    
    private void updateProgressItemName()
    {
        if(mProgressItem != null)
        {
            if(mProgressItem.szFilename != null)
            {
                m_oItemNameText.setText(mProgressItem.szFilename);
            }
        }
    }
    
    private void showIndeterminateProgress()
    {
        mHorizontalProgress.setVisibility( View.GONE );
        mItemIndeterminateProgress.setVisibility( View.VISIBLE );
    }
    
    private void showHorizontalProgress()
    {
        mHorizontalProgress.setVisibility( View.VISIBLE );
        mItemIndeterminateProgress.setVisibility( View.GONE );
    }
    


    /**
     * Maps the dialog's negative dismiss to eUC_ProgressCancel for the registered listener,
     * passing the same owner and parameters. Other commands are ignored, and nothing happens
     * without a listener.
     */
    @Override
    public void onCommand( UiUnitView oOwner, UiEnum.EUnitCommand eCommand, Object... aoParams )
    {
        
        switch(eCommand)
        {
            case eUC_DialogNegativeDismiss:
                if ( m_oCommandListener != null )
                    m_oCommandListener.onCommand( oOwner, UiEnum.EUnitCommand.eUC_ProgressCancel, aoParams );
                break;
        }   
    }
}
