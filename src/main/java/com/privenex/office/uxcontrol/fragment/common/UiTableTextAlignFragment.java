/*
 * Offers a table text-alignment picker as a three-column grid filled from the table_align_list
 * array. The ALIGN_* constants are the grid positions, numbered 0 to 8. A click turns the position
 * into an engine alignment code, passes it to setTableTextAlign and closes the popup. At creation,
 * updateUI reads the table's current bAlign and checks the cell that matches it.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.akaribbon.rule.ui.CheckableLinearLayout;
import com.privenex.office.uxcontrol.customwidget.RadioGridImageArrayAdaptor;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.word.office.document.word.reader.R;

public class UiTableTextAlignFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener {
	
	/**
	 * Grid positions in adapter order, read row by row as the names give them: 0 to 2 top, 3 to 5
	 * middle, 6 to 8 bottom.
	 */
	public final static int ALIGN_LEFT_TOP = 0;
	
	public final static int ALIGN_TOP = 1; 
	
	public final static int ALIGN_RIGHT_TOP = 2;
	
	public final static int ALIGN_LEFT = 3;
	
	public final static int ALIGN_MIDDLE = 4;
	
	public final static int ALIGN_RIGHT = 5;
	
	public final static int ALIGN_LEFT_BOTTOM = 6;
	
	public final static int ALIGN_BOTTOM = 7;
	
	public final static int ALIGN_RIGHT_BOTTOM = 8;
	
	private GridView m_oGridview;
	private View mRootView = null;
	
	public static UiTableTextAlignFragment newInstance()
	{
		return new UiTableTextAlignFragment();
	}
	
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		mRootView = inflater.inflate( R.layout.p7_frame_table_text_align_fragment_layout, container, false );
		
		TableTextAlignGridAdapter oAdapter = new TableTextAlignGridAdapter( getActivity(), R.array.table_align_list );
		m_oGridview = (GridView) mRootView.findViewById( R.id.table_align_gridview );
		m_oGridview.setAdapter( oAdapter );
		m_oGridview.setOnItemClickListener( this );
		
		// Must run after the grid is found and given its adapter, because updateUI checks cells on
		// m_oGridview.
		updateUI();
		
		return mRootView;
	}


	@Override
	public String getTitleString( Activity oActivity )
	{
		return oActivity.getString( R.string.string_ribbon_unit_name_text_align );
	}
	
	@Override
	public void onItemClick( AdapterView<?> parent, View view, int position, long id )
	{
		// engine alignment codes for each grid cell
		int nAlign = 17;
		
		switch( position )
		{
			case ALIGN_LEFT_TOP:
				nAlign = 17;
				break;
				
			case ALIGN_TOP:
				// For example, tapping position 1 sends 33, and tapping position 4 sends 34.
				nAlign = 33;
				break;
				
			case ALIGN_RIGHT_TOP:
				nAlign = 49;
				break;
				
			case ALIGN_LEFT:
				nAlign = 18;
				break;
				
			case ALIGN_MIDDLE:
				nAlign = 34;
				break;
				
			case ALIGN_RIGHT:
				nAlign = 50;
				break;
				
			case ALIGN_LEFT_BOTTOM:
				nAlign = 19;
				break;
				
			case ALIGN_BOTTOM:
				nAlign = 35;
				break;
				
			case ALIGN_RIGHT_BOTTOM:
				nAlign = 51;
				break;
		}
		
		CoCoreFunctionInterface.getInstance().setTableTextAlign( nAlign );
		UiNavigationController.getInstance().dismiss();
	}
	
	private void updateUI()
	{
		// maps the table's current alignment code to its grid cell
		switch(CoCoreFunctionInterface.getInstance().getTableAtt().bAlign)
		{
		case 3:
			m_oGridview.setItemChecked( ALIGN_BOTTOM, true );
			break;
		case 19:
			m_oGridview.setItemChecked( ALIGN_LEFT_BOTTOM, true );
			break;
		case 51:
			m_oGridview.setItemChecked( ALIGN_RIGHT_BOTTOM, true );
			break;
		case 2:
			m_oGridview.setItemChecked( ALIGN_MIDDLE, true );
			break;
		case 16:
			m_oGridview.setItemChecked( ALIGN_LEFT, true );
			break;
		case 48:
			m_oGridview.setItemChecked( ALIGN_RIGHT, true );
			break;
		case 1:
			m_oGridview.setItemChecked( ALIGN_TOP, true );
			break;
		case 17:
			m_oGridview.setItemChecked( ALIGN_LEFT_TOP, true );
			break;
		case 49:
			m_oGridview.setItemChecked( ALIGN_RIGHT_TOP, true );
			break;
		}
	}
	
	@Override
	public boolean doNotAddScrollView()
	{
		return true;
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild()
	{
		return 192;
	}

	private class TableTextAlignGridAdapter extends RadioGridImageArrayAdaptor
	{
		public TableTextAlignGridAdapter( Activity oContext, int nResID )
		{
			super( oContext, nResID, 3 );
		}

		@Override
		public View getView( int position, View convertView, ViewGroup parent )
		{
			// Reuses the recycled cell when one is given and inflates only when it is null. The
			// image comes from the typed array that the base adaptor loaded from table_align_list.
			CheckableLinearLayout view = (CheckableLinearLayout) convertView;
			if ( view == null )
			{
				LayoutInflater oInflater = LayoutInflater.from( getActivity() );
				view = (CheckableLinearLayout) oInflater.inflate( R.layout.common_gridview_item, parent, false );
			}
			
			ImageView oThumbnail = (ImageView) view.findViewById( com.talralin.library.R.id.image );
			oThumbnail.setImageDrawable( CommonControl.getEnableStateDrawable( getActivity(), m_ResIDArray.getResourceId( position, 0 ) ) );
			
			setViewBackground( view, CommonControl.getCommonCheckBackground() );
			return view;
		}
	}
	
}
