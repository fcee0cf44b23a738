package com.privenex.office.uxcontrol.accessory;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Base for input handlers, with view lookups relative to the activity window's decor view.
 */
public class AccessoryHandler {
	
	protected Activity m_oActivity = null;
	
	private View m_oRootView = null;
	private View m_oActionBarRootView = null;
	
	/**
	 * Constructor
	 * @param act
	 */
	protected AccessoryHandler( Activity act ) {
		m_oActivity = act;
	}
	
	/**
	 * Get Root view of Activity  
	 * @return
	 */
	protected View getRootView() {
		// The decor view is looked up lazily and cached for the handler's lifetime.
		if( m_oRootView == null )
			m_oRootView = m_oActivity.getWindow().getDecorView();
		return m_oRootView;
	}
	/**
	 * find view from coordinates in root
	 * @param x x of coordinate
	 * @param y y of coordinate
	 * @return
	 */
	protected View findViewFromCoordinates( float x, float y ) {
		
		// Returns null when no activity was given, so callers must handle a missing hit.
		if( m_oActivity == null ) {
			Log.e("Office","[AccessoryHandler] Activity is not setted!!");
			return null;
		}
		
		if( m_oRootView == null ) {
			m_oRootView = m_oActivity.getWindow().getDecorView();
		}
		
        return findChildViewFromCoordinates( (ViewGroup) m_oRootView, (int) x, (int) y, false);
	}
	
	/**
	 * find lowest view in coordinates
	 * @param g view group that have children
	 * @param x x of coordinate
	 * @param y y of coordinate
	 * @param findSub 
	 * @return lowest view among views found
	 */
    protected View findChildViewFromCoordinates(ViewGroup g, int x, int y, boolean findSub) {
        Rect boundary = new Rect();
		int childCount = g.getChildCount();
		View child = null;
		
		// Walks children from last to first because later children are drawn on top and should win
		// the hit test.
		for (int i = childCount - 1; i >= 0; i--) {
			child = g.getChildAt( i );
			if (child.getVisibility() == View.VISIBLE
					&& child.getGlobalVisibleRect(boundary) && boundary.contains(x, y)) {
				if (child instanceof ViewGroup) {
			            // A pager holds off-screen pages too, so only the visible page under the
			            // point is searched.
			            if (child instanceof ViewPager) {
							ViewPager pager = (ViewPager) child;
							// Child order does not follow item order, so the page is picked by its
							// visible bounds; if none matches, the pager itself is searched.
							Rect pageRect = new Rect();
							for (int p = pager.getChildCount() - 1; p >= 0; p--) {
								View page = pager.getChildAt(p);
								if (page instanceof ViewGroup && page.getVisibility() == View.VISIBLE
										&& page.getGlobalVisibleRect(pageRect) && pageRect.contains(x, y)) {
									child = page;
									break;
								}
							}
						}
					View sub = findChildViewFromCoordinates((ViewGroup) child, x, y, true);
                    // Returns the group itself when no child under the point qualifies.
                    if( sub == null ) {
                        return child;
                    }
					return sub;
				}
				return child;
			}
		}
		return null;	

	}
	
	/**
	 *  find first focusable view from the root view of Activity
	 * @return
	 */
    protected View findFirstFocusableViewFromRoot(){
		if( m_oRootView == null )
			m_oRootView = m_oActivity.getWindow().getDecorView();
    	return AccessoryUtil.findFirstFocusableView( (ViewGroup)m_oRootView );
    }
	
	/**
	 * Check there is view in Root 
	 * @param contaninerId
	 * @param tergetView
	 * @return
	 */
	protected boolean isContainView( int contaninerId, View tergetView) {

		if( m_oRootView == null )
			m_oRootView = m_oActivity.getWindow().getDecorView();

		View container_search = m_oRootView.findViewById( contaninerId );
		
		if(container_search != null) {

			View parent = tergetView;

			// Walks up from the target; reaching the decor view or a null parent stops the search.
			do {

				if(parent.equals(container_search)) {
					return true;
				}
				
				parent = (View)parent.getParent();
			}
			while( parent != null && !parent.equals(m_oRootView) );
		}

		return false;
	}

	/**
	 * check contain ActionBar in Root
	 * @param tergetView
	 * @return
	 */
	protected boolean isContainsActionBar(View tergetView) {
		

		if( m_oRootView == null )
			m_oRootView = m_oActivity.getWindow().getDecorView();


		if( tergetView != null) {

			View parent = tergetView;

			do {

				// The action bar container is looked up on first use and then cached.
				if( m_oActionBarRootView == null ) {
					m_oActionBarRootView = findActionBarRootView();
				}
				if( parent == m_oActionBarRootView) {
						return true;
				}
				
				parent = (View)parent.getParent();
			}
			while( parent != null && !parent.equals(m_oRootView) );
		}

		return false;
	}
	
	/**
	 * Get ActionBar Root
	 * @see #findActionBarContainer(ViewGroup)
	 * @return
	 */
	private View findActionBarRootView() {
		ViewGroup group = (ViewGroup) getRootView();
		return findActionBarContainer(group);
	}
	
	/**
	 * Find ActionBar Root View
	 * @param g
	 * @return
	 */
	private View findActionBarContainer(ViewGroup g) {
		// Resolves the platform action_bar_container id by name; if it is missing the lookup gives
		// no view.
		return  m_oActivity.getWindow().getDecorView().findViewById(m_oActivity.getResources().getIdentifier("android:id/action_bar_container", null, null));
	}

	
	/**
	 *  find start point 
	 *
	 * @return View
	 */
	private View findActionBarContextViewByRoot() {
		return findActionContextBar((ViewGroup) getRootView());
	}

	/**
	 * Find ActionBar Context container under the given group
	 * @param g
	 * @return
	 */
	private View findActionContextBar( ViewGroup g ) {

		if(g == null) {
			return null;
		}

		int childCount = g.getChildCount();

		View child = null;

		// No view matches here: the search only recurses into groups, so the result is always
		// null.
		for (int i = 0; i < childCount; i++) {
			child = g.getChildAt(i);

			if (child instanceof ViewGroup ) {
				child = findActionContextBar((ViewGroup) child);
				
				if( child != null ) {
					return child;
				}
			}
		}

		return null;
	}
	
	
	/**
	 * find neartest focusable view at ActionBar
	 * @param direction constant value : View.FOCUS_UP, View.FOCUS_DOWN, View.FOCUS_LEFT, View.FOCUS_RIGHT
	 * @param targetView current focused view
	 * @return
	 */
	protected View findNearFocusableViewInActionBar( int direction, View targetView) {
		
		View nearFocused = null;
		ViewGroup searchGroup = null;
		// A visible context bar takes priority over the regular action bar.
		View context = findActionBarContextViewByRoot();
		
		if( context != null && context.getVisibility() == View.VISIBLE ) {
			// Context Bar
			searchGroup = (ViewGroup) context;
		}
		else {
			// ActionBar
			if( m_oActionBarRootView == null ) {
				m_oActionBarRootView = findActionBarRootView();
			}
			ALog.e("++m_oActionBarRootView="+m_oActionBarRootView);
			if( m_oActionBarRootView == null ) {
				return null;
			}

			searchGroup = (ViewGroup) m_oActionBarRootView;
		}
		
		Rect tergetRect = new Rect();
		// Without a usable current view, a zero-width rect 30px tall at the group's top-left edge
		// acts as the origin.
		if( targetView == null || !targetView.getGlobalVisibleRect(tergetRect) ) {
			searchGroup.getGlobalVisibleRect(tergetRect);
			tergetRect.right = tergetRect.left;
			tergetRect.bottom = tergetRect.top + 30;
		}
		
		ArrayList<View> array = new ArrayList<View>();
		AccessoryUtil.findFocusableViewToDirection(searchGroup, array, direction, tergetRect, 0);
		
		ALog.e("++ focusable  count="+array.size());
		
		Rect bound = new Rect();
		Rect temp = new Rect();
		for( View v : array) {
			
			// The current view is skipped so focus always moves to a different view.
			if( v.equals(targetView) ) {
				continue;
			}
			
			v.getGlobalVisibleRect(temp);
			
			// The first candidate seeds the bound; later ones replace it only when they are closer
			// in the travel direction.
			if( nearFocused == null ) {
				nearFocused = v;
				bound.set(temp);
				continue;
			}
			
			switch (direction) {
			case View.FOCUS_UP:
				
				// Going up, a candidate with a lower bottom edge is closer; e.g. a bound bottom of
				// 40 is replaced by a candidate whose bottom is 60.
				if( bound.bottom >= temp.bottom )
					continue;
				break;

			case View.FOCUS_DOWN:
				if( bound.top <= temp.top )
					continue;
				break;
				
			case View.FOCUS_LEFT:
				if( bound.right >= temp.right )
					continue;
				break;
				
			case View.FOCUS_RIGHT:
				if( bound.left <= temp.left )
					continue;
				break;

			// Unknown directions keep the first candidate.
			default:
				continue;
			}
			
			bound.set(temp);
			nearFocused = v;
			
		}
		
		ALog.e("++ focusable  nearView="+nearFocused);
		
		return nearFocused;
	}

}
