/*
 * A numeric keypad that edits a float kept between a minimum and a maximum and reports the result
 * through the listener. On tablets it is a focusable PopupWindow placed below or above an anchor
 * view by showAsDropDown. Otherwise it is a Dialog pinned to the bottom of the screen and shown as
 * soon as the object is built. Keypad buttons and hardware keys become synthetic key events on an
 * EditText, and a text watcher trims the text and keeps the done and sign buttons in step. The
 * value is clamped to the range when the popup closes or done is pressed, and keypad clicks are
 * ignored until setEditText supplies the EditText.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.privenex.office.common.UxSurfaceView;
import com.privenex.office.common.UxSurfaceView.OnSurfaceChangedListener;
import com.privenex.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.privenex.office.uxcontrol.customwidget.UiHorizontalNumberPicker.UniversialButtonType;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseDialogFragment;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

public class UiPopoverInputKeypadDialog implements OnClickListener, OnKeyListener, OnDismissListener, OnSurfaceChangedListener {

	/**
	 * onValueChanged receives the value after clamping to the range; onClearFocus is called only
	 * when the bottom Dialog form closes.
	 */
	public interface UiPopoverInputKeypadDialogListener {
		public void onValueChanged(float value);
		public void onClearFocus();
	}
	
	private PopupWindow m_oPopupWindow;
	private EditText m_oInputEditText;
	/**
	 * Initial value shown in the EditText, and the value reported instead when the typed text
	 * cannot be parsed or the popup closes without applying.
	 */
	private float m_nCurrentValue;
	/**
	 * m_nMin and m_nMax are inclusive bounds used for clamping, toasts and the watcher's trimming
	 * check.
	 */
	private float m_nMin;
	private float m_nMax;
	private Dialog m_oDialogKeyPad;
	private UiPopoverInputKeypadDialogListener m_oListener = null;
	/**
	 * Decides what the multi-purpose point key shows and does, whether the initial text keeps
	 * decimals, and whether range toasts show integers.
	 */
	private UiHorizontalNumberPicker.UniversialButtonType m_eUniBtnType = UniversialButtonType.None;
	private View m_AnchorView;
	private Context m_oContext;
	private LinearLayout m_KeypadLayout;
	/**
	 * Set by an outside touch or Enter so that onDismiss commits the typed text instead of
	 * re-reporting m_nCurrentValue.
	 */
	private boolean m_bApply = false;
	/**
	 * When true, onDismiss hides and empties the EditText after applying.
	 */
	private boolean m_bShowEditText = false;
	public UiHorizontalNumberPicker.Formatter m_oFormatter;
	private LinearLayout m_KeypadEditPenel;
	private Button m_oBtnDone;
	/**
	 * Last Editable seen by the watcher; it stays null until the first text change after
	 * initEditText, so until then the done button skips its own range check.
	 */
	private Editable mEditable;
	private Button m_oBtnPoint;
	
	/**
	 * Orientation at creation; onSurfaceChanged closes the keypad when it differs.
	 */
	private int m_nOrientation = 0;
	
	/**
	 * The whole UI is built here, and on the Dialog path it is already on screen when the
	 * constructor returns.
	 */
	public UiPopoverInputKeypadDialog(Context context, View anchorView, UiPopoverInputKeypadDialogListener listener, float fCurrentValue, float fMin, float fMax, UiHorizontalNumberPicker.UniversialButtonType eBtnType) {
		m_oContext = context;
		m_AnchorView = anchorView;
		m_oListener = listener;
		m_nCurrentValue = fCurrentValue;
		m_nMax = fMax;
		m_nMin = fMin;
		m_eUniBtnType = eBtnType;
		createPopupWindow();
	}
	
	private void createPopupWindow() {
		
		// The layout is chosen with isPhone, while initKeyboardPenel chooses the window type with
		// isTablet.
		if( DeviceUtil.isPhone(m_oContext) ){
			m_KeypadLayout = (LinearLayout) View.inflate(m_oContext, R.layout.p7_layout_input_keypad_phone, null);	
		}
		else{
			m_KeypadLayout = (LinearLayout) View.inflate(m_oContext, R.layout.layout_input_keypad, null);	
		}
		
		initKeyboardPenel();
		
		m_nOrientation = m_oContext.getResources().getConfiguration().orientation;
		
		// The context is cast to Activity here and in several other methods, so it must be one.
		UxSurfaceView surface = (UxSurfaceView) ((Activity)m_oContext).findViewById(R.id.UiCoreView);
		if (surface != null) {
			surface.setOnSurfaceChangedListener(this);
		}
		initUiKeyPad();
	}
	
	private void initKeyboardPenel() {
		
		if( DeviceUtil.isTablet(m_oContext) ){
			// The popup is as wide as the anchor's longer side, for example 400 for a 60 by 400
			// anchor.
			int width = m_AnchorView.getHeight() < m_AnchorView.getWidth() ? m_AnchorView.getWidth() : m_AnchorView.getHeight();
			// The final true makes the popup focusable, so hardware keys reach it while it shows.
			m_oPopupWindow = new PopupWindow(m_KeypadLayout, width, m_oContext.getResources().getDimensionPixelSize(R.dimen.common_custom_keypad_popover_height), true);
			m_oPopupWindow.setOnDismissListener(this);
			m_oPopupWindow.setOutsideTouchable(true);
			m_oPopupWindow.setBackgroundDrawable(m_oContext.getResources().getDrawable(R.color.uikeypad_button_normal_color));
			m_oPopupWindow.setTouchInterceptor(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
						// Coordinates are relative to the popup content, so a negative value or
						// one beyond the layout size is a touch outside it; m_bApply is set before
						// dismiss so that onDismiss applies the typed text.
						if ((event.getX() < 0)
						|| (event.getY() < 0)
						|| (event.getX() > m_KeypadLayout.getWidth())
						|| (event.getY() > m_KeypadLayout.getHeight())) {
							m_bApply = true;
							m_oPopupWindow.dismiss();
							return true;
						}
					}
					return false;
				}
			});
		}else{
			// Full-width dialog at the bottom of the screen, with no title bar.
			m_oDialogKeyPad = new Dialog(m_oContext);
			m_oDialogKeyPad.requestWindowFeature(Window.FEATURE_NO_TITLE);
			m_oDialogKeyPad.setContentView(m_KeypadLayout);
			m_oDialogKeyPad.getWindow().setBackgroundDrawable(m_oContext.getResources().getDrawable(R.color.uikeypad_button_normal_color));
			m_oDialogKeyPad.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			m_oDialogKeyPad.getWindow().setGravity(Gravity.BOTTOM);
			// This dialog does not route through onDismiss(), so closing it applies nothing; on
			// this path only the done button reports a value.
			m_oDialogKeyPad.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					m_oListener.onClearFocus();
				}
			});
			
			m_oDialogKeyPad.show();
		}
		
	}
	
	/**
	 * Does nothing on the Dialog path or after dismiss, because m_oPopupWindow is then null.
	 */
	public void showAsDropDown() {
		
		if(m_oPopupWindow != null )
		{
			int[] location = new int[2];
			Rect containerRect;
			View v = null;
			v =  ((Activity)m_oContext).findViewById( R.id.holder_layout_word_document_view );
			
			if(v != null)
			{
				v.getLocationOnScreen(location);
				containerRect = new Rect(location[0], location[1], location[0] + v.getWidth(), location[1] + v.getHeight());
			}
			else
			{
				// With no document holder, the container is the display size with the action bar
				// height taken off both the top and the bottom.
				android.view.Window w = ((Activity)m_oContext).getWindow();
				Display dis = ((Activity)m_oContext).getWindowManager().getDefaultDisplay();
				Point size = new Point();
				dis.getSize(size);
				Rect rect = new Rect();
				w.getDecorView().getWindowVisibleDisplayFrame(rect);
				int statusBarHeight = 0;
				if(((AppCompatActivity)m_oContext).getSupportActionBar()!= null)
					statusBarHeight = ((AppCompatActivity)m_oContext).getSupportActionBar().getHeight();
				containerRect = new Rect(0, statusBarHeight, size.x, size.y - statusBarHeight);
			}
			
			m_AnchorView.getLocationOnScreen(location);
			// popupRect spans from the anchor's top down through the anchor and the popup hanging
			// below it.
			Rect popupRect = new Rect(location[0], location[1], location[0] + m_oPopupWindow.getWidth(), location[1] + m_AnchorView.getHeight() + m_oPopupWindow.getHeight());
			
			// On tablets from Lollipop on, the limit is the bottom of the dialog fragment
			// currently showing: its decor view's screen y plus its bottom.
			if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && DeviceUtil.isTablet(m_oContext)){
				int[] dialogLocation = new int[2];
				// bottom edge of the dialog currently showing
				UiCommonBaseDialogFragment.getShowingDialog().getDialog().getWindow().getDecorView().getLocationOnScreen(dialogLocation);
				int bottom = dialogLocation[1]+ UiCommonBaseDialogFragment.getShowingDialog().getDialog().getWindow().getDecorView().getBottom();
				// For example, an anchor at y 500 with height 40 and a popup 300 tall gives a
				// bottom of 840; against a limit of 800, the offset of minus 340 places the popup
				// from 200 to 500, ending at the anchor's top.
				if(bottom< popupRect.bottom)
					m_oPopupWindow.showAsDropDown(m_AnchorView, 0, -(m_oPopupWindow.getHeight() + m_AnchorView.getHeight()));
				else
					m_oPopupWindow.showAsDropDown(m_AnchorView);
			}else{
				if(containerRect.bottom < popupRect.bottom) {
					m_oPopupWindow.showAsDropDown(m_AnchorView, 0, -(m_oPopupWindow.getHeight() + m_AnchorView.getHeight()));
				} else {
					m_oPopupWindow.showAsDropDown(m_AnchorView);
				}
			}
			// Each showing starts from empty text, and onUpdateEditText resets the sign key label.
			if( m_oInputEditText != null){
				m_oInputEditText.setVisibility(View.VISIBLE);
				m_oInputEditText.setText("");
				m_oInputEditText.requestFocus();
				onUpdateEditText();
			}
		}
	}
	
	/**
	 * The popup is checked before the dialog, matching the single window the constructor created.
	 */
	public boolean isShowing() {
		if (m_oPopupWindow != null) {
			return m_oPopupWindow.isShowing();
		}else if( m_oDialogKeyPad != null){
			return m_oDialogKeyPad.isShowing();
		}
		else {
			return false;
		}
	}
	
	/**
	 * Dismissing the popup fires onDismiss, which applies or restores the value; dismissing the
	 * dialog fires onClearFocus. Both references are nulled so that later isShowing calls return
	 * false.
	 */
	public void dismiss() {
		if (m_oPopupWindow != null) {
			m_oPopupWindow.dismiss();
			m_oPopupWindow = null;	
			
		}
		if( m_oDialogKeyPad != null){
			m_oDialogKeyPad.dismiss();
			m_oDialogKeyPad = null;	
		}
		
		UxSurfaceView surface = (UxSurfaceView) ((Activity)m_oContext).findViewById(R.id.UiCoreView);
		if (surface != null) {
			surface.removeOnSurfaceChangedListener(this);
		}
	}
	
	public void setFormatter( UiHorizontalNumberPicker.Formatter pFormatter ){
		m_oFormatter = pFormatter;
	}
	
	/**
	 * A caller-supplied EditText is used only on tablets when it is non-null; otherwise the
	 * layout's own edit panel and done button are shown.
	 */
	public void setEditText( EditText pEditText, boolean bShowEditText ){
		if( DeviceUtil.isTablet(m_oContext) && pEditText != null){
			m_oInputEditText = pEditText;
		}
		else{
			m_KeypadEditPenel = (LinearLayout)m_KeypadLayout.findViewById(R.id.keyinput_edit_penel);
			m_KeypadEditPenel.setVisibility(View.VISIBLE);
			
			m_oInputEditText = (EditText)m_KeypadLayout.findViewById(R.id.keyinput_edit_text);
			// TYPE_NULL keeps the soft keyboard away, so text arrives only through the keypad.
			m_oInputEditText.setInputType(InputType.TYPE_NULL);
			
			m_oBtnDone = (Button)m_KeypadLayout.findViewById(R.id.keyinput_btn_done);
			m_oBtnDone.setOnClickListener(new OnClickListener() {	
				@Override
				public void onClick(View v) {
									
					// An out-of-range entry is replaced by the formatted bound and the keypad
					// stays open. For example, with a range of 1 to 100, typing 150 shows a toast
					// and the text becomes the formatted 100, and the next press applies 100.
					if( mEditable != null ){
						float fValue;
						try{
							fValue = Float.parseFloat(mEditable.toString());
						}catch (NumberFormatException e) {
							fValue = m_nCurrentValue;
						}					
						
						if( fValue < m_nMin ){
							// Bounds are shown as integers for every type except Point and
							// MinusPoint.
							if( checkShowInteger()){
								EditorUtil.popupInputLimitationToast(m_oContext, (int)m_nMin, (int) m_nMax);
							} else {
								EditorUtil.popupInputLimitationToast(m_oContext, m_nMin, m_nMax);
							}
							mEditable.replace(0, mEditable.length(), m_oFormatter == null ? "" : m_oFormatter.format(m_nMin));
							m_oInputEditText.selectAll();
							return;
						}
						else if( fValue > m_nMax ){
							mEditable.replace(0, mEditable.length(), m_oFormatter == null ? "" : m_oFormatter.format(m_nMax));
							if( checkShowInteger()){
								EditorUtil.popupInputLimitationToast(m_oContext, (int)m_nMin, (int) m_nMax);
							} else {
								EditorUtil.popupInputLimitationToast(m_oContext, m_nMin, m_nMax);
							}
							m_oInputEditText.selectAll();
							return;
						}
					}
					
					// Non-empty text still goes through inputValue, which clamps again; empty text
					// closes without reporting a value.
					if(m_oInputEditText.getText().length() > 0){
						try{
							inputValue(Float.valueOf(m_oInputEditText.getText().toString()));
						} catch( NumberFormatException e ){
							inputValue(m_nCurrentValue);
						}
							dismiss();
					} else {
						dismiss();
					}
				}
			});
		}
		
		m_bShowEditText = bShowEditText;
		
		// Point and PlusMinusToggle show the float string, so 12 gives 12.0; other types truncate,
		// so 12.7 gives 12.
		if (m_eUniBtnType == UniversialButtonType.Point || m_eUniBtnType == UniversialButtonType.PlusMinusToggle) {
			m_oInputEditText.setText(""+m_nCurrentValue);
		} else {
			m_oInputEditText.setText(""+(int)m_nCurrentValue);
			
		}
		m_oInputEditText.selectAll();
		// The watcher is added after the initial setText, so the initial text is not processed by
		// it.
		initEditText();
	}
	
	private void initUiKeyPad() {
		Button btn_0 = (Button) m_KeypadLayout.findViewById(R.id.btn_0);
		Button btn_1 = (Button) m_KeypadLayout.findViewById(R.id.btn_1);
		Button btn_2 = (Button) m_KeypadLayout.findViewById(R.id.btn_2);
		Button btn_3 = (Button) m_KeypadLayout.findViewById(R.id.btn_3);
		Button btn_4 = (Button) m_KeypadLayout.findViewById(R.id.btn_4);
		Button btn_5 = (Button) m_KeypadLayout.findViewById(R.id.btn_5);
		Button btn_6 = (Button) m_KeypadLayout.findViewById(R.id.btn_6);
		Button btn_7 = (Button) m_KeypadLayout.findViewById(R.id.btn_7);
		Button btn_8 = (Button) m_KeypadLayout.findViewById(R.id.btn_8);
		Button btn_9 = (Button) m_KeypadLayout.findViewById(R.id.btn_9);
		m_oBtnPoint = (Button) m_KeypadLayout.findViewById(R.id.btn_point);
		ImageButton btn_d = (ImageButton) m_KeypadLayout.findViewById(R.id.btn_clear); 	 // key delete
		
		// Types without a case here leave the point key with the text and enabled state from the
		// layout.
		switch(m_eUniBtnType){
		case Point:
			m_oBtnPoint.setText(".");
			m_oBtnPoint.setEnabled(true);
			break;
		case Minus:
			m_oBtnPoint.setText("-");
			m_oBtnPoint.setEnabled(true);
			break;
		case PlusMinusToggle:
			m_oBtnPoint.setText(".");
			m_oBtnPoint.setEnabled(true);
			break;
		case None:
			m_oBtnPoint.setText(" ");
			m_oBtnPoint.setEnabled(false);
			break;
		}
		
		btn_0.setOnClickListener(this);
		btn_1.setOnClickListener(this);
		btn_2.setOnClickListener(this);
		btn_3.setOnClickListener(this);
		btn_4.setOnClickListener(this);
		btn_5.setOnClickListener(this);
		btn_6.setOnClickListener(this);
		btn_7.setOnClickListener(this);
		btn_8.setOnClickListener(this);
		btn_9.setOnClickListener(this);
		m_oBtnPoint.setOnClickListener(this);
		btn_d.setOnClickListener(this);
		// Long press clears everything; onUpdateEditText is called directly to reset the sign
		// label.
		btn_d.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				m_oInputEditText.setText("");
				onUpdateEditText();
				
				return true;
			}
		});
		
	}
	
	private void initEditText() {
		
		m_oInputEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				mEditable = s;
				
				String sValue = s.toString();
				if( m_oBtnDone != null ){
					// Empty text disables and dims the done button and returns before parsing, so
					// onUpdateEditText is skipped here when a done button exists.
					if( sValue == null || sValue.isEmpty() ){
						m_oBtnDone.setEnabled(false);
						m_oBtnDone.setAlpha(0.3f);
						return;
					}else{
						m_oBtnDone.setEnabled(true);	
						m_oBtnDone.setAlpha(1.0f);
					}
					
				}
				
				if (sValue.lastIndexOf(".") == sValue.length()) {
					return;
				} 	
				
				try {
					float fValue = Float.parseFloat(sValue);
					// Trimming happens only for in-range values longer than one character;
					// out-of-range text is left for the done or dismiss handling to clamp.
					if( !(fValue > m_nMax || fValue < m_nMin) && s.length() > 1 ){
						// strip a redundant leading zero
						if( s.toString().startsWith("0") && (s.toString().indexOf(".") > 1 || s.toString().indexOf(".") < 0) ){
							// A leading zero is dropped unless the point sits right after it: 05
							// becomes 5 and 00.5 becomes 0.5, but 0.5 is kept. The replace
							// re-enters this watcher, so 005 becomes 05 and then 5.
							s.replace(0, s.length(), s.subSequence(1, s.length()));
						}else if( s.toString().startsWith("-00") ){
							// Any extra zeros after a minus and zero collapse to -0.
							s.replace(0, s.length(), "-0");
						}
					}
				} catch (NumberFormatException e) {
					// Unparsable text is wiped unless it starts with a minus, so a lone minus
					// survives until a digit follows it.
					if( !s.toString().startsWith("-") ){
						s.replace(0, s.length(), "");	
					}
				}
				
				onUpdateEditText();
			}
		});
		
	}
	
	/**
	 * For the Minus type the point key works as a sign toggle, showing + while the text is
	 * negative and - otherwise.
	 */
	public void onUpdateEditText() {
		
		if (m_eUniBtnType == UniversialButtonType.Minus) {
			if(m_oInputEditText.getText().length() > 0){
				if (m_oInputEditText.getText().charAt(0)=='-'){
					m_oBtnPoint.setText("+");
				} else {
					m_oBtnPoint.setText("-");
				}
			} else{
				m_oBtnPoint.setText("-");
			}
		}

		
	}
	
	/**
	 * Buttons are turned into key events so that the EditText performs the insertion or deletion
	 * at its selection, which is all the text after selectAll, and the watcher then runs.
	 */
	@Override
	public void onClick(View v) {
		if(m_oInputEditText==null)
			return;
			
		int what = 0;
		boolean bFontSizeExt = false;
		
		if (v.getId() == R.id.btn_0) {
			what = KeyEvent.KEYCODE_0;
		}else if (v.getId() == R.id.btn_1) {
			what = KeyEvent.KEYCODE_1;
		}else if (v.getId() == R.id.btn_2) {
			what = KeyEvent.KEYCODE_2;
		}else if (v.getId() == R.id.btn_3) {
			what = KeyEvent.KEYCODE_3;
		}else if (v.getId() == R.id.btn_4) {
			what = KeyEvent.KEYCODE_4;
		}else if (v.getId() == R.id.btn_5) {
			what = KeyEvent.KEYCODE_5;
		}else if (v.getId() == R.id.btn_6) {
			what = KeyEvent.KEYCODE_6;
		}else if (v.getId() == R.id.btn_7) {
			what = KeyEvent.KEYCODE_7;
		}else if (v.getId() == R.id.btn_8) {
			what = KeyEvent.KEYCODE_8;
		}else if (v.getId() == R.id.btn_9) {
			what = KeyEvent.KEYCODE_9;
		}else if (v.getId() == R.id.btn_point) {
			// With the Minus type, empty text types a minus, a lone minus is deleted, and any
			// other text has its sign toggled.
			if (m_eUniBtnType == UniversialButtonType.Minus) {
				if (m_oInputEditText.getText().length() > 0) {
					if (m_oInputEditText.getText().length() == 1 && m_oInputEditText.getText().charAt(0) == '-') {
						what = KeyEvent.KEYCODE_DEL;
					} else { 
						bFontSizeExt = true;
					}
				} else {
					what = KeyEvent.KEYCODE_MINUS;
				}
			} else {
				what = KeyEvent.KEYCODE_PERIOD;
			}
		}
		else if (v.getId() == R.id.btn_clear) {
			what = KeyEvent.KEYCODE_DEL;
		}
		
		if (bFontSizeExt) {
			EditorUtil.togglePlusMinusInEditText(m_oInputEditText);
			
		}else {
			KeyEvent eventDown = new KeyEvent(KeyEvent.ACTION_DOWN, what);
			KeyEvent eventUp= new KeyEvent(KeyEvent.ACTION_UP, what);
			m_oInputEditText.onKeyDown(what, eventDown);
			m_oInputEditText.onKeyUp(what, eventUp);
		}
	}
	
	/**
	 * Any value is clamped to the range before reporting, and an out-of-range value also shows a
	 * toast with float bounds and reselects the text.
	 */
	private void inputValue(float fValue) {
		
		// Negative zero from text such as -0 compares equal to 0, so this assignment turns it into
		// positive zero before reporting.
		if(fValue == 0){
			fValue = 0;
		}	
		
		if( m_nMin <= fValue && fValue <= m_nMax ){
			
			m_oListener.onValueChanged(fValue);
		} else if (m_nMin > fValue){
				EditorUtil.popupInputLimitationToast(m_oContext, m_nMin,m_nMax);
				m_oListener.onValueChanged(m_nMin);
				m_oInputEditText.selectAll();
		}else if(fValue > m_nMax){
				EditorUtil.popupInputLimitationToast(m_oContext, m_nMin,m_nMax);
				m_oListener.onValueChanged(m_nMax);
				m_oInputEditText.selectAll();
		}
	}
	
	/**
	 * Runs only for the popup, which registers this class as its dismiss listener.
	 */
	@Override
	public void onDismiss() {
		if(m_bApply){
			float fVaule = 0f;
			try{
				fVaule = Float.parseFloat( m_oInputEditText.getText().toString() );
				inputValue(fVaule);
			} catch( NumberFormatException e ){
				inputValue(m_nCurrentValue);
			}
			
		} else {
			// Without apply, the original value is reported again unchanged.
			inputValue(m_nCurrentValue);
		}
		if( m_oInputEditText != null && m_bShowEditText ){
			m_oInputEditText.setVisibility(View.GONE);
			m_oInputEditText.setText("");
		}
	}

	@Override
	public void onSurfaceChanged(boolean isSurfaceCreated, int width, int height) {
		if (isShowing()) {
			// Only an actual orientation change closes the keypad; other surface changes while it
			// shows are ignored.
			int nCurrentOrientation = m_oContext.getResources().getConfiguration().orientation;
			if(m_nOrientation != nCurrentOrientation){
				dismiss();
				m_nOrientation = nCurrentOrientation;
			}
		}
		
	}
	
	@Override 
	public boolean onKey(View v, int keyCode, KeyEvent event) { 
        // Only key-up is handled; every other action returns true, which consumes it so that the
        // EditText does not also insert the character.
        if (event.getAction() == KeyEvent.ACTION_UP) {
        	int what = 0;
        	boolean bFontSizeExt = false;
        	// Enter commits the typed text through onDismiss by setting m_bApply first.
        	if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) { // done 
        		m_bApply = true;
        		dismiss();
        		return true;
        	} if (keyCode == KeyEvent.KEYCODE_0 || keyCode == KeyEvent.KEYCODE_NUMPAD_0) { 
        		what = KeyEvent.KEYCODE_0;
			}else if (keyCode == KeyEvent.KEYCODE_1 || keyCode == KeyEvent.KEYCODE_NUMPAD_1) {
				what = KeyEvent.KEYCODE_1;
			}else if (keyCode == KeyEvent.KEYCODE_2 || keyCode == KeyEvent.KEYCODE_NUMPAD_2) {
				what = KeyEvent.KEYCODE_2;
			}else if (keyCode == KeyEvent.KEYCODE_3 || keyCode == KeyEvent.KEYCODE_NUMPAD_3) {
				what = KeyEvent.KEYCODE_3;
			}else if (keyCode == KeyEvent.KEYCODE_4 || keyCode == KeyEvent.KEYCODE_NUMPAD_4) {
				what = KeyEvent.KEYCODE_4;
			}else if (keyCode == KeyEvent.KEYCODE_5 || keyCode == KeyEvent.KEYCODE_NUMPAD_5  ) {
				what = KeyEvent.KEYCODE_5;
			}else if (keyCode == KeyEvent.KEYCODE_6 || keyCode == KeyEvent.KEYCODE_NUMPAD_6 ) {
				what = KeyEvent.KEYCODE_6;
			}else if (keyCode == KeyEvent.KEYCODE_7 || keyCode == KeyEvent.KEYCODE_NUMPAD_7) {
				what = KeyEvent.KEYCODE_7;
			}else if (keyCode == KeyEvent.KEYCODE_8 || keyCode == KeyEvent.KEYCODE_NUMPAD_8) {
				what = KeyEvent.KEYCODE_8;
			}else if (keyCode == KeyEvent.KEYCODE_9 || keyCode == KeyEvent.KEYCODE_NUMPAD_9) {
				what = KeyEvent.KEYCODE_9;
			}else if (keyCode == KeyEvent.KEYCODE_MINUS) {
				if (m_eUniBtnType == UniversialButtonType.Minus) {
					if (m_oInputEditText.getText().length() > 0) {
						if (m_oInputEditText.getText().length() == 1 && m_oInputEditText.getText().charAt(0) == '-') {
							what = KeyEvent.KEYCODE_DEL;
						} else { 
							bFontSizeExt = true;
						}
					} else {
						what = KeyEvent.KEYCODE_MINUS;
					}
				}
			}else if (keyCode == KeyEvent.KEYCODE_PERIOD) {
				what = KeyEvent.KEYCODE_PERIOD;
			}else if (keyCode == KeyEvent.KEYCODE_DEL) { // Delete button
				what = KeyEvent.KEYCODE_DEL;
			} else if (keyCode == KeyEvent.KEYCODE_ESCAPE) {
				dismiss();
				return true;
			}
        	
        	if (bFontSizeExt) {
    			EditorUtil.togglePlusMinusInEditText(m_oInputEditText);
    			return true;
    		}else if(what!=0){
    			KeyEvent eventDown = new KeyEvent(KeyEvent.ACTION_DOWN, what);
    			KeyEvent eventUp= new KeyEvent(KeyEvent.ACTION_UP, what);
    			m_oInputEditText.onKeyDown(what, eventDown);
    			m_oInputEditText.onKeyUp(what, eventUp);
    			return true;
    		}
        	return false;
		}
		return true;
	}
	
	/**
	 * True means range toasts show bounds cast to int; only Point and MinusPoint keep decimals.
	 */
	private boolean checkShowInteger(){
		
		if( m_eUniBtnType == UniversialButtonType.Point || m_eUniBtnType == UniversialButtonType.MinusPoint ){
			return false;
		}
		
		return true;
	}
}
