/*
 * Lets the user set a spreadsheet currency format: the currency symbol, how negative numbers look,
 * and the number of decimal places. onCreateView builds the currency list from localized strings
 * and fills two ListViews through one shared adapter. It also sets up a number picker and checks
 * the entries that match the info read from CoCoreFunctionInterface. Each click or picker change
 * reads the current CellFormatCurrencyInfo, changes one field and writes the whole object back
 * with true, so the other fields are kept. onDocumentObjectChangedToSameType re-syncs the checks
 * and the picker from fresh info, and it relies on onCreateView having already built the views and
 * CURRENCY_LIST.
 */
package com.privenex.office.uxcontrol.fragment.sheet.number;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.common.UserClasses.CELL_FORMAT_CURRENCY_TYPE;
import com.privenex.common.UserClasses.CELL_FORMAT_NEGATIVE_TYPE;
import com.privenex.common.UserClasses.CellFormatCurrencyInfo;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.util.DeviceUtil;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

public class UiCurrencyFormatFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener {



    /**
     * Row order of the negative-number list. A row's position is its index here, both when the
     * current type is checked and when the clicked type is picked. The list is shared by every
     * instance and filled once when the class loads.
     */
    protected static final ArrayList<CELL_FORMAT_NEGATIVE_TYPE> NEGATIVE_NUMBER_PRESENTATION_LIST = new ArrayList<>();

    static
    {
        NEGATIVE_NUMBER_PRESENTATION_LIST.add(CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_BRACKETS_RED);
        NEGATIVE_NUMBER_PRESENTATION_LIST.add(CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_BRACKETS_BLACK);
        NEGATIVE_NUMBER_PRESENTATION_LIST.add(CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_RED);
        NEGATIVE_NUMBER_PRESENTATION_LIST.add(CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_SIGN_BLACK);
        NEGATIVE_NUMBER_PRESENTATION_LIST.add(CELL_FORMAT_NEGATIVE_TYPE.NEGATIVE_SIGN_RED);
    }

    /**
     * Rebuilt on each onCreateView from the localized currency strings, so its indices match the
     * symbol list's rows; it is null before the first onCreateView.
     */
    protected ArrayList<CELL_FORMAT_CURRENCY_TYPE> CURRENCY_LIST;

    protected UiHorizontalNumberPicker decimalPlacesNumberPicker;
    private ListView symbolListView;
    private ListView negativeListView;

    /**
     * Root of the inflated layout, kept after onCreateView returns.
     */
    private View view;

    @Override
    public String getTitleString(Activity act)
    {
        return act.getResources().getString(R.string.string_sheet_contextmenu_format_numbers_currency);
    }

    @Override
    public void onDocumentObjectChangedToSameType()
    {
        // Rechecks every row against freshly read info and unchecks the rest explicitly, so no row
        // keeps a stale check mark.
        CellFormatCurrencyInfo tempCurrencyInfo = CoCoreFunctionInterface.getInstance().getFormatCurrencyInfo();
        for(int i = 0; i < symbolListView.getAdapter().getCount(); i++)
        {
            if(tempCurrencyInfo.m_eCurrency == CURRENCY_LIST.get(i))
            {
                symbolListView.setItemChecked(i, true);
            }
            else
            {
                symbolListView.setItemChecked(i, false);
            }
        }

        for(int i = 0; i < negativeListView.getAdapter().getCount(); i++)
        {
            if(tempCurrencyInfo.m_eNegativeType == NEGATIVE_NUMBER_PRESENTATION_LIST.get(i))
            {
                negativeListView.setItemChecked(i, true);
            }
            else
            {
                negativeListView.setItemChecked(i, false);
            }
        }

        decimalPlacesNumberPicker.setValue(tempCurrencyInfo.m_nPointerIndex);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A fresh list each time the view is built, holding whatever EditorUtil returns at that
        // moment, in the same order.
        CURRENCY_LIST = new ArrayList<>();
        for (String currencyString : EditorUtil.getLocalizedCurrencyStrings(this.getActivity())) {
            CURRENCY_LIST.add(CELL_FORMAT_CURRENCY_TYPE.forName(currencyString));
        }
        view = inflater.inflate(R.layout.fragment_frame_sheet_format_currency, container, false);

        CellFormatCurrencyInfo currencyInfo = CoCoreFunctionInterface.getInstance().getFormatCurrencyInfo();

        decimalPlacesNumberPicker = (UiHorizontalNumberPicker)view.findViewById(R.id.decimal_places_numberpicker);
        symbolListView = (ListView)view.findViewById(R.id.symbol_listview);
        negativeListView = (ListView)view.findViewById(R.id.negative_listview);

        CustomListAdapter symbolListAdapter = new CustomListAdapter(view.getContext(), CURRENCY_LIST);
        symbolListView.setAdapter(symbolListAdapter);
        symbolListView.setOnItemClickListener(this);
        // Passing false lets the enclosing parent intercept this list's touches again, and
        // returning false leaves the event to the ListView's own handling; the negative list uses
        // the same listener.
        symbolListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });

        CustomListAdapter negativeListAdapter = new CustomListAdapter(view.getContext(), NEGATIVE_NUMBER_PRESENTATION_LIST);
        negativeListView.setAdapter(negativeListAdapter);
        negativeListView.setOnItemClickListener(this);
        negativeListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });

        // The starting check state comes from the info read above; a currency that is not in
        // CURRENCY_LIST leaves every symbol row unchecked.
        for(int i = 0; i < CURRENCY_LIST.size(); i++)
        {
            if(currencyInfo.m_eCurrency == CURRENCY_LIST.get(i))
            {
                symbolListView.setItemChecked(i, true);
            }
            else
            {
                symbolListView.setItemChecked(i, false);
            }
        }

        for(int i = 0; i < NEGATIVE_NUMBER_PRESENTATION_LIST.size(); i++)
        {
            if(currencyInfo.m_eNegativeType == NEGATIVE_NUMBER_PRESENTATION_LIST.get(i))
            {
                negativeListView.setItemChecked(i, true);
            }
            else
            {
                negativeListView.setItemChecked(i, false);
            }
        }

        // Decimal places run from 0 to 30 in steps of 1; the current value is applied only after
        // the range, step and formatter are set.
        decimalPlacesNumberPicker.setUnit("decimal places");
        decimalPlacesNumberPicker.setMinValue(0);
        decimalPlacesNumberPicker.setMaxValue(30);
        decimalPlacesNumberPicker.setStep(1);
        decimalPlacesNumberPicker.UpdateValues();
        decimalPlacesNumberPicker.setUseCustomKeypadDialogForTablet(false);
        // The picker works in floats and the cast truncates, so 2.0 shows as "2".
        decimalPlacesNumberPicker.setFormatter(new UiHorizontalNumberPicker.Formatter(){
            @Override
            public String format(float value) {
                return Integer.toString((int)value);
            }
        });
        decimalPlacesNumberPicker.setUniversialButtonType(UiHorizontalNumberPicker.UniversialButtonType.None);
        decimalPlacesNumberPicker.setValue(currencyInfo.m_nPointerIndex);
        // Fetches the current info instead of reusing currencyInfo from above, so a symbol or
        // negative type chosen since the view was built is not overwritten; only m_nPointerIndex
        // changes, with 3.0 becoming 3.
        decimalPlacesNumberPicker.setOnValueChangedListener(new UiHorizontalNumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(View view, float oldValue, float newValue) {
                CellFormatCurrencyInfo temp = CoCoreFunctionInterface.getInstance().getFormatCurrencyInfo();
                temp.m_nPointerIndex = (int)newValue;
                CoCoreFunctionInterface.getInstance().setFormatCurrencyInfo(temp, true);
            }
        });

        // Runs after both adapters are set, because the height is computed from each adapter's
        // item count.
        setListViewHeightBasedOnChildren(negativeListView);
        setListViewHeightBasedOnChildren(symbolListView);

        return view;
    }

    /**
     * One adapter class serves both lists. getView tells them apart by comparing its parent with
     * the two ListView fields, which is why it is an inner class.
     */
    private class CustomListAdapter extends BaseAdapter {
        private LayoutInflater mInflater = null;
        ArrayList arrayList;

        public CustomListAdapter(Context context, ArrayList items) {
            mInflater = LayoutInflater.from(context);
            arrayList = items;
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = mInflater.inflate(R.layout.frame_listcontrol_commonfragment_listitem, parent, false);
            }
            TextView TextView01 = (TextView) view.findViewById(R.id.name);

            ImageView icon1 = (ImageView)view.findViewById(R.id.image);
            ImageView option1 = (ImageView)view.findViewById(R.id.option);

            RelativeLayout imageLayout = (RelativeLayout) view.findViewById(R.id.icon_layout);
            imageLayout.setVisibility(View.GONE);
            icon1.setVisibility(View.GONE);

            TextView01.setText(arrayList.get(position).toString());

            // The check mark mirrors the ListView's checked state, so it only updates when getView
            // runs again after setItemChecked.
            if(parent == negativeListView && negativeListView.isItemChecked(position)) {
                option1.setVisibility(View.VISIBLE);
                option1.setImageResource(R.drawable.p7_ed_btn_done);
            } else if(parent == symbolListView && symbolListView.isItemChecked(position)){
                option1.setVisibility(View.VISIBLE);
                option1.setImageResource(R.drawable.p7_ed_btn_done);
            } else {
                option1.setVisibility(View.INVISIBLE);
            }
            // Even positions of the negative list are the red presentations
                if (parent == negativeListView) {
                    switch (position)
                    {
                        case 0:
                        case 2:
                        case 4:
                            TextView01.setTextColor(Color.parseColor("#ff2424"));
                            break;
                        default:
                            break;
                    }
                }

            return view;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both lists share this listener, and position indexes the list behind the clicked
        // ListView. The row is checked after the format is written. When
        // DeviceUtil.checkEnableVersion(24) passes, the adapter is refreshed so getView redraws
        // the check marks.
        if(parent == symbolListView)
        {
            CellFormatCurrencyInfo temp = CoCoreFunctionInterface.getInstance().getFormatCurrencyInfo();
            temp.m_eCurrency = CURRENCY_LIST.get(position);
            CoCoreFunctionInterface.getInstance().setFormatCurrencyInfo(temp, true);
            symbolListView.setItemChecked(position, true);
            if(DeviceUtil.checkEnableVersion(24)) {
                ((CustomListAdapter) symbolListView.getAdapter()).notifyDataSetChanged();
            }
        }
        else if(parent == negativeListView)
        {
            CellFormatCurrencyInfo temp = CoCoreFunctionInterface.getInstance().getFormatCurrencyInfo();
            temp.m_eNegativeType = NEGATIVE_NUMBER_PRESENTATION_LIST.get(position);
            CoCoreFunctionInterface.getInstance().setFormatCurrencyInfo(temp, true);
            negativeListView.setItemChecked(position, true);
            if(DeviceUtil.checkEnableVersion(24)) {
                ((CustomListAdapter) negativeListView.getAdapter()).notifyDataSetChanged();
            }
        }
    }

    /**
     * Sizes the list to show every row without scrolling. It measures the ListView itself with
     * unspecified specs, takes that height as one row, multiplies it by the item count and adds
     * one divider per item. For example, 48 px measured, 5 items and 1 px dividers give 245 px.
     * The list's layout params must already exist, and its scroll bar is turned off.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        listView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int totalHeight = listView.getMeasuredHeight() * listAdapter.getCount();
        totalHeight += ((listAdapter.getCount() * listView.getDividerHeight()));
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        listView.setLayoutParams(params);
        listView.requestLayout();
        listView.setVerticalScrollBarEnabled(false);
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        return -1;
    }

    @Override
    public boolean needRemoveBottomPadding() {
        return true;
    }
}
