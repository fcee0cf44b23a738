/*
 * Offers a texture fill picker as a grid of icons taken from one resource array. The adapter's
 * constructor also decodes every full texture bitmap from a second array into the fragment's
 * m_oPatternArray. A click passes the position plus one, together with the bitmap at that same
 * position, to setShapeFillTexture, then refreshes the ribbon and closes the popup. The third
 * argument is true only when the current document type is 6. The two arrays are matched by index,
 * so their entries must stay in the same order.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.uxcontrol.customwidget.CheckableFrameLayout;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.word.office.document.word.reader.R;

public class UiTextureFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener
{
	public static UiTextureFragment newInstance()
	{
		return new UiTextureFragment();
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
	{
		View fragement = inflater.inflate( R.layout.fragment_one_gridview_content, container, false );
		
		// Kept for onItemClick; the adapter built below does not use it.
		mCoreInterface = CoCoreFunctionInterface.getInstance();
		
		m_oTextureGridView = (GridView) fragement.findViewById( R.id.fragment_gridview );
		// Building the adapter fills m_oPatternArray as a side effect, so clicks depend on this
		// line having run.
		m_oTextureGridView.setAdapter( new TextureGridAdapter( R.array.array_fill_texture_ico, R.array.array_fill_texture ) );
		m_oTextureGridView.setOnItemClickListener( this );
		return fragement;
	}
	
	@Override
	public void onItemClick( AdapterView<?> parent, View view, int position, long id )
	{
		if(CoCoreFunctionInterface.getInstance().getCurrentDocType() == 6)
			mCoreInterface.setShapeFillTexture( position + 1, m_oPatternArray[position], true , true);
		else
			mCoreInterface.setShapeFillTexture( position + 1, m_oPatternArray[position], false, true);

		updateRibbonUnitState();
		UiNavigationController.getInstance().dismiss();
	}
	
	private GridView m_oTextureGridView;
	private CoCoreFunctionInterface mCoreInterface;
	/**
	 * Full-size texture bitmaps indexed like the icon grid. They are filled by
	 * TextureGridAdapter's constructor and stay held for as long as the fragment is.
	 */
	private Bitmap[] m_oPatternArray;
	
	private class TextureGridAdapter extends BaseAdapter
	{
		int[] m_nResourceIds;

		public TextureGridAdapter( int nIconImagesArrayID, int nPatternImagesArrayID )
		{
			// This runs from onCreateView, so getActivity is attached when the resources are read.
			TypedArray oImageArray = getActivity().getResources().obtainTypedArray( nIconImagesArrayID );
			int nImageCount = oImageArray.length();

			m_nResourceIds = new int[nImageCount];
			for ( int i = 0; i < nImageCount; i++ )
			{
				// A missing icon entry falls back to the transparent color resource id.
				m_nResourceIds[i] = oImageArray.getResourceId( i, android.R.color.transparent );
			}

			TypedArray oPatternArray = getActivity().getResources().obtainTypedArray( nPatternImagesArrayID );
			m_oPatternArray = new Bitmap[oPatternArray.length()];

			for ( int i = 0; i < oPatternArray.length(); i++ )
			{
				// Every pattern is decoded at construction, before any click, so the cost is paid
				// once per created view.
				m_oPatternArray[i] = BitmapFactory.decodeResource( getActivity().getResources(), oPatternArray.getResourceId( i, android.R.color.transparent ) );
			}
		}

		@Override
		public int getCount()
		{
			return m_nResourceIds.length;
		}

		@Override
		public Object getItem( int position )
		{
			// Returns the icon's resource id, boxed, rather than a bitmap.
			return m_nResourceIds[position];
		}

		@Override
		public long getItemId( int position )
		{
			return position;
		}

		@Override
		public View getView( int position, View convertView, ViewGroup parent )
		{
			CheckableFrameLayout view = (CheckableFrameLayout) convertView;

			if ( view == null )
			{
				LayoutInflater oInflater = LayoutInflater.from( getActivity() );
				view = (CheckableFrameLayout) oInflater.inflate( R.layout.custom_widget_gridview_texture_item, parent, false );
			}

			ImageView oIntent = (ImageView) view.findViewById( com.talralin.library.R.id.image );
			// A layout without the image view leaves the cell blank instead of failing.
			if ( oIntent != null )
			{
				oIntent.setImageResource( m_nResourceIds[position] );
			}

			return view;
		}
	}

	@Override
	public String getTitleString( Activity oActivity )
	{
		return oActivity.getResources().getString( R.string.string_panel_fill_texture );
	}

	@Override
	protected int getPopupFragmentWidthFromChild()
	{
		return -1;
	}
}
