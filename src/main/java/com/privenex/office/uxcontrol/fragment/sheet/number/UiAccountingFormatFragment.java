/*
 * Shows the accounting number format, which is a currency list with a check mark plus a decimal
 * places picker, both read from and written to the core's accounting info. onCreateView builds
 * CURRENCY_LIST from the localized currency strings, so list index i is the currency of adapter
 * row i. Each edit fetches the current info, changes one field and writes it back with
 * setFormatAccountingInfo(..., true), so the other field keeps its core value.
 * onDocumentObjectChangedToSameType re-syncs the check marks and the picker from the core.
 */
package com.privenex.office.uxcontrol.fragment.sheet.number;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.privenex.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

public class UiAccountingFormatFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener
{
	private View view;
	private UiHorizontalNumberPicker decimalPlacesNumberPicker;
	private ListView listView;
	/**
	 * Index i is the currency of row i, and the list is rebuilt on every onCreateView.
	 */
	protected ArrayList<UserClasses.CELL_FORMAT_CURRENCY_TYPE> CURRENCY_LIST;
	
	@Override
	public String getTitleString( Activity a )
	{
		return a.getResources().getString(R.string.string_sheet_contextmenu_format_numbers_accounting);
	}
	
    @Override
    public void onDocumentObjectChangedToSameType( )
    {
    	// Needs listView and CURRENCY_LIST from onCreateView, and checks only the rows whose
    	// currency is the same constant as the core's, clearing every other row.
    	UserClasses.CellFormatAccountingInfo sAccountingInfo = CoCoreFunctionInterface.getInstance().getFormatAccountingInfo( );
    	for( int i=0; i<listView.getAdapter().getCount(); i++ ) {
    		if( sAccountingInfo.m_eAccounting == CURRENCY_LIST.get( i ) ) {
    			listView.setItemChecked( i, true );
    		} else {
    			listView.setItemChecked( i, false );
    		}
    	}
    	
    	decimalPlacesNumberPicker.setValue(sAccountingInfo.m_nPointerIndex);
    }
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Rebuilt here so that list positions follow the current localized currency order.
		CURRENCY_LIST = new ArrayList<UserClasses.CELL_FORMAT_CURRENCY_TYPE>();
		String[] temp = EditorUtil.getLocalizedCurrencyStrings( getActivity() );
		
		for(int i = 0 ; i < temp.length ; i++){
			CURRENCY_LIST.add(UserClasses.CELL_FORMAT_CURRENCY_TYPE.forName(temp[i]));	

		}
		
		view = inflater.inflate(R.layout.fragment_frame_sheet_format_accounting, container, false);
		UserClasses.CellFormatAccountingInfo sAccountingInfo = CoCoreFunctionInterface.getInstance().getFormatAccountingInfo();
		decimalPlacesNumberPicker = (UiHorizontalNumberPicker)view.findViewById(R.id.decimal_places_numberpicker);
		listView = (ListView)view.findViewById(R.id.listview);
		
		CustomListAdapter adapter = new CustomListAdapter(view.getContext(), CURRENCY_LIST);
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		
		// Sets the check state before the adapter draws its rows, because getView reads
		// listView.isItemChecked.
		for( int i=0; i<CURRENCY_LIST.size(); i++ ) {
			if( sAccountingInfo.m_eAccounting == CURRENCY_LIST.get( i ) )
				listView.setItemChecked( i, true );
			else
				listView.setItemChecked( i, false );
		}
		
		decimalPlacesNumberPicker.setUnit("decimal places");
		decimalPlacesNumberPicker.setMinValue(0);
		// The picker allows 0 to 30 decimal places in steps of 1.
		decimalPlacesNumberPicker.setMaxValue(30);
		decimalPlacesNumberPicker.setStep(1);
		decimalPlacesNumberPicker.UpdateValues();
		// Truncates for display, so 3.0 shows as "3".
		decimalPlacesNumberPicker.setFormatter( new UiHorizontalNumberPicker.Formatter() {				
			@Override
			public String format(float value) {
				return Integer.toString((int) value);
			}
		} );
		
		decimalPlacesNumberPicker.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.None);
		decimalPlacesNumberPicker.setUseCustomKeypadDialogForTablet(false);
		decimalPlacesNumberPicker.setValue(sAccountingInfo.m_nPointerIndex);
		decimalPlacesNumberPicker.setOnValueChangedListener( new UiHorizontalNumberPicker.OnValueChangeListener() {				
			@Override
			public void onValueChange(View view, float oldValue, float newValue) {
				// Fetches fresh info so the current currency is kept; a picker value of 2.0 stores
				// m_nPointerIndex 2.
				UserClasses.CellFormatAccountingInfo sAccountingInfo = CoCoreFunctionInterface.getInstance().getFormatAccountingInfo();
				sAccountingInfo.m_nPointerIndex = (int)newValue;
				CoCoreFunctionInterface.getInstance().setFormatAccountingInfo(sAccountingInfo,true);		
			}
		});
		
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id )
	{
		UserClasses.CellFormatAccountingInfo sAccountingInfo = CoCoreFunctionInterface.getInstance().getFormatAccountingInfo();
		// Maps the clicked position through CURRENCY_LIST and writes back the currency alone,
		// keeping the decimal places.
		sAccountingInfo.m_eAccounting = CURRENCY_LIST.get(position);
		CoCoreFunctionInterface.getInstance().setFormatAccountingInfo( sAccountingInfo, true );
		listView.setItemChecked(position, true);
		
		// From API level 24 the adapter is told to redraw, so getView refreshes the check icons;
		// below that there is no explicit refresh.
		if( DeviceUtil.checkEnableVersion( 24 ) ) {
			((CustomListAdapter)listView.getAdapter()).notifyDataSetChanged();
		}
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild() {
		return -1;
	}

	/**
	 * Each row shows the item's toString text with the icon hidden, and the done icon appears only
	 * when the outer listView reports that row checked.
	 */
	public class CustomListAdapter extends BaseAdapter
	{
        private LayoutInflater mInflater = null;
        ArrayList accountingArrayList;
        
		public CustomListAdapter(Context context, ArrayList accountingAList) {
			this.mInflater = LayoutInflater.from(context);
			this.accountingArrayList = accountingAList;
		}

		@Override
		public int getCount() {
			return this.accountingArrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return this.accountingArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused; the option icon's visibility is set on both branches, so a recycled
			// row never keeps an old check mark.
			if(convertView == null){
				convertView = mInflater.inflate(R.layout.frame_listcontrol_commonfragment_listitem, parent, false);
			}
			
			TextView tvAccountingName = (TextView) convertView.findViewById(R.id.name);
			ImageView imageFormat = (ImageView) convertView.findViewById(R.id.image);
			ImageView imageOption = (ImageView) convertView.findViewById(R.id.option);
			RelativeLayout imageLayout = (RelativeLayout) convertView.findViewById(R.id.icon_layout);
			imageLayout.setVisibility(View.GONE);
			imageFormat.setVisibility(View.GONE);
			
			tvAccountingName.setText(accountingArrayList.get(position).toString());
			if ( listView.isItemChecked(position) ){
				imageOption.setVisibility(View.VISIBLE);
				imageOption.setImageResource(R.drawable.p7_ed_btn_done);
			}else{
				imageOption.setVisibility(View.INVISIBLE);	
			}
			return convertView;
		}
	}
}
