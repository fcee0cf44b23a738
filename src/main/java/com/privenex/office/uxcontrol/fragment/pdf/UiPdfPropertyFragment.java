/*
 * Shows a menu for the selected PDF annotation with a fill row and a border row, each drawing a
 * color bar read from that annotation. Rows are built from the mPropertyMenu table, and each is
 * bound to a palette fragment that decides whether the row is enabled and that opens when the row
 * is selected. Colors are re-read from the annotation on resume, and the enabled flags are
 * refreshed when the selection changes to another object of the same type.
 */
package com.privenex.office.uxcontrol.fragment.pdf;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.privenex.office.uxcontrol.fragment.NavigationRightButtonStyle;
import com.privenex.office.uxcontrol.fragment.UiCommonBaseFragment;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.fragment.common.UiPDFAnnotationBorderColorPaletteFragment;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;
import com.privenex.office.viewer.UxPdfViewerActivity;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;
import java.util.List;

public class UiPdfPropertyFragment extends UiCommonBaseFragment implements UiUnitView.OnCommandListener
{
	private UiUnit_ListControl m_oListControl;
	private List<UiUnit_ListControl.Item> mMenuItems;
	private View mRootView = null;

	private static final int ANNOTATION_FILL_COLOR = 1;
	private static final int ANNOTATION_BORDER = 2;

	/**
	 * Columns: title string, icon, action code, arrow drawable and two -1 values; onCreateView
	 * reads only columns 0 to 2.
	 */
	private final int[][] mPropertyMenu = {
			{R.string.string_pdf_annotation_fill	, R.drawable.p7_rb_btn_shapefill	, ANNOTATION_FILL_COLOR	, R.drawable.p7_pop_ico_listarrow, -1, -1	},
			{R.string.string_pdf_annotation_border	, R.drawable.p7_rb_btn_shapeline	, ANNOTATION_BORDER	, R.drawable.p7_pop_ico_listarrow, -1, -1	}
	};

	private int[][] mMenuArray = mPropertyMenu;

	private static class PdfPropertyMenuItem extends UiUnit_ListControl.Item
	{
		/**
		 * Action code from column 2 of the table.
		 */
		protected int whatToDo;
		/**
		 * Fragment shown when the row is selected; its isEnable(null) also decides whether the row
		 * is enabled.
		 */
		private UiCommonBaseFragment targetFragment;

		public PdfPropertyMenuItem( String text, int icon, int whatToDo, int colorbar ) {

			super( text, icon, colorbar, true );
			this.whatToDo = whatToDo;
		}


		/**
		 * Separator row, built when a table row's string id is negative.
		 */
		public PdfPropertyMenuItem(boolean bSeparator) {
			super( bSeparator );
		}

		public int getWhatToDo()
		{
			return whatToDo;
		}
	};


	public static UiPdfPropertyFragment newInstance()
	{
		UiPdfPropertyFragment propertyFragment = new UiPdfPropertyFragment();
		return propertyFragment;
	}

	/**
	 * Requires the navigation activity to be a UxPdfViewerActivity with a selected annotation; the
	 * border value is that annotation's color minus 0x1000000.
	 */
	private int getColor( boolean bFill )
	{
		if( bFill )
			return ( ( UxPdfViewerActivity )UiNavigationController.getInstance().getActivity() ).getSelectedAnnotation().getFillColor();
		else
			return ( ( UxPdfViewerActivity )UiNavigationController.getInstance().getActivity() ).getSelectedAnnotation().getColor() - 0x1000000;
	}

	@Override
	public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

		mMenuItems = new ArrayList<UiUnit_ListControl.Item>();
		final int length = mMenuArray.length;

		for ( int i = 0; i < length; i++ )
		{
			PdfPropertyMenuItem item = null;
			if( mMenuArray[ i ][ 0 ] < 0 )
				item = new PdfPropertyMenuItem( true );
			else
			{
				// Branches on the row index, not the action code, so row 0 must be fill and row 1
				// border; updateColor relies on the same order.
				switch ( i )
				{
					case 0:
					{
						item = new PdfPropertyMenuItem( getResources().getString( mMenuArray[ i ][ 0 ] ), mMenuArray[ i ][ 1 ], mMenuArray[ i ][ 2 ], getColor( true ) );
						item.targetFragment = UiPdfAnnotationFillColorPaletteFragment.newInstance();
						break;
					}
					case 1:
					{
						item = new PdfPropertyMenuItem( getResources().getString( mMenuArray[ i ][ 0 ] ), mMenuArray[ i ][ 1 ], mMenuArray[ i ][ 2 ], getColor( false ) );
						item.targetFragment = UiPDFAnnotationBorderColorPaletteFragment.newInstance();
						break;
					}
				}
			}

			// Each row is enabled only when its palette fragment reports it can act.
			item.setEnable( item.targetFragment.isEnable( null ) );
			mMenuItems.add( item );
		}

		m_oListControl = new UiUnit_ListControl( getActivity(), R.layout.frame_listcontrol_commonfragment_listitem, mMenuItems );
		// Selecting an item is routed to onCommand as eUC_ItemSelect.
		m_oListControl.setEvent( UiEnum.EUnitEvent.eUE_ItemSelected, UiEnum.EUnitCommand.eUC_ItemSelect );
		m_oListControl.registerCommandListener( this );

		mRootView = inflater.inflate( R.layout.frame_common_fragment_container_layout, container, false );
		LinearLayout containerLayout = (LinearLayout)mRootView.findViewById( R.id.fragment_container );
		containerLayout.addView( m_oListControl.getNativeView() );

		return mRootView;
	}

	@Override
	public void onStart() {

		super.onStart();
		// Sizes the list to fit its items once the view exists; the null check covers a list
		// control that was never built.
		if( m_oListControl != null )
			m_oListControl.setListViewHeightBasedOnItems( m_oListControl.getNativeView() );
	}

	@Override
	protected void notifyResume() {
		super.notifyResume();

		// Reads both colors from the annotation again each time the fragment resumes, then redraws
		// the rows.
		updateColor();
		m_oListControl.getAdapter().notifyDataSetChanged();
	}

	private void updateColor()
	{
		// Both the fill row and the border row must exist, at indices 0 and 1.
		if( mMenuItems == null || mMenuItems.size() < 2 )
			return;

		mMenuItems.get( 0 ).m_Colorbar = getColor( true );
		mMenuItems.get( 1 ).m_Colorbar = getColor( false );
	}

	@Override
	public void onCommand( UiUnitView oView, UiEnum.EUnitCommand eCommand, Object... arg ) {

		switch( eCommand )
		{
			case eUC_ItemSelect:
				PdfPropertyMenuItem oSelectedItem = null;
				// The first argument is the row position, which indexes mMenuItems directly.
				int nPos = (Integer)arg[ 0 ];

				oSelectedItem = ( PdfPropertyMenuItem )mMenuItems.get( nPos );
				UiNavigationController.getInstance().show( oSelectedItem.targetFragment );
				break;

			default:
				break;
		}
	}

	@Override
	protected NavigationRightButtonStyle getNavigationRightButtonStyle() {
		return NavigationRightButtonStyle.NavigationRightButtonStyle_Close;
	}

	@Override
	public String getTitleString( Activity activity ) {
		return activity.getResources().getString( R.string.string_inlinepopup_annotation_attributes );
	}

	@Override
	public void onDocumentObjectChangedToSameType() {
		// Recomputes every row's enabled flag from its palette fragment, then redraws.
		if( mMenuItems != null && m_oListControl != null )
		{
			for( UiUnit_ListControl.Item item : mMenuItems )
				item.setEnable( ( ( PdfPropertyMenuItem ) item ).targetFragment.isEnable( null ) );

			m_oListControl.getAdapter().notifyDataSetChanged();
		}
	}

	@Override
	protected int getPopupFragmentWidthFromChild() {
		return LinearLayout.LayoutParams.WRAP_CONTENT;
	}

	@Override
	protected boolean needShowTitleAlways() {
		return true;
	}
}
