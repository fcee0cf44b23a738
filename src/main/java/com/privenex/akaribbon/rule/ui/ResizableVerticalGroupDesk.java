package com.privenex.akaribbon.rule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.privenex.akaribbon.R;
import com.privenex.akaribbon.rule.AbstractGroupDesk;
import com.privenex.akaribbon.rule.AbstractRibbonGroup;
import com.privenex.akaribbon.rule.IRibbonUnit;
import com.privenex.akaribbon.rule.UnitDisplayState;
import com.privenex.akaribbon.rule.resize.Insets;
import com.privenex.akaribbon.rule.resize.RibbonGroupResizeRule;
import com.privenex.akaribbon.util.Utils;
import com.privenex.akaribbon.viewpool.RibbonViewPoolManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Group desk that wraps its units into rows within a width chosen per resize rule
 */
public class ResizableVerticalGroupDesk  extends AbstractGroupDesk {
	
	/**
	 * Wrap widths in pixels, one per resize rule index; the list is filled only by the varargs
	 * constructor.
	 */
	List<Integer> widths = new ArrayList<Integer>();
	
	/**
	 * Constructor - uses the pooled ribbon frame desk view as holder
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public ResizableVerticalGroupDesk(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		// The holder comes from the shared view pool instead of being inflated, and widths stays
		// empty, so doLayout and getExpectedWidth fail on this path.
		View holder = RibbonViewPoolManager.getRibbonFrameDeskView();
		super.setInsets(new Insets(0, 0, 0, 0));
		
		this.addView(holder, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}


	/**
	 * Constructor - Use when creating a ribbon group desk with code
	 * widths - sequentially, width of resized area
	 * Arrange from lowest order to highest order
	 * 
	 * @param context
	 * @param dip_resize_width
	 */
	public ResizableVerticalGroupDesk(Context context, int ... dip_resize_width) {
		super(context);
		
		View holder = View.inflate(context, R.layout.group_frame, null);

		super.setInsets(new Insets(0, 0, 0, 0));
		
		this.addView(holder, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		// Values are in dip despite the loop name and are converted here, for example 100 dip at
		// density 2.0 gives 200 px.
		for(int px_w: dip_resize_width) {
			widths.add(Utils.dipToPixel(getContext(), px_w));
		}
	}

	
	public ResizableVerticalGroupDesk(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	public void updateUI() {

		ViewGroup holder = (ViewGroup)findViewById(R.id.unit_holder);
		
		if(holder == null) return;
		
		// Units are added only once; if the holder already has children, just relayout it
		if(holder.getChildCount() > 0) {
			holder.requestLayout();
			return;
		}
	
		for(DeskSection section: getDeskSections()) {
			List<IRibbonUnit> units = section.getRibbonUnits();
			for(int i = 0, size = units.size(); i < size ; i++) {
				IRibbonUnit unit = units.get(i);
								
				UnitDisplayState state = unit.getDisplayState();
				// Units in any other state, such as INVISIBLE, are not added to the holder.
				if(state == UnitDisplayState.FULL) {
					holder.addView(unit.getView());
				} else if (state == UnitDisplayState.SHRINK) {
					holder.addView(unit.getView());
				}
			}
		}
	}
	
	@Override
	public void doLayout() {
		AbstractRibbonGroup group = getRibbonGroup();
		if (group == null) {
			return;
		}
		
		//current resize rule
		RibbonGroupResizeRule resizeRule = group.getCurrentResizeRule();
		if (resizeRule == null) {
			return;
		}


		int desk_height = getHeight();
		// The rule is installed with the desk's current height before the units are placed.
		resizeRule.install(desk_height, 0);
		
		//index of the current resize rule
		int current_resize_index = group.getCurrentResizeRuleIndex();
		//width desired by current resize rule
		int desired_width = widths.get(current_resize_index);
		
		int curXPos = 0, curYPos = 0;
		for(DeskSection section: getDeskSections()) {
			List<IRibbonUnit> units = section.getRibbonUnits();
			for(int i = 0, size = units.size(); i < size; i++) {
				IRibbonUnit unit = units.get(i);
				
				curXPos += unit.getInsets().left;
				// Units that start left of the wrap width stay on the first row at y 0.
				if(curXPos < desired_width) {
					unit.setUnitRect(curXPos, curYPos, curXPos + unit.getWidth(), curYPos + unit.getHeight());		
				} else if (curXPos >= desired_width) {
					// The first unit past the wrap width opens a second row one SHRINK height down
					// and resets x to its left inset. Later overflowing units stay on that row,
					// each offset by its own top inset.
					if(curYPos == 0) {
						curYPos += unit.getHeight(UnitDisplayState.SHRINK);
						curXPos = unit.getInsets().left;
					}
					
					unit.setUnitRect(curXPos, curYPos + unit.getInsets().top, curXPos + unit.getWidth(), curYPos + unit.getInsets().top + unit.getHeight());
				}

				// The cursor moves past the unit width and its right inset, whichever row the unit
				// went to.
				curXPos += unit.getWidth() + unit.getInsets().right;
			}
		}
	}
	
	
	public int getExpectedWidth() {

		AbstractRibbonGroup group = getRibbonGroup();
		if (group == null) {
			return 0;
		}
		
		int current_resize_index = group.getCurrentResizeRuleIndex();
		// A negative index is not caught here, so widths.get throws instead.
		if(current_resize_index > widths.size() - 1) {
			throw new RuntimeException("This group desk does not have width corresponding to the current resize rule");
		}
		
		return widths.get(current_resize_index);
	}
}
