/*
 * Fill-color palette for the selected shape, built on UiColorPaletteFragment. The bottom list
 * holds no fill, more colors, gradient (left out when the document type is 6) and texture. Picked
 * colors and opacity go to the engine as fill settings, and choosing no fill sends 0. When the
 * color is read back, the engine's -1 becomes transparent unless the fill selector is 1.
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

public class UiShapeFillColorPaletteFragment extends UiColorPaletteFragment
{

	@Override
	protected void setUpperListViewItems( ArrayList<ColorPaletteListItem> listItems )
	{
	}

	@Override
	protected void setBottomListViewItems( ArrayList<ColorPaletteListItem> listItems )
	{
		// Position 0 must remain the no-fill entry, because onBottomListViewItemSelected acts on
		// that index alone.
		ColorPaletteListItem propertyButton = new ColorPaletteListItem( R.string.common_color_no_fill_color, R.drawable.p7_rb_ico_colornone, null, ColorPaletteListItemType.TransparentColor );
		listItems.add( propertyButton );

		propertyButton = new ColorPaletteListItem( R.string.common_color_more_color, R.drawable.p7_rb_ico_colorother, null, ColorPaletteListItemType.MoreColor );
		listItems.add( propertyButton );
		
		// Without the gradient item in document type 6, texture moves up to the fourth position.
		if(mCoreInterface.getCurrentDocType() != 6)
	 		listItems.add( new ColorPaletteListItem( R.string.string_panel_fill_gradient, R.drawable.p7_rb_ico_colorgradation, UiGradationFragment.newInstance() ) );
		listItems.add( new ColorPaletteListItem( R.string.string_panel_fill_texture, R.drawable.p7_rb_ico_colortexture, UiTextureFragment.newInstance() ) );
	}

	@Override
	protected void onColorChanged( UiColorPaletteView v, int color, int opacity )
	{
		mCoreInterface.setShapeFillColor(color, true);
		
		// -18: opacity is left unchanged
		if ( -18 != opacity )
			mCoreInterface.setShapeOpacity( opacity, false );

		UiNavigationController.getInstance().dismiss();
	}
	
	@Override
	protected void onBottomListViewItemSelected(View v, int position) {
		if(position == 0) {	// Transparent selected
			// 0 is the same value as Color.TRANSPARENT, which getTransparentColorValue returns.
			mCoreInterface.setShapeFillColor(0, true);
			updateRibbonUnitState();
			UiNavigationController.getInstance().dismiss();
		}
	}

	@Override
	public UDM.preferenceColor getPreferenceColor()
	{
		return UDM.preferenceColor.FILL_COLORS;
	}

	@Override
	protected int getColorFromEngine()
	{
		// For example, -1 with fill selector 3 returns Color.TRANSPARENT, and -1 with selector 1
		// returns -1.
		int nColor = (int)mCoreInterface.getShapeFillInfo().nSolidColor.nColor;
		if(nColor == -1) {
			if(getFillSelector() != 1) return getTransparentColorValue();
			else return -1;
		}
		
		return nColor;
	}

	@Override
	protected int getOpacityFromEngine()
	{
		return mCoreInterface.getShapeOpacity();
	}

	@Override
	public String getTitleString( Activity activity )
	{
		return activity.getString(R.string.string_ribbon_unit_name_shape_fill);
	}

	protected int getFillSelector() { return mCoreInterface.getShapeFillInfo().nFillSelector; }

	@Override
	protected boolean isCheckedTransparentColor() {
		// Selectors 2 and 3 count as a set fill; any other value, 1 included, marks the no-fill
		// entry as checked.
		return !(getFillSelector() == 2 || getFillSelector() == 3);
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
