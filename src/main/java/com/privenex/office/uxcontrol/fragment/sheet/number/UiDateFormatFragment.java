/*
 * Shows the date formats the core offers for one locale code and applies the one the user picks
 * through CoCoreFunctionInterface. onCreateView chooses that code, mLocale, either from the
 * sheet's own language when its format is 4, 10 or 5, or from the device locale. It then loads the
 * format strings for that code and checks the row at the current wDate. onItemClick sends the
 * clicked position with the same mLocale and then dismisses the popup through
 * UiNavigationController, so a position only has meaning relative to the list loaded for that
 * code.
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

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;
import java.util.Locale;

public class UiDateFormatFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener {

    private ListView listView;
    /**
     * Set in onCreateView and reused by onItemClick, so the list that is loaded and the format
     * that is applied share one code.
     */
    private int mLocale;

    @Override
    public String getTitleString(Activity act)
    {
        return act.getResources().getString(R.string.string_sheet_contextmenu_format_numbers_date);
    }

    @Override
    public void onDocumentObjectChangedToSameType()
    {
        EV.SHEET_FORMAT_INFO sheet_format_info = CoCoreFunctionInterface.getInstance().getSheetFormatInfo();
        // Only moves the check to the new wDate; the list and mLocale stay as loaded in
        // onCreateView.
        listView.setItemChecked(sheet_format_info.wDate, true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_frame_sheet_format_date, container, false);
        listView = (ListView)view.findViewById(R.id.listview);

        ArrayList<String> dateList = new ArrayList<>();

        EV.SHEET_FORMAT_INFO sheet_format_info = CoCoreFunctionInterface.getInstance().getSheetFormatInfo();
        // When wFormat is 4, 10 or 5, the sheet's wLanguage is kept if it is one of the listed
        // codes and otherwise becomes 34. For example, wLanguage 25 stays 25, while 12 becomes 34.
        if (sheet_format_info.wFormat == 4 || sheet_format_info.wFormat == 10 || sheet_format_info.wFormat == 5) {
            if (sheet_format_info.wLanguage == 1) {
                mLocale = 1;
            } else if (sheet_format_info.wLanguage == 25) {
                mLocale = 25;
            } else if (sheet_format_info.wLanguage == 28) {
                mLocale = 28;
            } else if (sheet_format_info.wLanguage == 44) {
                mLocale = 44;
            } else if (sheet_format_info.wLanguage == 8) {
                mLocale = 8;
            } else if (sheet_format_info.wLanguage == 0) {
                mLocale = 0;
            } else {
                mLocale = 34;
            }
        } else {
            // Matches the whole locale string exactly, so "ko_KR" gives 1, "en_GB" gives 0, and
            // "en_US" falls through to 34.
            String lang = Locale.getDefault().toString();
            if (lang.equals("ko_KR") || lang.equals("ko")) {
                mLocale = 1;
            } else if (lang.equals("ru")) {
                mLocale = 25;
            } else if (lang.equals("zh") || lang.equals("zh_CN") || lang.equals("zh_TW")) {
                mLocale = 28;
            } else if (lang.equals("ja") || lang.equals("ja_JP")) {
                mLocale = 44;
            } else if (lang.equals("en_GB")) {
                mLocale = 0;
            } else if (lang.equals("fr") || lang.equals("fr_FR")) {
                mLocale = 8;
            } else {
                mLocale = 34;
            }
        }
        // Rows appear in the order the core returns them, and a row's position is the value
        // onItemClick passes back.
        String[] arrDate = CoCoreFunctionInterface.getInstance().getSheetDateFormatCodeList(mLocale, 0);

        for (String date : arrDate) {
            dateList.add(date);
        }

        CustomListAdapter adapter = new CustomListAdapter(view.getContext(), dateList);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // wDate is used directly as a row index into that list.
        listView.setItemChecked(sheet_format_info.wDate, true);

        return view;
    }

    /**
     * Check marks follow the outer listView's checked state, so this adapter only fits that one
     * list.
     */
    public class CustomListAdapter extends BaseAdapter
    {
        private LayoutInflater mInflater = null;
        ArrayList accountingArrayList;

    public CustomListAdapter(Context context, ArrayList items) {
        mInflater = LayoutInflater.from(context);
        accountingArrayList = items;
    }

    @Override
    public int getCount() {
        return accountingArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return accountingArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if(view == null) {
            view = mInflater.inflate(R.layout.frame_listcontrol_commonfragment_listitem, parent, false);
        }
        TextView TextView01 = (TextView)view.findViewById(R.id.name);

        ImageView icon1 = (ImageView)view.findViewById(R.id.image);
        ImageView option1 = (ImageView)view.findViewById(R.id.option);

        RelativeLayout imageLayout = (RelativeLayout) view.findViewById(R.id.icon_layout);
        imageLayout.setVisibility(View.GONE);
        icon1.setVisibility(View.GONE);
        TextView01.setText(accountingArrayList.get(position).toString());

        if(listView.isItemChecked(position)) {
            option1.setVisibility(View.VISIBLE);
            option1.setImageResource(R.drawable.p7_ed_btn_done);
        } else {
            option1.setVisibility(View.INVISIBLE);
        }

        return view;
    }

}

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Applies the format by position and locale code, checks the row so the adapter can draw
        // its mark, then closes the popup.
        CoCoreFunctionInterface.getInstance().setFormatDateInfo(position, mLocale, true);
        listView.setItemChecked(position, true);
        listView.deferNotifyDataSetChanged();
        UiNavigationController.getInstance().dismiss();
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        return -1;
    }

    @Override
    public boolean needRemoveTopBottomPadding() {
        return true;
    }
}
