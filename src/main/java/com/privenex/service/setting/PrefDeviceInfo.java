/*
 * Shows one linked device as a preference row: its name, its last access time, a thumbnail picked
 * by device type, and a disconnect button whose clicks go to a registered listener. setDeviceInfo
 * stores the device and fills whichever row views are already bound. onBindView looks up those
 * views, wires the button, then calls setDeviceInfo again with the stored device, so data set
 * before binding still appears. onBindView reads mDeviceInfo.isRequester() without a null check,
 * so a non-null device must be set before the row is bound.
 */
package com.privenex.service.setting;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.common.polink.UIDeviceInfo;
import com.privenex.util.DeviceUtil;
import com.privenex.util.PoLinkServiceUtil;
import com.privenex.util.StringUtil;
import com.word.office.document.word.reader.R;

public class PrefDeviceInfo extends Preference
{
	public interface PrefDeviceInfoListener
	{
		/**
		 * Receives the clicked button as the anchor, plus the device stored at click time rather
		 * than at bind time.
		 */
		void onClickDisconnectDevice(View anchorButton, UIDeviceInfo info);
	}
	private PrefDeviceInfoListener mListener;
	public void setPrefDeviceInfoListener(PrefDeviceInfoListener listener)
	{
		mListener = listener;
	}
	
	ImageButton mIbDeviceThumb;
	TextView mTvDeviceConnectTime;
	TextView mTvDeviceName;
	ImageButton mIvDisconnect;
	private UIDeviceInfo mDeviceInfo;

	
	public PrefDeviceInfo(Context context)
	{
		super(context);
		
		// Only this constructor sets the widget layout resource; the attribute-based constructors
		// leave it to XML.
		setWidgetLayoutResource(R.layout.pref_device_info);
	}
	
	public PrefDeviceInfo(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	public PrefDeviceInfo(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}
	
	@Override
	protected View onCreateView(ViewGroup parent)
	{
		super.onCreateView(parent);

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.pref_device_info, parent, false);
		RelativeLayout rlDeviceInfo = (RelativeLayout) layout.findViewById(R.id.rlDeviceInfo);

		ViewGroup.LayoutParams lp = rlDeviceInfo.getLayoutParams();
		// The height is recomputed from the inner layout's current height, passed through
		// DeviceUtil.convertPixelToDp.
		lp.height = (int)DeviceUtil.convertPixelToDp(rlDeviceInfo.getHeight());
		rlDeviceInfo.setLayoutParams(lp);
		
	    // The inner RelativeLayout becomes the row view; the view from super.onCreateView and the
	    // inflated root are discarded.
	    return rlDeviceInfo;
	}
	
	@Override
	protected void onBindView(View view)
	{
		super.onBindView(view);
		
		mIbDeviceThumb = (ImageButton) view.findViewById(R.id.ivThumb);
		mTvDeviceConnectTime = (TextView) view.findViewById(R.id.tvDeviceTime);
		mTvDeviceName = (TextView) view.findViewById(R.id.tvDeviceName);
		mIvDisconnect = (ImageButton) view.findViewById(R.id.ivDisconnect);
		// A requester device gets a disabled button here, and setDeviceInfo also hides it.
		mIvDisconnect.setEnabled(!mDeviceInfo.isRequester());
		mIvDisconnect.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				// With no listener set, clicks are ignored.
				if ( mListener != null )
					mListener.onClickDisconnectDevice(v, mDeviceInfo);
			}
		});
		setDeviceInfo(mDeviceInfo);
	}
	
	public void setDeviceInfo(UIDeviceInfo deviceInfo)
	{
		mDeviceInfo = deviceInfo;
		// A null device clears the stored reference but leaves the views showing the previous
		// device.
		if ( mDeviceInfo == null )
			return;
		
		if ( mTvDeviceName != null )
			mTvDeviceName.setText(mDeviceInfo.getDeviceName());
		
		// Multiplying by 1000L converts seconds to milliseconds in long arithmetic; for example,
		// 1500 s becomes 1500000 ms before StringUtil formats it.
		if ( mTvDeviceConnectTime != null )
		{
			// last access time is in seconds
			String time = StringUtil.convertSystemFormat(mDeviceInfo.getLastAccessTime() * 1000L);
			mTvDeviceConnectTime.setText(time);
		}
		
		// A null device type leaves the previous thumbnail in place.
		if ( mIbDeviceThumb != null && mDeviceInfo.getDeviceType() != null )
			updateDeviceImage(mDeviceInfo.getDeviceType());
		
		// A requester row hides the button here; any other row shows it.
		if ( mIvDisconnect != null && mDeviceInfo.isRequester() )
			mIvDisconnect.setVisibility(View.GONE);
		else if ( mIvDisconnect != null )
			mIvDisconnect.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Needs mIbDeviceThumb to be bound; setDeviceInfo checks this before calling.
	 */
	public void updateDeviceImage( String typeGroup )
	{		
		int id = PoLinkServiceUtil.getDeviceImage(typeGroup);
		mIbDeviceThumb.setImageResource(id);
	}
	
}
