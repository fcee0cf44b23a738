/*
 * Shows a small two-item popup above an anchor view and sends the tapped item to the shared core
 * interface as a numeric apply-change code. The constructor builds the popup once and routes both
 * labels to this class's onClick. show() places the popup over the anchor and keeps the anchor
 * selected while it is open. onClick reports the choice and dismisses, which fires the listener
 * set in show() and clears the selection.
 */
package com.privenex.office.uxcontrol.uicontrol;

import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.word.office.document.word.reader.R;

public class UiTraceApplyPopupWindow implements OnClickListener
{
	private View m_oAnchorView;
	private PopupWindow m_oPopupWindow;
	
	private View mView;
	
	private CoCoreFunctionInterface m_oCoreinInterface;
	
	public UiTraceApplyPopupWindow(View view)
	{
		m_oAnchorView = view;
		
		m_oCoreinInterface = CoCoreFunctionInterface.getInstance();
		
		LayoutInflater Inflater = LayoutInflater.from(m_oAnchorView.getContext());
		// With a non-null root, inflate attaches the layout to the new FrameLayout and returns
		// that FrameLayout, so mView is the wrapper that is measured and shown.
		mView = Inflater.inflate(R.layout.frame_trace_popupwindow_layout, new FrameLayout(m_oAnchorView.getContext()));
		
		m_oPopupWindow = new PopupWindow(mView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		m_oPopupWindow.setFocusable(true);
		m_oPopupWindow.setOutsideTouchable(true);
		// A background drawable is set so that outside touches can dismiss the focusable popup on
		// platform versions that need one.
		m_oPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		TextView textThis = (TextView) mView.findViewById(R.id.text1);
		textThis.setOnClickListener(this);
		textThis.setText(R.string.string_trace_this_apply);
		
		TextView textAll = (TextView) mView.findViewById(android.support.v4.R.id.text2);
		textAll.setOnClickListener(this);
		textAll.setText(R.string.string_trace_all_apply);
	}
	
	public void show()
	{
		Rect rect = new Rect();
		m_oAnchorView.getGlobalVisibleRect(rect);
		
		m_oAnchorView.setSelected(true);
		m_oPopupWindow.showAtLocation(m_oAnchorView, Gravity.NO_GRAVITY, getPopupPositionX(rect), getPopupPositionY(rect));
		m_oPopupWindow.setOnDismissListener(new OnDismissListener()
		{
			@Override
			public void onDismiss() 
			{
				m_oAnchorView.setSelected(false);
			}
		});
	}
	
	private int getPopupPositionX(Rect rect)
	{
		int width = rect.right - rect.left;
		// Centres the popup on the anchor: with left 100, right 300 and content width 120, x = 300
		// - 60 - 100 = 140, so the popup spans 140 to 260 around the anchor's centre 200.
		return rect.right - getContentWidth()/2 - width/2;
	}
	
	private int getPopupPositionY(Rect rect) 
	{	
		// Puts the popup's bottom edge on the anchor's top edge, so it opens directly above the
		// anchor.
		return rect.top - getContentHeight();
	}
	
	private int getContentWidth()
	{
		int width = mView.getWidth();
		// Before the popup has been laid out the width is 0, so the content is measured
		// unconstrained to get its natural size.
		if(width == 0)
		{
			mView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			width = mView.getMeasuredWidth();
		}
		return width;
	}
	
	private int getContentHeight()
	{
		int height = mView.getHeight();
		if(mView.getWidth() == 0)
		{
			mView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			height = mView.getMeasuredHeight();
		}
		return height;
	}
	
	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		
		if( id == R.id.text1 )
		{
			m_oCoreinInterface.setWordTrackApplyChange(1);
		}
		else if( id == android.support.v4.R.id.text2 )
		{
			m_oCoreinInterface.setWordTrackApplyChange(2);
		}
		
		m_oPopupWindow.dismiss();
	}
}
