/*
 * Shared logic for a slide thumbnail list in a drawer. Items mirror the engine's page count, each
 * starting without a bitmap. m_oUiUpdateHandler requests thumbnails one at a time: a visible-range
 * scan fills m_anThumbnailLoadingQueue, and MSG_THUMBNAIL_LOADING pops one index and requests it.
 * Each arriving image triggers the next pop until the queue is empty. Subclasses create the list
 * control, adapter and drawer; most methods assume these exist. List indices start at 0 and engine
 * page numbers at 1.
 */
package com.privenex.office.uxcontrol.uicontrol.slide;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;

import com.privenex.common.UDM;
import com.privenex.office.common.UxDocViewerBase;
import com.privenex.office.evengine.CoCoreFunctionInterface;
import com.privenex.office.uxcontrol.uicontrol.common.UiInlinePopupButton;
import com.privenex.office.uxcontrol.uiunit.UiCustomAdapter;
import com.privenex.office.uxcontrol.uiunit.UiEnum;
import com.privenex.office.uxcontrol.uiunit.UiUnitView;
import com.privenex.office.uxcontrol.uiunit.UiUnit_DndListControlBase;
import com.privenex.office.uxcontrol.uiunit.UiUnit_Drawer;
import com.privenex.util.EditorUtil;
import com.word.office.document.word.reader.R;

import java.util.ArrayList;

/**
 * 슬라이드 썸네일 패널의 공통 부분 (세로: UiSlideThumbnailPanel, 가로: UiSlideHorizontalThumbnailPanel).
 * uicontrol.pdf.UiPdfThumbnailPanelBase 와 같은 방식으로, 보이는 쪽부터 썸네일을 엔진에 하나씩 요청하고
 * (getFileInfoThumbnail), 도착하면 setThumbnailImage 로 채운다. 인덱스는 0 부터, 엔진 쪽 번호는 1 부터이다.
 */
public abstract class UiSlideThumbnailPanelBase extends GestureDetector.SimpleOnGestureListener implements UDM.USER_DEFINE_MESSAGE,
		UiUnitView.OnCommandListener, AbsListView.OnScrollListener, UiUnit_DndListControlBase.DropListener, UiInlinePopupButton.IUiInlinePopupButtonClickListener {

	/** 패널이 문서 화면에 알리는 일 */
	public interface OnSlideThumbnailPanelListener {
		void willShowThumbnailPanelMenuPopup(UiSlideThumbnailPanelBase base);
		void onClickStartSlideShow();
	}

	/** 목록의 방향키 처리. 하위 클래스가 위/아래(또는 좌/우)를 처리하고 나머지는 여기로 넘긴다. */
	public class ThumbnailKeyListener implements View.OnKeyListener {
		@Override
		public boolean onKey(View v, int keyCode, KeyEvent event) {
			// Enter 는 선택된 슬라이드를 화면에 보인다.
			if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
				// A negative position means nothing is checked; the key is then left to other
				// handlers.
				int nIndex = m_oListControl.getCheckedItemPosition();
				if (nIndex >= 0) {
					m_oCoreInterface.setDisplayPage(nIndex);
					return true;
				}
			}
			return false;
		}
	}

	/** 슬라이드 한 장. 번호, 썸네일, 숨김/전환 효과 표시 상태. */
	public static class PageItem implements Parcelable {
		public int m_nIndex;
		private Bitmap m_oThumbnail;
		public boolean m_bMoved;
		public boolean m_bSelected;
		public boolean m_bIndicatorSelected;
		public boolean m_bIsHide;
		public boolean m_bTransition;
		public View m_oThumnailView;

		public PageItem(int a_nIndex, Bitmap a_oThumbnail) {
			m_nIndex = a_nIndex;
			m_oThumbnail = a_oThumbnail;
		}

		/**
		 * Only the index and the moved and selected flags are parceled; the thumbnail, hide,
		 * transition and indicator state come back as defaults.
		 */
		public PageItem(Parcel in) {
			m_nIndex = in.readInt();
			m_bMoved = in.readInt() == 1;
			m_bSelected = in.readInt() == 1;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(m_nIndex);
			dest.writeInt(m_bMoved ? 1 : 0);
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

		public void setIndicatorSelected(boolean a_bIndicatorSelected) {
			m_bIndicatorSelected = a_bIndicatorSelected;
		}
	}

	protected final UxDocViewerBase m_oActivity;
	protected final CoCoreFunctionInterface m_oCoreInterface = CoCoreFunctionInterface.getInstance();
	protected final GestureDetector m_oGestureDetector;
	protected LinearLayout[] mThumbHolderBorderInActivity;
	protected Button mThumbHolderButtonInActivity;
	/**
	 * Size used for every thumbnail request, master ones included; set by subclasses.
	 */
	protected int mThumbnailWidth;
	protected int mThumbnailHeight;
	protected int mLatestModifyCheckPageIndex = 0;
	protected Animation m_oSlideMoveAnimation;
	/**
	 * Row indices still waiting for a request, front first.
	 */
	protected final ArrayList<Integer> m_anThumbnailLoadingQueue = new ArrayList<Integer>();
	protected final Handler m_oHandler = new Handler();

	protected UiUnit_Drawer m_oDrawer;
	protected LinearLayout m_oHolderLayout;
	protected UiUnit_DndListControlBase m_oListControl;
	protected UiCustomAdapter<PageItem> m_oAdapter;
	protected ArrayList<PageItem> m_oItems = new ArrayList<PageItem>();
	protected final ArrayList<Bitmap> m_oMasterThumbnails = new ArrayList<Bitmap>();
	protected boolean mVerticalDirection;
	protected OnSlideThumbnailPanelListener m_oInteractionListener;
	protected UiInlinePopupButton m_oMenuPopup;
	protected UiSlideCreateDialog m_oSlideCreateDialog;
	private boolean m_bSlideInsertDialogVisible = false;
	protected BaseAdapter m_oLayoutModeAdapter;
	protected boolean m_bThumbnailLayoutMode = true;

	protected final Handler m_oUiUpdateHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_NOTIFYUPDATE: // 한 장 요청
					// Dropping pending work lets this page jump ahead; after it arrives the next
					// MSG_THUMBNAIL_LOADING finds the queue empty and hides the progress.
					m_anThumbnailLoadingQueue.clear();
					requestThumbnail(msg.getData().getInt("nIndex"));
					break;
				case MSG_THUMBNAIL_LOADING: // 줄을 하나씩 처리
					// Every arriving thumbnail sends this message again, so requests go out
					// strictly one after another; an empty queue turns the title progress off.
					if (m_anThumbnailLoadingQueue.size() > 0) {
						m_oActivity.showTitleProgress(true);
						requestThumbnail(m_anThumbnailLoadingQueue.remove(0));
					} else {
						m_oActivity.showTitleProgress(false);
					}
					break;
				case MSG_SLIDE_NEXT_THUMBNAIL: // 보이는 칸 중 썸네일이 없는 것을 줄에 넣는다
					m_anThumbnailLoadingQueue.clear();
					// A negative first position becomes 0, and the size bound guards a stale last
					// position; e.g. rows 4 to 9 visible with 5 and 7 already drawn queue 4, 6, 8,
					// 9.
					int nFirst = Math.max(0, m_oListControl.getFirstVisiblePosition());
					int nLast = m_oListControl.getLastVisiblePosition();
					for (int i = nFirst; i <= nLast && i < m_oItems.size(); i++)
						if (m_oItems.get(i).getThumbnailBitmap() == null)
							m_anThumbnailLoadingQueue.add(i);
					// Sent even when nothing was queued, which just turns the progress off.
					sendEmptyMessage(MSG_THUMBNAIL_LOADING);
					break;
				default:
					break;
			}
		}
	};

	public UiSlideThumbnailPanelBase(UxDocViewerBase a_oActivity) {
		m_oActivity = a_oActivity;
		m_oGestureDetector = new GestureDetector(a_oActivity, this);
	}

	/** 보이는 방향에 맞는 목록과 adapter 를 한 번 만든다. */
	public abstract void initListControl();

	public abstract void setOpenOrClose(boolean bOpen);

	/** 썸네일 메뉴 팝업을 띄울 영역 */
	protected abstract Rect getInlinePopupViewRect(View oAnchor);

	private void requestThumbnail(int nIndex) {
		// Engine pages are 1-based, so row 0 asks for page 1.
		m_oCoreInterface.getFileInfoThumbnail(m_oActivity, nIndex + 1, mThumbnailWidth, mThumbnailHeight);
	}

	public void createView() {
		checkItems(false);
	}

	protected void initDragAndDropAnimation() {
		m_oSlideMoveAnimation = new AlphaAnimation(0.3f, 1.0f);
		m_oSlideMoveAnimation.setDuration(300);
	}

	/**
	 * With bInit false, existing items and their bitmaps are kept and the list is only cut or
	 * extended to the page count. E.g. 5 items and 3 pages keep items 0 to 2. 3 items and 5 pages
	 * add items 3 and 4, reading isSlideHide(4) and isSlideHide(5).
	 */
	protected void checkItems(boolean bInit) {
		if (bInit)
			m_oItems.clear();
		int nPageCount = m_oCoreInterface.getPageCount();
		while (m_oItems.size() > nPageCount)
			m_oItems.remove(m_oItems.size() - 1);
		for (int i = m_oItems.size(); i < nPageCount; i++) {
			PageItem item = new PageItem(i, null);
			item.m_bIsHide = m_oCoreInterface.isSlideHide(i + 1);
			m_oItems.add(item);
		}
	}

	public boolean isVerticalDirection() {
		return mVerticalDirection;
	}

	public void setVerticalDirection(boolean isVertical) {
		mVerticalDirection = isVertical;
	}

	public ArrayList<PageItem> getItems() {
		return m_oItems;
	}

	public void setItems(ArrayList<PageItem> a_oItems) {
		m_oItems = a_oItems;
	}

	public void setInteractionListener(OnSlideThumbnailPanelListener listener) {
		m_oInteractionListener = listener;
	}

	public UiUnit_DndListControlBase getListControl() {
		return m_oListControl;
	}

	public View getNativeView() {
		return m_oHolderLayout;
	}

	public boolean isVisible() {
		return m_oDrawer != null && m_oDrawer.isVisible();
	}

	public boolean isThumbnailHolderButtonOpen() {
		return isVisible();
	}

	public void show(boolean bShow) {
		// Does nothing when already visible; m_oDrawer and m_oHolderLayout must already be set by
		// the subclass.
		if (bShow && !m_oDrawer.isVisible()) {
			// Selects the engine's current page, converted from its 1-based number, before the
			// drawer opens.
			setCurrentIndex(m_oCoreInterface.getCurrentPageNumber() - 1, false);
			m_oDrawer.show(true);
			m_oHolderLayout.setVisibility(View.VISIBLE);
			activityBgHandling(true);
			m_oListControl.getNativeView().requestFocus();
		}
	}

	protected void activityBgHandling(boolean bShow) {
		// Borders turn transparent for both show and hide; hiding also hides the holder and turns
		// off the title progress so a loading indicator does not linger.
		if (mThumbHolderBorderInActivity != null) {
			for (LinearLayout border : mThumbHolderBorderInActivity)
				if (border != null)
					border.setBackgroundResource(android.R.color.transparent);
		}
		if (!bShow) {
			m_oHolderLayout.setVisibility(View.GONE);
			m_oActivity.showTitleProgress(false);
		}
	}

	public void showHolderButton(boolean bShow) {
		if (mThumbHolderButtonInActivity != null)
			mThumbHolderButtonInActivity.setVisibility(bShow ? View.VISIBLE : View.GONE);
	}

	public void showButtonOnly() {
		m_oHolderLayout.setVisibility(View.VISIBLE);
		showHolderButton(true);
	}

	public void showPanel2() {
		// Posted to run after the current message; unlike show, it reopens even when already
		// visible and also schedules a thumbnail scan.
		m_oHandler.post(new Runnable() {
			@Override
			public void run() {
				setCurrentIndex(m_oCoreInterface.getCurrentPageNumber() - 1, false);
				m_oDrawer.show(true);
				m_oHolderLayout.setVisibility(View.VISIBLE);
				activityBgHandling(true);
				updateItemsAndThumbnails();
			}
		});
	}

	public void showPanelOnly(final boolean bShow) {
		m_oHandler.post(new Runnable() {
			@Override
			public void run() {
				showPanelOnlyNoThread(bShow);
			}
		});
	}

	public void showPanelOnlyNoThread(boolean bShow) {
		// The drawer opens or closes only on a real state change, but the holder button always
		// follows bShow.
		if (bShow && !m_oDrawer.isVisible()) {
			m_oDrawer.show(true);
			m_oHolderLayout.setVisibility(View.VISIBLE);
			activityBgHandling(true);
		} else if (!bShow && m_oDrawer.isVisible()) {
			m_oDrawer.show(false);
			activityBgHandling(false);
		}
		showHolderButton(bShow);
	}

	/** 새 슬라이드 종류를 고르는 창을 띄운다 (고른 종류는 eUC_File_PptTypeIndex 로 문서 화면에 간다). */
	public void addSlide() {
		if (m_oSlideCreateDialog == null) {
			m_oSlideCreateDialog = new UiSlideCreateDialog(m_oActivity);
			m_oSlideCreateDialog.registerCommandListener(this);
		}
		// Cleared again by eUC_SlideDialog_Dismiss, eUC_File_PptTypeIndex or hideFormatPanel.
		m_bSlideInsertDialogVisible = true;
		m_oSlideCreateDialog.show(true);
	}

	public boolean isVisibleSlideInsertDialog() {
		return m_bSlideInsertDialogVisible;
	}

	public void hideFormatPanel() {
		if (m_oSlideCreateDialog != null && m_bSlideInsertDialogVisible)
			m_oSlideCreateDialog.dismiss();
		m_bSlideInsertDialogVisible = false;
		hideMenuPopup();
	}

	/**
	 * Nulling the popup makes later calls here and in ThumbnailFinalize a no-op.
	 */
	public void hideMenuPopup() {
		if (m_oMenuPopup != null) {
			m_oMenuPopup.hide();
			m_oMenuPopup = null;
		}
	}

	public void setSlideBackgroundColor(int nColor) {
		if (m_oListControl != null)
			m_oListControl.getNativeView().setBackgroundColor(nColor);
	}

	/** 썸네일 보기와 목록(layout 지정 adapter) 보기를 바꾼다. */
	public void setThumnailLayoutMode(boolean bThumbnailView, BaseAdapter adapter) {
		m_oLayoutModeAdapter = adapter;
		setThumnailLayoutMode(bThumbnailView);
	}

	public void setThumnailLayoutMode(boolean bThumbnailView) {
		m_bThumbnailLayoutMode = bThumbnailView;
		if (m_oListControl == null)
			return;
		// The layout adapter is used only when thumbnail mode is off and one has been given;
		// otherwise the thumbnail adapter is set.
		m_oListControl.setCustomAdapter(bThumbnailView || m_oLayoutModeAdapter == null ? m_oAdapter : m_oLayoutModeAdapter);
	}

	public void showTransitionIcon(int nPageNumber, boolean isShow) {
		// nPageNumber is 1-based; pages outside the list are ignored.
		int nIndex = nPageNumber - 1;
		if (nIndex < 0 || nIndex >= m_oItems.size())
			return;
		m_oItems.get(nIndex).m_bTransition = isShow;
		if (m_oAdapter != null)
			m_oAdapter.notifyDataSetChanged();
	}

	public void updateAddButtonLayout() {
		if (m_oListControl != null)
			m_oListControl.getNativeView().requestLayout();
	}

	public void updateHideData(int nIndex, boolean bHide) {
		if (nIndex < 0 || nIndex >= m_oItems.size())
			return;
		m_oItems.get(nIndex).m_bIsHide = bHide;
		if (m_oAdapter != null)
			m_oAdapter.notifyDataSetChanged();
	}

	public void sendMessage(Message msg) {
		// Message.obtain(msg) queues a copy, so the caller may recycle or reuse its own message.
		m_oUiUpdateHandler.sendMessage(Message.obtain(msg));
	}

	public void setThumbnailImage(int index, Bitmap bitmap) {
		// An out-of-range index is ignored but still advances the queue, so one lost page does not
		// stall loading.
		if (index >= 0 && index < m_oItems.size()) {
			m_oItems.get(index).setThumbnailBitmap(bitmap);
			if (m_oAdapter != null)
				m_oAdapter.notifyDataSetChanged();
		}
		// Removing first keeps at most one pending advance, so two quick arrivals pop one index
		// each in turn.
		m_oUiUpdateHandler.removeMessages(MSG_THUMBNAIL_LOADING);
		m_oUiUpdateHandler.sendEmptyMessage(MSG_THUMBNAIL_LOADING);
	}

	public void setMasterThumbnailImage(int index, Bitmap bitmap) {
		// Pads with nulls so, e.g., index 3 can be set while 0 to 2 are still empty.
		while (m_oMasterThumbnails.size() <= index)
			m_oMasterThumbnails.add(null);
		m_oMasterThumbnails.set(index, bitmap);
	}

	public void updateThumbnail(int nIndex) {
		EditorUtil.sendUserMessage(m_oUiUpdateHandler, MSG_NOTIFYUPDATE, "nIndex", nIndex);
	}

	public void updateMasterThumbnail(int nIndex) {
		m_oCoreInterface.getFileInfoThumbnail(m_oActivity, nIndex, mThumbnailWidth, mThumbnailHeight);
	}

	/** 보이는 칸 중 썸네일이 없는 것을 요청한다. */
	public void updateThumbnailsNeeded() {
		// Debounces: calls within 300 ms collapse into one visible-range scan.
		m_oUiUpdateHandler.removeMessages(MSG_SLIDE_NEXT_THUMBNAIL);
		m_oUiUpdateHandler.sendEmptyMessageDelayed(MSG_SLIDE_NEXT_THUMBNAIL, 300);
	}

	/** 쪽 수에 맞게 항목을 다시 맞춘다. */
	public void updateItems() {
		checkItems(false);
		if (m_oAdapter != null)
			m_oAdapter.notifyDataSetChanged();
		updateThumbnailsNeeded();
	}

	public void updateInitListControl() {
		// initListControl runs first so updateItems notifies the adapter it has just set up.
		initListControl();
		updateItems();
	}

	public void updateItemsAndThumbnails() {
		// Unlike updateItems, this does not resync the item count; it only redraws and schedules
		// the scan.
		if (m_oAdapter != null)
			m_oAdapter.notifyDataSetChanged();
		updateThumbnailsNeeded();
	}

	/** 썸네일을 모두 버리고 다시 받는다. */
	public void refreshAll() {
		m_oHandler.post(new Runnable() {
			@Override
			public void run() {
				// checkItems(true) empties the list first, so every thumbnail is requested again.
				checkItems(true);
				updateItemsAndThumbnails();
				setCurrentIndex(m_oCoreInterface.getCurrentPageNumber() - 1, false);
			}
		});
	}

	/** 다른 문서에서 슬라이드가 들어왔다: 항목을 다시 맞추고 들어온 슬라이드들의 썸네일을 받는다. */
	public void OnPptSlideexInsert(int[] anInsertPageIndex) {
		checkItems(false);
		if (anInsertPageIndex != null) {
			for (int nPage : anInsertPageIndex) {
				// Page numbers are 1-based; a cleared bitmap makes the next visible-range scan
				// request that page again.
				int nIndex = nPage - 1;
				if (nIndex >= 0 && nIndex < m_oItems.size()) {
					m_oItems.get(nIndex).setThumbnailBitmap(null);
					m_oItems.get(nIndex).m_bMoved = true;
				}
			}
		}
		updateItemsAndThumbnails();
	}

	public void onLocaleChanged() {
		if (m_oAdapter != null)
			m_oAdapter.notifyDataSetChanged();
	}

	// 0 ~ N-1
	public void setCurrentIndex(final int a_nIndex, boolean atomically) {
		// Ignored until the list exists and the adapter has items; a negative index, e.g. page
		// number 0 minus one, is also ignored.
		if (a_nIndex < 0 || m_oAdapter == null || m_oAdapter.getCount() == 0 || m_oListControl == null)
			return;
		// atomically forces reselect and redraw even when the index is already checked.
		if (m_oListControl.getCheckedItemPosition() != a_nIndex || atomically) {
			setSelectedItem(a_nIndex);
			m_oAdapter.notifyDataSetChanged();
		}
		// Posted 10 ms later so the scroll runs after the list has handled the data change.
		m_oListControl.getNativeView().postDelayed(new Runnable() {
			@Override
			public void run() {
				m_oListControl.scrollToPosition(a_nIndex);
			}
		}, 10);
		// The selected page's missing thumbnail is requested ahead of anything queued.
		if (a_nIndex < m_oItems.size() && m_oItems.get(a_nIndex).getThumbnailBitmap() == null)
			updateThumbnail(a_nIndex);
	}

	protected void setSelectedItem(final int a_nIndex) {
		m_oListControl.setItemChecked(a_nIndex);
	}

	public void ThumbnailFinalize() {
		// Drops every queued message so no thumbnail request fires after finalize.
		m_oUiUpdateHandler.removeCallbacksAndMessages(null);
		hideMenuPopup();
	}

	@Override
	public void onCommand(UiUnitView a_oUnit, UiEnum.EUnitCommand a_eCommand, Object... a_aoValue) {
		switch (a_eCommand) {
			case eUC_ItemSelect: {
				// The first value is the 0-based row.
				int iIndex = (Integer) a_aoValue[0];
				m_oListControl.scrollToPosition(iIndex);
				m_oCoreInterface.setDisplayPage(iIndex);
				break;
			}
			case eUC_LeftPanelOpen:
			case eUC_BottomPanelOpen:
				m_oHandler.post(new Runnable() {
					@Override
					public void run() {
						show(true);
						// An empty list means items were never built; refreshAll posts its
						// rebuild, so it runs after this block finishes.
						if (m_oListControl.getCount() == 0)
							refreshAll();
						setCurrentIndex(m_oCoreInterface.getCurrentPageNumber() - 1, false);
						updateItemsAndThumbnails();
					}
				});
				break;
			case eUC_LeftPanelClose:
			case eUC_BottomPanelClose:
				m_oHandler.post(new Runnable() {
					@Override
					public void run() {
						m_oDrawer.show(false);
						activityBgHandling(false);
						hideMenuPopup();
					}
				});
				break;
			case eUC_SlideDialog_Dismiss:
				m_bSlideInsertDialogVisible = false;
				break;
			case eUC_File_PptTypeIndex:
				// 고른 슬라이드 종류는 문서 화면이 처리한다 (종류, 마스터 번호: 첫 마스터).
				m_bSlideInsertDialogVisible = false;
				// Forwarded only when the activity itself implements OnCommandListener; otherwise
				// the choice is dropped.
				if (m_oActivity instanceof UiUnitView.OnCommandListener)
					((UiUnitView.OnCommandListener) m_oActivity).onCommand(a_oUnit, a_eCommand, a_aoValue[0], 0);
				break;
			case eUc_SlideShow:
				if (m_oInteractionListener != null)
					m_oInteractionListener.onClickStartSlideShow();
				break;
			default:
				break;
		}
	}

	/** 슬라이드 끌어 놓기: 엔진에는 슬라이드를 옮기는 기능이 없으므로 목록을 원래대로 그린다. */
	@Override
	public void drop(int nFrom, int nTo) {
		if (m_oAdapter != null)
			m_oAdapter.notifyDataSetChanged();
	}

	/** 썸네일 메뉴를 골랐다 (메뉴 id 는 문자열 리소스): 슬라이드 숨기기/보이기. */
	@Override
	public boolean onClick(int nItemIndex, int nMenuId, ArrayList<Integer> listMenuId) {
		hideMenuPopup();
		if (nItemIndex < 0 || nItemIndex >= m_oItems.size())
			return false;
		// Toggles the current state, e.g. a hidden slide becomes shown; the engine gets the
		// 1-based page before the local item is updated.
		boolean bHide = !m_oItems.get(nItemIndex).m_bIsHide;
		m_oCoreInterface.setSlideHide(nItemIndex + 1, bHide);
		updateHideData(nItemIndex, bHide);
		return true;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Thumbnails are requested only after scrolling stops, through the 300 ms debounce.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
			updateThumbnailsNeeded();
	}
}
