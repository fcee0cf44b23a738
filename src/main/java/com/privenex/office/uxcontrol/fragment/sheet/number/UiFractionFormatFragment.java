/*
 * Builds the fraction number-format panel, a single-choice list of fraction styles. The checked
 * row comes from the CELL_FORMAT_FRACTION_TYPE that CoCoreFunctionInterface reports, found by its
 * place in FRACTION_MAP. A tap stores the style for that row through setFormatFractionInfo and
 * then closes the popup through UiNavigationController. Row positions, the string ids in list and
 * the map keys share one order, so a change to one needs the same change to the others.
 * onDocumentObjectChangedToSameType uses listView and its adapter, so onCreateView must run first.
 */
package com.privenex.office.uxcontrol.fragment.sheet.number;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.common.UserClasses;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

public class UiFractionFormatFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener {

	private View view;
	private ListView listView;
	
	/**
	 * Maps a row position to a fraction style; keys run from 0 with no gaps, so a value's index in
	 * the array equals its key, and indexOfValue serves as the reverse lookup.
	 */
	private static final SparseArray<UserClasses.CELL_FORMAT_FRACTION_TYPE> FRACTION_MAP;
	
	static
	{
		FRACTION_MAP = new SparseArray<UserClasses.CELL_FORMAT_FRACTION_TYPE>();
		FRACTION_MAP.append(0, UserClasses.CELL_FORMAT_FRACTION_TYPE.FRACTION_TYPE_UPTO_1_DIGIT);
		FRACTION_MAP.append(1, UserClasses.CELL_FORMAT_FRACTION_TYPE.FRACTION_TYPE_UPTO_2_DIGIT);
		FRACTION_MAP.append(2, UserClasses.CELL_FORMAT_FRACTION_TYPE.FRACTION_TYPE_UPTO_3_DIGIT);
		FRACTION_MAP.append(3, UserClasses.CELL_FORMAT_FRACTION_TYPE.FRACTION_TYPE_BY_2);
		FRACTION_MAP.append(4, UserClasses.CELL_FORMAT_FRACTION_TYPE.FRACTION_TYPE_BY_4);
		FRACTION_MAP.append(5, UserClasses.CELL_FORMAT_FRACTION_TYPE.FRACTION_TYPE_BY_8);
		FRACTION_MAP.append(6, UserClasses.CELL_FORMAT_FRACTION_TYPE.FRACTION_TYPE_BY_16);
		FRACTION_MAP.append(7, UserClasses.CELL_FORMAT_FRACTION_TYPE.FRACTION_TYPE_BY_10);
		FRACTION_MAP.append(8, UserClasses.CELL_FORMAT_FRACTION_TYPE.FRACTION_TYPE_BY_100);
		FRACTION_MAP.append(9, UserClasses.CELL_FORMAT_FRACTION_TYPE.FRACTION_TYPE_COMBINED);
	}
	/**
	 * String ids for the rows, in the key order of FRACTION_MAP.
	 */
	private final int[] list = new int[] {
			R.string.string_sheet_contextmenu_format_numbers_praction_upto_1,
			R.string.string_sheet_contextmenu_format_numbers_praction_upto_2,
			R.string.string_sheet_contextmenu_format_numbers_praction_upto_3,
			R.string.string_sheet_contextmenu_format_numbers_praction_by_2,
			R.string.string_sheet_contextmenu_format_numbers_praction_by_4,
			R.string.string_sheet_contextmenu_format_numbers_praction_by_8,
			R.string.string_sheet_contextmenu_format_numbers_praction_by_16,
			R.string.string_sheet_contextmenu_format_numbers_praction_by_10,
			R.string.string_sheet_contextmenu_format_numbers_praction_by_100,
		};
	
	@Override
	protected int getPopupFragmentWidthFromChild()
	{						
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}
	
	@Override
	public String getTitleString(Activity activity)
	{
		return activity.getResources().getString(R.string.string_sheet_contextmenu_format_numbers_fraction);
	}
	
	@Override
	public void onDocumentObjectChangedToSameType()
	{
        // Resyncs the check mark to the style the core now reports. indexOfValue compares with ==,
        // so FRACTION_TYPE_BY_4 gives 4 and checks row 4, while a style not in the map gives -1
        // and leaves every row unchecked.
        UserClasses.CELL_FORMAT_FRACTION_TYPE formatFractionInfo = CoCoreFunctionInterface.getInstance().getFormatFractionInfo();
		
        int selected = FRACTION_MAP.indexOfValue(formatFractionInfo);
        
		// Loops over the adapter's row count, so only rows that exist are touched.
		for(int i=0; i<listView.getAdapter().getCount(); i++)
		{
			if(selected == i)
				listView.setItemChecked(i, true);
			else
				listView.setItemChecked(i, false);
		}
	}
	
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		int selected;
		
		view = inflater.inflate(R.layout.fragment_frame_sheet_format_fraction, container, false);
		
		UserClasses.CELL_FORMAT_FRACTION_TYPE formatFractionInfo = CoCoreFunctionInterface.getInstance().getFormatFractionInfo();
        
        // Same reverse lookup as in onDocumentObjectChangedToSameType, done once before the rows
        // are built.
        selected = FRACTION_MAP.indexOfValue(formatFractionInfo);
        
		ArrayList items = new ArrayList();
		for(int i=0; i<list.length; i++)
			items.add(view.getContext().getString(list[i]));
		
		listView = (ListView)view.findViewById(R.id.listview);
		// The adapter gets the view's context and the resolved strings, and reads the check state
		// from the outer listView when drawing.
		CustomListAdapter cSetAdapter = new CustomListAdapter(view.getContext(), items);
		listView.setAdapter(cSetAdapter);
		
		// Marks only the row found above and clears all others; a result of -1 matches no row.
		for(int i=0; i<items.size(); i++)
		{
			if(selected == i){
				listView.setItemChecked(i, true);
			}
			else
				listView.setItemChecked(i, false);
		}
		
		listView.setOnItemClickListener(this);

		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		
		// Row position is the map key, so tapping row 5 stores FRACTION_TYPE_BY_8.
		UserClasses.CELL_FORMAT_FRACTION_TYPE type = FRACTION_MAP.get(position);
		
		CoCoreFunctionInterface.getInstance().setFormatFractionInfo(type, true);
		
		// The row is marked checked before dismiss closes the popup.
		listView.setItemChecked( position, true );
		
		UiNavigationController.getInstance().dismiss();
	}
	
	
	
	/**
	 * Inner adapter for the fraction rows; like the one in the decimal panel, it reads the outer
	 * listView to decide which row shows the check image.
	 */
	public class CustomListAdapter extends BaseAdapter {

		private LayoutInflater mInflater = null;
		ArrayList accountingArrayList 	= null;
		
		public CustomListAdapter(Context context, ArrayList accountingArrayList) {
			this.mInflater = LayoutInflater.from(context);
			this.accountingArrayList = accountingArrayList;
		}
		
		@Override
		public int getCount() {
			return accountingArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return accountingArrayList.get( position );
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
            
			ViewHolder holder;
            // Inflates and caches the child views only for a new row; recycled rows take the
            // holder from their tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.frame_listcontrol_commonfragment_listitem, parent, false);
                holder = new ViewHolder();
                holder.nameText = (TextView)convertView.findViewById(R.id.name);
                holder.thumbImage = (ImageView)convertView.findViewById(R.id.image);
                holder.optionView = (ImageView)convertView.findViewById(R.id.option);

                // Hides the icon area and thumbnail so that a row shows only its name and the
                // check image.
                RelativeLayout layout = (RelativeLayout)convertView.findViewById(R.id.icon_layout);
                layout.setVisibility( View.GONE );
                holder.thumbImage.setVisibility(View.GONE);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }            
            
            holder.nameText.setText( accountingArrayList.get( position).toString());
            
            // Only the checked row shows the done image; INVISIBLE keeps the space of the image in
            // the other rows.
            if( listView.isItemChecked( position) )
            {
            	holder.optionView.setVisibility(View.VISIBLE);
                holder.optionView.setImageResource(R.drawable.p7_ed_btn_done);
            }else{
                holder.optionView.setVisibility(View.INVISIBLE);
            }
            
            return convertView;
		}		
		
        private class ViewHolder{
            TextView nameText;
            ImageView  thumbImage;
            ImageView optionView;
        }

	}
		
	
}
