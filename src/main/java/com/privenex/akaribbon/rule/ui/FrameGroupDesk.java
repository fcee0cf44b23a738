/*
 * Group desk that lays out its units in one row, separated section by section. Each constructor
 * attaches a pooled frame desk view and sets two insets from the frame horizontal margin
 * dimension. updateUI fills the unit_holder container once, centring each unit's content. doLayout
 * places every unit that is not INVISIBLE left to right and inserts a vertical divider before each
 * section after the first. restructure simply runs doLayout again.
 */
package com.privenex.akaribbon.rule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.privenex.akaribbon.R;
import com.privenex.akaribbon.rule.AbstractGroupDesk;
import com.privenex.akaribbon.rule.AbstractRibbonGroup;
import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.UnitDisplayState;
import com.privenex.akaribbon.rule.resize.Insets;
import com.privenex.akaribbon.rule.resize.RibbonGroupResizeRule;
import com.privenex.akaribbon.viewpool.RibbonViewPoolManager;

import java.util.List;

public class FrameGroupDesk extends AbstractGroupDesk {

	public FrameGroupDesk(Context context) {
		super(context);
		
		View expandedGallery = RibbonViewPoolManager.getRibbonFrameDeskView();
		// The second and fourth Insets arguments take the frame horizontal margin dimension; the
		// other two are zero.
		setInsets(new Insets(0, this.getResources().getDimensionPixelSize(R.dimen.ribbon_frame_group_horizontal_margin), 0, this.getResources().getDimensionPixelSize(R.dimen.ribbon_frame_group_horizontal_margin)));
		addView(expandedGallery, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
	public FrameGroupDesk(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		View expandedGallery = RibbonViewPoolManager.getRibbonFrameDeskView();
		setInsets(new Insets(0, this.getResources().getDimensionPixelSize(R.dimen.ribbon_frame_group_horizontal_margin), 0, this.getResources().getDimensionPixelSize(R.dimen.ribbon_frame_group_horizontal_margin)));
		addView(expandedGallery, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
	public FrameGroupDesk(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		View expandedGallery = RibbonViewPoolManager.getRibbonFrameDeskView();
		setInsets(new Insets(0, this.getResources().getDimensionPixelSize(R.dimen.ribbon_frame_group_horizontal_margin), 0, this.getResources().getDimensionPixelSize(R.dimen.ribbon_frame_group_horizontal_margin)));
		addView(expandedGallery, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}
	
	@Override
	public void updateUI() {
		ViewGroup ribbonContainer = (ViewGroup) this.findViewById(R.id.unit_holder);
		
		if(ribbonContainer == null) return;
		
		// A filled holder only gets a layout request, so unit views are added on the first pass
		// only.
		if(ribbonContainer.getChildCount() > 0){
			ribbonContainer.requestLayout();
			return;
		}
		
		for (DeskSection section : getDeskSections()) {
			List<IRibbonUnit> ribbonUnits = section.getRibbonUnits();
			
			int count = ribbonUnits.size();
			
			for(int i = 0; i < count; i++) {
				IRibbonUnit ribbonUnit = ribbonUnits.get(i);
				((RelativeLayout)ribbonUnit.getView()).setGravity(Gravity.CENTER);
				UnitDisplayState displayState = ribbonUnit.getDisplayState();
				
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
		
		rule.install(getHeight(), 0);
		
		int index = 0;
		for (DeskSection section : getDeskSections()) {
			// Sections after the first get a divider at the current x, which then advances by the
			// divider width.
			if(index > 0) {
				drawVerticalDivider(startX,index);
				startX += mVerticalDividerWidth;
			}
			for (IRibbonUnit unit : section.getRibbonUnits()) {
				// INVISIBLE units are skipped and take up no horizontal space.
				if(unit.getDisplayState() != UnitDisplayState.INVISIBLE){
					if(unit.getView().getVisibility()!=View.VISIBLE)
						unit.getView().setVisibility(View.VISIBLE);
					
					int unitWidth = unit.getWidth();
					int unitHeight = unit.getHeight();
					
					Insets insets = unit.getInsets();
					
					int top = 0, left = 0, right = 0, bottom = 0;
	
					top = mHolderInsets.top + insets.top;
					left = startX + insets.left;
					
					right = left + unitWidth;
					
					bottom = top + unitHeight;
					
					unit.setUnitRect(left, top, right, bottom);
					// The next unit starts at this unit's right edge; a right inset is never
					// added. Example: startX 0, inset left 4, width 60 gives left 4, right 64, and
					// next startX 64.
					startX = left + unitWidth;
					unit.doLayout();
				}
			}
			index++;
		}
	}
	
	/**
	 * Section k uses divider k-1 from sectionVerticalDivider. A divider is added to the holder
	 * only while it has no parent; later passes only move it with setX.
	 */
	private void drawVerticalDivider(int startX, int index) {
		// With no children, nothing is drawn, but doLayout still advances x by the divider width.
		if(getChildCount()==0)
			return;
		else {
			LinearLayout dividerView = sectionVerticalDivider.get(index-1);
			if(dividerView.getParent() == null) {
				ViewGroup.MarginLayoutParams marginLayoutParams = new MarginLayoutParams(mVerticalDividerWidth, LayoutParams.MATCH_PARENT);
				// The divider's top and bottom margins follow the holder insets, so it spans the
				// same height as the units.
				marginLayoutParams.setMargins(0,mHolderInsets.top,0, mHolderInsets.bottom);
				FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(marginLayoutParams);
				dividerView.setLayoutParams(layoutParams);
				
				ViewGroup holderGroup = (ViewGroup) findViewById(R.id.unit_holder);
				dividerView.setBackgroundResource(R.color.ribbon_section_divider_color);
				holderGroup.addView(dividerView);
			}
			dividerView.setX(startX);
		}
	}
	@Override
	public void restructure() {
		doLayout();
	}
}
