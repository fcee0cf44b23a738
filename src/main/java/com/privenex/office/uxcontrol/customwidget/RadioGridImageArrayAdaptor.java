/*
 * Supplies a grid with one image per entry of a typed-array resource, each shown inside a
 * checkable item layout. The constructor resolves the array once, and the adapter then reads
 * counts and drawables straight from it. getView reuses the recycled item when one is given and
 * only swaps its image.
 */
package com.privenex.office.uxcontrol.customwidget;

import com.privenex.akaribbon.rule.ui.CheckableLinearLayout;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.word.office.document.word.reader.R;

public class RadioGridImageArrayAdaptor extends BaseAdapter{
	
	protected TypedArray m_ResIDArray;
	protected int m_nItemCountInRow = 0;
	protected Context mContext = null;
	
	public RadioGridImageArrayAdaptor(Context context, int resIdArray, int nItemCountInRow)
	{
		mContext = context;
		// Held for the adapter's lifetime because getCount and getItem read from it on every call.
		m_ResIDArray = mContext.getResources().obtainTypedArray( resIdArray );
		m_nItemCountInRow = nItemCountInRow;		
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() 
	{
		return m_ResIDArray.length();
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) 
	{
		// The drawable is fetched from the typed array on each call, and getView uses this result.
		return m_ResIDArray.getDrawable(position);
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) 
	{
		// The position doubles as the item id.
		return position;
	}

	/*
	 * (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		CheckableLinearLayout imageLayout = (CheckableLinearLayout)convertView;

		if ( imageLayout == null )
		{
			// Inflating against the parent without attaching gives the item the parent's layout
			// parameters, and the grid adds the view itself.
			imageLayout = (CheckableLinearLayout)LayoutInflater.from( mContext ).inflate( R.layout.custom_widget_gridview_image_item, parent, false );
		}
		
		ImageView imageView = (ImageView)imageLayout.findViewById( R.id.image );
		imageView.setImageDrawable( (Drawable)getItem(position) );
		return imageLayout;
	}
}
