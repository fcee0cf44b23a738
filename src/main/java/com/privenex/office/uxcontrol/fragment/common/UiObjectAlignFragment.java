/*
 * Builds a popup list of alignment and distribution commands from a fixed table and enables each
 * row from the document type and the selection count. It then sends the chosen command to the
 * core's multi-object align call and closes the popup. onCreateView turns each table row into an
 * ObjectAlignMenuItem, turning rows that start with -1 into separators. It hands the list to a
 * UiUnit_ListControl and registers this fragment as its command listener. onCommand maps the
 * selected position back to that item's command code. onObjectAlignMenuItemSelected then picks the
 * align-type argument from the current object and document types.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privenex.akaribbon.rule.RibbonCommandEvent;
import com.privenex.office.common.UxDocEditorBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.slide.UxSlideEditorActivity;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;
import java.util.List;

public class UiObjectAlignFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener
{
	private List<UiUnit_ListControl.Item> mMenuItems;
	private UiUnit_ListControl m_oListControl;
	private View mRootView = null;
	
	/**
	 * Command codes stored in column 2 of the menu table and passed unchanged to
	 * setMultiObjectAlign.
	 */
	private static final int ALIGN_LEFT = 1;
	private static final int ALIGN_CENTER = 2;
	private static final int ALIGN_RIGHT = 3;
	
	private static final int ALIGN_TOP = 4;
	private static final int ALIGN_MIDDLE = 5;
	private static final int ALIGN_BOTTOM = 6;
	
	private static final int DISTRIBUTE_HORIZONTALLY = 7;
	private static final int DISTRIBUTE_VERTICALLY = 8;
	
	public static UiObjectAlignFragment newInstance()
	{
		return new UiObjectAlignFragment();
	}
	
	/* [textDrawableID, imgResID, WhatToDo, iParam] */
	private final int[][] mAlignMenu = new int[][] {
			{R.string.common_object_arrange_align_left, 	R.drawable.p7_rb_ico_alignleft,			ALIGN_LEFT,	-1},
			{R.string.common_object_arrange_align_center,   R.drawable.p7_rb_ico_aligncenter,		ALIGN_CENTER, -1},
			{R.string.common_object_arrange_align_right, 	R.drawable.p7_rb_ico_alignright,		ALIGN_RIGHT, -1},
			{-1,-1,-1,-1},
			{R.string.common_object_arrange_align_top, 		R.drawable.p7_rb_ico_aligntop,			ALIGN_TOP, -1},
			{R.string.common_object_arrange_align_middle, 	R.drawable.p7_rb_ico_alignmiddle,		ALIGN_MIDDLE, -1}, 
			{R.string.common_object_arrange_align_bottom, 	R.drawable.p7_rb_ico_alignbottom,		ALIGN_BOTTOM, -1},
			{-1,-1,-1,-1},
			{R.string.common_object_arrange_distribute_horizontally, 	R.drawable.p7_rb_ico_alignhorigap,		DISTRIBUTE_HORIZONTALLY, -1},
			{R.string.common_object_arrange_distribute_vertically, 	R.drawable.p7_rb_ico_alignvertigap,		DISTRIBUTE_VERTICALLY, -1} };

	/**
	 * The table actually used to build the list; its -1 rows become separators, so the list has
	 * ten entries and each position matches a table row.
	 */
	private int[][] mMenuArray = mAlignMenu;
	/**
	 * List item that carries its command code; separator items leave mWhatToDo at its default of
	 * 0.
	 */
	private static class ObjectAlignMenuItem extends UiUnit_ListControl.Item
	{
		protected int mWhatToDo;
		public ObjectAlignMenuItem(String text1, int imgResID1, int what, int param) 
		{
			super(text1, imgResID1, param);
			mWhatToDo = what;
		}

		public ObjectAlignMenuItem(boolean separator) 
		{
			super(separator);
		}
		
		public int getWhatToDo()
		{
			return mWhatToDo;
		}

	}
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
		
		ObjectAlignMenuItem item;
		
		int length = mMenuArray.length;
		for( int i=0; i<length; i++ )
		{
			// A negative text id marks a separator row; its command column is -1, so the switch
			// below sets no enable state for it.
			if( mMenuArray[i][0] < 0 )
			{
				item = new ObjectAlignMenuItem(true);
			}
			else
			{
				item = new ObjectAlignMenuItem(getResources().getString(mMenuArray[i][0]), mMenuArray[i][1], mMenuArray[i][2], mMenuArray[i][3]);
			}
			
			switch( mMenuArray[i][2] )
			{
			case ALIGN_LEFT:
			case ALIGN_CENTER:
			case ALIGN_RIGHT:
			case ALIGN_TOP:
			case ALIGN_MIDDLE:
			case ALIGN_BOTTOM:
				// Align rows share one test and distribute rows another; each test runs once per
				// row while the view is built, so the enable state reflects the selection at
				// creation time.
				item.setEnable(isMenuEnable());
				break;
			case DISTRIBUTE_HORIZONTALLY:
			case DISTRIBUTE_VERTICALLY:
				item.setEnable(isDistributeEnable());
				break;
			}
			
			mMenuItems.add(item);
		}

		m_oListControl = new UiUnit_ListControl( getActivity(), R.layout.frame_listcontrol_commonfragment_listitem, mMenuItems );
		m_oListControl.setEvent( UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect );
		m_oListControl.registerCommandListener(this);

		mRootView = inflater.inflate( R.layout.frame_common_fragment_container_layout, container, false );

		LinearLayout panelList = (LinearLayout)mRootView.findViewById( R.id.fragment_container );
		// The list control's native view is placed inside the inflated container, which becomes
		// the fragment's root view.
		panelList.addView(m_oListControl.getNativeView());

		return mRootView;
	}

	@Override
	public void onStart()
	{
		super.onStart();
		if(m_oListControl != null)
		{
			// Sizes the list view to fit its items once the fragment starts; the null check guards
			// against the control not existing yet.
			m_oListControl.setListViewHeightBasedOnItems(m_oListControl.getNativeView());
		}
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
			// args[0] is the row position; separators are kept in mMenuItems too, so it indexes
			// the same row as the table.
			pos = (Integer)args[0];
			onObjectAlignMenuItemSelected(((ObjectAlignMenuItem)mMenuItems.get(pos)).getWhatToDo());
			break;

		}
	}
	
	void onObjectAlignMenuItemSelected(int what)
	{
		// Align type defaults to 4, becomes 1 for any of the listed object types, and becomes 2
		// when doc type is 3 and the object type is not listed. The object-type test takes
		// priority: object type 113 in doc type 3 gives 1.
		int iType = 4;
		// chart and OLE object types
		if( CoCoreFunctionInterface.getInstance().getCurrentObjectType() == 113 ||
			CoCoreFunctionInterface.getInstance().getCurrentObjectType() == 114 ||
			CoCoreFunctionInterface.getInstance().getCurrentObjectType() == 115 ||
			CoCoreFunctionInterface.getInstance().getCurrentObjectType() == 116 ||
			CoCoreFunctionInterface.getInstance().getCurrentObjectType() == 117 ||
			CoCoreFunctionInterface.getInstance().getCurrentObjectType() == 119 ||
			CoCoreFunctionInterface.getInstance().getCurrentObjectType() == 120 )
		{
			iType = 1;
		}
		else if(  CoCoreFunctionInterface.getInstance().getCurrentDocType() == 3 )
		{
			iType = 2;
		}

		CoCoreFunctionInterface.getInstance().setMultiObjectAlign(what,iType);
		
		// For doc type 3 with object type 16, the activity is cast to UxSlideEditorActivity to
		// remove its video view, so the host must be that activity or the cast throws
		// ClassCastException.
		if( CoCoreFunctionInterface.getInstance().getCurrentDocType() == 3
			&& CoCoreFunctionInterface.getInstance().getCurrentObjectType() == 16 )
		{
			((UxSlideEditorActivity)getActivity()).removeVideoView();
		}
		// Closes the popup after every command.
		UiNavigationController.getInstance().dismiss();
	}

	@Override
	public String getTitleString(Activity activity)
	{
		return activity.getString(R.string.string_panel_paragraph_alignment);
	}

	@Override
	public boolean isEnable(RibbonCommandEvent commandEvent)
	{
		return super.isEnable(commandEvent);
	}
	
	/**
	 * Enable state for the six align rows by doc type: type 1 is enabled unless the text wrap type
	 * is 1, type 3 is always enabled, types 2 and 6 need two or more selected objects, and any
	 * other type is disabled. Example: doc type 2 with one selected object gives false.
	 */
	private boolean isMenuEnable()
	{
		
		// This cast runs before the doc-type check, so the navigation controller's activity must
		// be a UxDocEditorBase even for doc types that never read editorBase.
		UxDocEditorBase editorBase = (UxDocEditorBase) UiNavigationController.getInstance().getActivity();
		
		int iDocType = CoCoreFunctionInterface.getInstance().getCurrentDocType();
		if( iDocType == 1 ) 
		{
			return CoCoreFunctionInterface.getInstance().getTextWrapType() != 1;
		}
		else if( iDocType == 3 )
		{
			return true;
		}
		else if( iDocType == 2 )
		{
			return editorBase.getObjectHandler().getMultiObjCount() >= 2;
		}	
		else if( iDocType == 6 )
		{
			if( editorBase.getObjectHandler().getMultiObjCount() >= 2 )
				return true;
		}
		return false;
	}

	/**
	 * Enable state for the two distribute rows: doc types 1 and 6 need a text wrap type other than
	 * 1 and a selection count of 0 or at least 3; doc type 3 allows any count except 2; doc type 2
	 * needs at least 3; any other type is disabled. Example: doc type 1 with wrap type 0 gives
	 * true for three objects and false for two.
	 */
	private boolean isDistributeEnable()
	{
		UxDocEditorBase editorBase = (UxDocEditorBase) UiNavigationController.getInstance().getActivity();
		
		int iDocType = CoCoreFunctionInterface.getInstance().getCurrentDocType();
		if( iDocType == 1 || iDocType == 6 )
		{
			return CoCoreFunctionInterface.getInstance().getTextWrapType() != 1 && ( editorBase.getObjectHandler().getMultiObjCount() == 0 || editorBase.getObjectHandler().getMultiObjCount()>=3 );
		}
		else if( iDocType == 3 )
		{
			return editorBase.getObjectHandler().getMultiObjCount() != 2;
		}
		else if( iDocType == 2 ) 
		{
			return editorBase.getObjectHandler().getMultiObjCount() >= 3;
		}
		
		return false;
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild()
	{
		// The popup width follows the list content.
		return LinearLayout.LayoutParams.WRAP_CONTENT;
	}

}
