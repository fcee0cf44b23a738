/*
 * Shows a dialog for choosing a color by dragging in a picker view, typing red, green and blue
 * values from 0 to 255, or tapping the earlier color, plus an optional opacity from 0 to 100.
 * Picker drags, taps on the earlier-color swatch and single-field edits all end in setColor, which
 * keeps the preview swatch and the three channel fields in step. Edits to one field go through
 * inputValue and onValueChanged, which clamp the number and rebuild the color. Typed text is
 * checked by afterTextChanged, and focus, key and touch listeners handle hardware-keyboard entry.
 * On OK the fields are read back into an opaque color and passed with the opacity to the
 * ColorPickerListener, which must be set before the layout is built.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.office.ribbon.RibbonProvider;
import com.privenex.office.uxcontrol.customwidget.UiColorPickerView;
import com.privenex.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseDialogFragment;
import com.privenex.office.uxcontrol.uicontrol.common.ColorPickerListener;
import com.privenex.office.uxcontrol.uicontrol.common.UiPopoverInputKeypadDialog;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

import java.util.Locale;

public class UiColorPickerDialogFragment extends UiCommonBaseDialogFragment implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener, View.OnTouchListener, UiPopoverInputKeypadDialog.UiPopoverInputKeypadDialogListener
{
	/** Color Picker TAG */
	public static final String TAG = "color picker";
	
	private UiColorPickerView mColorPickerView;
	private View mColorView;
	private View mBeforeColorView;
	
	private View mRGBView;
	private ColorPickerEditText mEditRed;
	private ColorPickerEditText mEditGreen;
	private ColorPickerEditText mEditBlue;
	
	private LinearLayout mColorEditHolder;
	private LinearLayout mAlphaArea;
	
	private UiHorizontalNumberPicker alphaNumberPicker;
	
	/**
	 * Argument color forced opaque in onActivityCreated; shown in the earlier-color swatch and
	 * restored when that swatch is tapped.
	 */
	private int mDefaultColor;
	private int mColor;
	/**
	 * -1 means the opacity has not yet been read from the arguments; any other value is kept, so a
	 * rebuilt alpha picker shows the last chosen opacity.
	 */
	private int mAlpha = -1;
	private Locale m_oLocaleType = null;
	protected int m_nOrientation = Configuration.ORIENTATION_UNDEFINED;
	
	private Button m_btnCancel;
	private Button m_btnOk;
		
	private UiPopoverInputKeypadDialog mInputKeypad = null;

	/**
	 * Range shared by the three channel fields; inputValue and afterTextChanged both clamp against
	 * these two bounds.
	 */
	private final float m_nMax = 255;  
	private final float m_nMin = 0;
	/**
	 * Text of the focused field, saved when it gains focus; it is the fallback when a field's text
	 * can't be parsed and the value restored on Escape.
	 */
	private float m_nCurrentValue = 0;
	/**
	 * Set by Enter so the focus loss that follows does not apply the value a second time in
	 * onFocusChange; cleared on Escape and on focus gain.
	 */
	private boolean m_bApply = false;
	
	/**
	 * Field that onValueChanged writes into; set by onClick, setCurrentEditText and the phone
	 * branch of onFocusChange.
	 */
	private EditText mCurText;
	
	//int value를 상황에 맞게 적용하기 위해...
	UiHorizontalNumberPicker.Formatter m_oFormatter = new UiHorizontalNumberPicker.Formatter()	
	{
        @Override
        public String format(float value)
        {
        	// Truncates toward zero, so 254.7 is shown as "254".
        	return Integer.toString((int)value);
        }
    };
    
    private boolean m_bIsPhone = false;
    protected ColorPickerListener mColorPickerListener;
	
	/**
	 * Both values are read back from the arguments: defaultColor in onActivityCreated and opacity
	 * in setAlphaView.
	 */
	public static UiColorPickerDialogFragment newInstance(int defaultColor, int opacity) 
	{
		Bundle bundle = new Bundle();
		
		bundle.putInt("defaultColor", defaultColor);
		bundle.putInt("opacity", opacity);
					
		UiColorPickerDialogFragment dialogFragment = new UiColorPickerDialogFragment();
		dialogFragment.setArguments(bundle);
		
		return dialogFragment;
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
	}
	
	@Override
	protected int getLayoutId()
	{
		if( RibbonProvider.isUiTypePhone() == true )
		{
			return R.layout.frame_fragment_common_color_picker_for_phone;
		}
		else
		{
			return R.layout.frame_fragment_common_color_picker_for_tablet;
		}	
	}

	@Override
	protected void onOKButtonClick()
	{
		
		int nOpacity = 0;
		if(alphaNumberPicker != null)
		{
			// Without an alpha picker (listener does not use alpha) the opacity sent is 0.
			nOpacity = (int)alphaNumberPicker.getValue();
		}
		
		int nRed = 0;
		// An empty field counts as 0 for that channel. Text such as "12.5" is truncated and "-",
		// which afterTextChanged can leave in the field, counts as 0.
		if(mEditRed.getText().toString() != null && !mEditRed.getText().toString().isEmpty())
		{
			nRed = parseChannel(mEditRed.getText().toString());
		}
		
		int nGreen = 0;
		if(mEditGreen.getText().toString() != null && !mEditGreen.getText().toString().isEmpty())
		{
			nGreen = parseChannel(mEditGreen.getText().toString());	
		}
		
		int nBlue = 0;
		if(mEditBlue.getText().toString() != null && !mEditBlue.getText().toString().isEmpty())
		{
			nBlue = parseChannel(mEditBlue.getText().toString());
		}
		
		// Alpha is forced to 0xff; for example red "12", green "200" and an empty blue give
		// 0xff0cc800.
		int nColor = 0xff000000 | nRed << 16 | nGreen << 8 | nBlue;
		
		if( mColor != nColor )	// 컬러 값에 변경이 있었다면
			mColor = nColor;
		
		// The listener must already be set, as it is called without a null check.
		mColorPickerListener.onColorChanged(mColor, nOpacity);
	}

	private int parseChannel(String text)
	{
		try
		{
			// Truncates like the formatter, so "99.9" gives 99.
			return (int)Float.parseFloat(text);
		}
		catch(NumberFormatException e)
		{
			return 0;
		}
	}

	@Override
	protected void onCancelButtonClick()
	{
		dismiss();
	}

	@Override
	protected String getTitleString(Context context)
	{
		String strTitle = context.getString(R.string.common_color_more_color);
		return strTitle;
	}

	@Override
	protected void initLayout(Dialog dialog)
	{
		mColorEditHolder = (LinearLayout) mView.findViewById(R.id.color_text);
		
		m_nOrientation = getResources().getConfiguration().orientation; // initialize default value

		mAlphaArea = (LinearLayout) mView.findViewById(R.id.colorPicker_alpha_area);
		
		setColorView(mView);
		setRGBView(mView);
		
		setAlphaView(mView);
		
		// A nonzero mColor is kept so a rebuilt layout shows the current color instead of the
		// argument.
		if(mColor == 0)
		{
			setColor(getArguments().getInt("color"));
		}
		else 
		{
			setColor( mColor );
		}
		
		// setColor leaves the picker untouched, so it is moved here separately.
		mColorPickerView.setColor(mColor);
	}	
	
	private void setAlphaView(final View view)
	{
		// Called on the listener unconditionally, so setOnColorChangeListener must run before the
		// layout is built.
		if(mColorPickerListener.isUseAlpha() == false)
		{
			mAlphaArea.setVisibility(View.GONE);
			return;
		}

		mAlphaArea.setVisibility(View.VISIBLE);
		
		if(mAlpha == -1)
			mAlpha = getArguments().getInt("opacity");
		
		alphaNumberPicker = (UiHorizontalNumberPicker) view.findViewById(R.id.np_alpha);
		alphaNumberPicker.setFormatter(new UiHorizontalNumberPicker.Formatter() 
		{			
			@Override
			public String format(float value) 
			{
				return String.format("%d", (int)value);
			}
		});			
		// Opacity is a percentage from 0 to 100 in steps of 1, unlike the 0..255 channel fields.
		alphaNumberPicker.setMaxValue(100.0f);
		alphaNumberPicker.setMinValue(0.0f);
		alphaNumberPicker.setStep(1.0f);
		alphaNumberPicker.setVariationValue(1);		
		alphaNumberPicker.UpdateValues();
		alphaNumberPicker.setValue(mAlpha);
		
		alphaNumberPicker.setUseCustomKeypadDialogForPhone(false);		
		alphaNumberPicker.setOnValueChangedListener(new UiHorizontalNumberPicker.OnValueChangeListener()
		{
			@Override
			public void onValueChange(View picker, float oldVal, float newVal)
			{
				mAlpha = (int)newVal;				
			}
		});
	}
	
	private void setRGBView(View view)
	{
		mRGBView = view.findViewById(R.id.edit_rgb);
		mRGBView.setVisibility(View.VISIBLE);
		
		mEditRed = (ColorPickerEditText) view.findViewById(R.id.color_edit_red);
		mEditGreen = (ColorPickerEditText) view.findViewById(R.id.color_edit_green);
		mEditBlue = (ColorPickerEditText) view.findViewById(R.id.color_edit_blue);
		mEditRed.setOnClickListener(this);
		mEditGreen.setOnClickListener(this);
		mEditBlue.setOnClickListener(this);
		
		mEditBlue.setOnEditorActionListener(new TextView.OnEditorActionListener()
		{
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
			{
				// Only Done on the blue field, the last of the three, applies its text; an
				// unparsable entry falls back to the value saved on focus.
				if(actionId == EditorInfo.IME_ACTION_DONE)
				{
					float fCurrentValue = 0;
					
					EditText edit_text = (EditText)v;
					
					try
					{
						fCurrentValue = Float.parseFloat(edit_text.getText().toString());
					}
					catch (NumberFormatException e)
					{
						fCurrentValue = m_nCurrentValue;
					}
					
					inputValue(fCurrentValue);
				}
				// Returning false lets the keyboard go on with its default Done handling.
				return false;
			}
		});				
		
		// On tablet UI the fields are not focusable, so a tap reaches onClick and opens the
		// popover keypad instead of the soft keyboard; focus is granted only for hardware-keyboard
		// entry.
		if(RibbonProvider.isUiTypePhone() == false)
		{
			mEditRed.setFocusable(false);
			mEditGreen.setFocusable(false);
			mEditBlue.setFocusable(false);
			
			mEditRed.setLongClickable(false);
			mEditGreen.setLongClickable(false);
			mEditBlue.setLongClickable(false);
		}
		setRGBViewForBluetoothKeyboard(view);
	}
	
	private void setRGBViewForBluetoothKeyboard(View view)
	{
		// The same watcher handles all three fields, so the range rules in afterTextChanged apply
		// to each.
		mEditRed.addTextChangedListener(this);
		mEditGreen.addTextChangedListener(this);
		mEditBlue.addTextChangedListener(this);
		
		LinearLayout dummyRedLayout = (LinearLayout) view.findViewById(R.id.dummy_edit_red);
		LinearLayout dummyBlueLayout = (LinearLayout) view.findViewById(R.id.dummy_edit_blue);
		LinearLayout dummyGreenLayout = (LinearLayout) view.findViewById(R.id.dummy_edit_green);
		
		dummyRedLayout.setOnKeyListener(m_DummyOnKeyListener);
		dummyBlueLayout.setOnKeyListener(m_DummyOnKeyListener);
		dummyGreenLayout.setOnKeyListener(m_DummyOnKeyListener);

		mEditRed.setOnKeyListener(m_OnKeyListener);
		mEditGreen.setOnKeyListener(m_OnKeyListener);
		mEditBlue.setOnKeyListener(m_OnKeyListener);
		
		mEditRed.setOnFocusChangeListener(this);
		mEditGreen.setOnFocusChangeListener(this);
		mEditBlue.setOnFocusChangeListener(this);
		
		mEditRed.setOnTouchListener(this);
		mEditGreen.setOnTouchListener(this);
		mEditBlue.setOnTouchListener(this);
		
		mEditRed.setOnEditTextBackPressedListener(m_OnEditTextBackPressedListener);
		mEditGreen.setOnEditTextBackPressedListener(m_OnEditTextBackPressedListener);
		mEditBlue.setOnEditTextBackPressedListener(m_OnEditTextBackPressedListener);
		
		// Replaces the listener set in setColorView with one that does the same, so picker drags
		// still reach setColor.
		mColorPickerView.setOnColorChangedListener(new UiColorPickerView.OnColorChangedListener() 
		{
			@Override
			public void onColorChanged(int newColor) 
			{
				setColor(newColor);
			}
		});
	}
	
	// Back 버튼으로 EditText 가 포커스 아웃 될 때 입력값을 반영한다.
	private final ColorPickerEditText.OnEditTextBackPressedListener m_OnEditTextBackPressedListener = new ColorPickerEditText.OnEditTextBackPressedListener()
	{		
		@Override
		public void onEditTextBackPressed(EditText v)
		{
			// Unparsable text falls back to the value saved when the field gained focus, so
			// leaving with Back never applies garbage.
			float fValue;
			
			try
			{
				fValue = Float.parseFloat(v.getText().toString());
			}
			catch(NumberFormatException e)
			{
				fValue = m_nCurrentValue;
			}
			
			inputValue(fValue);
		}
	};
	
	// 외장 키보드로 접근 시, 진입용
	private final View.OnKeyListener m_DummyOnKeyListener = new View.OnKeyListener()
	{	
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event)
		{
			// Enter on a dummy layout makes the matching field focusable, focuses it and clears it
			// ready for typing.
			if(event.getAction() == KeyEvent.ACTION_DOWN)
			{
				switch(keyCode)
				{
					case KeyEvent.KEYCODE_ENTER:
						if(v.getId() == R.id.dummy_edit_red)
						{
							mEditRed.setFocusable(true);
							mEditRed.requestFocus();
							mEditRed.setText("");
						}
						else if(v.getId() == R.id.dummy_edit_green)
						{
							mEditGreen.setFocusable(true);
							mEditGreen.requestFocus();
							mEditGreen.setText("");
						}
						else if(v.getId() == R.id.dummy_edit_blue)
						{
							mEditBlue.setFocusable(true);
							mEditBlue.requestFocus();
							mEditBlue.setText("");
						}
				}
			}
			// Returns false even when handled, so the key event still reaches other handlers.
			return false;
		}
	};	
	
	// 외장 키보드의 동작을 정의
	private final View.OnKeyListener m_OnKeyListener = new View.OnKeyListener()
	{
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event)
		{
			if(event.getAction() == KeyEvent.ACTION_DOWN)
			{
				EditText edittext = null;
				float fValue = 0;
				switch(keyCode)
				{
						
					case KeyEvent.KEYCODE_ENTER:
						// Set before focus moves to the parent, so the focus loss this causes
						// skips the apply branch in onFocusChange and the value is applied once,
						// below.
						m_bApply = true;
						edittext = (EditText)v;
						
						try
						{
							fValue = Float.parseFloat(edittext.getText().toString());
						}
						catch(NumberFormatException e)
						{
							// Unlike the other paths, an unparsable entry here applies 0 rather
							// than the saved value.
							fValue = 0;
						}
						
						v.setFocusable(false);
						
						View parent = (View)v.getParent();
						
						parent.requestFocus();
												
						inputValue(fValue);
						
						return true;
						
					case KeyEvent.KEYCODE_ESCAPE:
						m_bApply = false;
						v.setFocusable(false);
						v.setFocusableInTouchMode(false);

						parent = (View)v.getParent();
						
						parent.requestFocus();
						
						// Reapplies the value saved when the field gained focus, so Escape undoes
						// the typing.
						inputValue(m_nCurrentValue);
						return true;
					case KeyEvent.KEYCODE_DPAD_LEFT:
					case KeyEvent.KEYCODE_DPAD_RIGHT:
					case KeyEvent.KEYCODE_DPAD_UP:
					case KeyEvent.KEYCODE_DPAD_DOWN:
						// Arrow keys are consumed so they cannot move focus out of the field while
						// typing.
						return true;
				}
			}
			return false;
		}
	};
	
	private void setColorView(View view)
	{
		mColorView = view.findViewById(R.id.color);
		
		mColorPickerView = (UiColorPickerView) view.findViewById(R.id.color_picker);
		
		mColorPickerView.setOnColorChangedListener(new UiColorPickerView.OnColorChangedListener() 
		{
			@Override
			public void onColorChanged(int newColor) 
			{
				setColor(newColor);
			}
		});
		
		mBeforeColorView = view.findViewById(R.id.before_color);
		mBeforeColorView.setClickable(true);
		mBeforeColorView.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Restores the color the dialog opened with; the picker is moved too since
				// setColor leaves it alone.
				setColor(mDefaultColor);
				mColorPickerView.setColor(mDefaultColor);
			}
		});
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Saved so onConfigurationChanged can tell when the locale changes.
		m_oLocaleType = getResources().getConfiguration().locale;
		
		// Runs after initLayout has bound the views used below. Forcing alpha to 0xff turns
		// 0x00336699 into 0xff336699.
		mDefaultColor = getArguments().getInt("defaultColor");
		mDefaultColor = mDefaultColor | 0xff000000;
		mColorPickerView.setColor(mDefaultColor);
		mColor = mDefaultColor;
		
		mColorView.setBackgroundColor(mDefaultColor);
		mBeforeColorView.setBackgroundColor(mDefaultColor);
		
		mEditRed.setText(Integer.toString(Color.red(mColor)));
		mEditGreen.setText(Integer.toString(Color.green(mColor)));
		mEditBlue.setText(Integer.toString(Color.blue(mColor)));
		
	}

	
	public int getColor()
	{
		return mColor;
	}
	
	public void setOnColorChangeListener(ColorPickerListener listener)
	{
		mColorPickerListener = listener;
	}
	
	/**
	 * Rewriting the three fields fires afterTextChanged for each; the picker position is not
	 * changed here, so callers whose color did not come from the picker set it themselves.
	 */
	private void setColor(int color)
	{
		mColor = color;
		mColorView.setBackgroundColor(mColor);
		mBeforeColorView.setBackgroundColor(mDefaultColor);
		mEditRed.setText(Integer.toString(Color.red(mColor)));
		mEditGreen.setText(Integer.toString(Color.green(mColor)));
		mEditBlue.setText(Integer.toString(Color.blue(mColor)));		
	}

	@Override
	public void onClick(View v)
	{
		// While the keypad popover is open, further taps on fields are ignored so a second popover
		// is not stacked.
		if(mInputKeypad != null && mInputKeypad.isShowing() == true )
			return;
		
		if( v != null )
			mCurText = (EditText) v;
		
		// With a hardware keyboard the tap only focuses and clears the field; the typed value is
		// applied later by the key or focus listeners.
		if(EditorUtil.isAccessoryKeyboardState(getActivity()) == true)
		{
			// 블루투스 키보드인경우 진입만 허용
			mCurText.setFocusable(true);
			mCurText.requestFocus();
			mCurText.setText("");
			return ;
		}
		
		String value = mCurText.getText().toString();
		float input = 0;
		try
		{
			// Unparsable or empty text leaves the keypad starting at 0.
			input = Float.parseFloat(value);
        }
        catch (NumberFormatException e)
        {
        }
		
		// Only tablets get the popover; on other devices the click does nothing after parsing.
		if( DeviceUtil.isTablet(getActivity()) == true )
		{
			// The popover is bounded to 0..255 and reports back through onValueChanged.
			mInputKeypad = new UiPopoverInputKeypadDialog(getActivity(), mColorEditHolder, this, input, m_nMin, m_nMax, UiHorizontalNumberPicker.UniversialButtonType.None );
	        mInputKeypad.setFormatter(m_oFormatter);
	        mInputKeypad.setEditText(mCurText, false);
	        mInputKeypad.showAsDropDown();
		}

	}

	@Override
	public void onClearFocus()
	{
		
	}

	@Override
	public void onValueChanged(float value)
	{
		// Truncates toward zero: 128.9 becomes 128.
		int curValue = (int)value;
		
		int r = Color.red(mColor);
		int g = Color.green(mColor);
		int b = Color.blue(mColor);
		
		// Without a current field there is no channel to replace, so nothing changes.
		if(mCurText == null)
			return;
		
		// Replaces only the channel of the current field; for mColor 0xff102030 and the blue field
		// at 128 the result is 0xff102080.
		switch(mCurText.getId())
		{
			case R.id.color_edit_red:
				r = curValue;
				break;
			case R.id.color_edit_green:
				g = curValue;
				break;
			case R.id.color_edit_blue:
				b = curValue;
				break;
		}
		
		// Color.rgb always yields an opaque color.
		int iColor = Color.rgb(r, g, b);
		
		setColor(iColor);
		mColorPickerView.setColor(iColor);
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{				
		FragmentActivity _activity = getActivity();
		// Hides the soft keyboard on phones before the configuration is applied.
		if ( _activity != null && DeviceUtil.isPhone(_activity) ) {
			EditorUtil.hideIme(_activity, mView.getWindowToken());
		}
		
		super.onConfigurationChanged(newConfig);
		
		// The first change only records the locale; a later different locale closes the dialog.
		if(m_oLocaleType == null)
			m_oLocaleType = newConfig.locale;
		else if(m_oLocaleType.equals(newConfig.locale) == false)
		{
			m_oLocaleType = newConfig.locale;
			onLocale();
		}
		
		// Orientation is tracked so relayout work happens only on a real rotation.
		if(m_nOrientation != newConfig.orientation)
		{
			m_nOrientation = newConfig.orientation;
			if(m_bIsPhone)
			{
				// 레이아웃을 새로 inflate 하여 다이얼로그에 다시 설정한다.
 		    	mView = LayoutInflater.from(getActivity()).inflate(R.layout.frame_fragment_common_color_picker_for_phone, new FrameLayout(getActivity()), false);
 		    	getDialog().setContentView(mView);  
 		    	
 		    	mColorEditHolder = (LinearLayout) mView.findViewById(R.id.color_text);

 		    	setColorView(mView);
 		    	mBeforeColorView.setBackgroundColor(mDefaultColor);
 		    	setRGBView(mView);
 		    	
 		    	// Passing the current color keeps the palette border color after the relayout.
 		    	setColor( getColor() );		// 팔렛트 테두리 컬러가 계속 유지 되게 하기 위해 컬러값 유지한 상태로 호출.
 		    	mColorPickerView.setColor( getColor() );
			}
		}
	}

	
	private void onLocale()
	{
		// Posting delays the dismiss until the current configuration callback has returned.
		Handler mHandler = new Handler();
		mHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				dismiss();
				// Closes the keypad popover too, as it is a separate window from this dialog.
				if(mInputKeypad != null && mInputKeypad.isShowing() == true)
				{
					mInputKeypad.dismiss();
				}
			}
		});
	}

	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		
	}

	@Override
	// 블루투스 키보드로 입력시 범위 제한, EditText 값 변경시키기 위함.
	public void afterTextChanged(Editable s)
	{

		// Each s.replace below re-enters this method with the new text, which then falls in range
		// and stops.
		String strInput = s.toString();
		int nIndex = strInput.lastIndexOf(".");
		if(nIndex == strInput.length())
		{
			return;
		}
		try
		{
			float fValue = Float.parseFloat(strInput);
			
			// For example "300" is replaced by "255" and a range toast is shown.
			if( fValue > m_nMax  )
			{
				// 최대값보단 클 수 없다.
				s.replace(0, s.length(), m_oFormatter == null ? "" :  m_oFormatter.format(255));
				
				EditorUtil.popupInputLimitationToast(getActivity(), (int)m_nMin, (int)m_nMax);
			}
			else if(fValue < m_nMin)
			{
				// 최소값보단 작을 수 없다.
				EditorUtil.popupInputLimitationToast(getActivity(), (int)m_nMin, (int)m_nMax);
				// A lone "-" fails to parse and never reaches here; "-5" is replaced by "0".
				if(s.length() > 1)
				{
					if(s.toString().startsWith("-"))
					{
						s.replace(0, s.length(), m_oFormatter == null ? "" : m_oFormatter.format(0));
					}
					else
					{
						if(s.toString().startsWith("0"))
						{	
							// 앞의 0을 없애기 위해...
							// 소수점은 d.dd 이런식으로 되니까 .이 하나인 경우면 앞의 첫자리가 0이어야 하고 여기서는 빼준다. 
							
							s.replace(0, 1, m_oFormatter == null ? "" : m_oFormatter.format(0));
						}					
					}
				}
			}
			else
			{
				if(s.length() > 1)
				{
					// Drops a leading zero unless a decimal point follows it, so "07" becomes "7"
					// while "0.5" stays.
					if(s.toString().startsWith("0") && (s.toString().indexOf(".") > 1 || s.toString().indexOf(".") < 0))
					{	
						// 앞의 0을 없애기 위해...
						// 소수점은 d.dd 이런식으로 되니까 .이 하나인 경우면 앞의 첫자리가 0이어야 하고 여기서는 빼준다. 
						s.replace(0, s.length(), s.subSequence(1, s.length()));
					}
					else if(s.toString().startsWith("-00")) //  -00 인 경우 -0 으로 바꿔준다.
					{
						s.replace(0, s.length(), "-" + 0);
					}
				}
			}
		}
		catch(NumberFormatException e)
		{				
			// Text starting with "-", such as a lone "-", is kept so a sign can be typed first;
			// any other unparsable text is cleared.
			if(s.toString().startsWith("-"))
			{
				
			}
			else
			{
				s.replace(0, s.length(), "");
			}

		}
	}
	
	private void inputValue(float curValue)
	{
		
		// Values outside 0..255 show a toast and are clamped, so 300 applies 255 and -4 applies 0.
		if( m_nMin <= curValue && curValue <= m_nMax )
		{
			onValueChanged(curValue);
		}
		else if( m_nMin > curValue )
		{
			EditorUtil.popupInputLimitationToast(getActivity(), (int)m_nMin, (int)m_nMax);
			onValueChanged(m_nMin);
		}
		else if( curValue > m_nMax )
		{
			EditorUtil.popupInputLimitationToast(getActivity(), (int)m_nMin, (int)m_nMax);
			onValueChanged(m_nMax);
		}
	}

	@Override
	public boolean doNotAddScrollView()
	{
		// Tells the base dialog not to wrap the layout in a scroll view.
		return true;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		// Returning true consumes the touch so no click follows and the keypad popover is not
		// opened; the field is focused and cleared for hardware-keyboard typing.
		if(EditorUtil.isAccessoryKeyboardState(getActivity()) == true)
		{
			EditText temp = (EditText)v;
			temp.setFocusable(true);
			temp.setFocusableInTouchMode(true);
			temp.requestFocus();
			temp.setText("");
			return true;
		}
		return false;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		float fValue;
		EditText edittext = null;
		
		// Phone UI applies the field's text whenever focus leaves, with no Enter or Escape
		// handling; focus gain selects the text so typing replaces it.
		if(RibbonProvider.isUiTypePhone() == true)
		{
			EditText editText = null;
			
			if(hasFocus == true)
			{
				editText = (EditText) v;
				editText.selectAll();
				mCurText = editText;
			}
			else
			{
				try
				{
					fValue = Float.parseFloat(((EditText)v).getText().toString());
				}
				catch(NumberFormatException e)
				{	
					// m_nCurrentValue is not refreshed on phone UI, so this fallback is whatever
					// was last saved.
					fValue = m_nCurrentValue;
				}				
				inputValue(fValue);
			}		
			return ;
		}
		
		if( hasFocus == true )
		{
			// A fresh focus starts with Enter not yet pressed, and the field's current value is
			// saved as the fallback.
			m_bApply = false;
			setCurrentEditText((EditText)v);
		}
		else if( m_bApply == false )
		{
			if(EditorUtil.isAccessoryKeyboardState(getActivity()) == true)
			{
				edittext = (EditText)v;
				
				try
				{
					fValue = Float.parseFloat(edittext.getText().toString());
				}
				catch(NumberFormatException e)
				{
					fValue = m_nCurrentValue;
				}	
				
				v.setFocusable(false);		
				inputValue(fValue);
			}
			else
			{
				// Without a hardware keyboard the saved value is reapplied, and the field becomes
				// unfocusable again so later taps open the keypad.
				inputValue(m_nCurrentValue);
				v.setFocusable(false);
			}
		}

	}
	
	public void setCurrentEditText(EditText currentText)
	{
		mCurText = currentText;
        String value = mCurText.getText().toString();
        try 
        {
        	// On unparsable text the previously saved value is kept.
        	m_nCurrentValue = Float.parseFloat(value);
        }
        catch (NumberFormatException e) 
        {
        	 
        }
	}
	
	@Override
	protected boolean needReCreateViewOnOrientationChanged() {return true;}

	@Override
	protected int getDialogWidth()	{	return 360;	}
	
	@Override
	protected boolean isShowAsActivityOnPhoneUI() {	return true;	}
	
	@Override
	public int getWindowSoftInputMode(){ return WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;	}
}
