/*
 * Offers a bevel (solid 3D effect) picker made of a single "no effect" row above a three-column
 * grid of bevel images taken from a resource array. A grid click sends the cell position plus
 * START_INDEX to the engine as the bevel-top type. A click on the row sends 0 and unchecks the
 * grid. Either click then closes the popup through the navigation controller. On each start the
 * fragment reads the engine's current 3D format back and either checks the matching cell or stores
 * -1 in m_nCurrentPreset, which the row's adapter reads to decide whether to show its check mark.
 * mCoreInterface is set in onCreateView, which the fragment lifecycle runs before onStart, so the
 * refresh can use it.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.akaribbon.rule.ui.CheckableLinearLayout;
import com.privenex.office.uxcontrol.customwidget.RadioGridImageArrayAdaptor;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.word.office.document.word.reader.R;

public class UiSolidEffectFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener
{
	/**
	 * Zero-based index of the checked bevel cell, or -1 when the engine reports no bevel. It
	 * starts at 0 until onStart refreshes it, and NoEffectListAdapter reads it to decide whether
	 * its single row shows the check mark.
	 */
	private int m_nCurrentPreset = 0;
	private CoCoreFunctionInterface mCoreInterface;


	public static UiSolidEffectFragment newInstance()
	{
		return new UiSolidEffectFragment();
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		View fragment = inflater.inflate( R.layout.frame_panel_effect_solid_layout, container, false );

		m_oNoEffectListView = (ListView) fragment.findViewById( R.id.no_effect_listview );
		m_oNoEffectListView.setAdapter( new NoEffectListAdapter() );
		m_oNoEffectListView.setOnItemClickListener( this );

		SolidEffectGridAdapter oAdapter = new SolidEffectGridAdapter( getActivity(), R.array.array_effect_solid_image );
		m_oBevelGridView = (GridView) fragment.findViewById( R.id.solid_effect_gridview );
		m_oBevelGridView.setAdapter( oAdapter );
		m_oBevelGridView.setOnItemClickListener( this );

		mCoreInterface = CoCoreFunctionInterface.getInstance();
		return fragment;
	}

	@Override
	public void onItemClick( AdapterView<?> parent, View view, int position, long id )
	{
		// 110 selects the bevel-top type of the 3D format
		if ( parent == m_oBevelGridView )
		{
			// Grid positions are zero-based, while engine bevel types start at START_INDEX because
			// type 0 means no bevel. Position 0 is therefore sent as type 1 and position 2 as type
			// 3.
			m_nCurrentPreset = position;
			mCoreInterface.setShapeEffect3DFormat(110, m_nCurrentPreset + START_INDEX, true);
		}
		else if ( parent == m_oNoEffectListView )
		{
			// Unchecks every grid cell so that no bevel stays highlighted once "no effect" has
			// been chosen.
			setClearCheck();
			mCoreInterface.setShapeEffect3DFormat(110, 0, true);
		}
		UiNavigationController.getInstance().dismiss();
	}

	private void setClearCheck()
	{
		// Walks every item the grid's adapter reports, checked or not.
		for ( int i = 0; i < m_oBevelGridView.getCount(); i++ )
		{
			m_oBevelGridView.setItemChecked( i, false );
		}
	}

	private class SolidEffectGridAdapter extends RadioGridImageArrayAdaptor
	{
		public SolidEffectGridAdapter( Activity oContext, int nResID )
		{
			super( oContext, nResID, 3 );
		}

		@Override
		public View getView( int position, View convertView, ViewGroup parent )
		{
			// Reuses the recycled cell when one is given and inflates only when it is null. The
			// cast assumes recycled views came from common_gridview_item.
			CheckableLinearLayout view = (CheckableLinearLayout) convertView;
			if ( view == null )
			{
				LayoutInflater oInflater = LayoutInflater.from( getActivity() );
				view = (CheckableLinearLayout) oInflater.inflate( R.layout.common_gridview_item, parent, false );
			}
			ImageView oThumbnail = (ImageView) view.findViewById( com.talralin.library.R.id.image );
			// m_ResIDArray is the typed array that the base adaptor loaded from the resource id
			// given to the constructor. A missing entry falls back to resource id 0.
			oThumbnail.setImageDrawable( CommonControl.getEnableStateDrawable( getActivity(), m_ResIDArray.getResourceId( position, 0 ) ) );
			setViewBackground( view, CommonControl.getCommonCheckBackground() );
			return view;
		}
	}

	private void refresh3DFormat()
	{
		// A null answer returns early and leaves m_nCurrentPreset and the grid checks as they
		// were.
		EV.SHAPE_3D_FORMAT oInfo = mCoreInterface.getShapeEffect3DFormat();
		if ( oInfo == null )
			return;

		// bevel-top type 0 means no bevel
		if ( oInfo.nBevelTopType == 0 )
		{
			m_nCurrentPreset = -1;
		}
		else
		{
			// Reverses the offset used in onItemClick. For example, engine bevel type 4 gives
			// preset 3, so the fourth cell is checked.
			m_nCurrentPreset = oInfo.nBevelTopType - START_INDEX;
			m_oBevelGridView.setItemChecked( m_nCurrentPreset, true );
		}
	}

	private GridView m_oBevelGridView;
	private ListView m_oNoEffectListView;

	/**
	 * Offset between a grid position and its engine bevel-top type.
	 */
	private final int START_INDEX = 1;
	
	private class NoEffectListAdapter extends BaseAdapter
	{
		private final int mDrawableId;
		private final int mTextId;

		public NoEffectListAdapter()
		{
			mDrawableId = R.drawable.p7_rb_ico_effectnone;
			mTextId = R.string.string_panel_effect_no_solid;
		}

		@Override
		public View getView( int position, View convertView, ViewGroup parent )
		{
			if( null == convertView )
			{
				LayoutInflater oInflater = LayoutInflater.from( getActivity() );
				convertView = oInflater.inflate( R.layout.frame_listcontrol_commonfragment_listitem, parent, false );
			}
			
			ImageView oLeftImg = (ImageView) convertView.findViewById( com.talralin.library.R.id.image );
			oLeftImg.setBackgroundResource( mDrawableId );
			
			ImageView oCheckImg = (ImageView) convertView.findViewById( R.id.option );			
			// The check image is shown only when m_nCurrentPreset is -1, that is, when the engine
			// reported no bevel at the last refresh.
			if( UiSolidEffectFragment.this.m_nCurrentPreset != -1 )
			{
				oCheckImg.setVisibility( View.GONE );
			}
			else
			{
				oCheckImg.setImageResource( R.drawable.p7_ed_btn_done );
			}
			
			TextView oTxt = (TextView) convertView.findViewById( R.id.name );
			oTxt.setText( mTextId );
			
			return convertView;
		}
		
		@Override
		public int getCount()
		{
			// The list always holds exactly one row, the "no effect" choice.
			return 1;
		}

		@Override
		public Object getItem( int position )
		{
			return null;
		}

		@Override
		public long getItemId( int position )
		{
			return position;
		}
	
	}

	@Override
	protected int getPopupFragmentWidthFromChild()
	{
		return -1;
	}
	
	@Override
	public String getTitleString( Activity oActivity )
	{
		return oActivity.getResources().getString( R.string.string_panel_effect_solid );
	}
	
	@Override
	public void onStart()
	{
		super.onStart();		
		
		// Refreshing on every start makes the checks follow the engine's state for the current
		// selection rather than the last click made in this popup.
		refresh3DFormat();
	}
	
}
