/*
 * Shows the top-level conditional formatting menu as a list and routes each selection.
 * onCreateView turns each row of mCategoryMenu into a list item, registers this fragment for
 * item-select commands and places the list in the inflated frame. onCommand passes the selected
 * position to onRunSelectedItemFuction. That method either pushes a sub-fragment through
 * UiNavigationController or, for the delete row, builds a delete CFItem, hands it to the sheet
 * editor activity and closes the popup.
 */
package com.privenex.office.uxcontrol.fragment.sheet.conditionalformat;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;
import java.util.List;

public class UiConditionalFormatCategoryFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener{

    private View mView;

    private UiUnit_ListControl m_oListControl;

    /**
     * Each row holds a title string id, a left icon id and a right arrow icon id. The rows at
     * positions 2 and 6 are all -1 and become separator items, and position 7 has no icons. Row
     * order must stay in step with the cases in onRunSelectedItemFuction and with the index 7 used
     * in onCreateView.
     */
    private final int[][] mCategoryMenu = {
            { R.string.conditional_formatting_highlight_cells_title, R.drawable.p7_rb_ico_conditionemphasis01big, R.drawable.p7_pop_ico_listarrow },
            { R.string.conditional_formatting_top_bottom_title, R.drawable.p7_rb_ico_conditionrank01top10, R.drawable.p7_pop_ico_listarrow },
            { -1, -1, -1 },
            { R.string.conditional_formatting_data_bar_title, R.drawable.p7_rb_ico_conditiondatabar, R.drawable.p7_pop_ico_listarrow },
            { R.string.conditional_formatting_color_scales_title, R.drawable.p7_rb_ico_conditionhue, R.drawable.p7_pop_ico_listarrow },
            { R.string.string_conditional_formatting_icon_set, R.drawable.p7_rb_ico_conditionicon, R.drawable.p7_pop_ico_listarrow },
            { -1, -1, -1 },
            { R.string.conditional_formatting_delete_rule, -1, -1 },

    };

    private int[][] mMenuArray = mCategoryMenu;
    private List<UiUnit_ListControl.Item> mMenuItems;

    @Override
    public void onStart() {
        super.onStart();
        // Sizes the list to the total height of its items, but only once the list control has been
        // created.
        if(null != m_oListControl)
            m_oListControl.setListViewHeightBasedOnItems(m_oListControl.getNativeView());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Rebuilt each time the view is created, so items never accumulate across recreations.
        mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
        int nLength = mMenuArray.length;

        for (int i = 0 ; i < nLength ; i++) {
            // A title id above 0 picks the text constructor; the -1 rows pick the boolean
            // constructor and become header items.
            ConditionalFormatCategoryItem mItem = mMenuArray[i][0] > 0 ? new ConditionalFormatCategoryItem(getResources().getString(mMenuArray[i][0]), mMenuArray[i][1], mMenuArray[i][2])
                    : new ConditionalFormatCategoryItem(true);
            mMenuItems.add(mItem);
        }

        // Index 7 is the delete row; it is drawn bold and centred, which depends on that row
        // staying at index 7 of mCategoryMenu.
        mMenuItems.get(7).setTextBold(true);
        mMenuItems.get(7).setTextGravityCenter(true);

        m_oListControl = new UiUnit_ListControl(getActivity(), R.layout.frame_listcontrol_commonfragment_listitem, mMenuItems);
        m_oListControl.setEvent(UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect);
        m_oListControl.registerCommandListener(this);
        m_oListControl.setDividerHeight(0);

        mView = inflater.inflate(R.layout.fragment_frame_spacing, container, false);
        ((LinearLayout) mView.findViewById(R.id.fragment_container)).addView(m_oListControl.getNativeView());
        return mView;
    }

    public void onRunSelectedItemFuction(int position) {
        // Positions 2 and 6 are the separator rows and pass through with no action.
        switch (position) {
            case 0:
                UiNavigationController.getInstance().show(new UiConditionalFormatHighlighFragment());
                break;
            case 1:
                UiNavigationController.getInstance().show(new UiConditionalFormatTopBottomFragment());
                break;
            case 3:
                UiNavigationController.getInstance().show(new UiConditionalFormatDataBarsFragment());
                break;
            case 4:
                UiNavigationController.getInstance().show(new UiConditionalFormatToneFragment());
                break;
            case 5:
                UiNavigationController.getInstance().show(new UiConditionalFormatIconSetFragment());
                break;
            case 7:
                deleteConditionalFormat();
                // Delete has no further screen, so the popup is closed right after committing.
                UiNavigationController.getInstance().dismiss();
                break;
        }
    }

    public void deleteConditionalFormat(){
        // Group 6 yields type 57 whatever the id, so the 0 has no effect.
        int type = CFItem.getConditionalFormatType(CFRuleTypeGroup.DELETE_RULE, 0);
        // No icon, caption or description is needed, so all three resource ids are -1; the rule
        // value stays at its default "0".
        CFItem item = new CFItem(-1, -1, -1, type, CFRuleTypeGroup.DELETE_RULE);
        commitConditonalFormatting(item);
    }

    protected void commitConditonalFormatting(CFItem item){
        // The item is applied only when the host is the sheet editor activity; otherwise nothing
        // is sent, although the caller still dismisses the popup.
        if (getActivity() instanceof UxSheetEditorActivity) {
            ((UxSheetEditorActivity)getActivity()).onEditConditionalFormat(item);
            ((UxSheetEditorActivity)getActivity()).onConditionalFormatting(false);
        }
    }

    @Override
    public String getTitleString(Activity activity) {
        return activity.getString(R.string.string_contextmenu_object_conditional_formatting);
    }

    /**
     * List item type used both for titled rows and for separator rows of the category menu.
     */
    public static class ConditionalFormatCategoryItem extends UiUnit_ListControl.Item {

        public ConditionalFormatCategoryItem(String strItem, int nIconResId, int nRightIconReId) {
            super(strItem, nIconResId, nRightIconReId);
        }

        public ConditionalFormatCategoryItem(boolean mIsHeaderItem) {
            super(mIsHeaderItem);
        }

    }

    @Override
    public void onCommand(UiUnitView view, UiEnum.EUnitCommand command, Object... args) {
        switch (command) {
            case eUC_ItemSelect:
                // The list control supplies the selected position as the first argument.
                onRunSelectedItemFuction((Integer)args[0]);
                break;
        }
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        return -1;
    }

}
