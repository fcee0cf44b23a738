/*
 * Shows a radio button at the right edge of a preference row; its checked state comes from the
 * preference's persisted boolean. On bind it reuses a radio button found by its class tag in the
 * title's parent, or creates one, then sets it from the persisted value. setChecked updates the
 * button and persists the value. isChecked reads the button, so it returns false before the first
 * bind.
 */
package com.privenex.service.setting;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.privenex.util.DeviceUtil;

public class PrefRadioButton extends Preference {

	private RadioButton mRadioButton;

	public PrefRadioButton(Context context)
	{
		super(context);
	}
	
	public PrefRadioButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public PrefRadioButton(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
    @Override
    protected void onBindView(View view)
    {
        super.onBindView(view);
    	
    	View tvTitle = view.findViewById(android.R.id.title);
    	View tvSummary = view.findViewById(android.R.id.summary);
    	// The 40 dp right padding keeps summary text clear of the button aligned to the right
    	// edge.
    	tvSummary.setPadding(0, 0, (int)DeviceUtil.convertDpToPixel(40), 0);
    	
		ViewGroup titleWrapper = (ViewGroup) tvTitle.getParent();
		// The Class object serves as the tag, so a reused row view yields its existing button
		// instead of a second one.
		mRadioButton = (RadioButton) titleWrapper.findViewWithTag(PrefRadioButton.class);
		if ( mRadioButton == null )
		{
		mRadioButton = new RadioButton(getContext());
		mRadioButton.setTag(PrefRadioButton.class);

		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rl.addRule(RelativeLayout.CENTER_VERTICAL);

		// With the button neither clickable nor focusable, taps go to the preference row instead
		// of toggling the button.
		mRadioButton.setClickable(false);
		mRadioButton.setFocusable(false);
		mRadioButton.setLayoutParams(rl);

		titleWrapper.addView(mRadioButton);
		}

		// On bind the persisted value wins over the button's prior state; with no stored value it
		// is false.
		boolean ischecked = this.getPersistedBoolean(false);
		mRadioButton.setChecked(ischecked);
    }

	public void setChecked(boolean checked)
	{
		if ( mRadioButton != null )
			mRadioButton.setChecked(checked);
		// Persists even when no button is bound, so the next bind shows the new value.
		this.persistBoolean(checked);		
	}

	public boolean isChecked()
	{
		if ( mRadioButton != null )
			return mRadioButton.isChecked();

		return false;
	}
}
