/*
 * Builds the inline context popups for a document view: a horizontal bar of text buttons, an
 * optional "more" dropdown list and a sub-menu dialog. createMainPopup must run first, because it
 * stores mInlineId and the main layout that createMorePopup, getMorePopupWidth and the measure
 * getters read. Each function list comes from InlineType for that id and the subclass's doc type.
 * It is filtered through isEnableFunction, and each surviving entry is then enabled or hidden
 * through checkEnable. The focus flag applies to the popups and to the rows the adapters build
 * later.
 */
package com.privenex.office.uxcontrol.inlinepopup.inlineButton;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privenex.googleservice.translation.GoogleTranslationHelper;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.akaribbon.rule.ui.CheckableLinearLayout;
import com.privenex.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction;
import com.privenex.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction.FunctionType;
import com.privenex.office.uxcontrol.inlinepopup.inlineFunction.UiInlineFunction.InlineType;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class UiInlineButton {
	/**
	 * Ordinal into InlineType.values(); set by createMainPopup and reused by the more popup and
	 * the width calculation.
	 */
	protected int mInlineId;
	protected Activity mActivity;
	/**
	 * Created once per instance in the constructor; subclasses query it for translation
	 * availability.
	 */
	protected GoogleTranslationHelper mTranslationHelper;
	/**
	 * Object-state flags written by enableObjectState according to its state code.
	 */
	protected boolean mIsHyperLink;
	protected boolean mIsMemo;
	protected boolean mIsAddMemo;
	protected boolean mIsPhoneNumber;
	protected boolean mIsChangeCase;

	private LinearLayout mLlMainMenu;
	private LinearLayout mLlMoreMenu;
	private LinearLayout mLlSubMenu;

	private PopupWindow mMainPopup;
	private PopupWindow mMorePopup;
	private PopupWindow mSubPopup;

	private AlertDialog mSubPoupDialog;
	/**
	 * Click listener for more-list rows; it is the constructor's second argument.
	 */
	private View.OnClickListener mOnClickMoreListener;
	/**
	 * Sub-menu row listener, replaced on every createSubMenuButtons call.
	 */
	private View.OnClickListener mOnClickSubListener;
	/**
	 * Applied to the popups, the more button and the adapter rows as they are created.
	 */
	private boolean m_bFocusable = false;
	
	/**
	 * Extra width in dp added to the widest more-item label in getMorePopupWidth.
	 */
	private final int POPUP_WIDTH_MARGINS = 60;
	public UiInlineButton(Activity a_mActivity , View.OnClickListener a_focusChangeListener) {
		mActivity = a_mActivity;
		mOnClickMoreListener = a_focusChangeListener;
		mTranslationHelper = new GoogleTranslationHelper(mActivity);
	}


	public PopupWindow createMainPopup(int a_inilineId, View.OnClickListener a_clickListener, View.OnClickListener a_morePopupListener ) {
		
		// An id of -1 means there is no inline type, so no popup is built.
		if ( a_inilineId == -1 )
			return null;
		
		this.mInlineId = a_inilineId;
		// A fresh main layout is inflated on each call, so buttons from a previous call are not
		// kept.
		mLlMainMenu = (LinearLayout) View.inflate(mActivity, R.layout.toast_menu_popup, null);
		
		// Returns null when no function survives filtering or every built button is disabled.
		if ( createMainButtons(a_clickListener, a_morePopupListener) == false ) {
			return null;
		}
		
		// A previous popup that is still showing is dismissed before its reference is replaced;
		// afterwards it could no longer be reached through this object.
		if (mMainPopup != null && mMainPopup.isShowing()) {
			mMainPopup.dismiss();
		}
		mMainPopup = new PopupWindow(mLlMainMenu);
			
		if ( m_bFocusable == true ){
			mMainPopup.setFocusable(true);
		}else{
			mMainPopup.setFocusable(false);
		}
		
		// Setting a background lets outside-touchable take effect; a button bar needs no input
		// method.
		mMainPopup.setBackgroundDrawable(new BitmapDrawable(mActivity.getResources()));
		mMainPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
		mMainPopup.setOutsideTouchable(true);
		
		return mMainPopup;
	}

	/**
	 * Stores the flag for popups built later and applies it to any popup and main button holder
	 * already built.
	 */
	private void setFocusablePopup(boolean a_Foucsable){
		m_bFocusable = a_Foucsable;
		if ( mMainPopup != null )
			mMainPopup.setFocusable(a_Foucsable);	
		
		if ( mMorePopup != null )
			mMorePopup.setFocusable(a_Foucsable);	
		
		if ( mSubPopup != null )
			mSubPopup.setFocusable(a_Foucsable);	
		
		if ( mLlMainMenu != null ){
			View btnLayout = mLlMainMenu.findViewById(R.id.toast_menuitem_button_holder);
			if ( btnLayout != null ){
				btnLayout.setFocusable(a_Foucsable);
			}	
		}
	}

	/**
	 * Must follow createMainPopup because it reads mInlineId; returns null when the more list is
	 * empty or no row is enabled.
	 */
	public PopupWindow createMorePopup() {
		mLlMoreMenu = (LinearLayout) View.inflate(mActivity, R.layout.toast_menu_popup_more, null);
		if ( createMoreButtons() == false ) {
			return null;
		}
		
		if (mMorePopup != null && mMorePopup.isShowing()) {
			mMorePopup.dismiss();
		}
		
		// The width comes from the widest label text, not from measuring the list rows.
		int moreMenueWidth = getMorePopupWidth();
		mMorePopup = new PopupWindow(mLlMoreMenu, moreMenueWidth,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		mMorePopup.setClippingEnabled(true);
		if ( m_bFocusable == true ){
			mMorePopup.setFocusable(true);
		}else{
			mMorePopup.setFocusable(false);
		}
				
		mMorePopup.setBackgroundDrawable(new BitmapDrawable(mActivity.getResources()));
		mMorePopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
		mMorePopup.setOutsideTouchable(true);
			
		// Measuring with unspecified specs gives the content height, which already includes the
		// list height set in createMoreButtons.
		mLlMoreMenu.measure(0, 0);
		mMorePopup.setWidth(moreMenueWidth);
		mMorePopup.setHeight(mLlMoreMenu.getMeasuredHeight());
		
		return mMorePopup;
	}

	/**
	 * Here a_functionIndex is used as an InlineType ordinal, not a FunctionType one; null is
	 * returned when that list is empty or no row is enabled.
	 */
	public Dialog createSubPopup(int a_functionIndex,  View.OnClickListener a_clickListener) {
		
		mLlSubMenu = (LinearLayout) View.inflate(mActivity, R.layout.toast_menu_popup_sub, null);
		if ( createSubMenuButtons(a_functionIndex, a_clickListener) == false ) {
			return null;
		}

		// The sub menu is shown as an untitled dialog holding the list layout rather than as a
		// PopupWindow.
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle(null);
		builder.setView(mLlSubMenu);
		mSubPoupDialog = builder.create();
				
		return mSubPoupDialog;
	}

	public int getInlineId() {
		return this.mInlineId;
	}

	/**
	 * The measure getters need the matching layout to have been inflated first; measure(0, 0) uses
	 * unspecified specs, so the result is the natural content size.
	 */
	public int getMenuMeasuredWidth() {
		mLlMainMenu.measure(0, 0);
		return mLlMainMenu.getMeasuredWidth();
	}

	public int getMenuMeasuredHeight() {
		mLlMainMenu.measure(0, 0);
		return mLlMainMenu.getMeasuredHeight();
	}
	
	public int getMoreMeasuredWidth() {
		mLlMoreMenu.measure(0, 0);
		return mLlMoreMenu.getMeasuredWidth();
	}
	
	public int getMoreMeasuredHeight() {
		mLlMoreMenu.measure(0, 0);
		return mLlMoreMenu.getMeasuredHeight();
	}

	private boolean createMainButtons(View.OnClickListener a_click, View.OnClickListener a_morePopupListener) {
		// The list for the current inline type and doc type is filtered by isEnableFunction before
		// any button is built.
		ArrayList <Integer> mainInlineArray = getButtonTypeList(InlineType.values ()[mInlineId].getFunctionList(convertDocType()));
		if (mainInlineArray == null || mainInlineArray.size() <= 0 ) {
			return false;
		}
		boolean bCreate = false;
		Iterator <Integer> ptr = mainInlineArray.iterator();
		int functionLength = mainInlineArray.size();
		LinearLayout btnImageButton = null;
		TextView  tvText = null;
		int iFuncType = 0;
		ArrayList <LinearLayout> buttonLayout = new ArrayList<LinearLayout>();
		for( int i =0;i<functionLength; i++) {
			iFuncType = ptr.next().intValue();
			// The layout is chosen by position. A single button with no more-items gets the single
			// layout and the first button gets the left layout. The last button gets the right
			// layout unless more-items exist, and the rest use the middle layout. With three
			// functions and more-items present the order is left, middle, middle.
			if ( functionLength == 1 && // 버튼 한개 & MORE버튼 없음
					getButtonTypeList(InlineType.values ()[mInlineId].getMoreFunctionList(convertDocType())).size() < 1){
				btnImageButton = (LinearLayout) View.inflate(mActivity, R.layout.toast_menu_single_text_button, null);// 한개
			}
			else if ( i == 0  ) {
				btnImageButton = (LinearLayout) View.inflate(mActivity, R.layout.toast_menu_left_text_buttons, null);// 첫번째
			}
			else if( i == functionLength-1) {
				if ( getButtonTypeList(InlineType.values ()[mInlineId].getMoreFunctionList(convertDocType())).size() > 0 ) // MORE버튼이 있는 경우
					btnImageButton = (LinearLayout) View.inflate(mActivity, R.layout.toast_menu_text_buttons, null);// 중간, 오른쪽
				else
					btnImageButton = (LinearLayout) View.inflate(mActivity, R.layout.toast_menu_right_text_buttons, null);// 마지막
			}
			else{
				btnImageButton = (LinearLayout) View.inflate(mActivity, R.layout.toast_menu_text_buttons, null);// 중간
			}
			tvText = (TextView) btnImageButton.findViewById(R.id.toast_menuitem_button);
			tvText.setText(getTextResId(iFuncType));
			// The tag carries the FunctionType ordinal, so the one shared click listener can tell
			// the buttons apart.
			tvText.setTag(iFuncType);
			tvText.setContentDescription(mActivity.getResources().getString(getTextResId(iFuncType)));
			tvText.setEnabled(checkEnable(iFuncType));


			tvText.setOnClickListener(a_click);
			// A disabled button is hidden but its layout is still added; only enabled buttons make
			// the method report success.
			if ( tvText.isEnabled() ){
				bCreate = true;
			}else{
				tvText.setVisibility(View.GONE);
			}
			buttonLayout.add(btnImageButton);
			mLlMainMenu.addView(btnImageButton);
		} 

		// The more button is added only when at least one more-item passes both isEnableFunction
		// and checkEnable.
		boolean isVisiable = false;
		if ( InlineType.values ()[mInlineId].getMoreFunctionList(convertDocType()).size() > 0 ) {
			ArrayList<Integer> moreArray = getButtonTypeList(InlineType.values ()[mInlineId].getMoreFunctionList(convertDocType()));
			if ( moreArray != null && moreArray.size() > 0 ){
				MoreArrayAdapter adapter = new MoreArrayAdapter(mActivity, R.layout.toast_more_popup_item, moreArray);

				for ( int i = 0; i < moreArray.size(); i++ ){
					if ( adapter.isItemEnabledbyPosition(i)){
						isVisiable = true;
					}
				}
			}

		}
		if ( isVisiable ){
			CheckableLinearLayout btnTextMore = (CheckableLinearLayout) View.inflate(mActivity, R.layout.toast_menu_buttons_more, null);
			btnTextMore.setOnClickListener(a_morePopupListener);
			btnTextMore.setContentDescription(mActivity.getResources().getString(R.string.string_contextmenu_object_more));
			if ( m_bFocusable == true ){
				btnTextMore.setFocusable(true);
			}else{
				btnTextMore.setFocusable(false);
			}
			ImageButton ibText = (ImageButton) btnTextMore.findViewById(R.id.toast_menuitem_button);		
			ibText.setImageDrawable(CommonControl.getEnableStateDrawable(mActivity, R.drawable.p7_ed_ico_menu));
			// Tagged with the MORE ordinal, the same way function buttons carry their own
			// ordinals.
			ibText.setTag(FunctionType.MORE.ordinal());
			ibText.setContentDescription(mActivity.getResources().getString(R.string.string_contextmenu_object_more));
			mLlMainMenu.addView(btnTextMore);
		}else if ( functionLength != 1 ){
				int iPaddingBottom = tvText.getPaddingBottom();
				int iPaddingTop = tvText.getPaddingTop();
				int iPaddingRight = tvText.getPaddingRight();
				tvText.setPadding(tvText.getPaddingLeft(), iPaddingTop, iPaddingRight, iPaddingBottom);	
		}
		
		
		checkInlineMainWidthSize (buttonLayout);
		return bCreate;
	}
	
	/**
	 * Shrinks the bar in two steps when its natural width exceeds the decor view. First every
	 * listed button gets the smaller text size. If the bar is still too wide, each button's left
	 * padding is cut to 70 percent, so 20 px becomes 14. The more button is not in the list and
	 * keeps its size.
	 */
	private void checkInlineMainWidthSize (ArrayList <LinearLayout> allbuttonLayout) {
		
		mLlMainMenu.measure(0, 0);
		if (mLlMainMenu.getMeasuredWidth() > mActivity.getWindow().getDecorView().getWidth()) {
			for (LinearLayout btnImageButton : allbuttonLayout) {
				TextView tvText = (TextView) btnImageButton.findViewById(R.id.toast_menuitem_button);
				tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mActivity.getResources().getDimensionPixelSize(R.dimen.inline_popup_text_size_small));
			}
			mLlMainMenu.measure(0, 0);
			if (mLlMainMenu.getMeasuredWidth() > mActivity.getWindow().getDecorView().getWidth()) {
				for (LinearLayout btnImageButton : allbuttonLayout) {
					TextView tvText = (TextView) btnImageButton.findViewById(R.id.toast_menuitem_button);
					tvText.setPadding((int)(tvText.getPaddingLeft()*0.7), tvText.getPaddingTop(), tvText.getPaddingRight(), tvText.getPaddingBottom());
				}
			}
		}
	}
	
	private boolean createMoreButtons() {
		
		// Uses mInlineId from the most recent createMainPopup call.
		ArrayList <Integer> moreArray = getButtonTypeList(InlineType.values ()[mInlineId].getMoreFunctionList(convertDocType()));
		if ( moreArray ==null || moreArray.size() <= 0 ) {
			return false;
		}

		boolean bCreate = false;
		MoreArrayAdapter adapter = new MoreArrayAdapter(mActivity, R.layout.toast_more_popup_item, moreArray);
		
		ListView moreListView = (ListView) mLlMoreMenu.findViewById(R.id.inline_more_popup_list);
		moreListView.setItemsCanFocus(true);
		moreListView.setAdapter(adapter);
		moreListView.setDivider(new ColorDrawable(Color.TRANSPARENT));
		
		int totalHeight = 0;
		final int maxVisableItems = getMaxCisibleMorePopup();
		int desireCount = Math.min( maxVisableItems, adapter.getCount() );
		
		for ( int i = 0; i < desireCount; i++ ){
			View view = adapter.getView( i, null, moreListView);
			if ( view != null ){
				view.measure(0, 0);
				totalHeight = totalHeight + view.getMeasuredHeight();
			}
			// bCreate becomes true as soon as any measured row is enabled according to
			// checkEnable.
			if ( view.isEnabled() ){
				bCreate = true;
			}
		}
		
		// Example: with eight items, five rows are summed above, and half of the first row's
		// height is added, giving five and a half rows of height.
		if ( adapter.getCount() > 5 ){
			View headerView = adapter.getView( 0, null, moreListView);
			headerView.measure(0, 0);
			int halfHeight = (int) (headerView.getMeasuredHeight()/2);
			totalHeight += halfHeight;
		}
		

		// The computed height replaces the list's layout height, so the later measure in
		// createMorePopup picks it up.
		mLlMoreMenu.measure(0, 0);
		ViewGroup.LayoutParams listLayoutParams = moreListView.getLayoutParams();
		listLayoutParams.height = totalHeight;
		
		moreListView.setLayoutParams(listLayoutParams);
		
		moreListView.requestLayout();
		
		if ( m_bChangedMainFunctionCount == true ){
			UiInlineFunction.InlineType.values()[mInlineId].restoreVisibleFunctionLength();
			m_bChangedMainFunctionCount = false;
		}
		
		return bCreate;
	}
	

	/**
	 * Builds the sub-menu rows and sets the list height from them; bCreate becomes true as soon as
	 * any built row is enabled.
	 */
	private boolean createSubMenuButtons(int a_functionIndex,  View.OnClickListener a_clickListener) {
		ArrayList <Integer> subInlineArray = getButtonTypeList(InlineType.values()[a_functionIndex].getFunctionList(convertDocType()));
		if ( subInlineArray ==null || subInlineArray.size() <= 0 )
			return false;
		
		boolean bCreate = false;
		mOnClickSubListener = a_clickListener;
		SubArrayAdapter adapter = new SubArrayAdapter(mActivity, R.layout.toast_sub_popup_buttons, subInlineArray);
		
		ListView subListView = (ListView) mLlSubMenu.findViewById(R.id.toast_menuitem_popup_sub_content);
		subListView.setItemsCanFocus(true);
		subListView.setAdapter(adapter);
		
		int totalHeight = 0;
		final int maxVisableItems = getMaxCisibleMorePopup();
		int desireCount = Math.min( maxVisableItems, adapter.getCount() );
		
		// All rows are measured here, not only the first five; desireCount is used only for the
		// divider allowance below.
		for ( int i = 0; i < subInlineArray.size(); i++ ){
			View view = adapter.getView( i, null, subListView);
			if ( view != null ){
				view.measure(0, 0);
				totalHeight += view.getMeasuredHeight();
			}
			if ( view.isEnabled() ){
				bCreate = true;
			}
		}
		
		if ( adapter.getCount() > 5 ){
			View headerView = adapter.getView( 0, null, subListView);
			headerView.measure(0, 0);
			int halfHeight = (int) (headerView.getMeasuredHeight()/2);
			totalHeight += halfHeight;
		}
		

		// Adds divider height for desireCount plus three gaps; with a 2 px divider and four items
		// that is 2 * 7 = 14 px.
		int margin = subListView.getDividerHeight();
		totalHeight+=margin*(desireCount + 3);
		mLlSubMenu.measure(0, 0);
		ViewGroup.LayoutParams listLayoutParams = subListView.getLayoutParams();
		// The list fills the dialog width, and its height is the computed total.
		listLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
		listLayoutParams.height = totalHeight;
		
		subListView.setLayoutParams(listLayoutParams);
		
		subListView.requestLayout();
		return bCreate;
	}

	/**
	 * Maps a state code to one flag: 0 memo, 1 hyperlink, 2 phone number, 4 add-memo, 5 change
	 * case; code 3 and any other code change nothing.
	 */
	public void enableObjectState(int a_objectState, boolean a_bEnable) {
		switch (a_objectState) {
		case 0:
			mIsMemo =  a_bEnable;
			break;
		case 1:
			mIsHyperLink = a_bEnable;
			break;
		case 2:
			mIsPhoneNumber = a_bEnable;
			break;
		case 4:
			mIsAddMemo = a_bEnable;
			break;
		case 5:
			mIsChangeCase = a_bEnable;
			break;
		default:
			break;
		}
	}

	/**
	 * Keeps the entries for which the subclass's isEnableFunction returns true, in their original
	 * order and with duplicates kept.
	 */
	private ArrayList <Integer> getButtonTypeList(ArrayList <Integer> a_itemList ){
		
		ArrayList <Integer> buttonTypeList = new ArrayList<Integer>(); 
		for ( int i : a_itemList ) {
			if ( isEnableFunction(i) == true ){
				buttonTypeList.add(i);
			}
		}
		return buttonTypeList;
	}

	/**
	 * Doc type passed to InlineType to choose the function lists.
	 */
	protected abstract int convertDocType();

	/**
	 * Decides a button's enabled state; disabled main buttons and more rows are hidden.
	 */
	protected abstract boolean checkEnable(int a_functionIndex);

	protected abstract boolean checkVisiable(int a_functionIndex);
	
	/**
	 * Filter applied before anything is built; a false result drops the function from the list
	 * entirely.
	 */
	protected abstract boolean isEnableFunction(int a_functionIndex);
	
	/**
	 * Both lookups treat the int as a FunctionType ordinal.
	 */
	private int getTextResId(int a_functionIndex) {
		return FunctionType.values()[a_functionIndex].getTextId();
	}

	private int getIconResID(int a_functionIndex) {
		return FunctionType.values()[a_functionIndex].getIconId();
	}

	public void setFocusable(boolean a_Focusable) {
		setFocusablePopup(a_Focusable);
	}
	
	private boolean m_bChangedMainFunctionCount = false;
	/**
	 * more popup의 가로 길이를 계산하여 반환해 준다.
	 * @return 해당 가로길이를 반환해 준다.
	 */
	public int getMorePopupWidth() {
		// Each label is measured with the row's own Paint, so the width follows that text style.
		// For example, labels of 120 and 95 px give 120 plus 60 dp converted to pixels.
		ArrayList <Integer> moreArray = getButtonTypeList(InlineType.values ()[mInlineId].getMoreFunctionList(convertDocType()));
		LayoutInflater li = (LayoutInflater)mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View tempView = li.inflate( R.layout.toast_more_popup_item, null);
		TextView tvItem = (TextView) tempView.findViewById( R.id.toast_menuitem_text );
		Paint paint = tvItem.getPaint();
		float width;
		
		int maxWidth = 0;
		for ( int i : moreArray ){
			width = paint.measureText(mActivity.getString(getTextResId(i)));
			if ( maxWidth < width )
				maxWidth = (int)width;
		}
		 
		maxWidth = maxWidth + EditorUtil.dipToPixel(mActivity, POPUP_WIDTH_MARGINS);
		return maxWidth;
	}
	
	/**
	 * Fixed cap of five visible rows used for the list heights.
	 */
	private int getMaxCisibleMorePopup(){
		final int VISABLE_MORE_POPUP = 5;
		return VISABLE_MORE_POPUP;
	}
	
	/**
	 * Rows carry FunctionType ordinals; getView binds the label, the enabled state and the more
	 * click listener.
	 */
	private class MoreArrayAdapter extends ArrayAdapter<Integer> {
		private int mResId;
		public MoreArrayAdapter(Context context, int resource, ArrayList<Integer> list ) {
			super (context, resource, list);
			mResId	= resource;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int iFuncType = getItem(position);

			// Reuses a supplied row when one is given; createMoreButtons passes null, so its
			// measuring always inflates a new row.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(mResId, null);
			}

			TextView tvItem = (TextView) convertView.findViewById(R.id.toast_menuitem_text);
			tvItem.setText( getTextResId(iFuncType));
			// Disabled rows are set to GONE, and only enabled rows get the tag, listener and focus
			// state.
			convertView.setEnabled(checkEnable(iFuncType));
			
			if ( convertView.isEnabled() == true ) {
				convertView.setVisibility(View.VISIBLE);
				convertView.setTag(iFuncType);
				convertView.setOnClickListener(mOnClickMoreListener);
				if ( m_bFocusable == true ){
					convertView.setFocusable(true);
				}else{
					convertView.setFocusable(false);
				}
			}else{
				convertView.setVisibility(View.GONE);
			}
			
			return convertView;
		}
		
		/**
		 * Checks enablement without building a view; createMainButtons uses it to decide whether
		 * the more button is shown.
		 */
		public boolean isItemEnabledbyPosition(int a_iPos){
			int iFuncType = getItem(a_iPos);
			
			return checkEnable(iFuncType);
		}
	}

	/**
	 * Sub-menu rows always get a tag, listener and focus state; this adapter never disables or
	 * hides them.
	 */
	private class SubArrayAdapter extends ArrayAdapter<Integer> {
		private int mResId;
		public SubArrayAdapter(Context context, int resource, List<Integer> list) {
			super (context, resource, list);
			mResId	= resource;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int iFuncType = getItem(position);
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(mResId, null);
			}
			TextView tvItem = (TextView) convertView.findViewById(R.id.toast_menuitem_sub_text);
			tvItem.setText(getTextResId(iFuncType));
			// The icon sits to the left of the text, sized by its intrinsic bounds.
			tvItem.setCompoundDrawablesWithIntrinsicBounds(getIconResID(iFuncType), 0, 0, 0);
			convertView.setTag(iFuncType);
			convertView.setOnClickListener(mOnClickSubListener);
			if ( m_bFocusable == true ){
				convertView.setFocusable(true);
			}else{
				convertView.setFocusable(false);
			}
			return convertView;
		}
	}
}
