/*
 * Places a progress spinner to the right of the preference title; showLoading and hideLoading
 * toggle it. Each bind inflates a new spinner, removes any earlier spinner carrying PROGRESS_TAG
 * from the title's parent, and tags the new one, so a reused row holds one spinner. Visibility set
 * on the old spinner is not copied to the new one.
 */
package com.privenex.service.setting;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.word.office.document.word.reader.R;

public class PrefVersionCheck extends Preference {

	/**
	 * Marks the spinner so the next bind can find and remove it.
	 */
	private static final String PROGRESS_TAG = "PrefVersionCheck.progress";

	private ProgressBar mPbUpdateCheck;
    
	public PrefVersionCheck(Context context)
	{
		super(context);
	}
	
	public PrefVersionCheck(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public PrefVersionCheck(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

    @Override
    protected void onBindView(View view)
    {
        super.onBindView(view);
    	
    	View tvTitle = view.findViewById(android.R.id.title);
    	LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    	mPbUpdateCheck = (ProgressBar) inflater.inflate(R.layout.pref_progress_versioncheck, null);
		
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rl.addRule(RelativeLayout.RIGHT_OF, android.R.id.title);
		rl.addRule(RelativeLayout.CENTER_VERTICAL);

		mPbUpdateCheck.setLayoutParams(rl);

		ViewGroup titleWrapper = (ViewGroup) tvTitle.getParent();
		// findViewWithTag compares tags with equals, so an equal string tag is found.
		View oldSpinner = titleWrapper.findViewWithTag(PROGRESS_TAG);
		if ( oldSpinner != null )
			((ViewGroup) oldSpinner.getParent()).removeView(oldSpinner);
		mPbUpdateCheck.setTag(PROGRESS_TAG);
		titleWrapper.addView(mPbUpdateCheck);
    }

	/**
	 * Before the first bind this does nothing; after that it acts only on the newest spinner.
	 */
	public void showLoading()
	{
		if ( mPbUpdateCheck != null )
			mPbUpdateCheck.setVisibility(View.VISIBLE);
	}
	public void hideLoading()
	{
		if ( mPbUpdateCheck != null )
			mPbUpdateCheck.setVisibility(View.GONE);
	}
}
