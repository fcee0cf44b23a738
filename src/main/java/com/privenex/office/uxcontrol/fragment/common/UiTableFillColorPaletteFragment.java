/*
 * Builds the table shading palette: there are no upper entries, and the bottom list holds "no
 * fill" followed by "more color". Writes depend on the document type: type 2 sets the cell fill
 * with setFillColor and type 3 sets the shape fill with setShapeFillColor. Reading works the same
 * way, with getColorFromEngine choosing the engine structure to use from the document type. 0
 * serves as the transparent value both when writing "no fill" and when reporting an unfilled
 * shape.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.view.View;

import com.privenex.common.UDM;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uicontrol.common.UiColorPaletteView;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

public class UiTableFillColorPaletteFragment extends UiColorPaletteFragment
{
	@Override
	protected void setUpperListViewItems(ArrayList<ColorPaletteListItem> listItems)
	{
	}

	@Override
	protected void setBottomListViewItems(ArrayList<ColorPaletteListItem> listItems)
	{
		// "No fill" must stay at position 0 because onBottomListViewItemSelected handles only that
		// index. "More color" at position 1 falls through to the default case.
		listItems.add(new ColorPaletteListItem(R.string.common_color_no_fill_color, R.drawable.p7_rb_ico_colornone, null, ColorPaletteListItemType.TransparentColor));
		listItems.add(new ColorPaletteListItem(R.string.common_color_more_color, R.drawable.p7_rb_ico_colorother, null, ColorPaletteListItemType.MoreColor));
	}

	@Override
	protected void onColorChanged(UiColorPaletteView colorPalette, int nColor, int nPosition)
	{
		// doc type 2 is the spreadsheet, doc type 3 fills the shape
		if ( ((UxDocViewerBase)UiNavigationController.getInstance().getActivity()).getDocType() == 2 )
			mCoreInterface.setFillColor( nColor, true );
		else if ( ((UxDocViewerBase)UiNavigationController.getInstance().getActivity()).getDocType() == 3 )
			mCoreInterface.setShapeFillColor( nColor, true );
		UiNavigationController.getInstance().dismiss();
	}

	@Override
	public UDM.preferenceColor getPreferenceColor()
	{
		return UDM.preferenceColor.TABLE_FILL_COLORS;
	}

	@Override
	protected void onBottomListViewItemSelected(View view, int position)
	{
		UxDocViewerBase oActivity = (UxDocViewerBase) UiNavigationController.getInstance().getActivity();
		switch ( position )
		{
			case 0:
			{
				// Writes 0 as the fill, the same value that getTransparentColorValue reports.
				if ( oActivity.getDocType() == 2 )
					mCoreInterface.setFillColor(0, true);
				else if ( oActivity.getDocType() == 3 )
					mCoreInterface.setShapeFillColor( 0, true );
				// Ribbon state is refreshed on the "no fill" path, but onColorChanged does not
				// refresh it.
				updateRibbonUnitState();
				UiNavigationController.getInstance().dismiss();

				break;
			}
			default:
				break;
		}
	}
	
	@Override
	protected int getColorFromEngine()
	{
		UxDocViewerBase oActivity = (UxDocViewerBase) UiNavigationController.getInstance().getActivity();
		// Spreadsheets read their fill from the sheet fill/border styles and skip the checks
		// below.
		if ( oActivity.getDocType() == 2 )
			return mCoreInterface.getFillBorderStylesForSheet().nFillColor;
		
		// For shapes whose fill color is -1, the fill selector decides the result: selector 0
		// reports 0, which is the transparent value, and any other selector reports -1.
		if( oActivity.getDocType() == 3 && mCoreInterface.getFillBorderStyles().nFillColor == -1 )
		{
			if ( mCoreInterface.getShapeFillInfo().nFillSelector == 0 )
				return 0;
			return -1;
		}
		
		// In every other case, a color mask equal to 65536 reports 0 instead of the stored fill
		// color.
		if ( mCoreInterface.getFillBorderStyles().nColorMask == 65536 )
			return 0;
		else
			return mCoreInterface.getFillBorderStyles().nFillColor;
	}
	
	@Override
	public String getTitleString( Activity oActivity )
	{
		return oActivity.getString( R.string.string_ribbon_unit_name_table_shading );
	}
	
	@Override
	protected boolean isCheckedTransparentColor()
	{
		UxDocViewerBase oActivity = (UxDocViewerBase) UiNavigationController.getInstance().getActivity();
		// Only document types 3, 1 and 6 report the transparent entry as checkable; every other
		// type, including 2, does not.
		if ( oActivity.getDocType() == 3 || 
			 oActivity.getDocType() == 1 || 
			 oActivity.getDocType() == 6)
			return true;
		else
			return false;
	}
	
	@Override
	public boolean doNotUseOpacityInColorPicker()
	{
		return true;
	}

	@Override
	protected int getPopupFragmentWidthFromChild()
	{
		return -1;
	}

	@Override
	protected int getTransparentColorValue()
	{
		return 0;
	}
}
