/*
 * Builds a checkable list of five text-wrap options and applies the chosen wrap type to the
 * current selection through the engine. onCreateView picks a menu table (HWP documents, type 6,
 * get their own table, whose rows match the common one), marks as checked the row whose wrap code
 * equals the engine's current wrap type, and places the list control in the container layout. A
 * selection comes back through onCommand as an item index, which is mapped to that row's wrap code
 * and passed to onRunItemSelected. That method leaves crop mode if it is active, sets the wrap
 * type, refreshes ribbon state and closes the popup. mMenuItems must keep the table's order
 * because the index from the list control is used directly on it.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;
import java.util.List;

public class UiObjectTextLineChangeFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener {
	private View mRootView = null;
    private UiUnit_ListControl m_oListControl;
	private List<UiUnit_ListControl.Item> mMenuItems;
	private CoCoreFunctionInterface mCoreInterface;
	
    // 일반 
    private int[][] mCommonMenuArray = {
    		{R.string.string_word_layout_line_change_in, R.drawable.p7_rb_ico_linechangein, 1, -1},
    		{R.string.string_word_layout_line_change_through, R.drawable.p7_rb_ico_linechangethrough, 3, -1},
    		{R.string.string_word_layout_line_change_top_bottom, R.drawable.p7_rb_ico_linechangetb, 2, -1},
    		{R.string.string_word_layout_line_change_front, R.drawable.p7_rb_ico_linechangefront, 0, -1},
    		{R.string.string_word_layout_line_change_end, R.drawable.p7_rb_ico_linechangeback, 6, -1}
    };
    
    // HWP 
    private int[][] mHwpMenuArray = {
    		{R.string.string_word_layout_line_change_in, R.drawable.p7_rb_ico_linechangein, 1, -1},
    		{R.string.string_word_layout_line_change_through, R.drawable.p7_rb_ico_linechangethrough, 3, -1},
    		{R.string.string_word_layout_line_change_top_bottom, R.drawable.p7_rb_ico_linechangetb, 2, -1},
    		{R.string.string_word_layout_line_change_front, R.drawable.p7_rb_ico_linechangefront, 0, -1},
    		{R.string.string_word_layout_line_change_end, R.drawable.p7_rb_ico_linechangeback, 6, -1}
    };
	
    /**
	 * constructor
	 */
	public UiObjectTextLineChangeFragment() {
 
	}

	/**
	 * @return 텍스트 줄바꿈 프래그먼트 생성 메소드.
	 */
	public static UiObjectTextLineChangeFragment newInstance() {
		UiObjectTextLineChangeFragment frag = new UiObjectTextLineChangeFragment();
		return frag;
	}

	/*
	 * @see com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mCoreInterface = CoCoreFunctionInterface.getInstance();
		
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
		
		// set a list to register to list control.
		int[][] menuArray = null;
		
		// 6: HWP
		if( mCoreInterface.getCurrentDocType() == 6 )
			menuArray = mHwpMenuArray;
		else
			menuArray = mCommonMenuArray;
		
		// The engine's current wrap type is compared against column 2 so the active option shows
		// as checked; if no row matches, nothing is checked.
		int type = mCoreInterface.getTextWrapType();
		int length = menuArray.length;
		
		for( int i = 0; i < length; i++ )
		{
			// The columns are the label string id, the icon id, the engine wrap code (kept as
			// mWhatToDo) and the item value, which is -1 in every row.
			MenuItem item = new MenuItem(getResources().getString(menuArray[i][0]), menuArray[i][1], menuArray[i][2], menuArray[i][3]);
			
			// set the default item group.
			boolean isChecked = (type == menuArray[i][2])? true : false;
			item.setChecked( isChecked );
			
			mMenuItems.add(item);
		}
    	
        m_oListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_commonfragment_listitem, mMenuItems);
        // The list control turns an item-selected event into an eUC_ItemSelect command, which is
        // delivered to onCommand below.
        m_oListControl.setEvent( UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect );
        m_oListControl.registerCommandListener( this );
        
		mRootView = (View)inflater.inflate( R.layout.frame_common_fragment_container_layout, container, false);
		
    	LinearLayout container_layout = (LinearLayout) mRootView.findViewById( R.id.fragment_container );
    	container_layout.addView(m_oListControl.getNativeView());

        return mRootView;
    }
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * A list item that also carries its row's engine wrap code and shows the colour-check icon
	 * when checked.
	 */
	public static class MenuItem extends UiUnit_ListControl.Item {
		protected int mWhatToDo;
		public MenuItem(String text, int iconResId, int whatToDo, int value) {
			
			super(text, iconResId, value);
			
			setCheckedResource(R.drawable.p7_pop_ico_colorcheck);
			mWhatToDo = whatToDo;
			
		}
		public int getWhatToDo() {
			return mWhatToDo;
		}
		
	}
	
	@Override
	public void onCommand(UiUnitView oView, UiEnum.EUnitCommand eCommand, Object... aoParam) {
		
		switch(eCommand) {
		
			case eUC_ItemSelect: {
				// The first parameter is the item index and is used directly on mMenuItems; for
				// example, index 3 maps to wrap code 0 and index 4 to wrap code 6.
				int nID = (Integer)aoParam[0];
				MenuItem item = (MenuItem) mMenuItems.get(nID);
				onRunItemSelected(item.getWhatToDo());
			}
			break;
			
		}
		
	}

	void onRunItemSelected( int type )
	{
		// Any pending crop is cancelled before the wrap type is changed.
		if(mCoreInterface.getIsCropMode())
		{
			mCoreInterface.cancelApplyCrop();
		}
		
		mCoreInterface.setTextWrapType(type);

		// Refreshes the ribbon unit state after the change and before the popup closes.
		updateRibbonUnitState();

		UiNavigationController.getInstance().dismiss();
	}
	
	@Override
	public String getTitleString(Activity activity) {
		return activity.getString(R.string.string_panel_align_text_control_wrap_text);
	}
	
	@Override
	public boolean isEnable(RibbonCommandEvent eCmdEvent) {
		return super.isEnable(eCmdEvent);
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild ()
	{
		return LinearLayout.LayoutParams.WRAP_CONTENT;
	}
}
