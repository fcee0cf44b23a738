/*
 * Builds the decimal number-format panel of a sheet popup, which holds a decimal-places picker (0
 * to 30), a comma-separator check box and a list of five negative-number styles. All three
 * controls are seeded from the CellFormatNumberInfo that CoCoreFunctionInterface returns. Each
 * change fetches that object again, alters one field and hands it back through setFormatNumberInfo
 * with true. A row's position is its key into NEGATIVE_NUMBER_PRESENTATION_MAP, so the string ids,
 * the map and the adapter must keep one order. onDocumentObjectChangedToSameType reuses the fields
 * set in onCreateView, so onCreateView must run first.
 */
package com.privenex.office.uxcontrol.fragment.sheet.number;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.common.UserClasses;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.util.DeviceUtil;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

public class UiDecimalFormatFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener {
	
	/**
	 * Maps a list row position to the negative style it shows; keys 0 to 4 line up with the
	 * entries of list, so tapping row 2 selects NEGATIVE_RED. A position with no key makes get
	 * return null.
	 */
	protected static final SparseArray<UserClasses.CELL_FORMAT_NEGATIVE_TYPE> NEGATIVE_NUMBER_PRESENTATION_MAP;
    static
    {
        NEGATIVE_NUMBER_PRESENTATION_MAP = new SparseArray<UserClasses.CELL_FORMAT_NEGATIVE_TYPE>();
        NEGATIVE_NUMBER_PRESENTATION_MAP.append(0, UserClasses.CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_BRACKETS_RED);
        NEGATIVE_NUMBER_PRESENTATION_MAP.append(1, UserClasses.CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_BRACKETS_BLACK);
        NEGATIVE_NUMBER_PRESENTATION_MAP.append(2, UserClasses.CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_RED);
        NEGATIVE_NUMBER_PRESENTATION_MAP.append(3, UserClasses.CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_SIGN_BLACK);
        NEGATIVE_NUMBER_PRESENTATION_MAP.append(4, UserClasses.CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_SIGN_RED);
    }
	private UiHorizontalNumberPicker decimalPlacesNumberPicker;
	private CheckBox useCommaSeparatorCheckOnOff;
	/**
	 * Display strings resolved from list in onCreateView; its size bounds the loops that decide
	 * which row is checked.
	 */
	private ArrayList accountingArrayList;
	private ListView listView;
	private View mView;
	/**
	 * String resource ids for the rows, in the same order as the keys of
	 * NEGATIVE_NUMBER_PRESENTATION_MAP.
	 */
	private final int[] list = new int[] {
			R.string.string_sheet_contextmenu_format_numbers_negative_bracket_red,
			R.string.string_sheet_contextmenu_format_numbers_negative_bracket_black,
			R.string.string_sheet_contextmenu_format_numbers_negative_red,
			R.string.string_sheet_contextmenu_format_numbers_negative_signed_black,
			R.string.string_sheet_contextmenu_format_numbers_negative_signed_red
		};
	
	@Override
	protected int getPopupFragmentWidthFromChild()
	{						
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}
	
	@Override
	public boolean needRemoveBottomPadding()
	{
		return true;
	}
	
	@Override
	public String getTitleString(Activity activity)
	{
		return activity.getResources().getString(R.string.string_sheet_contextmenu_format_numbers_decimal);
		
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		mView = inflater.inflate(R.layout.fragment_frame_sheet_format_number, container, false);
		
		// Read once to seed the controls; the listeners below fetch a fresh copy at each change
		// rather than keep this one.
		final UserClasses.CellFormatNumberInfo formatNumberInfo = CoCoreFunctionInterface.getInstance().getFormatNumberInfo();
        
		decimalPlacesNumberPicker = (UiHorizontalNumberPicker)mView.findViewById(R.id.decimal_places_numberpicker);
		useCommaSeparatorCheckOnOff = (CheckBox)mView.findViewById(R.id.use_comma_separator_onoff_check);
		
		listView = (ListView)mView.findViewById(R.id.listview);
		
		accountingArrayList = new ArrayList();
		
    		
		// Row i shows the string for list[i], which keeps each row position equal to its map key.
		for( int i=0; i<list.length; i++ ){
			accountingArrayList.add( mView.getContext().getString(list[i]) );
		}
		listView.setAdapter(new CustomListAdapter(getActivity(), accountingArrayList));
		listView.setOnItemClickListener(this);
		
		// Checks only the row whose mapped style equals the current m_eNegativeType and clears the
		// rest; a style outside the map leaves every row unchecked.
		for(int i=0; i<accountingArrayList.size(); i++)
		{
			if ( formatNumberInfo.m_eNegativeType == NEGATIVE_NUMBER_PRESENTATION_MAP.get(i) )
				listView.setItemChecked(i, true);
			else
				listView.setItemChecked(i, false);
		}
        
        decimalPlacesNumberPicker.setUnit("decimal places"); 
        // The 0 to 30 range is set and UpdateValues is called before setValue, so the stored
        // m_nPointerIndex is applied against the final range.
        decimalPlacesNumberPicker.setMinValue(0);
        decimalPlacesNumberPicker.setMaxValue(30);
        decimalPlacesNumberPicker.UpdateValues(); 
                        
        // Seeded before the change listener is attached, so this initial value is not written back
        // to the core.
        decimalPlacesNumberPicker.setValue(formatNumberInfo.m_nPointerIndex);
        // Shows the float value as a whole number, e.g. 3.0 is shown as "3".
        decimalPlacesNumberPicker.setFormatter(new UiHorizontalNumberPicker.Formatter() {
			
			@Override
			public String format(float value) {
				return Integer.toString((int)value);
			}
		});
        decimalPlacesNumberPicker.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.None);
        // Each change stores the new count as m_nPointerIndex; newVal is cast to int, so 4.0
        // stores 4.
        decimalPlacesNumberPicker.setOnValueChangedListener(new UiHorizontalNumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(View picker, float oldVal, float newVal)
			{
				synchronized (this)
				{
					UserClasses.CellFormatNumberInfo formatNumberInfo = CoCoreFunctionInterface.getInstance().getFormatNumberInfo();
					formatNumberInfo.m_nPointerIndex = (int)newVal;
					CoCoreFunctionInterface.getInstance().setFormatNumberInfo(formatNumberInfo, true);
				}
			}
		});
		        
        // Set before the check listener is attached, so seeding the box does not trigger a write
        // to the core.
        useCommaSeparatorCheckOnOff.setChecked(formatNumberInfo.m_bDelimiter); 
        useCommaSeparatorCheckOnOff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				synchronized (this)
				{
					UserClasses.CellFormatNumberInfo formatNumberInfo = CoCoreFunctionInterface.getInstance().getFormatNumberInfo();
					formatNumberInfo.m_bDelimiter = isChecked;
					CoCoreFunctionInterface.getInstance().setFormatNumberInfo(formatNumberInfo, true);
				}
			}
		});
		
		return mView;
	}
	
	/**
	 * Looks up the style for the tapped row and stores it with the same fetch, change and set
	 * steps as the other controls, then marks that row checked.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
		UserClasses.CellFormatNumberInfo formatNumberInfo = CoCoreFunctionInterface.getInstance().getFormatNumberInfo();
		formatNumberInfo.m_eNegativeType = NEGATIVE_NUMBER_PRESENTATION_MAP.get(position);
		CoCoreFunctionInterface.getInstance().setFormatNumberInfo(formatNumberInfo, true);
		listView.setItemChecked( position, true );	
		
		// When DeviceUtil.checkEnableVersion passes for API level N, the adapter is told its data
		// changed so getView runs again and moves the check mark to the new row.
		if(DeviceUtil.checkEnableVersion(android.os.Build.VERSION_CODES.N))
			((CustomListAdapter)listView.getAdapter()).notifyDataSetChanged();
	}
	
	/**
	 * Inner adapter for the negative-style rows; it is not static because getView asks the
	 * fragment's listView which row is checked.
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
            // Holder pattern: a new row is inflated and its child views are cached in the tag
            // once, and recycled rows reuse that cached holder.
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
            
            // Only the checked row shows the done image; INVISIBLE rather than GONE keeps the
            // space of the image in every row.
            if( listView.isItemChecked( position) )
            {
            	holder.optionView.setVisibility(View.VISIBLE);
                holder.optionView.setImageResource(R.drawable.p7_ed_btn_done);
            }else{
                holder.optionView.setVisibility(View.INVISIBLE);
            }

            // Even rows are drawn in red
            if( position % 2 == 0 ){            	
            	holder.nameText.setTextColor( Color.parseColor( "#ff2424" ) );
            }
            return convertView;
		}		
		
        private class ViewHolder{
        	TextView 	nameText;
        	ImageView 	thumbImage;
        	ImageView   optionView;
        }

	}	
	
	/**
	 * Runs when the selection moves to another object of the same type, and resyncs the list, the
	 * picker and the check box from a fresh read of the core without rebuilding the view. The
	 * listeners are already attached at this point, and setChecked fires the check box listener
	 * when the state differs, which writes m_bDelimiter back.
	 */
	@Override
	public void onDocumentObjectChangedToSameType()
	{
		final UserClasses.CellFormatNumberInfo formatNumberInfo = CoCoreFunctionInterface.getInstance().getFormatNumberInfo();
		
		for(int i=0; i<accountingArrayList.size(); i++)
		{
			if ( formatNumberInfo.m_eNegativeType == NEGATIVE_NUMBER_PRESENTATION_MAP.get(i) )
				listView.setItemChecked(i, true);
			else
				listView.setItemChecked(i, false);
		}
		
		decimalPlacesNumberPicker.setValue(formatNumberInfo.m_nPointerIndex);
		useCommaSeparatorCheckOnOff.setChecked(formatNumberInfo.m_bDelimiter);
		
	}

	
}
