/*
 * A HorizontalScrollView that lays out a RibbonInterface child, when it is the first child and has
 * at least one tab, 200 px wider than the view's right edge. After each scroll it reports two
 * states to an optional listener: whether content lies to the left and whether content lies to the
 * right.
 */
package com.privenex.akaribbon.rule.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.privenex.akaribbon.rule.RibbonInterface;

/**
 * HorizontalScrollView that lays out a ribbon child with extra width
 * and reports scroll state changes
 * 
 *
 */
public class RibbonHorizontalScrollView extends HorizontalScrollView {

	/**
	 * The extra width, in pixels, added to the right bound passed to the ribbon's doLayout.
	 */
	private final int RIBBON_WIDTH_MARGIN_SPACE = 200;
	public enum SCROLL_STATE{
		SCROLL_LEFT_START,
		SCROLL_LEFT_STOP,
		SCROLL_RIGHT_START,
		SCROLL_RIGHT_STOP
	}
	
	onScrollStateChangedListener stateChangedListener;
	public RibbonHorizontalScrollView(Context context) {
		super(context);
	}

	public RibbonHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public RibbonHorizontalScrollView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// lay out the ribbon with an extra width margin
		if(getChildAt(0) instanceof RibbonInterface){
			RibbonInterface GroupContainer = (RibbonInterface) getChildAt(0);
			// With no tabs the ribbon's own doLayout is skipped, and only the superclass layout
			// runs.
			if(GroupContainer.getRibbonTabCount() > 0)
				GroupContainer.doLayout(changed, l, t, r+RIBBON_WIDTH_MARGIN_SPACE, b);
		}
		 
		super.onLayout(changed, l, t, r, b);
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		
		// Without a listener the offsets are not computed.
		if(stateChangedListener == null) return;
		
		int scrollX = computeHorizontalScrollOffset();
		int rangeWidth = computeHorizontalScrollRange();
		
		// Width of the content still to the right. For example, with range 1200, width 800 and
		// scrollX 300, endX is 1200 - (800 + 300) = 100, which is greater than 0, so
		// SCROLL_RIGHT_START is sent. scrollX 300 is also greater than 0, so SCROLL_LEFT_START is
		// sent as well. Every scroll change sends exactly two events.
		int endX = rangeWidth - (getWidth() + scrollX);
		
		if(scrollX > 0){
			stateChangedListener.onScrollStateChanged(SCROLL_STATE.SCROLL_LEFT_START);
		} else{
			stateChangedListener.onScrollStateChanged(SCROLL_STATE.SCROLL_LEFT_STOP);
		}
		
		if(endX > 0){
			stateChangedListener.onScrollStateChanged(SCROLL_STATE.SCROLL_RIGHT_START);
		} else{
			stateChangedListener.onScrollStateChanged(SCROLL_STATE.SCROLL_RIGHT_STOP);
		}
	}
	public interface onScrollStateChangedListener{
		public void onScrollStateChanged(SCROLL_STATE state);
	}
	public void setOnScrollStateChanged(onScrollStateChangedListener listener){
		stateChangedListener = listener;
	}
}
