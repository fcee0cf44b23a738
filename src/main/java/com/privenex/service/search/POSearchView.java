/*
 * Adjusts the look of an appcompat SearchView after it is built. init has to be called explicitly:
 * it sets the IME search action, swaps the go and close icons and the text frame background, and
 * styles the text box. The hint is rebuilt with a faded search icon in front, and the cursor
 * drawable is switched off through reflection. setOnCloseButtonClickListener and
 * clearSearchTextViewFocus only work after init has found the close button and text box.
 */
package com.privenex.service.search;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.design.R;
import android.support.v7.widget.SearchView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;

public class POSearchView extends SearchView {

    AutoCompleteTextView    mAutoComplete;
    ImageView mCloseButton;

    public POSearchView(Context context) {
        super(context);
    }

    public POSearchView(Context context, AttributeSet attrs){
        super(context,attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public POSearchView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public POSearchView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
    }

    public void init() {
        // IME_FLAG_NO_EXTRACT_UI keeps the keyboard from opening its full-screen edit box in
        // landscape.
        setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        ImageView iconV = (ImageView)this.findViewById(R.id.search_go_btn);
        if (iconV != null) {
            iconV.setImageResource(com.word.office.document.word.reader.R.drawable.cmd_navi_ico_search);
        }

        mCloseButton = (ImageView)findViewById(R.id.search_close_btn);
        if (mCloseButton != null) {
            mCloseButton.setImageResource(com.word.office.document.word.reader.R.drawable.cmd_navi_ico_cancel);
            mCloseButton.setBackgroundDrawable(getResources().getDrawable(com.word.office.document.word.reader.R.drawable.search_close_button_bg));
        }

        View searchViewSearchFrame = (View)findViewById(R.id.search_edit_frame);
        if (searchViewSearchFrame != null) {
            searchViewSearchFrame.setBackgroundDrawable(getResources().getDrawable(com.word.office.document.word.reader.R.drawable.cmd_navi_textfield));
        }

        mAutoComplete = (AutoCompleteTextView) findViewById(R.id.search_src_text);
        if (mAutoComplete != null) {
            mAutoComplete.setDropDownBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.abc_popup_background_mtrl_mult));
            mAutoComplete.setTextColor(getResources().getColor(com.word.office.document.word.reader.R.color.actionbar_title_text));
            mAutoComplete.setHintTextColor(getResources().getColor(com.word.office.document.word.reader.R.color.actionbar_search_hint_text));
            // A threshold of 0 lets the dropdown offer suggestions before anything is typed.
            mAutoComplete.setThreshold(0);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
                // The original start padding is saved in leftPadding before the start padding is
                // set to 0.
                leftPadding = mAutoComplete.getPaddingStart();
                mAutoComplete.setPaddingRelative(0, mAutoComplete.getPaddingTop(), mAutoComplete.getPaddingRight(), mAutoComplete.getPaddingBottom());
            }

            try {
                Class<?> sac;
                sac = Class.forName("android.widget.SearchView$SearchAutoComplete");
                String searchHint = getResources().getString(com.word.office.document.word.reader.R.string.searchHint);
                // The hint is three spaces followed by the hint text: the icon replaces the
                // character at index 1, and the text from index 3 onward is drawn in white at
                // alpha 178, which is 255 times 0.7 truncated.
                SpannableStringBuilder ssb = new SpannableStringBuilder("   ");
                ssb.append(searchHint);

                // mutate gives this drawable its own state, so the alpha of 70 does not change
                // other uses of the same icon.
                Drawable searchIcon = getResources().getDrawable(com.word.office.document.word.reader.R.drawable.cmd_navi_ico_search_n).mutate();
                searchIcon.setAlpha(70);
                // The icon is a square 1.5 times the text size, so a 20 px text size gives a 30 px
                // icon.
                int textSize = (int) (((Float)sac.getMethod("getTextSize").invoke(mAutoComplete))*1.5);
                searchIcon.setBounds(0, 0, textSize, textSize);

                ssb.setSpan(new ImageSpan(searchIcon), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                int alpha = (int)(255*0.7);
                ssb.setSpan(new ForegroundColorSpan(Color.argb(alpha, 255, 255, 255)), 3, 3+searchHint.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                sac.getMethod("setHint", CharSequence.class).invoke(mAutoComplete, ssb);

                Field cursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                cursorDrawableRes.setAccessible(true);
                cursorDrawableRes.set(mAutoComplete, 0x0); //disable cursor

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected int leftPadding;

    /**
     * Does nothing if init has not run or found no close button.
     */
    public void setOnCloseButtonClickListener(View.OnClickListener l) {
        if (mCloseButton != null) {
            mCloseButton.setOnClickListener(l);
        }
    }

    public void clearSearchTextViewFocus() {
        if (mAutoComplete == null)
            return;
        // Focus is cleared and then requested again, so the text box ends up focused.
        mAutoComplete.clearFocus();
        mAutoComplete.requestFocus();
    }
}
