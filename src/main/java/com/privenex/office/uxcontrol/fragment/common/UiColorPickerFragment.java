/*
 * Lets the user pick a color by dragging a picker view or by typing red, green and blue values
 * from 0 to 255 into three fields, and reports the result to an OnColorChangedListener when the
 * commit button is pressed. Every path ends in setColor, which stores mColor, paints the preview
 * and rewrites the three fields. On a touch screen, tapping a field opens a popover numeric keypad
 * that calls back onValueChanged. With a hardware keyboard attached, the field takes focus itself,
 * and Enter, Escape or focus loss send the number through inputValue, which clamps it first.
 * afterTextChanged keeps each field's text within range while it is typed.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.privenex.office.uxcontrol.customwidget.UiColorPickerView;
import com.privenex.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.privenex.office.uxcontrol.customwidget.UiHorizontalNumberPicker.UniversialButtonType;
import com.privenex.office.uxcontrol.fragment.NavigationRightButtonStyle;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uicontrol.common.UiColorPaletteView;
import com.privenex.office.uxcontrol.uicontrol.common.UiColorPaletteView.OnColorChangedListener;
import com.privenex.office.uxcontrol.uicontrol.common.UiPopoverInputKeypadDialog;
import com.privenex.office.uxcontrol.uicontrol.common.UiPopoverInputKeypadDialog.UiPopoverInputKeypadDialogListener;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

import java.util.Locale;

/**
 * The fragment is its own text watcher and its own click, focus, touch and keypad listener for the
 * three channel fields, so the shared mCurText decides which channel a callback edits.
 */
public class UiColorPickerFragment extends UiCommonBaseFragment implements TextWatcher, OnClickListener, OnFocusChangeListener, OnTouchListener, UiPopoverInputKeypadDialogListener{

    //////////////////////////////////////////////////////////////////
    //
    //  Variables
    //
    //////////////////////////////////////////////////////////////////
    private int mColor;
    /**
     * The color the before-color swatch restores; committing sends nothing while mColor still
     * equals it.
     */
    private int mDefaultColor;
    private View mView;
    private UiColorPickerView mColorPickerView;
    private View mColorView;
    private View mRGBView;
    private Button m_btnCancel;
    private LinearLayout mColorEditHolder;
    private Button m_btnOk;
    private View mBeforeColorView;
    private EditText mEditRed;
    private EditText mEditGreen;
    private EditText mEditBlue;
    private UiHorizontalNumberPicker alphaNumberPicker;
    
    private boolean m_bIsPhone = false;
    /** 다국어 관련 변수 **/
    private Locale m_oLocaleType = null;
    protected int m_nOrientation = Configuration.ORIENTATION_UNDEFINED;
    
    protected OnColorChangedListener mOnColorChangeListener;
    
    private UiPopoverInputKeypadDialog mInputKeypad = null;
    //////////////////////////////////////////////////////////////////
    //
    //  Constructors
    //
    //////////////////////////////////////////////////////////////////
    public  static UiColorPickerFragment newInstance(OnColorChangedListener listener){
        // The listener is stored before any view exists and is called only from
        // onNavigationRightButtonClick.
        UiColorPickerFragment newFragment = new UiColorPickerFragment();
        newFragment.setOnColorChangeListener(listener);
        return newFragment;
    }
    
    //////////////////////////////////////////////////////////////////
    //
    //  Override
    //
    //////////////////////////////////////////////////////////////////
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // Phone and tablet use different layouts; inflating against a throwaway FrameLayout with
        // attachToRoot false resolves layout params without attaching the view.
        m_bIsPhone = DeviceUtil.isPhone(getActivity());
        if(m_bIsPhone)
        {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.frame_fragment_common_color_picker_for_phone, new FrameLayout(getActivity()), false);
        
        }
        else
        {
            mView = LayoutInflater.from(getActivity()).inflate(R.layout.frame_fragment_common_color_picker_for_tablet, new FrameLayout(getActivity()), false);
        }
        mColorEditHolder =(LinearLayout)mView.findViewById(R.id.color_text);
        m_nOrientation = getResources().getConfiguration().orientation;
        // setColorView must run before setRGBView, whose keyboard setup registers a listener on
        // mColorPickerView, and both must run before setColor, which writes into the channel
        // fields.
        setColorView(mView);
        setRGBView(mView);
        // Start at opaque black, so the fields read 0, 0 and 0.
        setColor(0xFF000000);
        
        return mView;
    }
    
    private void setRGBView(View view){
        mRGBView = view.findViewById(R.id.edit_rgb);
        mRGBView.setVisibility(View.VISIBLE);
        
        mEditRed = (EditText)view.findViewById(R.id.color_edit_red);
        mEditGreen = (EditText)view.findViewById(R.id.color_edit_green);
        mEditBlue = (EditText)view.findViewById(R.id.color_edit_blue);
        
        mEditRed.setOnClickListener(this);
        mEditGreen.setOnClickListener(this);
        mEditBlue.setOnClickListener(this);
  
        // The fields are not focusable, so a tap reaches onClick and opens the popover keypad
        // rather than the soft keyboard; the hardware-keyboard paths make them focusable on
        // demand.
        mEditRed.setFocusable(false);
        mEditGreen.setFocusable(false);
        mEditBlue.setFocusable(false);
        
        // Long-click is disabled so no text selection menu appears on the fields.
        mEditRed.setLongClickable(false);
        mEditGreen.setLongClickable(false);
        mEditBlue.setLongClickable(false);
        
        setRGBViewForBluetoothKeyboard(view);
       
        alphaNumberPicker = (UiHorizontalNumberPicker) view.findViewById(R.id.np_alpha);
        alphaNumberPicker.setFormatter(new UiHorizontalNumberPicker.Formatter(){

            @Override
            public String format(float value) {
                return Integer.toString((int) value);
            }

        });
        // The alpha picker runs from 0 to 100 in whole steps; UpdateValues is called only after
        // the bounds, step and variation are set.
        alphaNumberPicker.setMaxValue(100);
        alphaNumberPicker.setMinValue(0);
        alphaNumberPicker.setStep(1);
        alphaNumberPicker.setVariationValue(1);
        alphaNumberPicker.UpdateValues();
        alphaNumberPicker.setUseCustomKeypadDialogForTablet(false);
        
    }

    private void setRGBViewForBluetoothKeyboard(View view)
    {
        // afterTextChanged checks each field's text on every change, including the text that
        // setColor writes.
        mEditRed.addTextChangedListener(this);
        mEditGreen.addTextChangedListener(this);
        mEditBlue.addTextChangedListener(this);
        
        // Enter on one of these containers focuses and clears its matching field, so a value can
        // be typed with a hardware keyboard.
        LinearLayout dummyEditRed = (LinearLayout) view.findViewById(R.id.dummy_edit_red);
        LinearLayout dummyEditBlue = (LinearLayout) view.findViewById(R.id.dummy_edit_blue);
        LinearLayout dummyEditGreen = (LinearLayout) view.findViewById(R.id.dummy_edit_green);
        
        dummyEditRed.setOnKeyListener(m_DummyOnKeyListener);
        dummyEditBlue.setOnKeyListener(m_DummyOnKeyListener);
        dummyEditGreen.setOnKeyListener(m_DummyOnKeyListener);
        
        mEditRed.setOnKeyListener(m_OnKeyListener);
        mEditGreen.setOnKeyListener(m_OnKeyListener);
        mEditBlue.setOnKeyListener(m_OnKeyListener);
        mEditRed.setOnFocusChangeListener(this);
        mEditGreen.setOnFocusChangeListener(this);
        mEditBlue.setOnFocusChangeListener(this);
        
        mEditRed.setOnTouchListener(this);
        mEditGreen.setOnTouchListener(this);
        mEditBlue.setOnTouchListener(this);
        
        // Registers a picker listener that, like the one in setColorView, forwards each dragged
        // color to setColor.
        mColorPickerView.setOnColorChangedListener(new UiColorPickerView.OnColorChangedListener()
        {
            @Override
            public void onColorChanged(int color) {
                setColor(color);
            }
        });

    }
    
    private void setColorView(View view){
        mColorView = view.findViewById(R.id.color);
        mColorPickerView = (UiColorPickerView)view.findViewById(R.id.color_picker);
        mColorPickerView.setOnColorChangedListener(new UiColorPickerView.OnColorChangedListener(){

            @Override
            public void onColorChanged(int color) {
                setColor(color);
            }
            
        });
        
        mBeforeColorView = view.findViewById(R.id.before_color);
        mBeforeColorView.setClickable(true);
        // Restores mDefaultColor in both the fields and the picker; the picker is set separately
        // because setColor only touches the preview and the fields.
        mBeforeColorView.setOnClickListener(new OnClickListener(){

            @Override
            public void onClick(View v) {
                setColor(mDefaultColor);
                mColorPickerView.setColor(mDefaultColor);
            }
        
        });
    }
    
    @Override
    protected void onNavigationRightButtonClick() {

        // Commit reports only a change: nothing is sent while mColor equals mDefaultColor, and the
        // view argument passed is null.
        if(mOnColorChangeListener != null && mDefaultColor != mColor)
            mOnColorChangeListener.OnColorChanged(null, mColor);
    }
    
    public int getColor(){
        return mColor;
    }
    
    public void setOnColorChangeListener(OnColorChangedListener listener){
        mOnColorChangeListener = listener;
    }
    
    /**
     * Every color change ends here: the preview background and all three decimal fields are
     * rewritten, which in turn runs afterTextChanged on each field.
     */
    private void setColor(int color){
        mColor = color;
        
        mColorView.setBackgroundColor(mColor);
    
        mEditRed.setText(Integer.toString(Color.red(mColor)));
        mEditGreen.setText(Integer.toString(Color.green(mColor)));
        mEditBlue.setText(Integer.toString(Color.blue(mColor)));
    }

    //////////////////////////////////////////////////////////////////
    //
    //  Property max, min, step
    //
    //////////////////////////////////////////////////////////////////
    private final float m_nMax = 255;
    private final float m_nMin = 0;
    /**
     * The field's value captured when it gained focus; it is restored on Escape, or on focus loss
     * without a hardware keyboard.
     */
    private float m_nCurrentValue = 0;
    /**
     * Set by Enter so that the focus loss which follows does not apply the value a second time.
     */
    private boolean m_bApply = false;
    /**
     * Truncates to a whole number for display, so 12.9 shows as 12.
     */
    UiHorizontalNumberPicker.Formatter m_oFormatter = new UiHorizontalNumberPicker.Formatter() {
        @Override
        public String format(float value) {
            return Integer.toString((int) value);
        }
        
    };
    
    @Override
    public void onClick(View v) {
        // Taps are ignored while the keypad is open, so only one popover exists at a time.
        if(mInputKeypad != null){
            if(mInputKeypad.isShowing()){
                return;
            }
        }
       
       if(v!=null)
       mCurText = (EditText)v;
       
        // With a hardware keyboard the tapped field becomes editable in place and is cleared for
        // fresh input, and no keypad is shown.
        if(EditorUtil.isAccessoryKeyboardState(getActivity())) {
            mCurText.setFocusable(true);
            mCurText.requestFocus();
            mCurText.setText("");
          
            return;
        }
        // Seed the keypad with the field's current number, or 0 if the text does not parse.
        String TAG = mCurText.getText().toString();
        float value = 0;
        try {
            value = Float.parseFloat(TAG);
        } catch (NumberFormatException e) {               
        }
        
        // The keypad is anchored to the row of fields and limited to 0 to 255; because this
        // fragment is its listener, picked values come back through onValueChanged.
        mInputKeypad = new UiPopoverInputKeypadDialog(getActivity(), mColorEditHolder, this
                , value, m_nMin, m_nMax, UniversialButtonType.None);

        mInputKeypad.setFormatter(m_oFormatter);
        mInputKeypad.setEditText(mCurText, false);
        mInputKeypad.showAsDropDown();
        
    }
    
    @Override
    public void onValueChanged(float value){
        // The value is truncated and replaces only the channel of the current field; for example,
        // mColor 0xFF102030 with 128.7 typed in green gives 0xFF108030.
        int intValue = (int)value;
        int red = Color.red(mColor);
        int green = Color.green(mColor);
        int blue = Color.blue(mColor);
        if(mCurText == null)
            return;
        int id = mCurText.getId();
        if(id == R.id.color_edit_red)
            red = intValue;
        else if(id == R.id.color_edit_green)
            green = intValue;
        else if(id == R.id.color_edit_blue)
            blue = intValue;
        
        // Color.rgb always sets full alpha, so any alpha in mColor is dropped.
        int rgb =  Color.rgb(red, green, blue);

        setColor(rgb);
        // The picker is synced separately, because setColor updates only the preview and the
        // fields.
        mColorPickerView.setColor(rgb);
    }
    
    @Override
    public String getTitleString(Activity activity)
    {
        return activity.getResources().getString(R.string.string_panel_font_color_picker);
    }

    @Override
    protected NavigationRightButtonStyle getNavigationRightButtonStyle() {
        return NavigationRightButtonStyle.NavigationRightButtonStyle_Commit;
    }
    
    private void onLocale() {
        // Posted so that the dismissals run after the current message finishes.
        new Handler().post(new Runnable() {

            @Override
            public void run() {
                UiNavigationController.getInstance().dismiss();
                if(mInputKeypad != null)
                {
                    if (mInputKeypad.isShowing() == true) {
                        mInputKeypad.dismiss();
                    }
                }
            }

        });
    }
    
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Normalises a channel field while it is edited. Each replace call re-enters this method with
     * the new text, which then passes unchanged. For example, typing 300 becomes 255 with a range
     * toast, 012 becomes 12, and 0.5 is kept because its dot sits at index 1.
     */
    @Override
    public void afterTextChanged(Editable s) {
        
        String text = s.toString();
        
        if(text.lastIndexOf(".") == text.length())
            return;
        
        try {
            
            float value = Float.parseFloat(text);
            // Values above 255 are replaced by 255 in the formatter's integer form.
            if(value>m_nMax){
                s.replace(0, s.length(), m_oFormatter == null? "" : m_oFormatter.format(m_nMax));
                EditorUtil.popupInputLimitationToast(getActivity(), (int) m_nMin, (int) m_nMax);
            }else if(value<m_nMin){
                EditorUtil.popupInputLimitationToast(getActivity(), (int) m_nMin, (int) m_nMax);
                // A negative entry of two or more characters, such as -5, becomes 0 after the
                // toast.
                if(s.length()>1){
                    if(s.toString().startsWith("-")){
                        s.replace(0, s.length(), m_oFormatter==null ? "" : m_oFormatter.format(m_nMin));
                    }else if(s.toString().startsWith("0")){
                        s.replace(0, 1, m_oFormatter==null ? "" : m_oFormatter.format(m_nMin));
                    }
                }
            }else{  
                
                if(s.length()>1){
                    // One leading zero is dropped unless a dot follows it directly: 007 becomes
                    // 07, which re-enters and becomes 7.
                    if(s.toString().startsWith("0") && (s.toString().indexOf(".") > 1 || s.toString().indexOf(".") < 0)){
                        s.replace(0, s.length(), s.subSequence(1, s.length()));
                    }else if(s.toString().startsWith("-00")){
                        s.replace(0, s.length(), "-0");
                    }
                }
            }
            
        } catch (NumberFormatException e) {
            // Unparseable text is cleared unless it starts with a minus sign, so a lone - can
            // still be followed by digits.
            if(!s.toString().startsWith("-"))
                s.replace(0, s.length(), "");
        }
    }

    private final OnKeyListener m_DummyOnKeyListener = 
            new OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
             if (event.getAction() == KeyEvent.ACTION_DOWN) {
                 if (keyCode == KeyEvent.KEYCODE_ENTER) {
                     if(v.getId() == R.id.dummy_edit_red){
                         mEditRed.setFocusable(true);
                         mEditRed.requestFocus();
                         mEditRed.setText("");
                     } else if(v.getId() == R.id.dummy_edit_green){
                         mEditGreen.setFocusable(true);
                         mEditGreen.requestFocus();
                         mEditGreen.setText("");
                     }else if(v.getId() == R.id.dummy_edit_blue){
                         mEditBlue.setFocusable(true);
                         mEditBlue.requestFocus();
                         mEditBlue.setText("");
                     }
                 }
             }
             // Returning false leaves the key event to any further handling.
             return false;
        }
    } ;
    
private final OnKeyListener m_OnKeyListener = new OnKeyListener() {
        
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if(event.getAction() == KeyEvent.ACTION_DOWN) {
                
                switch(keyCode){
                
                case KeyEvent.KEYCODE_ENTER :{
                    
                    // Set before focus leaves the field, so onFocusChange skips its own apply; an
                    // unparseable entry applies 0.
                    m_bApply = true;
                    
                    EditText et = (EditText) v;
                    float value = 0; 
                    try {
                        value = Float.parseFloat(et.getText().toString());
                    } catch (NumberFormatException e) {                        
                    }
                    v.setFocusable(false); 
                    ((View)v.getParent()).requestFocus();
                    inputValue(value);                    
                    return true;
                }
                case KeyEvent.KEYCODE_ESCAPE :
                {
                    
                    // Escape discards the typed text and re-applies the value saved when the field
                    // gained focus.
                    m_bApply = false;
                    v.setFocusable(false);                   
                    v.setFocusableInTouchMode(false);                   
                    ((View)v.getParent()).requestFocus();
                    inputValue(m_nCurrentValue);
                    return true;
                }
                
                // Arrow keys are consumed so they cannot move focus out of the field.
                case KeyEvent.KEYCODE_DPAD_UP :
                case KeyEvent.KEYCODE_DPAD_DOWN :
                case KeyEvent.KEYCODE_DPAD_LEFT :
                case KeyEvent.KEYCODE_DPAD_RIGHT :
                    return true;
                }
                
                    
            }
            
            return false;
        }
    };
    
    
    
    
    
    /**
     * Out-of-range input shows a toast and is clamped before it reaches onValueChanged: -4 applies
     * 0 and 300 applies 255.
     */
    private void inputValue(float value) {
       
        if(value >= m_nMin && value <= m_nMax){
          
            onValueChanged(value);
        }else if(value < m_nMin){
            EditorUtil.popupInputLimitationToast(getActivity(), (int) m_nMin, (int) m_nMax);
            onValueChanged(m_nMin);
        }else if(value > m_nMax){
            EditorUtil.popupInputLimitationToast(getActivity(), (int) m_nMin, (int) m_nMax);
            onValueChanged(m_nMax);
        }
    }
    
    /**
     * Gaining focus clears m_bApply and records the field's value. Losing focus without Enter
     * applies the typed value when a hardware keyboard is attached, falling back to the saved
     * value if the text does not parse; otherwise it re-applies the saved value.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus)
        {
            m_bApply = false;
            setCurrentEditText((EditText) v);
            
        } else {
            if(!m_bApply){
               
               if(EditorUtil.isAccessoryKeyboardState(getActivity()))
               {
                   EditText et = (EditText) v;
                   float value = 0; 
                   try {
                       value = Float.parseFloat(et.getText().toString());
                   } catch (NumberFormatException e) {          
                           value = m_nCurrentValue;
                      
                   }
                   v.setFocusable(false);
                   inputValue(value);
               }
               else
               {
                   inputValue(m_nCurrentValue);     
                   v.setFocusable(false);
               }
            }
        }
    }
    
    /**
     * The field that the keypad and onValueChanged act on; its view id picks the channel to
     * change.
     */
    private EditText mCurText;
    
    

    /**
     * If the text does not parse, m_nCurrentValue keeps its previous value.
     */
    public void setCurrentEditText(EditText editText) {
        mCurText = editText;        
        String text = mCurText.getText().toString();
        try {
            m_nCurrentValue  = Float.parseFloat(text);
        } catch (NumberFormatException e) {
        }
    }
    /**
     * With a hardware keyboard, the touch is consumed so no click reaches onClick and no keypad
     * opens; otherwise false lets the tap go on to onClick.
     */
    public boolean onTouch(View v, MotionEvent event) { 
        if(EditorUtil.isAccessoryKeyboardState(getActivity()))
        {
            EditText et = (EditText)v;
            et.setFocusable(true);
            et.setFocusableInTouchMode(true);
            et.requestFocus();
            et.setText("");  
            return true;
        }
        return false;
    
    }
    @Override
    public void onClearFocus() {
    }
    
    @Override
    protected int getPopupFragmentWidthFromChild() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
}
