/*
 * Popup window that is both the display the menu manager drives and a menu command of its own. The
 * constructor inflates the menu_popup layout sized to its content; show and execute write into the
 * layout's text view and then display the window. Show places it as a drop-down from an anchor,
 * while execute places it at given coordinates and reports open and closed state to one status
 * listener.
 */
package com.privenex.akaribbon.rule.external;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privenex.akaribbon.R;
import com.privenex.akaribbon.rule.RibbonCommand;
import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonExecuteStatusListener;

public class RibbonMenuPopup extends PopupWindow implements RibbonCommand  {
	RibbonExecuteStatusListener mExecuteStatusListener;
	
	public RibbonMenuPopup(Context context) {
		super(context);
		
		// Wrap-content both ways, so the window takes the size of the inflated layout.
		setWindowLayoutMode(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		
		View view = View.inflate(context, R.layout.menu_popup, null);
		setContentView(view);
		
		// 외부를 클릭할 경우 팝업을 없앤다.
		setOutsideTouchable(true);
	}
	
	public void show(View anchor, int x, int y, String text) {
		View view = getContentView();
		TextView textView = (TextView)view.findViewById(R.id.text);
		
		// The text view is looked up by id on each call; if the layout lacks it, the text is
		// skipped but the popup still shows.
		if (textView != null) {
			textView.setText(text);
		}

		// x and y are offsets from the anchor's bottom-left corner, not screen coordinates.
		showAsDropDown(anchor, x, y);
	}

	@Override
	public RibbonCommandCategory getCommandCategory(RibbonCommandEvent ce) {
		return RibbonCommandCategory.MENU;
	}
	
	@Override
	public boolean execute(RibbonCommandCategory category, RibbonCommandEvent ce, Object... params) {
		// Same parameter layout as the menu manager: params[1] is a View whose window hosts the
		// popup, params[2] and params[3] are boxed Integer coordinates, and params[0] is not read.
		View anchor = (View)params[1];
		int x = (Integer)params[2];
		int y = (Integer)params[3];
		
		View view = getContentView();
		TextView textView = (TextView)view.findViewById(R.id.text);
	
		if( textView != null){
			switch (ce) {
			case NONE: textView.setText("received NONE event"); break;
			case MAX: textView.setText("received MAX event"); break;
			default:
				break;
			}
		}
		
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				if(mExecuteStatusListener != null) {
					mExecuteStatusListener.OnChangeStatus(false);
				}
			}
		});
		
		// With NO_GRAVITY, x and y count from the top-left of the anchor's window rather than from
		// the anchor.
		showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
		
		if(mExecuteStatusListener != null) {
			mExecuteStatusListener.OnChangeStatus(true);
		}
		
		return true;
	}
	
	@Override
	public boolean isEnable(RibbonCommandEvent ce) {
		return true;
	}

	@Override
	public boolean isChecked(RibbonCommandEvent ce) {
		return false;
	}

	@Override
	public int isVisible(RibbonCommandEvent ce) {
		return 0;
	}

	@Override
	public String getTitle(RibbonCommandEvent ce) {
		return null;
	}

	@Override
	public String getDescription(RibbonCommandEvent ce) {
		return null;
	}
	
	@Override
	public void registerExecuteStatusListener(RibbonExecuteStatusListener listener) {
		mExecuteStatusListener = listener;
	}

	@Override
	public void unRegisterExecuteStatusListener(RibbonExecuteStatusListener listener) {
		if(mExecuteStatusListener == listener) {
			mExecuteStatusListener = null;
		}
	}
}
