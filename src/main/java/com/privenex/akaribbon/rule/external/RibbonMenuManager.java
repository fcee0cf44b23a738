/*
 * Menu-category command that owns one popup, built from the constructor's context and reused by
 * every execute call. NONE and MAX show the popup below an anchor and report the open state to at
 * most one status listener: true right after showing, false on dismiss. Other events do nothing.
 */
package com.privenex.akaribbon.rule.external;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import com.privenex.akaribbon.rule.RibbonCommand;
import com.privenex.akaribbon.rule.RibbonCommandCategory;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.akaribbon.rule.RibbonExecuteStatusListener;

public class RibbonMenuManager implements RibbonCommand {
	private RibbonMenuPopup popup;
	/**
	 * Single listener slot; registering replaces any earlier one, and every notification checks it
	 * for null.
	 */
	RibbonExecuteStatusListener mExecuteStatusListener;
	
	// 생성자
	public RibbonMenuManager(Context context) {
		popup = new RibbonMenuPopup(context);
	}
	
	@Override
	public RibbonCommandCategory getCommandCategory(RibbonCommandEvent ce) {
		return RibbonCommandCategory.MENU;
	}

	@Override
	public boolean execute(RibbonCommandCategory category, RibbonCommandEvent ce, Object... params) {

		switch (ce) {
		case NONE: {
			// params[0] is not read; params[1] must be the anchor View, and params[2] and
			// params[3] boxed Integers, so fewer than four entries or a null offset throw.
			View anchor = (View)params[1];
			int x = (Integer)params[2];
			int y = (Integer)params[3];
			
			// The shared popup's dismiss listener is replaced on each call, so exactly one of them
			// reports the close.
			popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					if(mExecuteStatusListener != null) {
						mExecuteStatusListener.OnChangeStatus(false);
					}
				}
			});
			popup.show(anchor, x, y, "NONE event popup");
			
			if(mExecuteStatusListener != null) {
				mExecuteStatusListener.OnChangeStatus(true);
			}
		}
		break;
		
		case MAX: {
			View anchor = (View)params[1];
			int x = (Integer)params[2];
			int y = (Integer)params[3];
			
			popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					if(mExecuteStatusListener != null) {
						mExecuteStatusListener.OnChangeStatus(false);
					}
				}
			});
			popup.show(anchor, x, y, "MAX event popup");
			
			if(mExecuteStatusListener != null) {
				mExecuteStatusListener.OnChangeStatus(true);
			}
		}
		break;

		default:
			break;
		}
		
		return true;
	}

	@Override
	public boolean isEnable(RibbonCommandEvent ce) {
		return false;
	}

	@Override
	public boolean isChecked(RibbonCommandEvent ce) {
		return false;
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
	public int isVisible(RibbonCommandEvent ce) {
		return 0;
	}
	
	@Override
	public void registerExecuteStatusListener(RibbonExecuteStatusListener listener) {
		mExecuteStatusListener = listener;
	}

	@Override
	public void unRegisterExecuteStatusListener(RibbonExecuteStatusListener listener) {
		// Only the listener currently held is cleared; another instance leaves it in place.
		if(mExecuteStatusListener == listener) {
			mExecuteStatusListener = null;
		}
	}
}
