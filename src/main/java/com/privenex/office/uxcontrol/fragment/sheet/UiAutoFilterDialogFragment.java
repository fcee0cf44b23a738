/*
 * Shows a sheet column's autofilter values as a checkable list with a sort-order choice, and
 * applies the user's choice to the spreadsheet engine. The value strings and their initial checked
 * flags arrive together, either through the constructor or through the arguments bundle.
 * makeFilterListItem turns them into display rows and an initial sort order, and initLayout
 * restores the check marks. Clicking a row keeps the "All" row in step with the other rows.
 * filterApply sends any chosen sort order first, then either the "All" command or the checked
 * values, always with the same handle and position.
 */
package com.privenex.office.uxcontrol.fragment.sheet;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.akaribbon.rule.ui.CheckableLinearLayout;
import com.privenex.office.uxcontrol.customwidget.UiCenteredRadioButton;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseDialogFragment;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

public class UiAutoFilterDialogFragment extends UiCommonBaseDialogFragment implements ListView.OnItemClickListener, RadioGroup.OnCheckedChangeListener {
    public static final String TAG = UiAutoFilterDialogFragment.class.getSimpleName();
    public static final String KEY_HANDLE_ID = "HANDLE_ID";
    public static final String KEY_SELECTED_POSITION = "SELECTED_POSITION";
    public static final String KEY_FILTER_LIST = "FILTER_LIST";
    public static final String KEY_CHECKED_ITEM = "CHECKED_ITEM";

    private UxSheetEditorActivity m_oActivity;
    private ListView m_oFilterList;
    private sheetFilterAdapter m_oFilterAdapter;
    /**
     * Display labels in list order, so row i of the ListView shows entry i; filterApply reads the
     * checked values back from here by row index.
     */
    private ArrayList<String> m_arrFilterItems = null;
    private RadioGroup m_oRadioGroup;     // Ordering
    private int mHandleId = 0;
    /**
     * Sent with mHandleId as the first two arguments of every setSheetFilterCommand call this
     * dialog makes.
     */
    private int mFocusedPos = 0;
    private String[] mFilters = null;
    private enum FilterOrder { None, Ascending, Descending }
    /**
     * Starts as None and is set from the checked sort entries in makeFilterListItem, or from the
     * radio group in onCheckedChanged; None means filterApply sends no sort command.
     */
    private FilterOrder m_eOrdering = FilterOrder.None;
    /**
     * Indexed like mFilters, not like the list rows, because the sort entries at indexes 1 and 2
     * never become rows.
     */
    private boolean[] mCheckedItems = null;

    public UiAutoFilterDialogFragment() {
        super();
    }

    /**
     * The activity can only be supplied here; onCreate overwrites the other four values from the
     * arguments bundle when one exists.
     */
    public UiAutoFilterDialogFragment(UxSheetEditorActivity activity, int handleid, int SelectPos, String[] filterList, boolean[] checkedItems) {
        m_oActivity = activity;
        mFilters = filterList;
        mHandleId = handleid;
        mFocusedPos = SelectPos;
        mCheckedItems = checkedItems;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            mHandleId = bundle.getInt(KEY_HANDLE_ID);
            mFocusedPos = bundle.getInt(KEY_SELECTED_POSITION);
            mFilters = bundle.getStringArray(KEY_FILTER_LIST);
            mCheckedItems = bundle.getBooleanArray(KEY_CHECKED_ITEM);
        }
    }

    // 공통 팝업 프래그먼트의 OK 버튼 콜백
    @Override
    protected void onOKButtonClick() {
        filterApply();
    }

    @Override
    protected void onCancelButtonClick() {
        dismiss();
    }

    @Override
    protected boolean isShowAsActivityOnPhoneUI() {
        return true;
    }

    @Override
    protected String getTitleString(Context context) {
        return context.getResources().getString(R.string.string_sheet_contextmenu_tools_filter);
    }

    @Override
    protected int getDialogWidth() {
        return 360;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.po7_frame_dialog_sheet_filter;
    }

    @Override
    protected void initLayout(Dialog dialog) {
        // 리스트 초기화
        m_oFilterList = (ListView) mView.findViewById(R.id.list_filter_data);
        m_oFilterList.setItemsCanFocus(false);
        //Item들 List업
        makeFilterListItem();
        m_oFilterAdapter = new sheetFilterAdapter(m_oActivity, m_arrFilterItems);
        m_oFilterList.setAdapter(m_oFilterAdapter);

        // selected 설정
        {
            // Flag 0 maps to row 0, and flags from index 4 on map three rows lower; for example
            // mCheckedItems[4] checks row 1 and mCheckedItems[6] checks row 3. Flags 1 to 3 are
            // not copied to any row.
            m_oFilterList.setItemChecked(0, mCheckedItems[0]);

            for (int i = 4; i < mCheckedItems.length; i++) {
                m_oFilterList.setItemChecked(i - 3, mCheckedItems[i]);
            }
        }
        m_oFilterList.setOnItemClickListener(this);

        // 03. Order Radio Group 설정
        m_oRadioGroup = (RadioGroup) mView.findViewById(R.id.group_order);
        // Only this listener changes m_eOrdering; the click listeners below only move the
        // highlight background between the two buttons.
        m_oRadioGroup.setOnCheckedChangeListener(this);
        UiCenteredRadioButton ascendingRadioButton = (UiCenteredRadioButton) mView.findViewById(R.id.btn_ascending);
        UiCenteredRadioButton desendingRadioButton = (UiCenteredRadioButton) mView.findViewById(R.id.btn_descending);
        // 기본 선택
        if (m_eOrdering == FilterOrder.Ascending) {
            ascendingRadioButton.setBackgroundResource(R.color.common_list_item_selected_color);
            desendingRadioButton.setBackgroundResource(0);
        } else if (m_eOrdering == FilterOrder.Descending) {
            desendingRadioButton.setBackgroundResource(R.color.common_list_item_selected_color);
            ascendingRadioButton.setBackgroundResource(0);
        } else {
            ascendingRadioButton.setBackgroundResource(0);
            desendingRadioButton.setBackgroundResource(0);
        }
        ascendingRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ascendingRadioButton.setBackgroundResource(R.color.common_list_item_selected_color);
                desendingRadioButton.setBackgroundResource(0);
            }
        });
        desendingRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                desendingRadioButton.setBackgroundResource(R.color.common_list_item_selected_color);
                ascendingRadioButton.setBackgroundResource(0);
            }
        });
    }

    private boolean haveAnyFiltersApplied() {
        return CoCoreFunctionInterface.getInstance().isExistFilterStateForSheet();
    }

    private void releaseAllFilters() {
        // Sends the same "All" command that filterApply uses when row 0 is checked.
        CoCoreFunctionInterface.getInstance().setSheetFilterCommand(mHandleId, mFocusedPos, true, new String[]{"All"});
        return;
    }

    /**
     * Fills m_arrFilterItems from mFilters and sets m_eOrdering, reusing the list if it already
     * exists. For example, ["All", "Ascending", "Descending", "Filter Cancel", "10", "  "] becomes
     * the rows [all label, "10", blank label]. "Filter Cancel" and "FilterCancel" entries get no
     * row.
     */
    public void makeFilterListItem() {
        int iFilterSize = mFilters.length;
        if (null == m_arrFilterItems)
            m_arrFilterItems = new ArrayList<String>();
        else
            m_arrFilterItems.clear();

        String szTmp;
        for (int idxFilter = 0; idxFilter < iFilterSize; idxFilter++) {
            // 정렬 항목은 목록에 넣지 않고 정렬 상태로만 반영, 취소 항목은 제외
            if (idxFilter == 1 && (mFilters[idxFilter].equalsIgnoreCase("Ascending") || mFilters[idxFilter].equalsIgnoreCase("Ascending" + "N"))) {
                if (mCheckedItems[idxFilter] == true)
                    m_eOrdering = FilterOrder.Ascending;
            } else if (idxFilter == 2 && (mFilters[idxFilter].equalsIgnoreCase("Descending") || mFilters[idxFilter].equalsIgnoreCase("Descending" + "N"))) {
                if (mCheckedItems[idxFilter] == true)
                    m_eOrdering = FilterOrder.Descending;
            } else if (mFilters[idxFilter].equals("All")) {
                m_arrFilterItems.add(m_oActivity.getString(R.string.string_autofilter_all));
            } else if (mFilters[idxFilter].replaceAll(" ", "").equals("")) {
                m_arrFilterItems.add(m_oActivity.getString(R.string.string_autofilter_blanked));
            } else if (mFilters[idxFilter].equals("Filter Cancel") || mFilters[idxFilter].equals("FilterCancel")) {
            } else {
                szTmp = mFilters[idxFilter];
                m_arrFilterItems.add(szTmp);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int nCount = 0;
        // Row 0 acts as "select all": every other row takes row 0's new checked state.
        if (position == 0) {
            nCount = m_oFilterList.getAdapter().getCount();
            for (int i = 1; i < nCount; i++) {
                m_oFilterList.setItemChecked(i, ((CheckableLinearLayout) view).isChecked());
            }
        } else {
            // Row 0 is checked again only if the scan below finds no unchecked entry. Unchecking
            // any row always clears row 0.
            if (((CheckableLinearLayout) view).isChecked()) {
                SparseBooleanArray checkedItems = m_oFilterList.getCheckedItemPositions();
                boolean b = false;
                for (int i = 1; i < checkedItems.size(); i++) {
                    b = checkedItems.get(i);
                    if (b == false)
                        break;
                }
                if (b) {
                    m_oFilterList.setItemChecked(0, true);
                }
            } else {
                m_oFilterList.setItemChecked(0, false);
            }
        }
        // OK stays disabled while no row at all is checked, so filterApply never runs with an
        // empty selection.
        if (this.checkAllItemUnChecked())
            setPositiveButtonEnable(false);
        else
            setPositiveButtonEnable(true);
    }

    /**
     * Returns true when no row is checked, including when the list has no rows.
     */
    public boolean checkAllItemUnChecked() {
        int nCount = m_oFilterList.getAdapter().getCount();
        boolean istrue = true;
        for (int i = 0; i < nCount; i++) {
            if (m_oFilterList.isItemChecked(i)) {
                istrue = false;
                break;
            }
        }
        return istrue;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int id = group.getId();
        // Only the order group is handled; other check IDs leave the sort order unchanged.
        if (id == R.id.group_order) {
            if (checkedId == R.id.btn_ascending)
                m_eOrdering = FilterOrder.Ascending;
            else if (checkedId == R.id.btn_descending)
                m_eOrdering = FilterOrder.Descending;
        }
    }

    /**
     * Keeps the same list object it is given, so rows rebuilt by makeFilterListItem show up after
     * the adapter is told the data changed.
     */
    private class sheetFilterAdapter extends BaseAdapter {
        Context m_oContext;
        private ArrayList<String> m_oListItem = new ArrayList<String>();

        public sheetFilterAdapter(Context context, ArrayList<String> list) {
            m_oContext = context;
            m_oListItem = list;
        }

        @Override
        public int getCount() {
            return m_oListItem.size();
        }

        @Override
        public Object getItem(int position) {
            return m_oListItem.size() == 0 ? null : m_oListItem.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                LayoutInflater inflater = LayoutInflater.from(m_oContext);
                view = inflater.inflate(R.layout.po_7_common_list_item_checkbox_layout, parent, false);
            }

            // The row layout's text view is looked up under the support library's text ID, so the
            // inflated layout must use that ID.
            TextView checkedText = (android.widget.TextView) view.findViewById(android.support.v4.R.id.text);
            checkedText.setText(m_oListItem.get(position));
            return view;
        }
    }

    private void filterApply() {
        // This is skipped when the dialog was recreated without the constructor and so has no
        // activity, or when the activity or fragment is going away.
        if (m_oActivity == null || m_oActivity.isFinishing() || isDetached())
            return;

        // The sort command is sent before the value filter, using the original engine string at
        // index 1 or 2.
        if (m_eOrdering != FilterOrder.None)
            if (m_eOrdering == FilterOrder.Ascending)
                CoCoreFunctionInterface.getInstance().setSheetFilterCommand(mHandleId, mFocusedPos, true, new String[]{mFilters[1]});
            else
                CoCoreFunctionInterface.getInstance().setSheetFilterCommand(mHandleId, mFocusedPos, true, new String[]{mFilters[2]});

        boolean isFirstCk = false;
        int totalCnt = m_oFilterList.getCheckedItemCount();
        // If row 0 is checked, every value is selected, so one "All" command replaces the list of
        // values.
        isFirstCk = m_oFilterList.getCheckedItemPositions().get(0);

        if (isFirstCk) {
            CoCoreFunctionInterface.getInstance().setSheetFilterCommand(mHandleId, mFocusedPos, true, new String[]{"All"});
        } else {
            // Row 0 is unchecked in this branch, so the checked count equals the number of checked
            // value rows, and the array is filled exactly.
            String[] sheetFilter = new String[totalCnt];
            SparseBooleanArray checkedPos = m_oFilterList.getCheckedItemPositions();

            int count = 0;
            for (int i = 0; i < m_arrFilterItems.size(); i++) {
                if (checkedPos.get(i)) {
                    sheetFilter[count] = m_arrFilterItems.get(i);

                    // The blank label is compared through getString, which needs an attached
                    // fragment; the isDetached check keeps this call from running when the
                    // fragment is detached.
                    if (!isDetached() && sheetFilter[count].equals(getString(R.string.string_autofilter_blanked))) {
                        sheetFilter[count] = "";
                    }

                    count++;
                }
            }

            // The third argument is false here and true for the "All" and sort commands.
            CoCoreFunctionInterface.getInstance().setSheetFilterCommand(mHandleId, mFocusedPos, false, sheetFilter);
        }

        // The ribbon is refreshed so that filter-related buttons reflect the new sheet state.
        m_oActivity.getRibbonProvider().updateRibbonUnitState();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the OK button's enabled state from the check marks, for example after the
        // dialog returns to the foreground.
        if (this.checkAllItemUnChecked()) {
            setPositiveButtonEnable(false);
        } else {
            setPositiveButtonEnable(true);
        }
    }

    @Override
    public void show() {
        super.show();
        // The activity flag stays true from show until onDestroyView clears it.
        m_oActivity.misShownAutoFilter = true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        m_oActivity.misShownAutoFilter = false;
    }

    @Override
    public boolean doNotAddScrollView() {
        // ScrollView를 더하지 않는다.
        return true;
    }

}
