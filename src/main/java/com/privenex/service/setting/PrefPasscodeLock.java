/*
 * Adds an upgrade badge image beside the preference title. On tablets it sits right of the title;
 * otherwise it sits at the right edge of the row. The badge is hidden on every bind.
 * hidePremiumFlag hides it again, and nothing in this class makes it visible.
 */
package com.privenex.service.setting;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.privenex.CommonContext;
import com.privenex.util.DeviceUtil;
import com.word.office.document.word.reader.R;

public class PrefPasscodeLock extends Preference {

    private ImageView mIvPremium;
    
	public PrefPasscodeLock(Context context)
	{
		super(context);
	}
	
	public PrefPasscodeLock(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public PrefPasscodeLock(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
    @Override
    protected void onBindView(View view)
    {
        super.onBindView(view);

    	View tvTitle = view.findViewById(android.R.id.title);
    	LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);


    	// Every bind inflates a new badge; mIvPremium keeps only the newest, and that is the one
    	// hidePremiumFlag acts on.
    	mIvPremium = (ImageView) inflater.inflate(R.layout.pref_img_passcode_premium_badge, null);
    	mIvPremium.setImageResource(R.drawable.cmd_setting_ico_upgrade_badge);
		
    	RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    	
    	// The tablet check uses the application context from CommonContext, not the preference's
    	// own context.
    	if ( DeviceUtil.isTablet(CommonContext.getApplicationContext()) )
    	{
			param.addRule(RelativeLayout.RIGHT_OF, android.R.id.title);
			param.addRule(RelativeLayout.CENTER_VERTICAL);
    	}
		else
		{
			param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			param.addRule(RelativeLayout.CENTER_VERTICAL);
		}
    	
		mIvPremium.setLayoutParams(param);
		// Starting GONE on each bind means any visibility set on an earlier badge is not carried
		// over.
		mIvPremium.setVisibility(View.GONE);

		ViewGroup titleWrapper = (ViewGroup) tvTitle.getParent();
		titleWrapper.addView(mIvPremium);

    }

	public void hidePremiumFlag()
	{
		if ( mIvPremium != null )
			mIvPremium.setVisibility(View.GONE);  
	}
}
