/*
 * Lists the top and bottom conditional formatting rules built from three parallel resource arrays,
 * and on a tap either commits the chosen rule at once or first opens a numeric keypad dialog to
 * get a value. onCreate must fill the resource map before onCreateView builds the adapter. A click
 * stores the row view and its CFItem in fields, which the positioning code, the keypad listener
 * and the commit path all read later. Committing hands the item to the sheet editor activity,
 * returns it to the conditional formatting screen, then dismisses this fragment.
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

/** 
 * Description  : This class is for Top 10 / Bottom 10 Conditional formatting.
 **/
public class UiConditionalFormatTopBottomFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener, CFRuleTypeGroup
{
    public static final String TAG = "UiConditionalFormatTopBottomFragment";

    /**
     * Row view from the last click, used only to anchor the keypad popup next to it.
     */
    private View m_oSelectedView;
 
    private View mView;  
    /**
     * Set in onItemClick and read later by the keypad listener and by commitConditonalFormatting,
     * so it must be set before either runs.
     */
    private CFItem m_oCFitem; //to get the item selected by user
    /**
     * Keyed by rule group type, and only key 2 is ever filled.
     */
    private SparseArray<ConditionalFormatResouceIds> mArrRes = new SparseArray<>(); //for image resid and title resid and description resid
    private ListView m_oListViewTopBottomCells;

    @Override
    public String getTitleString( Activity a )
    {
        return a.getResources().getString(R.string.conditional_formatting_top_bottom_title);
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before onCreateView, because setAdapters reads mArrRes.get(2) and a missing key
        // returns null, which fails on the field access.
        setTopBottomResource(); //create mArrRes
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_frame_conditional_format_list, container, false);
        m_oListViewTopBottomCells = (ListView) mView.findViewById(R.id.lv_conditional_formatting_list_view);

        setAdapters();
        setListeners();

        return mView;
    }

    private void setAdapters()
    {   
        // The group type 2 here must match the key appended in setTopBottomResource.
        ConditionalformatAdapter oAdapter = new ConditionalformatAdapter( getActivity(), R.layout.conditional_formatting_listview_item, createCFItemList(2) );
        m_oListViewTopBottomCells.setAdapter(oAdapter);
    }
    
    private void setListeners(){
        m_oListViewTopBottomCells.setOnItemClickListener(this);
    }
    
	private void setTopBottomResource()
	{
		mArrRes.append(2, new ConditionalFormatResouceIds(R.array.conditional_formatting_icon_top_bottom, R.array.conditional_formatting_icon_sub_text_top_bottom, R.array.conditional_formatting_description_text_top_bottom));
	}

    /**
     * Builds one CFItem per entry of the icon array, reading the title and description arrays at
     * the same index, so those arrays need at least as many entries. A missing id falls back to 0
     * through getResourceId, and the rule type comes from the group type and the index.
     */
    private ArrayList<CFItem> createCFItemList( int nRuleGroupType ){ 
    	
    	Resources res = getResources();	
		TypedArray typedArrayIconResIds = res.obtainTypedArray(mArrRes.get(nRuleGroupType).mImg);
		TypedArray typedArrayTitleResIds = res.obtainTypedArray(mArrRes.get(nRuleGroupType).mText);
		TypedArray typedArrayDescResIds = res.obtainTypedArray(mArrRes.get(nRuleGroupType).mDesc);
        
        ArrayList<CFItem> oArrayItemArrayList = new ArrayList<>();
        
        for(int nIndex =0; nIndex <typedArrayIconResIds.length();nIndex++) {
        	int nRuleType = CFItem.getConditionalFormatType(nRuleGroupType, nIndex);
            oArrayItemArrayList.add(new CFItem(typedArrayIconResIds.getResourceId(nIndex, 0), typedArrayTitleResIds.getResourceId(nIndex, 0), typedArrayDescResIds.getResourceId(nIndex, 0), nRuleType, nRuleGroupType));
        }
        
        // TypedArrays must be recycled once read, and nothing reads them after this point.
        typedArrayIconResIds.recycle();
        typedArrayTitleResIds.recycle();
        typedArrayDescResIds.recycle();
        
        return oArrayItemArrayList;
    }
    
    /**
     * NONE commits at once, while the three numeric types open the keypad and commit later from
     * m_oUiCustomInputKeypadDialogListener.
     */
    protected void setCFValue(CFItem oItem) {

        switch ( oItem.getUserInputType(  ) ) {
	        case NONE :
	        	commitConditonalFormatting();
				break;
            case PERCENT :
            case SIGNED_FLOATING_NUMBER :
            case COUNTING_NUMBER :            	
				// The anchor rectangle is only set when both the holder layout and a clicked row
				// exist; otherwise the dialog opens without a new anchor.
				RelativeLayout oHolderLayout = (RelativeLayout)getActivity().findViewById(R.id.holder_layout_word_document_view);
				if( oHolderLayout != null &&  m_oSelectedView != null )
            	{
            		int Picturang[] = new int[2];
	 	     		int editviewang[] = new int[2];
            		oHolderLayout.getLocationOnScreen(Picturang);
            		m_oSelectedView.getLocationOnScreen(editviewang);
            		// Converts the row's screen position into holder-relative coordinates; holder
            		// at (0,100) and a 200x50 row at (20,300) give the rect (20,200,220,250).
            		Rect rcSheetArea = new Rect( editviewang[0] - Picturang[0], editviewang[1] - Picturang[1], (editviewang[0] + m_oSelectedView.getWidth()) - Picturang[0], (editviewang[1]+m_oSelectedView.getHeight()) - Picturang[1] );
            		UxPopupPositionHelper.getInstance().setSelectedObjectArea( rcSheetArea );
            	}
				
				// The item's sub text and description resources label the dialog, and m_oFormatter
				// shows its values as whole numbers.
				UiCustomInputKeypadDialogFragment.newInstance( 
														oItem.nIconSubTextResId, 
														oItem.nIconDescriptionResId,
														m_oUiCustomInputKeypadDialogListener, 
														10f, 0f, 0f,
														UiHorizontalNumberPicker.UniversialButtonType.None,
														m_oFormatter
														).show();


                break;
            default :
            	CoLog.e( TAG, "Unrecognized input type in setCFValue()" );
            	break;
        }
    }
    
    /** For 'Format only' commit the CF regardless of input values. */
    protected void commitConditonalFormatting() {
        // When hosted by any other activity, only the dismiss below happens and the item is not
        // applied.
        if( getActivity() instanceof UxSheetEditorActivity ) {
        	// Just commit top/bottom conditional formatting regardless of input values
            ((UxSheetEditorActivity)getActivity()).onEditConditionalFormat( m_oCFitem );
            // Come back to conditional formatting
            ((UxSheetEditorActivity)getActivity()).onConditionalFormatting( false );
        }
        
        // Close current fragment
        UiNavigationController.getInstance().dismiss();
    }
    
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both fields are stored before setCFValue, because the positioning code and the later
        // commit depend on them.
        m_oSelectedView = view;
        m_oCFitem = (CFItem) parent.getItemAtPosition( position );
        setCFValue(m_oCFitem);
	}

    
    /**
     * Casting truncates toward zero, so 5.9 shows as "5" and -2.7 as "-2".
     */
    protected UiHorizontalNumberPicker.Formatter m_oFormatter = new UiHorizontalNumberPicker.Formatter() {

		@Override
		public String format(float value) {
			return Integer.toString((int)value);
		}
	};
	
    protected UiCustomInputKeypadDialogFragment.UiCustomInputKeypadDialogListener m_oUiCustomInputKeypadDialogListener = new UiCustomInputKeypadDialogFragment.UiCustomInputKeypadDialogListener()
    {
       

		@Override
		public void onValueChanged(float nValue) {
			// The entered value is truncated to an integer string (12.6 becomes "12") and then
			// committed together with the stored item.
			m_oCFitem.setRuleValue( Integer.toString((int)nValue) );
			commitConditonalFormatting();
		}
    };

    /**
     * Callback pair matching the two calls commitConditonalFormatting makes: apply the item, then
     * reopen conditional formatting with false.
     */
    public interface ConditionalFormatListener {
        public void onEditConditionalFormat( CFItem oItem ) ;
        public void onConditionalFormatting( boolean bSet );
    }


    //To pass args like image resource id, title, sub title into createCFItemlist method
    class ConditionalFormatResouceIds {
        private int mImg;
        private int mText;
        private int mDesc;

        public ConditionalFormatResouceIds(int img, int text, int descr) {
            mImg = img;
            mText = text;
            mDesc = descr;
        }
    }
	
	@Override
	protected int getPopupFragmentWidthFromChild() {
		return -1;
	}
	
}
