/*
 * A unit around a caller-supplied view. FULL and SHRINK both get the same fixed width and
 * INVISIBLE gets width 0, so the view keeps its size until it is hidden.
 */
package com.privenex.akaribbon.rule.ui;

import android.content.Context;
import android.view.View;

import com.privenex.akaribbon.rule.UnitDisplayState;

/**
 * Unit wrapping a custom view with a fixed width
 * 
 *
 */
public class RibbonCustomUnit extends RibbonUnit {
	
	public RibbonCustomUnit(Context context, View custom_view, int dip_unit_width) {
		super(context, custom_view);
		
		mStateWidthMap.put(UnitDisplayState.FULL, dip_unit_width);
		mStateWidthMap.put(UnitDisplayState.SHRINK, dip_unit_width);
		mStateWidthMap.put(UnitDisplayState.INVISIBLE, 0);
	}
}
