/*
 * Shows a popup list of paragraph styles for the word editor. Each row of mTextStyleMenu becomes a
 * StyleItem whose title is drawn with that style's preview formatting. The row whose style code
 * equals the core's current font style index is checked. Selecting a row sends its style code to
 * the core with setFontStyle, refreshes the ribbon state and closes the popup. The core instance
 * is fetched in onCreateView before initList, which needs it for the checked-state comparison.
 */
package com.privenex.office.uxcontrol.fragment.word;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;
import java.util.List;

public class UiHomeTextStyleFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener {

	private UiUnit_ListControl m_oListControl;
	private CoCoreFunctionInterface mCoreInterface;
	private List<UiUnit_ListControl.Item> mMenuItems;
	
	/**
	 * Column 2 holds the style code that is sent to the core and compared with getFontStyleIndex.
	 * The table order is also the list position that onCommand receives.
	 */
	private final int mTextStyleMenu[][] = { // iString, iIconResource, whatTodo, isCenter, isBold, color, size, italic, strike
			{R.string.string_panel_style_standard, -1, 1, 0, 0, -1, 16, 0, 0},
			{R.string.string_panel_style_no_spacing, -1, 5, 0, 0, -1, 16, 0, 0},
			{R.string.string_panel_style_title1, -1, 7, 0, 0, -1, 19, 0, 0},
			{R.string.string_panel_style_title2, -1, 8, 0, 0, -1, 16, 0, 0},
			{R.string.string_panel_style_title, -1, 6, 1, 1, -1, 19, 0, 0},
			{R.string.string_panel_style_subtitle, -1, 16, 1, 0, -1, 17, 0, 0}, // isCenter set
			{R.string.string_panel_style_weak_highlight, -1, 17, 0, 0, R.color.text_style_grey, 16, 1, 0}, // color set
			{R.string.string_panel_style_highlight, -1, 18, 0, 0, -1, 16, 1, 0},
			{R.string.string_panel_style_strong_highlight, -1, 19, 0, 0, R.color.text_style_light_blue, 16, 1, 0}, // color set
			{R.string.string_panel_style_bold_text, -1, 20, 0, 1, -1, 16, 0, 0}, // isBold set
			{R.string.string_panel_style_quotation, -1, 21, 1, 0, -1, 16, 1, 0}, // isCenter, Italic set
			{R.string.string_panel_style_strong_quotation, -1, 22, 1, 0, R.color.text_style_light_blue, 16, 1, 1}, // isCenter, color, Italic, Strike set 
			{R.string.string_panel_style_weak_reference, -1, 23, 0, 0, R.color.text_style_grey, 16, 0, 0}, // Color set
			{R.string.string_panel_style_strong_reference, -1, 24, 0, 0, R.color.text_style_light_blue, 16, 0, 0}, // Color set
			{R.string.string_panel_style_book_title, -1, 25, 0, 1, -1, 16, 1, 0}, // isBold,Italic set
			{R.string.string_panel_style_list_paragraph, -1, 26, 0, 0, -1, 16, 0, 0}
	};
	
	@Override
	public View onCreateView(LayoutInflater p_inflater, ViewGroup p_container, Bundle p_savedInstanceState) {
		
		mCoreInterface = CoCoreFunctionInterface.getInstance();
		initList();
		
		View rootView = p_inflater.inflate( R.layout.frame_common_fragment_container_layout, p_container, false);
		LinearLayout fragmentContainer = (LinearLayout)rootView.findViewById(R.id.fragment_container);
		
		fragmentContainer.addView( m_oListControl.getNativeView() );

		return rootView;
	}
	
	private void initList() {
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
		// The menu list is rebuilt from scratch each time the view is created, so the checked row
		// reflects the core's style at that moment.
		int nCount = mTextStyleMenu.length;
		for (int i = 0; i < nCount; i++) {
			// The color column is resolved from a resource id only when it is positive; otherwise
			// -1 passes through, which StyleItem treats as no color. For example, the weak
			// highlight row resolves text_style_grey.
			StyleItem item = new StyleItem(getResources().getString(mTextStyleMenu[i][0]), mTextStyleMenu[i][1], mTextStyleMenu[i][2],
					mTextStyleMenu[i][3], mTextStyleMenu[i][4], (mTextStyleMenu[i][5] > 0) ? getResources().getColor(mTextStyleMenu[i][5]) : -1,
					mTextStyleMenu[i][6], mTextStyleMenu[i][7], mTextStyleMenu[i][8]);
			// Comparison uses the style code, not the row index; e.g. if the core reports 6, the
			// Title row is checked.
			if (item.getWhatToDo() == mCoreInterface.getFontStyleIndex())
				item.setChecked(true);
			else
				item.setChecked(false);
			mMenuItems.add(item);
		}
		// The list control receives the same mMenuItems instance, so positions it reports index
		// straight back into it.
		m_oListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_word_text_style_listitem, mMenuItems);
		// Event, Command
		m_oListControl.setEvent( UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect );
		m_oListControl.registerCommandListener( this );
	}
	
	@Override
	public void onCommand(UiUnitView p_oView, UiEnum.EUnitCommand p_eCmd, Object... p_args) {
		switch ( p_eCmd ) {
		case eUC_ItemSelect:
			// The position indexes mMenuItems, which follows mTextStyleMenu order; e.g. position 4
			// is the Title row, and its style code 6 goes to the core.
			int postion = (int) p_args[0];
			StyleItem item = (StyleItem) mMenuItems.get(postion);
			onItemSelected(item.getWhatToDo());
			// The ribbon refresh runs after setFontStyle, so it follows the newly applied style,
			// and the popup is closed last.
			updateRibbonUnitState();
			UiNavigationController.getInstance().dismiss();
			break;		
		default:
			break;
		}
	}

	private void onItemSelected(int whatToDo) {
		mCoreInterface.setFontStyle(whatToDo);
	}

	@Override
	public String getTitleString(Activity p_activity) {
		return p_activity.getString(R.string.string_word_style);
	}
	
	public static class StyleItem extends UiUnit_ListControl.Item {
		protected int mWhatToDo;
		
		/**
		 * Center, bold, italic and strike are switched on only by the value 1; color and size are
		 * applied unless they are -1. Every size in the table is 16 to 19, so the size is always
		 * set.
		 */
		public StyleItem(String p_title, int p_iconResID, int whatToDo, int center, int bold, int color, int size, int italic, int strike) {
			super(p_title, p_iconResID, -1);
			
			setCheckedResource( R.drawable.p7_pop_ico_colorcheck );
			
			// set styles
			if (center == 1) setTextGravityCenter(true);
			if (bold == 1) setTextBold(true);
			if (color != -1) setTextColor(color);
			if (size != -1) setTextSize(size);
			if (italic == 1) setTextItalic(true);
			if (strike == 1) setTextWithLine(true);
			
			// The style code is kept for both the checked-state test and the command sent when the
			// row is selected.
			mWhatToDo = whatToDo;
		}
		
		public int getWhatToDo() {
			return mWhatToDo;
		}
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild() {
		// Width follows the content, so long style titles widen the popup.
		return ViewGroup.LayoutParams.WRAP_CONTENT;
	}
}
