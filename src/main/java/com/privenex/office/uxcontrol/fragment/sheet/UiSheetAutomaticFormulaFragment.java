/*
 * Shows the automatic-formula choices from a string array as a dropdown popover and inserts the
 * tapped function through the spreadsheet engine. The row position is converted to an engine
 * function number, and the popup is dismissed after every tap. The switch assumes the array lists
 * the functions in the order Sum, Average, Count, Max, Min.
 */
package com.privenex.office.uxcontrol.fragment.sheet;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.privenex.common.CoLog;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.E;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.word.office.document.word.reader.R;

/**
 * 자동 함수 리스트 popover UI
 */
public class UiSheetAutomaticFormulaFragment extends UiCommonBaseFragment implements E.EV_SHEET_FUNCTION {

    private static final String LOG_CAT_TAG = "UiSheetAutomaticFormulaFragment";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without a parent, so the popup container decides its size; the
        // width comes from getPopupFragmentWidthFromChild.
        View rootView = View.inflate(getActivity(), R.layout.popover_dropdown_list, null);

        // The resource array's order must match the position mapping in
        // onAutomaticFormulaItemClick.
        String[] items = getActivity().getResources().getStringArray(R.array.automatic_formulas);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(),
                R.layout.popover_dropdown_list_item, R.id.tv_popover_dropdown_list, items);
        ListView lv = (ListView) rootView.findViewById(R.id.lv_popover_dropdown);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onAutomaticFormulaItemClick(position);
            }
        });

        return rootView;
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        return ListView.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public String getTitleString(Activity activity) {
        return activity.getString(R.string.string_sheet_contextmenu_insert_function);
    }

    /**
     * Same mapping as the menu order: row 0 Sum sends 0, row 1 Average sends 3, row 2 Count sends
     * 4, row 3 Max sends 1 and row 4 Min sends 2. For example, tapping row 4 inserts MIN with
     * engine number 2.
     */
    protected void onAutomaticFormulaItemClick(int position) {
        CoLog.d(LOG_CAT_TAG, "onAutomaticFormulaItemClick: position = " + position);
        // 메뉴 위치를 엔진의 자동 수식 번호로 변환
        int functionNum = -1;

        switch (position) {
            case 0: //Sum
                functionNum = 0;
                break;
            case 1: //AVERAGE
                functionNum = 3;
                break;
            case 2: //NUMBER_COUNT
                functionNum = 4;
                break;
            case 3: //MAX
                functionNum = 1;
                break;
            case 4: //MIN
                functionNum = 2;
                break;
        }

        // A position with no mapping keeps -1, which is logged and not sent to the engine. The
        // popup still closes below.
        if (functionNum >= 0) {
            CoCoreFunctionInterface.getInstance().setAutoFormula(functionNum);
        } else {
            CoLog.e(LOG_CAT_TAG, "onAutomaticFormulaItemClick: unhandled functionNum(" + functionNum + ")");
        }

        // 아이템이 눌려지면 Popup을 Dismiss 해야 한다.
        UiNavigationController.getInstance().dismiss();
    }
}
