/*
 * Adds a "new" badge image to the right of the preference title and lets callers show or hide it.
 * Each bind inflates a fresh badge, removes the previous one from its parent, and copies the
 * previous visibility over, so showNewFlag and hideNewFlag survive rebinding. It then notifies an
 * optional bind listener. Before the first bind, the flag methods do nothing.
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

import com.word.office.document.word.reader.R;

public class PrefNoticeInfo extends Preference
{
	public interface OnBindViewListener {
		/**
		 * Called at the end of every onBindView, after the badge is attached, so the listener can
		 * safely show or hide the flag.
		 */
		public void onBind();
	}
	private ImageView mIvNewNotice;
	private OnBindViewListener mBindViewListener;
	
    public PrefNoticeInfo(Context context)
    {
        super(context);
    }
    
    public PrefNoticeInfo(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }
    
    public PrefNoticeInfo(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }
    
	public void setOnBindViewListener(OnBindViewListener listener) {
		mBindViewListener = listener;
	}

    @Override
    protected void onBindView(View view)
    {
        super.onBindView(view);
    	
    	View tvTitle = view.findViewById(android.R.id.title);
    	LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// On the first bind there is no earlier badge, so this is false and the new badge starts
		// GONE.
		boolean beforeVisibility = mIvNewNotice != null && mIvNewNotice.getVisibility() == View.VISIBLE ? true : false;
		// Removing the old badge keeps a reused row view from piling up one badge per bind.
		if (mIvNewNotice != null && mIvNewNotice.getParent() instanceof ViewGroup)
			((ViewGroup) mIvNewNotice.getParent()).removeView(mIvNewNotice);
		
    	mIvNewNotice = (ImageView) inflater.inflate(R.layout.pref_img_notice_new, null);
		
		RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// These rules take effect only when the title's parent is a RelativeLayout.
		rl.addRule(RelativeLayout.RIGHT_OF, android.R.id.title);
		rl.addRule(RelativeLayout.CENTER_VERTICAL);
		
		mIvNewNotice.setLayoutParams(rl);
		mIvNewNotice.setVisibility(beforeVisibility ? View.VISIBLE : View.GONE);

		// The badge is added as a sibling of the title, inside the title's parent.
		ViewGroup titleWrapper = (ViewGroup) tvTitle.getParent();
		titleWrapper.addView(mIvNewNotice);
		
		if ( mBindViewListener != null )
			mBindViewListener.onBind();
    }

    public void hideNewFlag() {
		if (mIvNewNotice != null)
			mIvNewNotice.setVisibility(View.GONE);
    }
    
    public void showNewFlag() {
		if (mIvNewNotice != null)
			mIvNewNotice.setVisibility(View.VISIBLE);    
    }
}
