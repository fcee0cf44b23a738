/*
 * Shows a two-button dialog with one edit field for a value the user types, and hands the text to
 * a registered command listener when the positive button dismisses it. A text watcher enforces the
 * m_nMin..m_nMax range: for numeric input it disables OK below the minimum or on non-digit text
 * and clamps values above the maximum; for text input it cuts the text to m_nMax characters. A
 * timer asks for the soft keyboard shortly after construction. The watcher reads the limits on
 * every edit, so setMax and setMin should be called before the user types.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitBuilder;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_Dialog;
import com.privenex.office.uxcontrol.uiunit.UiUnit_Edit;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

import java.util.Timer;
import java.util.TimerTask;

public class UiSpinnerUserValueDialog implements UiUnitView.OnCommandListener
{
	private final Context m_oContext;
	private UiUnitView.OnCommandListener m_oCommandListener;
	
	/** 일반적인 입력 */
	private UiUnit_Edit m_oEditUserValue;

	private UiUnit_Dialog m_oDialog;
	/**
	 * Upper bound, used as the largest accepted number for numeric input or as the maximum length
	 * for text input; it stays 0 until setMax is called.
	 */
	private int m_nMax;
	private int m_nMin = 0;
	
	public void setMessage(int resid)
	{
		
	}
	
	public void setMessage(CharSequence msg)
	{
		
	}
	
	//생성자
	public UiSpinnerUserValueDialog(Context context)
	{
		m_oContext = context;
		createView();
	}

	
	private void createView()
	{
		m_oDialog = new UiUnitBuilder(m_oContext).createDialog( UiEnum.EUnitStyle.eUS_Dialog2Button, R.layout.frame_dialog_common_simpleedit);
		m_oDialog.registerCommandListener( this );
		
		m_oEditUserValue = new UiUnit_Edit(m_oContext,0);
	    m_oEditUserValue.getNativeView().addTextChangedListener(new TextWatcher() 
        {
        	 @Override
        	 public void afterTextChanged(Editable e)
             {            
            	 if(e == null)
            		 return;
            	 
            	 // The input type bits choose the rule, and the number class is checked before the
            	 // text class.
            	 if((m_oEditUserValue.getNativeView().getInputType() & InputType.TYPE_CLASS_NUMBER) > 0)
            	 {
            		 if(e == null || e.length() == 0)
            		 {
                	 	m_oDialog.setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
            			return;
            		 }

            		int nCount = e.length();
            		// Digits too large for an int count as above max; other unparsable input disables OK.
            		int nSetVal;
            		// With min 1 and max 100: "0" disables OK and shows the limit toast; "50"
            		// enables OK and hides the toast; "250" enables OK and is rewritten to "100".
            		// "99999999999" overflows int, counts as Integer.MAX_VALUE and is clamped the
            		// same way. "-" or "1.5" fails to parse and only disables OK.
            		try
            		{
            			nSetVal = Integer.parseInt(e.toString());
            		}
            		catch (NumberFormatException ex)
            		{
            			if (!TextUtils.isDigitsOnly(e))
            			{
            				m_oDialog.setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
            				return;
            			}
            			nSetVal = Integer.MAX_VALUE;
            		}
            		
            		if ( nSetVal < m_nMin )
            		{
            			m_oDialog.setButtonEnabled(DialogInterface.BUTTON_POSITIVE, false);
            			EditorUtil.popupInputLimitationToast(m_oContext, m_nMin, m_nMax);
            			
            		}
            		else
            		{
            			m_oDialog.setButtonEnabled(DialogInterface.BUTTON_POSITIVE, true);
            			if ( nSetVal > m_nMax )
            			{
            				// Replacing the text re-enters afterTextChanged with the clamped
            				// value, which passes as in range and hides the toast before the next
            				// line shows it again.
            				e.replace(0, nCount, String.valueOf(m_nMax));
            				EditorUtil.popupInputLimitationToast(m_oContext, m_nMin, m_nMax);
            			}
            			else
            				EditorUtil.hideInputLimitationToast();
            		}
	           	}
            	else if((m_oEditUserValue.getNativeView().getInputType() & InputType.TYPE_CLASS_TEXT) > 0)
            	{
            		// In text mode m_nMax is a character limit: with max 5, "abcdefg" becomes
            		// "abcde". With m_nMax left at 0, every character is removed.
            		if(e.length() > m_nMax)
            		{
            			e.delete(m_nMax, e.length());
            		}
            	}
	        }

			@Override
			public void beforeTextChanged( CharSequence s, int start, int count,
					int after )
			{
			}
			
			@Override
			public void onTextChanged( CharSequence s, int start,
			                                              int before, int count )
			{
			}
        });
	    // These use the values at construction time, when both limits are still 0. Later setMax
	    // and setMin calls change only the limits the watcher checks.
	    m_oEditUserValue.setMinEditSize(m_nMin);
	    m_oEditUserValue.setMaxEditSize(m_nMax);
		m_oDialog.addComponent( R.id.holder_edit_common_simpleedit_edit, m_oEditUserValue );
		
		// The task runs once, 100 ms later, on the Timer's own background thread rather than the
		// UI thread.
		Timer vkShowTimer = new Timer();
		vkShowTimer.schedule(oVKShowTask, 100);
	}
	
	/**
	 * Initialised as a field, so it already exists when the constructor calls createView and
	 * schedules it.
	 */
	TimerTask oVKShowTask = new TimerTask()
	{
		@Override
		public void run() 
		{
			InputMethodManager imm = (InputMethodManager)m_oContext.getSystemService(Context.INPUT_METHOD_SERVICE);
			if(m_oEditUserValue != null && m_oEditUserValue.getNativeView() != null )
				imm.showSoftInput(m_oEditUserValue.getNativeView(), 0);
		}
	};
	
	public int getInputType() {
		return m_oEditUserValue.getNativeView().getInputType();
	}

	public void setInputType( int type ) {
		m_oEditUserValue.getNativeView().setInputType(type);
	}
	
	public void setHint( String hint )
	{
		m_oEditUserValue.setHint(hint);
	}
	
	public void setTitle( CharSequence title )
	{
		m_oDialog.setTitle(title);
	}
	
	public void setTitle( int nTitle )
	{
		m_oDialog.setTitle(nTitle);
	}
	
	public void setDefault( CharSequence text )
	{
		m_oEditUserValue.setText(text);
		m_oEditUserValue.setSelectionAtEnd();
	}
	
	public void show( boolean shown)
	{
		m_oDialog.show(shown);
		
		// Hiding clears the text so the next showing starts empty. Clearing also runs the watcher
		// with empty input, which disables OK in numeric mode.
		if( shown == false )
			m_oEditUserValue.getNativeView().setText(null);
	}
	
	@Override
	public void onCommand( UiUnitView focusedView, UiEnum.EUnitCommand eCommand, Object... object )
	{
		switch( eCommand )
		{
		case eUC_DialogPositiveDismiss:
			{
				if( m_oCommandListener != null )
				{
					// The edit text is passed unparsed, as a String, as the single extra argument
					// of eUC_UserValueInput.
					m_oCommandListener.onCommand( focusedView, UiEnum.EUnitCommand.eUC_UserValueInput, m_oEditUserValue.getNativeView().getText().toString() );
				}
				m_oDialog.show(false);	
			}
			break;
		default:
			break;
		}
	}
	
	public void registerCommandListener( UiUnitView.OnCommandListener listener )
	{
		m_oCommandListener = listener;
	}


	public void setMax(int max)
	{
		m_nMax = max;
	}
	
	public void setMin(int min)
	{
		m_nMin = min;
	}
}
