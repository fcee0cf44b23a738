/*
 * Shows a popup with one "no neon" list row above a six-column grid of 24 glow preset images, and
 * applies the chosen preset through the core interface's shape-effect glow setter. onStart reads
 * the current glow from the core and checks the matching grid cell. It keeps that cell index
 * (preset minus one) in m_nCurrentPreset, which the no-effect row reads to decide whether to show
 * its done mark. Grid cell p sends preset p + 1 and the no-effect row sends preset 0. Every click
 * closes the popup through the navigation controller.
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
import android.widget.LinearLayout;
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

public class UiNeonEffectFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener
{
	private View mView;
	private GridView mNeonGridView;
	private ListView m_oNoEffectListView;
	private NeonEffectAdaptor	mNeonEffectAdaptor;
	private CoCoreFunctionInterface mCoreInterface;
	
	/**
	 * Zero-based grid index of the preset read in refresNeon: core preset n maps to index n - 1,
	 * so preset 0 gives -1. It holds Java's default 0 until onStart runs the refresh.
	 */
	private int	m_nCurrentPreset;
	private int DEFAULT_NEON_SIZE = 11;
	
	public static UiNeonEffectFragment newInstance()
    {
        return new UiNeonEffectFragment();
    }
	
	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		mView = inflater.inflate( R.layout.frame_panel_listview_gridview, container, false );
		mCoreInterface = CoCoreFunctionInterface.getInstance();
		m_oNoEffectListView = (ListView) mView.findViewById(R.id.no_effect_listview);
		m_oNoEffectListView.setAdapter(new NoEffectListAdapter());
		m_oNoEffectListView.setOnItemClickListener(this);
		
		mNeonGridView = (GridView) mView.findViewById( R.id.option_gridview );
		// With the adaptor's 24 cells, six columns give four rows.
		mNeonGridView.setNumColumns(6);
		
		// The last argument is also what getCount returns, so it sets how many presets the grid
		// shows in total.
		mNeonEffectAdaptor  = new NeonEffectAdaptor( getActivity(), R.array.array_effect_neon, 24 );
		mNeonGridView.setAdapter( mNeonEffectAdaptor );
		mNeonGridView.setOnItemClickListener( this );
		
		return mView;
	}
	
	/**
	 * Reads the current glow from the core and checks its cell; if the core returns no glow
	 * object, the selection and m_nCurrentPreset stay as they were. Example: nPreset 5 stores 4
	 * and checks the fifth cell.
	 */
	private void refresNeon()
	{
		EV.SHAPE_GLOW glow;
		
		glow = mCoreInterface.getShapeEffectGlow();
		if( glow == null )
			return;
		
		m_nCurrentPreset = glow.nPreset - 1;
		mNeonGridView.setItemChecked(m_nCurrentPreset, true);
	}
	
	@Override
	public void onItemClick( AdapterView<?> parent, View view, int position, long id )
	{
		if( parent == mNeonGridView )
		{
			// Position p is sent as preset p + 1, because 0 is what the no-effect row sends; the
			// first cell sends 1.
			mNeonGridView.setItemChecked(position, true);
			mCoreInterface.setShapeEffectGlow(position + 1, true);
		}
		else if( parent == m_oNoEffectListView )
		{
			// Unchecks every grid cell, so no preset stays marked after choosing no glow.
			setClearCheck();
			mCoreInterface.setShapeEffectGlow(0, true);
		}
		
		// Runs after either branch, so any click closes the popup.
		UiNavigationController.getInstance().dismiss();
	}
	
	private void setClearCheck()
	{
		for( int i=0; i<mNeonGridView.getCount(); i++ )
		{
			mNeonGridView.setItemChecked(i, false);
		}
	}
	
	/**
	 * Grid adaptor whose cell count is the constructor's countInRow and whose icons come from the
	 * inherited resource array, looked up by position.
	 */
	public class NeonEffectAdaptor extends RadioGridImageArrayAdaptor
	{
		private int mItemCountInRow;
		private Activity mActivity;
		public NeonEffectAdaptor( Activity activity, int resId, int countInRow )
		{
			super( activity, resId, countInRow );
			mActivity = activity;
			mItemCountInRow = countInRow;
		}

		@Override
		public long getItemId( int position )
		{
			// Every cell reports id 0, so clicks are told apart only by position.
			return 0;
		}

		@Override
		public int getCount()
		{
			return mItemCountInRow;
		}

		@Override
		public View getView( int position, View convertView, ViewGroup parent )
		{
			// A recycled view is reused without inflating again; the cast requires convertView to
			// come from common_gridview_item, whose root is a CheckableLinearLayout.
			CheckableLinearLayout result = (CheckableLinearLayout) convertView;
			if( result == null )
				result = (CheckableLinearLayout) LayoutInflater.from( mContext ).inflate( R.layout.common_gridview_item, parent, false );
			
			ImageView icon = (ImageView)result.findViewById( R.id.image );
			// Looks up the icon at this position in the inherited m_ResIDArray, with 0 as the
			// fallback id, and wraps it in an enable-state drawable.
			icon.setImageDrawable(CommonControl.getEnableStateDrawable(mActivity, m_ResIDArray.getResourceId( position, 0 )));
			
			// The shared check background is applied again on every bind, whether the view is new
			// or recycled.
			UiNeonEffectFragment.this.setViewBackground(result, CommonControl.getCommonCheckBackground());
			return result;
		}
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild()
	{
		return LinearLayout.LayoutParams.FILL_PARENT;
	}
	
	/**
	 * Single-row adaptor for the no-effect entry; its text and icon are fixed when it is
	 * constructed.
	 */
	private class NoEffectListAdapter extends BaseAdapter
	{
		private final int mDrawableId;
		private final int mTextId;

		public NoEffectListAdapter() 
		{
			mDrawableId = R.drawable.p7_rb_ico_effectnone;
			mTextId = R.string.string_panel_effect_no_neon;
		}
		
		@Override
		public int getCount()
		{
			return 1;
		}

		@Override
		public Object getItem(int position)
		{
			
			return null;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{

			if (convertView == null) 
			{
				convertView = LayoutInflater.from(getActivity()).inflate(R.layout.frame_listcontrol_commonfragment_listitem, parent, false);
			}

			((ImageView) convertView.findViewById(R.id.image)).setBackgroundResource(mDrawableId);
			ImageView option = ((ImageView) convertView.findViewById(R.id.option));
			// The done mark appears only when m_nCurrentPreset is -1, that is, when the core
			// reported preset 0; any other value hides the option image.
			if( m_nCurrentPreset != -1 ) 
				option.setVisibility(View.GONE);
			else
				option.setImageResource(R.drawable.p7_ed_btn_done);
			
			((TextView) convertView.findViewById(R.id.name)).setText(mTextId);

			return convertView;
		}

	}
	
	@Override
	public String getTitleString(Activity activity)
	{
		return activity.getResources().getString(R.string.string_panel_effect_neon);
	}
	
	@Override
	public void onStart()
	{
		super.onStart();
		// Refreshing here, after onCreateView has built the grid and fetched the core interface,
		// means both are set when refresNeon uses them.
		refresNeon();
	}
}
