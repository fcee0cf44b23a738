/*
 * Shows an eleven-cell grid of arrow icons in six columns and applies the tapped pair of start and
 * end arrow styles to the selected shape. onCreateView builds the grid, onResume checks the cell
 * whose pair matches the shape's current arrows, and onItemClick writes the tapped pair and then
 * dismisses the popup. Both directions go through getDocumentType: types 1, 3 and 6 use the
 * ArrowStyle table on the shape object, type 2 uses the integer table through the engine's
 * line-style calls, and any other type does nothing. The two tables are indexed by grid position,
 * so their rows must stay in the same order as each other and as the icon array.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.CoCoreShape;
import com.privenex.office.evengine.CoCoreShape.ArrowStyle;
import com.privenex.office.evengine.E;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.akaribbon.rule.ui.CheckableLinearLayout;
import com.privenex.office.uxcontrol.customwidget.RadioGridImageArrayAdaptor;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.word.office.document.word.reader.R;

/**
 * 화살표 종류 Fragment
 */

public class UiObjectLineArrowFragment extends UiCommonBaseFragment implements OnItemClickListener, E.EV_SHAPE_LINE_ARROW_TYPE {

	private GridView mLineArrowGridView;
	private LineArrowAdaptor mLineArrowAdaptor;
	private CoCoreFunctionInterface mCoreInterface;
	private View mView;

	public static UiObjectLineArrowFragment newInstance() {
		UiObjectLineArrowFragment fragment = new UiObjectLineArrowFragment();

		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.fragment_one_gridview_content, container, false);

		mCoreInterface = CoCoreFunctionInterface.getInstance();

		mLineArrowGridView = (GridView) mView.findViewById(R.id.fragment_gridview);
		mLineArrowGridView.setNumColumns(6);
		// The third argument, 11, becomes the adapter's item count because getCount returns it, so
		// it must equal the row count of both style tables; a larger value would let a tap index
		// past their ends.
		mLineArrowAdaptor = new LineArrowAdaptor(getActivity(), R.array.line_arrow, 11);
		mLineArrowGridView.setAdapter(mLineArrowAdaptor);
		mLineArrowGridView.setOnItemClickListener(this);

		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();

		// getIndexOfArrowStyle returns -1 when no row matches or the document type is unsupported,
		// and then no cell is checked.
		int selectedPosition = getIndexOfArrowStyle(mCoreInterface.getSelectedShape());
		if (selectedPosition >= 0) {
			mLineArrowGridView.setItemChecked(selectedPosition, true);
		}
	}
	
    @Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		CoCoreShape shape = mCoreInterface.getSelectedShape();
		// The case values are the mapped types from getDocumentType, not the engine's raw
		// extension type.
		switch (getDocumentType()) {
		case 1:
		case 3:
		case 6:
			// Column 0 is the start style and column 1 the end style; for example, position 4 sets
			// NORMAL at the start and TRIANGLE at the end.
			shape.setArrowStyle(lineTypesForDocuments[position][0], lineTypesForDocuments[position][1]);
			break;
		// Sheet documents go through the engine instead of the shape object, writing the integer
		// codes from lineTypesForSheet.
		case 2:
			// 43: start arrow, 44: end arrow
			mCoreInterface.setShapeLineStyle(43, lineTypesForSheet[position][0], true);
			mCoreInterface.setShapeLineStyle(44, lineTypesForSheet[position][1], false);
			break;
		default:
			break;
		}

		// The popup closes after every tap, including for document types where nothing was
		// applied.
		UiNavigationController.getInstance().dismiss();
	}

    /**
     * Integer arrow codes for sheet documents, one {begin, end} pair per grid position; for
     * example, row 1 is {0, 2}, at the same position as {NORMAL, ARROW} in the other table.
     */
    private int[][] lineTypesForSheet = {
    		{0, 0},
    		{0, 2},
    		{2, 0},
    		{2, 2},
    		{0, 1},
    		{1, 0},
    		{1, 1},
    		{4, 1},
    		{5, 1},
    		{4, 4},
    		{5, 5},
    };
 
    /**
     * {start, end} ArrowStyle pairs for document types 1, 3 and 6. No two rows are equal, so a
     * shape's current pair matches at most one cell.
     */
    private ArrowStyle[][] lineTypesForDocuments = {
    		{	ArrowStyle.NORMAL, 		ArrowStyle.NORMAL		},
    		{	ArrowStyle.NORMAL, 		ArrowStyle.ARROW		},
    		{	ArrowStyle.ARROW, 		ArrowStyle.NORMAL		},
    		{	ArrowStyle.ARROW, 		ArrowStyle.ARROW		},
    		{	ArrowStyle.NORMAL, 		ArrowStyle.TRIANGLE		},
    		{	ArrowStyle.TRIANGLE, 	ArrowStyle.NORMAL		},
    		{	ArrowStyle.TRIANGLE, 	ArrowStyle.TRIANGLE		},
    		{	ArrowStyle.DIAMOND, 	ArrowStyle.TRIANGLE		},
    		{	ArrowStyle.CIRCLE,		ArrowStyle.TRIANGLE		},
    		{	ArrowStyle.DIAMOND, 	ArrowStyle.DIAMOND		},
    		{	ArrowStyle.CIRCLE,		ArrowStyle.CIRCLE		},
    	};

	/**
	 * Reverse lookup that scans for the first row whose two columns equal the current arrow ends;
	 * for example, a shape with TRIANGLE at both ends returns 6.
	 */
	private int getIndexOfArrowStyle(CoCoreShape shape) {
		switch (getDocumentType()) {
		case 1:
		case 3:
		case 6:
			for (int i = 0; i < lineTypesForDocuments.length; i++) {
				if (lineTypesForDocuments[i][0] == shape.getArrowStartStyle() &&
					lineTypesForDocuments[i][1] == shape.getArrowEndStyle())
					return i;
			}
			break;
		case 2:
			// For sheets the shape argument is not read; the current arrow codes come from the
			// engine's line style.
			int arrowBegin = mCoreInterface.getShapeLineStyle().stArrow.nBeginType;
			int arrowEnd = mCoreInterface.getShapeLineStyle().stArrow.nEndType;
			for (int i = 0; i < lineTypesForSheet.length; i++) {
				if (lineTypesForSheet[i][0] == arrowBegin && lineTypesForSheet[i][1] == arrowEnd)
					return i;
			}
			break;
		default:
			break;
		}
		
		return -1;
	}

	// maps the engine's document extension type to the document type used above
	private int getDocumentType() {
		// Starts at 0, so an unlisted extension type yields 0, which both switches above treat as
		// the no-op default. Types 8 and 5 also reach only those defaults. For example, extension
		// type 19 maps to 3 and uses the ArrowStyle table.
		int documentType = 0;
        switch (mCoreInterface.getDocumentExtType()) {
        case 1: case 19:
        	documentType = 3;
        	break;
        case 2: case 18:
        	documentType = 1;
        	break;
        case 12:
        	documentType = 8;
        	break;
        case 5: case 20:
            documentType = 2;
            break;
        case 3:
        	documentType = 6;
        	break;
        case 6:
        	documentType = 5;
        	break;
        }
        
		return documentType;
	}

	@Override
	public String getTitleString(Activity activity) {
		return activity.getResources().getString(R.string.string_slide_subtoolbar_shape_arrow);
	}

	@Override
	protected int getPopupFragmentWidthFromChild() {
		return LinearLayout.LayoutParams.MATCH_PARENT;
	}
	
	/**
	 * Adapter that reports a fixed item count and draws each cell's icon from the resource array
	 * by position, on the common checkable background.
	 */
	public class LineArrowAdaptor extends RadioGridImageArrayAdaptor {
		
		private Activity mActivity;
		private int mItemCountInRow;

		public LineArrowAdaptor(Activity activity, int resId, int itemCountInRow) {
			super(activity, resId, itemCountInRow);
			mActivity = activity;
			mItemCountInRow = itemCountInRow;
		}

		@Override
		public int getCount() {
			return mItemCountInRow;
		}

		@Override
		public long getItemId(int position) {
			// Every item has id 0; checking is done by position through setItemChecked.
			return 0;
		}

		@Override
		public View getView(int icon, View convertView, ViewGroup parent) {

			// A recycled view is reused as it is; only a null convertView inflates a new item
			// layout.
			CheckableLinearLayout layout = (CheckableLinearLayout)convertView;

			if (layout == null) {
				layout = (CheckableLinearLayout)LayoutInflater.from(mContext).inflate(R.layout.common_gridview_item, parent, false);
	            
			}

	        ImageView img = (ImageView) layout.findViewById(com.talralin.library.R.id.image);
	        // The icon parameter is the grid position, used as the index into the inherited
	        // resource array with 0 as the fallback id.
	        img.setImageDrawable(CommonControl.getEnableStateDrawable(mActivity, m_ResIDArray.getResourceId(icon, 0)));
	            
	        UiObjectLineArrowFragment.this.setViewBackground(layout, CommonControl.getCommonCheckBackground());
	        return layout;
		}
	}

}
