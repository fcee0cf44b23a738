/*
 * Lets the preference title wrap onto several lines by turning off single-line mode on the
 * standard title view after the default binding.
 */
package com.privenex.service.setting;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class PrefMultiLineInfo extends Preference {

	public PrefMultiLineInfo(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PrefMultiLineInfo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PrefMultiLineInfo(Context context) {
		super(context);
	}

    @Override
    protected void onBindView(View view)
    {
        super.onBindView(view);

    	TextView tvTitle = (TextView)view.findViewById(android.R.id.title);
    	
    	// Layouts without the standard title view are left unchanged.
    	if ( tvTitle != null )
    		tvTitle.setSingleLine(false);
 
    }	
}
