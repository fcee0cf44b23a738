/*
 * Presents the highlight-cells conditional formatting choices as a list and applies the one the
 * user taps through the sheet editor. onCreate registers the icon, sub text and description arrays
 * under rule type 1, and onCreateView reads them back through createCFItemList to build one CFItem
 * per row for ConditionalformatAdapter. A tap stores the row view and its CFItem, then setCFValue
 * either commits at once or opens a numeric keypad whose listener writes the entered value into
 * that stored item before committing. Committing hands the item to UxSheetEditorActivity and
 * dismisses the navigation popup.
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
import android.widget.ListView;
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

public class UiConditionalFormatHighlighFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener, CFRuleTypeGroup {
    public static final String TAG = "UiConditionalFormatHighlighFragment";

    private View mView;
    private ListView m_oListViewHighlightCells;

    /**
     * Maps a rule type to its array resource ids; only key 1 is added here, so createCFItemList
     * works only for that key.
     */
    private SparseArray<ConditionalFormatResouceIds> mArrRes = new SparseArray<>();

    /**
     * Row view from the latest tap; setCFValue uses its screen position to place the keypad.
     */
    private View m_oSelectedView;
    /**
     * CFItem from the latest tap; the keypad listener and commitConditonalFormatting both read it,
     * so it must be set before either runs.
     */
    private CFItem m_oCFitem;
    /**
     * Shows picker values as whole numbers by casting toward zero, e.g. 12.7 becomes "12" and -3.9
     * becomes "-3".
     */
    protected UiHorizontalNumberPicker.Formatter m_oFormatter = new UiHorizontalNumberPicker.Formatter() {
        @Override
        public String format(float value) {
            String nRet = Integer.toString((int) value);
            return nRet;
        }
    };

    /**
     * Stores the keypad result on the tapped item as a truncated integer string, e.g. 45.6 becomes
     * "45", then commits, which also closes the popup.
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
        return activity.getResources().getString(R.string.conditional_formatting_highlight_cells_title);
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, because createCFItemList looks up key 1 in mArrRes and
        // gets null without it.
        setHighLightResource();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_frame_conditional_format_list, container, false);
        m_oListViewHighlightCells = (ListView) mView.findViewById(R.id.lv_conditional_formatting_list_view);
        setAdapters();
        setListeners();
        return mView;
    }

    private void setAdapters() {
        ConditionalformatAdapter adapter = new ConditionalformatAdapter(getActivity(),
                R.layout.conditional_formatting_listview_item, createCFItemList(1));
        m_oListViewHighlightCells.setAdapter(adapter);
    }

    private void setListeners() {
        m_oListViewHighlightCells.setOnItemClickListener(this);
    }

    private void setHighLightResource() {
        // Registers three parallel arrays for rule type 1, read by the same index i in
        // createCFItemList.
        mArrRes.append(1,
                new ConditionalFormatResouceIds(R.array.conditional_formatting_icon_highlight_cells,
                        R.array.conditional_formatting_icon_sub_text_highlight_cells,
                        R.array.conditional_formatting_description_text_highlight_cells));
    }

    /**
     * Builds one CFItem per icon entry, pairing entry i with entry i of the sub text and
     * description arrays, so those need at least as many entries as the icon array; getResourceId
     * yields 0 for an entry that is not a resource reference.
     */
    private ArrayList<CFItem> createCFItemList(int ruleType) {
        int nConditonalTypeInRule;
        Resources res = getResources();
        TypedArray typedImg = res.obtainTypedArray(mArrRes.get(ruleType).mImg);
        TypedArray typedText = res.obtainTypedArray(mArrRes.get(ruleType).mText);
        TypedArray typedDesc = res.obtainTypedArray(mArrRes.get(ruleType).mDesc);
        ArrayList<CFItem> arrCFItem = new ArrayList<CFItem>();

        for (int i = 0; i < typedImg.length(); i++) {
            // Derived from rule type and row position, so reordering the array entries changes the
            // format type each row carries.
            nConditonalTypeInRule = CFItem.getConditionalFormatType(ruleType, i);
            CFItem aCFItem = new CFItem(typedImg.getResourceId(i, 0), typedText.getResourceId(i, 0),
                    typedDesc.getResourceId(i, 0), nConditonalTypeInRule, ruleType);
            arrCFItem.add(aCFItem);
        }
        // Recycled only after every id has been copied into the items.
        typedImg.recycle();
        typedText.recycle();
        typedDesc.recycle();
        return arrCFItem;
    }

    protected void setCFValue(CFItem cfItem) {
        // NONE commits the tapped item directly; the three numeric types share the keypad path;
        // any other type is only logged and the popup stays open.
        switch (cfItem.getUserInputType()) {
            case NONE:
                commitConditonalFormatting();
                break;
            case SIGNED_FLOATING_NUMBER:
                /* no break */
            case COUNTING_NUMBER	:
                /* no break */
            case PERCENT			:
                final RelativeLayout oWordMainRelativeLayoutView = (RelativeLayout)getActivity().findViewById(R.id.holder_layout_word_document_view);
                // If either view is missing the selected area is not updated, but the keypad still
                // opens.
                if ( oWordMainRelativeLayoutView != null && m_oSelectedView != null) {
                    int[] windowCoordinates= new int[2];
                    oWordMainRelativeLayoutView.getLocationOnScreen(windowCoordinates);

                    int[] viewCoordinates= new int[2];
                    m_oSelectedView.getLocationOnScreen(viewCoordinates);
                    // Converts the row's screen position to coordinates relative to the document
                    // holder, e.g. a 300x60 row at screen (100,500) with the holder at (0,80)
                    // gives Rect(100,420,400,480).
                    Rect rectOfCurView = new Rect(
                            (viewCoordinates[0] - windowCoordinates[0]),
                            (viewCoordinates[1] - windowCoordinates[1]),
                            (viewCoordinates[0] - windowCoordinates[0] + m_oSelectedView.getWidth()),
                            (viewCoordinates[1] - windowCoordinates[1] + m_oSelectedView.getHeight()));
                    UxPopupPositionHelper.getInstance().setSelectedObjectArea(rectOfCurView);
                }

                // Titles come from the item's sub text and description ids, the keypad shows a
                // plus/minus toggle, and the result arrives through
                // m_oUiCustomInputKeypadDialogListener.
                UiCustomInputKeypadDialogFragment fragment =
                        UiCustomInputKeypadDialogFragment.newInstance(
                                cfItem.nIconSubTextResId, cfItem.nIconDescriptionResId,
                                m_oUiCustomInputKeypadDialogListener, 0, 0, 0, UiHorizontalNumberPicker.UniversialButtonType.PlusMinusToggle, m_oFormatter);

                fragment.show();
                break;
            default:
                CoLog.e(TAG, "Unrecognized input type in setCFValue()");
                break;
        }
    }

    protected void commitConditonalFormatting() {
        // The item is passed on only when hosted by the sheet editor; the popup is dismissed in
        // every case.
        if(getActivity() instanceof UxSheetEditorActivity) {
            ((UxSheetEditorActivity) getActivity()).onEditConditionalFormat(m_oCFitem);
            ((UxSheetEditorActivity) getActivity()).onConditionalFormatting(false);
        }
        UiNavigationController.getInstance().dismiss();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        m_oSelectedView = view;
        // Set before setCFValue so the keypad listener, which fires later, still knows which row
        // it belongs to.
        m_oCFitem = (CFItem) parent.getItemAtPosition(position);
        setCFValue(m_oCFitem);
    }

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
