/*
 * Line-color palette for the selected shape, built on UiColorPaletteFragment. It leaves the upper
 * list empty and fills the bottom list with no line, more colors, width and dash, plus arrows for
 * line objects. Picked colors and opacity go to the engine as the shape's line settings. When the
 * color is read back, the engine's -1 is reported as transparent unless the line selector is 1.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.privenex.common.UDM;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uicontrol.common.UiColorPaletteView;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

public class UiShapeBorderColorPaletteFragment extends UiColorPaletteFragment
{

	@Override
	protected void setUpperListViewItems( ArrayList<ColorPaletteListItem> listItems )
	{
	}

	@Override
	protected void setBottomListViewItems( ArrayList<ColorPaletteListItem> listItems )
	{
		// onBottomListViewItemSelected treats position 0 as the no-line entry, so this item has to
		// stay first.
		ColorPaletteListItem item = new ColorPaletteListItem( R.string.common_color_no_line, R.drawable.p7_rb_ico_colornone, null, ColorPaletteListItemType.TransparentColor );
		listItems.add( item );
		item = new ColorPaletteListItem( R.string.common_color_more_color, R.drawable.p7_rb_ico_colorother, null, ColorPaletteListItemType.MoreColor );
		listItems.add( item );

		item = new ColorPaletteListItem( R.string.common_color_width, R.drawable.p7_rb_ico_thick, UiLineThicknessFragment.newInstance() );
		listItems.add( item );
		item = new ColorPaletteListItem( R.string.common_color_dash, R.drawable.p7_rb_ico_dash, UiLineDashFragment.newInstance() );
		listItems.add( item );

		// Arrow options only for line objects
		if ( mCoreInterface.getCurrentObjectType() == 9 )
		{
			item = new ColorPaletteListItem( R.string.string_slide_subtoolbar_shape_arrow, R.drawable.p7_rb_ico_arrow, UiObjectLineArrowFragment.newInstance() );
			listItems.add( item );
		}
	}
	
	@Override
	protected void onBottomListViewItemSelected(View v, int position) {
		// Only position 0 is handled here. It sets the line color to the transparent value and
		// refreshes the ribbon before closing; other positions do nothing in this method.
		if(position == 0) {	// Transparent selected
			mCoreInterface.setShapeLineColor(42, getTransparentColorValue(), true);
			updateRibbonUnitState();
			UiNavigationController.getInstance().dismiss();
		}
	}

	@Override
	protected void onColorChanged( UiColorPaletteView v, int color, int opacity )
	{
		mCoreInterface.setShapeLineColor(42, color, true);
		
		// -18: opacity is left unchanged
		if ( -18 != opacity )
			mCoreInterface.setShapeLineOpacity( opacity, false );

		UiNavigationController.getInstance().dismiss();
	}

	@Override
	protected int getOpacityFromEngine()
	{
		return mCoreInterface.getShapeLineOpacity();
	}

	@Override
	protected int getColorFromEngine()
	{
		// The engine's color is cast to int. For example, -1 with selector 0 returns
		// Color.TRANSPARENT, and -1 with selector 1 returns -1 unchanged.
		int nColor = (int)mCoreInterface.getShapeLineColor().nSolidColor.nColor;
		if(nColor == -1) {
			if(getFillSelector() != 1) return getTransparentColorValue();
			else return -1;
		}
		
		return nColor;
	}
	
	@Override
	public String getTitleString( Activity activity )
	{
		return activity.getString(R.string.string_ribbon_unit_name_shape_border);
	}

	@Override
	public UDM.preferenceColor getPreferenceColor()
	{
		return UDM.preferenceColor.SHAPE_LINE_COLORS;
	}
	
	protected int getFillSelector() {
		// The same line selector decides both the -1 case in getColorFromEngine and the
		// transparent check mark.
		return mCoreInterface.getShapeLineColor().nLineColorSelector;
	}

	@Override
	protected boolean isCheckedTransparentColor() {
		// Selectors 1 and 2 count as a set line color; any other value, such as 0, marks the
		// transparent entry as checked.
		return !(getFillSelector() == 2 || getFillSelector() == 1);
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild() {
		return LinearLayout.LayoutParams.MATCH_PARENT;
	}
	
	@Override
	protected int getTransparentColorValue() {
		return Color.TRANSPARENT;
	}
}
