/*
 * Dialog that asks for one number and hands it to a listener; the number is bounded by a minimum
 * and a maximum unless both are 0. Its settings come from the constructor, newInstance or the
 * chained setters, and are read when initLayout runs setupUI and then updateUI. On phone layouts
 * the system number keyboard is used; on other layouts input goes through the in-dialog
 * UiKeyPadView bound to the EditText. DialogTextWatcher corrects the text after each change. onOK
 * parses the text, raises it to the minimum and delivers it to the given listener or, failing
 * that, to the activity if it implements the listener interface.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.common.UiKeyPadView;
import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.privenex.office.uxcontrol.customwidget.UiHorizontalNumberPicker.Formatter;
import com.privenex.office.uxcontrol.customwidget.UiHorizontalNumberPicker.UniversialButtonType;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseDialogFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

public class UiCustomInputKeypadDialogFragment extends UiCommonBaseDialogFragment
{
	public static final String TAG = "UiCustomInputKeypadDialogFragment";
	
	/*
	 * instance에서 new로 생성되는 경우에만 해당  
	*/
	private boolean isModal 	= false;
	
	private TextView 	m_oDescriptionText;
	private EditText 	m_oEditCommon;

	/*
	 *  Event Listener
	 */
	private UiCustomInputKeypadDialogListener  m_oListener = null;
	/**
	 * Receives the final value when OK is pressed; an empty field delivers 0.0.
	 */
	public interface UiCustomInputKeypadDialogListener
	{
		public void onValueChanged(float p_fValue);
	}
	
	public UiCustomInputKeypadDialogFragment() {}
	/**
	 * Stores the settings only; the views are looked up and filled later, in setupUI and updateUI.
	 */
	public UiCustomInputKeypadDialogFragment(	int p_nTitleId , int p_nDescriptionId , UiCustomInputKeypadDialogListener p_oListener ,
			float p_fCurrentValue, float p_fMinValue, float p_fMaxValue,
			UiHorizontalNumberPicker.UniversialButtonType p_eUniButtonType, Formatter oFormat)
	{
		m_nTitleId 	 	= p_nTitleId;
		m_nDescId 		= p_nDescriptionId;
		m_oListener 	= p_oListener;
		m_nCurrentValue	= p_fCurrentValue;
		m_nMin			= p_fMinValue;
		m_nMax			= p_fMaxValue;
		m_eUniBtnType   = p_eUniButtonType;
		m_oFormatter	= oFormat;
	}


	public UiCustomInputKeypadDialogFragment setTitle(int titleId)
	{
		m_nTitleId = titleId;
		return this;
	}

	public UiCustomInputKeypadDialogFragment setDesc(int descId)
	{
		m_nDescId = descId;
		return this;
	}
	
	public UiCustomInputKeypadDialogFragment setCurrentValue(float fCurrentvalue)
	{
		m_nCurrentValue = fCurrentvalue;
		return this;
	}
	
	public UiCustomInputKeypadDialogFragment setMaxValue(float fMaxValue)
	{
		m_nMax = fMaxValue;
		return this;
	}

	public UiCustomInputKeypadDialogFragment setMinValue(float fMinValue)
	{
		m_nMin = fMinValue;
		return this;
	}
	
	// typeNumber : ordinal of UniversialButtonType
	public UiCustomInputKeypadDialogFragment setButtonType(int typeNumber)
	{
		// typeNumber indexes values() directly, so a number outside the enum's range throws. For
		// None, an integer formatter replaces any formatter set earlier and truncates, so 3.7 is
		// shown as "3".
		m_eUniBtnType = UniversialButtonType.values()[typeNumber];
		if(typeNumber == UniversialButtonType.None.ordinal())
		{
			m_oFormatter = new Formatter() {
				@Override
				public String format(float value) {
					return Integer.toString((int)value);
				}
			};
		}

		return this;
	}
	
	public static UiCustomInputKeypadDialogFragment newInstance(int p_nTitleId , int p_nDescriptionId , UiCustomInputKeypadDialogListener p_oListener ,
																							float p_fValue, float p_fMin, float p_fMax,
																							UniversialButtonType p_eUniBtnType, Formatter p_oFormatter )
	{
		UiCustomInputKeypadDialogFragment f = new UiCustomInputKeypadDialogFragment(p_nTitleId , p_nDescriptionId , p_oListener , p_fValue , p_fMin , p_fMax ,  p_eUniBtnType, p_oFormatter);
		f.isModal = true;
		
		return f;
	}

	private int m_nTitleId;
	private int m_nDescId;
	private float m_nCurrentValue;
	/**
	 * When m_nMin and m_nMax are both 0 there are no limits, and the watcher and onOK skip their
	 * range checks.
	 */
	private float m_nMin;
	private float m_nMax;
	private UiKeyPadView m_oKeyPad;
	private RelativeLayout m_oKeyPadHolder;
	private ImageButton m_oPlusMinusToggleBtn;
	private UiHorizontalNumberPicker.UniversialButtonType m_eUniBtnType 	= UniversialButtonType.None;
	
	private Formatter m_oFormatter 	= null;
		
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Recreated by the system through the empty constructor, the range, value, formatter and
		// listener are gone, so the dialog closes instead of showing a value whose OK goes nowhere.
		if (savedInstanceState != null)
		{
			dismiss();
		}
	}

	// ===========================================================
	// Abstract Method
	// ===========================================================		
	
	@Override
	protected int getLayoutId() {

		return R.layout.dialog_custom_input_keypad;
	}

	@Override
	protected String getTitleString(Context p_oContext) {

		String strTitle 	= "";		
		// With no title id, the common title string is used with an empty string as its format
		// argument.
		if (m_nTitleId == 0)
		{
			strTitle 	= UiNavigationController.getInstance().getActivity().getResources().getString( R.string.string_uicustom_input_ketpad_title_common, "");
		}
		else
		{
			strTitle 	= UiNavigationController.getInstance().getActivity().getResources().getString( m_nTitleId);
		}
		
		return strTitle;
	}
	
	@Override
	protected int getDialogWidth() {
		return 360;
	}

	@Override
	protected void initLayout(Dialog p_oDialog) {
		setupUI(mView);
		updateUI();
	}
	
	@Override
	protected void onOKButtonClick() {
		onOK();
	}	
	
	@Override
	protected void onCancelButtonClick() {
		dismiss();
	}	

	@Override
	protected boolean isShowAsActivityOnPhoneUI() {
		return true;
	}

	// ===========================================================
	// User-Method
	// ===========================================================	

	private AlertDialog mDialog;

	private void setupUI(View view) {
		
		m_oEditCommon 		= (EditText)view.findViewById(R.id.edit_common);
		// Phone layouts take digits from the system keyboard, with a sign only for
		// PlusMinusToggle. Other layouts set TYPE_NULL and hide the cursor, leaving entry to the
		// keypad view.
		if (RibbonProvider.isUiTypePhone())
		{
			if(m_eUniBtnType == UniversialButtonType.PlusMinusToggle)
			{
				m_oEditCommon.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
			}
			else
			{
				m_oEditCommon.setInputType(InputType.TYPE_CLASS_NUMBER);
			}
			m_oEditCommon.setCursorVisible(true);
		}			
		else
		{	
			m_oEditCommon.setInputType(InputType.TYPE_NULL);
			m_oEditCommon.setCursorVisible(false);
		}			
		
		m_oEditCommon.addTextChangedListener(new DialogTextWatcher());
		m_oEditCommon.setOnTouchListener(new View.OnTouchListener()
		{
			public boolean onTouch(View v, MotionEvent event) 
			{
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					// On non-phone layouts the type goes back to TYPE_NULL before the EditText
					// handles the finger-up. This undoes the TYPE_CLASS_TEXT that the posted click
					// runnable set after the previous tap.
					if (!RibbonProvider.isUiTypePhone())
					{
						m_oEditCommon.setInputType(InputType.TYPE_NULL);
					}
					return m_oEditCommon.onTouchEvent(event);
				}
				else
				{
					return m_oEditCommon.onTouchEvent(event);
				}
			}
			
		});
		
		m_oEditCommon.setOnClickListener( new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				// Posted, so it runs after the click has been handled. An empty field is then
				// filled with zero: "0.0" with no formatter, or "0" with the None formatter.
				m_oEditCommon.post(new Runnable() 
				{
					
					@Override
					public void run() 
					{
						if (!RibbonProvider.isUiTypePhone())
						{
							m_oEditCommon.setInputType(InputType.TYPE_CLASS_TEXT);
						}
						
						if( m_oEditCommon.getText() == null || m_oEditCommon.getText().length() == 0)
						{
							if(m_oFormatter == null)
							{
								m_oEditCommon.setText(Float.toString(0.0f));
							}
							else
							{
								m_oEditCommon.setText(m_oFormatter.format(0.0f));
							}
						}
					}
					
				});
			};

		});
		
		m_oEditCommon.setOnLongClickListener( new View.OnLongClickListener() 
		{
			
			@Override
			public boolean onLongClick(View v) 
			{
				if( m_oEditCommon.getText() == null || m_oEditCommon.getText().length() == 0)
				{
					if(m_oFormatter == null)
					{
						m_oEditCommon.setText(Float.toString(0.0f));
					}
					else
					{
						m_oEditCommon.setText(m_oFormatter.format(0.0f));
					}
				}
				// Returning true consumes the long press, so the EditText's own long-press
				// handling does not run.
				return true;
			}

		});
		
		m_oDescriptionText	= (TextView)view.findViewById(R.id.description_text);
		m_oKeyPad = (UiKeyPadView)view.findViewById(R.id.ui_keypad_view);
		m_oKeyPadHolder = (RelativeLayout)view.findViewById(R.id.ui_keypad_view_holder);
		m_oPlusMinusToggleBtn = (ImageButton)view.findViewById(R.id.btn_plus_minus_toggle);
		
		m_oPlusMinusToggleBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(m_oEditCommon.getText().length() > 0)
				{
					// An empty field or a lone "-" is left untouched.
					if(m_oEditCommon.getText().length() == 1 && m_oEditCommon.getText().charAt(0) == '-')
						return;

					EditorUtil.togglePlusMinusInEditText(m_oEditCommon);
				}				
			}
		});
		// support check
		if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
		{
			// setBackground exists only from API 16, so API 15 and older use
			// setBackgroundDrawable.
			m_oPlusMinusToggleBtn.setBackgroundDrawable(CommonControl.getEnableStateDrawable(UiNavigationController.getInstance().getActivity(), R.drawable.p7_ed_btn_plusminus));
		}
		else
		{
			m_oPlusMinusToggleBtn.setBackground(CommonControl.getEnableStateDrawable(UiNavigationController.getInstance().getActivity(), R.drawable.p7_ed_btn_plusminus));
		}
	}
	
	public void updateUI()
	{
		if (RibbonProvider.isUiTypePhone())
		{
			// Phone layouts hide the keypad and rely on the system keyboard set up in setupUI.
			m_oKeyPad.setVisibility(View.GONE);	
		}
		else
		{
			m_oKeyPad.setEditText(m_oEditCommon);
			m_oKeyPad.setUniversialButtonType(m_eUniBtnType);
		}

		
		// A negative current value is shown as "0", so a value below zero is never prefilled, even
		// with the plus/minus toggle.
		if ( m_nCurrentValue >= 0 )
		{
			if(m_oFormatter == null)
			{
				m_oEditCommon.setText(Float.toString(m_nCurrentValue));
			}
			else
			{
				m_oEditCommon.setText(m_oFormatter.format(m_nCurrentValue));
			}
		}
		else
		{
			m_oEditCommon.setText("0");
		}
		// With all text selected, the first key typed replaces the prefilled value.
		m_oEditCommon.selectAll();
		
		if(m_eUniBtnType == UniversialButtonType.PlusMinusToggle)
		{
			showPlusMinsToggleBtn(true);
		}
		
		if ( m_nDescId != 0)
		{
			m_oDescriptionText.setText(m_nDescId);
			m_oDescriptionText.setVisibility(View.VISIBLE);
		}		
	}
	
	protected void showPlusMinsToggleBtn(boolean show)
	{
		// Covers calls made before setupUI has looked the button up.
		if(m_oPlusMinusToggleBtn == null)
		{
			return;
		}

		if(show)
		{
			m_oPlusMinusToggleBtn.setVisibility(View.VISIBLE);
		}
		else
		{
			m_oPlusMinusToggleBtn.setVisibility(View.GONE);
		}
	}
	
	public void onOK()
	{
		Editable oValue = m_oEditCommon.getText();

		// An empty field delivers 0.0 without the minimum being applied.
		if ( oValue == null || oValue.length() == 0 )
		{
			if ( m_oListener == null )
			{
				if ( UiNavigationController.getInstance().getActivity() instanceof UiCustomInputKeypadDialogListener )
				{
					((UiCustomInputKeypadDialogListener)UiNavigationController.getInstance().getActivity()).onValueChanged(0.0f);
				}				
			}
			else
			{
				m_oListener.onValueChanged(0.0f);
			}
		}
		else
		{
			// Text that fails to parse leaves fValue at 0, and the minimum check below then
			// applies to that 0.
			float fValue = 0;
			try {
				fValue = (Float.parseFloat(oValue.toString()));
			} catch(NumberFormatException e){
				
			}

			// A value left below the minimum while typing is raised to the minimum.
			if ( !(m_nMax == 0 && m_nMin == 0) && fValue < m_nMin )
			{
				// Only the minimum is applied here; larger values were already replaced by the
				// maximum in DialogTextWatcher.
				fValue = m_nMin;
			}

			// The explicit listener takes precedence. The activity is used only when no listener
			// was given and it implements the interface; otherwise the value is not delivered.
			UiCustomInputKeypadDialogListener listener = null;
			if ( m_oListener != null )
			{
				listener = m_oListener;
			}
			else if ( UiNavigationController.getInstance().getActivity() instanceof UiCustomInputKeypadDialogListener )
			{
				listener = ((UiCustomInputKeypadDialogListener)UiNavigationController.getInstance().getActivity());
			}

			if ( listener != null )
			{
				listener.onValueChanged(fValue);
			}
		}
	}
	
	/**
	 * Corrects the field after every edit. Each s.replace or s.append re-enters afterTextChanged
	 * with the new text, so each replacement has to settle: the limits fall within range, and "0."
	 * parses. The positive-button updates run only while mDialog is set.
	 */
	class DialogTextWatcher implements TextWatcher{

		@Override
		public void afterTextChanged(Editable s) 
		{			
			if ( s == null || s.length() == 0)
			{
				if (mDialog != null)
				{
					mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
				}				
				return;
			}
			
			String value = s.toString();
			
			if (m_oPlusMinusToggleBtn != null)
			{
				// The toggle is enabled once the text holds more than a lone "-".
				if(s.length() > 0 && !(s.length() == 1 && s.charAt(0) == '-'))
					m_oPlusMinusToggleBtn.setEnabled(true);
				else
					m_oPlusMinusToggleBtn.setEnabled(false);					
			}

			// 아직 - 만 있으면 그냥 패스
			if (  (value.length() == 1) && (value.equals ("-")) )
			{
				return;
			}
			
			// 아직 . 만 있으면 그냥 패스
			if ( value.equals(".") )
			{
				return;
			}
			
			try
			{
				// Float.parseFloat throws on text such as "1.2.3", and the catch below handles
				// that case.
				float fValue = Float.parseFloat(value);
	
				// When both limits are 0 there is no range, and the leading-zero cleanup below is
				// skipped as well.
				if ( m_nMax == 0 && m_nMin == 0)
				{
					return;
				}
				// Above the maximum, the text becomes the maximum: with a maximum of 100 and no
				// formatter, typing "150" gives "100.0". The toast shows both limits cut to
				// integers. The select-all is posted so it runs after this edit finishes.
				if ( fValue > m_nMax )
				{
					if(m_oFormatter != null)
					{
						s.replace(0, s.length(), m_oFormatter.format(m_nMax));
					}
					else
					{
						s.replace(0, s.length(), Float.toString(m_nMax));
					}
					EditorUtil.popupInputLimitationToast(UiNavigationController.getInstance().getActivity(), (int)m_nMin, (int)m_nMax);
					m_oEditCommon.post(new Runnable()
					{
						@Override
						public void run()
						{
							m_oEditCommon.selectAll();
						}
					});
					if ( mDialog != null )
					{
						mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
					}
				}	
				else if ( fValue < m_nMin && fValue >= 0 )
				{
					// Further digits may still bring the value into range; the minimum is applied on OK.
					if ( mDialog != null )
					{
						// With a minimum of 10, a typed "1" is left as it is, because a following
						// "5" makes 15.
						mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
					}
				}
				else if ( fValue < m_nMin )
				{
					// Only negative values below the minimum reach this branch, for example "-5"
					// with a minimum of 0, and they are replaced by the minimum at once.
					if(m_oFormatter != null)
					{
						s.replace(0, s.length(), m_oFormatter.format(m_nMin));
					}
					else
					{
						s.replace(0, s.length(), Float.toString(m_nMin));
					}
					EditorUtil.popupInputLimitationToast(UiNavigationController.getInstance().getActivity(), (int)m_nMin, (int)m_nMax);
					m_oEditCommon.post(new Runnable()
					{
						@Override
						public void run()
						{
							m_oEditCommon.selectAll();
						}
					});
					if ( mDialog != null )
					{
						mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
					}
				}
				else if ( s.length() > 1 && s.toString().startsWith("0") && (s.toString().indexOf(".") > 1 || s.toString().indexOf(".") < 0) )
				{
					// drop the leading zero
					s.replace(0, s.length(), s.subSequence(1, s.length()));

					// One leading zero is removed when no dot directly follows it: "07" becomes
					// "7" and "00.5" becomes "0.5", while "0.5" is kept. The re-entry removes
					// further zeros one pass at a time, so "007" becomes "07" and then "7".
					if ( mDialog != null )
					{
						mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
					}
				}
				else
				{
					if ( mDialog != null )
					{
						mDialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
					}
				}
			}
			catch (NumberFormatException e)
			{
				if(m_oFormatter != null)
				{
					// Unparseable text, for example a trailing dot, is replaced by zero followed
					// by a dot; with no formatter this gives "0.", which parses.
					s.replace(0, s.length(), m_oFormatter.format(0));
				}
				else
				{
					s.replace(0, s.length(), "0");
				}
				s.append(".");
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {}
	}
}
