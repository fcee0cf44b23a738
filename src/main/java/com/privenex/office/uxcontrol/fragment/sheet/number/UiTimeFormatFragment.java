/*
 * Lets the user pick a time format code for the selected cells. When the view is created, it reads
 * the current sheet format info from the engine and picks a locale code. That code comes from the
 * cell's language when wFormat is 4, 10 or 5, and from the device locale otherwise. It then loads
 * the engine's time format list for that locale and checks the row at the stored wTime index. A
 * tap sends the chosen index and the same locale code back to the engine and dismisses the popup.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;
import java.util.Locale;

public class UiTimeFormatFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener {

	private ListView listView;
    /**
     * Set in onCreateView and reused in onItemClick, so the index sent to the engine refers to the
     * same locale's list that was displayed.
     */
    private int mLocale;

	@Override
	public String getTitleString(Activity activity) {
		return activity.getResources().getString(R.string.string_sheet_contextmenu_format_numbers_time);
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_frame_sheet_format_time, container, false);

		// The format info is read only once here; the list is not rebuilt while the fragment stays
		// open.
		EV.SHEET_FORMAT_INFO pSheetFormatInfo = CoCoreFunctionInterface.getInstance().getSheetFormatInfo();
		ArrayList<String> timeArrayList = new ArrayList<String>();

		listView = (ListView) view.findViewById(R.id.listview);

		// set locale: from the cell format if it carries one, otherwise from the device
		if(pSheetFormatInfo.wFormat == 4 ||
				pSheetFormatInfo.wFormat == 10 ||
				pSheetFormatInfo.wFormat == 5){

			// Only the six listed language values pass through unchanged; any other value falls
			// back to 34. For example, wLanguage 25 gives 25 and wLanguage 7 gives 34.
			if ( pSheetFormatInfo.wLanguage == 1 )
			    mLocale = 1;
			else if ( pSheetFormatInfo.wLanguage == 25 )
			    mLocale = 25;
			else if ( pSheetFormatInfo.wLanguage == 28 )
			    mLocale = 28;
			else if ( pSheetFormatInfo.wLanguage == 44 )
			    mLocale = 44;
			else if ( pSheetFormatInfo.wLanguage == 0 )
			    mLocale = 0;
			else if ( pSheetFormatInfo.wLanguage == 8 )
			    mLocale = 8;
            else
                mLocale = 34;
		}else{

		    // Matching is done on exact strings, so "en_US" or "fr_CA" match no branch and give
		    // 34, while "fr_FR" gives 8.
		    String strLocale = Locale.getDefault().toString();
		    if (strLocale.equals("ko_KR"))
                mLocale = 1;
            else if (strLocale.equals("ru"))
                mLocale = 25;
            else if (strLocale.equals("zh") || strLocale.equals("zh_CN") || strLocale.equals("zh_TW"))
                mLocale = 28;
            else if (strLocale.equals("ja") || strLocale.equals("ja_JP"))
                mLocale = 44;
            else if (strLocale.equals("en_GB"))
                mLocale = 0;
            else if (strLocale.equals("fr") || strLocale.equals("fr_FR"))
                mLocale = 8;
            else
                mLocale = 34;
		}

		// Row positions equal indexes into this array, which is why the click position can be
		// passed straight back to the engine.
		String[] formatCode = CoCoreFunctionInterface.getInstance().getSheetTimeFormatCodeList(mLocale);

		for(int i=0; i< formatCode.length; i++)
			timeArrayList.add(formatCode[i]);

		CustomListAdapter listViewAdapter = new CustomListAdapter(view.getContext(), timeArrayList);
        listView.setAdapter(listViewAdapter);
        listView.setOnItemClickListener(this);
        // Set after the adapter is attached, so getView sees the checked row when drawing the done
        // icon.
        listView.setItemChecked(pSheetFormatInfo.wTime, true);

		return view;
	}

	@Override
    public void onDocumentObjectChangedToSameType() {

    }

	@Override
	public void onItemClick(AdapterView<?> adapterView, View itemView, int pos,  long id) {
        // Passes mLocale together with the position so the engine resolves the index against the
        // same list.
        CoCoreFunctionInterface.getInstance().setFormatTimeInfo(pos, mLocale, true);
    	listView.setItemChecked ( pos,true );
    	listView.deferNotifyDataSetChanged();
        UiNavigationController.getInstance().dismiss();
    }

	public class CustomListAdapter extends BaseAdapter {

		private LayoutInflater mInflater = null;
		ArrayList accountingArrayList;

		public CustomListAdapter(final Context context, ArrayList arrayList) {
			this.mInflater = LayoutInflater.from(context);
			accountingArrayList = arrayList;
		} @Override public int getCount() { return accountingArrayList.size(); }
		@Override public Object getItem(final int position) { return accountingArrayList.get(position); }
		@Override public long getItemId(final int position) { return position; }

		@Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
			if (convertView == null) { convertView = mInflater.inflate(R.layout.frame_listcontrol_commonfragment_listitem, parent, false); }
			TextView name = (TextView) convertView.findViewById(R.id.name);
			ImageView image = (ImageView) convertView.findViewById(com.talralin.library.R.id.image);
			ImageView option = (ImageView) convertView.findViewById(R.id.option);
            RelativeLayout icon_layout = (RelativeLayout) convertView.findViewById(R.id.icon_layout);
            // Rows show text only: the icon container and image are hidden, leaving just the name
            // and the option mark.
            icon_layout.setVisibility(View.GONE);

            image.setVisibility(View.GONE);
			name.setText(accountingArrayList.get(position).toString());

			// The checked row gets the done drawable, and the others use INVISIBLE rather than
			// GONE, so every row keeps the icon's space and the text stays aligned.
			if (listView.isItemChecked(position)) {
				option.setVisibility(View.VISIBLE);
				option.setImageResource(R.drawable.p7_ed_btn_done);
			} else { option.setVisibility(View.INVISIBLE); }
			return convertView;
		}
	}

    @Override
    protected int getPopupFragmentWidthFromChild() {
        return FrameLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    public boolean needRemoveTopBottomPadding() {
        return true;
    }
}
