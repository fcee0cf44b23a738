/*
 * Builds the table border color palette on top of UiColorPaletteFragment. The upper list holds pen
 * style and pen thickness entries, each with its own sub-fragment, followed by an auto-color
 * entry; the bottom list holds a "more color" entry. Palette picks and the auto-color entry both
 * write the border color into the shared UiTableInfo instance, and the palette reads its current
 * color back from that same instance.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.privenex.common.UDM;
import com.privenex.office.uxcontrol.uicontrol.common.UiColorPaletteView;
import com.privenex.office.uxcontrol.uicontrol.common.UiTableInfo;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

public class UiTableBorderColorPaletteFragment extends UiColorPaletteFragment
{
	@Override
	protected void setUpperListViewItems(ArrayList<ColorPaletteListItem> listItems)
	{
		// The order of these entries matters: onUpperListViewItemSelected treats position 2 as
		// auto color, so adding an entry above it would shift that index.
		listItems.add(new ColorPaletteListItem(R.string.common_pen_style, R.drawable.p7_rb_ico_dash, UiPenStyleFragment.newInstance()));
		listItems.add(new ColorPaletteListItem(R.string.common_pen_line_thickness, R.drawable.p7_rb_ico_thick, UiPenThicknessFragment.newInstance()));
		listItems.add(new ColorPaletteListItem(R.string.common_color_auto_color, R.drawable.color_none_color, null, ColorPaletteListItemType.AutoColor));
	}

	@Override
	protected void setBottomListViewItems(ArrayList<ColorPaletteListItem> listItems)
	{
		listItems.add(new ColorPaletteListItem(R.string.common_color_more_color, R.drawable.p7_rb_ico_colorother, null, ColorPaletteListItemType.MoreColor));
	}

	@Override
	protected void onColorChanged(UiColorPaletteView colorPalette, int nColor, int nPosition)
	{
		// The chosen color goes into the UiTableInfo singleton, which is also where
		// getColorFromEngine reads it back.
		UiTableInfo.getInstance().setBorderColor(nColor);
	}

	@Override
	public UDM.preferenceColor getPreferenceColor()
	{
		return UDM.preferenceColor.TABLE_LINE_COLORS;
	}

	@Override
	protected void onUpperListViewItemSelected(View view, int position)
	{
		switch ( position )
		{
			// Position 2 is the auto-color entry, the third one added, and it resolves to black.
			// The other positions change nothing here.
			case 2:
				UiTableInfo.getInstance().setBorderColor(Color.BLACK);
				break;
			default:
				break;
		}
	}

	@Override
	protected int getColorFromEngine()
	{
		return UiTableInfo.getInstance().getBorderColor();
	}
	
	@Override
	public String getTitleString( Activity oActivity )
	{
		return oActivity.getString( R.string.string_ribbon_unit_name_table_border_option );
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
}
