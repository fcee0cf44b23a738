/*
 * Border color palette for a shape line: it fills the lower list with no-line, more-color, width
 * and dash entries and maps color picks onto the core engine's shape-line color and opacity. The
 * base UiColorPaletteFragment drives the palette and calls the overridden hooks, while
 * getColorFromEngine and getOpacityFromEngine read the current state back. Each applied choice
 * closes the popup through UiNavigationController.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.common.UDM;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uicontrol.common.UiColorPaletteView;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

public class UiImageBorderColorPaletteFragment extends UiColorPaletteFragment
{
	/**
	 * No upper entries are added, so that list stays empty.
	 */
	@Override
	protected void setUpperListViewItems(ArrayList<ColorPaletteListItem> list) {
	}

	@Override
	protected void setBottomListViewItems(ArrayList<ColorPaletteListItem> list) {
		// Order matters: onBottomListViewItemSelected treats position 0 as the no-line entry, and
		// the width and dash entries carry the thickness and dash fragments as their targets.
		list.add(new ColorPaletteListItem(R.string.common_color_no_line, R.drawable.p7_rb_ico_colornone, null, ColorPaletteListItemType.TransparentColor));
		list.add(new ColorPaletteListItem(R.string.common_color_more_color, R.drawable.p7_rb_ico_colorother, null, ColorPaletteListItemType.MoreColor));
		list.add(new ColorPaletteListItem(R.string.common_color_width, R.drawable.p7_rb_ico_thick, UiLineThicknessFragment.newInstance()));
		list.add(new ColorPaletteListItem(R.string.common_color_dash, R.drawable.p7_rb_ico_dash, UiLineDashFragment.newInstance()));
	}

	@Override
	protected void onColorChanged(UiColorPaletteView ColorView, int selectedColor, int opacity) {
		// The color is sent with command 42, the same command the no-line entry uses with color 0.
		mCoreInterface.setShapeLineColor( 42, selectedColor, true );
		// Opacity is sent after the color, unless it equals -18.
		int lastOpacity = -18;
		if(lastOpacity != opacity)
			mCoreInterface.setShapeLineOpacity(opacity, false);
		UiNavigationController.getInstance().dismiss();
	}
	
	@Override
	public UDM.preferenceColor getPreferenceColor() {
		return UDM.preferenceColor.SHAPE_LINE_COLORS;
	}
	
	@Override
	protected void onBottomListViewItemSelected(View v, int position) {
		// Only position 0, the no-line entry, is acted on here.
		if(position == 0){
			mCoreInterface.setShapeLineColor(42, 0, true);
			updateRibbonUnitState();
			UiNavigationController.getInstance().dismiss();
		}
	}
	
	@Override
	@ColorInt
	protected int getColorFromEngine() {
		int color;
		// A selector of 0 maps to 0, which matches getTransparentColorValue and so stands for the
		// no-line state; otherwise the engine's solid color is narrowed to int.
		if ( mCoreInterface.getShapeLineColor().nLineColorSelector == 0 ) {
			color = 0;
		} else {
			color = (int)mCoreInterface.getShapeLineColor().nSolidColor.nColor;
		}
		return color;
	}
	
	@Override
	@ColorInt
	protected int getTransparentColorValue() {
		return 0;
	}
	
	@Override
	protected int getOpacityFromEngine() {
		return mCoreInterface.getShapeLineOpacity();
	}

	/**
	 * Callback that UiLineDashFragment and UiLineThicknessFragment call after they push a line
	 * change, so the holder can refresh its UI.
	 */
	public interface OnDestroyListener {
		public void onForceUpdate();
	}
	
	@Override
	public String getTitleString(Activity activity) {
		mRibbonCommandEvent.ordinal();
		return activity.getString( R.string.string_common_toolbar_border );
	}
	
	@Override
	protected int getPopupFragmentWidthFromChild()
	{
		return ViewGroup.LayoutParams.MATCH_PARENT;
	}
}
