/*
 * Six-column grid of line dash styles that applies the picked style either to a spreadsheet cell
 * border or to a shape line. onCreateView reads the document and object types from
 * CoCoreFunctionInterface and picks the image array. onStart and every click call updateUI, which
 * checks the cell for the current style. onItemClick writes the choice back, notifies an optional
 * OnDestroyListener and closes the popup. getDocumentType maps the engine's extension type to the
 * codes the branches test, and for extension type 3 grid positions skip over dash type 5.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.evengine.EV;
import com.privenex.office.ribbon.unit.CommonControl;
import com.privenex.akaribbon.rule.ui.CheckableLinearLayout;
import com.privenex.office.uxcontrol.customwidget.RadioGridImageArrayAdaptor;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uicontrol.sheet.UiCellInfo;
import com.word.office.document.word.reader.R;

public class UiLineDashFragment extends UiCommonBaseFragment implements AdapterView.OnItemClickListener
{
	protected DashStyleArrayAdaptor mDashStyleAdapter;
	private GridView mDashStyleGridView;
	/**
	 * mObjectType is the selected object's type, read when the view is created; 1, 11 and 12 are
	 * sheet cells.
	 */
	private boolean mIsSheetCell;
	private int mObjectType;
	private View mView;
	private CoCoreFunctionInterface mCoreInterface;
	/**
	 * Optional; when set, onItemClick calls onForceUpdate after applying a style.
	 */
	private UiImageBorderColorPaletteFragment.OnDestroyListener mListener;
	
	/**
	 * 한글 문서는 전용 리소스 id를 사용한다.
	 */
	protected int getDrawableArrayId()
	{
		// getDocumentType returns type 6 only for extension type 3, so this agrees with the
		// extension-type-3 checks in updateUI and onItemClick.
		if ( getDocumentType() == 6 )
		{
			return R.array.style_shape_dash_hwp;
		}
		else
		{
			return R.array.style_shape_dash;
		}
	}
		
	public static UiLineDashFragment newInstance()
	{
		return new UiLineDashFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		 mView = inflater.inflate(R.layout.fragment_one_gridview_content, container, false);
		 mCoreInterface = CoCoreFunctionInterface.getInstance();
		 mObjectType = mCoreInterface.getCurrentObjectType();
		 mDashStyleGridView = (GridView)mView.findViewById(R.id.fragment_gridview);
		 // mIsSheetCell is assigned only for document type 2; for any other type it keeps its
		 // default false and the shape-line arrays are used.
		 if(getDocumentType() == 2)
		 {
				if ( mObjectType == 1 || mObjectType == 11
						|| mObjectType == 12 )
				{
					mIsSheetCell = true;
				}
				else
				{
					mIsSheetCell = false;
				}
		 }
		
		mDashStyleGridView.setNumColumns(6);
		
		// Both non-sheet branches call getDrawableArrayId, which itself picks the type-6 array.
		if ( mIsSheetCell )
		{						
			mDashStyleAdapter = new DashStyleArrayAdaptor(getActivity(), R.array.style_cell_border_penstyle);
		}
		else if(getDocumentType() == 6){
			mDashStyleAdapter = new DashStyleArrayAdaptor(getActivity(), getDrawableArrayId());
		}
		else
		{
			mDashStyleAdapter = new DashStyleArrayAdaptor(getActivity(), getDrawableArrayId());
		}
				
		 mDashStyleGridView.setAdapter(mDashStyleAdapter);
		 mDashStyleGridView.setOnItemClickListener(this);		 
		
		return mView;
	}
	
	public void setListener(UiImageBorderColorPaletteFragment.OnDestroyListener listener) {
		mListener = listener;
	}
	
	private void updateUI()
	{
		EV.SHAPE_LINE_STYLE lineStyleInfo = mCoreInterface.getShapeLineStyle();	
		
		boolean isUsedShapeLine = true;
		
		// case : sheet cell
		if ( getDocumentType() == 2 &&
				( mObjectType == 1 || mObjectType == 11
					|| mObjectType == 12) )
		{
			// For sheet cells the checked index comes straight from the border style stored in
			// UiCellInfo, with no offset.
			mDashStyleGridView.setItemChecked(UiCellInfo.getInstance().getSheetBorderStyleIndex(), true);
			isUsedShapeLine = false;
		}

		// case : shape line
		if ( isUsedShapeLine )
		{
			// Dash types 1 to 4 map to cells 0 to 3 and higher types to nDashType-2, so type 6
			// checks cell 4 and type 5 has no cell; elsewhere the index is nDashType-1.
			if( mCoreInterface.getDocumentExtType() == 3 )	// HWP 특수 처리
			{
				if( lineStyleInfo.nDashType <= 4 ) {					
					mDashStyleGridView.setItemChecked( lineStyleInfo.nDashType-1, true );
				} else {
					mDashStyleGridView.setItemChecked( lineStyleInfo.nDashType-2, true );
				}
			}
			else
			{
				mDashStyleGridView.setItemChecked(lineStyleInfo.nDashType - 1, true);
			}
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		boolean isUsedShapeLine = true;
		
		// case : sheet cell
		if ( getDocumentType() == 2 &&
				( mObjectType == 1 || mObjectType == 11
					|| mObjectType == 12) )
		{
			// The grid position is stored as the border style index, the same index updateUI reads
			// back.
			UiCellInfo.getInstance().setSheetBorderStyle(position);
			
			isUsedShapeLine = false;
		}
			
		// case : shape line
		if ( isUsedShapeLine )
		{
			if( mCoreInterface.getDocumentExtType() == 3 )	// HWP 특수 처리
			{
				// This is the inverse of updateUI's mapping: positions 0 to 3 send dash types 1 to
				// 4, and position 4 onward sends position+2, so 4 becomes 6; all of these go
				// through command 41.
				if( position <= 3 ) {					
					mCoreInterface.setShapeLineStyle(41, position + 1, true );
				} else {
					mCoreInterface.setShapeLineStyle(41, position + 2, true );
				}
			}
			else
			{
				mCoreInterface.setShapeLineStyle(41, position + 1, true);
			}
		}
		
		// updateUI reads the engine again, so the checked cell shows what was actually stored
		// before the popup closes.
		updateUI();
		
		// ui update
		if ( mListener != null )
			mListener.onForceUpdate();

		UiNavigationController.getInstance().dismiss();
	}
	
	private int getDocumentType()
	{
		int nType = 0;
		
		// Extension types 1 and 19, 2 and 18, and 5 and 20 share a code; unlisted types give 0,
		// which matches none of the branches here, so they get the default dash array.
		switch( mCoreInterface.getDocumentExtType() )
		{
			case 1:
			case 19:
				nType = 3;
				break;
			case 2:
			case 18:
				nType = 1;
				break;
			case 3:
				nType = 6;
				break;
			case 5:
			case 20:
				nType = 2;
				break;
			case 6:
				nType = 5;
				break;
			case 12:
				nType = 8;
				break;
		}
		
		return nType;
	}
	
	@Override
	public String getTitleString(Activity activity) {
		return activity.getResources().getString(R.string.common_color_dash);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// The check state is refreshed on every start, after onCreateView has set mCoreInterface
		// and mObjectType.
		updateUI();
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild()
	{
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}
	
	public class DashStyleArrayAdaptor extends RadioGridImageArrayAdaptor 
	{
		private Activity mActivity;
		public DashStyleArrayAdaptor(Activity context, int resId) 
		{
			super(context, resId, 0);
			mActivity = context;
		}

		@Override
		public long getItemId(int position)
		{
			// Every item reports id 0; onItemClick relies only on position.
			return 0;
		}
		
		@Override
		public int getCount()
		{
			return super.getCount();
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// convertView is reused when given and a checkable cell is inflated otherwise; image
			// and background are then always set again, so a reused cell never keeps an old
			// position's image.
			CheckableLinearLayout view = (CheckableLinearLayout) convertView;
			
			if ( view == null ) 
			{
				LayoutInflater inflater = LayoutInflater.from(mContext);
				view = (CheckableLinearLayout)inflater.inflate(R.layout.common_gridview_item, parent, false);
			}
            
			ImageView imageView = (ImageView) view.findViewById(com.talralin.library.R.id.image);

			// The drawable is taken from the resource array at this position, with 0 when the
			// entry is missing, and passed through CommonControl.getEnableStateDrawable.
			imageView.setImageDrawable(CommonControl.getEnableStateDrawable(mActivity, m_ResIDArray.getResourceId(position, 0) ) );
			setViewBackground(view, CommonControl.getCommonCheckBackground());
			
			return view;					
		}	
	}

}
