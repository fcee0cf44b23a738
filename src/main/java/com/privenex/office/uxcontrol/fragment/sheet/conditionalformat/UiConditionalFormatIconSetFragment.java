/*
 * Lists the icon-set conditional formatting choices and applies the one the user taps through the
 * sheet editor. onCreate registers a single icon array under rule type 4, and onCreateView turns
 * each of its entries into a CFItem row for ConditionalformatAdapter. A tap stores the row view
 * and its CFItem, then setCFValue commits directly or opens a numeric keypad whose listener sets
 * the rule value on that stored item and commits. Committing passes the item to
 * UxSheetEditorActivity and dismisses the navigation popup.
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

public class UiConditionalFormatIconSetFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener, CFRuleTypeGroup {
    public static final String TAG = "UiConditionalFormatIconSetFragment";
    /**
     * Declares the same two callbacks, onConditionalFormatting and onEditConditionalFormat, that
     * commitConditonalFormatting calls on UxSheetEditorActivity.
     */
    public interface ConditionalFormatListener 	{
        public void onConditionalFormatting(boolean bVisibility);
        public void onEditConditionalFormat(CFItem cfItem);
    }

    private View mView;
    private ListView m_oListViewIconSetCells;

    /**
     * Maps a rule type to its icon array id; only key 4 is added, so createCFItemList works only
     * for that key.
     */
    private SparseArray<ConditionalFormatResouceIds> mArrRes = new SparseArray<>();

    private View m_oSelectedView;
    /**
     * Latest tapped item; the keypad listener and commit both read it, so onItemClick sets it
     * first.
     */
    private CFItem m_oCFitem;
    /**
     * Casts toward zero for display, so 7.9 shows as "7".
     */
    protected UiHorizontalNumberPicker.Formatter m_oFormatter = new UiHorizontalNumberPicker.Formatter() {
        @Override
        public String format(float value) {
            String nRet = Integer.toString((int) value);
            return nRet;
        }
    };

    /**
     * Writes the keypad value as a truncated integer string, e.g. 18.4 becomes "18", then commits
     * and closes the popup.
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
        return activity.getResources().getString(R.string.string_conditional_formatting_icon_set);
    }

    @Override
    protected int getPopupFragmentWidthFromChild() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede onCreateView, since createCFItemList reads key 4 from mArrRes.
        setTopBottomResource();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_frame_conditional_format_list, container, false);
        m_oListViewIconSetCells = (ListView) mView.findViewById(R.id.lv_conditional_formatting_list_view);
        setAdapters();
        setListeners();
        return mView;
    }

    private void setAdapters() {
        ConditionalformatAdapter adapter = new ConditionalformatAdapter(getActivity(),
                R.layout.conditional_formatting_listview_item, createCFItemList(4));
        m_oListViewIconSetCells.setAdapter(adapter);
    }

    private void setListeners() {
        m_oListViewIconSetCells.setOnItemClickListener(this);
    }

    private void setTopBottomResource() {
        // Only the icon array is registered for rule type 4; this rule type has no sub text or
        // description arrays.
        mArrRes.append(4,
                new ConditionalFormatResouceIds(R.array.conditional_formatting_icon_set));
    }

    /**
     * Builds one CFItem per icon entry with -1 for sub text and description ids; the format type
     * comes from rule type 4 and the row index, so array order fixes each row's type.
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
        // Recycled after all ids are copied out.
        typedImg.recycle();
        return arrCFItem;
    }

    protected void setCFValue(CFItem cfItem) {
        // NONE commits immediately; the three numeric types share the keypad path; anything else
        // is logged and nothing is committed.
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
                // The anchor rectangle is updated only when both views exist; the keypad opens
                // either way.
                if ( oWordMainRelativeLayoutView != null && m_oSelectedView != null) {
                    int[] windowCoordinates= new int[2];
                    oWordMainRelativeLayoutView.getLocationOnScreen(windowCoordinates);

                    int[] viewCoordinates= new int[2];
                    m_oSelectedView.getLocationOnScreen(viewCoordinates);
                    // Row bounds relative to the document holder, e.g. a 200x50 row at screen
                    // (40,300) with the holder at (0,100) gives Rect(40,200,240,250).
                    Rect rectOfCurView = new Rect(
                            (viewCoordinates[0] - windowCoordinates[0]),
                            (viewCoordinates[1] - windowCoordinates[1]),
                            (viewCoordinates[0] - windowCoordinates[0] + m_oSelectedView.getWidth()),
                            (viewCoordinates[1] - windowCoordinates[1] + m_oSelectedView.getHeight()));
                    UxPopupPositionHelper.getInstance().setSelectedObjectArea(rectOfCurView);
                }

                // Keypad with no extra button, its titles taken from the item's sub text and
                // description ids.
                UiCustomInputKeypadDialogFragment fragment =
                        UiCustomInputKeypadDialogFragment.newInstance(
                                cfItem.nIconSubTextResId, cfItem.nIconDescriptionResId,
                                m_oUiCustomInputKeypadDialogListener, 0, 0, 0, UiHorizontalNumberPicker.UniversialButtonType.None, m_oFormatter);

                // Shown through the activity's support fragment manager under a fixed tag.
                fragment.show(getActivity().getSupportFragmentManager(), "UiCustomInputKeypadDialogFragment");
                break;
            default:
                CoLog.e(TAG, "Unrecognized input type in setCFValue()");
                break;
        }
    }

    protected void commitConditonalFormatting() {
        // Only the sheet editor receives the item and the visibility call, but the popup is
        // dismissed regardless of the host.
        if(getActivity() instanceof UxSheetEditorActivity) {
            ((UxSheetEditorActivity) getActivity()).onEditConditionalFormat(m_oCFitem);
            ((UxSheetEditorActivity) getActivity()).onConditionalFormatting(false);
        }
        UiNavigationController.getInstance().dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        m_oSelectedView = view;
        // Stored before setCFValue because the keypad result arrives later and must find this
        // item.
        m_oCFitem = (CFItem) parent.getItemAtPosition(position);
        setCFValue(m_oCFitem);
    }

    /**
     * Holds the icon array id for one rule type.
     */
    class ConditionalFormatResouceIds {
        private int mImg;

        public ConditionalFormatResouceIds(int img) {
            this.mImg = img;
        }
    }
}
