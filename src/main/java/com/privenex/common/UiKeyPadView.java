/*
 * An on-screen numeric keypad that turns taps on its buttons into key down and up pairs and sends
 * them to a target EditText. Each constructor stores the context and inflates the keypad.
 * setEditText attaches the target field. setUniversialButtonType decides what the extra button
 * shows and which key it sends. Until a target is set, taps and the long-press on clear do
 * nothing.
 */
package com.privenex.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.office.uxcontrol.customwidget.UiHorizontalNumberPicker.UniversialButtonType;
import com.word.office.document.word.reader.R;

public class UiKeyPadView extends LinearLayout implements View.OnClickListener
{
	/**
	 * Kept only so initUiKeyPad can get the layout inflater from it.
	 */
	private Context				m_oContext		= null;
	private EditText			m_oEdit			= null;
	private LinearLayout		m_oBtnPoint;
	private TextView			m_PointText		= null;
	/**
	 * Starts as None, but the extra button's label and enabled state come from the layout until
	 * setUniversialButtonType is called.
	 */
	private UniversialButtonType m_eUniBtnType	= UniversialButtonType.None;
	
	public UiKeyPadView(Context context)
	{
		super(context);
		m_oContext = context;
		initUiKeyPad();
	}

	public UiKeyPadView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		m_oContext = context;
		initUiKeyPad();
	}

	public UiKeyPadView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		m_oContext = context;
		initUiKeyPad();
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public UiKeyPadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
	{
		super(context, attrs, defStyleAttr, defStyleRes);
		m_oContext = context; 
		initUiKeyPad();
	}

	/**
	 * The layout is inflated with attachToRoot false and then added once with addView, so it
	 * becomes this view's single child. All twelve buttons share this object as click listener,
	 * and onClick tells them apart by id.
	 */
	private void initUiKeyPad()
	{
		View			oView = null;
		LayoutInflater	oInflater = (LayoutInflater) m_oContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		oView = oInflater.inflate(R.layout.uikeypadview, this, false);

		LinearLayout btnLayout0 = (LinearLayout)oView.findViewById(R.id.btn_0);
		LinearLayout btnLayout1 = (LinearLayout)oView.findViewById(R.id.btn_1);
		LinearLayout btnLayout2 = (LinearLayout)oView.findViewById(R.id.btn_2);
		LinearLayout btnLayout3 = (LinearLayout)oView.findViewById(R.id.btn_3);
		LinearLayout btnLayout4 = (LinearLayout)oView.findViewById(R.id.btn_4);
		LinearLayout btnLayout5 = (LinearLayout)oView.findViewById(R.id.btn_5);
		LinearLayout btnLayout6 = (LinearLayout)oView.findViewById(R.id.btn_6);
		LinearLayout btnLayout7 = (LinearLayout)oView.findViewById(R.id.btn_7);
		LinearLayout btnLayout8 = (LinearLayout)oView.findViewById(R.id.btn_8);
		LinearLayout btnLayout9 = (LinearLayout)oView.findViewById(R.id.btn_9);
		m_oBtnPoint			 = (LinearLayout)oView.findViewById(R.id.btn_point);
		m_PointText          = (TextView)oView.findViewById(R.id.btn_point_text);
		ImageButton btnClear = (ImageButton)oView.findViewById(R.id.btn_clear);

		btnLayout0.setOnClickListener(this);
		btnLayout1.setOnClickListener(this);
		btnLayout2.setOnClickListener(this);
		btnLayout3.setOnClickListener(this);
		btnLayout4.setOnClickListener(this);
		btnLayout5.setOnClickListener(this);
		btnLayout6.setOnClickListener(this);
		btnLayout7.setOnClickListener(this);
		btnLayout8.setOnClickListener(this);
		btnLayout9.setOnClickListener(this);
		m_oBtnPoint.setOnClickListener(this);
		btnClear.setOnClickListener(this);
		
		// A long press on clear empties the whole field. Returning true consumes the press, so the
		// single-character delete from the click does not also run.
		btnClear.setOnLongClickListener(new OnLongClickListener()
		{
			@Override
			public boolean onLongClick(View v)
			{
				if(m_oEdit != null)
					m_oEdit.setText("");					
				return true;
			}		
		});
		addView(oView);
	}
	
	public void setEditText(EditText editText)
	{
		m_oEdit = editText;
	}
	public void setUniversialButtonType(UniversialButtonType btnType)
	{
		m_eUniBtnType = btnType;
		
		// Guards against a missing extra button before its label is touched.
		if(m_oBtnPoint == null)
			return;
		
		// PlusMinusToggle shows "." like Point, and onClick also sends a period for it, because
		// only Minus maps to KEYCODE_MINUS. None shows a blank label and disables the button.
		switch(m_eUniBtnType)
		{
		case None :
			m_PointText.setText(" ");
			m_oBtnPoint.setEnabled(false);
			break;
			
		case Point :
		case PlusMinusToggle:
			m_PointText.setText(".");
			m_oBtnPoint.setEnabled(true);
			break;
			
		case Minus :
			m_PointText.setText("-");
			m_oBtnPoint.setEnabled(true);
			break;
		}
	}

	@Override
	public void onClick(View view)
	{
		// Taps are ignored until setEditText has supplied a target.
		if(m_oEdit == null) return;	
		
		KeyEvent keyDownEvent = null;
		KeyEvent keyUpEvent = null;
		// Stays 0, which is KEYCODE_UNKNOWN, when the id matches no known button; the event pair
		// is still sent.
		int _keyCode = 0;
		
		if(view.getId() == R.id.btn_0)
			_keyCode = KeyEvent.KEYCODE_0;
		else if(view.getId() == R.id.btn_1)
			_keyCode = KeyEvent.KEYCODE_1;
		else if(view.getId() == R.id.btn_2)
			_keyCode = KeyEvent.KEYCODE_2;
		else if(view.getId() == R.id.btn_3)
			_keyCode = KeyEvent.KEYCODE_3;
		else if(view.getId() == R.id.btn_4)
			_keyCode = KeyEvent.KEYCODE_4;
		else if(view.getId() == R.id.btn_5)
			_keyCode = KeyEvent.KEYCODE_5;
		else if(view.getId() == R.id.btn_6)
			_keyCode = KeyEvent.KEYCODE_6;
		else if(view.getId() == R.id.btn_7)
			_keyCode = KeyEvent.KEYCODE_7;
		else if(view.getId() == R.id.btn_8)
			_keyCode = KeyEvent.KEYCODE_8;
		else if(view.getId() == R.id.btn_9)
			_keyCode = KeyEvent.KEYCODE_9;
		else if(view.getId() == R.id.btn_point)
		{
			if(m_eUniBtnType == UniversialButtonType.Minus)
				_keyCode = KeyEvent.KEYCODE_MINUS;
			else
				_keyCode = KeyEvent.KEYCODE_PERIOD;
		}
		else if(view.getId() == R.id.btn_clear)
			_keyCode = KeyEvent.KEYCODE_DEL;
		
		// A down event followed by an up event imitates a hardware key press. The EditText's own
		// key handling then inserts the digit, period or minus at the cursor, or deletes the
		// character before it for DEL.
		keyDownEvent = new KeyEvent(KeyEvent.ACTION_DOWN, _keyCode);
		keyUpEvent = new KeyEvent(KeyEvent.ACTION_UP, _keyCode);
		
		m_oEdit.onKeyDown(_keyCode, keyDownEvent);
		m_oEdit.onKeyUp(_keyCode, keyUpEvent);
	}
}
