/*
 * Shows an account photo with a loading spinner in a preference row and forwards clicks on the
 * thumbnail area to a listener. On bind it reuses the profile layout if the row already holds it;
 * otherwise it inflates and appends the layout. It then reapplies the stored photo.
 * setAccountPhoto keeps the drawable so a photo set before binding still appears.
 * setThumbProgressVisibility needs the row to be bound first.
 */
package com.privenex.service.setting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.word.office.document.word.reader.R;

public class PrefProfileInfo extends Preference implements View.OnClickListener
{
	private static final String TAG = "PrefProfileInfo";
	
	public interface PrefProFileInfoListener
	{
		void onClick( View view );
	}
	
	private PrefProFileInfoListener mListener;
	
	private ImageView mIvThumb;
	private ProgressBar mPbThumb;
	private RelativeLayout mRlThumb;
	/**
	 * The last drawable given to setAccountPhoto, reapplied on every bind; null means the default
	 * photo.
	 */
	private Drawable mThumbnail;
	/**
	 * Set once the profile layout has been bound to a row view.
	 */
	private boolean mHasBinding;
	private View mTvUserLevel;

	public PrefProfileInfo(Context context)
	{
		super(context);
	}
	
	public PrefProfileInfo(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public PrefProfileInfo(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onBindView(View view)
	{
		super.onBindView(view);

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Whether flThumb is present tells if a reused row view already contains the profile
		// layout, which keeps it from being added twice.
		boolean attached = view.findViewById(R.id.flThumb) != null;
		// The layout is inflated without a parent and attached by addView below.
		View layoutView = attached ? view : inflater.inflate(R.layout.pref_accountinfo_profile, null);

		mTvUserLevel = view.findViewById(android.R.id.title);
		
		mRlThumb = (RelativeLayout) layoutView.findViewById(R.id.flThumb);
		mIvThumb = (ImageView)layoutView.findViewById(R.id.ivThumb);
		mPbThumb = (ProgressBar) layoutView.findViewById(R.id.pbThumbProgress);
		
		// This class is its own click listener; onClick forwards to mListener.
		mRlThumb.setOnClickListener(this);
		
		// The profile layout is added only to a row view that does not hold it yet.
		if ( !attached )
		{
			((ViewGroup)view).addView(layoutView);	
		}
		
		mHasBinding = true;
	
		// Reapplying the stored photo also hides the spinner, so the photo and spinner state are
		// reset on every bind.
		setAccountPhoto(mThumbnail);
		mPbThumb.setVisibility(View.GONE);
		
	}
	
	public void setPrefProFileInfoListener(PrefProFileInfoListener listener)
	{
		mListener = listener;
	}
	
	public void setAccountPhoto( Drawable thumbnail )
	{
	    mThumbnail = thumbnail;
		if ( mIvThumb != null )
		{
			// A null drawable shows the bundled placeholder photo.
			if ( thumbnail == null )
				mIvThumb.setImageResource(R.drawable.thumbnail_photo);
			else
				mIvThumb.setImageDrawable(thumbnail);
		}
		// Setting a photo always ends the loading state shown by the spinner.
		if ( mPbThumb != null )
		{
			mPbThumb.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Call only after the row is bound, because mPbThumb is assigned only in onBindView.
	 */
	public void setThumbProgressVisibility(int visiblity)
	{
	    mPbThumb.setVisibility(visiblity);
	}
	
	@Override
	public void onClick(View view)
	{
		if ( mListener != null )
			mListener.onClick(view);
	}
}
