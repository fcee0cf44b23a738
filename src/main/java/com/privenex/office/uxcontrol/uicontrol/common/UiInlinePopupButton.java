/*
 * Shows an inline popup row of text buttons beside a target rectangle, optionally paired with a
 * second "more" popup that holds a scrollable list of extra entries. A Builder collects the
 * activity, layout, string resource ids, menu ids, alignment and click listener. create() inflates
 * the button row and the more list and configures both PopupWindows. show() measures both, places
 * them around the fixed rectangle inside the document body by the chosen alignment, and displays
 * them. Clicks go to the registered listener with the item index, a tag and the matching menu id
 * list, and dismissing the main popup also dismisses the more popup.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privenex.office.common.UxDocEditorBase;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;
import java.util.Iterator;

public class UiInlinePopupButton implements PopupWindow.OnDismissListener {
	
	/**
	 * Receives every click. nItemIndex is the builder's index and nMenuId is the clicked view's
	 * tag: a position, or for main buttons in document type 2 a string resource id. listMenuId is
	 * the list that position refers to: m_listMenuId for main buttons and m_listMoreMenuId for
	 * more rows.
	 */
	public interface IUiInlinePopupButtonClickListener {
		boolean onClick(int nItemIndex, int nMenuId, ArrayList<Integer> listMenuId);
	}
	
	private final Activity 		m_oActivity;
	
	private final int 			m_nButtonLayoutResourceId;
	private final View 			m_oParent;
	private final int 			m_nItemIndex;
	/**
	 * Target the popups are placed around. It is compared with the body layout's on-screen bounds,
	 * so it is expected in screen coordinates, and show() needs it to be non-null.
	 */
	private final Rect			m_oFixedRect;
	
	/**
	 * String resource ids used as button text, one button per entry; they are passed to setText.
	 */
	private final ArrayList<Integer>	m_listButtonIconResourceId;
	private final ArrayList<Integer>	m_listButtonContentDescription;
	private final ArrayList<Integer>	m_listMenuId;
	/**
	 * String resource ids for the more rows, read by position, so this list needs at least as many
	 * entries as m_listMoreMenuId.
	 */
	private final ArrayList<Integer>	m_listMoreButtonIconResourceId;
	private final ArrayList<Integer>	m_listMoreMenuId;
	private final IUiInlinePopupButtonClickListener	m_oButtonClickListener;
	
	private PopupWindow		m_oPopupWindow;
	private LinearLayout	m_oLayout;
	
	/**
	 * Null when no more-menu ids were given; show(), hide(), isShowing() and onDismiss() all check
	 * for this.
	 */
	private PopupWindow		m_oPopupMoreWindow;
	private LinearLayout	m_oMoreLayout;
	
	/**
	 * Created in create() and reset on each show(); the placement methods set its vertical part
	 * and initBackgroundResource reads it.
	 */
	private PopupStyle		m_oPopupStyle;
	/**
	 * Caller's listener, run after this class's own onDismiss handling.
	 */
	PopupWindow.OnDismissListener	m_oDismissListener;
	
	public enum Align {
		LEFT, TOP, RIGHT, BOTTOM, HORIZONTAL, VERTICAL, CENTER_MAINPOPUP
	}
	
	/**
	 * Must be set before show(), since a switch on a null enum throws NullPointerException.
	 */
	private Align mAlign;
	
	/**
	 * Pixel gaps read from dimension resources and used only by the horizontal placement.
	 */
	int POPUP_VERTICAL_SPACING;
	int POPUP_HORIZONTAL_SPACING;
	
	/**
	 * The lists are held by reference, so later changes the caller makes to them are seen by the
	 * popup.
	 */
	private UiInlinePopupButton(Builder builder) {
		m_oActivity				= builder.m_oActivity;
		m_nButtonLayoutResourceId = builder.m_nButtonLayoutResourceId;
		m_oParent				= builder.m_oParent;
		m_nItemIndex			= builder.m_nItemIndex;
		m_oFixedRect			= builder.m_oFixedRect;
		
		m_listButtonIconResourceId = builder.m_listButtonStringResourceId;
		m_listButtonContentDescription = builder.m_listButtonContentDescription;
		m_listMenuId			= builder.m_listMenuId;
		m_listMoreButtonIconResourceId = builder.m_listMoreStringIconResourceId;
		m_listMoreMenuId		= builder.m_listMoreMenuId;
		m_oButtonClickListener	= builder.m_oButtonClickListener;
		
		mAlign = builder.mAlign;
		
		Resources resources = m_oActivity.getResources();
		POPUP_VERTICAL_SPACING = resources.getDimensionPixelSize(R.dimen.inline_popup_vertical_spacing);
		POPUP_HORIZONTAL_SPACING = resources.getDimensionPixelSize(R.dimen.inline_popup_horizontal_spacing);
	}
	
	/**
	 * create() needs both button() and setContentDescription() to have been called, and show()
	 * needs align() and fixedRect().
	 */
	public static class Builder {
		private final Activity m_oActivity;
		private final int m_nButtonLayoutResourceId;
		private final View 	m_oParent;
		
		/**
		 * Stays -1 when index() is never called; the value is only passed through to the listener.
		 */
		private int 		m_nItemIndex = -1;
		private int			m_nPositionX = -1;
		private int			m_nPositionY = -1;
		private Rect		m_oFixedRect = null;
		
		private ArrayList<Integer>	m_listButtonContentDescription = null;
		private ArrayList<Integer>	m_listButtonStringResourceId = null;
		private ArrayList<Integer>	m_listMoreStringIconResourceId = null;
		private ArrayList<Integer> 	m_listMenuId = null;
		private ArrayList<Integer> 	m_listMoreMenuId = null;
		private IUiInlinePopupButtonClickListener	m_oButtonClickListener = null;
		
		private Align mAlign;
		
		public Builder(Activity oActivity, int layoutResourceId, View oParent) {
			m_oActivity 	  = oActivity;
			m_nButtonLayoutResourceId  = layoutResourceId;
			m_oParent		  = oParent;
		}
		
		public Builder index(int index) {
			m_nItemIndex	= index;
			return this;
		}
		
		public Builder position(int x, int y) {
			m_nPositionX	= x;
			m_nPositionY	= y;
			return this;
		}
		
		public Builder fixedRect(Rect rect) {
			m_oFixedRect	= rect;
			return this;
		}
		
		public Builder setMenuIdList(ArrayList<Integer> nMenuList) {
			m_listMenuId = nMenuList;
			return this;
		}
		
		public Builder setMoreMenuIdList(ArrayList<Integer> nMenuList) {
			m_listMoreMenuId = nMenuList;
			return this;
		}
		
		public Builder button(ArrayList<Integer>	nIconList) {
			m_listButtonStringResourceId 	= nIconList;
			return this;
		}
		
		public Builder setContentDescription(ArrayList<Integer> nContentList) {
			m_listButtonContentDescription = nContentList;
			return this;
		}
		
		public Builder morebutton(ArrayList<Integer>	 nIconList) {
			m_listMoreStringIconResourceId 	= nIconList;
			return this;
		}

		public Builder align(Align align) {
			mAlign	= align;
			return this;
		}
		
		public Builder registerListener(IUiInlinePopupButtonClickListener listener) {
			m_oButtonClickListener	= listener;
			return this;
		}
		
		public UiInlinePopupButton build() {
			return new UiInlinePopupButton(this);
		}
	}
	
	/**
	 * Must run before show(). The order matters: m_oLayout has to exist before
	 * constructPopupButtons adds rows to it, and m_oPopupStyle has to exist before any placement.
	 */
	public void create() 
	{
        m_oLayout = (LinearLayout)View.inflate( m_oActivity, m_nButtonLayoutResourceId, null );

		// On a repeated create() this closes the previous windows before their references are
		// replaced; on the first call both are null and nothing happens.
		hide();
		m_oPopupWindow = new PopupWindow(m_oLayout);

        m_oPopupWindow.setClippingEnabled(true);
        m_oPopupWindow.setFocusable(true);
        m_oPopupWindow.setOutsideTouchable(true);
        
		Resources oResources	= m_oActivity.getResources();
        // The transparent BitmapDrawable background lets the window react to outside touches and
        // dismiss itself.
        m_oPopupWindow.setBackgroundDrawable(new BitmapDrawable( oResources ));
        
        m_oPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
        
        if(m_oPopupWindow != null)
        	m_oPopupWindow.setOnDismissListener(this);
        
        // Event coordinates are relative to the popup, so an ACTION_DOWN outside 0..width by
        // 0..height dismisses it. Returning false still lets the touch reach the popup content.
        m_oPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if ( 
                    		motionEvent.getX() < 0 || 
		                    motionEvent.getY() < 0 || 
		                    motionEvent.getX() > m_oPopupWindow.getWidth() || 
		                    motionEvent.getY() > m_oPopupWindow.getHeight() ) 
                    {
                    	m_oPopupWindow.setFocusable(false);
                        m_oPopupWindow.setTouchable(true);
                        m_oPopupWindow.setOutsideTouchable(true);
                        m_oPopupWindow.dismiss();
                    }
                }
                return false;
            }
        });
        
        constructPopupButtons();
        
        // Created before any show(), which calls initSytle on it.
        m_oPopupStyle	= new PopupStyle();
        // subMenu
        createMorePopupWindow();
    }
	
	/**
	 * Inflates one row per entry of m_listButtonIconResourceId and appends it to m_oLayout. The
	 * content-description list is walked in step, so it must be non-null and at least as long,
	 * otherwise next() throws NoSuchElementException. Always returns true.
	 */
	public boolean constructPopupButtons() 
	{
		Iterator<Integer>	iIcon = m_listButtonIconResourceId.iterator();
		Iterator<Integer>	iContent = m_listButtonContentDescription.iterator();
		LinearLayout	childLayout =null;
				
		for ( int i=0; i<m_listButtonIconResourceId.size(); i++ ) 
		{
			int nIcon = iIcon.next();
			int nDescription = iContent.next();
			
			// A single entry gets the single-button layout. With two entries, index 0 takes the
			// left layout and index 1 equals size-1 and takes the right layout, so the middle
			// layout appears only from three entries up.
			if( m_listButtonIconResourceId.size() == 1 )
			{
				childLayout	= (LinearLayout)View.inflate( m_oActivity, R.layout.toast_menu_single_button, null );
			}
			else
			{
				if ( i == 0 ) 
				{
					childLayout	= (LinearLayout)View.inflate( m_oActivity, R.layout.toast_menu_left_buttons, null );
				} 
				else if ( i == ( m_listButtonIconResourceId.size() - 1 )  ) 
				{
					childLayout	= (LinearLayout)View.inflate( m_oActivity, R.layout.toast_menu_right_buttons, null );
				} 
				else 
				{
					childLayout	= (LinearLayout)View.inflate( m_oActivity, R.layout.toast_menu_buttons, null );
				}

			}
						
			TextView button = (TextView) childLayout.findViewById( R.id.toast_menuitem_button);
			// The int overload of setText treats nIcon as a string resource id.
			button.setText( nIcon );
			button.setContentDescription( m_oActivity.getResources().getString(nDescription) );
			
			// document type 2 tags each button with its string resource id instead of its position
			if ( m_oActivity instanceof UxDocEditorBase && ((UxDocEditorBase) m_oActivity).getDocType() == 2 ) {
				button.setTag( nIcon );
			}
			else {
				button.setTag( i );
			}
			
			button.setOnClickListener( new View.OnClickListener() {
				public void onClick(View v) {
					
					// The tag is either the position or the resource id set above, and the
					// listener must be registered by now or this throws. Afterwards the main popup
					// is dismissed, and its onDismiss closes the more popup too.
					m_oButtonClickListener.onClick(m_nItemIndex, (Integer)v.getTag(), m_listMenuId);
					
					if ( null != m_oPopupWindow && m_oPopupWindow.isShowing() ) {
						m_oPopupWindow.dismiss();
					}
				}
			});
			
			m_oLayout.addView(childLayout);
		}
		return true;
	}
	
	/**
	 * Its items are the more-menu ids, but each row's text comes from
	 * m_listMoreButtonIconResourceId at the same position.
	 */
	class MoreArrayAdapter extends ArrayAdapter<Integer> {
		private int mResID = 0;

		public MoreArrayAdapter(Context context, int textViewResourceId, ArrayList<Integer> listIcon) {
			super(context, textViewResourceId, listIcon);
			mResID = textViewResourceId;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Reuses convertView when given, else inflates mResID.
			View view = convertView;
			
			String text1 = null;

            if ( view == null ) 
            {
            	LayoutInflater vi = (LayoutInflater)getContext().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
                view = vi.inflate( mResID, null );
            }						

            TextView mItem = (TextView) view.findViewById( R.id.toast_menuitem_text);
            // A value of 1 means the row view reports itself disabled. Such rows are hidden with
            // GONE and get no click handler, while enabled rows are tagged with their position.
            int menuItemEnabled = ( view.isEnabled() ? 0 : 1);
            
            if ( menuItemEnabled == 1 ) {
				view.setVisibility(View.GONE);
			}
			else {
				view.setTag( position );
				view.setOnClickListener( new View.OnClickListener() {
					public void onClick(View v) {
						// Reports the row position with m_listMoreMenuId so the listener can look
						// up the id, then hides both popups.
						m_oButtonClickListener.onClick(m_nItemIndex, (Integer) v.getTag(), m_listMoreMenuId);
						hide();
					}
				});
			}
            
            text1 = m_oActivity.getResources().getString( m_listMoreButtonIconResourceId.get( position ) );
            
            mItem.setText( text1 );
			
            return view;
		}
	}
	
	/**
	 * Inflates the more layout, builds the window through the overload and keeps its result, which
	 * is null when there are no more-menu ids. It then asks the adapter for a fresh view of each
	 * item and counts the enabled ones, returning true only if at least one row is enabled.
	 */
	private boolean createMorePopupWindow()
	{
		m_oMoreLayout	= (LinearLayout)View.inflate( m_oActivity, R.layout.toast_menu_popup_more, null );
		
        ListView titleListView = (ListView) m_oMoreLayout.findViewById( R.id.inline_more_popup_list );
        // A zero divider height also makes the divider term in constructMorePopupButtons zero.
        titleListView.setDividerHeight(0);
        
        m_oPopupMoreWindow = createMorePopupWindow(m_oMoreLayout);
        
        int enableCount = 0;
        titleListView.setItemsCanFocus( true );
        int nItemCount = titleListView.getCount();
        for (int i = 0; i < nItemCount; i++) {
        	
        	View rowBaseView = (View) titleListView.getAdapter().getView(i, null, titleListView);
        	if ( rowBaseView instanceof View ) {
        		if ( rowBaseView.isEnabled() == true ) {
        			enableCount++;
				}
			}
        }
        
        if ( enableCount == 0 ) {
        	return false;
		}
        else
        {
        	return true;
        }
	}
	
	/**
	 * Configures the window like the main one but non-focusable. Returns null, leaving the window
	 * unsized, when constructMorePopupButtons finds no menu ids. Otherwise it sizes the window to
	 * the measured layout, since a PopupWindow built from a view alone starts with zero width and
	 * height.
	 */
	public PopupWindow createMorePopupWindow(LinearLayout oLayout) 
	{
		m_oMoreLayout = oLayout;
		
		m_oPopupMoreWindow = new PopupWindow(m_oMoreLayout);
		m_oPopupMoreWindow.setClippingEnabled(true);
		m_oPopupMoreWindow.setFocusable(false);
		m_oPopupMoreWindow.setOutsideTouchable(true);
		
		Resources oResources = m_oActivity.getResources();
		m_oPopupMoreWindow.setBackgroundDrawable(new BitmapDrawable(oResources) );
		m_oPopupMoreWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NOT_NEEDED);
		
		// Same rule as the main popup: an ACTION_DOWN beyond this window's bounds dismisses only
		// this window, and false lets the event continue.
		m_oPopupMoreWindow.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    if(motionEvent.getX() < 0 || 
                    		motionEvent.getY() < 0 || 
                    				motionEvent.getX() > m_oPopupMoreWindow.getWidth() || 
                    				motionEvent.getY() > m_oPopupMoreWindow.getHeight() ) {
                    	
                    	m_oPopupMoreWindow.setFocusable(false);
                    	m_oPopupMoreWindow.setTouchable(true);
		              	m_oPopupMoreWindow.setOutsideTouchable(true);
		              	m_oPopupMoreWindow.dismiss();
                	}
                }
                return false;
            }
		});
		
		if ( !constructMorePopupButtons() ) {
			return null;
		}
		
		m_oMoreLayout.measure( View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED );
        
		int popupWidth  = m_oMoreLayout.getMeasuredWidth();
		int popupHeight = m_oMoreLayout.getMeasuredHeight();
       
        m_oPopupMoreWindow.setWidth( popupWidth );		
        m_oPopupMoreWindow.setHeight(popupHeight);
        
        return m_oPopupMoreWindow;
	}
	
	/**
	 * Returns false for a null or empty more-menu id list. Otherwise it attaches MoreArrayAdapter
	 * and fixes the list height to fit at most five rows, so longer lists scroll inside it.
	 */
	public boolean constructMorePopupButtons() 
	{
		if ( null == m_listMoreMenuId || m_listMoreMenuId.size() <= 0) {
			return false;
		}
		
		
		ListView titleListView = (ListView) m_oMoreLayout.findViewById(R.id.inline_more_popup_list);
		titleListView.setAdapter(new MoreArrayAdapter(m_oActivity, R.layout.toast_more_popup_item, m_listMoreMenuId));
		
		ListAdapter rListAdapter = (ListAdapter)titleListView.getAdapter();
		
		titleListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });
		
		int itemheight = 0;
		int itemDividerheight = 0;
		
		// the list height covers at most 5 items
		int maxPopViewCount = 5;
		int nMenuCount = rListAdapter.getCount(); 
		int itemcount  = Math.min(maxPopViewCount, nMenuCount);
		// Rows are measured unconstrained and their heights summed. For example, eight rows of 48
		// px give itemcount 5 and a height of 240 px, while two rows give 96 px.
		for (int i = 0; i < itemcount; i++) {
			View rowBaseView = (View) rListAdapter.getView(i, null, titleListView);
			rowBaseView.measure( View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED );			
			itemheight += rowBaseView.getMeasuredHeight();
		}
		
		// Counts n+1 divider slots for n rows; with the divider height of 0 set earlier this adds
		// nothing.
		itemDividerheight = titleListView.getDividerHeight() * (itemcount + 1);	
		itemheight += itemDividerheight;
		m_oMoreLayout.measure( View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED );
		
		
		ViewGroup.LayoutParams layout = titleListView.getLayoutParams();
		// The width comes from the whole more layout's unconstrained measurement.
		layout.width = m_oMoreLayout.getMeasuredWidth();
		layout.height = itemheight;
		titleListView.setLayoutParams( layout );
		titleListView.requestLayout();
		return true;
	}
	
	/**
	 * Requires create() first. Both layouts are measured unconstrained and wrapped in rectangles
	 * at the origin, and decidePopupLocation moves those rectangles into place.
	 * initBackgroundResource then sets the animation and the main window size before the window is
	 * shown, anchored on the editor frame view.
	 */
	public void show() 
	{
		m_oLayout.measure( View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED );
		Rect rectMain = new Rect(0, 0, m_oLayout.getMeasuredWidth(), m_oLayout.getMeasuredHeight() );
				
		m_oMoreLayout.measure( View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED );
        Rect rectMore = new Rect(0, 0, m_oMoreLayout.getMeasuredWidth(), m_oMoreLayout.getMeasuredHeight() );
        
        decidePopupLocation(rectMain, rectMore);
        
        LinearLayout ll = (LinearLayout) m_oActivity.findViewById( R.id.frame_activity_word_editor );
        
        // customizing
        initBackgroundResource();
        
		// With NO_GRAVITY, x and y give the popup's top-left position.
		m_oPopupWindow.showAtLocation(ll, Gravity.NO_GRAVITY, rectMain.left, rectMain.top);
		
		// show the more popup only when it was created
		if (m_oPopupMoreWindow != null && m_listMoreButtonIconResourceId != null ) {
			m_oPopupMoreWindow.showAtLocation(ll, Gravity.NO_GRAVITY, rectMore.left, rectMore.top);
		}
	}
	
	/**
	 * Dismisses whichever of the two windows is showing; it does nothing before create().
	 */
	public void hide() 
	{
	    if ( null !=  m_oPopupWindow) {
	    	if ( m_oPopupWindow.isShowing() ) {
	    		m_oPopupWindow.dismiss();
	    	}
	    }
	    
	    if ( null != m_oPopupMoreWindow ) {
	        if ( m_oPopupMoreWindow.isShowing() ) {
	        	m_oPopupMoreWindow.dismiss();
	        }
	    }
	}
	
	/**
	 * Resets the style to TOP|HORIZONTAL_CENTER, then places rectMain and rectMore by alignment,
	 * relative to a copy of the fixed rectangle and the on-screen bounds of the document body
	 * layout. LEFT, BOTTOM and VERTICAL leave both rectangles at the origin.
	 */
	private void decidePopupLocation(Rect rectMain, Rect rectMore)
	{
		m_oPopupStyle.initSytle();
		
		Rect rectFixed = new Rect( m_oFixedRect.left, m_oFixedRect.top, m_oFixedRect.right, m_oFixedRect.bottom);
		RelativeLayout layoutBody = (RelativeLayout) m_oActivity.findViewById(R.id.holder_layout_word_document_view);
		
		int location[] = new int[2];
		layoutBody.getLocationOnScreen( location );
		Rect rectBody = new Rect( location[0], location[1], location[0] + layoutBody.getWidth(), location[1] + layoutBody.getHeight() );
		
		switch ( mAlign ) {
		case LEFT:
			
			break;
		case TOP:
			initTopAlignedPopupLocation(rectFixed, rectBody, rectMain, rectMore);
			break;
			
		case RIGHT:
			initRightAlignedPopupLocation(rectFixed, rectBody, rectMain, rectMore);
			break;
			
		case BOTTOM:
			
			break;
			
		case HORIZONTAL:
			initHorizontalPopupLocation(rectFixed, rectBody, rectMain, rectMore);
			break;
			
		case VERTICAL:
			
			break;

		case CENTER_MAINPOPUP:
			// The bottom expression reduces to m_oParent.getHeight(). For example, a body at y 200
			// with height 1600 and a parent 1500 high gives 200 + 1600 - (200 + 1600 - 1500) =
			// 1500.
			Rect rectScrollbarBody = new Rect( location[0], location[1], location[0] + layoutBody.getWidth(), location[1] + layoutBody.getHeight() -(location[1] + layoutBody.getHeight() - m_oParent.getHeight()) );
			initCenterAlignedPopupLocation(rectFixed, rectScrollbarBody, rectMain, rectMore);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Only rectMain moves, and the style keeps its reset value. The popup is centered on the
	 * target, so a target from 100 to 300 with a 120 px popup gives left 200 - 60 = 140. It goes 5
	 * dp below the target, and if its bottom passes the body's bottom it goes 5 dp above instead.
	 */
	private void initCenterAlignedPopupLocation(Rect rectFixed, Rect rectBody, Rect rectMain, Rect rectMore)
	{
		// target.left + targetWidth / 2 - popupWidth / 2 
		// target.bottom + 5dp 
		
		rectMain.offsetTo( ((rectFixed.left + rectFixed.right) / 2) - (rectMain.width() / 2), 
						   (rectFixed.bottom +(int)EditorUtil.dipToPx(m_oActivity, 5)) );
		
		if(rectMain.bottom <= rectBody.bottom) return;
		
		rectMain.offsetTo( ((rectFixed.left + rectFixed.right) / 2) - (rectMain.width() / 2), 
				   (rectFixed.top -(int)EditorUtil.dipToPx(m_oActivity, 5)) - rectMain.height() );
		
		if(rectMain.bottom <= rectBody.bottom) return;
	}
	
	/**
	 * Tries three placements in order. First the main popup sits 5 dp right of the target,
	 * top-aligned, with the more popup 3 dp below it; this is kept with style BOTTOM if the more
	 * popup's bottom fits the body. Next the main popup is bottom-aligned to the target with the
	 * more popup 3 dp above, kept with style TOP if the more popup's top stays in the body.
	 * Otherwise both are top-aligned with the target, with the more popup 5 dp right of the main
	 * one.
	 */
	private void initRightAlignedPopupLocation(Rect rectFixed, Rect rectBody, Rect rectMain, Rect rectMore)
	{
		rectMain.offsetTo( rectFixed.right + (int)EditorUtil.dipToPx(m_oActivity, 5), rectFixed.top );
		
		rectMore.offsetTo( rectMain.left, rectMain.bottom + (int)EditorUtil.dipToPx(m_oActivity, 3) );
		if(rectMore.bottom <= rectBody.bottom) {
			m_oPopupStyle.setVertical( PopupStyle.BOTTOM );
			return;
		}
		
		rectMain.offsetTo( rectFixed.right + (int)EditorUtil.dipToPx(m_oActivity, 5), rectFixed.bottom - rectMain.height() );

		rectMore.offsetTo( rectMain.left, rectMain.top - (int)EditorUtil.dipToPx(m_oActivity, 3) - rectMore.height() );
		if(rectMore.top >= rectBody.top) {
			m_oPopupStyle.setVertical( PopupStyle.TOP );
			return;
		}
		
		rectMain.offsetTo(rectFixed.right + (int)EditorUtil.dipToPx(m_oActivity, 5), rectFixed.top);
		rectMore.offsetTo(rectMain.right + (int)EditorUtil.dipToPx(m_oActivity, 5), rectFixed.top);
		m_oPopupStyle.setVertical( PopupStyle.BOTTOM );
		return;
	}

	/**
	 * Both popups stack upward from the target's top, with the more popup 3 dp above the main one.
	 * If the main popup would pass the body's right edge, it is right-aligned to the target 5 dp
	 * in. If the more popup's left then reaches the body's left edge, the main popup goes back to
	 * the target's left plus 5 dp, and this last check overrides the right-edge one.
	 */
	private void initTopAlignedPopupLocation(Rect rectFixed, Rect rectBody, Rect rectMain, Rect rectMore)
	{
		// default is TopLeft Align
		m_oPopupStyle.setVertical( PopupStyle.TOP );
		
		rectMain.offsetTo( rectFixed.left, rectFixed.top - rectMain.height() );
		// MORE POP-UP LAYOUT TOP
		rectMore.offsetTo( rectMain.left, rectMain.top  - (int)EditorUtil.dipToPx(m_oActivity, 3) - rectMore.height() );
		
		if ( rectMain.right >= rectBody.right ) {
			rectMain.offsetTo( rectFixed.right - rectMain.width() - (int)EditorUtil.dipToPx(m_oActivity, 5), 
							   rectFixed.top - rectMain.height() );
			
			// MORE POP-UP LAYOUT RIGHT
			rectMore.offsetTo( rectMain.left, rectMain.top  - (int)EditorUtil.dipToPx(m_oActivity, 3) - rectMore.height() );
		}
		
		if ( rectMore.left <= rectBody.left ) {
			rectMain.offsetTo( rectFixed.left + (int)EditorUtil.dipToPx(m_oActivity, 5), 
							   rectFixed.top - rectMain.height() );
			
			// MORE POP-UP LAYOUT RIGHTMAX
			rectMore.offsetTo( rectMain.left, rectMain.top  - (int)EditorUtil.dipToPx(m_oActivity, 3) - rectMore.height() );
		}
		
		if( (rectMain.right <= rectBody.right) && (rectMore.left >= rectBody.left) ) {
			return;
		}
	}
	
	/**
	 * First picks a side. A target whose center is above the body's center gets the popups below
	 * it, flipped above when the more popup would pass the body bottom. A target in the lower half
	 * gets them above, moved down when the more popup would pass the body top. x starts at 0 and
	 * is set by the horizontal adjustment below.
	 */
	private void initHorizontalPopupLocation(Rect rectFixed, Rect rectBody, Rect rectMain, Rect rectMore)
	{
		if(rectFixed.centerY() < rectBody.centerY())
		{
			rectMain.offsetTo( 0, rectFixed.bottom + POPUP_VERTICAL_SPACING );
			
			rectMore.offsetTo( 0, rectMain.bottom + (int)EditorUtil.dipToPx(m_oActivity, 3) );
			if(rectMore.bottom > rectBody.bottom) {
				rectMain.offsetTo( 0, rectFixed.top - rectMain.height() - POPUP_VERTICAL_SPACING );
				
				rectMore.offsetTo( 0, rectMain.top  - rectMore.height() - (int) EditorUtil.dipToPx(m_oActivity, 3) );
				m_oPopupStyle.setVertical( PopupStyle.TOP );
			}
			else
				m_oPopupStyle.setVertical( PopupStyle.BOTTOM );
		}
		else
		{
			rectMain.offsetTo(0, rectFixed.top - rectMain.height() - POPUP_VERTICAL_SPACING);
			
			rectMore.offsetTo(0, rectMain.top - (int)EditorUtil.dipToPx(m_oActivity, 3) - rectMore.height() );
			if(rectMore.top < rectBody.top) {
				// Here main starts POPUP_VERTICAL_SPACING below the target's top edge, not its
				// bottom.
				rectMain.offsetTo(0, rectFixed.top + POPUP_VERTICAL_SPACING);
			
				rectMore.offsetTo(0, rectMain.bottom + (int)EditorUtil.dipToPx(m_oActivity, 3));				
				m_oPopupStyle.setVertical( PopupStyle.BOTTOM );
			}
			else
				m_oPopupStyle.setVertical( PopupStyle.TOP );
		}
	
		// horizontal adjust
		int rightSpace, leftSpace;
		
		// Example of a right shift: body right 1080, target center 1000, width 300 and spacing 20
		// give rightSpace 1080 - 1170 = -90. The left edge moves from 850 to 760, so the right
		// edge ends 20 px inside the body.
		rightSpace = rectFixed.centerX() + (rectMain.width() >> 1) + POPUP_HORIZONTAL_SPACING;
		rightSpace = rectBody.right - rightSpace;
		
		rectMain.offsetTo( rectFixed.centerX() - (rectMain.width() >> 1), rectMain.top );
		if(rightSpace < 0) {
			// 화면 오른쪽 벗어날경우 더보기 버튼이 화면 왼쪽으로 밀려가는 상황
			rectMain.offsetTo( rectMain.left + rightSpace, rectMain.top );
		}

		// leftSpace uses the centered position, not the one after the right shift, so a popup
		// wider than the body can be shifted both ways. Example: body left 0, center 100, width
		// 300 and spacing 20 give leftSpace 70, moving left from -50 to 20.
		leftSpace = rectFixed.centerX() - (rectMain.width() >> 1) - POPUP_HORIZONTAL_SPACING;
		leftSpace = rectBody.left - leftSpace;
		if(leftSpace > 0) {
			// 화면 왼쪽 벗어날 경우 더보기 버튼이 화면 오른쪽으로 밀려가는 상황
			rectMain.offsetTo(rectMain.left + leftSpace, rectMain.top);
		}
		
		// MOREPOPUPWINDOW ALIGN
		rectMore.offsetTo( rectMain.left, rectMore.top);
		
		return;
	}
	
	/**
	 * Picks the main popup's animation from the style's vertical and horizontal parts; any
	 * combination outside the six listed keeps the current animation. The window is then sized to
	 * the layout's measurement, because a PopupWindow built from a view alone has zero size.
	 */
	private void initBackgroundResource()
	{
		int hStyle = m_oPopupStyle.getHorizontalStyle();
		int vStyle = m_oPopupStyle.getVerticalStyle();
		
		if(vStyle == PopupStyle.BOTTOM && hStyle == PopupStyle.LEFT) {
			m_oPopupWindow.setAnimationStyle(R.style.toast_leftbottom_animation);			// leftbottom
		}
		else if(vStyle == PopupStyle.BOTTOM && hStyle == PopupStyle.HORIZONTAL_CENTER) {
			m_oPopupWindow.setAnimationStyle(R.style.toast_centerbottom_animation);		// centerbottom
		}
		else if(vStyle == PopupStyle.BOTTOM && hStyle == PopupStyle.RIGHT) {
			m_oPopupWindow.setAnimationStyle(R.style.toast_rightbottom_animation);		// rightbottom
		}
		else if(vStyle == PopupStyle.TOP && hStyle == PopupStyle.LEFT) {
			m_oPopupWindow.setAnimationStyle(R.style.toast_lefttop_animation);			// lefttop
		}
		else if(vStyle == PopupStyle.TOP && hStyle == PopupStyle.HORIZONTAL_CENTER) {
			m_oPopupWindow.setAnimationStyle(R.style.toast_centertop_animation);			// centertop
		}
		else if(vStyle == PopupStyle.TOP && hStyle == PopupStyle.RIGHT) {
			m_oPopupWindow.setAnimationStyle(R.style.toast_righttop_animation);			// righttop
		}
		
        m_oLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED );
		int popupWidth  = m_oLayout.getMeasuredWidth();
		int popupHeight = m_oLayout.getMeasuredHeight();
       
		m_oPopupWindow.setWidth( popupWidth );		
		m_oPopupWindow.setHeight(popupHeight);
	}
	
	/**
	 * True when either the main or the more popup is showing.
	 */
	public boolean isShowing() {
		boolean bShowing = false;
		
		if ( null != m_oPopupWindow ) {
			if( m_oPopupWindow.isShowing() ) {
				bShowing = true;
			}
		}
		
		if ( null != m_oPopupMoreWindow ) {
			if( m_oPopupMoreWindow.isShowing() ) {
				bShowing = true;
			}
		}
		
		return bShowing;
	}
	
	////////////////////////////////////////////////////////////////////////////////////////
	// PopupStyle class
	////////////////////////////////////////////////////////////////////////////////////////
	public class PopupStyle {
		/**
		 * Holds one vertical flag (TOP or BOTTOM) and one horizontal flag (LEFT, RIGHT or
		 * HORIZONTAL_CENTER) as separate bits of one int.
		 */
		private int m_nPopupStyle;
		
		static final int TOP    		= 0x0010;	// 00010000
		static final int BOTTOM 		= 0x0008;	// 00001000
		static final int LEFT			= 0x0001;	// 00000001
		static final int HORIZONTAL_CENTER	= 0x0004;	// 00000100
		static final int RIGHT			= 0x0002;	// 00000010
		
		public PopupStyle() {
			initSytle();
		}
		
		public void initSytle() {
			m_nPopupStyle = TOP | HORIZONTAL_CENTER;	// TOP|HORIZONTAL_CENTER
		}
		
		public void setHorizontal(int nFlag)
		{
			// Values above HORIZONTAL_CENTER, such as TOP or BOTTOM, are ignored, so a vertical
			// flag cannot land in the horizontal bits.
			if(HORIZONTAL_CENTER < nFlag)	return;
			
			m_nPopupStyle &= (TOP | BOTTOM);			// & 00011000  (16,8)
			m_nPopupStyle |= nFlag;
		}
		
		public void setVertical(int nFlag)
		{
			// Values below BOTTOM are ignored. Example: from TOP|HORIZONTAL_CENTER (0x14),
			// setVertical(BOTTOM) masks to 0x04 and then ors to 0x0C, keeping the horizontal part.
			if(BOTTOM > nFlag)	return;
			
			m_nPopupStyle &= (LEFT | RIGHT |HORIZONTAL_CENTER);		// & 00000111 (1,2,4)
			m_nPopupStyle |= nFlag;
		}
		
		public int getHorizontalStyle() {
			// m_nPopupStyle & 00000111		(1,2,4)
			return (m_nPopupStyle & (LEFT | RIGHT | HORIZONTAL_CENTER));
		}
		
		public int getVerticalStyle() {
			// m_nPopupStyle & 00011000      (8,16)
			return (m_nPopupStyle & (TOP | BOTTOM));
		}
	}

	public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
		m_oDismissListener = onDismissListener;
	}

	/**
	 * Called whenever the main popup closes, whether from a click, an outside touch or hide(), so
	 * the more popup closes with it. The call is then forwarded to the caller's listener if one
	 * was set.
	 */
	@Override
	public void onDismiss() {
		if(null != m_oPopupMoreWindow) {
			if (m_oPopupMoreWindow.isShowing()) {
				m_oPopupMoreWindow.dismiss();
			}
		}
		if(m_oDismissListener != null)
			m_oDismissListener.onDismiss();
		
	}
	
	

}
