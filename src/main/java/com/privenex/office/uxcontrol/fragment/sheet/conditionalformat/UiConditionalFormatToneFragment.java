/*
 * Offers the color-scale conditional formatting choices in a grid and applies the tapped one
 * through the sheet editor. onCreate registers the color-scale icon array under rule type 3, and
 * onCreateView builds one CFItem per entry of that array for ConditionalformatAdapter in a
 * GridView. A tap stores the cell view and its CFItem, then setCFValue commits directly or opens a
 * numeric keypad whose listener writes the value into that stored item and commits. Committing
 * gives the item to UxSheetEditorActivity and dismisses the navigation popup.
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

public class UiConditionalFormatToneFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener, CFRuleTypeGroup {
    public static final String TAG = "UiConditionalFormatToneFragment";
    /**
     * Declares the two callbacks commitConditonalFormatting invokes on UxSheetEditorActivity.
     */
    public interface ConditionalFormatListener 	{
        public void onConditionalFormatting(boolean bVisibility);
        public void onEditConditionalFormat(CFItem cfItem);
    }

    private View mView;
    private GridView m_oGridViewToneCells;

    /**
     * Maps a rule type to its array ids; only key 3 is added, so createCFItemList works only for
     * that key.
     */
    private SparseArray<ConditionalFormatResouceIds> mArrRes = new SparseArray<>();

    /**
     * Last tapped grid cell, used to anchor the keypad.
     */
    private View m_oSelectedView;
    /**
     * Last tapped item; set in onItemClick before the keypad listener or commit can read it.
     */
    private CFItem m_oCFitem;
    /**
     * Displays picker values truncated toward zero, e.g. -2.5 shows as "-2".
     */
    protected UiHorizontalNumberPicker.Formatter m_oFormatter = new UiHorizontalNumberPicker.Formatter() {
        @Override
        public String format(float value) {
            String nRet = Integer.toString((int) value);
            return nRet;
        }
    };

    /**
     * Saves the keypad value as a truncated integer string, e.g. 60.9 becomes "60", then commits,
     * which closes the popup.
     */
    protected UiCustomInputKeypadDialogFragment.UiCustomInputKeypadDialogListener m_oUiCustomInputKeypadDialogListener = new UiCustomInputKeypadDialogFragment.UiCustomInputKeypadDialogListener() {
        @Override
        public void onValueChanged(float newVal) {
            m_oCFitem.setRuleValue(Integer.toString((int) newVal));
            commitConditonalFormatting();
        }
    };

    @Override
    public String getTitleString(Activity activity) {
        return activity.getResources().getString(R.string.conditional_formatting_color_scales_title);
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run before onCreateView, as createCFItemList looks up key 3 in mArrRes.
        setToneResource();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the grid layout and grid item layout rather than the list variants.
        mView = inflater.inflate(R.layout.fragment_frame_conditional_format_grid, container, false);
        m_oGridViewToneCells = (GridView) mView.findViewById(R.id.conditional_formatting_grid_view);
        setAdapters();
        setListeners();
        return mView;
    }

    private void setAdapters() {
        ConditionalformatAdapter adapter = new ConditionalformatAdapter(getActivity(),
                R.layout.conditional_formatting_gridview_item, createCFItemList(3));
        m_oGridViewToneCells.setAdapter(adapter);
    }

    private void setListeners() {
        m_oGridViewToneCells.setOnItemClickListener(this);
    }

    private void setToneResource() {
        // Text and description ids are -1 because createCFItemList reads only the icon array for
        // this rule type.
        mArrRes.append(3,
                new ConditionalFormatResouceIds(R.array.conditional_formatting_icon_color_scales,
                        -1, -1));
    }

    /**
     * Creates one CFItem per color-scale icon, with -1 for sub text and description ids; the
     * format type depends on rule type 3 and the cell index, so reordering the array reassigns
     * types.
     */
    private ArrayList<CFItem> createCFItemList(int ruleType) {
        int nConditonalTypeInRule;
        Resources res = getResources();
        TypedArray typedImg = res.obtainTypedArray(mArrRes.get(ruleType).mImg);
        ArrayList<CFItem> arrCFItem = new ArrayList<CFItem>();

        for (int i = 0; i < typedImg.length(); i++) {
            nConditonalTypeInRule = CFItem.getConditionalFormatType(ruleType, i);
            CFItem aCFItem = new CFItem(typedImg.getResourceId(i, 0), -1, -1, nConditonalTypeInRule, ruleType);
            arrCFItem.add(aCFItem);
        }
        // Recycled once every id has been copied into the items.
        typedImg.recycle();
        return arrCFItem;
    }

    protected void setCFValue(CFItem cfItem) {
        // NONE commits right away; the three numeric types fall through to the keypad; other types
        // are logged without committing.
        switch (cfItem.getUserInputType()) {
            case NONE:
                commitConditonalFormatting();
                break;
            case SIGNED_FLOATING_NUMBER:
                /* no break */
            case COUNTING_NUMBER:
                /* no break */
            case PERCENT:
                final RelativeLayout oWordMainRelativeLayoutView = (RelativeLayout)getActivity().findViewById(R.id.holder_layout_word_document_view);
                // Without both views the anchor is left unchanged, yet the keypad still shows.
                if ( oWordMainRelativeLayoutView != null && m_oSelectedView != null) {
                    int[] windowCoordinates= new int[2];
                    oWordMainRelativeLayoutView.getLocationOnScreen(windowCoordinates);

                    int[] viewCoordinates= new int[2];
                    m_oSelectedView.getLocationOnScreen(viewCoordinates);
                    // Cell bounds relative to the document holder, e.g. a 120x120 cell at screen
                    // (260,400) with the holder at (0,150) gives Rect(260,250,380,370).
                    Rect rectOfCurView = new Rect(
                            (viewCoordinates[0] - windowCoordinates[0]),
                            (viewCoordinates[1] - windowCoordinates[1]),
                            (viewCoordinates[0] - windowCoordinates[0] + m_oSelectedView.getWidth()),
                            (viewCoordinates[1] - windowCoordinates[1] + m_oSelectedView.getHeight()));
                    UxPopupPositionHelper.getInstance().setSelectedObjectArea(rectOfCurView);
                }

                // Keypad with no extra button; its titles use the item's sub text and description
                // ids.
                UiCustomInputKeypadDialogFragment fragment =
                        UiCustomInputKeypadDialogFragment.newInstance(
                                cfItem.nIconSubTextResId, cfItem.nIconDescriptionResId,
                                m_oUiCustomInputKeypadDialogListener, 0, 0, 0, UiHorizontalNumberPicker.UniversialButtonType.None, m_oFormatter);

                // Displayed via the activity's support fragment manager under a fixed tag.
                fragment.show(getActivity().getSupportFragmentManager(), "UiCustomInputKeypadDialogFragment");
                break;
            default:
                CoLog.e(TAG, "Unrecognized input type in setCFValue()");
                break;
        }
    }

    protected void commitConditonalFormatting() {
        // The item reaches the editor only under UxSheetEditorActivity; dismissal happens in every
        // case.
        if(getActivity() instanceof UxSheetEditorActivity) {
            ((UxSheetEditorActivity) getActivity()).onEditConditionalFormat(m_oCFitem);
            ((UxSheetEditorActivity) getActivity()).onConditionalFormatting(false);
        }
        UiNavigationController.getInstance().dismiss();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        m_oSelectedView = view;
        // Captured before setCFValue so the later keypad callback edits this cell's item.
        m_oCFitem = (CFItem) parent.getItemAtPosition(position);
        setCFValue(m_oCFitem);
    }

    /**
     * Holds the icon, text and description array ids for one rule type.
     */
    class ConditionalFormatResouceIds {
        private int mImg;
        private int mText;
        private int mDesc;

        public ConditionalFormatResouceIds(int img, int text, int desc) {
            this.mImg = img;
            this.mText = text;
            this.mDesc = desc;
        }
    }
}
