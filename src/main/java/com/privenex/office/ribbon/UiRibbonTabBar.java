/*
 * Ribbon tab bar on top of RibbonTabGroupManager: the constructor inflates the action bar layout
 * and finds the tab group, scroll content and show/hide checkbox. initRibbonTabHolder then
 * attaches that view and sets up the title. The base class reaches the views through the
 * overridden getters.
 */
package com.privenex.office.ribbon;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.privenex.akaribbon.rule.RibbonTabGroupManager;
import com.privenex.akaribbon.rule.ui.RibbonTabGroup;
import com.word.office.document.word.reader.R;

class UiRibbonTabBar extends RibbonTabGroupManager {

	public interface OnRibbonShowHideListener {
		void onRibbonShowHide(boolean isShown);
	}

	private View mView;
	private View mHolder;
	private OnRibbonShowHideListener mOnRibbonShowHideListener;

	private CheckBox mShowHideCheckBox;
	private RibbonTabGroup m_oTabGroup;
	private HorizontalScrollView m_oContentView;

	public UiRibbonTabBar(Activity activity) {
		super(activity);
		// Inflated with a null parent; initRibbonTabHolder later supplies MATCH_PARENT layout
		// params when adding it.
		mView = ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.ribbon_custom_actionbar_layout, null);
		m_oTabGroup = (RibbonTabGroup) mView.findViewById(R.id.grp_order);
		m_oContentView = (HorizontalScrollView) mView.findViewById(R.id.content);
		mShowHideCheckBox = (CheckBox) mView.findViewById(R.id.show_hide_btn);
	}

	@Override
	public void initRibbonTabHolder(ViewGroup holder) {
		mHolder = holder;
		holder.addView(mView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// init runs after the view is in the holder and before the title is set up;
		// getRibbonTabHolder returns null until this method stores the holder.
		init();
		initDocumentButton();
	}
	
	@Override
	public void onChangeLocal( ) {
		updateDocumentTitle();					
	}

	private void updateDocumentTitle( ){
		TextView oDocTitle = (TextView) mView.findViewById(R.id.title);
		// The text is set from a string resource, so each call picks up the current resources.
		oDocTitle.setText( R.string.string_ribbon_document_menu );
	}
	
	private void initDocumentButton(){
		updateDocumentTitle( );
			
		TypedArray typedArray = mActivity.getTheme().obtainStyledAttributes(R.styleable.ThemeRibbon);
		TextView oDocTitle = (TextView) mView.findViewById(R.id.title);
		oDocTitle.setTextColor(typedArray.getColorStateList(9));
		
		// On API level 16 and lower the title width is fixed; measure(0, 0) uses UNSPECIFIED
		// specs, so a title measuring 100 px gets width 124.
		if (Build.VERSION.SDK_INT <= 16) {
			// 측정한 너비에 여백을 더해 너비를 고정
			oDocTitle.measure(0, 0);
			int originWidth = oDocTitle.getMeasuredWidth();
			oDocTitle.setWidth(originWidth + 24);	
		}
	}
	
	@Override
	public void updateRibbonTabStatus(){
		
	}
	
	@Override
	protected CheckBox getShowHideCheckBox() {
		return mShowHideCheckBox;
	}

	@Override
	protected View getRibbonTabView() {
		return m_oTabGroup;
	}

	@Override
	protected View getRibbonTabHolder() {
		return mHolder;
	}

	public RibbonTabGroup getRibbonTabGroup() {
		return m_oTabGroup;
	}
	
	/**
	 * Compares with equals against direct children only, so focus on a view nested deeper inside a
	 * tab does not count.
	 */
	public boolean isFocused() {
		// RibbonTabGroup의 자식 View에 포커스가 있으면 true return 
		View p = mActivity.getCurrentFocus();
		if (p == null) {
			return false;
		}
		
		for (int i = 0; i < m_oTabGroup.getChildCount(); i++) {
			if (m_oTabGroup.getChildAt(i).equals(p)) {
				return true;
			}
		}
		
		return false;
	}
}
