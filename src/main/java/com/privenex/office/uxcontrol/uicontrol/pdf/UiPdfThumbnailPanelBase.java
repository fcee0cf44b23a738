/*
 * Drives a drawer panel that lists one PageItem per page reported by the core and fills each
 * item's bitmap on demand. Thumbnail requests go to the core through getFileInfoThumbnail with
 * 1-based page numbers, and setThumbnailImage stores a returned bitmap and steps the loading queue
 * through m_oUiUpdateHandler. The queue holds 0-based indices. addQueue fills it with a window
 * around a page, addQueueSingle puts one index at the front, and a single-thumbnail request
 * empties it. Scroll callbacks cancel pending work and, once the list is idle, schedule a
 * background scan of the visible items that requests the first one with no bitmap. m_oItems,
 * m_oAdapter, m_oListControl, m_oDrawer and the holder views must be assigned before the panel is
 * shown, scrolled or sent messages.
 */
package com.privenex.office.uxcontrol.uicontrol.pdf;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.GestureDetector;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.privenex.common.UDM;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.uxcontrol.uiunit.UiCustomAdapter;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_DndListControl;
import com.privenex.office.uxcontrol.uiunit.UiUnit_DndListControlBase;
import com.privenex.office.uxcontrol.uiunit.UiUnit_Drawer;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

public class UiPdfThumbnailPanelBase extends GestureDetector.SimpleOnGestureListener implements UDM.USER_DEFINE_MESSAGE, UiUnitView.OnCommandListener, AbsListView.OnScrollListener {

	// Common(DnD, Thumbnail, Drawer, DndList)
	private static final String LOG_CAT_TAG = "UiSlideThumbnailPanelBase";
	protected final UxDocViewerBase m_oActivity;
	protected final UiPdfThumbnailPanelBase m_oThis;
	/**
	 * Core singleton that supplies the page count, the current page and the thumbnail requests.
	 */
	protected final CoCoreFunctionInterface m_oCoreInterface = CoCoreFunctionInterface.getInstance();
	// DnD
	protected final GestureDetector m_oGestureDetector;
	protected final Rect mSelectedViewRect = new Rect();
	/**
	 * activityBgHandling indexes entries 0 and 1 unchecked, so this array must hold at least two
	 * layouts before any show or hide call.
	 */
	protected LinearLayout[] mThumbHolderBorderInActivity;
	protected Button mThumbHolderButtonInActivity;
	/**
	 * Reset to false at the end of every onCommand, whatever the command.
	 */
	protected boolean m_bAddButtonLongClick = false;
	// Thumbnail
	protected int mLatestModifyCheckPageIndex = 0;
	/**
	 * Number of consecutive items found already holding a bitmap during a ThumbnailThread scan.
	 * The worker thread writes it, and the UI thread zeroes it on touch scroll and refresh.
	 */
	protected int mMaxThumbnailCount = 0;
	protected int mThumbnailWidth;
	protected int mThumbnailHeight;
	
	/**
	 * Entries are 0-based item indices, served from the front. Index 0 may appear twice, because
	 * addQueue adds it without a duplicate check.
	 */
	protected final ArrayList<Integer> m_anThumbnailLoadingQueue;
	/**
	 * Created without a Looper, so it binds to the constructing thread's looper. Its posted
	 * runnables touch views, so the panel has to be built on the UI thread.
	 */
	protected Handler m_oHandler = new Handler();
	
	/**
	 * Receives both UI-thread messages and the MSG_NOTIFYUPDATE sent from ThumbnailThread. Every
	 * case runs on this handler's looper.
	 */
	protected final Handler m_oUiUpdateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch( msg.what ) {
			case MSG_NOTIFYUPDATE: // load a single thumbnail
				removeAllMessage();
				// Clearing here means only the newest single request is served, and any queued
				// pages are dropped until message MSG_SLIDE_NEXT_THUMBNAIL or MSG_SLIDE_THUMBNAIL_ADD_QUEUE refills the queue.
				m_anThumbnailLoadingQueue.clear();	// 빠른 동작시 다량의 Request가 들어와 항상 최신 Queue만 사용하도록 한다.

				Bundle oBundle = msg.getData();
				// Converts the 0-based item index to the 1-based page number the core takes, so
				// item 6 requests page 7.
				int nIndex = oBundle.getInt( "nIndex" ) + 1;
				m_oCoreInterface.getFileInfoThumbnail(m_oActivity, nIndex, mThumbnailWidth, mThumbnailHeight);
				break;
				
			case MSG_THUMBNAIL_LOADING: // process the loading queue
				// Each reply from the core reaches setThumbnailImage, which posts MSG_THUMBNAIL_LOADING again, so
				// the queue drains one page per round trip. The title progress stays on until the
				// queue is empty.
				if (m_anThumbnailLoadingQueue.size() > 0) {
					removeAllMessage();
					m_oActivity.showTitleProgress( true );
					
					// remove(0) takes the front entry, so an index placed there by addQueueSingle
					// is served before the addQueue window.
					int nPagePosition = m_anThumbnailLoadingQueue.remove(0) + 1;
					m_oCoreInterface.getFileInfoThumbnail(m_oActivity, nPagePosition, mThumbnailWidth, mThumbnailHeight);
				} else { // Loading End
					m_oActivity.showTitleProgress( false );
				}
				break;			

			case MSG_THUMBNAIL_CHECKCOUNT: // Thumbnail Check and Update
				// Skipped while the list is empty. checkItems(false) only appends items, so when
				// the page count has dropped below the item count nothing is removed, though the
				// adapter is still refreshed.
				if (m_oCoreInterface != null && m_oItems.size() != 0) {
					int iPageCount = m_oCoreInterface.getPageCount();
					if (m_oItems.size() != iPageCount) {
						checkItems(false);
						m_oAdapter.notifyDataSetChanged();
					}
				}
				break;
				
			case MSG_SLIDE_THUMBNAIL_ADD_QUEUE: // refill the queue from the first visible page
				if (m_anThumbnailLoadingQueue.size() > 0)
					m_anThumbnailLoadingQueue.clear();
				// addQueue expects a 1-based page, hence the +1 on the 0-based first visible
				// position.
				addQueue(m_oListControl.getFirstVisiblePosition() + 1);
				m_oUiUpdateHandler.sendEmptyMessage(MSG_THUMBNAIL_LOADING);
				break;

			case MSG_SLIDE_NEXT_THUMBNAIL: // look for visible items without a thumbnail
				removeAllMessage();
				m_anThumbnailLoadingQueue.clear();
				// The scan runs off the UI thread. It posts at most one MSG_NOTIFYUPDATE request per pass, and
				// that request in turn leads back to MSG_THUMBNAIL_LOADING.
				new ThumbnailThread().start();
				break;
				
			default:
				break;
			}
		}
	};

	// Draw(Drawer)
	protected UiUnit_Drawer		m_oDrawer;
	protected LinearLayout		m_oHolderLayout;
	/**
	 * Source of the first, last and checked positions and of scrolling. setCurrentIndex, the scan
	 * and the scroll callbacks all dereference it.
	 */
	protected UiUnit_DndListControlBase m_oListControl;
	protected UiUnit_DndListControl m_oMasterListControl;
	protected UiCustomAdapter<PageItem> m_oAdapter;
	protected ArrayList<PageItem> m_oItems;
	protected boolean mVerticalDirection;

	/**
	 * One entry per page. The bitmap stays null until loaded, and a null bitmap is what marks an
	 * item as still needing a request in both the scan and setCurrentIndex.
	 */
	public static class PageItem implements Parcelable {
		public int m_nIndex;
		private Bitmap m_oThumbnail;	
		public boolean m_bMoved;
		public boolean m_bSelected;
		public boolean m_bIndicatorSelected;
		public View m_oThumnailView;
		public boolean m_bIsHide;

		public PageItem(int a_nIndex, Bitmap a_oThumbnail) {
			m_bMoved = false	;
			m_bIndicatorSelected = false;
			m_bIsHide = false;
			m_nIndex = a_nIndex	;
			m_oThumbnail = a_oThumbnail	;		
		}

		public PageItem(Parcel in) {
		}

		@Override
		public int describeContents() {
			return 0;
		}

		/**
		 * Writes index, thumbnail, moved and selected in that order. The indicator, view and hide
		 * fields are not written.
		 */
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt( m_nIndex );			
			dest.writeValue(m_oThumbnail);
			dest.writeInt(m_bMoved ? 1 : 0 );		
			dest.writeInt(m_bSelected ? 1 : 0);
		}

		public static final Parcelable.Creator<PageItem> CREATOR = new Parcelable.Creator<PageItem>() {
			public PageItem createFromParcel(Parcel in) {
				return new PageItem(in);
			}

			public PageItem[] newArray(int size) {
				return new PageItem[size];
			}
		};

		public Bitmap getThumbnailBitmap() {
			return m_oThumbnail;
		}

		public void setThumbnailBitmap(Bitmap a_oThumbnailBitmap) {
			m_oThumbnail = a_oThumbnailBitmap;
		}
		
		public Boolean getIndicatorSelected() {
			return m_bIndicatorSelected;
		}

		public void setIndicatorSelected(boolean a_oIndicatorSelected) {
			m_bIndicatorSelected = a_oIndicatorSelected;
		}
	}

	/**
	 * The gesture detector reports to this same object, which extends SimpleOnGestureListener.
	 */
	public UiPdfThumbnailPanelBase(UxDocViewerBase a_oActivity) {
		m_oActivity = a_oActivity;
		m_oThis = this;
		m_oGestureDetector = new GestureDetector(this);
		m_anThumbnailLoadingQueue  = new ArrayList<Integer>();
		m_oMasterListControl = new UiUnit_DndListControl(m_oActivity, 0, null);
	}

	public boolean isVerticalDirection() {
		return mVerticalDirection;
	}
	
	public void setVerticalDirection(boolean isVertical) {
		this.mVerticalDirection = isVertical;
	}
	
	/**
	 * Lets other code post the message codes handled above, such as MSG_THUMBNAIL_CHECKCOUNT or
	 * MSG_SLIDE_THUMBNAIL_ADD_QUEUE.
	 */
	public Handler getUiUpdateHandler() {
		return m_oUiUpdateHandler;
	}
	
	/**
	 * Builds the window from 5 pages before to 10 pages after nPageIndex, clamped to page 1 and
	 * the page count. The current page is queued first, then the later pages, then the earlier
	 * ones. Entries are stored 0-based, so with nPageIndex 8 of 30 pages, the queued entries are
	 * 0, 7..17, then 2..6.
	 */
	public void addQueue(int nPageIndex)
	{
		// With no items nothing is queued, so the next MSG_THUMBNAIL_LOADING finds an empty queue
		// and turns the title progress off.
		if (m_oItems.size() == 0)
			return;

		int queCount = 5;
		int pageCount = 10;

		int nStartPos = nPageIndex - queCount;
		// Clamps at page 1, so indices below 0 are never queued.
		if (nStartPos <= 1)
			nStartPos = 1;

		int nEndPos = nPageIndex + pageCount;
		if (nEndPos > m_oCoreInterface.getPageCount())
			nEndPos = m_oCoreInterface.getPageCount();

		// With a page count of 0, nEndPos is 0 and nPageIndex ends up 0. Both loops then stop at
		// the ii > 0 guard, leaving only the forced index 0.
		if (nPageIndex < nStartPos)
			nPageIndex = nStartPos;
		if (nPageIndex > nEndPos)
			nPageIndex = nEndPos;

		/// 첫장을 강제로 넣어준다 중복 해서 들어가도 상관 없다.
		m_anThumbnailLoadingQueue.add(0);

		/// 현재위치 부터 로딩을 해야 배경작업이 해당 위치 부터 먼저 로딩한다.
		for (int ii = nPageIndex; ii <= nEndPos && ii > 0; ii++) {
			if (!m_anThumbnailLoadingQueue.contains(ii - 1))
				m_anThumbnailLoadingQueue.add(ii - 1);
		}

		// Pages before the current one go last, so the core renders ahead of the current position
		// before filling in behind it.
		for (int ii = nStartPos; ii < nPageIndex && ii > 0; ii++) {
			if (!m_anThumbnailLoadingQueue.contains(ii - 1))
				m_anThumbnailLoadingQueue.add(ii - 1);
		}
	}

	/**
	 * checkItems dereferences m_oItems, so setItems must have supplied a list first. Calling it
	 * again only appends items for pages added since.
	 */
	public void createView() {
		checkItems(false);
	}

	public ArrayList<PageItem> getItems() {
		return m_oItems;
	}

	public void setItems(ArrayList<PageItem> a_oItems) {
		m_oItems = a_oItems;
	}

	/**
	 * Appends items for positions from the current size up to the page count, each with a null
	 * bitmap. With 5 items and 8 pages it adds indices 5, 6 and 7. bInit drops every existing item
	 * and bitmap first.
	 */
	protected void checkItems(boolean bInit) {
		if( bInit )
			m_oItems.clear();
		
		for (int i = m_oItems.size(); i < m_oCoreInterface.getPageCount(); i++) {
			PageItem pageItem = new PageItem(i, null);
			m_oItems.add(pageItem);
		}
	}

	/**
	 * Only opens. show(false) or a drawer that is already visible does nothing. The current page
	 * is converted to a 0-based index before selection.
	 */
	public void show(boolean bShow) {
		if(bShow && !m_oDrawer.isVisible()) 
		{
			setCurrentIndex(m_oCoreInterface.getCurrentPageNumber() - 1, false);
			
			m_oDrawer.show(bShow);
			m_oHolderLayout.setVisibility(View.VISIBLE);
			activityBgHandling(bShow);
			m_oListControl.getNativeView().requestFocus();
			m_oActivity.m_oHandler.sendEmptyMessage(MSG_SLIDE_PANEL_OPENED);
		}		
	}
	
	/**
	 * Both border layouts are made transparent in either state. Hiding also collapses the holder
	 * layout and stops the title progress.
	 */
	protected void activityBgHandling(boolean bShow)
	{
		mThumbHolderBorderInActivity[0].setBackgroundResource(android.R.color.transparent);
		mThumbHolderBorderInActivity[1].setBackgroundResource(android.R.color.transparent);
		if(bShow) {
			mThumbHolderButtonInActivity.setContentDescription(m_oActivity.getResources().getString(R.string.string_doc_close_save_confirm_Title));
		}
		else {
			mThumbHolderButtonInActivity.setContentDescription(m_oActivity.getResources().getString(R.string.open));
			
			m_oHolderLayout.setVisibility(View.GONE);
			m_oActivity.showTitleProgress( false );
		}
			
	}
	
	/**
	 * Tolerates a holder button that has not been assigned.
	 */
	public void showHolderButton(boolean bShow) {
		if (mThumbHolderButtonInActivity == null)
			return;
		if (bShow)
			mThumbHolderButtonInActivity.setVisibility(View.VISIBLE);
		else
			mThumbHolderButtonInActivity.setVisibility(View.GONE);
	}
	
	public void showButtonOnly() {
		m_oHolderLayout.setVisibility(View.VISIBLE);
		activityBgHandling(false);
		showHolderButton(true);
	}
	
	/**
	 * Unlike show, it neither checks the drawer's visibility nor sends MSG_SLIDE_PANEL_OPENED, and
	 * the whole open sequence runs in a posted runnable.
	 */
	public void showPanel2() {
		m_oActivity.getSurfaceView().setBackgroundResource(R.color.doc_bg_color);
		m_oHandler.post(new Runnable() {
			@Override
			public void run() {
				setCurrentIndex(m_oCoreInterface.getCurrentPageNumber() - 1, false);
				m_oDrawer.show(true);
				m_oHolderLayout.setVisibility(View.VISIBLE);
				activityBgHandling(true);
				m_oListControl.getNativeView().requestFocus();
				updateItemsAndThumbnails();
			}
		});
	}
	
	/**
	 * Opening runs at once and closing is posted. The holder button is toggled immediately in
	 * every case, even when the drawer is already in the requested state.
	 */
	public void showPanelOnly(boolean bShow){
		if(bShow == true && !m_oDrawer.isVisible())
		{
			m_oDrawer.show(true);
			m_oHolderLayout.setVisibility(View.VISIBLE);
			activityBgHandling(true);
		}
		else if(bShow == false && m_oDrawer.isVisible())
		{
			m_oActivity.getSurfaceView().setBackgroundResource(R.color.doc_bg_color);
			m_oHandler.post(new Runnable() {
				@Override
				public void run() {
					m_oHolderLayout.setVisibility(View.GONE);
					m_oDrawer.show(false);
					activityBgHandling(false);
					m_oActivity.showTitleProgress( false );
				}
			});
		}
		showHolderButton(bShow);
	}
	
	/**
	 * Same as showPanelOnly, except the close sequence runs inline instead of being posted.
	 */
	public void showPanelOnlyNoThread(boolean bShow){
		if(bShow == true && !m_oDrawer.isVisible())
		{
			m_oDrawer.show(true);
			m_oHolderLayout.setVisibility(View.VISIBLE);
			activityBgHandling(true);
		}
		else if(bShow == false && m_oDrawer.isVisible())
		{
			m_oActivity.getSurfaceView().setBackgroundResource(R.color.doc_bg_color);
			m_oHolderLayout.setVisibility(View.GONE);
			m_oDrawer.show(false);
			activityBgHandling(false);
			m_oActivity.showTitleProgress( false );
		}
		showHolderButton(bShow);
	}

	public void setOpenOrClose(boolean bOpen){
	}

	/**
	 * An index already queued keeps its place and is not moved to the front. A new index goes
	 * ahead of everything else.
	 */
	protected void addQueueSingle(int nPageIndex){
		if (!m_anThumbnailLoadingQueue.contains(nPageIndex))
			m_anThumbnailLoadingQueue.add(0, nPageIndex);
	}

	public View getNativeView() {
		return m_oHolderLayout;
	}

	/**
	 * An index past the item list updates no item, but the queue is still advanced. removeMessages
	 * comes first so at most one MSG_THUMBNAIL_LOADING is pending.
	 */
	public void setThumbnailImage(int index, Bitmap bitmap) {
		if (m_oItems.size() > index) {

			PageItem item = m_oItems.get(index);
			item.setThumbnailBitmap(bitmap);
			m_oItems.set(index, item);
			m_oAdapter.notifyDataSetChanged();
		}

		m_oUiUpdateHandler.removeMessages(MSG_THUMBNAIL_LOADING);
		m_oUiUpdateHandler.sendEmptyMessage(MSG_THUMBNAIL_LOADING);
	}

	// Stops all pending thumbnail loading
	public void ThumbnailFinalize() {
		// The queue itself is kept, so a later setThumbnailImage call posts MSG_THUMBNAIL_LOADING
		// and resumes from the remaining entries.
		m_oUiUpdateHandler.removeCallbacksAndMessages(null);
	}

	protected void removeAllMessage() {
		// Only scans and loading steps are cancelled. Pending MSG_NOTIFYUPDATE,
		// MSG_THUMBNAIL_CHECKCOUNT and MSG_SLIDE_THUMBNAIL_ADD_QUEUE messages survive.
		m_oUiUpdateHandler.removeMessages(MSG_SLIDE_NEXT_THUMBNAIL);
		m_oUiUpdateHandler.removeMessages(MSG_THUMBNAIL_LOADING);
	}
	
	// 0 ~ N-1 : index
	public void setCurrentIndex(final int a_nIndex, boolean atomically) {
		
		if (a_nIndex < 0)
			return;

		if (m_oAdapter == null || m_oAdapter.getCount() == 0)
			return;
		
		int iChecked = m_oListControl.getCheckedItemPosition();
		// atomically forces the reselect and redraw even when the list already has this index
		// checked.
		if (iChecked != a_nIndex || atomically) {
			// mark the new index as checked and redraw
			setSelectedItem(a_nIndex);
			m_oAdapter.notifyDataSetChanged();
		}

		// Scrolling is deferred 10 ms onto the list view's queue instead of running inline.
		m_oListControl.getNativeView().postDelayed(new Runnable() {
			@Override
			public void run() {
				m_oListControl.scrollToPosition(a_nIndex);
			}
		}, 10);
		
		// An index beyond m_oItems is still queued, but setThumbnailImage will store nothing for
		// it.
		if (m_oItems.size() <= a_nIndex || m_oItems.get(a_nIndex).getThumbnailBitmap() == null) {
			addQueueSingle(a_nIndex);
			m_oUiUpdateHandler.sendEmptyMessage( MSG_THUMBNAIL_LOADING );
		}
	}

	public void updateThumbnail(int nIndex)
	{
		// The key "nIndex" must match the one MSG_NOTIFYUPDATE reads back. Called from
		// ThumbnailThread, so it reaches the handler from a worker thread.
		EditorUtil.sendUserMessage(m_oUiUpdateHandler, MSG_NOTIFYUPDATE, "nIndex", nIndex);
	}

	public void updateItemsAndThumbnails()
	{
		m_oAdapter.notifyDataSetChanged();
	}
	
	public boolean isVisible() {
		// Returns false before a drawer is assigned, so it can be queried early.
		if( m_oDrawer == null ) {
			return false;
		} else {
			return m_oDrawer.isVisible();
		}
	}

	@Override
	public void onCommand(UiUnitView a_oUnit, UiEnum.EUnitCommand a_eCommand, Object... a_aoValue) {
		switch (a_eCommand)	{
		case eUC_ItemSelect: {
			// The first argument must be an Integer list position, or the cast fails.
			int iIndex = (Integer)a_aoValue[0];
			m_oListControl.scrollToPosition(iIndex);
			m_oCoreInterface.setDisplayPage(iIndex);
			break;
		}
		case eUC_LeftPanelOpen:
		case eUC_BottomPanelOpen:	{
			m_oActivity.getSurfaceView().setBackgroundResource(R.color.doc_bg_color);
			m_oHandler.post(new Runnable() {
				@Override
				public void run() {
					show(true);
					// refreshAll posts its own runnable, so the rebuild runs after the
					// setCurrentIndex and adapter refresh that follow in this one.
					if(m_oListControl.getCount() == 0)
						refreshAll();
					
					setCurrentIndex(m_oCoreInterface.getCurrentPageNumber() - 1, false);
					
					updateItemsAndThumbnails();
				}
			});
			break;
		}

		case eUC_LeftPanelClose:
		case eUC_BottomPanelClose: {
			m_oActivity.getSurfaceView().setBackgroundResource(R.color.doc_bg_color);
			m_oHandler.post(new Runnable() {
				@Override
				public void run() {
					m_oHolderLayout.setVisibility(View.GONE);
					m_oDrawer.show(false);
					activityBgHandling(false);
					m_oActivity.showTitleProgress( false );
					// The activity is told only after the drawer and holder are hidden.
					m_oActivity.m_oHandler.sendEmptyMessage(MSG_SLIDE_THUMBNAIL_PANEL_CLOSE);
				}
			});
			break;
		}
		
		default:
			break;
		}	
		m_bAddButtonLongClick = false;
	}
	
	protected void setSelectedItem(final int a_nIndex) {
		m_oListControl.setItemChecked(a_nIndex);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE :
			// Idle records the first visible item as the scan's start and schedules the scan 300
			// ms later. Any scroll change before then cancels it through removeAllMessage.
			removeAllMessage();
			mLatestModifyCheckPageIndex = m_oListControl.getFirstVisiblePosition();
			m_oUiUpdateHandler.sendEmptyMessageDelayed(MSG_SLIDE_NEXT_THUMBNAIL, 300);
			break;
			
		case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL :
			removeAllMessage();
			// Touch scrolling also zeroes the count so the next scan starts fresh. Fling only
			// cancels.
			mMaxThumbnailCount = 0;
			break;

		case AbsListView.OnScrollListener.SCROLL_STATE_FLING :
			removeAllMessage();
			break;
		}
	}
	
	public void refreshAll() {
		m_oHandler.post(new Runnable() {
			@Override
			public void run() {
				updateItemsAndThumbnails();
				// Rebuilds every item with a null bitmap, so the scan and setCurrentIndex
				// re-request all thumbnails.
				checkItems(true);
				mLatestModifyCheckPageIndex = m_oListControl.getFirstVisiblePosition();
				mMaxThumbnailCount = 0;
				m_oUiUpdateHandler.sendEmptyMessageDelayed(MSG_SLIDE_NEXT_THUMBNAIL, 300);
				setCurrentIndex(m_oCoreInterface.getCurrentPageNumber() - 1, false);
			}
		});
	}
	
	/**
	 * Scans forward from mLatestModifyCheckPageIndex. With items 4 to 9 visible (nCount 6), items
	 * 4 and 5 holding bitmaps and 6 lacking one, it counts 2, records 6, requests page 7 and
	 * stops. If six items in a row have bitmaps, it resets both fields and refreshes the adapter
	 * on the UI thread.
	 */
	class ThumbnailThread extends Thread {
		@Override
		public void run() {
			// do-while(false) lets break reach the completion steps below, while each return
			// inside skips them.
			do {
				if( m_oListControl.getNativeView() == null ) {
					break;
				}

				int nFirstIndex	= m_oListControl.getFirstVisiblePosition();
				int nLastIndex	= m_oListControl.getLastVisiblePosition();
				int nCount		= nLastIndex - nFirstIndex + 1;
				if( nCount <= 0 ) {
					return;
				}
				
				mMaxThumbnailCount = 0;
				for( int ii=mLatestModifyCheckPageIndex; mMaxThumbnailCount<nCount && ii<m_oCoreInterface.getPageCount() && ii<m_oListControl.getCount(); ++ii ) {
					
					PageItem item = null;
					try	{
						item = m_oAdapter.getItem( ii );
					} catch(IndexOutOfBoundsException e) {
						// Stops without resetting the scan state when the adapter shrank during
						// the scan.
						return;
					}

					if( item != null && item.getThumbnailBitmap() == null ) {
						// Thumbnail Update Request
						mLatestModifyCheckPageIndex = ii;
						updateThumbnail( ii );
						return;
					} else {
						// Check
						++mMaxThumbnailCount;
					}
				}
			} while( false );
			
			// Thumbnail 갱신 완료
			mLatestModifyCheckPageIndex = 0;
			mMaxThumbnailCount = 0;

			m_oHandler.post(new Runnable() {
				@Override
				public void run() {
					m_oAdapter.notifyDataSetChanged();
				}
			});
		}
	}

	public UiUnit_DndListControlBase getListControl(){
		return m_oListControl;
	}	
}
