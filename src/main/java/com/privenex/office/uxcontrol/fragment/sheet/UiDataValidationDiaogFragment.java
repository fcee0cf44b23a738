/*
 * Shows a data-validation dropdown as a single-choice list and sends the chosen entry to the
 * spreadsheet engine. setFilter must be called before the dialog is laid out, because initLayout
 * uses its activity, items and starting position. On OK, the string at the checked row is passed
 * to the engine and the dialog closes.
 */
package com.privenex.office.uxcontrol.fragment.sheet;

import android.app.Dialog;
import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseDialogFragment;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

public class UiDataValidationDiaogFragment extends UiCommonBaseDialogFragment {
    public static final String TAG = UiDataValidationDiaogFragment.class.getSimpleName();

    private UxSheetEditorActivity m_oActivity;
    private int m_nFocusedPosition;
    private ArrayAdapter m_oAdapter;
    private ListView m_oFilterList;
    private ArrayList<String> m_arrFilterItems = null;
    private String[] filter_list_item = null;

    public void setFilter(UxSheetEditorActivity activity, String[] filter, int focusedPosition) {
        m_oActivity = activity;
        filter_list_item = filter;
        m_nFocusedPosition = focusedPosition;
    }

    @Override
    protected void onOKButtonClick() {
        // The checked row indexes filter_list_item directly, since the adapter shows that array
        // row for row.
        CoCoreFunctionInterface.getInstance().ISheetDataValidationDropDownInput(filter_list_item[m_oFilterList.getCheckedItemPosition()]);
        dismiss();
    }

    @Override
    protected void onCancelButtonClick() {
        dismiss();
    }

    @Override
    protected int getDialogWidth() {
        return 360;
    }

    @Override
    protected String getTitleString(Context context) {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.po7_frame_dialog_sheet_data_valid;
    }

    @Override
    protected void initLayout(Dialog dialog) {
        m_oFilterList = (ListView) mView.findViewById(R.id.list_data_valid);

        makeFilterlistitem();
        // The adapter is built over filter_list_item itself, not over the m_arrFilterItems copy.
        m_oAdapter = new ArrayAdapter<String>(m_oActivity, android.R.layout.simple_list_item_single_choice, filter_list_item);

        m_oFilterList.setAdapter(m_oAdapter);
        // selected 설정
        m_oFilterList.setItemChecked(m_nFocusedPosition, true);
    }

    /**
     * Copies the items into m_arrFilterItems, reusing and clearing the list on later calls.
     */
    public void makeFilterlistitem() {
        int iFilterSize = filter_list_item.length;
        if (null == m_arrFilterItems)
            m_arrFilterItems = new ArrayList<String>();
        else
            m_arrFilterItems.clear();
        for (int idxFilter = 0; idxFilter < iFilterSize; idxFilter++) {
            m_arrFilterItems.add(filter_list_item[idxFilter]);
        }
    }
}
