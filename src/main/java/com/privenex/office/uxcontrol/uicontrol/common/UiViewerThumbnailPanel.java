/*
 * Runs a left-side drawer that lists one thumbnail per document page and lets the user jump
 * between pages. createView builds the drawer, list control, adapter and handle button. Opening
 * the panel rebuilds one PageItem per page and, after a delay, asks the core for page 1's
 * thumbnail. Each setThumbnailImage callback stores its bitmap and requests the next page, so
 * thumbnails load one at a time until the last page. Picking a row, or a fast vertical fling that
 * settles, changes the displayed page through the core interface. createView must run before show,
 * setCurrentIndex, setThumbnailImage or onCommand, because they use the views and list it creates.
 */
package com.privenex.office.uxcontrol.uicontrol.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.privenex.common.UDM.USER_DEFINE_MESSAGE;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.uxcontrol.uiunit.UiCustomAdapter;
import com.privenex.office.uxcontrol.uiunit.UiEnum.EUnitCommand;
import com.privenex.office.uxcontrol.uiunit.UiEnum.EUnitEvent;
import com.privenex.office.uxcontrol.uiunit.UiEnum.EUnitStyle;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnitView.OnCommandListener;
import com.privenex.office.uxcontrol.uiunit.UiUnit_Drawer;
import com.privenex.office.uxcontrol.uiunit.UiUnit_ListControl;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;
import java.util.List;

public class UiViewerThumbnailPanel extends SimpleOnGestureListener implements OnScrollListener, USER_DEFINE_MESSAGE, OnCommandListener
{
	/**
	 * Per-page row data held by the adapter; a row's bitmap stays null until the core delivers
	 * that page's thumbnail.
	 */
	public static class PageItem implements Parcelable
	{
		public boolean m_bSelected;

		public boolean m_bMoved = false;
		public View m_oThumnailView;
		public boolean m_bIndicatorSelected = false;
		public boolean m_bIsHide = false;
		/**
		 * Zero-based page position; the adapter shows m_nIndex + 1 and setThumbnailImage maps a
		 * 1-based page number N to item N - 1.
		 */
		public int m_nIndex;
		public Bitmap m_oThumbnail;

		public static final Parcelable.Creator<PageItem> CREATOR = new Parcelable.Creator<PageItem>() {
			public PageItem createFromParcel(Parcel in) {
				return new PageItem(in);
		    }

		    public PageItem[] newArray(int size) {
		    	return new PageItem[size];
		    }
		};

		public PageItem( Parcel _in )
		{

		}

		public PageItem( int _index, Bitmap _img )
		{
			m_nIndex = _index;
			m_oThumbnail = _img;
		}

		/**
		 * Writes the index, the bitmap through writeValue, then the moved and selected flags as 0
		 * or 1 ints, in that order.
		 */
		@Override
		public void writeToParcel( Parcel dest, int flags )
		{
			 dest.writeInt( m_nIndex );
			 dest.writeValue( m_oThumbnail );
			 dest.writeInt( m_bMoved ? 1 : 0 );
			 dest.writeInt( m_bSelected ? 1 : 0 );
		}

		@Override
		public int describeContents()
		{
			return 0;
		}

		public Bitmap getThumbnailBitmap()
		{
			return m_oThumbnail;
		}
		
		public void setThumbnailBitmap( Bitmap bitmap )
		{
			m_oThumbnail = bitmap;
		}
		
		public Boolean getIndicatorSelected()
		{
			return m_bIndicatorSelected;
		}
		
		public void setIndicatorSelected( boolean selected )
		{
			m_bIndicatorSelected = selected;
		}
	}

	// Panel View Create
	protected UiUnit_Drawer m_oDrawer;	
	/**
	 * Handle button and the two border strips beside it, looked up by createView and restyled by
	 * activityBgHandling whenever the panel opens or closes.
	 */
	protected Button mThumbHolderButtonInActivity;
	protected LinearLayout[] mThumbHolderBorderInActivity;
    
	// Core에서 기능 수행하기 위한 변수
	protected CoCoreFunctionInterface m_oCoreInterface = CoCoreFunctionInterface.getInstance();

    public UiUnit_ListControl m_oListControl;
	ArrayList<PageItem> m_oItems;
	private ThumbnailAdapter m_oAdapter;
    boolean m_isInitialized = false;

	// 모든 page에 대한 thumbnail이 구성되었는지 확인
	private boolean m_bThumbnailCreateComplete = false;
	/**
	 * Static so the static ThumbnailAdapter can read it; set by every constructor, so the most
	 * recently built panel decides the layout for all instances: false for Word and Viewer styles,
	 * true for any other style.
	 */
	static boolean m_bLandscape;
	
	// 상위 컨트롤을 기억한다.
	protected UxDocViewerBase m_oActivity;

	// 편집기 style 인지 기억
	EUnitStyle m_eStyle;
	
	/**
	 * Set by onFling only when vertical speed passes the threshold, cleared by onDown and after
	 * onScrollStateChanged acts on it.
	 */
	private boolean m_bFlingEvent = false;

	private GestureDetector m_oGestureDetector = null;
	
	public UiViewerThumbnailPanel( UxDocViewerBase activity, EUnitStyle eStyle )
	{
		m_oActivity = activity;
		m_eStyle = eStyle;

		// The panel itself receives onDown and onFling; touches reach the detector only through
		// the list's touch listener set in createView.
		m_oGestureDetector = new GestureDetector( this );
		
		// viewer는 무조건 portrait로 전환
		if ( m_eStyle == EUnitStyle.eUS_Word || m_eStyle == EUnitStyle.eUS_Viewer )
			m_bLandscape = false;
		else
			m_bLandscape = true;
	}
	
	public void createView()
	{
		// Panel Create
		m_oDrawer = new UiUnit_Drawer(m_oActivity, R.layout.frame_panel_word_thumbnail);

		// Inflate ViewStub Button
		ViewStub stubHolder = (ViewStub) m_oActivity.findViewById(R.id.stub_holder_button_thumbnailview_handle);
		if(stubHolder != null)
			stubHolder.inflate();
		
		// Setting Panel Handle Button
		mThumbHolderButtonInActivity = (Button) m_oActivity.findViewById(R.id.holder_button_thumbnailview_handle);
		TypedArray aTypedArray = m_oActivity.obtainStyledAttributes(R.styleable.buttonDrawable);
		// Index 18 of the buttonDrawable styleable gives the closed-state handle background, the
		// same index activityBgHandling(false) restores.
		int resButtonDrawable = aTypedArray.getResourceId(18, 0);
		aTypedArray.recycle();
		
		mThumbHolderButtonInActivity.setBackgroundResource(resButtonDrawable);
		mThumbHolderButtonInActivity.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// Toggles by the drawer's current visibility, so one button both opens and closes
				// the panel.
				if(m_oDrawer.isVisible())
					m_oDrawer.onCommand(m_oDrawer, EUnitCommand.eUC_LeftPanelClose);
				else
					m_oDrawer.onCommand(m_oDrawer, EUnitCommand.eUC_LeftPanelOpen);
			}
		});
		
		// Setting Panel Handle Border Beside Button
		mThumbHolderBorderInActivity = new LinearLayout[2];
		mThumbHolderBorderInActivity[0] = (LinearLayout) m_oActivity.findViewById(R.id.holder_layout_thumbnailview_border_upper);
		mThumbHolderBorderInActivity[1] = (LinearLayout) m_oActivity.findViewById(R.id.holder_layout_thumbnailview_border_lower);
        
        // Initialize Datasource
		m_oItems = new ArrayList<PageItem>();
		// Create ListControl
        m_oListControl = new UiUnit_ListControl(m_oActivity, 0, null);
        // onCommand handles eUC_ItemSelect by reading the page index from objs[0].
        m_oListControl.setEvent( EUnitEvent.eUE_ItemSelected, EUnitCommand.eUC_ItemSelect );
		// Customizing Adapter
        
        if( !m_bLandscape )
        {
        	// Only portrait fixes the drawer width to one thumbnail's width; landscape keeps the
        	// drawer's own width.
        	m_oDrawer.setContentWidth( (int)m_oActivity.getResources().getDimension(R.dimen.word_thumbnail_item_width) );
        	m_oAdapter = new ThumbnailAdapter(m_oActivity, R.layout.frame_listcontrol_word_thumbnail_portrait_listitem, m_oItems, m_oListControl);
        }
        else
        {
	        m_oAdapter = new ThumbnailAdapter(m_oActivity, R.layout.frame_listcontrol_word_thumbnail_listitem, m_oItems, m_oListControl);
        }

        m_oListControl.getNativeView().setDividerHeight( 4 );
        m_oListControl.setDivider( android.R.color.transparent );
        m_oListControl.setCustomAdapter(m_oAdapter);
        // Single choice lets setCurrentIndex check exactly one row, and the adapter reads that
        // checked state to pick the selected background.
        m_oListControl.getNativeView().setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        
        // Core page numbers are 1-based and list positions 0-based, so page 3 maps to row 2; the
        // item list is still empty at this point.
        setCurrentIndex(m_oCoreInterface.getCurrentPageNumber()-1);
        
        // Adding ListControl
		m_oDrawer.addComponent(R.id.holder_listcontrol_word_thumbnail, m_oListControl);
		m_oDrawer.registerCommandListener( this );
		
		m_oHolderLayout = (LinearLayout) m_oActivity.findViewById( R.id.holder_panel_common_left );
		// Clearing first keeps a second createView from stacking another drawer in the same
		// holder.
		m_oHolderLayout.removeAllViews();
		m_oHolderLayout.addView(m_oDrawer.getNativeView(), new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

		
		stubHolder = (ViewStub) m_oActivity.findViewById(R.id.stub_holder_button_thumbnailview_handle_holder);
		if(stubHolder != null)
			stubHolder.inflate();

		// holder button과 panel을 포함하는 layout
    	LinearLayout btnLayout = (LinearLayout) m_oActivity.findViewById( R.id.holder_button_thumbnailview_handle_holder );
    	btnLayout.setVisibility( LinearLayout.VISIBLE );
    	Button btnOpen = (Button) m_oActivity.findViewById( R.id.holder_button_thumbnailview_handle );
		btnOpen.setVisibility( Button.VISIBLE );

		m_oIncomingAnimation = AnimationUtils.loadAnimation(m_oActivity, android.R.anim.fade_in);
		m_oOutgoingAnimation = AnimationUtils.loadAnimation(m_oActivity, android.R.anim.fade_out);
		m_oIncomingAnimation.setAnimationListener( new AnimationListener(){
			@Override
			public void onAnimationEnd(Animation animation) {}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationStart(Animation animation) {}
		} );
		// When the fade-out ends, the drawer is hidden and the closed-state handle look is
		// restored.
		m_oOutgoingAnimation.setAnimationListener( new AnimationListener(){
			@Override
			public void onAnimationEnd(Animation animation) 
			{
				m_oDrawer.show(false);
				activityBgHandling(false);
				// 여기는 무조건 닫는 명령이 올때만 온다고 가정한다.
				m_oActivity.showTitleProgress(false);
			}
			@Override
			public void onAnimationRepeat(Animation animation) {}
			@Override
			public void onAnimationStart(Animation animation) {}
		});
		// Returns the detector's result, so the ListView still handles every touch the detector
		// does not consume; onDown and onFling here return the base class results.
		m_oListControl.getNativeView().setOnTouchListener( new View.OnTouchListener() {
			
			@Override
			public boolean onTouch( View v, MotionEvent event )
			{
				if( m_oGestureDetector.onTouchEvent(event) )
				{
					return true;
				}

				return false;
			}
		});
		
		
		// Needed so onScrollStateChanged can act when a fling comes to rest.
		m_oListControl.getNativeView().setOnScrollListener( this );
	}

    Handler m_oHandler = new Handler();
	/**
	 * Open swaps the handle to the index-17 background; close restores index 18, hides the holder
	 * layout and stops the title progress. Both branches make the border strips transparent.
	 */
	protected void activityBgHandling( boolean bOpen )
	{
		if(bOpen)
		{
			TypedArray a = m_oActivity.obtainStyledAttributes(R.styleable.buttonDrawable);
			int resBgHide = a.getResourceId(17, 0);
			a.recycle();
			mThumbHolderButtonInActivity.setBackgroundResource(resBgHide);
			
			mThumbHolderBorderInActivity[0].setBackgroundResource(android.R.color.transparent);
			mThumbHolderBorderInActivity[1].setBackgroundResource(android.R.color.transparent);
		}
		else
		{
			TypedArray a = m_oActivity.obtainStyledAttributes(R.styleable.buttonDrawable);
			int resButtonDrawable = a.getResourceId(18, 0);
			a.recycle();
			mThumbHolderButtonInActivity.setBackgroundResource(resButtonDrawable);
			mThumbHolderBorderInActivity[0].setBackgroundResource(android.R.color.transparent);
			mThumbHolderBorderInActivity[1].setBackgroundResource(android.R.color.transparent);
			m_oHolderLayout.setVisibility(View.GONE);
			m_oActivity.showTitleProgress(false);
		}
	}
	
    /**
     * Shows or hides only the handle button, not the panel; does nothing before createView.
     */
    public void showDrawer( boolean bShow )
	{
    	if( m_oDrawer != null )
		{
	    	if( bShow )
	    		mThumbHolderButtonInActivity.setVisibility( Button.VISIBLE );
			else
				mThumbHolderButtonInActivity.setVisibility( Button.GONE );
		}
	}
    
    /**
     * Acts only when the requested state differs from the drawer's. Closing goes through
     * onCommand, so the hide is posted to m_oHandler rather than done here.
     */
    public void show( boolean bShow )
	{
    	if( bShow && !m_oDrawer.isVisible() )
    	{
	    	m_oDrawer.show( bShow );
	    	m_oHolderLayout.setVisibility( View.VISIBLE );
	    	activityBgHandling( bShow );
    	}
		else if( !bShow && m_oDrawer.isVisible() )
		{
			onCommand( null, EUnitCommand.eUC_LeftPanelClose );
		}
	}

	public boolean isVisible()
	{
		if (m_oDrawer == null)
			return false;
		
		return m_oDrawer.isVisible();
	}

	/**
	 * Posts a page-count check that appends items for pages added since the list was built: with 5
	 * items and 7 pages it adds indexes 5 and 6. If the core reports fewer pages, nothing is
	 * added.
	 */
	public void updatePanel()
	{
		m_oUiUpdateHandler.sendEmptyMessage( MSG_THUMBNAIL_CHECKCOUNT );
	}

	private Animation m_oIncomingAnimation;
	private Animation m_oOutgoingAnimation;
	
	// 최초 drawer 생성시 update시 사용한다.
    final Handler m_oUiUpdateHandler = new Handler()
	{		
		public void handleMessage(Message msg) 
		{
			switch( msg.what )
			{
			case MSG_THUMBNAIL_CHECKCOUNT: // page count check
				
				// An empty list means the panel has not been opened yet, so there is nothing to
				// extend.
				if (m_oCoreInterface == null || m_oItems == null || m_oItems.size() == 0)
					return;

				// thumbnail을 추가한다.
				int nPageCount = m_oCoreInterface.getPageCount();
				int nListPage = m_oItems.size();
				
				// 만일 현재 정보와 m_oItems의 정보가 다르다면 다른 것으로 적용
				if ( m_oItems.size() != nPageCount )
				{
					for (int i = nListPage; i < nPageCount; i++)
					{
						PageItem oItem = new PageItem( i, null );
						m_oItems.add( oItem );
					}
					m_oAdapter.notifyDataSetChanged();
				}
				
				break;
				
			case MSG_THUMBNAIL_CREATE: // request the first thumbnail
				
				Bundle bundle = msg.getData();
				// Starts the chain with page 1 at 174 by 130 dp converted to pixels; later pages
				// are requested by setThumbnailImage through MSG_NOTIFYUPDATE.
				m_oCoreInterface.getThumbNail( 1, (int)EditorUtil.dipToPx(m_oActivity, 174.0f), (int)EditorUtil.dipToPx(m_oActivity, 130.0f));
				break;
				
			case MSG_NOTIFYUPDATE: // request the thumbnail of the given page
				bundle = msg.getData();
				// "nIndex" holds the 1-based page to fetch next, put there by setThumbnailImage.
				int pageNumber = bundle.getInt("nIndex");
				m_oCoreInterface.getThumbNail( pageNumber, (int)EditorUtil.dipToPx(m_oActivity, 174.0f), (int)EditorUtil.dipToPx(m_oActivity, 130.0f));
				break;
				
			default:
				break;
			}
		}
	};

	public void setOtherPanelClose()
	{
    	if( m_eStyle == EUnitStyle.eUS_Viewer || m_eStyle == EUnitStyle.eUS_Word )
    	{
    	}
    	else if( m_eStyle == EUnitStyle.eUS_Slide )
    	{
    	}
	}

	@Override
	public void onCommand( UiUnitView oUnitView, EUnitCommand eCommand, Object... objs )
	{
		switch( eCommand )
		{	
			case eUC_ItemSelect:
			{
				// objs[0] must be an Integer row position; the same value goes to the core and to
				// the list selection.
				int nIndex = (Integer)objs[0];
				m_oCoreInterface.setDisplayPage( nIndex );
				setCurrentIndex( nIndex );
				
				break;
			}

			case eUC_LeftPanelOpen:
			{
				m_oActivity.getSurfaceView().setBackgroundResource( R.color.doc_bg_color );
				
				// Runs on m_oHandler, a Handler bound to the thread that built the panel, so the
				// rebuild happens in a later turn of that thread's message loop.
				m_oHandler.post( new Runnable() 
		    	{
		    		@Override
					public void run() 
		    		{
		    			show(true);
						m_oActivity.showTitleProgress(true);
						// 다른 패널 종료
						setOtherPanelClose();

						// Rebuilt from scratch on every open, so earlier bitmaps are dropped and
						// every row starts with a null thumbnail.
						m_oItems.clear();
						int nPageCount = m_oCoreInterface.getPageCount();
						for ( int i = 0; i < nPageCount; i++ )
						{
							PageItem oItem = new PageItem( i, null );
							m_oItems.add( oItem );
						}
						
						m_isInitialized = true;
						m_oAdapter.notifyDataSetChanged();
						
						Message msg = m_oUiUpdateHandler.obtainMessage();
						msg.what = MSG_THUMBNAIL_CREATE;
						Bundle prefsBundle = new Bundle();
						prefsBundle.putBoolean( "landscape", m_bLandscape );
						msg.setData( prefsBundle );
						// The first thumbnail request waits 500 ms; the title progress shown above
						// is turned off when the last page's thumbnail arrives or the panel
						// closes.
						m_oUiUpdateHandler.sendMessageDelayed( msg, 500 );

						setCurrentIndex(m_oCoreInterface.getCurrentPageNumber()-1);
		    		}
		    	});
				
				break;
			}

			case eUC_LeftPanelClose:
			{
				m_oActivity.getSurfaceView().setBackgroundResource( R.color.doc_bg_color );

				// The hide is posted, matching the open path, so it runs after the current event
				// finishes.
				m_oHandler.post( new Runnable() 
		    	{
		    		@Override
					public void run() 
		    		{
						m_oDrawer.show(false);

						activityBgHandling(false);
		    		}
		    	});
				break;
			}
		}
	}

	/**
	 * Checking the row makes the adapter draw it with the selected background on its next redraw;
	 * the list also scrolls smoothly to that row.
	 */
	public void setCurrentIndex(int position)
    {
        m_oListControl.getNativeView().setItemChecked(position, true); 
        m_oListControl.getNativeView().smoothScrollToPosition(position);
    }
    
    /**
     * nPageNumber is 1-based. The bitmap is stored only if its item exists; the next page is
     * requested either way. With 4 pages, a callback for page 2 requests page 3, while the
     * callback for page 4 marks creation complete and stops the progress.
     */
    public void setThumbnailImage(int nPageNumber, Bitmap bitmap) 
    {
    	int nPageSize = m_oItems.size();
    	
		Message msg;
		Bundle bundle;
    	
		if ( nPageSize > nPageNumber-1 )
    	{
    		PageItem item = (PageItem) m_oItems.get( nPageNumber-1 );
    		item.setThumbnailBitmap( bitmap );
    		
    		m_oItems.set( nPageNumber-1, item );
    		
    		m_oAdapter.notifyDataSetChanged();
    	}
    	
		int nPageCount = m_oCoreInterface.getPageCount();
    	if( nPageNumber < nPageCount )
		{
			msg = m_oUiUpdateHandler.obtainMessage();
			msg.what = MSG_NOTIFYUPDATE;
			bundle = new Bundle();
			bundle.putInt( "nIndex", nPageNumber+1 );
			msg.setData( bundle );			
			// Sending through the handler makes the next core request run in a later message turn
			// instead of inside this callback.
			m_oUiUpdateHandler.sendMessage( msg );
		}
    	else
		{
			// A page number above the page count stops the chain without marking creation
			// complete.
			if ( nPageNumber == nPageCount )
			{
				m_bThumbnailCreateComplete = true;
			}

			m_oActivity.showTitleProgress(false);
		}
    }

	/**
	 * Static, so it reads the static m_bLandscape rather than any panel's fields.
	 */
	private static class ThumbnailAdapter extends UiCustomAdapter<PageItem>
	{
		private Context m_oContext;
		public ThumbnailAdapter(Context context, int resourceId, List<PageItem> objects, UiUnit_ListControl oList)
		{
			super(context, resourceId, objects, oList);
			m_oContext = context;
		}

		@Override
		public View getView( final int position, View convertView, ViewGroup parent )
		{
			View newView = super.getView( position, convertView, parent );
			final PageItem item = this.getItem( position );

			RadioButton indicatorButton = (RadioButton)newView.findViewById( R.id.slide_thumbnail_dndicon );
			// Pages whose thumbnail has not arrived carry a null bitmap in their drawable.
			Drawable thumbnail = new BitmapDrawable( m_oContext.getResources(), item.getThumbnailBitmap() );
			indicatorButton.setButtonDrawable( thumbnail );
			indicatorButton.setTag( item );
			
			// Selection comes from the owner list's checked state, not from PageItem.m_bSelected,
			// so only setCurrentIndex and single-choice taps decide which row looks selected.
			boolean isItemSelected = m_oOwner.getNativeView().isItemChecked(position);

			indicatorButton.setChecked( isItemSelected );
		
			LinearLayout linear = (LinearLayout)newView.findViewById( R.id.thumbnail_background );

			if( isItemSelected )
			{
				// The background goes on the parent of thumbnail_background and is chosen by
				// orientation and selection, giving four possible drawables.
				if( linear != null && linear.getParent() != null )
	        	{
					if( m_bLandscape )
					{
						((ViewGroup)linear.getParent()).setBackgroundResource( R.drawable.word_thumbnail_thumbbg_landscape_selected );
					}
					else
					{
						((ViewGroup)linear.getParent()).setBackgroundResource( R.drawable.word_thumbnail_thumbbg_portrait_selected );
					}
	        	}
			}
			else
			{
				if( linear != null && linear.getParent() != null )
				{
					if( m_bLandscape )
					{
						((ViewGroup)linear.getParent()).setBackgroundResource( R.drawable.word_thumbnail_thumbbg_landscape_normal );
					}
					else
					{
						((ViewGroup)linear.getParent()).setBackgroundResource( R.drawable.word_thumbnail_thumbbg_portrait_normal );
					}
				}
			}

			TextView oIndexText = (TextView)newView.findViewById(R.id.index_depth_1);
			// Both labels show the 1-based page number: index 0 shows "1".
			oIndexText.setText( String.valueOf( item.m_nIndex + 1 ) );
			
			oIndexText = (TextView)newView.findViewById(R.id.index_depth_2);
			oIndexText.setText( String.valueOf( item.m_nIndex + 1 ) );

			return newView;
		}
	}

	@Override
	public void onScrollStateChanged( AbsListView view, int scrollState )
	{
		switch( scrollState )
		{
			case OnScrollListener.SCROLL_STATE_IDLE:
				// Only a settled fling changes the page; plain touch scrolling does not. If row 12
				// is topmost when scrolling stops, setDisplayPage(12) is called.
				if( m_bFlingEvent )
				{
					// fling이벤트에 의해서만 활성 Index를 세팅한다.
					m_oCoreInterface.setDisplayPage( m_oListControl.getNativeView().getFirstVisiblePosition() );
					m_bFlingEvent = false;
				}
				break;

			case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
			case OnScrollListener.SCROLL_STATE_FLING:
				break;
		}
	}

	@Override
	public void onScroll( AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount )
	{
	}

	private LinearLayout m_oHolderLayout;
	public View getNativeView()
	{
		return m_oHolderLayout;
	}
	/******************************************************************
	 * Gesture Event Listener
	 ******************************************************************/	
	
	public boolean onDown(MotionEvent e)
	{
		// Clearing here keeps a slow drag that follows an earlier fast fling from changing the
		// page.
		m_bFlingEvent = false;
		return super.onDown(e);
	}
		
	/**
	 * fling event 발생시 넘길페이지 계산
	 */
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) 
	{
		boolean Flag = super.onFling( e1, e2, velocityX, velocityY );
		
		// Compares the vertical speed in pixels per second with a pixel dimension; horizontal
		// speed is ignored. The base result is returned, so the ListView still performs its own
		// fling.
		if ( Math.abs( velocityY ) > m_oActivity.getResources().getDimensionPixelSize(R.dimen.common_fling_page_height) )
		{
			m_bFlingEvent = true;
		}
		
		return Flag;
	}
}
