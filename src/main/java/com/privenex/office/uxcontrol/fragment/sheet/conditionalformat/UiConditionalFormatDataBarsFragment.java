/*
 * Offers data bar rules in two grids, one for gradient fill and one for solid fill, and applies
 * the rule the user taps. onCreate registers the icon array resource for each fill style.
 * onCreateView then builds a CFItem per icon with its rule type code and binds each list to its
 * grid through ConditionalformatAdapter. A tap stores the view and the item, and setCFValue either
 * commits at once or opens a numeric keypad anchored over the tapped cell, whose listener stores
 * the value and commits. Committing sends m_oCFitem to the sheet editor activity and dismisses the
 * popup.
 */
package com.privenex.office.uxcontrol.fragment.sheet.conditionalformat;

import android.app.Activity;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.privenex.common.CoLog;
import com.privenex.common.UxPopupPositionHelper;
import com.privenex.office.sheet.UxSheetEditorActivity;
import com.privenex.office.uxcontrol.customwidget.UiHorizontalNumberPicker;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uicontrol.common.UiCustomInputKeypadDialogFragment;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

public class UiConditionalFormatDataBarsFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener, CFRuleTypeGroup {

    /**
     * Fill style keys for mArrRes and createCFItemList; they reuse the group constants 1 and 2
     * only as two distinct numbers.
     */
    final static int GRADIENT_FILL_CELLS = HIGHLIGHT_CELLS;
    final static int SOLID_FILL_CELLS = TOP_BOTTOM;


    public static final String TAG = "UiConditionalFormatToneFragment";

    private View mView;

    private GridView m_oGridViewGradientFillCells;
    private GridView m_oGridViewSolidFillCells;
    private CFItem m_oCFitem;
    private View m_oSelectedView;

    /**
     * Maps each fill style key to the typed array resource of its icons. It is filled in onCreate
     * and read in createCFItemList, so setToneResource must run before setAdapters.
     */
    private SparseArray<ConditionalFormatResouceIds> mArrRes = new SparseArray<ConditionalFormatResouceIds> ();

    //region UiCustom fields and listener
    protected UiHorizontalNumberPicker.Formatter m_oFormatter = new UiHorizontalNumberPicker.Formatter() {

        @Override
        public String format(float pickerValue) {
            // Shows picker values as whole numbers; 3.9 is displayed as "3".
            return Integer.toString((int) pickerValue);
        }
    };

    protected UiCustomInputKeypadDialogFragment.UiCustomInputKeypadDialogListener m_oUiCustomInputKeypadDialogListener = new UiCustomInputKeypadDialogFragment.UiCustomInputKeypadDialogListener() {
        @Override
        public void onValueChanged(float newValue) {
            // The entered value is truncated to an integer string, so 12.7 becomes "12", and the
            // rule is committed at once. m_oCFitem is the item stored by the last tap.
            m_oCFitem.setRuleValue(Integer.toString((int) newValue));
            commitConditonalFormatting();
        }
    };
    // endregion

    class ConditionalFormatResouceIds
    {
        public ConditionalFormatResouceIds(int nImg){
            mImg = nImg;
        }
        private int mImg;
    }

    @Override
    public String getTitleString(Activity activity){
        return activity.getResources().getString(R.string.conditional_formatting_data_bar_title);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which reads mArrRes through createCFItemList.
        setToneResource();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_frame_conditional_format_two_grid, container, false);
        m_oGridViewGradientFillCells = (GridView)mView.findViewById(R.id.conditional_formatting_top_grid_view);
        m_oGridViewSolidFillCells = (GridView)mView.findViewById(R.id.conditional_formatting_bottom_grid_view);

        setAdapters();
        setListeners();

        return mView;
    }

    private void setAdapters(){
        // Both grids use the data bars group; only the fill style differs, which chooses the icon
        // array and the id range.
        ConditionalformatAdapter oGradientFillAdapter = new ConditionalformatAdapter(getActivity(), R.layout.conditional_formatting_gridview_item, createCFItemList(DATA_BARS, GRADIENT_FILL_CELLS));
        m_oGridViewGradientFillCells.setAdapter(oGradientFillAdapter);

        ConditionalformatAdapter oSolidFillAdapter = new ConditionalformatAdapter(getActivity(), R.layout.conditional_formatting_gridview_item, createCFItemList(DATA_BARS, SOLID_FILL_CELLS));
        m_oGridViewSolidFillCells.setAdapter(oSolidFillAdapter);

    }

    private void setListeners() {
        m_oGridViewGradientFillCells.setOnItemClickListener(this);
        // One listener serves both grids; the clicked item comes from the adapter of whichever
        // grid was tapped.
        m_oGridViewSolidFillCells.setOnItemClickListener(this);

    }

    private void setToneResource(){
        mArrRes.append(GRADIENT_FILL_CELLS, new ConditionalFormatResouceIds(R.array.conditional_formatting_icon_gradient_fill));
        mArrRes.append(SOLID_FILL_CELLS, new ConditionalFormatResouceIds(R.array.conditional_formatting_icon_solid_fill));
    }

    /**
     * Creates one item per entry of the fill style's typed array. Each item gets the icon resource
     * id from the array, -1 for caption and description, and a rule type from
     * getConditionalFormatType.
     */
    private ArrayList<CFItem> createCFItemList(int ruleTypeGroup, int fillStyle){
        Resources oBundle = getResources();
        TypedArray obtainTA = null;
        ArrayList<CFItem> items = new ArrayList<CFItem>();

        if(fillStyle == GRADIENT_FILL_CELLS)
            obtainTA = oBundle.obtainTypedArray(mArrRes.get(GRADIENT_FILL_CELLS).mImg);
        else if (fillStyle == SOLID_FILL_CELLS)
            obtainTA = oBundle.obtainTypedArray(mArrRes.get(SOLID_FILL_CELLS).mImg);

        for(int i=0; i < obtainTA.length(); i++)
        {
            int value = 0;
            if(fillStyle == GRADIENT_FILL_CELLS)
                value = CFItem.getConditionalFormatType(ruleTypeGroup, i);
            else if(fillStyle == SOLID_FILL_CELLS)
                value = CFItem.getConditionalFormatType(ruleTypeGroup, i + 6);

            // getResourceId gives 0 for an entry that does not hold a resource.
            items.add(new CFItem(obtainTA.getResourceId(i, 0), -1, -1, value, ruleTypeGroup));
        }
        // Recycled after the loop, since no entry is read afterwards.
        obtainTA.recycle();
        return items;
    }

    protected void setCFValue(CFItem item){

        // Data bar codes 13 to 24 fall to NONE in getUserInputType, so items from these grids
        // commit immediately. The keypad branch matches the highlight and top/bottom codes.
        switch (item.getUserInputType())
        {
            case PERCENT:
            case COUNTING_NUMBER:
            case SIGNED_FLOATING_NUMBER:
                RelativeLayout parentLayout = (RelativeLayout) getActivity().findViewById(R.id.holder_layout_word_document_view);
                // The anchor rectangle is the tapped cell's screen position minus the parent
                // layout's. For example, a 100x50 cell at (300, 800) in a parent at (0, 200) gives
                // Rect(300, 600, 400, 650). If either view is missing, no area is set.
                if(null != parentLayout && null != m_oSelectedView)
                {
                    int[] parent = new int[2];
                    parentLayout.getLocationOnScreen(parent);

                    int[] items = new int[2];
                    m_oSelectedView.getLocationOnScreen(items);
                    Rect selectedViewRect = new Rect(items[0] - parent[0],
                            items[1] - parent[1],
                            items[0] - parent[0] + m_oSelectedView.getWidth(),
                            items[1] - parent[1] + m_oSelectedView.getHeight());
                    UxPopupPositionHelper.getInstance().setSelectedObjectArea(selectedViewRect);
                }
                // Caption and description come from the item's resource ids, and the keypad
                // listener performs the commit once a value is entered.
                UiCustomInputKeypadDialogFragment customInputFragment = UiCustomInputKeypadDialogFragment.newInstance(item.nIconSubTextResId, item.nIconDescriptionResId, m_oUiCustomInputKeypadDialogListener,
                        0, Integer.MIN_VALUE + 1, Integer.MAX_VALUE, UiHorizontalNumberPicker.UniversialButtonType.None, m_oFormatter);
                customInputFragment.show(getActivity().getSupportFragmentManager(), "UiCustomInputKeypadDialogFragment");
                break;
            case NONE:
                commitConditonalFormatting();
                break;
            default:
                // Reached for UNSIGNED_FLOATING_NUMBER and TEXT, and nothing is committed.
                CoLog.e(TAG,"Unrecognized input type in setCFValue()");
        }

    }

    /**
     * Sends the last tapped item; the popup is dismissed even when the host is not the sheet
     * editor activity.
     */
    protected void commitConditonalFormatting(){
        if (getActivity() instanceof UxSheetEditorActivity) {
            ((UxSheetEditorActivity)getActivity()).onEditConditionalFormat(m_oCFitem);
            ((UxSheetEditorActivity)getActivity()).onConditionalFormatting(false);
        }
        UiNavigationController.getInstance().dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped view is kept so setCFValue can anchor the keypad over it.
        m_oSelectedView = view;
        m_oCFitem = (CFItem)parent.getItemAtPosition(position);
        setCFValue(m_oCFitem);
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        return -1;
    }

    /**
     * Pair of callbacks matching the calls the commit paths make on the sheet editor activity:
     * first the edited item, then false.
     */
    public interface ConditionalFormatListener{
        void onEditConditionalFormat(CFItem aCFitem);
        void onConditionalFormatting(boolean bValue);
    }
}
