/*
 * Builds a popup list with a group row and an ungroup row, enabling each from the selection state
 * of the edit viewer's object handler, and decides whether the panel itself is enabled. isEnable
 * and onCreateView both reach the same EvEditorObjectProc through CommonContext.getEditViewer().
 * Selecting a row maps its position to that row's command code and closes the popup through the
 * navigation controller.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privenex.CommonContext;
import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.common.EvEditorObjectProc;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;
import java.util.List;

public class UiObjectGroupFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener
{
	private List<UiUnit_ListControl.Item> mMenuItems;
	private UiUnit_ListControl m_oListControl;

	private CoCoreFunctionInterface mCoreInterface;
	private View mRootView = null;
	
	/**
	 * Command codes kept in column 2 of the menu table and in each MenuItem.
	 */
	public static final int GROUP = 0;
	public static final int UNGROUP = 1;
	
	public static UiObjectGroupFragment newInstance()
	{
		return new UiObjectGroupFragment();
	}

	/* [textDrawableID, imgResID, WhatToDo, iParam] */
	private final int[][] mTextDirectionMenu = {
			{R.string.string_contextmenu_object_group, R.drawable.p7_rb_ico_groupgroup, GROUP, -1},
			{R.string.string_contextmenu_object_ungroup, R.drawable.p7_rb_ico_groupungroup, UNGROUP, -1}
	};

	/**
	 * The table read by onCreateView; both rows have real text ids, so no separators are created
	 * and each position matches its table row.
	 */
	private int[][] mMenuArray = mTextDirectionMenu;
	
	@Override
	public boolean isEnable(RibbonCommandEvent commandEvent)
	{
		// The panel is disabled outright when the base check fails or no edit viewer exists.
		if( super.isEnable(commandEvent) )
		{
			if( CommonContext.getEditViewer() == null )
			{
				return false;
			}
			
			if (((UxDocViewerBase)CommonContext.getEditViewer()).getObjectHandler() instanceof EvEditorObjectProc)
			{
				EvEditorObjectProc objProc = (EvEditorObjectProc)(((UxDocViewerBase)CommonContext.getEditViewer()).getObjectHandler());
				// The panel is enabled when grouping is possible or the selection is grouped or
				// holds a group within a multi-selection, so that ungroup stays reachable.
				if( objProc.isGroupEnable() || objProc.isGrouped() || objProc.isGroupInMulti() )
				{
					return true;
				}
				
				// Reached only when all three checks above were false, so it yields false.
				return objProc.isGroupEnable();
			}
			else
			{
				// A handler of any other type leaves the panel enabled.
				return true;
			}
		}
		return false;
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		mCoreInterface = CoCoreFunctionInterface.getInstance();
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
		
		// Unlike isEnable, this casts without checking: the edit viewer must be non-null and its
		// handler must be an EvEditorObjectProc, or view creation throws.
		EvEditorObjectProc objectProc = (EvEditorObjectProc)((UxDocViewerBase)CommonContext.getEditViewer()).getObjectHandler();

		MenuItem item;
		int length = mMenuArray.length;
		for( int i=0; i<length; i++ )
		{
			item = new MenuItem(getResources().getString(mMenuArray[i][0]), mMenuArray[i][1], mMenuArray[i][2], mMenuArray[i][3]);
			switch( mMenuArray[i][2] )
			{
			case GROUP:
				// The group row depends only on isGroupEnable, while the ungroup row is enabled
				// for either a grouped selection or a group inside a multi-selection.
				item.setEnable(objectProc.isGroupEnable());
				break;
			case UNGROUP:
				item.setEnable(objectProc.isGrouped() || objectProc.isGroupInMulti());
				break;
			}
			mMenuItems.add(item);
		}

		// The list control takes the item list and this fragment as its command listener, so row
		// selections arrive in onCommand.
		m_oListControl = new UiUnit_ListControl( getActivity(), R.layout.frame_listcontrol_commonfragment_listitem, mMenuItems );
		m_oListControl.setEvent( UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect );
		m_oListControl.registerCommandListener(this);

		mRootView = inflater.inflate( R.layout.frame_common_fragment_container_layout, container, false );

		LinearLayout panelList = (LinearLayout)mRootView.findViewById( R.id.fragment_container );
		panelList.addView(m_oListControl.getNativeView());

		return mRootView;
	}

	@Override
	public void onActivityCreated( Bundle savedInstanceState )
	{
		super.onActivityCreated( savedInstanceState );

	}

	@Override
	public void onCommand( UiUnitView v, UiEnum.EUnitCommand command, Object ... args )
	{
		int pos;

		switch( command )
		{
		case eUC_ItemSelect :
			// args[0] is the row position, which indexes mMenuItems directly because there are no
			// separators.
			pos = (Integer)args[0];
			onRunItemSelected(((MenuItem)mMenuItems.get(pos)).getWhatToDo());
			break;

		}
	}
	
	void onRunItemSelected(int what)
	{
		// Closes the popup through the shared navigation controller.
		UiNavigationController.getInstance().dismiss();
	}
	
	@Override
	public String getTitleString(Activity activity)
	{
		return activity.getString(R.string.string_contextmenu_object_group);
	}

	/**
	 * List item that stores its command code next to the text, icon and parameter passed to the
	 * base item; unlike the align item, it has no separator constructor.
	 */
	public static class MenuItem extends UiUnit_ListControl.Item
	{
		protected int mWhatToDo;

		public MenuItem(String text1, int imgResID1, int what, int param)
		{
			super(text1, imgResID1, param);
			mWhatToDo = what;
		}

		public int getWhatToDo()
		{
			return mWhatToDo;
		}
	}

	@Override
	protected int getPopupFragmentWidthFromChild()
	{
		return LinearLayout.LayoutParams.WRAP_CONTENT;
	}
}
