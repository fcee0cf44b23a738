/*
 * Offers two choices in a popup opened above an anchor view and passes the chosen one to the
 * shared core interface, using the same call and layout as the apply popup but with codes 4 and 5.
 * The popup and its labels are built once in the constructor. show() positions it from the
 * anchor's on-screen rectangle and marks the anchor selected until dismissal. Each click reports
 * its code, then closes the popup.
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

public class UiTraceCancelPopupWindow implements OnClickListener
{
	private View m_oAnchorView;
	private PopupWindow m_oPopupWindow;
	
	private View mView;
	
	private CoCoreFunctionInterface m_oCoreinInterface;
	
	public UiTraceCancelPopupWindow(View view)
	{
		m_oAnchorView = view;
		
		m_oCoreinInterface = CoCoreFunctionInterface.getInstance();
		
		LayoutInflater Inflater = LayoutInflater.from(m_oAnchorView.getContext());
		// Because a root is passed, inflate returns the FrameLayout holding the inflated layout,
		// and that wrapper becomes the popup content.
		mView = Inflater.inflate(R.layout.frame_trace_popupwindow_layout, new FrameLayout(m_oAnchorView.getContext()));
		
		m_oPopupWindow = new PopupWindow(mView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		m_oPopupWindow.setFocusable(true);
		m_oPopupWindow.setOutsideTouchable(true);
		// The background drawable lets the focusable, outside-touchable popup close when the user
		// taps elsewhere on versions that require one.
		m_oPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		
		TextView textThis = (TextView) mView.findViewById(R.id.text1);
		textThis.setOnClickListener(this);
		textThis.setText(R.string.string_trace_this_cancel);
		
		TextView textAll = (TextView) mView.findViewById(android.support.v4.R.id.text2);
		textAll.setOnClickListener(this);
		textAll.setText(R.string.string_trace_all_cancel);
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
		// Horizontal centre of the popup matches the anchor's: an anchor from 50 to 150 with
		// content 80 wide gives x = 150 - 40 - 50 = 60.
		return rect.right - getContentWidth()/2 - width/2;
	}
	
	private int getPopupPositionY(Rect rect) 
	{	
		return rect.top - getContentHeight();
	}
	
	private int getContentWidth()
	{
		int width = mView.getWidth();
		// A width of 0 means no layout pass yet, so an unconstrained measure supplies the natural
		// width instead.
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
		// Measures the content when it has no layout width yet and takes the measured height, so
		// the popup can sit right above the anchor's top.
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
			m_oCoreinInterface.setWordTrackApplyChange(4);
		}
		else if( id == android.support.v4.R.id.text2 )
		{
			m_oCoreinInterface.setWordTrackApplyChange(5);
		}
		
		// Reached for either label, so any tap closes the popup after reporting its code.
		m_oPopupWindow.dismiss();
	}
}
