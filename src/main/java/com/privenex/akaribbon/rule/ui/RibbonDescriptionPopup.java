package com.privenex.akaribbon.rule.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privenex.akaribbon.R;

/**
 * PopupWindow that displays help of ribbon
 * 
 * @see RibbonUnit
 */
public class RibbonDescriptionPopup extends PopupWindow {
	
	/**
	 * Constructor(sets default values)
	 * 
	 * @param context
	 */
	public RibbonDescriptionPopup(Context context) {
		super(context);
		
		View contentView = View.inflate(context, R.layout.description_view, null);	
		setContentView(contentView);
		
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		
		// Being non-focusable keeps key focus on the ribbon, and outside touches dismiss the
		// popup.
		setFocusable(false);
		setOutsideTouchable(true);

		// A non-null background is set so that outside-touch dismissal works on PopupWindow.
		setBackgroundDrawable(new BitmapDrawable(context.getResources()));
	}

	/**
	 * Set contents of PopupWindow
	 * 
	 * @param contents
	 */
	public void setContents(String contents) {
		
		TextView textView = (TextView)getContentView().findViewById(R.id.description);
		if(textView != null) textView.setText(contents);
	}
	
	
	/**
	 * Set title of PopupWindow
	 * 
	 * @param title
	 */
	public void setTitle(String title) {
		
		TextView textView = (TextView)getContentView().findViewById(R.id.title);
		if(textView != null) textView.setText(title);
	}
}
