/*
 * Group desk for custom ribbon groups. Each constructor attaches a pooled frame desk view and sets
 * zero insets. updateUI puts the FULL and SHRINK unit views into the unit_holder container once.
 * doLayout installs the group's current resize rule against the desk height and places units left
 * to right: FULL units first, then SHRINK units stacked two per column. It finally sets the
 * holder's width to the x position it reached. getMaxWidth and getMinWidth estimate the width of
 * the units in the group's unit list 0, applying the same pairing rules.
 */
package com.privenex.akaribbon.rule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.akaribbon.R;
import com.privenex.akaribbon.rule.AbstractGroupDesk;
import com.privenex.akaribbon.rule.AbstractRibbonGroup;
import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.RibbonUnitPriority;
import com.privenex.akaribbon.rule.UnitDisplayState;
import com.privenex.akaribbon.rule.resize.Insets;
import com.privenex.akaribbon.rule.resize.RibbonGroupResizeRule;
import com.privenex.akaribbon.viewpool.RibbonViewPoolManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomGroupDesk extends AbstractGroupDesk {

	public CustomGroupDesk(Context context) {
		super(context);
		
		// The desk view comes from the shared view pool and fills this desk in both directions.
		View expandedGallery = RibbonViewPoolManager.getRibbonFrameDeskView();
		setInsets(new Insets(0, 0, 0, 0));
		addView(expandedGallery, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
	public CustomGroupDesk(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		View expandedGallery = RibbonViewPoolManager.getRibbonFrameDeskView();
		setInsets(new Insets(0, 0, 0, 0));
		addView(expandedGallery, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
	public CustomGroupDesk(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		View expandedGallery = RibbonViewPoolManager.getRibbonFrameDeskView();
		setInsets(new Insets(0, 0, 0, 0));
		addView(expandedGallery, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
	
	@Override
	public void updateUI() {
		ViewGroup ribbonContainer = (ViewGroup) this.findViewById(R.id.unit_holder);
		
		if(ribbonContainer == null) return;
		
		// Once the holder has children, later calls only request a layout and never add or remove
		// unit views.
		if(ribbonContainer.getChildCount() > 0){
			ribbonContainer.requestLayout();
			return;
		}
		
		for (DeskSection section : getDeskSections()) {
			List<IRibbonUnit> ribbonUnits = section.getRibbonUnits();
			
			int count = ribbonUnits.size();
			
			for(int i = 0; i < count; i++) {
				IRibbonUnit ribbonUnit = ribbonUnits.get(i);
				
				UnitDisplayState displayState = ribbonUnit.getDisplayState();
				
				// Units in any other display state, INVISIBLE included, get no view in the holder.
				if(displayState == UnitDisplayState.FULL) {
					ribbonContainer.addView(ribbonUnit.getView());
				} else if(displayState == UnitDisplayState.SHRINK) {
					ribbonContainer.addView(ribbonUnit.getView());
				}
			}
		}
	}
	
	@Override
	public void doLayout() {
		AbstractRibbonGroup group = getRibbonGroup();
		if(group == null)
			return;
		
		RibbonGroupResizeRule rule = group.getCurrentResizeRule();
		if(rule == null) return;
		
		int startX = mHolderInsets.left;
		
		// The rule is installed with the desk height before any unit width or height is read
		// below.
		rule.install(getHeight(), 0);
		
		for (DeskSection section : getDeskSections()) {
			// The map is rebuilt for each section, grouping units by display state while keeping
			// priority enum order within each state.
			Map<UnitDisplayState, List<IRibbonUnit>> ribbonUnitMap = new HashMap<UnitDisplayState, List<IRibbonUnit>>();
			
			UnitDisplayState displayState;
			// RibbonUnit을 DispaystateList에 넣는다. priority별로 들어가 있는 섹션으로부터 displayset별로 모은다.
			for(RibbonUnitPriority priority: RibbonUnitPriority.values()){
				for (IRibbonUnit unit : section.getRibbonUnits(priority)) {
					displayState = unit.getDisplayState();
					if (ribbonUnitMap.get(displayState) == null)
						ribbonUnitMap.put(displayState, new ArrayList<IRibbonUnit>());
					ribbonUnitMap.get(displayState).add(unit);
				}
			}
			
			List<IRibbonUnit> list = null;
			int offset = 0;
			int offset2 = 0;
			boolean isLeft = false;
			
			// All FULL units of a section are placed before any SHRINK unit, whatever their
			// priority.
			list = ribbonUnitMap.get(UnitDisplayState.FULL);
			if(list != null) {
				for (IRibbonUnit unit : list) {
					
					if(unit.getView().getVisibility()!=View.VISIBLE)
						unit.getView().setVisibility(View.VISIBLE);
					// Custom-size units form pairs, with the second unit stacked under the first.
					// Example: startX 10, first unit inset left 2, width 40, height 30 gives left
					// 12 and startX 52. The second unit, width 50, then gets left 12 and top
					// shifted down by 30, and startX becomes 62.
					if(unit.getUseCustomSize()) {
						int unitWidth = unit.getWidth();
						int unitHeight = unit.getHeight();
						Insets insets = unit.getInsets();
						int top = 0, left = 0, right = 0, bottom = 0;
						top = mHolderInsets.top + insets.top;
						left = startX + insets.left;
						// second unit of a pair is stacked below the first one
						if(isLeft) {
							top += offset2;
							left = offset;
						}
						right = left + unitWidth;
						bottom = top + unitHeight;
						Log.d("BIG", "left:"+left+",top:"+top+",right:"+unitWidth+",bottom:"+bottom);
						unit.setUnitRect(left, top, right, bottom);
						startX = Math.max(startX, left + unitWidth);
						isLeft = !isLeft;
						offset = left;
						offset2 = unitHeight;
					} else {
						// A fixed-size unit breaks any open pair, so the next custom unit starts a
						// new pair.
						isLeft = false;
						int unitWidth = unit.getWidth();
						int unitHeight = unit.getHeight();
						Insets insets = unit.getInsets();
						int top = 0, left = 0, right = 0, bottom = 0;
						top = mHolderInsets.top + insets.top;
						left = startX + insets.left;
						right = left + unitWidth;
						bottom = top + unitHeight;
						unit.setUnitRect(left, top, right, bottom);
						startX = left + unitWidth;
					}
					
					unit.doLayout();
				}
			}
			
			int maxWidth;
			list = ribbonUnitMap.get(UnitDisplayState.SHRINK);
			if(list != null) {
				
				// Index counts position within a two-unit column; offset2 adds the first unit's
				// bottom inset to the second unit's position.
				int index = 0, width, left, top;
				maxWidth = 0;
				offset2 = 0;
				Insets insets;
				for (IRibbonUnit unit : list) {
					
					if(unit.getView().getVisibility()!=View.VISIBLE)
						unit.getView().setVisibility(View.VISIBLE);
					width = unit.getWidth();
					maxWidth = Math.max(maxWidth, width);
					top = mHolderInsets.top;
					
					top += offset2;
					top += (index)*(unit.getHeight(UnitDisplayState.SHRINK));
					
					int bottom = mHolderInsets.bottom;
					
					bottom += offset2;
					bottom += (index+1)*(unit.getHeight(UnitDisplayState.SHRINK));
					left = 0;
					int right = 0;
					insets = unit.getInsets();
					
					// Only the top unit of a column adds its left inset to the running x.
					if(index == 0) startX += insets.left;
					left = startX;
					right = left + width;
					
					unit.setUnitRect(left, top, right, bottom);
					
					if(index == 0) offset2 += insets.bottom;
					
					index++;
					// After two units, x advances by the wider unit plus the second unit's right
					// inset. Example: startX 104 with widths 30 and 36 moves x to 140 plus that
					// inset.
					if(index == 2) {
						startX += maxWidth + insets.right;
						maxWidth = 0;
						index = 0;
						offset2 = 0;
					}
					
					unit.doLayout();
				}
			} else {
				 maxWidth = 0;
			}
			
			// With an odd SHRINK count, the last column stays half full; its width is added here,
			// because the pair reset never ran for it.
			if(maxWidth > 0) startX += maxWidth;
			
			// resize Ribbon Unit Holder..
			ViewGroup ribbonContainer = (ViewGroup) this.findViewById(R.id.unit_holder);
			ViewGroup.LayoutParams layoutParams = ribbonContainer.getLayoutParams();

			// startX carries over across sections, so after the loop the holder's width is the x
			// reached after every section.
			layoutParams.width = startX;
		}
	}
	
	// 커스텀 리본일 때의 최대 가로 길이
	public int getMaxWidth() {
		// Sums FULL widths. The second unit of a custom-size pair adds only how much it is wider
		// than the first: widths 40 then 50 add 50 in total, while 50 then 40 add 50.
		int width = 0;
		boolean isSplitted = false;
		int squareWidth = 0;
		for (IRibbonUnit unit : this.getRibbonGroup().getRibbonUnits(0)) {
			if(unit.getUseCustomSize() == false) {
				width += unit.getWidth(UnitDisplayState.FULL);
				isSplitted = false;
			} else {
				if(isSplitted == false ) {
					squareWidth = unit.getWidth(UnitDisplayState.FULL);
					width += unit.getWidth(UnitDisplayState.FULL);
					isSplitted = true;
				} else {
					// isSplitted == true
					// 2번째
					int curWidth = unit.getWidth(UnitDisplayState.FULL);
					if(squareWidth < curWidth) {
						width += curWidth - squareWidth;
					}
					isSplitted = false;
				}
			}
		}
		
		return width;
	}
	
	/**
	 * Same pairing sum as getMaxWidth, but using SHRINK widths, which gives the narrower estimate.
	 */
	public int getMinWidth() {
		int width = 0;
		boolean isSplitted = false;
		int squareWidth = 0;
		for (IRibbonUnit unit : this.getRibbonGroup().getRibbonUnits(0)) {
			if(unit.getUseCustomSize() == false) {
				width += unit.getWidth(UnitDisplayState.SHRINK);
				isSplitted = false;
			} else {
				if(isSplitted == false ) {
					squareWidth = unit.getWidth(UnitDisplayState.SHRINK);
					width += unit.getWidth(UnitDisplayState.SHRINK);
					isSplitted = true;
				} else {	 // isSplitted == true
					// 2번째
					int curWidth = unit.getWidth(UnitDisplayState.SHRINK);
					if(squareWidth < curWidth) {
						width += curWidth - squareWidth;
					}
					isSplitted = false;
				}
			}
		}
		
		return width;
	}
}
