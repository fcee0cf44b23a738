/*
 * Underline-color variant of the palette fragment, with an Auto Color entry above the palette and
 * a More Color entry below it. Each choice is written straight to the engine's underline color and
 * the navigation popup is closed. The current color and auto state are read from the same
 * interface, falling back to 0 and false when the read throws. Opacity is turned off in the color
 * picker.
 */
package com.privenex.office.uxcontrol.fragment.common;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.common.UDM;
import com.privenex.office.uxcontrol.fragment.UiNavigationController;
import com.privenex.office.uxcontrol.uicontrol.common.UiColorPaletteView;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

public class UiFontUnderlineColorPaletteFragment extends UiColorPaletteFragment
{   
    @Override
    protected int getPopupFragmentWidthFromChild() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }
    
    @Override
    protected void setUpperListViewItems(ArrayList<ColorPaletteListItem> items){
        // This is the only upper item, so position 0 is always Auto Color.
        items.add(new ColorPaletteListItem(R.string.common_color_auto_color, R.drawable.color_none_color, null, ColorPaletteListItemType.AutoColor));
    }
    
    @Override
    protected void setBottomListViewItems(ArrayList<ColorPaletteListItem> items){
        items.add(new ColorPaletteListItem(R.string.common_color_more_color, R.drawable.p7_rb_ico_colorother, null, ColorPaletteListItemType.MoreColor));
    }
    
    @Override
    protected void onUpperListViewItemSelected(View v, int position){
        if(position == 0)
        {
            mCoreInterface.setUnderlineColorAutoColor();
            UiNavigationController.getInstance().dismiss();
        }
    }
    
    /**
     * A palette pick sets the underline color and closes the popup at once, with no separate
     * commit step.
     */
    @Override
    protected void onColorChanged(UiColorPaletteView v, int color, int position)
    {
        mCoreInterface.setUnderlineColor(color);
        UiNavigationController.getInstance().dismiss();
    }
    
    @Override
    public UDM.preferenceColor getPreferenceColor() {
    	// Selects the stored color preference entry kept for font underline colors.
    	return UDM.preferenceColor.FONT_UNDER_COLORS	;
    }
    
    @Override
    public String getTitleString(Activity activity)
    {
        return activity.getString(R.string.string_fontstyle_underline_color);
    }
    
    @Override
    protected int getColorFromEngine()
    {
        try
        {
            return mCoreInterface.getUnderlineColor();
        }
        catch(Exception e)
        {
            // Any failure while reading the engine reads as color 0.
            return 0;
        }
     }
    
    @Override
    protected boolean isCurrentColorAutoColor()
    {
        try
        {
            return mCoreInterface.isUnderlineColorAutoColor();
        }
        catch(Exception e)
        {
            e.printStackTrace();
            return false;
        }
    }
    
    @Override
    public boolean doNotUseOpacityInColorPicker() {
        return true;
    }
}
