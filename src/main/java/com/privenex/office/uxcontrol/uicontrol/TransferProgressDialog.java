/*
 * A DialogFragment that shows a file name and a progress bar during a transfer. Title, name and an
 * optional size are stored as arguments in a Bundle, so they survive fragment recreation.
 * onCreateDialog inflates the view and chooses a determinate bar, whose maximum is the size, or an
 * indeterminate one when no size was given. Callers then push progress through setPrgress, or
 * switch to determinate mode later with setProgressSize. They can also register dismiss and cancel
 * listeners, which the fragment forwards.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.privenex.common.dialog.DialogListener;
import com.privenex.common.dialog.DlgFactory;
import com.word.office.document.word.reader.R;

public class TransferProgressDialog extends DialogFragment {
	public final static String TAG = "transfer progress";
	
	private View 							m_oView;
	private ProgressBar 					m_oProgress;
	private TextView 						m_oNameText;
	
    
	private DialogInterface.OnDismissListener 	m_oOnDismissListener;
	private DialogInterface.OnCancelListener 	m_oOnCancelListener;

	/**
	 * 파라미터 title, name, size를 전달 받아 다이얼로그를 생성한다.
	 * @param title
	 * @param name
	 * @param size
	 */
	public static TransferProgressDialog newInstance(String title, String name, long size) 
	{		
        Bundle oBundle = new Bundle();
        oBundle.putString("title", title);
        oBundle.putString("name", name);
        oBundle.putLong("size", size);
        TransferProgressDialog dlg = new TransferProgressDialog();
        dlg.setArguments(oBundle);
        
        return dlg;
	}
	
	/**
	 * This overload stores no size, so getLong in onCreateDialog falls back to 0 and the bar
	 * starts indeterminate.
	 */
	public static TransferProgressDialog newInstance(String title, String name) 
	{		
        Bundle oBundle = new Bundle();
        oBundle.putString("title", title);
        oBundle.putString("name", name);
        TransferProgressDialog dlg = new TransferProgressDialog();
        dlg.setArguments(oBundle);
        
        return dlg;
	}
	
	/**
	 * Requires onCreateDialog to have run, since m_oProgress is assigned there. The long is cast
	 * to int, so a size above Integer.MAX_VALUE wraps to a different maximum.
	 */
	public void setProgressSize(long size){
        m_oProgress.setIndeterminate(false);
        m_oProgress.setMax((int)size);
	}
	
	@Override
	public void onCreate( Bundle savedInstanceState )
	{
		super.onCreate( savedInstanceState );
	}
	
	@Override
	public Dialog onCreateDialog( Bundle savedInstanceState )
	{
		// layout inflater 생성
		LayoutInflater oInflater = LayoutInflater.from( getActivity() );
		m_oView = oInflater.inflate(R.layout.transfer_progress_layout, null, false );
		m_oProgress = (ProgressBar)m_oView.findViewById(R.id.progress);
		m_oNameText = (TextView)m_oView.findViewById(R.id.progress_name);
		
        // The listener passed to the factory has an empty body, so nothing in this class reacts to
        // its callbacks.
        Dialog oDlg = DlgFactory.createDefaultDialogWithView(getActivity(), getArguments().getString("title"), 0, null, null, null, null, m_oView, false, new DialogListener(){
			@Override
			public void onClickDialogItem(boolean bCancel, boolean bOK, boolean bCreate, int label) {		}
        });
        
        
        oDlg.setCancelable(false);
        
        m_oNameText.setText(getArguments().getString("name"));	// 파일이름 설정
        // A size of 0, whether passed or missing, selects indeterminate mode. Any other value
        // becomes the bar's maximum, so progress values must use the same units as size.
        if(getArguments().getLong("size", 0) != 0)
        	m_oProgress.setMax((int)(getArguments().getLong("size")));
        else
        	m_oProgress.setIndeterminate(true);
 				
		
		return oDlg;
	}
	
	@Override
	public void onActivityCreated( Bundle savedInstanceState )
	{
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDestroy() 
	{
		super.onDestroy();
		
        // The dismiss listener is called from onDestroy with a null dialog argument, so listeners
        // must not rely on that parameter.
        if( m_oOnDismissListener != null )
        {
        	m_oOnDismissListener.onDismiss(null);
        }		
	}

	@Override
	public void onCancel(DialogInterface dialog) 
	{
        if( m_oOnCancelListener != null )
        {
        	m_oOnCancelListener.onCancel(dialog);
        }			
	}
	
	
	/**
	 * 외부에서 파라미터 progress를 전달받아 프로그래스 설정.
	 * @param progress
	 */
	public void setPrgress( int progress )
	{
		// Progress set before onCreateDialog has created the bar is dropped without error.
		if( m_oProgress != null )
			m_oProgress.setProgress(progress);
	}
	
	/**
	 * 다이얼로그의 파일 이름 가져오는 메소드
	 */
	public String getContentText()
	{
		// Like setProgressSize, this reads a view assigned in onCreateDialog and must not be
		// called before it.
		return m_oNameText.getText().toString();
	}
	
	
	/**
	 *  다이얼로그 종료/취소 리스너 설정
	 */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener)
    {
    	m_oOnDismissListener = onDismissListener;
    }
    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener)
    {
    	m_oOnCancelListener = onCancelListener;
    }

}
