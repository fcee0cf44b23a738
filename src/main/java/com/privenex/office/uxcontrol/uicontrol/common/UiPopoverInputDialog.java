/*
 * Popup holding a numeric EditText that lets the user type a value in place of a picker value,
 * within a min-max range. The constructor stores the range and builds the popup at the anchor's
 * size. showAsDropDown places it over the anchor and clears and focuses the text. While the user
 * types, afterTextChanged corrects the text and onKey filters keys. The value is only reported on
 * dismiss: onDismiss parses the text if Enter or an outside tap set m_bApply, otherwise it reports
 * the starting value. inputValue then clamps that value and calls the listener, and an orientation
 * change reported by the surface dismisses the popup.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

/**
 * 숫자 값을 직접 입력받는 EditText 팝오버 다이얼로그
 */

public class UiPopoverInputDialog implements TextWatcher, View.OnKeyListener, PopupWindow.OnDismissListener, UxSurfaceView.OnSurfaceChangedListener
{
	 
	
	private PopupWindow m_oPopupWindow;
	private LinearLayout m_InputLayout;
	private EditText m_oInputEditText;
	public UiHorizontalNumberPicker.Formatter m_oFormatter;
	private float m_nMin;
	private float m_nMax;
	private float m_nCurrentValue;
	private UiPopoverInputDialogListener m_oListener = null;
	/**
	 * Decides in onKey whether the period key is allowed.
	 */
	private UiHorizontalNumberPicker.UniversialButtonType m_eUniBtnType = UiHorizontalNumberPicker.UniversialButtonType.None;
	/**
	 * Set just before dismissal by Enter or an outside tap; onDismiss reads it and resets it.
	 */
	private boolean m_bApply = false;
	/**
	 * When true, onDismiss also hides the EditText.
	 */
	private boolean m_bShowEditText = false;
	private Context m_oContext;
	private int m_nEditTextWidth;
	private int m_nEditTextHeight;
	private View m_AnchorView;
	/**
	 * Orientation recorded when the popup is built, compared in onSurfaceChanged.
	 */
	private int m_nOrientation = 0;
	
	/**
	 * UiPopoverInputDialog 생성자, Listener 등록, Text 를 갖는다.
	 * 
	 * @param context
	 * @param anchor
	 * @param listener
	 * @param currentValue
	 * @param minValue
	 * @param maxValue
	 * @param eUniBtnType
	 * @param nEditTextWidth
	 * @param nEditTextHeight
	 */
	public UiPopoverInputDialog(Context context, View anchor, UiPopoverInputDialogListener listener, float currentValue,
			float minValue, float maxValue, UiHorizontalNumberPicker.UniversialButtonType eUniBtnType, int nEditTextWidth, int nEditTextHeight)
	{
		m_oContext = context;
		m_AnchorView = anchor;
		m_oListener = listener;
		m_nCurrentValue = currentValue;
		m_nMax = maxValue;
		m_nMin = minValue;
		m_eUniBtnType = eUniBtnType;
		m_nEditTextWidth = nEditTextWidth;
		m_nEditTextHeight = nEditTextHeight;
		// Needs the anchor's current size; an anchor that has not been laid out yet reports 0
		// width and height.
		createPopupWindow();
	}
	
    /**
     * Create a Popup Window.
     * 
     */
	private void createPopupWindow()
	{
		m_InputLayout = (LinearLayout) View.inflate(m_oContext, R.layout.layout_input_edittext, null);
		m_oInputEditText = (EditText) m_InputLayout.findViewById(R.id.edittext);
		m_oInputEditText.setOnKeyListener(this);
		m_oInputEditText.addTextChangedListener(this);
		
		// Accessory 키보드 상태에서는 터치를 소비한다
		m_oInputEditText.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (EditorUtil.isAccessoryKeyboardState(m_oContext)) {
					return true;
				}
				
				return false;
			}
		});
		ViewGroup.LayoutParams p = m_oInputEditText.getLayoutParams();
		p.width = m_nEditTextWidth;
		p.height = m_nEditTextHeight;
		m_oInputEditText.setLayoutParams(p);

		int width  = m_AnchorView.getWidth();
		int height = m_AnchorView.getHeight();

		// Focusable, so the EditText inside can take keyboard input.
		m_oPopupWindow = new PopupWindow(m_InputLayout, width, height, true);
		m_oPopupWindow.setOnDismissListener(this);
		m_oPopupWindow.setOutsideTouchable(true);
		m_oPopupWindow.setBackgroundDrawable(m_oContext.getResources().getDrawable(R.drawable.transparent_dummy));
		// A press outside the content bounds commits rather than cancels: m_bApply is set before
		// dismiss, so onDismiss parses the typed text.
		m_oPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				float x = event.getX();
				float y = event.getY();
				
				if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
					if (x < 0 || y < 0 || x > m_InputLayout.getWidth() || y > m_InputLayout.getHeight()) {
						m_bApply = true;
						m_oPopupWindow.dismiss();
						return true;
					}
				}
				return false;
			}
		});
		
		m_nOrientation = m_oContext.getResources().getConfiguration().orientation;
		// Casts the context to Activity, so the dialog must be built with an Activity context; the
		// surface listener is only registered when the core view exists.
		UxSurfaceView surfaceView = (UxSurfaceView) ((Activity) m_oContext).findViewById(R.id.UiCoreView);
		
		if(surfaceView != null)
			surfaceView.setOnSurfaceChangedListener(this);
	}

    /**
     * Show the Popup Window.
     * 
     */
	public void showAsDropDown()
	{
		if (m_oPopupWindow == null)
			return;
		
		// rect is the usable screen area: the document holder's bounds on screen, or else the
		// display size with the action bar height removed at the top and the bottom.
		int[] xy = new int[2];
		View v = ((Activity)m_oContext).findViewById(R.id.holder_layout_word_document_view);
		Rect rect;
		if (v != null) {
			v.getLocationOnScreen(xy);
			rect = new Rect(xy[0], xy[1], xy[0] + v.getWidth(), xy[1] + v.getHeight());
		}else {
			Window window = ((Activity)m_oContext).getWindow();
			Display display = ((Activity)m_oContext).getWindowManager().getDefaultDisplay();
			Point winSize = new Point();
			display.getSize(winSize);
			Rect frame = new Rect();
			window.getDecorView().getWindowVisibleDisplayFrame(frame);
			int titleBarHeight = 0;
			if (((AppCompatActivity) m_oContext).getSupportActionBar() != null) {
				titleBarHeight = ((AppCompatActivity) m_oContext).getSupportActionBar().getHeight();
			}
			rect = new Rect(0, titleBarHeight, winSize.x, winSize.y - titleBarHeight);
		}

		// An anchor inside another popup is covered at its exact screen position, and the content
		// is brought to the front.
		if(isPopupWindow(m_AnchorView)) {	// anchor가 popupwindow에서 나온거면.
			m_AnchorView.getLocationOnScreen(xy);
			if (m_oPopupWindow != null) {
				m_oPopupWindow.showAtLocation(v != null ? v : ((Activity)m_oContext).getWindow().getDecorView(), Gravity.NO_GRAVITY, xy[0], xy[1]);
				if (m_oPopupWindow.getContentView() != null) {
					m_oPopupWindow.getContentView().bringToFront();
				}
			}
			
		} else{
			m_AnchorView.getLocationOnScreen(xy);

			// Without the negative offset, the popup would sit below the anchor. If that drop-down
			// area would pass rect's bottom, the offset is the popup height; otherwise it is the
			// anchor height, which puts the popup's top on the anchor's top. Both offsets match
			// while the popup keeps the anchor's size.
			Rect popup = new Rect(xy[0], xy[1], xy[0] + m_oPopupWindow.getWidth(), xy[1] + m_AnchorView.getHeight() + m_oPopupWindow.getHeight());
			if (rect.bottom < popup.bottom) {
				m_oPopupWindow.showAsDropDown(m_AnchorView, 0, -m_oPopupWindow.getHeight());
			} else {
				m_oPopupWindow.showAsDropDown(m_AnchorView, 0, -m_AnchorView.getHeight());
			}
		}
		
		if (m_oInputEditText != null) {
			// Each showing starts empty; an empty field fails to parse on dismiss and falls back
			// to m_nCurrentValue.
			m_oInputEditText.setText("");
			m_oInputEditText.requestFocus();
		}
	}
	
    /**
     * Know whether the Popup Window is visible.
     * 
     * @return
     * The Popup Window is visible return "true", If not return "false"
     */
	public boolean isShowing()
	{
		if (m_oPopupWindow == null)
			return false;
		return m_oPopupWindow.isShowing();
	}
	
    /**
     * Dismiss a Popup Window
     * 
     */
	public void dismiss()
	{
		if (m_oPopupWindow != null)
			m_oPopupWindow.dismiss();
	}

	public void setFormatter(UiHorizontalNumberPicker.Formatter formatter) {
		m_oFormatter = formatter;
	}
	
	public void setEditText(boolean bShowText) {
		m_bShowEditText = bShowText;
	}
	
    /**
     * Pass the value to the listener, limited to the min and max values.
     * 
     * @param fValue
     * Entered value
     */
	private void inputValue(float fValue)
	{
		// The literal -0 is the integer 0, so -0.0f compares equal too and is normalised to
		// positive zero.
		if(fValue == -0) fValue = 0;

		// Clamps with a toast: with range 1 to 40, 55 reports 40 and 0.5 reports 1. A listener is
		// required, as it is called without a null check.
		if(m_nMin <= fValue && fValue <= m_nMax) 
			m_oListener.onValueChanged(fValue);
		else if (m_nMin > fValue)	{
			// alert 창 띄우고 minvalue 적용 시켜야 할 곳
    		EditorUtil.popupInputLimitationToast(m_oContext, (int)m_nMin,  (int)m_nMax);
			m_oListener.onValueChanged(m_nMin);			
		}
		else if (fValue > m_nMax) {
			// alert 창 띄우고 maxvalue 적용 시켜야 할 곳
			EditorUtil.popupInputLimitationToast(m_oContext, (int)m_nMin,  (int)m_nMax);
			m_oListener.onValueChanged(m_nMax);
		}

	}
	
	public interface UiPopoverInputDialogListener
	{
		void onValueChanged(float fValue);
	}
	
	/**
	 * Dismiss Popup Window
	 */
    @Override
    public void onDismiss() {
        // Enter or an outside tap parses the text, and unparsable text such as "" falls back to
        // the starting value. Escape or any other dismissal reports the starting value unchanged.
        if(m_bApply == true)
        {
        	try 
        	{
                float value = Float.parseFloat(m_oInputEditText.getText().toString());
    			inputValue(value);
    		} catch (NumberFormatException e) {
    			inputValue(m_nCurrentValue);
    		}
        }
        else
        {
        	inputValue(m_nCurrentValue);
        }
        m_bApply = false;
        
        // Only popups set through setEditText(true) hide the field after use.
        if(m_oInputEditText != null && m_bShowEditText)
        {
        	m_oInputEditText.setVisibility(View.GONE);
        	m_oInputEditText.setText("");
        } 
    }
    
    /**
     * Dismiss a Popup Window When the Orientation is Changed (Landscape, Portrate)
     * 
     */
	@Override
	public void onSurfaceChanged(boolean bInitialized, int iCx, int iCy) 
	{
		if(isShowing())
		{
			Resources r = m_oContext.getResources();
			int orientation = r.getConfiguration().orientation;
			
			// The popup is only dismissed, and the stored orientation only updated, when it is
			// showing and the orientation has actually changed.
			if(m_nOrientation != orientation)
			{
				dismiss();
				m_nOrientation = orientation;
			}
		}
	}
    
    /**
     * Popup Window Key Listener
     *
     */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		// Only key-down events are filtered. Returning false lets the EditText handle digits and
		// delete, while true swallows the key; the period is accepted only for the Point button
		// type.
		if (event.getAction() == KeyEvent.ACTION_DOWN)
		{
			switch(keyCode)
			{
				case KeyEvent.KEYCODE_ENTER:
				case KeyEvent.KEYCODE_NUMPAD_ENTER:
				{
					m_bApply = true;
					dismiss();
					return true;
				}
				case KeyEvent.KEYCODE_NUMPAD_0:
				case KeyEvent.KEYCODE_NUMPAD_1:
				case KeyEvent.KEYCODE_NUMPAD_2:
				case KeyEvent.KEYCODE_NUMPAD_3:
				case KeyEvent.KEYCODE_NUMPAD_4:
				case KeyEvent.KEYCODE_NUMPAD_5:
				case KeyEvent.KEYCODE_NUMPAD_6:
				case KeyEvent.KEYCODE_NUMPAD_7:
				case KeyEvent.KEYCODE_NUMPAD_8:
				case KeyEvent.KEYCODE_NUMPAD_9:
				case KeyEvent.KEYCODE_0:
				case KeyEvent.KEYCODE_1:
				case KeyEvent.KEYCODE_2:
				case KeyEvent.KEYCODE_3:
				case KeyEvent.KEYCODE_4:
				case KeyEvent.KEYCODE_5:
				case KeyEvent.KEYCODE_6:
				case KeyEvent.KEYCODE_7:
				case KeyEvent.KEYCODE_8:
				case KeyEvent.KEYCODE_9:
				{
					return false;
				}
				case KeyEvent.KEYCODE_PERIOD:
				{
					return m_eUniBtnType != UiHorizontalNumberPicker.UniversialButtonType.Point;
				}
				case KeyEvent.KEYCODE_DEL:
				{
					return false;
				}
				case KeyEvent.KEYCODE_ESCAPE:
				{
					// Dismisses without setting m_bApply, so the typed text is discarded.
					dismiss();
					return true;
				}
				default:
				{
					return true;
				}
			}
		}
		
		return false;
	}

    /**
     * Maximum number of decimal places kept by afterTextChanged; -1 means no limit.
     */
    int mPointValue = -1;
    public void setPointValue(int pointValue){
    	mPointValue = pointValue;
    }
    
    /**
     * Text Change Listener
     *
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
    @Override
    public void afterTextChanged(Editable s) {
        String strValue = s.toString();

    	if (strValue.length() == 0) {
    		return;
    	}
    	
    	if (strValue.lastIndexOf(".") == strValue.length()) {
    		return;
    	}
    	
    	try {
    		// Each replace below edits s again, which runs this method on the new text.
    		float value = Float.parseFloat(strValue);
    		
    		// Text above the maximum is replaced by the formatted maximum, or by empty text when
    		// no formatter is set: with max 40, "45" becomes "40".
    		if (value > m_nMax) {
            	s.replace(0, s.length(), m_oFormatter == null ? "" : m_oFormatter.format(m_nMax));
    			EditorUtil.popupInputLimitationToast(m_oContext, (int)m_nMin,  (int)m_nMax);
    		} else if (value < m_nMin) {
    			
    			EditorUtil.popupInputLimitationToast(m_oContext, (int)m_nMin,  (int)m_nMax);
        		// Single characters are left as typed. With min 1, "-5" becomes the formatted min,
        		// while "0.5" has only its leading "0" replaced, giving "1.5".
        		if (s.length() > 1) {
	    			if (s.toString().startsWith("-"))
		            {
	                	s.replace(0, s.length(), m_oFormatter == null ? "" : m_oFormatter.format(m_nMin));
		            }
	    			else if (s.toString().startsWith("0"))
		            {
	                	s.replace(0, 1, m_oFormatter == null ? "" : m_oFormatter.format(m_nMin));
		            }
        		}
    		} else {
    			if (s.length() > 1) {
    				// A leading zero is dropped unless it is followed by a decimal point: "05"
    				// becomes "5" and "0.5" stays, while "-00" becomes "-0".
    				if (s.toString().startsWith("0") && (s.toString().indexOf(".") > 1 || s.toString().indexOf(".") < 0))
		            {
		            	s.replace(0, s.length(), s.subSequence(1, s.length()));
		            }
		            else if(s.toString().startsWith("-00"))
		            {
		            	s.replace(0, s.length(), "-0");
		            }
    				
    				if (mPointValue != -1) {
    					int index = s.toString().indexOf(".");
    					// With mPointValue 1, "2.345" has its point at index 1, and 5 - 1 > 2, so
    					// it is cut to "2.3".
    					if (index > 0 && s.length() - index > mPointValue + 1) {
    						s.replace(0, s.length(), s.subSequence(0, index + mPointValue + 1));
    					}
    				}
    			}
    		}
		} catch (NumberFormatException e) {
			// Unparsable text is cleared, but text starting with "-" is kept so a lone minus can
			// be followed by digits.
			if (!s.toString().startsWith("-")) {
				s.replace(0, s.length(), "");
			}
		}
    }
    
	private boolean isPopupWindow(View v) {
		if (v == null || v.getRootView() == null) {
			return false;
		}
		
		// Compares class-name strings, so it matches when the root view's class name begins with
		// PopupWindow's own name, as a class nested in PopupWindow does.
		return v.getRootView().getClass().toString().contains(PopupWindow.class.toString());
	}
}
