/*
 * A LinearLayout that shows a width field, a height field and a keep-ratio checkbox, used to enter
 * a new size in the localized unit (inch or cm). Each keystroke passes a two-decimal InputFilter,
 * then that field's DialogTextWatcher, which clamps the value to the field's limits. When
 * keep-ratio is checked and enabled, the watcher writes the proportional value into the other
 * field, then reports validity through ResizeConfirmListener. Callers pass the original size in
 * millimetres to setOriginWidth and setOriginHeight and read millimetres back from getResizeWidth
 * and getResizeHeight. m_oCurrentEdit and m_bWidthEdit mark the active field; click, focus,
 * long-click and touch handlers all move it through changeCurrentEdit.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

public class UiResizeView extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener, View.OnLongClickListener, View.OnTouchListener
{
    /**
     * Rejects any edit that would leave more than mLimit digits after the decimal point, and shows
     * a toast when it does.
     */
    class DecimalInputRestriction implements InputFilter
    {
        private int mLimit;
   
        
        DecimalInputRestriction(int limit)
        {
           mLimit = limit;
        }
        
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
        {
        
            // Rebuilds the text as it would look after the edit: what precedes the replaced range,
            // then the inserted characters, then what follows. For example, dest "1.23" with "4"
            // typed at the end gives "1.234".
            CharSequence before = dest.subSequence(0, dstart<=0? 0 : dstart);
            CharSequence after = dest.subSequence(dend, dest.length());
            CharSequence newTxt = source.subSequence(start, end);
            
            // Only a text that splits into exactly two parts has its decimals counted. "12" and
            // "1." (Java drops trailing empty parts) each give one part, so they count as zero
            // decimals.
            String[] split = (before.toString() + newTxt.toString() + after.toString()).split("[.]");
            
            int decimal = 0;
            if (split.length == 2)
                decimal = split[1].length();
            
            // "1.234" has 3 decimals, which is more than a limit of 2, so returning "" discards
            // the typed characters and leaves dest unchanged.
            if (decimal > mLimit)
            {
                EditorUtil.popupDecimalInputRestrictionToast(getContext());
                return "";
            }
            
            // Returning null tells the framework to accept the source characters unchanged.
            return null;
        }
        
    
    }
    
     /**
      * One instance per field. It validates and clamps that field's value, keeps the other field
      * in proportion when keep-ratio applies, and pushes the confirm state to mListener.
      */
     class DialogTextWatcher implements TextWatcher
     {    
         private float m_fMax;
         private float m_fMin;
         
         /**
          * The limits are read once, in the unit that is current at construction. If the unit is
          * neither inch nor cm, the getters throw and both limits stay 0.
          */
         DialogTextWatcher(int type)
         {   
             try
             {
                 if(type == EDIT_TYPE_FOR_WIDTH)
                 {
                     m_fMax = getMaxWidth();
                     m_fMin = getMinWidth();
                 }
                 else if(type == EDIT_TYPE_FOR_HEIGHT)
                 {
                     m_fMax = getMaxHeight();
                     m_fMin = getMinHeight();
                 }
             } catch (Exception e)
             {
                 e.printStackTrace();
             }
         }        
         
     
         @Override
         public void beforeTextChanged(CharSequence s, int start, int count, int after)
         {
             
         }
         
         @Override
         public void onTextChanged(CharSequence s, int start, int before, int count)
         {
             
         }
         
         /**
          * Runs after every change to either field, including changes made by setText in this
          * class.
          */
         @Override
         public void afterTextChanged(Editable edittext) {
             
             // Only the active field is processed. This makes the proportional setText on the
             // other field, at the end of this method, return here at once instead of bouncing
             // back and forth.
             if (m_oCurrentEdit.getEditableText() != edittext)
                 return;
             
             String str = edittext.toString();
             try {
                 // Empty or partial text such as "." throws NumberFormatException, which is
                 // handled in the catch at the end.
                 float value = Float.parseFloat(str);
                 
                 // A zero value disables the keep-ratio checkbox, so isChecked below stays false
                 // and nothing is propagated.
                 if (value == 0)
                     setEnableKeepRatio(false);
                 else
                     setEnableKeepRatio(true);
                 
                 // Values above the maximum are clamped at once. Values below the minimum are
                 // clamped only when the text is at least three characters long.
                 if (value > m_fMax || (str.length()>=3 && value < m_fMin)) {
                     
                     if (value > m_fMax) {
                         value = m_fMax;
                     } else if (value < m_fMin) {
                         value = m_fMin;
                     }
                     
                     EditorUtil.popupInputLimitationToast(getContext(), m_fMin, m_fMax);
                     // This setText runs this method again with the clamped text, because the
                     // field is still current. The outer call then goes on with the clamped value.
                     m_oCurrentEdit.setText(Float.toString(value));
                     // selectAll is posted so that it runs after the current text-change handling
                     // has finished.
                     m_oCurrentEdit.post(new Runnable() {
                         
                         @Override
                         public void run() {
                             m_oCurrentEdit.selectAll();
                             
                         }
                     });
                 }
                 
                 // Keep-ratio applies only when the box is both checked and enabled, so a zero
                 // value turns it off even if it is checked.
                 boolean isChecked = false;
                 if (m_oCheckKeepRatio.isChecked() && m_oCheckKeepRatio.isEnabled())
                     isChecked = true;
                 
                 // The proportional value for the other dimension. With an original size of 4 × 3,
                 // typing width 8 gives 8 × 3 / 4 = 6.
                 float ratioValue = calculateRatio(m_bWidthEdit, value);
                 
                 // The other dimension's maximum, used below to cap the proportional value; it
                 // becomes 0 if the unit is unsupported.
                 float otherEditMax;
                 try {
                     otherEditMax = m_bWidthEdit ? getMaxHeight() : getMaxWidth();
                 } catch (Exception e) {
                     otherEditMax = 0f;
                     e.printStackTrace();
                 }
                 
                 // The first branch handles this value or its proportional counterpart falling
                 // below the minimum. The second handles keep-ratio being off, or the proportional
                 // value fitting within the other field's maximum.
                 if(value < m_fMin || (isChecked && ratioValue < m_fMin)) {
                     mListener.OnResizeConfirmStateChanged(false);
                     EditorUtil.popupInputLimitationToast(getContext(), m_fMin, m_fMax);
                 }
                 else if (!isChecked || !(otherEditMax < ratioValue)) {
                     
                     // If either field is empty, the state is false. With keep-ratio off, both
                     // fields are compared against this field's own minimum.
                     if(m_oEditWidth.length() != 0 && m_oEditHeight.length() != 0) {
                     
                         if (!isChecked) {
                             if (Float.parseFloat(m_oEditWidth.getText().toString()) < m_fMin || Float.parseFloat(m_oEditHeight.getText().toString()) < m_fMin)
                                 mListener.OnResizeConfirmStateChanged(false);
                             else
                                 mListener.OnResizeConfirmStateChanged(true);
                         } else if (isChecked && (value < m_fMin || ratioValue < m_fMin)) {
                             mListener.OnResizeConfirmStateChanged(false);
                         } else {
                             mListener.OnResizeConfirmStateChanged(true);
                         }
                     } else {
                         mListener.OnResizeConfirmStateChanged(false);
                     }
                     
                 } else {
                     // The proportional value exceeds the other field's maximum, so the other
                     // field receives that maximum instead. For example, a proportional 25 with a
                     // maximum of 21.96 writes 21.96.
                     mListener.OnResizeConfirmStateChanged(true);
                     ratioValue = otherEditMax;
                 }
                 
                 // The other field gets the value rounded to two decimals: 6.6666 becomes
                 // round(666.66) = 667, then 6.67. A ratio of 0 leaves the other field untouched.
                 if (isChecked && ratioValue != 0) {
                     if (m_bWidthEdit) {
                         m_oEditHeight.setText(String.valueOf(Math.round(ratioValue * 100) / 100.0f));
                     } else {
                         m_oEditWidth.setText(String.valueOf(Math.round(ratioValue * 100) / 100.0f));
                     }
                 }
                              
             } catch (NumberFormatException e) {
                 // Text that cannot be parsed is cleared, and the checkbox is enabled again.
                 edittext.clear();
                 setEnableKeepRatio(true);
             } finally {
                 // Whatever the branches above reported, the last notification always comes from
                 // isInputValid.
                 mListener.OnResizeConfirmStateChanged(isInputValid());
             }
             
         }
     }; 
    
    /**
     * The field that keystrokes and the watchers currently act on. Only its watcher does any work.
     */
    private EditText m_oCurrentEdit;
    private EditText m_oEditWidth;
    private EditText m_oEditHeight;
    
    private CheckBox m_oCheckKeepRatio;
    
    /**
     * Original size in the display unit, rounded to two decimals. These are the ratio base for
     * calculateRatio and the reference for isModified.
     */
    private float m_nOriWidth;
    private float m_nOriHeight;
    
    /**
     * True when m_oCurrentEdit is the width field. The touch handler compares against it to detect
     * a switch between fields.
     */
    private boolean m_bWidthEdit;
    
    private final int EDIT_TYPE_FOR_WIDTH = 0;
    private final int EDIT_TYPE_FOR_HEIGHT = 1;
    
    private CoCoreFunctionInterface m_oCoreInterface;
    
    /**
     * Chooses between custom-keypad mode and the system decimal keyboard in onTouch and onClick.
     */
    private boolean m_bUseCustomKeypad = true;
    
    public UiResizeView(Context context) {
        this(context, null);
    }
    
    public UiResizeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public UiResizeView(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      init(context);
    }
    
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public UiResizeView(Context context, AttributeSet attrs, int defStyle, int defStyleRes)
    {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }
    
    
    /**
     * Sends the initial validity once the view is attached. If no listener has been set yet, the
     * default no-op listener receives it.
     */
    @Override
    protected void onAttachedToWindow()
    {    
        super.onAttachedToWindow();
        mListener.OnResizeConfirmStateChanged(isInputValid());
    }

   /**
    * m_oCoreInterface has to be assigned before initEditText, because the watcher constructors
    * call the max getters, which use it.
    */
   private void init(Context context)
   {
        
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without attaching to this view, then added as its single child.
        View aView = inflater.inflate(R.layout.uiresize_view, this, false);
        addView(aView);
        
        m_oCoreInterface = CoCoreFunctionInterface.getInstance();
        String unit = EditorUtil.getLocalizedUnit(getContext()).toString();
        
        TextView wTitle = (TextView)findViewById(R.id.width_title);
        wTitle.setText(getResources().getString(R.string.string_common_objectresize_width, unit));
        TextView hTitle = (TextView)findViewById(R.id.height_title);
        hTitle.setText(getResources().getString(R.string.string_common_objectresize_height, unit));
        
        initEditText();
        initRatioCheckBox();
        
        
        // The width field is made current directly. Because of that, changeCurrentEdit below skips
        // its selectAll and only sends OnResizeHasFocus, which reaches the default no-op listener
        // during construction.
        m_oCurrentEdit = m_oEditWidth;
        m_oEditWidth.selectAll();
        m_bWidthEdit = true;
        changeCurrentEdit(m_oEditWidth);
        
        
    }

    private void initRatioCheckBox()
    {
        m_oCheckKeepRatio = (CheckBox)findViewById(R.id.keep_ratio_checkbox);
        
        // On key-down of SPACE, the checkbox plays a click and toggles its checked state, and the
        // event is consumed. Every other key or action returns false so that default handling
        // continues.
        m_oCheckKeepRatio.setOnKeyListener(new OnKeyListener()
        {
            
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                switch (event.getAction())
                {
                    case KeyEvent.ACTION_DOWN:
                    {                   
                        switch (keyCode)
                        {
                            case KeyEvent.KEYCODE_SPACE:
                            {
                                v.playSoundEffect(SoundEffectConstants.CLICK);
                                boolean checked = m_oCheckKeepRatio.isChecked();
                                if(checked)
                                    m_oCheckKeepRatio.setChecked(false);
                                else
                                    m_oCheckKeepRatio.setChecked(true);
                              
                                return true;
                            }
                        }
                    }
                }
                
                return false;
            }
        });
    }
   


    /**
     * Both fields share one filter array allowing two decimals. Each field gets its own watcher,
     * holding its own limits.
     */
    private void initEditText()
    {
        InputFilter[] filters = { new DecimalInputRestriction(2)  };
        
        m_oEditWidth = (EditText)findViewById(R.id.edittext_width);
        // The field starts as TYPE_NULL; onClick and onTouch change the input type later.
        m_oEditWidth.setInputType(InputType.TYPE_NULL);
        m_oEditWidth.addTextChangedListener(new DialogTextWatcher(EDIT_TYPE_FOR_WIDTH));
        m_oEditWidth.setFilters(filters);
        m_oEditWidth.setOnLongClickListener(this);
        m_oEditWidth.setOnClickListener(this);
        m_oEditWidth.setOnTouchListener(this);
        m_oEditWidth.setOnFocusChangeListener(this);
        
        
        m_oEditHeight = (EditText)findViewById(R.id.edittext_height);
        m_oEditHeight.setInputType(InputType.TYPE_NULL);
        m_oEditHeight.addTextChangedListener(new DialogTextWatcher(EDIT_TYPE_FOR_HEIGHT));
        m_oEditHeight.setFilters(filters);
        m_oEditHeight.setOnLongClickListener(this);
        m_oEditHeight.setOnClickListener(this);
        m_oEditHeight.setOnTouchListener(this);
        m_oEditHeight.setOnFocusChangeListener(this);
        
    }

    /**
     * Returns true when each non-empty field lies within its min and max. An empty field counts as
     * valid, so two empty fields give true.
     */
    private boolean isInputValid()
    {
        boolean valid = false;
        float width;
        float height;

        boolean hasWidth = m_oEditWidth.getText().length() > 0;
        boolean hasHeight = m_oEditHeight.getText().length() > 0;

        // If the unit is unsupported, the getter throws and the field keeps its default of true.
        boolean width_ok = true;
        if (hasWidth)
        {
            width = Float.parseFloat(m_oEditWidth.getText().toString());
            try
            {
                width_ok = getMinWidth() <= width && width <= getMaxWidth();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        boolean height_ok = true;
        if (hasHeight)
        {
            height = Float.parseFloat(m_oEditHeight.getText().toString());
            try
            {
                height_ok = getMinHeight() <= height && height <= getMaxHeight();
            } catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        valid = width_ok && height_ok;
        return valid;
    }

    public void setEnableKeepRatio(boolean state)
    {
        m_oCheckKeepRatio.setEnabled(state);
    }

    /**
     * Chooses the inch or cm limit according to the localized unit and throws for any other unit.
     * The three getters that follow work the same way.
     */
    private float getMaxWidth() throws Exception
    {
        float maxWidth;
        EditorUtil.LENGTH_UNIT unit = EditorUtil.getLocalizedUnit(getContext());
        if (unit == EditorUtil.LENGTH_UNIT.inch)
            maxWidth = getMaxWidthInInch();
        else if (unit == EditorUtil.LENGTH_UNIT.cm)
            maxWidth = getMaxWidthInCm();
        else
            throw new Exception("Invalid unit");

        return maxWidth;
    }
    
    private float getMaxHeight() throws Exception
    {
        float maxHeight;
        EditorUtil.LENGTH_UNIT unit = EditorUtil.getLocalizedUnit(getContext());
        if (unit == EditorUtil.LENGTH_UNIT.inch)
            maxHeight = getMaxHeightInInch();
        else if (unit == EditorUtil.LENGTH_UNIT.cm)
            maxHeight = getMaxHeightInCm();
        else
            throw new Exception("Invalid unit");

        return maxHeight;
    }
    
    private float getMinWidth() throws Exception
    {
        float minWidth;
        EditorUtil.LENGTH_UNIT unit = EditorUtil.getLocalizedUnit(getContext());
        if (unit == EditorUtil.LENGTH_UNIT.inch)
            minWidth = getMinWidthInInch();
        else if (unit == EditorUtil.LENGTH_UNIT.cm)
            minWidth = getMinWidthInCm();
        else
            throw new Exception("Invalid unit");
        
        return minWidth;
    }
    
    private float getMinHeight() throws Exception
    {
        float minHeight;
        EditorUtil.LENGTH_UNIT unit = EditorUtil.getLocalizedUnit(getContext());
        if (unit == EditorUtil.LENGTH_UNIT.inch)
            minHeight = getMinHeightInInch();
        else if (unit == EditorUtil.LENGTH_UNIT.cm)
            minHeight = getMinHeightInCm();
        else
            throw new Exception("Invalid unit");
        
        return minHeight;
    }
    
    /**
     * All four minimum getters return 0, so every minimum check in this class compares against 0.
     */
    private float getMinWidthInInch() {
        return 0f;
    }

    private float getMinWidthInCm() {
        return 0f;
    }

    private float getMinHeightInInch() {
        return 0f;
    }

    private float getMinHeightInCm() {
        return 0f;
    }

    /**
     * For a document type of 1, the limit is the width of page 0's paper, converted from twips;
     * any other type uses a fixed value. The three getters that follow differ only in the
     * dimension and unit.
     */
    private float getMaxWidthInInch()
    {
        float maxWidth;

        // document type 1 is limited by the page size
        if (m_oCoreInterface.convetToEvDocType(m_oCoreInterface.getDocumentExtType()) == 1)
        {
            maxWidth = EditorUtil.convertTwipToInch(m_oCoreInterface.getPageLayoutInfo(0).nPaperWidth);
        }
        else
        {
            maxWidth = 21.97f;
        }

        // The limit is rounded to two decimals so that it matches what the two-decimal filter
        // allows the user to type.
        maxWidth = Math.round(maxWidth * 100) / 100f;
        return maxWidth;
    }

    private float getMaxWidthInCm()
    {
        float maxWidth;

        // document type 1 is limited by the page size
        if (m_oCoreInterface.convetToEvDocType(m_oCoreInterface.getDocumentExtType()) == 1)
        {
            maxWidth = EditorUtil.convertTwipToCm(m_oCoreInterface.getPageLayoutInfo(0).nPaperWidth);
        }
        else
        {
            maxWidth = 55.8f;
        }

        maxWidth = Math.round(maxWidth * 100) / 100f;
        return maxWidth;
    }

    private float getMaxHeightInInch()
    {
        float maxHeight;

        // document type 1 is limited by the page size
        if (m_oCoreInterface.convetToEvDocType(m_oCoreInterface.getDocumentExtType()) == 1)
        {
            maxHeight = EditorUtil.convertTwipToInch(m_oCoreInterface.getPageLayoutInfo(0).nPaperHeight);
        }
        else
        {
            maxHeight = 21.96f;
        }

        maxHeight = Math.round(maxHeight * 100) / 100f;
        return maxHeight;
    }

    private float getMaxHeightInCm()
    {
        float maxHeight;

        // document type 1 is limited by the page size
        if (m_oCoreInterface.convetToEvDocType(m_oCoreInterface.getDocumentExtType()) == 1)
        {
            maxHeight = EditorUtil.convertTwipToCm(m_oCoreInterface.getPageLayoutInfo(0).nPaperHeight);
        }
        else
        {
            maxHeight = 55.8f;
        }

        maxHeight = Math.round(maxHeight * 100) / 100f;
        return maxHeight;
    }

    /**
     * mListener starts as a no-op listener, so the notifications sent during construction and
     * attachment do nothing until a real one is set.
     */
    ResizeConfirmListener mListener = new ResizeConfirmListener() {
        
        @Override
        public void OnResizeHasFocus(EditText edit) {}

		@Override
		public void OnResizeConfirmStateChanged(boolean state) {}
        
    };
    public interface ResizeConfirmListener {
        void OnResizeConfirmStateChanged(boolean state);
        
        void OnResizeHasFocus(EditText edit);
    }
    
    /**
     * Passing null keeps the current listener.
     */
    public void setResizeConfirmListener(ResizeConfirmListener listener) {
        if(listener != null)
            mListener = listener;
    }
    
    /**
     * This only hides the row. The checkbox keeps its checked and enabled state, and the watcher
     * still reads that state.
     */
    public void hideKeepRatioControl() {
        LinearLayout ratio = (LinearLayout)findViewById(R.id.resize_dialog_keep_ratio);
        if(ratio != null) {
            
            
            ratio.setVisibility(View.GONE);
        }
    }
    
    /**
     * selectAll runs only when the active field changes. m_bWidthEdit is updated and
     * OnResizeHasFocus is sent on every call.
     */
    private void changeCurrentEdit(EditText target) {
        if(m_oCurrentEdit != target) {
            target.selectAll();
        }
        
        m_oCurrentEdit = target;
        
        if(m_oEditWidth == m_oCurrentEdit) {
            m_bWidthEdit = true;
        } else {
            m_bWidthEdit = false;
        }
        
        mListener.OnResizeHasFocus(target);
    }
    
    /**
     * Cross-multiplies by the original size. With an original size of 4 × 3 and a height edit of
     * 6, the result is 6 × 4 / 3 = 8.
     */
    private float calculateRatio(boolean widthFocus, float origValue) {
 
        float ratioValue = 0;
        try{
            if(widthFocus)
                ratioValue = (origValue*m_nOriHeight) / m_nOriWidth;
            else
                ratioValue = (origValue*m_nOriWidth) / m_nOriHeight;
        }catch(ArithmeticException e){
            return origValue;
        }

        return ratioValue;
    }
    
    /**
     * Converts millimetres to the display unit and stores the result rounded to two decimals. For
     * cm, 123.456 mm becomes 12.3456, then round(1234.56) = 1235, then 12.35.
     */
    public void setOriginWidth(float mmValue) {
        
        if (EditorUtil.getLocalizedUnit(getContext()) == EditorUtil.LENGTH_UNIT.inch)
            m_nOriWidth = EditorUtil.convertMmToInch(mmValue);
        else
            m_nOriWidth = mmValue / 10.0f;
        
        /**
         * example) 0.123456789 => 0.12 
         */
        m_nOriWidth = Math.round(m_nOriWidth * 100) / 100.0f;
        
        // The width field is made current before setText, so its watcher processes the new value.
        // If keep-ratio is on and the original height is still 0, the ratio is 0 and the height
        // field is left alone.
        m_oCurrentEdit = m_oEditWidth;
        m_oEditWidth.setText(String.valueOf(m_nOriWidth));
        m_oEditWidth.selectAll();
    }
    
    /**
     * m_oCurrentEdit is not changed here. While width is current, the height watcher returns at
     * once for this setText.
     */
    public void setOriginHeight(float mmValue) {
        
        if (EditorUtil.getLocalizedUnit(getContext()) == EditorUtil.LENGTH_UNIT.inch)
            m_nOriHeight = EditorUtil.convertMmToInch(mmValue);
        else
            m_nOriHeight = mmValue / 10.0f;
        
        /**
         * example) 0.123456789 => 0.12 
         */
        m_nOriHeight = Math.round(m_nOriHeight * 100) / 100.0f;
        
        // String.valueOf and parseFloat round-trip a float exactly, so isModified can compare this
        // text with m_nOriHeight using !=.
        m_oEditHeight.setText(String.valueOf(m_nOriHeight));
        m_oEditHeight.selectAll();
    }
    
    public void setKeepRatio(boolean state) {
        m_oCheckKeepRatio.setChecked(state);
    }
    
    public EditText getCurrentEdit() {
        return m_oCurrentEdit;
    }
    
    /**
     * Converts the typed value back to millimetres, multiplying by 10 in cm mode: 12.35 cm gives
     * 123.5 mm.
     */
    public float getResizeWidth()
    {
        try
        {
            float resizeWidth = Float.parseFloat(m_oEditWidth.getText().toString());
            if (EditorUtil.getLocalizedUnit(getContext()) == EditorUtil.LENGTH_UNIT.inch)
                resizeWidth = EditorUtil.convertInchToMm(resizeWidth);
            else
                resizeWidth = resizeWidth * 10.f;
    
            return resizeWidth;
        }
        catch (NumberFormatException e)
        {
            // -1 stands for an empty or unparseable field.
            return -1;
        }
    }

    public float getResizeHeight()
    {
        try
        {
	        float resizeHeight = Float.parseFloat(m_oEditHeight.getText().toString());
	        if (EditorUtil.getLocalizedUnit(getContext()) == EditorUtil.LENGTH_UNIT.inch)
	            resizeHeight = EditorUtil.convertInchToMm(resizeHeight);
	        else
	            resizeHeight = resizeHeight * 10.f;
	
	        return resizeHeight;
        }
        catch (NumberFormatException e)
        {
            return -1;
        }
    }
    
    /**
     * Compares each non-empty field with its stored original. An empty field counts as unmodified,
     * and height is checked only when width is unchanged.
     */
    public boolean isModified() {
        
        boolean widthModified = false;
        boolean heightModified = false;
        
        boolean widthEnabled = m_oEditWidth.getText().length() > 0;
        boolean heightEnabled = m_oEditHeight.getText().length() > 0;
        
        if (widthEnabled) {
            if (m_nOriWidth != Float.parseFloat(m_oEditWidth.getText().toString())) {
                widthModified = true;
            }
        }
        
        if (!widthModified && heightEnabled) {
            if (m_nOriHeight != Float.parseFloat(m_oEditHeight.getText().toString())) {
                heightModified = true;
            }
        }
        
        if (widthModified || heightModified)
            return true;
        else
            return false;
    }

    /**
     * The cast relies on this listener being registered only on the two EditTexts.
     */
    @Override
    public void onClick(View v)
    {
        final EditText edit = (EditText) v;
        changeCurrentEdit(edit);
        // In custom-keypad mode, the switch to TYPE_CLASS_TEXT is posted so that it runs after the
        // current click dispatch.
        if (m_bUseCustomKeypad)
        {
            edit.post(new Runnable()
            {
                @Override
                public void run()
                {
                    edit.setInputType(InputType.TYPE_CLASS_TEXT);
                    edit.invalidate();
                }
            });
        }
    }
    
    public String getWidthValue() {
    	return m_oEditWidth.getText().toString();
    }
    
    public String getHeightValue() {
    	return m_oEditHeight.getText().toString();
    }
    
    public boolean getKeepRatio() {
    	return m_oCheckKeepRatio.isChecked();
    }

    /**
     * Called both when a field gains focus and when it loses it, so whichever callback arrives
     * last decides the current field.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        EditText edit = (EditText) v;
        changeCurrentEdit(edit);
    }

    /**
     * Makes the pressed field current and fills an empty field with "0". That setText passes
     * through the watcher, which disables keep-ratio for a zero value.
     */
    @Override
    public boolean onLongClick(View v)
    {
        EditText edit = (EditText) v;
        changeCurrentEdit(edit);

        if (edit.getText() == null || edit.getText().length() == 0)
            edit.setText("0");
        
        edit.selectAll();
        // Returning true consumes the long press, so the EditText's default long-press handling
        // does not run.
        return true;     
    }
    
    /**
     * Acts only on ACTION_UP. It sets the input type and cursor for the chosen keypad mode, then
     * posts the switch to the touched field.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        int action = event.getAction();

        if(action == MotionEvent.ACTION_UP)
        {
           int id = v.getId();
           final EditText edit = (EditText) v;
           edit.playSoundEffect(SoundEffectConstants.CLICK);
           // Custom-keypad mode hides the cursor and sets TYPE_NULL. Otherwise the field accepts
           // decimal numbers and shows its cursor.
           if (m_bUseCustomKeypad)
           {
               edit.setInputType(InputType.TYPE_NULL);
               edit.setCursorVisible(false);
           }
           else
           {
               edit.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
               edit.setCursorVisible(true);
           }
           if(m_oEditWidth.getId() == id)
           {
               // The posted code runs only when the active field really changes. At that moment
               // the height field is still current, so appending "0" to an empty width field is
               // ignored by the width watcher before changeCurrentEdit moves focus.
               m_oEditWidth.post(new Runnable()
               {
                   @Override
                   public void run()
                   {
                       if (m_bUseCustomKeypad)
                       {
                           m_oEditWidth.setInputType(InputType.TYPE_CLASS_TEXT);
                       }
                       if(m_bWidthEdit == false) {
                           if (m_oEditWidth.getText() == null || m_oEditWidth.getText().length() == 0)
                               m_oEditWidth.append("0");
                           changeCurrentEdit(m_oEditWidth);
                       }
                   }
               });
           }
           else if(m_oEditHeight.getId() == id)
           {
               m_oEditHeight.post(new Runnable()
               {
                   @Override
                   public void run()
                   {
                       if (m_bUseCustomKeypad)
                       {
                           m_oEditHeight.setInputType(InputType.TYPE_CLASS_TEXT);
                       }
                       if(m_bWidthEdit == true) {
                           if (m_oEditHeight.getText() == null || m_oEditHeight.getText().length() == 0)
                               m_oEditHeight.append("0");
                           changeCurrentEdit(m_oEditHeight);
                       }
                   }
               });
           }
        }
        
        // The event is still handed to the view's own onTouchEvent, so the EditText keeps its
        // normal touch behaviour, and its result decides whether the event is consumed.
        return v.onTouchEvent(event);
    }

    /**
     * Takes effect only on later touches and clicks; input types already set on the fields stay as
     * they are.
     */
    public void setUseCustomKeypad(boolean use)
    {
        m_bUseCustomKeypad = use;
    }
}
