/*
 * Offers five aggregate functions (sum, average, count, max and min) as a popup list and inserts
 * the chosen one through the spreadsheet engine. onCreateView inflates the layout before init
 * runs, because init looks up the container inside that view. init builds the menu labels, wraps
 * them in a list control and registers this fragment for item-select commands. onCommand converts
 * a selection into an engine function number and then closes the popup.
 */
package com.privenex.office.uxcontrol.fragment.sheet;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;
import java.util.List;

public class UiSheetAutoSumFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener {
    private View mView;

    private UiUnit_ListControl mListControl;
    private List<UiUnit_ListControl.Item> mMenuItems;
    /**
     * Holds the labels the list control is built from; createMenuItems replaces it on every init.
     */
    private ArrayList<UiUnit_ListControl.Item> mMunuItems;
    /**
     * Stored by setListener; the selection path in onCommand calls this class's own
     * onAutomaticFormulaItemClick instead.
     */
    private AutomaticFormulaListener mListener;

    public interface AutomaticFormulaListener {
        void onAutomaticFormulaItemClick(int position);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.frame_dialog_automatic_formula, container, false);
        init();
        return mView;
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public String getTitleString(Activity activity) {
        return activity.getString(R.string.string_sheet_contextmenu_insert_function);
    }

    private void init() {
        createMenuItems();

        // createMenuItems must run first, since the control is built from mMunuItems.
        mListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_office_automatic_formula_listitem, mMunuItems);
        // Item selection is mapped to the eUC_ItemSelect command, which is the only command
        // onCommand handles.
        mListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
        mListControl.registerCommandListener(this);
        mListControl.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // A divider height of 0 removes the gaps between rows.
        mListControl.setDividerHeight(0);

        LinearLayout listViewContainer = (LinearLayout) mView.findViewById(R.id.automatic_formula_container);
        listViewContainer.addView(mListControl.getNativeView());
    }

    private void createMenuItems() {
        mMunuItems = new ArrayList<UiUnit_ListControl.Item>();

        UiUnit_ListControl.Item menuItem1 = new UiUnit_ListControl.Item(getResources().getString(R.string.formula_sum));
        UiUnit_ListControl.Item menuItem2 = new UiUnit_ListControl.Item(getResources().getString(R.string.formula_average));
        UiUnit_ListControl.Item menuItem3 = new UiUnit_ListControl.Item(getResources().getString(R.string.formula_count));
        UiUnit_ListControl.Item menuItem4 = new UiUnit_ListControl.Item(getResources().getString(R.string.formula_max));
        UiUnit_ListControl.Item menuItem5 = new UiUnit_ListControl.Item(getResources().getString(R.string.formula_min));

        mMunuItems.add(menuItem1);
        mMunuItems.add(menuItem2);
        mMunuItems.add(menuItem3);
        mMunuItems.add(menuItem4);
        mMunuItems.add(menuItem5);
    }

    public void setListener(AutomaticFormulaListener listener) {
        mListener = listener;
    }

    @Override
    public void onCommand(UiUnitView view, UiEnum.EUnitCommand command, Object... args) {
        switch (command) {
            case eUC_ItemSelect:
                // The first argument is taken as the selected row's position, which matches the
                // order in which createMenuItems adds the labels.
                int position = (int) args[0];
                onAutomaticFormulaItemClick(position);
                // 아이템이 눌려지면 Popup을 Dismiss 해야 한다.
                UiNavigationController.getInstance().dismiss();
                break;
        }
    }

    /**
     * Menu rows are in the order Sum, Average, Count, Max, Min, but the engine numbers them Sum 0,
     * Max 1, Min 2, Average 3, Count 4. For example, row 1 (Average) sends 3 and row 3 (Max) sends
     * 1. A position outside 0 to 4 leaves -1, which is still sent.
     */
    protected void onAutomaticFormulaItemClick(int position) {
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

        CoCoreFunctionInterface.getInstance().setAutoFormula(functionNum);
    }
}
