/*
 * Static helpers that walk a view tree to find focusable views for keyboard navigation: the first
 * or the last focusable view in depth-first order, or all focusable views lying in a given
 * direction from a target rectangle. Children that are not VISIBLE or have no on-screen area are
 * skipped together with their subtrees. isToDirectionOf supplies the direction test that the
 * collecting walk uses.
 */
package com.privenex.office.uxcontrol.accessory;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.SearchView;

import java.util.ArrayList;

public class AccessoryUtil {

	public static boolean isInScreen(View atargetView) {

		Rect rect = new Rect();
		// Returns what getGlobalVisibleRect reports, which is true only when some part of the view
		// is visible on screen.
		if( true == atargetView.getGlobalVisibleRect(rect) ) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * find first focusable view to group view
	 * @param v ViewGroup
	 * @return FocusableView
	 */
	public static View findFirstFocusableView(ViewGroup v) {
		View oFocusableView = null;
		Rect boundary = new Rect();

		if(v == null) {
			return null;
		}

		int childCount = v.getChildCount();

		View child = null;

		for (int i = 0; i < childCount; i++) {
			child = v.getChildAt(i);
			if (child.getVisibility() != View.VISIBLE || !child.getGlobalVisibleRect(boundary) ) {
				continue;
			}

			// A group's focusable descendant takes priority over the group itself; the group is
			// returned only when none of its children yields one, and a group with neither is
			// passed over.
			if (child instanceof ViewGroup) {
				if ((oFocusableView = findFirstFocusableView((ViewGroup) child)) != null) {
					break;
				}
				else if( child.isFocusable() ) {
					return child;
				}
			}
			else if( child.isFocusable() ) {
				return child;
			}
		}

		return oFocusableView;
	}
	
	/**
	 * find last focusable view to group view
	 * @param v ViewGroup
	 * @return FocusableView
	 */
	public static View findLastFocusableView(ViewGroup v) {
		View oFocusableView = null;
		Rect boundary = new Rect();

		if(v == null) {
			return null;
		}

		int childCount = v.getChildCount();

		View child = null;

		// Works like findFirstFocusableView but walks children from last to first, so it finds the
		// last focusable view in depth-first order.
		for (int i = childCount-1; i >= 0; i--) {
			child = v.getChildAt(i);
			if (child.getVisibility() != View.VISIBLE || !child.getGlobalVisibleRect(boundary) ) {
				continue;
			}

			if (child instanceof ViewGroup) {
				if ((oFocusableView = findLastFocusableView((ViewGroup) child)) != null) {
					break;
				}
				else if( child.isFocusable() ) {
					return child;
				}
			}
			else if( child.isFocusable() ) {
				return child;
			}
		}

		return oFocusableView;
	}
	
	/**
	 * find focusable views to group view
	 * @param viewgroup ViewGroup
	 * @param focusable List of focusable views
	 */
	public static void findFocusableViewToDirection(ViewGroup viewgroup, ArrayList<View> focusable, int direction, Rect target, int depth) {
		if(viewgroup == null || focusable == null) {
			return;
		}

		Rect boundary = new Rect();

		int childCount = viewgroup.getChildCount();
		View child = null;

		for (int i = 0; i < childCount; i++) {
			child = viewgroup.getChildAt(i);

			if (child.getVisibility() != View.VISIBLE || !child.getGlobalVisibleRect(boundary) ) {
				continue;
			}
			
			// A child outside the direction is skipped with its whole subtree, even if some of its
			// descendants would qualify.
			if( !isToDirectionOf( direction, target, boundary ) ) {
				continue;
			}

			// A focusable child is collected and its children are not searched; a focusable
			// HorizontalScrollView or SearchView is searched through instead of being collected.
			if ( child.isFocusable()
					&& !(child instanceof HorizontalScrollView)
					&& !(child instanceof SearchView)) {
				focusable.add(child);
			}
			else if (child instanceof ViewGroup) {
				findFocusableViewToDirection( (ViewGroup) child, focusable, direction, target, depth+1 );
			}
		}
	}
	
	/**
	 * Left and right also require the rectangles to overlap vertically, while up and down compare
	 * only one edge; any other direction gives false. Rects are given as (left, top, right,
	 * bottom). Example for FOCUS_LEFT, with target (100,0,200,40) and compare (20,10,80,50): 100
	 * >= 20, 40 >= 10 and 0 <= 50, so the result is true. For FOCUS_UP, a target top of 100 and a
	 * compare bottom of 90 give true.
	 */
	public static boolean isToDirectionOf( int direction, Rect targetRect, Rect compareRect ) {	
		
		switch( direction) {
		case View.FOCUS_LEFT:
			return (targetRect.left >= compareRect.left && targetRect.bottom >= compareRect.top && targetRect.top <= compareRect.bottom );
		case View.FOCUS_RIGHT:
			return (targetRect.right <= compareRect.right && targetRect.bottom >= compareRect.top && targetRect.top <= compareRect.bottom );
		case View.FOCUS_UP:
			return (targetRect.top >= compareRect.bottom );
		case View.FOCUS_DOWN:
			return (targetRect.bottom <= compareRect.top );
		}
		
		return false;
	}
}
