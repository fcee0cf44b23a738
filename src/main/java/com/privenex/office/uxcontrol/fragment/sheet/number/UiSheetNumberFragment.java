/*
 * Shows a list of number-format categories for the selected spreadsheet cells and keeps a check
 * mark on the category the engine reports as current. onCreateView inflates the layout and calls
 * init, which builds one label per row from nested typed-array resources and hands that list to
 * the inner adapter. A row tap either applies the General or Text format straight to the engine
 * and closes the popup, or pushes the detail screen for that category. checkCurrentNumberFormat
 * re-reads the cell format on resume and when the selection changes to an object of the same type,
 * then marks the matching row.
 */
package com.privenex.office.uxcontrol.fragment.sheet.number;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.privenex.common.UserClasses;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.util.DeviceUtil;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

public class UiSheetNumberFragment extends UiCommonBaseFragment {

    public enum Numbers {
        GENERAL,
        NUMBER,
        CURRENCY,
        ACCOUNTING,
        DATE,
        TIME,
        PERCENTAGE,
        FRACTION,
        SCIENTIFIC,
        TEXT,
    }

    /**
     * Inner (non-static) adapter, because getView reads the outer fragment's list view to decide
     * which row shows the check mark.
     */
    public class NumberFormatListAdapter extends BaseAdapter {

        /**
         * Holds the same list instance that init passes in, so changes to the fragment's list are
         * visible here.
         */
        private ArrayList<Pair<String, String>> mNumberFormatItemList = null;
        private LayoutInflater mInflater = null;

        public NumberFormatListAdapter(Context context, ArrayList<Pair<String, String>> mNumberFormatItemList) {
            super();
            this.mInflater = LayoutInflater.from(context);
            this.mNumberFormatItemList = mNumberFormatItemList;
        }

        @Override
        public int getCount() {
            return mNumberFormatItemList.size();
        }

        @Override
        public String getItem(int position) {
            // Returns the pair's first value, which init filled from index 1 of each nested
            // resource array; this is the text the row shows.
            return mNumberFormatItemList.get(position).first;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            if (convertView == null)
                convertView = mInflater.inflate(R.layout.sheet_number_format_item, parent, false);

            // Name
            TextView name = (TextView) convertView.findViewById(R.id.name);
            name.setText(getItem(position));

            // Check
            ImageView check = (ImageView) convertView.findViewById(R.id.check);
            // The check icon mirrors the ListView's checked state, so it changes only when the row
            // is redrawn.
            if (mNumberForamtListView.isItemChecked(position)) {
                check.setVisibility(View.VISIBLE);
            } else {
                check.setVisibility(View.INVISIBLE);
            }

            ImageView more = (ImageView) convertView.findViewById(R.id.more);

            // The arrow is shown on every row except the first and the last; with 10 rows,
            // positions 1 to 8 show it and positions 0 and 9 hide it.
            if (position != 0 && position != mNumberFormatItemList.size() - 1) {
                more.setVisibility(View.VISIBLE);
            } else {
                more.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    private View mView;
    private LinearLayout mFrame;
    /**
     * Read by the adapter's getView, so the adapter works only after onCreateView has assigned
     * this view.
     */
    private ListView mNumberForamtListView;

    private ArrayList<Pair<String, String>> mNumberFormatItemList;
    private TypedArray mSheetNumberFormats;
    private int mExpandedGroupPosition;



    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.frame_sheet_number_format, container, false);

        mNumberForamtListView = (ListView) mView.findViewById(R.id.numberFormatList);
        mFrame = (LinearLayout) mView.findViewById(R.id.frame);

        // Must run after the list view is looked up, because init sets the adapter and click
        // listener on it.
        init();

        return mView;
    }

    public void init() {

        mNumberFormatItemList = new ArrayList<Pair<String, String>>();
        // Each entry of the top-level array is a reference to a nested array describing one row.
        mSheetNumberFormats = getActivity().getResources().obtainTypedArray(R.array.sheetNumberFormatArray);

        int mSize = mSheetNumberFormats.length();
        for (int i=0; i<mSize; i++) {
            int id = mSheetNumberFormats.getResourceId(i, 0);
            TypedArray item = getActivity().getResources().obtainTypedArray(id);
            // Index 1 of the nested array becomes the displayed label (first) and index 0 is
            // stored as second.
            String firstItem = item.getString(1);
            String secondItem = item.getString(0);
            mNumberFormatItemList.add(new Pair<String, String>(firstItem, secondItem));
        }

        mNumberForamtListView.setAdapter(new NumberFormatListAdapter(getActivity(), mNumberFormatItemList));
        mNumberForamtListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

                // Row positions are matched against Numbers ordinals, so the resource rows must
                // follow the enum order. For example, tapping row 2 matches CURRENCY and opens
                // UiCurrencyFormatFragment. A position past SCIENTIFIC other than TEXT does
                // nothing.
                if (Numbers.GENERAL.ordinal() == position) {
                    // GENERAL and TEXT need no further options, so they are applied at once and
                    // the popup closes; every other category opens its own screen.
                    CoCoreFunctionInterface.getInstance().setFormatGeneralInfo(true);
                    UiNavigationController.getInstance().dismiss();
                } else if (Numbers.TEXT.ordinal() == position) {
                    CoCoreFunctionInterface.getInstance().setFormatTextInfo(true);
                    UiNavigationController.getInstance().dismiss();
                } else if (Numbers.NUMBER.ordinal() == position) {
                    UiNavigationController.getInstance().show(new UiDecimalFormatFragment());
                } else if (Numbers.CURRENCY.ordinal() == position) {
                    UiNavigationController.getInstance().show(new UiCurrencyFormatFragment());
                } else if (Numbers.ACCOUNTING.ordinal() == position) {
                    UiNavigationController.getInstance().show(new UiAccountingFormatFragment());
                } else if (Numbers.DATE.ordinal() == position) {
                    UiNavigationController.getInstance().show(new UiDateFormatFragment());
                } else if (Numbers.TIME.ordinal() == position) {
                    UiNavigationController.getInstance().show(new UiTimeFormatFragment());
                } else if (Numbers.PERCENTAGE.ordinal() == position) {
                    UiNavigationController.getInstance().show(new UiPercentageFormatFragment());
                } else if (Numbers.FRACTION.ordinal() == position) {
                    UiNavigationController.getInstance().show(new UiFractionFormatFragment());
                } else if (Numbers.SCIENTIFIC.ordinal() == position) {
                    UiNavigationController.getInstance().show(new UiScientificFormatFragment());
                }
            }
        });
    }

    @Override
    public void onDocumentObjectChangedToSameType() {
        checkCurrentNumberFormat();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkCurrentNumberFormat();
    }

    @Override
    protected void notifyResume() {
        super.notifyResume();
        checkCurrentNumberFormat();
    }

    /**
     * The engine's cell-format ordinal is used directly as the row index, which assumes the list
     * rows follow that enum's order.
     */
    public void checkCurrentNumberFormat() {

        UserClasses.CELL_FORMAT type = CoCoreFunctionInterface.getInstance().getCellFormat();
        // Ordinals above 10 return early, so the previously checked row stays checked.
        if (type.ordinal() > 10)
            return;

        mNumberForamtListView.setItemChecked(type.ordinal(), true);

        // redraw the check marks explicitly on API 24 and later
        if (DeviceUtil.checkEnableVersion(Build.VERSION_CODES.N))
            ((NumberFormatListAdapter)mNumberForamtListView.getAdapter()).notifyDataSetChanged();
    }

    @Override
    public String getTitleString(Activity activity) {
        return activity.getString(R.string.string_common_toolbar_number);
    }

    @Override
    public boolean doNotAddScrollView() {
        return true;
    }

    /**
     * Asks the base popup to use the full available width.
     */
    @Override
    protected int getPopupFragmentWidthFromChild() {
        return FrameLayout.LayoutParams.MATCH_PARENT;
    }

    @Override
    public boolean needRemoveTopBottomPadding() {
        return true;
    }
}
