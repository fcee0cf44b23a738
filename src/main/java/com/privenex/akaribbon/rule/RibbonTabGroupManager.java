/*
 * Base for the view that hosts the ribbon tabs, tying a show/hide check box to a content listener.
 * Subclasses supply the holder view, the tab view and the check box. init must run once the check
 * box exists, so that its changes reach onCheckedChanged, which forwards the checked state to the
 * OnRibbonContentListener. The getters and setters act on those views and fall back to fixed
 * defaults when a subclass returns null.
 */
package com.privenex.akaribbon.rule;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

public abstract class RibbonTabGroupManager implements CompoundButton.OnCheckedChangeListener {
	protected abstract View getRibbonTabHolder();
	public abstract void initRibbonTabHolder(ViewGroup aRibbonFrame);
	protected abstract View getRibbonTabView();
	protected abstract CheckBox getShowHideCheckBox();
	public abstract void updateRibbonTabStatus();
	public abstract void onChangeLocal();
	
	protected Activity mActivity;
	/**
	 * Does nothing if the subclass has no check box yet, so calling it before the view is built
	 * leaves the toggle unwired.
	 */
	protected void init(){
		CheckBox oShowHide = getShowHideCheckBox();
		if (oShowHide!=null){
			oShowHide.setOnCheckedChangeListener(this);
		}
	}
	public interface OnRibbonContentListener{
		void onRibbonContentShowHide(boolean aInSflow);
	};
	public RibbonTabGroupManager(Activity aActivity){
		mActivity = aActivity;
	}	
	private OnRibbonContentListener mOnRibbonContentListener; 
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		sendRibbonContentShowHide(isChecked);
	}
	public void setOnRibbonContentListener(OnRibbonContentListener aOnRibbonContentListener) {
		mOnRibbonContentListener = aOnRibbonContentListener;
	}
	public OnRibbonContentListener getOnRibbonContentLIstener() {
		return mOnRibbonContentListener;
	}
	protected void sendRibbonContentShowHide(boolean aInSflow) {
		if (mOnRibbonContentListener!=null){
			mOnRibbonContentListener.onRibbonContentShowHide(aInSflow);
		}
	}

	/**
	 * Changing the check box state fires onCheckedChanged, so the content listener is notified as
	 * well.
	 */
	public void setRibbonContentShow(boolean aShow) {
		CheckBox oShowHide = getShowHideCheckBox();
		if (oShowHide!=null){
			oShowHide.setChecked(aShow);
		}
	}
	public boolean isRibbonContentShow() {
		CheckBox oShowHide = getShowHideCheckBox();
		if (oShowHide!=null){
			return oShowHide.isChecked();
		} 
		return false;
	}
	
	public void setRibbonTabVisible(int aVisible) {
		View view = getRibbonTabHolder();
		if (view!=null){
			view.setVisibility(aVisible);
		}
	}
	/**
	 * Returns View.GONE when there is no holder view, so a missing holder reads as hidden.
	 */
	public int getRibbonTabVisible() {
		View view = getRibbonTabHolder();
		if (view!=null){
			return view.getVisibility();
		} 
		return View.GONE;
	}
	
	public void setShowHideEnable(boolean aEnable) {
		if (getShowHideCheckBox()!=null){
			getShowHideCheckBox().setEnabled(aEnable);
		}
	}
	public boolean isShowHideEnable() {
		if (getShowHideCheckBox()!=null){
			return getShowHideCheckBox().isEnabled();
		}
		return false;
	}

	/**
	 * The base has no custom container; the top-line methods below do nothing, and
	 * getTopLineVisible returns -1.
	 */
	public FrameLayout getCustomContainerView(){
		return null;
	}
	
	public void setTopLineVisible(int aVisible) {}
	public int getTopLineVisible(int aVisible) { return -1; }
	public void setTopLineBackgroundColor(int aColor) {}
}
